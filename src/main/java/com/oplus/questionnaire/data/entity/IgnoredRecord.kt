/*
 * Room table "ignoredRecord" storing a Long timestamp per serviceId. Because serviceId is the
 * primary key, it holds at most one row per id.
 */
package com.oplus.questionnaire.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "ignoredRecord")
data class IgnoredRecord(
    @PrimaryKey
    @ColumnInfo(name = "serviceId")
    var serviceId: Int,

    @ColumnInfo(name = "timestamp")
    var timestamp: Long
)
