/*
 * Maps one row of the life_index table, an entry for a city with level, icons, text, expiry and ad
 * fields. Each row points at an AssociationAttendCity through city_id. The column-name constants
 * in the companion are the names Room uses for the table, so renaming one changes the schema.
 */
package com.oplus.weather.service.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Deleting a city row cascades to its life index rows; city_id is indexed separately from the
 * unique _id.
 */
@Entity(
    tableName = LifeIndex.TABLE_NAME,
    foreignKeys = [
        ForeignKey(
            entity = AssociationAttendCity::class,
            parentColumns = arrayOf("_id"),
            childColumns = arrayOf(LifeIndex.CITY_ID),
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index(value = [LifeIndex.ID], unique = true), Index(value = [LifeIndex.CITY_ID])]
)
class LifeIndex {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = ID)
    var id: Int = 0

    @ColumnInfo(name = CITY_ID)
    var cityId: Int = -1

    @ColumnInfo(name = EXPIRE_TIME)
    var expireTime: Long = 0

    @ColumnInfo(name = LEVEL)
    var level: String? = null

    @ColumnInfo(name = ICON)
    var icon: String? = null

    @ColumnInfo(name = GRAY_ICON)
    var grayIcon: String? = null

    @ColumnInfo(name = NAME)
    var name: String? = null

    @ColumnInfo(name = INFO)
    var info: String? = null

    @ColumnInfo(name = DESC)
    var desc: String? = null

    @ColumnInfo(name = EXPIRE_SECONDS)
    var expireSeconds: String? = null

    // Nullable here, unlike env and lifeId, so a row can store a null type.
    @ColumnInfo(name = TYPE)
    var type: Int? = 0

    @ColumnInfo(name = HAVE_AD_DATA)
    var haveAdData: Boolean = false

    @ColumnInfo(name = AD_URL)
    var adUrl: String? = null

    @ColumnInfo(name = AD_HOST)
    var adHost: String? = null

    @ColumnInfo(name = AD_DATA)
    var adData: String? = null

    @ColumnInfo(name = LINK)
    var link: String? = null

    // Set once from type when the object is built, so it starts at 0; assigning type later does
    // not update pos.
    @ColumnInfo(name = POS)
    var pos: Int? = type

    @ColumnInfo(name = ENV)
    var env: Int = -1

    @ColumnInfo(name = LIFE_ID)
    var lifeId: Int = -1

    companion object {
        const val TABLE_NAME = "life_index"

        const val ID = "_id"
        const val CITY_ID = "city_id"
        const val EXPIRE_TIME = "expire_time"
        const val LEVEL = "level"
        const val ICON = "icon"
        const val GRAY_ICON = "gray_icon"
        const val NAME = "name"
        const val INFO = "info"
        const val DESC = "desc"
        const val EXPIRE_SECONDS = "expireSeconds"
        const val TYPE = "type"
        const val HAVE_AD_DATA = "have_ad_data"
        const val AD_URL = "ad_url"
        const val AD_HOST = "ad_host"
        const val AD_DATA = "ad_data"
        const val LINK = "link"
        const val POS = "pos"
        /**
         * These two are int values, not column names, unlike the rest of the companion.
         */
        const val LIFE_INDEX_TYPE_INDEX = 1
        const val LIFE_INDEX_TYPE_AQI = 2
        const val ENV = "env"
        const val LIFE_ID = "life_id"
    }
}
