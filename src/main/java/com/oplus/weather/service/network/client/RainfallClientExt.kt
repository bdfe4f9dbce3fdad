/*
 * Fetches rainfall data through RainfallClient using location, data-type and GPS fields taken from
 * the caller's map. It returns the response payload as a string, or throws when no response
 * arrives.
 */
package com.oplus.weather.service.network.client

import com.heytap.weather.client.RainfallClient
import com.heytap.weather.exception.CustomWeatherSdkException

class RainfallClientExt {
    companion object {
        const val LONGITUDE = "longitude"
        const val LATITUDE = "latitude"
        const val DATA_TYPE = "dataType"
        const val TRANS_FROM_GPS = "transFromGps"
        const val APP_ID = "YOUR_APP_ID"
    }

    var rainfallClient: RainfallClient? = null

    fun getRainfallData(params: Map<String, Any>): String {
        // Each of the four fields is sent as a string, and a missing one becomes "null".
        val param = mapOf(
            LONGITUDE to params[LONGITUDE].toString(),
            LATITUDE to params[LATITUDE].toString(),
            DATA_TYPE to params[DATA_TYPE].toString(),
            TRANS_FROM_GPS to params[TRANS_FROM_GPS].toString()
        )
        val rainfall = rainfallClient?.getRainfallData(param)
        if (rainfall != null) {
            // A null or non-String payload makes this cast throw.
            return rainfall.`object` as String
        }
        // Reached when the client is unset or returned null.
        throw CustomWeatherSdkException(" getRainDataV1 is null ")
    }
}
