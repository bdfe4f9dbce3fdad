/*
 * Builds HourlyWeatherItem instances from a WeatherWrapper. It picks the icon set for the hourly
 * parser, parses the hour entries, thins them out for the mini card, then applies the theme text
 * color and the color options. isMiniAppItem has to be set before create or createEmptyData is
 * called, since both read it to choose icons, filtering and defaults.
 */
package com.oplus.weather.main.view.itemview

import android.content.Context

import androidx.annotation.VisibleForTesting

import com.oplus.weather.cloudconfig.uiconfig.WeatherUiConfigUtils
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.main.recycler.BindingItemCreator
import com.oplus.weather.main.recycler.IDynamicColorOptions
import com.oplus.weather.main.skin.ThemeColor
import com.oplus.weather.main.utils.TimeDivisionParserUtil
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.ResourcesUtils
import com.oplus.weather.utils.WeatherLocalResUtils

import java.util.ArrayList

class HourlyWeatherItemCreator : BindingItemCreator<HourlyWeatherItem> {
    var isMiniAppItem = false

    companion object {
        const val TAG = "HourlyWeatherItemCreator"
        private const val NUM_0 = 0
        private const val NUM_1 = 1
        private const val NUM_2 = 2
        private const val NUM_3 = 3
        private const val NUM_4 = 4
        private const val NUM_5 = 5
        private const val NUM_6 = 6
    }

    override fun cleanup() {
        super.cleanup()
    }

    /**
     * The item takes the wrapper's period, and its options are then replaced by ones built from
     * the same wrapper.
     */
    override fun create(context: Context?, ww: WeatherWrapper, vararg params: Any?): HourlyWeatherItem {
        val period = ww.period
        //初始化解析数据
        val parserUtil = TimeDivisionParserUtil()
        // 根据是否为小组件选择逐时图标资源
        setNightType(parserUtil)
        var childItems: List<HourlyChildWeatherItem> = parserUtil.parserWeatherInfo(ResourcesUtils.requireNonNull(context), ww, isMiniAppItem)
        if (isMiniAppItem) {
            childItems = getMiniAppChildItems(childItems)
        }
        val item = HourlyWeatherItem(period)
        item.childList.addAll(childItems)
        for (child in item.childList) {
            // A child whose textColor holder is null keeps no color; the call is skipped for it.
            child.textColor?.set(ThemeColor.getTodayWeatherColor(ww))
        }
        item.options = IDynamicColorOptions.createColorOptions(ww)
        return item
    }

    /**
     * 获取为空的逐时数据
     */
    fun createEmptyData(): HourlyWeatherItem {
        // Uses a fixed period of 1 and leaves the options at their defaults.
        val item = HourlyWeatherItem(1)
        val childList = ArrayList<HourlyChildWeatherItem>()
        // Placeholder entries come from the UI config rather than the parser, so no context or
        // wrapper is needed.
        val emptyData = WeatherUiConfigUtils.getInstance()
            .createHourlyWeatherDefault(
                4,
                true, isMiniAppItem
            )
        childList.addAll(emptyData)
        item.childList.addAll(childList)
        return item
    }

    /**
     * 根据是否为小组件设置逐时图标资源
     *
     * @param parserUtil
     */
    private fun setNightType(parserUtil: TimeDivisionParserUtil) {
        if (isMiniAppItem) {
            parserUtil.setBitmaps(WeatherLocalResUtils.ICON_FOR_HOURS_WEATHER_DARK_DEFAULT)
        } else {
            parserUtil.setBitmaps(WeatherLocalResUtils.ICON_FOR_HOURS_WEATHER_DARK)
        }
    }

    /**
     * 小组件逐时数据隔一条取一条，日出日落数据始终保留
     */
    @VisibleForTesting
    fun getMiniAppChildItems(childItems: List<HourlyChildWeatherItem>): List<HourlyChildWeatherItem> {
        DebugLog.ds(TAG, "childItems:$childItems")
        val miniChildWeatherItem = ArrayList<HourlyChildWeatherItem>()
        // True right after an entry is kept, so the next entry is skipped unless it is a sunrise
        // or sunset entry. For hours A, B, sunrise S, C, D, the result is A, S, D: B is skipped, S
        // is kept, C is skipped after S, and D is kept.
        var isFilterWeather = false
        for (c in childItems) {
            if (isFilterWeather && !isSunRiseOrSunSet(c)) { // 上一条已添加且当前不是日出日落时跳过
                isFilterWeather = false
                continue
            }
            miniChildWeatherItem.add(c)
            isFilterWeather = true
        }
        return miniChildWeatherItem
    }

    // 70、71 为日出、日落天气类型
    private fun isSunRiseOrSunSet(hourlyChildWeatherItem: HourlyChildWeatherItem): Boolean {
        return hourlyChildWeatherItem.weatherType == 70 ||
            hourlyChildWeatherItem.weatherType == 71
    }
}
