/*
 * Stores and restores one location key plus a timestamp in shared preferences under fixed keys, so
 * a car card can reuse its last session. getCacheSession reads both values, and saveSession writes
 * them together in a single putValues edit.
 */
package com.oplus.weather.seedlingcard.bean

import com.oplus.weather.WeatherApplication
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.utils.DebugLog

data class CarSeedlingCardSession (
    var locationKey: String = "",
    var elapsedRealtime: Long = 0
) {
    companion object {
        private const val TAG = "CarSeedlingCardSession"
        
        const val KEY_LOCATION_KEY = "key_car_location_key"
        const val KEY_TIMESTAMP = "key_car_timestamp"

        /**
         * Returns null unless both values are present. An empty key or a zero timestamp, which are
         * also the read defaults, means no session was saved.
         */
        fun getCacheSession(): CarSeedlingCardSession? {
            DebugLog.d(TAG, "getCacheSession start.")
            val session = CarSeedlingCardSession()
            val appContext = WeatherApplication.getAppContext()
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(appContext)
            session.locationKey =
                SharedPreferenceManager.sharedPreferences.getString(KEY_LOCATION_KEY, "") as String
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(appContext)
            session.elapsedRealtime =
                SharedPreferenceManager.sharedPreferences.getLong(KEY_TIMESTAMP, 0L)
            if (session.locationKey.isEmpty() || session.elapsedRealtime == 0L) {
                DebugLog.d(TAG, "getCacheSession cache is null.")
                return null
            }
            return session
        }
        
        /**
         * A null session writes nothing. Otherwise both keys are overwritten, so a later
         * getCacheSession sees this pair.
         */
        fun saveSession(session: CarSeedlingCardSession?) {
            session?.let {
                DebugLog.d(TAG, "saveSession start.")
                val appContext = WeatherApplication.getAppContext()
                SharedPreferenceManager.putValues(appContext, true) {
                    putString(KEY_LOCATION_KEY, it.locationKey)
                    putLong(KEY_TIMESTAMP, it.elapsedRealtime)
                }
            }
        }
    }
}
