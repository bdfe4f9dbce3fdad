/*
 * Builds the forecast video card. Its inputs are fixed at construction, and only the color options
 * change later, through onPeriodChanged. The list compares cards by city and both links, and a
 * click hands the links to LocalUtils, which decides between the deep link and the plain URL.
 */
package com.oplus.weather.main.view.itemview

import android.content.Context
import android.graphics.Rect
import android.view.View
import com.oplus.weather.R
import com.oplus.weather.main.recycler.BindingItem
import com.oplus.weather.main.recycler.IDynamicColorOptions
import com.oplus.weather.main.recycler.ItemSpacing
import com.oplus.weather.main.recycler.PeriodBindingItem
import com.oplus.weather.main.view.miniapp.StatisticsMiniAppContinueUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.ResourcesUtils

/**
 * Card of the weather forecast video; a click opens the video in the browser, by deep link when
 * the browser supports it.
 */
class CctvWeatherForecastItem(
    val forecastVideoDeepLink: String?,
    val forecastVideoUrl: String?,
    period: Int,
    val cityId: Int,
    val cityCode: String
) : PeriodBindingItem(period), ItemSpacing, IDynamicColorOptions {

    companion object {
        const val TAG = "CctvWeatherForecastItem"
    }

    /**
     * This object is shared and mutated in place on a period change.
     */
    var options: IDynamicColorOptions.ColorOptions = IDynamicColorOptions.getDefaultOptions()

    override fun getLayoutResourceId(): Int = R.layout.item_cctv_weather_forecast

    override fun getColorOptions(): IDynamicColorOptions.ColorOptions = options

    /**
     * Only the colors follow the period; the links stay as constructed.
     */
    override fun onPeriodChanged(newPeriod: Int) {
        options.period = newPeriod
    }

    /**
     * Same spacing as the other cards: no top gap, one space on each side and a double space
     * below.
     */
    override fun setItemSpacing(context: Context?, outRect: Rect, spanIndex: Int, isSplitScreen: Boolean, maxSpanSize: Int) {
        val space = ResourcesUtils.getDimensionPixelSize(context, R.dimen.weather_item_space)
        outRect.top = 0
        outRect.left = space
        outRect.right = space
        outRect.bottom = 2 * space
    }

    /**
     * The period and cityCode are not compared, so a card whose only change is one of these is not
     * rebound.
     */
    override fun areContentsTheSameWithoutPeriod(newItem: BindingItem): Boolean =
        newItem is CctvWeatherForecastItem && newItem.cityId == cityId &&
            newItem.forecastVideoUrl == forecastVideoUrl && newItem.forecastVideoDeepLink == forecastVideoDeepLink

    fun onCctvWeatherForecastClick(view: View) {
        // Counts the user operation before the jump, whether or not the jump succeeds.
        StatisticsMiniAppContinueUtils.updateUserOperateCount()
        // Either link may be null, and the choice between them is left to LocalUtils. The result
        // is only logged; a failed jump shows nothing to the user.
        val jumped = LocalUtils.jumpToCctvWeatherForecastBrowser(view.context, forecastVideoUrl, forecastVideoDeepLink)
        DebugLog.d(TAG, "onCctvWeatherForecastClick cityId:$cityId jumped:$jumped")
    }
}
