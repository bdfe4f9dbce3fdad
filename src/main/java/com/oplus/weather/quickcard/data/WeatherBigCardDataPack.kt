/*
 * Packs the big card by adding a daily forecast list after the fields written by its parent pack.
 * Each day in the bean becomes a JSON object holding text, a weather type code and an icon name.
 * The whole array is written as key_day_weather.
 */
package com.oplus.weather.quickcard.data

import android.content.res.Resources

import androidx.annotation.CallSuper

import com.oplus.smartenginehelper.dsl.DSLCoder
import com.oplus.weather.WeatherApplication
import com.oplus.weather.quickcard.bean.WeatherBigCardBean
import com.oplus.weather.utils.DebugLog

import org.json.JSONArray
import org.json.JSONObject

class WeatherBigCardDataPack(val bigBean: WeatherBigCardBean) :
    WeatherMiddleCardDataPack(bigBean) {

    companion object{
        const val LOG_TAG = "WeatherBigCardDataPack"
    }

    @CallSuper
    override fun bindCardInfo(coder: DSLCoder) {
        super.bindCardInfo(coder)
        // Days keep the bean's order, and an empty day list still sends an empty array.
        val dayList = JSONArray()
        bigBean.dayWeather.forEach { dailyData ->
            JSONObject().apply {
                put("key_day_time", dailyData.dayTime)
                put("key_month_and_day", dailyData.monthAndDay)
                put("key_day_desc", dailyData.dayDesc)
                put("key_day_weather_type", dailyData.dayWeatherType)
                put("key_day_weather_type_code", dailyData.dayWeatherTypeCode)
                put("key_day_max_min_temp",  dailyData.dayMaxMinTemp)

                // An id of -1 and an id the resources cannot find both fall back to
                // ic_hour_cloudy_day_dark, so every entry carries an icon name.
                val dayTypeRes = if (dailyData.dayWeatherTypeResId == -1) {
                    DebugLog.d(LOG_TAG, "dayWeatherTypeResId is -1.")
                    "ic_hour_cloudy_day_dark"
                } else {
                    val typeResName = try {
                        WeatherApplication.getAppContext().resources.getResourceEntryName(dailyData.dayWeatherTypeResId)
                    } catch (e: Resources.NotFoundException) {
                        DebugLog.e(LOG_TAG, "get resName error resId ${dailyData.dayWeatherTypeResId}.")
                        "ic_hour_cloudy_day_dark"
                    }
                    typeResName!!
                }
                put("key_day_weather_type_res_name", dayTypeRes)
            }.let {
                dayList.put(it)
            }
        }
        DebugLog.d(LOG_TAG, "bindCardInfo dayJson pack end.")
        // This is written under quick_card_big through the member extension, not under the id
        // derived from the size type.
        coder.bindBigCardData("key_day_weather", dayList)
    }
}
