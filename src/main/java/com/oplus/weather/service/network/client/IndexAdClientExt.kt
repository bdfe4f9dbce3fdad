/*
 * Wraps an IndexAdClient call: it turns the caller's parameters into a map of strings, sends the
 * request, and returns the response entry keyed by the caller's location key.
 */
package com.oplus.weather.service.network.client

import com.heytap.weather.client.IndexAdClient
import com.heytap.weather.exception.CustomWeatherSdkException

class IndexAdClientExt {
    companion object{

        const val PARAM_KKUA = "kkua"
        const val PRO_TO_CAL = "protocal"
        const val LOCATION_KEY = "locationKey"
        const val LOCATION_CITY = "locationCity"
        const val LANGUAGE = "language"
        const val APP_ID = "YOUR_APP_ID"
        const val PLACE_ID = "placeId"
    }

    var indexAdClient: IndexAdClient? = null

    fun getIndexAdData(params: Map<String, Any>): String {
        // Every value goes through toString, so a missing parameter is sent as "null".
        val param = mutableMapOf(
            LOCATION_KEY to params[LOCATION_KEY].toString(),
            LANGUAGE to params[LANGUAGE].toString(),
            PRO_TO_CAL to params[PRO_TO_CAL].toString(),
            LOCATION_CITY to params[LOCATION_CITY].toString(),
            PARAM_KKUA to params[PARAM_KKUA].toString()
        )
        // When placeId is given, it is sent and locationKey is blanked in the request only; the
        // lookup below still uses the caller's original locationKey.
        if (params[PLACE_ID] != null) {
            param[PLACE_ID] = params[PLACE_ID].toString()
            param[LOCATION_KEY] = ""
        }
        val indexAd = indexAdClient?.getIndexAdData(param)
        val listener = params[LOCATION_KEY].toString()
        // An unset client and a null response both end up here.
        if (indexAd == null) {
            throw CustomWeatherSdkException(" getIndexAdData is null ")
        }
        // If the response has no entry for that key, the result is the string "null".
        return indexAd[listener].toString()
    }
}
