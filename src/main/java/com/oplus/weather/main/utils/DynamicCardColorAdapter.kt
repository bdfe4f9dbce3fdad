/*
 * Forwards dynamic card background color requests, both the single color and the ColorStateList,
 * to one of two helpers with the same arguments, chosen by AppFeatureUtils.isUseWeatherAnimOld().
 */
package com.oplus.weather.main.utils

import android.content.res.ColorStateList

import com.oplus.weather.main.recycler.IDynamicColorOptions
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.widget.DynamicCardBackgroundColor
import com.oplus.weather.widget.DynamicCardBackgroundColorR

class DynamicCardColorAdapter : CardColorAdapter {
    /**
     * Read on first access and cached for this instance, so both methods always use the same
     * helper: false selects DynamicCardBackgroundColor, true selects DynamicCardBackgroundColorR.
     */
    private val isUseOldAnim by lazy {
        AppFeatureUtils.isUseWeatherAnimOld()
    }
    override fun getDynamicBgColor(
        colorOptions: IDynamicColorOptions,
        defaultColorRes: Int
    ): Int {
        return if (!isUseOldAnim) {
            DynamicCardBackgroundColor.getDynamicBgColor(colorOptions, defaultColorRes)
        } else {
            DynamicCardBackgroundColorR.getDynamicBgColor(colorOptions, defaultColorRes)
        }
    }

    override fun getDynamicBgColorStateList(
        colorOptions: IDynamicColorOptions,
        defaultColorRes: Int
    ): ColorStateList {
        return if (!isUseOldAnim) {
            DynamicCardBackgroundColor.getDynamicBgColorStateList(colorOptions, defaultColorRes)
        } else {
            DynamicCardBackgroundColorR.getDynamicBgColorStateList(colorOptions, defaultColorRes)
        }
    }
}
