/*
 * Gathers one attended city and the weather records stored for it into a single object that Room
 * fills from a query. The city's columns are embedded, and each @Relation field is loaded from its
 * own table by matching that table's city_id to the embedded _id. The @Ignore fields live only in
 * memory and are never read from or written to the database. clone makes a shallow copy, and
 * setValidCityIdForAllEntities rewrites the city id on every loaded child record.
 */
package com.oplus.weather.service.room.entities.cross

import androidx.room.Embedded
import androidx.room.Ignore
import androidx.room.Relation
import com.oplus.weather.service.room.entities.AirQuality
import com.oplus.weather.service.room.entities.AlertSummary
import com.oplus.weather.service.room.entities.AssociationAttendCity
import com.oplus.weather.service.room.entities.DailyForecastWeather
import com.oplus.weather.service.room.entities.HotspotCarousel
import com.oplus.weather.service.room.entities.HourlyForecastWeather
import com.oplus.weather.service.room.entities.IAttendCity
import com.oplus.weather.service.room.entities.InformationWeather
import com.oplus.weather.service.room.entities.LifeIndex
import com.oplus.weather.service.room.entities.MinutelyRain
import com.oplus.weather.service.room.entities.ObserveWeather
import com.oplus.weather.service.room.entities.OperationsCard
import com.oplus.weather.service.room.entities.ShortRain
import com.oplus.weather.service.room.entities.WeatherDataSource
import com.oplus.weather.service.room.entities.WeatherTipsBean
import com.oplus.weather.utils.WeatherServiceUtils

class AttendFullWeather : Cloneable {

    @Embedded
    var associationAttendCity: AssociationAttendCity? = null

    /**
     * Not stored or loaded by Room. Falls back to the embedded database city unless the weather
     * service is available or this is preview data.
     */
    @Ignore
    var attendCity: IAttendCity? = null
        get() {
            // When the service is available or this is preview data, only the value set here is
            // returned, which stays null until set, even if the embedded city is present.
            return if (WeatherServiceUtils.isWeatherServiceAvailable() || isPreViewData) {
                field
            } else {
                associationAttendCity
            }
        }

    /**
     * Room never sets this field, so objects loaded from the database start as non-preview until
     * code sets it.
     */
    @Ignore
    var isPreViewData: Boolean = false

    @Ignore
    var indexVOLocationKeyAndLocale: Pair<*, *>? = null

    /**
     * A single-valued relation stays null when the city has no row in that table.
     */
    @Relation(
        parentColumn = "_id",
        entityColumn = "city_id"
    )
    var observeWeather: ObserveWeather? = null

    @Relation(
        parentColumn = "_id",
        entityColumn = "city_id"
    )
    var airQuality: AirQuality? = null

    @Relation(
        parentColumn = "_id",
        entityColumn = "city_id"
    )
    var shortRain: ShortRain? = null

    @Relation(
        parentColumn = "_id",
        entityColumn = "city_id"
    )
    var weatherDataSource: WeatherDataSource? = null


    @Relation(
        parentColumn = "_id",
        entityColumn = "city_id"
    )
    var informationWeather: InformationWeather? = null


    @Relation(
        parentColumn = "_id",
        entityColumn = "city_id"
    )
    var minutelyRain: MinutelyRain? = null

    @Relation(
        parentColumn = "_id",
        entityColumn = "city_id"
    )
    /**
     * A list relation holds every row of its table whose city_id equals this city's _id, such as
     * all the forecast days stored for the city.
     */
    var dailyForecastWeathers: List<DailyForecastWeather>? = null

    @Relation(
        parentColumn = "_id",
        entityColumn = "city_id"
    )
    var hourlyForecastWeathers: List<HourlyForecastWeather>? = null

    @Relation(
        parentColumn = "_id",
        entityColumn = "city_id"
    )
    var alertSummaries: List<AlertSummary>? = null

    @Relation(
        parentColumn = "_id",
        entityColumn = "city_id"
    )
    var lifeIndexes: List<LifeIndex>? = null

    @Relation(
        parentColumn = "_id",
        entityColumn = "city_id"
    )
    var hotspotCarousels: List<HotspotCarousel>? = null

    @Relation(
        parentColumn = "_id",
        entityColumn = "city_id"
    )
    var operationsCards: List<OperationsCard>? = null

    /**
     * WeatherTipsBean.CITY_ID is the same city_id column name that the other relations spell out
     * directly.
     */
    @Relation(
        parentColumn = "_id",
        entityColumn = WeatherTipsBean.CITY_ID
    )
    var weatherTips: List<WeatherTipsBean>? = null


    /**
     * Object.clone copies fields shallowly, so the clone shares the embedded city, the lists and
     * the child entities with the original. A child changed through one copy, for example by
     * setValidCityIdForAllEntities, changes for both. A failed cast or a
     * CloneNotSupportedException returns a new, empty AttendFullWeather instead of throwing.
     */
    public override fun clone(): AttendFullWeather {
        return try {
            super.clone() as? AttendFullWeather ?: AttendFullWeather()
        } catch (error: CloneNotSupportedException) {
            AttendFullWeather()
        }
    }

    /**
     * Sets validCityId on each single-valued child and on every element of each list, skipping
     * null fields and null lists. The embedded city's own _id is left unchanged, so afterwards the
     * children can point at a city other than associationAttendCity.
     */
    fun setValidCityIdForAllEntities(validCityId: Int) {
        observeWeather?.cityId = validCityId
        airQuality?.cityId = validCityId
        shortRain?.cityId = validCityId
        weatherDataSource?.cityId = validCityId
        informationWeather?.cityId = validCityId
        minutelyRain?.cityId = validCityId
        dailyForecastWeathers?.forEach { it.cityId = validCityId }
        hourlyForecastWeathers?.forEach { it.cityId = validCityId }
        alertSummaries?.forEach { it.cityId = validCityId }
        lifeIndexes?.forEach { it.cityId = validCityId }
        hotspotCarousels?.forEach { it.cityId = validCityId }
        operationsCards?.forEach { it.cityId = validCityId }
        weatherTips?.forEach { it.cityId = validCityId }
    }


}
