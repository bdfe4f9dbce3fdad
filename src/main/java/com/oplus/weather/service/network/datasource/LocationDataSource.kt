/*
 * Sends the app's location-to-city lookup to the server and returns the answer as a CityInfoBean.
 * getLocationCityInfo starts a request through the base class and does not return the result.
 * getCityFromNet suspends, and it may answer from CityInfoCacheManager instead of the server. Both
 * methods fill the shared params map with the coordinates, the language tag and the fields set by
 * addOtherParams. They add two headers only when AppFeature.isExpVersion is false. The companion
 * flag firstLoadData sends the first cache-capable lookup to the server; after a successful save
 * it turns false, and later lookups may use the cache.
 */
package com.oplus.weather.service.network.datasource

import com.heytap.weather.constant.BusinessConstants
import com.oplus.weather.location.network.CityResult
import com.oplus.weather.location.network.ICityNetSource
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.service.WeatherSettingUtils
import com.oplus.weather.service.network.CityInfoBean
import com.oplus.weather.service.network.base.NetworkRequest
import com.oplus.weather.service.network.base.WeatherBaseDataSource
import com.oplus.weather.service.network.cache.CityInfoCacheManager
import com.oplus.weather.street.StreetManager
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LanguageCodeUtils
import com.oplus.weather.utils.LocalDateUtils
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.OpenIDUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import java.util.concurrent.atomic.AtomicBoolean

