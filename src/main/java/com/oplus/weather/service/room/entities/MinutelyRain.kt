/*
 * Defines the Room table of minutely rain records, each row tied by city_id to an
 * AssociationAttendCity row; deleting that parent row also deletes its rain rows through the
 * CASCADE foreign key. Column names live in the companion constants, so the annotations, indices
 * and queries all share one spelling.
 */
package com.oplus.weather.service.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Indexing city_id lets foreign-key checks and per-city lookups avoid full table scans, which Room
 * otherwise warns about for a foreign-key child column.
 */
@Entity(
    tableName = MinutelyRain.TABLE_NAME,
    indices = [
        Index(MinutelyRain.ID, unique = true),
        Index(MinutelyRain.CITY_ID)
    ],
    foreignKeys =
        [ForeignKey(
            entity = AssociationAttendCity::class,
            parentColumns = ["_id"],
            childColumns = [MinutelyRain.CITY_ID],
            onDelete = ForeignKey.CASCADE
        )]
)
class MinutelyRain {
    /**
     * Left at 0, the id is assigned by SQLite on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = ID)
    var id: Int = 0

    /**
     * Must equal an existing parent _id at insert time, so the -1 default has to be replaced
     * before saving.
     */
    @ColumnInfo(name = CITY_ID)
    var cityId: Int = -1

    @ColumnInfo(name = FORECAST_TIME_SECONDS)
    var forecastTimeSeconds: Long = -1

    @ColumnInfo(name = EXPIRE_TIME)
    var expireTime: Long = -1

    @ColumnInfo(name = TIMESTAMP)
    var timestamp: Long = -1

    @ColumnInfo(name = DESC_ID)
    var descId: Int = -1

    @ColumnInfo(name = SPATIAL_TYPE)
    var spatialType: Int = -1

    @ColumnInfo(name = WEATHER_CODE)
    var weatherCode: Int = -1

    @ColumnInfo(name = WEATHER_DESC)
    var weatherDesc: String? = null

    @ColumnInfo(name = PERCENTS)
    var percents: String? = null

    /**
     * Not a column: it exists only in memory and is null on rows read back from the table.
     */
    @Ignore
    var weatherList: MutableList<Int>? = null

    /**
     * Includes weatherList, so logged output can show data that the table does not hold.
     */
    override fun toString(): String {
        return "MinutelyRain(id=$id, cityId=$cityId, forecastTimeSeconds=$forecastTimeSeconds, expireTime=$expireTime, timestamp=$timestamp, descId=$descId, spatialType=$spatialType, weatherCode=$weatherCode, weatherDesc=$weatherDesc, percents=$percents, weatherList=$weatherList)"
    }


    companion object {
        const val TABLE_NAME: String = "minutely_rain"
        const val ID: String = "_id"
        const val CITY_ID: String = "city_id"
        const val FORECAST_TIME_SECONDS: String = "forecast_time_seconds"
        const val EXPIRE_TIME: String = "expire_time"
        const val TIMESTAMP: String = "timestamp"
        const val DESC_ID: String = "descId"
        const val SPATIAL_TYPE: String = "spatial_type"
        const val WEATHER_CODE: String = "weather_code"
        const val WEATHER_DESC: String = "weather_desc"
        const val PERCENTS: String = "percents"
    }
}
