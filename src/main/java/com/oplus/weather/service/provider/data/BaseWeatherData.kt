/*
 * Supplies subclasses with Room data access objects for weather and city tables, each obtained
 * from the shared RoomDbHelper.instance. Every DAO except attendCityDao is created on first access
 * through a lazy delegate and then cached for the lifetime of the subclass instance. attendCityDao
 * is instead recomputed on every read, choosing between the composition and association city DAOs
 * according to weather service availability.
 */
package com.oplus.weather.service.provider.data

import com.oplus.weather.service.room.RoomDbHelper
import com.oplus.weather.service.room.dao.AirQualityDao
import com.oplus.weather.service.room.dao.AlertSummaryDao
import com.oplus.weather.service.room.dao.AssociationAttendCityDao
import com.oplus.weather.service.room.dao.CompositionAttendCityDao
import com.oplus.weather.service.room.dao.DailyForecastWeatherDao
import com.oplus.weather.service.room.dao.HotCityDao
import com.oplus.weather.service.room.dao.HotspotCarouselDao
import com.oplus.weather.service.room.dao.HourlyForecastWeatherDao
import com.oplus.weather.service.room.dao.IAttendCityDao
import com.oplus.weather.service.room.dao.InformationWeatherDao
import com.oplus.weather.service.room.dao.LifeIndexDao
import com.oplus.weather.service.room.dao.MinutelyRainDao
import com.oplus.weather.service.room.dao.ObserveWeatherDao
import com.oplus.weather.service.room.dao.OperationsCardDao
import com.oplus.weather.service.room.dao.ServiceAttendCityDao
import com.oplus.weather.service.room.dao.ShortRainDao
import com.oplus.weather.service.room.dao.WeatherDataSourceDao
import com.oplus.weather.service.room.entities.IAttendCity
import com.oplus.weather.utils.WeatherServiceUtils

abstract class BaseWeatherData {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads from several threads
     * produce a single DAO per object, and RoomDbHelper.instance is not touched until some DAO is
     * first read.
     */
    val compositionAttendCityDao: CompositionAttendCityDao by lazy {
        RoomDbHelper.instance.compositionAttendCityDao()
    }

    val associationAttendCityDao: AssociationAttendCityDao by lazy {
        RoomDbHelper.instance.associationAttendCityDao()
    }

    /**
     * Not one of the candidates returned by attendCityDao, so it is reached only through this
     * property.
     */
    val serviceAttendCityDao: ServiceAttendCityDao by lazy {
        RoomDbHelper.instance.serviceAttendCityDao()
    }

    // The DAO depends on whether the weather service is available; assigned values are ignored.
    var attendCityDao: IAttendCityDao<out IAttendCity>
    get() = when {
        // Checked on every read rather than cached, so two consecutive reads can return different
        // DAOs if availability changes; the out projection lets either DAO be returned but stops
        // callers passing entities into methods that take its type parameter.
        WeatherServiceUtils.isWeatherServiceAvailable() -> compositionAttendCityDao
        else -> associationAttendCityDao
        }
    set(value) {}

    val hotCityDao: HotCityDao by lazy {
        RoomDbHelper.instance.hotCityDao()
    }

    val observeWeatherDao: ObserveWeatherDao by lazy {
        RoomDbHelper.instance.observeWeatherDao()
    }

    val shortRainDao: ShortRainDao by lazy {
        RoomDbHelper.instance.shortRainDao()
    }

    val alertSummaryDao: AlertSummaryDao by lazy {
        RoomDbHelper.instance.alertSummaryDao()
    }

    val hourlyForecastWeatherDao: HourlyForecastWeatherDao by lazy {
        RoomDbHelper.instance.hourlyForecastWeatherDao()
    }

    val dailyForecastWeatherDao: DailyForecastWeatherDao by lazy {
        RoomDbHelper.instance.dailyForecastWeatherDao()
    }

    val airQualityDao: AirQualityDao by lazy {
        RoomDbHelper.instance.airQualityDao()
    }

    val lifeIndexDao: LifeIndexDao by lazy {
        RoomDbHelper.instance.lifeIndexDao()
    }

    val hotspotCarouselDao: HotspotCarouselDao by lazy {
        RoomDbHelper.instance.hotspotCarouselDao()
    }

    val weatherDataSourceDao: WeatherDataSourceDao by lazy {
        RoomDbHelper.instance.weatherDataSourceDao()
    }

    val informationWeatherDao: InformationWeatherDao by lazy {
        RoomDbHelper.instance.informationWeatherDao()
    }

    val operationsCardDao: OperationsCardDao by lazy {
        RoomDbHelper.instance.operationsCardDao()
    }

    /**
     * Like the other lazy DAOs, the holder belongs to each BaseWeatherData instance, so every
     * subclass object caches its own reference.
     */
    val minutelyRainDao: MinutelyRainDao by lazy {
        RoomDbHelper.instance.minutelyRainDao()
    }

}
