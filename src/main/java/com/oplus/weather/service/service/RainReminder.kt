/*
 * Decides whether a rain reminder may be shown now and posts it through the system
 * NotificationManager. canRainRemind combines the user's minute-of-day window from
 * isInRemindPeriod with a once-per-day check on "last_rain_notify_time". That value is written by
 * showRainNotificationInner, which both public show methods call with a lambda that builds the
 * notification. On the exp build, showRainNotificationInner also uses the hash of the notice text,
 * stored in shared preferences, to suppress repeats and cancel the previous notification. Both
 * builders attach a PendingIntent from createIntentOpenWeatherMainActivity, which opens either the
 * main screen or a web link.
 */
package com.oplus.weather.service.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.text.format.DateUtils
import android.util.Range
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.ktx.isPostNotificationGranted
import com.oplus.weather.ktx.putValue
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.morning.MorningReminder
import com.oplus.weather.opush.PushChannelManager
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.service.WeatherSettingUtils
import com.oplus.weather.service.room.entities.IAttendCity
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.StatisticsInternetServerUtils
import com.oplus.weather.utils.StatisticsUtils
import com.oplus.weather.utils.SystemProp
import com.oplus.weather.utils.WeatherDataCheckUtils
import com.oplus.weather.utils.WeatherNotificationManager
import java.util.Calendar

object RainReminder {

    private const val TAG = "RainReminder"
    private const val KEY_LAST_NOTIFY_TIME = "last_notify_time"
    /**
     * Minutes in a day (1440), used to shift end times and the current minute across midnight.
     */
    private const val ONE_DAY = 24 * 60
    const val VALUE_FROM = "3"
    const val EXTRA_CITY_ID = "city_id"
    /**
     * 86,400,000 ms, passed to setTimeoutAfter so a posted reminder is removed by the system after
     * one day.
     */
    private const val MORE_THAN_24HOURS = 1000 * 3600 * 24L
    private const val ACTION_TO_MAIN = "com.oplus.action.oplusWeather"
    private const val WEATHER_MAIN_UI = "com.oplus.weather.main.view.WeatherMainActivity"
    private const val WEATHER_UI_PACKAGE_NEW_NAME_ONEPLUS =
        "net.oneplus.weather"
    private const val HOUR_MINUTE = 60

    /**
     * Resolved from app resources on first access and cached afterwards.
     */
    val channelName: String by lazy {
        WeatherApplication.getAppContext().resources.getString(R.string.alert_rainfall_title)
    }

    /**
     * Returns true only when none of the three gates below blocks and the current minute of day
     * lies inside the configured window.
     */
    fun isInRemindPeriod(): Boolean {
        // When push-browser support is reported, reminders are blocked outright and nothing is
        // reported.
        if (LocalUtils.isSupportPushBrowser()) {
            DebugLog.d(
                "NotificationUtils",
                "notification permission not agree return"
            )
            return false
        } else if (AppFeature.isExpVersion && !WeatherApplication.getAppContext().isPostNotificationGranted()) {
            DebugLog.d(TAG, "notification permission not agree return")
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(WeatherApplication.getAppContext())
            val sharedPreferences = SharedPreferenceManager.sharedPreferences
            val last = sharedPreferences.getLong("rain_all_close_upload_time", -1)
            if (!DateUtils.isToday(last)) {
                StatisticsInternetServerUtils.reportSendNotifyTypeAndIsSuccess(
                    false,
                    VALUE_FROM, "1"
                )
                WeatherApplication.getAppContext().putValue(
                    "rain_all_close_upload_time",
                    System.currentTimeMillis()
                )
            }
            return false
        } else if (!WeatherSettingUtils.get(
                "rain_notification_enable",
                true
            )
        ) {
            // User turned rain notifications off; the exp build reports reason "2" with the same
            // once-per-day guard.
            DebugLog.d(TAG, "isInRemindPeriod->KEY_RAINFALL_ENABLE false")
            if (AppFeature.isExpVersion) {
                SharedPreferenceManager.initSharedPreferencesIfUninitialized(WeatherApplication.getAppContext())
                val sharedPreferences = SharedPreferenceManager.sharedPreferences
                val last = sharedPreferences.getLong("rain_close_upload_time", -1)
                if (!DateUtils.isToday(last)) {
                    StatisticsInternetServerUtils.reportSendNotifyTypeAndIsSuccess(
                        false,
                        VALUE_FROM, "2"
                    )
                    WeatherApplication.getAppContext().putValue(
                        "rain_close_upload_time",
                        System.currentTimeMillis()
                    )
                }
            }
            return false
        } else {
            // Both values are minutes since midnight, defaulting to 360 (06:00) and 1320 (22:00).
            val start_timestamp = WeatherSettingUtils.get(
                "start_timestamp",
                360
            ) as Int
            var end_timestamp = WeatherSettingUtils.get(
                "end_timestamp",
                1320
            ) as Int
            DebugLog.d(TAG, "rain start = $start_timestamp end  = $end_timestamp")
            // Equal start and end means the window covers the whole day.
            if (start_timestamp == end_timestamp) {
                return true
            }
            // Period crossing midnight: move the end into the next day
            if (end_timestamp < start_timestamp) {
                // Example: start 1320, end 360 becomes the range 1320..1800.
                end_timestamp += ONE_DAY
            }
            val now: Calendar = Calendar.getInstance()
            val minutesPassed = now[Calendar.HOUR_OF_DAY] * HOUR_MINUTE + now[Calendar.MINUTE]
            val range: Range<Int> = Range(start_timestamp, end_timestamp)
            val result = range.contains(minutesPassed)
            // Also testing the minute plus one day catches early-morning times in a wrapped
            // window: at 02:00, 120 is outside 1320..1800 but 1560 is inside, so the result is
            // true. Range.contains includes both ends.
            val result2 = range.contains(minutesPassed + ONE_DAY)
            DebugLog.d(TAG, minutesPassed.toString() + " in " + range + " result: " + result + " " + result2)

            return result || result2

        }
    }

