/*
 * Posts weather warning notifications at most once per calendar day for each warning text and
 * remembers what it posted in shared preferences. Each show method loads that record into a
 * SparseLongArray that maps a notification id to the time it was last posted. It then calls
 * cancelLastWarnNotifyIfNeed, which wipes the record when the city has changed. Next,
 * doShowWarnNotification posts the notification, stamps the array, and sends a broadcast to
 * another package. Finally, saveWarnData writes the array back. The two canWarnRemind overloads
 * are the gates that callers check first; while a gate blocks, a statistic is reported at most
 * once per day.
 */
package com.oplus.weather.service.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.TextUtils
import android.text.format.DateUtils
import android.util.SparseLongArray
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.ktx.isPostNotificationGranted
import com.oplus.weather.ktx.putValue
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.morning.MorningReminder
import com.oplus.weather.opush.PushChannelManager
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.service.WeatherSettingUtils
import com.oplus.weather.service.network.WeatherTipsResult
import com.oplus.weather.service.room.entities.AlertSummary
import com.oplus.weather.service.room.entities.IAttendCity
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.StatisticsInternetServerUtils
import com.oplus.weather.utils.StatisticsUtils
import com.oplus.weather.utils.SystemProp
import com.oplus.weather.utils.WeatherDataCheckUtils
import com.oplus.weather.utils.WeatherNotificationManager

object WarnReminder {

    /**
     * Used as the log tag and also as the notification tag. cancel(TAG, key) only removes
     * notifications that notify(TAG, key, ...) posted under this same tag.
     */
    const val TAG = "WarnReminder"

    /**
     * Appended to a warning's text before hashCode() is taken, so the same text always maps to the
     * same notification id and the same timestamp entry.
     */
    private const val KEY_SUFFIX = "_keySuffix"
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, passed to setTimeoutAfter so a posted warning is
     * dismissed after one day.
     */
    private const val MORE_THAN_24HOURS = 24 * 60 * 60 * 1000L

    /**
     * Resolved on first access and used only as the channel name in createWarnReminderChannel.
     */
    private val tipMessage by lazy {
        WeatherApplication.getAppContext().resources.getString(R.string.notification_weatherwarn)
    }

    /**
     * 告警更新逻辑：
     *
     * 1.cancelLastWarnNotifyIfNeed：
     * 1.1.已有弹出记录且当前城市与上次通知的城市不同时，将上次弹出过的告警通知全部取消，并清除记录。
     *
     * 2.showXxxNotification：告警未弹出过，或今天未弹出过时，才会弹出。
     *
     * 3.saveWarnData：先清除数据，再将弹出过的告警存进SP。
     */
    private fun cancelLastWarnNotifyIfNeed(data: SparseLongArray, locationKey: String, parentLocationKey: String) {
        // isLastNotifyCity counts a match on either the city key or a non-empty parent key as the same
        // city. Only a full mismatch with a non-empty record cancels the old notifications.
        if (data.size() > 0 && !isLastNotifyCity(locationKey, parentLocationKey)) {
            // state.. not empty and not same city
            DebugLog.d(TAG, "cancelLastWarnNotifyIfNeed -> true.")
            // If the cast yields null, no notification is cancelled, but the saved record and the
            // in-memory array are still cleared below.
            val notifyManager = WeatherApplication.getAppContext().applicationContext
                .getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
            notifyManager?.run {
                // Only the keys, which are notification ids, matter here; the timestamps are
                // dropped together with the record.
                for (i in 0 until data.size()) {
                    val key = data.keyAt(i)
                    val value = data.valueAt(i)
                    cancel(TAG, key)
                }
            }
            // remove data
            WeatherSettingUtils.getSharedPreference().edit().run {
                remove("key_warn_ids")
                remove("key_current_city_code")
                remove("key_current_parent_city_code")
                apply()
            }
            // Emptying the caller's array makes every lookup afterwards return -1, so each warning
            // for the new city counts as never shown and is posted again.
            data.clear()
        }
    }

