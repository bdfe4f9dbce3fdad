/*
 * Draws four translucent circles orbiting the view's center, each with the center disc cut out,
 * while a flip timer swaps two child views at a fixed delay. The rotation is driven by a float
 * `progress` between 0 and 1, which an ObjectAnimator cycles every 4 seconds. The flip timer is a
 * self-rescheduling Runnable, held in `flipRunnable` so it can be cancelled. Window attach and
 * detach start and stop both mechanisms. `setViews` must supply both views before any swap can
 * happen.
 */
package com.coloros.weather.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import b.Lazy;
import b.Metadata;
import b.f_2;
import b.g.b.Intrinsics;

import com.coloros.weather.utils.ViewTransitioner;
import com.coloros.weather2.R;

@Metadata
public final class AirQualityView extends FrameLayout {
    private ObjectAnimator cyclingAnimator;
    private final Lazy centerRadiusLazy;
    private View targetView;
    private View srcView;
    private final Lazy otherRadiusLazy;
    private float progress;
    private boolean flipped;
    private Runnable flipRunnable;
    private final Lazy pathRadiusLazy;
    private boolean animationEnabled;
    /**
     * A Paint flag of 1 is ANTI_ALIAS_FLAG. The color is opaque white until `setCircleColor`
     * changes it.
     */
    private final Paint circlePaint = new Paint(1);
    private final PointF pathPoint;
    private final Path circlePath;
    private final Path ringPath;
    private final float phaseStep;
    /**
     * Alpha values out of 255, indexed by ring number 0 to 3 in `onDraw`. The four entries match
     * the loop's four passes.
     */
    private Integer[] alphas = {66, 30, 20, 71};

    private final float getProgress() {
        return progress;
    }

    private final void setProgress(float f) {
        progress = f;
        invalidate();
    }

