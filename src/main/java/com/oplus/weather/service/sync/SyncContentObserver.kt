/*
 * Watches the weather service's attend-city URI and, when it changes, pulls city data back through
 * SyncDataToWeatherService.syncServiceCityData. Registration and unregistration use the
 * application's content resolver and only log an error when no context or resolver is available.
 * Each change first passes a version gate. It is then deferred while ISyncWeatherServiceData
 * reports a delete or re-sort, or while a sync is running. Deferred changes set
 * needAfterTriggerSync, and the completion callback replays onChange once when the finished sync
 * succeeded.
 */
package com.oplus.weather.service.sync

import android.annotation.SuppressLint
import android.content.Context
import android.database.ContentObserver

import com.oplus.weather.WeatherApplication
import com.oplus.weather.service.service.SyncDataToWeatherService
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.VersionCompatibleUtils

@SuppressLint("StaticFieldLeak")
object SyncContentObserver {
    private const val TAG = "SyncContentObserver"
    /**
     * Set whenever a change is deferred. Only the completion callback clears it, just before
     * replaying onChange, so a failed sync leaves it set for the next completed one.
     */
    var needAfterTriggerSync = false

    /**
     * Keeps syncs from overlapping: it is set just before syncServiceCityData and cleared first
     * thing in its callback.
     */
    @Volatile
    private var isSyncing = false

    @JvmStatic
    fun registerCitySyncContentObserver() {
        DebugLog.d(TAG, "registerCitySyncContentObserver")
        WeatherApplication.getAppContext()?.contentResolver?.registerContentObserver(
            ISyncWeatherServiceData.ATTEND_CITY_URI,
            false,
            observer
        ) ?: DebugLog.e(TAG, "registerCitySyncContentObserver error,appContext or contentResolver is null.")
    }

    @JvmStatic
    fun unRegisterCitySyncContentObserver() {
        DebugLog.d(TAG, "unRegisterCitySyncContentObserver")
        WeatherApplication.getAppContext()?.contentResolver?.unregisterContentObserver(observer)
            ?: DebugLog.e(TAG, "unRegisterCitySyncContentObserver error,appContext or contentResolver is null.")
    }

    val observer: ContentObserver = object : ContentObserver(null) {
        override fun onChange(selfChange: Boolean) {
            DebugLog.d(TAG, "service city change,start sync")
            // When the version gate says no sync is needed, the change is dropped without setting
            // needAfterTriggerSync.
            if (!checkUriDataChangeNeedSync()) {
                DebugLog.d(TAG, "observer onChange  check not need uri data change sync.")
                return
            }
            val isDeleting = ISyncWeatherServiceData.isDeleting
            val isReLocalSorting = ISyncWeatherServiceData.isReLocalSorting
            DebugLog.d(TAG, "isDeleting: $isDeleting isReLocalSorting: $isReLocalSorting.")
            if (isDeleting || isReLocalSorting) {
                DebugLog.d(TAG, "onChange isDeleting or isReLocalSorting true skip")
                needAfterTriggerSync = true
                return
            }
            if (isSyncing) {
                DebugLog.e(TAG, "isSyncing skip.")
                needAfterTriggerSync = true
                return
            }
            val appContext: Context? = WeatherApplication.getAppContext()
            if (appContext == null) {
                DebugLog.e(TAG, "onChange appContext is null return false.")
                return
            }
            isSyncing = true
            SyncDataToWeatherService.syncServiceCityData(appContext, true) { syncComplete ->
                isSyncing = false
                DebugLog.d(TAG, "onChange afterAction syncComplete: $syncComplete needAfterTriggerSync: $needAfterTriggerSync")
                // A change arrived while syncing: run the sync once more
                if (syncComplete && needAfterTriggerSync) {
                    needAfterTriggerSync = false
                    // Replaying onChange rechecks the gate and the delete/re-sort flags, so
                    // several changes during one sync collapse into a single extra sync.
                    onChange(selfChange)
                }
            }
        }
    }

    @JvmStatic
    fun checkUriDataChangeNeedSync(): Boolean {
        val appContext: Context? = WeatherApplication.getAppContext()
        if (appContext == null) {
            DebugLog.e(TAG, "checkNeedObserverUriSync appContext is null return false.")
            return false
        }
        val weatherServiceVerCode =
            VersionCompatibleUtils.getWeatherServiceVersionCode(appContext)
        val versionBranchMergeAbove =
            !VersionCompatibleUtils.isWeatherServiceVersionBranchMergeAbove(appContext)
        DebugLog.d(
            TAG,
            "checkNeedObserverUriSync $versionBranchMergeAbove weatherServiceVerCode $weatherServiceVerCode"
        )
        return versionBranchMergeAbove
    }
}
