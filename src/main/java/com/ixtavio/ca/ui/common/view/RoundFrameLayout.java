/*
 * Lays out children over a RoundDrawable background whose corner radius and press-feedback flag
 * come from XML attributes, and setBackgroundColor sets the drawable's fill instead of replacing
 * the background. When press feedback is on, touches drive a PressFeedbackAnimationHelper. With a
 * two-color pair from setAnimatedColors, the helper blends the fill between the two colors. With
 * no such pair, it tints the fill's default color by a brightness factor.
 */
package com.ixtavio.ca.ui.common.view;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.ui.common.R;

public class RoundFrameLayout extends FrameLayout {

    public final RoundDrawable mRoundDrawable = new RoundDrawable();
    public final boolean mPressFeedback;

    public int[] mAnimatedColor;


    public final PressFeedbackAnimationHelper mPressFeedbackAnimationHelper;


    public RoundFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Installs the rounded drawable first, so the radius and fill settings that follow apply
        // to the view's actual background.
        super.setBackground(mRoundDrawable);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundFrameLayout, defStyleAttr, 0);
        float roundedCornerRadius = a.getDimension(R.styleable.RoundFrameLayout_opos_roundedCornerRadius, 0);
        mPressFeedback = a.getBoolean(R.styleable.RoundFrameLayout_opos_pressFeedback, false);
        a.recycle();

        mRoundDrawable.setRadius(roundedCornerRadius);

        mPressFeedbackAnimationHelper = new PressFeedbackAnimationHelper(this) {
            public final ArgbEvaluator argbEvaluator = new ArgbEvaluator();

            @Override
            public void onAnimationUpdate(boolean pressed, float progress) {
                if (mAnimatedColor != null && mAnimatedColor.length == 2) {
                    // Pressing blends from the first color to the second and releasing blends
                    // back, so progress 0.5 is the midpoint in either direction.
                    int start = pressed ? mAnimatedColor[0] : mAnimatedColor[1];
                    int end = pressed ? mAnimatedColor[1] : mAnimatedColor[0];
                    mRoundDrawable.setFillColor((Integer) argbEvaluator.evaluate(progress, start, end));
                }
            }

            @Override
            public void setViewBrightness(float brightness) {
                // When two animated colors are set, brightness tinting is skipped so the two
                // effects don't stack.
                if (mAnimatedColor != null && mAnimatedColor.length == 2) {
                    return;
                }
                ColorStateList backgroundColor = mRoundDrawable.getFillColor();
                if (backgroundColor != null) {
                    int defaultColor = backgroundColor.getDefaultColor();
                    mRoundDrawable.setTint(FeedUtilities.getBrightnessColor(defaultColor, brightness));
                }
            }
        };
    }


    @Override
    public void setBackgroundColor(int color) {
        mRoundDrawable.setFillColor(ColorStateList.valueOf(color));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mPressFeedback) {
            mPressFeedbackAnimationHelper.onTouchEvent(event);
        }
        // Feedback only observes the event; the parent class still decides how the touch is
        // handled and what is returned.
        return super.onTouchEvent(event);
    }

    /**
     * Only an array of exactly two colors takes effect; any other length falls back to brightness
     * tinting.
     */
    public void setAnimatedColors(int... colors) {
        mAnimatedColor = colors;
    }
}
