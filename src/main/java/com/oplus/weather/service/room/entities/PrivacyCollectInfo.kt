package com.oplus.weather.service.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = PrivacyCollectInfo.TABLE_NAME, indices = [Index(value = [PrivacyCollectInfo.ID], unique = true), Index(value = [PrivacyCollectInfo.COLLECTION_TYPE], name = "index_collect_type")])
class PrivacyCollectInfo {
    @ColumnInfo(name = ID)
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0

    /**
     * collectionType, collectionTime and collectionContent are all nullable, so a row may be
     * stored without any of them.
     */
    @ColumnInfo(name = COLLECTION_TYPE)
    var collectionType: Int? = null

    @ColumnInfo(name = COLLECTION_TIME)
    var collectionTime: Long? = null

    @ColumnInfo(name = COLLECTION_CONTENT)
    var collectionContent: String? = null

    companion object {
        const val TABLE_NAME = "PrivacyCollectInfo"

        const val ID = "_id"
        const val COLLECTION_TYPE = "collection_type"
        const val COLLECTION_TIME = "collection_time"
        const val COLLECTION_CONTENT = "collection_content"

        /**
         * These constants, 1 to 9, are the codes stored in collectionType, one for each kind of
         * collected data.
         */
        const val COLLECT_TYPE_LAT_LONG = 1
        const val COLLECT_TYPE_DUID = 2
        const val COLLECT_TYPE_OS_VERSION = 3
        const val COLLECT_TYPE_BRAND = 4
        const val COLLECT_TYPE_MODEL = 5
        const val COLLECT_TYPE_CONTACT_QQ_PHONE_EMAIL = 6
        const val COLLECT_TYPE_ERROR_REPORT_LOG = 7
        const val COLLECT_TYPE_FEEDBACK_CONTENT_ATTACHMENT = 8
        const val COLLECT_TYPE_BURIED_POINT = 9
    }
}
