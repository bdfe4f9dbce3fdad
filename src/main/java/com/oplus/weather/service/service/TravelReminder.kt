/*
 * Decides whether travel reminder notifications may be posted, and posts them. canTravelReminder
 * is the gate: it checks AppFeature.isExpVersion with MorningReminder.ENABLE, push-browser
 * support, notification permission and the travel_alert setting. Refusals for permission or
 * setting are reported at most once per calendar day per reason. showExpTravelNotification posts
 * the notification, and in exp builds it reads two shared preference values to skip repeating the
 * same text on the same day. createExpNotification builds the notification, and
 * createIntentOpenWeatherMainActivity picks where a tap leads.
 */
package com.oplus.weather.service.service

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.text.format.DateUtils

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
import com.oplus.weather.utils.SystemProp
import com.oplus.weather.utils.WeatherDataCheckUtils
import com.oplus.weather.utils.WeatherNotificationManager

object TravelReminder {

    /**
     * Also used as the notification tag, so cancel and notify address the same tag-plus-id pair.
     */
    private const val TAG = "TravelReminder"
    /**
     * Preference key for the time in milliseconds of the last posted travel notification, read by
     * the same-day check.
     */
    private const val KEY_TRAVEL_LAST_NOTIFY_TIME = "travel_last_notify_time"
    /**
     * Preference key for the hashCode of the last posted message text, which is also that
     * notification's id; it reads as -1 when nothing is stored.
     */
    private const val RECORD_NOTIFICATION_KEY = "record_travel_notification_key"
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, passed to setTimeoutAfter so the notification is
     * removed after one day.
     */
    private const val MORE_THAN_24HOURS = 24 * 60 * 60 * 1000L
    /**
     * Source value passed along with "7" when a tap opens the main activity.
     */
    private const val VALUE_FROM = "6"

    /**
     * Checks run in order and the first failing one returns false; only the permission and setting
     * branches report a statistic.
     */
    fun canTravelReminder(): Boolean {
        if (AppFeature.isExpVersion && !MorningReminder.ENABLE) {
            return false
        }

        // Devices where this holds never get the reminder, and no statistic is reported for it.
        if (LocalUtils.isSupportPushBrowser()) {
            return false
        }

        // The stored time defaults to -1, which isToday rejects, so the first refusal is always
        // reported; after that the stamp limits it to one report per calendar day.
        if (!WeatherApplication.getAppContext().isPostNotificationGranted()) {
            DebugLog.d(TAG, "notification permission not agree return")
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(
                WeatherApplication.getAppContext())
            val showRainNotificationPullUpTime: Long = SharedPreferenceManager.sharedPreferences
                .getLong("travel_rain_all_close_upload_time", -1)
            // Report at most once per day
            if (!DateUtils.isToday(showRainNotificationPullUpTime)) {
                StatisticsInternetServerUtils.reportSendNotifyTypeAndIsSuccess(
                    false, "7", "1")
                WeatherApplication.getAppContext().putValue(
                    "travel_rain_all_close_upload_time",
                    System.currentTimeMillis())
            }
            return false
        }

        // Same once-a-day reporting as the permission branch, but with its own key and last code,
        // so each reason is throttled separately.
        if (!WeatherSettingUtils.get("travel_alert", true)) {
            DebugLog.d(TAG, "travelEnable false")
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(
                WeatherApplication.getAppContext())
            val showRainNotificationPullUpTime: Long = SharedPreferenceManager.sharedPreferences
                .getLong("travel_close_upload_time", -1)
            if (!DateUtils.isToday(showRainNotificationPullUpTime)) {
                StatisticsInternetServerUtils.reportSendNotifyTypeAndIsSuccess(
                    false, "7", "7")
                WeatherApplication.getAppContext().putValue(
                    "travel_close_upload_time",
                    System.currentTimeMillis())
            }
            return false
        }
        return true
    }

