/*
 * Posts and refreshes one low-importance notification with a fixed tag and id for a city picked
 * from the attended cities. checkAndSendNotification is the entry point for timer runs, weather
 * changes and the first start. It removes the notification when the feature, the setting or the
 * permission is missing. On timer runs it treats a posted notification that is no longer active as
 * closed and skips later timer runs. Otherwise it builds and posts on an IO coroutine. posted and
 * closeTime are shared between these paths and are marked volatile.
 */
package com.oplus.weather.setting.realtimeAlert.notify

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Icon
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.service.NotificationUtils
import com.oplus.weather.service.provider.data.WeatherDataRepository
import com.oplus.weather.service.service.Event
import com.oplus.weather.setting.NotifyPermissionUtils
import com.oplus.weather.setting.realtimeAlert.RealTimeAlertDelegate
import com.oplus.weather.setting.realtimeAlert.RealTimeAlertManager
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.StatisticsInternetServerUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Posts the real-time weather notification of the city chosen in the real-time alert settings
 * (the location city unless another one is chosen), and keeps it up to date.
 */
class RealTimeNotificationManager private constructor() {

    companion object {
        private const val TAG = "RealTimeNotificationManager"
        private const val CHANNEL_ID = "real_time_weather_notify"
        private const val NOTIFICATION_TAG = "RealTimeNotification"
        private const val NOTIFICATION_ID = 1

        @get:JvmName("lazyInstance")
        private val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            RealTimeNotificationManager()
        }

