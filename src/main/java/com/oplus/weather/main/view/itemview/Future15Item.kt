/*
 * A list item for the fifteen-day forecast entry that carries an optional link and a city id. It
 * spans the full column count, records a display event on attach, and opens the link through
 * LocalUtils when clicked. A null or empty link makes clicks do nothing.
 */
package com.oplus.weather.main.view.itemview

import android.view.View
import androidx.databinding.ViewDataBinding
import com.oplus.weather.R
import com.oplus.weather.main.recycler.BindingItem
import com.oplus.weather.main.recycler.PeriodBindingItem
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.StatisticsUtils

class Future15Item(val link: String?, period: Int, val cityId: Int) :
    PeriodBindingItem(period) {
    override fun getItemSpanSize(column: Int): Int {
        return column
    }

    override fun getLayoutResourceId() = R.layout.item_future_15

    override fun onViewAttachedToWindow(binding: ViewDataBinding) {
        // This runs on every attach, so scrolling the item back into view records the event again.
        StatisticsUtils.onDisplayAd(cityId, "event_weather_15days_display")
    }

    override fun areContentsTheSameWithoutPeriod(newItem: BindingItem): Boolean {
        // An item without a link never counts as unchanged, so the list always rebinds it.
        if (link.isNullOrEmpty()) {
            return false
        }
        return if (newItem is Future15Item) {
            column == newItem.column && link == newItem.link && cityId == newItem.cityId
        } else {
            false
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other !is Future15Item) {
            return false
        }
        // Unlike the content check, two items that both lack a link compare equal here.
        return column == other.column && link == other.link && cityId == other.cityId
    }

    fun onFuture15Clicked(view: View) {
        DebugLog.d("Future15Item", "onFuture15Clicked link $link")
        if (!link.isNullOrEmpty()) {
            LocalUtils.startBrowserForAd(
                true,
                view.context, link, "event_weather_ad_daily", false
            )
        }
    }

}
