/*
 * Chooses an item height in pixels from dimension resources, based on the current font scale and
 * on whether the binding span count resource equals 3. Font scale falls into bands ending at 1.0,
 * 1.15, 1.35 and 1.6, and scales above 1.6 form a final band.
 */
package com.oplus.weather.main.view.itemview.iteminfo

import android.content.Context

import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.ColorTextUtils
import com.oplus.weather.utils.DisplayUtils
import com.oplus.weather.utils.ResourcesUtils
import com.oplus.weather.utils.ViewUtils

import kotlin.jvm.JvmStatic

object ItemHelperOfMeteorology {
    @JvmStatic
    fun getItemHeight(): Int {
        val context: Context = WeatherApplication.getAppContext()
        val fontScale = ViewUtils.getViewFontScale()
        var height = 0f

        val isSpan3 = ResourcesUtils.getInteger(context, R.integer.binding_span_count) == 3
        context.resources.run {
            // Bands are checked in order, so the first upper bound that fits wins. Example:
            // fontScale 1.2 lands in the 1.35 band and gives dimen_125 for span 3, otherwise
            // dimen_134. The first two bands give identical results.
            height = when {
                fontScale <= 1.0f -> {
                    if (isSpan3) {
                        this.getDimension(R.dimen.dimen_104)
                    } else {
                        this.getDimension(R.dimen.dimen_134)
                    }
                }

                fontScale <= 1.15f -> {
                    if (isSpan3) {
                        this.getDimension(R.dimen.dimen_104)
                    } else {
                        this.getDimension(R.dimen.dimen_134)
                    }
                }

                fontScale <= 1.35f -> {
                    if (isSpan3) {
                        this.getDimension(R.dimen.dimen_125)
                    } else {
                        this.getDimension(R.dimen.dimen_134)
                    }
                }

                fontScale <= 1.6f -> {
                    this.getDimension(R.dimen.dimen_134)
                }

                else -> {
                    // Above 1.6, the result depends on this check and on the device type. When the
                    // check fails, the height falls back to dimen_104.
                    if (ColorTextUtils.isSuitableGdprMaxFontSize()) {
                        if (AppFeatureUtils.isTabletDevice()) {
                            this.getDimension(R.dimen.dimen_178)
                        } else if (DisplayUtils.useTabletUI()) {
                            this.getDimension(R.dimen.dimen_168)
                        } else {
                            this.getDimension(R.dimen.dimen_156)
                        }
                    } else {
                        this.getDimension(R.dimen.dimen_104)
                    }
                }
            }
        }

        // Any fractional pixel is dropped by truncation.
        return height.toInt()
    }
}
