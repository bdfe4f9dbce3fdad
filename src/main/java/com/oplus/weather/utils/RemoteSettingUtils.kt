/*
 * Bridges the app's weather settings and a remote weather service. Every call builds a
 * WeatherBaseDataTask around a WeatherRequest carrying a millisecond timestamp as request ID, a
 * service method name, the app package name and a list of string params, and starts it at once.
 * The two read methods also answer right away from SharedPreferences when a cached value exists.
 * The callback classes at the end then parse the service reply and write it back to those same
 * preferences. The two read tasks are kept in object fields so that a newer read or cancelRequest
 * can unregister the earlier one.
 */
package com.oplus.weather.utils

import android.content.ContentValues
import android.content.Context

import com.oplus.servicesdk.WeatherRequest
import com.oplus.weather.WeatherApplication
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weatherservicesdk.BaseCallBack
import com.oplus.weatherservicesdk.service.WeatherBaseDataTask

import org.json.JSONException
import org.json.JSONObject

/**
 * Being an object, its two task fields are shared by every caller in the process, so two
 * overlapping reads of the same kind leave only the newer task registered.
 */
object RemoteSettingUtils {
    /**
     * Times are counted in minutes from midnight: 360 / 60 = 6 and 1320 / 60 = 22. Both defaults
     * are used whenever a stored or received start or end time is missing.
     */
    const val DEFAULT_START_TIME = 360  //上午6点
    const val DEFAULT_END_TIME = 1320   //晚上10点
    /**
     * These keys are used for SharedPreferences, JSON request and reply bodies and ContentValues
     * alike, so renaming one breaks all three at once.
     */
    const val KEY_RAINFALL_ENABLE = "rain_notification_enable"
    const val KEY_RAINFALL_START_TIME = "start_timestamp"
    const val KEY_RAINFALL_END_TIME = "end_timestamp"
    const val KEY_ALERT_ENABLE = "weather_alert"
    const val KEY_CLOCK_WEATHER_WIDGET_ENABLE = "clock_weather_widget_enabled"
    private const val TAG = "RemoteSettingUtils"
    private const val KEY_MORNING_ENABLE = "morning_alert"
    private const val KEY_TRAVEL_ENABLE = "travel_alert"
    /**
     * Holds the latest rain read task. getRainSettingFromService replaces it and cancelRequest
     * clears it.
     */
    private var getRainSettingTask: WeatherBaseDataTask<JSONObject>? = null
    /**
     * Same role as getRainSettingTask, but for the alert read started in
     * getAlertSettingFromService.
     */
    private var getAlertSetting: WeatherBaseDataTask<Boolean>? = null
    /**
     * These strings become the call method name on the WeatherRequest. METHOD_PUT_WEATHER_SETTING
     * carries many different single-key JSON payloads, told apart only by their key.
     */
    private const val METHOD_GET_WEATHER_SETTING = "getWeatherSettings"
    private const val METHOD_GET_ALERT_SETTING = "getWeatherWarnAlertSetting"
    private const val METHOD_PUT_WEATHER_SETTING = "putWeatherSettings"
    private const val METHOD_PUT_ONLY_WEATHER_SETTING_DATA = "putOnlyWeatherSettingsData"
    private const val METHOD_PUT_RPK_CARD_INFO = "putRpkCardInfo"
    private const val METHOD_PUT_ALERT_SETTING = "putWeatherWarnAlertSetting"
    private const val METHOD_PUT_CALIBRATION_DATA = "putCalibrationData"
    private const val METHOD_PUT_CALIBRATION_DISTANCE_DATA = "putCalibrationDistanceData"
    private const val METHOD_DELETE_CALIBRATION_DATA = "deleteCalibrationData"
    private const val KEY_SUPPORT_USE_TERTIARY_NAME_ENABLE =
        "key_support_use_tertiary_name_enable" //界面是否可使用3级城市名
    private const val METHOD_PUT_WEATHER_CLOUD_CERT_SWITCH = "putWeatherCloudCerSwitch"

