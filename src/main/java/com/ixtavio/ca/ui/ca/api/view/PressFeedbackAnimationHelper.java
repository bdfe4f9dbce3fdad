/*
 * Drives press feedback for one view by pairing the COUI press feedback helper with a brightness
 * animation. A touch down dims from 1.0 to 0.8, and an up or cancel brings it back to 1.0. Each
 * animated value is stored in mCurrentBrightness and passed to setViewBrightness on every frame.
 * Because of this, a release that interrupts a press resumes from wherever the press stopped.
 */
package com.ixtavio.ca.ui.ca.api.view;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.PathInterpolator;

import com.garberex.appcompat.pressfeedback.COUIPressFeedbackHelper;

import java.util.ArrayList;
import java.util.List;

public class PressFeedbackAnimationHelper {

    public final PathInterpolator PRESS_FEEDBACK_INTERPOLATOR = new PathInterpolator(0.3F, 0.0F, 0.1F, 1.0F);
    public final PathInterpolator RELEASE_FEEDBACK_INTERPOLATOR = new PathInterpolator(0.0F, 0.0F, 0.1F, 1.0F);

    public final COUIPressFeedbackHelper mCOUIPressFeedbackHelper;
    public ValueAnimator mPressAnimator;
    /**
     * Last brightness reached; 1.0 means no dimming, and the release animation starts from this
     * value.
     */
    public float mCurrentBrightness = 1.0f;

    public PressFeedbackAnimationHelper(View view) {
        this(view, 2);
    }

    public PressFeedbackAnimationHelper(View view, int type) {
        mCOUIPressFeedbackHelper = new COUIPressFeedbackHelper(view, type);
    }

    public final void cancelAnimator() {
        if ((mPressAnimator != null) && mPressAnimator.isRunning()) {
            mPressAnimator.cancel();
        }
    }

    /**
     * Example: a press runs 1.0 to 0.8 over 200 ms; released at 0.9, the release runs 0.9 to 1.0
     * over 340 ms. A press always restarts from 1.0. The running animator is cancelled first, so
     * two animators never write mCurrentBrightness at the same time.
     */
    public final void executeFeedbackAnimator(boolean hasFocus) {
        mCOUIPressFeedbackHelper.executeFeedbackAnimator(hasFocus);
        long duration = hasFocus ? 200L : 340L;
        cancelAnimator();
        List<PropertyValuesHolder> listPropertyValuesHolder = new ArrayList<>();
        PropertyValuesHolder propertyBrightnessHolder = PropertyValuesHolder.ofFloat("brightnessHolder",
                hasFocus ? 1.0f : mCurrentBrightness, hasFocus ? 0.8f : 1.0f);
        listPropertyValuesHolder.add(propertyBrightnessHolder);
        // ofPropertyValuesHolder takes an array, so the single holder is copied out of the list.
        PropertyValuesHolder[] arrayProperty = new PropertyValuesHolder[listPropertyValuesHolder.size()];
        for (int i = 0, count = arrayProperty.length; i < count; i++) {
            arrayProperty[i] = listPropertyValuesHolder.get(i);
        }
        mPressAnimator = ValueAnimator.ofPropertyValuesHolder(arrayProperty);
        mPressAnimator.setInterpolator(hasFocus ? PRESS_FEEDBACK_INTERPOLATOR : RELEASE_FEEDBACK_INTERPOLATOR);
        mPressAnimator.setDuration(duration);
        mPressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                Object brightness = animation.getAnimatedValue("brightnessHolder");
                // getAnimatedValue returns Object, so frames without a Float value are skipped.
                if (brightness instanceof Float) {
                    mCurrentBrightness = ((Float) brightness).floatValue();
                    setViewBrightness(mCurrentBrightness);
                }
            }
        });
        mPressAnimator.start();
    }

    /**
     * Receives every animated brightness frame; the body here is empty, so this class itself
     * changes nothing on screen.
     */
    public void setViewBrightness(float viewBrightness) {

    }

    /**
     * Only down, up and cancel start animations; moves and other actions leave any running
     * animation alone.
     */
    public void onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                executeFeedbackAnimator(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                executeFeedbackAnimator(false);
                break;
        }
    }
}
