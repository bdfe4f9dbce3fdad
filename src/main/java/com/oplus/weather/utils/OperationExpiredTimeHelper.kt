/*
 * Records, per location, when an operation request last succeeded, and judges whether that record
 * is older than two hours. Each location gets its own long entry in the private preferences file
 * "data", keyed as "key_operation_expired_time_" plus the location key, so save, check and remove
 * must all use the same key string. A null key is never stored and always counts as expired. Any
 * preferences failure is logged and swallowed: saving and removing then do nothing, and the check
 * answers expired.
 */
package com.oplus.weather.utils

import android.content.Context

import com.oplus.weather.WeatherApplication

object OperationExpiredTimeHelper {
    private const val TAG: String = "OperationExpiredTimeHelper"
    /**
     * Validity window in milliseconds: 2 × 60 × 60 × 1000 = 7,200,000.
     */
    private const val MAX_VALID_TIME: Long = 2 * 60 * 60 * 1000 //2 hour

    @JvmStatic
    fun saveOperationRequestSucTime(locationKey: String?, requestSucTime: Long) {
        if (locationKey == null) {
            DebugLog.d(TAG, "saveOperationTime, locationkey is null")
            return
        }
        runCatching {
            val sharedPreferences =
                WeatherApplication.getAppContext().getSharedPreferences("data", Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            editor.putLong("key_operation_expired_time_$locationKey", requestSucTime)
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so a later check in this process already sees the new time.
            editor.apply()
        }.onFailure {
            DebugLog.e(TAG, "saveOperationTime, err:${it.message}")
        }
    }

    @JvmStatic
    fun getOperationIsExpired(locationKey: String?): Boolean {
        if (locationKey == null) {
            DebugLog.d(TAG, "getOperationIsExpired, locationkey is null")
            return true
        }
        return runCatching {
            // A location that was never saved reads as 0, so the difference below equals the
            // current time and the result is expired.
            val lastRequestTime = WeatherApplication.getAppContext().getSharedPreferences(
                "data",
                Context.MODE_PRIVATE
            ).getLong("key_operation_expired_time_$locationKey", 0L)
            // The comparison is strictly greater. Saved at T, a check at T + 7,200,000 ms is still
            // valid and one at T + 7,200,001 ms is expired. A stored time in the future gives a
            // negative difference and stays valid.
            val diffTime = System.currentTimeMillis() - lastRequestTime
            (diffTime > MAX_VALID_TIME)
        }.onFailure {
            DebugLog.e(TAG, "getOperationIsExpired, err:${it.message}")
        }.getOrDefault(true)
    }

    @JvmStatic
    fun removeOperationRequestSucTime(locationKey: String) {
        DebugLog.ds(TAG, "removeOperationRequestSucTime: locationKey：$locationKey")
        runCatching {
            val sharedPreferences =
                WeatherApplication.getAppContext().getSharedPreferences("data", Context.MODE_PRIVATE)
            if (sharedPreferences.contains("key_operation_expired_time_$locationKey")) {
                sharedPreferences.edit().remove("key_operation_expired_time_$locationKey").apply()
            }
        }.onFailure {
            DebugLog.e(TAG, "removeOperationRequestSucTime, err:${it.message}")
        }
    }

    @JvmStatic
    fun removeOperationRequestSucTime(locationKeys: List<String>) {
        DebugLog.ds(TAG, "removeOperationRequestSucTime: locationKeys：$locationKeys")
        // A failure for one key is logged inside the single-key overload and the remaining keys
        // still run; an empty list does nothing.
        locationKeys.forEach {
            removeOperationRequestSucTime(it)
        }
    }
}
