/*
 * Builds the main screen's list of binding items for one city by handing an empty list to
 * itemConfig, a CloudUiConfig created once in the private constructor, and also builds placeholder
 * child rows for the daily and hourly forecast lists. The companion holds the config keys and a
 * lazily created single instance reached through getInstance. Meteorology changes, cache clearing
 * and background preloading all forward to the same itemConfig, so they act on whatever state that
 * object keeps. preloadUiConfig runs on GlobalScope and does its work only after the user has
 * unlocked the device.
 */
package com.oplus.weather.cloudconfig.uiconfig

import android.content.Context
import android.text.SpannableString
import androidx.annotation.VisibleForTesting
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.UserManagerCompat
import androidx.databinding.ObservableField
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.main.recycler.BindingItem
import com.oplus.weather.main.view.itemview.FutureDayWeatherChildItem
import com.oplus.weather.main.view.itemview.HourlyChildWeatherItem
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.ObjectConstructInjector
import com.oplus.weather.utils.ResourcesUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.LazyThreadSafetyMode

class WeatherUiConfigUtils private constructor() {
    @VisibleForTesting
    val itemConfig: UiConfig

    init {
        // itemConfig is set once here and never replaced, so every public method below works with
        // this one object.
        itemConfig =CloudUiConfig()
    }

    companion object {
        const val TAG = "WeatherUiConfigUtils"
        const val UI_CONFIG = "ui_config"
        const val CONFIG_CODE = "weather_ui_host"
        const val KEY_ITEMS = "items"
        const val KEY_SHOW_LIFE_AD_TAG = "show_life_ad_tag"
        const val KEY_SHOW_AIR_AD_TAG = "show_air_ad_tag"

        // 气象开关
        const val KEY_METEOROLOGY_UN_SELECT = "meteorology_un_select"

        // 气象排序
        const val KEY_METEOROLOGY_SORT = "meteorology_sort"

        // 气象具体项
        const val METEOROLOGY_WIND_POWER = "wind_force"
        const val METEOROLOGY_RAINFALL_PROBABILITY = "rainfall_probability"
        const val METEOROLOGY_VISIBILITY = "visibility"
        const val METEOROLOGY_AIR_PRESSURE = "pressure"
        const val METEOROLOGY_BODY_TEMPERATURE = "temperature"
        const val METEOROLOGY_UV = "ultraviolet_rays"
        const val METEOROLOGY_TIDE = "tiderise"
        const val METEOROLOGY_EBB_TIDE = "tidefall"
        const val METEOROLOGY_HUMIDITY = "humidity"
        const val METEOROLOGY_SUNRISE = "sunrise"
        const val METEOROLOGY_SUNSET = "sunset"

        const val KEY_VERSION = "version"
        const val KEY_LAST_TIME = "last_request_net_time"

        // 用lazy方式持有单例
        private val INSTANCE: WeatherUiConfigUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            // SYNCHRONIZED mode means that if several threads call getInstance at the same time
            // for the first time, only one instance is built and all of them get it.
            WeatherUiConfigUtils()
        }

