/*
 * Copies stored weather entities into a shared WeatherInfo object, one method per source: observed
 * conditions, air quality, life indexes, the followed city and today's daily forecast. Each method
 * only writes fields on the passed-in info and returns nothing, so callers can apply them in any
 * combination to build one result. A null source does not skip the writes. Numeric fields fall
 * back to 0, several string fields to an empty string, and the rest to null.
 */
package com.oplus.weather.service.provider.data.impl.wrapper

import com.oplus.weather.service.provider.data.inner.IWeatherDataWrapper
import com.oplus.weather.service.provider.model.WeatherInfo
import com.oplus.weather.service.room.entities.AirQuality
import com.oplus.weather.service.room.entities.DailyForecastWeather
import com.oplus.weather.service.room.entities.IAttendCity
import com.oplus.weather.service.room.entities.LifeIndex
import com.oplus.weather.service.room.entities.ObserveWeather

class WeatherInfoWrapperImpl : IWeatherDataWrapper.IWeatherInfoWrapper {

    override fun obToWeatherInfo(info: WeatherInfo, obwWeather: ObserveWeather?) {
        info.currentWeather = obwWeather?.weatherDesc
        info.weatherId = obwWeather?.weatherCode ?: 0
        info.date = obwWeather?.todayDate ?: 0
        // toInt() drops any fractional part before formatting. A missing value gives "0" rather
        // than null, unlike humidity, wind and real-feel below.
        info.currentTemp = obwWeather?.temp?.toInt()?.toString() ?: "0"
        info.currentWindDegrees = obwWeather?.windDegree ?: 0
        info.currentHumidity = obwWeather?.humidity?.toString()
        info.currentWindPower = obwWeather?.windPower?.toString()
        info.currentWindDirect = obwWeather?.getWindDirectionInfo(obwWeather.windDegree)
        info.currentUvIndex = obwWeather?.uvIndex ?: 0
        // The UV description is cleared to an empty string whatever the input holds.
        info.currentUvDesc = ""
        info.realFeelTemp = obwWeather?.bodyTemp?.toString()
        // Pressure is truncated to a whole number like the temperature, but stays null when
        // missing.
        info.pressure = obwWeather?.pressure?.toInt()?.toString()
        info.visibility = obwWeather?.visibility?.toString()
    }

    override fun airToWeatherInfo(info: WeatherInfo, airQuality: AirQuality?) {
        info.pM25 = airQuality?.pm25 ?: 0
        info.aqi = airQuality?.index  ?: 0
        info.aqiLevel = airQuality?.indexLevel ?: ""
        info.aqiCO = airQuality?.co ?: 0
        info.aqiNO = airQuality?.no ?: 0
        info.aqiNO2 = airQuality?.no2 ?: 0
        info.aqiO3 = airQuality?.o3 ?: 0
        info.aqiSO = airQuality?.so ?: 0
        info.aqiPm10 = airQuality?.pm10 ?: 0
    }

    override fun lifeToWeatherInfo(info: WeatherInfo, lifeIndexes: List<LifeIndex>) {
        val lifeIndex = info.lifeIndex
        var itemCount = 0
        // Type 2 entries are added first through addAqiInfo, so they take the leading positions.
        // itemCount counts them so that the remaining entries continue numbering after them.
        lifeIndexes.filter {
            it.type == 2
        }.forEach {
            lifeIndex.addAqiInfo(it.name, it.link)
            itemCount++
        }

        lifeIndexes.filter {
            it.type != 2
        }.forEach {
            // itemCount is passed as this entry's position. For example, with one type-2 entry and
            // two others, the others get positions 1 and 2.
            lifeIndex.addIndexInfo(
                it.name,
                itemCount,
                it.level,
                it.link,
                it.icon
            )
            itemCount++
        }
    }

    override fun cityToWeatherInfo(info: WeatherInfo, attendCity: IAttendCity?) {
        info.forecastVideoUrl = attendCity?.forecastVideoUrl ?: ""
        info.forecastVideoDeepLink = attendCity?.forecastVideoDeepUrl ?: ""
        info.dailyAdLink = attendCity?.dailyAdLink ?: ""
        info.dailyDetailsAdLink = attendCity?.dailyDetailAdLink ?: ""
        info.logoUrl = attendCity?.bottomUrl ?: ""
        // Unlike the link fields above, the warning text stays null when there is no city or no
        // description.
        info.warnWeather = attendCity?.alertHomeDesc
    }

    override fun dailyToWeatherInfo(info: WeatherInfo, todayForecastWeather: DailyForecastWeather?) {
        info.dayWeatherId = todayForecastWeather?.dayCode ?: 0
        info.nightWeatherId = todayForecastWeather?.nightCode ?: 0
        info.dayWeather = todayForecastWeather?.dayWeatherDesc
        info.nightWeather = todayForecastWeather?.nightWeatherDesc
        // Max and min temperatures are truncated by toInt(), with 0 when the forecast or value is
        // missing.
        info.dayTemp = todayForecastWeather?.tempMax?.toInt() ?: 0
        info.nightTemp = todayForecastWeather?.tempMin?.toInt() ?: 0
    }
}
