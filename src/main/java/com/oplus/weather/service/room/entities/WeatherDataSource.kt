/*
 * Defines the Room entity that stores a data source value for one AssociationAttendCity row. Its
 * rows are deleted by cascade when that city row is deleted.
 */
package com.oplus.weather.service.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = WeatherDataSource.TABLE_NAME,
    foreignKeys = [ForeignKey(
        entity = AssociationAttendCity::class,
        parentColumns = ["_id"],
        childColumns = arrayOf(WeatherDataSource.CITY_ID),
        onDelete = ForeignKey.CASCADE
    )],
    indices = [
        Index(value = [WeatherDataSource.ID], unique = true),
        Index(value = [WeatherDataSource.CITY_ID])
    ]
)
class WeatherDataSource {
    companion object {
        const val TABLE_NAME = "weather_data_source"

        /**
         * 每一条记录id， 自增长
         */
        const val ID = "_id"

        /**
         * 城市id
         */
        const val CITY_ID = "city_id"


        /**
         * 数据来源
         */
        const val DATA_SOURCE = "data_source"
    }



    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = ID)
    var id: Int = 0

    @ColumnInfo(name = CITY_ID) var cityId: Int = -1
    // cityId must point to an existing city row before insert, because -1 is only a placeholder
    // default. dataSource is nullable but starts at -1.
    @ColumnInfo(name = DATA_SOURCE) var dataSource: Int? = -1}
