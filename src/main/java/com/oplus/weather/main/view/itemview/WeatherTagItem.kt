/*
 * Holds the row of WeatherTag objects for one city and period, and handles taps on rainfall and
 * warning tags. As a list item it spans the full grid width, sets its own margins, and compares
 * itself to a new item tag by tag so the diff can tell whether the row changed. A tap opens a
 * browser link or falls back to native UI: a rainfall map request posted on LiteEventBus, or a
 * WarnWeatherPanel built from the warning list. Both tap handlers share one panel reference, so an
 * open warning panel is dismissed before either fallback opens.
 */
package com.oplus.weather.main.view.itemview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.view.View

import androidx.fragment.app.FragmentActivity

import com.oplus.weather.R
import com.oplus.weather.main.model.CloudPluginRainfallMap
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.main.panels.WarnWeatherPanel
import com.oplus.weather.main.recycler.BindingItem
import com.oplus.weather.main.recycler.ItemPeriod
import com.oplus.weather.main.recycler.ItemSpacing
import com.oplus.weather.main.view.miniapp.StatisticsMiniAppContinueUtils
import com.oplus.weather.main.viewmodel.WarnWeatherViewModel
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.service.provider.model.WarnInfo
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LiteEventBus
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.ResourcesUtils
import com.oplus.weather.utils.SecondaryPageUtil
import com.oplus.weather.utils.StatisticsUtils
import com.oplus.weather.utils.WeatherDataCheckUtils

class WeatherTagItem(val cityId: Int, var period: Int) :
    BindingItem, ItemSpacing, ItemPeriod {
    val tags = arrayListOf<WeatherTag>()
    /**
     * Holds the last warning panel opened here. It is replaced on each fallback open and not
     * cleared when dismissed.
     */
    private var warnWeatherPanel: WarnWeatherPanel? = null
    val panel: WarnWeatherPanel? get() = warnWeatherPanel

    override fun getLayoutResourceId(): Int {
        return R.layout.item_weather_tag
    }

    override fun getItemSpanSize(maxSpan: Int): Int = maxSpan

    override fun setItemSpacing(
        context: Context?,
        outRect: Rect,
        spanIndex: Int,
        isSplitScreen: Boolean,
        maxSpan: Int
    ) {
        // With a space of 8 px the item gets 8 px left and right, 0 on top and 16 below.
        val space = ResourcesUtils.getDimensionPixelSize(context, R.dimen.weather_item_space)
        outRect.top = 0
        outRect.left = space
        outRect.right = space
        outRect.bottom = space * 2
    }

    override fun areContentsTheSame(newItem: BindingItem): Boolean {
        // Callers must pass a WeatherTagItem, since this cast throws ClassCastException for any
        // other item.
        val newTagItem = newItem as WeatherTagItem
        // When period, city and tag count all match, the tags are checked pairwise with
        // WeatherTag.equals, returning false at the first mismatch. Any other case defers to the
        // interface default.
        return if (period == newTagItem.period
            && tags.size == newTagItem.tags.size
            && cityId == newTagItem.cityId
        ) {
            tags.forEachIndexed { index, weatherTag -> if (weatherTag != newTagItem.tags[index]) return false }
            true
        } else {
            super.areContentsTheSame(newItem)
        }
    }

    override fun changePeriod(period: Int) {
        if (this.period != period) {
            this.period = period
            // Only tags that also implement ItemPeriod are updated. The guard above skips all work
            // when the period is unchanged.
            tags.forEach { (it as? ItemPeriod)?.changePeriod(period) }
        }
    }

    @SuppressLint("VisibleForTests")
    fun showRainfallPanel(view: View, ww: WeatherWrapper) {
        // Counted before the context check, so it runs even when nothing else happens.
        StatisticsMiniAppContinueUtils.updateUserOperateCount()
        view.context?.let { context ->
            if (AppFeature.isExpVersion) {
                LocalUtils.jumpToHourByHourBrowser(ww.rainfallLink, 0, context)
                StatisticsUtils.onCommon(context, "click_rain")
            } else if (AppFeatureUtils.noOutLinkFeature.not() &&
                WeatherDataCheckUtils.isLinkValid(ww.rainFallAdLink)
            ) {
                SecondaryPageUtil.startJumpToBrowser(
                    context,
                    ww.rainFallAdLink.toString(),
                    false
                )
            } else {
                (view.context as? FragmentActivity)?.let {
                    // Closes any open warning panel first, then posts the location under that
                    // event key for its subscribers.
                    dismissRainfallMap(it)
                    LiteEventBus.instance.send(
                        "cloud_plugin_rain_fall_panel",
                        CloudPluginRainfallMap(
                            ww.latitude,
                            ww.longitude,
                            ww.locationKey,
                            ww.isLocationCity
                        )
                    )
                }
            }
        }
    }

    @SuppressLint("VisibleForTests")
    fun showWarnWeatherPanel(view: View, warn: WarnInfo, warns: List<WarnInfo>) {
        StatisticsMiniAppContinueUtils.updateUserOperateCount()
        // Uses the same three routes as the rainfall handler: the description link on export
        // builds, then a valid addLink, then the native panel.
        if (AppFeature.isExpVersion) {
            LocalUtils.startBrowserForAd(
                true,
                view.context, warn.mDescLink, "click_alerts", false
            )
        } else if (!AppFeatureUtils.noOutLinkFeature &&
            WeatherDataCheckUtils.isLinkValid(warn.addLink)
        ) {
            SecondaryPageUtil.startJumpToBrowser(view.context, warn.addLink, false)
        } else {
            (view.context as? FragmentActivity)?.let {
                dismissRainfallMap(it)
                // A new view model is made on each tap and filled with one WarnWeatherItem per
                // entry of warns. The panel therefore lists every warning, not only the tapped
                // one.
                val warnWeatherViewModel = WarnWeatherViewModel()
                warns.forEach { warnInfo: WarnInfo ->
                    warnWeatherViewModel.dataList.add(WarnWeatherItem(warnInfo))
                }
                warnWeatherPanel = WarnWeatherPanel(it, warnWeatherViewModel)
                warnWeatherPanel?.show()
            }
            // Logged whenever this branch runs, even if the context is not a FragmentActivity and
            // no panel opened.
            DebugLog.e("WeatherTagItemCreator", "warn tag panel show ")
        }
    }

    fun dismissRainfallMap(activity: FragmentActivity) {
        // Dismisses the held warning panel, if any, but keeps the reference.
        warnWeatherPanel?.dismiss()
    }
}
