/*
 * Fills a live-weather seedling card bean with the current temperature and a weather icon. The
 * observed temperature is converted to the user's chosen temperature unit and cut to an integer
 * string, or shown as "--" when absent. The icon comes from the observed weather code, mapped to a
 * screen type, combined with a day/night period computed from today's sunrise and sunset in the
 * city's time zone. The companion bind creates a fresh instance on every call, so no state carries
 * over between binds.
 */
package com.oplus.weather.seedlingcard.bind

import com.oplus.weather.main.utils.Period
import com.oplus.weather.seedlingcard.bean.SeedlingWidgetLiveWeather
import com.oplus.weather.seedlingcard.utils.SeedlingCardBgIconUtils
import com.oplus.weather.seedlingcard.utils.WeatherSeedlingCardUtils
import com.oplus.weather.service.WeatherSettingUtils
import com.oplus.weather.service.provider.data.impl.WeatherDataUnitImpl
import com.oplus.weather.service.room.entities.ObserveWeather
import com.oplus.weather.service.room.entities.cross.AttendFullWeather
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.WeatherDataUtils
import com.oplus.weather.utils.WeatherTypeUtils

import kotlin.jvm.JvmStatic

class WidgetLiveWeatherBusinessDataBind: ISeedlingCardBusinessDataBind<SeedlingWidgetLiveWeather> {
    override suspend fun onBind(weather: AttendFullWeather, data: SeedlingWidgetLiveWeather, upkVersion: Long) {
        val weatherDataUnit = WeatherDataUnitImpl.instance
        // 当前温度 根据数据单位进行转换
        val temp =
            weather.observeWeather?.temp?.let {
                // toInt truncates toward zero, so a converted 23.7 becomes "23" and -0.5 becomes
                // "0".
                weatherDataUnit.unitConvert(
                    1,
                    WeatherSettingUtils.SettingDataUnit.instance.tempUnitType,
                    it.toDouble()
                ).toInt().toString()
            } ?: "--"
        data.currentValue = temp
        // 天气类型
        val serviceWType = weather.observeWeather?.weatherCode?.let {
            // A missing observation or weather code falls back to type 4, which is still used for
            // the icon lookup below.
            WeatherTypeUtils.getWeatherScreenSeedingType(it.toInt(), false)
        } ?: 4
        val attendCity = weather.attendCity
        // Without an attended city or a forecast matching today, weatherIconRes is not assigned
        // and keeps whatever value the bean already held.
        attendCity?.let { city ->
            //拿取昼夜时间，转化时区
            val observeWeather: ObserveWeather? = weather.observeWeather
            WeatherDataUtils.getTodayForecastWeather(
                observeWeather?.todayDate ?: -1,
                weather.dailyForecastWeathers,
                city.timeZone
            )?.let { it ->
                val period = Period.getPeriod(
                    city.locationKey,
                    WeatherSeedlingCardUtils.getCityTimezone(city.timeZone ?:"8.0"),
                    it.sunriseTime ?: 0,
                    it.sunSetTime ?: 0
                )
                DebugLog.d(TAG, "bindBusinessDataByWeather period $period")
                data.weatherIconRes = SeedlingCardBgIconUtils.getWidgetWeatherTypeIcon(
                    serviceWType,
                    period,
                    upkVersion
                )
            }
        }

        DebugLog.d(TAG, "weatherIconRes: ${data.weatherIconRes} weatherScreenType: $serviceWType")
        // 当前温度单位
        data.currentUnit = "°"
    }

    companion object {
        private const val TAG = "WidgetLiveWeatherBusinessDataBind"

        @JvmStatic
        suspend fun bind(weather: AttendFullWeather, data: SeedlingWidgetLiveWeather, upkVersion: Long) {
            WidgetLiveWeatherBusinessDataBind().onBind(weather, data, upkVersion)
        }
    }
}
