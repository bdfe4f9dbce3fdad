/*
 * Builds an AttendFullWeather marked as preview data from a service SDK Weather object.
 * convertToAttendFullWeather is the single public entry point. It creates an empty
 * AttendFullWeather and fills each section by calling one private converter per section. Each
 * converter reads only its own part of the Weather and stamps cityId 0 on every entity it creates.
 * The list, short-rain and city converters return null when their source part is null, while the
 * observe-weather and air-quality converters always return an object. No state is kept between
 * calls.
 */
package com.oplus.weather.quickcard.setting

import com.oplus.weather.service.room.entities.AirQuality
import com.oplus.weather.service.room.entities.AlertSummary
import com.oplus.weather.service.room.entities.DailyForecastWeather
import com.oplus.weather.service.room.entities.HourlyForecastWeather
import com.oplus.weather.service.room.entities.IAttendCity
import com.oplus.weather.service.room.entities.ObserveWeather
import com.oplus.weather.service.room.entities.ShortRain
import com.oplus.weather.service.room.entities.cross.AttendFullWeather
import com.oplus.weather.utils.DebugLog
import com.oplus.weatherservicesdk.data.Weather

/**
 * 将 Weather 数据转换为 AttendFullWeather 数据的工具类
 */
object WeatherToAttendFullWeatherConverter {

    /**
     * Log tag shared by every DebugLog call in this object.
     */
    private const val TAG = "WeatherConverter"

    /**
     * 将 Weather 对象转换为 AttendFullWeather 对象
     * @param weather 源 Weather 对象
     * @return 转换后的 AttendFullWeather 对象，如果转换失败则返回 null
     */
    @JvmStatic
    fun convertToAttendFullWeather(weather: Weather?): AttendFullWeather? {
        // A null input and a failed conversion both produce null, so a caller cannot tell them
        // apart from the result alone.
        if (weather == null) {
            DebugLog.w(TAG, "Weather object is null")
            return null
        }

        // Any Throwable raised by any converter is caught here, including errors as well as
        // exceptions. The partly filled object is then dropped and null is returned, so callers
        // never see a half-converted result.
        try {
            val attendFullWeather = AttendFullWeather()

            // 设置预览数据标志
            attendFullWeather.isPreViewData = true

            // 转换城市信息
            attendFullWeather.attendCity = convertToAttendCity(weather)

            // 转换观测天气数据
            attendFullWeather.observeWeather = convertToObserveWeather(weather)

            // 转换空气质量数据
            attendFullWeather.airQuality = convertToAirQuality(weather)

            // 转换每日预报数据
            attendFullWeather.dailyForecastWeathers = convertToDailyForecastWeathers(weather)

            // 转换每小时预报数据
            attendFullWeather.hourlyForecastWeathers = convertToHourlyForecastWeathers(weather)

            // 转换预警信息
            attendFullWeather.alertSummaries = convertToAlertSummaries(weather)

            // 转换短期降雨数据
            attendFullWeather.shortRain = convertToShortRain(weather)

            DebugLog.d(TAG, "Successfully converted Weather to AttendFullWeather")
            return attendFullWeather
        } catch (e: Throwable) {
            // Only the message is logged, not the stack trace.
            DebugLog.e(TAG, "Error converting Weather to AttendFullWeather: ${e.message}")
            return null
        }
    }

    /**
     * 转换观测天气数据
     */
    @JvmStatic
    private fun convertToObserveWeather(weather: Weather): ObserveWeather {
        // Always returns an object, even when weather.observeWeather is null. In that case temp
        // and bodyTemp fall back to 0.0, weatherCode, humidity and windSpeed fall back to -1, and
        // weatherDesc falls back to "". A fallback temp of 0.0 looks the same as a real reading of
        // zero degrees.
        val chinaObserveWeather = ObserveWeather()
        chinaObserveWeather.cityId = 0
        // Both todayDate and expireTime come from the clock at conversion time, not from the
        // source data.
        chinaObserveWeather.todayDate = System.currentTimeMillis()
        chinaObserveWeather.temp = weather.observeWeather?.temp?.toDouble() ?: 0.0
        chinaObserveWeather.weatherCode = weather.observeWeather?.weatherCode ?: -1
        chinaObserveWeather.weatherDesc = weather.observeWeather?.weatherDesc ?: ""
        chinaObserveWeather.humidity = weather.observeWeather?.humidity?.toInt() ?: -1
        chinaObserveWeather.windSpeed = weather.observeWeather?.windSpeed?.toInt() ?: -1
        chinaObserveWeather.bodyTemp = weather.observeWeather?.bodyTemp?.toDouble() ?: 0.0
        // This is a second clock read, so it can differ from todayDate by a few milliseconds.
        chinaObserveWeather.expireTime = System.currentTimeMillis() // 设置默认过期时间
        return chinaObserveWeather
    }

    /**
     * 转换空气质量数据
     */
    @JvmStatic
    private fun convertToAirQuality(weather: Weather): AirQuality {
        // When weather.airQuality is null, the fresh AirQuality is returned with none of the
        // fields below set, rather than returning null.
        val chinaAirQuality = AirQuality()
        val airQuality = weather.airQuality
        if (airQuality != null) {
            chinaAirQuality.cityId = 0
            // Each pollutant value is narrowed with toInt. aqi is stored as index and aqiDesc as
            // indexLevel.
            chinaAirQuality.pm25 = airQuality.pm25.toInt()
            chinaAirQuality.pm10 = airQuality.pm10.toInt()
            chinaAirQuality.co = airQuality.co.toInt()
            chinaAirQuality.no2 = airQuality.no2.toInt()
            chinaAirQuality.o3 = airQuality.o3.toInt()
            chinaAirQuality.index = airQuality.aqi.toInt()
            chinaAirQuality.indexLevel = airQuality.aqiDesc
            chinaAirQuality.airQualityAdLink = airQuality.adLink
        }
        return chinaAirQuality
    }

