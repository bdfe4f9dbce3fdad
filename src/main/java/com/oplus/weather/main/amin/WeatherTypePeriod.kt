/*
 * Pairs a weather type with a day period and derives the overlay mask colour. Night periods give
 * transparent. Other periods pick a colour by the screen type WeatherTypeUtils maps the type to,
 * with black for unlisted types.
 */
package com.oplus.weather.main.amin

import android.graphics.Color
import androidx.annotation.ColorInt
import com.oplus.weather.main.utils.Period
import com.oplus.weather.utils.WeatherTypeUtils

data class WeatherTypePeriod(var type: Int, var period: Int) {
    /**
     * Computed on first read and then cached, so later changes to type or period do not update it;
     * it is not part of equals.
     */
    val maskColor:Int by lazy {
        getMaskColorImpl()
    }

    @ColorInt
    private fun getMaskColorImpl(): Int {
        if (Period.getNightTime(period)) {
            return Color.TRANSPARENT
        }

        return when (WeatherTypeUtils.getWeatherScreenType(type)) {
            1, 55 -> {
                // Only screen types 1 and 55 also vary by period, with period 0 getting its own
                // shade.
                if (period == 0) Color.parseColor("#0A2D4D") else Color.parseColor("#0B1465")
            }
            2 -> Color.parseColor("#1D2E52")
            4, 57, 58 -> Color.parseColor("#0A314D")
            5 -> Color.parseColor("#222E3F")
            6, 7, 8, 9,
            -> Color.parseColor("#21324C")
            10, 11, 12,
            -> Color.parseColor("#071C39")
            13 -> Color.parseColor("#123251")
            14 -> Color.parseColor("#4E453D")
            15 -> Color.parseColor("#4E453D")
            16 -> Color.parseColor("#1B2F4A")
            17 -> Color.parseColor("#2E343F")
            18 -> Color.parseColor("#2F3845")
            19 -> Color.parseColor("#2F3845")
            20 -> Color.parseColor("#2F3845")

            21 -> Color.parseColor("#0A314D")

            22 -> Color.parseColor("#222E3F")

            23 -> Color.parseColor("#1B2F4A")
            24 -> Color.parseColor("#21324C")

            25 -> Color.parseColor("#2F3845")

            else -> Color.BLACK
        }

    }

}
