/*
 * Decides whether the morning weather reminder may be sent, builds its notification from the
 * location city's stored weather, and formats the reminder window shown in settings.
 * allowMorningRemind is the gate. requestRemind hands a built notification back on the main
 * thread. requestRemindV2 instead passes stored weather to ExpNotifyHandleChainManager, and
 * refreshWeather updates the location city's weather. Much of the behaviour splits on
 * AppFeature.isExpVersion: when it is true, taps open WeatherWebActivity and the text comes from
 * other resources; otherwise taps open an external browser. Shared preference timestamps limit
 * each failure report to one per calendar day.
 */
package com.oplus.weather.morning

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Icon
import android.net.Uri
import android.text.format.DateFormat
import android.text.format.DateUtils
import androidx.annotation.VisibleForTesting
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.exp.notify.ExpNotifyHandleChainManager
import com.oplus.weather.ktx.isLocationGranted
import com.oplus.weather.ktx.putValue
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.main.model.getWeatherTypeIcon
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.opush.PushChannelManager
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.plugin.webview.WeatherWebActivity
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.service.WeatherSettingUtils
import com.oplus.weather.service.provider.data.WeatherDataRepository
import com.oplus.weather.service.provider.data.WeatherDatabaseHelper
import com.oplus.weather.service.provider.data.transformToCityInfoLocal
import com.oplus.weather.service.service.WeatherInfoService
import com.oplus.weather.service.updateweatherpoint.UpdateWeatherPointConst
import com.oplus.weather.setting.NotifyPermissionUtils
import com.oplus.weather.utils.AccuDateUtils
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LanguageCodeUtils
import com.oplus.weather.utils.LocalDateUtils
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.NetworkUtil
import com.oplus.weather.utils.ResourcesUtils
import com.oplus.weather.utils.StatisticsInternetServerUtils
import com.oplus.weather.utils.StatisticsUtils
import com.oplus.weather.utils.SystemProp
import com.oplus.weather.utils.VersionCompatibleUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 支持晨间提醒：
 * 1、有定位权限，联网了，有通知权限
 * 2、未关闭开关
 * 3、当天未发送
 * */
object MorningReminder {
    const val TAG = "MorningReminder"

    val ID = 279777334
    val NOTIFY_ID = 1318056200

    /**
     * Evaluated once per process, on first access. The reminder needs all three conditions: the OS
     * check, a non-tablet device and the version-support check. When this is false,
     * allowMorningRemind rejects every request.
     */
    val ENABLE: Boolean by lazy {
        SystemProp.isAboveOS12() && !AppFeatureUtils.isTabletDevice() && VersionCompatibleUtils.supportMorningNotify()
    }

    const val MORNING_SUPPORT_CLOCK = 13010000
    const val MORNING_EXPIRE_SUPPORT_WEATHER_SERVICE = 13002018

    /**
     * Resolved from resources once, on first access, so a later language change does not update it
     * for this process.
     */
    val CHANNEL_NAME: String by lazy {
        WeatherApplication.getAppContext().resources.getString(R.string.local_natification_morning_night_notification)
    }

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, which fits in an Int before widening. It is used as the
     * notification timeout, so an untapped reminder is removed after a day.
     */
    private const val MORE_THAN_24HOURS = (24 * 60 * 60 * 1000).toLong()

