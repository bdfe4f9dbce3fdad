/*
 * Draws a multi-day forecast as one custom View, with one column per point: week label, date
 * label, optional weather text, weather icon, optional rain probability, and a max/min temperature
 * chart with dots and degree labels. setData stores the points and their global temperature range.
 * onMeasure adds fixed row heights and column widths into a desired size. onSizeChanged turns the
 * same inputs into cached positions (row baselines, chartTop/chartBottom, content width, stepX)
 * that every draw helper reads, so drawing is only right after a size pass that follows setData.
 * Simplified Chinese uses a compact column layout fitted to the viewport width; other locales use
 * wider columns with a minimum total width and extra edge padding. Columns before the today point
 * use colorYesterday, 30% icon alpha and hollow dots, and only today and later columns take touch
 * or accessibility clicks, with all of these sharing one column hit-test and one highlight
 * overlay.
 */
package com.oplus.weather.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.accessibility.AccessibilityManager
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.customview.widget.ExploreByTouchHelper

import com.oplus.weather.R
import com.oplus.weather.ktx.getDp
import com.oplus.weather.utils.stripBidiFormattingChars
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalUtils

import java.util.Locale
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

@Suppress("TooManyFunctions", "LongParameterList")
class DailyTemperatureLineChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    ) : View(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "DailyTemperatureLineChartView"

        /**
         * Default chart band height; it is also the lower bound that
         * setBandHeightToFillAvailableHeight keeps for chartBandHeightDp.
         */
        const val CHART_HEIGHT_DP: Float = 56f

        /** 图表顶部整体上移量 */
        const val CHART_OFFSET_UP_DP = 8f

        /** 列高亮区域左右各占半个步长 */
        private const val COLUMN_HALF_STEP_FOR_HORIZONTAL_BOUNDS = 0.5f

        /**
         * getColumnWidthAndGapDp picks the ZH width and gap for zh-CN or zh with no country, using
         * the larger ZH width at font scale 1.15 or above, and the OTHER pair for every other
         * locale. COLUMN_WIDTH_DP_OTHER also caps the ellipsis width and sets the narrow-layout
         * threshold in onSizeChanged.
         */
        const val COLUMN_WIDTH_DP_OTHER = 72f

        const val COLUMN_WIDTH_DP_ZH = 52f

        const val COLUMN_WIDTH_DP_ZH_LARGE_FONT = 64f

        /**
         * Zero, so drawPathWithCustomDash trims nothing from either end of a dashed path before
         * laying out dashes.
         */
        const val DASH_CIRCLE_GAP_DP: Float = 0f

        const val DASH_GAP_DP: Float = 5.5f

        const val DASH_SEGMENT_DP: Float = 3f

        /** 日期文字向下偏移量 */
        const val DATE_OFFSET_DOWN_DP = 1f

        const val DATE_TEXT_SIZE_DP: Float = 10f

        /** 默认标签字体 */
        const val DEFAULT_FONT_FAMILY: String = "sans-serif-medium"

        const val DEFAULT_LABEL_TEXT_SIZE_DP: Float = 12f

        const val DEFAULT_MIN_WIDTH_PER_DAY_DP = 52f

        const val DOT_LINE_GAP_DP: Float = 3f

        const val DOT_SIZE_DP: Float = 6f

        const val DOT_STROKE_WIDTH_DP: Float = 2f

        const val DOT_STROKE_WIDTH_YESTERDAY_DP: Float = 1.5f

        const val DOT_TEMP_GAP_DP: Float = 6f

        /**
         * Added before truncating to Int, so non-negative coordinates round to the nearest pixel:
         * 100.6 becomes 101 and 100.4 becomes 100. hitTestColumn reuses it to round a fractional
         * slot.
         */
        private const val FLOAT_TO_PIXEL_ROUND_BIAS_PX = 0.5f

        const val GAP_BETWEEN_COLUMNS_DP_OTHER = 10f

        const val GAP_BETWEEN_COLUMNS_DP_ZH = 6f

        const val GAP_DATE_WEATHER_DP: Float = 12f

        const val GAP_MIN_TEMP_TO_BOTTOM_DP: Float = 0f

        const val GAP_RAIN_PROB_TO_CHART_DP: Float = 3f

        const val GAP_WEATHER_ICON_TO_MAX_TEMP_DP: Float = 8f

        const val GAP_WEATHER_TEXT_ICON_DP: Float = 3f

        const val GAP_WEATHER_TO_RAIN_PROB_DP: Float = 2f

        const val GAP_WEEK_DATE_DP: Float = 3f

        /** 昨天空心圆点的外径 */
        const val HOLLOW_DOT_OUTER_DIAMETER_DP: Float = 7f

        /**
         * Used with HOLLOW_DOT_STROKE_EXTRA_PX in drawDots: the ring radius is shrunk by this many
         * pixels while the stroke is drawn that much thicker, then the stroke width is restored.
         */
        const val HOLLOW_DOT_RADIUS_SHRINK_PX: Float = 0.25f

        const val HOLLOW_DOT_STROKE_EXTRA_PX: Float = 0.5f

        const val HORIZONTAL_PADDING_DP: Float = 28f

        const val LABEL_TEXT_SIZE_SP: Float = 12f

        const val LINE_STROKE_WIDTH_DP: Float = 2.5f

        /** 按压高亮矩形底部额外延伸量 */
        const val PRESS_OVERLAY_BOTTOM_EXTRA_DP = 2f

        const val RAIN_PROB_TEXT_SIZE_DP: Float = 10f

        const val ROW_GAP_DP: Float = 6f

        /** 左右安全留白 */
        const val SAFETY_PADDING_EXTRA_DP = 2f

        /** 最高/最低温差小于该值时，两点上下各错开一点 */
        const val TEMP_DOT_MIN_GAP_THRESHOLD = 2

        /**
         * In drawLines, when max − min is below TEMP_DOT_MIN_GAP_THRESHOLD, the max dot moves up
         * by this amount and the min dot moves down by it.
         */
        const val TEMP_DOT_OFFSET_DP = 1f

        const val TEMP_LABEL_TEXT_SIZE_DP: Float = 16f

        /** 文字被截断时的水平偏移量 */
        const val TRUNCATION_OFFSET_RIGHT_DP: Float = 4f

        const val VERTICAL_PADDING_DP: Float = 0f

        /** 昨天天气图标的透明度 */
        const val WEATHER_ICON_ALPHA_YESTERDAY: Float = 0.3f

        /** 天气图标向上偏移量 */
        const val WEATHER_ICON_OFFSET_UP_DP = 2f

        const val WEATHER_ICON_SIZE_DP: Float = 24f

        const val WEATHER_TEXT_SIZE_DP: Float = 12f

        /** 大字号时天气文字字号 */
        const val WEATHER_TEXT_SIZE_DP_LARGE_FONT: Float = 9f

        const val WEEK_TEXT_SIZE_DP: Float = 14f

        /** 中文大字号时的边缘裁切补偿 */
        const val ZH_LARGE_FONT_EDGE_CLIP_COMPENSATION_DP = 8f
    }

    /** 为 true 时，最高/最低温度文字对齐到全局最高/最低点 */
    var alignTempLabelsToExtremes: Boolean = false
        set(value) {
            // Every public setter compares before assigning, so setting the same value causes no
            // redraw. Setters that change sizes also call requestLayout, because onMeasure and
            // onSizeChanged read these fields.
            if (field != value) {
                field = value
                invalidate()
            }
        }

    /**
     * When above 0, this replaces chartHeightDp as the band height in onMeasure and onSizeChanged.
     * setBandHeightToFillAvailableHeight writes it.
     */
    var chartBandHeightDp: Float = 0f
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
                invalidate()
            }
        }

    /**
     * Computed in onSizeChanged. A temperature equal to tempMin maps to chartBottom, and tempMax
     * maps to chartBottom minus the band height.
     */
    private var chartBottom = 0f

    private var chartHeightPx = 0f

    /**
     * Chooses between the day-period and night-period press overlay colors in
     * resolveChartColumnPressOverlayColor.
     */
    private var chartPressWeatherNightPeriod = false

    /**
     * Top of the temperature band, set in onSizeChanged below the rain row plus room for the max
     * temperature label, then shifted up by CHART_OFFSET_UP_DP.
     */
    private var chartTop = 0f

    var colorTodayAndLater: Int = 0
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }

    var colorYesterday: Int = 0
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }

    /**
     * Width between the effective horizontal paddings. In the compact Chinese layout onSizeChanged
     * replaces it with the compact content width.
     */
    private var contentWidth = 0f

    /** 当前布局用的水平内容宽，列步长与列中心均按此宽计算 */
    private var contentWidthForLayout = 0f

    var dashedLineColor: Int = 0
        set(value) {
            if (field != value) {
                field = value
                // A 0 value is not pushed into the paint. updateColors later replaces 0 with a
                // resource default.
                if (value != 0) dashedLinePaint.color = value
                invalidate()
            }
        }

    var dateColor: Int = 0
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }

    private var dateLineHeightPx = 0f

    private var dateTextSizePx = 0f

    private var dateY = 0f

    private var dotLineGapPx = 0f

    private var dotRadiusPx = 0f

    private var dotStrokeWidthPx = 0f

    private var dotStrokeWidthYesterdayPx = 0f

    private var dotTempGapPx = 0f

    private var effectiveHorizontalPaddingPx = 0f

    private var gapDateWeatherPx = 0f

    var gapMinTempToBottomDp: Float = 0f
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
                invalidate()
            }
        }

    private var gapRainProbToChartPx = 0f

    private var gapWeatherIconToChartPx = 0f

    private var gapWeatherTextIconPx = 0f

    private var gapWeatherToRainProbPx = 0f

    private var gapWeekDatePx = 0f

    private var horizontalPaddingPx = 0f

    private var isPressCancelled = false

    var labelColor: Int = 0
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }

    private var labelTextSizePx = 0f

    var lineColor: Int = 0
        set(value) {
            if (field != value) {
                field = value
                if (value != 0) solidLinePaint.color = value
                invalidate()
            }
        }

    private var lineStrokeWidthPx = 0f

    /**
     * Counts the relayouts posted from onSizeChanged while wide-column content is narrower than
     * one column. It is capped at 6, and is reset on attach or once the width suffices.
     */
    private var narrowLayoutRelayoutAttempts = 0

    /**
     * Called with the dataPoints index of a clickable column, either from a finished tap in
     * onTouchEvent or from an accessibility click.
     */
    var onDayClickListener: ((Int, DailyTemperatureLineChartView) -> Unit)? = null

    private var rainProbLineHeightPx = 0f

    private var rainProbY = 0f

    var rainProbabilityColor: Int = 0
        set(value) {
            if (field != value) {
                field = value
                if (value != 0) rainProbabilityPaint.color = value
                invalidate()
            }
        }

    private var rainProbabilityTextSizePx = 0f

    /**
     * Distance between column centers: contentWidthForLayout / (n − 1), or the whole width when n
     * is 1. Text is ellipsized against it.
     */
    private var stepX = 0f

    private var tempLineHeightPx = 0f

    /**
     * Global maximum of all maxTemp values. Together with tempMin and tempRange it maps every
     * temperature onto the band.
     */
    private var tempMax = 0

    private var tempMin = 0

    var topPaddingExtraDp: Float = 0f
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
                invalidate()
            }
        }

    private var topPaddingExtraPx = 0f

    private var touchDownX = 0f

    private var touchDownY = 0f

    var verticalPaddingDp: Float = 0f
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
                invalidate()
            }
        }

    private var verticalPaddingPx = 0f

    /**
     * When above 0, this overrides the parent width as the outer width used for measuring and for
     * the compact Chinese layout.
     */
    var viewportWidthPx: Float = 0f

    private var weatherIconCenterY = 0f

    private var weatherIconSizePx = 0f

    private var weatherLineHeightPx = 0f

    private var weatherTextSizePx = 0f

    private var weatherTextY = 0f

    private var weekLineHeightPx = 0f

    private var weekTextSizePx = 0f

    private var weekY = 0f

    /** 中文大字号时首列额外内缩量 */
    private var zhCnLargeFontLeadingInsetPx = 0f

    private var minWidthPerDayPx = getDp(DEFAULT_MIN_WIDTH_PER_DAY_DP)

    /**
     * Lower bound for the height of the min-temperature row. It is passed through
     * scaledTextSizePx, so it is treated as a dp value that follows font scale.
     */
    private var adjustBottomSpace: Float = 24f

    /**
     * NaN until init records the current font scale. onConfigurationChanged compares against it to
     * detect a font-scale change.
     */
    private var lastFontScaleForColumnLayout = Float.NaN

    /**
     * Kept as a field so onDetachedFromWindow can remove it from the queue. The attach check
     * avoids a layout request on a detached view.
     */
    private val deferredRelayoutRunnable = Runnable {
        if (isAttachedToWindow) requestLayout()
    }

    var horizontalPaddingDp: Float = HORIZONTAL_PADDING_DP
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
                invalidate()
            }
        }

    var gapWeekDateDp: Float = GAP_WEEK_DATE_DP
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
                invalidate()
            }
        }

    var gapDateWeatherDp: Float = GAP_DATE_WEATHER_DP
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
                invalidate()
            }
        }

    var gapWeatherTextIconDp: Float = GAP_WEATHER_TEXT_ICON_DP
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
                invalidate()
            }
        }

    var gapWeatherIconToMaxTempDp: Float = GAP_WEATHER_ICON_TO_MAX_TEMP_DP
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
                invalidate()
            }
        }

    var chartHeightDp: Float = CHART_HEIGHT_DP
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
                invalidate()
            }
        }

    var dotSizeDp: Float = DOT_SIZE_DP
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
                invalidate()
            }
        }

    var dotLineGapDp: Float = DOT_LINE_GAP_DP
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
                invalidate()
            }
        }

    var dotTempGapDp: Float = DOT_TEMP_GAP_DP
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
                invalidate()
            }
        }

    var showWeatherText: Boolean = true
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
                invalidate()
            }
        }

    var labelTextSizeDp: Float = DEFAULT_LABEL_TEXT_SIZE_DP
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
                invalidate()
            }
        }

    var labelFontFamily: String? = DEFAULT_FONT_FAMILY
        set(value) {
            if (field != value) {
                field = value
                labelPaint.typeface = typefaceFromFamily(value)
                invalidate()
            }
        }

    var tempFontFamily: String? = DEFAULT_FONT_FAMILY
        set(value) {
            if (field != value) {
                field = value
                tempLabelPaint.typeface = typefaceFromFamily(value)
                invalidate()
            }
        }

    var rainProbabilityTextSizeDp: Float = RAIN_PROB_TEXT_SIZE_DP
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
                invalidate()
            }
        }

    var rainProbabilityFontFamily: String? = DEFAULT_FONT_FAMILY
        set(value) {
            if (field != value) {
                field = value
                rainProbabilityPaint.typeface = typefaceFromFamily(value)
                invalidate()
            }
        }

    var gapWeatherToRainProbDp: Float = GAP_WEATHER_TO_RAIN_PROB_DP
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
                invalidate()
            }
        }

    var gapRainProbToChartDp: Float = GAP_RAIN_PROB_TO_CHART_DP
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
                invalidate()
            }
        }

    /** 文字字号是否跟随系统字体缩放 */
    var textFollowsSystemFontScale: Boolean = true
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
                invalidate()
            }
        }

    var tempTextSizeDp: Float = TEMP_LABEL_TEXT_SIZE_DP
        set(value) {
            if (field != value) {
                field = value
                // Updates the paint at once. onMeasure and onSizeChanged recompute the same size
                // from tempTextSizeDp, so later font-scale changes are applied there.
                tempLabelTextSizePx = scaledTextSizePx(value)
                tempLabelPaint.textSize = tempLabelTextSizePx
                requestLayout()
                invalidate()
            }
        }

    private var tempLabelTextSizePx = getDp(TEMP_LABEL_TEXT_SIZE_DP)

    private val dataPoints: MutableList<DailyChartPoint> = mutableListOf()

    var dayClickEnabled: Boolean = true
        set(value) {
            if (field != value) {
                field = value
                // Keeps View clickability in step. onTouchEvent also returns false at once while
                // this is false.
                isClickable = value
            }
        }

    /**
     * Logical column under an active press, or -1. ACTION_MOVE beyond touch slop, ACTION_UP and
     * ACTION_CANCEL clear it.
     */
    private var pressedColumnIndex = -1

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    /**
     * Column under the accessibility hover pointer, or -1. It is only kept while touch exploration
     * is on.
     */
    private var touchExplorationHighlightColumnIndex = -1

    /** 无障碍：每一列作为一个虚拟节点，id 为列下标 + 1 */
    private val chartTouchExploreHelper =

        object : ExploreByTouchHelper(this@DailyTemperatureLineChartView) {

            override fun getVirtualViewAt(x: Float, y: Float): Int {

                // Points outside the view, or any point before a layout has produced a content
                // width, map to no virtual view.
                if (dataPoints.isEmpty() || contentWidthForLayout <= 0f || x < 0f || y < 0f || x > width || y > height) {

                    return INVALID_ID

                }

                val col = hitTestColumn(x)

                // Converts the logical column into the virtual id scheme. For example, column 0
                // becomes id 1.
                return if (col in dataPoints.indices) col + 1 else INVALID_ID

            }

            override fun getVisibleVirtualViews(virtualViewIds: MutableList<Int>) {

                // Every column is reported, including columns before today that are not clickable,
                // so all of them can take accessibility focus and be read.
                for (index in dataPoints.indices) {

                    virtualViewIds.add(index + 1)

                }

            }

            override fun onPopulateNodeForVirtualView(

                virtualViewId: Int,

                node: AccessibilityNodeInfoCompat,

            ) {

                val index = virtualViewId - 1

                // Ids that no longer match a column, for example after setData shrank the list,
                // still get an empty bounds rectangle and no description.
                if (index !in dataPoints.indices) {

                    node.setBoundsInParent(Rect())

                    return

                }

                val bounds = Rect()

                fillColumnBoundsInHostForAccessibility(index, bounds)

                node.setBoundsInParent(bounds)

                node.contentDescription = buildColumnAccessibilityDescription(index)

                // Clickable columns are announced as TextView with a click action. Earlier columns
                // use the plain View class name and no action.
                node.isClickable = isColumnClickable(index)

                node.isFocusable = true

                if (node.isClickable) {

                    node.className = TextView::class.java.name

                    node.addAction(AccessibilityNodeInfoCompat.ACTION_CLICK)

                } else {

                    node.className = View::class.java.name

                }

            }

            override fun onPerformActionForVirtualView(

                virtualViewId: Int,

                action: Int,

                arguments: Bundle?,

            ): Boolean {

                // Only clicks are handled. Any other action returns false and is left to the
                // helper's defaults.
                if (action != AccessibilityNodeInfoCompat.ACTION_CLICK) return false

                val index = virtualViewId - 1

                if (!isColumnClickable(index)) return false

                // Same callback as a finished touch tap, with the logical index. It is called
                // directly, without the press overlay.
                onDayClickListener?.invoke(index, this@DailyTemperatureLineChartView)

                return true

            }

        }

    /** 点击时覆盖在天气列上的矩形，跟随列宽 */
    private val pressOverlayPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }

    /**
     * Stroke width is still 0 here, because lineStrokeWidthPx has not been computed yet.
     * onSizeChanged sets the real width on both line paints.
     */
    private val solidLinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {

        style = Paint.Style.STROKE

        strokeWidth = lineStrokeWidthPx

        strokeJoin = Paint.Join.ROUND

        strokeCap = Paint.Cap.ROUND

    }

    private val dashedLinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {

        style = Paint.Style.STROKE

        strokeWidth = lineStrokeWidthPx

        strokeJoin = Paint.Join.ROUND

        strokeCap = Paint.Cap.ROUND

    }

    private val solidDotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

    private val hollowDotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {

        style = Paint.Style.STROKE

        strokeWidth = dotStrokeWidthPx

    }

    /**
     * Shared by the week, date and weather text rows. Each measuring or drawing step sets its own
     * text size first, since the last user leaves its size behind.
     */
    private val labelPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {

        textAlign = Paint.Align.CENTER

        textSize = labelTextSizePx

        typeface = typefaceFromFamily(labelFontFamily)

    }

    /**
     * Text size starts from tempLabelTextSizePx, which is declared above and already initialized
     * here.
     */
    private val tempLabelPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {

        textAlign = Paint.Align.CENTER

        textSize = tempLabelTextSizePx

        typeface = typefaceFromFamily(tempFontFamily)

    }

    /**
     * Text size is set later in onSizeChanged and in getRainProbTextHeightPx, and does not follow
     * font scale.
     */
    private val rainProbabilityPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        typeface = typefaceFromFamily(rainProbabilityFontFamily)
    }

    private val iconBounds = Rect()

    /**
     * At least 1, so a set where every min and max are equal does not divide by zero. All points
     * then sit on chartBottom.
     */
    private var tempRange = 1f

    init {
        // Makes sure onDraw is called for this view.
        setWillNotDraw(false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Opts this view out of the platform's automatic force-dark recoloring. Colors come
            // from resources and from updateColors.
            isForceDarkAllowed = false
        }
        // Attributes are applied through the public setters, so each one also triggers its layout
        // or redraw.
        if (attrs != null) {
            parseAttrs(attrs, defStyleAttr)
        }
        // Runs after parseAttrs so that an attribute-set dayClickEnabled decides clickability.
        isClickable = dayClickEnabled
        ViewCompat.setAccessibilityDelegate(this, chartTouchExploreHelper)
        // Fills every color still left at 0 by attributes with its resource default.
        updateColors()
        lastFontScaleForColumnLayout = context.resources.configuration.fontScale
    }

    private fun typefaceFromFamily(family: String?): Typeface {
        // A null or blank family falls back to DEFAULT_FONT_FAMILY.
        val name = family?.takeIf { it.isNotBlank() } ?: DEFAULT_FONT_FAMILY
        return Typeface.create(name, Typeface.NORMAL)
    }

    private fun drawRainProbabilityRow(canvas: Canvas) {
        val n = dataPoints.size
        // rainProbY is still 0 before the first onSizeChanged, so nothing is drawn until layout
        // has run.
        if (n == 0 || rainProbY <= 0f) return
        // When no point is today, todayIndex is n, so no column passes the check below and the row
        // stays empty.
        val todayIndex = dataPoints.indexOfFirst { it.isToday }.takeIf { it >= 0 } ?: n
        val hasAnyProb = dataPoints.any { !it.rainProbability.isNullOrBlank() }
        if (!hasAnyProb) return
        if (rainProbabilityColor == 0) {
            updateColors()
        }
        for (index in 0 until n) {
            // Columns before today never show a probability, even when one is present.
            if (index < todayIndex) continue
            val probText = dataPoints[index].rainProbability?.takeIf { it.isNotBlank() } ?: ""
            // Blank probabilities become empty text, so the column keeps its place with nothing
            // visible.
            val display = ellipsizeForColumn(probText, rainProbabilityPaint, stepX)
            // Shifts the text toward the line end when its full width exceeds the effective column
            // width, so ellipsized text reads from its start.
            val cx = columnCenterXSnapped(index) +
                textTruncationOffsetPx(probText, rainProbabilityPaint)
            canvas.drawText(display, 0, display.length, cx, rainProbY, rainProbabilityPaint)
        }
    }

    /** 只有今天及之后的列可点击 */
    private fun isColumnClickable(index: Int): Boolean {
        if (index !in dataPoints.indices) return false
        // Without a today point, todayIndex equals the size and no column is clickable. Otherwise
        // today and everything after it are.
        val todayIndex = dataPoints.indexOfFirst { it.isToday }.takeIf { it >= 0 } ?: dataPoints.size
        return index >= todayIndex
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (dataPoints.isEmpty()) return
        // A 0 color counts as unset. updateColors replaces it before drawing.
        if (dateColor == 0 || labelColor == 0 || colorYesterday == 0 || colorTodayAndLater == 0) {
            updateColors()
        }

        // Columns before todayIndex use colorYesterday, and all others use colorTodayAndLater.
        val todayIndex = dataPoints.indexOfFirst { it.isToday }.takeIf { it >= 0 } ?: dataPoints.size
        val dayColor: (Int) -> Int = { index ->
            if (index < todayIndex) colorYesterday else colorTodayAndLater
        }

        // Rows draw top to bottom. The highlight overlay is drawn last, so it paints over the
        // text, icons and chart of its column.
        drawWeekLabels(canvas, todayIndex, dayColor)
        drawDateLabels(canvas, todayIndex)
        drawWeatherRow(canvas, todayIndex, dayColor)
        drawRainProbabilityRow(canvas)
        drawLines(canvas, todayIndex, dayColor)
        drawPressOverlay(canvas)
    }

    fun setChartPressWeatherNightPeriod(isNightPeriod: Boolean) {
        chartPressWeatherNightPeriod = isNightPeriod
        // Also set inside updateColors. The direct assignment keeps the overlay color right when
        // the day or night period changes.
        pressOverlayPaint.color = resolveChartColumnPressOverlayColor()
        updateColors()
        invalidate()
    }

    private fun resolveChartColumnPressOverlayColor(): Int {
        val nightUi = LocalUtils.isNightMode(context)
        // Four combinations of UI night mode (from LocalUtils.isNightMode) and the weather night
        // period, each with its own color resource.
        val res = when {
            !nightUi && !chartPressWeatherNightPeriod ->
                R.color.color_future_day_chart_press_light_ui_day_period
            !nightUi && chartPressWeatherNightPeriod ->
                R.color.color_future_day_chart_press_light_ui_night_period
            nightUi && !chartPressWeatherNightPeriod ->
                R.color.color_future_day_chart_press_dark_ui_day_period
            else ->
                R.color.color_future_day_chart_press_dark_ui_night_period
        }
        return ContextCompat.getColor(context, res)
    }

    private fun isRtl(): Boolean =
        ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL

    private fun scaledTextSizePx(dp: Float): Float {
        // When textFollowsSystemFontScale is on, the value is multiplied by the configuration
        // fontScale. For example, 14 dp at fontScale 1.3 gives getDp(14) × 1.3.
        val px = getDp(dp)
        return if (textFollowsSystemFontScale) {
            px * context.resources.configuration.fontScale
        } else {
            px
        }
    }

    private fun getWeekTextHeightPx(): Float {
        // Side effect: labelPaint keeps this size and typeface. The line height is −ascent +
        // descent, at least 1.
        labelPaint.textSize = weekTextSizePx
        labelPaint.typeface = typefaceFromFamily(labelFontFamily)
        return (-labelPaint.ascent() + labelPaint.descent()).coerceAtLeast(1f)
    }

    private fun getDateTextHeightPx(): Float {
        labelPaint.textSize = dateTextSizePx
        labelPaint.typeface = typefaceFromFamily(labelFontFamily)
        return (-labelPaint.ascent() + labelPaint.descent()).coerceAtLeast(1f)
    }

    private fun getWeatherTextHeightPx(): Float {
        labelPaint.textSize = weatherTextSizePx
        labelPaint.typeface = typefaceFromFamily(labelFontFamily)
        return (-labelPaint.ascent() + labelPaint.descent()).coerceAtLeast(1f)
    }

    private fun getRainProbTextHeightPx(): Float {
        rainProbabilityPaint.textSize = rainProbabilityTextSizePx
        rainProbabilityPaint.typeface = typefaceFromFamily(rainProbabilityFontFamily)
        return (-rainProbabilityPaint.ascent() + rainProbabilityPaint.descent()).coerceAtLeast(1f)
    }

    private fun getTempTextHeightPx(): Float {
        tempLabelPaint.textSize = tempLabelTextSizePx
        tempLabelPaint.typeface = typefaceFromFamily(tempFontFamily)
        return (-tempLabelPaint.ascent() + tempLabelPaint.descent()).coerceAtLeast(1f)
    }

    /** 取所有天气图标中最大的固有高度 */
    private fun getWeatherIconHeightPx(): Float {
        // With no points, the default icon size stands in for the icon row height.
        if (dataPoints.isEmpty()) return getDp(WEATHER_ICON_SIZE_DP)
        val heights = dataPoints.mapNotNull { point ->
            val resId = point.weatherIconResId
            // A resource id of 0 means no icon. Drawables that report no intrinsic height are
            // skipped, and the tallest remaining height sets the icon row.
            if (resId == 0) null
            else ContextCompat.getDrawable(context, resId)?.intrinsicHeight?.takeIf { it > 0 }?.toFloat()
        }
        val maxFromDrawables = heights.maxOrNull()
        return (maxFromDrawables ?: getDp(WEATHER_ICON_SIZE_DP)).coerceAtLeast(1f)
    }

    /** 简体中文（zh-CN 或无地区的 zh）以外均视为多语言 */
    private fun isMultiLanguageLocale(): Boolean {
        val locale = Locale.getDefault()
        // Only "zh" with country CN or an empty country gives false. For example, zh-TW and en-US
        // both count as multi-language.
        if (locale.language == "zh") {
            if (locale.country != "CN" && locale.country.isNotEmpty()) {
                return true
            }
            return false
        }
        return true
    }

    /**
     * The threshold for the large ZH column width, the smaller weather text and the ZH edge
     * compensation.
     */
    private fun isLargeFontScale(): Boolean =
        context.resources.configuration.fontScale >= 1.15f

    private fun useWideColumnLayoutLikeMultiLanguage(): Boolean = isMultiLanguageLocale()

    private fun getOuterWidthPx(widthMeasureSpec: Int): Float {
        // Width source priority: viewportWidthPx, then the parent's measured width, then the size
        // in the measure spec.
        if (viewportWidthPx > 0f) return viewportWidthPx
        val parentWidth = (parent as? View)?.measuredWidth?.toFloat() ?: 0f
        val specWidth = View.MeasureSpec.getSize(widthMeasureSpec).toFloat()
        return if (parentWidth > 0f) parentWidth else specWidth
    }

    /**
     * Outer width minus both horizontal paddings, never negative.
     */
    private fun getViewportInnerWidthPxForZhCompact(widthMeasureSpec: Int): Float =
        (getOuterWidthPx(widthMeasureSpec) - getDp(horizontalPaddingDp) * 2f).coerceAtLeast(0f)

    /**
     * 中文紧凑布局：按可用宽度计算列步长与内容宽度。
     * 返回 (步长, 内容宽度)，无法计算时返回 null。
     */
    private fun computeZhCompactStepAndContentWidth(
        outerW: Float,
        columnCount: Int,
        columnWidthPx: Float,
        nominalGapPx: Float,
    ): Pair<Float, Float>? {
        // Worked example, treating getDp as 1:1: outerW 300, 7 columns, width 52, gap 6. pitch is
        // 58, and 300 / 58 gives 5 visible columns. gap = (300 − 5 × 52) / 4.5 ≈ 8.89, so step ≈
        // 52 + 8.89 − 1 = 59.89 and the content width is 6 × 59.89 ≈ 359.3.
        if (outerW <= 0f || columnCount <= 0) return null
        val pitch = columnWidthPx + nominalGapPx
        if (pitch <= 0f) return null
        // A single column occupies its own width, and the step equals that width.
        if (columnCount <= 1) return Pair(columnWidthPx, columnWidthPx)
        // Number of columns that fit at the nominal pitch, clamped to between 1 and the real
        // column count.
        var visibleCount = (outerW / pitch).toInt().coerceAtLeast(1).coerceAtMost(columnCount)
        val step: Float
        if (visibleCount >= 2) {
            var count = visibleCount.toFloat()
            // The spare width is divided over count − 0.5 gaps, never fewer than 0.5.
            var divisor = (count - COLUMN_HALF_STEP_FOR_HORIZONTAL_BOUNDS)
                .coerceAtLeast(COLUMN_HALF_STEP_FOR_HORIZONTAL_BOUNDS)
            var gap: Float
            while (true) {
                gap = (outerW - count * columnWidthPx) / divisor
                // While the widened gap would be negative and more than 2 columns are counted, one
                // fewer visible column is tried.
                if (visibleCount <= 2 || gap >= 0f) break
                visibleCount--
                count = visibleCount.toFloat()
                divisor = (count - COLUMN_HALF_STEP_FOR_HORIZONTAL_BOUNDS)
                    .coerceAtLeast(COLUMN_HALF_STEP_FOR_HORIZONTAL_BOUNDS)
            }
            // A non-negative gap gives the widened step minus getDp(1). Otherwise the nominal gap,
            // floored at 0, is used.
            step = if (gap >= 0f) {
                columnWidthPx + gap - getDp(1f)
            } else {
                columnWidthPx + nominalGapPx.coerceAtLeast(0f)
            }
        } else {
            step = columnWidthPx + nominalGapPx.coerceAtLeast(0f)
        }
        // Content width spans the first to the last column center, so it is (columns − 1) steps.
        // The page can therefore scroll beyond the viewport.
        return Pair(step, (columnCount - 1) * step)
    }

    /** 中文大字号时，按最宽文字的一半估算首列需要的内缩量 */
    private fun computeZhCnLargeFontLeadingInsetPx(horizontalPaddingPx: Float): Float {
        // Only simplified Chinese at a large font scale with data gets an inset. Every other case
        // returns 0.
        if (isMultiLanguageLocale()) return 0f
        if (!isLargeFontScale()) return 0f
        if (dataPoints.isEmpty()) return 0f
        labelPaint.typeface = typefaceFromFamily(labelFontFamily)
        labelPaint.textSize = dateTextSizePx
        var maxHalfWidth = 0f
        for (point in dataPoints) {
            maxHalfWidth = max(maxHalfWidth, labelPaint.measureText(point.dateLabel) / 2f)
        }
        labelPaint.textSize = weekTextSizePx
        for (point in dataPoints) {
            maxHalfWidth = max(maxHalfWidth, labelPaint.measureText(point.weekLabel) / 2f)
        }
        if (showWeatherText) {
            labelPaint.textSize = weatherTextSizePx
            for (point in dataPoints) {
                val weatherType = point.weatherType?.takeIf { it.isNotBlank() } ?: continue
                maxHalfWidth = max(maxHalfWidth, labelPaint.measureText(weatherType) / 2f)
            }
        }
        // Half of the widest week, date or weather text, minus the padding, plus the safety and
        // edge allowances. For example, with half width 40 and padding 28 (getDp 1:1): 40 − 28 + 2
        // + 8 = 22.
        return (maxHalfWidth - horizontalPaddingPx +
            (getDp(SAFETY_PADDING_EXTRA_DP) + getDp(ZH_LARGE_FONT_EDGE_CLIP_COMPENSATION_DP))).coerceAtLeast(0f)
    }

    /**
     * Space reserved after the last column under the same condition as the leading inset, so both
     * ends leave room for large-font text.
     */
    private fun getZhLargeFontTrailingViewportReservePx(): Float {
        if (!isMultiLanguageLocale() && isLargeFontScale()) {
            return getDp(ZH_LARGE_FONT_EDGE_CLIP_COMPENSATION_DP)
        }
        return 0f
    }

    /**
     * Start of column slot 0. In RTL the leading inset is subtracted, matching slots counted from
     * the other end.
     */
    private fun columnLayoutStartX(): Float =
        effectiveHorizontalPaddingPx + if (isRtl()) -zhCnLargeFontLeadingInsetPx else zhCnLargeFontLeadingInsetPx

    /** 返回 (列宽 dp, 列间距 dp) */
    private fun getColumnWidthAndGapDp(): Pair<Float, Float> {
        val locale = Locale.getDefault()
        // The same simplified Chinese test as isMultiLanguageLocale, written out inline.
        if (locale.language == "zh" && (locale.country == "CN" || locale.country.isEmpty())) {
            val columnWidth = if (isLargeFontScale()) COLUMN_WIDTH_DP_ZH_LARGE_FONT else COLUMN_WIDTH_DP_ZH
            return Pair(columnWidth, GAP_BETWEEN_COLUMNS_DP_ZH)
        }
        return Pair(COLUMN_WIDTH_DP_OTHER, GAP_BETWEEN_COLUMNS_DP_OTHER)
    }

    private fun columnCenterX(index: Int): Float {
        val n = dataPoints.size
        if (n == 0) return columnLayoutStartX()
        // Step is recomputed from contentWidthForLayout rather than read from stepX, so positions
        // follow the latest layout width.
        val step = if (n > 1) contentWidthForLayout / (n - 1) else contentWidthForLayout
        // In RTL, logical index 0 takes the last slot. For example, with 7 columns index 0 is
        // drawn at startX + 6 × step.
        val slot = if (isRtl()) (n - 1 - index).toFloat() else index.toFloat()
        return columnLayoutStartX() + slot * step
    }

    private fun columnCenterXSnapped(index: Int): Float =
        (columnCenterX(index) + FLOAT_TO_PIXEL_ROUND_BIAS_PX).toInt().toFloat()

    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A new attachment restarts the limited narrow-layout retries.
        narrowLayoutRelayoutAttempts = 0
        // Requests one layout after attach, when the parent and viewport widths used by onMeasure
        // may be known.
        post {
            if (isAttachedToWindow) requestLayout()
        }
        // Wide-column locales get a second layout pass 120 ms later. deferredRelayoutRunnable is
        // removed again on detach.
        if (useWideColumnLayoutLikeMultiLanguage()) {
            postDelayed(deferredRelayoutRunnable, 120L)
        }
    }

    public override fun onDetachedFromWindow() {
        // Drops the hover highlight so that a reattached view does not show a stale column.
        removeCallbacks(deferredRelayoutRunnable)
        touchExplorationHighlightColumnIndex = -1
        super.onDetachedFromWindow()
    }

    public override fun dispatchHoverEvent(event: MotionEvent): Boolean {
        // The hover highlight is updated before the helper sees the event, so the overlay column
        // matches the column the helper reports.
        updateTouchExplorationColumnHighlight(event)
        return chartTouchExploreHelper.dispatchHoverEvent(event) || super.dispatchHoverEvent(event)
    }

    /** 根据 x 坐标返回逻辑列下标，无数据时返回 -1 */
    private fun hitTestColumn(x: Float): Int {
        // Returns -1 before layout, and for empty data, so callers treat it as no column.
        if (dataPoints.isEmpty() || contentWidthForLayout <= 0f) return -1
        val startX = columnLayoutStartX()
        val n = dataPoints.size
        val step = if (n > 1) contentWidthForLayout / (n - 1) else contentWidthForLayout
        var slot = 0
        if (n != 1) {
            val halfStep = step * COLUMN_HALF_STEP_FOR_HORIZONTAL_BOUNDS
            // Worked example: startX 40, step 60, 7 columns. x below 70 is slot 0, and x at or
            // above 370 is slot 6. Otherwise (x − 40) / 60 + 0.5 is truncated: x 125 gives 1.92,
            // slot 1, and x 130 gives 2.0, slot 2. Each boundary therefore falls halfway between
            // centers.
            slot = when {
                x < startX + halfStep -> 0
                x >= contentWidthForLayout + startX - halfStep -> n - 1
                else -> ((x - startX) / step + FLOAT_TO_PIXEL_ROUND_BIAS_PX).toInt().coerceIn(0, n - 1)
            }
        }
        // Converts the visual slot back to the logical dataPoints index in RTL.
        return if (isRtl()) n - 1 - slot else slot
    }

    /**
     * Builds week, date, optional weather text, optional rain probability and the low/high
     * temperature phrase, joined with full-width commas.
     */
    private fun buildColumnAccessibilityDescription(index: Int): String {
        val p = dataPoints[index]
        val lowStr = context.getString(R.string.degree, p.minTemp.toString())
        val highStr = context.getString(R.string.degree, p.maxTemp.toString())
        val tempDesc = context.getString(R.string.temp_talk_back, lowStr, highStr)
        val builder = StringBuilder()
        builder.append(p.weekLabel)
        builder.append(' ')
        builder.append(p.dateLabel)
        val weatherType = p.weatherType?.takeIf { it.isNotBlank() }
        if (weatherType != null) {
            builder.append('\uff0c')
            builder.append(weatherType)
        }
        if (!p.rainProbability.isNullOrBlank()) {
            builder.append('\uff0c')
            builder.append(context.getString(R.string.meteorological_info_rainfall_probability))
            builder.append(' ')
            builder.append(p.rainProbability)
        }
        // The temperature phrase always comes last. The whole text is then passed through
        // stripBidiFormattingChars before being used as the node description.
        val text = builder.append('\uff0c').append(tempDesc).toString()
        return stripBidiFormattingChars(text)
    }

    /** 返回某列高亮区域的 (左, 右) 边界 */
    private fun getColumnHorizontalHighlightBounds(logicalColumnIndex: Int): Pair<Float, Float> {
        val n = dataPoints.size
        if (n == 0 || logicalColumnIndex < 0 || logicalColumnIndex >= n) return Pair(0f, 0f)
        val startX = columnLayoutStartX()
        val step = if (n > 1) contentWidthForLayout / (n - 1) else contentWidthForLayout
        val slot = (if (isRtl()) n - 1 - logicalColumnIndex else logicalColumnIndex).toFloat()
        // Each column spans half a step on either side of its center, clamped to the view. For
        // example, slot 2 with startX 40 and step 60 spans 130 to 190.
        val left = ((slot - COLUMN_HALF_STEP_FOR_HORIZONTAL_BOUNDS) * step + startX).coerceAtLeast(0f)
        val right = (startX + (slot + COLUMN_HALF_STEP_FOR_HORIZONTAL_BOUNDS) * step).coerceAtMost(width.toFloat())
        return Pair(left, right)
    }

    private fun fillColumnBoundsInHostForAccessibility(logicalColumnIndex: Int, out: Rect) {
        val (left, right) = getColumnHorizontalHighlightBounds(logicalColumnIndex)
        // The right edge is rounded and capped at the view width. The node always covers the full
        // view height.
        out.set(left.toInt(), 0, min((right + FLOAT_TO_PIXEL_ROUND_BIAS_PX).toInt(), width), height)
    }

    /** 优先按压列，其次触摸浏览列，最后无障碍焦点列 */
    private fun columnIndexForHighlightOverlay(): Int {
        // A press on a non-clickable column does not show. Touch exploration comes before
        // accessibility focus.
        if (pressedColumnIndex >= 0 && isColumnClickable(pressedColumnIndex)) {
            return pressedColumnIndex
        }
        if (touchExplorationHighlightColumnIndex >= 0) {
            return touchExplorationHighlightColumnIndex
        }
        val focusedId = chartTouchExploreHelper.accessibilityFocusedVirtualViewId
        // Host and invalid ids are not columns. Other ids are turned back into indices by
        // subtracting 1.
        if (focusedId != ExploreByTouchHelper.INVALID_ID && focusedId != ExploreByTouchHelper.HOST_ID) {
            val index = focusedId - 1
            if (index >= 0 && index < dataPoints.size) return index
        }
        return -1
    }

    private fun updateTouchExplorationColumnHighlight(event: MotionEvent) {
        val manager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
        // Hover events only move the highlight while touch exploration is on. Enter and move
        // hit-test the column, and exit clears it.
        if (manager != null && manager.isTouchExplorationEnabled) {
            when (event.actionMasked) {
                MotionEvent.ACTION_HOVER_MOVE, MotionEvent.ACTION_HOVER_ENTER -> {
                    val col = hitTestColumn(event.x)
                    val newIndex = if (col >= 0 && col < dataPoints.size) col else -1
                    if (newIndex != touchExplorationHighlightColumnIndex) {
                        touchExplorationHighlightColumnIndex = newIndex
                        invalidate()
                    }
                }
                MotionEvent.ACTION_HOVER_EXIT -> {
                    if (touchExplorationHighlightColumnIndex != -1) {
                        touchExplorationHighlightColumnIndex = -1
                        invalidate()
                    }
                }
            }
            return
        }
        // When touch exploration is off, any leftover highlight is cleared.
        if (touchExplorationHighlightColumnIndex != -1) {
            touchExplorationHighlightColumnIndex = -1
            invalidate()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false while clicks are disabled means the view takes no part in the gesture.
        if (!dayClickEnabled) return false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (dataPoints.isNotEmpty() && contentWidthForLayout > 0f) {
                    // A down press on a non-clickable column, or outside all columns, returns
                    // false, so the rest of that gesture is not delivered here.
                    val col = hitTestColumn(event.x)
                    if (!isColumnClickable(col)) {
                        pressedColumnIndex = -1
                        return false
                    }
                    pressedColumnIndex = col
                    isPressCancelled = false
                    touchDownX = event.x
                    touchDownY = event.y
                    invalidate()
                }
            }
            MotionEvent.ACTION_CANCEL -> resetMotionEvent()
            MotionEvent.ACTION_MOVE -> {
                if (pressedColumnIndex >= 0 && !isPressCancelled) {
                    val dx = event.x - touchDownX
                    val dy = event.y - touchDownY
                    // Straight-line distance from the down point. Moving beyond the system touch
                    // slop cancels the press and the click.
                    if (kotlin.math.sqrt((dx * dx + dy * dy).toDouble()).toFloat() > touchSlop) {
                        isPressCancelled = true
                        pressedColumnIndex = -1
                        invalidate()
                        return false
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                if (pressedColumnIndex >= 0 && !isPressCancelled) {
                    // Fires only when the press survived without moving past the slop. The
                    // listener runs before the press highlight is cleared.
                    onDayClickListener?.invoke(pressedColumnIndex, this)
                }
                resetMotionEvent()
            }
        }
        // Also passes the event to the default View handling, which uses the clickable state set
        // from dayClickEnabled.
        return super.onTouchEvent(event)
    }

    /**
     * Public, so a host can clear a stuck press highlight. It only resets the pressed column and
     * redraws.
     */
    fun resetMotionEvent() {
        pressedColumnIndex = -1
        invalidate()
    }

    /** 按 styleable 中的属性下标读取 */
    private fun parseAttrs(attrs: AttributeSet, defStyleAttr: Int) {
        // Resolved against the theme with defStyleAttr, so style defaults apply. The array is
        // recycled in finally.
        val array = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.DailyTemperatureLineChartView,
            defStyleAttr,
            0,
        )
        try {
            val density = context.resources.displayMetrics.density
            // Dimensions are read in pixels and divided by display density, because every setter
            // takes dp. A missing attribute keeps the given default.
            fun dimToDp(index: Int, defaultDp: Float): Float =
                if (array.hasValue(index)) array.getDimension(index, defaultDp) / density else defaultDp

            // The per-day minimum width is only set when its attribute is present.
            if (array.hasValue(23)) {
                setMinWidthPerDayDp(dimToDp(23, DEFAULT_MIN_WIDTH_PER_DAY_DP))
            }
            verticalPaddingDp = dimToDp(32, VERTICAL_PADDING_DP)
            topPaddingExtraDp = dimToDp(31, 0f)
            horizontalPaddingDp = dimToDp(18, HORIZONTAL_PADDING_DP)
            gapWeekDateDp = dimToDp(16, GAP_WEEK_DATE_DP)
            gapDateWeatherDp = dimToDp(10, GAP_DATE_WEATHER_DP)
            gapWeatherTextIconDp = dimToDp(14, GAP_WEATHER_TEXT_ICON_DP)
            gapWeatherIconToMaxTempDp = dimToDp(13, GAP_WEATHER_ICON_TO_MAX_TEMP_DP)
            chartHeightDp = dimToDp(17, CHART_HEIGHT_DP)
            chartBandHeightDp = dimToDp(1, 0f)
            dotSizeDp = dimToDp(8, DOT_SIZE_DP)
            dotLineGapDp = dimToDp(7, DOT_LINE_GAP_DP)
            dotTempGapDp = dimToDp(9, DOT_TEMP_GAP_DP)
            tempTextSizeDp = dimToDp(29, TEMP_LABEL_TEXT_SIZE_DP)
            gapMinTempToBottomDp = dimToDp(11, GAP_MIN_TEMP_TO_BOTTOM_DP)
            labelTextSizeDp = dimToDp(21, DEFAULT_LABEL_TEXT_SIZE_DP)
            array.getString(20)?.let { labelFontFamily = it }
            array.getString(28)?.let { tempFontFamily = it }
            rainProbabilityTextSizeDp = dimToDp(26, RAIN_PROB_TEXT_SIZE_DP)
            array.getString(25)?.let { rainProbabilityFontFamily = it }
            // Colors and booleans are only assigned when present, so unset colors stay at 0 and
            // updateColors fills them later.
            if (array.hasValue(5)) {
                dateColor = array.getColor(5, 0)
            }
            if (array.hasValue(19)) {
                labelColor = array.getColor(19, 0)
            }
            if (array.hasValue(3)) {
                colorYesterday = array.getColor(3, 0)
            }
            if (array.hasValue(2)) {
                colorTodayAndLater = array.getColor(2, 0)
            }
            if (array.hasValue(22)) {
                lineColor = array.getColor(22, 0)
            }
            if (array.hasValue(4)) {
                dashedLineColor = array.getColor(4, 0)
            }
            if (array.hasValue(6)) {
                dayClickEnabled = array.getBoolean(6, true)
            }
            if (array.hasValue(0)) {
                alignTempLabelsToExtremes = array.getBoolean(0, false)
            }
            if (array.hasValue(27)) {
                showWeatherText = array.getBoolean(27, true)
            }
            if (array.hasValue(30)) {
                textFollowsSystemFontScale = array.getBoolean(30, false)
            }
            gapWeatherToRainProbDp = dimToDp(15, GAP_WEATHER_TO_RAIN_PROB_DP)
            gapRainProbToChartDp = dimToDp(12, GAP_RAIN_PROB_TO_CHART_DP)
            if (array.hasValue(24)) {
                rainProbabilityColor = array.getColor(24, 0)
            }
        } finally {
            array.recycle()
        }
    }

    /** 未设置的颜色使用默认值 */
    private fun updateColors() {
        // Called at init, on configuration change and from draw paths. The overlay color is always
        // re-resolved because night mode may have changed.
        pressOverlayPaint.color = resolveChartColumnPressOverlayColor()
        // Writing a default through the property setter also updates the paint and invalidates. A
        // color of exactly 0 can therefore never be kept.
        if (lineColor == 0) {
            lineColor = ContextCompat.getColor(context, R.color.color_white_54)
        }
        if (dashedLineColor == 0) {
            dashedLineColor = ContextCompat.getColor(context, R.color.color_white_30)
        }
        solidLinePaint.color = lineColor
        if (dateColor == 0) {
            dateColor = ContextCompat.getColor(context, R.color.color_white_54)
        }
        if (labelColor == 0) {
            labelColor = ContextCompat.getColor(context, R.color.color_white_54)
        }
        if (colorYesterday == 0) {
            colorYesterday = ContextCompat.getColor(context, R.color.color_white_30)
        }
        if (colorTodayAndLater == 0) {
            colorTodayAndLater = ContextCompat.getColor(context, R.color.color_white)
        }
        if (rainProbabilityColor == 0) {
            rainProbabilityColor = ContextCompat.getColor(context, R.color.color_white_54)
        }
        rainProbabilityPaint.color = rainProbabilityColor
        dashedLinePaint.color = dashedLineColor
    }

    public override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateColors()
        // Font-scale changes are tracked even when text does not follow font scale, because the ZH
        // column width and large-font branches still depend on it.
        val fontScale = newConfig.fontScale
        val fontScaleChanged = !lastFontScaleForColumnLayout.isNaN() &&
            abs(lastFontScaleForColumnLayout - fontScale) > 0.001f
        lastFontScaleForColumnLayout = fontScale
        // Layout is redone when text sizes scale or the scale changed. Otherwise only colors are
        // refreshed.
        if (textFollowsSystemFontScale || fontScaleChanged) {
            requestLayout()
            invalidate()
        }
    }

    /**
     * Copies the points into the view's own list, so later changes to the caller's list do not
     * affect it.
     */
    fun setData(points: List<DailyChartPoint>) {
        dataPoints.clear()
        dataPoints.addAll(points)
        if (dataPoints.isNotEmpty()) {
            val n = dataPoints.size
            var contentWidthForPoints = contentWidth
            // Multi-language data with 2 or more points gets at least one column-and-gap width per
            // step. For example, 7 points give (72 + 10) × 6 dp as the minimum content width.
            if (n >= 2 && isMultiLanguageLocale()) {
                val density = context.resources.displayMetrics.density
                val (columnWidthDp, gapDp) = getColumnWidthAndGapDp()
                val minShareWidth = (columnWidthDp + gapDp) * (n - 1) * density
                if (contentWidthForPoints < minShareWidth) contentWidthForPoints = minShareWidth
            }
            contentWidthForLayout = contentWidthForPoints
            // Uses contentWidth from the last onSizeChanged. onSizeChanged recomputes stepX and
            // the temperature range after the requested layout.
            stepX = if (n > 1) contentWidthForPoints / (n - 1) else contentWidthForPoints
            tempMin = dataPoints.minOf { it.minTemp }
            tempMax = dataPoints.maxOf { it.maxTemp }
            tempRange = (tempMax - tempMin).toFloat().coerceAtLeast(1f)
        }
        touchExplorationHighlightColumnIndex = -1
        // Virtual nodes are rebuilt, because column count and descriptions depend on the new data.
        chartTouchExploreHelper.invalidateRoot()
        requestLayout()
        invalidate()
    }

    fun setMinWidthPerDayDp(dp: Float) {
        minWidthPerDayPx = getDp(dp)
        requestLayout()
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // At least one column is measured, so an empty chart still has a defined width.
        val columnCount = dataPoints.size.coerceAtLeast(1)
        val (columnWidthDp, gapDp) = getColumnWidthAndGapDp()
        val columnWidthPx = getDp(columnWidthDp)
        val gapPx = getDp(gapDp)
        val paddingPx = getDp(horizontalPaddingDp)
        weekTextSizePx = scaledTextSizePx(WEEK_TEXT_SIZE_DP)
        dateTextSizePx = scaledTextSizePx(DATE_TEXT_SIZE_DP)
        weatherTextSizePx = scaledTextSizePx(
            if (isLargeFontScale()) WEATHER_TEXT_SIZE_DP_LARGE_FONT else WEATHER_TEXT_SIZE_DP,
        )
        zhCnLargeFontLeadingInsetPx = computeZhCnLargeFontLeadingInsetPx(paddingPx)
        // Compact width is only tried for simplified Chinese, and only when some viewport width is
        // known.
        val zhCompact = !isMultiLanguageLocale()
        val innerWidth = getViewportInnerWidthPxForZhCompact(widthMeasureSpec)
        val trailingReserve = getZhLargeFontTrailingViewportReservePx()
        val availableWidth = (innerWidth - zhCnLargeFontLeadingInsetPx - trailingReserve).coerceAtLeast(0f)
        var compactContentWidth: Float? = null
        if (zhCompact && availableWidth > 0f) {
            val compact = computeZhCompactStepAndContentWidth(availableWidth, columnCount, columnWidthPx, gapPx)
            if (compact != null) {
                compactContentWidth = compact.second
            }
        }
        // Without a compact result, a single column takes one column width, and n columns take (n
        // − 1) times column width plus gap.
        val measuredContentWidth = compactContentWidth ?: if (columnCount <= 1) {
            getDp(columnWidthDp)
        } else {
            (columnCount - 1) * getDp(gapDp + columnWidthDp)
        }
        // Extra padding only in wide-column locales, where end column text can run past the plain
        // padding. See getSafetyOffsetAmountPx.
        val safetyOffset =
            if (useWideColumnLayoutLikeMultiLanguage()) getSafetyOffsetAmountPx(measuredContentWidth, paddingPx) else 0f
        // Both paddings with safety, the leading inset, the trailing reserve and the span between
        // the first and last centers.
        val desiredWidth = ((paddingPx + safetyOffset) * 2f + zhCnLargeFontLeadingInsetPx +
            trailingReserve + measuredContentWidth).toInt().coerceAtLeast(0)
        rainProbabilityTextSizePx = getDp(rainProbabilityTextSizeDp)
        tempLabelTextSizePx = scaledTextSizePx(tempTextSizeDp)
        val wLh = getWeekTextHeightPx()
        val dLh = getDateTextHeightPx()
        val weatherLh = getWeatherTextHeightPx()
        val weatherI = getWeatherIconHeightPx()
        // Without weather text, the gap below the text is still counted above the icon.
        val weatherRow = (if (showWeatherText) weatherLh + getDp(gapWeatherTextIconDp) else getDp(gapWeatherTextIconDp)) +
            weatherI
        val rainProbBlock = getRainProbTextHeightPx() + getDp(gapRainProbToChartDp)
        val tempLh = getTempTextHeightPx()
        val dot = getDp(dotSizeDp / 2f)
        val tempRow = getDp(gapWeatherIconToMaxTempDp) + dot + getDp(dotTempGapDp) + tempLh
        // The min row holds the dot half, the gap and a temperature line, and is never smaller
        // than the scaled adjustBottomSpace.
        val minTempRow = (dot + getDp(dotTempGapDp) + tempLh).coerceAtLeast(scaledTextSizePx(adjustBottomSpace))
        val vPad = getDp(verticalPaddingDp)
        val topExtra = getDp(topPaddingExtraDp)
        // The band uses chartBandHeightDp when it is set, otherwise chartHeightDp.
        val bandDp = if (chartBandHeightDp > 0f) chartBandHeightDp else chartHeightDp
        // Total height is the sum of every row and gap from the top extra to the bottom gap.
        // resolveSize then applies the parent's constraints.
        val desiredHeight = (topExtra + vPad * 2f + wLh + getDp(gapWeekDateDp) + dLh +
            getDp(gapDateWeatherDp) + weatherRow + getDp(gapWeatherToRainProbDp) + rainProbBlock + tempRow +
            getDp(bandDp) + minTempRow + getDp(gapMinTempToBottomDp)).toInt()
        setMeasuredDimension(
            View.resolveSize(desiredWidth, widthMeasureSpec),
            View.resolveSize(desiredHeight, heightMeasureSpec),
        )
    }

    /** 调整图表带高度，使整体高度填满 availableHeightPx */
    fun setBandHeightToFillAvailableHeight(availableHeightPx: Int) {
        // Non-positive heights leave the band unchanged.
        if (availableHeightPx <= 0) return
        weekTextSizePx = scaledTextSizePx(WEEK_TEXT_SIZE_DP)
        dateTextSizePx = scaledTextSizePx(DATE_TEXT_SIZE_DP)
        weatherTextSizePx = scaledTextSizePx(
            if (isLargeFontScale()) WEATHER_TEXT_SIZE_DP_LARGE_FONT else WEATHER_TEXT_SIZE_DP,
        )
        rainProbabilityTextSizePx = getDp(rainProbabilityTextSizeDp)
        tempLabelTextSizePx = scaledTextSizePx(tempTextSizeDp)
        val wLh = getWeekTextHeightPx()
        val dLh = getDateTextHeightPx()
        val weatherLh = getWeatherTextHeightPx()
        val weatherI = getWeatherIconHeightPx()
        val weatherRow = (if (showWeatherText) weatherLh + getDp(gapWeatherTextIconDp) else getDp(gapWeatherTextIconDp)) +
            weatherI

        val rainProbBlock = getRainProbTextHeightPx() + getDp(gapRainProbToChartDp)
        val tempLh = getTempTextHeightPx()
        val dot = getDp(dotSizeDp / 2f)
        val tempRow = getDp(gapWeatherIconToMaxTempDp) + dot + getDp(dotTempGapDp) + tempLh
        val minTempRow =
            (dot + getDp(dotTempGapDp) + tempLh).coerceAtLeast(scaledTextSizePx(adjustBottomSpace))
        val topExtra = getDp(topPaddingExtraDp)
        val vPadDouble = getDp(verticalPaddingDp) * 2

        // Same sum as the height in onMeasure, but always with chartHeightDp as the band, so the
        // result does not depend on any earlier chartBandHeightDp.
        val fixed = topExtra + vPadDouble +
            wLh + getDp(gapWeekDateDp) +
            dLh + getDp(gapDateWeatherDp) +
            weatherRow + getDp(gapWeatherToRainProbDp) +
            rainProbBlock + tempRow +
            getDp(chartHeightDp) +
            minTempRow + getDp(gapMinTempToBottomDp)
        val density = context.resources.displayMetrics.density
        // 总高度等于 availableHeightPx 时，带高度 = availableHeightPx - fixed + dp(chartHeightDp)，再转 dp
        val bandDp = (availableHeightPx - fixed + getDp(chartHeightDp)) / density
        // Never below chartHeightDp. For example, with density 3, available 900 px, fixed 800 px
        // and chartHeightDp 56 (168 px): (900 − 800 + 168) / 3 ≈ 89.3 dp. The setter then requests
        // layout if the value changed.
        chartBandHeightDp = bandDp.coerceAtLeast(chartHeightDp)
        DebugLog.d(
            TAG,
            "setBandHeightToFillAvailableHeight: availableHeightPx=$availableHeightPx fixedPartPx=$fixed bandDp=$bandDp chartBandHeightDp=$chartBandHeightDp | fixedPart明细: topExtra=$topExtra vPad*2=$vPadDouble weekLh=$wLh gapWeekDate=${getDp(gapWeekDateDp)} dateLh=$dLh gapDateWeather=${getDp(gapDateWeatherDp)} weatherRow=$weatherRow gapRainProb=${getDp(gapWeatherToRainProbDp)} rainProbBlock=$rainProbBlock gapW2C=$tempRow chartHeightDp.dp=${getDp(chartHeightDp)} minTempRowPx=$minTempRow gapMinTempToBottom=${getDp(gapMinTempToBottomDp)}",
        )
    }

    /**
     * Only stored and redrawn. The new floor affects height at the next measure.
     */
    fun adjustBottomSpace(space: Float) {
        this.adjustBottomSpace = space
        invalidate()
    }

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A zero-size pass keeps all earlier cached positions.
        if (w <= 0 || h <= 0) return
        verticalPaddingPx = getDp(verticalPaddingDp)
        topPaddingExtraPx = getDp(topPaddingExtraDp)
        horizontalPaddingPx = getDp(horizontalPaddingDp)
        val innerWidth = (w.toFloat() - horizontalPaddingPx * 2f).coerceAtLeast(0f)
        val safetyOffset =
            if (useWideColumnLayoutLikeMultiLanguage()) getSafetyOffsetAmountPx(innerWidth, horizontalPaddingPx) else 0f
        // Worked example (getDp 1:1): padding 28 and a 60-wide inner step across 7 columns give a
        // column width of max(60, 72) = 72, and a safety of 36 − 28 + 4 + 2 = 14.
        effectiveHorizontalPaddingPx = horizontalPaddingPx + safetyOffset
        gapWeekDatePx = getDp(gapWeekDateDp)
        gapDateWeatherPx = getDp(gapDateWeatherDp)
        gapWeatherTextIconPx = getDp(gapWeatherTextIconDp)
        gapWeatherToRainProbPx = getDp(gapWeatherToRainProbDp)
        gapRainProbToChartPx = getDp(gapRainProbToChartDp)
        weekTextSizePx = scaledTextSizePx(WEEK_TEXT_SIZE_DP)
        dateTextSizePx = scaledTextSizePx(DATE_TEXT_SIZE_DP)
        weatherTextSizePx = scaledTextSizePx(
            if (isLargeFontScale()) WEATHER_TEXT_SIZE_DP_LARGE_FONT else WEATHER_TEXT_SIZE_DP,
        )
        zhCnLargeFontLeadingInsetPx = computeZhCnLargeFontLeadingInsetPx(horizontalPaddingPx)
        rainProbabilityTextSizePx = getDp(rainProbabilityTextSizeDp)
        tempLabelTextSizePx = scaledTextSizePx(tempTextSizeDp)
        labelPaint.typeface = typefaceFromFamily(labelFontFamily)
        rainProbabilityPaint.textSize = rainProbabilityTextSizePx
        rainProbabilityPaint.typeface = typefaceFromFamily(rainProbabilityFontFamily)
        tempLabelPaint.typeface = typefaceFromFamily(tempFontFamily)
        weekLineHeightPx = getWeekTextHeightPx()
        dateLineHeightPx = getDateTextHeightPx()
        weatherLineHeightPx = getWeatherTextHeightPx()
        rainProbLineHeightPx = getRainProbTextHeightPx()
        tempLineHeightPx = getTempTextHeightPx()
        weatherIconSizePx = getWeatherIconHeightPx()
        chartHeightPx = getDp(if (chartBandHeightDp > 0f) chartBandHeightDp else chartHeightDp)
        lineStrokeWidthPx = getDp(LINE_STROKE_WIDTH_DP)
        solidLinePaint.strokeWidth = lineStrokeWidthPx
        dashedLinePaint.strokeWidth = lineStrokeWidthPx
        dotRadiusPx = getDp(dotSizeDp / 2f)
        dotStrokeWidthPx = getDp(DOT_STROKE_WIDTH_DP)
        dotStrokeWidthYesterdayPx = getDp(DOT_STROKE_WIDTH_YESTERDAY_DP)
        dotLineGapPx = getDp(dotLineGapDp)
        dotTempGapPx = getDp(dotTempGapDp)
        // Space above the band for the max-temperature label: icon gap, dot radius, dot-to-text
        // gap and one temperature line.
        gapWeatherIconToChartPx = getDp(gapWeatherIconToMaxTempDp) + dotRadiusPx + dotTempGapPx + tempLineHeightPx
        solidDotPaint.color = solidLinePaint.color
        hollowDotPaint.color = solidLinePaint.color
        hollowDotPaint.strokeWidth = dotStrokeWidthYesterdayPx
        // Starts from the actual width. The compact and minimum-share branches below may replace
        // it.
        contentWidth = (w.toFloat() - effectiveHorizontalPaddingPx * 2f).coerceAtLeast(0f)
        contentWidthForLayout = contentWidth

        // 中文紧凑布局：按视口宽度重新计算内容宽，与当前宽度差距较大时重新布局
        if (!isMultiLanguageLocale() && dataPoints.size >= 2) {
            var outerWidth = viewportWidthPx
            if (outerWidth <= 0f) {
                outerWidth = (parent as? View)?.measuredWidth?.toFloat() ?: 0f
            }
            val paddingPx = getDp(horizontalPaddingDp)
            val innerViewportWidth = if (outerWidth > 0f) (outerWidth - paddingPx * 2f).coerceAtLeast(0f) else 0f
            val availableWidth = (innerViewportWidth - zhCnLargeFontLeadingInsetPx -
                getZhLargeFontTrailingViewportReservePx()).coerceAtLeast(0f)
            if (availableWidth > 0f) {
                val (columnWidthDp, gapDp) = getColumnWidthAndGapDp()
                val compact = computeZhCompactStepAndContentWidth(
                    availableWidth,
                    dataPoints.size,
                    getDp(columnWidthDp),
                    getDp(gapDp),
                )
                if (compact != null) {
                    val compactContentWidth = compact.second
                    contentWidthForLayout = compactContentWidth
                    contentWidth = compactContentWidth
                    val expectedWidth = (effectiveHorizontalPaddingPx * 2f + zhCnLargeFontLeadingInsetPx +
                        getZhLargeFontTrailingViewportReservePx() + compactContentWidth).toInt()
                    // If the measured width differs from the compact layout's expected width by
                    // more than 2 px, another layout is posted so onMeasure can catch up.
                    if (abs(w - expectedWidth) > 2) {
                        post {
                            if (isAttachedToWindow) requestLayout()
                        }
                    }
                }
            }
        }
        // Same minimum-share rule as setData, applied to the width now laid out.
        if (dataPoints.size >= 2 && isMultiLanguageLocale()) {
            val density = resources.displayMetrics.density
            val (columnWidthDp, gapDp) = getColumnWidthAndGapDp()
            val minShareWidth = (columnWidthDp + gapDp) * (dataPoints.size - 1) * density
            if (contentWidthForLayout < minShareWidth) contentWidthForLayout = minShareWidth
        }
        // 宽列布局下内容过窄时，有限次数地请求重新布局
        if (useWideColumnLayoutLikeMultiLanguage() && dataPoints.size >= 2) {
            // One wide column is the smallest acceptable content width. Narrower content posts
            // layout on this view and its parent, at most 6 times in a row.
            val minContentWidth = resources.displayMetrics.density * COLUMN_WIDTH_DP_OTHER
            if (contentWidth >= minContentWidth) {
                narrowLayoutRelayoutAttempts = 0
            } else if (narrowLayoutRelayoutAttempts < 6) {
                narrowLayoutRelayoutAttempts++
                post {
                    if (isAttachedToWindow) {
                        requestLayout()
                        (parent as? View)?.requestLayout()
                    }
                }
            }
        }

        // Each row's baseline is its top minus ascent, since ascent is negative. Tops stack from
        // the vertical padding plus the top extra.
        val weekTop = verticalPaddingPx + topPaddingExtraPx
        labelPaint.textSize = weekTextSizePx
        weekY = weekTop - labelPaint.ascent()
        val dateTop = weekTop + (weekLineHeightPx + gapWeekDatePx)
        labelPaint.textSize = dateTextSizePx
        // Date text sits DATE_OFFSET_DOWN_DP lower than its stacked position.
        dateY = dateTop - labelPaint.ascent() + getDp(DATE_OFFSET_DOWN_DP)
        val weatherTop = dateTop + (dateLineHeightPx + gapDateWeatherPx)
        labelPaint.textSize = weatherTextSizePx
        val weatherTextBlock: Float
        if (showWeatherText) {
            weatherTextY = weatherTop - labelPaint.ascent()
            // The icon center sits below the weather text and its gap, half an icon down, raised
            // by WEATHER_ICON_OFFSET_UP_DP.
            weatherIconCenterY = weatherLineHeightPx + weatherTop + gapWeatherTextIconPx + weatherIconSizePx / 2f -
                getDp(WEATHER_ICON_OFFSET_UP_DP)
            weatherTextBlock = weatherLineHeightPx + gapWeatherTextIconPx
        } else {
            weatherTextY = 0f
            weatherIconCenterY = gapWeatherTextIconPx + weatherTop + weatherIconSizePx / 2f -
                getDp(WEATHER_ICON_OFFSET_UP_DP)
            weatherTextBlock = gapWeatherTextIconPx
        }
        val rainProbTop = weatherTop + (weatherTextBlock + weatherIconSizePx) + gapWeatherToRainProbPx
        rainProbabilityPaint.textSize = rainProbabilityTextSizePx
        // The rain probability baseline is raised by getDp(2) from its stacked position.
        rainProbY = rainProbTop - rainProbabilityPaint.ascent() - getDp(2f)
        // The band starts after the rain line, its gap and the max-label room, then moves up by
        // CHART_OFFSET_UP_DP.
        chartTop = rainProbTop + (rainProbLineHeightPx + gapRainProbToChartPx + gapWeatherIconToChartPx) -
            getDp(CHART_OFFSET_UP_DP)
        chartBottom = chartTop + chartHeightPx

        if (dataPoints.isNotEmpty()) {
            val n = dataPoints.size
            // stepX is recomputed from the final contentWidthForLayout, and the range from the
            // current data.
            stepX = if (n <= 1) contentWidthForLayout else contentWidthForLayout / (n - 1)
            tempMin = dataPoints.minOf { it.minTemp }
            tempMax = dataPoints.maxOf { it.maxTemp }
            tempRange = (tempMax - tempMin).toFloat().coerceAtLeast(1f)
        }
        // Node bounds depend on size, so they are refreshed only when the size really changed.
        if (oldw != w || oldh != h) {
            chartTouchExploreHelper.invalidateRoot()
        }
    }

    private fun drawPressOverlay(canvas: Canvas) {
        val index = columnIndexForHighlightOverlay()
        // Needs both a column to highlight and a laid-out content width.
        if (index < 0 || dataPoints.isEmpty() || contentWidthForLayout <= 0f) return
        val (left, right) = getColumnHorizontalHighlightBounds(index)
        val chartH = chartBottom - chartTop
        val minTempGlobal = dataPoints.minOf { it.minTemp }
        // The overlay bottom is the lowest min-temperature label bottom plus a small extra, and
        // never above the view's full height.
        val bottom = (chartBottom - (minTempGlobal - tempMin) / tempRange * chartH + dotRadiusPx + dotTempGapPx -
            tempLabelPaint.ascent() + tempLabelPaint.descent() + getDp(PRESS_OVERLAY_BOTTOM_EXTRA_DP))
            .coerceAtLeast(height.toFloat())
        canvas.drawRect(left, 0f, right, bottom, pressOverlayPaint)
    }

    private fun getEffectiveColumnWidth(): Float {
        // The larger of the real step and the nominal column width, used when deciding whether
        // text counts as truncated.
        val logicalW = stepX
        val idealW = getDp(getColumnWidthAndGapDp().first)
        return if (logicalW > idealW) logicalW else idealW
    }

    /**
     * The width is capped at getDp(COLUMN_WIDTH_DP_OTHER), so even wide steps ellipsize at that
     * width. The end is replaced with an ellipsis.
     */
    private fun ellipsizeForColumn(text: CharSequence, paint: TextPaint, columnWidth: Float): CharSequence =
        TextUtils.ellipsize(text, paint, min(columnWidth, getDp(COLUMN_WIDTH_DP_OTHER)), TextUtils.TruncateAt.END)

    /** 文字超出列宽被截断时，向行尾方向偏移一点 */
    private fun textTruncationOffsetPx(original: CharSequence, paint: TextPaint): Float {
        if (original.isEmpty()) return 0f
        val effectiveColumnWidth = getEffectiveColumnWidth()
        // The full text width is compared, not the ellipsized text. Text that fits gets no offset.
        if (paint.measureText(original.toString()) <= effectiveColumnWidth) return 0f
        val offset = getDp(TRUNCATION_OFFSET_RIGHT_DP)
        return if (isRtl()) -offset else offset
    }

    /** 首尾列文字可能超出左右内边距时需要额外增加的留白 */
    private fun getSafetyOffsetAmountPx(contentWidthForStep: Float, horizontalPaddingPxIn: Float): Float {
        val count = dataPoints.size.coerceAtLeast(1)
        val step = if (count > 1) contentWidthForStep / (count - 1) else contentWidthForStep
        val columnWidth = max(step, getDp(getColumnWidthAndGapDp().first))
        // Half a column minus the padding, plus truncation and safety allowances, never negative.
        // A wide padding yields 0.
        return (columnWidth / 2f - horizontalPaddingPxIn + getDp(TRUNCATION_OFFSET_RIGHT_DP) +
            getDp(SAFETY_PADDING_EXTRA_DP)).coerceAtLeast(0f)
    }

    private fun drawWeekLabels(canvas: Canvas, todayIndex: Int, colorProvider: (Int) -> Int) {
        val n = dataPoints.size
        if (n == 0) return
        labelPaint.textSize = weekTextSizePx
        for (index in 0 until n) {
            // Week labels use the per-column color, so columns before today use colorYesterday.
            labelPaint.color = colorProvider(index)
            val weekLabel = dataPoints[index].weekLabel
            // Each label is ellipsized against stepX, and shifted when its full width overflows.
            val display = ellipsizeForColumn(weekLabel, labelPaint, stepX)
            val cx = columnCenterXSnapped(index) + textTruncationOffsetPx(weekLabel, labelPaint)
            canvas.drawText(display, 0, display.length, cx, weekY, labelPaint)
        }
    }

    private fun drawDateLabels(canvas: Canvas, todayIndex: Int) {
        val n = dataPoints.size
        if (n == 0) return
        labelPaint.textSize = dateTextSizePx
        // Every date label uses the single dateColor, whether or not it is before today.
        labelPaint.color = dateColor
        for (index in 0 until n) {
            val dateLabel = dataPoints[index].dateLabel
            val display = ellipsizeForColumn(dateLabel, labelPaint, stepX)
            val cx = columnCenterXSnapped(index) + textTruncationOffsetPx(dateLabel, labelPaint)
            canvas.drawText(display, 0, display.length, cx, dateY, labelPaint)
        }
    }

    private fun drawWeatherRow(canvas: Canvas, todayIndex: Int, colorProvider: (Int) -> Int) {
        val n = dataPoints.size
        if (n == 0) return
        labelPaint.textSize = weatherTextSizePx

        // Alpha is 255 × 0.3 → 76 for columns before today, and 255 otherwise.
        val weatherAlpha: (Int) -> Int = { index ->
            val a = (255 * (if (index < todayIndex) WEATHER_ICON_ALPHA_YESTERDAY else 1f))
            a.toInt().coerceIn(0, 255)
        }

        for (index in 0 until n) {
            val cx = columnCenterXSnapped(index)
            val point = dataPoints[index]
            val color = colorProvider(index)

            val weatherType = point.weatherType?.takeIf { it.isNotBlank() }.orEmpty()
            if (showWeatherText && weatherType.isNotEmpty()) {
                labelPaint.color = color
                val display = ellipsizeForColumn(weatherType, labelPaint, stepX)
                val cxText = cx + textTruncationOffsetPx(weatherType, labelPaint)
                canvas.drawText(display, 0, display.length, cxText, weatherTextY, labelPaint)
            }

            if (point.weatherIconResId != 0) {
                // mutate keeps the alpha and tint changes off the shared drawable state. The tint
                // list is cleared so the icon draws in its own colors.
                val drawable = ContextCompat.getDrawable(context, point.weatherIconResId)?.mutate()
                if (drawable != null) {
                    DrawableCompat.setTintList(drawable, null)
                    drawable.alpha = weatherAlpha(index)
                    val iw = drawable.intrinsicWidth
                    val ih = drawable.intrinsicHeight
                    // Icons draw at their intrinsic size, centered on the column and on
                    // weatherIconCenterY. A missing intrinsic size falls back to
                    // weatherIconSizePx.
                    val drawW = if (iw > 0) iw.toFloat() else weatherIconSizePx
                    val drawH = if (ih > 0) ih.toFloat() else weatherIconSizePx
                    val halfWidth = drawW / 2f
                    val halfHeight = drawH / 2f
                    iconBounds.set(
                        (cx - halfWidth).toInt(),
                        (weatherIconCenterY - halfHeight).toInt(),
                        (cx + halfWidth).toInt(),
                        (weatherIconCenterY + halfHeight).toInt()
                    )
                    drawable.bounds = iconBounds
                    drawable.draw(canvas)
                }
            }
        }
    }

    /** 自定义虚线：首尾两段等长，中间为固定长度的短线段 */
    private fun drawPathWithCustomDash(canvas: Canvas, path: Path, paint: Paint) {
        val pathMeasure = PathMeasure(path, false)
        val totalLength = pathMeasure.length
        if (totalLength <= 0f) return

        // Worked example (getDp 1:1): a 45-long path gives (6 + 45 + 5.5) / 8.5 → 6 segments. The
        // middle 4 dashes of 3 and 5 gaps of 5.5 leave (45 − 39.5) / 2 = 2.75 for each end dash.
        val dashSegment = getDp(DASH_SEGMENT_DP)
        val dashGap = getDp(DASH_GAP_DP)
        val circleGap = getDp(DASH_CIRCLE_GAP_DP).coerceAtLeast(0f)
        val drawStart = circleGap
        val drawableLength = (totalLength - circleGap * 2f).coerceAtLeast(0f)
        if (drawableLength <= 0f) return

        val coverPeriod = dashSegment + dashGap
        // The count is clamped to 1..999. The end dashes share leftover length, so the pattern
        // starts and ends on a dash.
        val segmentCount = ((dashSegment * 2f + drawableLength + dashGap) / coverPeriod)
            .toInt()
            .coerceIn(1, 999)

        // When only one segment fits, the whole drawable length is drawn as one solid piece.
        if (segmentCount == 1) {
            val pathSegment = Path()
            pathMeasure.getSegment(drawStart, (drawableLength + drawStart).coerceAtMost(totalLength), pathSegment, true)
            canvas.drawPath(pathSegment, paint)
            return
        }

        val gapCount = segmentCount - 1
        // A negative leftover means the middle pattern overruns the length. The end dashes are
        // then dropped, and the middle dashes are cut at the path end.
        val matchedDashLength = (drawableLength - ((segmentCount - 2) * dashSegment + gapCount * dashGap)) / 2f
        val startDash = if (matchedDashLength < 0f) 0f else matchedDashLength

        val pathSegment = Path()
        val firstDashEnd = drawStart + startDash
        pathMeasure.getSegment(drawStart, firstDashEnd.coerceAtMost(totalLength), pathSegment, true)
        canvas.drawPath(pathSegment, paint)

        if (segmentCount > 2) {
            for (segmentIndex in 1 until gapCount) {
                // Middle dash k starts one gap after the first dash plus (k − 1) full periods. The
                // loop stops once a dash would have no length.
                val startOffset = firstDashEnd + dashGap + (segmentIndex - 1) * coverPeriod
                val endOffset = (startOffset + dashSegment).coerceAtMost(totalLength - circleGap)
                if (startOffset >= endOffset) break
                pathSegment.reset()
                pathMeasure.getSegment(startOffset, endOffset, pathSegment, true)
                canvas.drawPath(pathSegment, paint)
            }
        }

        // The last dash mirrors the first, ending at the path end. It is only drawn if it starts
        // after the first dash ends.
        if (startDash > 0f) {
            val endEnd = totalLength - circleGap
            val endStart = endEnd - startDash
            if (endStart > firstDashEnd) {
                pathSegment.reset()
                pathMeasure.getSegment(endStart.coerceAtLeast(drawStart), endEnd, pathSegment, true)
                canvas.drawPath(pathSegment, paint)
            }
        }
    }

    private fun drawLines(canvas: Canvas, todayIndex: Int, colorProvider: (Int) -> Int) {
        val n = dataPoints.size
        if (n == 0) return

        val chartH = chartBottom - chartTop
        // Worked example: tempMin 10, tempRange 20, band 56, chartBottom 200. A max of 30 maps to
        // y 144, and a min of 10 maps to y 200. The Int difference is divided by a Float, so there
        // is no integer truncation.
        val maxTempPts = Array(n) { i ->
            val x = columnCenterXSnapped(i)
            val y = chartBottom - (dataPoints[i].maxTemp - tempMin) / tempRange * chartH
            floatArrayOf(x, y)
        }
        val minTempPts = Array(n) { i ->
            val x = columnCenterXSnapped(i)
            val y = chartBottom - (dataPoints[i].minTemp - tempMin) / tempRange * chartH
            floatArrayOf(x, y)
        }

        val overlapDelta = getDp(TEMP_DOT_OFFSET_DP)
        for (i in 0 until n) {
            val point = dataPoints[i]
            // Close highs and lows would overlap, so they are pushed apart. For example, max 21
            // and min 20 differ by 1, below the threshold of 2.
            if (point.maxTemp - point.minTemp < TEMP_DOT_MIN_GAP_THRESHOLD) {
                maxTempPts[i][1] = maxTempPts[i][1] - overlapDelta
                minTempPts[i][1] = minTempPts[i][1] + overlapDelta
            }
        }

        // 线段两端与圆点之间留出的间隙
        val baseDashGap = (dotRadiusPx + dotLineGapPx)
            .coerceAtLeast(dotRadiusPx + dotStrokeWidthPx / 2f + dotLineGapPx)
        // Both curves share the same trim and the dashed/solid rule. Dots are drawn after the
        // lines so they sit on top.
        drawBezierSegments(n, baseDashGap, todayIndex, canvas, maxTempPts)
        drawBezierSegments(n, baseDashGap, todayIndex, canvas, minTempPts)

        drawDots(n, colorProvider, todayIndex, canvas, maxTempPts)
        drawDots(n, colorProvider, todayIndex, canvas, minTempPts)

        // Labels are drawn last, with x taken from the max points and y from the possibly shifted
        // points.
        drawTempLabels(canvas, maxTempPts, minTempPts, colorProvider)
    }

    /** 相邻点之间用三次贝塞尔曲线连接，今天及以前的线段画虚线 */
    private fun drawBezierSegments(
        n: Int,
        baseDashGap: Float,
        todayIndex: Int,
        canvas: Canvas,
        pts: Array<FloatArray>
    ) {
        val path = Path()
        val segmentPath = Path()
        val pathMeasure = PathMeasure()

        for (seg in 0 until n - 1) {
            val p1 = pts[seg]
            val p2 = pts[seg + 1]
            val p0 = if (seg > 0) pts[seg - 1] else p1
            val p3 = if (seg + 2 < n) pts[seg + 2] else p2

            // Control points are one sixth of the neighbours' difference (the uniform Catmull-Rom
            // to cubic Bezier form). The first and last segments reuse their own endpoint as the
            // missing neighbour.
            val cp1x = p1[0] + (p2[0] - p0[0]) / 6f
            val cp1y = p1[1] + (p2[1] - p0[1]) / 6f
            val cp2x = p2[0] - (p3[0] - p1[0]) / 6f
            val cp2y = p2[1] - (p3[1] - p1[1]) / 6f

            path.reset()
            path.moveTo(p1[0], p1[1])
            path.cubicTo(cp1x, cp1y, cp2x, cp2y, p2[0], p2[1])

            pathMeasure.setPath(path, false)
            val totalLen = pathMeasure.length
            // A segment too short to trim at both ends is skipped, leaving the dots unconnected.
            if (totalLen <= 2 * baseDashGap) continue

            segmentPath.reset()
            // Both ends are trimmed by the dot radius, half its stroke and the line gap, so lines
            // stop short of the dots.
            pathMeasure.getSegment(baseDashGap, totalLen - baseDashGap, segmentPath, true)
            // A segment ending at or before todayIndex is dashed. For example, with today at index
            // 1, segment 0→1 is dashed and 1→2 is solid, and with no today every segment is
            // dashed.
            val linePaint = if (seg + 1 <= todayIndex) dashedLinePaint else solidLinePaint
            if (linePaint == dashedLinePaint) {
                drawPathWithCustomDash(canvas, segmentPath, linePaint)
            } else {
                canvas.drawPath(segmentPath, linePaint)
            }
        }
    }

    /** 今天以前画空心圆点，今天及以后画实心圆点 */
    private fun drawDots(
        n: Int,
        colorProvider: (Int) -> Int,
        todayIndex: Int,
        canvas: Canvas,
        pts: Array<FloatArray>
    ) {
        for (index in 0 until n) {
            val x = pts[index][0]
            val y = pts[index][1]
            val color = colorProvider(index)
            // Columns before today get rings, and today and later columns get filled dots of
            // dotRadiusPx.
            if (index < todayIndex) {
                hollowDotPaint.color = color
                // Ring radius is (outer diameter − stroke) / 2, at least half the stroke, minus
                // 0.25 px. The stroke is widened by 0.5 px just for this circle and then restored.
                val r = (getDp(HOLLOW_DOT_OUTER_DIAMETER_DP) - dotStrokeWidthYesterdayPx) / 2f
                val centerR = r.coerceAtLeast(dotStrokeWidthYesterdayPx / 2f) - HOLLOW_DOT_RADIUS_SHRINK_PX
                hollowDotPaint.strokeWidth = dotStrokeWidthYesterdayPx + HOLLOW_DOT_STROKE_EXTRA_PX
                canvas.drawCircle(x, y, centerR, hollowDotPaint)
                hollowDotPaint.strokeWidth = dotStrokeWidthYesterdayPx

            } else {
                solidDotPaint.color = color
                canvas.drawCircle(x, y, dotRadiusPx, solidDotPaint)
            }
        }
    }

    private fun drawTempLabels(
        canvas: Canvas,
        ptsMax: Array<FloatArray>,
        ptsMin: Array<FloatArray>,
        colorProvider: (Int) -> Int
    ) {
        val n = dataPoints.size
        if (n == 0) return

        val descent = tempLabelPaint.descent()
        val ascent = tempLabelPaint.ascent()
        val chartH = chartBottom - chartTop
        // Global extremes of the data, used only when labels are aligned to the extremes.
        val maxTempDataGlobal = dataPoints.maxOf { it.maxTemp }
        val minTempDataGlobal = dataPoints.minOf { it.minTemp }
        val chartBottomFinal = chartBottom
        val tempMin = tempMin
        val tempRange = tempRange
        val dotRadius = dotRadiusPx
        val dotTempGap = dotTempGapPx
        // The aligned max baseline sits so that the descent ends one dot-to-text gap above the dot
        // at the global maximum. All max labels share this single row.
        val fixedMaxTempTopY = chartBottomFinal - (maxTempDataGlobal - tempMin) / tempRange * chartH - dotRadius - dotTempGap - descent
        // The aligned min baseline puts the text top (−ascent) one gap below the dot at the global
        // minimum, as a single shared row.
        val fixedMinTempTopY = chartBottomFinal - (minTempDataGlobal - tempMin) / tempRange * chartH + dotRadius + dotTempGap - ascent

        for (top in 0 until n) {
            tempLabelPaint.color = colorProvider(top)
            val cx = ptsMax[top][0]
            val maxTempStr = "${dataPoints[top].maxTemp}°"
            val minTempStr = "${dataPoints[top].minTemp}°"
            val maxTempDisplay = ellipsizeForColumn(maxTempStr, tempLabelPaint, stepX)
            val minTempDisplay = ellipsizeForColumn(minTempStr, tempLabelPaint, stepX)
            val maxCx = cx + textTruncationOffsetPx(maxTempStr, tempLabelPaint)
            val minCx = cx + textTruncationOffsetPx(minTempStr, tempLabelPaint)

            // Aligned mode ignores the per-point heights, including the overlap shift. Otherwise
            // each label follows its own dot.
            if (alignTempLabelsToExtremes) {
                canvas.drawText(maxTempDisplay, 0, maxTempDisplay.length, maxCx, fixedMaxTempTopY, tempLabelPaint)
                canvas.drawText(minTempDisplay, 0, minTempDisplay.length, minCx, fixedMinTempTopY, tempLabelPaint)
            } else {
                val maxTempY = ptsMax[top][1]
                val minTempY = ptsMin[top][1]
                // The max label sits above its dot with the gap below the text's descent. The min
                // label hangs below its dot with the gap above its ascent.
                canvas.drawText(maxTempDisplay, 0, maxTempDisplay.length, maxCx, maxTempY - dotRadiusPx - dotTempGapPx - descent, tempLabelPaint)
                canvas.drawText(minTempDisplay, 0, minTempDisplay.length, minCx, minTempY + dotRadiusPx + dotTempGapPx - ascent, tempLabelPaint)
            }
        }
    }
}
