/*
 * Fetches the permission config file from the config center and, when the file's version is newer
 * than the stored one, saves its grant value in shared preferences. loadPermissionCloudUiConfig
 * first checks privacy consent, then its one-attempt-per-instance flag, then whether the last
 * saved request time is today. Only after those checks does it subscribe to the lazily built file
 * service. The delivered file is read as text and passed to readPermissionConfigFromJSON, which
 * compares versions and writes the grant value, version and timestamp together.
 */
package com.oplus.weather.main.utils.permissionconfig

import android.text.format.DateUtils

import com.oplus.weather.WeatherApplication
import com.oplus.weather.ktx.putValue
import com.oplus.weather.main.utils.PermissionConfigFileService
import com.oplus.weather.main.utils.WeatherPermissionConfigUtils.Companion.KEY_GRANT_PERMISSION
import com.oplus.weather.main.utils.WeatherPermissionConfigUtils.Companion.KEY_PERMISSION_LAST_TIME
import com.oplus.weather.main.utils.WeatherPermissionConfigUtils.Companion.KEY_PERMISSION_VERSION
import com.oplus.weather.main.utils.WeatherPermissionConfigUtils.Companion.KEY_VERSION
import com.oplus.weather.main.utils.WeatherPermissionConfigUtils.Companion.TAG
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.utils.DebugLog

import d3.a_2

import java.io.File

import t9.g_2

class CloudPermissionConfig {
    /**
     * Built on first use, so the app context must be non-null by then or the !! throws. It is
     * configured with PRODUCT_ID and k9.c_2.RELEASE.
     */
    private val permissionConfigFileService: PermissionConfigFileService by lazy {
        val context = WeatherApplication.getAppContext()
        k9.a_2.a_3()
            .f(PRODUCT_ID)
            .a(k9.c_2.RELEASE)
            .c(PermissionConfigFileService::class.java)
            .b(context!!)
            .u(PermissionConfigFileService::class.java)
    }

    /**
     * Set to false by the first call that passes the privacy check and never reset. Later calls on
     * this instance return early, even if the fetch was skipped for today or failed.
     */
    private var canLoadPermissionCloudConfig = true
    /**
     * Makes sure preferences are initialized, then returns the stored version, or 0 when none is
     * stored.
     */
    private fun localPermissionConfigVersion(default: Int = 0): Int {
        val context = WeatherApplication.getAppContext()
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(context!!)
        return SharedPreferenceManager.sharedPreferences.getInt(KEY_PERMISSION_VERSION, default)
    }

    /**
     * use closes the reader even if parsing throws. Any such exception reaches the catch block in
     * loadPermissionCloudUiConfig.
     */
    private fun parsePermissionConfig(file: File) {
        file.bufferedReader().use { reader ->
            readPermissionConfigFromJSON(reader.readText())
        }
    }

    fun loadPermissionCloudUiConfig() {
        val context = WeatherApplication.getAppContext()
        if (!PrivacyStatement.isPrivacyAgreed()) {
            DebugLog.i("privacy not agreed, cannot load permission cloud config.")
            return
        }
        if (!canLoadPermissionCloudConfig) {
            return
        }
        canLoadPermissionCloudConfig = false
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(context!!)
        val lastTime = SharedPreferenceManager.sharedPreferences.getLong(KEY_PERMISSION_LAST_TIME, 0L)
        //每天请求一次。
        if (!DateUtils.isToday(lastTime)) {
            // Parse errors are caught and logged so the callback does not throw. A missing file is
            // only logged.
            permissionConfigFileService.getFile().m(g_2.f.b()).g(g_2.f.b()).i { file: File ->
                try {
                    DebugLog.d(TAG, "permission config from cloud.")
                    if (file.exists()) {
                        parsePermissionConfig(file)
                    } else {
                        DebugLog.d(TAG, "permission config from cloud. but file not exists!")
                    }
                } catch (e: Exception) {
                    DebugLog.e(TAG, "load permission cloud config failed.", e)
                }
            }
        }
    }

    fun readPermissionConfigFromJSON(jsonText: String) {
        val context = WeatherApplication.getAppContext()
        val json = a_2.n(jsonText)
        val targetVersion = json.z(KEY_VERSION)
        val currentVersion = localPermissionConfigVersion()
        DebugLog.d(TAG, "readPermissionConfigFromJSON currentVersion: $currentVersion targetVersion: $targetVersion")
        // Example: stored version 0 and file version 3 saves the grant value, version 3 and the
        // current time. With 3 already stored, a file version of 3 or lower changes nothing.
        if (currentVersion < targetVersion) {
            val isGrantPermission = json.z(KEY_GRANT_PERMISSION)
            DebugLog.d(TAG, "grantPermission: $isGrantPermission")
            context.putValue(KEY_GRANT_PERMISSION, isGrantPermission)
            context.putValue(KEY_PERMISSION_VERSION, targetVersion)
            // The last-request time is written only here. When no newer version is found, the
            // saved time stays as it was, so the next new instance fetches again.
            context.putValue(KEY_PERMISSION_LAST_TIME, System.currentTimeMillis())
        } else {
            DebugLog.i(TAG, "permission config loaded. $targetVersion/$currentVersion")
        }
    }

    companion object {
        private const val PRODUCT_ID = "mdp_241" //配置中心的产品ID
    }
}
