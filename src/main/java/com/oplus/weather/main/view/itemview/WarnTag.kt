/*
 * A warning tag that shows the warning's title, uses the warning icon, and takes its colors from
 * the day period through the inherited default color converters.
 */
package com.oplus.weather.main.view.itemview

import android.view.View
import com.oplus.weather.R
import com.oplus.weather.main.recycler.ItemPeriod
import com.oplus.weather.service.provider.model.WarnInfo

class WarnTag(
    w: WarnInfo,
    var period: Int,
    onClickListener: ((View) -> Unit)?
) : WeatherTag(w.mTitleString, onClickListener = onClickListener), ItemPeriod {
    /**
     * Setting weatherType reapplies the colors for the current period.
     */
    var weatherType: Int = 0
        set(value) {
            field = value
            changePeriod(period)
        }
    /**
     * Stores the period on the tag and in its options, then recomputes text and background colors
     * and sets the warning icon. Every call resets all three, even if the period is unchanged.
     */
    override fun changePeriod(period: Int) {
        this.period = period
        this.options.period = period
        textColor = convertDefaultTextColor(period)
        backgroundColor = convertDefaultBackgroundColor(period)
        drawableStart =  R.drawable.main_warn_icon
    }
    /**
     * Runs after the constructor properties are set, so colors for the initial period are applied
     * before the tag is used.
     */
    init {
        changePeriod(period)
    }
}
