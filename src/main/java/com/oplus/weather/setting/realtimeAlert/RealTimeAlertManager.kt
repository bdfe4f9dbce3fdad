/*
 * Gates and persists the real-time weather notification feature, and decides when the home screen
 * should show its banner. On first access, the object loads cloud-config values from shared
 * preferences into in-memory fields. The banner logic combines those fields with a persisted
 * first-show time, last-show time and per-interval show count. The switch state, the one-time init
 * flag and the permission-request flag live in preferences, and switch changes are pushed to the
 * notification manager, the event bus and statistics. The banner decision is cached in memory
 * until reset() clears it, because computing it also writes the show counters.
 */
package com.oplus.weather.setting.realtimeAlert

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.oplus.weather.WeatherApplication
import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.cloudconfig.realTimeNotify.RealTimeNotifyConfig
import com.oplus.weather.cloudconfig.realTimeNotify.RealTimeNotifyLoopConfig
import com.oplus.weather.ktx.isLocationGranted
import com.oplus.weather.main.utils.OPushPermissionUtil
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.service.WeatherSettingUtils
import com.oplus.weather.setting.NotifyPermissionUtils
import com.oplus.weather.setting.realtimeAlert.notify.RealTimeNotificationManager
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LiteEventBus
import com.oplus.weather.utils.StatisticsUtils
import java.util.Calendar

object RealTimeAlertManager {
    private const val TAG = "RealTimeAlertManager"
    /**
     * Persisted flag written just before the real-time permission prompt is launched, so the
     * prompt is offered at most once while this flag stays stored.
     */
    private const val KEY_REAL_TIME_NOTIFY_REQUEST_PERMISSION =
        "real_time_weather_notify_request_permission"
    /**
     * Marks that the default switch state has already been written once;
     * initRealTimeAlertEnableStatus checks it.
     */
    private const val KEY_REAL_TIME_NOTIFY_IS_INIT = "real_time_weather_notify_is_init"
    private const val KEY_REAL_TIME_NOTIFY_ALERT_ENABLE = "real_time_weather_notify_enable"
    private const val KEY_REAL_TIME_NOTIFY_NOTIFY_CITY = "real_time_weather_notify_city"
    /**
     * Three persisted banner values: when the current interval began, when the observation period
     * began, and how many times the banner has shown in the current interval. Zero in either time
     * means not yet recorded.
     */
    private const val KEY_HOME_BANNER_INTERNAL_SHOW_TIME = "real_time_home_banner_show_time"
    private const val KEY_HOME_BANNER_FIRST_SHOW_TIME = "real_time_home_banner_first_show_time"
    private const val KEY_HOME_BANNER_INTERNAL_SHOW_COUNT =
        "real_time_home_banner_internal_show_count"

    /**
     * Fallbacks for the interval length in natural days and for the maximum shows per interval;
     * cloud config overrides them only with positive values.
     */
    private var DAY_INTERNAL_DEFAULT = 1
    private var DAY_INTERNAL_SHOW_COUNT_DEFAULT = 1
    /**
     * Live values used by the banner logic and filled by initCloudConfig; they keep their current
     * values when the config is missing or unparsable.
     */
    private var observeDay: Int = OBSERVE_DAY_DEFAULT
    private var dayInternal = DAY_INTERNAL_DEFAULT
    private var dayInternalShowCount = DAY_INTERNAL_SHOW_COUNT_DEFAULT

    private const val DAY_MILLS = 24 * 60 * 60 * 1000L
    /**
     * 7 × 86,400,000 = 604,800,000 ms, the minimum wait after a refused notification permission
     * before the real-time prompt may appear.
     */
    private const val LIMIT_RECALL_TIME = 7 * DAY_MILLS

    private const val OBSERVE_DAY_DEFAULT = 7

    /**
     * Natural days that must pass since the last show, once the observation period is over, before
     * the banner returns.
     */
    private const val OBSERVE_MONTH_DAY = 30