    public AirQualityView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.b(context, "context");
        centerRadiusLazy = f_2.a(() -> getResources().getDimension(R.dimen.aqi_quality_centercircle_radius));
        otherRadiusLazy = f_2.a(() -> getResources().getDimension(R.dimen.aqi_quality_circle_radius));
        pathRadiusLazy = f_2.a(() -> getResources().getDimension(R.dimen.aqi_path_circle_radius));
        pathPoint = new PointF();
        circlePath = new Path();
        ringPath = new Path();
        phaseStep = 0.125f;
        animationEnabled = true;
        // FrameLayout skips `onDraw` by default. Without this call no circles would be drawn.
        setWillNotDraw(false);
        circlePaint.setColor(-1);
        // On API 29 and later, forced dark mode is turned off so the system does not recolor the
        // circles.
        if (Build.VERSION.SDK_INT >= 29) {
            setForceDarkAllowed(false);
        }
    }

    private final float getCenterRadius() {
        return ((Number) centerRadiusLazy.a()).floatValue();
    }

    private final float getOtherRadius() {
        return ((Number) otherRadiusLazy.a()).floatValue();
    }

    private final float getPathRadius() {
        return ((Number) pathRadiusLazy.a()).floatValue();
    }

    public final void setAnimationEnable(boolean value) {
        animationEnabled = value;
        // Enabling with no pending flip starts a 5 s cycle; disabling removes the pending
        // flip.
        if (value && flipRunnable == null) {
            scheduleFlip(5000L);
        } else if (!value) {
            removeCallbacks(flipRunnable);
            flipRunnable = null;
        }
    }

    private final void startCycling() {
        if (cyclingAnimator != null) {
            stopCycling();
        }
        // Animates the property named "progress" from 0 to 1 over 4000 ms with linear timing. A
        // repeat count of -1 repeats it without end. One 0–1 cycle equals one full orbit in
        // `computePoint`.
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this, "progress", 0.0f, 1.0f);
        ofFloat.setDuration(4000L);
        ofFloat.setRepeatCount(-1);
        ofFloat.setInterpolator(new LinearInterpolator());
        cyclingAnimator = ofFloat;
        ObjectAnimator objectAnimator = cyclingAnimator;
        if (objectAnimator != null) {
            objectAnimator.start();
        }
    }

    public final void setCyclingAnimation(boolean value) {
        if (value) {
            startCycling();
        } else {
            stopCycling();
        }
    }

    private final void stopCycling() {
        ObjectAnimator objectAnimator = cyclingAnimator;
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
        cyclingAnimator = null;
    }

    public final void setFlipAnimation(boolean value) {
        if (value) {
            // Same as enabling with a 5000 ms period. `scheduleFlip` first cancels any pending
            // flip, so repeated calls leave only one running.
            scheduleFlip(5000L);
        } else {
            cancelFlip();
        }
    }

    public final void setCircleColor(int color) {
        // `setColor` also replaces the alpha, but `onDraw` overrides the alpha per ring. Only the
        // RGB part of `color` shows.
        circlePaint.setColor(color);
        postInvalidateOnAnimation();
    }

    public final void scheduleFlip(long delayTime) {
        // A zero or negative delay swaps once, immediately, and schedules nothing further.
        if (delayTime <= 0) {
            swapViews();
            return;
        }
        cancelFlip();
        // Each run swaps, clears the handle and posts itself again with the same delay, so flips
        // repeat until `cancelFlip` or detach.
        Runnable runnable = () -> {
            swapViews();
            flipRunnable = null;
            scheduleFlip(delayTime);
        };
        postDelayed(runnable, delayTime);
        flipRunnable = runnable;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detach cancels the animator but keeps the reference, so reattaching resumes cycling.
        // Flips are not rescheduled here.
        if (cyclingAnimator != null && !cyclingAnimator.isStarted()) {
            cyclingAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelFlip();
        if (cyclingAnimator != null) {
            cyclingAnimator.cancel();
        }
    }

    private final void swapViews() {
        // A swap happens only when both views are set, animation is enabled, part of this view is
        // on screen and it is shown. Otherwise this tick is skipped, but the runnable still
        // reschedules.
        if (targetView != null && srcView != null && animationEnabled && getGlobalVisibleRect(new Rect()) && isShown()) {
            // `flipped` records which way the last transition went, so successive swaps alternate
            // direction.
            if (flipped) {
                ViewTransitioner.transition(targetView, srcView);
            } else {
                ViewTransitioner.transition(srcView, targetView);
            }
            flipped = !flipped;
        }
    }

    public final void setViews(View view, View view2) {
        Intrinsics.b(view, "srcView");
        Intrinsics.b(view2, "targetView");
        srcView = view;
        targetView = view2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Intrinsics.b(canvas, "canvas");
        float width = ((float) getWidth()) / ((float) 2);
        float height = ((float) getHeight()) / ((float) 2);
        circlePath.reset();
        circlePath.addCircle(width, height, getCenterRadius(), Path.Direction.CW);
        // Rounds progress to hundredths, e.g. 0.4567 → rint(45.67) = 46 → 0.46.
        setProgress(((float) Math.rint((double) (getProgress() * ((float) 100)))) / ((float) 100));
        // Four circles orbit the center; the center circle is cut out of each of them.
        int ring = 0;
        do {
            ringPath.reset();
            // Odd rings run an eighth turn (0.125, i.e. 45°) ahead of even rings.
            computePoint(ring % 2 == 0 ? getProgress() : getProgress() + phaseStep, getPathRadius(), pathPoint);
            float centerX = pathPoint.x + width;
            // Rings 0 and 3 mirror the y offset. At progress 0.25, ring 0 sits above the center
            // and ring 2 below it.
            float centerY = ring % 3 == 0 ? height - pathPoint.y : pathPoint.y + height;
            ringPath.addCircle(centerX, centerY, getOtherRadius(), Path.Direction.CCW);
            // DIFFERENCE removes the center disc from the orbiting circle, leaving a crescent
            // where they overlap.
            ringPath.op(circlePath, Path.Op.DIFFERENCE);
            circlePaint.setAlpha(alphas[ring].intValue());
            canvas.drawPath(ringPath, circlePaint);
            ring++;
        } while (ring <= 3);
    }

    private final void computePoint(float f, float f2, PointF pointF) {
        // Angle = (f mod 1) × 2π, so 1.075 (0.95 + 0.125) wraps to 0.075. At f = 0.25 the point is
        // (0, radius).
        double d = (double) ((f % ((float) 1)) * ((float) 2)) * 3.141592653589793;
        pointF.set(((float) Math.cos(d)) * f2, ((float) Math.sin(d)) * f2);
    }

    public final void cancelFlip() {
        if (flipRunnable != null) {
            removeCallbacks(flipRunnable);
            flipRunnable = null;
        }
    }
}
