/*
 * Registers, renames and deletes the app's notification channels, and reports changes in
 * notification state to statistics. createPushChannel registers the weather reminder channel and
 * returns its id for notifications to post on. reCreateExpPushChannel later re-registers that
 * channel with a freshly loaded name. The cleanup, deletion and statistics methods return at once
 * when AppFeature.isExpVersion is set, and the cleanup and statistics work runs on the IO
 * dispatcher in a new MainScope. The statistics method keeps the last seen permission and channel
 * state in shared preferences, so it reports only transitions.
 */
package com.oplus.weather.opush

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.ktx.isPostNotificationGranted
import com.oplus.weather.ktx.putValue
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.StatisticsUtils
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object PushChannelManager {
    private const val TAG = "PushChannelManager"

    //旧版本通知渠道Id
    private const val OLD_NOTIFICATION_CHANNEL_ID = "oppo.oplus.weather.adinformation"
    /**
     * These public ids, together with the private old id, are the channels that
     * dealOldNotificationChannel removes.
     */
    const val RAIN_NOTIFICATION_CHANNEL_ID = "com.oplus.weather.service.rain"
    const val WARN_NOTIFICATION_CHANNEL_ID = "oppo.oplus.weather.warnWeather"
    const val MORNING_NOTIFICATION_CHANNEL_ID = "oppo.oplus.weather.morningWeather"

    //天气提醒通知渠道Id
    private const val PUSH_NOTIFICATION_CHANNEL_ID = "oppo.oplus.weather.remind_info"

    private val CHANNEL_NAME: String by lazy {
        WeatherApplication.getAppContext().resources.getString(R.string.weather_remind_notification_channel)
    }

    //创建天气提醒通知渠道
    fun createPushChannel(): String {
        val name = WeatherApplication.getAppContext().resources.getString(R.string.weather_remind_notification_channel)
        val channel = NotificationChannel(PUSH_NOTIFICATION_CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT)
        channel.enableVibration(true)
        channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        // The channel is built at default importance but raised to high before it is registered,
        // so it is registered with high importance.
        channel.importance = NotificationManager.IMPORTANCE_HIGH

        val notificationManager =
            WeatherApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        notificationManager?.createNotificationChannel(channel)
        return PUSH_NOTIFICATION_CHANNEL_ID
    }

    //重新设置通知渠道名称并重新创建通知渠道, 保证名称刷新
    fun reCreateExpPushChannel() {
        val oldList: MutableList<NotificationChannel> = ArrayList()
        val notificationManager =
            WeatherApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager

        // A null result means the channel was never created or has been deleted; in that case
        // nothing is renamed or registered.
        val channel =
            notificationManager?.getNotificationChannel(PUSH_NOTIFICATION_CHANNEL_ID)

        channel?.let {
            it.name = WeatherApplication.getAppContext().resources.getString(R.string.weather_remind_notification_channel)
            oldList.add(it)
            // Registering an existing channel id again updates its user-visible name, which is how
            // the new string takes effect.
            notificationManager?.createNotificationChannel(channel)
        }
    }

    //删除旧版本通知渠道
    fun dealOldNotificationChannel() {
        if(AppFeature.isExpVersion) return

        // Deletion runs off the main thread, so the caller returns before the channels are gone.
        MainScope().launch(Dispatchers.IO) {
            val notificationManager =
                WeatherApplication.getAppContext()
                    .getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
            notificationManager?.let {
                it.deleteNotificationChannel(RAIN_NOTIFICATION_CHANNEL_ID)
                it.deleteNotificationChannel(WARN_NOTIFICATION_CHANNEL_ID)
                it.deleteNotificationChannel(MORNING_NOTIFICATION_CHANNEL_ID)
                it.deleteNotificationChannel(OLD_NOTIFICATION_CHANNEL_ID)
                DebugLog.d(TAG, "dealOldNotificationChannel finish")
            }
        }

    }

    /**
     * Removes the weather reminder channel that createPushChannel registers.
     */
    fun deletePushRemindInfoChannel() {
        if(AppFeature.isExpVersion) return

        val notificationManager =
            WeatherApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        notificationManager?.deleteNotificationChannel(PUSH_NOTIFICATION_CHANNEL_ID)
        DebugLog.d(TAG, "deletePushRemindInfoChannel finish")
    }

    /**
     * 1、通知权限变化
     * 2、通知渠道推送开关&重要性变化
     */
    //统计通知权限和通知渠道重要性发生变化的情况
    fun statisticsNotificationPermissionChannel() {
        if(AppFeature.isExpVersion) return

        MainScope().launch (Dispatchers.IO){
            val context = WeatherApplication.getAppContext()
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
            // Both stored flags default to false, so on a first run a granted permission or an
            // enabled channel counts as a change.
            val lastNotification = SharedPreferenceManager.getSharedPreferences()
                .getBoolean("key_notification_permission", false)
            val currentNotification = context.isPostNotificationGranted()
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
            val lastChannel = SharedPreferenceManager.getSharedPreferences()
                .getBoolean("key_notification_channel", false)
            // A missing channel, which gives null importance, counts as switched off, the same as
            // IMPORTANCE_NONE.
            val currentChannel =
                weatherReminderChannelImportance(context).let { it != null && it != NotificationManager.IMPORTANCE_NONE }
            DebugLog.d(
                TAG,
                "lastNotification =${lastNotification} currentNotification= ${currentNotification} " +
                        "\n currentChannel = ${currentChannel} lastChannel = ${lastChannel}"
            )
            // Example: stored permission false and channel true, current permission true and
            // channel true. The permission differs, so params become permission "true" and channel
            // "true", both values are saved and the event fires once. Later runs find the values
            // equal and send nothing.
            if(currentNotification != lastNotification || currentChannel != lastChannel) {
                val params: MutableMap<String, String> = HashMap()
                params["key_notification_permission"] = currentNotification.toString()
                params["key_notification_channel"] = currentChannel.toString()
                // Saving the current values makes them the baseline for the next comparison.
                context.putValue("key_notification_channel", currentChannel)
                context.putValue("key_notification_permission", currentNotification)
                StatisticsUtils.onCommon(context, "event_notification_permission_channel", params)
            }
        }
    }

    /**
     * Returns null when the manager is unavailable or the reminder channel does not exist, so
     * callers must handle null apart from any importance level.
     */
    fun weatherReminderChannelImportance(context: Context): Int? {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        val weatherReminderChannel = notificationManager?.getNotificationChannel(
            PUSH_NOTIFICATION_CHANNEL_ID,
        )
        return weatherReminderChannel?.importance
    }

}
