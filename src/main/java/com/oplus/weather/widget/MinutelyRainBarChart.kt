/*
 * Draws a minute-by-minute precipitation bar chart as a custom View: each value from 0 to 1
 * becomes a full-height translucent background bar with a bottom-aligned vertical-gradient bar
 * over it, with an optional row of round dots under the bars, optional labels under the dots and a
 * column of axis labels on the left. setBarData clamps the values and resets the per-bar dot
 * visibility and label lists to match the bar count. calculateBarDimensions turns the view size,
 * text metrics and spacings into shared layout fields (chartStartX, chartDrawableWidth, barWidth,
 * chartHeight). onDraw then reads those fields in drawChart, drawDots, drawHorizontalTexts and
 * drawVerticalTexts, in that order. Setters change a parameter, rebuild the paints or the layout
 * when needed, and call invalidate.
 */
package com.oplus.weather.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import com.garberex.component.responsiveui.unit.Dp
import com.oplus.weather.R
import com.oplus.weather.ktx.getDp
import com.oplus.weather.utils.DebugLog
import kotlin.math.max

/**
 * 分钟级降水柱状图组件 - 渐隐矩形条效果
 */
class MinutelyRainBarChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Values shared by attribute parsing, the field initializers and the drawing code; the size
     * constants pass through getDp before use.
     */
    private companion object {
        const val TAG = "MinutelyRainBarChart"
        
        // 数值范围常量
        const val DATA_MIN_VALUE = 0f
        /**
         * Bounds used by setBarData to clamp intensities and by setBackgroundBarAlpha to clamp
         * alpha; because bar height is intensity * chartHeight, a value of 1 fills the whole chart
         * height.
         */
        const val DATA_MAX_VALUE = 1f

        
        // Alpha值常量
        const val ALPHA_MAX_VALUE = 255
        /**
         * A fraction that setupPaints multiplies by ALPHA_MAX_VALUE: 0.3 * 255 = 76.5, truncated
         * by toInt to 76.
         */
        const val DEFAULT_BACKGROUND_BAR_ALPHA = 0.3f // 背景柱透明度
        /**
         * 0.54 * 255 = 137.7, truncated to 137, and combined with three channels of 255 to build
         * the default text colours.
         */
        const val DEFAULT_TEXT_ALPHA = 0.54f // 文字默认透明度
        
        // RGB 值常量
        const val RGB_WHITE_VALUE = 255 // RGB 白色值
        /**
         * Used as each RGB channel when building the default white text colours.
         */
        const val RGB_MAX_VALUE = 255 // RGB 最大值
        
        // 边界值常量
        const val CHART_START_Y = 0f // 图表起始Y坐标
        /**
         * Returned when no bar has a label, so the first and last checks in drawHorizontalTexts
         * never match a real index.
         */
        const val INVALID_INDEX = -1 // 无效索引
        
        // 计算相关常量
        const val CENTER_DIVISOR = 2f // 居中计算除数
        const val HALF_DIVISOR = 2 // 折半计算除数
        
        // 默认UI尺寸常量 (dp值)
        const val DEFAULT_BAR_SPACING_DP = 4f // 默认柱子间距
        const val DEFAULT_CORNER_RADIUS_DP = 4f // 默认圆角半径
        /**
         * The text-size defaults also pass through getDp, like the spacing defaults.
         */
        const val DEFAULT_DOT_TEXT_SIZE_SP = 10f // 默认小圆点文字大小
        const val DEFAULT_DOT_TEXT_SPACING_DP = 2f // 默认小圆点文字间距
        const val DEFAULT_HORIZONTAL_TEXT_SIZE_SP = 10f // 默认横坐标文案大小
        const val DEFAULT_VERTICAL_TEXT_SIZE_SP = 10f // 默认纵坐标文案大小
        const val DEFAULT_LEFT_AXIS_SPACING_DP = 4f // 默认左边总宽度与n之间的间距(4dp)
        
        // 间距常量 (dp值)
        const val DEFAULT_DOT_TO_TEXT_SPACING_DP = 4f // 默认小圆点与横坐标文案之间的间距(4dp)
        /**
         * These spacings stack downward from the bottom of the bars: dotToChartSpacing, then a dot
         * whose diameter is barWidth, then dotToTextSpacing, then the label baseline.
         */
        const val DEFAULT_DOT_TO_CHART_SPACING_DP = 4f // 默认小圆点与柱状图最低坐标的间距(4dp)
        
        // 默认颜色值
        const val DEFAULT_GRADIENT_START_COLOR = "#A0F4FD" // 默认渐变起始颜色
        /**
         * The start colour sits at the top of each filled bar and the end colour at its bottom,
         * because drawBarWithGradient runs the gradient from topY down to baseY.
         */
        const val DEFAULT_GRADIENT_END_COLOR = "#87CBFF" // 默认渐变结束颜色
        /**
         * Color.parseColor reads an eight-digit string as an alpha byte followed by RGB.
         */
        const val DEFAULT_DOT_COLOR = "#26FFFFFF" // 默认圆点颜色
        
        // 文本位置微调常量
        const val TEXT_Y_ADJUST_OFFSET = 1 // 文字Y轴微调偏移量(dp)
        
        // 调试日志常量
        const val DEBUG_INDEX_LIMIT = 3 // 调试日志索引限制
        
        // 默认的纵坐标文案列表（从上到下：大、中、小）
        private val DEFAULT_VERTICAL_TEXT_LIST = listOf("大", "中", "小")
    }

    
    // UI 组件
    private val backgroundPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * gradientPaint gets a new shader for every bar in drawBarWithGradient.
     */
    private val gradientPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val dotPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val dotTextPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val leftAxisTextPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * A single RectF reused by drawBar and drawBarWithGradient, so onDraw does not allocate a
     * rectangle per bar; each caller sets it before drawing.
     */
    private val rectF: RectF = RectF()
    
    // 数据和样式参数
    private var barData: List<Float> = emptyList()
    /**
     * barData holds clamped intensities; its size sets the bar count, and both dot lists are
     * resized to match it in setBarData.
     */
    private var barSpacing: Float = getDp(DEFAULT_BAR_SPACING_DP)
    private var cornerRadius: Float = getDp(DEFAULT_CORNER_RADIUS_DP)
    private var gradientStartColor: Int = Color.parseColor(DEFAULT_GRADIENT_START_COLOR)
    private var gradientEndColor: Int = Color.parseColor(DEFAULT_GRADIENT_END_COLOR)
    private var backgroundBarColor: Int = Color.WHITE
    /**
     * A fraction from 0 to 1; it reaches backgroundPaint only when setupPaints runs.
     */
    private var backgroundBarAlpha: Float = DEFAULT_BACKGROUND_BAR_ALPHA
    
    // 小圆点参数
    private var dotColor: Int = Color.parseColor(DEFAULT_DOT_COLOR)
    /**
     * Checked for every dot in drawDots, together with that dot's entry in dotVisibilityList.
     */
    private var showDots: Boolean = true
    /**
     * Parallel to barData; drawDots treats any index beyond the list's size as hidden.
     */
    private var dotVisibilityList: MutableList<Boolean> = mutableListOf()
    /**
     * Parallel to barData; an empty string means that bar gets no label under it.
     */
    private var dotTextList: MutableList<String> = mutableListOf()
    private var dotTextColor: Int = Color.WHITE
    /**
     * Applied to dotTextPaint only in setDotTextSize.
     */
    private var dotTextSize: Float = getDp(DEFAULT_DOT_TEXT_SIZE_SP)
    private var dotTextSpacing: Float = getDp(DEFAULT_DOT_TEXT_SPACING_DP)
    
    // 横坐标字体参数
    private var horizontalTextSize: Float = getDp(DEFAULT_HORIZONTAL_TEXT_SIZE_SP)
    /**
     * Default colour for the labels under the dots: white with alpha 137. setupPaints copies it
     * into dotTextPaint.
     */
    private var horizontalTextColor: Int = Color.argb((ALPHA_MAX_VALUE * DEFAULT_TEXT_ALPHA).toInt(), RGB_MAX_VALUE, RGB_MAX_VALUE, RGB_MAX_VALUE)
    /**
     * When null or empty, createTypeface returns null and the paint uses the default typeface.
     */
    private var horizontalTextFontFamily: String? = null // string类型，默认使用系统默认
    
    // 纵坐标字体参数
    private var verticalTextSize: Float = getDp(DEFAULT_VERTICAL_TEXT_SIZE_SP)
    private var verticalTextColor: Int = Color.argb((ALPHA_MAX_VALUE * DEFAULT_TEXT_ALPHA).toInt(), RGB_MAX_VALUE, RGB_MAX_VALUE, RGB_MAX_VALUE)
    private var verticalTextFontFamily: String? = null // string类型，默认使用系统默认
    /**
     * While empty, DEFAULT_VERTICAL_TEXT_LIST is measured and drawn in its place.
     */
    private var verticalTextList: MutableList<String> = mutableListOf()
    
    // 布局间距参数
    private var leftAxisSpacing: Float = getDp(DEFAULT_LEFT_AXIS_SPACING_DP) // 左边总宽度与n之间的间距
    /**
     * Subtracted from the centre X of the second-to-last labelled bar in drawHorizontalTexts: a
     * positive value moves the label left.
     */
    private var penultimateHorizontalTextOffset: Int = 0 // 倒数第二个横坐标文案的偏移量
    private var dotToTextSpacing: Float = getDp(DEFAULT_DOT_TO_TEXT_SPACING_DP) // 小圆点与横坐标文案之间的间距
    private var dotToChartSpacing: Float = getDp(DEFAULT_DOT_TO_CHART_SPACING_DP) // 小圆点与柱状图最低坐标的间距
    
    // 计算后的尺寸参数
    private var leftAxisTextWidth: Float = 0f // 纵坐标文案的最大宽度
    /**
     * The larger of horizontalTextSize and the font's ascent-to-descent span.
     */
    private var textHeight: Float = 0f // 文字高度textH
    /**
     * Bars occupy the band from chartStartY down to chartStartY + chartHeight.
     */
    private var chartHeight: Float = 0f // 柱状图可绘制高度上界
    private var chartDrawableWidth: Float = 0f // 图表可绘制总宽度n
    /**
     * Also used as the dot diameter and as one term of the vertical layout, so changing the bar
     * count changes chartHeight.
     */
    private var barWidth: Float = 0f // 柱子宽度redW
    /**
     * Set equal to chartHeight; drawChart scales bars by chartHeight.
     */
    private var maxBarHeight: Float = 0f
    /**
     * Equal to the left column's total width; chartStartY stays at CHART_START_Y.
     */
    private var chartStartX: Float = 0f
    private var chartStartY: Float = 0f

    /**
     * parseAttributes must run before setupPaints because the paints are built from the fields it
     * fills.
     */
    init {
        // 解析属性
        parseAttributes(attrs)
        // 初始化画笔
        setupPaints()
    }

    /**
     * 绘制横坐标文案
     * 注意：在柱子高度为0时也要绘制文案，因为小圆点可能没有显示
     */
    private fun drawHorizontalTexts(canvas: Canvas) {
        // The baseline sits below the bars, the gap, the dot and the second gap. For example, with
        // chartStartY 0, chartHeight 73.6, gaps of 4, barWidth 26.4 and text size 10, baseY = 0 +
        // 73.6 + 4 + 26.4 + 4 + 10 = 118.
        DebugLog.d(TAG, "=== 步骤9：绘制横坐标文案 ===")
        val baseY = chartStartY + chartHeight + dotToChartSpacing + barWidth + dotToTextSpacing + horizontalTextSize
        // 直接使用图表起始X坐标，与小圆点绘制保持一致
        var currentX = chartStartX
        
        // 找到第一个和最后一个有文案的柱子索引
        val indicesWithText = mutableListOf<Int>()
        // The first pass collects the labelled indices so the edge and penultimate rules below can
        // tell which label is first, last or second to last; the size check allows dotTextList to
        // be shorter than barData.
        barData.forEachIndexed { index, intensity ->
            if (index < dotTextList.size && dotTextList[index].isNotEmpty()) {
                indicesWithText.add(index)
            }
        }
        // Both become INVALID_INDEX when no bar has a label.
        val firstTextIndex = indicesWithText.firstOrNull() ?: INVALID_INDEX
        val lastTextIndex = indicesWithText.lastOrNull() ?: INVALID_INDEX
        
        DebugLog.d(TAG, "有文案的柱子索引: $indicesWithText, 第一个文案索引: $firstTextIndex, 最后一个文案索引: $lastTextIndex")
        
        barData.forEachIndexed { index, intensity ->
            if (index < dotTextList.size && dotTextList[index].isNotEmpty()) {
                val text = dotTextList[index]
                // Every label shares this baseline, shifted by the Dp value of
                // TEXT_Y_ADJUST_OFFSET.
                val finalTextY = baseY - Dp(TEXT_Y_ADJUST_OFFSET).value // 向上移动1dp
                
                // 计算文字宽度，确保边界检测准确
                val textWidth = dotTextPaint.measureText(text)
                // dotTextPaint is CENTER-aligned, so this X is the label's centre, and half the
                // text width lies on each side.
                val centerX = currentX + barWidth / 2f
                
                // 根据柱子位置进行精细调整
                val adjustedCenterX = when {
                    // 第一个文案越左边界则调整到刚好对齐边界
                    index == firstTextIndex && centerX - textWidth / 2f < chartStartX -> {
                        // Example: chartStartX 30, textWidth 20, bar centre 34 gives a left edge
                        // of 24, which is less than 30, so the centre moves to 30 + 10 = 40 and
                        // the text starts exactly at the chart edge.
                        chartStartX + textWidth / 2f
                    }
                    // 最后一个文案越右边界则调整到刚好对齐边界
                    index == lastTextIndex && centerX + textWidth / 2f > chartStartX + chartDrawableWidth -> {
                        // The mirror of the left case: the text's right edge is placed on
                        // chartStartX + chartDrawableWidth.
                        chartStartX + chartDrawableWidth - textWidth / 2f
                    }
                    // 倒数第二个文案按偏移量调整
                    indicesWithText.size > 2 && index == indicesWithText[indicesWithText.size - 2] -> {
                        // Applies only when more than two bars have labels, so this index can
                        // never also be the first or the last labelled one.
                        centerX - penultimateHorizontalTextOffset
                    }
                    else -> centerX // 其他文案不进行位置调整
                }
                
                DebugLog.d(TAG, "文案$index: text='$text', centerX=$centerX, adjustedX=$adjustedCenterX, textWidth=$textWidth, 边界检查: left=${centerX - textWidth/2f}, right=${centerX + textWidth/2f}, 图表范围: start=$chartStartX, end=${chartStartX + chartDrawableWidth}")
                
                // Drawn with dotTextPaint, so the horizontal text size, colour and typeface set in
                // setupPaints apply.
                canvas.drawText(text, adjustedCenterX, finalTextY, dotTextPaint)
            }
            currentX += barWidth + barSpacing // 移动到下一个柱子位置
        }
    }

    /**
     * With no attributes, every field keeps its initializer value.
     */
    private fun parseAttributes(attrs: AttributeSet?) {
        if (attrs == null) return
        
        // The TypedArray is recycled in the finally block even if a lookup throws.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MinutelyRainBarChart)
        try {
            // 基本参数
            barSpacing = typedArray.getDimension(R.styleable.MinutelyRainBarChart_bar_spacing, getDp(DEFAULT_BAR_SPACING_DP))
            cornerRadius = typedArray.getDimension(R.styleable.MinutelyRainBarChart_corner_radius, getDp(DEFAULT_CORNER_RADIUS_DP))
            
            // 渐变参数
            gradientStartColor = typedArray.getColor(R.styleable.MinutelyRainBarChart_gradient_start_color, Color.parseColor(DEFAULT_GRADIENT_START_COLOR))
            gradientEndColor = typedArray.getColor(R.styleable.MinutelyRainBarChart_gradient_end_color, Color.parseColor(DEFAULT_GRADIENT_END_COLOR))
            
            // 背景柱参数
            backgroundBarColor = typedArray.getColor(R.styleable.MinutelyRainBarChart_background_bar_color, Color.WHITE)
            // Read as a fraction; setupPaints scales it by 255.
            backgroundBarAlpha = typedArray.getFloat(R.styleable.MinutelyRainBarChart_background_bar_alpha, DEFAULT_BACKGROUND_BAR_ALPHA)
            
            // 小圆点参数
            dotColor = typedArray.getColor(R.styleable.MinutelyRainBarChart_dot_color, Color.parseColor(DEFAULT_DOT_COLOR))
            showDots = typedArray.getBoolean(R.styleable.MinutelyRainBarChart_show_dots, true)
            
            // 横坐标字体参数
            horizontalTextSize = typedArray.getDimension(R.styleable.MinutelyRainBarChart_horizontal_text_size, getDp(DEFAULT_HORIZONTAL_TEXT_SIZE_SP))
            horizontalTextColor = typedArray.getColor(R.styleable.MinutelyRainBarChart_horizontal_text_color, Color.argb((ALPHA_MAX_VALUE * DEFAULT_TEXT_ALPHA).toInt(), RGB_MAX_VALUE, RGB_MAX_VALUE, RGB_MAX_VALUE))
            // getString gives null when the attribute is absent, which selects the default
            // typeface.
            horizontalTextFontFamily = typedArray.getString(R.styleable.MinutelyRainBarChart_horizontal_text_font_family)
            
            // 纵坐标字体参数
            verticalTextSize = typedArray.getDimension(R.styleable.MinutelyRainBarChart_vertical_text_size, getDp(DEFAULT_VERTICAL_TEXT_SIZE_SP))
            verticalTextColor = typedArray.getColor(R.styleable.MinutelyRainBarChart_vertical_text_color, Color.argb((ALPHA_MAX_VALUE * DEFAULT_TEXT_ALPHA).toInt(), RGB_MAX_VALUE, RGB_MAX_VALUE, RGB_MAX_VALUE))
            verticalTextFontFamily = typedArray.getString(R.styleable.MinutelyRainBarChart_vertical_text_font_family)
            
            // 间距参数
            leftAxisSpacing = typedArray.getDimension(R.styleable.MinutelyRainBarChart_left_axis_spacing, getDp(DEFAULT_LEFT_AXIS_SPACING_DP))
            dotToTextSpacing = typedArray.getDimension(R.styleable.MinutelyRainBarChart_dot_to_text_spacing, getDp(DEFAULT_DOT_TO_TEXT_SPACING_DP))
            dotToChartSpacing = typedArray.getDimension(R.styleable.MinutelyRainBarChart_dot_to_chart_spacing, getDp(DEFAULT_DOT_TO_CHART_SPACING_DP))
            
            // 纵坐标文案列表
            val verticalTextStringArrayId = typedArray.getResourceId(R.styleable.MinutelyRainBarChart_vertical_text_list, 0)
            val verticalTextStringId = typedArray.getResourceId(R.styleable.MinutelyRainBarChart_vertical_text_string, 0)
            
            if (verticalTextStringArrayId != 0) {
                // 如果设置了string-array，使用列表
                val textArray = context.resources.getStringArray(verticalTextStringArrayId)
                verticalTextList.clear()
                verticalTextList.addAll(textArray.toList())
                DebugLog.d(TAG, "从XML解析纵坐标数组: ${verticalTextList.joinToString(", ")}")
            } else if (verticalTextStringId != 0) {
                // 如果设置了string，解析逗号分隔的字符串
                val textString = context.resources.getString(verticalTextStringId)
                // Splits on commas and trims each part: "A, B ,C" becomes ["A", "B", "C"].
                val textArray = textString.split(",").map { it.trim() }
                verticalTextList.clear()
                verticalTextList.addAll(textArray)
                DebugLog.d(TAG, "从XML解析纵坐标字符串: ${verticalTextList.joinToString(", ")}")
            }
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * Rebuilds every paint from the current fields; the colour, size and font setters call it so
     * their changes reach the paints.
     */
    private fun setupPaints() {
        // 背景柱画笔
        backgroundPaint.color = Color.argb(
            (ALPHA_MAX_VALUE * backgroundBarAlpha).toInt(),
            Color.red(backgroundBarColor),
            Color.green(backgroundBarColor),
            Color.blue(backgroundBarColor)
        )
        // The alpha above replaces the colour's own alpha: alpha 0.3 with white gives argb(76,
        // 255, 255, 255).
        backgroundPaint.style = Paint.Style.FILL
        
        // 渐变画笔
        gradientPaint.style = Paint.Style.FILL
        
        // 小圆点画笔
        dotPaint.color = dotColor
        dotPaint.style = Paint.Style.FILL
        
        // 横坐标文字画笔
        dotTextPaint.color = horizontalTextColor
        dotTextPaint.textSize = horizontalTextSize
        // CENTER alignment makes the X passed to drawText the label's centre.
        dotTextPaint.textAlign = Paint.Align.CENTER
        dotTextPaint.style = Paint.Style.FILL
        dotTextPaint.typeface = createTypeface(horizontalTextFontFamily)
        
        // 纵坐标文字画笔
        leftAxisTextPaint.color = verticalTextColor
        leftAxisTextPaint.textSize = verticalTextSize
        // The vertical labels are centred on leftAxisTextWidth / 2, the middle of the widest
        // label.
        leftAxisTextPaint.textAlign = Paint.Align.CENTER
        leftAxisTextPaint.style = Paint.Style.FILL
        leftAxisTextPaint.typeface = createTypeface(verticalTextFontFamily)
    }
    
    /**
     * 创建字体，如果字体不存在则使用系统默认字体
     */
    private fun createTypeface(fontFamily: String?): Typeface? {
        // Returns null for a null or empty name, and also when Typeface.create throws; the failure
        // is logged.
        if (fontFamily.isNullOrEmpty()) {
            return null // 使用系统默认字体
        }
        
        return try {
            // Looks the font up by family name with normal style.
            Typeface.create(fontFamily, Typeface.NORMAL)
        } catch (e: Throwable) {
            DebugLog.e(TAG, "创建字体失败: $fontFamily, ${e.message}")
            null // 使用系统默认字体
        }
    }

    /**
     * Layout depends on width and height, so it is recomputed whenever the size changes.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        calculateBarDimensions()
    }

    /**
     * 计算布局参数
     */
    private fun calculateBarDimensions() {
        // With no data the layout fields keep their old values; onDraw also returns on empty data,
        // so those values are not drawn.
        if (barData.isEmpty()) return
        
        DebugLog.d(TAG, "=== 开始计算布局尺寸 === View尺寸: width=$width, height=$height, 柱子数量: ${barData.size}, 纵坐标数量: ${verticalTextList.size}")
        
        // 使用用户提供的内容或默认值
        val contentList = if (verticalTextList.isNotEmpty()) verticalTextList else DEFAULT_VERTICAL_TEXT_LIST
        
        // 步骤1: 计算左边总宽度
        // 纵坐标最大宽度 + 对y坐标文案的间距 n
        leftAxisTextWidth = contentList.maxOf { text -> leftAxisTextPaint.measureText(text) }
        // The widest axis label plus the gap; the chart's usable width n is whatever the view
        // width leaves after that.
        val leftTotalWidth = leftAxisTextWidth + leftAxisSpacing
        chartDrawableWidth = width - leftTotalWidth
        DebugLog.d(TAG, "步骤1 - 左边总宽度: leftAxisTextWidth=$leftAxisTextWidth, leftAxisSpacing=$leftAxisSpacing, leftTotalWidth=$leftTotalWidth, \n步骤2 - 图表可绘制宽度n: chartDrawableWidth=$chartDrawableWidth")

        // 步骤3: 计算每个柱子的宽度
        val totalBarSpacing = barSpacing * (barData.size - 1)
        // Example: width 330 and a left column of 30 give n = 300; 10 bars with spacing 4 have 9
        // gaps, 36 in total, so barWidth = (300 - 36) / 10 = 26.4.
        barWidth = (chartDrawableWidth - totalBarSpacing) / barData.size
        DebugLog.d(TAG, "步骤3 - 柱子宽度: barWidth=$barWidth, totalBarSpacing=$totalBarSpacing, barSpacing=$barSpacing, \n步骤4 - 小圆点直径redW: $barWidth")
        
        // 步骤5: 横坐标文案高度
        val fontMetrics = dotTextPaint.fontMetrics
        val textHeight = fontMetrics.descent - fontMetrics.ascent
        // Then chartHeight = height - textHeight - dotToTextSpacing - barWidth -
        // dotToChartSpacing. For example, 120 - 12 - 4 - 26.4 - 4 = 73.6.
        this.textHeight = max(horizontalTextSize, textHeight)
        // 步骤6: 柱状图最终高度
        chartHeight = height - this.textHeight - dotToTextSpacing - barWidth - dotToChartSpacing
        DebugLog.d(TAG, "步骤5 - 横坐标文案高度textH: ${this.textHeight}, \n步骤6 - 柱状图最终高度: chartHeight=$chartHeight, 计算过程: height($height) - textH(${this.textHeight}) - space1($dotToTextSpacing) - redW($barWidth) - space2($dotToChartSpacing) = ${chartHeight}")
        
        // 步骤7: 确定图表区域
        // 从leftTotalWidth开始抠一个区域（去掉左边），大小是(n, chartHeight)
        chartStartX = leftTotalWidth
        chartStartY = CHART_START_Y
        // maxBarHeight mirrors chartHeight; the drawing methods read chartHeight directly.
        maxBarHeight = chartHeight
        
        DebugLog.d(TAG, "=== 布局计算完成 === 图表开始坐标: chartStartX=$chartStartX, chartStartY=$chartStartY, 图表尺寸: width=$chartDrawableWidth, height=$chartHeight, 柱子尺寸: width=$barWidth, height=$chartHeight, 小圆点尺寸: diameter=$barWidth, 文案高度: textH=${this.textHeight}")
    }

    /**
     * The order matters: background bars first, then gradient bars over them, then the dots, the
     * labels under the dots and the axis labels. It relies on calculateBarDimensions having run
     * for the current size and data.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        
        if (barData.isEmpty()) return
        
        DebugLog.d(TAG, "onDraw: barData.size=${barData.size}, showDots=$showDots, dotVisibilityList.size=${dotVisibilityList.size}, dotTextList.size=${dotTextList.size}, 可见圆点数量=${dotVisibilityList.count { it }}, 有文案数量=${dotTextList.count { it.isNotEmpty() }}")
        
        // 步骤7: 绘制柱子
        drawChart(canvas)
        
        // 步骤8: 绘制小圆点
        drawDots(canvas)
        
        // 步骤9: 横坐标文案
        drawHorizontalTexts(canvas)
        
        // 步骤10: 纵坐标文案
        drawVerticalTexts(canvas)
    }

    private fun drawChart(canvas: Canvas) {
        DebugLog.d(TAG, "=== 步骤7：绘制柱状图 ===")
        var currentX = chartStartX
        
        // Example: intensity 0.5 with chartHeight 73.6 gives a bar 36.8 tall, bottom-aligned at
        // chartStartY + chartHeight.
        barData.forEachIndexed { index, intensity ->
            val barHeight = intensity * chartHeight
            
            DebugLog.d(TAG, "柱子$index: intensity=$intensity, barHeight=$barHeight, x=$currentX")
            
            // 绘制背景条
            drawBar(canvas, currentX, chartHeight, backgroundPaint, chartStartY + this.chartHeight)
            
            // 绘制渐变条
            if (barHeight > 0f) {
                // Bars with zero intensity show only their background bar.
                drawBarWithGradient(canvas, currentX, barHeight, index, chartStartY + this.chartHeight)
            }
            
            // 移动到下一个柱子位置
            currentX += barWidth + barSpacing
        }
    }

    /**
     * 绘制小圆点
     * 直接使用图表绘制的起始坐标系统，确保与柱子对齐
     */
    private fun drawDots(canvas: Canvas) {
        // Each dot is centred under its bar; a bar is skipped when showDots is false or its
        // visibility entry is false or missing, but X still advances.
        DebugLog.d(TAG, "=== 步骤8：绘制小圆点 === dotVisibilityList:$dotVisibilityList")
        var currentX = chartStartX
        
        barData.forEachIndexed { index, intensity ->
            if (showDots && index < dotVisibilityList.size && dotVisibilityList[index]) {
                // 从柱状图最低坐标往下 + 一个小间距开始布局
                // y坐标是小圆点的中心点，直接加上小圆点的半径
                val y = chartStartY + chartHeight + dotToChartSpacing + barWidth / 2f
                // 圆点直径是barWidth，半径是一半
                val radius = barWidth / 2f
                
                DebugLog.d(TAG, "圆点$index: currentX=$currentX, barWidth=$barWidth, centerX=${currentX + barWidth/2f}, y=$y, radius=$radius, 圆点X坐标计算: chartStartX=$chartStartX, index=$index, 计算X=${currentX + barWidth/2f}")
                
                // The centre Y is the chart bottom plus dotToChartSpacing plus the radius, so the
                // top of the dot sits exactly dotToChartSpacing below the bars.
                canvas.drawCircle(currentX + barWidth / 2f, y, radius, dotPaint)
            }
            
            // 移动到下一个柱子位置（与drawChart保持一致）
            currentX += barWidth + barSpacing
        }
    }

    /**
     * 绘制纵坐标文案
     * 考虑字体大小，确保首尾不越界
     */
    private fun drawVerticalTexts(canvas: Canvas) {
        // Labels run top to bottom over the chart band: the first baseline is one text size below
        // the top and the last sits on the chart bottom.
        DebugLog.d(TAG, "=== 步骤10：绘制纵坐标文案 ===")
        
        // 文字居中到对应左边水平线
        val textX = leftAxisTextWidth / 2f // 文字居中到左边总宽度的中心
        
        // 使用用户提供的内容或默认值
        val contentList = if (verticalTextList.isNotEmpty()) verticalTextList else DEFAULT_VERTICAL_TEXT_LIST
        
        if (contentList.isEmpty()) {
            DebugLog.d(TAG, "没有纵坐标文案需要绘制")
            return
        }
        
        when (contentList.size) {
            // With a single label, its baseline sits on the bottom of the bars.
            1 -> {
                // 只有一个内容，贴底显示
                val textY = chartStartY + chartHeight  // 去除textH
                canvas.drawText(contentList[0], textX, textY, leftAxisTextPaint)
                DebugLog.d(TAG, "单个纵坐标: text='${contentList[0]}', x=$textX, y=$textY")
            }
            else -> {
                // 多个内容，按间距均匀排列
                // 第一项：柱状图最高坐标 + 字体大小
                // 其余项：从上到下均匀排列，最后一项贴底（不考虑字体高度）
                val firstTextBaselineY = chartStartY + verticalTextSize
                // Example: chartHeight 73.6 and text size 10 put the first baseline at 10, leaving
                // 63.6; with 3 labels the spacing is 63.6 / 2 = 31.8, giving baselines 10, 41.8
                // and 73.6.
                val availableHeight = chartStartY + chartHeight - firstTextBaselineY
                val baselineSpacing = if (contentList.size > 1) {
                    availableHeight / (contentList.size - 1) // 最后一项贴底，所以除以项数-1
                } else 0f
                
                contentList.forEachIndexed { index, text ->
                    // 直接使用baseline坐标，不考虑字体高度
                    val textY = firstTextBaselineY + index * baselineSpacing
                    
                    // 如果间距过小则隐藏奇数项文字
                    if (index%2==0||baselineSpacing>verticalTextSize){
                        // When the spacing is no larger than the text size, odd indices are
                        // skipped to prevent overlap. For example, spacing 8 with size 10 draws
                        // indices 0, 2 and 4 and skips 1 and 3.
                        canvas.drawText(text, textX, textY, leftAxisTextPaint)
                    }
                    DebugLog.d(TAG, "纵坐标$index: text='$text', x=$textX, y=$textY, baselineSpacing=$baselineSpacing, verticalTextSize=$verticalTextSize, isFirst=${index == 0}, isLast=${index == contentList.size - 1}")
                }
            }
        }
    }

    /**
     * 绘制背景柱
     * @param canvas 画布
     * @param startX 柱子起始X坐标
     * @param barHeight 柱子高度
     * @param paint 画笔
     * @param baseY 底部Y坐标
     */
    private fun drawBar(canvas: Canvas, startX: Float, barHeight: Float, paint: Paint, baseY: Float) {
        // 矩形左上 右下坐标坐标
        rectF.set(startX, CHART_START_Y, startX + barWidth, baseY)
        // The rectangle runs from CHART_START_Y to baseY, so each background bar covers the whole
        // chart height.
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint)
    }

    /**
     * 绘制带渐变的柱状图条
     * @param canvas 画布
     * @param startX 柱子起始X坐标
     * @param barHeight 柱子高度
     * @param index 柱子索引（用于调试）
     * @param baseY 底部Y坐标
     */
    private fun drawBarWithGradient(canvas: Canvas, startX: Float, barHeight: Float, index: Int, baseY: Float) {
        // Guarded here as well as in drawChart, so a caller passing zero draws nothing.
        if (barHeight <= 0f) return
        
        // 直接使用传入的baseY，避免重复计算
        val topY = baseY - barHeight
        // 矩形左上 右下坐标坐标
        rectF.set(startX, topY, startX + barWidth, baseY)
        
        // 创建垂直渐变
        val gradient = LinearGradient(
            startX, topY,
            startX, baseY,
            gradientStartColor,
            gradientEndColor,
            Shader.TileMode.CLAMP
        )
        
        // 添加调试日志来验证渐变
        if (index < 3) { // 只记录前3个柱子
            // Logging is limited to the first three bars to keep per-frame output small.
            DebugLog.d(TAG, "Gradient bar $index: x=$startX, y=$topY, height=$barHeight, chartBottom=$baseY")
        }
        
        // A new LinearGradient spans only this bar's topY to baseY, so even a short bar shows the
        // full start-to-end colour range; the shader is set on the shared paint just before
        // drawing.
        gradientPaint.shader = gradient
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, gradientPaint)
    }

    /**
     * 设置数据
     */
    fun setBarData(data: List<Float>) {
        // Clamps each value into 0..1, so 1.4 becomes 1 and -0.2 becomes 0. Both dot lists are
        // reset to all visible and all empty, which discards earlier per-dot settings, so dot
        // setters must be called after this method.
        barData = data.map { it.coerceIn(DATA_MIN_VALUE, DATA_MAX_VALUE) }
        // 初始化小圆点可见性列表（默认都显示）
        dotVisibilityList.clear()
        dotVisibilityList.addAll(List(barData.size) { true })
        
        // 初始化小圆点文案列表（默认都为空）
        dotTextList.clear()
        dotTextList.addAll(List(barData.size) { "" })
        
        // If this runs before layout, width and height are 0; onSizeChanged recomputes once the
        // real size is known.
        calculateBarDimensions()
        invalidate()
    }

    /**
     * 设置柱子间距
     */
    fun setBarSpacing(spacingDp: Float) {
        // Takes dp; bar width depends on the total spacing, so the layout is recomputed.
        barSpacing = getDp(spacingDp)
        calculateBarDimensions()
        invalidate()
    }

    /**
     * 设置圆角大小
     */
    fun setCornerRadius(radiusDp: Float) {
        cornerRadius = getDp(radiusDp)
        // Used only while drawing, so no layout pass is needed.
        invalidate()
    }

    /**
     * 设置渐变颜色
     */
    fun setGradientColors(startColor: Int, endColor: Int) {
        gradientStartColor = startColor
        gradientEndColor = endColor
        // The gradient colours are read whenever drawBarWithGradient builds a shader, so the
        // paints are not rebuilt.
        invalidate()
    }

    /**
     * 设置背景柱颜色
     */
    fun setBackgroundBarColor(color: Int) {
        backgroundBarColor = color
        // backgroundPaint's colour is derived in setupPaints, so it must run again.
        setupPaints()
        invalidate()
    }

    /**
     * 设置小圆点文案列表（根据索引设置文案内容）
     */
    fun setDotTextList(textList: List<String>) {
        DebugLog.d(TAG, "setDotTextList: barData.size=${barData.size}, textList.size=${textList.size}")
        // Accepted only when the list has one entry per bar; otherwise the current labels stay and
        // the mismatch is only logged.
        if (textList.size == barData.size) {
            dotTextList.clear()
            dotTextList.addAll(textList)
            DebugLog.d(TAG, "setDotTextList: 设置成功，有文案的圆点数量=${dotTextList.count { it.isNotEmpty() }}, 文案内容=${dotTextList.filter { it.isNotEmpty() }}")
            calculateBarDimensions()
            invalidate()
        } else {
            DebugLog.d(TAG, "setDotTextList: 大小不匹配，跳过设置")
        }
    }

    /**
     * 设置背景柱透明度
     */
    fun setBackgroundBarAlpha(alpha: Float) {
        // Clamped to 0..1 before setupPaints scales it to 0..255.
        backgroundBarAlpha = alpha.coerceIn(DATA_MIN_VALUE, DATA_MAX_VALUE)
        setupPaints()
        invalidate()
    }

    /**
     * 设置小圆点颜色
     */
    fun setDotColor(color: Int) {
        dotColor = color
        // Written to the paint directly, so setupPaints is not needed.
        dotPaint.color = color
        invalidate()
    }

    /**
     * 设置是否显示小圆点
     */
    fun setShowDots(show: Boolean) {
        showDots = show
        // showDots is read at draw time in drawDots.
        calculateBarDimensions()
        invalidate()
    }
    
    /**
     * 设置特定小圆点的显示状态
     * @param index 小圆点索引
     * @param visible 是否显示
     */
    fun setDotVisibility(index: Int, visible: Boolean) {
        // Out-of-range indices are ignored, and the list never grows here.
        if (index in 0 until dotVisibilityList.size) {
            dotVisibilityList[index] = visible
            calculateBarDimensions()
            invalidate()
        }
    }
    
    /**
     * 设置所有小圆点的显示状态
     * @param visibilityList 可见性列表
     */
    fun setDotVisibilityList(visibilityList: List<Boolean>) {
        DebugLog.d(TAG, "setDotVisibilityList: barData.size=${barData.size}, visibilityList.size=${visibilityList.size}")
        if (visibilityList.size == barData.size) {
            dotVisibilityList.clear()
            dotVisibilityList.addAll(visibilityList)
            DebugLog.d(TAG, "setDotVisibilityList: 设置成功，可见圆点数量=${dotVisibilityList.count { it }}")
            calculateBarDimensions()
            invalidate()
        } else {
            DebugLog.d(TAG, "setDotVisibilityList: 大小不匹配，跳过设置")
        }
    }
    
    /**
     * 获取特定小圆点的显示状态
     * @param index 小圆点索引
     * @return 是否显示
     */
    fun getDotVisibility(index: Int): Boolean {
        // Any index outside the list reports false, the same as a hidden dot.
        return if (index in 0 until dotVisibilityList.size) {
            dotVisibilityList[index]
        } else {
            false
        }
    }
    
    /**
     * 获取所有小圆点的显示状态列表
     * @return 可见性列表
     */
    fun getDotVisibilityList(): List<Boolean> {
        // Returns a copy, so callers cannot change the internal list.
        return dotVisibilityList.toList()
    }
    
    /**
     * 设置特定小圆点的文案内容
     * @param index 小圆点索引
     * @param text 文案内容
     */
    fun setDotText(index: Int, text: String) {
        // Only existing entries can change; the list's size is fixed by setBarData.
        if (index in 0 until dotTextList.size) {
            dotTextList[index] = text
            calculateBarDimensions()
            invalidate()
        }
    }
    
    /**
     * 获取特定小圆点的文案内容
     * @param index 小圆点索引
     * @return 文案内容
     */
    fun getDotText(index: Int): String {
        // Out of range returns "", the same value that means no label.
        return if (index in 0 until dotTextList.size) {
            dotTextList[index]
        } else {
            ""
        }
    }
    
    /**
     * 获取所有小圆点的文案内容列表
     * @return 文案内容列表
     */
    fun getDotTextList(): List<String> {
        // Returns a copy of the labels.
        return dotTextList.toList()
    }
    
    /**
     * 设置小圆点文字颜色
     * @param color 文字颜色
     */
    fun setDotTextColor(color: Int) {
        dotTextColor = color
        // dotTextPaint draws the labels under the dots, so the new colour shows there.
        dotTextPaint.color = color
        invalidate()
    }
    
    /**
     * 设置小圆点文字大小
     * @param sizeDp 文字大小(dp)
     */
    fun setDotTextSize(sizeDp: Float) {
        // Converted with getDp and written to dotTextPaint before the layout pass, because
        // textHeight comes from that paint's font metrics.
        dotTextSize = getDp(sizeDp)
        dotTextPaint.textSize = dotTextSize
        calculateBarDimensions() // 重新计算布局，因为文字大小会影响布局
        invalidate()
    }
    
    /**
     * 设置小圆点文字间距
     * @param spacingDp 文字间距(dp)
     */
    fun setDotTextSpacing(spacingDp: Float) {
        dotTextSpacing = getDp(spacingDp)
        calculateBarDimensions()
        invalidate()
    }
    
    /**
     * 设置横坐标字体大小
     */
    fun setHorizontalTextSize(sizeSp: Float) {
        // setupPaints copies the new size into dotTextPaint before the layout pass reads its font
        // metrics for textHeight.
        horizontalTextSize = getDp(sizeSp)
        setupPaints()
        calculateBarDimensions() // 重新计算布局，因为文字大小会影响布局
        invalidate()
    }
    
    /**
     * 设置横坐标字体颜色
     */
    fun setHorizontalTextColor(color: Int) {
        horizontalTextColor = color
        setupPaints()
        invalidate()
    }
    
    /**
     * 设置横坐标字体
     */
    fun setHorizontalTextFontFamily(fontFamily: String?) {
        horizontalTextFontFamily = fontFamily
        setupPaints()
        invalidate()
    }
    
    /**
     * 设置纵坐标字体大小
     */
    fun setVerticalTextSize(sizeSp: Float) {
        // The vertical size changes both leftAxisTextWidth (through measureText) and the first
        // axis baseline.
        verticalTextSize = getDp(sizeSp)
        setupPaints()
        calculateBarDimensions() // 重新计算布局，因为文字大小会影响布局
        invalidate()
    }
    
    /**
     * 设置纵坐标字体颜色
     */
    fun setVerticalTextColor(color: Int) {
        verticalTextColor = color
        setupPaints()
        invalidate()
    }
    
    /**
     * 设置纵坐标字体
     */
    fun setVerticalTextFontFamily(fontFamily: String?) {
        verticalTextFontFamily = fontFamily
        setupPaints()
        invalidate()
    }
    
    /**
     * 设置左边轴间距
     */
    fun setLeftAxisSpacing(spacingDp: Float) {
        // chartStartX, and with it bar width, depends on this gap.
        leftAxisSpacing = getDp(spacingDp)
        calculateBarDimensions() // 重新计算布局，因为左边距离会影响布局
        invalidate()
    }
    
    /**
     * 设置纵坐标文案列表
     */
    fun setVerticalTextList(textList: List<String>) {
        DebugLog.d(TAG, "setVerticalTextList: textList.size=${textList.size}")
        // Passing an empty list brings the default labels back.
        verticalTextList.clear()
        verticalTextList.addAll(textList)
        DebugLog.d(TAG, "setVerticalTextList: 设置成功，纵坐标数量=${verticalTextList.size}, 纵坐标内容=${verticalTextList}")
        calculateBarDimensions() // 重新计算布局，因为纵坐标文案会影响布局
        invalidate()
    }
    
    /**
     * 获取纵坐标文案列表
     */
    fun getVerticalTextList(): List<String> {
        return verticalTextList.toList()
    }
    
    /**
     * 设置特定纵坐标文案
     * @param index 纵坐标索引
     * @param text 文案内容
     */
    fun setVerticalText(index: Int, text: String) {
        // Only replaces an existing entry; the widest label may change, so the layout is
        // recomputed.
        if (index in 0 until verticalTextList.size) {
            verticalTextList[index] = text
            calculateBarDimensions() // 重新计算布局，因为文案会影响布局
            invalidate()
        }
    }
    /**
     * 设置倒数第二个横坐标文案的偏移量
     * @param penultimateHorizontalTextOffset 偏移量,正数左移，负数右移
     */
    fun setPenultimateHorizontalTextOffset(penultimateHorizontalTextOffset: Int) {
        // The offset is applied only in drawHorizontalTexts, so a redraw is enough.
        this.penultimateHorizontalTextOffset = penultimateHorizontalTextOffset
        invalidate()
    }
    /**
     * 获取特定纵坐标文案
     * @param index 纵坐标索引
     * @return 文案内容
     */
    fun getVerticalText(index: Int): String {
        // Out of range returns an empty string.
        return if (index in 0 until verticalTextList.size) {
            verticalTextList[index]
        } else {
            ""
        }
    }
}
