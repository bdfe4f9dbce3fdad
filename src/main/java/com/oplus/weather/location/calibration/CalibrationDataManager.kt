/*
 * Keeps user feedback locations in a private SharedPreferences file, one JSON string per location
 * key, and mirrors them in an in-memory ConcurrentHashMap. A single instance per process is
 * created lazily from the application context. Reading allFeedbackLocationInfo parses every stored
 * string, rewrites entries that need migration, skips unparseable ones and replaces the cache with
 * the result. Adding a new key first fills the cache from storage if it is empty, then removes
 * stored entries that sameName matches before writing. Updating an existing key skips that name
 * check.
 */
package com.oplus.weather.location.calibration

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.SystemClock
import com.oplus.weather.location.utils.LocationSdkLog
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmStatic

class CalibrationDataManager constructor(context: Context) {

    companion object {
        private const val TAG = "CalibrationDataManager"
        private const val CALIBRATION_DATA_FILE = "calibration_data_file"

        /**
         * Process-wide instance, assigned once under the class lock in getCalibrationDataManager.
         */
        private var instance: CalibrationDataManager? = null

        @JvmStatic
        fun getCalibrationDataManager(context: Context): CalibrationDataManager {
            if (instance == null) {
                synchronized(CalibrationDataManager::class.java) {
                    if (instance == null) {
                        // The application context is stored instead of the caller's context, so
                        // the long-lived singleton does not hold on to an Activity.
                        val calibrationContext = context.applicationContext
                        instance = CalibrationDataManager(calibrationContext)
                    }
                }
            }
            return instance!!
        }
    }

    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(CALIBRATION_DATA_FILE, Context.MODE_PRIVATE)
    /**
     * Mirror of stored entries keyed by location key; handleAddressAndNameData reads it to find
     * same-name entries, and allFeedbackLocationInfo and resetFeedbackLocationInfo rebuild it
     * completely.
     */
    private val cacheMap: ConcurrentHashMap<String, FeedbackLocationInfo> = ConcurrentHashMap()

    fun addFeedbackLocationInfo(feedbackLocationInfo: FeedbackLocationInfo): Boolean {
        val key = feedbackLocationInfo.getLocationKey()
        // A key that is already stored goes straight to the update path, so same-name cleanup only
        // happens for new keys.
        if (sharedPreferences.contains(key)) {
            return updateFeedbackLocationInfo(key, feedbackLocationInfo)
        }
        // Runs before the new entry enters cacheMap; otherwise the name scan would compare the new
        // entry with itself.
        handleAddressAndNameData(feedbackLocationInfo)
        cacheMap.remove(key)
        cacheMap[key] = feedbackLocationInfo
        // commit writes synchronously and returns false if the write failed; that result goes back
        // to the caller.
        val flag = sharedPreferences.edit()
            .putString(key, FeedbackLocationInfo.toJsonForStorage(feedbackLocationInfo))
            .commit()
        LocationSdkLog.d(TAG, "addFeedbackLocationInfo $key flag $flag")
        return flag
    }

    fun updateFeedbackLocationInfo(
        key: String,
        feedbackLocationInfo: FeedbackLocationInfo
    ): Boolean {
        cacheMap[key] = feedbackLocationInfo
        val editor = sharedPreferences.edit()
        // Android applies editor removals before puts, regardless of call order, so the new value
        // still ends up stored under the key.
        editor.remove(key)
        val flag = editor
            .putString(key, FeedbackLocationInfo.toJsonForStorage(feedbackLocationInfo))
            .commit()
        LocationSdkLog.d(TAG, "updateFeedbackLocationInfo $key flag $flag")
        return flag
    }

    @SuppressLint("UseKtx")
    fun removeFeedbackLocationInfo(
        feedbackLocationInfo: FeedbackLocationInfo
    ) {
        // The cache entry goes at once, but the disk removal uses apply, so it finishes
        // asynchronously and reports no result.
        val key = feedbackLocationInfo.getLocationKey()
        LocationSdkLog.d(TAG, "removeCard removeFeedbackLocationInfo $key")
        cacheMap.remove(key)
        if (sharedPreferences.contains(key)) {
            sharedPreferences.edit()
                .remove(key)
                .apply()
        }
    }