    /**
     * Called at the end of the show methods with the full set of entries that should persist.
     * Earlier keys are removed in one edit and the new keys written in a second edit; both go
     * through apply() on the same preferences.
     */
    private fun saveWarnData(data: SparseLongArray, locationKey: String, parentLocationKey: String) {
        // remove data
        WeatherSettingUtils.getSharedPreference().edit().run {
            remove("key_warn_ids")
            remove("key_current_city_code")
            remove("key_current_parent_city_code")
            apply()
        }
        // With an empty array, the record stays cleared, so the next load finds no ids and starts
        // fresh.
        if (data.size() == 0) {
            DebugLog.d(TAG, "put state. data is empty, if you want to clear all.pls invoke clear()")
            return
        }
        // save data
        WeatherSettingUtils.getSharedPreference().edit().run {
            putString("key_current_city_code", locationKey)
            putString("key_current_parent_city_code", parentLocationKey)
            // Each id is stored twice: as a string in the id set and as the name of its own long
            // entry. For example, id -12345 becomes entry "-12345" holding the timestamp, and the
            // loaders turn it back into an Int with toInt().
            val hashSet = LinkedHashSet<String>()
            for (i in 0 until data.size()) {
                val key = data.keyAt(i)
                val value = data.valueAt(i)
                val strKey = "$key"
                putLong(strKey, value)
                hashSet.add(strKey)
            }
            putStringSet("key_warn_ids", hashSet)
            apply()
        }
    }

    /**
     * A per-city gate. It returns true only when none of the feature or push-browser checks
     * blocks, the "weather_alert" setting is on (it defaults to true when unset), and the city is
     * both a location city and visible.
     */
    fun canWarnRemind(city: IAttendCity): Boolean {
        // When AppFeature.isExpVersion is set and MorningReminder.ENABLE is off, reminders are
        // refused before any other check.
        if (AppFeature.isExpVersion && !MorningReminder.ENABLE) {
            return false
        }

        if (LocalUtils.isSupportPushBrowser()) {
            return false
        }
        val warnEnable = WeatherSettingUtils.get("weather_alert", true)
        return warnEnable && city.locationCity && city.visibility
    }

    /**
     * A city-independent gate. It adds a notification-permission check, and for each blocking
     * reason it reports a failure statistic no more than once per calendar day.
     */
    fun canWarnRemind(): Boolean {
        if (AppFeature.isExpVersion && !MorningReminder.ENABLE) {
            return false
        }

        if (LocalUtils.isSupportPushBrowser()) {
            return false
        }

        val isAgreeNotifyPermission = WeatherApplication.getAppContext()
            .isPostNotificationGranted()
        if (!isAgreeNotifyPermission) {
            DebugLog.d(TAG, "notification permission not agree return")
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(WeatherApplication.getAppContext())
            val preferences: SharedPreferences = SharedPreferenceManager.sharedPreferences
            // The default of -1 is not today, so the first block is reported. Storing the current
            // time afterwards suppresses further reports until the date changes.
            val lastTime = preferences.getLong("tips_all_close_upload_time", -1L)
            val todayDone = DateUtils.isToday(lastTime)
            if (!todayDone) {
                // The permission branch reports with code "1"; the disabled-setting branch below
                // uses "4". Each branch has its own timestamp key, so the two are throttled
                // independently.
                StatisticsInternetServerUtils.reportSendNotifyTypeAndIsSuccess(false, "5", "1")
                WeatherApplication.getAppContext().putValue(
                    "tips_all_close_upload_time", System.currentTimeMillis()
                )
            }
            return false
        }

        val warnEnable = WeatherSettingUtils.get("weather_alert", true)
        return if (warnEnable) {
            true
        } else {
            DebugLog.d(TAG, "warnEnable false")
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(WeatherApplication.getAppContext())
            val preferences: SharedPreferences = SharedPreferenceManager.sharedPreferences
            val lastTime = preferences.getLong("tips_close_upload_time", -1L)
            val todayDone = DateUtils.isToday(lastTime)
            if (!todayDone) {
                StatisticsInternetServerUtils.reportSendNotifyTypeAndIsSuccess(false, "5", "4")
                WeatherApplication.getAppContext().putValue(
                    "tips_close_upload_time", System.currentTimeMillis()
                )
            }

            false
        }
    }

