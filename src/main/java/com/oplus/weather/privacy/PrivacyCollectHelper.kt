/*
 * Records and reads privacy-collection entries in a Room table, through a DAO that is fetched
 * lazily and one shared instance of this class. The make methods build a PrivacyCollectInfo
 * stamped with a type and the current time. Its content is masked, kept unchanged or left empty.
 * Callers then pass it to the suspend insert methods, which run on the IO dispatcher. Queries
 * filter by type and time range, and the yearly cleanup takes its cutoff from getQueryTime.
 */
package com.oplus.weather.privacy

import com.oplus.weather.service.room.RoomDbHelper
import com.oplus.weather.service.room.dao.PrivacyCollectDao
import com.oplus.weather.service.room.entities.PrivacyCollectInfo
import com.oplus.weather.utils.DebugLog
import java.time.LocalDateTime
import java.time.ZoneId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PrivacyCollectHelper private constructor() {
    /**
     * The database helper is not touched until the first query, insert or delete needs the DAO.
     */
    private val privacyCollectDao: PrivacyCollectDao by lazy {
        RoomDbHelper.instance.privacyCollectDao()
    }

    suspend fun queryPrivacyCollectionData(type: Int, startTime: Long, endTime: Long):
            List<PrivacyCollectInfo> = withContext(Dispatchers.IO) {
        DebugLog.d(TAG, "queryPrivacyCollectionData type: $type, startTime: $startTime, " +
                "endTime: $endTime")
        val data = privacyCollectDao.getCollectionDataByTypeAndTime(type, startTime, endTime)
        DebugLog.d(TAG, "queryPrivacyCollectionData data size: ${data.size}")
        data
    }

    suspend fun insertPrivacyCollectionData(data: PrivacyCollectInfo): Boolean =
        withContext(Dispatchers.IO) {
            val result = privacyCollectDao.insert(data)
            // A row id of -1 means the insert failed
            val isInsert = result.isNotEmpty() && result[0] != -1L
            DebugLog.d(TAG, "insertPrivacyCollectionData insert result = $isInsert")
            isInsert
        }

    suspend fun insertPrivacyCollectionData(dataList: List<PrivacyCollectInfo>): Boolean =
        withContext(Dispatchers.IO) {
            // An empty list returns false without calling the DAO.
            if (dataList.isEmpty()) {
                DebugLog.d(TAG, "insertPrivacyCollectionData list is empty.")
                return@withContext false
            }
            val result = privacyCollectDao.insertList(dataList)
            // Only the first returned row id decides the result; later ids in the list are not
            // inspected.
            val isInsert = result.isNotEmpty() && result[0] != -1L
            DebugLog.d(TAG, "insertPrivacyCollectionData insert list result = $isInsert")
            isInsert
    }

    suspend fun deleteOverdueOneYearData(): Boolean = withContext(Dispatchers.IO) {
        // Only the first value of the pair is passed on: local midnight 365 days before today's
        // midnight.
        val time = getQueryTime(INTERVAL_ONE_YEAR)
        val result = privacyCollectDao.deleteOverdueData(time.first)
        DebugLog.d(TAG, "deleteOverdueData  time ${time.first} result $result")
        // True whenever the DAO reports a nonzero count.
        result != 0
    }

    /**
     * Returns the start of the day [interval] days ago and the start of today, in epoch millis.
     */
    fun getQueryTime(interval: Int): Pair<Long, Long> {
        // Truncating to midnight puts both bounds on local day boundaries. For example, interval 7
        // at any hour gives (midnight seven days ago, midnight today). Across a daylight-saving
        // change the span can differ from exactly 7×24 hours, because each date is converted in
        // the system zone.
        val endDate = LocalDateTime.now().withHour(0).withMinute(0).
            withSecond(0).withNano(0)
        val startDate = getStartDateMilli(endDate, interval)
        val endDateMilli = endDate.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        return Pair(startDate, endDateMilli)
    }

    private fun getStartDateMilli(dateTime: LocalDateTime, days: Int): Long {
        return dateTime.minusDays(days.toLong()).atZone(ZoneId.systemDefault()).toInstant().
            toEpochMilli()
    }

    fun makeOpenIdData(type: Int, id: String): PrivacyCollectInfo {
        DebugLog.d(TAG, "insertOpenIdData type=$type ")
        val privacyCollectInfo = PrivacyCollectInfo()
        privacyCollectInfo.collectionType = type
        privacyCollectInfo.collectionTime = System.currentTimeMillis()
        // Mask the last digits of the id
        val starContent = "*".repeat(LAST_DIGITS)
        // For example, "12345678" becomes "1234****". An id shorter than four characters gives a
        // negative end index, so substring throws.
        privacyCollectInfo.collectionContent =
            id.substring(0, id.length - LAST_DIGITS) + starContent
        return privacyCollectInfo
    }

    fun makeDataWithOriginalContent(type: Int, content: String): PrivacyCollectInfo {
        DebugLog.d(TAG, "makeDataWithOriginalContent type= $type ")
        val privacyCollectInfo = PrivacyCollectInfo()
        privacyCollectInfo.collectionType = type
        privacyCollectInfo.collectionTime = System.currentTimeMillis()
        privacyCollectInfo.collectionContent = content
        return privacyCollectInfo
    }

    /**
     * Only type and time are set; collectionContent keeps the entity's default.
     */
    fun makeNoContentData(type: Int): PrivacyCollectInfo {
        DebugLog.d(TAG, "insertNoContentData type=$type ")
        val privacyCollectInfo = PrivacyCollectInfo()
        privacyCollectInfo.collectionType = type
        privacyCollectInfo.collectionTime = System.currentTimeMillis()
        return privacyCollectInfo
    }

    fun makeContactData(type: Int, contact: String): PrivacyCollectInfo {
        DebugLog.d(TAG, "insertContactData contact length= ${contact.length}")
        val privacyCollectInfo = PrivacyCollectInfo()
        privacyCollectInfo.collectionType = type
        privacyCollectInfo.collectionTime = System.currentTimeMillis()
        // An empty contact leaves collectionContent at the entity's default instead of an empty
        // masked string.
        if (contact.isNotEmpty()) {
            // Store the contact fully masked, one '*' per character
            val builder = StringBuilder()
            for (i in contact.indices) {
                // The length is preserved while every character is hidden, e.g. "abc" is stored as
                // "***".
                builder.append(mTransferMeaning)
            }
            privacyCollectInfo.collectionContent = builder.toString()
        }
        return privacyCollectInfo
    }

    companion object {
        private const val TAG = "PrivacyCollectHelper"
        private const val INTERVAL_ONE_YEAR = 365

        @JvmStatic
        fun getInstance() = instance

        /**
         * getInstance() and this property return the same lazily created object. The JvmName keeps
         * the property's Java getter from clashing with the getInstance function.
         */
        @JvmStatic
        @get:JvmName("instanceValue")
        val instance: PrivacyCollectHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            PrivacyCollectHelper()
        }

        private const val LAST_DIGITS = 4

        private const val mTransferMeaning = "*"
    }
}
