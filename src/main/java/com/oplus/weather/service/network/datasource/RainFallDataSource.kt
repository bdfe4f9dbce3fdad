/*
 * Fetches radar rainfall data for a location key from one endpoint. getRainfallData starts a
 * request through the base class. getRainfallDataSync suspends and returns the bean. Both put the
 * key into the shared params map.
 */
package com.oplus.weather.service.network.datasource

import com.oplus.weather.service.network.RainfallBean
import com.oplus.weather.service.network.base.NetworkRequest
import com.oplus.weather.service.network.base.WeatherBaseDataSource
import com.oplus.weather.utils.DebugLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

class RainFallDataSource @JvmOverloads constructor(
    override var scope: CoroutineScope = MainScope(),
) : WeatherBaseDataSource<RainfallBean>(
    requestMethod = "/weather/radarChart/v2",
    scope = scope
) {

    companion object {
        const val TAG = "RainFallDataSource"
        const val LOCATION_KEY = "locationKey"
    }

    fun getRainfallData(locationKey: String) {
        params[LOCATION_KEY] = locationKey
        DebugLog.d(TAG, "getRainfallData start")
        startNetWorkRequest(params)
    }

    /**
     * Requests the rainfall data for the location key and suspends until it arrives;
     * returns null when the request fails.
     */
    suspend fun getRainfallDataSync(locationKey: String): RainfallBean? {
        // Clearing the map first makes locationKey the only parameter this call sends.
        params.clear()
        DebugLog.i(TAG, "getRainfallDataSync start")
        params[LOCATION_KEY] = locationKey
        val result = suspendRequest(NetworkRequest(params))

        // Any nonzero error code becomes null. A success can also return null if the response
        // carries no data.
        return if (result.errorCode == 0) {
            result.data
        } else null
    }
}
