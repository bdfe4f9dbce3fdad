/*
 * Draws a spinner of 12 dots around a fixed-size square, with brightness that travels around the
 * ring. A repeating ValueAnimator produces a fraction from 0 to 1 over 960 ms. Each frame,
 * setPointsAlpha turns that fraction into one alpha per dot and invalidates the view, and onDraw
 * paints the dots 30 degrees apart with those alphas. The animator is created and started when the
 * view is attached or becomes visible, and cancelled when it is hidden. On detach it is released,
 * and the two flags are reset so the next attach builds a fresh animator.
 */
package com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.ixtavio.ca.ui.common.util.Utils;

/**
 * Color Loading View
 */
public abstract class ColorLoadingView extends View {
    public ValueAnimator animator;
    public Paint paint;
    /**
     * One alpha per dot, written by setPointsAlpha and read by onDraw; the values start at 0, so a
     * dot is invisible until the animation first reaches it.
     */
    public float[] alphas = new float[12];

    public int width = 0;
    public int height = 0;
    public int type;
    public int dotRadius = 0;
    public float center;
    public float angleStep = 30.0F;
    public float minAlpha=0.1F;
    public float maxAlpha=0.4F;
    public boolean animatorCreated = false;
    public boolean animationStarted = false;

    public ColorLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.width = Utils.convertDpToPixel(24.0F);
        this.height = this.width;
        // Because type is fixed at 2 just above, the second branch is taken: dot diameter 3.33 dp
        // and alphas between 0.215 and 1.0.
        this.type = 2;

        int size = Utils.convertDpToPixel(2.67F);
        int sizeDefault = Utils.convertDpToPixel(3.33F);
        int sizeMin = Utils.convertDpToPixel(2.67F);
        if (1 == this.type) {
            this.minAlpha = 0.1F;
            this.maxAlpha = 0.4F;
        } else if (2 == this.type) {
            size = sizeDefault;
            this.minAlpha = 0.215F;
            this.maxAlpha = 1.0F;
        } else {
            size = sizeMin;
        }
        // The radius is half the diameter; if 3.33 dp converts to 10 px, dotRadius is 5.
        this.dotRadius = size >> 1;
        this.center = width >> 1;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the circle edges.
        this.paint = new Paint(1);
        this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.paint.setColor(0xFF3E53F1);
    }

    private static void applyPointsAlpha(ColorLoadingView object, float animatedValue) {
        object.setPointsAlpha(animatedValue);
    }

    public final void createAnimator() {
        this.animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        this.animator.setDuration(960L);
        this.animator.setInterpolator(new LinearInterpolator());
        this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated fraction is used rather than the interpolated value, so timing
                // stays linear over each 960 ms cycle.
                float animatedValue = animation.getAnimatedFraction();
                applyPointsAlpha(ColorLoadingView.this, animatedValue);
                ColorLoadingView.this.invalidate();
            }
        });
        this.animator.setRepeatMode(ValueAnimator.RESTART);
        this.animator.setRepeatCount(ValueAnimator.INFINITE);
        this.animator.setInterpolator(new LinearInterpolator());
    }

    public final void releaseAnimator() {
        if (this.animator != null) {
            this.animator.cancel();
            this.animator.removeAllListeners();
            this.animator.removeAllUpdateListeners();
            // Listeners are removed and the reference dropped so the cancelled animator no longer
            // calls back into this view.
            this.animator = null;
        }
    }

    public final void startAnimator() {
        if (this.animator != null) {
            // A running animator is cancelled first, so every call restarts the cycle from
            // fraction 0.
            if (this.animator.isRunning()) {
                this.animator.cancel();
            }
            this.animator.start();
        }
    }

    public final void cancelAnimator() {
        if (this.animator != null) {
            this.animator.cancel();
        }
    }

    /**
     * Splits each cycle into 12 slots of 1/12 (0.0833). During slot i, dot i rises linearly from
     * minAlpha to maxAlpha. Over the next four slots it falls back to minAlpha at three times
     * delta per unit of fraction. The first branch continues that fall for dots 8 to 11 after the
     * fraction wraps to 0. Dots that match no branch keep their previous alpha. For example, at
     * fraction 0.5 with delta 0.785, dot 6 starts rising at 0.215, dot 5 is at 1.0 and dot 2 has
     * fallen to about 0.41.
     */
    private void setPointsAlpha(float animatedValue) {
        float delta = this.maxAlpha - this.minAlpha;
        int delay = 6 + 1;

        for (int i = 0; i < 12; i++) {
            if ((float) i > delay + animatedValue / 0.083333336F) {
                this.alphas[i] = -delta / 0.33333334F * (animatedValue - 0.083333336F * (float) (i - delay - 1)) + delta / 4.0F + this.minAlpha;
            } else if ((float) i * 0.083333336F <= animatedValue && animatedValue < 0.083333336F * (float) (i + 1)) {
                this.alphas[i] = delta / 0.083333336F * (animatedValue - 0.083333336F * (float) i) + this.minAlpha;
            } else if (0.083333336F * (float) (i + 1) <= animatedValue && animatedValue <= 0.083333336F * (float) (i + 5)) {
                this.alphas[i] = -delta / 0.33333334F * (animatedValue - 0.083333336F * (float) i) + delta / 4.0F + this.maxAlpha;
            }
        }
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored; the view is always the 24 dp square set in the
        // constructor.
        this.setMeasuredDimension(this.width, this.height);
    }

    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only reacts when the changed view is a ColorLoadingView, so visibility changes of
        // ordinary parent containers neither start nor stop the animation.
        if (changedView instanceof ColorLoadingView) {
            if (visibility == View.VISIBLE) {
                if (!animatorCreated) {
                    createAnimator();
                    animatorCreated = true;
                }
                if (!animationStarted) {
                    startAnimator();
                    animationStarted = true;
                }
            } else {
                cancelAnimator();
                animationStarted = false;
            }
        }
    }

    public void onDraw(Canvas canvas) {
        canvas.save();

        for (int i = 0; i < 12; i++) {
            // The canvas turns before each dot, so dot i is drawn at (i + 1) × 30 degrees. Each
            // dot is placed at the top-center point, and the rotation about the center carries it
            // round the ring.
            canvas.rotate(this.angleStep, this.center, this.center);
            // Converts 0–1 alpha to 0–255, so 1.0 gives 255 and 0.215 gives 54.
            int alpha = (int) (this.alphas[i] * 255.0F);
            this.paint.setAlpha(alpha);
            canvas.drawCircle(this.center, (float) this.dotRadius, (float) this.dotRadius, this.paint);
        }
        canvas.restore();
    }

    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attaching mirrors becoming visible; the flags stop a second animator from being created
        // or restarted when both events occur.
        if (!animatorCreated) {
            createAnimator();
            animatorCreated = true;
        }
        if (!animationStarted) {
            startAnimator();
            animationStarted = true;
        }
    }

    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releasing here and clearing both flags means a later attach creates and starts a new
        // animator.
        releaseAnimator();
        animatorCreated = false;
        animationStarted = false;
    }
}
