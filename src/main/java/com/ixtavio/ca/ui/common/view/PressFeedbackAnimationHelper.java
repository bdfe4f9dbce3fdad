/*
 * Animates press feedback on a view. On touch down the view shrinks toward an end scale, and on up
 * or cancel it animates back to full size. The feedback type chosen at construction decides which
 * values are animated alongside scale: brightness for video, alpha for top news and adverts, and a
 * black overlay alpha in every case. Each release starts from the values the press last reached,
 * kept in the mCurrent fields, so an early release reverses without a jump. getScale,
 * setViewBrightness and onAnimationUpdate are hooks for subclasses; here they do nothing or return
 * -1.
 */
package com.ixtavio.ca.ui.common.view;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.PathInterpolator;

import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;

import java.util.ArrayList;

public class PressFeedbackAnimationHelper {
    public final View mView;
    public final int mFeedbackType;
    /**
     * Only one animator runs at a time, because each new press or release cancels the running one
     * first.
     */
    public ValueAnimator mScaleAnimator;

    public final float DEFAULT_PRESS_FEEDBACK_ANIMATION_SCALE_END_VALUE = 0.92f;
    public final float DEFAULT_PRESS_FEEDBACK_ANIMATION_START_VALUE = 1.0f;

    public final PathInterpolator PRESS_FEEDBACK_INTERPOLATOR = new PathInterpolator(0.30f, 0.00f, 0.10f, 1.00f);
    public final PathInterpolator RELEASE_FEEDBACK_INTERPOLATOR = new PathInterpolator(0.00f, 0.00f, 0.10f, 1.00f);

    /**
     * Last animated values, written by the update listener and used as the start values of the
     * next release.
     */
    public float mCurrentScale = DEFAULT_PRESS_FEEDBACK_ANIMATION_START_VALUE;
    public float mCurrentBrightness = 1.0f;
    public float mCurrentBlackAlpha = 0.0f;
    public float mScaleEndValue = DEFAULT_PRESS_FEEDBACK_ANIMATION_SCALE_END_VALUE;
    public float mCurrentAlpha = 0.0f;

    /**
     * Bounds in squared pixels for calculateScaleEndValue. A view smaller than MIN_END_SCALE_SIZE
     * is not scaled, and one larger than MAX_END_SCALE_SIZE ends at 0.98.
     */
    public static final float MAX_END_SCALE_SIZE = FeedUtilities.dp2px(328.0f) * FeedUtilities.dp2px(220.0f);
    public static final float MIN_END_SCALE_SIZE = FeedUtilities.dp2px(50.0f) * FeedUtilities.dp2px(50.0f);
    public long mReleaseAnimationDuration = 340L;

    private static final int SCALE_ACTION_TYPE_DEFAULT = 0;
    private static final int SCALE_ACTION_TYPE_TOP_NEWS = 1;
    private static final int SCALE_ACTION_TYPE_VIDEO = 2;
    private static final int SCALE_ACTION_TYPE_ADVERT = 3;

    public PressFeedbackAnimationHelper(View view) {
        // The one-argument constructor uses the video type, which animates brightness as well as
        // scale.
        this(view, SCALE_ACTION_TYPE_VIDEO);
    }

    public PressFeedbackAnimationHelper(View view, int feedbackType) {
        mView = view;
        mFeedbackType = feedbackType;
    }

