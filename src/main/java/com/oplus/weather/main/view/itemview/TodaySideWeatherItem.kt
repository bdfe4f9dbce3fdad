/*
 * Describes the row that shows today's temperature, weather, range, weekday, unit and air quality
 * as a full-width list item. It also supplies a click handler that opens the item's link. The item
 * reports its layout and span to the recycler, and it decides by content comparison whether a
 * rebind is needed. The period value is handed to PeriodBindingItem and is not part of this
 * class's own comparison.
 */
package com.oplus.weather.main.view.itemview

import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import com.oplus.weather.R
import com.oplus.weather.main.recycler.BindingItem
import com.oplus.weather.main.recycler.PeriodBindingItem
import com.oplus.weather.utils.LocalUtils

class TodaySideWeatherItem @JvmOverloads constructor(
    val cityId: Int,
    var currentHourTemperature: String? = "",
    var todayWeather: String? = "",
    var todayLowestAndMaximumTemperature: SpannableString? = null,
    var todayWeek: String? = "",
    var temperatureUnit: String? = "",
    var unitVisible: Int = 0,
    var rtlUnitVisible: Int = View.GONE,
    var airQuality: String? = "",
    period: Int = 0,
    var dailyDetailsAdLink: String? = null,
    var link: String? = "",
    var contentDescription: String? = "",
    var textColor: Int? = null
) : PeriodBindingItem(period) {

    /**
     * The link opens in a browser only on devices that are not a tablet or the peafowl product,
     * and only when link is non-empty. A null or blank link makes the click do nothing.
     */
    val onTodayClick: (View) -> Unit = { view ->
        if (!LocalUtils.isTabletOrProductPeafowl() && !TextUtils.isEmpty(link)) {
            LocalUtils.startBrowserForAd(true, view.context, link, "event_weather_ad_observed", false)
        }
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.item_today_side_weather
    }

    /**
     * The item fills the whole grid row, so with 4 total spans it returns 4.
     */
    override fun getItemSpanSize(totalSpanSize: Int): Int {
        return totalSpanSize
    }

    /**
     * The cast throws if newItem is a different item type. cityId, dailyDetailsAdLink and
     * textColor are not compared, so a change to only those fields counts as the same content.
     */
    override fun areContentsTheSameWithoutPeriod(newItem: BindingItem): Boolean {
        newItem as TodaySideWeatherItem
        return currentHourTemperature == newItem.currentHourTemperature
                && todayWeather == newItem.todayWeather
                && todayLowestAndMaximumTemperature == newItem.todayLowestAndMaximumTemperature
                && todayWeek == newItem.todayWeek
                && temperatureUnit == newItem.temperatureUnit
                && unitVisible == newItem.unitVisible
                && airQuality == newItem.airQuality
                && link == newItem.link
                && contentDescription == newItem.contentDescription
                && rtlUnitVisible == newItem.rtlUnitVisible
    }
}
