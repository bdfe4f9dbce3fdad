/*
 * Draws a pill-shaped hot-zone button by hand. It paints a clipped rounded rectangle with a dark
 * fill and a translucent stroke, a translucent-white gradient that sweeps in from the left, a
 * centered line of text, and three arrow bitmaps after the text. The layout callbacks prepare the
 * geometry (the clip path in onLayout, the gradient shader and text position in onSizeChanged),
 * and onDraw uses it, so onDraw expects a size change before its first draw. startAnimations
 * creates four repeating 1500 ms animators that write the arrow alpha fields and gradientScale and
 * invalidate on every frame. releaseAnimators tears them down, and detaching from the window calls
 * it.
 */
package com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.ixtavio.ca.biz.cmn.splash.ui.R;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.syssvc.win.WinMgrTool;

public class HotZoneTextView extends View {
    /**
     * ARGB colors for the translucent black fill, the translucent white stroke, the faint white
     * the gradient starts from, and opaque white text.
     */
    public static final int COLOR_DARK_BACKGROUND = Color.parseColor("#8A000000");
    public static final int COLOR_STROKE_TRANSLUCENT = Color.parseColor("#8Affffff");
    public static final int COLOR_GRADIENT_END = Color.parseColor("#33ffffff");
    public static final int COLOR_WHITE = Color.parseColor("#ffffff");
    public final Context context;

    /**
     * Arrow alphas used before startAnimations runs; each animator frame overwrites them.
     */
    public int firstArrowAlpha = 50;
    public int secondArrowAlpha = 255;
    public int thirdArrowAlpha = 204;
    /**
     * Horizontal scale of the gradient from 0 to 1, written by gradientAnimator. At 0.5 the
     * gradient covers the left half of the view.
     */
    public float gradientScale;

    public int cornerInset;
    public float strokeInset;
    public Paint fillPaint;
    public Paint strokePaint;
    public Paint gradientPaint;
    public Paint firstArrowPaint;
    public Paint secondArrowPaint;
    public Paint thirdArrowPaint;

    public TextPaint textPaint;
    public String hotZoneText = "点击跳转详情页或第三方应用";
    /**
     * Added to the vertical center to get the text baseline; set once from the font metrics in
     * initPaints.
     */
    public float textBaselineOffset;
    public float textWidth;
    public float totalWidth;
    public float textStartX;
    /**
     * Decoded once and drawn, scaled, into all three arrow rectangles.
     */
    public Bitmap arrowBitmap;

    public LinearGradient gradientShader;
    public Matrix gradientMatrix;
    public final RectF strokeRect = new RectF();
    public final RectF firstArrowRect = new RectF();
    public final RectF secondArrowRect = new RectF();
    public final RectF thirdArrowRect = new RectF();
    public final Path clipPath = new Path();
    public ValueAnimator gradientAnimator;
    public ValueAnimator firstArrowAnimator;
    public ValueAnimator secondArrowAnimator;
    public ValueAnimator thirdArrowAnimator;

