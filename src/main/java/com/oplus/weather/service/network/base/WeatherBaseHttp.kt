/*
 * Runs one request and turns the outcome into a NetworkResponse. `doHttpRequest` first finds the
 * Model type from the data source's generic superclass. `request` then logs the params and calls
 * `requestFactory`, which picks a client by methodName and returns the raw body as a string. That
 * body is either parsed with Gson or handed back as is when Model is String. Any exception in this
 * path becomes a fail response, with its message cut at the "stringStringMap" prefix.
 */
package com.oplus.weather.service.network.base

import com.ixsalin.cryptography.security.attestation.AttestationUtil
import com.google.gson.Gson
import com.heytap.weather.constant.BusinessConstants
import com.heytap.weather.exception.CustomWeatherSdkException
import com.heytap.weather.utils.LatLonEncryptionUtils
import com.oplus.stdid.sdk.StdIDSDK
import com.oplus.weather.WeatherApplication
import com.oplus.weather.WeatherDataClientManager
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.street.StreetManager
import com.oplus.weather.utils.DebugLog
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.HashMap

/**
 * Model is read from the source's type argument at runtime, not from this class's own parameter,
 * which is erased.
 */
class WeatherBaseHttp<Model>(
    private val request: NetworkRequest, private val methodName: String
) {
    companion object {
        const val TAG = "WeatherBaseHttp"
        /**
         * These patterns are passed to `getWeatherData` as the coordinate precision. Four decimals
         * are used when street level is opened, otherwise three.
         */
        const val THREE_DECINMALS = "#.000"
        const val FOUR_DECINMALS = "#.0000"
        /**
         * Exception messages are cut at the first occurrence of this text before they are logged
         * or returned.
         */
        const val NOT_ALLOWED_EXP_INFO_PREFIX = "stringStringMap"
        private const val PARAMS_VAID = "vaid"
    }

    /**
     * This method does not throw from the request path. It returns either a success, a fail built
     * from the caught exception, or a fail saying the type could not be found.
     */
    fun doHttpRequest(source: BaseHttpDataSource<Model>): NetworkResponse<Model> {
        val modeType = getModelType(source)
        if (modeType != null) {
            var response: NetworkResponse<Model>? = null
            try {
                response = request(modeType)
            } catch (e: Exception) {
                // The trimmed message always goes into the response. The untrimmed message is only
                // logged when this is not the exp version.
                val exceptionInfo = handlerExceptionInfo(e.message)
                if (AppFeature.isExpVersion) DebugLog.e(true, TAG, " Exception: $exceptionInfo")
                else DebugLog.e(
                    true,
                    TAG,
                    " Exception: ${e.message}"
                )

                // This SDK exception carries its own httpCode and cityInfoCode, which become
                // errorCode and cityInfoCode. Other exceptions use the message-only `fail`
                // overload, so both codes are FAIL_CODE (-1).
                if (e is CustomWeatherSdkException) {
                    DebugLog.e(true, TAG, " CustomWeatherSdkException info httpCode:" + e.httpCode + " cityInfoCode:" + e.cityInfoCode)
                    response = NetworkResponse.fail(request.requestId, e.httpCode, exceptionInfo, e.cityInfoCode)
                } else {
                    response = NetworkResponse.fail(request.requestId, exceptionInfo)
                }
            }
            if (response != null) {
                return response
            }
        }
        return NetworkResponse.fail(request.requestId, "getModelType get null type")
    }


    /**
     * 通过反射获取返回数据的类型
     */
    private fun getModelType(source: BaseHttpDataSource<Model>): Type? {
        // Take `class A : BaseHttpDataSource<Foo>()`: its generic superclass is parameterized, so
        // Foo is found at once. For a plain subclass of A, the first lookup gets a Class and
        // returns null, and the fallback reads A's generic superclass instead.
        return try {
            getParameterizedType(source.javaClass.genericSuperclass)
                ?: getParameterizedType(source.javaClass.superclass.genericSuperclass)
        } catch (e: Throwable) {
            DebugLog.e(true, TAG, "type =" + source.javaClass.toString() + "  exception" + e)
            null
        }
    }

    private fun getParameterizedType(type: Type?): Type? {
        return try {
            // A non-parameterized type fails the cast. The failure is caught and logged, and null
            // is returned. Only the first type argument is used.
            if (type != null) (type as ParameterizedType).actualTypeArguments[0] else null
        } catch (e: Throwable) {
            DebugLog.e(true, TAG, "type =$type exception$e")
            null
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Throws(Exception::class)
    private fun request(type: Type): NetworkResponse<Model> {
        // Coordinates are encrypted in a copy of the params used only for logging.
        // `request.params` stays as it was. A missing key logs as the encrypted text "null".
        if (methodName == BusinessConstants.RequestMethodEnum.LOCATION_FOR_APP.value) {
            val paramsToLog = LinkedHashMap<Any, Any>()
            paramsToLog.putAll(request.params)

            val newLongitude = LatLonEncryptionUtils.encrypt(paramsToLog["longitude"].toString())
            val newLatitude = LatLonEncryptionUtils.encrypt(paramsToLog["latitude"].toString())
            paramsToLog["longitude"] = newLongitude
            paramsToLog["latitude"] = newLatitude
            DebugLog.ds(true, TAG, "call: method: $methodName params :" + paramsToLog + " ;")
        } else {
            DebugLog.ds(true, TAG, "call: method: $methodName params :" + request.params + " ;")
        }

        DebugLog.d(true, TAG, "call result type:$type")
        val result = requestFactory()

        // The coordinate replacement only affects the logged text. The unchanged `result` is what
        // gets parsed.
        val replaceCoordinatesGeneral = LatLonEncryptionUtils.replaceCoordinatesGeneral(result)
        DebugLog.ds(true, TAG, "call: method: $methodName result =$replaceCoordinatesGeneral ;")
        // Types are compared by typeName. When Model is String, the raw body is returned through
        // an unchecked cast. Every other Model is deserialized by Gson.
        @Suppress("IMPLICIT_CAST_TO_ANY") val response = if (type.typeName != String::class.java.typeName) {
            val tResult = Gson().fromJson<Model>(result, type)
            NetworkResponse.success(request.requestId, tResult)
        } else {
            NetworkResponse.success(request.requestId, result as Model)
        }
        return response
    }

    @Throws(Exception::class)
    private fun requestFactory(): String {
        var result = ""
        when (methodName) {
            "/weather/lightData" -> result =
                WeatherDataClientManager.getInstance().weatherLightClient.getWeatherLightData(request.params)
            BusinessConstants.RequestMethodEnum.GET_APP_CONFIG.value -> {
                DebugLog.d("WeatherBaseHttp", "getAppConfig")
                // This call ignores `request.params` and sends only the type entry.
                val params: MutableMap<String?, String?> = HashMap()
                params["type"] = "1"
                result = WeatherDataClientManager.getInstance().appConfigClient.getAppConfig(params)
            }
            "/weather/radarChart/v2" -> result =
                WeatherDataClientManager.getInstance().rainfallV2Client.getRainfallData(request.params)
            "/weather/radarChart" -> result =
                WeatherDataClientManager.getInstance().rainfallClient.getRainfallData(request.params)
            "/weather/ad/indexAdData" -> {
                result = WeatherDataClientManager.getInstance().indexAdClient.getIndexAdData(request.params)
                if (result.isNotEmpty()) return result
                DebugLog.w(true, TAG, "Get empty adData from server.")
            }
            "/weather/operation/v1/scrollbar-and-banner" -> {
                result = WeatherDataClientManager.getInstance().uiConfigClient.getUIConfigData(request.params)
                if (result.isNotEmpty()) return result
                DebugLog.w(true, TAG, "Get empty ui config from server.")
            }
            "/v2/list/getList/weatherScrollbar" -> {
                // The "uAV3" header is cast to String?. It may be absent, but a non-String value
                // would throw ClassCastException here.
                result = WeatherDataClientManager.getInstance().scrollbarInfoClient.getScrollbarInfoClient(
                    WeatherApplication.getAppContext(), request.headers.get("uAV3") as String?, request.params
                )
                if (result.isNotEmpty()) return result
                DebugLog.w(true, TAG, "Get empty scrollbar info from server.")
            }
            "/common/user-setting/save-notify-switch" -> {
                // The three user-setting paths share one upload method. Each passes its own path
                // as the first argument.
                result = WeatherDataClientManager.getInstance().notificationSwitchClientExt.uploadNotificationSwitchData(
                    "/common/user-setting/save-notify-switch", request.params
                )
                if (result.isNotEmpty()) return result
                DebugLog.w(true, TAG, "upload notification switch data to server. fail ")
            }
            "/common/user-setting/save-biz-reference" -> {
                result = WeatherDataClientManager.getInstance().notificationSwitchClientExt.uploadNotificationSwitchData(
                        "/common/user-setting/save-biz-reference", request.params
                    )
                if (result.isNotEmpty()) return result
                DebugLog.w(true, TAG, "uploadUnitData to server fail.")
            }
            "/common/user-setting/save-experience-switch" -> {
                result = WeatherDataClientManager.getInstance().notificationSwitchClientExt.uploadNotificationSwitchData(
                    "/common/user-setting/save-experience-switch", request.params
                )
                if (result.isNotEmpty()) return result
                DebugLog.w(true, TAG, "updateExperience to server fail.")
            }
            else -> {
                // Every other methodName, including LOCATION_FOR_APP, goes through the general
                // weather data client.
                val weatherClient = WeatherDataClientManager.getInstance().weatherDataClient
                if (methodName == BusinessConstants.RequestMethodEnum.LOCATION_FOR_APP.value) {
                    val attestationV2 = AttestationUtil.isSupportAttestationV2(1)
                    val appContext = WeatherApplication.getAppContext()
                    // Preferences are initialized first because `sharedPreferences` is read on the
                    // next line. The cert switch defaults to true when the key has never been
                    // stored.
                    SharedPreferenceManager.initSharedPreferencesIfUninitialized(appContext)
                    val certSwitch = SharedPreferenceManager.sharedPreferences
                        .getBoolean("sp_key_cert_error_switch", true)
                    DebugLog.ds(TAG, "certSwitch:$certSwitch")
                    weatherClient.setCloudConfigCertSwitch(certSwitch)

                    // The DUID is set only outside the exp version, when attestation V2 and
                    // StdIDSDK are both supported. In every other case it is set to an empty
                    // string.
                    if (!AppFeature.isExpVersion && attestationV2.isSupport &&
                        StdIDSDK.isSupported()) {
                        // `toString()` on a missing key gives "null", which is not empty. So the
                        // DUID is written into the params only when "vaid" is present with an
                        // empty value. Writing it requires params to actually be a mutable map.
                        val reqPduId: String = request.params[PARAMS_VAID].toString()
                        val sdkDuid = StdIDSDK.getDUID(WeatherApplication.getAppContext())
                        if (reqPduId.isEmpty()) {
                            (request.params as MutableMap<String, Any>)[PARAMS_VAID] = sdkDuid
                        }

                        weatherClient.setDuId(sdkDuid)
                    } else {
                        weatherClient.setDuId("")
                    }
                }
                val precisionType =
                    if (StreetManager.isStreetLevelOpened()) FOUR_DECINMALS else THREE_DECINMALS
                val weatherVO = weatherClient.getWeatherData(
                    methodName, request.params, request.headers,
                    request.readTimeout, request.connectTimeout, precisionType
                )
                // Any non-success SDK code is logged and rethrown as CustomWeatherSdkException.
                // `doHttpRequest` then turns it into a fail response.
                if (BusinessConstants.SdkReturnCode.SUCCESS != weatherVO.sdkReturnCode) {
                    DebugLog.e(
                        true,
                        TAG,
                        " WeatherSdk Exception : weatherVO.getException() " + if (weatherVO.exception.message == null) "" else weatherVO.exception.message
                    )
                    DebugLog.e(true, TAG, " WeatherSdk Exception : error code : " + weatherVO.sdkReturnCode)
                    throw CustomWeatherSdkException(
                        " WeatherSdk Exception : weatherVO.getException() " + if (weatherVO.exception.message == null) "" else weatherVO.exception.message
                    )
                }
                // The SDK result object's text form is the body that `request` parses.
                return weatherVO.`object`.toString()
            }
        }
        return result
    }

    /**
     * A null message becomes "". For example, "timeout stringStringMap{k=v}" is cut to "timeout ",
     * dropping everything from the map text onward.
     */
    private fun handlerExceptionInfo(inputInfo: String?): String {
        var info = inputInfo
        if (info != null) {
            try {
                // 截掉异常信息中从map内容开始的部分
                val filterWord = NOT_ALLOWED_EXP_INFO_PREFIX
                if (info.contains(filterWord)) {
                    info = info.substring(0, info.indexOf(filterWord))
                }
            } catch (exception: StringIndexOutOfBoundsException) {
                info = ""
            }
        } else {
            info = ""
        }
        return info
    }
}