class LocationDataSource @JvmOverloads constructor(
    override var scope: CoroutineScope = MainScope()
) : WeatherBaseDataSource<CityInfoBean>(
    requestMethod = BusinessConstants.RequestMethodEnum.LOCATION_FOR_APP.value,
    scope = scope
), ICityNetSource<CityInfoBean> {

    companion object {
        const val TAG = "LocationDataSource"

        const val LONGITUDE = "longitude"
        const val LATITUDE = "latitude"
        const val MCC = "mcc"
        const val MNC = "mnc"
        const val LAC = "lac"
        const val CID = "cid"
        const val SSID = "ssid"
        const val BSSID = "bssid"
        const val SID = "sid"
        const val NID = "nid"
        const val BID = "bid"
        const val TS = "ts"
        const val IMEI = "imei"
        const val UD_ID = "udid"
        const val SOURCE = "source"
        const val VA_ID = "vaid"
        const val BRAND = "brand"
        const val OA_ID = "oaid"
        const val LANGUAGE = "language"
        const val PLACE_DETAIL_LEVEL = "placeDetailLevel"
        private const val LOCATION_GOOGLE = "Google"
        private const val TODAY_LOCATE_CNT = "todayLocateCnt"
        private const val TODAY_LOCATE_CNT_DEFAULT = 10
        private const val ACTIVATION_TIMESTAMP = "activationTimestamp"
        private const val ACTIVATION_TIMESTAMP_DEFAULT = 1672502400000L
        const val HEADER_REQUEST_TYPE = "requestType"
        const val HEADER_BROWSER_VERSION = "browserVersion"

        //定位来源
        const val sLocationSource = LOCATION_GOOGLE

        /**
         * This flag lives in the companion object, so all instances share it. It starts true, so
         * getCityFromNet skips the cache at first. It is set to false only after a server answer
         * with data while dynamic refresh is enabled.
         */
        val firstLoadData: AtomicBoolean = AtomicBoolean(true)

        const val STREET_SWITCH_OPEN = "1"
        const val STREET_SWITCH_CLOSE = "0"
    }

    /**
     * locationRequest is sent as the requestType header and decides whether placeDetailLevel is
     * added. The result arrives through the base class, not as a return value.
     */
    fun getLocationCityInfo(longitude: Double,
                            latitude: Double,
                            locationRequest: Int = 1,
                            scene: Int) {
        DebugLog.i(TAG, "getLocationCityInfo start")
        params[LONGITUDE] = longitude.toString()
        params[LATITUDE] = latitude.toString()
        params[LANGUAGE] = LanguageCodeUtils.toLanguageTag()
        addOtherParams(locationRequest)

        // Add request headers
        val headers: MutableMap<String, String> = mutableMapOf()
        // Both headers are added only outside the exp version; in that version the header map
        // stays empty.
        if (!AppFeature.isExpVersion) {
            headers[HEADER_BROWSER_VERSION] = LocalUtils.getBrowserVersion().toString()
            headers[HEADER_REQUEST_TYPE] = locationRequest.toString()
        }

        startNetWorkRequest(params, headers, scene)
    }

    /**
     * Returns the cached city when dynamic refresh allows it after the first load,
     * otherwise requests the city from the server.
     */
    override suspend fun getCityFromNet(longitude: Double, latitude: Double, scene: Int): CityResult<CityInfoBean> {
        // The cache is read only when three things hold: dynamic refresh is enabled, no network
        // load is forced, and firstLoadData is false. Any earlier branch falls through to the
        // server request. For example, with the feature on, needNetwork false and firstLoadData
        // true, the third branch logs and the server is asked.
        if (!CityInfoCacheManager.isDynamicRefreshFeatureEnabled()) {
            DebugLog.d(TAG, "getCityFromNet: dynamic refresh feature disabled, skip cache")
        } else if (CityInfoCacheManager.isNeedNetworkOnNextLoad()) {
            DebugLog.d(TAG, "getCityFromNet: needNetworkOnNextLoad=true, skip cache")
        } else if (firstLoadData.get()) {
            DebugLog.d(TAG, "getCityFromNet: firstLoadData=true, will request from server")
        } else {
            DebugLog.d(TAG, "getCityFromNet: firstLoadData=false, try to get city from cache")
            val cityFromCache = CityInfoCacheManager.getCityFromCache(longitude, latitude)
            if (cityFromCache != null) {
                DebugLog.d(TAG, "getCityFromNet: found city from cache, cityName=${cityFromCache.cityName}")
                // Error code 0 marks success here, the same as on the server path.
                return CityResult(cityFromCache, 0)
            } else {
                DebugLog.d(TAG, "getCityFromNet: city not found in cache, will request from server")
            }
        }
        params[LONGITUDE] = longitude.toString()
        params[LATITUDE] = latitude.toString()
        params[LANGUAGE] = LanguageCodeUtils.toLanguageTag()
        // The default locationRequest of 1 means placeDetailLevel is always set here, which
        // matches the fixed requestType header "1".
        addOtherParams()

        // Add request headers
        val headers: MutableMap<String, String> = mutableMapOf()
        if (!AppFeature.isExpVersion) {
            headers[HEADER_BROWSER_VERSION] = LocalUtils.getBrowserVersion().toString()
            headers[HEADER_REQUEST_TYPE] = "1"
        }

        val result = suspendRequest(
            NetworkRequest(
                params,
                headers = headers
            ),
            scene
        )
        return if (result.errorCode == 0) {
            val cityInfoBean = result.data
            if (cityInfoBean != null) {
                // 如果支持动态刷新，保存到缓存并更新标志位
                if (CityInfoCacheManager.isDynamicRefreshFeatureEnabled()) {
                    // The flag is cleared and the cache written only when data is non-null and the
                    // feature is enabled. A failed or empty answer therefore keeps the next call
                    // going to the server.
                    firstLoadData.set(false)
                    CityInfoCacheManager.saveCityToCache(longitude, latitude, cityInfoBean)
                    DebugLog.d(TAG, "getCityFromNet: saved city to cache, cityName=${cityInfoBean.cityName}")
                }
            }
            // A success code with null data still returns CityResult(null, 0).
            CityResult(result.data, 0)
        } else {
            // These shadow the function parameters and read back the string values just stored in
            // params, for the log line.
            val longitude = params[LONGITUDE]
            val latitude = params[LATITUDE]
            DebugLog.d(
                TAG,
                "getCityFromNet $longitude $latitude errorCode: ${result.errorCode}"
            )
            CityResult(null, result.errorCode)
        }
    }

    /**
     * Returns true when the rain, alert or morning notification is enabled. The three flags are
     * read right after the getter calls, so only values the callbacks set before their getter
     * returns count.
     */
    private fun checkNoticeSwitchStatus(): Boolean {
        var rainEnable = false
        var alertEnable = false
        var morningEnable = false
        WeatherSettingUtils.getRainSetting { enable, _, _ ->
            rainEnable = enable
        }
        WeatherSettingUtils.getAlertSetting {
            alertEnable = it
        }
        WeatherSettingUtils.getMorningSetting {
            morningEnable = it
        }
        DebugLog.d(
            true,
            TAG, "checkNoticeSwitchStatus rainEnable: $rainEnable" +
                    " ,alertEnable: $alertEnable" +
                    " ,morningEnable: $morningEnable"
        )
        if (rainEnable || alertEnable || morningEnable) {
            return true
        }
        return false
    }

    private fun addOtherParams(locationRequest: Int = 1) {
        // The open ID is sent only when one of the notice switches is on; otherwise vaid is an
        // empty string.
        val vaId: String = if (checkNoticeSwitchStatus()) OpenIDUtils.getOpenId() else ""
        val ts: String = LocalDateUtils.formatLocationDate(System.currentTimeMillis())
        // The cell, Wi-Fi and device ID fields are always sent with empty values, so the keys are
        // present but carry nothing.
        params[MCC] = ""
        params[MNC] = ""
        params[LAC] = ""
        params[CID] = ""
        params[SSID] = ""
        params[BSSID] = ""
        params[SID] = ""
        params[NID] = ""
        params[BID] = ""
        params[IMEI] = ""
        params[UD_ID] = ""
        params[OA_ID] = ""
        params[TS] = ts
        params[SOURCE] = LOCATION_GOOGLE
        params[VA_ID] = vaId

        if (!AppFeature.isExpVersion) {
            params[BRAND] = "examplebrand"
        }
        // Both values are fixed defaults, not computed from the device.
        params[TODAY_LOCATE_CNT] = TODAY_LOCATE_CNT_DEFAULT
        params[ACTIVATION_TIMESTAMP] = ACTIVATION_TIMESTAMP_DEFAULT

        // The street-level flag is added only when locationRequest is 1; any other value adds no
        // placeDetailLevel here.
        if (locationRequest == 1) {
            try {
                val streetStatus: String = if (StreetManager.isStreetLevelOpened()) {
                    STREET_SWITCH_OPEN
                } else {
                    STREET_SWITCH_CLOSE
                }
                params[PLACE_DETAIL_LEVEL] = streetStatus
            } catch (e: Throwable) {
                DebugLog.e(true, TAG, "getLocationCityInfo Here have a error:" + e.message)
                // 精细化定位总开关默认关闭
                params[PLACE_DETAIL_LEVEL] = STREET_SWITCH_CLOSE
            }
        }
    }
}
