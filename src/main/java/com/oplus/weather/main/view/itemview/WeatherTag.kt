/*
 * Base class for a labeled tag: text, optional text color, background color, start icon, click
 * handler, and the WeatherWrapper it refers to. WeatherTagItem's diff check relies on its
 * equality. The two convert methods give the default colors for a period. The day background is
 * resolved by a DynamicCardColorAdapter that uses this tag's color options.
 */
package com.oplus.weather.main.view.itemview

import android.view.View
import androidx.annotation.ColorInt

import com.oplus.weather.R
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.main.recycler.IDynamicColorOptions
import com.oplus.weather.main.skin.ThemeColor
import com.oplus.weather.main.utils.DynamicCardColorAdapter
import com.oplus.weather.main.utils.Period
import com.oplus.weather.utils.ResourcesUtils

abstract class WeatherTag(
    var text: String,
    var textColor: Int? = null,
    var ww: WeatherWrapper? = null,
    var backgroundColor: Int = ResourcesUtils.getColor(R.color.weather_tag_background_color),
    var drawableStart: Int = 0,
    var onClickListener: ((view: View) -> Unit)? = null
) : IDynamicColorOptions {
    private val colorAdapter = DynamicCardColorAdapter()

    var options = IDynamicColorOptions.getDefaultOptions()

    override fun getColorOptions() = options

    /**
     * Compares the display fields plus the wrapper's ad link and coordinates. The click listener
     * and options are ignored, and two tags with null wrappers match on those three fields.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is WeatherTag) {
            text == other.text &&
                    textColor == other.textColor &&
                    backgroundColor == other.backgroundColor &&
                    drawableStart == other.drawableStart &&
                    ww?.rainFallAdLink == other.ww?.rainFallAdLink &&
                    ww?.latitude == other.ww?.latitude &&
                    ww?.longitude == other.ww?.longitude
        } else {
            false
        }
    }

    /**
     * Hashes only fields that equals also compares, so equal tags always share a hash. Tags that
     * differ only in text color or wrapper data just collide.
     */
    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + backgroundColor
        result = 31 * result + drawableStart
        return result
    }

    @ColorInt
    fun convertDefaultTextColor(period: Int): Int {
        return ThemeColor.getConvertDefaultTextColor(period)
    }

    /**
     * Night periods, as judged by Period.useNightMode, get the color_black_25 resource. Other
     * periods ask the adapter, passing this tag as the options source and the default tag
     * background resource.
     */
    @ColorInt
    fun convertDefaultBackgroundColor(period: Int): Int {
        return if (Period.useNightMode(period)) {
            ResourcesUtils.getColor(R.color.color_black_25)
        } else {
            colorAdapter.getDynamicBgColor(this, R.color.weather_tag_background_color)
        }
    }
}
