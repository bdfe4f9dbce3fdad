/*
 * Keeps the server informed of the user's weather notification switches and display units. Each
 * set is uploaded only when the call is forced, when it differs from the last successfully
 * uploaded copy kept in shared preferences, or when the stored due time has passed.
 * uploadNotificationData and uploadUnitData start work in one shared IO coroutine scope, and
 * neither runs on the exp version or on tablets. A busy flag, checked and set under a lock on this
 * object, stops two runs from overlapping, and a call that arrives mid-upload records a repeat
 * request. The inner upload sends values through a data source from ObjectConstructInjector and
 * retries once with a shifted scene. On success it saves the values and a due time seven days
 * ahead; each run ends by waiting briefly, then restarting once or clearing the busy flag.
 */
package com.oplus.weather.opush

import android.app.NotificationManager
import android.content.Context

import androidx.annotation.VisibleForTesting

import com.oplus.weather.WeatherApplication
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.opush.datasource.NotificationSwitchDataSource
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.push.WeatherPushManager
import com.oplus.weather.service.WeatherSettingUtils
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.ObjectConstructInjector
import com.oplus.weather.utils.StatisticsUtils

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object NotificationUnitStateUpload {
    private const val TAG = "NotificationUnitStateUpload"
    /**
     * Preference keys for the last successfully uploaded switch values, written by
     * saveUploadNotificationSwitch and read back by getLastNotificationSwitch.
     */
    private const val RAIN_START_TIME_UPLOAD_KEY = "rain_start_time_upload_key"
    private const val RAIN_END_TIME_UPLOAD_KEY = "rain_end_time_upload_key"

    private const val RAIN_UPLOAD_KEY = "rain_upload_key"
    private const val DISASTER_UPLOAD_KEY = "disaster_upload_key"
    private const val MORNING_EVENING_UPLOAD_KEY = "morning_evening_upload_key"
    private const val NEXT_WEEK_UPLOAD_KEY = "next_week_upload_key"
    private const val HOLIDAYS_UPLOAD_KEY = "holidays_upload_key"
    private const val EXCEPT_WEATHER_KEY = "except_weather_key"

    // UpLoad Unit
    private const val UNIT_TEMP_UPLOAD_KEY = "unit_temp_upload_key"
    private const val UNIT_WIND_UPLOAD_KEY = "unit_wind_upload_key"
    private const val UNIT_PRESSURE_UPLOAD_KEY = "unit_pressure_upload_key"
    private const val UNIT_VISIBILITY_UPLOAD_KEY = "unit_visibility_upload_key"

    /**
     * Milliseconds added to the current time when an upload is saved: 7 * 24 * 60 * 60 * 1000 =
     * 604,800,000, which still fits in Int. The stored due time therefore lies seven days after a
     * successful upload.
     */
    private const val UPLOAD_INTERVAL_SWITCH_TIME = 7 * 24 * 60 * 60 * 1000 // 7天
    /**
     * Holds the due time of the next periodic unit upload, not the time of the last one.
     * innerUploadUnitData uploads once the clock has passed it.
     */
    private const val LAST_UPLOAD_UNIT_DATA_TIME_KEY = "last_upload_unit_data_time_key"

    /**
     * Busy flag for the unit path. It is set only inside the lock in uploadUnitData and cleared by
     * reUploadUnitData, by the exception handler in innerUploadUnitData or by a failure caught in
     * uploadUnitData.
     */
    @Volatile
    internal var isUploadUnitValueData = false

    /**
     * Set when uploadUnitData is called while an upload is running, so that reUploadUnitData
     * starts one more run afterwards. Any number of such calls collapse into a single repeat.
     */
    @Volatile
    internal var reUploadUnitData = false

    /**
     * Like the unit key, this holds the next due time (save time plus seven days), which
     * innerUploadNotificationSwitch compares against the clock.
     */
    @VisibleForTesting
    const val LAST_UPLOAD_NOTIFICATION_SWITCH_TIME_KEY =
        "last_upload_notification_switch_time_key"

    /**
     * Busy flag for the notification switch path, guarded the same way as isUploadUnitValueData.
     */
    @VisibleForTesting
    @Volatile
    var isUploadNotificationSwitchData = false
    const val PUSH_ALERT_RAIN = true
    /**
     * Milliseconds both paths wait before checking the repeat flag. Calls arriving during the wait
     * still see the busy flag set, so they only mark a repeat.
     */
    private const val DELAY_UPLOAD_TIME = 300L
    /**
     * Shared by every upload coroutine and passed to the data sources. The SupervisorJob keeps one
     * failed child from cancelling the scope or the other uploads.
     */
    internal val uploadCoroutineScope: CoroutineScope by lazy {
        CoroutineScope(SupervisorJob() + Dispatchers.IO)
    }
    /**
     * Repeat request for the notification path, set when uploadNotificationData finds an upload
     * already running.
     */
    @VisibleForTesting
    @Volatile
    var reUploadNotificationData = false

    /**
     * Entry point for the switch upload. It returns at once and does the work in
     * uploadCoroutineScope after delayTime milliseconds.
     */
    fun uploadNotificationData(forceUpdate: Boolean = false, scene: Int = -1, delayTime: Long = 0L) {
        if (AppFeature.isExpVersion || AppFeatureUtils.isTabletDevice()) {
            return
        }
        uploadCoroutineScope.launch(Dispatchers.IO) {
            delay(delayTime)
            // A forced call drops any pending repeat request, since it uploads regardless of
            // changes. If an upload is busy, the request is set again below.
            if (forceUpdate) {
                reUploadNotificationData = false
            }
            // An upload is already running: mark it to be repeated once it finishes
            synchronized(NotificationUnitStateUpload) {
                // The check and the set of the busy flag happen under one lock, so two coroutines
                // cannot both pass. The one that loses only records a repeat and ends.
                if (isUploadNotificationSwitchData) {
                    reUploadNotificationData = true
                    DebugLog.d(TAG, "doUploadNotificationData isUploading = true")
                    return@launch
                }
                isUploadNotificationSwitchData = true
            }

            DebugLog.ds(TAG, "doUploadNotificationData====== start")
            // On normal completion, innerUploadNotificationSwitch releases the busy flag itself
            // through reUploadNotificationSwitchData. If it throws, only the busy flag is cleared
            // here.
            runCatching {
                innerUploadNotificationSwitch(forceUpdate, scene)
            }.onFailure {
                isUploadNotificationSwitchData = false
                DebugLog.ds(
                    TAG,
                    "innerUploadNotificationSwitch() fail!, Exception =${it.message} ${it.stackTraceToString()}"
                )
            }
        }
    }

    /**
     * Reads the unit values last uploaded successfully; each defaults to "1" when never saved.
     * getCurrentUnitValue reports the same "1" when the push browser is unsupported, so in that
     * case the two compare equal.
     */
    internal fun getLastUnitValue(context: Context): UnitValue {
        val temp = SharedPreferenceManager.getValue(
            context, UNIT_TEMP_UPLOAD_KEY, "1"
        )
        val wind = SharedPreferenceManager.getValue(
            context, UNIT_WIND_UPLOAD_KEY, "1"
        )
        val pressure = SharedPreferenceManager.getValue(
            context, UNIT_PRESSURE_UPLOAD_KEY, "1"
        )
        val visibility = SharedPreferenceManager.getValue(
            context, UNIT_VISIBILITY_UPLOAD_KEY, "1"
        )
        return UnitValue(temp, wind, pressure, visibility)
    }

    /**
     * Rebuilds the last successfully uploaded switch state from preferences. The rain times
     * default to 360 and 1320, the same values as 6 * 60 and 22 * 60 that
     * getCurrentNotificationSwitch starts from. Every flag defaults to false.
     */
    @VisibleForTesting
    fun getLastNotificationSwitch(context: Context): NotificationSwitch {
        val rainStartTime = SharedPreferenceManager.getValue(
            context, RAIN_START_TIME_UPLOAD_KEY, 360
        )
        val rainEndTime = SharedPreferenceManager.getValue(
            context, RAIN_END_TIME_UPLOAD_KEY, 1320
        )
        val rain = SharedPreferenceManager.getValue(
            context, RAIN_UPLOAD_KEY, false
        )
        val disaster = SharedPreferenceManager.getValue(
            context, DISASTER_UPLOAD_KEY, false
        )
        val morningNightEvening = SharedPreferenceManager.getValue(
            context, MORNING_EVENING_UPLOAD_KEY, false
        )
        val nextWeek = SharedPreferenceManager.getValue(
            context, NEXT_WEEK_UPLOAD_KEY, false
        )
        val holidays = SharedPreferenceManager.getValue(
            context, HOLIDAYS_UPLOAD_KEY, false
        )
        val exceptWeather = SharedPreferenceManager.getValue(
            context, EXCEPT_WEATHER_KEY, false
        )

        // The positional order must match NotificationSwitch: rain, start time, end time,
        // disaster, then the rest. Swapping any of them would make the equality check against the
        // current state fail.
        return NotificationSwitch(
            rain, rainStartTime, rainEndTime
            , disaster
            , morningNightEvening
            , nextWeek
            , holidays
            , exceptWeather
        )
    }

    /**
     * Uploads the current switch state when forced, when it changed, or when the stored due time
     * has passed. It always ends in reUploadNotificationSwitchData, even without privacy consent,
     * so the busy flag is released.
     */
    @VisibleForTesting
    suspend fun innerUploadNotificationSwitch(forceUpdate: Boolean = false, scene: Int = -1) {
        if (!ObjectConstructInjector.isPrivacyAgreed()) {
            DebugLog.d(TAG, "innerUploadNotificationSwitch fail!, isPrivacyAgreed false")
        } else {
            val context = WeatherApplication.getAppContext()
            val lastUploadData =
                getLastNotificationSwitch(
                    context
                )
            val currentNotificationSwitchData =
                getCurrentNotificationSwitch(context)
            // Runs before the context-free getValue read of the due time below.
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(
                context
            )

            // Falls back to the current time when no due time is stored.
            val lastUploadTime = SharedPreferenceManager.getValue(
                LAST_UPLOAD_NOTIFICATION_SWITCH_TIME_KEY, System.currentTimeMillis()
            )

            // Example: state saved at time T stores a due time of T + 604,800,000. A call at T + 1
            // day with unchanged switches and no force skips the upload, while one at T + 8 days
            // sends it.
            if (forceUpdate || lastUploadData != currentNotificationSwitchData || lastUploadTime < System.currentTimeMillis()) {
                // The server form carries each flag as a "1" or "0" string from getSwitchValue,
                // while the times pass through unchanged.
                val switchDetails = NotificationSwitchDataSource.SwitchDetails(
                    rain = getSwitchValue(currentNotificationSwitchData.rain)
                    , rainStartTime = currentNotificationSwitchData.rainStartTime
                    , rainEndTime = currentNotificationSwitchData.rainEndTime
                    , disaster = getSwitchValue(currentNotificationSwitchData.disaster)
                    , morningEvening = getSwitchValue(currentNotificationSwitchData.morningNightEvening)
                    , nextWeek = getSwitchValue(currentNotificationSwitchData.nextWeek)
                    , holidays = getSwitchValue(currentNotificationSwitchData.holidays)
                    , exceptWeather = getSwitchValue(currentNotificationSwitchData.exceptWeather)
                )
                // A new data source is obtained from ObjectConstructInjector for each attempt.
                var result = ObjectConstructInjector.constructNotificationSwitchDataSource(
                    uploadCoroutineScope
                ).uploadNotificationSwitch(
                    switchDetails, scene
                )
                DebugLog.ds(
                    TAG, "innerUploadNotificationSwitch() result= " + result + " " +
                            " currentNotification =" + currentNotificationSwitchData
                )
                // Only a successful upload saves the state and its new due time. When both
                // attempts fail nothing is saved, so the stored copy still differs and the next
                // call tries again.
                if (result) {
                    saveUploadNotificationSwitch(
                        context, currentNotificationSwitchData
                    )

                    StatisticsUtils.updateUploadNotificationSwitch(
                        currentNotificationSwitchData.rain,
                        currentNotificationSwitchData.rainStartTime,
                        currentNotificationSwitchData.rainEndTime,
                        currentNotificationSwitchData.disaster,
                        currentNotificationSwitchData.morningNightEvening,
                        currentNotificationSwitchData.nextWeek,
                        currentNotificationSwitchData.holidays,
                        currentNotificationSwitchData.exceptWeather
                    )
                } else {
                    // A single retry with the scene shifted up by one; for example, the default -1
                    // is retried as 0.
                    result =
                        ObjectConstructInjector.constructNotificationSwitchDataSource(uploadCoroutineScope)
                            .uploadNotificationSwitch(switchDetails, scene + 1)
                    if (result) {
                        saveUploadNotificationSwitch(
                            context,
                            currentNotificationSwitchData
                        )

                        StatisticsUtils.updateUploadNotificationSwitch(
                            currentNotificationSwitchData.rain,
                            currentNotificationSwitchData.rainStartTime,
                            currentNotificationSwitchData.rainEndTime,
                            currentNotificationSwitchData.disaster,
                            currentNotificationSwitchData.morningNightEvening,
                            currentNotificationSwitchData.nextWeek,
                            currentNotificationSwitchData.holidays,
                            currentNotificationSwitchData.exceptWeather
                        )
                    }
                }
            }
            // Called whenever privacy consent is given, whether or not anything was uploaded.
            WeatherPushManager.weatherPushStateSet()
            DebugLog.ds(
                TAG,
                "innerUploadNotificationSwitch() forceUpdate =" + forceUpdate + " lastUploadData =" +
                        lastUploadTime + " \n" +
                        "lastUploadData = " + lastUploadData + " \n currentNotificationSwitchData =" + currentNotificationSwitchData
            )
        }
        reUploadNotificationSwitchData(scene)
    }

    /**
     * Waits DELAY_UPLOAD_TIME, then either clears both flags and starts a fresh, unforced upload
     * with the same scene, or just clears the busy flag. The busy flag must be cleared before the
     * new call, or that call would fail the lock check and only mark another repeat.
     */
    @VisibleForTesting
    suspend fun reUploadNotificationSwitchData(scene: Int = -1) {
        DebugLog.d(
            TAG,
            "reUploadNotificationSwitchData isUpload = " + isUploadNotificationSwitchData +
                    " reUpload =" + reUploadNotificationData
        )
        delay(DELAY_UPLOAD_TIME)
        if (reUploadNotificationData) {
            isUploadNotificationSwitchData = false
            reUploadNotificationData = false
            DebugLog.d(TAG, "reStart uploadNotificationData start")
            uploadNotificationData(scene = scene)
        } else {
            isUploadNotificationSwitchData = false
        }
        DebugLog.d(TAG, "uploadNotificationData finish")
    }

    /**
     * Follows the same scheme as uploadNotificationData for the display units, with its own busy
     * and repeat flags.
     */
    fun uploadUnitData(forceUpdate: Boolean = false, scene: Int = -1, delayTime: Long = 0L) {
        if (AppFeature.isExpVersion || AppFeatureUtils.isTabletDevice()) {
            return
        }
        uploadCoroutineScope.launch(Dispatchers.IO) {
            delay(delayTime)
            if (forceUpdate) {
                reUploadUnitData = false
            }

            // An upload is already running: mark it to be repeated once it finishes
            synchronized(NotificationUnitStateUpload) {
                if (isUploadUnitValueData) {
                    reUploadUnitData = true
                    DebugLog.d(TAG, "doUploadUnitData isUploading = true")
                    return@launch
                }
                isUploadUnitValueData = true
            }
            DebugLog.ds(
                TAG, "doUploadUnitData =============="
            )
            // innerUploadUnitData launches its own coroutine and returns at once, so this
            // runCatching sees only errors raised while launching. Errors inside that coroutine go
            // to its CoroutineExceptionHandler.
            runCatching {
                innerUploadUnitData(forceUpdate, scene)
            }.onFailure {
                isUploadUnitValueData = false
                DebugLog.ds(
                    TAG,
                    "doUploadUnitData() fail!! Exception =" + it.message + " " + it.stackTraceToString()
                )
            }
        }
    }

    /**
     * Unlike reUploadNotificationSwitchData, this is not suspending. It launches a separate
     * coroutine for the delay and the restart check, so the caller returns without waiting.
     */
    internal fun reUploadUnitData(scene: Int) {
        DebugLog.d(
            TAG,
            "reUploadUnitData isUpload =" + isUploadUnitValueData + "  reUpload =" + reUploadUnitData
        )
        uploadCoroutineScope.launch(Dispatchers.IO) {
            delay(DELAY_UPLOAD_TIME)
            if (reUploadUnitData) {
                isUploadUnitValueData = false
                reUploadUnitData = false
                DebugLog.d(TAG, "reStart uploadUnitData start")
                uploadUnitData(scene = scene)
            } else {
                isUploadUnitValueData = false
            }
            DebugLog.d(TAG, "uploadUnitData finish")
        }

    }

    /**
     * Reads and compares the unit values inside a new coroutine on uploadCoroutineScope. If that
     * coroutine fails, its exception handler clears the busy flag.
     */
    internal fun innerUploadUnitData(forceUpdate: Boolean = false, scene: Int) {
        uploadCoroutineScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, e ->
            isUploadUnitValueData = false
            DebugLog.ds(TAG, "innerUploadUnitData() fail!! Exception =" + e.message + " " + e.stackTraceToString())
        }) {
            val context = WeatherApplication.getAppContext()
            val lastUploadData = getLastUnitValue(context)
            val currentUnitValue = getCurrentUnitValue()

            // This is the due time saved by saveUploadUnitValue; the current time is used when
            // none is stored.
            val lastUploadTime = SharedPreferenceManager.getValue(
                LAST_UPLOAD_UNIT_DATA_TIME_KEY, System.currentTimeMillis()
            )

            // Uses the same trigger as the switch path: forced, any unit changed, or the seven-day
            // due time passed.
            if (forceUpdate || lastUploadData != currentUnitValue || lastUploadTime < System.currentTimeMillis()) {
                val unitDetails = UnitValue(
                    temp = currentUnitValue.temp,
                    wind = currentUnitValue.wind,
                    pressure = currentUnitValue.pressure,
                    visibility = currentUnitValue.visibility
                )

                var result = ObjectConstructInjector.constructBeyondDataSource(
                    uploadCoroutineScope
                ).uploadWeatherUnit(unitDetails.temp, unitDetails.wind, unitDetails.pressure, unitDetails.visibility, scene)
                if (result) {
                    SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
                    saveUploadUnitValue(context, currentUnitValue)
                    StatisticsUtils.updateUploadUnit(
                        currentUnitValue.temp,
                        currentUnitValue.wind,
                        currentUnitValue.pressure,
                        currentUnitValue.visibility
                    )
                } else {
                    // The retry shifts the scene down by one, so the default -1 becomes -2; the
                    // switch path shifts it up instead.
                    result = ObjectConstructInjector.constructBeyondDataSource(
                        uploadCoroutineScope
                    ).uploadWeatherUnit(unitDetails.temp, unitDetails.wind, unitDetails.pressure, unitDetails.visibility, scene - 1)

                    if (result) {
                        saveUploadUnitValue(context, currentUnitValue)
                        StatisticsUtils.updateUploadUnit(
                            currentUnitValue.temp,
                            currentUnitValue.wind,
                            currentUnitValue.pressure,
                            currentUnitValue.visibility
                        )
                    }
                }
            }
            DebugLog.ds(
                TAG,
                "doInnerUploadUnitData() forceUpdate =" + forceUpdate + " currentUnitValue =" +
                        currentUnitValue + " lastUploadData =" + lastUploadData
            )
            // Reached on every path that finishes without an exception, and starts the delayed
            // repeat check.
            reUploadUnitData(scene)
        }
    }

    /**
     * Current settings are reported only when every gate passes: privacy consent, single privacy
     * consent, notification permission and push browser support. The first gate that fails is
     * logged and the method returns false.
     */
    @VisibleForTesting
    fun checkNotificationSwitchCondition(context: Context): Boolean {

        if (!ObjectConstructInjector.isPrivacyAgreed()) {
            DebugLog.d(TAG, "checkNotificationSwitchCondition isPrivacyAgreed not")
            return false
        }

        if (!ObjectConstructInjector.isSinglePrivacyAgreed()) {
            DebugLog.d(TAG, "checkNotificationSwitchCondition isSinglePrivacyAgreed not")
            return false
        }

        if (!ObjectConstructInjector.isPostNotificationGranted(context)) {
            DebugLog.d(TAG, "checkNotificationSwitchCondition isPostNotificationGranted not")
            return false
        }
        if (!LocalUtils.isSupportPushBrowser()) {
            DebugLog.d(TAG, "checkNotificationSwitchCondition isSupportPushBrowser not")
            return false
        }
        return true
    }

    /**
     * Collects the user's current push settings. All flags are reported off when
     * checkNotificationSwitchCondition fails or the weather reminder channel is switched off; the
     * rain start and end times are kept in both cases.
     */
    fun getCurrentNotificationSwitch(context: Context): NotificationSwitch {
        var rain = false
        var alertRain = false
        // The defaults 6 * 60 = 360 and 22 * 60 = 1320 match the stored defaults in
        // getLastNotificationSwitch.
        var managerPortraitRainStartTime = 6 * 60
        var morningNightEvening = false
        var nextWeek = false
        var holidays = false
        var exceptWeather = false
        var managerPortraitRainEndTime = 22 * 60

        if (!checkNotificationSwitchCondition(context)) {
            return NotificationSwitch(
                rain, managerPortraitRainStartTime, managerPortraitRainEndTime, alertRain
                , morningNightEvening, nextWeek, holidays, exceptWeather
            )
        }
        // Each setting callback overwrites its local default; the alert setting fills the disaster
        // field of the result.
        WeatherSettingUtils.getRainSetting { state, startTime, endTime ->
            rain = state
            managerPortraitRainStartTime = startTime
            managerPortraitRainEndTime = endTime
        }
        WeatherSettingUtils.getAlertSetting { state ->
            alertRain = state
        }

        WeatherSettingUtils.getMorningSetting { state ->
            morningNightEvening = state
        }

        WeatherSettingUtils.getNextWeekSetting { state ->
            nextWeek = state
        }

        WeatherSettingUtils.getHolidaySetting { state ->
            holidays = state
        }

        WeatherSettingUtils.getExceptWeatherSetting { state ->
            exceptWeather = state
        }

        // 检测通知栏开关
        if (rain || alertRain || morningNightEvening || nextWeek || holidays || exceptWeather) {
            // Channel state is checked only when at least one flag is on. A null result creates
            // the channel and reports the settings as read, while IMPORTANCE_NONE reports
            // everything off. For example, rain on with the channel blocked gives rain=false with
            // the times still 360 and 1320 if unchanged.
            val channelSate = PushChannelManager.weatherReminderChannelImportance(context)
            if (channelSate == null) {
                PushChannelManager.createPushChannel()
            } else if (channelSate == NotificationManager.IMPORTANCE_NONE) {
                DebugLog.d(
                    TAG,
                    "weatherReminderChannel is close, upload notification close"
                )
                return NotificationSwitch(
                    rain = false,
                    rainStartTime = managerPortraitRainStartTime,
                    rainEndTime = managerPortraitRainEndTime,
                    disaster = false,
                    morningNightEvening = false,
                    nextWeek = false,
                    holidays = false,
                    exceptWeather = false
                )
            }
        }
        return NotificationSwitch(
            rain, managerPortraitRainStartTime, managerPortraitRainEndTime, alertRain
            , morningNightEvening, nextWeek, holidays, exceptWeather
        )
    }

    /**
     * Field order defines the positional constructor used by the getters above. Data-class
     * equality over all eight fields decides whether the switch state changed.
     */
    data class NotificationSwitch(
        val rain: Boolean,
        val rainStartTime: Int,
        val rainEndTime: Int,
        val disaster: Boolean,
        val morningNightEvening: Boolean,
        val nextWeek: Boolean,
        val holidays: Boolean,
        val exceptWeather: Boolean
    ) {
        /**
         * True when any flag is on; the rain times play no part.
         */
        fun isPushEnable(): Boolean {
            return rain || disaster || morningNightEvening || nextWeek || holidays || exceptWeather
        }
    }

    /**
     * Writes each field under the key that getLastNotificationSwitch reads, then stores the next
     * due time as now plus seven days. It is therefore called only after a successful upload.
     */
    @VisibleForTesting
    fun saveUploadNotificationSwitch(context: Context, notificationSwitch: NotificationSwitch) {
        SharedPreferenceManager.putValue(
            context, RAIN_START_TIME_UPLOAD_KEY, notificationSwitch.rainStartTime
        )

        SharedPreferenceManager.putValue(
            context, RAIN_END_TIME_UPLOAD_KEY, notificationSwitch.rainEndTime
        )

        SharedPreferenceManager.putValue(
            context, RAIN_UPLOAD_KEY, notificationSwitch.rain
        )

        SharedPreferenceManager.putValue(
            context, DISASTER_UPLOAD_KEY, notificationSwitch.disaster
        )

        SharedPreferenceManager.putValue(
            context, MORNING_EVENING_UPLOAD_KEY, notificationSwitch.morningNightEvening
        )
        SharedPreferenceManager.putValue(
            context, NEXT_WEEK_UPLOAD_KEY, notificationSwitch.nextWeek
        )
        SharedPreferenceManager.putValue(
            context, HOLIDAYS_UPLOAD_KEY, notificationSwitch.holidays
        )
        SharedPreferenceManager.putValue(
            context, EXCEPT_WEATHER_KEY, notificationSwitch.exceptWeather
        )

        SharedPreferenceManager.putValue(
            context, LAST_UPLOAD_NOTIFICATION_SWITCH_TIME_KEY, System.currentTimeMillis() + UPLOAD_INTERVAL_SWITCH_TIME
        )
    }

    /**
     * Returns "1" for every unit when the push browser is unsupported. Otherwise it converts each
     * unit type of the shared SettingDataUnit instance to a string, and the return inside also
     * leaves the function directly.
     */
    internal fun getCurrentUnitValue(): UnitValue {
        if (!LocalUtils.isSupportPushBrowser()) {
            return UnitValue(temp = "1", wind = "1", pressure = "1", visibility = "1")
        }
        WeatherSettingUtils.SettingDataUnit.instance.also {
            return UnitValue(
                temp = it.tempUnitType.toString(),
                wind = it.windUnitType.toString(),
                pressure = it.airPressureUnitType.toString(),
                visibility = it.weatherVisibilityUnitType.toString()
            )
        }
    }

    /**
     * innerUploadUnitData uses equality over all four strings to decide whether the units changed.
     */
    data class UnitValue(
        val temp: String,
        val wind: String,
        val pressure: String,
        val visibility: String
    )

    /**
     * Follows the pattern of saveUploadNotificationSwitch for units, also setting the unit due
     * time seven days ahead.
     */
    internal fun saveUploadUnitValue(context: Context, unitValue: UnitValue) {
        SharedPreferenceManager.putValue(
            context, UNIT_TEMP_UPLOAD_KEY, unitValue.temp
        )

        SharedPreferenceManager.putValue(
            context, UNIT_WIND_UPLOAD_KEY, unitValue.wind
        )

        SharedPreferenceManager.putValue(
            context, UNIT_PRESSURE_UPLOAD_KEY, unitValue.pressure
        )

        SharedPreferenceManager.putValue(
            context, UNIT_VISIBILITY_UPLOAD_KEY, unitValue.visibility
        )
        SharedPreferenceManager.putValue(
            context, LAST_UPLOAD_UNIT_DATA_TIME_KEY, System.currentTimeMillis() + UPLOAD_INTERVAL_SWITCH_TIME
        )
    }

    /**
     * Maps true to "1" and false to "0"; for example, rain on and disaster off send "1" and "0".
     */
    @VisibleForTesting
    fun getSwitchValue(state: Boolean): String {
        return if (state) {
            "1"
        } else {
            "0"
        }
    }

}