    public void onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                executeFeedbackAnimator(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                executeFeedbackAnimator(false);
                break;
            default:
                break;
        }
    }

    /**
     * A press always starts scale and brightness at 1.0 and alpha at alphaStartValue. A release
     * animates from the current values back to those starts. For every known type a press lasts
     * 200 ms and a release lasts mReleaseAnimationDuration, 340 ms by default.
     */
    public final void executeFeedbackAnimator(final boolean isPressed) {
        long duration = 200L;
        boolean isBrightnessAnimation = false;
        boolean isAlphaAnimation = false;
        float alphaStartValue = 0.0f;
        float alphaEndValue = 1.0f;
        float brightnessEndValue = 1.0f;
        switch (mFeedbackType) {
            case SCALE_ACTION_TYPE_DEFAULT:
                duration = isPressed ? duration : mReleaseAnimationDuration;
                // Only the default and advert types size the end scale to the view. The other
                // types keep mScaleEndValue, which is 0.92 unless changed.
                mScaleEndValue = calculateScaleEndValue(mView.getWidth(), mView.getHeight());
                break;
            case SCALE_ACTION_TYPE_TOP_NEWS:
                duration = isPressed ? duration : mReleaseAnimationDuration;
                isAlphaAnimation = true;
                if (isPressed) {
                    mCurrentAlpha = alphaStartValue;
                }
                // Top news animates alpha from 0 to 0.05, but setAlpha ignores this type, so the
                // value only lands in mCurrentAlpha.
                alphaEndValue = 0.050F;
                break;
            case SCALE_ACTION_TYPE_VIDEO:
                duration = isPressed ? duration : mReleaseAnimationDuration;
                isBrightnessAnimation = true;
                brightnessEndValue = 0.80F;
                break;
            case SCALE_ACTION_TYPE_ADVERT:
                duration = isPressed ? duration : mReleaseAnimationDuration;
                isAlphaAnimation = true;
                alphaStartValue = 1.0f;
                if (isPressed) {
                    mCurrentAlpha = alphaStartValue;
                }
                // Advert fades from 1 to 0.5 on press and back to 1 on release.
                alphaEndValue = 0.50F;
                mScaleEndValue = calculateScaleEndValue(mView.getWidth(), mView.getHeight());
                break;
            default:
                // An unknown type gets a zero duration, so the animator jumps straight to its end
                // values.
                duration = 0L;
                break;
        }
        float scale = getScale();
        // A subclass returning a value from 0 to 1 in getScale overrides any computed end scale.
        // The base value of -1 leaves it unchanged.
        if (scale >= 0 && scale <= 1f) {
            mScaleEndValue = scale;
        }
        cancelAnimator();

        ArrayList<PropertyValuesHolder> valueHolderList = new ArrayList<>();
        valueHolderList.add(PropertyValuesHolder.ofFloat("scaleHolder", isPressed ? DEFAULT_PRESS_FEEDBACK_ANIMATION_START_VALUE : mCurrentScale,
                isPressed ? mScaleEndValue : DEFAULT_PRESS_FEEDBACK_ANIMATION_START_VALUE));
        if (isBrightnessAnimation) {
            valueHolderList.add(PropertyValuesHolder.ofFloat("brightnessHolder",
                    isPressed ? DEFAULT_PRESS_FEEDBACK_ANIMATION_START_VALUE : mCurrentBrightness,
                    isPressed ? brightnessEndValue : DEFAULT_PRESS_FEEDBACK_ANIMATION_START_VALUE));
        }
        if (isAlphaAnimation) {
            valueHolderList.add(PropertyValuesHolder.ofFloat("alphaHolder", isPressed ? alphaStartValue : mCurrentAlpha,
                    isPressed ? alphaEndValue : alphaStartValue));
        }
        // Black alpha goes to 0.12 on press and back to 0 on release. It is only stored in
        // mCurrentBlackAlpha, which this class applies to no view.
        valueHolderList.add(PropertyValuesHolder.ofFloat("blackAlphaHolder", isPressed ? 0 : mCurrentBlackAlpha, isPressed ? 0.12f : 0));


        PropertyValuesHolder[] values = new PropertyValuesHolder[valueHolderList.size()];
        int count = valueHolderList.size();
        for (int i = 0; i < count; i++) {
            values[i] = valueHolderList.get(i);
        }
        mScaleAnimator = ValueAnimator.ofPropertyValuesHolder(values);
        mScaleAnimator.setInterpolator(isPressed ? PRESS_FEEDBACK_INTERPOLATOR : RELEASE_FEEDBACK_INTERPOLATOR);
        mScaleAnimator.setDuration(duration);
        mScaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final float progress = animation.getAnimatedFraction();
                // The hook runs before the fields update, so it sees the previous frame's mCurrent
                // values.
                PressFeedbackAnimationHelper.this.onAnimationUpdate(isPressed, progress);

                Object animatedValue = animation.getAnimatedValue("scaleHolder");
                if (animatedValue instanceof Float) {
                    mCurrentScale = (Float) animatedValue;
                    setScale(mCurrentScale, mView, mScaleEndValue);
                }

                animatedValue = animation.getAnimatedValue("brightnessHolder");
                if (animatedValue instanceof Float) {
                    mCurrentBrightness = (Float) animatedValue;
                    // setViewBrightness receives the animation fraction, not the brightness
                    // itself; the brightness is in mCurrentBrightness.
                    setViewBrightness(progress);
                }

                animatedValue = animation.getAnimatedValue("alphaHolder");
                if (animatedValue instanceof Float) {
                    mCurrentAlpha = (Float) animatedValue;
                    setAlpha(mCurrentAlpha, mView);
                }

                animatedValue = animation.getAnimatedValue("blackAlphaHolder");
                if (animatedValue instanceof Float) {
                    mCurrentBlackAlpha = (Float) animatedValue;
                }
            }

        });
        mScaleAnimator.start();
    }

    public final void setScale(float scale, View view, float endScale) {
        // Clamps the scale to the range from endScale to 1. For example, endScale 0.94 and scale
        // 0.9 give 0.94.
        final float finalScale = Math.max(endScale, Math.min(1.0f, scale));
        view.setScaleX(finalScale);
        view.setScaleY(finalScale);
        view.invalidate();
    }

    public final void setAlpha(float alphaValue, View view) {
        // Skips writes that would not change the alpha, and leaves top-news views at their own
        // alpha.
        if (alphaValue == view.getAlpha() || mFeedbackType == SCALE_ACTION_TYPE_TOP_NEWS) {
            return;
        }
        view.setAlpha(alphaValue);
    }

    public final void cancelAnimator() {
        if (mScaleAnimator != null && mScaleAnimator.isRunning()) {
            mScaleAnimator.cancel();
        }
    }

    public void onAnimationUpdate(boolean isPressed, float progress) {

    }

    public void setViewBrightness(float progress) {

    }

    /**
     * Maps area linearly from 0.94 at MIN_END_SCALE_SIZE to 0.98 at MAX_END_SCALE_SIZE, so larger
     * views shrink less. For example, an area halfway between the bounds gives 0.04 × (−0.5) +
     * 0.98 = 0.96.
     */
    public final float calculateScaleEndValue(int width, int height) {
        float endScale;
        float size = width * height;
        float minSize = MIN_END_SCALE_SIZE;
        float maxSize = MAX_END_SCALE_SIZE;
        float minScale = 0.94f;
        float maxScale = 0.98f;
        float scale = (maxScale - minScale) * (size - maxSize) / (maxSize - minSize) + maxScale;
        if (size < minSize) {
            endScale = 1f;
        } else if (size > maxSize) {
            endScale = maxScale;
        } else {
            endScale = scale;
        }
        return endScale;
    }

    public float getScale() {
        return -1f;
    }
}
