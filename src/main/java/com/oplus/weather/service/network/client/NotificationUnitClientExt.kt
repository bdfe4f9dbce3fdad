/*
 * Sends notification-switch data through WeatherNotificationUnitDataClient to the given path and
 * returns the response string. It throws CustomWeatherSdkException when no response comes back.
 */
package com.oplus.weather.service.network.client

import com.heytap.weather.client.WeatherNotificationUnitDataClient
import com.heytap.weather.exception.CustomWeatherSdkException

class NotificationUnitClientExt {
    var notificationUnitDataClient: WeatherNotificationUnitDataClient? = null

    fun uploadNotificationSwitchData(path: String, params: Map<String, Any>): String {
        // The cast does not check element types, so non-String values pass through unchecked.
        val notificationUnitData =
            notificationUnitDataClient?.putNotificationUnitData(path, params as? MutableMap<String, String>)
        // An unset client and a null result both throw.
        if (notificationUnitData == null) {
            throw CustomWeatherSdkException("uploadNotificationSwitchData is error!")
        }
        return notificationUnitData
    }

    companion object {
        const val API_CONFIG_ID_TEST = "YOUR_API_CONFIG_ID_TEST"
        const val API_CONFIG_ID = "YOUR_API_CONFIG_ID"
        const val CRYPTO_DATA_TEST = "YOUR_CRYPTO_DATA_TEST"
        const val CRYPTO_DATA = "YOUR_CRYPTO_DATA"
    }
}
