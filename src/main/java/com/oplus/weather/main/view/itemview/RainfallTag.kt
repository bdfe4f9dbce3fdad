/*
 * Weather tag for rainfall whose icon, text color and background color are set from the day
 * period. The constructor applies them once, and setting weatherType reapplies them with the
 * stored period.
 */
package com.oplus.weather.main.view.itemview

import android.view.View
import com.oplus.weather.R
import com.oplus.weather.main.recycler.ItemPeriod

class RainfallTag(
    title: String,
    var period: Int,
    onClickListener: ((view: View) -> Unit)?
) : WeatherTag(
    title,
    onClickListener = onClickListener,
), ItemPeriod {
    init {
        changePeriod(period)
    }

    var weatherType: Int = 0
        set(value) {
            field = value
            changePeriod(period)
        }

    override fun changePeriod(period: Int) {
        this.period = period
        options.period = period
        drawableStart = R.drawable.ic_rainfall_default_dark
        textColor = convertDefaultTextColor(period)
        backgroundColor = convertDefaultBackgroundColor(period)
    }
}
