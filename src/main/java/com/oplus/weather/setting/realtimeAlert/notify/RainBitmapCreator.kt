/*
 * Draws a notification chart bitmap of coming rain or snow intensity: a column of three level
 * icons, a row of rounded bars, and dots with time labels under some bars. createBitmap is the
 * entry point. It rejects empty or non-positive input and expands exactly five samples into 41
 * smoothed points. It calls initPaint before initWidth, because the chart height calculation
 * measures textPaint. It then uses calTextCovered to decide whether labels collide, shrinks the
 * label font and puts 12-hour labels on two lines if they do, grows the height to fit, and draws
 * everything onto one ARGB_8888 bitmap. The single shared instance keeps sizes, paints, the
 * overlap flag and the last input list in fields, which later steps of the same call read.
 */
package com.oplus.weather.setting.realtimeAlert.notify

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.format.DateFormat

import androidx.appcompat.content.res.AppCompatResources

import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.DisplayUtils
import com.oplus.weather.utils.LocalDateUtils
import com.oplus.weather.utils.LocalUtils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic
import kotlin.math.cos

/**
 * The constructor is private, so the shared instance is reached through getInstance or instance.
 */
class RainBitmapCreator private constructor() {

    companion object {
        /**
         * Returns the same lazily created instance as the property below.
         */
        @JvmStatic
        fun getInstance() = instance

        /**
         * The JVM getter is renamed because the default getter name would clash with the
         * getInstance function above; SYNCHRONIZED mode builds exactly one instance even on
         * concurrent first access.
         */
        @JvmStatic
        @get:JvmName("instanceValue")
        val instance: RainBitmapCreator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { RainBitmapCreator() }
        private const val TAG = "RainBitmapCreator"

        /**
         * These sizes are in dp and go through dp2px; ALL_WIDTH and ALL_HEIGHT are the bitmap size
         * at the 360 dp reference screen width.
         */
        private const val ALL_WIDTH = 252
        private const val ALL_HEIGHT = 55
        private const val CHART_WIDTH_MARGIN_START = 16
        private const val CHART_START_MARGIN = 4
        private const val CHART_HEIGHT = 36
        private const val RAIN_ICON_SIZE = 12
        private const val DOT_TOP_MARGIN = 2
        private const val TIME_TEXT_SIZE = 10
        private const val TIME_TEXT_TOP_MARGIN = 2
        /**
         * Besides counting icons, ICON_COUNT - 1 equals TYPE_SNOW, which is the test
         * drawLeftRainIcon uses to choose snow icons.
         */
        private const val ICON_COUNT = 3
        /**
         * createVirtualData accepts only this many samples; with FILL_DATA_COUNT steps per gap, 5
         * samples become 41 points, and every tenth point (0, 10, 20, 30, 40) gets a time label.
         */
        private const val ORIGIN_DATA_SIZE = 5
        private const val FILL_DATA_COUNT = 10
        /**
         * Subtracted from each computed bar width, which is 0.1 px.
         */
        private const val BAR_SIZE_LESS: Float = 1.0f / FILL_DATA_COUNT
        /**
         * Divided by FILL_DATA_COUNT, this gives 360000 ms (6 minutes) between interpolated
         * points.
         */
        private const val HOUR_MILLS = 60 * 60 * 1000L
        private const val HOUR_12_FORMAT = "h:mm"
        private const val AM_PM_FORMAT = "a"
        private const val SCREEN_WIDTH_DEFAULT = 360.0f
        private const val HALF = 0.5f
        private const val NUM_2 = 2
        private const val NUM_6 = 6

        /**
         * Height multiplier that getTextHeightWithSpacing applies when the text contains Myanmar
         * characters.
         */
        private const val MYANMAR_TEXT_HEIGHT_EXTRA = 1.15

        /**
         * Passed to getBestDateTimePattern to learn whether the locale writes the am/pm marker
         * before the hour.
         */
        private const val HOUR_12_SKELETON = "hma"

        const val TYPE_RAIN = 0x01
        const val TYPE_SNOW = 0x02
    }

