/*
 * Defines the Room table row for one day of a city's forecast: day and night weather codes,
 * temperatures, wind, sun and moon times, precipitation probability and an expiry time. Each row
 * hangs off an AssociationAttendCity row through city_id, so deleting that city deletes its daily
 * rows by cascade. The non-unique index on city_id serves lookups by city. The companion constants
 * hold the table and column names, which the annotations reference so queries can use the same
 * strings.
 */
package com.oplus.weather.service.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Renaming TABLE_NAME or any column constant changes the database schema itself, not just the
 * Kotlin name, so an existing database would need a migration to match.
 */
@Entity(
    tableName = DailyForecastWeather.TABLE_NAME,
    indices = [Index(value = [DailyForecastWeather.ID], unique = true), Index(DailyForecastWeather.CITY_ID)],
    foreignKeys = [ForeignKey(entity = AssociationAttendCity::class, parentColumns = ["_id"], childColumns = [DailyForecastWeather.CITY_ID], onDelete = ForeignKey.CASCADE)]
)
class DailyForecastWeather {

    /**
     * With autoGenerate, an id of 0 on insert tells Room to let SQLite assign the next row id; a
     * nonzero id is written as given and must not collide with the unique index.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name  = ID)
    var id: Int = 0

    /**
     * The default -1 matches no parent row, so cityId has to be set to a real
     * AssociationAttendCity _id before insert or the foreign key rejects the row.
     */
    @ColumnInfo(name  = CITY_ID)
    var cityId: Int = -1

    /**
     * Nullable Kotlin types make these columns nullable, so rows read back may carry null even
     * though new objects start at 0.
     */
    @ColumnInfo(name  = DAY_CODE)
    var dayCode: Int? = 0

    @ColumnInfo(name  = TIME)
    var time: Long? = 0

    @ColumnInfo(name  = NIGHT_CODE)
    var nightCode: Int? = 0

    @ColumnInfo(name  = TEMP_MAX)
    var tempMax: Double? = 0.0

    @ColumnInfo(name  = TEMP_MIN)
    var tempMin: Double? = 0.0

    @ColumnInfo(name  = SUNRISE_TIME)
    var sunriseTime: Long? = 0

    @ColumnInfo(name  = SUNSET_TIME)
    var sunSetTime: Long? = 0

    @ColumnInfo(name  = DAY_WIND_DEGREE)
    var dayWindDegree: Int? = 0

    @ColumnInfo(name  = NIGHT_WIND_DEGREE)
    var nightWindDegree: Int? = 0

    @ColumnInfo(name  = DAY_WIND_SPEED)
    var dayWindSpeed: Int? = 0

    @ColumnInfo(name  = DAY_WIND_POWER)
    var dayWindPower: Int? = 0

    @ColumnInfo(name  = NIGHT_WIND_SPEED)
    var nightWindSpeed: Int? = 0

    @ColumnInfo(name  = NIGHT_WIND_POWER)
    var nightWindPower: Int? = 0

    @ColumnInfo(name  = DAY_WEATHER_DESC)
    var dayWeatherDesc: String? = null

    @ColumnInfo(name  = NIGHT_WEATHER_DESC)
    var nightWeatherDesc: String? = null

    @ColumnInfo(name  = DAY_LOCAL_WEATHER_CODE)
    var dayLocalWeatherCode: Int? = 0

    @ColumnInfo(name  = NIGHT_LOCAL_WEATHER_CODE)
    var nightLocalWeatherCode: Int? = 0

    @ColumnInfo(name  = DAY_ICON)
    var dayIcon: Int? = 0

    @ColumnInfo(name  = NIGHT_ICON)
    var nightIcon: Int? = 0

    @ColumnInfo(name  = RAIN_FALL_PROBABILITY)
    var precipitationProbability: Int? = 0

    /**
     * Unlike most fields here, expireTime is a non-null Long, so Room declares its column NOT NULL
     * and every row carries a value.
     */
    @ColumnInfo(name  = EXPIRE_TIME)
    var expireTime: Long = 0

    @ColumnInfo(name  = MOON_PHASE_CODE)
    var moonPhaseCode: String? = null

    @ColumnInfo(name  = MOON_PHASE)
    var moonPhase: String? = null

    @ColumnInfo(name  = MOONRISE_TIME)
    var moonriseTime: Long? = 0

    @ColumnInfo(name  = MOONSET_TIME)
    var moonsetTime: Long? = 0

    companion object {

        const val TABLE_NAME = "daily_forecast_weather"
        const val ID = "_id"
        const val CITY_ID = "city_id"
        const val DAY_CODE = "day_code"
        const val TIME = "time"
        const val NIGHT_CODE = "night_code"
        const val TEMP_MAX = "temp_max"
        const val TEMP_MIN = "temp_min"
        const val SUNRISE_TIME = "sunrise_time"
        const val SUNSET_TIME = "sunset_time"
        const val DAY_WIND_DEGREE = "day_wind_degree"
        const val NIGHT_WIND_DEGREE = "night_wind_degree"
        const val DAY_WIND_SPEED = "day_wind_speed"
        const val DAY_WIND_POWER = "day_wind_power"
        const val NIGHT_WIND_SPEED = "night_wind_speed"
        const val NIGHT_WIND_POWER = "night_wind_power"
        const val DAY_WEATHER_DESC = "day_weather_desc"
        const val NIGHT_WEATHER_DESC = "night_weather_desc"
        const val DAY_LOCAL_WEATHER_CODE = "day_local_weather_code"
        const val NIGHT_LOCAL_WEATHER_CODE = "night_local_weather_code"
        const val DAY_ICON = "day_icon"
        const val NIGHT_ICON = "night_icon"
        /**
         * This column name is camelCase while its neighbours are snake_case; raw queries must use
         * this exact string.
         */
        const val RAIN_FALL_PROBABILITY = "precipitationProbability"
        const val EXPIRE_TIME = "expire_time"
        const val MOON_PHASE_CODE = "moon_phase_code"
        const val MOON_PHASE = "moon_phase"
        const val MOONRISE_TIME = "moonrise_time"
        const val MOONSET_TIME = "moonset_time"

    }
}