    /**
     * In-memory cache of the banner decision; null means it has not been computed since the object
     * loaded or since reset().
     */
    private var shouldShowBannerInHome: Boolean? = null

    /**
     * Replaced as a whole by initLoopAreaData when a stored loop config string parses; otherwise
     * it remains a default-constructed instance.
     */
    var loopConfig: RealTimeNotifyLoopConfig = RealTimeNotifyLoopConfig()

    /**
     * Returned by getDataUpdateTime when no config is stored or the config fails to parse.
     */
    const val NOTIFICATION_DATA_UPDATE_TIME_DEFAULT = 30

    /**
     * Runs on first access to the object, after the property initializers above, so the defaults
     * are already in place before cloud values overwrite them.
     */
    init {
        initCloudConfig()
    }

    @JvmStatic
    fun initCloudConfig() {
        // Unsupported builds keep all defaults and never read either config string.
        if (!supportRealTimeAlert()) {
            return
        }
        val appContext = WeatherApplication.getAppContext().applicationContext
        if (appContext == null) {
            DebugLog.w(TAG, "initCloudConfig: appContext is null, skip init")
            return
        }

        // Banner定时显示逻辑
        val spf = SharedPreferenceManager.getSharedPreferences(appContext)
        val cloudConfigStr = spf.getString("real_time_notify_config", null)
        DebugLog.d(TAG, "initCloudConfig cloudConfigStr:$cloudConfigStr")
        if (!cloudConfigStr.isNullOrEmpty()) {
            try {
                // Malformed JSON, or a null parse result, is caught below and leaves all three
                // fields unchanged.
                val cloudConfig = Gson().fromJson(cloudConfigStr, RealTimeNotifyConfig::class.java)
                val cacheInternalDay = cloudConfig.internalDay
                // Zero or negative values are ignored. For example, internalDay 0 leaves
                // dayInternal as it was, while 3 sets a three-day interval.
                if (cacheInternalDay > 0) {
                    dayInternal = cacheInternalDay
                }

                val cacheShowTime = cloudConfig.internalDayShowCount
                if (cacheShowTime > 0) {
                    dayInternalShowCount = cacheShowTime
                }

                val cacheObsDay = cloudConfig.observeDay
                if (cacheObsDay > 0) {
                    observeDay = cacheObsDay
                }

                DebugLog.d(
                    TAG,
                    "initCloudConfig cacheInternalDay:$cacheInternalDay , cacheShowTime:$cacheShowTime ,cacheObsDay:$cacheObsDay"
                )
            } catch (e: Throwable) {
                DebugLog.e(TAG, "initCloudConfig: parse loopConfig error:$e")
            }
        }

        DebugLog.d(
            TAG,
            "initCloudConfig banner result: dayInternal:$dayInternal, dayInternalShowCount:$dayInternalShowCount, cacheObsDay:$observeDay"
        )

        // The loop config is read from the same preferences even when the banner config is absent.
        initLoopAreaData(spf)
    }

    /**
     * Replaces loopConfig from the stored JSON; an absent, empty or unparsable string leaves the
     * previous instance in place.
     */
    fun initLoopAreaData(sharedPreferences: SharedPreferences) {
        val loopCloudConfigStr = sharedPreferences.getString("real_time_notify_loop_config", null)
        DebugLog.d(TAG, "initCloudConfig loopCloudConfigStr:$loopCloudConfigStr")
        if (!loopCloudConfigStr.isNullOrEmpty()) {
            try {
                loopConfig = Gson().fromJson(loopCloudConfigStr, RealTimeNotifyLoopConfig::class.java)
            } catch (e: Throwable) {
                DebugLog.e(TAG, "initCloudConfig: parse loopConfig error:$e")
            }
        }
    }

