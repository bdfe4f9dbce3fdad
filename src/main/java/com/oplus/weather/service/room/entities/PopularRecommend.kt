/*
 * Room entity storing one ad uid and a refresh time per city code. Its primary key is the
 * caller-supplied cityCode, so each city has at most one row.
 */
package com.oplus.weather.service.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = PopularRecommend.TABLE_NAME, indices = [Index(value = [PopularRecommend.CITY_CODE])])
class PopularRecommend {

    @ColumnInfo(name = CITY_CODE)
    @PrimaryKey(autoGenerate = false)
    var cityCode: String = ""

    @ColumnInfo(name = AD_UID)
    var aduid: String = ""

    @ColumnInfo(name = REFRESH_TIME)
    var refreshTime: Long = 0

    companion object {
        const val CITY_CODE = "city_code"
        const val AD_UID = "ad_uid"
        const val REFRESH_TIME = "refresh_time"
        const val TABLE_NAME = "popular_recommend"
    }
}
