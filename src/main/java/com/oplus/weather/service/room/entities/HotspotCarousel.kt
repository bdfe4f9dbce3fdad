/*
 * Defines the Room table row for one headline, text and link entry tied to a city, with an expiry
 * time. As with the forecast tables, city_id references AssociationAttendCity _id with cascading
 * delete, so removing the city removes these rows.
 */
package com.oplus.weather.service.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = HotspotCarousel.TABLE_NAME,
    indices = [Index(value = [HotspotCarousel.ID], unique = true), Index(HotspotCarousel.CITY_ID)],
    foreignKeys = [ForeignKey(
        entity = AssociationAttendCity::class,
        parentColumns = ["_id"],
        childColumns = [HotspotCarousel.CITY_ID],
        onDelete = ForeignKey.CASCADE
    )]
)
class HotspotCarousel {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name  = ID)
    var id : Int = 0

    @ColumnInfo(name  = INSIGHT_HEAD_LINE)
    var insightHeadline : String? = null

    /**
     * Must hold an existing AssociationAttendCity _id before insert; the default -1 matches none.
     */
    @ColumnInfo(name  = CITY_ID)
    var cityId: Int = -1

    @ColumnInfo(name  = INSIGHT_TEXT)
    var insightText : String? = null

    @ColumnInfo(name  = INSIGHT_LINK)
    var insightLink : String? = null

    @ColumnInfo(name  = EXPIRE_TIME)
    var expireTime: Long = 0

    companion object {

        const val TABLE_NAME = "hotspot_carousel"
        const val ID = "_id"
        const val CITY_ID = "city_id"
        /**
         * These three column names are camelCase, unlike city_id and expire_time.
         */
        const val INSIGHT_HEAD_LINE = "insightHeadline"
        const val INSIGHT_TEXT = "insightText"
        const val INSIGHT_LINK = "insightLink"
        const val EXPIRE_TIME = "expire_time"

    }
}