    /**
     * Runs its checks in a fixed order and returns false at the first failure, recording a failure
     * statistic for most of them. The order is: feature enabled, sent today (only when
     * isExpVersion), privacy, single privacy, location, notification permission, user switch, then
     * network (only when not isExpVersion). It reads send_time_for_morning_notification_key but
     * never writes it.
     */
    fun allowMorningRemind(context: Context): Boolean {
        if (!ENABLE) {
            DebugLog.d(TAG, "disable")
            return false
        }
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(WeatherApplication.getAppContext())
        val sharedPreferences = SharedPreferenceManager.sharedPreferences
        // -1 marks "never sent". DateUtils.isToday(-1) is false, so a first run passes the daily
        // check.
        val hasSendTimeLong =
            sharedPreferences.getLong(
                "send_time_for_morning_notification_key",
                -1L
            )
        if (AppFeature.isExpVersion && DateUtils.isToday(hasSendTimeLong)) {
            DebugLog.d(TAG, "once a day")
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(WeatherApplication.getAppContext())
            val uploadTime =
                SharedPreferenceManager.sharedPreferences
                    .getLong("morning_exist_upload_time", -1L)
            // Each server report is throttled to one per calendar day by storing its own timestamp
            // under a separate key. A second blocked attempt on the same day returns false without
            // reporting again.
            if (!DateUtils.isToday(uploadTime)) {
                    StatisticsInternetServerUtils.reportSendNotifyTypeAndIsSuccess(
                        false,
                        "1",
                        "5"
                    )
                WeatherApplication.getAppContext().putValue("morning_exist_upload_time", System.currentTimeMillis())
            }
            return false
        }
        if (!PrivacyStatement.isPrivacyAgreed) {
            DebugLog.d(TAG, "privacy is not agreed")
            StatisticsMorningUtils.setMorningNotificationSendFailedEvent(StatisticsMorningUtils.Reason.DISAGREE_USER_NOTICE)
            return false
        }
        if (!PrivacyStatement.isSinglePrivacyAgreed) {
            DebugLog.d(TAG, "single privacy is not agreed")
            StatisticsMorningUtils.setMorningNotificationSendFailedEvent(StatisticsMorningUtils.Reason.DISAGREE_SINGLE_PRIVACY)
            return false
        }
        // When isExpVersion is true, a missing location permission is only recorded and the checks
        // continue, so it does not block the reminder.
        if (!context.isLocationGranted()) {
            DebugLog.d(TAG, "location is not granted")
            StatisticsMorningUtils.setMorningNotificationSendFailedEvent(StatisticsMorningUtils.Reason.LOCATION_IS_NOT_GRANTED)
            if (!AppFeature.isExpVersion) {
                return false
            }
        }
        if (!NotifyPermissionUtils.hasNotificationPermission(context)) {
            DebugLog.d(TAG, "no notification permission")
            StatisticsMorningUtils.setMorningNotificationSendFailedEvent(StatisticsMorningUtils.Reason.NO_NOTIFICATION_PERMISSION)
            // Uses the morning_all_close_upload_time timestamp to report at most once per day, the
            // same pattern as the other per-reason keys.
            if (AppFeature.isExpVersion) {
                SharedPreferenceManager.initSharedPreferencesIfUninitialized(WeatherApplication.getAppContext())
                val uploadTime =
                    SharedPreferenceManager.sharedPreferences
                        .getLong("morning_all_close_upload_time", -1L)
                if (!DateUtils.isToday(uploadTime)) {
                    StatisticsInternetServerUtils.reportSendNotifyTypeAndIsSuccess(
                        false, "1",
                        "1"
                    )
                    WeatherApplication.getAppContext().putValue(
                        "morning_all_close_upload_time"
                        , System.currentTimeMillis()
                    )
                }
            }
            return false
        }
        // The switch defaults to true, so a setting that was never written counts as on.
        if (!WeatherSettingUtils.get("morning_alert", true)) {
            DebugLog.d(TAG, "morning weather notification switch off")
            StatisticsMorningUtils.setMorningNotificationSendFailedEvent(StatisticsMorningUtils.Reason.DISABLED_SWITCH)
            if (AppFeature.isExpVersion) {
                SharedPreferenceManager.initSharedPreferencesIfUninitialized(WeatherApplication.getAppContext())
                val uploadTime =
                    SharedPreferenceManager.sharedPreferences
                        .getLong("morning_close_upload_time", -1L)
                if (!DateUtils.isToday(uploadTime)) {
                    StatisticsInternetServerUtils.reportSendNotifyTypeAndIsSuccess(
                        false, "1",
                        "3"
                    )
                    WeatherApplication.getAppContext().putValue(
                        "morning_close_upload_time"
                        , System.currentTimeMillis()
                    )
                }
            }
            return false
        }
        // Network is checked only when isExpVersion is false, so in the other case a reminder can
        // be allowed offline.
        if (!AppFeature.isExpVersion && !NetworkUtil.isNetworkAvailable()) {
            DebugLog.d(TAG, "network unavailable")
            StatisticsMorningUtils.setMorningNotificationSendFailedEvent(StatisticsMorningUtils.Reason.NETWORK_UNAVAILABLE)
            return false
        }
        return true
    }

