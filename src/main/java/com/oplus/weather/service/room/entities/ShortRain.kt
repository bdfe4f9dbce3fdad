/*
 * Defines the Room entity for a short rain record that belongs to one AssociationAttendCity row
 * through city_id. Deleting that city row also deletes its ShortRain rows through the cascade.
 * ShortRainPercent rows reference ShortRain._id in the same way, so the delete reaches them too.
 */
package com.oplus.weather.service.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = ShortRain.TABLE_NAME,
    foreignKeys = [ForeignKey(
        entity = AssociationAttendCity::class,
        parentColumns = ["_id"],
        childColumns = arrayOf(ShortRain.CITY_ID),
        onDelete = ForeignKey.CASCADE
    )],
    indices = [
        Index(value = [ShortRain.ID], unique = true),
        Index(value = [ShortRain.CITY_ID])
    ]
)
class ShortRain {
    companion object {
        const val TABLE_NAME = "short_rain"
        const val ID = "_id"
        const val AD_LINK = "ad_link"
        const val CITY_ID = "city_id"
        const val DESC = "desc"
        const val DESLINK = "descLink"
        const val DESC_ID = "desc_id"
        const val ICON = "icon"
        const val NOTICE = "notice"
        const val EXPIRE_TIME = "expire_time"
        const val TIMESTAMP = "timestamp"
    }

    // Room treats an id of 0 as unset when it auto-generates keys, so SQLite assigns a new id on
    // insert.
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = ID)
    var id: Int = 0

    @ColumnInfo(name = AD_LINK)
    var adLink: String? = null

    @ColumnInfo(name = DESC)
    var desc: String? = null

    // The default of -1 is not a real city row, so cityId has to be set to an existing
    // AssociationAttendCity _id before insert for the foreign key to hold.
    @ColumnInfo(name = CITY_ID)
    var cityId = -1

    @ColumnInfo(name = DESLINK)
    var descLink: String? = null

    @ColumnInfo(name = DESC_ID)
    var descId: Int? = 0

    @ColumnInfo(name = ICON)
    var icon: Int? = 0

    @ColumnInfo(name = NOTICE)
    var notice: String? = null

    @ColumnInfo(name = EXPIRE_TIME)
    var expireTime: Long = 0

    @ColumnInfo(name = TIMESTAMP)
    var timestamp: Long = 0L
}
