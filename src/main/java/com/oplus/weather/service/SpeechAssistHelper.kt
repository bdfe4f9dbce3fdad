/*
 * Handles a voice assistant's requests to add or delete a followed city, and reports each outcome
 * as a SpeechAssistResult. Adding a city takes two steps. addCityLocalDataCheck runs local checks,
 * then addCityNetworkProcess fetches weather for the city within a three-second limit. The outcome
 * is published as a change on a content URI that carries the request id, city name and code, and
 * querySpeechAssistResultCursor turns such a URI back into a one-row cursor. addCityFinalProcess
 * either deletes a city stored too late or failed, or refreshes card data; deleteCity answers at
 * once.
 */
package com.oplus.weather.service

import android.annotation.SuppressLint
import android.database.Cursor
import android.net.Uri
import android.os.Bundle

import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.card.CardCityDataUpdateManager
import com.oplus.weather.service.network.datasource.WeatherInfoDataSpeechSource
import com.oplus.weather.service.provider.UriUtils
import com.oplus.weather.service.provider.WeatherDataStore
import com.oplus.weather.service.service.WeatherEvent
import com.oplus.weather.service.service.WeatherInfoService
import com.oplus.weather.service.service.WeatherUpdateDataNotifyUtils
import com.oplus.weather.utils.CityNameDegradeUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.NetworkUtil
import com.oplus.weather.utils.ObjectConstructInjector

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.atomic.AtomicBoolean

object SpeechAssistHelper {

    const val METHOD_ADD_CITY = "addCity"
    const val METHOD_DELETE_CITY = "deleteCity"
    const val LOCATION_KEY = "locationKey"
    const val REQUEST_ID = "requestId"
    const val CITY_NAME_KEY = "cityName"
    /**
     * Shared by the notify URIs and by ADD_CITY_SUCCESS and DELETE_CITY_SUCCESS, whose errorCode
     * is also 0.
     */
    const val SUCCESS_CODE = 0

    private const val TAG = "SpeechAssistHelper"
    private const val SUCCESS_KEY = "success"
    private const val ERROR_CODE_KEY = "errorCode"
    private const val ERROR_MSG_KEY = "errorMsg"
    private const val ADD_CITY_NOTIFY_KEY = "notifyUrl"
    private const val METHOD_TIME_OUT = 3000L
    private const val ADD_CITY_FAIL_NO_NETWORK_CODE = 1
    private const val ADD_CITY_FAIL_EXIST_CODE = 2
    private const val ADD_CITY_FAIL_FIND_CITY_ERROR_CODE = 3
    private const val ADD_PRIVACY_NO_AGREED_CODE = 4
    private const val ADD_CITY_FAIL_FIND_WEATHER_ERROR_CODE = 5
    private const val ADD_CITY_FAIL_CODE = 6
    private const val ADD_CITY_FAIL_MAX_CODE = 7
    private const val DELETE_CITY_FAIL_NO_FIND_CODE = 51
    private const val DELETE_CITY_FAIL_LOCATION_CODE = 52
    private const val DELETE_PRIVACY_NO_AGREED_CODE = 53
    private const val DELETE_CITY_FAIL_CODE = 54

    /**
     * Index into Uri.pathSegments of a notify URI: segment 0 is add_city_notify, 1 is the request
     * id, 2 is the city name and the last is the code.
     */
    private const val URL_CITY_NAME_OFFSET = 2

    /**
     * Base of every notify URI; addCityUrlAppend hands out this base plus a request id, and notify
     * appends city name and code to it.
     */
    private val ADD_CITY_URL = "content://${WeatherDataStore.AUTHORITY}/add_city_notify/"

