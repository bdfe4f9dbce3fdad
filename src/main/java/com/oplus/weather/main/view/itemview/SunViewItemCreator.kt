/*
 * Builds a SunViewItem from a WeatherWrapper. It picks the link according to the build, orders the
 * two times by period, and then sets row, column and color options. At night the item shows sunset
 * first, followed by today's or tomorrow's sunrise. getMeteorologyLink rewrites the non-exp link
 * so that its info parameter is always "sunrise".
 */
package com.oplus.weather.main.view.itemview

import android.content.Context
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.main.recycler.BindingItemCreator
import com.oplus.weather.main.recycler.BindingItemHelper
import com.oplus.weather.main.recycler.IDynamicColorOptions
import com.oplus.weather.main.utils.Period
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.utils.DebugLog

class SunViewItemCreator : BindingItemCreator<SunViewItem> {

    override fun create(context: Context?, ww: WeatherWrapper, vararg params: Any?): SunViewItem {
        val period = ww.period
        DebugLog.d(TAG, "sunrise " + ww.sunrise + " sunset " + ww.sunset + " tomorrowSunrise:"
                    + ww.tomorrowSunrise + " cityTimezone " + ww.cityTimezone + " period:" + period)
        // The exp build uses the observed-today ad link, or "" when that is missing. Other builds
        // use the rewritten meteorology link, which may be null; it becomes "" when passed to the
        // constructor.
        val link: String? = if (AppFeature.isExpVersion) {
            ww.weatherInfoModel.mObservedTodayAdLink ?: ""
        } else {
            getMeteorologyLink(ww.weatherInfoModel.mMeteorologyLink,
                if (Period.getNightTime(period)) "sunset" else "sunrise")
        }
        // At night the second time is tomorrow's sunrise once Period.isOverTodaySunset(ww.sunset)
        // holds, and otherwise today's sunrise. In both branches the raw sunset and sunrise values
        // are passed unchanged. currentMinute is the current time divided by 60000, so
        // 1,700,000,000,000 ms gives 28,333,333.
        val sunViewItem: SunViewItem = if (Period.getNightTime(period)) {
            SunViewItem(
                ww.sunsetTime,
                if (Period.isOverTodaySunset(ww.sunset)) ww.tomorrowSunriseTime else ww.sunriseTime,
                period,
                ww.weatherInfoModel.mCityId,
                ww.weatherInfoModel.mCityName,
                ww.locationKey ?: "",
                link ?: "",
                ww.sunset,
                ww.sunrise,
                ww.cityTimezone,
                System.currentTimeMillis() / SunViewItem.ONE_MINUTE
            )
        } else {
            SunViewItem(
                ww.sunriseTime,
                ww.sunsetTime,
                period,
                ww.weatherInfoModel.mCityId,
                ww.weatherInfoModel.mCityName,
                ww.locationKey ?: "",
                link ?: "",
                ww.sunset,
                ww.sunrise,
                ww.cityTimezone,
                System.currentTimeMillis() / SunViewItem.ONE_MINUTE
            )
        }
        // Row and column are set after construction, and column is later compared in
        // areContentsTheSameWithoutPeriod.
        BindingItemHelper.setRow(sunViewItem, context, ww)
        BindingItemHelper.setColumn(sunViewItem, context, ww)
        sunViewItem.options = IDynamicColorOptions.createColorOptions(ww)
        return sunViewItem
    }

    /**
     * Returns null for a null or empty link. Both sunrise and sunset map to info "sunrise", and
     * any other type gives null.
     */
    private fun getMeteorologyLink(link: String?, meteorologyType: String): String? {
        return if (link.isNullOrEmpty()) {
            null
        } else {
            // 日出和日落都使用 sunrise 作为 info 参数
            val info = if (meteorologyType == "sunrise" || meteorologyType == "sunset") {
                "sunrise"
            } else {
                null
            }
            if (info.isNullOrEmpty()) {
                null
            } else {
                val index = link.split("&info=")
                DebugLog.d("MeteorologyItem", "meteorologyLink =$link")
                // When an "&info=" part exists, its value up to the next "&" is replaced:
                // "p?a=1&info=x&b=2" splits into "p?a=1" and "x&b=2", giving
                // "p?a=1&info=sunrise&b=2". Without such a part, "p?a=1" simply becomes
                // "p?a=1&info=sunrise".
                if (index.size > 1) {
                    val andSymbolIndex = index[1].indexOf("&")
                    if (andSymbolIndex > -1) {
                        index[0] + "&info=" + info + index[1].subSequence(
                            andSymbolIndex,
                            index[1].length
                        )
                    } else {
                        index[0] + "&info=" + info
                    }
                } else {
                    index[0] + "&info=" + info
                }
            }
        }
    }

    companion object{
        const val TAG = "SunViewItemCreator"
    }
}
