/*
 * Extends the basic weather card with an hourly forecast. After the parent binds its fields,
 * bindCardInfo builds one JSON object per entry of hourWeather and binds the whole array under
 * KEY_HOUR_WEATHER for the bean's card size type. The class is open, and the dragonfly card pack
 * inherits this step through its super call.
 */
package com.oplus.weather.quickcard.data

import android.content.res.Resources
import com.oplus.smartenginehelper.dsl.DSLCoder
import com.oplus.weather.WeatherApplication
import com.oplus.weather.quickcard.bean.WeatherMiddleCardBean
import com.oplus.weather.utils.DebugLog
import org.json.JSONArray
import org.json.JSONObject

open class WeatherMiddleCardDataPack(val bean: WeatherMiddleCardBean) : BasicWeatherCardDataPack(bean) {
    companion object {
        const val LOG_TAG = "WeatherMiddleCardDataPack"
    }

    /**
     * 绑定JSON数据
     */
    override fun bindCardInfo(coder: DSLCoder) {
        super.bindCardInfo(coder)

        val hourJson = JSONArray()
        bean.hourWeather.forEach {
            val jsonObject = JSONObject()
            jsonObject.put("key_hour", it.hour)
            jsonObject.put("key_hour_weather_type_code", it.hourWeatherTypeCode)
            jsonObject.put("key_hour_temp", it.hourTemp)
            jsonObject.put("key_hour_time", it.hourTime)
            // The drawable is identified by its resource entry name, not its numeric id; a missing
            // id is logged and replaced with a fixed cloudy-day icon name, so one bad id does not
            // abort the list.
            var resName = it.hourWeatherTypeResId.toString()
            try {
                resName = WeatherApplication.appContext.resources.getResourceEntryName(it.hourWeatherTypeResId)
            } catch (e: Resources.NotFoundException) {
                DebugLog.e(LOG_TAG, "get resName error resId ${it.hourWeatherTypeResId}.")
                resName = "ic_hour_cloudy_day_dark"
            }
            jsonObject.put("key_hour_weather_type_res_name", resName)
            hourJson.put(jsonObject)
        }
        DebugLog.d(LOG_TAG, "bindCardInfo hourJson pack end.")
        coder.bindCardData(bean.cardSizeType, "KEY_HOUR_WEATHER", hourJson)
    }
}