    /**
     * Start and end hours of the reminder window, formatted into the settings summary.
     */
    private const val BEGIN_HOUR = 4
    private const val END_HOUR = 10

    /**
     * Sent as the launch_from extra in the browser intent built when isExpVersion is false.
     */
    private const val VALUE_FROM = "5"

    /**
     * setBrowserPackageName tries these in this order and pins the first one that resolves.
     */
    private val BROWSER_PACKAGES: Array<String> by lazy {
        arrayOf(
            "com.heytap.browser",
            "com.coloros.browser",
            "com.android.browser",
            "com.android.chrome"
        )
    }

    /**
     * Builds on the channel id returned by PushChannelManager.createPushChannel. Every argument
     * except context has a default, so a bare call gives a notification with no text, tap action
     * or large icon. The content is also set as BigTextStyle text so it can expand past one line.
     * Auto-cancel removes the notification when tapped, and the MORE_THAN_24HOURS timeout removes
     * it otherwise.
     */
    @VisibleForTesting
    internal fun createNotification(
        context: Context,
        channelName: String = CHANNEL_NAME,
        title: String = "",
        contentText: String = "",
        contentIntent: PendingIntent? = null,
        largeIcon: Icon? = null,
    ): Notification {
        val channelId = PushChannelManager.createPushChannel()

        var notifyTitle = title
        var notifyContent = contentText
        // In RTL layouts, a right-to-left embedding mark (U+202B) is appended to both the title
        // and the content before they are set.
        if (LocalUtils.isRtl()) {
            notifyTitle = notifyTitle + "\u202b"
            notifyContent = notifyContent + "\u202b"
        }
        return Notification.Builder(context, channelId)
            .setCategory(Notification.CATEGORY_MESSAGE)
            .setSmallIcon(R.drawable.ic_launcher_weather)
            .setContentTitle(notifyTitle)
            .setContentText(notifyContent)
            .setVisibility(Notification.VISIBILITY_PUBLIC)
            .setLargeIcon(largeIcon)
            .setContentIntent(contentIntent)
            .setStyle(Notification.BigTextStyle().bigText(notifyContent))
            .setAutoCancel(true)
            .setTimeoutAfter(MORE_THAN_24HOURS)
            .setShowWhen(true)
            .build()
    }