    /**
     * 转换每日预报数据
     */
    @JvmStatic
    private fun convertToDailyForecastWeathers(weather: Weather): MutableList<DailyForecastWeather>? {
        // A null source list gives null, and an empty list gives an empty list. Source order is
        // kept, one output entry per input entry.
        val dailyForecasts = weather.dailyForecastArrayList
        if (dailyForecasts != null) {
            val chinaDailyForecasts = ArrayList<DailyForecastWeather>()
            for (dailyForecast in dailyForecasts) {
                val chinaDailyForecast = DailyForecastWeather()
                // date is copied to time unchanged. Only the two temperatures and the sunrise and
                // sunset values are converted to other numeric types.
                chinaDailyForecast.time = dailyForecast.date
                chinaDailyForecast.cityId = 0
                chinaDailyForecast.dayCode = dailyForecast.dayWeatherId
                chinaDailyForecast.dayWeatherDesc = dailyForecast.dayWeather
                chinaDailyForecast.nightCode = dailyForecast.nightWeatherId
                chinaDailyForecast.nightWeatherDesc = dailyForecast.nightWeather
                chinaDailyForecast.tempMax = dailyForecast.tempMax.toDouble()
                chinaDailyForecast.tempMin = dailyForecast.tempMin.toDouble()
                chinaDailyForecast.sunriseTime = dailyForecast.sunriseTime.toLong()
                chinaDailyForecast.sunSetTime = dailyForecast.sunsetTime.toLong()
                chinaDailyForecasts.add(chinaDailyForecast)
            }
            return chinaDailyForecasts
        }
        return null
    }

    /**
     * 转换每小时预报数据
     */
    @JvmStatic
    private fun convertToHourlyForecastWeathers(weather: Weather): MutableList<HourlyForecastWeather>? {
        // Follows the same null and empty rules as the daily list. Only weatherDesc has a null
        // fallback, to "", and every other field is copied as it is.
        val hourlyForecasts = weather.hourlyForecastWeatherArrayList
        if (hourlyForecasts != null) {
            val chinaHourlyForecasts = ArrayList<HourlyForecastWeather>()
            for (hourlyForecast in hourlyForecasts) {
                val chinaHourlyForecast = HourlyForecastWeather()
                chinaHourlyForecast.cityId = 0
                chinaHourlyForecast.hourth = hourlyForecast.hourth
                chinaHourlyForecast.time = hourlyForecast.time
                chinaHourlyForecast.temp = hourlyForecast.temp
                chinaHourlyForecast.weatherCode = hourlyForecast.weatherCode
                chinaHourlyForecast.weatherDesc = hourlyForecast.weatherDesc ?: ""
                // rainProbability and precipitationProbability are copied as two separate fields,
                // with neither derived from the other.
                chinaHourlyForecast.rainProbability = hourlyForecast.rainProbability
                chinaHourlyForecast.windDegrees = hourlyForecast.windDegrees
                chinaHourlyForecast.windSpeed = hourlyForecast.windSpeed
                chinaHourlyForecast.precipitationProbability = hourlyForecast.precipitationProbability
                chinaHourlyForecasts.add(chinaHourlyForecast)
            }
            return chinaHourlyForecasts
        }
        return null
    }

    /**
     * 转换预警信息
     */
    @JvmStatic
    private fun convertToAlertSummaries(weather: Weather): MutableList<AlertSummary>? {
        // A null alert list gives null. Each alert's title becomes alertKey and its source becomes
        // eventWeatherType, both defaulting to "" when null. link and level are copied without
        // fallback.
        val alerts = weather.alert
        if (alerts != null) {
            val chinaAlertSummaries = ArrayList<AlertSummary>()
            for (alert in alerts) {
                val chinaAlertSummary = AlertSummary()
                chinaAlertSummary.cityId = 0
                chinaAlertSummary.adLink = alert.link
                chinaAlertSummary.alertKey = alert.title ?: ""
                chinaAlertSummary.description = alert.description ?: ""
                chinaAlertSummary.levelValue = alert.level
                chinaAlertSummary.eventWeatherType = alert.source ?: ""
                chinaAlertSummaries.add(chinaAlertSummary)
            }
            return chinaAlertSummaries
        }
        return null
    }

    /**
     * 转换短期降雨数据
     */
    @JvmStatic
    private fun convertToShortRain(weather: Weather): ShortRain? {
        // Only timestamp, notice and descId are carried over. A null source gives a null shortRain
        // on the result.
        val shortRain = weather.shortRain
        if (shortRain != null) {
            val chinaShortRain = ShortRain()
            chinaShortRain.cityId = 0
            chinaShortRain.timestamp = shortRain.timestamp
            chinaShortRain.notice = shortRain.notice
            chinaShortRain.descId = shortRain.descId
            return chinaShortRain
        }
        return null
    }

    /**
     * 转换城市信息
     */
    @JvmStatic
    private fun convertToAttendCity(weather: Weather): IAttendCity? {
        // A null city gives a null attendCity. The city's cityCode is stored as locationKey, and
        // both name and code default to "".
        val city = weather.city
        if (city != null) {
            val attendCity = IAttendCity()
            attendCity.cityName = city.cityName ?: ""
            attendCity.locationKey = city.cityCode ?: ""
            // Every converted city is marked visible, whatever the source holds.
            attendCity.visibility = true // 设置默认可见性
            // Both time zone values are copied with no fallback, so a null in the source stays
            // null here.
            attendCity.timeZone = city.timeZone
            attendCity.timezoneId = city.timeZoneName
            return attendCity
        }
        return null
    }
}