    /**
     * One sample. The bar length is rain relative to the largest rain in the list; timezone is a
     * TimeZone id, where null means the device default; isCurrentHour on the first point replaces
     * its label with the "now" string.
     */
    data class RainData(
        val rain: Double,
        val timestamp: Long,
        val timezone: String?,
        val isCurrentHour: Boolean = false
    )

    /**
     * Pixel sizes that initWidth or useDefaultSize reset on each createBitmap; createBitmap then
     * grows allHeight to fit the labels, and the drawing methods read all four.
     */
    private var allWidth = dp2px(ALL_WIDTH)
    private var allHeight = dp2px(ALL_HEIGHT)
    private var chartWidth = dp2px(ALL_WIDTH - CHART_WIDTH_MARGIN_START)
    private var chartHeight = dp2px(CHART_HEIGHT)

    /**
     * Assigned by initPaint at the start of createBitmap; reading them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var barFgPaint: Paint
    private lateinit var barBgPaint: Paint
    private lateinit var textPaint: Paint
    private lateinit var rainIconPaint: Paint

    /**
     * Drawn top to bottom in the icon column, in the order _3, _2, _1.
     */
    private val rainIconArrays = arrayListOf(
        R.drawable.icon_notification_rain_chart_3,
        R.drawable.icon_notification_rain_chart_2,
        R.drawable.icon_notification_rain_chart_1
    )
    private val snowIconArrays = arrayListOf(
        R.drawable.icon_notification_snow_chart_3,
        R.drawable.icon_notification_snow_chart_2,
        R.drawable.icon_notification_snow_chart_1
    )

    /**
     * Reassigned on every drawLeftRainIcon call according to the weather type.
     */
    private var iconArrays = rainIconArrays

    /**
     * When true and the clock is 12-hour, formatTime returns "time\nmarker" on two lines;
     * createBitmap sets it before labels are measured and drawn.
     */
    private var timeTextCovered = false
    /**
     * formatTime rebuilds both formatters each time it formats on two lines, so they follow the
     * current default locale.
     */
    private var hour12BreakLineTimePattern =
        SimpleDateFormat(HOUR_12_FORMAT, Locale.getDefault())
    private var amPmPattern =
        SimpleDateFormat(AM_PM_FORMAT, Locale.getDefault())

    /**
     * The caller's unexpanded list; drawTimeText compares a label's position against its size to
     * find the last label.
     */
    private var lastDataList: List<RainData>? = null

    /**
     * Colors come from app resources; the SRC_ATOP filter on rainIconPaint repaints icon pixels in
     * the label color while keeping their alpha.
     */
    private fun initPaint() {
        barFgPaint = Paint().apply {
            isAntiAlias = true
            color = WeatherApplication.getAppContext().resources.getColor(R.color.coui_color_label_secondary, null)
        }
        barBgPaint = Paint().apply {
            isAntiAlias = true
            color = WeatherApplication.getAppContext().resources.getColor(R.color.coui_color_container8, null)
        }
        textPaint = Paint().apply {
            isAntiAlias = true
            color = WeatherApplication.getAppContext().resources.getColor(R.color.coui_color_label_secondary, null)
            textSize = dp2px(TIME_TEXT_SIZE)
        }
        rainIconPaint = Paint().apply {
            val porterDuffColorFilter = PorterDuffColorFilter(textPaint.color, PorterDuff.Mode.SRC_ATOP)
            colorFilter = porterDuffColorFilter
        }
    }

