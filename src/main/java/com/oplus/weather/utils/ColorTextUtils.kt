package com.oplus.weather.utils

import android.util.TypedValue
import android.widget.TextView
import com.garberex.appcompat.textutil.COUIChangeTextUtil
import com.oplus.weather.WeatherApplication

/**
 * Font-scale limits for text views, and an emoji check for search keys.
 */
object ColorTextUtils {

    /**
     * Font scales above this are past the largest size the layouts plan for.
     */
    private const val MAX_PLANNED_FONT_SCALE = 1.6f

    private fun fontScale(): Float =
        WeatherApplication.getAppContext()?.resources?.configuration?.fontScale ?: 1f

    /**
     * True when the system font scale is beyond the largest planned size, where layouts switch to
     * their oversized-font forms.
     */
    @JvmStatic
    fun isSuitableGdprMaxFontSize(): Boolean = fontScale() > MAX_PLANNED_FONT_SCALE

    /**
     * Limits the view's current text size (already scaled) to what the level allows.
     */
    @JvmStatic
    fun setSuitableFontSize(textView: TextView, level: Int) {
        setSuitableFontSize(textView, textView.textSize, level)
    }

    @JvmStatic
    fun setSuitableFontSize(textView: TextView, textSize: Float, level: Int) {
        val scale = textView.resources.configuration.fontScale
        textView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            COUIChangeTextUtil.getSuitableFontSize(textSize, scale, level)
        )
    }

    @JvmStatic
    fun setMaxSuitableFontSize(textView: TextView, level: Int) {
        setSuitableFontSize(textView, textView.textSize, level)
    }

    /**
     * The size a text of textSize pixels (already scaled) takes once limited to the level, at the
     * current font scale.
     */
    @JvmStatic
    fun getMaxSuitableFontSizeNew(textSize: Float, level: Int): Float =
        COUIChangeTextUtil.getSuitableFontSize(textSize, fontScale(), level)

    @JvmStatic
    fun containsEmoji(text: CharSequence?): Boolean {
        if (text.isNullOrEmpty()) return false
        var i = 0
        while (i < text.length) {
            val cp = Character.codePointAt(text, i)
            if (isEmoji(cp)) return true
            i += Character.charCount(cp)
        }
        return false
    }

    private fun isEmoji(cp: Int): Boolean =
        cp in 0x1F000..0x1FAFF || cp in 0x2600..0x27BF || cp in 0x2B00..0x2BFF ||
            cp == 0xFE0F || cp == 0x200D || cp in 0xE0020..0xE007F ||
            Character.getType(cp) == Character.SURROGATE.toInt() ||
            Character.getType(cp) == Character.PRIVATE_USE.toInt()
}