    /**
     * 时钟天气插件开关，始终为开启
     */
    @JvmStatic
    fun getClockWeatherWidgetEnableFromService(context: Context, afterAction: (Boolean) -> Unit = {}) {
        // context is ignored and afterAction runs synchronously on the caller's thread with true.
        afterAction.invoke(true)
    }

    /**
     * The callback can fire twice: once synchronously from the cached preferences, and later from
     * the service through RainSettingResultCallback, which also refreshes that cache. When push
     * browser support is reported, nothing is requested and no cached answer is given.
     */
    fun getRainSettingFromService(
        context: Context,
        callback: RainSettingResultCallback?
    ) {
        if (LocalUtils.isSupportPushBrowser()) {
            DebugLog.d(TAG, "push support, no setting rain")
            return
        }
        // params is null because this read sends no arguments. JSONObject tells the task which
        // reply type to hand to the callback.
        WeatherBaseDataTask(
            JSONObject::class.java, context.applicationContext,
            WeatherRequest()
                .setRequestID(System.currentTimeMillis().toString())
                .setCallMethodName(METHOD_GET_WEATHER_SETTING)
                .setPackageName(context.applicationContext.packageName)
                .setParams(null), callback
        ).apply {
            // Unregisters any earlier task before replacing it.
            getRainSettingTask?.unRegisterConnectCallback()
            // The task is stored only after it has started, so cancelRequest can unregister the
            // running request.
            startServiceRequest()
            getRainSettingTask = this
        }

        // The contains check keeps callers from being told about defaults when nothing was ever
        // saved. No cached answer is given until the service statement is agreed.
        val sharedPreferences = SharedPreferenceManager.getSharedPreferences(context.applicationContext)
        if (WeatherServiceUtils.isWeatherServiceStatementAgreed() &&
            sharedPreferences.contains(KEY_RAINFALL_ENABLE)){
            val enable = sharedPreferences.getBoolean(KEY_RAINFALL_ENABLE, false)
            // If only the enable key was stored, the callback gets the defaults, for example
            // (true, 360, 1320).
            val start = sharedPreferences.getInt(KEY_RAINFALL_START_TIME, DEFAULT_START_TIME)
            val end = sharedPreferences.getInt(KEY_RAINFALL_END_TIME, DEFAULT_END_TIME)
            callback?.onSuccess(enable, start, end)
        }
    }

    /**
     * Works like getRainSettingFromService, but with a Boolean reply that flows through
     * AlertSettingResultCallback. It can also answer twice: cached first, then from the service.
     */
    fun getAlertSettingFromService(
        context: Context,
        callback: AlertSettingResultCallback?
    ) {
        if (LocalUtils.isSupportPushBrowser()) {
            DebugLog.d(TAG, "push support, no setting alert")
            return
        }
        WeatherBaseDataTask(
            Boolean::class.java, context.applicationContext,
            WeatherRequest()
                .setRequestID(System.currentTimeMillis().toString())
                .setCallMethodName(METHOD_GET_ALERT_SETTING)
                .setPackageName(context.applicationContext.packageName)
                .setParams(null), callback
        ).apply {
            // Unregistering stops the earlier alert request from calling back, so only the newest
            // callback receives the service answer.
            getAlertSetting?.unRegisterConnectCallback()
            startServiceRequest()
            getAlertSetting = this
        }

        val sharedPreferences = SharedPreferenceManager.getSharedPreferences(context.applicationContext)
        // Without a stored KEY_ALERT_ENABLE, the caller waits for the service reply alone.
        if (WeatherServiceUtils.isWeatherServiceStatementAgreed() &&
            sharedPreferences.contains(KEY_ALERT_ENABLE)){
            val enable = sharedPreferences.getBoolean(KEY_ALERT_ENABLE, false)
            callback?.onSuccess(enable)
        }
    }