    /**
     * Handles a single tips result. The record is saved at the end even when nothing was posted,
     * which keeps any reset made by cancelLastWarnNotifyIfNeed.
     */
    fun showExpWarnNotification(weatherTipsResult: WeatherTipsResult, city: IAttendCity) {
        // Ids come back as strings and are parsed with toInt(). A missing timestamp entry loads as
        // -1, which later counts as never shown.
        val warnIds = WeatherSettingUtils.getSharedPreference().getStringSet("key_warn_ids", setOf())
        val data = SparseLongArray()
        warnIds?.forEach {
            val sampleData = WeatherSettingUtils.get(it, -1L)
            data.put(it.toInt(), sampleData)
        }
        val locationKey = city.locationKey ?: ""
        val parentLocationKey = city.parentLocationKey ?: ""
        // Must run before the lookup below, so that a city change clears old ids and the current
        // warning is treated as new.
        cancelLastWarnNotifyIfNeed(data, locationKey, parentLocationKey)
        val title = weatherTipsResult.title
        val hashCode = (title + KEY_SUFFIX).hashCode()
        val tipTime = data.get(hashCode, -1L)
        val desc = weatherTipsResult.desc
        val notifyDesc =
            WeatherApplication.getAppContext().getString(R.string.local_notification_content_rainfall, desc)
        val cityNameStr = city.cityName ?: ""
        val cityId = city.id
        val noticeCityLocationKey = city.locationKey
        // Three cases follow. A value of -1 means never posted, so the warning is posted. A
        // timestamp from an earlier day means it is posted again. A timestamp from today means it
        // is skipped and a statistic is reported.
        if (tipTime == -1L) {
            DebugLog.d(TAG, "never popped up warn")
            doShowWarnNotification(
                city.cityName ?: "", title, notifyDesc,
                city.id, hashCode,
                LocalUtils.getExpTempUrl(weatherTipsResult.detailLink, -1),
                data, true,
                locationKey = noticeCityLocationKey
            )
        } else {
            val today = DateUtils.isToday(tipTime)
            DebugLog.d(TAG, "popped, today = $today")
            if (!today) {
                doShowWarnNotification(cityNameStr, title, notifyDesc, cityId, hashCode,
                    LocalUtils.getExpTempUrl(weatherTipsResult.detailLink, -1),
                    data, true, locationKey = noticeCityLocationKey)
            } else {
                // A same-day duplicate is reported once per day under "tips_exist_upload_time";
                // this key is shared with the other showExpWarnNotification overload.
                SharedPreferenceManager.initSharedPreferencesIfUninitialized(WeatherApplication.getAppContext())
                val preferences: SharedPreferences = SharedPreferenceManager.sharedPreferences
                val lastTime = preferences.getLong("tips_exist_upload_time", -1L)
                val todayDone = DateUtils.isToday(lastTime)
                if (!todayDone) {
                    StatisticsInternetServerUtils.reportSendNotifyTypeAndIsSuccess(
                        false,
                        "5",
                        "5"
                    )
                    WeatherApplication.getAppContext().putValue(
                        "tips_exist_upload_time", System.currentTimeMillis()
                    )
                }
            }
        }
        // Persists the timestamp that doShowWarnNotification stamped into the array, along with
        // the entries loaded for earlier warnings.
        saveWarnData(data, city.locationKey ?: "", city.parentLocationKey ?: "")
    }

