/*
 * An ImageView that passes each dispatched touch event to a TouchDetectHelper, which backs
 * isTouching(), and each event reaching onTouchEvent to a press-feedback animation helper. Default
 * ImageView handling then runs unchanged.
 */
package com.ixtavio.ca.ui.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.annotation.Nullable;

public class TouchableImageView extends ImageView implements Touchable {

    public final TouchDetectHelper mTouchDetectHelper = new TouchDetectHelper();
    public final PressFeedbackAnimationHelper mPressFeedbackAnimationHelper = new PressFeedbackAnimationHelper(this);

    public TouchableImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before the superclass dispatch, so the helper sees the event even when a listener
        // consumes it.
        mTouchDetectHelper.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mPressFeedbackAnimationHelper.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    public boolean isTouching() {
        return mTouchDetectHelper.isTouching();
    }
}
