/*
 * Builds and posts weather notifications, and builds the Intents that notifications, real-time
 * alerts and widgets open. An instance carries valueFrom, cityId, adLink and locationKey.
 * showWeatherNotification posts what createNotification builds, and createNotification wraps
 * getWeatherIntent in a PendingIntent on the channel returned by PushChannelManager. The three
 * intent methods share one decision. If the link is invalid, or isAndroidP() is true without
 * browser jump support, they go to jumpToMainActivity. Otherwise exp builds open
 * WeatherWebActivity, and other builds send a PUSH_WEATHER action to com.coloros.weather2. The
 * companion's period checks read the current local time on each call, so results depend on when
 * they run.
 */
package com.oplus.weather.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Icon
import android.os.Bundle
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.opush.PushChannelManager
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.plugin.webview.WeatherWebActivity
import com.oplus.weather.setting.realtimeAlert.notify.DarkModeReceiver
import com.oplus.weather.setting.realtimeAlert.notify.RealTimeNotificationClickData
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.StatisticsInternetServerUtils
import com.oplus.weather.utils.SystemProp
import com.oplus.weather.utils.WeatherDataCheckUtils
import java.time.LocalTime
import java.time.format.DateTimeFormatter

/**
 * The four constructor values are read by the instance methods. valueFrom becomes the notify_type
 * extra and decides reporting, while cityId, adLink and locationKey feed getWeatherIntent when a
 * notification is posted.
 */
class NotificationUtils(private val valueFrom: String = "", val cityId: Int = 0, val adLink: String = "", val locationKey: String = "") {

    companion object{
        /**
         * 24 * 60 * 60 * 1000 = 86,400,000 ms, which is passed to setTimeoutAfter so a posted
         * notification is removed after one day.
         */
        const val MORE_THAN_24HOURS: Long = 24 * 60 * 60 * 1000
        private const val ACTION_TO_MAIN = "com.oplus.action.oplusWeather"
        private const val WEATHER_MAIN_UI = "com.oplus.weather.main.view.WeatherMainActivity"

        const val EXTRA_CITY_ID = "city_id"
        const val TAG = "NotificationUtils"
        private const val WEATHER_UI_PACKAGE_NEW_NAME_ONEPLUS = "net.oneplus.weather"

        const val START_TIME_12HOUR = 7
        const val END_TIME_12HOUR = 11

        const val START_TIME = 19
        const val END_TIME = 23

        /**
         * Offset used to turn a 24-hour value above 12 into its 12-hour PM value, for example 19 -
         * 12 = 7.
         */
        private const val HOUR_24_DIF_12 = 12

        /**
         * Returns true when either the 24-hour hour or the 12-hour PM reading falls in the evening
         * window. For example, 21:40 passes both checks (19 <= 21 < 23 and "9 PM" with 7 <= 9 <
         * 11), while 23:05 fails both.
         */
        fun isInEveningRemindPeriod() : Boolean {
            val localTime = LocalTime.now()
            val is19To23Hour = START_TIME <= localTime.hour && localTime.hour < END_TIME

            // The "h a" pattern uses the default locale, so the am/pm text comes out as the locale
            // renders it. The PM comparison below can only match where that text is "PM".
            val formatter = DateTimeFormatter.ofPattern("h a")
            val formattedTime = localTime.format(formatter)
            // Splitting "9 PM" on the space gives ["9", "PM"]. dropLastWhile removes trailing
            // empty pieces before destructuring into hour and marker.
            val (hour, amPm) = formattedTime.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val hour12 = hour.toInt()
            // The "h" field runs 1 to 12, so with the bounds 7 and 11 this matches 7 PM through
            // 10:59 PM.
            val isPm7To11 = amPm.uppercase() == "PM" && START_TIME_12HOUR <= hour12 && hour12 < END_TIME_12HOUR
            return (is19To23Hour || isPm7To11)
        }

        /**
         * startTime and endTime are 24-hour values with an exclusive end. Values above 12 are
         * shifted for the 12-hour check, so 19 becomes 7 and 23 becomes 11. The 12-hour check only
         * applies when startTime is above 12.
         */
        fun isInRemindPeriod(startTime: Int, endTime: Int) : Boolean {
            var startTime12Hour = startTime
            var endTime12Hour = endTime
            // Despite its name, this holds the constant offset 12, not a time.
            val localTime24Hour = HOUR_24_DIF_12
            if(startTime > 12){
                startTime12Hour -= localTime24Hour
            }
            if(endTime > 12){
                endTime12Hour -= localTime24Hour
            }
            val localTime = LocalTime.now()
            // The end bound is exclusive: for (19, 23), 22:59 matches and 23:00 does not.
            val isInSpecificPeriod = startTime <= localTime.hour && localTime.hour < endTime

            val formatter = DateTimeFormatter.ofPattern("h a")
            val formattedTime = localTime.format(formatter)
            val (hour, amPm) = formattedTime.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val hourConverted = hour.toInt()
            // Worked example for (13, 15): the bounds shift to 1 and 3, and at 14:20 the text "2
            // PM" gives 1 <= 2 < 3. For startTime 12 or below, such as (8, 10), only the 24-hour
            // check counts.
            val isInSpecificPeriod12 = startTime > 12 && amPm.uppercase() == "PM" && (startTime12Hour) <= hourConverted && hourConverted < (endTime12Hour)
            return (isInSpecificPeriod || isInSpecificPeriod12)
        }
    }

