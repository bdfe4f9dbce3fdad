/*
 * Wraps a possibly null View so its height can be read and written as an int property; a null view
 * reads as 0 and ignores writes.
 */
package com.coloros.weather.add.base;

import android.view.View;
import android.view.ViewGroup;

public final class HeightView {
    private final View view;

    public HeightView(View view) {
        this.view = view;
    }

    public final int getHeight() {
        View target = this.view;
        if (target == null) {
            return 0;
        }
        return target.getHeight();
    }

    public final void setHeight(int height) {
        View target = this.view;
        if (target != null) {
            // Requires the view to already have layout params, since their height is written
            // directly.
            ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
            layoutParams.height = height;
            this.view.setLayoutParams(layoutParams);
        }
    }
}