    /**
     * Each adjacent pair keeps both ends and gains nine points eased by (1 - cos(πf)) / 2 with f =
     * i / 10. For example, from 0 to 2 at i = 5, f = 0.5 gives 1.0, and at i = 1 the value is
     * about 0.049. Returns null for any size other than five.
     */
    private fun createVirtualData(rainDataList: List<RainData>?): List<RainData>? {
        DebugLog.d(TAG, "createVirtualData")
        val result = ArrayList<RainData>()
        if (rainDataList == null || rainDataList.isEmpty()) {
            return null
        }
        val originSize = rainDataList.size
        return if (originSize == ORIGIN_DATA_SIZE) {
            var index = 0
            result.add(rainDataList[index])
            while (index < rainDataList.size - 1) {
                val startValue = rainDataList[index++]
                val endValue = rainDataList[index]

                val diff = endValue.rain - startValue.rain
                for (i in 1 until FILL_DATA_COUNT) {
                    val fraction = i.toFloat() / FILL_DATA_COUNT
                    val newValue =
                        startValue.rain + (1 - cos(fraction * Math.PI)) / 2 * diff
                    // New points step 6 minutes from the start sample and take its timezone;
                    // isCurrentHour stays false, so only an input sample can show "now".
                    val newTime = startValue.timestamp + HOUR_MILLS / FILL_DATA_COUNT * i
                    val newRainData = RainData(newValue, newTime, startValue.timezone)
                    result.add(newRainData)
                }
                result.add(endValue)
            }
            result
        } else {
            null
        }
    }

    /**
     * Scales the layout by screen width / 360; for a ratio of 1.2, perfectWidth is 302.4. The
     * scaled size is used only if it beats dp2px(ALL_WIDTH); otherwise, or on any error, the
     * defaults are used. textPaint must already exist.
     */
    fun initWidth(dataSize: Int) {
        DebugLog.d(TAG, "initWidth")
        try {
            val screenWidth = DisplayUtils.getScreenWidth(WeatherApplication.getAppContext())
            val adaptationRatio = screenWidth / SCREEN_WIDTH_DEFAULT
            val perfectWidth = ALL_WIDTH * adaptationRatio
            if (perfectWidth > dp2px(ALL_WIDTH)) {
                allWidth = perfectWidth
                allHeight = adaptationRatio * ALL_HEIGHT
                // The scaled chart width reserves the icon column plus its margin, while the
                // default width subtracts CHART_WIDTH_MARGIN_START instead.
                chartWidth = perfectWidth - dp2px(RAIN_ICON_SIZE) - dp2px(CHART_START_MARGIN)
                chartHeight = calculateChartHeight(dataSize)
            } else {
                useDefaultSize()
            }
        } catch (e: Throwable) {
            DebugLog.e(TAG, "initWidth error: $e")
            useDefaultSize()
        }
    }

    fun useDefaultSize() {
        allWidth = dp2px(ALL_WIDTH)
        chartWidth = dp2px(ALL_WIDTH - CHART_WIDTH_MARGIN_START)
        allHeight = dp2px(ALL_HEIGHT)
        chartHeight = dp2px(CHART_HEIGHT)
    }

    /**
     * The chart gets what is left of allHeight after two dot margins, a dot as tall as one bar is
     * wide, the text margin and one text line. For example, 41 points give 81 slots, so a
     * chartWidth of 810 gives a barWidth of 10.
     */
    fun calculateChartHeight(dataSize: Int): Float {
        val barWidth = chartWidth / (dataSize * 2 - 1)
        val dotHeight = barWidth //dot直径与bar宽度一直
        val dotMargin = dp2px(DOT_TOP_MARGIN)
        val timeTextMargin = dp2px(TIME_TEXT_TOP_MARGIN)
        val textHeight = getTextHeight(textPaint)
        return allHeight - (dotMargin * NUM_2 + dotHeight + timeTextMargin + textHeight)
    }

