/*
 * Describes one day row of the future-days weather list and how that row is drawn, compared and
 * clicked. The layout comes from getLayoutResourceId: the mini layout when isMiniAppItem is set,
 * otherwise the full one. onBindViewHolder does not set row text; it only adjusts font sizes,
 * digit widths, card height and the rainfall margin, and it branches on which binding class it
 * receives. The list diff uses areContentsTheSameWithoutPeriod, which checks more fields than
 * equals. A click passes through onFutureDayClickedItem, which may open the day-by-day browser
 * page and report statistics under one shared trace id.
 */
package com.oplus.weather.main.view.itemview

import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import androidx.databinding.ViewDataBinding

import com.oplus.weather.R
import com.oplus.weather.databinding.ItemFutureDayBinding
import com.oplus.weather.databinding.MiniItemFutureDayBinding
import com.oplus.weather.main.recycler.BindingItem
import com.oplus.weather.main.recycler.PeriodBindingItem
import com.oplus.weather.main.view.itemview.iteminfo.ItemHelperOfFDW
import com.oplus.weather.main.view.miniapp.StatisticsMiniAppContinueUtils
import com.oplus.weather.plugin.webview.BrowserCommonUtils
import com.oplus.weather.quickcard.utils.WeatherCardLocalUtils
import com.oplus.weather.quickcard.utils.WeatherCardUtils
import com.oplus.weather.utils.ColorTextUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.DisplayUtils
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.ResourcesUtils
import com.oplus.weather.utils.StatisticsInternetServerUtils
import com.oplus.weather.utils.ViewSeamlessUtils

/**
 * The constructor values are the day's display data and flags; period is passed to
 * PeriodBindingItem instead of being kept as a field here.
 */