    /**
     * Takes a ready-made title and body and returns whether a notification was posted.
     * spliceCityName is false here, so the title carries no city name.
     */
    fun showExpWarnNotification(
        noticeTitle: String,
        noticeContext: String,
        city: IAttendCity,
        adLink: String?,
        noticeId: String = ""
    ): Boolean {
        val warnIds = WeatherSettingUtils.getSharedPreference().getStringSet("key_warn_ids", setOf())
        val data = SparseLongArray()
        warnIds?.forEach {
            val sampleData = WeatherSettingUtils.get(it, -1L)
            data.put(it.toInt(), sampleData)
        }
        val locationKey = city.locationKey ?: ""
        val parentLocationKey = city.parentLocationKey ?: ""
        cancelLastWarnNotifyIfNeed(data, locationKey, parentLocationKey)
        val hashCode = (noticeTitle + KEY_SUFFIX).hashCode()
        DebugLog.d(TAG, "current notify hash: $hashCode")
        val lastNotifyTime = data.get(hashCode, -1L)
        val noticeCityName = city.cityName ?: ""
        val noticeCityId = city.id
        val noticeCityLocationKey = city.locationKey
        val notifyResult: Boolean
        // Same three-way decision as the other overload: never shown, shown on an earlier day, or
        // already shown today.
        if (lastNotifyTime == -1L) {
            DebugLog.d(TAG, "never popped up warn")
            notifyResult = doShowWarnNotification(city.cityName ?: "", noticeTitle, noticeContext,
                city.id, hashCode, adLink, data, false, noticeId, noticeCityLocationKey)
        } else {
            val today = DateUtils.isToday(lastNotifyTime)
            DebugLog.d(TAG, "popped, today = $today")
            if (!today) {
                notifyResult = doShowWarnNotification(noticeCityName, noticeTitle, noticeContext,
                    noticeCityId, hashCode, adLink, data, false, noticeId, noticeCityLocationKey)
            } else {
                // A warning already shown today yields false, so the caller knows nothing was
                // posted.
                notifyResult = false
                SharedPreferenceManager.initSharedPreferencesIfUninitialized(WeatherApplication.getAppContext())
                val preferences: SharedPreferences = SharedPreferenceManager.sharedPreferences
                val lastTime = preferences.getLong("tips_exist_upload_time", -1L)
                val todayDone = DateUtils.isToday(lastTime)
                if (!todayDone) {
                    StatisticsInternetServerUtils.reportSendNotifyTypeAndIsSuccess(
                        false,
                        "5",
                        "5"
                    )
                    WeatherApplication.getAppContext().putValue(
                        "tips_exist_upload_time", System.currentTimeMillis()
                    )
                }
            }
        }
        DebugLog.d(TAG, "showExpWarnNotification notifyResult = $notifyResult")
        // Saving happens only after a successful post. When nothing was posted, the stored record
        // stays as cancelLastWarnNotifyIfNeed left it, which is already cleared if the city
        // changed.
        if (notifyResult) {
            saveWarnData(data, city.locationKey ?: "", city.parentLocationKey ?: "")
        }
        return notifyResult
    }

    /**
     * Processes a list of alerts against one shared record. An alert with a null description is
     * skipped entirely. A same-day duplicate is skipped silently, without a statistic. An empty
     * list only re-saves the record, after any city-change reset.
     */
    fun showWarnNotification(data: List<AlertSummary>, city: IAttendCity) {
        val warnIds = WeatherSettingUtils.getSharedPreference().getStringSet("key_warn_ids", setOf())
        val saveData = SparseLongArray()
        warnIds?.forEach {
            val sampleData = WeatherSettingUtils.get(it, -1L)
            saveData.put(it.toInt(), sampleData)
        }
        val locationKey = city.locationKey ?: ""
        val parentLocationKey = city.parentLocationKey ?: ""
        cancelLastWarnNotifyIfNeed(saveData, locationKey, parentLocationKey)
        for (alertSummary in data) {
            var warnHashCode: Int
            val desc = alertSummary.description
            desc?.let {
                // The description, not the alert text, decides identity, so two alerts with the
                // same description share one notification id and one timestamp.
                warnHashCode = (desc + KEY_SUFFIX).hashCode()
                val tipTime = saveData.get(warnHashCode, -1L)
                if (tipTime == -1L) {
                    DebugLog.d(TAG, "never popped up warn")
                    // The defaults apply here: the city name is kept in the title and noticeId is
                    // empty.
                    doShowWarnNotification(
                        city.cityName ?: "", alertSummary.description ?: "",
                        alertSummary.text ?: "", city.id, warnHashCode, alertSummary.adLink,
                        saveData, locationKey = city.locationKey
                    )
                } else {
                    val today = DateUtils.isToday(tipTime)
                    DebugLog.d(TAG, "popped, today = $today")
                    if (!today) {
                        doShowWarnNotification(
                            city.cityName ?: "", alertSummary.description ?: "",
                            alertSummary.text ?: "", city.id, warnHashCode, alertSummary.adLink,
                            saveData, locationKey = city.locationKey
                        )
                    }
                }
            }
        }
        saveWarnData(saveData, city.locationKey ?: "", city.parentLocationKey ?: "")
    }

