/*
 * Thickens text by drawing glyphs with fill plus stroke, using a stroke width taken from a
 * dimension resource. A view can override that width with its text_weight attribute. The view also
 * reports itself as always focused.
 */
package com.oplus.weather.quickcard.widget

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import com.oplus.weather.quickcard.R
import com.oplus.weather.quickcard.utils.DebugLog

class BoldTextView : AppCompatTextView {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The shorter constructors pass null attrs and a 0 style to this one, so the stroke setup runs
     * on every construction path.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        paint.style = Paint.Style.FILL_AND_STROKE
        val resource = context.resources
        if (resource != null) {
            var defaultWeatherText = resource.getDimension(R.dimen.weather_quick_card_text_size_bold)
            // getDimension returns a density-scaled pixel value. Above 2 px, the unscaled number
            // in the resource's own unit is used instead. For example, 1dp on a 3x screen gives 3
            // px, so the stroke width becomes 1.
            if (defaultWeatherText > 2) {
                //尺寸值过大时，改取资源中的原始浮点值
                val typedValue = TypedValue()
                resource.getValue(R.dimen.weather_quick_card_text_size_bold, typedValue, true)
                defaultWeatherText = TypedValue.complexToFloat(typedValue.data)
            }
            // If the layout sets text_weight, that value replaces the resource default. The
            // TypedArray is recycled right after it is read.
            attrs?.let {
                resource.obtainAttributes(it, R.styleable.BoldTextView).apply {
                    defaultWeatherText = getDimension(R.styleable.BoldTextView_text_weight, defaultWeatherText)
                    recycle()
                }
            }
            // With FILL_AND_STROKE, this width adds outline thickness around each glyph.
            paint.strokeWidth = defaultWeatherText
            DebugLog.w(TAG, "paint.strokeWidth:$defaultWeatherText")
        }

    }

    /**
     * Any caller that checks focus treats this view as focused, whatever its real focus state.
     */
    override fun isFocused(): Boolean {
        //始终视为已获取焦点
        return true
    }

    companion object {
        private const val TAG = "BoldTextView"
    }
}
