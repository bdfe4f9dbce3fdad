/*
 * Stores and reads track events for one appId in a TapDatabase, one table per ITrackEvent class,
 * chosen either by a Class argument or by each event's runtime class. Every public read and write
 * runs under a single lock. The storage-pressure path nests calls under that lock: insertEvent
 * checks the database file size, may call deleteEventFromTables, which calls deleteDataLowMemory,
 * which in turn calls removeEvent. Inserts are grouped per class by classify, and queries page
 * through a table by ascending _id, filtered on the event_cache_status that updateEventCacheStatus
 * sets.
 */
package com.oplus.nearx.track.internal.storage.db.app.track.dao

import android.content.ContentValues
import android.os.SystemClock
import com.heytap.baselib.database.ITapDatabase
import com.heytap.baselib.database.TapDatabase
import com.heytap.baselib.database.param.QueryParam
import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.storage.db.app.track.entity.ITrackEvent
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashWifi
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventRealTime
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventWifi
import com.oplus.nearx.track.internal.utils.logger
import java.io.File

/**
 * TrackEventDao 具体实现
 */
class TrackEventDaoImpl(private val appId: Long, private val database: TapDatabase, private val databaseFile: File) : TrackEventDao {

    /**
     * Guards the database calls made by the public methods. Because JVM monitors are reentrant,
     * removeEvent can take the lock again while insertEvent already holds it during low-space
     * cleanup.
     */
    private val lock = Any()

    /**
     * Returns -1 for an empty list or a failed insert, otherwise data.size. When the database file
     * has reached maxCacheSize, up to 100 old rows are deleted first, and the insert is skipped
     * entirely if nothing could be deleted.
     */
    override fun insertEvent(data: List<ITrackEvent>): Int {
        logger.i(TAG, "insert ITrackEventList:" + data.size)
        if (data.isEmpty()) return -1
        synchronized(lock) {
            return if (belowMemThreshold()) {
                logger.i(TAG, "There is not enough space left on the device to store events, so will delete 100 oldest events")
                if (deleteEventFromTables(data) > 0) {
                    insertTrackEvent(data)
                } else {
                    -1
                }
            } else {
                return insertTrackEvent(data)
            }
        }
    }

    /**
     * 删除最旧的 100条
     */
    private fun deleteEventFromTables(data: List<ITrackEvent>): Int {
        // These are the tables searched after the one holding data[0]; the entry equal to
        // data[0]'s class is skipped below, so that table is not asked twice.
        val classList = listOf(TrackEventHashWifi::class.java,
                TrackEventHashAllNet::class.java, TrackEventWifi::class.java,
                TrackEventAllNet::class.java, TrackEventRealTime::class.java)

        val startTime = SystemClock.elapsedRealtime()
        val oldestTechClause = "data_type = ${DataType.TECH.value()}"
        // TECH rows are removed before BIZ rows, starting in the incoming batch's table. Example:
        // if that table yields 40 TECH rows, the loop asks the next table for 60, then for
        // whatever is still short, and stops once 100 are reached.
        var deleteCount = deleteDataLowMemory(100, data[0].javaClass, oldestTechClause)
        if (deleteCount < 100) {
            for (clazz in classList) {
                if (clazz !== data[0].javaClass) {
                    deleteCount += deleteDataLowMemory(100 - deleteCount, clazz, oldestTechClause)
                    if (deleteCount >= 100) break
                }
            }
        }

        logger.d("TrackRecord", "appId=[$appId], deleted [$deleteCount] TECH oldest events. 耗时:${SystemClock.elapsedRealtime() - startTime} ms")

        // BIZ rows are touched only when all tables together gave fewer than 100 TECH rows, and
        // only for the shortfall; for example, 70 TECH deletions leave room for at most 30 BIZ
        // deletions.
        if (deleteCount < 100) {
            val startTime1 = SystemClock.elapsedRealtime()
            val oldestBizClause = "data_type = ${DataType.BIZ.value()}"
            deleteCount += deleteDataLowMemory(100 - deleteCount, data[0].javaClass, oldestBizClause)

            if (deleteCount < 100) {
                for (clazz in classList) {
                    if (clazz !== data[0].javaClass) {
                        deleteCount += deleteDataLowMemory(100 - deleteCount, clazz, oldestBizClause)
                        if (deleteCount >= 100) break
                    }
                }
            }
            logger.d("TrackRecord", "appId=[$appId], deleted [$deleteCount] BIZ oldest events. 耗时:${SystemClock.elapsedRealtime() - startTime1} ms")
        }

        // Ranges from 0 to 100; insertEvent treats 0 as no room freed.
        return deleteCount
    }

    /**
     * Every row is deleted from the table of data[0]'s class, so the list must hold a single event
     * type. The result is data.size whenever delete does not throw, not the number of rows the
     * database actually removed.
     */
    override fun removeEvent(data: List<ITrackEvent>): Int {
        if (data.isEmpty()) {
            logger.d("TrackRecord", "appId=[$appId], delete event data is null or empty.")
            return 0
        }

        synchronized(lock) {
            return try {
                val ids = StringBuilder()
                data.forEach {
                    ids.append(it._id).append(",")
                }

                // Drops the trailing comma, so ids 3 and 7 give 3,7. The empty check above keeps
                // this from running on an empty builder.
                val keys = ids.substring(0, ids.length - 1)
                database.delete("_id in ($keys)", data[0].javaClass)
                data.size
            } catch (t: Throwable) {
                0
            }

        }
    }

