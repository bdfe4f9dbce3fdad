/*
 * Room table "questionnaires" with at most one row per serviceId, its primary key. Each row keeps
 * the content string with moduleId, version, sort and type. Its timestamp is a nullable String,
 * unlike the Long in IgnoredRecord.
 */
package com.oplus.questionnaire.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "questionnaires")
data class Questionnaire(
    @PrimaryKey
    @ColumnInfo(name = "serviceId")
    var serviceId: Int,

    @ColumnInfo(name = "moduleId")
    var moduleId: String,

    @ColumnInfo(name = "timestamp")
    var timestamp: String?,

    @ColumnInfo(name = "version")
    var version: Int,

    @ColumnInfo(name = "sort")
    var sort: Int,

    @ColumnInfo(name = "content")
    var content: String,

    @ColumnInfo(name = "type")
    var type: Int
)
