/*
 * Describes a stored weather alert for a followed city as a Room entity, with column names kept in
 * the companion constants for reuse in queries. Rows are linked to AssociationAttendCity through
 * cityId, so removing a city removes its alerts. Most text fields are nullable and start as null,
 * so a partially filled alert can still be inserted. The same city can hold several alert rows,
 * because city_id is indexed but not unique.
 */
package com.oplus.weather.service.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.oplus.weather.service.room.entities.AlertSummary.Companion.CITY_ID
import com.oplus.weather.service.room.entities.AlertSummary.Companion.ID

/**
 * The foreign key points city_id at the parent's _id with CASCADE on delete. The non-unique
 * city_id index keeps per-city queries and cascaded deletes cheap while allowing many alerts per
 * city.
 */
@Entity(tableName = AlertSummary.TABLE_NAME, indices = [Index(value = [ID],unique = true),Index(value = [CITY_ID])], foreignKeys = [ForeignKey(entity = AssociationAttendCity::class,
    parentColumns = arrayOf(ID),
    childColumns = arrayOf(CITY_ID),
    onDelete = ForeignKey.CASCADE)])
class AlertSummary{
    companion object{
        const val TABLE_NAME = "alert_summary";
        const val ID = "_id";
        const val TEXT = "text";
        const val DEFENSE_GUIDE_INFORMATION = "defense_guide_information";
        const val DESCRIPTION = "description";
        const val AD_LINK = "ad_link";
        const val SOURCE = "source";
        const val LOCAL_LANGUAGE = "local_language";
        const val EVENT_WEATHER_TYPE = "event_weather_type";
        const val PUBTIME = "pub_time";
        const val DESCRIPTION_TO_DB = "description_to_db";
        const val ALERT_KEY = "alert_key";
        const val LAND_DEFENSE_ID = "landDefenseId";
        const val LOCATION_KEY = "location_key";
        const val CITY_ID = "city_id";
        const val LEVEL_VALUE = "level_value";
        const val EXPIRE_TIME = "expire_time";
    }

    // With autoGenerate and a default of 0, Room lets SQLite pick the id on insert.
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = ID)
    var id: Int = 0;
    @ColumnInfo(name = TEXT)
    var text: String? = null;
    @ColumnInfo(name = DEFENSE_GUIDE_INFORMATION)
    var defenseGuideInformation: String? = null;
    @ColumnInfo(name = DESCRIPTION)
    var description: String? = null;
    @ColumnInfo(name = AD_LINK)
    var adLink: String? = null;
    @ColumnInfo(name = SOURCE)
    var source: String? = null;
    @ColumnInfo(name = LOCAL_LANGUAGE)
    var localLanguage: String? = null;
    @ColumnInfo(name = EVENT_WEATHER_TYPE)
    var eventWeatherType: String? = null;
    // Unlike expireTime, pubTime is a nullable Long, so an alert with no publish time is stored as
    // NULL rather than 0.
    @ColumnInfo(name = PUBTIME)
    var pubTime: Long? = null;
    @ColumnInfo(name = DESCRIPTION_TO_DB)
    var descriptionToDB: String? = null;
    @ColumnInfo(name = ALERT_KEY)
    var alertKey: String? = null;
    @ColumnInfo(name = LAND_DEFENSE_ID)
    var landDefenseId: String? = null;
    @ColumnInfo(name = LOCATION_KEY)
    var locationKey: String? = null;
    // The default of -1 matches no parent row, so the owning city's _id must be assigned before
    // inserting.
    @ColumnInfo(name = CITY_ID)
    var cityId: Int = -1;
    @ColumnInfo(name = LEVEL_VALUE)
    var levelValue: Int? = 0;
    // This is a non-null column, so an alert whose expiry was never set is stored as 0 rather than
    // NULL.
    @ColumnInfo(name = EXPIRE_TIME)
    var expireTime : Long = 0L;
}