    /**
     * Returns the first failing local check in a fixed order (already followed, matches the
     * location city's parent, list full, no network), or null when a network add may go ahead.
     */
    fun addCityLocalDataCheck(speechLocationKey: String): SpeechAssistResult? {
        //数据库中是否已有该城市
        val helper = ObjectConstructInjector.constructWeatherDatabaseHelper()
        // A city already followed under this key is reported as existing before any other check
        // runs.
        val hasCity = helper.queryCityByCityCode(speechLocationKey)
        if (hasCity != null) {
            return SpeechAssistResult.ADD_CITY_FAIL_EXIST
        }
        val locationCity = helper.queryLocationCity()
        if (locationCity != null) {
            // When the location city's country needs filtering, its parent key counts as the same
            // city, so adding the parent is also refused as existing.
            if (CityNameDegradeUtils.needFilterInvalidCity(locationCity.countryCode)) {
                if (locationCity.parentLocationKey == speechLocationKey) {
                    DebugLog.d(TAG,"addCityLocalDataCheck needFilterInvalidCity is true and Add city is location city parent locationKey")
                    return SpeechAssistResult.ADD_CITY_FAIL_EXIST
                }
            }
        }
        //数据库中城市已满
        val attendCities = helper.queryAllAttendCitiesToLocal()
        // Fifteen followed cities is the limit; with exactly 15 the add fails with
        // ADD_CITY_FAIL_MAX. A null list skips this check.
        if (attendCities != null && attendCities.size >= 15) {
            return SpeechAssistResult.ADD_CITY_FAIL_MAX
        }
        //网络判断
        if (!NetworkUtil.isNetworkAvailable()) {
            return SpeechAssistResult.ADD_CITY_FAIL_NO_NETWORK
        }
        return null
    }

    //城市添加网络环节
    @JvmStatic
    suspend fun addCityNetworkProcess(
        taskScope: CoroutineScope, speechLocationKey: String,
        speechCityName: String, requestId: String
    ) {
        // Reports by notify, not by return value: exactly one of success, a failure code or
        // timeout is meant to reach the requester per outcome.
        DebugLog.ds(TAG, "addCity speechLocationKey =$speechLocationKey, speechCityName = $speechCityName")
        runCatching {//捕获所有异常，失败时通知添加失败；超时由 withTimeoutOrNull 返回 null 处理
            // Set only by the timeout branch; the fail callback reads it to stay silent when the
            // timeout was already reported.
            var addCityTaskIsCancel = false
            // Set by whichever of the success callback or the timeout branch reports first.
            val resultReported = AtomicBoolean(false)
            // Assigned inside a launched coroutine, so it may still be null when the timeout
            // branch reads it; the safe call then skips the cancel flag.
            var weatherInfoDataSpeechSource: WeatherInfoDataSpeechSource? = null
            // Returns null after 3000 ms instead of throwing, so the timeout is handled by the
            // null check below rather than by runCatching.
            val continuationResult = withTimeoutOrNull(METHOD_TIME_OUT) {
                val weatherInfoService = WeatherInfoService().apply {
                    allowAllUpdateOnLanguageChanged = false
                }
                // Suspends until one of the two callbacks resumes it; the timeout cancels it if
                // neither arrives in time.
                val result = suspendCancellableCoroutine<Int> { continuation ->
                    val iSpeechAssistAddCity = object : ISpeechAssistAddCity {
                        override fun requestWeatherInfoSuccess() {
                            DebugLog.d(
                                TAG,
                                "addCityNetworkProcess success $addCityTaskIsCancel"
                            )
                            // If the timeout already cancelled the continuation, the value is
                            // dropped and only the lambda runs to log the cause.
                            continuation.resume(SUCCESS_CODE) {
                                DebugLog.e(
                                    TAG,
                                    "requestWeatherInfoSuccess  $it"
                                )
                            }
                            // The compare-and-set decides whether success or the timeout wins;
                            // only the winner calls notify, so the requester never sees both.
                            val reportSuccess = resultReported.compareAndSet(false, true)
                            if (reportSuccess) {
                                notify(requestId, speechCityName, SUCCESS_CODE)
                            }
                            // Receives true when the timeout reported first, so that a city stored
                            // after the timeout is deleted again, while a timely success refreshes
                            // card data instead.
                            taskScope.launch {
                                addCityFinalProcess(!reportSuccess, speechLocationKey)
                            }
                        }

                        // A failed fetch always schedules removal of anything stored for this key,
                        // even when the timeout has already reported.
                        override fun requestWeatherInfoFail(errorCode: Int) {
                            DebugLog.d(
                                TAG,
                                "addCityNetworkProcess fail! $errorCode  addCityTaskCancel =$addCityTaskIsCancel"
                            )
                            continuation.resume(ADD_CITY_FAIL_CODE) {
                                DebugLog.e(TAG, "requestWeatherInfoFail  $it")
                            }
                            taskScope.launch {
                                addCityFinalProcess(true, speechLocationKey)
                            }
                            if (addCityTaskIsCancel) {
                                return
                            }
                            // The two listed codes are reported as the city not being found; any
                            // other code as weather data not being found.
                            when (errorCode) {
                                204001,
                                400001 -> {
                                    notify(requestId, speechCityName, ADD_CITY_FAIL_FIND_CITY_ERROR_CODE)
                                }
                                else -> {
                                    notify(requestId, speechCityName, ADD_CITY_FAIL_FIND_WEATHER_ERROR_CODE)
                                }
                            }
                        }
                    }
                    // The request runs in taskScope, not in this timeout block, so it keeps
                    // running after the timeout and can still call back later.
                    taskScope.launch {
                        weatherInfoDataSpeechSource =
                            weatherInfoService.getSpeechAssistCityWeatherInfo(
                                locationKey = speechLocationKey,
                                speechAssistAddCity = iSpeechAssistAddCity,
                                taskScope = taskScope
                            )
                    }
                }
                DebugLog.d(TAG, "getSpeechAssistCityWeatherInfo  continuationResult =$result")
                result
            }
            if (continuationResult == null) {
                DebugLog.e(TAG, "addCityNetworkProcess $requestId time out ")
                // Reports the timeout only if success has not reported first; it also marks the
                // task and the data source as cancelled so later callbacks know.
                if (resultReported.compareAndSet(false, true)) {
                    addCityTaskIsCancel = true
                    weatherInfoDataSpeechSource?.taskIsCancel = true
                    notify(requestId, speechCityName, ADD_CITY_FAIL_CODE)
                }
            } else {
                DebugLog.e(TAG, "addCityNetworkProcess  $requestId finish!")
            }
        }.onFailure {
            DebugLog.e(TAG, "addCityNetworkProcess error! $it")
            notify(requestId, speechCityName, ADD_CITY_FAIL_CODE)
        }
    }

