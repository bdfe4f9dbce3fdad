/*
 * Trims the blank space a font leaves above the first line and below the last line of a TextView.
 * After each normal measure, removeSpace compares the font metrics with the ink bounds of the
 * first and last lines from getLinesText. It moves the text up through top padding and, when
 * removeBottom is set, shortens the measured height. Changes to the text or text size set
 * mRefreshMeasure, so one extra measure pass runs with the new padding.
 */
package com.oplus.weather.quickcard.widget

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import androidx.appcompat.widget.AppCompatTextView
import com.oplus.weather.quickcard.R
import com.oplus.weather.quickcard.utils.WeatherCardUtils
import java.util.ArrayList

/**
 * 用于去除文字上下空白的控件
 */
class RemoveSpaceTextView : AppCompatTextView {
    /**
     * Fixed pixel values from a 1 dp conversion at density 480, and both are added to the top
     * padding.
     */
    private val mTopShadowRadius = WeatherCardUtils.dpToPxByDensityDpi(1,480).toInt()
    val mPaddingTop = WeatherCardUtils.dpToPxByDensityDpi(1,480).toInt()

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        //获取是否需要处理下边距
        val resources = context.resources
        // Property initializers run before this body, so the attribute value, which defaults to
        // true, overrides the initializer of removeBottom.
        if (resources != null && attrs != null) {
            val ta = resources.obtainAttributes(attrs, R.styleable.RemoveSpaceTextView)
            removeBottom =
                ta.getBoolean(R.styleable.RemoveSpaceTextView_textRemoveBottom, true)
            ta.recycle()
        }
    }

    private var removeBottom = true

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        removeSpace(widthMeasureSpec, heightMeasureSpec)
    }

    override fun setTextSize(unit: Int, size: Float) {
        super.setTextSize(unit, size)
        mRefreshMeasure = true
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)
        mRefreshMeasure = true
    }

    @VisibleForTesting
    var mRefreshMeasure = false

    @VisibleForTesting
    fun removeSpace(widthSpc: Int, heightSpc: Int) {
        val lineTexts = getLinesText()
        val textPaint = paint
        val rect = Rect()
        if (lineTexts.isEmpty()) {
            return
        }
        val firstLineText = lineTexts[0]
        if (firstLineText.isNullOrEmpty()) {
            return
        }
        textPaint.getTextBounds(firstLineText, 0, firstLineText.length, rect)
        val lineMetrics = getFontMetricsInt()
        textPaint.getFontMetricsInt(lineMetrics)
        // Signed gap between the font top and the first line's ink top. With a font top of -40 and
        // an ink top of -30 it is -10, which lowers the top padding by 10 px.
        val paddingTop = lineMetrics.top - rect.top
        val lastLineText = lineTexts[lineTexts.size - 1]
        textPaint.getTextBounds(lastLineText, 0, lastLineText.length, rect)
        // Space below the last line's ink: a metrics bottom of 12 and an ink bottom of 3 trim 9
        // px.
        val paddingBottom = lineMetrics.bottom - rect.bottom
        setPaddingMeasureBottom(paddingTop, paddingBottom)
        if (mRefreshMeasure) {
            // The flag is cleared before measure, which calls onMeasure and this method again, so
            // the nested pass does not run a third measure.
            mRefreshMeasure = false
            measure(widthSpc, heightSpc)
        }
    }

    @VisibleForTesting
    fun getFontMetricsInt(): Paint.FontMetricsInt {
        return Paint.FontMetricsInt()
    }

    @VisibleForTesting
    fun setPaddingMeasureBottom(paddingTop: Int, paddingBottom: Int) {
        // Left padding is forced to 0, and the right and bottom come from the view's padding
        // offsets.
        setPadding(
            0,
            paddingTop + topPaddingOffset + mTopShadowRadius + mPaddingTop,
            rightPaddingOffset,
            bottomPaddingOffset
        )

        if (removeBottom) {
            setMeasuredDimension(
                measuredWidth,
                measuredHeight - paddingBottom
            )
        } else {
            setMeasuredDimension(
                measuredWidth,
                measuredHeight
            )
        }
    }

    @VisibleForTesting
    fun getLinesText(): ArrayList<String> {
        // The size given here is capacity only; each entry runs from the previous line end to this
        // line's end in the layout.
        val lines = ArrayList<String>(lineCount)
        val text = text.toString()
        if (text.isEmpty()) {
            return lines
        }
        val layout = layout
        var subString: String
        val lineCount = lineCount
        var index = 0
        for (i in 0 until lineCount) {
            val end = layout.getLineEnd(i)
            subString = text.substring(index, end)
            lines.add(i, subString)
            index = end
        }
        return lines
    }

    /**
     * Reports focus at all times, whatever the real focus state.
     */
    override fun isFocused(): Boolean {
        return true
    }
}