    public HotZoneTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotZoneTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaints();
    }

    /**
     * All sizes come from dp conversions, so the drawing scales with screen density. The arrow
     * paints get only their alpha, per frame, in onDraw.
     */
    public final void initPaints() {
        // 基础图形上下左右内缩像素
        cornerInset = WinMgrTool.dip2px(context, 2.67f);
        // 描边与填充间的内缩像素
        strokeInset = WinMgrTool.dip2px(context, 1.33f);

        fillPaint = new Paint();
        fillPaint.setColor(COLOR_DARK_BACKGROUND);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);

        strokePaint = new Paint();
        strokePaint.setColor(COLOR_STROKE_TRANSLUCENT);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        // 描边线宽
        strokePaint.setStrokeWidth(WinMgrTool.dip2px(context, 3));

        gradientPaint = new Paint();
        gradientPaint.setStyle(Paint.Style.FILL);
        gradientPaint.setAntiAlias(true);

        firstArrowPaint = new Paint();
        secondArrowPaint = new Paint();
        thirdArrowPaint = new Paint();

        textPaint = new TextPaint();
        textPaint.setColor(COLOR_WHITE);
        // 默认字号
        textPaint.setTextSize(WinMgrTool.dip2px(context, 18));

        gradientPaint.setAntiAlias(true);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Centers the text vertically. With top = -20 and bottom = 5 the offset is 25 / 2 - 5 =
        // 7.5, so a baseline at height / 2 + 7.5 places the glyph box from height / 2 - 12.5 to
        // height / 2 + 12.5.
        textBaselineOffset = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        gradientMatrix = new Matrix();
        arrowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ca_cmn_splash_hot_zone_arrow);
        LogTool.d("HotZoneTextView", "init");
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The clip is applied first, so the fill, stroke, gradient, text and arrows are all cut to
        // the rounded path built in onLayout.
        float width = getWidth();
        float height = getHeight();
        // 圆角矩形裁剪
        canvas.clipPath(clipPath);
        // 填充矩形
        canvas.drawRoundRect(cornerInset, cornerInset, width - cornerInset,
                height - cornerInset, 180, 180, fillPaint);
        // 描边矩形
        canvas.drawRoundRect(cornerInset - strokeInset, cornerInset - strokeInset,
                width - strokeInset, height - strokeInset, 130, 130, strokePaint);

        // 颜色渐变层
        gradientMatrix.setScale(gradientScale, 1f);
        // The matrix scales the gradient horizontally about x = 0. The gradient therefore runs
        // from the left edge to width * gradientScale, and CLAMP fills the rest with the
        // transparent end color.
        gradientShader.setLocalMatrix(gradientMatrix);
        gradientPaint.setShader(gradientShader);
        canvas.drawRect(0, 0, width, height, gradientPaint);

        // 文字
        canvas.drawText(hotZoneText, textStartX, height / 2 + textBaselineOffset, textPaint);
        firstArrowPaint.setAlpha(firstArrowAlpha);
        secondArrowPaint.setAlpha(secondArrowAlpha);
        thirdArrowPaint.setAlpha(thirdArrowAlpha);

        // Arrows are 14.66dp tall with their top 7dp above the middle, so they sit about centered.
        // The row starts 9.33dp to the right of the text.
        float arrowTop = height / 2 - WinMgrTool.dip2px(context, 7);
        float arrowLeft = textStartX + textWidth + WinMgrTool.dip2px(context, 9.33f);
        // The third arrow is leftmost at arrowLeft, the second sits 10dp to the right and the
        // first 20dp to the right. Each is 8.33dp wide, leaving gaps of about 1.67dp.
        firstArrowRect.set(arrowLeft + WinMgrTool.dip2px(context, 20), arrowTop,
                arrowLeft + WinMgrTool.dip2px(context, 28.33f),
                arrowTop + WinMgrTool.dip2px(context, 14.66f));
        secondArrowRect.set(arrowLeft + WinMgrTool.dip2px(context, 10), arrowTop,
                arrowLeft + WinMgrTool.dip2px(context, 18.33f),
                arrowTop + WinMgrTool.dip2px(context, 14.66f));
        thirdArrowRect.set(arrowLeft, arrowTop,
                arrowLeft + WinMgrTool.dip2px(context, 8.33f),
                arrowTop + WinMgrTool.dip2px(context, 14.66f));

        // A null source rect draws the whole bitmap stretched into each target rect.
        canvas.drawBitmap(arrowBitmap, null, firstArrowRect, firstArrowPaint);
        canvas.drawBitmap(arrowBitmap, null, secondArrowRect, secondArrowPaint);
        canvas.drawBitmap(arrowBitmap, null, thirdArrowRect, thirdArrowPaint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The clip bounds are the view's own size in local coordinates and are rebuilt on every
        // layout pass. Resetting the path keeps earlier rounded rects from piling up in it.
        strokeRect.set(0, 0, right - left, bottom - top);
        clipPath.reset();
        float radius = 120f;
        clipPath.addRoundRect(strokeRect, radius, radius, Path.Direction.CW);
        super.onLayout(changed, left, top, right, bottom);
        LogTool.d("HotZoneTextView", "override hot zone rect layout");
    }

    @Override
    public void onSizeChanged(int w, int h, int oa, int ob) {
        super.onSizeChanged(w, h, oa, ob);
        // The shader spans the full new width along the vertical middle, from faint white at x = 0
        // to fully transparent at the right edge.
        gradientShader = new LinearGradient(0f, getHeight() / 2f,
                getWidth(), getHeight() / 2f,
                COLOR_GRADIENT_END, 0, Shader.TileMode.CLAMP);
        textWidth = Layout.getDesiredWidth(hotZoneText, textPaint);
        totalWidth = textWidth + WinMgrTool.dip2px(context, 26);
        // Centers the text plus a 26dp allowance. For example, a 300px view with 200px of text and
        // 26dp = 78px gives textStartX = (300 - 278) / 2 = 11.
        textStartX = (getWidth() - totalWidth) / 2;
    }

    /**
     * Only the string changes here; textWidth and textStartX keep the values from the last
     * onSizeChanged.
     */
    public void setHotZoneText(String text) {
        this.hotZoneText = text;
    }

    public final void initArrowAnimators() {
        // Five keyframes over 1500 ms give four linear 375 ms segments. The first arrow fades out
        // from 0x66, stays hidden, returns to 0x66 and ends at 0x33, then the repeat starts again
        // from 0x66.
        firstArrowAnimator = ValueAnimator.ofInt(0x66, 0, 0, 0x66, 0x33);
        firstArrowAnimator.setDuration(1500L);
        firstArrowAnimator.setInterpolator(new LinearInterpolator());
        firstArrowAnimator.setRepeatCount(ValueAnimator.INFINITE);
        firstArrowAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                firstArrowAlpha = (int) animation.getAnimatedValue();
                invalidate();
            }
        });

        // The second arrow blinks twice and ends at 0xB4. For example, at 187 ms it is halfway
        // from 0xFF to 0, about 127.
        secondArrowAnimator = ValueAnimator.ofInt(0xFF, 0x00, 0xFF, 0x00, 0xB4);
        secondArrowAnimator.setDuration(1500L);
        secondArrowAnimator.setInterpolator(new LinearInterpolator());
        secondArrowAnimator.setRepeatCount(ValueAnimator.INFINITE);
        secondArrowAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                secondArrowAlpha = (int) animation.getAnimatedValue();
                invalidate();
            }
        });

        // The third arrow holds 0xCC for the first segment, fades out, stays hidden, then rises to
        // 0x7B.
        thirdArrowAnimator = ValueAnimator.ofInt(0xCC, 0xCC, 0x00, 0x00, 0x7B);
        thirdArrowAnimator.setDuration(1500L);
        thirdArrowAnimator.setInterpolator(new LinearInterpolator());
        thirdArrowAnimator.setRepeatCount(ValueAnimator.INFINITE);
        thirdArrowAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                thirdArrowAlpha = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    public final void initGradientAnimator() {
        // Runs from 0 to 2 in 1500 ms. Capping at 1 means the sweep takes the first 750 ms (0.5 at
        // 375 ms) and the full gradient holds for the remaining 750 ms.
        gradientAnimator = ValueAnimator.ofFloat(0f, 2f);
        gradientAnimator.setDuration(1500L);
        gradientAnimator.setInterpolator(new LinearInterpolator());
        gradientAnimator.setRepeatCount(ValueAnimator.INFINITE);
        gradientAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) gradientAnimator.getAnimatedValue();
                // 只在动画前半段展开渐变，后半段保持满幅
                gradientScale = Math.min(fraction, 1f);
                invalidate();
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        // Releasing on detach stops the infinite animators from invalidating a view that is no
        // longer attached.
        super.onDetachedFromWindow();
        releaseAnimators();
    }

    public void startAnimations(){
        // Releasing first makes a repeated call restart from fresh animators instead of stacking
        // extra ones that write the same fields.
        releaseAnimators();
        initGradientAnimator();
        initArrowAnimators();
        // All four start on the same frame with the same duration and repeat, so arrows and
        // gradient begin their cycles together.
        firstArrowAnimator.start();
        secondArrowAnimator.start();
        thirdArrowAnimator.start();
        gradientAnimator.start();
        LogTool.d("HotZoneTextView", "set and start hot zone animator");
    }

    /**
     * Each animator is cancelled, stripped of its update listeners and set to null. Calling this
     * again, or before any start, only logs.
     */
    public void releaseAnimators() {
        if (firstArrowAnimator != null) {
            firstArrowAnimator.cancel();
            firstArrowAnimator.removeAllUpdateListeners();
            firstArrowAnimator = null;
        }
        if (secondArrowAnimator != null) {
            secondArrowAnimator.cancel();
            secondArrowAnimator.removeAllUpdateListeners();
            secondArrowAnimator = null;
        }
        if (thirdArrowAnimator != null) {
            thirdArrowAnimator.cancel();
            thirdArrowAnimator.removeAllUpdateListeners();
            thirdArrowAnimator = null;
        }
        if (gradientAnimator != null) {
            gradientAnimator.cancel();
            gradientAnimator.removeAllUpdateListeners();
            gradientAnimator = null;
        }
        LogTool.d("HotZoneTextView", "release hot zone animator");
    }
}
