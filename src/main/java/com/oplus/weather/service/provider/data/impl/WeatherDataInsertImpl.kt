/*
 * Writes attended cities, service-side cities and per-city weather data through inherited DAOs.
 * City writes follow the runtime type of attendCityDao. Composition mode writes
 * CompositionAttendCity rows only. Association mode writes AssociationAttendCity rows, and for the
 * two insert methods it then records the insert with the AwaitCompositionHelper singleton.
 * Service-side cities go through serviceAttendCityDao. Each weather-data method hands its entity
 * or list to one DAO's insert without checks.
 */
package com.oplus.weather.service.provider.data.impl

import android.content.ContentValues

import com.oplus.weather.service.provider.data.AwaitCompositionHelper
import com.oplus.weather.service.provider.data.BaseWeatherData
import com.oplus.weather.service.room.dao.CompositionAttendCityDao
import com.oplus.weather.service.room.entities.AirQuality
import com.oplus.weather.service.room.entities.AlertSummary
import com.oplus.weather.service.room.entities.AssociationAttendCity
import com.oplus.weather.service.room.entities.CompositionAttendCity
import com.oplus.weather.service.room.entities.DailyForecastWeather
import com.oplus.weather.service.room.entities.HotspotCarousel
import com.oplus.weather.service.room.entities.HourlyForecastWeather
import com.oplus.weather.service.room.entities.IAttendCity
import com.oplus.weather.service.room.entities.InformationWeather
import com.oplus.weather.service.room.entities.LifeIndex
import com.oplus.weather.service.room.entities.MinutelyRain
import com.oplus.weather.service.room.entities.ObserveWeather
import com.oplus.weather.service.room.entities.OperationsCard
import com.oplus.weather.service.room.entities.ServiceAttendCity
import com.oplus.weather.service.room.entities.ShortRain
import com.oplus.weather.service.room.entities.WeatherDataSource
import com.oplus.weather.utils.DebugLog

/**
 * 插入天气数据
 */
class WeatherDataInsertImpl : BaseWeatherData() {

    companion object {
        private const val TAG = "WeatherDataInsertImpl"
    }

    /**
     * Fetched lazily, and touched only by association-mode inserts.
     */
    private val awaitCompositionHelper : AwaitCompositionHelper by lazy { AwaitCompositionHelper.instance }
    /**
     * 插入城市数据
     * */
    fun insertAttendCity(city: IAttendCity){
        // Logs the DAO class next to the city class, which shows why a city whose class does not
        // match the active DAO was skipped.
        DebugLog.d(TAG, "insertAttendCity:${this.attendCityDao::class} ${city::class}")
        if( attendCityDao is CompositionAttendCityDao){
            // A safe cast turns a mismatched city into null, and the method then does nothing
            // without throwing. For example, passing an AssociationAttendCity while the
            // composition DAO is active inserts nothing.
            val compositionAttendCity = city as? CompositionAttendCity
            compositionAttendCity?.apply {
                compositionAttendCityDao.insert(this)
            }
        } else {
            val associationAttendCity = city as? AssociationAttendCity
            associationAttendCity?.apply {
                associationAttendCityDao.insert(this)
                // The record is made after the association insert and receives the original
                // parameter.
                awaitCompositionHelper.saveAwaitInsertCity(city = city)
            }
        }
    }

    /**
     * Unlike the single-city version, these casts are unchecked, so a list of the wrong entity
     * class is not filtered here. An empty list is forwarded as is.
     */
    fun insertAttendCities(cities: List<IAttendCity>){
        DebugLog.d(TAG, "insertAttendCities:${this.attendCityDao::class} ${cities::class}")
        if( attendCityDao is CompositionAttendCityDao){
            compositionAttendCityDao.insert(cities as List<CompositionAttendCity>)
        } else {
            associationAttendCityDao.insert(cities as List<AssociationAttendCity>)
            // The whole list is recorded after the association insert.
            awaitCompositionHelper.saveAwaitInsertCities(cities = cities)
        }
    }

    /**
     * A null ContentValues is ignored, and no insert is attempted.
     */
    fun insertResidentCityToService(value: ContentValues?){
        value?.apply {
            serviceAttendCityDao.insertResidentCity(this)
        }
    }

    fun insertAttendCityToService(city:ServiceAttendCity): Boolean {
        // True when the DAO's insert returns any non-null value.
        return serviceAttendCityDao.insert(city) != null
    }

    /**
     * Uses the same safe-cast rule as insertAttendCity, so a mismatched city class is silently
     * skipped. Neither branch records anything with the helper.
     */
    fun deleteAndInsertLocationCity(city:IAttendCity){
        if( attendCityDao is CompositionAttendCityDao){
            val compositionAttendCity = city as? CompositionAttendCity
            compositionAttendCity?.apply {
                compositionAttendCityDao.deleteAndInsertLocationCity(this)
            }
        } else {
            val associationAttendCity = city as? AssociationAttendCity
            associationAttendCity?.apply {
                // The DAO performs the delete and the insert in this one call.
                associationAttendCityDao.deleteAndInsertLocationCity(this)
            }
        }
    }

    fun insertObserveWeather(observeWeather: ObserveWeather){
        observeWeatherDao.insert(observeWeather)
    }

    /**
     * The expression body returns the DAO's Unit result directly.
     */
    fun insertDailyWeather(dailyWeather: List<DailyForecastWeather>): Unit = dailyForecastWeatherDao.insert(dailyWeather)

    fun insertHourlyWeather(hourlyWeather: List<HourlyForecastWeather>) {
        // Returning the DAO call here yields Unit, the same as a plain statement.
        return hourlyForecastWeatherDao.insert(hourlyWeather)
    }

    fun insertAlertInfo(alertInfo: List<AlertSummary>){
        alertSummaryDao.insert(alertInfo)
    }

    fun insertAirQuality(airQuality: AirQuality){
        airQualityDao.insert(airQuality)
    }

    fun insertShortRain(shortRain: ShortRain){
        shortRainDao.insert(shortRain)
    }

    fun insertLifeIndex(lifeIndex: List<LifeIndex>){
        lifeIndexDao.insert(lifeIndex)
    }

    fun insertHotspotCarousel(hotspots: List<HotspotCarousel>){
        hotspotCarouselDao.insert(hotspots)
    }

    /**
     * Another expression body, typed Unit to match the DAO insert.
     */
    fun insertWeatherDataSource(weatherDataSource: WeatherDataSource): Unit = weatherDataSourceDao.insert(weatherDataSource)

    fun insertInformationWeather(informationWeather: InformationWeather) {
        informationWeatherDao.insert(informationWeather)
    }

    fun insertOperationsCard(operationsCards: List<OperationsCard>){
        operationsCardDao.insert(operationsCards)
    }

    /**
     * Apart from insertAttendCityToService, this is the only insert in the file that passes a DAO
     * result back to the caller, here the raw Long.
     */
    fun insertMinutelyRain(minutelyRain: MinutelyRain): Long {
        return minutelyRainDao.insert(minutelyRain)
    }

}
