/*
 * Fetches rainfall radar data for one latitude and longitude as a raw string through the base data
 * source, suspending until the request finishes.
 */
package com.oplus.weather.service.network.datasource

import com.oplus.weather.service.network.base.NetworkRequest
import com.oplus.weather.service.network.base.WeatherBaseDataSource
import com.oplus.weather.utils.DebugLog
import kotlinx.coroutines.CoroutineScope

class RainFallDataSourceV1(scope: CoroutineScope) : WeatherBaseDataSource<String>("/weather/radarChart", scope) {

    override var scope : CoroutineScope = scope

    suspend fun getRainfallDataSync(
        latitude: String,
        longitude: String,
        dataType: String,
        transferGps: Boolean = false
    ): String?{
        DebugLog.i(TAG , "getRainfallDataSync start")
        // params is inherited state, and clearing it first drops keys left in it by an earlier
        // call on this instance.
        params.clear()
        params[LATITUDE] = latitude
        params[LONGITUDE] = longitude
        params[DATA_TYPE] = dataType
        params[TRANS_FROM_GPS] = transferGps
        val mRequest = NetworkRequest(params = params)
        val result = suspendRequest(mRequest)
        // Only errorCode 0 returns the data; any other code returns null, and the error detail is
        // not passed on.
        return if(result.errorCode == 0){
            DebugLog.d(TAG , "request success.")
            result.data
        }else{
            null
        }
    }


    companion object {
        const val TAG = "OldRainFallDataSource"

        const val LATITUDE = "latitude"
        const val LONGITUDE = "longitude"
        const val DATA_TYPE = "dataType"
        const val TRANS_FROM_GPS = "transFromGps"
    }
}