        @JvmStatic
        fun getInstance(): RealTimeNotificationManager = instance
    }

    private val context: Context
        get() = WeatherApplication.getAppContext()

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later sends still run.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Set when a timer check finds the notification gone although it was posted: the user closed
     * it. Timer checks then leave it closed until clearCloseTime.
     */
    @Volatile
    private var closeTime = 0L

    /**
     * True after a post, false after removeNotification or a detected close; only timer runs read
     * it.
     */
    @Volatile
    private var posted = false

    fun shouldSendNotification(): Boolean {
        return RealTimeAlertManager.supportRealTimeAlert() && RealTimeAlertManager.getNotifyEnable() &&
                NotifyPermissionUtils.hasNotificationPermission(context)
    }

    /**
     * Example: on a timer run with posted true and no active notification, closeTime becomes now
     * and posted false, and the call returns at the next check. A weather-change call still posts,
     * but closeTime stays set until clearCloseTime.
     */
    fun checkAndSendNotification(isFirst: Boolean = false, isTimerTask: Boolean = false) {
        if (!shouldSendNotification()) {
            DebugLog.d(TAG, "checkAndSendNotification not allowed, remove")
            removeNotification()
            return
        }
        if (isTimerTask && posted && !isShowing()) {
            closeTime = System.currentTimeMillis()
            posted = false
        }
        if (isTimerTask && closeTime > 0) {
            DebugLog.d(TAG, "checkAndSendNotification closed by user at $closeTime")
            return
        }
        if (isFirst) {
            // Starts the update timer; a running service ignores it.
            RealTimeNotificationService.startService(context)
        }
        // The post happens asynchronously, so this method returns before it is done. Errors are
        // only logged.
        scope.launch {
            runCatching { sendNotification() }.onFailure {
                DebugLog.e(TAG, "sendNotification error ${it.message}")
            }
        }
    }

    fun clearCloseTime() {
        closeTime = 0L
    }

    fun removeNotification() {
        posted = false
        getNotificationManager()?.cancel(NOTIFICATION_TAG, NOTIFICATION_ID)
    }

    fun doOnWeatherInfoChanged(event: Event) {
        DebugLog.d(TAG, "doOnWeatherInfoChanged action ${event.action}")
        checkAndSendNotification()
    }

    /**
     * Reports a click of the notification once, when the activity it opened gets its intent.
     */
    fun uploadNotifyClick(intent: Intent?) {
        val clickData = RealTimeNotificationClickData()
        // Only intents whose notify_type equals the default click data's type are counted; intents
        // of other notification types are ignored.
        if (intent == null || intent.getStringExtra("notify_type") != clickData.notifyType) {
            return
        }
        StatisticsInternetServerUtils.reportRealTimeNotifyClick(
            intent.getStringExtra("intent_params_notice_id") ?: "",
            clickData.clickType,
            clickData.notifyType
        )
        // Removing the extra makes a second call with the same intent return early, so each click
        // is counted once.
        intent.removeExtra("notify_type")
    }

    private suspend fun sendNotification() {
        val city = getNotifyCity()
        if (city == null) {
            DebugLog.d(TAG, "sendNotification no city")
            removeNotification()
            return
        }
        // Without data, this returns without removing the notification that is already shown.
        val data = NotificationDataCreator.getInstance().getRealTimeNotificationData(city.cityId) ?: return
        val loopData = data.loopAreaData?.firstOrNull()
        // The link of the first loop item is used when it is non-empty; otherwise hourlyAdLink is
        // used.
        val clickData = RealTimeNotificationClickData(
            cityId = city.cityId,
            locationKey = city.cityCode ?: "",
            adLink = loopData?.link?.takeIf { it.isNotEmpty() } ?: data.hourlyAdLink,
            loopData = loopData?.content,
            loopDataId = loopData?.loopNoticeId ?: ""
        )
        val intent = NotificationUtils(clickData.notifyType, city.cityId, clickData.adLink ?: "", clickData.locationKey)
            .getRealTimeNotifyIntent(clickData)
        // The fixed request code and FLAG_UPDATE_CURRENT reuse one PendingIntent, whose extras are
        // replaced on each post.
        val pendingIntent = PendingIntent.getActivity(
            context, NOTIFICATION_ID, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // The channel is created again before each post, so it exists even on the first send.
        val builder = Notification.Builder(context, createChannel())
            .setSmallIcon(if (data.weatherIconResId != 0) data.weatherIconResId else R.drawable.ic_launcher_weather)
            .setContentTitle(data.weatherMsg ?: city.cityName)
            .setContentText(loopData?.content ?: "")
            .setContentIntent(pendingIntent)
            .setOnlyAlertOnce(true)
            .setShowWhen(false)
            .setVisibility(Notification.VISIBILITY_PUBLIC)
        data.rainBitmap?.let { builder.setLargeIcon(Icon.createWithBitmap(it)) }
        getNotificationManager()?.notify(NOTIFICATION_TAG, NOTIFICATION_ID, builder.build())
        // Setting this lets the next timer run tell a user-closed notification apart from one that
        // was never posted.
        posted = true
        StatisticsInternetServerUtils.reportSendNotifyTypeAndIsSuccess(true, clickData.notifyType, "", clickData.noticeIdName)
    }

    private fun getNotifyCity(): CityInfoLocal? {
        val cities = WeatherDataRepository.getInstance().getAttendCities() ?: return null
        val code = RealTimeAlertManager.getNotifyCityCode()
        // A missing code or the location key picks the first visible location city; a code that
        // matches no city gives null, and the notification is removed.
        return if (code == null || code == RealTimeAlertDelegate.LOCATION_CITY_KEY) {
            cities.firstOrNull { it.isVisibleLocalCity }
        } else {
            cities.firstOrNull { it.cityCode == code }
        }
    }

    private fun isShowing(): Boolean {
        // activeNotifications lists only this app's notifications. A null manager counts as not
        // showing.
        return getNotificationManager()?.activeNotifications?.any {
            it.tag == NOTIFICATION_TAG && it.id == NOTIFICATION_ID
        } ?: false
    }

    private fun createChannel(): String {
        val channel = NotificationChannel(
            CHANNEL_ID,
            context.getString(R.string.real_time_notify_name),
            NotificationManager.IMPORTANCE_LOW
        )
        channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        getNotificationManager()?.createNotificationChannel(channel)
        return CHANNEL_ID
    }

    private fun getNotificationManager(): NotificationManager? {
        return context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
    }
}
