/*
 * Holds the weather for several cities on one card of size type 3, as a list of
 * WeatherDragonflyCardBean children. parseDataToBean lets the base class read the shared fields
 * first. It then builds one child per JSON object in the multi-city array and copies the parent's
 * widget code, density, refresh flag and background-location flag into each child.
 * parseEmptyDataToBean instead leaves exactly one placeholder child.
 */
package com.oplus.weather.quickcard.bean

import android.content.Context
import com.oplus.weather.quickcard.utils.DebugLog
import org.json.JSONObject

data class WeatherDragonflyMultiCardBean(
    var dataList: MutableList<WeatherDragonflyCardBean> = mutableListOf()
): BaseCardBean() {

    init {
        cardSizeType = 3
    }

    override fun parseDataToBean(context: Context, data: JSONObject) {
        super.parseDataToBean(context, data)
        val multiCityWeatherData =
            data.optJSONArray(KEY_DRAGONFLY_MULTI_CITY_WEATHER_DATA)
        if (multiCityWeatherData != null) {
            DebugLog.d(TAG, "parseDataToBean size:$multiCityWeatherData")
        } else {
            DebugLog.d(TAG, "parseDataToBean size: multiData is null!")
        }
        multiCityWeatherData?.apply {
            // The list is cleared only when the array is present, so a missing array leaves the
            // previous children in place.
            dataList.clear()
            val length: Int = multiCityWeatherData.length()
            for (index in 0 until length) {
                val itemData = multiCityWeatherData.get(index)
                // Entries that are not objects are skipped, so an array of three entries with one
                // string among them yields two children.
                if (itemData !is JSONObject) {
                    DebugLog.i(TAG, "index $index no is JSONObject,skip current parse.")
                    continue
                }
                val cardBean = WeatherDragonflyCardBean().also {
                    it.parseJsonToBean(context, itemData, true)
                    // These values are assigned after the child has parsed its own JSON, so they
                    // overwrite whatever that parse left in these fields.
                    it.widgetCode = this@WeatherDragonflyMultiCardBean.widgetCode
                    it.defaultDensityDpi = this@WeatherDragonflyMultiCardBean.defaultDensityDpi
                    it.needShowRefreshItem =
                        this@WeatherDragonflyMultiCardBean.needShowRefreshItem
                    it.hasBackgroundLocation =
                        this@WeatherDragonflyMultiCardBean.hasBackgroundLocation
                }
                DebugLog.i(TAG, "index $index JSONObject:$itemData")
                dataList.add(cardBean)
            }
        }
    }

    override fun parseEmptyDataToBean(context: Context, data: JSONObject) {
        super.parseEmptyDataToBean(context, data)
        DebugLog.i(TAG, "parseJsonToBean not city info, parse empty data")
        // The empty state is always a single child built from the same data, never an empty list.
        dataList.clear()
        val dataBean = WeatherDragonflyCardBean().apply {
            parseEmptyDataToBean(context, data)
        }
        dataList.add(dataBean)
    }

    companion object {
        const val TAG = "WeatherDragonflyMultiCardBean"

        const val KEY_DRAGONFLY_MULTI_CITY_WEATHER_DATA = "key_dragonfly_multi_city_weather_data"
    }
}