    /**
     * Builds e.g. requestId "r1", city "X", code 0 into ADD_CITY_URL + "r1/X/0" and notifies
     * observers of that URI.
     */
    fun notify(requestId: String, cityName: String, errorCode: Int) {
        val notifyUrl = "$ADD_CITY_URL$requestId/$cityName/$errorCode"
        UriUtils.notifyUris(listOf(Uri.parse(notifyUrl)))
    }

    @SuppressLint("getLastPathSegmentRisk")
    fun querySpeechAssistResultCursor(uri: Uri): Cursor? {
        return try {
            //add_city_notify/${请求的ID}/${城市名}/${错误码}
            val errorCode = uri.lastPathSegment?.toInt()
            val cityName = uri.pathSegments[URL_CITY_NAME_OFFSET]
            val speechCursor = ObjectConstructInjector.createSpeechResultCursor()
            DebugLog.d(TAG, "querySpeechAssist errorCode =$errorCode  $cityName")
            when (errorCode) {
                SUCCESS_CODE -> {
                    speechCursor.addData(
                        assembleSpeechCursorData(
                            SpeechAssistResult.ADD_CITY_SUCCESS, cityName
                        )
                    )
                }
                ADD_CITY_FAIL_FIND_CITY_ERROR_CODE -> {
                    speechCursor.addData(
                        assembleSpeechCursorData(
                            SpeechAssistResult.ADD_CITY_FAIL_FIND_CITY_ERROR, cityName
                        )
                    )
                }
                ADD_CITY_FAIL_FIND_WEATHER_ERROR_CODE -> {
                    speechCursor.addData(
                        assembleSpeechCursorData(
                            SpeechAssistResult.ADD_CITY_FAIL_FIND_WEATHER_ERROR, cityName
                        )
                    )
                }
                ADD_CITY_FAIL_CODE -> {
                    speechCursor.addData(
                        assembleSpeechCursorData(
                            SpeechAssistResult.ADD_CITY_FAIL, cityName
                        )
                    )
                }

            }
            DebugLog.d(TAG, "querySpeechAssist speechCursor=  $speechCursor")
            speechCursor

        } catch (t: Throwable) {
            DebugLog.d(TAG, "querySpeechAssist $uri return null")
            null
        }
    }

    /**
     * One cursor row of three strings: "1" or "0" for success, the numeric code, and the localized
     * message for the city.
     */
    private fun assembleSpeechCursorData(speechAssistResult: SpeechAssistResult, cityName: String) =
        arrayListOf(
            (if (speechAssistResult.success) 1 else 0).toString(),
            speechAssistResult.errorCode.toString(),
            speechAssistResult.getErrorMsg(cityName)
        )

