// Stands in for the ads SDK's tracker of whether a view is being touched.
package com.ixtavio.ca.ui.common.view;

import android.view.MotionEvent;

public class TouchDetectHelper {
    private boolean touching;

    public void dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
        }
    }

    public boolean isTouching() {
        return touching;
    }
}