    /**
     * Reads through the application context rather than a passed one. It returns null only when
     * neither the alert nor the rain enable key was ever stored.
     */
    fun loadLocalSetting(): ContentValues? {
        val sharedPreferences = SharedPreferenceManager.getSharedPreferences(WeatherApplication.getAppContext())
        if (sharedPreferences.contains(KEY_ALERT_ENABLE) || sharedPreferences.contains(KEY_RAINFALL_ENABLE)){
            val values = ContentValues()
            // Missing values fall back to defaults. With only the alert set to true stored, the
            // result is alert true, rain false, start 360, end 1320.
            values.put(KEY_ALERT_ENABLE, sharedPreferences.getBoolean(KEY_ALERT_ENABLE, false))

            val enable = sharedPreferences.getBoolean(KEY_RAINFALL_ENABLE, false)
            val start = sharedPreferences.getInt(KEY_RAINFALL_START_TIME, DEFAULT_START_TIME)
            val end = sharedPreferences.getInt(KEY_RAINFALL_END_TIME, DEFAULT_END_TIME)
            values.put(KEY_RAINFALL_ENABLE, enable)
            values.put(KEY_RAINFALL_START_TIME, start)
            values.put(KEY_RAINFALL_END_TIME, end)
            return values
        }
        return null
    }

    /**
     * Each field is unregistered and then nulled, so a later read starts fresh. A field that is
     * already null is skipped by the safe calls.
     */
    fun cancelRequest() {
        getRainSettingTask?.unRegisterConnectCallback()
        getRainSettingTask = null
        getAlertSetting?.unRegisterConnectCallback()
        getAlertSetting = null
    }

    /**
     * onlyPutData picks the service method. It also decides whether the local copy is saved under
     * push browser support, as shown in onSuccess below.
     */
    fun putRainSettingToService(
        context: Context,
        enable: Boolean,
        startTime: Int,
        endTime: Int,
        onlyPutData: Boolean = false
    ) {
        val list = arrayListOf<String>()
        val metName = if (onlyPutData) METHOD_PUT_ONLY_WEATHER_SETTING_DATA else METHOD_PUT_WEATHER_SETTING
        val params = JSONObject()
        params.put(KEY_RAINFALL_ENABLE, enable)
        params.put(KEY_RAINFALL_START_TIME, startTime)
        params.put(KEY_RAINFALL_END_TIME, endTime)
        // The service gets a one-element list holding the three rain values as a single JSON
        // string.
        list.add(params.toString())
        WeatherBaseDataTask(
            Void::class.java, context.applicationContext,
            WeatherRequest()
                .setRequestID(System.currentTimeMillis().toString())
                .setCallMethodName(metName)
                .setPackageName(context.applicationContext.packageName)
                .setParams(list),
            object : BaseCallBack<Void> {
                override fun onSuccess(result: Void?) {
                    // Under push browser support, the local copy is written only when onlyPutData
                    // is true. For a normal put in that mode, preferences keep their old values.
                    if (LocalUtils.isSupportPushBrowser() && !onlyPutData) {
                        DebugLog.d(TAG, "push support,rain no save")
                        return
                    }
                    // Preferences change only after the service reports success, so
                    // loadLocalSetting and the cached read answers reflect values the service
                    // accepted.
                    SharedPreferenceManager.getSharedPreferences(WeatherApplication.getAppContext()).edit()
                        .putBoolean(KEY_RAINFALL_ENABLE, enable)
                        .putInt(KEY_RAINFALL_START_TIME, startTime)
                        .putInt(KEY_RAINFALL_END_TIME, endTime)
                        .apply()

                    DebugLog.d(TAG, "put rain setting success.")
                    return
                }

                // On failure nothing is retried and stored values stay as they were.
                override fun onFail(error: String?) {
                    DebugLog.d(TAG, "put rain setting failed: $error")
                }
            })
            .startServiceRequest()
    }