    @JvmStatic
    suspend fun addCityFinalProcess(
        addCityTaskCancel: Boolean, locationKey: String
    ) {
        DebugLog.ds(TAG, "addCityFinalProcess addCityTaskCancel =$addCityTaskCancel locationKey =$locationKey")
        if (addCityTaskCancel) {//清除已添加逻辑
            val weatherDatabaseHelper = ObjectConstructInjector.constructWeatherDatabaseHelper()
            val insert = weatherDatabaseHelper.queryCityByLocationKey(locationKey)
            if (insert != null && !insert.locationCity) {
                val delete = weatherDatabaseHelper.deleteAttendCity(locationKey)
                DebugLog.d(TAG, "clearCity  delete result =$delete")
                WeatherUpdateDataNotifyUtils.notifyObservers(1, WeatherEvent())
            }
        } else {
            CardCityDataUpdateManager.postAppWeatherDataUpdate(listOf(locationKey))
        }
    }

    //删除城市接口
    @JvmStatic
    fun deleteCity(taskScope: CoroutineScope, speechLocationKey: String?, speechCityName: String?): SpeechAssistResult {
        DebugLog.ds(TAG, "deleteCity: locationKey =$speechLocationKey cityName =$speechCityName")
        // Both key and name must be non-empty, even though only the key is used for the lookup and
        // delete.
        if (speechLocationKey.isNullOrEmpty() || speechCityName.isNullOrEmpty()) {
            return SpeechAssistResult.DELETE_CITY_FAIL
        }
        val weatherDatabaseHelper = ObjectConstructInjector.constructWeatherDatabaseHelper()
        val locationCity = weatherDatabaseHelper.queryLocationCity()
        if (locationCity != null) {
            if (CityNameDegradeUtils.needFilterInvalidCity(locationCity.countryCode)) {
                if (locationCity.parentLocationKey == speechLocationKey) {
                    DebugLog.d(TAG,"deleteCity needFilterInvalidCity is true and delete city is location city parent locationKey")
                    return SpeechAssistResult.DELETE_CITY_FAIL_LOCATION
                }
            }
        }
        val attendCity = weatherDatabaseHelper.queryCityByCityCode(speechLocationKey)
        if (attendCity == null) {
            DebugLog.ds(TAG, "deleteCity: fail！ locationKey =$speechLocationKey cityName =$speechCityName")
            return SpeechAssistResult.DELETE_CITY_FAIL_NO_FIND
        }
        // The location city itself can never be removed this way, only reported as
        // DELETE_CITY_FAIL_LOCATION.
        return if (attendCity.locationCity) {
            DebugLog.ds(TAG, "deleteCity: attendCity is location city. cityName =$speechCityName")
            SpeechAssistResult.DELETE_CITY_FAIL_LOCATION
        } else {
            val delete = weatherDatabaseHelper.deleteAttendCity(speechLocationKey)
            DebugLog.ds(TAG, "deleteCity: deleteAttendCity locationKey =$speechLocationKey result =$delete")
            if (delete) {
                // Posted only after a successful delete; the success result is returned without
                // waiting for these updates.
                taskScope.launch(Dispatchers.IO) { //分线程更新or删除最新卡片数据
                    WeatherUpdateDataNotifyUtils.notifyObservers(1, WeatherEvent())
                    CardCityDataUpdateManager.postAppCityDelete(listOf(speechLocationKey))
                }
                SpeechAssistResult.DELETE_CITY_SUCCESS
            } else SpeechAssistResult.DELETE_CITY_FAIL
        }
    }

    @JvmStatic
    fun addCityUrlAppend(requestId: String): Bundle {
        val url = ADD_CITY_URL + requestId
        val bundle = Bundle().apply {
            putString(ADD_CITY_NOTIFY_KEY, url)
        }
        return bundle
    }

    @JvmStatic
    fun getPrivacyNoAgreedResult(method: String): SpeechAssistResult {
        return if (method == METHOD_ADD_CITY) {
            SpeechAssistResult.ADD_PRIVACY_NO_AGREED
        } else if (method == METHOD_DELETE_CITY) {
            SpeechAssistResult.DELETE_PRIVACY_NO_AGREED
        } else {
            SpeechAssistResult.ADD_PRIVACY_NO_AGREED
        }
    }

