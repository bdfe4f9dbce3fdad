/*
 * Keeps in memory the location keys whose future-day details are expanded. Records add a key,
 * removals drop one key or a list of keys, and queries check one key or whether any key is
 * recorded. The set lasts only as long as the process, is never saved, and has no locking, so
 * callers should use it from one thread.
 */
package com.oplus.weather.utils

import androidx.annotation.VisibleForTesting
import kotlin.jvm.JvmStatic

/**
 * @Description 未来天数据详情展开状态记录
 *
 */
object FutureDayExpandRecordHelper {

    private const val  TAG = "FutureDayExpandRecordHelper"

    /**
     * 保存展开的数据的locationKey
     */
    private val futureDayExpandSet: MutableSet<String> = mutableSetOf()

    @JvmStatic
    fun hasRecordFutureDayExpandStatus(): Boolean {
        return futureDayExpandSet.size > 0
    }

    @JvmStatic
    fun recordFutureDayExpandStatus(locationKey: String) {
        DebugLog.ds(TAG, "recordFutureDayExpandStatus, locationKey:$locationKey")
        futureDayExpandSet.add(locationKey)
    }

    @JvmStatic
    fun isFutureDayExpandStatus(locationKey: String): Boolean {
        DebugLog.ds(TAG, "isFutureDayExpandStatus, all locationKey:${futureDayExpandSet}")
        return futureDayExpandSet.contains(locationKey)
    }

    @JvmStatic
    fun removeFutureDayExpandStatus(locationKey: String) {
        // The contains check only decides whether to log. Removing a key that is absent leaves the
        // set unchanged.
        if (futureDayExpandSet.contains(locationKey)) {
            DebugLog.ds(TAG, "removeFutureDayExpandStatus, locationKey:$locationKey")
            futureDayExpandSet.remove(locationKey)
        }
    }

    @JvmStatic
    fun removeFutureDayExpandStatus(locationKeys: List<String>) {
        // Removes keys one at a time, so duplicates or absent keys in the list are harmless.
        locationKeys.forEach { locationKey ->
            removeFutureDayExpandStatus(locationKey)
        }
    }

    @VisibleForTesting
    fun getFutureDayExpandSet(): Set<String> {
        // Returns the live set under a read-only type, so later records and removals show through
        // it.
        return this.futureDayExpandSet
    }
}