    /**
     * Returns null for null or empty input, no positive rain, a size other than five, or a failing
     * bitmap allocation.
     */
    suspend fun createBitmap(rainDataList: List<RainData>?, isSnow: Boolean): Bitmap? {
        DebugLog.d(TAG, "createBitmap")
        val weatherType = if (isSnow) TYPE_SNOW else TYPE_RAIN
        // Stored before validation so that drawTimeText sees this call's list.
        lastDataList = rainDataList
        if (rainDataList == null || rainDataList.isEmpty()) {
            DebugLog.d(TAG, "origin data is null or empty")
            return null
        }

        if (isAllZeroData(rainDataList)) {
            DebugLog.d(TAG, "AllZeroData")
            return null
        }

        val fixedRainDataList = createVirtualData(rainDataList)
        if (fixedRainDataList == null || fixedRainDataList.isEmpty()) {
            DebugLog.d(TAG, "fixed data is null or empty")
            return null
        }

        // Order matters: initWidth calls calculateChartHeight, which measures textPaint.
        initPaint()
        initWidth(fixedRainDataList.size)
        DebugLog.d(
            TAG,
            "createBitmap: allWidth: $allWidth, allHeight: $allHeight, " +
                    "chartWidth: $chartWidth, chartHeight: $chartHeight"
        )
        // A copy, so shrinking the label size here leaves textPaint at TIME_TEXT_SIZE for the
        // first overlap check and the height terms.
        var finalTextPain = Paint().apply {
            isAntiAlias = true
            color = textPaint.color
            textSize = textPaint.textSize
        }
        timeTextCovered = false
        timeTextCovered = calTextCovered(fixedRainDataList, textPaint)
        if (timeTextCovered) {
            // Shrinks by one dp (3.5 px at density 3) per step until the labels fit or the size
            // reaches 1 dp.
            while (calTextCovered(fixedRainDataList, finalTextPain)
                && finalTextPain.textSize > dp2px(1)
            ) {
                finalTextPain.textSize -= dp2px(1)
            }
            // Only every tenth point has a label. The tallest first lines and the tallest second
            // lines are summed, then the one-line height already reserved by calculateChartHeight
            // is subtracted.
            var index = 0
            var timeTextHeightMax = 0
            var timeTextHeightMin = 0
            for (data in fixedRainDataList) {
                if (index % FILL_DATA_COUNT == 0) {
                    val timeText = formatTime(data, index++)
                    val list = timeText.split("\n")
                    if (list.size == 2) {
                        timeTextHeightMax =
                            Math.max(timeTextHeightMax, getTextHeightWithSpacing(list[0], finalTextPain))
                        timeTextHeightMin =
                            Math.max(timeTextHeightMin, getTextHeightWithSpacing(list[1], finalTextPain))
                    } else {
                        timeTextHeightMax =
                            Math.max(timeTextHeightMax, getTextHeightWithSpacing(list[0], finalTextPain))
                    }
                } else {
                    index++
                }
            }
            // chartHeight was fixed before this, so only the label area below the chart gets
            // taller.
            allHeight += timeTextHeightMax + timeTextHeightMin - getTextHeight(finalTextPain)
        } else {
            var timeTextHeight = 0
            var index = 0
            for (data in fixedRainDataList) {
                if (index % FILL_DATA_COUNT == 0) {
                    val timeText = formatTime(data, index++)
                    timeTextHeight =
                        Math.max(timeTextHeight, getTextHeightWithSpacing(timeText, finalTextPain))
                } else {
                    index++
                }
            }
            allHeight += (timeTextHeight - getTextHeight(finalTextPain))
        }
        try {
            // The extra row covers the fraction lost when allHeight is truncated.
            var image =
                Bitmap.createBitmap(allWidth.toInt(), allHeight.toInt() + 1, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(image)
            // 2n - 1 slots hold n bars and n - 1 gaps of equal width, since barWidth is also
            // passed as the gap.
            val barSize = fixedRainDataList.size * 2 - 1
            var barWidth: Float = chartWidth / barSize - BAR_SIZE_LESS
            DebugLog.d(TAG, "createBitmap single chart width:$barWidth")

            drawLeftRainIcon(canvas, weatherType)
            drawRainChart(fixedRainDataList, barWidth, canvas, barWidth, finalTextPain.textSize)
            return image
        } catch (e: Throwable) {
            DebugLog.e("$TAG createBitmap error: $e")
            return null
        }
    }

    private fun drawLeftRainIcon(canvas: Canvas, type: Int) {
        iconArrays = if (type == ICON_COUNT - 1) snowIconArrays else rainIconArrays
        val iconSize = dp2px(RAIN_ICON_SIZE)
        // chartHeight is split into three bands, one icon each. If a band is taller than the icon,
        // each later icon moves down by the band plus the centering margin; otherwise icons stack
        // edge to edge.
        val iconAreaHeight = chartHeight / ICON_COUNT
        val iconMargin =
            if (iconAreaHeight > iconSize) (iconAreaHeight - iconSize) / NUM_2 else 0f

        var currentTop =0f
        // In RTL the icon column sits at the right edge of the bitmap.
        val isRtl = LocalUtils.isRtl()
        for (rainResource in iconArrays) {
            val iconDraw =
                if (isRtl) {
                    RectF(allWidth - iconSize, currentTop, allWidth, currentTop + iconSize)
                } else {
                    RectF(0f, currentTop, iconSize, currentTop + iconSize)
                }
            AppCompatResources.getDrawable(WeatherApplication.getAppContext(), rainResource)
                ?.let {
                    canvas.drawBitmap(
                        drawableToBitmap(
                            it,
                            iconSize.toInt()
                        ),
                        Rect(0, 0, iconSize.toInt(), iconSize.toInt()),
                        iconDraw,
                        rainIconPaint
                    )
                }
            currentTop += if (iconAreaHeight > iconSize) iconMargin + iconAreaHeight else iconSize
        }
    }

    /**
     * Rasterizes the drawable to a radius-by-radius square, which drawBitmap then copies into the
     * target rect.
     */
    private fun drawableToBitmap(drawable: Drawable, radius: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(radius, radius, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, radius, radius)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * Bars run from the start edge, past the icon column and margin, toward the end edge; in RTL
     * they are placed from endX leftward.
     */
    private fun drawRainChart(
        fixedRainDataList: List<RainData>,
        barWidth: Float,
        canvas: Canvas, space: Float, timeTextSize: Float
    ) {
        val isRtl = LocalUtils.isRtl()
        DebugLog.d("drawRainChart: isRtl :$isRtl")
        var itemCount = 0
        val maxRainData = fixedRainDataList.maxByOrNull { it.rain }
        // The largest rain fills chartHeight. For example, with max 4.0 and chartHeight 100 the
        // factor is 25, so a point of 1.0 gets a 25 px bar. The list is non-empty here, so the 1f
        // fallback is not reached from createBitmap.
        val normalizedFactor = chartHeight / (maxRainData?.rain?.toFloat() ?: 1f)
        val barRadius = barWidth / NUM_2
        var startX = dp2px(RAIN_ICON_SIZE) + dp2px(CHART_START_MARGIN)
        var endX = allWidth - (dp2px(RAIN_ICON_SIZE) + dp2px(CHART_START_MARGIN))

        for (fixedRainData in fixedRainDataList) {
            val barLength =
                (fixedRainData.rain * normalizedFactor).toFloat()
            // The background track spans the full chart height; the foreground rises from the
            // bottom by barLength.
            val barBgRect =
                if (isRtl) RectF(endX - barWidth, 0f, endX, chartHeight)
                else RectF(startX, 0f, startX + barWidth, chartHeight)
            val barFgRect =
                if (isRtl) RectF(endX - barWidth, chartHeight - barLength, endX, chartHeight)
                else RectF(startX, chartHeight - barLength, startX + barWidth, chartHeight)
            drawRoundedRectWithHalfWidthRadius(canvas, barBgRect, barRadius, barBgPaint)
            drawRoundedRectWithHalfWidthRadius(canvas, barFgRect, barRadius, barFgPaint)
            // True at points 0, 10, 20, 30 and 40, which are the input samples.
            if (itemCount == 0 || itemCount % FILL_DATA_COUNT == 0) {
                if (isRtl) {
                    drawDotUnderBar(canvas, endX - barWidth, barWidth, fixedRainData, itemCount, timeTextSize)
                } else {
                    drawDotUnderBar(canvas, startX, barWidth, fixedRainData, itemCount, timeTextSize)
                }
            }
            itemCount++
            startX += (barWidth + space)
            endX -= (barWidth + space)
        }
    }

    /**
     * Corners are quadratic curves; the radius is capped at half the height, so short bars stay
     * rounded, and zero or negative height (rain at or below 0) draws nothing.
     */
    private fun drawRoundedRectWithHalfWidthRadius(canvas: Canvas, rect: RectF, targetRadius: Float, paint: Paint) {
        val path = Path()
        val rectHeight = rect.height()

        val radius = Math.min(targetRadius, rectHeight / NUM_2)
        if (rectHeight <= 0) {
            return
        }

        path.moveTo(rect.left + radius, rect.top)
        path.lineTo(rect.right - radius, rect.top)
        path.quadTo(rect.right, rect.top, rect.right, rect.top + radius)
        path.lineTo(rect.right, rect.bottom - radius)
        path.quadTo(rect.right, rect.bottom, rect.right - radius, rect.bottom)
        path.lineTo(rect.left + radius, rect.bottom)
        path.quadTo(rect.left, rect.bottom, rect.left, rect.bottom - radius)
        path.lineTo(rect.left, rect.top + radius)
        path.quadTo(rect.left, rect.top, rect.left + radius, rect.top)
        path.close()
        canvas.drawPath(path, paint)
    }

    /**
     * The dot's diameter equals the bar width; it sits DOT_TOP_MARGIN below the chart, centered
     * under the bar, and the label starts at the dot's bottom.
     */
    private fun drawDotUnderBar(canvas: Canvas, barStartX: Float, barWidth: Float, rainData: RainData, index: Int, timeTextSize: Float) {
        val barDotStartY = chartHeight + dp2px(DOT_TOP_MARGIN)
        val barDotCenterX = barStartX + barWidth / NUM_2
        val barDotCenterY = barDotStartY + barWidth / NUM_2
        canvas.drawCircle(barDotCenterX, barDotCenterY, barWidth / NUM_2, barBgPaint)
        val timeTextStartY = barDotCenterY + barWidth / NUM_2
        drawTimeText(canvas, barDotCenterX, timeTextStartY, barWidth / NUM_2, rainData, index, timeTextSize)
    }

    /**
     * The first label is aligned to the start edge, the last to the end edge, and others are
     * centered on the dot.
     */
    private fun drawTimeText(canvas: Canvas, startX: Float, dotBottomY: Float, dotRadius: Float, rainData: RainData, index: Int, timeTextSize: Float) {
        var startC = startX
        val timeTextPaint = Paint().apply {
            isAntiAlias = true
            color = textPaint.color
            textSize = timeTextSize
            textAlign = textPaint.textAlign
        }
        val rtl = LocalUtils.isRtl()
        val margin = dp2px(1)
        val text = formatTime(rainData, index)
        val txtList = text.split("\n")
        if (index == 0) {
            timeTextPaint.textAlign = if (rtl) {
                Paint.Align.RIGHT
            } else {
                Paint.Align.LEFT
            }
        } else {
            // lastDataList holds the five input samples, so index / 10 + 1 == 5 is true for label
            // index 40.
            if (lastDataList != null && index / FILL_DATA_COUNT + 1 == (lastDataList)!!.size) {
                timeTextPaint.textAlign = if (rtl) {
                    Paint.Align.LEFT
                } else {
                    Paint.Align.RIGHT
                }
            } else {
                timeTextPaint.textAlign = Paint.Align.CENTER
            }
        }
        // The baseline sits one dp below the dot plus one full line height (descent - ascent).
        var textBaseLine = dotBottomY + margin + getTextHeight(timeTextPaint)
        var textWidth: Float
        if (txtList.size == 2) {
            textBaseLine = dotBottomY + margin + getTextHeight(timeTextPaint)
            var maxValue = 0f
            txtList.forEach {
                maxValue = Math.max(timeTextPaint.measureText(it), maxValue)
            }
            textWidth = maxValue
        } else {
            textWidth = timeTextPaint.measureText(text)
        }
        // Only a first-position "now" label is shrunk, by one dp per step until narrower than
        // chartWidth / 6; a separate paint keeps other labels at timeTextSize.
        var timeTextSizeTrip: Paint? = null
        if (index == 0 && rainData.isCurrentHour) {
            val timeTextMaxLimit = chartWidth / NUM_6
            while (textWidth >= timeTextMaxLimit) {
                if (timeTextSizeTrip == null) {
                    timeTextSizeTrip = Paint().apply {
                        isAntiAlias = true
                        color = timeTextPaint.color
                        textSize = timeTextPaint.textSize
                        textAlign = timeTextPaint.textAlign
                    }
                }
                timeTextSizeTrip.textSize = timeTextSizeTrip.textSize - Resources.getSystem().displayMetrics.density
                textWidth = timeTextSizeTrip.measureText(text)
            }
        }
        // Moving by the dot radius makes an edge-aligned label start or end at the dot's outer
        // edge. In LTR the first label, aligned LEFT, moves from the dot center to the bar's left
        // edge.
        if (rtl) {
            if (index == 0) {
                startC += dotRadius
            } else {
                if (lastDataList != null && index / FILL_DATA_COUNT + 1 == (lastDataList)!!.size) {
                    startC -= dotRadius
                }
            }
        } else {
            if (index == 0) {
                startC -= dotRadius
            } else {
                if (lastDataList != null && index / FILL_DATA_COUNT + 1 == (lastDataList)!!.size) {
                    startC += dotRadius
                }
            }
        }

        // After each line is drawn, the baseline moves down by the second line's height.
        if (txtList.size == 2) {
            txtList.forEach {
                canvas.drawText(it, startC, textBaseLine, timeTextSizeTrip ?: timeTextPaint)
                textBaseLine += getTextHeightWithSpacing(txtList[1], timeTextSizeTrip ?: timeTextPaint)
            }
        } else {
            canvas.drawText(text, startC, textBaseLine, timeTextSizeTrip ?: timeTextPaint)
        }
    }

    /**
     * True when no sample is above zero, including lists of zeros or negatives.
     */
    private fun isAllZeroData(rainDataList: List<RainData>): Boolean {
        if (rainDataList.isEmpty()) {
            return true
        }
        return !rainDataList.any { rainData -> rainData.rain > 0 }
    }

    /**
     * The layout width is the measured width + 1, so only explicit "\n" splits lines. includePad
     * adds the font's extra top and bottom padding, and the height is truncated + 1, or scaled by
     * 1.15 first for Myanmar text.
     */
    fun getTextHeightWithSpacing(
        text: String,
        paint: Paint,
        lineSpacingMultiplier: Float = 1.0f,
        lineSpacingExtra: Float = 0.0f
    ): Int {
        val textPaint = TextPaint(paint)
        val layoutBuilder = StaticLayout.Builder.obtain(
            text, 0, text.length, textPaint, paint.measureText(text).toInt() + 1
        )
        layoutBuilder.setLineSpacing(lineSpacingExtra, lineSpacingMultiplier)
        layoutBuilder.setAlignment(Layout.Alignment.ALIGN_NORMAL)
        layoutBuilder.setIncludePad(true)
        val staticLayout: StaticLayout = layoutBuilder.build()
        val isMyanmar = isMyanmarText(text)
        val textHeight = if (isMyanmar) staticLayout.height * MYANMAR_TEXT_HEIGHT_EXTRA
        else staticLayout.height.toDouble()
        return textHeight.toInt() + 1
    }

    /**
     * U+1000 to U+109F is the Unicode Myanmar block.
     */
    private fun isMyanmarText(text: String): Boolean {
        for (element in text) {
            if (element.code >= 0x1000 && element.code < 0x10A0) {
                return true
            }
        }
        return false
    }

    /**
     * The first point shows the "now" string if flagged. A 24-hour clock, or a 12-hour clock
     * without overlap, uses LocalDateUtils; a 12-hour clock with overlap gives two lines.
     */
    private fun formatTime(rainData: RainData, index: Int): String {
        if (index == 0 && rainData.isCurrentHour) {
            return WeatherApplication.getAppContext().resources.getString(R.string.now_time)
        }
        var timeText = ""
        val timestamp = rainData.timestamp
        val timezone = rainData.timezone
        try {
            // TimeZone.getTimeZone returns GMT for an unknown id.
            val timeZone = (if (timezone != null) TimeZone.getTimeZone(timezone) else TimeZone.getDefault())
            if (android.text.format.DateFormat.is24HourFormat(WeatherApplication.getAppContext())) {
                timeText =
                    LocalDateUtils.getCurrentHourMinutesString(WeatherApplication.getAppContext(), timestamp, timeZone)
            } else {
                timeText = if (timeTextCovered) {
                    hour12BreakLineTimePattern = SimpleDateFormat(HOUR_12_FORMAT, Locale.getDefault())
                    amPmPattern = SimpleDateFormat(AM_PM_FORMAT, Locale.getDefault())
                    if (timezone != null) {
                        hour12BreakLineTimePattern.timeZone = timeZone
                    }
                    if (timezone != null) {
                        amPmPattern.timeZone = timeZone
                    }
                    val date = Date(timestamp)
                    val hours12MinutesString = hour12BreakLineTimePattern.format(date)
                    val ampmString = amPmPattern.format(date)
                    // If the locale's pattern for "hma" starts with "a" (marker first), the marker
                    // goes on the first line; otherwise the time comes first.
                    val skeleten = DateFormat.getBestDateTimePattern(Locale.getDefault(), HOUR_12_SKELETON)
                    val am = skeleten.trim().startsWith(AM_PM_FORMAT)
                    if (am) {
                        ampmString + "\n" + hours12MinutesString
                    }
                    else{
                        hours12MinutesString + "\n" + ampmString
                    }
                } else {
                    LocalDateUtils.getCurrentHourMinutesString(WeatherApplication.getAppContext(), timestamp, timeZone)
                }
            }
        } catch (e: Throwable) {
            DebugLog.e("$TAG formatTime error: $e")
        }
        return timeText
    }

    /**
     * ascent is negative, so this gives the full line height.
     */
    private fun getTextHeight(paint: Paint): Float {
        val fontMetrics = paint.fontMetrics
        return fontMetrics.descent - fontMetrics.ascent
    }

    /**
     * The half pixel is added but the value stays a Float; at density 2.75, 12 dp gives 33.5.
     */
    private fun dp2px(dpValue: Int): Float = dpValue * Resources.getSystem().displayMetrics.density + HALF

    /**
     * Adjacent labels are 20 slots of chartWidth / 81 apart, about chartWidth / 4, so the limit is
     * chartWidth / 4 - 1 dp. For chartWidth 800 at density 3 the limit is 196.5. A pair collides
     * when the widths each label extends toward the other reach the limit.
     */
    fun calTextCovered(fullData: List<RainData>, paint: Paint): Boolean {
        val timeTextWidthList = ArrayList<Float>()
        var isFirstHour = 0
        var itemIndex = 0
        fullData.forEach {
            if (itemIndex % FILL_DATA_COUNT == 0) {
                val timeText = formatTime(it, itemIndex)
                if (itemIndex == 0 && it.isCurrentHour) {
                    isFirstHour = 1
                }
                if (timeText.contains("\n")) {
                    var maxValue = 0f
                    timeText.split("\n").forEach { textValue ->
                        maxValue = Math.max(maxValue, paint.measureText(textValue))
                    }
                    timeTextWidthList.add(maxValue)
                } else {
                    timeTextWidthList.add(paint.measureText(timeText))
                }
            }
            itemIndex++
        }
        val timeTextSumMaxLimit: Float = chartWidth / 4 - dp2px(1)
        var index = 0
        timeTextWidthList.forEach {
            // A start-aligned first label extends its full width toward the next; a centered label
            // extends half. A "now" first label is measured as centered here.
            if (index < timeTextWidthList.size - 1) { //遍历到倒数第2个元素
                if (index == 0 && isFirstHour == 0) { //是否有NOW展示，影响算法
                    if (timeTextWidthList[index] + timeTextWidthList[1] / NUM_2 >= timeTextSumMaxLimit) {
                        return true
                    }
                } else if (index == timeTextWidthList.size - NUM_2) {
                    if (timeTextWidthList[index] / NUM_2 + timeTextWidthList[index + 1] >= timeTextSumMaxLimit) {
                        return true
                    }
                } else {
                    if (timeTextWidthList[index] / NUM_2 + timeTextWidthList[index + 1] / NUM_2 >= timeTextSumMaxLimit
                    ) {
                        return true
                    }
                }
            }
            index++
        }
        return false
    }

}
