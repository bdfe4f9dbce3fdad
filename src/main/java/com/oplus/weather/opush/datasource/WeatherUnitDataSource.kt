/*
 * Uploads the user's unit preferences to the save-biz-reference endpoint. The four units are
 * nested in one map under userPreferences. That map and the open id go into the inherited params,
 * which are sent through suspendRequest, and success means an error code of zero.
 */
package com.oplus.weather.opush.datasource

import com.oplus.weather.opush.WeatherUploadResult
import com.oplus.weather.service.network.base.NetworkRequest
import com.oplus.weather.service.network.base.WeatherBaseDataSource
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.OpenIDUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

class WeatherUnitDataSource(
    override var scope: CoroutineScope = MainScope()
) : WeatherBaseDataSource<WeatherUploadResult>(
    "/common/user-setting/save-biz-reference",
    scope
) {
    companion object {
        private const val TAG = "WeatherUnitDataSource"
        private const val VA_ID = "vaid"
        private const val USER_PREFERENCES = "userPreferences"
        private const val TEMP_UNIT = "tempUnit"
        private const val WIND_UNIT = "windUnit"
        private const val PRESSURE_UNIT = "pressureUnit"
        private const val VISIBILITY_UNIT = "visibilityUnit"
    }

    suspend fun uploadWeatherUnit(
        tempUnit: String, windUnit: String, pressureUnit: String, visibilityUnit: String, scene: Int
    ): Boolean {
        // If storing the nested map throws, the method logs the error and returns false before any
        // request is sent.
        try {
            // LinkedHashMap keeps insertion order, so the entries stay in the order temp, wind,
            // pressure, visibility.
            params.put(USER_PREFERENCES, LinkedHashMap<String, String>().apply {
                put(TEMP_UNIT, tempUnit)
                put(WIND_UNIT, windUnit)
                put(PRESSURE_UNIT, pressureUnit)
                put(VISIBILITY_UNIT, visibilityUnit)
            })
        } catch (e: Throwable) {
            DebugLog.e(TAG, "uploadWeatherUnit put data error! $e")
            return false
        }
        params.put(VA_ID, OpenIDUtils.getOpenId())
        val request = NetworkRequest(params)
        val result = suspendRequest(request, scene)

        DebugLog.d(TAG, "uploadWeatherUnit  ${result.errorCode}")
        // Returns true only when the error code is 0.
        return result.errorCode == 0
    }
}
