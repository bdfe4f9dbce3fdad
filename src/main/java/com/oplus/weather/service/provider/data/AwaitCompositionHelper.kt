/*
 * Tracks which city location keys still need to be inserted into or deleted from elsewhere, and
 * keeps both sets in SharedPreferences so they survive restarts. The save methods change the
 * in-memory sets under one lock and then write both sets back. A key is always moved out of the
 * opposite set, so it is never pending both ways. A separate counter follows a sync of these
 * pending changes: startSyncAwaitCity arms it, syncAwaitCityResultRecord advances it, and
 * resetAwaitData clears everything once the sync succeeds or runs out of retries.
 */
package com.oplus.weather.service.provider.data

import android.content.Context
import com.oplus.weather.WeatherApplication
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.service.room.entities.IAttendCity
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.SystemProp
import com.oplus.weather.utils.VersionCompatibleUtils
import java.util.concurrent.locks.ReentrantLock

/**
 * One shared instance, reached through instance, holds the state that all callers share.
 */
class AwaitCompositionHelper {

    companion object {
        private const val TAG = "AwaitCompositionHelper"
        private const val KEY_AWAIT_INSERT_CITY = "key_await_insert_city"
        private const val KEY_AWAIT_DELETE_CITY = "key_await_delete_city"
        private const val VALUE_DELETE_ALL = "all"
        private const val KEY_AWAIT_SYNC_COUNT = "key_await_city_sync_count"
        /**
         * Number of sync attempts allowed. Values 0 up to SYNC_COUNT - 1 mean a sync is still in
         * progress.
         */
        private const val SYNC_COUNT = 3
        /**
         * Terminal counter states stored in KEY_AWAIT_SYNC_COUNT. They are negative so they fall
         * outside the in-progress range 0..2.
         */
        private const val SYNC_SUCCESS = -1
        private const val SYNC_FAILED = -2

        val instance: AwaitCompositionHelper = Holder.sInstance
    }

    object Holder {
        val sInstance = AwaitCompositionHelper()
    }

    /**
     * Loaded from preferences on first use. If no context exists at that moment, the set starts
     * empty and is not read again later.
     */
    private val awaitInsert: MutableSet<String> by lazy { getAwaitInsertCities() ?: mutableSetOf() }
    private val awaitDelete: MutableSet<String> by lazy { getAwaitDeleteCities() ?: mutableSetOf() }
    /**
     * Read once at construction. A missing key or a null context gives -1, which
     * isWaitSyncAwaitCity treats as not waiting.
     */
    private var syncAwaitCount = getSyncAwaitCount()
    private val lock: ReentrantLock by lazy { ReentrantLock() }

    /**
     * Marks each non-location city with a key as pending insert. Cities with a null locationKey
     * are skipped.
     */
    fun saveAwaitInsertCities(context: Context? = WeatherApplication.getAppContext(), cities: List<IAttendCity>) {
        context?.let {
            DebugLog.d(TAG, "save await insert start cities: ${cities.size}")
            lock.lock()
            // Copies taken under the lock are for logging only, so the logs show a consistent
            // state.
            val awaitInsertBack = awaitInsert.toSet()
            val awaitDeleteBack = awaitDelete.toSet()
            DebugLog.ds(
                TAG,
                "save await insert read insert: $awaitInsertBack delete: $awaitDeleteBack"
            )
            cities.forEach {
                if (!it.locationCity) {
                    val key = it.locationKey
                    key?.let {
                        awaitInsert.add(it)
                        awaitDelete.remove(it)
                    }
                }
            }
            // Both sets are rewritten on every call, because adding a key to one set may have
            // removed it from the other.
            SharedPreferenceManager.putValues(it) {
                putStringSet(KEY_AWAIT_INSERT_CITY, awaitInsert)
                putStringSet(KEY_AWAIT_DELETE_CITY, awaitDelete)
            }
            // Snapshots are taken before unlocking, so the end log shows this call's result and
            // not changes made later by another thread.
            val awaitInsertRes = awaitInsert.toSet()
            val awaitDeleteRes = awaitDelete.toSet()
            lock.unlock()
            DebugLog.ds(
                TAG,
                "save await insert end insert: $awaitInsertRes delete: $awaitDeleteRes"
            )
        }
    }