    /**
     * Example in an exp build: posting "A" at 09:00 stores hash("A"); posting "A" again at 15:00
     * the same day returns false, while "B" cancels A's notification and posts B.
     */
    fun showExpTravelNotification(
        noticeTitle: String,
        noticeContext: String,
        city: IAttendCity,
        adLink: String?,
        noticeId: String = ""
    ): Boolean {
        val context: Context = WeatherApplication.getAppContext()
        var notificationManager: NotificationManager? = null
        // If the service is not a NotificationManager, the manager stays null and no notification
        // is posted or recorded.
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE)
        if (nm is NotificationManager) {
            notificationManager = nm
        }
        if (AppFeature.isExpVersion) {
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
            val lastShowTime: Long = SharedPreferenceManager.sharedPreferences
                .getLong(KEY_TRAVEL_LAST_NOTIFY_TIME, 0)
            val lastMessageHashCode: Int = SharedPreferenceManager.sharedPreferences
                .getInt(RECORD_NOTIFICATION_KEY, -1)
            // Both must hold, so the same text from a previous day is posted again.
            val hasNotification =
                (lastMessageHashCode == noticeContext.hashCode()) && DateUtils.isToday(lastShowTime)

            if (hasNotification) {
                DebugLog.d(TAG, "exp showExpTravelNotification hasNotification--" + noticeContext.hashCode())
                SharedPreferenceManager.initSharedPreferencesIfUninitialized(
                    WeatherApplication.getAppContext())
                val showRainNotificationPullUpTime: Long = SharedPreferenceManager.sharedPreferences
                    .getLong("travel_exist_upload_time", -1)
                if (!DateUtils.isToday(showRainNotificationPullUpTime)) {
                    StatisticsInternetServerUtils.reportSendNotifyTypeAndIsSuccess(
                        false, "7", "5")
                    WeatherApplication.getAppContext().putValue(
                        "travel_exist_upload_time",
                        System.currentTimeMillis())
                }
                return false
            }
            // New text replaces the previous travel notification, so only one stays visible; -1
            // means no earlier id was stored.
            if (lastMessageHashCode != -1 && notificationManager != null) {
                notificationManager.cancel(TAG, lastMessageHashCode)
            }
        }
        // Outside exp builds there is no dedup, but the time and hash are still stored for the
        // next exp check.
        if (notificationManager != null) {
            notificationManager.notify(
                TAG,
                noticeContext.hashCode(),
                createExpNotification(
                    context,
                    noticeTitle,
                    noticeContext,
                    city.id,
                    city.locationKey ?: "", adLink, noticeId
                )
            )
            context.putValue(KEY_TRAVEL_LAST_NOTIFY_TIME, System.currentTimeMillis())
            context.putValue(RECORD_NOTIFICATION_KEY, noticeContext.hashCode())
        }
        return true
    }

    private fun createExpNotification(
        context: Context,
        title: String,
        message: String,
        cityId: Int,
        locationKey: String,
        adLink: String?,
        noticeId: String
    ): Notification {
        val intent = createIntentOpenWeatherMainActivity(cityId, locationKey, adLink, noticeId)
        // The intent's hashCode is the request code, so different intents get separate
        // PendingIntents; FLAG_IMMUTABLE is required on Android 12 and later.
        val contentIntent = PendingIntent.getActivity(context, intent.hashCode(),
            intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        var titleResult = title
        var messageResult = message
        val builderChannel = PushChannelManager.createPushChannel()
        // In RTL layouts, the U+202B control character is appended to both title and text.
        if (LocalUtils.isRtl()) {
            titleResult += "\u202B"
            messageResult += "\u202B"
        }

        return Notification.Builder(context, builderChannel)
            .setCategory("msg")
            .setSmallIcon(R.drawable.ic_launcher_weather)
            .setContentText(messageResult)
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
            .setTimeoutAfter(MORE_THAN_24HOURS)
            .setShowWhen(true)
            .apply {
                setContentTitle(titleResult)
                // BigTextStyle shows the full message when expanded, while setContentText supplies
                // the collapsed line.
                setStyle(
                    Notification.BigTextStyle().bigText(messageResult),
                )
            }
            .build()
    }

    private fun createIntentOpenWeatherMainActivity(
        cityId: Int,
        locationKey: String,
        adLink: String?,
        noticeId: String = ""
    ): Intent {
        DebugLog.ds(
            TAG, "createIntentOpenWeatherMainActivity cityId:$cityId " +
            "locationKey:$locationKey adLink:$adLink"
        )
        // First fallback: exp builds with MorningReminder disabled, or an adLink that isLinkValid
        // rejects, open the main activity.
        return if ((AppFeature.isExpVersion && !MorningReminder.ENABLE) ||
            WeatherDataCheckUtils.isLinkValid(adLink).not()
        ) {
            WeatherNotificationManager.jumpToMainActivity(
                cityId, "7",
                VALUE_FROM
            )
        } else if (SystemProp.isAndroidP() &&
            LocalUtils.isBrowserSupportJump(WeatherApplication.getAppContext())
                .not()
        ) {
            WeatherNotificationManager.jumpToMainActivity(
                cityId, "7",
                VALUE_FROM
            )
        } else {
            // Reached only with a link that passed isLinkValid, so adLink is handed on together
            // with noticeId and the city.
            WeatherNotificationManager.jumpToWebViewOrBrowser(
                adLink, "7", noticeId, cityId, locationKey
            )
        }
    }
}
