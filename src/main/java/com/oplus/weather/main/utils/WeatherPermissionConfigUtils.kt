/*
 * Process-wide singleton that holds one CloudPermissionConfig and forwards load requests to it, so
 * that config's one-attempt guard applies to all callers. The companion also defines the config
 * code and the preference keys that CloudPermissionConfig reads and writes.
 */
package com.oplus.weather.main.utils

import com.oplus.weather.main.utils.permissionconfig.CloudPermissionConfig

class WeatherPermissionConfigUtils private constructor() {
    private val permissionConfig: CloudPermissionConfig = CloudPermissionConfig()

    companion object {
        const val TAG = "WeatherPermissionConfigUtils"
        const val CONFIG_CODE_PERMISSION = "weather_permission"
        const val KEY_PERMISSION_LAST_TIME = "last_permission_request_net_time"
        const val KEY_PERMISSION_VERSION = "permission_version"
        const val KEY_VERSION = "version"
        const val KEY_GRANT_PERMISSION = "grant_permission"
        // Created under a lock on the first getInstance call, so concurrent first callers still
        // share one instance.
        private val INSTANCE: WeatherPermissionConfigUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            WeatherPermissionConfigUtils()
        }

        @JvmStatic
        fun getInstance() = INSTANCE
    }

    fun loadPermissionConfig() {
        permissionConfig.loadPermissionCloudUiConfig()
    }
}
