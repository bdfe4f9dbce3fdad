/*
 * Removes the empty space that font metrics leave above the first line and below the last line of
 * text. After the normal measure, removeSpace compares the glyph bounds of those lines with the
 * font's top and bottom metrics. It sets the top padding from that gap plus fixed dp amounts, then
 * shortens the measured height by the bottom gap. setText raises a flag so that one extra measure
 * runs with the new padding.
 */
package com.oplus.weather.widget

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.text.Layout
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import androidx.appcompat.widget.AppCompatTextView
import com.oplus.weather.quickcard.utils.WeatherCardUtils
import java.util.ArrayList

/**
 * 去掉文本周围多余的距离
 */
class RemoveSpaceTextView : AppCompatTextView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    @VisibleForTesting
    var mRefreshMeasure = false

    /**
     * Both sizes are converted with a fixed density of 480 dpi, not the device's density.
     */
    var mTopShadowRadius =
        WeatherCardUtils.dpToPxByDensityDpi(TOP_SHADOW_RADIUS_VALUE, 480).toInt()

    val mPadding = WeatherCardUtils.dpToPxByDensityDpi(PADDING_NUM, 480).toInt()



    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // This is set after super.onMeasure, so on the first pass it changes only the glyph bounds
        // read in removeSpace; later measures already use it.
        paint.fontVariationSettings = "'wght' 700"
        removeSpace(widthMeasureSpec, heightMeasureSpec)
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)
        // Marks that removeSpace must measure once more so the layout reflects the padding
        // computed for the new text.
        mRefreshMeasure = true
    }

    @VisibleForTesting
    fun removeSpace(widthSpc: Int, heightSpc: Int) {
        // 获取最后一行文本与最后一行布局的行末距离；
        val textList = getLinesText()
        val paint = paint
        val rect = Rect()
        val firstLine = if (textList.isNotEmpty()) {
            textList[0]
        } else {
            return
        }
        // An empty first line leaves the padding and measured size unchanged.
        val firstLineLength = if (firstLine.isNullOrEmpty()) return else firstLine.length
        paint.getTextBounds(
            firstLine, 0,
            firstLineLength, rect
        )
        val metricsInt: Paint.FontMetricsInt = getFontMetricsInt()
        paint.getFontMetricsInt(metricsInt)
        // Both values lie above the baseline and are negative. For example, a top of -30 and a
        // rect.top of -22 give -8, which lowers the top padding by 8 px.
        val topOffset = metricsInt.top - rect.top
        //在首行   可能 firstLine 和 lastLine = list[0]
        if (textList.size > 1) {
            val lastLine = textList[textList.size - 1]
            paint.getTextBounds(
                lastLine, 0, lastLine?.length
                    ?: 0, rect
            )
        }
        // For example, a metrics bottom of 8 and a rect.bottom of 2 give 6 px to trim from the
        // measured height.
        val bottomOffset = metricsInt.bottom - rect.bottom

        // 应用新的topPadding的值
        setPaddingMeasureBottom(topOffset, bottomOffset)
        // The flag is cleared before measure() so the nested onMeasure, which calls back into
        // removeSpace, does not measure again.
        if (mRefreshMeasure) {
            mRefreshMeasure = false
            measure(widthSpc, heightSpc)
        }
    }

    @VisibleForTesting
    fun getFontMetricsInt(): Paint.FontMetricsInt {
        // Returns a new empty object, which the paint fills on the next line.
        return Paint.FontMetricsInt()
    }


    @VisibleForTesting
    fun setPaddingMeasureBottom(textTop: Int, bottom: Int) {
        // Left padding is forced to 0. The top padding is the sum of the offset, the shadow
        // radius, the fixed padding and textTop, where textTop is usually negative.
        setPadding(
            0,
            getTopPaddingOffset() + mTopShadowRadius + mPadding + textTop,
            getRightPaddingOffset(),
            getBottomPaddingOffset()
        )
        // 为了没制造新的空间，将这个弥补再删除
        if (getMeasuredHeight() > bottom) {
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() - bottom)
        }
    }

    @VisibleForTesting
    fun getLinesText(): ArrayList<String?> {
        // Each entry runs from the previous line's end to this line's end, so trailing spaces and
        // newlines stay in the entry. Layout is read after super.onMeasure, so it exists once
        // there is text.
        val displayList: ArrayList<String?> = ArrayList<String?>(getLineCount())
        val text = getText().toString()
        if (text.isNullOrEmpty()) return displayList
        val layout = getLayout()
        var startIndex = 0
        val lines = getLineCount()
        for (i in 0 until lines) {
            val end = layout.getLineEnd(i)
            displayList.add(i, text.substring(startIndex, end));
            startIndex = end
        }
        return displayList
    }

    /**
     * 始终视为已获得焦点
     */
    public override fun isFocused(): Boolean {
        return true
    }

    companion object {
        private const val PADDING_NUM = 5
        private const val TOP_SHADOW_RADIUS_VALUE = 6
    }
}