    /**
     * noticeTag is passed to notify as the notification id, so posting again with the same value
     * replaces the earlier notification. noticeId travels into the opened intent.
     */
    fun showWeatherNotification(noticeTag: Int, title: String = "", contentText: String = "", largeIcon: Icon? = null, noticeId: String = "") {
        val noticeContext = WeatherApplication.getAppContext()
        val notificationManager =
            noticeContext.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        notificationManager?.notify(
            noticeTag,
            createNotification(noticeContext, title, contentText, largeIcon, noticeId)
        )

        // The send report is made for every valueFrom except "2".
        if (valueFrom != "2") {
            StatisticsInternetServerUtils.reportSendNotifyTypeAndIsSuccess(true, valueFrom, "")
        }
    }

    private fun createNotification(context: Context, title: String = "", contentText: String = "", largeIcon: Icon? = null, noticeId: String = ""): Notification {
        var title = title
        var contentText = contentText
        // Builds the target from the instance fields rather than from arguments, so the Builder's
        // values decide where a tap leads.
        val intent = getWeatherIntent(cityId, adLink, noticeId, locationKey)
        // The request code is the intent's hashCode. FLAG_UPDATE_CURRENT refreshes the extras of a
        // matching existing PendingIntent, and FLAG_IMMUTABLE stops the receiving side from
        // filling in or changing the intent.
        val pendingIntent =
            PendingIntent.getActivity(
                context,
                intent.hashCode(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        val channelId = PushChannelManager.createPushChannel()

        if (LocalUtils.isRtl()) {
            //首字符对齐
            title += "\u202B"
            // In right-to-left layouts, a U+202B RIGHT-TO-LEFT EMBEDDING mark is appended to both
            // the title and the body before they reach the builder.
            contentText += "\u202B"
        }

        // Tapping fires the PendingIntent and auto-cancels the notification. BigTextStyle shows
        // the full contentText when expanded, and the one-day timeout removes it if it is never
        // tapped.
        val builder =
            Notification.Builder(context, channelId)
                .setCategory(Notification.CATEGORY_MESSAGE)
                .setSmallIcon(R.drawable.ic_launcher_weather)
                .setContentTitle(title)
                .setContentText(contentText)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setTimeoutAfter(MORE_THAN_24HOURS)
                .setStyle(Notification.BigTextStyle().bigText(contentText))
                .setShowWhen(true)

        // Without a large icon, only the launcher small icon is shown.
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon)
        }
        return builder.build()
    }

    /**
     * Creates a channel with default importance, vibration and public lock-screen visibility, then
     * returns the same id it was given. If no NotificationManager is found, the id is still
     * returned.
     */
    private fun createChannel(
        context: Context,
        channelId: String,
        channelName: String
    ): String {
        val channel =
            NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT)
        channel.enableVibration(true)
        channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        notificationManager?.createNotificationChannel(channel)

