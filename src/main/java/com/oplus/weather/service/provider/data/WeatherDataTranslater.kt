/*
 * Converts stored followed-city rows and their joined weather into SimpleWeather snapshots,
 * CityInfoLocal records and CityInfoBean requests. The single-item converters do the work, and the
 * list variants just apply them to each element in order. The weather path picks today's forecast
 * using the observation date and the city time zone. It then converts the temperature to the
 * user's unit setting and fills missing values with defaults such as -1, 0 or an empty string.
 * transformToCityInfoLocalWithWeather chains the city and weather converters.
 */
package com.oplus.weather.service.provider.data

import android.util.SparseArray
import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.main.model.SimpleWeather
import com.oplus.weather.service.WeatherSettingUtils
import com.oplus.weather.service.network.CityInfoBean
import com.oplus.weather.service.provider.data.impl.WeatherDataUnitImpl
import com.oplus.weather.service.room.entities.IAttendCity
import com.oplus.weather.service.room.entities.cross.AttendFullWeather
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.WeatherDataUtils

fun List<AttendFullWeather>.transformToSimpleWeathers(): SparseArray<SimpleWeather> {
    val simpleWeathers = SparseArray<SimpleWeather>()
    forEach {
        // The key is the city id, or -1 when attendCity is null, so rows sharing an id or lacking
        // a city overwrite each other and only the last one survives.
        simpleWeathers.put(it.attendCity?.id ?: -1, it.transformToSimpleWeather())
    }
    return simpleWeathers
}

fun AttendFullWeather.transformToSimpleWeather(): SimpleWeather {
    // Holds -1 when there is no observation, and is passed with the time zone to select today's
    // forecast.
    val minute = observeWeather?.todayDate ?: -1L
    val todayForecastWeather = WeatherDataUtils.getTodayForecastWeather(
        minute,
        dailyForecastWeathers,
        attendCity?.timeZone
    )
    // Stays empty when no temperature is observed; otherwise the converted value is truncated
    // toward zero by toInt, so 23.7 becomes "23" and -0.5 becomes "0".
    val curTemp =
        (observeWeather?.temp?.toDouble()?.let {
            WeatherDataUnitImpl.instance.unitConvert(1,
                WeatherSettingUtils.SettingDataUnit.instance.tempUnitType,
                it).toInt().toString()
        } ?: "")
    val weather = SimpleWeather(
        0,
        observeWeather?.weatherCode ?: -1,
        todayForecastWeather?.sunriseTime ?: 0L,
        todayForecastWeather?.sunSetTime ?: 0L,
        attendCity?.id ?: -1,
        "",
        curTemp,
        observeWeather?.weatherDesc,
        airQuality?.index ?: 0,
        airQuality?.pm25 ?: 0,
        observeWeather?.windPower ?: 0
    )
    // windDirection is set only when a wind degree exists; otherwise SimpleWeather keeps its own
    // value.
    observeWeather?.windDegree?.let {
        weather.windDirection = WeatherDataUtils.getWindDirection(it.toInt())
    }
    weather.humidity = observeWeather?.humidity ?: 0
    weather.locationKey = attendCity?.locationKey
    return weather
}

fun List<AttendFullWeather>.transformToCityInfoLocalWithWeathers(): ArrayList<CityInfoLocal> {
    val cityInfoLocals = arrayListOf<CityInfoLocal>()
    forEach {
        cityInfoLocals.add(it.transformToCityInfoLocalWithWeather())
    }
    return cityInfoLocals
}

fun List<IAttendCity>.transformToCityInfoLocals(): ArrayList<CityInfoLocal> {
    val cityInfoLocals = arrayListOf<CityInfoLocal>()
    forEach {
        cityInfoLocals.add(it.transformToCityInfoLocal())
    }
    return cityInfoLocals
}

fun IAttendCity.transformToCityInfoLocal(): CityInfoLocal {
    // Fields that IAttendCity does not supply are filled with null, 0 or false; the country ID and
    // the location flag are set after construction.
    val cityInfoLocal = CityInfoLocal(
        id,
        id,
        cityName,
        cityNameEn,
        null,
        locationKey,
        0,
        0,
        visibility,
        0,
        locale,
        timeZone,
        false,
        null,
        null,
        placeId,
        placeType,
        placeName,
        placeDetailStatus
    )
    DebugLog.d("IAttendCity", "transformToCityInfoLocal countryCode: $countryCode")
    // A null country code is stored as an empty string.
    cityInfoLocal.setCityCountryID(countryCode ?: "")
    cityInfoLocal.setIsLocation(locationCity)
    // Only location cities are checked, so other cities keep CityInfoLocal's default virtual flag.
    if (locationCity) {
        val virtualLocationCity = isVirtualLocationCity(this)
        cityInfoLocal.isVirtualLocationCity = virtualLocationCity
    }
    return cityInfoLocal
}

// A location city with these placeholder coordinates is a virtual one.
private fun isVirtualLocationCity(city: IAttendCity?): Boolean {
    // A null city yields false; both coordinates must match exactly.
    return city?.latitude == -99.0 &&
            city.longitude == -189.0
}

fun AttendFullWeather.transformToCityInfoLocalWithWeather() =
    (attendCity?.transformToCityInfoLocal() ?: CityInfoLocal()).also {
        it.todayWeather = transformToSimpleWeather()
    }

fun CityInfoLocal.transformToCityInfoBean() =
    CityInfoBean(
        cityName = cityName,
        countryID = (cityCountryEn?.takeIf { it.isNotEmpty() } ?: countyID),
        cityNameEn = cityNameEn,
        locationKey = cityCode,
        timezone = timezoneId
    )
