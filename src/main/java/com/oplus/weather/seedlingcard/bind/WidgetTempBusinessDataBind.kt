/*
 * Fills a temperature seedling card bean with the current temperature plus today's high and low.
 * Today's forecast is found from the observation date, the daily forecast list and the city's time
 * zone. packDataWithTodayWeather then converts both limits to the user's unit. The current
 * temperature is converted the same way and shown as "--" when there is no observation. The degree
 * sign is stored as the unit whichever unit was chosen.
 */
package com.oplus.weather.seedlingcard.bind

import androidx.annotation.VisibleForTesting

import com.oplus.weather.seedlingcard.bean.SeedlingWidgetTemp
import com.oplus.weather.service.WeatherSettingUtils
import com.oplus.weather.service.provider.data.impl.WeatherDataUnitImpl
import com.oplus.weather.service.provider.data.inner.IWeatherDataUnit
import com.oplus.weather.service.room.entities.DailyForecastWeather
import com.oplus.weather.service.room.entities.ObserveWeather
import com.oplus.weather.service.room.entities.cross.AttendFullWeather
import com.oplus.weather.utils.WeatherDataUtils

import kotlin.jvm.JvmStatic
import kotlin.math.max
import kotlin.math.min

class WidgetTempBusinessDataBind: ISeedlingCardBusinessDataBind<SeedlingWidgetTemp> {
    override suspend fun onBind(weather: AttendFullWeather, data: SeedlingWidgetTemp, upkVersion: Long) {
        val weatherDataUnit = WeatherDataUnitImpl.instance
        // 拿到今日预报的最高最低温信息
        val attendCity = weather.attendCity
        // With no attended city, maxValue and minValue are left untouched, but the current
        // temperature is still written.
        attendCity?.let { city ->
            val observeWeather: ObserveWeather? = weather.observeWeather
            val todayForecastWeather =
                WeatherDataUtils.getTodayForecastWeather(
                    observeWeather?.todayDate ?: -1L,
                    weather.dailyForecastWeathers,
                    city.timeZone
                )
            packDataWithTodayWeather(data, todayForecastWeather, weatherDataUnit)
        }
          val temp =
              weather.observeWeather?.temp?.let {
                  weatherDataUnit.unitConvert(
                      1,
                      WeatherSettingUtils.SettingDataUnit.instance.tempUnitType,
                      it.toDouble()
                  ).toInt().toString()
              } ?: "--"
        data.currentValue = temp
        // 当前温度单位
        data.currentUnit = "°"
    }

    @VisibleForTesting
    fun packDataWithTodayWeather(data: SeedlingWidgetTemp, todayWeather: DailyForecastWeather?, weatherDataUnit: IWeatherDataUnit) {
        // A null forecast also leaves maxValue and minValue unchanged. A forecast missing only one
        // limit shows 0 for that limit.
        todayWeather?.let {
            val maxTemp = it.tempMax?.let {
                weatherDataUnit.unitConvert(1, WeatherSettingUtils.SettingDataUnit.instance.tempUnitType,
                    it.toDouble()).toInt()
            } ?: 0
            val minTemp = it.tempMin?.let {
                weatherDataUnit.unitConvert(1, WeatherSettingUtils.SettingDataUnit.instance.tempUnitType,
                    it.toDouble()).toInt()
            } ?: 0
            // Keep the displayed maximum no lower than the minimum
            val max = max(maxTemp, minTemp)
            // min always equals minTemp here, since max is at least minTemp. For example, maxTemp
            // 20 and minTemp 25 give max 25 and min 25, while maxTemp 30 and minTemp 18 stay 30
            // and 18.
            val min = min(max, minTemp)
            data.maxValue = max.toString()
            data.minValue = min.toString()
        }
    }

    companion object {
        @JvmStatic
        suspend fun bind(weather: AttendFullWeather, data: SeedlingWidgetTemp, upkVersion: Long) {
            WidgetTempBusinessDataBind().onBind(weather, data, upkVersion)
        }
    }
}
