// Stand-in for the UI toolkit's ListSelectedItemLayout: a list row (LinearLayout) that can fade a highlight in and out over itself.
package com.garberex.appcompat.preference;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

public class ListSelectedItemLayout extends LinearLayout {
    private static final long FADE_DURATION = 300L;

    private final int highlightColor;
    private float highlightAlpha;
    private ValueAnimator animator;

    public ListSelectedItemLayout(Context context) {
        this(context, null);
    }

    public ListSelectedItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListSelectedItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorControlHighlight, value, true);
        highlightColor = value.data;
        setWillNotDraw(false);
    }

    /** Fades the highlight in. */
    public void startAppearAnimation() {
        fadeTo(1f);
    }

    /** Fades the highlight out, if it shows. */
    public void startDisAppearAnimationOrNot() {
        if (highlightAlpha > 0f) {
            fadeTo(0f);
        }
    }

    private void fadeTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(highlightAlpha, target).setDuration(FADE_DURATION);
        animator.addUpdateListener(a -> {
            highlightAlpha = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (highlightAlpha > 0f) {
            int alpha = (int) (((highlightColor >>> 24) & 0xFF) * highlightAlpha);
            canvas.drawColor((alpha << 24) | (highlightColor & 0xFFFFFF));
        }
    }
}
