/*
 * Defines the Room table row for one hour of a city's forecast: weather code and description,
 * temperature, rain and precipitation figures, wind, humidity, icon and an expiry time. Rows
 * belong to an AssociationAttendCity row through city_id and are deleted with it by cascade.
 * uvIndex travels on the object but has no column.
 */
package com.oplus.weather.service.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = HourlyForecastWeather.TABLE_NAME,
    indices = [Index(value = [HourlyForecastWeather.ID], unique = true), Index(HourlyForecastWeather.CITY_ID)],
    foreignKeys = [ForeignKey(
        entity = AssociationAttendCity::class,
        parentColumns = ["_id"],
        childColumns = [HourlyForecastWeather.CITY_ID],
        onDelete = ForeignKey.CASCADE
    )]
)
class HourlyForecastWeather {

    /**
     * An id of 0 lets SQLite assign the row id on insert; a nonzero id is stored as given.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name  = ID)
    var id: Int = 0

    /**
     * The default -1 matches no parent row, so it must be set to an existing AssociationAttendCity
     * _id before insert or the foreign key rejects the row.
     */
    @ColumnInfo(name  = CITY_ID)
    var cityId: Int = -1

    @ColumnInfo(name  = HOURTH)
    var hourth: Int? = 0

    @ColumnInfo(name  = TIME)
    var time: Long? = 0

    @ColumnInfo(name  = WEATHER_CODE)
    var weatherCode: Int? = 0

    @ColumnInfo(name  = WEATHER_DESC)
    var weatherDesc: String? = null

    @ColumnInfo(name  = TEMP)
    var temp: Double? = 0.0

    @ColumnInfo(name  = RAIN_PROBABILITY)
    var rainProbability: Int? = 0

    @ColumnInfo(name  = WIND_DEGREES)
    var windDegrees: Int? = 0

    @ColumnInfo(name  = WIND_SPEED)
    var windSpeed: Int? = 0

    @ColumnInfo(name  = WEATHER_ICON)
    var weatherIcon: Int? = 0

    @ColumnInfo(name  = RELATIVE_HUMIDITY)
    var relativeHumidity: Int? = 0

    @ColumnInfo(name  = LOCAL_WEATHER_CODE)
    var localWeatherCode: Int? = 0

    @ColumnInfo(name  = RAIN_FALL_PROBABILITY)
    var precipitationProbability: Int? = 0

    /**
     * Float rather than Double, so these two columns hold less precision than temp.
     */
    @ColumnInfo(name  = RAIN_PRECIPITATION)
    var rainPrecipitation: Float? = 0.0f

    @ColumnInfo(name  = SNOW_PRECIPITATION)
    var snowPrecipitation: Float? = 0.0f

    @ColumnInfo(name  = EXPIRE_TIME)
    var expireTime: Long = 0

    /**
     * Room skips this field on both write and read, so a row loaded from the table always has
     * uvIndex -1 until code sets it.
     */
    @Ignore
    var uvIndex: Int? = -1

    companion object {

        const val TABLE_NAME = "hourly_forecast_weather"
        const val ID = "_id"
        const val CITY_ID = "city_id"
        const val HOURTH = "hourth"
        const val TIME = "time"
        const val WEATHER_CODE = "weather_code"
        const val WEATHER_DESC = "weather_desc"
        const val TEMP = "temp"
        const val RAIN_PROBABILITY = "rainProbability"
        const val WIND_DEGREES = "wind_degrees"
        const val WIND_SPEED = "wind_speed"
        const val WEATHER_ICON = "weather_icon"
        const val RELATIVE_HUMIDITY = "relative_humidity"
        const val LOCAL_WEATHER_CODE = "localWeatherCode"
        const val RAIN_FALL_PROBABILITY = "precipitationProbability"
        const val RAIN_PRECIPITATION = "rainPrecipitation"
        const val SNOW_PRECIPITATION = "snowPrecipitation"
        const val EXPIRE_TIME = "expire_time"

    }
}