    fun saveAwaitInsertCity(context: Context? = WeatherApplication.getAppContext(), city: IAttendCity) {
        context?.let {
            DebugLog.ds(TAG, "save await insert start city: $city")
            // Location cities are never tracked. The early return happens before the lock is
            // taken, so nothing has to be released.
            if (city.locationCity) {
                DebugLog.i(TAG, "save await insert location city isn't write!")
                return
            }
            lock.lock()
            val awaitInsertBack = awaitInsert.toSet()
            val awaitDeleteBack = awaitDelete.toSet()
            DebugLog.ds(
                TAG,
                "save await insert read insert: $awaitInsertBack delete: $awaitDeleteBack"
            )
            val key = city.locationKey
            key?.let {
                awaitInsert.add(it)
                awaitDelete.remove(it)
            }
            SharedPreferenceManager.putValues(it) {
                putStringSet(KEY_AWAIT_INSERT_CITY, awaitInsert)
                putStringSet(KEY_AWAIT_DELETE_CITY, awaitDelete)
            }
            val awaitInsertRes = awaitInsert.toSet()
            val awaitDeleteRes = awaitDelete.toSet()
            lock.unlock()
            DebugLog.ds(
                TAG,
                "save await insert end insert: $awaitInsertRes delete: $awaitDeleteRes"
            )
        }
    }

    /**
     * Uses the shared preferences directly instead of the string-set helpers, so it initialises
     * them first.
     */
    private fun getSyncAwaitCount(context: Context? = WeatherApplication.getAppContext()): Int {
        return context?.let {
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(it)
            SharedPreferenceManager.getSharedPreferences().getInt(KEY_AWAIT_SYNC_COUNT, -1)
        } ?: -1
    }

    /**
     * The opposite of saveAwaitInsertCities: each key moves from the insert set to the delete set.
     */
    fun saveAwaitDeleteCities(context: Context? = WeatherApplication.getAppContext(), cities: List<IAttendCity>) {
        context?.let {
            DebugLog.ds(TAG, "save await del start cities: ${cities.size}")
            lock.lock()
            val awaitInsertBack = awaitInsert.toSet()
            val awaitDeleteBack = awaitDelete.toSet()
            DebugLog.ds(TAG, "save await del read insert: $awaitInsertBack delete:$awaitDeleteBack")
            cities.forEach {
                if (!it.locationCity) {
                    val key = it.locationKey
                    key?.let { awaitKey ->
                        awaitInsert.remove(awaitKey)
                        awaitDelete.add(awaitKey)
                    }
                }
            }
            SharedPreferenceManager.putValues(it) {
                putStringSet(KEY_AWAIT_INSERT_CITY, awaitInsert)
                putStringSet(KEY_AWAIT_DELETE_CITY, awaitDelete)
            }
            val awaitInsertRes = awaitInsert.toSet()
            val awaitDeleteRes = awaitDelete.toSet()
            lock.unlock()
            DebugLog.ds(TAG, "save await del end insert: $awaitInsertRes delete:$awaitDeleteRes")
        }
    }

    /**
     * Unlike the IAttendCity variants, this performs no location-city check. Any key passed in is
     * marked for deletion.
     */
    fun saveAwaitDeleteCityByLocationKey(
        context: Context? = WeatherApplication.getAppContext(),
        locationKey: String
    ) {
        context?.let {
            DebugLog.e(TAG, "save await del start key: $locationKey")
            lock.lock()
            val awaitInsertBack = awaitInsert.toSet()
            val awaitDeleteBack = awaitDelete.toSet()
            DebugLog.e(TAG, "save await del read insert: $awaitInsertBack delete:$awaitDeleteBack")
            awaitInsert.remove(locationKey)
            awaitDelete.add(locationKey)
            SharedPreferenceManager.putValues(it) {
                putStringSet(KEY_AWAIT_INSERT_CITY, awaitInsert)
                putStringSet(KEY_AWAIT_DELETE_CITY, awaitDelete)
            }
            val awaitInsertRes = awaitInsert.toSet()
            val awaitDeleteRes = awaitDelete.toSet()
            lock.unlock()
            DebugLog.e(TAG, "save await delete end insert: $awaitInsertRes delete:$awaitDeleteRes")
        }
    }

