/*
 * Draws a horizontal progress bar with a sun or moon icon on it, showing how far the current time
 * in a city has moved through its day or its night. checkProgress turns a SunViewItem into a
 * target fraction and a set of colors. startAnimator then animates progress from 0 to that
 * fraction, and each frame goes through setProgress, which invalidates so onDraw can place the
 * icon and the two bar segments. A city-code tag on the view decides whether a rebind restarts the
 * sweep. When the host activity is destroyed, the bitmaps and the companion-wide color filter
 * cache are released; detaching the view cancels the animation.
 */
package com.oplus.weather.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.oplus.weather.R
import com.oplus.weather.main.skin.ThemeColor
import com.oplus.weather.main.utils.Period
import com.oplus.weather.main.view.itemview.SunViewItem
import com.oplus.weather.utils.LocalDateUtils
import java.util.Calendar

class SunRiseSunSetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr),
    ValueAnimator.AnimatorUpdateListener {
    /**
     * 画笔
     */
    private val paint: Paint = Paint()

    /**
     * 圆角矩形
     */
    private val roundRect: RectF = RectF()

    /**
     * Reused by onDraw on every frame, so drawing the icons allocates no rectangles.
     */
    private val srcRect: Rect = Rect()
    private val dstRect: RectF = RectF()

    /**
     * 日出图片
     */
    private val sunRiseImage: Bitmap?

    /**
     * 日落图片
     */
    private val sunSetImage: Bitmap?

    /**
     * 日落时叠加的图片
     */
    private val sunSetPaloImage: Bitmap?

    /**
     * 进度条起点颜色
     */
    @ColorInt
    private var colorStart: Int = COLORS_START

    /**
     * Color of the right segment in left-to-right layout. It is set to colorStart when the period
     * is not daytime, so the whole bar is dimmed at night.
     */
    @ColorInt
    private var colorEnd: Int = COLORS_END

    /**
     * 不同天气的太阳月亮颜色
     */
    @ColorInt
    private var sunMoonColor: Int = COLORS_END

    /**
     * 进度
     */
    private var progress: Float = DEFAULT_PROGRESS_VALUE

    /**
     * 最终值
     */
    private var endProgress: Float = DEFAULT_PROGRESS_VALUE

    /**
     * 条条高度
     */
    private val barH: Float = resources.getDimension(R.dimen.dimen_6)

    /**
     * 是否展示日出
     */
    private var shouldShowSunImage: Boolean = true

    /**
     * The animator currently driving progress, or null; cancelValueAnimator clears it, and
     * pause/resume act on it.
     */
    private var valueAnimator: ValueAnimator? = null

    private var lifecycleOwner: LifecycleOwner? = null

    /**
     * Registered only when the context is an AppCompatActivity. On destroy it recycles the sunrise
     * and sunset bitmaps and empties the filter cache shared by all instances.
     */
    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            sunRiseImage?.recycle()
            sunSetImage?.recycle()
            releaseColorFilterMap()
            cancelValueAnimator()
        }
    }

    init {
        paint.style = Paint.Style.FILL_AND_STROKE
        paint.isAntiAlias = true
        paint.strokeJoin = Paint.Join.ROUND
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeWidth = 0f
        sunRiseImage = getImage(R.drawable.icon_sun_rise_image)
        sunSetImage = getImage(R.drawable.icon_sun_set_image)
        sunSetPaloImage = getImage(R.drawable.icon_sun_set_palo)
        willNotDraw()
        // A context that is not itself an AppCompatActivity gets no observer, so the destroy-time
        // cleanup never runs for it.
        if (context is AppCompatActivity) {
            lifecycleOwner = context
            context.lifecycle.addObserver(lifecycleObserver)
        }
    }

    /**
     * While detached, only the value is stored; the next draw after attaching uses it.
     */
    private fun setProgress(value: Float) {
        progress = value
        if (isAttachedToWindow) {
            invalidate()
        }
    }

    /**
     * Unregisters so the activity's lifecycle no longer holds this view; after this, onDestroy
     * cleanup no longer reaches this instance.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        lifecycleOwner?.lifecycle?.removeObserver(lifecycleObserver)
        lifecycleOwner = null
        cancelValueAnimator()
    }

    /**
     * Always restarts the sweep from 0 and tags the view with the location key, so a later
     * onBindViewHolder can tell whether the same city is being rebound.
     */
    fun onViewAttachedToWindow(item: SunViewItem) {
        setTag(R.id.tag_city_code, item.locationKey)
        cancelValueAnimator()
        checkProgress(item)
        startAnimator(endProgress)
    }

    fun onBindViewHolder(item: SunViewItem) {
        checkProgress(item)
        // For the same city, a new sweep starts only when attached and nothing is running, so a
        // rebind does not jump back to 0 mid-animation; a different city cancels and restarts.
        if (getTag(R.id.tag_city_code) == item.locationKey) {
            if (isAttachedToWindow && valueAnimator?.isRunning != true) {
                startAnimator(endProgress)
            }
        } else {
            setTag(R.id.tag_city_code, item.locationKey)
            cancelValueAnimator()
            if (isAttachedToWindow) {
                startAnimator(endProgress)
            }
        }
    }

    private fun checkProgress(item: SunViewItem) {
        val calendar = Calendar.getInstance()
        val systemTimeZone = LocalDateUtils.getSystemTimeZone()
        // Hour offset of the city relative to the device. For example, a device at +8 and a city
        // at +9 give 1, so device 23:30 becomes ((23+24+1)%24)*60+30 = 30 minutes; the +24 keeps
        // the sum non-negative before the modulo.
        val timeZone = item.cityTimezone - systemTimeZone
        val currentTime = (((calendar.get(Calendar.HOUR_OF_DAY) + INT_24 + timeZone) % INT_24) * INT_60).toInt() + calendar.get(
            Calendar.MINUTE,
        )
        calendar.timeInMillis = item.sunrise
        val sunriseTime =
            (((calendar.get(Calendar.HOUR_OF_DAY) + INT_24 + timeZone) % INT_24) * INT_60).toInt() + calendar.get(Calendar.MINUTE)
        calendar.timeInMillis = item.sunset
        val sunSetTime =
            (((calendar.get(Calendar.HOUR_OF_DAY) + INT_24 + timeZone) % INT_24) * INT_60).toInt() + calendar.get(Calendar.MINUTE)
        shouldShowSunImage = Period.getDayTime(item.period)
        // Daytime fraction. With sunrise 360, sunset 1080 and now 720, the result is (720-360)/720
        // = 0.5.
        val progress = if (sunriseTime <= currentTime && currentTime < sunSetTime) {
            (currentTime - sunriseTime).toFloat() / (sunSetTime - sunriseTime)
        } else {
            // At night the span runs from yesterday's sunset (sunset-1440) to sunrise. With
            // sunrise 360 and sunset 1080, now 1200 gives -240 and (−240+360)/720 ≈ 0.17, while
            // now 120 gives (120+360)/720 ≈ 0.67.
            val currentMinute = if (currentTime > sunriseTime) {
                currentTime - INT_1440
            } else {
                currentTime
            }
            (currentMinute - (sunSetTime - INT_1440)).toFloat() / (sunriseTime - (sunSetTime - INT_1440))
        }
        // Clamped to 0..1 so the icon never leaves the bar when the minute arithmetic falls
        // outside the span.
        endProgress = when {
            progress < 0f -> 0f
            progress > 1f -> 1f
            else -> progress
        }


        @ColorInt
        val valueColor: Int = ThemeColor.getWeatherInfoValueColor(item.period)
        // Same RGB as the theme value color, with alpha scaled to 20%; for example, alpha 255
        // becomes 51.
        colorStart = Color.argb(
            (valueColor shr 24 and 0xFF).times(FLOAT_0_2).toInt(),
            (valueColor shr 16 and 0xFF),
            (valueColor shr 8 and 0xFF),
            (valueColor and 0xFF),
        )
        colorEnd = if (shouldShowSunImage) valueColor else colorStart
        sunMoonColor = valueColor
    }

    /**
     * Resetting to 0 first makes every run sweep from the bar's start; the animator is kept so it
     * can be cancelled or paused.
     */
    private fun startAnimator(lastValue: Float) {
        setProgress(0f)
        val animator = ValueAnimator.ofFloat(0f, lastValue)
        animator.addUpdateListener(this)
        animator.duration = ANIMATOR_DURATION
        animator.start()
        valueAnimator = animator
    }

    /**
     * Listeners are removed before cancel so that no further update reaches setProgress.
     */
    private fun cancelValueAnimator() {
        valueAnimator?.removeAllUpdateListeners()
        valueAnimator?.cancel()
        valueAnimator = null
    }

    /**
     * Only a running animator is paused; resumeAnimation acts only on one that is paused.
     */
    fun pauseAnimation() {
        if (valueAnimator?.isRunning == true) {
            valueAnimator?.pause()
        }
    }

    fun resumeAnimation() {
        valueAnimator?.let {
            if (it.isPaused) {
                it.resume()
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(Color.TRANSPARENT)
        val w = width.toFloat()
        val h = height.toFloat()
        // x is the icon's centre, travelling a track w−h long offset by h/2 so the h-wide icon
        // stays inside the view; RTL mirrors the fraction. With w=300, h=28 and progress 0.5, x =
        // 0.5*272+14 = 150.
        var x = if (isRTL()) {
            (1 - progress) * (w - h) + h / 2
        } else {
            progress * (w - h) + h / 2
        }
        when {
            x < h / 2 -> x = h / 2
            x > w - h / 2 -> x = w - h / 2
        }


        // The left segment stops at the icon's left edge and the right segment starts at its right
        // edge, so the bar shows a gap under the icon.
        val leftSideIitem = if (x - h / 2 > 0) {
            x - (h / 2)
        } else {
            0f
        }

        val rightSideIitem = if (x + h / 2 > w) {
            w
        } else {
            x + (h / 2)
        }

        // 左矩形
        paint.color = if (isRTL()) colorEnd else colorStart
        // The bar is barH tall and vertically centred. In LTR the elapsed left part uses dim
        // colorStart; RTL swaps the colors, so the elapsed side stays dim on the right.
        roundRect.set(0f, (h - barH) / 2, leftSideIitem, (barH + h) / 2)
        canvas.drawRoundRect(roundRect, h / 2, h / 2, paint)

        // 右矩形
        roundRect.set(rightSideIitem, (h - barH) / 2, w, (barH + h) / 2)
        paint.color = if (isRTL()) colorStart else colorEnd
        canvas.drawRoundRect(roundRect, h / 2, h / 2, paint)

        // Sunrise art is used for a daytime period and sunset art otherwise, tinted with
        // sunMoonColor.
        val icBitmap: Bitmap? = if (shouldShowSunImage) sunRiseImage else sunSetImage
        icBitmap?.let {

            // 绘制icon
            paint.color = sunMoonColor
            // The SRC_IN filter recolors the opaque pixels and comes from the shared cache. It is
            // cleared afterwards so the bar segments on the next frame are not filtered.
            paint.colorFilter = createColorFilter(sunMoonColor)
            srcRect.set(0, 0, it.width, it.height)
            dstRect.set(x - h / 2, 0f, x + h / 2, h)
            canvas.drawBitmap(it, srcRect, dstRect, paint)
            paint.colorFilter = null
        }
        // At night the palo overlay is drawn over the icon in the same box, with no paint and so
        // no tint.
        if (!shouldShowSunImage) {
            sunSetPaloImage?.let {
                srcRect.set(0, 0, it.width, it.height)
                dstRect.set(x - h / 2, 0f, x + h / 2, h)
                canvas.drawBitmap(it, srcRect, dstRect, null)
            }
        }
    }

    private fun isRTL(): Boolean {
        return layoutDirection == View.LAYOUT_DIRECTION_RTL
    }

    /**
     * ofFloat yields Float values; any other type is ignored.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        (animation.animatedValue as? Float)?.let {
            setProgress(it)
        }
    }

    /**
     * Rasterises the drawable into a dimen_28-sized ARGB square, or returns null if the drawable
     * cannot be loaded; onDraw scales it to the view height.
     */
    private fun getImage(@DrawableRes resourceId: Int): Bitmap? {
        val drawable = ContextCompat.getDrawable(context, resourceId)
        drawable?.let {
            val size = resources.getDimensionPixelSize(R.dimen.dimen_28)
            it.setBounds(0, 0, size, size)
            val createBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(createBitmap)
            canvas.drawColor(Color.TRANSPARENT)
            it.setBounds(0, 0, canvas.width, canvas.height)
            it.draw(canvas)
            return createBitmap
        }
        return null
    }

    companion object {

        private const val ANIMATOR_DURATION: Long = 2500
        /**
         * The fraction shown before any item has been bound.
         */
        private const val DEFAULT_PROGRESS_VALUE: Float = 0.5f
        private const val FLOAT_0_2: Float = 0.2f
        /**
         * Minutes in a day, used to move sunset back to the previous day.
         */
        private const val INT_1440: Int = 1440
        private const val INT_24: Int = 24
        private const val INT_60: Int = 60
        private val COLORS_START: Int = Color.argb(FLOAT_0_2, 1f, 1f, 1f)
        private val COLORS_END: Int = Color.argb(1f, 1f, 1f, 1f)

        /**
         * Static cache keyed by ARGB color and shared by every instance, so each distinct tint
         * builds one filter. Clearing it on any activity's destroy only causes filters to be
         * rebuilt on the next draw.
         */
        private val COLOR_FILTER_MAP = SparseArray<PorterDuffColorFilter>()
        private fun createColorFilter(sunMoonColor: Int): PorterDuffColorFilter {
            var colorFilter = COLOR_FILTER_MAP.get(sunMoonColor, null)
            if (colorFilter == null) {
                colorFilter = PorterDuffColorFilter(sunMoonColor, PorterDuff.Mode.SRC_IN)
                COLOR_FILTER_MAP.put(sunMoonColor, colorFilter)
            }
            return colorFilter
        }

        private fun releaseColorFilterMap() {
            COLOR_FILTER_MAP.clear()
        }
    }
}
