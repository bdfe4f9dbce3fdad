/*
 * Draws a filled, smoothed rainfall curve rising from a bottom baseline, with a time axis along
 * the top edge and a vertical playhead that sweeps left to right in a loop. setData(Rainfall)
 * turns percent values into pixel points, drops points where the slope barely changes, builds
 * Bézier control points and rebuilds the axis labels. onDraw then rebuilds the path on every
 * frame, scaled by progress. The pixel frame comes from onSizeChanged, so points are placed using
 * whatever size the view has when setData runs. Touch pauses playback and seeks the playhead
 * animator, togglePlay resumes from that spot, and a lifecycle observer pauses and resumes the
 * loop with the host unless the user paused it.
 */
package com.oplus.weather.plugin.rainfall

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.annotation.Keep
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.oplus.weather.R
import com.oplus.weather.plugin.rainfall.model.Rainfall
import com.oplus.weather.utils.AccuDateUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalDateUtils
import com.oplus.weather.utils.LocalUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs
import kotlin.math.min

class RainLineChart(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private val textPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val linePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val pathPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * maxLineHeight is the view height and maxLineWidth is the plot width between the two margins;
     * both are set in onSizeChanged and stay zero before it.
     */
    private var maxLineHeight: Float = 0f
    private var maxLineWidth: Float = 0f
    /**
     * Points kept by setData, in pixels and ordered left to right; calculateLineData reads this
     * list together with controlPointList.
     */
    private val pathData = ArrayList<PointF>()
    /**
     * Holds 2n-2 entries for n points: one outgoing control for the first point, one incoming
     * control for the last, and an incoming plus an outgoing control for each inner point.
     */
    private val controlPointList = ArrayList<PointF>()
    private val linePath = Path()
    /**
     * Bottom-left corner of the plot: x sits after the left margin and y equals the view height,
     * and curve heights are measured upward from it.
     */
    private val originPoint = PointF()
    private val xAxisData = ArrayList<TimeData>()

    private var onPlayStateChangeListener: ((Boolean) -> Unit)? = null

    /**
     * Playhead position as a 0..1 fraction of maxLineWidth, written by the animator through
     * setXProgress.
     */
    private var xProgress = 0f

    private var xProgressAnimator: ObjectAnimator? = null

    /**
     * Number of minutes the plot width spans, taken from the count of percent values or 120 when
     * there are none; it sets both the label range and the tick positions.
     */
    private var pathSize: Int = 120
    private var dataTimeStamp = System.currentTimeMillis()
    /**
     * Width of "00:00" plus dimen_4, used as the margin on both sides so that a label centred on
     * an end tick stays inside the view.
     */
    private val defaultLeftRightPadding: Float
    private val playGestureDetector: GestureDetector
    private val animationObserver: LifecycleObserver

    /**
     * 手动拖动选择的播放时间，用于恢复播放时从该位置重新启动线条动画
     */
    private var lastChangedTime = -1L

    /**
     * 是否可以自动暂停线条
     */
    private var canAutoPause = true

    init {
        textPaint.apply {
            color = Color.argb(0.3f, 0f, 0f, 0f)
            textSize = resources.getDimension(R.dimen.rain_line_text_size)
        }
        linePaint.apply {
            color = Color.argb(0.1f, 0f, 0f, 0f)
            style = Paint.Style.STROKE
            strokeWidth = 2f
        }

        pathPaint.color = if (LocalUtils.isNightMode()) {
            resources.getColor(R.color.line_chart_color_dark)
        } else {
            resources.getColor(R.color.line_chart_color)
        }
        defaultLeftRightPadding =
            textPaint.measureText(DEFAULT_TIME_TEXT) + resources.getDimension(R.dimen.dimen_4)
        // Builds labels for the current time over the default 120-minute span, so xAxisData is
        // already filled when onDraw calls first() before any data arrives.
        calculateTimeText(dataTimeStamp)

        playGestureDetector = GestureDetector(context,
            object : GestureDetector.SimpleOnGestureListener() {
                override fun onDown(e: MotionEvent): Boolean {
                    // Pausing through togglePlay also clears canAutoPause, so a later lifecycle
                    // resume does not restart the loop while the user is scrubbing.
                    if (playState) {
                        togglePlay()
                    }
                    autoSelectPoint(e.x)
                    return true
                }

                override fun onScroll(
                    e1: MotionEvent?,
                    e2: MotionEvent,
                    distanceX: Float,
                    distanceY: Float
                ): Boolean {
                    autoSelectPoint(e2.x)
                    return true
                }

                // Example: a touch at the middle of the plot gives ratio 0.5 * 0.8 = 0.4 and a
                // play time of 1200 ms; RainLinearInterpolator maps 0.4 back to 0.4 / 0.8 = 0.5,
                // so the playhead lands under the finger.
                private fun autoSelectPoint(eventX: Float) {
                    val eventValue = eventX - originPoint.x
                    val validValue = when {
                        eventValue < 0 -> 0f
                        eventValue > maxLineWidth -> maxLineWidth
                        else -> eventValue
                    }
                    val ratio = validValue / maxLineWidth * INTERPOLATOR_VALUE
                    val currentPlayTime =
                        min(X_PLAY_TIME, (X_PLAY_TIME * ratio).toLong())
                    DebugLog.d(TAG, "currentPlayTime -> $currentPlayTime")
                    xProgressAnimator?.currentPlayTime = currentPlayTime
                    // Recorded so that togglePlay restarts a fresh animator at this time instead
                    // of resuming.
                    lastChangedTime = currentPlayTime
                }
            })
        // With long press enabled, GestureDetector stops reporting scrolls once a long press
        // fires, so disabling it keeps scrubbing working while the finger rests.
        playGestureDetector.setIsLongpressEnabled(false)

        animationObserver = object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun resumeAnimation() {
                DebugLog.d(TAG, "If it is automatically paused, resume the animation: $canAutoPause")
                // Resumes only when the loop was paused by the lifecycle; a pause made by the user
                // sets canAutoPause to false and is kept.
                xProgressAnimator?.takeIf { canAutoPause && it.isPaused }?.resume()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            fun pauseAnimation() {
                DebugLog.d(TAG, "pause the animation: $canAutoPause")
                xProgressAnimator?.takeIf { canAutoPause && it.isRunning }?.pause()
            }
        }
    }

    /**
     * Vertical scale of the curve from 0 to 1; it starts at 1, so data appears at full height
     * unless animateShowLine animates it by the name "progress".
     */
    private var progress = 1f
        @Keep
        set(value) {
            field = value
            invalidate()
        }
    private var playState = true
    private var isShowLine = true

    fun setShowLine(isShowLine: Boolean) {
        this.isShowLine = isShowLine
        postInvalidateOnAnimation()
    }

    fun setOnPlayStateChangeListener(listener: (Boolean) -> Unit) {
        this.onPlayStateChangeListener = listener
    }

    fun setData(data: Rainfall) {
        // New data always makes the curve visible again, even after setShowLine(false).
        isShowLine = true
        val dataList = ArrayList<PointF>()
        val start = originPoint.x
        data.percent?.run percentList@{
            pathSize = if (this.isNotEmpty()) {
                this.size
            } else {
                120
            }
            this.forEachIndexed { index, percent ->
                PointF(
                    index * maxLineWidth / (this.size - 1) + start,
                    originPoint.y * (1 - percent.percent)
                ).run {
                    // Endpoints are always kept. An inner point is kept only when its slope
                    // changes by more than 0.15 (pixel y per pixel x), and its neighbours come
                    // from the full list, not from the kept points.
                    if (index != 0 && index != this@percentList.size - 1) {
                        val before = PointF(
                            (index - 1) * maxLineWidth / (this@percentList.size - 1) + start,
                            originPoint.y * (1 - this@percentList[index - 1].percent)
                        )
                        val after = PointF(
                            (index + 1) * maxLineWidth / (this@percentList.size - 1) + start,
                            originPoint.y * (1 - this@percentList[index + 1].percent)
                        )
                        val k1 = k(before, this)
                        val k2 = k(this, after)
                        DebugLog.d(TAG, "k1 = $k1 k2 = $k2")
                        // Example: on a flat run both slopes are 0, so the middle point is dropped
                        // and the curve spans it.
                        if (abs(k1 - k2) > 0.15f) {
                            dataList.add(this)
                        }
                    } else {
                        dataList.add(this)
                    }

                }
            }
        } ?: run {
            // With no percent list, dataList stays empty, so pathData is cleared and only the axis
            // and playhead are drawn.
            pathSize = 120
        }
        dataTimeStamp = data.timestamp.toLong()
        setData(dataList)
    }

    private fun k(start: PointF, end: PointF): Float {
        // Slope in view pixels, where y grows downward.
        return (end.y - start.y) / (end.x - start.x)
    }

    private fun setData(list: ArrayList<PointF>) {
        pathData.run {
            clear()
            addAll(list)
        }
        DebugLog.d(TAG, "size = ${list.size}")
        // Control points must be rebuilt whenever pathData changes, because calculateLineData
        // indexes both lists in step.
        calculateControlPoint(pathData)
        // Labels are rebuilt because pathSize and dataTimeStamp may have changed.
        calculateTimeText(dataTimeStamp)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return playGestureDetector.onTouchEvent(event)
    }

    private fun calculateLineData() {
        // The path is rebuilt from scratch on each draw; an empty pathData leaves it empty.
        linePath.reset()
        if (pathData.isEmpty()) {
            return
        }
        //第一个点位和原点的x，即当前的x位置
        val firstPoint = pathData.first()
        linePath.moveTo(firstPoint.x, originPoint.y)
        // Each height is scaled toward the baseline as originY - progress * (originY - y); for
        // example, progress 0.5 draws the point halfway up from the baseline.
        linePath.lineTo(firstPoint.x, originPoint.y - progress * (originPoint.y - firstPoint.y))

        // Segment i uses controls 2i and 2i+1 and ends at point i+1; for 3 points that gives
        // controls 0,1 and then 2,3.
        for (index in 0 until (2 * pathData.size - 2) step 2) {
            val cl1 = controlPointList[index]
            val cl2 = controlPointList[index + 1]
            val end = pathData[index / 2 + 1]
            linePath.cubicTo(
                cl1.x,
                originPoint.y - (originPoint.y - cl1.y) * progress,
                cl2.x,
                originPoint.y - (originPoint.y - cl2.y) * progress,
                end.x,
                originPoint.y - (originPoint.y - end.y) * progress
            )
        }
        // Drops back to the baseline and closes the shape, so the curve is filled down to the
        // bottom.
        linePath.lineTo(pathData.last().x, originPoint.y)
        linePath.close()
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The origin is computed first because maxLineWidth subtracts originPoint.x.
        calculateOriginPoint()
        maxLineHeight = height.toFloat()
        // Example: width 1000, zero padding and a margin of 60 give origin.x = 60 and maxLineWidth
        // = 880, so the plot runs from 60 to 940.
        maxLineWidth = width - originPoint.x - paddingEnd - defaultLeftRightPadding
        DebugLog.d(TAG, "maxLineWidth =$maxLineWidth maxLineHeight = $maxLineHeight")
    }

    override fun onDraw(canvas: Canvas) {
        if (isShowLine) {
            calculateLineData()
            canvas.run {
                originPoint.run {
                    // The layer covers the plot from the top edge to the baseline across the plot
                    // width, and restore composites it back onto the canvas.
                    canvas.saveLayer(x, y - maxLineHeight, x + maxLineWidth, y, pathPaint)
                }
                canvas.drawPath(linePath, pathPaint)
                canvas.restore()
            }
        }

        //绘制x轴
        linePaint.color = Color.argb(0.1f, 0f, 0f, 0f)
        canvas.drawLine(originPoint.x, 0f, originPoint.x + maxLineWidth, 0f, linePaint)

        val lineEndY = resources.getDimension(R.dimen.line_x_point_height)
        val lineWidth = 5
        // fontMetrics.top is negative, so this baseline puts the top of the text 5 px below the
        // end of the tick.
        val lineTextStartY = lineWidth + lineEndY - textPaint.fontMetrics.top
        //先绘制第一个节点的时间
        xAxisData.first().run {
            canvas.drawLine(originPoint.x, 0f, originPoint.x, lineEndY, linePaint)
            canvas.drawText(
                text,
                originPoint.x - textPaint.measureText(text) / 2,
                lineTextStartY,
                textPaint
            )
        }

        //开始绘制中间的数据（下标从1开始）
        for (index in 1 until xAxisData.size) {
            xAxisData[index].run {
                //某点和第一个节点相差的分钟数
                val pointInterval =
                    ((time - dataTimeStamp) / 60000).toFloat()
                val ratio = pointInterval / pathSize
                //文字的宽度
                val textWidth = textPaint.measureText(text)
                //该节点在x轴上的偏移
                val timeValue = maxLineWidth * ratio
                //计算文字的坐标点时左上角的坐标
                val textStartValueX = originPoint.x + timeValue - textWidth / 2

                //该节点坐标x值，即该y轴值对应的x位置
                val pointX = timeValue + originPoint.x
                //防止超越坐标系
                if (pointX <= originPoint.x + maxLineWidth) {
                    canvas.drawLine(pointX, 0f, pointX, lineEndY, linePaint)
                }

                // Text goes only on even indices; with a 120-minute span, labels show at +60 and
                // +120 besides the first one, while every entry still gets a tick.
                if (index % 2 == 0) {
                    canvas.drawText(text, textStartValueX, lineTextStartY, textPaint)
                }

            }
        }

        //绘制x线条
        val lineXValue = originPoint.x + maxLineWidth * xProgress
        linePaint.color = Color.BLACK
        // The playhead runs the full view height, across the curve.
        canvas.drawLine(lineXValue, 0f, lineXValue, this.height.toFloat(), linePaint)
    }


    fun animateShowLine() {
        val animator = ObjectAnimator.ofFloat(this, "progress", 0f, 1f)
        animator.duration = 800L
        animator.interpolator = AccelerateInterpolator()
        animator.start()
    }


    fun animateProgress(runTime: Long = 0L) {
        // The previous animator is cancelled so that only one animator writes xProgress.
        xProgressAnimator?.run {
            this.cancel()
        }
        val animator = ObjectAnimator.ofFloat(this, "xProgress", 0f, 1f)
        animator.run {
            duration = X_PLAY_TIME
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            // With X_PLAY_TIME 3000, the playhead reaches the right end at 2400 ms and holds there
            // for 600 ms before the loop restarts.
            interpolator = RainLinearInterpolator()
            addUpdateListener(animateProgressCallback)
            start()
        }
        playState = true
        // The listener is told the state is playing here, so togglePlay notifies again right after
        // calling this.
        onPlayStateChangeListener?.invoke(playState)
        if (runTime != 0L) {
            // The seek happens after start(); a runTime of 0 means play from the beginning.
            animator.currentPlayTime = runTime
        }
        xProgressAnimator = animator
    }

    private fun calculateOriginPoint() {
        originPoint.x = defaultLeftRightPadding + paddingStart
        originPoint.y = this.height.toFloat()
    }

    private fun calculateControlPoint(list: List<PointF>) {
        controlPointList.clear()
        // With fewer than two points there are no segments, so the segment loop in
        // calculateLineData runs zero times.
        if (list.size <= 1) {
            return
        }
        list.forEachIndexed { index, p ->
            when (index) {
                0 -> {
                    val next = list[index + 1]
                    val temp = PointF(
                        p.x + (next.x - p.x) * SMOOTHNESS,
                        p.y//k应该为0，这边就没换成 y1 + k * (controlPoint - x1) 了
                    )
                    controlPointList.add(temp)
                }
                list.size - 1 -> {
                    val next = list[index - 1]
                    val temp = PointF(
                        p.x - (p.x - next.x) * SMOOTHNESS,
                        p.y//k应该为0，这边就没换成 y1 + k * (controlPoint - x1) 了
                    )
                    controlPointList.add(temp)
                }
                else -> {
                    val prev = list[index - 1]//前一个点
                    val next = list[index + 1]//后一个点

                    // The tangent at p takes the slope from prev to next, and both controls lie on
                    // the line with that slope through p.
                    val k = (next.y - prev.y) / (next.x - prev.x)

                    val b = p.y - k * p.x

                    // Example: prev (0,100), p (10,50), next (20,0) give k = -5 and b = 100, so
                    // the controls are (6,70) and (14,30).
                    val tempX1 = p.x - (p.x - prev.x) * SMOOTHNESS
                    val tempY1 = k * tempX1 + b
                    val tempX2 = p.x + (next.x - p.x) * SMOOTHNESS
                    val tempY2 = k * tempX2 + b

                    val controlPoint1 = PointF(
                        tempX1,
                        tempY1
                    )
                    controlPointList.add(controlPoint1)
                    val controlPoint2 = PointF(
                        tempX2,
                        tempY2
                    )
                    controlPointList.add(controlPoint2)
                }
            }

        }
    }

    private fun calculateTimeText(time: Long) {
        xAxisData.clear()
        val calendar = GregorianCalendar()
        @Suppress("DEPRECATION") val timeFormat = SimpleDateFormat(
            LocalDateUtils.getTimeFormatWithoutAMPM(context),
            Locale.getDefault(Locale.Category.FORMAT)
        ).apply {
            // Labels use the zone built by AccuDateUtils.formatTimeZone(8f), not the device
            // default zone.
            timeZone = TimeZone.getTimeZone(AccuDateUtils.formatTimeZone(8f))
        }
        calendar.timeInMillis = time
        val timeString =
            if (System.currentTimeMillis() - time < 5 * 60 * 1000L) {
                resources.getString(R.string.now)
            } else {
                timeFormat.format(calendar.time)
            }

        val start = TimeData(0, timeString)
        xAxisData.add(start)
        //整数30分钟计算
        calendar.add(Calendar.MINUTE, 30)
        while (true) {
            val target = calendar.timeInMillis
            val timeString = timeFormat.format(calendar.time)
            val data = TimeData(target, timeString)
            xAxisData.add(data)
            calendar.add(Calendar.MINUTE, 30)
            val nextTarget = calendar.timeInMillis
            // Trace for pathSize 120: the loop adds +30, +60, +90 and +120 and stops when the next
            // step, +150, passes 120, leaving 5 entries.
            if (nextTarget - time > pathSize * 60 * 1000L) {
                break
            }
        }
        DebugLog.d(TAG, "x time data = $xAxisData")
    }

    /**
     * 通过点击切换动画开始结束状态
     */
    fun togglePlay() {
        playState = !playState
        if (playState) {
            canAutoPause = true
            xProgressAnimator?.run {
                // After a scrub, the paused animator is dropped and a fresh one starts at the
                // chosen time, then the sentinel is reset to -1.
                if (lastChangedTime >= 0) {
                    this.cancel()
                    animateProgress(lastChangedTime)
                    lastChangedTime = -1
                } else {
                    this.resume()
                }
            } ?: run {
                // No animator yet, so playback starts from the beginning.
                animateProgress()
            }
        } else {
            canAutoPause = false
            xProgressAnimator?.pause()
        }
        onPlayStateChangeListener?.invoke(playState)
    }

    /**
     * A single lazy instance is shared, so the callback and max count set before playback reach
     * every animator that animateProgress creates.
     */
    private val animateProgressCallback by lazy {
        RainAnimatorUpdateListener()
    }

    fun setOnXAxisProgressChangeListener(callback: (Int) -> Unit) {
        animateProgressCallback.callback = callback
    }

    fun setMaxProgress(size: Int?) {
        // Null or non-positive sizes are ignored and the previous count is kept.
        if (size != null && size > 0) {
            animateProgressCallback.maxProgressCount = size
        }
    }

    @Keep
    private fun setXProgress(progress: Float) {
        xProgress = progress
        invalidate()
    }


    private fun destroy() {
        // After this, a later togglePlay or animateProgress creates a new animator.
        xProgressAnimator?.cancel()
        xProgressAnimator = null
        onPlayStateChangeListener = null
        animateProgressCallback.callback = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Automatic pause and resume work only when the context is a LifecycleOwner.
        val lifecycleOwner = context as? LifecycleOwner
        lifecycleOwner?.run {
            DebugLog.d(TAG, "add animationObserver")
            this.lifecycle.addObserver(animationObserver)
        }
    }

    override fun onDetachedFromWindow() {
        val lifecycleOwner = context as? LifecycleOwner
        lifecycleOwner?.run {
            DebugLog.d(TAG, "remove animationObserver")
            this.lifecycle.removeObserver(animationObserver)
        }
        DebugLog.d(TAG, "destroy this view.")
        destroy()
        super.onDetachedFromWindow()
    }

    class RainLinearInterpolator : LinearInterpolator() {
        override fun getInterpolation(input: Float): Float {
            // Example: an input of 0.4 gives 0.5 and an input of 0.9 gives 1, so the sweep
            // finishes at 80% of each loop.
            return min(input / INTERPOLATOR_VALUE, 1f)
        }
    }

    companion object {
        private const val TAG = "RainLineChart"

        //x完全遍历需要的时间
        private const val X_PLAY_TIME = 3000L

        //插值系数
        private const val SMOOTHNESS = 0.4f
        /**
         * Fraction of each loop spent sweeping; autoSelectPoint also multiplies by it to turn a
         * touch position back into a play time.
         */
        private const val INTERPOLATOR_VALUE = 0.8f
        private const val DEFAULT_TIME_TEXT = "00:00"
    }

}
