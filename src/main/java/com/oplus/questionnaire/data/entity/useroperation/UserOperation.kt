package com.oplus.questionnaire.data.entity.useroperation

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * User Operation Data.
 */
@Entity(tableName = "userOperation")
data class UserOperation(
    /**
     * Data ID
     */
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") var id: Int?,
    /**
     * service ID
     */
    @ColumnInfo(name = "serviceId") var serviceId: Int,
    /**
     * content type ID
     */
    @ColumnInfo(name = "contentType") var contentType: Int,
    /**
     * operation type
     */
    @ColumnInfo(name = "operationType") var operationType: Int,
    /**
     * Record Creating Timestamp.
     */
    @ColumnInfo(name = "timestamp") var timestamp: Long,
    /**
     * Readable Timestamp
     */
    @ColumnInfo(name = "timestampReadable") var timestampReadable: String,
) {
    /**
     * Values stored in the operationType column. Rows keep only the raw integer, so renumbering
     * these changes the meaning of rows already saved.
     */
    companion object {
        /*
        Operation Type Constant.
         */
        const val OPERATION_TYPE_IGNORE = 0
        const val OPERATION_TYPE_DO_ACTION = 1
    }
}
