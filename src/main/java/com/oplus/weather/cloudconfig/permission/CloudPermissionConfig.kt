/*
 * Applies the weather_permission cloud config only when its version is newer than the one stored
 * locally. readConfigFromJSON parses the JSON and compares its version with the saved
 * permission_version. Only when the cloud version is newer does it store grant_permission, the new
 * version and the current time. getConfigLastTime returns that stored time, or 0 before any newer
 * version has been applied, and getObserverFile passes on the service's file observable.
 */
package com.oplus.weather.cloudconfig.permission

import com.heytap.nearx.tangramconfig.observable.Observable
import com.oplus.weather.WeatherApplication
import com.oplus.weather.cloudconfig.CloudBaseConfig
import com.oplus.weather.ktx.putValue
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.utils.DebugLog
import java.io.File
import org.json.JSONObject

class CloudPermissionConfig: CloudBaseConfig<PermissionConfigFileService>() {
    companion object {
        const val TAG = "CloudPermissionConfig"
        const val CONFIG_CODE = "weather_permission"

        // sp key
        const val KEY_GRANT_PERMISSION = "grant_permission"
        const val KEY_PERMISSION_VERSION = "permission_version"
        /**
         * Written only when a newer version is applied, so it marks the last accepted update
         * rather than the last received file.
         */
        const val KEY_PERMISSION_LAST_TIME = "last_permission_request_net_time"

        // cloud key
        const val CLOUD_KEY_GRANT_PERMISSION = "grant_permission"
        const val CLOUD_KEY_VERSION = "version"
    }

    override fun buildConfigFileService(): PermissionConfigFileService {
        return build(PermissionConfigFileService::class.java)
    }

    override fun getConfigCode() = CONFIG_CODE

    override fun getConfigLastTime(): Long {
        val context = WeatherApplication.getAppContext()
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
        val pref = SharedPreferenceManager.getSharedPreferences()
        return pref.getLong(KEY_PERMISSION_LAST_TIME, 0)
    }

    override fun getObserverFile(): Observable<File> {
        return configFileService.getFile()
    }

    override fun readConfigFromJSON(jsonText: String) {
        // Malformed text makes the JSONObject constructor throw, and nothing in this method
        // catches it.
        val jObject = JSONObject(jsonText)
        // optInt yields 0 when the key is missing or not a number, so such a config never beats
        // the stored default of 0.
        val targetVersion = jObject.optInt(CLOUD_KEY_VERSION)
        val context = WeatherApplication.getAppContext()
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
        val pref = SharedPreferenceManager.getSharedPreferences()
        val currentVersion = pref.getInt(KEY_PERMISSION_VERSION, 0)
        DebugLog.d(TAG, "readPermissionConfigFromJSON currentVersion: $currentVersion targetVersion: $targetVersion")
        // Example: stored 3 and cloud 4 writes all three values; a cloud version of 3 or lower
        // only logs.
        if (currentVersion < targetVersion) {
            // A missing grant_permission key stores 0.
            val grantPermission = jObject.optInt(CLOUD_KEY_GRANT_PERMISSION)
            DebugLog.d(TAG, "grantPermission: $grantPermission")
            context.putValue(KEY_GRANT_PERMISSION, grantPermission)
            context.putValue(KEY_PERMISSION_VERSION, targetVersion)
            context.putValue(KEY_PERMISSION_LAST_TIME, System.currentTimeMillis())
        } else {
            DebugLog.i(TAG, "permission config loaded. $targetVersion/$currentVersion")
        }
    }
}