        @JvmStatic
        fun getInstance(): WeatherUiConfigUtils = INSTANCE
    }

    /**
     * 创建并返回当前城市的绑定项列表
     *
     * @param context
     * @param ww
     * @return
     */
    fun createBindingItems(context: Context? = null, ww: WeatherWrapper): List<BindingItem> {
        // The list starts empty and itemConfig fills it in place, so the caller gets exactly what
        // was appended, in the order it was appended.
        val bindingItems = mutableListOf<BindingItem>()
        DebugLog.ds(TAG, "createBindingItems-${Thread.currentThread()}-${ww.weatherInfoModel.mCityName}")
        // The context may be null, because the default value is null, and it is passed on
        // unchanged.
        itemConfig.createAndAppendBingingItem(context, bindingItems, ww)

        return bindingItems
    }

    /**
     * Returns num items, so a num of 0 or less gives an empty list. If isFillingEmptyData is
     * false, the items stay as constructed. If it is true, each item gets its index, the mini-app
     * flag, an icon resource id and "--°" placeholders. For example, the defaults give 7 items
     * with indexes 0 to 6.
     */
    fun createFutureDayWeatherDefault(num: Int = 7, isFillingEmptyData: Boolean = false, isMiniAppItem: Boolean = false): ArrayList<FutureDayWeatherChildItem> {
        val arrayList: ArrayList<FutureDayWeatherChildItem> = ObjectConstructInjector.constructArrayList()
        for (i in 0 until num) {
            val childItem = ObjectConstructInjector.constructFutureDayWeatherChildItem()
            if (isFillingEmptyData) {
                childItem.index = i
                childItem.isMiniAppItem = isMiniAppItem
                childItem.weatherIconDark = R.drawable.ic_hour_cloudy_day_dark_theme
                childItem.week = "--°"
                // The temperature is the degree format applied to "--°" twice, with " / " between
                // the two, wrapped in a SpannableString.
                childItem.temperature = SpannableString(ResourcesUtils.getString(R.string.degree, "--°") + " / "
                        + ResourcesUtils.getString(R.string.degree, "--°"))
            }
            arrayList.add(childItem)
        }
        return arrayList
    }


    /**
     * Same pattern as the daily version, but the default is 5 and no index is set. The icon is
     * also loaded as a Drawable from the application context inside an ObservableField, instead of
     * being stored as a resource id.
     */
    fun createHourlyWeatherDefault(num: Int = 5, isFillingEmptyData: Boolean = false, isMiniAppItem: Boolean = false): ArrayList<HourlyChildWeatherItem> {
        val arrayList: ArrayList<HourlyChildWeatherItem> = ObjectConstructInjector.constructArrayList()
        for (i in 0 until num) {
            val childItem = ObjectConstructInjector.constructHourlyWeatherChildItem()
            if (isFillingEmptyData) {
                childItem.weatherIconDrawable = ObservableField(
                    AppCompatResources.getDrawable(
                        WeatherApplication.getAppContext(),
                        R.drawable.ic_hour_cloudy_day_dark_theme
                    )
                )
                childItem.isMiniAppItem = isMiniAppItem
                childItem.weatherTime = ("--°")
                // toString turns the formatted resource text into a plain String for weatherTemp.
                childItem.weatherTemp = (ResourcesUtils.getString(R.string.degree, "--°")).toString()
            }
            arrayList.add(childItem)
        }
        return arrayList
    }

    fun onMeteorologicalChanged(sortStr: String) {
        // The sort string is passed on unchanged; itemConfig decides how to read it.
        itemConfig.onMeteorologicalChanged(sortStr)
    }

    fun preloadUiConfig() {
        // 使用协程在后台预加载配置
        GlobalScope.launch {
            // The unlock check runs inside the coroutine, so the caller returns at once. On a
            // locked device nothing is loaded and only a log line is written.
            if (UserManagerCompat.isUserUnlocked(WeatherApplication.getAppContext())) {
                // Any Throwable from getItemConfig or from a creator lookup is logged and
                // swallowed. It stops the loop for the remaining items but never reaches the
                // caller.
                try {
                    // 预加载项目配置和创建器缓存
                    val items = itemConfig.getItemConfig()
                    DebugLog.i(TAG, "preloadUiConfig items:$items.")
                    // 预加载创建器缓存
                    items.forEach { item ->
                        itemConfig.getBindingItemCreator(item.type)
                    }
                } catch (ignore: Throwable) {
                    DebugLog.e(TAG, "preloadUiConfig err .", ignore)
                }
            } else {
                DebugLog.i(TAG, "device is locked.")
            }
        }
    }
    
    /**
     * 清理所有缓存
     */
    fun clearCache() {
        DebugLog.d(TAG, "clearCache: clearing all caches")
        // All clearing happens through itemConfig; this class keeps no cache of its own.
        itemConfig.clearItemCreatorCache()
        DebugLog.d(TAG, "clearCache: all caches cleared")
    }
}
