/*
 * Wraps the feed AppInfoView so each touch event passing through dispatchTouchEvent is first fed
 * to a TouchDetectHelper, and isTouching reports that helper's state to Touchable callers.
 */
package com.ixtavio.ca.ui.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ixtavio.feed.api.view.AppInfoView;

public abstract class AbsAppInfoView extends AppInfoView implements Touchable {

    public final TouchDetectHelper mTouchDetectHelper = new TouchDetectHelper();

    public AbsAppInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The helper sees the event before super dispatches it, even if a child consumes it.
        mTouchDetectHelper.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean isTouching() {
        return mTouchDetectHelper.isTouching();
    }
}