    /**
     * Builds a channel with a fixed id, vibration off and public lockscreen visibility. Importance
     * is raised from the constructor's default to high before createNotificationChannel, so the
     * channel is registered at high importance. If the system service is not a
     * NotificationManager, nothing is registered but the id is still returned.
     */
    private fun createChannel(channelName: String, context: Context): String {
        val channelId = "oppo.oplus.weather.morningWeather"
        val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT)
        channel.enableVibration(false)
        channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        channel.importance = NotificationManager.IMPORTANCE_HIGH
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)?.createNotificationChannel(
            channel
        )
        return channelId
    }

    /**
     * Normally the title is the day description and the high/low range joined by two spaces. The
     * content is the city name plus the air-quality text when that is non-empty (e.g. "City  AQ"),
     * otherwise just the city. With isExpVersion both come from string resources: the content is
     * formatted from the city and the range followed by the lowercased description. Tapping opens
     * the daily details link, or does nothing when there is no link.
     */
    @VisibleForTesting
    internal fun buildNotificationByWeather(ww: WeatherWrapper): Notification {
        DebugLog.d(TAG, "buildNotificationByWeather")
        val context = WeatherApplication.getAppContext().applicationContext
        val cityName = ww.weatherInfoModel.mCityName
        val airQuality = ww.buildAirQuality()
        val weatherDesc = ww.weatherInfoModel.mDayWeatherDesc
        val highLowTemperature = buildHighLowTemperature(ww)

        var title = "$weatherDesc  $highLowTemperature"
        var contentText = if (airQuality.isEmpty()) cityName else "$cityName  $airQuality"

        if (AppFeature.isExpVersion) {
            title = context.getString(R.string.local_notification_title_morning)
            val stringWeatherDesc = weatherDesc?.lowercase(Locale.ROOT)
            contentText = context.getString(
                R.string.local_notification_content_today, cityName,
                highLowTemperature + stringWeatherDesc
            )
        }

        val icon = getWeatherTypeIcon(ww.weatherInfoModel.mDayWeatherCode, true, false, false)
        return createNotification(
            context,
            title = title,
            contentText = contentText,
            contentIntent = buildDailyDetailsPendingIntent(ww, context),
            largeIcon = Icon.createWithResource(context, icon)
        )
    }

    /**
     * Builds a reminder from supplied text instead of stored weather. The link gets the same query
     * parameters that buildDailyDetailsUrl adds, and noticeId reaches the web activity intent when
     * isExpVersion is true.
     */
    @Suppress("unused")
    internal fun buildNotificationByContent(
        noticeTitle: String, contextText: String,
        link: String, dayWeatherCode: Int, noticeId: String
    ): Notification {
        val context = WeatherApplication.getAppContext()
        val icon = getWeatherTypeIcon(dayWeatherCode, true, false, false)
        return createNotification(
            context.applicationContext,
            title = noticeTitle,
            contentText = contextText,
            contentIntent = buildDailyDetailsPendingIntent(
                link, context, noticeId
            ),
            largeIcon = Icon.createWithResource(context, icon)
        )
    }

    /**
     * Orders the two values with max/min, so the range reads low to high even if maxDayTemp is
     * below minNightTemp. Example: maxDayTemp -2 and minNightTemp -8 give min -8 and max -2, each
     * formatted by R.string.degree. With isExpVersion, hyphens become en dashes (U+2013) and the
     * parts join with "~"; otherwise they join with " / ". Digits pass through
     * convertNumberToLocal in every branch.
     */
    @VisibleForTesting
    internal fun buildHighLowTemperature(ww: WeatherWrapper): String {
        val max = max(ww.weatherInfoModel.maxDayTemp, ww.weatherInfoModel.minNightTemp)
        val min = min(ww.weatherInfoModel.maxDayTemp, ww.weatherInfoModel.minNightTemp)
        val maxDegree = ResourcesUtils.getString(R.string.degree, max.toString())
        val minDegree = ResourcesUtils.getString(R.string.degree, min.toString())

        return if (AppFeature.isExpVersion) {
            LocalUtils.convertNumberToLocal("${minDegree.replace("-", "\u2013")}~${maxDegree.replace("-", "\u2013")}")
        } else {
            // For RTL locales other than Arabic or Farsi, the range is wrapped in left-to-right
            // embedding (U+202A) and pop directional formatting (U+202C) so "low / high" keeps its
            // left-to-right order.
            if (LocalUtils.isRtl() && !LocalUtils.currentLanguageIsArabOrFarsi()) {
                "\u202a${
                    LocalUtils.convertNumberToLocal(
                        "$minDegree / $maxDegree"
                    )
                }\u202c"
            } else {
                LocalUtils.convertNumberToLocal("$minDegree / $maxDegree")
            }
        }
    }

    /**
     * Returns null when buildDailyDetailsUrl gives no URL, which leaves the notification with no
     * tap action. With request code 0 and FLAG_UPDATE_CURRENT, a matching earlier PendingIntent
     * has its extras replaced instead of a new one being created. FLAG_IMMUTABLE stops the
     * receiver from changing the intent.
     */
    @VisibleForTesting
    internal fun buildDailyDetailsPendingIntent(
        ww: WeatherWrapper,
        context: Context
    ): PendingIntent? {
        val url = buildDailyDetailsUrl(ww)
        return if (url.isNullOrEmpty()) {
            null
        } else {
            PendingIntent.getActivity(
                context, 0, getBrowserIntent(url),
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
    }

    /**
     * Same as the weather overload, but takes a raw link and passes noticeId into the intent
     * extras. Both overloads use request code 0, so they update each other's PendingIntent
     * whenever their intents match.
     */
    @VisibleForTesting
    internal fun buildDailyDetailsPendingIntent(
        link: String?,
        context: Context,
        noticeId: String
    ): PendingIntent? {
        val url = buildDailyDetailsUrl(link)
        return if (url.isNullOrEmpty()) {
            null
        } else {
            PendingIntent.getActivity(
                context, 0, getBrowserIntent(url, noticeId),
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
    }

    /**
     * With isExpVersion, the URL opens inside WeatherWebActivity after passing through
     * getExpTempUrl, along with the notice id and launch-source extras; SINGLE_TOP reuses that
     * activity if it is already on top. Otherwise this is an ACTION_VIEW intent for the parsed URI
     * in a new, cleared task, pinned to the first listed browser that can handle it.
     */
    @VisibleForTesting
    internal fun getBrowserIntent(url: String, noticeId: String = ""): Intent {
        if (AppFeature.isExpVersion) {
            val intent = Intent(WeatherApplication.getAppContext(), WeatherWebActivity::class.java)
            intent.action = Intent.ACTION_VIEW
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            intent.putExtra(
                "intent_params_url",
                LocalUtils.getExpTempUrl(
                    url,
                    -1
                )
            )
            intent.putExtra("intent_params_isFirst", true)
            intent.putExtra("intent_params_statistics", "")
            intent.putExtra("intent_params_notice_id", noticeId)
            intent.putExtra("launch_from", "from_notify")
            intent.putExtra("notify_type", "1")
            return intent
        } else {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(url)
            intent.putExtra("launch_from", VALUE_FROM)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            setBrowserPackageName(intent)
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            return intent
        }
    }

    /**
     * Tries BROWSER_PACKAGES in order, setting each package and returning as soon as an activity
     * resolves. Because runCatching is inline, that return leaves this function with the package
     * kept. A package that does not resolve, or that throws, is cleared before the next try. If
     * none resolves, the intent ends with no package and any matching handler may open it.
     */
    private fun setBrowserPackageName(intent: Intent) {
        for (brower in BROWSER_PACKAGES) {
            intent.setPackage(brower)
            val result = kotlin.runCatching {
                if (intent.resolveActivity(WeatherApplication.getAppContext().packageManager) != null) {
                    return
                }
                intent.setPackage(null)
            }
            if (result.isFailure) {
                result.onFailure {
                    DebugLog.d(TAG, it.message)
                }
                intent.setPackage(null)
            }
        }
    }

    /**
     * Picks mObservedTodayAdLink when isExpVersion is true, else mDailyDetailsAdLink, then lets
     * the link overload append the query parameters.
     */
    @VisibleForTesting
    internal fun buildDailyDetailsUrl(ww: WeatherWrapper): String? {
        return if (AppFeature.isExpVersion) {
            buildDailyDetailsUrl(ww.weatherInfoModel.mObservedTodayAdLink)
        } else {
            buildDailyDetailsUrl(ww.weatherInfoModel.mDailyDetailsAdLink)
        }
    }


    @VisibleForTesting
    internal fun buildDailyDetailsUrl(
        link: String?
    ): String? {
        // The query parameter is joined with '&' if the link already has a '?', and with '?'
        // otherwise. For example "a/b" becomes "a/b?openSource=4" and "a/b?x=1" becomes
        // "a/b?x=1&openSource=4". A null or empty link gives null, so no tap action is set.
        return if (AppFeature.isExpVersion) {
            val buildUrl = link?.takeIf { it.isNotEmpty() }?.let {
                if (it.contains('?')) {
                    "$it&openSource=4"
                } else {
                    "$it?openSource=4"
                }
            }
            if (buildUrl != null) DebugLog.d(TAG, "notification detail url: $buildUrl")
            return buildUrl
        } else {
            // Example: "a/b" becomes "a/b?day=0&openSource=daily_clock", and "a/b?x=1" becomes
            // "a/b?x=1&day=0&openSource=daily_clock".
            val buildUrl = link?.takeIf { it.isNotEmpty() }?.let {
                if (it.contains('?')) {
                    "$it&day=0&openSource=daily_clock"
                } else {
                    "$it?day=0&openSource=daily_clock"
                }
            }
            if (buildUrl != null) DebugLog.d(TAG, "notification detail url: $buildUrl")
            return buildUrl
        }
    }

    /**
     * Returns a notification on the push channel with no title, text, tap action or large icon.
     */
    fun getTemporaryNotification(): Notification {
        val context = WeatherApplication.getAppContext().applicationContext
        return createNotification(context = context)
    }

    /**
     * Launches in a new IO scope that is not kept, so nothing here can cancel the work. If there
     * is no location city or it has no location key, noLocationCity runs on the main thread.
     * Otherwise WeatherInfoService updates that city without forcing, with front failure
     * notification on and language-change full updates off. A failure that is not an Exception
     * reaches onRefreshFailed as null.
     */
    @JvmStatic
    fun refreshWeather(
        noLocationCity: () -> Unit, onRefreshSuccess: () -> Unit,
        onRefreshFailed: (e: Exception?) -> Unit
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            val city = WeatherDataRepository.getInstance().getLocationCity()
            val locationKey = city?.locationKey
            if (city != null && locationKey != null) {
                DebugLog.d(TAG, "refreshWeather")
                WeatherInfoService(this).run {
                    needFailNotifyFront = true
                    allowAllUpdateOnLanguageChanged = false
                    updateWeatherInfo(
                        locationKey = locationKey,
                        isWeatherLight = false,
                        forceUpdate = false,
                        onSuccess = onRefreshSuccess,
                        onFailed = { onRefreshFailed(it as? Exception) },
                        scene = UpdateWeatherPointConst.Scene.SCENE_MORNING_UPDATE_WEATHER
                    )
                }
            } else {
                withContext(Dispatchers.Main) {
                    noLocationCity()
                }
            }
        }
    }

    /**
     * Reads the location city's full weather from the database on the IO dispatcher. It needs both
     * the hourly and daily forecast lists; if either is null, noWeather runs on the main thread.
     * Otherwise the weather goes to ExpNotifyHandleChainManager.morningEveningNotifyHandle, and
     * onRemindV2Complete runs on the main thread afterwards.
     */
    fun requestRemindV2(
        noLocationCity: () -> Unit, noWeather: () -> Unit,
        onRemindV2Complete: () -> Unit
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            DebugLog.d(TAG, "requestReminderV2")
            val city = WeatherDataRepository.getInstance().getLocationCity()
            if (city == null) {
                withContext(Dispatchers.Main) {
                    noLocationCity()
                }
            } else {
                val weather =
                    WeatherDatabaseHelper.getInstance()
                        .queryFullWeatherByCity(city.id)
                if (weather?.hourlyForecastWeathers == null || weather.dailyForecastWeathers == null) {
                    withContext(Dispatchers.Main) {
                        noWeather()
                    }
                } else {
                    ExpNotifyHandleChainManager.morningEveningNotifyHandle(weather,false,true)
                    withContext(Dispatchers.Main) {
                        onRemindV2Complete()
                    }
                }
            }
        }
    }

    /**
     * Builds the notification on the IO dispatcher but does not post it. On the main thread it
     * hands the notification to onBuildNotification and only then records the two send events.
     * noLocationCity and noWeather also run on the main thread.
     */
    @JvmStatic
    fun requestRemind(
        noLocationCity: () -> Unit, noWeather: () -> Unit,
        onBuildNotification: (notification: Notification) -> Unit
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            DebugLog.d(TAG, "requestReminder")
            val city = WeatherDataRepository.getInstance().getLocationCity()
            if (city == null) {
                withContext(Dispatchers.Main) {
                    noLocationCity()
                }
            } else {
                // Converted to the local city form so the query receives the city's current time
                // and timezone.
                val local = city.transformToCityInfoLocal()
                val weather =
                    WeatherDataRepository.getInstance()
                        .queryFullyWeatherByCityId(
                            local.id, local.cityCurrentTime,
                            local.cityTimezone, false
                        )
                if (weather == null) {
                    withContext(Dispatchers.Main) {
                        noWeather()
                    }
                } else {
                    val notification = buildNotificationByWeather(weather)
                    withContext(Dispatchers.Main) {
                        onBuildNotification(notification)
                        StatisticsUtils.onCommon(
                            WeatherApplication.getAppContext(),
                            "event_send_weather_reminder"
                        )
                        StatisticsUtils.onCommon(
                            WeatherApplication.getAppContext(),
                            "event_send_morning_reminder"
                        )
                    }
                }
            }
        }
    }

    /**
     * Formats BEGIN_HOUR and END_HOUR (4 and 10) into the summary. For example, a language that
     * uses getHourValue for both ends gets "4:00" and "10:00".
     */
    fun getMorningPreferenceSummary(context: Context): String {
        val startTime = getHourString(context, BEGIN_HOUR, true)
        val endTime = getHourString(context, END_HOUR, false)
        return ResourcesUtils.getString(R.string.morning_preference_summary, startTime, endTime)
    }

    @VisibleForTesting
    internal fun getHourString(context: Context, hour: Int, start: Boolean): String? {
        if (DateFormat.is24HourFormat(context)) {
            return LocalDateUtils.formatHourMinutesString(context, hour, 0)
        }
        // Checked before the language switch because the language code alone would be "zh" and
        // fall into the Chinese branch. Here the morning_reminder_am text precedes only the start
        // hour.
        if ("zh-TW".equals(LanguageCodeUtils.toLanguageTag(), ignoreCase = true)) {
            if (start) {
                return (ResourcesUtils.getString(R.string.morning_reminder_am)+" "+ getHourValue(hour))
            }
            return getHourValue(hour)
        }
        val currentLanguage = LanguageCodeUtils.getLanguage().lowercase(Locale.ROOT)
        return when (currentLanguage) {
            Locale.CHINESE.language -> {
                if (start) {
                    LocalDateUtils.formatHourMinutesString(context, hour, 0)
                } else {
                    getHourValue(hour)
                }
            }
            Locale.ENGLISH.language -> {
                if (start) {
                    getHourValue(hour)
                } else {
                    LocalDateUtils.formatHourMinutesString(context, hour, 0)
                }
            }
            Locale.JAPANESE.language -> {
                ResourcesUtils.getString(R.string.morning_reminder_am)+" "+ getHourValue(hour)
            }
            "ru",
            "th",
            "hr",
            -> {
                if (start) {
                    getHourValue(hour)
                } else {
                    getHourValue(hour) + " " +ResourcesUtils.getString(R.string.morning_reminder_am)
                }
            }
            "sl",
            "ro",
            "nb",
            "fi",
            "bg",
            "cs",
            -> {
                // Uses the locale's best 24-hour pattern. For example, hour 10 with an "HH:mm"
                // pattern gives "10:00".
                getHourValue(hour, true)
            }
            "ur" -> {
                if (start) {
                    getHourValue(hour)
                } else {
                    LocalDateUtils.formatHourMinutesString(context, hour, 0)
                }
            }
            "ug" -> {
                if (start) {
                    ResourcesUtils.getString(R.string.morning_reminder_am)
                } else {
                    getHourValue(hour)
                }
            }
            else -> LocalDateUtils.formatHourMinutesString(context, hour, 0)
        }
    }

    /**
     * Prints only the hour and minute of a calendar in the system time zone. The pattern is "h:mm"
     * (hour 4 gives "4:00"), or the locale's best "Hm" pattern in 24-hour mode.
     */
    private fun getHourValue(hour: Int, is24HourMode: Boolean = false): String {
        val timeZone = LocalDateUtils.getSystemTimeZone()
        val calendar = Calendar.getInstance(
            TimeZone.getTimeZone(
                AccuDateUtils.formatTimeZone(timeZone)
            )
        )
        // This multi-index set calls Calendar.set(year, month, date, hourOfDay, minute) with year,
        // month and date 0, the given hour and minute 0. The date fields and seconds do not
        // matter, because neither pattern prints them.
        calendar[0, 0, 0, hour] = 0
        val bestString = if (is24HourMode) {
            DateFormat.getBestDateTimePattern(Locale.getDefault(), "Hm")
        } else {
            "h:mm"
        }
        val formatter: SimpleDateFormat =
            SimpleDateFormat(bestString, Locale.getDefault(Locale.Category.FORMAT))
        // Uses the same zone as the calendar, so the hour that was set is printed unchanged.
        formatter.timeZone = TimeZone.getTimeZone(AccuDateUtils.formatTimeZone(timeZone))
        return formatter.format(calendar.time)
    }
}