    /**
     * Unlike the rain put, the flag is sent as the plain text "true" or "false" rather than JSON,
     * and an Int reply is expected.
     */
    fun putAlertSettingToService(context: Context, enable: Boolean) {
        val list = arrayListOf(enable.toString())
        WeatherBaseDataTask(
            Int::class.java, context.applicationContext,
            WeatherRequest()
                .setRequestID(System.currentTimeMillis().toString())
                .setCallMethodName(METHOD_PUT_ALERT_SETTING)
                .setPackageName(context.applicationContext.packageName)
                .setParams(list),
            object : BaseCallBack<Int> {
                override fun onSuccess(result: Int?) {
                    DebugLog.d(TAG, "put alert setting success: $result")

                    // The alert flag is cached locally only when push browser support is absent,
                    // the mirror image of the early return in the read methods.
                    if (!LocalUtils.isSupportPushBrowser()) {
                        SharedPreferenceManager.getSharedPreferences(WeatherApplication.getAppContext())
                            .edit()
                            .putBoolean(KEY_ALERT_ENABLE, enable)
                            .apply()
                    } else {
                        DebugLog.d(TAG, "push support alert, no save")
                    }
                    return
                }

                override fun onFail(error: String?) {
                    DebugLog.d(TAG, "put alert setting failed: $error")
                }
            })
            .startServiceRequest()
    }

    //上传出差或旅游关闭
    @JvmStatic
    fun putTravelSettingToService(context: Context, enable: Boolean) {
        // Only the travel flag is sent, through the general put method. Success and failure are
        // just logged and nothing is stored locally.
        val list = arrayListOf<String>()
        val params = JSONObject()
        params.put(KEY_TRAVEL_ENABLE, enable)
        list.add(params.toString())
        WeatherBaseDataTask(
            Void::class.java, context.applicationContext,
            WeatherRequest()
                .setRequestID(System.currentTimeMillis().toString())
                .setCallMethodName(METHOD_PUT_WEATHER_SETTING)
                .setPackageName(context.applicationContext.packageName)
                .setParams(list),
            object : BaseCallBack<Void> {
                override fun onSuccess(result: Void?) {
                    DebugLog.d(TAG, "put travel setting success.")
                    return
                }

                override fun onFail(error: String?) {
                    DebugLog.d(TAG, "put travel  failed: $error")

                }
            })
            .startServiceRequest()
    }
    //上传异常提醒配置
    @JvmStatic
    @Throws(JSONException::class)
    fun putCloudExpNotifyConfigToService(context: Context,config:String) {
        // config is put as a JSON string value, so any JSON text inside it is sent escaped within
        // the outer object rather than nested.
        val list = arrayListOf<String>()
        val params = JSONObject()
        params.put("weather_exp_notify_config", config)
        list.add(params.toString())
        WeatherBaseDataTask(
            Void::class.java, context.applicationContext,
            WeatherRequest()
                .setRequestID(System.currentTimeMillis().toString())
                .setCallMethodName(METHOD_PUT_WEATHER_SETTING)
                .setPackageName(context.applicationContext.packageName)
                .setParams(list),
            object : BaseCallBack<Void> {
                override fun onSuccess(result: Void?) {
                    DebugLog.d(TAG, "put exp notify config setting success.")
                    return
                }

                override fun onFail(error: String?) {
                    DebugLog.d(TAG, "put exp notify config  failed: $error")
                }
            })
            .startServiceRequest()
    }

