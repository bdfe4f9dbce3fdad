/*
 * Turns one attended city's stored weather into a fixed sequence of ten strings for the widget
 * cursor. wrapData loads the city's AttendFullWeather and, if it exists, passes it to
 * wrapFromAttendFullWeather. That method picks today's daily forecast, works out the day period
 * from sunrise and sunset, fills a WeatherInfoModel through the shared model wrapper, and appends
 * the fields in a fixed order. Readers take the values by position, so the order of the add calls
 * defines the row layout.
 */
package com.oplus.weather.service.provider.data.impl.wrapper

import com.oplus.weather.main.utils.Period
import com.oplus.weather.service.WeatherSettingUtils
import com.oplus.weather.service.provider.data.WeatherDatabaseHelper
import com.oplus.weather.service.provider.data.impl.WeatherDataUnitImpl
import com.oplus.weather.service.provider.data.inner.IWeatherDataUnit
import com.oplus.weather.service.provider.data.inner.IWeatherDataWrapper
import com.oplus.weather.service.provider.model.WeatherInfoModel
import com.oplus.weather.service.room.entities.IAttendCity
import com.oplus.weather.service.room.entities.cross.AttendFullWeather
import com.oplus.weather.utils.AccuDateUtils
import com.oplus.weather.utils.WeatherDataUtils
import com.oplus.weather.utils.WeatherTypeUtils
import java.text.SimpleDateFormat
import java.util.TimeZone

class OpWeatherInfoWrapperImpl : IWeatherDataWrapper.IOPWeatherInfoWrapper {

    private val weatherDataWrapper: IWeatherDataWrapper by lazy { WeatherDataWrapperImpl() }

    private val weatherDataUnitConvert: IWeatherDataUnit by lazy { WeatherDataUnitImpl() }

    override fun wrapData(data: ArrayList<String>, attendCity: IAttendCity) {
        val fullWeather = WeatherDatabaseHelper.getInstance().queryFullWeatherByCity(attendCity.id)
        // With no stored weather nothing is appended, so the caller's list stays as it was.
        if (null != fullWeather) {
            wrapFromAttendFullWeather(data, fullWeather)
        }
    }

    override fun wrapFromAttendFullWeather(data: ArrayList<String>, fullWeather: AttendFullWeather) {
        val attendCity = fullWeather.attendCity
        val todayDate = fullWeather.observeWeather?.todayDate ?: -1L
        val forecastWeather = WeatherDataUtils.getTodayForecastWeather(todayDate,
            fullWeather.dailyForecastWeathers, attendCity?.timeZone)
        // Falls back to 8 when the city or its zone is null. A zone string that is not numeric
        // makes toFloat throw NumberFormatException.
        val timeZone = attendCity?.timeZone?.toFloat() ?: 8f
        val locationKey = attendCity?.locationKey
        // Without a forecast, 0 is passed for both sunrise and sunset.
        val period = Period.getPeriod(locationKey, timeZone, forecastWeather?.sunriseTime
            ?: 0L, forecastWeather?.sunSetTime ?: 0L)

        val tempInfoModel = WeatherInfoModel()
        // The observation fills the model first and today's forecast second, both through the same
        // model wrapper.
        weatherDataWrapper.weatherInfoModelWrapper().obToWeatherInfo(tempInfoModel, fullWeather.observeWeather)
        weatherDataWrapper.weatherInfoModelWrapper().dailyToWeatherInfo(tempInfoModel, forecastWeather)

        val cityName = attendCity?.cityName ?: ""
        val updateTimeMillis = fullWeather.observeWeather?.todayDate ?: 0L
        // Renders the observation time as twelve digits (year, month, day, hour, minute) in the
        // city's time zone rather than the device's zone.
        val simpleDateFormat = SimpleDateFormat("yyyyMMddHHmm")
        simpleDateFormat.timeZone = TimeZone.getTimeZone(AccuDateUtils.formatTimeZone(timeZone))
        val updateTime = simpleDateFormat.format(updateTimeMillis)
        val curTime = tempInfoModel.mNowTemp ?: ""
        val unitType = WeatherSettingUtils.SettingDataUnit.instance.tempUnitType
        // The unit label comes from the current temperature unit setting.
        val unit = weatherDataUnitConvert.unitInfo(1, unitType)
        val highTemp = tempInfoModel.maxDayTemp
        val lowTemp = tempInfoModel.minNightTemp
        val dayTimeDate = Period.getDayTime(period)
        val tempWeather = tempInfoModel.mDayWeatherDesc ?: ""
        // Always empty, but it still takes up its slot so later fields keep their positions.
        val cityTimeUpdateTime = ""

        // Appends ten entries in this order: update time, city name, widget weather type, current
        // temperature, high, low, description, unit, the empty city-time field and the day period.
        data.add(updateTime)
        data.add(cityName)
        data.add(WeatherTypeUtils.getOpWeatherType(fullWeather.observeWeather?.weatherCode ?: 0).toString())
        data.add(curTime)
        data.add(highTemp.toString())
        data.add(lowTemp.toString())
        data.add(tempWeather)
        data.add(unit)
        data.add(cityTimeUpdateTime)
        data.add(dayTimeDate.toString())
    }

}
