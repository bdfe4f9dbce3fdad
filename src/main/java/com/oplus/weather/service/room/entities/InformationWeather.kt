/*
 * Maps one row of the information_weather table, a link and title tied to a city through city_id.
 * Room generates _id, and the foreign key ties each row to an AssociationAttendCity row.
 */
package com.oplus.weather.service.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * With CASCADE, deleting the parent city row with a matching _id also deletes these rows; the
 * separate city_id index serves that lookup.
 */
@Entity(
    tableName = InformationWeather.TABLE_NAME,
    foreignKeys = [
        ForeignKey(
            entity = AssociationAttendCity::class,
            parentColumns = arrayOf("_id"),
            childColumns = arrayOf(InformationWeather.CITY_ID),
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index(value = [InformationWeather.ID], unique = true), Index(value = [InformationWeather.CITY_ID])]
)
class InformationWeather {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = ID)
    var id: Int = 0

    @ColumnInfo(name = CITY_ID)
    var cityId: Int = -1

    @ColumnInfo(name = INFORMATION_LINK)
    var informationLink: String? = null

    @ColumnInfo(name = INFORMATION_TITLE)
    var informationTitle: String? = null

    companion object {
        const val TABLE_NAME = "information_weather"
        const val ID = "_id"
        const val CITY_ID = "city_id"
        const val INFORMATION_LINK = "information_link"
        const val INFORMATION_TITLE = "information_title"
    }
}
