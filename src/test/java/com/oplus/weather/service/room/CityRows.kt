package com.oplus.weather.service.room

import com.oplus.weather.service.provider.data.WeatherDatabaseHelper
import com.oplus.weather.service.room.entities.AssociationAttendCity
import com.oplus.weather.service.room.entities.DailyForecastWeather
import com.oplus.weather.service.room.entities.ObserveWeather
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/** Test setup: one attended city with its current weather and today's forecast, written through the app's DAOs. */
object CityRows {
    fun insert(name: String, locationKey: String, temp: Double, location: Boolean = false): Int =
        runBlocking(Dispatchers.IO) {
            val db = RoomDbHelper.instance
            val cityId = db.associationAttendCityDao().insert(AssociationAttendCity().apply {
                this.locationKey = locationKey; cityName = name; locationCity = location; attendCity = true
                latitude = 39.9; longitude = 116.4; timeZone = "8.0"
            })[0].toInt()
            val now = System.currentTimeMillis()
            db.observeWeatherDao().insert(ObserveWeather().apply { this.cityId = cityId; this.temp = temp; weatherCode = 1; todayDate = now })
            db.dailyForecastWeatherDao().insert(DailyForecastWeather().apply {
                this.cityId = cityId; time = now; tempMax = temp + 4; tempMin = temp - 6
            })
            // The app's reads go through WeatherDatabaseHelper's cache; rows written behind it need it dropped.
            WeatherDatabaseHelper.getInstance().clearCache()
            cityId
        }
}