    /**
     * Applies the single-key delete to a whole list and writes to preferences once at the end. An
     * empty list still rewrites both sets unchanged.
     */
    fun saveAwaitDeleteCitiesByLocationKey(
        context: Context? = WeatherApplication.getAppContext(),
        locationKeys: List<String>
    ) {
        context?.let {
            DebugLog.ds(TAG, "save await del start keys: ${locationKeys.size}")
            lock.lock()
            val awaitInsertBack = awaitInsert.toSet()
            val awaitDeleteBack = awaitDelete.toSet()
            DebugLog.ds(TAG, "save await del read insert: $awaitInsertBack delete:$awaitDeleteBack")
            locationKeys.forEach {
                awaitInsert.remove(it)
                awaitDelete.add(it)
            }
            SharedPreferenceManager.putValues(it) {
                putStringSet(KEY_AWAIT_INSERT_CITY, awaitInsert)
                putStringSet(KEY_AWAIT_DELETE_CITY, awaitDelete)
            }
            val awaitInsertRes = awaitInsert.toSet()
            val awaitDeleteRes = awaitDelete.toSet()
            lock.unlock()
            DebugLog.ds(TAG, "save await del end insert: $awaitInsertRes delete:$awaitDeleteRes")
        }
    }

    /**
     * Does nothing unless both the service-version check and the OS check pass.
     */
    fun markDeleteAllCites(context: Context? = WeatherApplication.getAppContext(), mark: Boolean) {
        context?.let {
            if (!VersionCompatibleUtils.isWeatherServiceVersionBranchMergeAbove(it) || !SystemProp.isAboveOS13()) {
                return
            }
            lock.lock()
            DebugLog.d(TAG, "mark delete all:$mark")
            if (mark) {
                // The sentinel "all" is added only when no delete set has ever been stored and the
                // older privacy flag is not set. Once the key exists, a later mark of true has no
                // effect.
                if (!SharedPreferenceManager.contains(it, KEY_AWAIT_DELETE_CITY) && !PrivacyStatement.isPrivacyAgreedOld) {
                    DebugLog.d(TAG, "mark delete all success")
                    awaitDelete.add(VALUE_DELETE_ALL)
                    SharedPreferenceManager.putValues(it) {
                        putStringSet(KEY_AWAIT_DELETE_CITY, awaitDelete)
                    }
                }
            } else {
                // Unmarking removes the sentinel if present. Otherwise it stores the current set,
                // which may be empty, when the key is absent. Storing the key makes any later mark
                // of true a no-op.
                if (awaitDelete.contains(VALUE_DELETE_ALL)) {
                    DebugLog.d(TAG, "mark delete all remove")
                    awaitDelete.remove(VALUE_DELETE_ALL)
                    SharedPreferenceManager.putValues(it) {
                        putStringSet(KEY_AWAIT_DELETE_CITY, awaitDelete)
                    }
                } else if (!SharedPreferenceManager.contains(it, KEY_AWAIT_DELETE_CITY)) {
                    DebugLog.d(TAG, "mark delete all not contain delete city")
                    SharedPreferenceManager.putValues(it) {
                        putStringSet(KEY_AWAIT_DELETE_CITY, awaitDelete)
                    }
                }
            }
            lock.unlock()
        }
    }

    /**
     * Checks only whether the key is stored, not whether the set has entries. resetAwaitData
     * removes the key, so this returns false after a finished sync.
     */
    fun hasAwaitInsertCityKey(context: Context? = WeatherApplication.getAppContext()): Boolean {
        return context?.let {
            SharedPreferenceManager.contains(it, KEY_AWAIT_INSERT_CITY)
        } ?: false
    }

    /**
     * Returns null only when there is no context. The lazy delegate then falls back to an empty
     * set.
     */
    private fun getAwaitInsertCities(context: Context? = WeatherApplication.getAppContext()): MutableSet<String>? {
        DebugLog.ds(TAG, "getAwaitInsertCities context ${context == null}")
        return context?.let { SharedPreferenceManager.getStringSet(it, KEY_AWAIT_INSERT_CITY).toMutableSet() }
    }

