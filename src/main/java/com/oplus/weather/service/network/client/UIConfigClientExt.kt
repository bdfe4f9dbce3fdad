/*
 * Requests UI configuration through UIConfigClient and returns the string result.
 */
package com.oplus.weather.service.network.client

import com.heytap.weather.client.UIConfigClient
import com.heytap.weather.exception.CustomWeatherSdkException

class UIConfigClientExt {
    var uiConfigClient: UIConfigClient? = null

    fun getUIConfigData(params: Map<String, Any>): String {
        // An unset client and a null result both lead to the exception.
        val uiConfig = uiConfigClient?.getUIConfig(params as? MutableMap<String, String>)
        if (uiConfig == null) {
            throw CustomWeatherSdkException(" getUIConfig is null ")
        }
        return uiConfig
    }
}
