/*
 * Draws a cloud outline whose stroke is cut by a gap. State 0 draws nothing, state 1
 * (setPullDistance) lengthens the stroke with the pull distance, and state 2 (startLoading) moves
 * the gap round the outline without end. The outline is a fixed path in a 78 by 63 box centred on
 * the origin; onSizeChanged scales it into scaledPath, which onDraw measures every frame.
 * vVisibleRatio, set through setProgress, is the position along the path as a fraction of its
 * length.
 */
package com.coloros.weather.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.coloros.weather.common.ActionUtils;
import com.coloros.weather2.AppResources;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;

@Metadata
public final class CloudView extends View {

    @Metadata
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public CloudView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        cloudPath.moveTo(-0.74F, -26.39F);
        cloudPath.cubicTo(-6.75F, -26.38F, -11.66F, -23.95F, -14.59F, -19.72F);
        cloudPath.cubicTo(-18.23F, -14.48F, -18.17F, -10.24F, -18.17F, -10.24F);
        cloudPath.cubicTo(-18.17F, -10.24F, -24.15F, -7.74F, -26.63F, -6F);
        cloudPath.cubicTo(-28.75F, -4.5F, -31.13F, -3.13F, -33.38F, 1.12F);
        cloudPath.cubicTo(-35.62F, 5.37F, -35.73F, 12.11F, -33.25F, 17.12F);
        cloudPath.cubicTo(-28.25F, 27.25F, -20.25F, 27.25F, -20.25F, 27.25F);
        cloudPath.cubicTo(-20.25F, 27.25F, 18.37F, 27.24F, 18.37F, 27.24F);
        cloudPath.cubicTo(18.37F, 27.24F, 24.43F, 26.47F, 27.62F, 23.63F);
        cloudPath.cubicTo(31F, 20.63F, 35.46F, 16.99F, 35.38F, 10.62F);
        cloudPath.cubicTo(35.29F, 4.24F, 32.88F, 0.13F, 30.12F, -3.37F);
        cloudPath.cubicTo(26.91F, -7.46F, 18.67F, -9.37F, 18.67F, -9.37F);
        cloudPath.cubicTo(18.67F, -9.37F, 17.5F, -15.25F, 14.62F, -19.12F);
        cloudPath.cubicTo(11.75F, -23F, 7.63F, -26.41F, -0.74F, -26.39F);
        TypedArray vStyle = context.obtainStyledAttributes(attributeSet, AppResources.Styleable.CloudView);
        // Index 0 of the CloudView styleable gives the stroke colour, with white (-1) as the
        // default.
        int vStrokeColor = vStyle.getColor(0, -1);
        vStyle.recycle();
        vStrokePaint.setStyle(Paint.Style.STROKE);
        vStrokePaint.setStrokeCap(Paint.Cap.ROUND);
        vStrokePaint.setStrokeJoin(Paint.Join.ROUND);
        vStrokePaint.setColor(vStrokeColor);
    }

    public static final Companion Companion = new Companion(null);
    private final Path cloudPath = new Path();
    private final Path scaledPath = new Path();
    private final Path visiblePath = new Path();
    private final Path tailPath = new Path();
    private final PathMeasure pathMeasure = new PathMeasure();
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG.
     */
    private final Paint vStrokePaint = new Paint(1);
    private float vVisibleRatio;
    private ObjectAnimator vAnimator;
    private int vPullDistance;
    /**
     * drawPullSegment divides the pull distance by this; at 89% of it or more, the outline is
     * drawn as in loading.
     */
    private float vMaxDistance = ActionUtils.dpToPx(78.0F);
    /**
     * 0 idle, 1 pulling, 2 loading; this chooses the branch in onDraw.
     */
    private int vState;


    public final float getMaxPullDistance() {
        return this.vMaxDistance;
    }

    public final void setMaxPullDistance(float maxPullDistance) {
        this.vMaxDistance = maxPullDistance;
    }

    private final void setProgress(float progress) {
        // The modulo wraps animator values, so 1.3 becomes 0.3 and the range 0.55 to 1.55 covers
        // one lap.
        this.vVisibleRatio = progress % 1.0F;
        invalidate();
    }

    public final void setStrokeColor(int color) {
        this.vStrokePaint.setColor(color);
        postInvalidateOnAnimation();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Fitting the 78 by 63 box keeps the aspect ratio, and widthRatio * 39 is half the width,
        // so the path origin lands at the view centre. Example: a 156 by 126 view gives scale 2,
        // offset (78, 63) and stroke width 14.
        float widthRatio = getWidth() / 78.0F;
        float heightRatio = getHeight() / 63.0F;
        float scale = Math.min(widthRatio, heightRatio);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(widthRatio * 39.0F, heightRatio * 31.5F);
        this.cloudPath.transform(matrix, this.scaledPath);
        this.vStrokePaint.setStrokeWidth(scale * 7.0F);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (this.vState == 0) {
            return;
        }
        this.pathMeasure.setPath(this.scaledPath, true);
        float pathLength = this.pathMeasure.getLength();
        this.visiblePath.reset();
        this.tailPath.reset();
        // The gap is 11% of the outline and ends at the progress point.
        float dashLength = 0.11F * pathLength;
        float progressLength = this.vVisibleRatio * pathLength;
        float startOffset = progressLength - dashLength;
        int state = this.vState;
        if (state == 1) {
            drawPullSegment(canvas, pathLength, progressLength, startOffset);
        } else if (state == 2) {
            drawWrappedSegment(canvas, pathLength, progressLength, startOffset);
        }
    }

    private final void drawWrappedSegment(Canvas canvas, float pathLength, float dashStart, float startOffset) {
        // Draws the whole outline minus the gap from startOffset to dashStart. With length 100 and
        // ratio 0.55 it draws 0–44 and 55–100; with ratio 0.05, startOffset is -6, the gap wraps
        // past the start, and only 5–94 is drawn.
        if (startOffset < 0.0F) {
            this.pathMeasure.getSegment(dashStart, pathLength + startOffset, this.visiblePath, true);
            canvas.drawPath(this.visiblePath, this.vStrokePaint);
        } else {
            this.pathMeasure.getSegment(0.0F, startOffset, this.visiblePath, true);
            this.pathMeasure.getSegment(dashStart, pathLength, this.tailPath, true);
            this.visiblePath.addPath(this.tailPath);
            canvas.drawPath(this.visiblePath, this.vStrokePaint);
        }
    }

    private final void drawPullSegment(Canvas canvas, float pathLength, float dashStart, float startOffset) {
        // The stroke starts at the progress point (0.55, set by setPullDistance) and grows by the
        // pull fraction.
        float distanceRatio = this.vPullDistance / this.vMaxDistance;
        float vRatio = this.vVisibleRatio + distanceRatio;
        // At 0.89 the growing stroke would end at the gap anyway, so from there on it is drawn as
        // the full outline minus the gap.
        if (distanceRatio >= 0.89F) {
            this.pathMeasure.getSegment(0.0F, startOffset, this.visiblePath, true);
            this.pathMeasure.getSegment(dashStart, pathLength, this.tailPath, true);
            this.visiblePath.addPath(this.tailPath);
            canvas.drawPath(this.visiblePath, this.vStrokePaint);
        } else if (vRatio <= 1.0F) {
            this.pathMeasure.getSegment(dashStart, pathLength * vRatio, this.visiblePath, true);
            canvas.drawPath(this.visiblePath, this.vStrokePaint);
        } else {
            this.pathMeasure.getSegment(dashStart, pathLength, this.visiblePath, true);
            this.pathMeasure.getSegment(0.0F, pathLength * (vRatio - 1.0F), this.tailPath, true);
            this.visiblePath.addPath(this.tailPath);
            canvas.drawPath(this.visiblePath, this.vStrokePaint);
        }
    }

    public final void setPullDistance(int distance) {
        // Coming from idle or loading cancels the animator first; repeated pull updates skip this.
        if (this.vState != 1) {
            reset();
        }
        this.vState = 1;
        this.vPullDistance = distance;
        setProgress(0.55F);
        postInvalidateOnAnimation();
    }

    public final void startLoading() {
        this.vState = 2;
        setProgress(0.55F);
        startAnimation();
    }

    public final void reset() {
        this.vState = 0;
        ObjectAnimator objectAnimator = this.vAnimator;
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
        this.vAnimator = null;
    }

    private final void startAnimation() {
        ObjectAnimator objectAnimator = this.vAnimator;
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
        // One pass takes 2400 ms at constant speed and repeats without end (-1 is
        // ValueAnimator.INFINITE); any earlier animator is cancelled first, so only one drives the
        // progress.
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this, "progress", 0.55F, 1.55F);
        this.vAnimator = ofFloat;
        if (ofFloat != null) {
            ofFloat.setDuration(2400L);
            ofFloat.setRepeatCount(-1);
            ofFloat.setInterpolator(new LinearInterpolator());
            ofFloat.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching cancels the animator but keeps state 2, so loading resumes here on reattach.
        if (this.vState == 2) {
            startAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        ObjectAnimator objectAnimator = this.vAnimator;
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

}