class FutureDayWeatherChildItem(
    val cityId: Int = 0,
    var index: Int = 0,
    val weatherIndex: Int = 0,
    var date: SpannableString? = null,
    var week: String? = "",
    var weatherIcon: Int = 0,
    var weatherIconDark: Int = 0,
    var weatherType: String? = "",
    var temperature: SpannableString? = null,
    var dailyDetailsAdLink: String? = null,
    period: Int = 0,
    var maxTemperature: String = "",
    var minTemperature: String = "",
    var itemAlpha: Float = 1.0f,
    var itemRainfallAlpha: Float = 0.54f,
    var itemClickable: Boolean = true,
    var description: String = "",
    var dateMaxStr: String = "",
    var weekMaxStr: String = "",
    var temperatureMaxStr: String = "",
    var precipitationProbability: String = "",
    var showPrecipitationProbability: Int = 8,
    var isAllow15DayExpand: Boolean = false,
    var isShowDateInfo: Boolean = true,
    var ellipsizeParam: TextUtils.TruncateAt? = null,
    var locationKey: String = "",
    val dayWeatherId: Int = 0
) : PeriodBindingItem(period) {
    /**
     * Must be set before getLayoutResourceId is called, because it decides which of the two
     * layouts is inflated.
     */
    var isMiniAppItem = false

    /**
     * No use is shown here apart from the two comparisons, but a change to it makes an item differ
     * in both.
     */
    var guidePercent: Float = 0.4f

    override fun onBindViewHolder(binding: ViewDataBinding, position: Int) {
        if (binding is ItemFutureDayBinding) {
            val context = binding.root.context
            val resources = context.resources
            // setTextSize with unit 0 (TypedValue.COMPLEX_UNIT_PX) takes raw pixels, so
            // getDimension has already turned the sp resource into pixels. Each view gets this
            // base size first and is then capped by setMaxSuitableFontSize, so the order matters.
            val dimension = resources.getDimension(R.dimen.dimen_16_sp)
            binding.textViewDate.setTextSize(0, dimension)
            ColorTextUtils.setMaxSuitableFontSize(binding.textViewDate, 3)
            binding.textViewDatePlaceholder.setTextSize(0, dimension)
            ColorTextUtils.setMaxSuitableFontSize(binding.textViewDatePlaceholder, 3)
            binding.textViewWeek.setTextSize(0, dimension)
            ColorTextUtils.setMaxSuitableFontSize(binding.textViewWeek, 3)
            binding.textViewTemperature.setTextSize(0, dimension)
            ColorTextUtils.setMaxSuitableFontSize(binding.textViewTemperature, 3)
            binding.textViewTemperaturePlaceholder.setTextSize(0, dimension)
            ColorTextUtils.setMaxSuitableFontSize(binding.textViewTemperaturePlaceholder, 3)
            binding.textViewWeekPlaceholder.setTextSize(0, dimension)
            ColorTextUtils.setMaxSuitableFontSize(binding.textViewWeekPlaceholder, 3)
            // "tnum" turns on OpenType tabular figures, so every digit has the same width and
            // temperatures line up from row to row.
            if (WeatherCardUtils.isNeedShowEqualWidthFont(context)) {
                binding.textViewTemperature.fontFeatureSettings = "tnum"
                binding.textViewTemperaturePlaceholder.fontFeatureSettings = "tnum"
            }
            // Only non-tablet layouts fix the card height. The post defers the work to a later
            // message on the UI thread, after the current bind.
            if (!DisplayUtils.useTabletUI(context)) {
                binding.rootLayout.post {
                    val item = binding.cardContent
                    // Throws if the card has no layout params when the posted block runs.
                    val layoutParams = item.layoutParams ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
                    layoutParams.height = ItemHelperOfFDW.getItemDefaultHeight(context)
                    DebugLog.d("FutureDayWeatherItem", "FutureDayWeatherItem-item height: ${layoutParams.height}")
                    // Assigning layoutParams again is what applies the new height, because
                    // setLayoutParams requests a new layout.
                    item?.layoutParams = layoutParams
                }
            }
            val textViewRainfall = binding.textViewRainfall
            // The cast that follows throws ClassCastException if the parent gives the rainfall
            // view params that are not MarginLayoutParams.
            val layoutParams = textViewRainfall.layoutParams ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.MarginLayoutParams")
            val marginLayoutParams = layoutParams as ViewGroup.MarginLayoutParams
            // The top margin is 0 when currentLanguageIsMy returns true; otherwise it is the
            // hourly rainfall margin resource.
            marginLayoutParams.topMargin = if (!WeatherCardLocalUtils.currentLanguageIsMy()) resources.getDimensionPixelOffset(R.dimen.hourly_weather_rainfall_margin_top) else 0
            textViewRainfall.layoutParams = marginLayoutParams
        } else if (binding is MiniItemFutureDayBinding && WeatherCardUtils.isNeedShowEqualWidthFont(ResourcesUtils.context)) {
            binding.textViewTemperature.fontFeatureSettings = "tnum"
        }
    }

    /**
     * The cast is unchecked, so a newItem of another item type throws. Besides the equals fields,
     * it also compares the max-width strings, both precipitation fields and isAllow15DayExpand, so
     * a change to any of these rebinds the row. TextUtils.equals compares characters only, so two
     * SpannableStrings with the same text but different spans count as equal.
     */
    override fun areContentsTheSameWithoutPeriod(newItem: BindingItem): Boolean {
        val newFutureDayItem = newItem as FutureDayWeatherChildItem
        val flag = (column == newFutureDayItem.column
                && week == newFutureDayItem.week
                && weatherIcon == newFutureDayItem.weatherIcon
                && weatherIconDark == newFutureDayItem.weatherIconDark
                && weatherType == newFutureDayItem.weatherType
                && TextUtils.equals(temperature, newFutureDayItem.temperature)
                && maxTemperature == newFutureDayItem.maxTemperature
                && minTemperature == newFutureDayItem.minTemperature
                && guidePercent == newFutureDayItem.guidePercent
                && period == newFutureDayItem.period
                && cityId == newFutureDayItem.cityId
                && dateMaxStr == newFutureDayItem.dateMaxStr
                && weekMaxStr == newFutureDayItem.weekMaxStr
                && temperatureMaxStr == newFutureDayItem.temperatureMaxStr
                && showPrecipitationProbability == newFutureDayItem.showPrecipitationProbability
                && precipitationProbability == newFutureDayItem.precipitationProbability
                && isAllow15DayExpand == newFutureDayItem.isAllow15DayExpand
                && isShowDateInfo == newFutureDayItem.isShowDateInfo
                && ellipsizeParam == newFutureDayItem.ellipsizeParam)
        // Logs every comparison, including the result, the city and the week.
        DebugLog.d("FutureDayWeatherChildItem", "flag " + flag + " " + "cityId " + cityId + " " + "week " + week + " ")
        return flag
    }

    override fun getLayoutResourceId(): Int {
        return if (isMiniAppItem) {
            R.layout.mini_item_future_day
        } else {
            R.layout.item_future_day
        }
    }

    /**
     * Uses fewer fields than areContentsTheSameWithoutPeriod: two items that differ only in
     * precipitation or max-width strings are equal here but not content-identical. date, index,
     * itemAlpha and description are ignored by both.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is FutureDayWeatherChildItem) {
            return false
        }
        return ((column == other.column)
                && week == other.week
                && weatherIcon == other.weatherIcon
                && weatherIconDark == other.weatherIconDark
                && weatherType == other.weatherType
                && TextUtils.equals(temperature, other.temperature)
                && maxTemperature == other.maxTemperature
                && minTemperature == other.minTemperature
                && guidePercent == other.guidePercent
                && period == other.period
                && cityId == other.cityId
                && isShowDateInfo == other.isShowDateInfo
                && ellipsizeParam == other.ellipsizeParam)
    }

    /**
     * Click entry without a radius; passes 0 to the seamless transition.
     */
    fun onFutureDayClicked(v: View) {
        onFutureDayClickedItem(v, 0)
    }

    /**
     * The user-operation count is updated first, so it also counts clicks that are then skipped.
     */
    fun onFutureDayClickedItem(v: View, radius: Int = 0) {
        StatisticsMiniAppContinueUtils.updateUserOperateCount()
        // A null or empty link, or itemClickable set to false, only logs the skip and nothing else
        // happens.
        if (!itemClickable || TextUtils.isEmpty(dailyDetailsAdLink)) {
            DebugLog.d(
                "FutureDayWeatherItem",
                "onFutureDayClicked skip: itemClickable=" + itemClickable + " link empty=" + TextUtils.isEmpty(
                    dailyDetailsAdLink
                )
            )
        } else {
            // A negative weatherIndex ignores the click without logging it.
            if (weatherIndex >= 0) {
                // The same traceId goes to the browser jump info and the element-click report, so
                // the two records can be matched.
                val traceId = StatisticsInternetServerUtils.getTraceId("3")
                BrowserCommonUtils.jumpWebStaticsInfo = BrowserCommonUtils.JumpWebStaticsInfo(
                            traceId,
                            "1",
                            ""
                        )
                // The link is known to be non-empty here; the elvis only makes the type non-null.
                val url = dailyDetailsAdLink ?: ""
                // Clears the pressed state before navigating, so the row does not stay
                // highlighted.
                v.isPressed = false
                // Sets up the seamless transition from this view with the given corner radius
                // before the browser opens.
                ViewSeamlessUtils.setSeamlessParams(v, radius)
                LocalUtils.jumpToDayByDayBrowser(url, weatherIndex, v.context)
                val info = StatisticsInternetServerUtils.ElementInfo(traceId, "3")
                // Reported after the jump is started, keyed by locationKey.
                StatisticsInternetServerUtils.reportElementClick("1", locationKey, info)
            }
        }
    }
}
