/*
 * Maps one row of the weather_tips table: a typed tip with title, description and detail link,
 * plus a priority and an update timestamp, owned by one attended city through city_id. The foreign
 * key with cascade delete ties each row to an AssociationAttendCity _id, so deleting that city
 * also deletes its tips. equals and hashCode use the same eight fields.
 */
package com.oplus.weather.service.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Indexing city_id lets the cascade delete and per-city loads find a city's tips without scanning
 * the whole table.
 */
@Entity(
    tableName = WeatherTipsBean.TABLE_NAME,
    foreignKeys = [ForeignKey(
        entity = AssociationAttendCity::class,
        parentColumns = ["_id"],
        childColumns = [WeatherTipsBean.CITY_ID],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index(value = [WeatherTipsBean.ID], unique = true), Index(value = [WeatherTipsBean.CITY_ID])]

)
class WeatherTipsBean {

    /**
     * id
     */
    @ColumnInfo(name = ID)
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0

    /**
     * 优先级
     */
    @ColumnInfo(name = PRIORITY)
    var priority: Long = 0

    /**
     * 关联的城市id
     */
    @ColumnInfo(name = CITY_ID)
    var cityId: Int = -1

    /**
     * 更新时间戳
     */
    @ColumnInfo(name = TIMESTAMP)
    var timestamp: Long = 0

    /**
     * 类型
     */
    @ColumnInfo(name = TYPE)
    var type: String = ""

    /**
     * 标题
     */
    @ColumnInfo(name = TITLE)
    var title: String? = ""

    /**
     * 描述
     */
    @ColumnInfo(name = DESC)
    var desc: String? = ""

    /**
     * 详情链接
     */
    @ColumnInfo(name = DETAIL_LINK)
    var detailLink: String? = ""

    /**
     * Folds in each field as result = 31 * result + field hash, with a null string counting as 0.
     * It covers exactly the fields equals compares, so equal beans always hash alike. Because the
     * generated id is included, an unsaved copy with id 0 neither equals nor hashes like the
     * stored row that has the same content.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + cityId.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (desc?.hashCode() ?: 0)
        result = 31 * result + (detailLink?.hashCode() ?: 0)
        result = 31 * result + priority.hashCode()
        return result
    }

    /**
     * Only an object of exactly this runtime class can match, so a subclass instance never equals
     * a WeatherTipsBean even when every field agrees.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as WeatherTipsBean

        if (id != other.id) return false
        if (cityId != other.cityId) return false
        if (type != other.type) return false
        if (timestamp != other.timestamp) return false
        if (title != other.title) return false
        if (desc != other.desc) return false
        if (detailLink != other.detailLink) return false
        if (priority != other.priority) return false

        return true
    }


    companion object {
        const val TABLE_NAME = "weather_tips"

        const val ID = "_id"
        const val PRIORITY = "priority"
        const val CITY_ID = "city_id"
        const val TIMESTAMP = "timestamp"
        const val TYPE = "type"
        const val TITLE = "title"
        const val DESC = "desc"
        const val DETAIL_LINK = "detailLink"
    }
}
