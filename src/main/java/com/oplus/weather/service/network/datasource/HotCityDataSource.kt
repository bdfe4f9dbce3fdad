/*
 * Requests hot-city data for a country code and language, then stores the parsed list in the local
 * database. updateHotCity writes both values into the inherited params map and starts the
 * base-class request. saveToDataBase is given the request and reads the same two keys back from
 * its params, so the keys must match what updateHotCity wrote. Input with an empty value is
 * reported through onFail and no request starts.
 */
package com.oplus.weather.service.network.datasource

import android.text.TextUtils
import com.heytap.weather.constant.BusinessConstants
import com.oplus.weather.service.network.HotCityInfoBean
import com.oplus.weather.service.network.base.NetworkRequest
import com.oplus.weather.service.network.base.NetworkResponse
import com.oplus.weather.service.network.base.WeatherBaseDataSource
import com.oplus.weather.service.provider.data.WeatherDatabaseHelper
import com.oplus.weather.service.service.HotCityService
import com.oplus.weather.utils.DebugLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

class HotCityDataSource(override var scope: CoroutineScope = MainScope()) : WeatherBaseDataSource<HotCityInfoBean>(
        BusinessConstants.RequestMethodEnum.HOTCITY_V0.value, scope
) {

    companion object {
        const val TAG = "HotCityDataSource"

        const val ABBREVIATION_COUNTRY_PARAM: String = "abbreviation"
        const val LANGUAGE_PARAM: String = "language"
    }

    /**
     * scene defaults to -1 and is passed unchanged to startNetWorkRequest.
     */
    fun updateHotCity(countryCode: String, local: String, scene: Int = -1) {
        DebugLog.d(TAG, "updateHotCity start")
        when {
            // Both values must be non-empty; for example countryCode "" with local "en" takes the
            // failure branch.
            !TextUtils.isEmpty(countryCode) && !TextUtils.isEmpty(local) -> {
                params[ABBREVIATION_COUNTRY_PARAM] = countryCode
                params[LANGUAGE_PARAM] = local
                startNetWorkRequest(params, scene = scene)
            }

            else -> {
                DebugLog.ds(TAG,
                        "countryCode $countryCode local $local is null")
                // The failure response carries null data and the same message that was logged.
                onFail(NetworkResponse.fail(null,
                        "countryCode $countryCode local $local is null"))
            }

        }
    }

    override suspend fun saveToDataBase(request: NetworkRequest, data: HotCityInfoBean) {
        DebugLog.i(TAG, "saveToDataBase start")
        // The casts expect both keys to hold strings, as updateHotCity sets them; a missing key
        // would make the cast to String throw.
        val countryCode: String = request.params[ABBREVIATION_COUNTRY_PARAM] as String
        val local: String = request.params[LANGUAGE_PARAM] as String
        val hotCityInfoList = HotCityService.parseHotCityInfo(countryCode, local, data)
        // Rows are stored under the same country code and language pair the request used.
        WeatherDatabaseHelper.getInstance().updateHotCity(countryCode, local, hotCityInfoList)
    }

}
