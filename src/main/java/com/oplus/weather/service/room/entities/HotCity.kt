/*
 * Room entity for the hot_city table, with one row per hot city: its name, location key, two time
 * zone fields, locale, country code and the remark flag. The companion constants hold the table
 * and column names, so the annotations and the indices share one spelling. The composite index on
 * country code and locale serves lookups by those two columns together.
 */
package com.oplus.weather.service.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A hot city offered on the add-city page, stored per country code and locale. remark 1 marks
 * the second (international) list.
 */
@Entity(
    tableName = HotCity.TABLE_NAME,
    indices = [
        Index(value = [HotCity.ID], unique = true),
        Index(value = [HotCity.COUNTRY_CODE, HotCity.LOCALE], name = "index_countryCode_locale")
    ]
)
class HotCity {

    /**
     * autoGenerate lets a new row left at id 0 get its key from SQLite on insert.
     */
    @ColumnInfo(name = ID)
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0

    @ColumnInfo(name = CITY_NAME)
    var cityName: String? = null

    @ColumnInfo(name = LOCATION_KEY)
    var locationKey: String? = null

    @ColumnInfo(name = TIME_ZONE)
    var timeZone: String? = null

    @ColumnInfo(name = REMARK)
    var remark: Int? = null

    @ColumnInfo(name = LOCALE)
    var locale: String? = null

    @ColumnInfo(name = TIMEZONE_ID)
    var timezoneId: String? = null

    @ColumnInfo(name = COUNTRY_CODE)
    var countryCode: String? = null

    companion object {
        const val TABLE_NAME = "hot_city"
        const val ID = "_id"
        const val CITY_NAME = "city_name"
        const val LOCATION_KEY = "location_key"
        const val TIME_ZONE = "time_zone"
        const val REMARK = "remark"
        const val LOCALE = "locale"
        const val TIMEZONE_ID = "timezone_id"
        const val COUNTRY_CODE = "country_code"
    }
}