        return channelId
    }

    /**
     * 获取天气关联的intent
     */
    fun getWeatherIntent(
        cityId: Int,
        adLink: String,
        noticeId: String = "",
        locationKey: String? = null
    ): Intent {
        // The parameters shadow the constructor fields of the same names, so this method uses only
        // what it is passed.
        DebugLog.d(
            TAG, "cityId=$cityId" + " , adLinkId=" + adLink
        )
        val intent: Intent
        if (!WeatherDataCheckUtils.isLinkValid(adLink)) {
            intent = this.jumpToMainActivity(cityId)
        } else {
            // The in-app and push routes are used on every non-P build. On P they are used only
            // when LocalUtils reports browser jump support.
            if (!SystemProp.isAndroidP() || LocalUtils.isBrowserSupportJump(WeatherApplication.getAppContext())) {
                // Exp builds load the link in the in-app web activity. Other builds send a
                // PUSH_WEATHER action to the app's own WeatherPushActivity, which opens the URL.
                if (AppFeature.isExpVersion) {
                    intent =
                        Intent(WeatherApplication.getAppContext(), WeatherWebActivity::class.java)
                    intent.action = "android.intent.action.VIEW"
                    // Only SINGLE_TOP is set here. This intent is started through
                    // PendingIntent.getActivity from createNotification.
                    intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                    intent.putExtra("intent_params_url", adLink)
                    intent.putExtra("intent_params_isFirst", true)
                    intent.putExtra("intent_params_statistics", "")
                    intent.putExtra("launch_from", "from_notify")
                    intent.putExtra("notify_type", valueFrom)
                    intent.putExtra("intent_params_notice_id", noticeId)
                } else {
                    intent = Intent("com.oplus.weather.action.PUSH_WEATHER")
                    // Addressed by action plus explicit package, so it resolves only inside
                    // com.coloros.weather2. A null locationKey is stored as a null extra.
                    intent.setPackage("com.coloros.weather2")
                    intent.putExtra("browser_url", adLink)
                    intent.putExtra("no_push", true)
                    intent.putExtra("push_location_key", locationKey)
                }
            } else {
                intent = this.jumpToMainActivity(cityId)
            }
        }
        return intent
    }

    /**
     * Builds an explicit intent for WEATHER_MAIN_UI. The city id is stored as a Long under
     * EXTRA_CITY_ID, and launch_from and notify_type are added from valueFrom.
     */
    private fun jumpToMainActivity(cityId: Int): Intent {
        val intent = Intent()
        val bundle = Bundle()
        bundle.putLong(EXTRA_CITY_ID, cityId.toLong())
        bundle.putString("launch_from", "from_notify")
        bundle.putString("notify_type", valueFrom)
        intent.putExtras(bundle)
        // OnePlus exp builds target the net.oneplus.weather package. Every other build targets the
        // running app's own package name.
        val componentName = if (AppFeatureUtils.isOnePlusExp()) {
            intent.setPackage(WEATHER_UI_PACKAGE_NEW_NAME_ONEPLUS)
            ComponentName(WEATHER_UI_PACKAGE_NEW_NAME_ONEPLUS, WEATHER_MAIN_UI)
        } else {
            intent.setPackage(LocalUtils.getPackageName())
            ComponentName(LocalUtils.getPackageName(), WEATHER_MAIN_UI)
        }
        intent.component = componentName
        intent.action = ACTION_TO_MAIN
        // NEW_TASK allows starting from a non-activity context. CLEAR_TOP brings an existing main
        // screen to the front instead of stacking another.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        return intent
    }

    /**
     * 获取天气关联的intent
     */
    fun getRealTimeNotifyIntent(
        data: RealTimeNotificationClickData
    ): Intent {
        DebugLog.d(
            TAG, "cityId=$cityId" + " , adLinkId=" + data.adLink
        )
        val intent: Intent
        if (!WeatherDataCheckUtils.isLinkValid(data.adLink)) {
            intent = this.jumpToMainActivity(data.cityId)
            intent.putExtra("launch_from", "from_notify")
            intent.putExtra("intent_params_notice_id", data.loopDataId)
            // After a dark-mode change, the flags are replaced with NEW_TASK | CLEAR_TASK so the
            // main screen starts in a fresh task. In that case the location key extra is left out.
            if (DarkModeReceiver.isDarkModeChanged) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            } else {
                intent.putExtra("key_location_key", data.locationKey)
            }
        } else {
            if (!SystemProp.isAndroidP() || LocalUtils.isBrowserSupportJump(WeatherApplication.getAppContext())) {
                if (AppFeature.isExpVersion) {
                    intent =
                        Intent(WeatherApplication.getAppContext(), WeatherWebActivity::class.java)
                    intent.action = "android.intent.action.VIEW"
                    // Unlike getWeatherIntent, this web route uses NEW_TASK | CLEAR_TOP.
                    intent.flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    intent.putExtra("intent_params_url", data.adLink)
                    intent.putExtra("intent_params_isFirst", true)
                    intent.putExtra("launch_from", "from_notify")
                    intent.putExtra("notify_type", valueFrom)
                    intent.putExtra("intent_params_notice_id", data.loopDataId)
                    // The statistics extras tag the page as "2" and the button type as "10", with
                    // a trace id drawn for event_realtime_notify.
                    intent.putExtra(
                        "intent_params_traceid",
                        StatisticsInternetServerUtils.getTraceId("event_realtime_notify")
                    )
                    intent.putExtra("intent_params_page_id", "2")
                    intent.putExtra("intent_params_statistics", "event_realtime_notify")
                    intent.putExtra("intent_params_btn_type", "10")
                } else {
                    intent = Intent("com.oplus.weather.action.PUSH_WEATHER")
                    intent.setPackage("com.coloros.weather2")
                    intent.putExtra("browser_url", data.adLink)
                    intent.putExtra("no_push", true)
                    intent.putExtra("push_location_key", data.locationKey)
                }
            } else {
                // Repeats the invalid-link branch, so both main-screen routes carry the same
                // extras and dark-mode handling.
                intent = this.jumpToMainActivity(data.cityId)
                intent.putExtra("launch_from", "from_notify")
                intent.putExtra("intent_params_notice_id", data.loopDataId)
                if (DarkModeReceiver.isDarkModeChanged) {
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                } else {
                    intent.putExtra("key_location_key", data.locationKey)
                }
            }
        }
        return intent
    }

    /**
     * Widget variant: both main-screen branches add key_location_key. The web route sets no
     * launch_from and reports page "3" and button type "11" under event_today_weather_widget.
     */
    fun getWidgetIntent(cityId: Int, adLink: String, locationKey: String? = null): Intent {
        DebugLog.d(TAG, "cityId=$cityId , adLinkId=$adLink")
        val intent: Intent
        if (!WeatherDataCheckUtils.isLinkValid(adLink)) {
            intent = this.jumpToMainActivity(cityId)
            intent.putExtra("key_location_key", locationKey)
        } else {
            if (!SystemProp.isAndroidP() || LocalUtils.isBrowserSupportJump(WeatherApplication.getAppContext())) {
                if (AppFeature.isExpVersion) {
                    intent =
                        Intent(WeatherApplication.getAppContext(), WeatherWebActivity::class.java)
                    intent.action = "android.intent.action.VIEW"
                    intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                    intent.putExtra("intent_params_url", adLink)
                    intent.putExtra("intent_params_isFirst", true)
                    intent.putExtra("notify_type", valueFrom)
                    intent.putExtra("intent_params_page_id", "3")
                    intent.putExtra("intent_params_statistics", "event_today_weather_widget")
                    intent.putExtra("intent_params_btn_type", "11")
                    intent.putExtra(
                        "intent_params_traceid",
                        StatisticsInternetServerUtils.getTraceId("event_today_weather_widget")
                    )
                } else {
                    intent = Intent("com.oplus.weather.action.PUSH_WEATHER")
                    intent.setPackage("com.coloros.weather2")
                    intent.putExtra("browser_url", adLink)
                    intent.putExtra("no_push", true)
                    intent.putExtra("push_location_key", locationKey)
                }
            } else {
                intent = this.jumpToMainActivity(cityId)
                intent.putExtra("key_location_key", locationKey)
            }
        }
        return intent
    }

    /**
     * Defaults match the constructor defaults, so unset values behave like the no-argument
     * constructor. Each setter returns this for chaining.
     */
    class Builder {
        private var valueFrom: String = ""
        private var cityId: Int = 0
        private var adLink: String = ""
        private var locationKey: String = ""

        fun setValueFrom(valueFrom: String): Builder {
            this.valueFrom = valueFrom
            return this
        }

        fun setCityId(cityId: Int): Builder {
            this.cityId = cityId
            return this
        }

        fun setAdLink(adLink: String): Builder {
            this.adLink = adLink
            return this
        }

        fun setLocationKey(locationKey: String): Builder {
            this.locationKey = locationKey
            return this
        }

        /**
         * Every call returns a new NotificationUtils holding the current values, so later setter
         * calls do not change instances already built.
         */
        fun build(): NotificationUtils {
            return NotificationUtils(valueFrom, cityId, adLink, locationKey)
        }
    }
}