    @SuppressLint("UseKtx")
    fun resetFeedbackLocationInfo(feedbackLocationInfoList: List<FeedbackLocationInfo>) {
        val editor = sharedPreferences.edit()
        // clear is applied before the puts in the same editor, so the file ends up holding exactly
        // the given list. If two entries share a key, the later one wins.
        editor.clear()
        cacheMap.clear()
        for (feedbackLocationInfo in feedbackLocationInfoList) {
            editor.putString(
                feedbackLocationInfo.getLocationKey(),
                FeedbackLocationInfo.toJsonForStorage(feedbackLocationInfo)
            )
            cacheMap[feedbackLocationInfo.getLocationKey()] = feedbackLocationInfo
        }
        editor.apply()
        LocationSdkLog.d(
            TAG, "resetFeedbackLocationInfo size " +
                    feedbackLocationInfoList.size
        )
    }

    /**
     * Synchronized on the instance so that concurrent reads do not interleave migration and cache
     * rebuilding. Each call returns a new mutable map rather than cacheMap itself.
     */
    val allFeedbackLocationInfo: MutableMap<String, FeedbackLocationInfo>
        get() = synchronized(this) {
            val all = sharedPreferences.all
            val migrateEditor = sharedPreferences.edit()
            var migratedCount = 0
            val migrateStartMs = SystemClock.elapsedRealtime()
            val feedbackLocationInfoMap = mutableMapOf<String, FeedbackLocationInfo>()
            for ((key, value) in all) {
                // Non-String values are ignored. Entries that fail to parse are logged, left in
                // storage and left out of the result.
                if (value is String) {
                    val parseResult = FeedbackLocationInfo.parseStorageEntryForLoad(value)
                    if (parseResult.legacyPresentButUnparsed) {
                        LocationSdkLog.e(
                            TAG,
                            "calibration SP migrate skipped, parse failed: $key"
                        )
                        continue
                    }
                    var feedbackLocationInfo = parseResult.info
                    if (parseResult.needsMigration && feedbackLocationInfo != null) {
                        // Rewrites a legacy entry in the current storage format under the same
                        // key.
                        migrateEditor.putString(
                            key,
                            FeedbackLocationInfo.toJsonForStorage(feedbackLocationInfo)
                        )
                        migratedCount += 1
                    }
                    if (feedbackLocationInfo != null) {
                        feedbackLocationInfoMap[key] = feedbackLocationInfo
                    }
                }
            }
            // The migration editor is only applied when at least one entry changed; the write is
            // asynchronous.
            if (migratedCount > 0) {
                migrateEditor.apply()
                val migrateCostMs = SystemClock.elapsedRealtime() - migrateStartMs
                LocationSdkLog.i(
                    TAG,
                    "calibration SP migrated to encrypted-only format, count=$migratedCount, elapsedMs=$migrateCostMs (apply async)"
                )
            }
            LocationSdkLog.i(
                TAG, "getAllCard all card size " +
                        feedbackLocationInfoMap.size
            )
            // Replacing the whole cache drops any cached entry that no longer parses from storage.
            cacheMap.clear()
            cacheMap.putAll(feedbackLocationInfoMap)
            feedbackLocationInfoMap
        }

    val feedbackLocationInfoSize: Int get() {
        // Counts every key in the file, including unparseable and non-String entries, so it can
        // exceed the size of allFeedbackLocationInfo.
        val size = sharedPreferences.all.size
        LocationSdkLog.d(TAG, "getFeedbackLocationInfoSize size = $size")
        return size
    }

    private fun handleAddressAndNameData(feedbackLocationInfo: FeedbackLocationInfo) {
        // The getter is called only for its side effect of filling cacheMap from storage, so the
        // name scan sees entries added in earlier sessions.
        if (cacheMap.isEmpty()) {
            val all = sharedPreferences.all
            if (all.isNotEmpty()) {
                allFeedbackLocationInfo
            }
        }

        // Iterates over a snapshot because removeFeedbackLocationInfo removes from cacheMap inside
        // the loop.
        for (existingFeedbackLocationInfo in cacheMap.values.toList()) {
            if (existingFeedbackLocationInfo.sameName(feedbackLocationInfo)) {
                removeFeedbackLocationInfo(existingFeedbackLocationInfo)
            }
        }
    }
}