    @JvmStatic
    fun checkShowRealTimeNotifyPermissionReq(context: Context): Boolean {
        if (!supportRealTimeAlert()) return false

        DebugLog.d(TAG, "checkShowRealTimeNotifyPermissionReq")
        // 没有通知权限
        if (!NotifyPermissionUtils.hasNotificationPermission(context) &&  // 需要已勾选隐私协议
            PrivacyStatement.isSinglePrivacyAgreed() &&  // 全局通知权限曾申请过
            WeatherSettingUtils.getRequestedNotificationPermission()
        ) {
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
            val spf = SharedPreferenceManager.getSharedPreferences()
            // Reads 0 when no refusal was ever stored, which makes the difference below the whole
            // current epoch time and so far past the 7-day limit.
            val lastRefusedTime = spf.getLong("first_refused_notification_time", 0L)
            val alreadyRequested = getRealTimeNotifyRequestedPermission()

            // 两个条件，一个是通知权限曾拒绝超过7天，一个是实时通知权限未曾请求过
            if ((System.currentTimeMillis() - lastRefusedTime >= LIMIT_RECALL_TIME) &&
                !alreadyRequested
            ) {
                DebugLog.d(TAG, "checkShowRealTimeNotifyPermissionReq do request")
                // 避免重复被调起，存储是否已请求过权限
                putRealTimeNotifyRequestedPermission()
                // 调起实时天气通知权限申请
                OPushPermissionUtil.doHomeReqPermission(context, true, {
                    // 处理权限申请通过后逻辑
                    OPushPermissionUtil.openAllSwitch()
                    WeatherSettingUtils.putRequestedNotificationPermission(true)
                    OPushPermissionUtil.saveNotificationPermissionStatus(context)
                }, {
                    // 处理拒绝权限申请后逻辑
                    WeatherSettingUtils.presetNoticeSwitchStatus(false)
                    WeatherSettingUtils.putRequestedNotificationPermission(true)
                    SharedPreferenceManager.putValue(
                        context,
                        "first_refused_notification_time", System.currentTimeMillis()
                    )
                    SharedPreferenceManager.putValue(
                        context, "first_refused_notification", true
                    )
                    // Turns the real-time switch off and removes any shown notification. This runs
                    // after the refusal time is stored, so the next 7-day check counts from now.
                    doOnEnableChanged(false)
                    OPushPermissionUtil.saveNotificationPermissionStatus(context)
                })
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun supportRealTimeAlert(): Boolean {
        // initCloudConfig, the permission check, the switch and city handlers and the banner query
        // return early when this is false; the preference getters and setters below do not check
        // it.
        return AppFeature.isExpVersion && !AppFeatureUtils.isTabletDevice()
    }

    @JvmStatic
    fun initRealTimeAlertEnableStatus() {
        DebugLog.d(TAG, "initRealTimeAlertEnableStatus")
        if (!supportRealTimeAlert()) {
            DebugLog.d(TAG, "initRealTimeAlertEnableStatus not support function")
            return
        }

        // 已经初始化过，则只触发一次通知发送检查
        val initialized = getRealTimeNotifyIsInit()
        if (initialized) {
            DebugLog.d(TAG, "initRealTimeAlertEnableStatus already init")
            RealTimeNotificationManager.getInstance().checkAndSendNotification(true)
            return
        }

        // 检查是否有通知权限
        val appContext = WeatherApplication.getAppContext()
        val hasPermission = NotifyPermissionUtils.hasNotificationPermission(appContext)
        DebugLog.d(TAG, "initRealTimeAlertEnableStatus hasNotificationPermission:$hasPermission")
        // 默认开关状态 = 隐私协议通过 && 是否有通知权限
        val defaultEnableStatus =
            PrivacyStatement.isSinglePrivacyAgreed() && hasPermission

        // 记录默认状态
        putRealTimeNotifyIsInit()
        doOnEnableChanged(defaultEnableStatus)
    }

    @JvmStatic
    fun doOnEnableChanged(enable: Boolean) {
        if (!supportRealTimeAlert()) return

        DebugLog.d(TAG, "doOnEnableChanged, enable: $enable")
        putNotifyEnable(enable)
        // Only an already computed cache is overwritten, so enabling hides the banner for the rest
        // of the session. A cache that is still null stays null and is worked out on the next
        // query.
        if (shouldShowBannerInHome != null && enable) {
            DebugLog.d(TAG, "doOnEnableChanged, reset shouldShowBannerInHome to false")
            shouldShowBannerInHome = false
        }
        if (enable) {
            LiteEventBus.instance
                .send("real_time_notify_remove_card")
            // Zeroing the first-show time restarts the observation period. If the banner is later
            // judged again, the interval rule applies rather than the 30-day rule.
            putHomeBannerFirstShowTime(0L)
            // 若用户再次打开，触发一次通知发送检查逻辑。
            RealTimeNotificationManager.getInstance().clearCloseTime()
            RealTimeNotificationManager.getInstance().checkAndSendNotification(true)
        } else {
            // 若用户关闭，把实时天气通知给关闭
            RealTimeNotificationManager.getInstance().clearCloseTime()
            RealTimeNotificationManager.getInstance().removeNotification()
        }
        StatisticsUtils.setRealTimeSwitch(enable)
    }

    @JvmStatic
    fun doOnSelCityChanged(city: CityInfoLocal?) {
        if (!supportRealTimeAlert()) return

        DebugLog.d(TAG, "doOnSelCityChanged, city: ${city?.cityName}")
        // 用户切换城市，触发一次通知发送检查逻辑。
        RealTimeNotificationManager.getInstance().clearCloseTime()
        RealTimeNotificationManager.getInstance().checkAndSendNotification(true)
    }

    @JvmStatic
    fun shouldShowBannerInHome(): Boolean? {
        if (!supportRealTimeAlert()) {
            return false
        }

        DebugLog.d(TAG, "shouldShowBannerInHome cache:$shouldShowBannerInHome")
        if (shouldShowBannerInHome != null) {
            return shouldShowBannerInHome!!
        }
        val realVal = calculateShouldShowBannerInHome()
        shouldShowBannerInHome = realVal
        return realVal
    }

    /**
     * Checks run in order. Without location permission, or with the switch already on and
     * notification permission granted, there is no banner; otherwise the stored times choose
     * between the interval rule and the observation rule. With the defaults (1 day, 1 show, 7
     * days), the first query records now as both times and returns true. A query on the next
     * natural day resets the interval and returns true. A second query on the same day returns
     * false, because the count of 1 is not below 1.
     */
    private fun calculateShouldShowBannerInHome(): Boolean {
        val appContext = WeatherApplication.getAppContext()
        // 检查是否需要显示横幅的逻辑
        if (!appContext.isLocationGranted()) {
            return false
        }

        if (getNotifyEnable() && NotifyPermissionUtils.hasNotificationPermission(appContext)) {
            return false
        }

        val lastShowTime = getHomeBannerLastShowTimeInInternal()
        val now = System.currentTimeMillis()
        val firstShowTime = getHomeBannerFirstShowTime()
        // 尚未记录首次或最后展示时间，按间隔策略判断
        if (firstShowTime == 0L || lastShowTime == 0L) {
            return calShouldShowInTimeInternal(
                dayInternal, dayInternalShowCount, lastShowTime, now
            )
        }

        // 已过记录时间后，判断是否超过观测期
        if (now >= firstShowTime && now >= lastShowTime) {
            val observeDaysDiff = calculateNaturalDaysDiff(firstShowTime, now)
            // Example: banner first shown on the 1st with observeDay 7; from the 8th on, this
            // branch applies.
            if (observeDaysDiff >= observeDay) {
                // 超过观测期，距最后展示满一个月才重新展示并重置间隔
                val lastDaysDiff = calculateNaturalDaysDiff(lastShowTime, now)
                // True when the last show was at least 30 natural days ago. The banner then shows
                // and the interval restarts from now, so the next show needs another 30 days while
                // the first-show time stays unchanged.
                val isSameMonth = lastDaysDiff >= OBSERVE_MONTH_DAY
                if (isSameMonth) {
                    resetShowCount()
                    putHomeBannerLastShowTimeInInternal()
                }

                DebugLog.d("RealTimeAlertManager",
                    "shouldShowBannerInHome over 7 days not click, isSameMonth: $isSameMonth"
                )
                return isSameMonth
            } else {
                val calShouldShowInTimeInternal = calShouldShowInTimeInternal(
                    dayInternal, dayInternalShowCount, lastShowTime, now
                )
                DebugLog.d(
                    TAG,
                    "shouldShowBannerInHome calShouldShowInTimeInternal: $calShouldShowInTimeInternal"
                )
                return calShouldShowInTimeInternal
            }
        }
        return false
    }

    /**
     * internalShowFirstTime receives the last-show time from the caller. Zero, or a gap of at
     * least dayInternal natural days, starts a new interval: now is stamped and the count is set
     * to 1 for the show being made. Inside an interval, each further show increments the count
     * until it reaches dayInternalShowCount. With a limit of 2, the reset gives 1, the next call
     * sees 1 < 2, shows and stores 2, and the call after that is refused.
     */
    private fun calShouldShowInTimeInternal(
        dayInternal: Int,
        dayInternalShowCount: Int,
        internalShowFirstTime: Long,
        currentTime: Long,
    ): Boolean {
        if (internalShowFirstTime == 0L) {
            putHomeBannerLastShowTimeInInternal()
            resetShowCount()
            return true
        }
        if (calculateNaturalDaysDiff(internalShowFirstTime, currentTime) >= dayInternal) {
            putHomeBannerLastShowTimeInInternal()
            resetShowCount()
            return true
        } else {
            // 未到间隔天数，检查间隔内展示次数
            if (getShowCountInInterval() < dayInternalShowCount) {
                recordShowEvent()
                return true
            }

            return false
        }
    }

    /**
     * Counts midnights crossed in the device's default time zone, not elapsed 24-hour spans. 23:50
     * to 00:10 the next day gives 1, while 00:10 to 23:50 on the same day gives 0. The span is
     * rounded to whole days, and an end before the start gives a negative result.
     */
    @JvmStatic
    fun calculateNaturalDaysDiff(startTime: Long, endTime: Long): Int {
        val startCal = Calendar.getInstance().apply {
            timeInMillis = startTime
        }
        val endCal = Calendar.getInstance().apply {
            timeInMillis = endTime
        }

        // 归零到当天0点
        startCal.set(Calendar.HOUR_OF_DAY, 0)
        startCal.set(Calendar.MINUTE, 0)
        startCal.set(Calendar.SECOND, 0)
        startCal.set(Calendar.MILLISECOND, 0)

        endCal.set(Calendar.HOUR_OF_DAY, 0)
        endCal.set(Calendar.MINUTE, 0)
        endCal.set(Calendar.SECOND, 0)
        endCal.set(Calendar.MILLISECOND, 0)

        val diffMs = endCal.timeInMillis - startCal.timeInMillis
        // Rounding absorbs daylight-saving days: a 23-hour gap between two midnights is 0.958 days
        // and rounds to 1, and a 25-hour gap of 1.04 days also gives 1.
        return Math.round(diffMs.toDouble() / DAY_MILLS).toInt()
    }

    /**
     * 获取当前间隔内已记录的展示次数
     */
    private fun getShowCountInInterval(): Int {
        // A missing count reads as 0. Because the limit is always positive, an interval with no
        // recorded shows allows at least one show.
        val appContext =
            WeatherApplication.getAppContext().applicationContext
        val currentCount = SharedPreferenceManager.getSharedPreferences(appContext)
            .getInt(KEY_HOME_BANNER_INTERNAL_SHOW_COUNT, 0)
        DebugLog.d(TAG, "recordShowEvent: currentCount = $currentCount")
        return currentCount
    }

    /**
     * 记录一次展示事件
     */
    private fun recordShowEvent() {
        // Increments the stored count and writes it back; for example, 1 becomes 2.
        val appContext =
            WeatherApplication.getAppContext().applicationContext
        val prefs = SharedPreferenceManager.getSharedPreferences(appContext)
        val currentCount = prefs.getInt(KEY_HOME_BANNER_INTERNAL_SHOW_COUNT, 0)
        val newCount = currentCount + 1
        DebugLog.d(TAG, "recordShowEvent: currentCount = $newCount")
        WeatherSettingUtils.put(KEY_HOME_BANNER_INTERNAL_SHOW_COUNT, newCount)
    }

    /**
     * 重置间隔内展示次数
     */
    private fun resetShowCount() {
        // Sets 1 rather than 0, because callers reset at the moment they grant a show, and that
        // show counts as the first of the new interval.
        DebugLog.d(TAG, "resetShowCount")
        WeatherSettingUtils.put(KEY_HOME_BANNER_INTERNAL_SHOW_COUNT, 1)
    }


    @JvmStatic
    fun getRealTimeNotifyRequestedPermission(): Boolean {
        // False until the permission prompt has been launched once.
        val requested = SharedPreferenceManager.getSharedPreferences(
            WeatherApplication.getAppContext().applicationContext
        ).getBoolean(KEY_REAL_TIME_NOTIFY_REQUEST_PERMISSION, false)
        DebugLog.d(TAG, "getRealTimeNotifyRequestedPermission: $requested")
        return requested
    }

    @JvmStatic
    private fun putRealTimeNotifyRequestedPermission() {
        DebugLog.d(TAG, "putRealTimeNotifyRequestedPermission")
        WeatherSettingUtils.put(KEY_REAL_TIME_NOTIFY_REQUEST_PERMISSION, true)
    }

    @JvmStatic
    private fun getRealTimeNotifyIsInit(): Boolean {
        val isInit = SharedPreferenceManager.getSharedPreferences(
            WeatherApplication.getAppContext().applicationContext
        ).getBoolean(KEY_REAL_TIME_NOTIFY_IS_INIT, false)
        DebugLog.d(TAG, "getRealTimeNotifyIsInit: $isInit")
        return isInit
    }

    @JvmStatic
    private fun putRealTimeNotifyIsInit() {
        DebugLog.d(TAG, "putRealTimeNotifyIsInit")
        WeatherSettingUtils.put(KEY_REAL_TIME_NOTIFY_IS_INIT, true)
    }

    @JvmStatic
    fun getNotifyEnable(): Boolean {
        // Reads false when never written, so the switch counts as off before
        // initRealTimeAlertEnableStatus has run.
        val notifyEnable = SharedPreferenceManager.getSharedPreferences(
            WeatherApplication.getAppContext().applicationContext
        ).getBoolean(KEY_REAL_TIME_NOTIFY_ALERT_ENABLE, false)
        DebugLog.d(TAG, "getNotifyEnable: $notifyEnable")
        return notifyEnable
    }

    @JvmStatic
    private fun putNotifyEnable(enable: Boolean) {
        DebugLog.d(TAG, "putNotifyEnable: $enable")
        WeatherSettingUtils.put(KEY_REAL_TIME_NOTIFY_ALERT_ENABLE, enable)
    }

    @JvmStatic
    fun getNotifyCityCode(): String? {
        // Returns the value putNotifyCityKey stored under the same key, or null if nothing was
        // stored.
        val notifyCity = SharedPreferenceManager.getSharedPreferences(
            WeatherApplication.getAppContext().applicationContext
        ).getString(KEY_REAL_TIME_NOTIFY_NOTIFY_CITY, null)
        DebugLog.d(TAG, "getNotifyCityKey: $notifyCity")
        return notifyCity
    }

    @JvmStatic
    fun putNotifyCityKey(cityLocationKey: String) {
        DebugLog.d(TAG, "putNotifyCityKey: $cityLocationKey")
        WeatherSettingUtils.put(KEY_REAL_TIME_NOTIFY_NOTIFY_CITY, cityLocationKey)
    }

    @JvmStatic
    private fun getHomeBannerLastShowTimeInInternal(): Long {
        val time = SharedPreferenceManager.getSharedPreferences(
            WeatherApplication.getAppContext().applicationContext
        ).getLong(KEY_HOME_BANNER_INTERNAL_SHOW_TIME, 0L)
        DebugLog.d(TAG, "getHomeBannerLastShowTimeInInternal: $time")
        return time
    }

    @JvmStatic
    fun putHomeBannerLastShowTimeInInternal() {
        // Stamps now as the interval start. Only while the first-show time is zero does it also
        // become the observation start; a non-zero first-show time is never overwritten here.
        val showTime = System.currentTimeMillis()
        DebugLog.d(TAG, "putHomeBannerLastShowTimeInInternal: $showTime")
        WeatherSettingUtils.put(KEY_HOME_BANNER_INTERNAL_SHOW_TIME, showTime)
        if (getHomeBannerFirstShowTime() == 0L) {
            putHomeBannerFirstShowTime(showTime)
        }
    }

    @JvmStatic
    private fun getHomeBannerFirstShowTime(): Long {
        val time = SharedPreferenceManager.getSharedPreferences(
            WeatherApplication.getAppContext().applicationContext
        ).getLong(KEY_HOME_BANNER_FIRST_SHOW_TIME, 0L)
        DebugLog.d(TAG, "getHomeBannerFirstShowTime: $time")
        return time
    }

    @JvmStatic
    private fun putHomeBannerFirstShowTime(firstShowTime: Long) {
        DebugLog.d(TAG, "putHomeBannerFirstShowTime: $firstShowTime")
        WeatherSettingUtils.put(KEY_HOME_BANNER_FIRST_SHOW_TIME, firstShowTime)
    }

    @JvmStatic
    fun getUiUpdateTime(): Int {
        // Parses the stored config on every call instead of using the cached fields, and returns
        // the value unfiltered, so a zero or negative entry passes through. Falls back to 10 when
        // no string is stored or parsing throws.
        try {
            val appContext =
                WeatherApplication.getAppContext().applicationContext
            val spf = SharedPreferenceManager.getSharedPreferences(appContext)
            val cloudConfigStr = spf.getString("real_time_notify_config", null)
            DebugLog.d("RealTimeNotificationService", "getUiUpdateTime cloudConfigStr:$cloudConfigStr")
            if (!cloudConfigStr.isNullOrEmpty()) {

                val cloudConfig =
                    Gson().fromJson(cloudConfigStr, RealTimeNotifyConfig::class.java)
                return cloudConfig.notificationUiUpdateInternal
            }
        } catch (e: Throwable) {
            DebugLog.e(TAG, "getUiUpdateTime error:${e.message}")
        }
        return 10
    }

    @JvmStatic
    fun getDataUpdateTime(): Int {
        // Uses the same parsing as getUiUpdateTime, but falls back to
        // NOTIFICATION_DATA_UPDATE_TIME_DEFAULT (30).
        try {
            val context =
                WeatherApplication.getAppContext().applicationContext
            val spf = SharedPreferenceManager.getSharedPreferences(context)
            val cloudConfigStr = spf.getString("real_time_notify_config", null)
            DebugLog.d("RealTimeNotificationService", "initCloudConfig cloudConfigStr:$cloudConfigStr")
            if (!cloudConfigStr.isNullOrEmpty()) {

                val cloudConfig =
                    Gson().fromJson(cloudConfigStr, RealTimeNotifyConfig::class.java)
                return cloudConfig.notificationDataUpdateInternal
            }
        } catch (e: Throwable) {
            DebugLog.e(TAG, "getUiUpdateTime error:${e.message}")
        }
        return NOTIFICATION_DATA_UPDATE_TIME_DEFAULT
    }

    /**
     * 重置缓存的变量
     */
    @JvmStatic
    fun reset() {
        // Clears only the banner cache. Stored times, counts and cloud-config fields are
        // untouched, and the next banner query recomputes the decision and may write them again.
        DebugLog.d(TAG, "reset")
        shouldShowBannerInHome = null
    }
}
