/*
 * Room entity holding one row per city code, with a string of ad uids and a refresh time. cityCode
 * is the primary key and is not generated, so the caller must supply it.
 */
package com.oplus.weather.service.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = OperationsCardAd.TABLE_NAME, indices = [Index(value =[OperationsCardAd.CITY_CODE])])
class OperationsCardAd {

    @ColumnInfo(name = CITY_CODE)
    @PrimaryKey(autoGenerate = false)
    var cityCode: String = ""

    @ColumnInfo(name = AD_UID)
    var adUids: String = ""

    @ColumnInfo(name = REFRESH_TIME)
    var refreshTime: Long = 0

    companion object {
        const val CITY_CODE = "city_code"
        const val AD_UID = "ad_uids"
        const val REFRESH_TIME = "refresh_time"
        const val TABLE_NAME = "operations_card_ad"
    }
}
