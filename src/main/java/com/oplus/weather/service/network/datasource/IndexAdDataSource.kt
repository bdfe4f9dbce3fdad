/*
 * Fetches index advertising data for one location and returns the result to a suspended caller
 * instead of through callbacks. getIndexAdSync rebuilds the shared params map and, on non-exp
 * builds, adds a place id from the database for a location city. addKKUAParams then conditionally
 * adds a KKUA value before suspendRequest runs. The response becomes a pair of error code and
 * checked data. The last non-empty KKUA lives in the companion object, so every instance in the
 * process shares it.
 */
package com.oplus.weather.service.network.datasource

import com.oplus.weather.ad.model.IndexVOs
import com.oplus.weather.indexoperations.IndexOperationsManager
import com.oplus.weather.operation.CustomUserAgentUtils
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.service.network.base.NetworkRequest
import com.oplus.weather.service.network.base.NetworkResponse
import com.oplus.weather.service.network.base.WeatherBaseDataSource
import com.oplus.weather.service.provider.data.WeatherDatabaseHelper
import com.oplus.weather.service.service.WeatherInfoService
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.WeatherDataCheckUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

class IndexAdDataSource(override var scope: CoroutineScope = MainScope()) : WeatherBaseDataSource<IndexVOs>(
        requestMethod = "/weather/ad/indexAdData", scope = scope) {

    companion object {
        const val TAG = "IndexAdDataSource"

        const val LANGUAGE = "language"

        const val PRO_TO_CAL = "protocal"

        const val LOCATION_KEY = "locationKey"

        const val LOCATION_CITY = "locationCity"
        const val PARAM_KKUA = "kkua"
        const val PARAM_PLACE_ID = "placeId"

        // Last non-empty KKUA, reused when a fresh one cannot be obtained
        private var cachedKkua: String? = null
    }


    /**
     * deskScene.first is the front-desk flag used for the KKUA decision, and deskScene.second is
     * the scene passed to suspendRequest. The returned pair holds the error code and the checked
     * data, which is null on failure or when the server sent no data.
     */
    suspend fun getIndexAdSync(
            locationKey: String, language: String, protocol: String, isLocationCity: Boolean, cityCountryCode: String = "", deskScene: Pair<Boolean, Int>): Pair<Int, IndexVOs?> {
        DebugLog.i(TAG, "getIndexAdSync start")
        // Clearing first stops placeId or kkua from an earlier call being sent again when this
        // call does not set them.
        params.clear()
        params[LANGUAGE] = language
        params[PRO_TO_CAL] = protocol
        // The server receives the location-city flag as the string "1" or "0".
        params[LOCATION_CITY] = if (isLocationCity) "1" else "0"
        params[LOCATION_KEY] = locationKey
        if (!AppFeature.isExpVersion) {
            if (isLocationCity) {
                val queryCityByLocationKey =
                        WeatherDatabaseHelper.getInstance().queryCityByLocationKey(locationKey)
                // placeId is sent only when the stored city is also marked as a location city and
                // its placeId is non-empty.
                if (queryCityByLocationKey?.locationCity == true) {
                    val placeId = queryCityByLocationKey.placeId
                    if (!placeId.isNullOrEmpty()) {
                        params[PARAM_PLACE_ID] = placeId
                    }
                }
            }
        }
        addKKUAParams(isLocationCity, cityCountryCode, deskScene.first)
        val result =
                suspendRequest(NetworkRequest(params), deskScene.second) as NetworkResponse<*>

        // Only error code 0 counts as success; for example, code 500 returns (500, null) without
        // reading data.
        return when (result.errorCode == 0) {
            true -> {
                DebugLog.d(TAG, "request success.")
                DebugLog.ds(true, TAG,
                        "getIndexAdSync result: ${result.data}")
                when (result.data == null) {
                    true -> {
                        Pair(result.errorCode, null)
                    }
                    // Non-null data passes through checkIndexData before it is returned.
                    false -> Pair(result.errorCode,
                            WeatherDataCheckUtils.checkIndexData(result.data as IndexVOs))
                }
            }
            else -> {
                DebugLog.e(TAG, "getIndexAdSync errorCode: ${result.errorCode}")
                Pair(result.errorCode, null)
            }
        }
    }


    /**
     * isFrontDesk is a local copy, so the override below does not change the caller's value.
     */
    private fun addKKUAParams(locationCity: Boolean, cityCountryCode: String, isFrontDesk: Boolean = true) {
        var mIsFrontDesk = isFrontDesk
        // While a location key update is pending, a location city is handled as front desk even if
        // the caller passed false. For example, locationCity true, isFrontDesk false and a
        // non-empty updateLocationKey give mIsFrontDesk true.
        if (!WeatherInfoService.updateLocationKey.isNullOrEmpty()) {
            if (locationCity) {
                DebugLog.d(true, TAG, "update location $mIsFrontDesk ${WeatherInfoService.updateLocationKey}")
                mIsFrontDesk = true
            }
        }
        // All three conditions must hold; otherwise no kkua key is added at all.
        if (IndexOperationsManager.isDomesticOperationDevice &&
                PrivacyStatement.isSinglePrivacyAgreed && mIsFrontDesk) {
            val kkua = CustomUserAgentUtils.getKKUA()
            // When no fresh KKUA is available, the cached one is sent, or an empty string if none
            // was ever cached, so the key is still present.
            if (kkua.isNullOrEmpty()) {
                params[PARAM_KKUA] = cachedKkua ?: ""
            } else {
                params[PARAM_KKUA] = kkua
                // The cache changes only when a non-empty KKUA is obtained.
                cachedKkua = kkua
            }
        }
        DebugLog.d(true, TAG, "addKKUAParams isFrontDesk =$mIsFrontDesk countryCode: $cityCountryCode kkua =${params[PARAM_KKUA]}")
    }
}
