/*
 * Describes one stored air-quality reading for a followed city as a Room entity, mapping each
 * field to a column whose name comes from the companion constants, so queries can reuse those same
 * strings. Each row belongs to a single AssociationAttendCity row through cityId. The pollutant
 * counts are nullable Int columns that start at 0, so an entity built but never filled in stores
 * zeros rather than NULL.
 */
package com.oplus.weather.service.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.oplus.weather.service.room.entities.AirQuality.Companion.CITY_ID
import com.oplus.weather.service.room.entities.AirQuality.Companion.ID

/**
 * The foreign key ties city_id to the parent table's _id column, and CASCADE means deleting that
 * city row also deletes its air-quality rows. The separate city_id index lets those cascades and
 * per-city lookups avoid a full table scan.
 */
@Entity(tableName = AirQuality.TABLE_NAME, indices = [Index(value = [ID],unique = true),Index(value = [CITY_ID])], foreignKeys = [
    ForeignKey(entity = AssociationAttendCity::class,
        parentColumns = arrayOf(ID),
        childColumns = arrayOf(CITY_ID),
        onDelete = ForeignKey.CASCADE)])
class AirQuality{
    companion object{
        const val TABLE_NAME = "air_quality";
        const val ID = "_id";
        const val INDEX = "index";
        const val INDEX_LEVEL = "index_level";
        const val PM25 = "pm25";
        const val PM10 = "pm10";
        const val O3 = "o3";
        const val CO = "co";
        const val NO = "no";
        const val NO2 = "no2";
        const val SO = "so";
        const val LEAD = "lead";
        const val AD_LINK = "ad_Link";
        const val CITY_ID = "city_id";
        const val EXPIRE_TIME = "expire_time";
    }

    // Because autoGenerate is on and the default is 0, Room treats the id as unset on insert and
    // SQLite assigns the next rowid.
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = ID)
    var id : Int = 0;
    @ColumnInfo(name = INDEX)
    var index : Int? = 0;
    @ColumnInfo(name = INDEX_LEVEL)
    var indexLevel: String? = null;
    @ColumnInfo(name = PM25)
    var pm25 : Int? = 0;
    @ColumnInfo(name = PM10)
    var pm10 : Int? = 0;
    @ColumnInfo(name = O3)
    var o3 : Int? = 0;
    @ColumnInfo(name = CO)
    var co : Int? = 0;
    @ColumnInfo(name = NO)
    var no : Int? = 0;
    @ColumnInfo(name = NO2)
    var no2: Int? = 0;
    @ColumnInfo(name = SO)
    var so : Int? = 0;
    @ColumnInfo(name = LEAD)
    var lead : Int? = 0;
    @ColumnInfo(name = AD_LINK)
    var airQualityAdLink : String? = null;
    // The default of -1 is not a valid parent id, so cityId has to be set to an existing city's
    // _id before inserting.
    @ColumnInfo(name = CITY_ID)
    var cityId : Int = -1;
    @ColumnInfo(name = EXPIRE_TIME)
    var expireTime : Long = 0L;
}