    /**
     * Returns false only when the exp duplicate check suppresses the notice; otherwise returns
     * true, even if the NotificationManager is unavailable and nothing is posted.
     */
    private fun showRainNotificationInner(
        noticeContext: String,
        createNotification: () -> Notification
    ): Boolean {
        val context: Context = WeatherApplication.getAppContext()
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        if (AppFeature.isExpVersion) {
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
            val lastTime = SharedPreferenceManager.sharedPreferences.getLong(KEY_LAST_NOTIFY_TIME, 0L)
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
            val lastNotification = SharedPreferenceManager.sharedPreferences.getInt("record_notification_key", -1)
            // The same notice text already posted today is suppressed; reason "5" is reported at
            // most once per day.
            if (lastNotification == noticeContext.hashCode() && DateUtils.isToday(lastTime)) {
                DebugLog.d(TAG, "exp showRainNotification hasNotification--${noticeContext.hashCode()}")
                SharedPreferenceManager.initSharedPreferencesIfUninitialized(WeatherApplication.getAppContext())
                val sharedPreferences = SharedPreferenceManager.sharedPreferences
                val last = sharedPreferences.getLong("rain_exist_upload_time", -1)
                if (!DateUtils.isToday(last)) {
                    StatisticsInternetServerUtils.reportSendNotifyTypeAndIsSuccess(
                        false,
                        VALUE_FROM, "5"
                    )
                    WeatherApplication.getAppContext().putValue(
                        "rain_exist_upload_time",
                        System.currentTimeMillis()
                    )
                }
                return false
            }
            // Removes the previously recorded rain notification before posting a new one, so an
            // earlier notice with different text does not stay alongside it.
            if (lastNotification != -1 && notificationManager != null) {
                notificationManager.cancel("RainReminder", lastNotification)
            }
        }
        // The builder lambda runs only when a NotificationManager exists. Tag "RainReminder" plus
        // the text hash identifies the notification, and storing that hash lets the next call
        // compare against or cancel it.
        notificationManager?.let {
            val notification = createNotification.invoke()
            it.notify("RainReminder", noticeContext.hashCode(), notification)
            context.putValue(KEY_LAST_NOTIFY_TIME, System.currentTimeMillis())
            context.putValue("record_notification_key", noticeContext.hashCode())
            StatisticsUtils.onCommon(
                WeatherApplication.getAppContext(),
                "event_send_weather_reminder"
            )
            StatisticsUtils.onCommon(
                WeatherApplication.getAppContext(),
                "event_send_rain_reminder"
            )
            // canRainRemind reads this timestamp, which limits reminders to one per calendar day.
            WeatherSettingUtils.put(
                "last_rain_notify_time",
                System.currentTimeMillis()
            )
        }
        return true
    }


    /**
     * True when the time window allows it and no rain notification has been recorded today; the
     * default of 0 is never today, so a first run passes.
     */
    fun canRainRemind(): Boolean {
        if (isInRemindPeriod()) {
            val lastTime =
                WeatherSettingUtils.get("last_rain_notify_time", 0L) as Long
            DebugLog.d(TAG, "canRainRemind->lastTime:$lastTime .")
            return !DateUtils.isToday(lastTime)
        }
        return false
    }



    /**
     * Discards the posted/suppressed result from showRainNotificationInner.
     */
    fun showRainNotification(
        notice: String,
        cityId: Int,
        cityName: String,
        locationKey: String,
        adLink: String?,
        weatherTypeIcon: Int? = null,
        noticeId: String = ""
    ) {
        val context: Context = WeatherApplication.getAppContext()
        showRainNotificationInner(notice) {
            createNotification(context, notice, cityId, cityName, locationKey, adLink, weatherTypeIcon, noticeId)
        }
    }

    /**
     * Returns false when the exp duplicate check suppresses the notice; a null city locationKey is
     * passed on as an empty string.
     */
    fun showExpRainNotification(noticeTitle: String,
                                noticeContext: String,
                                city: IAttendCity,
                                adLink: String?,
                                noticeId: String = ""): Boolean {
        val context: Context = WeatherApplication.getAppContext()
        return showRainNotificationInner(noticeContext) {
            createExpNotification(context, noticeTitle, noticeContext, city.id, city.locationKey ?: "", adLink, noticeId)
        }
    }