    /**
     * Deal notification by notifyId
     *
     * @return show notify successful or not.
     */
    fun doShowWarnNotification(
        cityName: String,
        warnTitle: String,
        warnContent: String,
        cityId: Int,
        key: Int,
        adLink: String?,
        data: SparseLongArray,
        spliceCityName: Boolean = true,
        noticeId: String = "",
        locationKey: String? = null
    ): Boolean {
        // Returns false without touching the array when the title fails LocalUtils.isInfoNone.
        // Otherwise it builds and posts the notification, logs two statistics events, stamps the
        // array, sends the broadcast, and returns true.
        DebugLog.i(TAG, "doShowWarnNotification")
        if (LocalUtils.isInfoNone(warnTitle)) {
            DebugLog.d(TAG, "doShowWarnNotification->isInfoNone true return.")
            return false
        }
        val notifyManager = WeatherApplication.getAppContext().applicationContext
            .getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        // When spliceCityName is false, an empty name is passed, so the title becomes the warning
        // title preceded by a space.
        val nfc = getWarnWeatherNotification(
            cityId, if (spliceCityName) cityName else "",
            warnContent, warnTitle, adLink, noticeId, locationKey
        )
        // The statistics, timestamp, and broadcast below follow whether or not a
        // NotificationManager was obtained.
        notifyManager?.notify(TAG, key, nfc)
        StatisticsUtils.onCommon(
            WeatherApplication.getAppContext(),
            "event_send_weather_reminder"
        )
        StatisticsUtils.onCommon(
            WeatherApplication.getAppContext(),
            "event_send_warn_reminder"
        )
        // This stamp is what makes DateUtils.isToday true for this id for the rest of the day,
        // once the caller saves the array.
        data.put(key, System.currentTimeMillis())
        // 发送天气预警的广播
        sendWeatherWarningNotifyBroadcast(cityId, cityName, warnContent)
        return true
    }