    private fun getAwaitDeleteCities(context: Context? = WeatherApplication.getAppContext()): MutableSet<String>? {
        DebugLog.ds(TAG, "getAwaitDeleteCities context ${context == null}")
        return context?.let { SharedPreferenceManager.getStringSet(it, KEY_AWAIT_DELETE_CITY).toMutableSet() }
    }

    /**
     * Reads the in-memory set, without preferences and without the lock.
     */
    fun isAwaitInsertCity(cityCode: String?): Boolean {
        return cityCode?.let { awaitInsert.contains(it) } ?: false
    }

    fun isAwaitDeleteCity(cityCode: String?): Boolean {
        // The sentinel makes every non-null code count as pending deletion. A null code is always
        // false.
        return cityCode?.let { awaitDelete.contains(it) || awaitDelete.contains(VALUE_DELETE_ALL) } ?: false
    }

    /**
     * A success clears the pending data at once. A failure increments the counter until the retry
     * limit is reached. Example: start at 0; failures move it to 1, then 2; the third failure sees
     * 2 >= 2 and resets with SYNC_FAILED (-2).
     */
    fun syncAwaitCityResultRecord(context: Context? = WeatherApplication.getAppContext(), success: Boolean) {
        DebugLog.ds(
            TAG,
            "syncAwaitCityResultRecord count:[$syncAwaitCount] success:[$success]"
        )
        if (success) {
            resetAwaitData(context, true)
        } else {
            // The counter is saved after each failure, so the retry count survives a restart.
            if (!isSyncAwaitCityRetryLimit()) {
                syncAwaitCount++
                context?.let { SharedPreferenceManager.putValue(it, KEY_AWAIT_SYNC_COUNT, syncAwaitCount) }
            } else {
                resetAwaitData(context, false)
            }
        }
    }

    /**
     * Arms a new sync round at 0. It skips the write when the counter is already 0.
     */
    fun startSyncAwaitCity(context: Context? = WeatherApplication.getAppContext()) {
        DebugLog.ds(TAG, "markWaitSync: $syncAwaitCount exits " + "context: ${context != null}")
        if (syncAwaitCount != 0) {
            syncAwaitCount = 0
            context?.let { SharedPreferenceManager.putValue(it, KEY_AWAIT_SYNC_COUNT, syncAwaitCount) }
        }
    }

    /**
     * True only for 0, 1 or 2. The terminal values -1 and -2 and the default -1 all return false.
     */
    fun isWaitSyncAwaitCity(): Boolean {
        DebugLog.d(TAG, "isWaitSyncAwaitCity count:$syncAwaitCount")
        return syncAwaitCount >= 0 && syncAwaitCount < SYNC_COUNT
    }

    /**
     * A null context leaves the counter and the sets untouched.
     */
    private fun resetAwaitData(context: Context?, success: Boolean) {
        if (context == null) {
            return
        }
        // The counter is set before the lock is taken. The sets are cleared and all three
        // preference changes are applied in one edit.
        syncAwaitCount = if (success) SYNC_SUCCESS else SYNC_FAILED
        lock.lock()
        awaitInsert.clear()
        awaitDelete.clear()
        SharedPreferenceManager.getSharedPreferences(context).edit().run {
            remove(KEY_AWAIT_INSERT_CITY)
            remove(KEY_AWAIT_DELETE_CITY)
            putInt(KEY_AWAIT_SYNC_COUNT, syncAwaitCount)
            apply()
        }
        lock.unlock()
    }

    /**
     * True only after the retry limit was hit. A success stores -1 instead.
     */
    fun isSyncAwaitCityFailed(): Boolean {
        return syncAwaitCount == SYNC_FAILED
    }

    /**
     * With SYNC_COUNT 3, this is true from 2 upward. So the third consecutive failure ends the
     * round, not a fourth.
     */
    fun isSyncAwaitCityRetryLimit(): Boolean {
        return syncAwaitCount >= SYNC_COUNT - 1
    }
}
