/*
 * Fetches rainfall data through RainfallV2Client using only the location key and returns the
 * payload as a string.
 */
package com.oplus.weather.service.network.client

import com.heytap.weather.client.RainfallV2Client
import com.heytap.weather.exception.CustomWeatherSdkException

class RainfallV2ClientExt {
    companion object{

        const val LOCATION_KEY = "locationKey"
        const val APP_ID = "YOUR_APP_ID"
    }


    var rainfallV2Client: RainfallV2Client? = null

    fun getRainfallData(params: Map<String, Any>): String {
        // A missing locationKey is sent as the string "null".
        val param = mapOf(
            LOCATION_KEY to params[LOCATION_KEY].toString()
        )

        val rainfallData = rainfallV2Client?.getRainfallData(param)


        if (rainfallData != null) {
            // A null or non-String payload makes this cast throw.
            return rainfallData.`object` as String
        }
        throw CustomWeatherSdkException(" getRainDataV2 is null ")
    }

}
