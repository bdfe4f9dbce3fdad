/*
 * Forwards track-event storage operations for one appId to a content provider at
 * TrackEventContract.AUTHORITY_URI through ContentResolver.call. Each call names the operation by
 * a method string and passes its arguments in a Bundle. Events travel as JSON strings both ways:
 * TrackEventUtils.toJson encodes outgoing lists, and fromJson parses the "queryData" reply. The
 * event class given to queries and updates is reduced to eventNetType and uploadType ints that go
 * out with the other filters. Every method wraps its call in runCatching, logs any throwable at
 * debug level and returns 0 or null, the same values it gives for a null reply.
 */
package com.oplus.nearx.track.internal.storage.db.app.track.dao

import android.content.Context
import android.os.Bundle
import com.oplus.nearx.track.internal.ext.getIntSafely
import com.oplus.nearx.track.internal.ext.getStringArrayListSafely
import com.oplus.nearx.track.internal.storage.db.app.track.entity.ITrackEvent
import com.oplus.nearx.track.internal.storage.db.interfaces.TrackEventContract
import com.oplus.nearx.track.internal.utils.TrackEventUtils
import com.oplus.nearx.track.internal.utils.logger

/**
 * appId is sent as "appId" with insert, remove, query and count calls, and context supplies the
 * ContentResolver.
 */
internal class TrackEventDaoProviderImpl(private val appId: Long, private val context: Context) :
    TrackEventDao {
    override fun insertEvent(data: List<ITrackEvent>): Int {
        runCatching {
            // Each event becomes its JSON text, so three events give a three-entry "eventList".
            val eventList = data.map { TrackEventUtils.toJson(it) }.map { it.toString() }
            // The return inside the inline runCatching block leaves insertEvent directly, giving
            // the reply's "count" or 0 when the reply Bundle is null.
            return context.contentResolver.call(
                TrackEventContract.AUTHORITY_URI,
                "insertEvent",
                null,
                Bundle().apply {
                    putLong("appId", appId)
                    // Wrapped in ArrayList because Bundle.putStringArrayList does not accept a
                    // plain List.
                    putStringArrayList("eventList", ArrayList(eventList))

                }
            )?.getIntSafely("count") ?: 0

        }.onFailure {
            logger.d(TAG, "insertEvent: error=$it")
            // Exceptions thrown during serialization, before the provider is reached, also land
            // here and are reported as 0.
            return 0
        }
        return 0
    }

    /**
     * Sends the same JSON payload as insertEvent under "removeEvent" and returns the provider's
     * "count", or 0.
     */
    override fun removeEvent(data: List<ITrackEvent>): Int {
        runCatching {
            val eventList = data.map { TrackEventUtils.toJson(it) }.map { it.toString() }
            return context.contentResolver.call(
                TrackEventContract.AUTHORITY_URI,
                "removeEvent",
                null,
                Bundle().apply {
                    putLong("appId", appId)
                    putStringArrayList("eventList", ArrayList(eventList))
                }
            )?.getIntSafely("count") ?: 0

        }.onFailure {
            logger.d(TAG, "removeEvent: error=$it")
            return 0
        }
        return 0
    }

    override fun queryEvent(
        startIndex: Long,
        limit: Int,
        dataType: Int,
        eventCacheStatus: Int,
        clazz: Class<*>
    ): List<ITrackEvent>? {
        runCatching {
            // An empty "queryData" list becomes null through takeIf, so callers never get an empty
            // list. Entries for which fromJson returns null are dropped by mapNotNull, so the
            // result can be shorter than the reply.
            return context.contentResolver.call(
                TrackEventContract.AUTHORITY_URI,
                "queryEvent",
                null,
                Bundle().apply {
                    putLong("appId", appId)
                    putLong("startIndex", startIndex)
                    putInt("limit", limit)
                    putInt("dataType", dataType)
                    putInt(
                        "eventNetType",
                        TrackEventUtils.getEventNetTypeByClazz(clazz)
                    )
                    putInt(
                        "uploadType",
                        TrackEventUtils.getUploadTypeByClazz(clazz)
                    )
                    putInt("eventCacheStatus", eventCacheStatus)
                }
            )?.getStringArrayListSafely("queryData")?.takeIf { it.isNotEmpty() }
                ?.mapNotNull { TrackEventUtils.fromJson(it) }
        }.onFailure {
            logger.d(TAG, "queryEvent: error=$it")
            return null
        }
        return null
    }

    override fun queryEvent(
        startIndex: Long,
        limit: Int,
        eventCacheStatus: Int,
        clazz: Class<*>
    ): List<ITrackEvent>? {
        // Forwards unchanged except that the provider receives "dataType" = -1.
        return queryEvent(startIndex, limit, -1, eventCacheStatus, clazz)
    }

    /**
     * Counts events for this appId by dataType and the class-derived types, with no paging or
     * cache-status filter.
     */
    override fun queryEventCount(dataType: Int, clazz: Class<*>): Int {
        runCatching {
            return context.contentResolver.call(
                TrackEventContract.AUTHORITY_URI,
                "queryEventCount",
                null,
                Bundle().apply {
                    putLong("appId", appId)
                    putInt("dataType", dataType)
                    putInt(
                        "eventNetType",
                        TrackEventUtils.getEventNetTypeByClazz(clazz)
                    )
                    putInt(
                        "uploadType",
                        TrackEventUtils.getUploadTypeByClazz(clazz)
                    )
                }
            )?.getIntSafely("count") ?: 0
        }.onFailure {
            logger.d(TAG, "queryEventCount: error=$it")
            return 0
        }
        return 0
    }

    override fun updateEventCacheStatus(
        ids: List<Number>,
        eventCacheStatus: Int,
        dataType: Int,
        clazz: Class<*>
    ): Int {
        runCatching {

            return context.contentResolver.call(
                TrackEventContract.AUTHORITY_URI,
                "updateEventCacheStatus",
                null,
                Bundle().apply {
                    // Ids of any Number type are narrowed with toLong, so a Double 12.9 is sent as
                    // 12.
                    putLongArray("_id", ids.map { it.toLong() }.toLongArray())
                    putInt("dataType", dataType)
                    putInt("eventCacheStatus", eventCacheStatus)
                    putInt(
                        "eventNetType",
                        TrackEventUtils.getEventNetTypeByClazz(clazz)
                    )
                    putInt(
                        "uploadType",
                        TrackEventUtils.getUploadTypeByClazz(clazz)
                    )
                }
            )?.getIntSafely("count")?: 0

        }.onFailure {
            logger.d(TAG, "updateEventCacheStatus: error=$it")
            return 0
        }
        return 0
    }

    companion object {
        private const val TAG = "TrackEventDaoProviderImpl"
    }
}
