/*
 * Defines a Room table holding one row per city code, with its ad_uids text and refresh time.
 */
package com.oplus.weather.service.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = NoticesAd.TABLE_NAME,
    indices = [
        Index(NoticesAd.CITY_CODE)
    ]
)

class NoticesAd {
    /**
     * The city_code supplied by the caller is the key, so a second insert for the same city
     * conflicts with the existing row.
     */
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = CITY_CODE)
    var cityCode : String = ""

    @ColumnInfo(name = AD_UID)
    var adUids : String = ""

    @ColumnInfo(name = REFRESH_TIME)
    var refreshTime : Long = 0L

    companion object{
        const val TABLE_NAME : String = "notices_ad"
        const val CITY_CODE : String = "city_code"
        const val AD_UID : String = "ad_uids"
        const val REFRESH_TIME = "refresh_time"
    }
}