    private fun getWarnWeatherNotification(
        cityId: Int,
        cityName: String,
        warnContent: String,
        warnTitle: String,
        adLink: String?,
        noticeId: String = "",
        locationKey: String? = null
    ): Notification {
        val ctx = WeatherApplication.getAppContext().applicationContext
        val warnIntent = getWarnWeatherIntent(cityId, adLink, noticeId, locationKey)
        // FLAG_IMMUTABLE keeps the intent unchangeable by receivers; FLAG_UPDATE_CURRENT replaces
        // the extras of any matching pending intent.
        val pi = PendingIntent.getActivity(
            ctx, warnIntent.hashCode(), warnIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        var ticker = "$cityName $warnTitle"
        var content = warnContent
        // The channel comes from PushChannelManager rather than createWarnReminderChannel.
        val channel = PushChannelManager.createPushChannel()
        // In right-to-left layouts, U+202B (right-to-left embedding) is appended to the title and
        // body. It is appended before the style is set, so the expanded text carries it too.
        if (LocalUtils.isRtl()) {
            content += "\u202B"
            ticker += "\u202B"
        }
        // Tapping the notification opens the pending intent and dismisses it through auto-cancel;
        // otherwise it times out after MORE_THAN_24HOURS.
        val builder = Notification.Builder(ctx, channel)
            .setCategory(Notification.CATEGORY_MESSAGE)
            .setSmallIcon(R.drawable.ic_launcher_weather)
            .setContentTitle(ticker)
            .setContentText(content)
            .setContentIntent(pi)
            .setAutoCancel(true) // cancel by click item
            .setTimeoutAfter(MORE_THAN_24HOURS)
            .setShowWhen(true)

        //isExpVersion 时通知进行全文展示
        if (AppFeature.isExpVersion) {
            // With isExpVersion, the expanded view shows the full body; otherwise BigTextStyle is
            // set without any big text.
            builder.setStyle(Notification.BigTextStyle().bigText(content))
        } else {
            builder.setStyle(Notification.BigTextStyle())
        }

        return builder.build()
    }

    /**
     * Creates a channel with default importance and no vibration, lights, or sound, then returns
     * its fixed id. createNotificationChannel is skipped if the system service is not a
     * NotificationManager.
     */
    private fun createWarnReminderChannel(): String {
        val channel =
            NotificationChannel("oppo.oplus.weather.warnWeather", tipMessage, NotificationManager.IMPORTANCE_DEFAULT)
        channel.enableVibration(false)
        channel.enableLights(false)
        channel.setSound(null, null)
        val nm = WeatherApplication.getAppContext().applicationContext
            .getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        nm?.createNotificationChannel(channel)
        return "oppo.oplus.weather.warnWeather"
    }

    /**
     * 通过adLink或者cityID决定跳转页面。
     * adLink有效，则跳转到该链接页。
     * adLink无效，则跳转至主页面。
     */
    private fun getWarnWeatherIntent(
        cityId: Int, adLink: String?,
        noticeId: String = "", locationKey: String? = null
    ): Intent {
        DebugLog.ds(TAG, "cityId:$cityId,adLink:$adLink")
        var tempIntent: Intent

        // An invalid link falls back to the main activity for cityId. Both fallbacks pass "5" and
        // VALUE_FROM.
        if (!WeatherDataCheckUtils.isLinkValid(adLink)) {
            tempIntent = WeatherNotificationManager.jumpToMainActivity(
                cityId,
                "5",
                VALUE_FROM
            )
        } else {
            // 如果Android P版本的手机上没有装有效的浏览器，跳转至cityId。
            tempIntent = if (SystemProp.isAndroidP() && !LocalUtils.isBrowserSupportJump(WeatherApplication.getAppContext())) {
                WeatherNotificationManager.jumpToMainActivity(
                    cityId,
                    "5",
                    VALUE_FROM
                )
            } else {
                // 正常跳转至adLink。
                WeatherNotificationManager.jumpToWebViewOrBrowser(
                    adLink,
                    "5",
                    noticeId,
                    cityId,
                    locationKey
                )
            }
        }

        return tempIntent
    }

    /**
     * Stored keys default to "" when absent. For example, with new key "X1", stored key "X2", and
     * parent "P" matching stored "P", the result is true and nothing is cancelled. With parent "",
     * only the city keys are compared.
     */
    private fun isLastNotifyCity(locationKey: String, locationParentKey: String): Boolean {
        val lastLocationKey =
            WeatherSettingUtils.get("key_current_city_code", "")
        val lastLocationParentKey =
            WeatherSettingUtils.get("key_current_parent_city_code", "")

        return TextUtils.equals(locationKey, lastLocationKey) ||
                (!TextUtils.isEmpty(locationParentKey) &&
                        TextUtils.equals(locationParentKey, lastLocationParentKey))
    }

    /**
     * 发送应用天气预警的广播
     * @param cityId 城市ID
     * @param cityName 城市名称
     * @param warningMsg 发送的预警信息
     */
    private fun sendWeatherWarningNotifyBroadcast(cityId: Int, cityName: String, warningMsg: String) {
        // Any exception is logged and swallowed, so a failed broadcast never changes what
        // doShowWarnNotification returns.
        try {
            val intent = Intent().apply {
                // An explicit component sends the intent straight to that one receiver; the city
                // id is sent as a string.
                component = ComponentName(PACKAGE_REMOTE_GUARD, RECEIVER_WEATHER_WARNING_NOTIFY)
                action = ACTION_WEATHER_WARNING_NOTIFY
            }
            val bundle = Bundle().apply {
                putString(EXTRA_CITY_CODE, cityId.toString())
                putString(EXTRA_CITY_NAME, cityName)
                putString(EXTRA_WARNING_MSG, warningMsg)
            }
            intent.putExtras(bundle)
            WeatherApplication.getAppContext().sendBroadcast(intent)
            DebugLog.d(TAG, "send [WEATHER_WARNING_NOTIFY] broadcast.")
        } catch (e: Exception) {
            DebugLog.e(TAG, "an exception occurred when send [WEATHER_WARNING_NOTIFY] broadcast.")
        }
    }

    /**
     * Package, receiver class, and action used by sendWeatherWarningNotifyBroadcast.
     */
    private const val PACKAGE_REMOTE_GUARD = "com.coloros.remoteguardservice"
    private const val RECEIVER_WEATHER_WARNING_NOTIFY = "com.coloros.remoteguardservice.module.instruction.WeatherWarningBroadcastReceiver"
    private const val ACTION_WEATHER_WARNING_NOTIFY = "rgs.intent.aciton.WEATHER_WARNING_NOTIFY"
    /**
     * Bundle keys under which the broadcast carries the city id, the city name, and the warning
     * content.
     */
    private const val EXTRA_CITY_CODE = "city_code"
    private const val EXTRA_CITY_NAME = "city_name"
    private const val EXTRA_WARNING_MSG = "warning_msg"
    /**
     * Passed as the third argument of jumpToMainActivity in both fallback branches of
     * getWarnWeatherIntent.
     */
    private const val VALUE_FROM = "4"
}