    /**
     * Each constant pairs a success flag and a numeric code with its own localized message; add
     * codes run 1 to 7, delete codes 51 to 54, and both successes use 0.
     */
    enum class SpeechAssistResult constructor(
        val success: Boolean,
        val errorCode: Int
    ) {
        ADD_CITY_SUCCESS(true, 0) {
            override fun getErrorMsg(cityName: String): String {
                return WeatherApplication.getAppContext().getString(
                    R.string.breeno_add_city_success,
                    cityName
                )
            }
        },
        ADD_CITY_FAIL_NO_NETWORK(false, ADD_CITY_FAIL_NO_NETWORK_CODE) {
            override fun getErrorMsg(cityName: String): String {
                return WeatherApplication.getAppContext().getString(R.string.breeno_no_network)
            }
        },
        ADD_CITY_FAIL_EXIST(false, ADD_CITY_FAIL_EXIST_CODE) {
            override fun getErrorMsg(cityName: String): String {
                return WeatherApplication.getAppContext().getString(
                    R.string.breeno_add_city_exist,
                    cityName
                )
            }
        },
        ADD_CITY_FAIL_FIND_CITY_ERROR(
            false,
            ADD_CITY_FAIL_FIND_CITY_ERROR_CODE
        ) {
            override fun getErrorMsg(cityName: String): String {
                return WeatherApplication.getAppContext().getString(
                    R.string.breeno_add_city_find_fail,
                    cityName
                )
            }
        },
        ADD_PRIVACY_NO_AGREED(false, ADD_PRIVACY_NO_AGREED_CODE) {
            override fun getErrorMsg(cityName: String): String {
                return WeatherApplication.getAppContext().getString(R.string.breeno_weather_privacy)
            }
        },

        ADD_CITY_FAIL_FIND_WEATHER_ERROR(
            false,
            ADD_CITY_FAIL_FIND_WEATHER_ERROR_CODE
        ) {
            override fun getErrorMsg(cityName: String): String {
                return WeatherApplication.getAppContext().getString(
                    R.string.breeno_add_weather_no_info,
                    cityName
                )
            }
        },
        ADD_CITY_FAIL(false, ADD_CITY_FAIL_CODE) {
            override fun getErrorMsg(cityName: String): String {
                return WeatherApplication.getAppContext().getString(R.string.breeno_add_city_fail)
            }
        },
        ADD_CITY_FAIL_MAX(false, ADD_CITY_FAIL_MAX_CODE) {
            override fun getErrorMsg(cityName: String): String {
                return WeatherApplication.getAppContext().getString(R.string.breeno_add_city_max_fail)
            }
        },

        DELETE_CITY_SUCCESS(true, 0) {
            override fun getErrorMsg(cityName: String): String {
                return WeatherApplication.getAppContext().getString(
                    R.string.breeno_delete_city_success,
                    cityName
                )
            }
        },
        DELETE_CITY_FAIL_NO_FIND(false, DELETE_CITY_FAIL_NO_FIND_CODE) {
            override fun getErrorMsg(cityName: String): String {
                return WeatherApplication.getAppContext().getString(
                    R.string.breeno_delete_city_list_find_fail,
                    cityName
                )
            }
        },
        DELETE_CITY_FAIL_LOCATION(
            false,
            DELETE_CITY_FAIL_LOCATION_CODE
        ) {
            override fun getErrorMsg(cityName: String): String {
                return WeatherApplication.getAppContext().getString(
                    R.string.breeno_location_city_delete_fail,
                    cityName
                )
            }
        },
        DELETE_PRIVACY_NO_AGREED(false, DELETE_PRIVACY_NO_AGREED_CODE) {
            override fun getErrorMsg(cityName: String): String {
                return WeatherApplication.getAppContext().getString(R.string.breeno_weather_privacy)
            }
        },
        DELETE_CITY_FAIL(false, DELETE_CITY_FAIL_CODE) {
            override fun getErrorMsg(cityName: String): String {
                return WeatherApplication.getAppContext().getString(R.string.breeno_delete_fail)
            }
        };

        /**
         * Returns an empty Bundle when cityName is null; otherwise fills the success flag, code
         * and message for that city.
         */
        fun constructResultBundle(cityName: String?): Bundle {
            val bundle = Bundle()
            cityName?.let {
                bundle.apply {
                    putBoolean(SUCCESS_KEY, this@SpeechAssistResult.success)
                    putInt(ERROR_CODE_KEY, errorCode)
                    putString(ERROR_MSG_KEY, getErrorMsg(cityName))
                }
            }
            return bundle
        }

        /**
         * Some constants insert cityName into their message and others ignore it.
         */
        abstract fun getErrorMsg(cityName: String): String
    }
}