    //上传证书校验失败开关
    @JvmStatic
    @Throws(JSONException::class)
    fun putCloudCertConfigToService(context: Context,enable:Boolean) {
        // Uses its own service method rather than the general put method, with the flag as a JSON
        // boolean.
        val list = arrayListOf<String>()
        val params = JSONObject()
        params.put("weather_cert_error_switch", enable)
        list.add(params.toString())
        WeatherBaseDataTask(
            Void::class.java, context.applicationContext,
            WeatherRequest()
                .setRequestID(System.currentTimeMillis().toString())
                .setCallMethodName(METHOD_PUT_WEATHER_CLOUD_CERT_SWITCH)
                .setPackageName(context.applicationContext.packageName)
                .setParams(list),
            object : BaseCallBack<Void> {
                override fun onSuccess(result: Void?) {
                    DebugLog.d(TAG, "putCloudCertConfigToService success.")
                    return
                }

                override fun onFail(error: String?) {
                    DebugLog.d(TAG, "putCloudCertConfigToService  failed: $error")
                }
            })
            .startServiceRequest()
    }

    /**
     * cardInfo is passed to the service exactly as given, without a JSON wrapper, and the result
     * is only logged.
     */
    @JvmStatic
    fun putRpkCardInfoToService(context: Context, cardInfo: String) {
        val list = arrayListOf<String>()
        list.add(cardInfo)
        WeatherBaseDataTask(
            Void::class.java, context.applicationContext,
            WeatherRequest()
                .setRequestID(System.currentTimeMillis().toString())
                .setCallMethodName(METHOD_PUT_RPK_CARD_INFO)
                .setPackageName(context.applicationContext.packageName)
                .setParams(list),
            object : BaseCallBack<Void> {
                override fun onSuccess(result: Void?) {
                    DebugLog.d(TAG, "putRpkCardInfoToService success.")
                    return
                }

                override fun onFail(error: String?) {
                    DebugLog.d(TAG, "putRpkCardInfoToService  failed: $error")
                }
            })
            .startServiceRequest()
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun putPushMorningEveningTimeToService(context: Context, key: String, pushTime: Long) {
        // The caller chooses the key, so this one method serves any time setting. pushTime is sent
        // as a JSON number.
        val list = arrayListOf<String>()
        val params = JSONObject()
        params.put(key, pushTime)
        list.add(params.toString())
        WeatherBaseDataTask(
            Void::class.java, context.applicationContext,
            WeatherRequest()
                .setRequestID(System.currentTimeMillis().toString())
                .setCallMethodName(METHOD_PUT_WEATHER_SETTING)
                .setPackageName(context.applicationContext.packageName)
                .setParams(list),
            object : BaseCallBack<Void> {
                override fun onSuccess(result: Void?) {
                    DebugLog.d(TAG, "put PushMorningEveningTime setting success.")
                }

                override fun onFail(error: String?) {
                    DebugLog.d(TAG, "put PushMorningEveningTime failed: $error")

                }
            })
            .startServiceRequest()
    }

    //通知天气中台早晚报推送开关状态
    @JvmStatic
    fun putMorningSettingToService(context: Context, enable: Boolean) {
        // Sends only the morning flag through the general put method. No local state is touched.
        val list = arrayListOf<String>()
        val params = JSONObject()
        params.put(KEY_MORNING_ENABLE, enable)
        list.add(params.toString())
        WeatherBaseDataTask(
            Void::class.java, context.applicationContext,
            WeatherRequest()
                .setRequestID(System.currentTimeMillis().toString())
                .setCallMethodName(METHOD_PUT_WEATHER_SETTING)
                .setPackageName(context.applicationContext.packageName)
                .setParams(list),
            object : BaseCallBack<Void> {
                override fun onSuccess(result: Void?) {
                    DebugLog.d(TAG, "put morning and evening setting success.")
                    return
                }

                override fun onFail(error: String?) {
                    DebugLog.d(TAG, "put morning and evening  failed: $error")

                }
            })
            .startServiceRequest()
    }

    /**
     * 是否界面可使用天气的3级城市名
     * true:使用3级地址
     * false:使用2级地址
     */
    @JvmStatic
    fun putCanUseTertiaryNameToService(context: Context, enable: Boolean) {
        // The flag is sent under KEY_SUPPORT_USE_TERTIARY_NAME_ENABLE through the general put
        // method, and the outcome is only logged.
        val list = arrayListOf<String>()
        val params = JSONObject()
        params.put(KEY_SUPPORT_USE_TERTIARY_NAME_ENABLE, enable)
        list.add(params.toString())
        WeatherBaseDataTask(
            Void::class.java, context.applicationContext,
            WeatherRequest()
                .setRequestID(System.currentTimeMillis().toString())
                .setCallMethodName(METHOD_PUT_WEATHER_SETTING)
                .setPackageName(context.applicationContext.packageName)
                .setParams(list),
            object : BaseCallBack<Void> {
                override fun onSuccess(result: Void?) {
                    DebugLog.d(TAG, "putCanUseTertiaryNameToService put use tertiary setting success.")
                    return
                }

                override fun onFail(error: String?) {
                    DebugLog.d(
                        TAG,
                        "putCanUseTertiaryNameToService put use tertiary setting failed: $error"
                    )

                }
            })
            .startServiceRequest()
    }

    /**
     * 街道等级开关
     */
    @JvmStatic
    fun putStreetLevelSwitchToService(context: Context, streetLevelSwitch: Int) {
        // The integer is sent unchanged as a JSON number under street_switch. No range is checked
        // here.
        val list = arrayListOf<String>()
        val params = JSONObject()
        params.put("street_switch", streetLevelSwitch)
        list.add(params.toString())
        WeatherBaseDataTask(
            Void::class.java, context.applicationContext,
            WeatherRequest()
                .setRequestID(System.currentTimeMillis().toString())
                .setCallMethodName(METHOD_PUT_WEATHER_SETTING)
                .setPackageName(context.applicationContext.packageName)
                .setParams(list),
            object : BaseCallBack<Void> {
                override fun onSuccess(result: Void?) {
                    DebugLog.d(TAG, "putStreetLevelSwitchToService street level switch success.")
                    return
                }

                override fun onFail(error: String?) {
                    DebugLog.d(
                        TAG,
                        "putStreetLevelSwitchToService put street level switch failed: $error"
                    )
                }
            })
            .startServiceRequest()
    }

    /**
     * 设备是否支持展示街道等级温度
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun putStreetAbilityToService(context: Context, ability: Boolean) {
        // Reports device ability under a key separate from the street_switch user setting, through
        // the same general put method.
        val list = arrayListOf<String>()
        val params = JSONObject()
        params.put("street_switch_ability", ability)
        list.add(params.toString())
        WeatherBaseDataTask(
            Void::class.java, context.applicationContext,
            WeatherRequest()
                .setRequestID(System.currentTimeMillis().toString())
                .setCallMethodName(METHOD_PUT_WEATHER_SETTING)
                .setPackageName(context.applicationContext.packageName)
                .setParams(list),
            object : BaseCallBack<Void> {
                override fun onSuccess(result: Void?) {
                    DebugLog.d(TAG, "putStreetAbilityToService street level switch success.")
                    return
                }

                override fun onFail(error: String?) {
                    DebugLog.d(
                        TAG,
                        "putStreetAbilityToService put street level switch failed: $error"
                    )

                }
            })
            .startServiceRequest()
    }

    /**
     * 处理校准数据（增删改）
     */
    @JvmStatic
    fun handleCalibrationDataToService(context: Context, calibrationData: String, isDelete: Boolean) {
        // The same raw payload goes to either the delete or the put method, selected by isDelete,
        // so the caller must shape calibrationData to suit the chosen method.
        val list = arrayListOf<String>()
        list.add(calibrationData)
        WeatherBaseDataTask(
            Void::class.java, context.applicationContext,
            WeatherRequest()
                .setRequestID(System.currentTimeMillis().toString())
                .setCallMethodName(if (isDelete) METHOD_DELETE_CALIBRATION_DATA else METHOD_PUT_CALIBRATION_DATA)
                .setPackageName(context.applicationContext.packageName)
                .setParams(list),
            object : BaseCallBack<Void> {
                override fun onSuccess(result: Void?) {
                    DebugLog.d(TAG, "handleCalibrationDataToService success.")
                    return
                }

                override fun onFail(error: String?) {
                    DebugLog.d(
                        TAG,
                        "handleCalibrationDataToService failed: $error"
                    )
                }
            }).startServiceRequest()
    }
    /**
     * 上传距离校准数据
     */
    @JvmStatic
    fun putCalibrationDistanceToService(context: Context, distanceData: String) {
        // distanceData is forwarded unwrapped as the single param of its own service method.
        val list = arrayListOf<String>()
        list.add(distanceData)
        WeatherBaseDataTask(
            Void::class.java, context.applicationContext,
            WeatherRequest()
                .setRequestID(System.currentTimeMillis().toString())
                .setCallMethodName(METHOD_PUT_CALIBRATION_DISTANCE_DATA)
                .setPackageName(context.applicationContext.packageName)
                .setParams(list),
            object : BaseCallBack<Void> {
                override fun onSuccess(result: Void?) {
                    DebugLog.d(TAG, "putCalibrationDistanceToService success.")
                    return
                }

                override fun onFail(error: String?) {
                    DebugLog.d(
                        TAG,
                        "putCalibrationDistanceToService failed: $error"
                    )
                }
            }).startServiceRequest()
    }

    /**
     * Subclasses implement only the three-value onSuccess. The final override turns the service's
     * JSONObject into those values and caches them, so every service answer refreshes the
     * preferences the read methods use.
     */
    abstract class RainSettingResultCallback : BaseCallBack<JSONObject> {
        abstract fun onSuccess(enable: Boolean, startTime: Int, endTime: Int)

        final override fun onSuccess(jsonObject: JSONObject?) {
            if (jsonObject != null) {
                // optBoolean yields false when the key is missing, and optInt falls back to the
                // defaults. A reply of {"rain_notification_enable":true} becomes (true, 360,
                // 1320).
                val enable = jsonObject.optBoolean(KEY_RAINFALL_ENABLE)
                val startTime = jsonObject.optInt(KEY_RAINFALL_START_TIME, DEFAULT_START_TIME)
                val endTime = jsonObject.optInt(KEY_RAINFALL_END_TIME, DEFAULT_END_TIME)
                // The subclass is told before the cache is written, so code it runs here still
                // reads the previous stored values.
                onSuccess(enable, startTime, endTime)
                SharedPreferenceManager.getSharedPreferences(WeatherApplication.getAppContext()).edit()
                    .putBoolean(KEY_RAINFALL_ENABLE, enable)
                    .putInt(KEY_RAINFALL_START_TIME, startTime)
                    .putInt(KEY_RAINFALL_END_TIME, endTime)
                    .apply()
            } else {
                // A null reply is routed to onFail, and nothing is cached.
                onFail("request doOnSuccess,but json object is null.")
            }
        }

        /**
         * The default onFail does nothing, so failures and null replies pass silently unless a
         * subclass overrides it.
         */
        override fun onFail(error: String?) {
        }
    }

    /**
     * Same pattern as RainSettingResultCallback, for a single Boolean alert flag cached under
     * KEY_ALERT_ENABLE.
     */
    abstract class AlertSettingResultCallback : BaseCallBack<Boolean> {
        abstract fun onSuccess(enable: Boolean)

        final override fun onSuccess(enable: Boolean?) {
            if (enable != null) {
                // The subclass sees the value first, and only then is the preference written.
                onSuccess(enable)
                SharedPreferenceManager.getSharedPreferences(WeatherApplication.getAppContext()).edit()
                    .putBoolean(KEY_ALERT_ENABLE, enable)
                    .apply()
            } else {
                // A null Boolean counts as failure and leaves the cached flag unchanged.
                onFail("request doOnSuccess,but json object is null.")
            }
        }

        /**
         * The default onFail does nothing. Subclasses override it to react to failures.
         */
        override fun onFail(error: String?) {
        }
    }

}
