/*
 * Singleton front for UI layout config. Each create method starts an empty list, lets the shared
 * CloudUiConfig append binding items for the phone, tablet-horizontal or tablet-side layout, and
 * returns the list. The same config object also receives meteorology sort changes and background
 * preloads, so all callers work against one instance. The companion holds the config-center keys,
 * the preference keys and the meteorology item names.
 */
package com.oplus.weather.main.utils

import com.oplus.weather.WeatherApplication
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.main.recycler.BindingItem
import com.oplus.weather.main.utils.uiconfig.CloudUiConfig
import com.oplus.weather.main.utils.uiconfig.UiConfig
import com.oplus.weather.main.view.itemview.FutureDayWeatherChildItem
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.ObjectConstructInjector

import m0.e_2

import qf.c
import qf.g1_2

class WeatherUiConfigUtils private constructor() {
    /**
     * Typed as the UiConfig interface but always a CloudUiConfig. Every method below delegates to
     * this one object.
     */
    val itemConfig: UiConfig = CloudUiConfig()

    companion object {
        const val TAG = "WeatherUiConfigUtils"
        const val UI_CONFIG = "ui_config"

        //配置中心
        const val CONFIG_CODE = "weather_ui_host"
        const val KEY_VERSION = "version"
        const val KEY_LAST_TIME = "last_request_net_time"
        const val KEY_ITEMS = "items"

        private val INSTANCE: WeatherUiConfigUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            WeatherUiConfigUtils()
        }

        const val KEY_METEOROLOGY_SORT = "meteorology_sort" // 首页气象排序
        const val KEY_METEOROLOGY_UN_SELECT = "meteorology_un_select" // 用户选择界面设置的 排序顺序
        const val KEY_SHOW_AIR_AD_TAG = "show_air_ad_tag"
        const val KEY_SHOW_LIFE_AD_TAG = "show_life_ad_tag"

        // 气象项目的名字
        const val METEOROLOGY_UV = "ultraviolet_rays" // 紫外线
        const val METEOROLOGY_SUNSET = "sunset" // 日落
        const val METEOROLOGY_SUNRISE = "sunrise" // 日出
        const val METEOROLOGY_TIDE = "tiderise" // 涨潮
        const val METEOROLOGY_EBB_TIDE = "tidefall" // 落潮
        const val METEOROLOGY_BODY_TEMPERATURE = "temperature" // 体感气温
        const val METEOROLOGY_RAINFALL_PROBABILITY = "rainfall_probability" // 降雨概率
        const val METEOROLOGY_WIND_POWER = "wind_force" // 风力
        const val METEOROLOGY_HUMIDITY = "humidity" // 湿度
        const val METEOROLOGY_AIR_PRESSURE = "pressure" // 气压
        const val METEOROLOGY_VISIBILITY = "visibility" // 能见度
        
        @JvmStatic
        fun getInstance() = INSTANCE
    }

    /**
     * A new list is made on each call, so callers own the result. Both ad flags are passed to the
     * config unchanged.
     */
    fun createBindingItems(
        ww: WeatherWrapper,
        showAirAd: Boolean,
        showLifeAd: Boolean
    ): List<BindingItem> {
        val items: MutableList<BindingItem> = ArrayList()
        DebugLog.i(TAG, "createBindingItems")
        itemConfig.createAndAppendBingingItem(items, ww, showAirAd, showLifeAd)
        return items
    }

    /**
     * Same pattern as createBindingItems, but for the horizontal tablet layout, which takes no ad
     * flags.
     */
    fun createTabletHorizontalBindingItems(ww: WeatherWrapper): List<BindingItem> {
        val items: MutableList<BindingItem> = ArrayList()
        DebugLog.i(TAG, "createTabletBindingItems")
        itemConfig.createAndAppendTabletBingingItem(items, ww)
        return items
    }

    fun createTabletSideBindingItems(ww: WeatherWrapper): List<BindingItem> {
        val items: MutableList<BindingItem> = ArrayList()
        DebugLog.i(TAG, "createTabletBindingItems")
        itemConfig.createAndAppendTabletSideBingingItem(items, ww)
        return items
    }

    /**
     * Builds exactly seven default entries, because 0..6 is inclusive. They do not depend on any
     * weather data.
     */
    fun createFutureDayWeatherDefault(): ArrayList<FutureDayWeatherChildItem> {
        val weatherList = ObjectConstructInjector.constructArrayList<FutureDayWeatherChildItem>()
        for (i in 0..6) {
            weatherList.add(ObjectConstructInjector.constructFutureDayWeatherChildItem())
        }
        return weatherList
    }

    /**
     * The sort string is passed through as is; parsing and storing it are left to the config.
     */
    fun onMeteorologicalChanged(sortStr: String) {
        itemConfig.onMeteorologicalChanged(sortStr)
    }

    /**
     * The block is handed to g1_2.c. Inside it, the config is fetched only when e_2.a returns true
     * for the app context; otherwise the block just logs that the device is locked. forceUpdate is
     * forwarded, and the second argument is always true.
     */
    fun preloadUiConfig(forceUpdate: Boolean) {
        g1_2.c {
            if (e_2.a(WeatherApplication.getAppContext())) {
                itemConfig.getItemConfig(forceUpdate, true)
            } else {
                DebugLog.i(TAG, "device is locked.")
            }
        }
    }
}