    /**
     * 查询 _id >= minId 且 event_cache_status 匹配的数据, 按 _id 升序取 limit 条
     */
    override fun queryEvent(minId: Long, limit: Int, dataType: Int, eventCacheStatus: Int, clazz: Class<*>): List<ITrackEvent>? {
        logger.d(TAG, "appId[$appId]  queryTrackMetaBeanList start, clazz=${clazz.simpleName}, eventCacheStatus:$eventCacheStatus , dataType:$dataType")
        synchronized(lock) {
            val selection = StringBuilder()
            selection.append("_id >= " + minId)
            selection.append(" AND ").append("event_cache_status=" + eventCacheStatus)
            // -1 means no data_type filter, which is how the four-argument overload calls this
            // method. Example: minId 10, status 0 and dataType 2 give _id >= 10 AND
            // event_cache_status=0 AND data_type=2.
            if (dataType != -1) {
                selection.append(" AND ").append("data_type=" + dataType)
            }
            val queryParam = QueryParam(
                    selection = selection.toString(),
                    orderBy = "_id ASC",
                    limit = limit.toString()
            )
            // The cast is unchecked, so if clazz is not an ITrackEvent type, the error only
            // appears when an element is used.
            @Suppress("UNCHECKED_CAST")
            return database.query(queryParam, clazz) as List<ITrackEvent>?
        }
    }

    override fun queryEvent(minId: Long, limit: Int, eventCacheStatus: Int, clazz: Class<*>): List<ITrackEvent>? {
        return queryEvent(minId, limit, -1, eventCacheStatus, clazz)
    }

    /**
     * Counts every row of the given data_type in clazz's table, regardless of cache status or _id.
     */
    override fun queryEventCount(dataType: Int, clazz: Class<*>): Int {
        synchronized(lock) {
            return database.queryDataCount(clazz, "data_type=$dataType")
        }
    }

    /**
     * Sets event_cache_status on the listed _ids and returns database.update's result;
     * uploadFrequency plays no part in the update. An empty ids list makes substring(0, -1) throw,
     * which is caught and reported as 0.
     */
    override fun updateEventCacheStatus(ids: List<Number>, eventCacheStatus: Int, uploadFrequency: Int, clazz: Class<*>): Int {
        synchronized(lock) {
            return try {
                val stringBuilder = StringBuilder()

                ids.forEach {
                    stringBuilder.append(it.toLong()).append(",")
                }

                val keys = stringBuilder.substring(0, stringBuilder.length - 1)
                val values = ContentValues()
                values.put("event_cache_status", eventCacheStatus)
                database.update(values, "_id in ($keys)", clazz)
            } catch (e: Throwable) {
                0
            }
        }
    }

    /**
     * Each runtime class is inserted as its own batch, and rows that conflict are ignored rather
     * than replacing existing ones. Success is read from the first element of the last batch's
     * result, after which data.size is reported instead of a per-row count.
     */
    private fun insertTrackEvent(data: List<ITrackEvent>): Int {
        try {
            var insertRes: Array<Long>? = null
            for (list in classify(data).values) {
                insertRes = database.insert(list, ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT)
                logger.d(TAG, "appId[$appId] insertTrackMetaBean array=${insertRes?.get(0)}")
            }

            return if (insertRes == null || insertRes[0] == -1L) -1 else data.size
        } catch (t: Throwable) {
            return -1
        }
    }

    /**
     * 清理最旧的 TrackEvent
     */
    private fun deleteDataLowMemory(limit: Int, clazz: Class<*>, dataTypeClause: String): Int {
        return try {
            val queryParam = QueryParam(
                    selection = dataTypeClause,
                    orderBy = "event_time ASC",
                    limit = limit.toString()
            )
            // Picks the oldest rows by event_time, not by _id, and deletes them through
            // removeEvent, so the count is the number of rows fetched. A null result or any
            // exception counts as 0.
            val data = database.query(queryParam, clazz)
            data?.run {
                @Suppress("UNCHECKED_CAST")
                return removeEvent(data as List<ITrackEvent>)
            }
            0
        } catch (t: Throwable) {
            0
        }

    }

    /**
     * Returns true when the database file is at or above TrackApi's maxCacheSize for this appId; a
     * missing file always gives false. The log converts bytes to MiB, so 5242880 bytes prints
     * 5.0M.
     */
    private fun belowMemThreshold(): Boolean {
        if (databaseFile.exists()) {
            logger.d(TAG, "database size is:" + databaseFile.length() / 1048576f + "M")
            if (databaseFile.length() >= TrackApi.getInstance(appId).maxCacheSize) return true
        }
        return false
    }

    /**
     * Groups events by runtime class so each group goes to its own table. mutableMapOf keeps
     * first-seen order: [Wifi a, AllNet b, Wifi c] gives Wifi to [a, c], then AllNet to [b].
     */
    private fun classify(data: List<ITrackEvent>): Map<Class<*>, List<ITrackEvent>> {
        val result = mutableMapOf<Class<*>, MutableList<ITrackEvent>>()
        data.forEach {
            val clazz = it::class.java
            if (result.containsKey(clazz)) {
                result[clazz]?.add(it)
            } else {
                val trackEvents = mutableListOf<ITrackEvent>()
                trackEvents.add(it)
                result[clazz] = trackEvents
            }
        }

        return result
    }

    companion object {

        private const val TAG = "Track.TrackEventDaoImpl"
    }


}