    private fun createNotification(
        context: Context, _notice: String, cityId: Int, cityName: String, locationKey: String, adLink: String?, weatherTypeIcon: Int? = null, noticeId: String = ""
    ): Notification {
        // Using intent.hashCode as the request code gives different intents separate
        // PendingIntents, while FLAG_UPDATE_CURRENT refreshes the extras of a matching one.
        val intent = createIntentOpenWeatherMainActivity(cityId, locationKey, adLink, noticeId)

        val pendingIntent: PendingIntent =
            PendingIntent.getActivity(
                context,
                intent.hashCode(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

        val channelId = PushChannelManager.createPushChannel()

        // The formatted title is used only on the exp branch below; the non-exp branch titles the
        // notification with the bare city name.
        var title = context.getString(R.string.local_notification_title_rainfall, cityName)
        var _notice = _notice
        // In RTL layouts a U+202B right-to-left embedding mark is appended to both title and text.
        if (LocalUtils.isRtl()) {
            title = title + "\u202B"
            _notice += "\u202B"
        }
        val notificationBuilder =
            Notification.Builder(context, channelId)
            .setCategory(Notification.CATEGORY_MESSAGE)
            .setSmallIcon(R.drawable.ic_launcher_weather)
            .setContentText(_notice)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setTimeoutAfter(MORE_THAN_24HOURS)
            .setShowWhen(true)

        if (!AppFeature.isExpVersion) {
            notificationBuilder.setStyle(Notification.BigTextStyle()).setContentTitle(cityName)
        } else {
            notificationBuilder
                .setContentTitle(title)
                .setStyle(Notification.BigTextStyle().bigText(_notice))
        }

        return notificationBuilder.build()
    }

    /**
     * Builds the same notification as createNotification, except that the title comes from the
     * caller and the big-text style is always applied.
     */
    private fun createExpNotification(
        context: Context,
        _title: String,
        _notice: String,
        cityId: Int,
        locationKey: String,
        adLink: String?,
        noticeId: String = ""
    ): Notification {
        val intent = createIntentOpenWeatherMainActivity(cityId, locationKey, adLink, noticeId)

        val pendingIntent: PendingIntent =
            PendingIntent.getActivity(
                context,
                intent.hashCode(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

        val channelId = PushChannelManager.createPushChannel()
        var title = _title
        var _notice = _notice
        if (LocalUtils.isRtl()) {
            title = title + "\u202B"
            _notice += "\u202B"
        }
        val notificationBuilder =
            Notification.Builder(context, channelId)
                .setCategory(Notification.CATEGORY_MESSAGE)
                .setSmallIcon(R.drawable.ic_launcher_weather)
                .setContentText(_notice)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setTimeoutAfter(MORE_THAN_24HOURS)
                .setShowWhen(true)

        notificationBuilder
            .setContentTitle(title)
            .setStyle(Notification.BigTextStyle().bigText(_notice))
        return notificationBuilder.build()
    }

    /**
     * Registers a channel with a fixed id, default importance and vibration enabled, and returns
     * that id.
     */
    private fun createChannel(notificationManager: NotificationManager): String {
        val channelId = "com.oplus.weather.service.rain"
        val notificationChannel =
            NotificationChannel(
                channelId,
                WeatherApplication.getAppContext().resources.getString(R.string.alert_rainfall_title),
                NotificationManager.IMPORTANCE_DEFAULT
            )
        notificationChannel.enableVibration(true)
        notificationManager.createNotificationChannel(notificationChannel)
        return channelId
    }

    /**
     * Chooses between opening the main activity and opening adLink in a web view or browser.
     */
    private fun createIntentOpenWeatherMainActivity(cityId: Int, locationKey: String, adLink: String?, noticeId : String = ""): Intent {
        DebugLog.ds(TAG, "createIntentOpenWeatherMainActivity cityId:$cityId locationKey:$locationKey adLink:$adLink")

        // Because && binds tighter than ||, the main activity is chosen when the exp build has
        // MorningReminder.ENABLE off, or when adLink fails the link check.
        val intent = if (AppFeature.isExpVersion && !MorningReminder.ENABLE || !WeatherDataCheckUtils.isLinkValid(adLink)) {
            WeatherNotificationManager.jumpToMainActivity(cityId, VALUE_FROM, "3")
        } else if (SystemProp.isAndroidP() && !LocalUtils.isBrowserSupportJump(WeatherApplication.getAppContext())) {
            WeatherNotificationManager.jumpToMainActivity(cityId, VALUE_FROM, "3")
        } else {
            // Reached only with a link that passed the check; noticeId, cityId and locationKey are
            // forwarded along with it.
            WeatherNotificationManager.jumpToWebViewOrBrowser(adLink, VALUE_FROM, noticeId, cityId, locationKey)
        }
        return intent
    }
}
