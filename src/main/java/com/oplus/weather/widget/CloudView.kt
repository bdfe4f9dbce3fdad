/*
 * Draws a cloud outline as a rounded stroke, showing only part of its length so the outline seems
 * to grow or circle. The constructor builds the outline in a 78 by 63 unit space centred on the
 * origin, and onSizeChanged scales it into scaledPath, which stays empty until a size is known.
 * onDraw measures that path and cuts segments from it at a position set by progress. The view is
 * idle and draws nothing until showCloud grows a piece with the pull distance.
 * showLoadingAnimation then runs a gap around the outline until cancelLoadingAnimation makes it
 * idle again.
 */
package com.oplus.weather.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.annotation.ColorInt
import androidx.annotation.Keep
import com.oplus.weather.R
import com.oplus.weather.ktx.dp
import kotlin.math.min

class CloudView : View {

    private val srcPath = Path()
    private val scaledPath = Path()
    private val dstPath = Path()
    private val dstPath2 = Path()
    private val pathMeasure = PathMeasure()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }
    private var currentState = STATE_IDLE
    private var loadingAnimator: ObjectAnimator? = null
    private var progress = 0F
    private var pullOffset = 0
    /**
     * A pull offset in pixels is divided by this to get the grown fraction of the outline.
     */
    var maxPullDistance = 78F.dp

    constructor(context: Context, attributeSet: AttributeSet? = null) : super(context, attributeSet) {
        // The outline spans roughly -35.7 to 35.5 horizontally and -26.4 to 27.3 vertically, in
        // viewport units around the origin.
        srcPath.moveTo(-0.74F, -26.39F)
        srcPath.cubicTo(-6.75F, -26.38F, -11.66F, -23.95F, -14.59F, -19.72F)

        srcPath.cubicTo(-18.23F, -14.48F, -18.17F, -10.24F, -18.17F, -10.24F)
        srcPath.cubicTo(-18.17F, -10.24F, -24.15F, -7.74F, -26.63F, -6.0F)
        srcPath.cubicTo(-28.75F, -4.5F, -31.13F, -3.13F, -33.38F, 1.12F)
        srcPath.cubicTo(-35.62F, 5.37F, -35.73F, 12.11F, -33.25F, 17.12F)
        srcPath.cubicTo(-28.25F, 27.25F, -20.25F, 27.25F, -20.25F, 27.25F)

        srcPath.cubicTo(-20.25F, 27.25F, 18.37F, 27.24F, 18.37F, 27.24F)
        srcPath.cubicTo(18.37F, 27.24F, 24.43F, 26.47F, 27.62F, 23.63F)
        srcPath.cubicTo(31.00F, 20.63F, 35.46F, 16.99F, 35.38F, 10.62F)
        srcPath.cubicTo(35.29F, 4.24F, 32.88F, 0.13F, 30.12F, -3.37F)
        srcPath.cubicTo(26.91F, -7.46F, 18.67F, -9.37F, 18.67F, -9.37F)

        srcPath.cubicTo(18.67F, -9.37F, 17.5F, -15.25F, 14.62F, -19.12F)
        srcPath.cubicTo(11.75F, -23.0F, 7.63F, -26.41F, -0.74F, -26.39F)


        // The colour comes from the first CloudView attribute and is white when it is not set.
        context.obtainStyledAttributes(attributeSet, R.styleable.CloudView).let {
            val color = it.getColor(0, Color.WHITE)
            it.recycle()
            paint.color = color
        }
    }

    /**
     * ObjectAnimator looks this setter up by reflection from the name "progress", so the name must
     * survive shrinking.
     */
    @Keep
    private fun setProgress(value: Float) {
        // Keeps the value in [0, 1), so an animated 1.3 becomes 0.3.
        progress = value % 1.toFloat()
        invalidate()
    }


    fun setStrokeColor(@ColorInt color: Int) {
        paint.color = color
        postInvalidateOnAnimation()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // sx * 39 equals half the width and sy * 31.5 equals half the height, so the outline is
        // centred while the single scale s keeps its shape; a 156 by 126 view gives s = 2 and a
        // centre of (78, 63).
        val sx = width / VIEWPORT_WIDTH
        val sy = height / VIEWPORT_HEIGHT
        val s = min(sx, sy)
        val matrix = Matrix().apply {
            setScale(s, s)
            postTranslate(sx * 39F, sy * 31.5F)
        }
        srcPath.transform(matrix, scaledPath)

        paint.strokeWidth = s * 7.toFloat()
    }

    override fun onDraw(canvas: Canvas) {
        if (currentState == STATE_IDLE) return
        // forceClosed adds the closing segment to the measured length, so segments can wrap past
        // the path start.
        pathMeasure.setPath(scaledPath, true)

        val len = pathMeasure.length
        dstPath.reset()
        dstPath2.reset()

        // With len 1000 and progress 0.55, start is 550 and end is 440.
        val start = len * progress
        val end = start - len * GAP_PROGRESS
        when (currentState) {
            STATE_SHOWING -> drawShowing(canvas, len, start, end)
            STATE_LOADING -> drawLoading(canvas, len, start, end)
        }
    }

    private fun drawLoading(canvas: Canvas, len: Float, start: Float, end: Float) {
        // A negative end means the gap crosses the path start: progress 0.05 gives start 50 and
        // end -60, which draws 50 to 940.
        if (end < 0) {
            pathMeasure.getSegment(start, len + end, dstPath, true)
            canvas.drawPath(dstPath, paint)
        } else {
            // Otherwise it draws everything except the gap from end to start.
            pathMeasure.getSegment(0F, end, dstPath, true)
            pathMeasure.getSegment(start, len, dstPath2, true)
            dstPath.addPath(dstPath2)
            canvas.drawPath(dstPath, paint)
        }
    }

    private fun drawShowing(canvas: Canvas, len: Float, start: Float, end: Float) {
        // Draws from start forward for percent of the length: percent 0.3 draws 550 to 850 of
        // 1000, and 0.6 draws 550 to 1000 plus 0 to 150.
        val percent = pullOffset / maxPullDistance
        val mappingProgress = progress + percent
        // From 0.89 on, it draws the loading shape with its 0.11 gap, because 0.89 + 0.11 covers
        // the full outline.
        if (percent >= 0.89F) {
            pathMeasure.getSegment(0F, end, dstPath, true)
            pathMeasure.getSegment(start, len, dstPath2, true)
            dstPath.addPath(dstPath2)
            canvas.drawPath(dstPath, paint)
        } else {
            if (mappingProgress <= 1F) {
                pathMeasure.getSegment(start, len * mappingProgress, dstPath, true)
                canvas.drawPath(dstPath, paint)
            } else {
                pathMeasure.getSegment(start, len, dstPath, true)
                pathMeasure.getSegment(0F, len * (mappingProgress - 1F), dstPath2, true)
                dstPath.addPath(dstPath2)
                canvas.drawPath(dstPath, paint)
            }
        }
    }

    fun showCloud(dy: Int) {
        if (currentState != STATE_SHOWING) {
            // The animator is cancelled only on entering this state, so repeated pulls keep the
            // current state.
            cancelLoadingAnimation()
        }
        currentState = STATE_SHOWING
        pullOffset = dy
        setProgress(PULL_START_PROGRESS)
        postInvalidateOnAnimation()
    }

    fun showLoadingAnimation() {
        currentState = STATE_LOADING
        // Loading starts at the same point as the pull, so the picture continues without a jump.
        setProgress(PULL_START_PROGRESS)
        showLoadingAnimationImpl()
    }

    fun cancelLoadingAnimation() {
        currentState = STATE_IDLE
        loadingAnimator?.cancel()
        // Clearing the target drops the animator's reference to this view.
        loadingAnimator?.target = null
        loadingAnimator = null
    }

    fun loadingAnimationRunning(): Boolean {
        return currentState == STATE_LOADING || loadingAnimator?.isRunning == true
    }

    private fun showLoadingAnimationImpl() {
        loadingAnimator?.cancel()
        // 0.55 to 1.55 wraps to one full lap every 2400 ms, starting where the pull began.
        loadingAnimator = ObjectAnimator.ofFloat(this, "progress", PULL_START_PROGRESS, PULL_START_PROGRESS + 1F).apply {
            duration = 2400L
            repeatCount = ObjectAnimator.INFINITE
            interpolator = LinearInterpolator()
            start()
        }
    }

    companion object {
        private const val TAG = "CloudView"
        private const val VIEWPORT_WIDTH = 78F
        private const val VIEWPORT_HEIGHT = 63F
        private const val STATE_IDLE = 0
        private const val STATE_SHOWING = 1
        private const val STATE_LOADING = 2
        private const val PULL_START_PROGRESS = 0.55F   // 开始绘制的位置
        /**
         * Fraction of the outline left undrawn behind the moving start.
         */
        private const val GAP_PROGRESS = 0.11F
    }
}
