/*
 * Draws the text as a looping horizontal marquee when its measured width is wider than the view,
 * and otherwise leaves drawing to the normal TextView path. startScrolling starts a linear
 * ValueAnimator whose value becomes a negative x offset. On each frame onDraw paints two copies of
 * the text GAP_WIDTH apart inside an offscreen layer, then erases the edges with a DST_OUT
 * gradient rectangle whose strength ramps up through a short fade-in animator. Text width is
 * measured again when the text or size changes, and the gradient is rebuilt when the size changes
 * or the left fade is switched. stopScrolling and detaching cancel both animators and reset the
 * offset and fade.
 */
package com.oplus.weather.main.view.marquee

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.util.AttributeSet
import android.util.TypedValue
import android.view.animation.LinearInterpolator

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat

import com.oplus.weather.R
import com.oplus.weather.utils.DebugLog

import kotlin.jvm.JvmOverloads

class CustomMarqueeTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var textPaint: Paint? = null
    private var fadePaint: Paint? = null
    private var scrollAnimator: ValueAnimator? = null
    private var fadeInAnimator: ValueAnimator? = null

    // 滚动状态
    private var isScrolling = false
    private var currentScrollX = 0f
    private var textWidth = 0f
    /**
     * Only scales the alpha of the edge overlay in onDraw; at 0 the overlay is skipped entirely.
     */
    private var fadeAlpha = 0f // 渐变透明度，从0-1渐变到完全消失
    private var leftFadeEnabled = true   // 左侧渐变是否启用（两端渐变/仅右侧渐变）

    // 配置参数
    var scrollSpeed = 50f // 滚动速度(dp/s)
        set(value) {
            field = value
            // Keeps the pixel speed in step with the dp value; for example 50 dp/s at density 3
            // gives 150 px/s.
            scrollSpeedPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics
            )
        }
    /**
     * Read only as the default argument of startScrolling; a value of 0 or below gives an infinite
     * repeat.
     */
    var maxScrollCount = -1 // 滚动次数（<=0-无限，n-n次后停止）

    // 滚动速度px
    private var scrollSpeedPx = 0f

    private var fadeWidth = 0f

    /**
     * The property initializer does not run the setter, so assigning scrollSpeed here is what
     * makes scrollSpeedPx nonzero before any duration is computed.
     */
    init {
        // 默认配置
        scrollSpeed = 50f
        fadeWidth = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 30f, resources.displayMetrics
        )

        initPaints()
    }

    private fun initPaints() {
        // Copying the TextView's own paint makes the typeface and flags match normal drawing; only
        // the color is overridden.
        textPaint = Paint(paint).apply {
            color = resources.getColor(R.color.city_card_text_color)
        }

        // 渐变画笔
        fadePaint = Paint().apply {
            // With DST_OUT, opaque parts of this paint erase pixels already in the layer. Black
            // gradient stops therefore hide the text and transparent stops keep it.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
            isAntiAlias = true
        }
    }

    /**
     * Replaces the paint with a fresh Paint configured only by the block; its textSize is
     * overwritten the next time updateTextWidth runs.
     */
    fun setTextPaint(block: Paint.() -> Unit) {
        textPaint = Paint().apply(block)
    }

    override fun onTextChanged(
        text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int
    ) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        updateTextWidth()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateTextWidth()
        updateFadeShader()
    }

    /**
     * 获取文字的宽度
     */
    @SuppressLint("RestrictedApi")
    private fun updateTextWidth() {
        // With uniform auto-size, the width is measured at a fixed dimension rather than the
        // current auto-sized textSize.
        if (autoSizeTextType == TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM) {
            textPaint?.textSize = resources.getDimension(R.dimen.dimen_12)
        } else {
            textPaint?.textSize = textSize
        }
        // This width drives shouldScroll, the scroll distance and the position of the second copy.
        textWidth = textPaint?.measureText(text?.toString() ?: "") ?: 0f
    }

    /**
     * 渐变shader
     */
    private fun updateFadeShader() {
        // Gradient stops are fractions of the view width; for example width 300 px and fadeWidth
        // 90 px give stops 0, 0.3, 0.7 and 1.
        val width = width.toFloat()

        // 准备渐变颜色和位置数组
        val colors = mutableListOf<Int>()
        val positions = mutableListOf<Float>()

        // Left fade goes from black at 0 to transparent at fadeWidth; without it the gradient
        // stays transparent until the right-hand fade begins.
        if (leftFadeEnabled) {
            colors.addAll(listOf(Color.BLACK, Color.TRANSPARENT))
            positions.addAll(listOf(0f, fadeWidth / width))
        } else {
            // 左侧无渐变，从透明开始
            colors.add(Color.TRANSPARENT)
            positions.add(0f)
        }

        colors.addAll(listOf(Color.TRANSPARENT, Color.BLACK))
        positions.addAll(listOf((width - fadeWidth) / width, 1f))

        val shader = LinearGradient(
            0f,
            0f,
            width,
            0f,
            colors.toIntArray(),
            positions.toFloatArray(),
            Shader.TileMode.CLAMP
        )
        fadePaint?.shader = shader
    }

    /**
     * 检查是否需要滚动
     */
    private fun shouldScroll(): Boolean {
        return textWidth > width && text.isNotEmpty()
    }

    /**
     * 开始滚动
     * @param scrollCount 滚动几次关闭
     * @param needStartDelay 是否需要延迟渐变开始，true-需要延迟
     */
    fun startScrolling(scrollCount: Int = maxScrollCount, needStartDelay: Boolean = false) {
        // A call made while a run is already going is ignored, so the animation does not restart.
        if (!shouldScroll() || isScrolling) {
            DebugLog.w(TAG, "startScrolling return")
            return
        }

        DebugLog.d(TAG, "startScrolling")

        // Also resets currentScrollX and fadeAlpha, so each run starts with the text at x = 0 and
        // no overlay.
        stopScrolling() // 确保之前的动画已停止
        setLeftFadeEnabled(true)

        val startDelay = if (needStartDelay) START_DELAY_TIME else 0L

        // 初始状态
        isScrolling = true
        fadeAlpha = 0f

        // 计算滚动距离和时间（文本宽度 + 间隔）
        val totalDistance: Float = textWidth + GAP_WIDTH
        // Worked example: textWidth 400 px plus the 200 px gap gives 600 px; at 150 px/s that is 4
        // s, or 4000 ms per pass.
        val duration = ((totalDistance / scrollSpeedPx) * 1000).toLong()

        scrollAnimator = ValueAnimator.ofFloat(0f, totalDistance).apply {
            this.duration = duration
            interpolator = LinearInterpolator()
            this.startDelay = startDelay

            // 处理重复模式
            if (scrollCount > 0) {
                // repeatCount counts extra passes, so a scrollCount of 3 gives 3 passes in total.
                repeatCount = scrollCount - 1
                repeatMode = ValueAnimator.RESTART
            } else {
                repeatCount = ValueAnimator.INFINITE
            }

            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    DebugLog.d(TAG, "onAnimationStart")
                    // 启动淡入动画
                    startFadeIn()
                }

                override fun onAnimationEnd(animation: Animator) {
                    DebugLog.d(TAG, "onAnimationEnd, scrollCount:$scrollCount")

                    // Only finite runs clear the flag here, which makes onDraw fall back to plain
                    // TextView drawing.
                    if (scrollCount > 0) {
                        isScrolling = false
                        // 滚动结束后还原为静态文字，不启动淡出
                        invalidate() // 仅重绘为静态文字，无需保留渐变效果
                    }
                }
            })

            addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                // At the end value the second copy's x is -totalDistance + textWidth + GAP_WIDTH =
                // 0, exactly where the first copy started, so a RESTART repeat joins without a
                // jump.
                currentScrollX = -value
                // Once the first copy has fully left the view, the left edge fade is turned off.
                // startScrolling turns it back on for the next run.
                if (value > textWidth) {
                    setLeftFadeEnabled(false)
                }
                invalidate()
            }
        }

        scrollAnimator?.start()
    }

    /**
     * 开始淡入动画
     */
    private fun startFadeIn() {
        // onAnimationStart fires once per start and not once per repeat, so the fade-in plays only
        // at the beginning of a run.
        fadeInAnimator?.cancel()

        fadeInAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = FADE_IN_TIME
            interpolator = LinearInterpolator()

            // No invalidate is done here; the new alpha shows up on the next scroll frame.
            addUpdateListener { animator ->
                fadeAlpha = animator.animatedValue as Float
            }

            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                }
            })
        }

        fadeInAnimator?.start()
    }

    /**
     * 停止所有动画
     */
    fun stopScrolling() {
        DebugLog.d(TAG, "stopScrolling")
        scrollAnimator?.cancel()
        scrollAnimator = null

        fadeInAnimator?.cancel()
        fadeInAnimator = null

        isScrolling = false
        currentScrollX = 0f
        fadeAlpha = 0f

        invalidate()
    }

    fun setLeftFadeEnabled(enabled: Boolean) {
        leftFadeEnabled = enabled
        // 左侧渐变状态变化后，更新shader
        updateFadeShader()
    }

    override fun onDraw(canvas: Canvas) {
        // 如果不需要滚动或未开始滚动
        if (!isScrolling || !shouldScroll()) {
            super.onDraw(canvas)
            return
        }

        // The offscreen layer limits DST_OUT erasing to this view's background and text instead of
        // whatever lies beneath the view.
        val save = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)

        try {
            if (background != null) {
                background.draw(canvas)
            }

            textPaint?.let { paint ->
                val y = baseline.toFloat()
                val firstX = currentScrollX
                val gap = GAP_WIDTH
                // For example, firstX −100 and textWidth 400 put the second copy at 500, which is
                // drawn only if 500 is less than the width.
                val secondX = firstX + textWidth + gap

                // 绘制第一个文本
                canvas.drawText(text?.toString() ?: "", firstX, y, paint)

                // 绘制第二个文本（用于循环）
                if (secondX < width) {
                    canvas.drawText(text?.toString() ?: "", secondX, y, paint)
                }
            }

            // Alpha is 255 × fadeAlpha, so fadeAlpha 0.5 gives 127; during the start delay
            // fadeAlpha is still 0 and the edges stay unfaded.
            if (isScrolling && fadeAlpha > 0f) {
                fadePaint?.let { fadePaint ->
                    // 设置透明度（从透明渐变到完全可见）
                    val alpha = (255 * fadeAlpha).toInt()
                    fadePaint.alpha = alpha

                    // 绘制渐变叠加层
                    canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), fadePaint)
                }
            }
        } finally {
            // Restoring in finally merges the layer back and keeps the canvas save count balanced
            // even if drawing throws.
            canvas.restoreToCount(save)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels both animators so their update listeners stop invalidating a view that is no
        // longer attached.
        stopScrolling()
        scrollAnimator?.removeAllListeners()
        scrollAnimator?.removeAllUpdateListeners()
        fadeInAnimator?.removeAllListeners()
        fadeInAnimator?.removeAllUpdateListeners()
    }

    companion object {
        private const val TAG = "CustomMarqueeTextView"

        // 前后两段文字之间的间隔
        private const val GAP_WIDTH = 200f

        // 延迟播放动画时间
        private const val START_DELAY_TIME = 500L

        // 淡入动画时间
        private const val FADE_IN_TIME = 200L

    }

}
