/*
 * Defines the Room entity for the percentage rows attached to one ShortRain record through
 * short_rain_id. The rows are deleted along with their parent ShortRain, and so also when its city
 * is deleted.
 */
package com.oplus.weather.service.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = ShortRainPercent.TABLE_NAME,
    foreignKeys = [ForeignKey(
        entity = ShortRain::class,
        parentColumns = [ShortRain.ID],
        childColumns = arrayOf(ShortRainPercent.SHORT_RAIN_ID),
        onDelete = ForeignKey.CASCADE
    )],
    indices = [
        Index(value = [ShortRainPercent.ID], unique = true),
        Index(value = [ShortRainPercent.SHORT_RAIN_ID])
    ]
)
class ShortRainPercent {
    companion object {
        const val TABLE_NAME = "short_rain_percent"
        const val ID = "_id"
        const val SHORT_RAIN_ID = "short_rain_id"
        const val DESC = "desc"
        const val ICON = "icon"
        const val PERCENT = "percent"
        const val DBZ = "dbz"
    }


    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = ID)
    var id: Int = 0

    // shortRainId is nullable, and SQLite does not check a foreign key whose value is null. A row
    // with a null shortRainId is therefore tied to no ShortRain and is never removed by the
    // cascade.
    @ColumnInfo(name = SHORT_RAIN_ID)
    var shortRainId: Int? = 0

    @ColumnInfo(name = DESC)
    var desc: String? = null

    @ColumnInfo(name = DBZ)
    var dbz: Int? = 0

    @ColumnInfo(name = ICON)
    var icon: Int? = 0

    // Unlike the other nullable Int columns here, percent defaults to null rather than 0.
    @ColumnInfo(name = PERCENT)
    var percent: Int? = null
}
