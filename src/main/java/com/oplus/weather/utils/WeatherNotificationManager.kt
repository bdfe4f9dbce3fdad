/*
 * Decides whether to post the app's own weather notifications (evening forecast, location change,
 * rain, warnings and a fallback empty notice) and builds the intents those notifications open.
 * Most entry points run the same gates in order: the product-variant check, a tablet check,
 * notification permission, a user setting, then a platform branch. In that branch, OS 13+ devices,
 * or Android P devices whose weather service version code is below 14005006, post locally; every
 * other device only asks the weather service to refresh through notifyWeatherServiceUpdateData.
 * Shared preferences hold per-kind last-sent timestamps that limit posting to once per calendar
 * day, or once per seven days for the empty notice. Matching timestamps limit each not-sent
 * statistics report to once per calendar day. Cached-data paths compare the stored DFW and OBW
 * expiry times with now, then either hand cached weather to ExpNotifyHandleChainManager or start a
 * network refresh.
 */
package com.oplus.weather.utils

import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Icon
import android.os.Bundle
import android.text.format.DateUtils
import com.google.gson.Gson
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.data.WeatherServiceBridge
import com.oplus.weather.exp.notify.ExpNotifyHandleChainManager
import com.oplus.weather.ktx.isPostNotificationGranted
import com.oplus.weather.ktx.putValue
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.main.model.getWeatherTypeIcon
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.plugin.webview.WeatherWebActivity
import com.oplus.weather.service.NotificationUtils
import com.oplus.weather.service.WeatherExpireTimeUtils
import com.oplus.weather.service.WeatherSettingUtils
import com.oplus.weather.service.network.DailyForecastBean
import com.oplus.weather.service.network.WeatherTipsResult
import com.oplus.weather.service.provider.data.WeatherDatabaseHelper
import com.oplus.weather.service.provider.data.inner.IWeatherDataUnit
import com.oplus.weather.service.room.RoomDbHelper
import com.oplus.weather.service.room.entities.DailyForecastWeather
import com.oplus.weather.service.room.entities.IAttendCity
import com.oplus.weather.service.room.entities.WeatherTipsBean
import com.oplus.weather.service.service.RainReminder
import com.oplus.weather.service.service.WarnReminder
import java.math.BigDecimal
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlin.jvm.JvmStatic
import org.json.JSONException

object WeatherNotificationManager {

    /**
     * Action set on the intent from jumpToMainActivity, in addition to an explicit component.
     */
    private const val ACTION_TO_MAIN = "com.oplus.action.oplusWeather"

    /**
     * Bundle key for the target city id; jumpToMainActivity stores the value as a Long even though
     * callers pass an Int.
     */
    private const val EXTRA_CITY_ID = "city_id"

    private const val WEATHER_MAIN_UI = "com.oplus.weather.main.view.WeatherMainActivity"  //目标主界面Activity
    private const val WEATHER_UI_PACKAGE_NEW_NAME_ONEPLUS = "net.oneplus.weather"

    /**
     * Tips whose type equals this string take the rain path in handleTipsInfo; any other type
     * takes the warning path.
     */
    const val RAIN_REMINDER_TYPE = "Precipitation_Reminder" //rain type

    /**
     * Last-sent timestamps in epoch milliseconds; a missing key is read as -1, which means never
     * sent.
     */
    const val SEND_TIME_FOR_MORNING_NOTIFICATION_KEY = "send_time_for_morning_notification_key"
    const val SEND_TIME_FOR_EVENING_NOTIFICATION_KEY = "send_time_for_evening_notification_key"
    const val SEND_TIME_FOR_EMPTY_NOTIFICATION_KEY = "send_time_for_empty_notification_key"
    const val RECORD_NOTIFICATION_KEY = "record_notification_key"
    /**
     * Keys of the rotating daily-forecast cache; each value has the form "<epoch ms>::<Gson JSON>"
     * and is split on TODAY_DAILY_SPLIT.
     */
    const val KEY_CURRENT_TODAY_DAILY_WEATHER = "key_current_today_daily_weather"
    const val KEY_CURRENT_YESTERDAY_DAILY_WEATHER = "key_current_yesterday_daily_weather"
    private const val TODAY_DAILY_SPLIT = "::"
    /**
     * 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, the minimum gap between two empty notifications in
     * showEmptyNotification.
     */
    const val WEEK_TIME_FOR_MILLISECOND = 24 * 60 * 60 * 7 * 1000L
    /**
     * Keys in this group and those below pair a notification kind with a reason it was not sent.
     * The ones read in this file are checked with DateUtils.isToday, so each such report goes out
     * at most once per calendar day.
     */
    const val MORNING_NO_WEATHER_INFO_TIME = "morning_no_weather_info_time"
    const val MORNING_NO_CITY_TIME = "morning_no_city_time"
    const val MORNING_UPDATE_WEATHER_FAIL_TIME = "morning_update_weather_fail_time"
    const val MORNING_NETWORK_FAIL_TIME = "morning_network_fail_time"
    const val MORNING_SERVICE_TIME_OUT_TIME = "morning_service_time_out_time"
    const val MORNING_ALL_CLOSE_NOTICE_TIME = "morning_all_close_upload_time"
    const val MORNING_CLOSE_UPLOAD_TIME = "morning_close_upload_time"
    const val MORNING_EXIST_UPLOAD_TIME = "morning_exist_upload_time"

    const val EVENING_NO_WEATHER_INFO_TIME = "evening_no_weather_info_time"
    const val EVENING_NO_CITY_TIME = "evening_no_city_time"
    const val EVENING_UPDATE_WEATHER_FAIL_TIME = "evening_update_weather_fail_time"
    const val EVENING_NETWORK_FAIL_TIME = "evening_network_fail_time"
    const val EVENING_ALL_CLOSE_NOTICE_TIME = "evening_all_close_upload_time"
    const val EVENING_CLOSE_UPLOAD_TIME = "evening_close_upload_time"
    const val EVENING_EXIST_UPLOAD_TIME = "evening_exist_upload_time"

    const val EMPTY_ALL_CLOSE_NOTICE_TIME = "empty_all_close_upload_time"
    const val EMPTY_EXIST_UPLOAD_TIME = "empty_exist_upload_time"

    const val LOCATION_ALL_CLOSE_NOTICE_TIME = "loaction_all_close_upload_time"
    /**
     * Location key of the last city for which a location-change notice was handled;
     * isShowChangeLocationTip skips a city whose key equals it.
     */
    const val LAST_CHANGE_CITY_ID = "last_change_city_id"

    const val TIPS_ALL_CLOSE_UPLOAD_TIME = "tips_all_close_upload_time"
    const val TIPS_CLOSE_UPLOAD_TIME = "tips_close_upload_time"
    const val TIPS_EXIST_UPLOAD_TIME = "tips_exist_upload_time"

    const val RAIN_ALL_CLOSE_UPLOAD_TIME = "rain_all_close_upload_time"
    const val RAIN_CLOSE_UPLOAD_TIME = "rain_close_upload_time"
    const val RAIN_EXIST_UPLOAD_TIME = "rain_exist_upload_time"

    const val TRAVEL_RAIN_ALL_CLOSE_UPLOAD_TIME = "travel_rain_all_close_upload_time"
    const val TRAVEL_CLOSE_UPLOAD_TIME = "travel_close_upload_time"
    const val TRAVEL_EXIST_UPLOAD_TIME = "travel_exist_upload_time"
    const val TAG = "WeatherNotificationManager"

    /**
     * One-shot flag that isShowChangeLocationTip reads and clears, so each time it is set to true
     * at most one location-change check runs.
     */
    var IS_CHANGE_LOCATION = false

    /**
     * Scope used by sendEmptyNotification, which moves each launch onto Dispatchers.IO; nothing in
     * this object cancels it.
     */
    private var scope: CoroutineScope = MainScope()

    /**
     * Created on the first call to getTempWithUnitConvert and reused for every later conversion.
     */
    private val weatherDataUnitImpl: IWeatherDataUnit by lazy {
        WeatherDataUnitProvider()
    }

    /**
     * 无网络或者无地址权限时发送
     */
    internal fun showEveningEmptyTips(
        context: Context,
        isLocationCityPermission: Boolean,
        weather: WeatherWrapper?,
        locationCity: IAttendCity?
    ) {
        val noticeContent = context.getString(R.string.local_notification_click_to_more)
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(WeatherApplication.getAppContext())
        val sharedPreferences = SharedPreferenceManager.getSharedPreferences()
        // This evening timestamp is shared with showEveningNotification, so a send through either
        // path today blocks the other. A never-sent value of -1 is not today, so the first call
        // goes on.
        val sendLastTime = sharedPreferences.getLong(SEND_TIME_FOR_EVENING_NOTIFICATION_KEY, -1)
        if (DateUtils.isToday(sendLastTime)) {
            return
        }
        // The timestamp is written before anything is posted. Today's evening slot is therefore
        // used up even when no forecast entry falls on tomorrow, or when showEmptyNotification's
        // seven-day limit blocks the post.
        WeatherApplication.getAppContext().putValue(SEND_TIME_FOR_EVENING_NOTIFICATION_KEY, System.currentTimeMillis())
        // Without location permission, a generic evening title and the "click for more" text are
        // posted with city id 0 and no icon.
        if(!isLocationCityPermission){
            showEmptyNotification(context.getString(R.string.local_notification_title_evening), noticeContent, 0)
        } else {
            // Each forecast entry whose date is tomorrow in the city's time zone posts a notice; a
            // null weather or futures list posts nothing.
            weather?.futures?.forEach { weekDayWeather ->
                val weatherTime = weekDayWeather.date
                if (WeatherDataUtils.isTomorrow(
                        weatherTime,
                        locationCity?.timeZone
                    )
                ) {
                    // 温度
                    val highLowTemp = LocalUtils
                        .convertNumberToLocal(
                            "${
                                weekDayWeather.nightTemplate.toString().replace("-", "–")
                            }°~${weekDayWeather.dayTemplate.toString().replace("-", "–")}°"
                        )
                    // The range puts the night temperature first and the day temperature second,
                    // with hyphens turned into en dashes. For example, night -3 and day 5 give
                    // "–3°~5°", and the lowercased day weather text follows. The tomorrow template
                    // then combines this with the city name.
                    val title = context.getString(
                        R.string.local_notification_content_tomorrow,
                        locationCity?.cityName,
                        highLowTemp + weekDayWeather.dayWeather.lowercase(Locale.ROOT)
                    )
                    // Icon for the day weather id, in its daytime, light, non-card form.
                    val icon = getWeatherTypeIcon(
                        weekDayWeather.dayWeatherId, isDayTime = true, isDark = false, isCard = false
                    )
                    val content =  context.getString(R.string.local_notification_title_evening)
                    // Here content holds the evening title and title holds the forecast line, so
                    // the evening title becomes the notification title and the forecast becomes
                    // its text.
                    showEmptyNotification(content, title, 0, icon)
                }
            }
        }
    }

    /**
     * Only used for the exp variant. A tip passes the permission check and the "weather_alert"
     * setting, then goes either to WarnReminder locally or to a weather-service refresh.
     */
    private fun showExportWarnNotification(tipsInfo: WeatherTipsResult, city: IAttendCity) {
        if (!AppFeature.isExpVersion) {
            DebugLog.d(TAG, "is not exp no showExportWarnNotification")
            return
        }
        val isEnableNotify = WeatherApplication.getAppContext().isPostNotificationGranted()
        // When posting is not permitted, a failure report is sent only if
        // TIPS_ALL_CLOSE_UPLOAD_TIME is not today, and the timestamp is then renewed, so repeated
        // calls on the same day report once.
        if (!isEnableNotify) {
            DebugLog.d("NotificationUtils", "notification permission not agree return")
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(WeatherApplication.getAppContext())
            val sharedPreferences = SharedPreferenceManager.getSharedPreferences()
            val sendLastTime = sharedPreferences.getLong(TIPS_ALL_CLOSE_UPLOAD_TIME, -1)
            if (!DateUtils.isToday(sendLastTime)) {
                StatisticsInternetServerUtils.reportSendNotifyTypeAndIsSuccess(
                    false,
                    "5",
                    "1"
                )
                WeatherApplication.getAppContext().putValue(
                    TIPS_ALL_CLOSE_UPLOAD_TIME,
                    System.currentTimeMillis()
                )
            }
            return
        }
        // 预警
        val warnEnable = WeatherSettingUtils.get("weather_alert", true)
        // The "weather_alert" setting defaults to true when unset. Turning it off is reported once
        // a day under its own key, TIPS_CLOSE_UPLOAD_TIME.
        if (!warnEnable) {
            DebugLog.d(TAG, "warnEnable false")
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(WeatherApplication.getAppContext())
            val sharedPreferences = SharedPreferenceManager.getSharedPreferences()
            val sendLastTime = sharedPreferences.getLong(TIPS_CLOSE_UPLOAD_TIME, -1)
            if (!DateUtils.isToday(sendLastTime)) {
                StatisticsInternetServerUtils.reportSendNotifyTypeAndIsSuccess(
                    false,
                    "5",
                    "4"
                )
                WeatherApplication.getAppContext().putValue(
                    TIPS_CLOSE_UPLOAD_TIME,
                    System.currentTimeMillis()
                )
            }
            return
        }
        DebugLog.d(TAG, "showWarnNotification")
        // Because && binds tighter than ||, this reads as OS 13+ or (Android P and service version
        // code below 14005006); every other device takes the else branch.
        if (SystemProp.isAboveOS13() || SystemProp.isAndroidP() &&
            LocalUtils.getWeatherServiceVersionCode(WeatherApplication.getAppContext()) < 14005006
        ) {
            // ColorOS 13以上，或者Android P且天气服务版本低
            WarnReminder.showExpWarnNotification(tipsInfo, city)
        } else {
            // 天气服务推送
            city.locationKey?.let {
                // When the city has no location key, this branch requests nothing.
                notifyWeatherServiceUpdateData(it)
            }
        }
    }

    /*
    * 缓存今日的每日天气，前一天缓存的数据转存为昨日
    * */
    fun cacheTodayDailyWeather(todayDailyWeather: DailyForecastBean) {
        // The safe call skips caching when the application context is null.
        WeatherApplication.getAppContext()?.run {
            try {
                SharedPreferenceManager.initSharedPreferencesIfUninitialized(this)
                val sharedPreferences = SharedPreferenceManager.getSharedPreferences()
                val yesterdayDailyWeatherStr = sharedPreferences.getString(KEY_CURRENT_TODAY_DAILY_WEATHER, "")
                // Rotation step: if the stored today entry was written yesterday, it is copied
                // whole, timestamp included, to the yesterday key before it is overwritten. For
                // example, an entry from 20:00 yesterday is copied by a call at 08:00 today. A
                // second call at 09:00 finds today's timestamp and leaves the yesterday key alone.
                // Entries older than yesterday are simply replaced.
                if (yesterdayDailyWeatherStr?.isNotEmpty() == true
                    && LocalDateUtils.isYesterday(yesterdayDailyWeatherStr.split(TODAY_DAILY_SPLIT)[0].toLong())) {
                    putValue(KEY_CURRENT_YESTERDAY_DAILY_WEATHER, yesterdayDailyWeatherStr)
                }

                val key = KEY_CURRENT_TODAY_DAILY_WEATHER
                // The current time is stored in front of the JSON; that timestamp later decides
                // whether the entry counts as yesterday.
                val value = "${System.currentTimeMillis()}${TODAY_DAILY_SPLIT}${Gson().toJson(todayDailyWeather)}"
                putValue(key, value)
            }catch (e: Throwable) {
                DebugLog.e(TAG, "putTodayDailyWeather error: ${e.message}")
            }
        }
    }

    /**
     * 读取缓存的昨日每日天气，缓存不是昨天的则返回null
     */
    fun getYesterdayDailyWeather(): DailyForecastBean? {
        // Returns null when there is no context, no stored entry, a timestamp that is not
        // yesterday, or a parse error.
        WeatherApplication.getAppContext()?.run {
            try {
                SharedPreferenceManager.initSharedPreferencesIfUninitialized(this)
                val sharedPreferences =
                    SharedPreferenceManager.getSharedPreferences()
                val yesterdayDailyWeatherStr =
                    sharedPreferences.getString(KEY_CURRENT_YESTERDAY_DAILY_WEATHER, "")
                if (yesterdayDailyWeatherStr.isNullOrEmpty()) {
                    return null
                }

                val yesdayWeatherArray = yesterdayDailyWeatherStr.split(TODAY_DAILY_SPLIT)
                // The timestamp is checked again on read, because a value rotated in two days ago
                // no longer counts as yesterday.
                if (!LocalDateUtils.isYesterday(yesdayWeatherArray[0].toLong())){
                    return null
                }

                // The second part of the split is parsed back into a DailyForecastBean with Gson.
                return Gson().fromJson(yesdayWeatherArray[1], DailyForecastBean::class.java)
            } catch (e: Throwable) {
                DebugLog.e(TAG, "getYesterdayDailyWeather error: ${e.message}")
            }
        }
        return null
    }

    fun isShowChangeLocationTip(
        dailyList: List<DailyForecastWeather>,
        city: IAttendCity,
        todayUrl: String,
        isFromWeatherService: Boolean = false,
        noticeId: String = ""
    ){
        // Only used for the exp variant, on phones. It posts a location-change notice built from
        // today's forecast entries, once per raise of IS_CHANGE_LOCATION and once per distinct
        // city key.
        if (!AppFeature.isExpVersion) {
            DebugLog.d(TAG, "is not exp no ShowChangeLocationTip")
            return
        }
        if (AppFeatureUtils.isTabletDevice()) {
            DebugLog.d(TAG, "isShowChangeLocationTip isTabletDevice return")
            return
        }
        val isEnableNotify = WeatherApplication.getAppContext().isPostNotificationGranted()
        // Same permission rule as the other entry points; the refusal is reported once a day under
        // LOCATION_ALL_CLOSE_NOTICE_TIME.
        if (!isEnableNotify) {
            DebugLog.d("NotificationUtils", "changeLocationNotification notification permission not agree return")
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(WeatherApplication.getAppContext())
            val sharedPreferences = SharedPreferenceManager.getSharedPreferences()
            val sendLastTime = sharedPreferences.getLong(LOCATION_ALL_CLOSE_NOTICE_TIME, -1)
            if (!DateUtils.isToday(sendLastTime)) {
                WeatherApplication.getAppContext().putValue(
                    LOCATION_ALL_CLOSE_NOTICE_TIME,
                    System.currentTimeMillis()
                )
                StatisticsInternetServerUtils.reportSendNotifyTypeAndIsSuccess(
                    false,
                    "4",
                    "1"
                )
            }
            return
        }
        // 定位切换
        //更新数据后保存主定位城市，判断是否切换定位城市
        if(WeatherNotificationManager.IS_CHANGE_LOCATION){
            // The flag is cleared before any other check, so every early return below still uses
            // it up.
            IS_CHANGE_LOCATION = false

            SharedPreferenceManager.initSharedPreferencesIfUninitialized(WeatherApplication.getAppContext())
            val sharedPreferences = SharedPreferenceManager.getSharedPreferences()
            val lastCityId = sharedPreferences.getString(LAST_CHANGE_CITY_ID,"")
            // An equal key means a notice for this city was already handled, so nothing is posted.
            if(lastCityId == city.locationKey){
                DebugLog.d(TAG, "changeLocationNotification notification have already been sent to the same city--${city.cityName}--${city.locationKey}")
                //过滤过了相同的城市
                return
            }

            // The city is recorded before the platform branch and the expiry check, so it counts
            // as handled even when those paths post nothing locally.
            WeatherApplication.getAppContext().putValue(LAST_CHANGE_CITY_ID, city.locationKey ?: "")
            if (SystemProp.isAboveOS13() || SystemProp.isAndroidP() &&
                LocalUtils.getWeatherServiceVersionCode(WeatherApplication.getAppContext()) < 14005006) {
                // ColorOS 13以上，或者Android P且天气服务版本低
                if (isFromWeatherService && checkWeatherInfoExpired(city.locationKey ?: "")) {
                    // Only calls that come from the weather service check expiry. When
                    // checkWeatherInfoExpired returns true, it has already started a refresh, and
                    // this call stops.
                    DebugLog.d(TAG, "isShowEveningTips weather info expired,update weather info and return")
                    return
                }
                // 推送最新数据
                dailyList.forEachIndexed { index, dailyForecastWeather ->
                    if (DateUtils.isToday(dailyForecastWeather.time ?: 0)) {
                        // 获取天气类型对应的图标
                        val tempType = getWeatherTypeIcon(
                            (dailyForecastWeather.dayCode ?: 0), isDayTime = true, isDark = false, isCard = false
                        )
                        // The title joins the city name, the converted range from
                        // getTempWithUnitConvert and the lowercased day description; with min 18.0
                        // and max 25.0 the range part is "18°~25°" before digit localisation.
                        val title = WeatherApplication.getAppContext().getString(
                            R.string.local_notification_title_,
                            city.cityName,
                            getTempWithUnitConvert(
                                dailyForecastWeather.tempMin,
                                dailyForecastWeather.tempMax
                            ) + (dailyForecastWeather.dayWeatherDesc?.lowercase())
                        )
                        val noticeContent =
                            WeatherApplication.getAppContext().getString(R.string.local_notification_click_to_more)

                        // Every entry dated today in the device time zone (DateUtils.isToday)
                        // posts, and its index picks the detail URL through
                        // LocalUtils.getExpTempUrl. A repeat post replaces the earlier one,
                        // because showExportLocationChangeNotification cancels the same id first.
                        showExportLocationChangeNotification(
                            title,
                            noticeContent,
                            city.id,
                            LocalUtils.getExpTempUrl(todayUrl, index),
                            tempType,
                            city.locationKey
                        )
                    }
                }
            }else {
                // 天气服务推送

                city.locationKey?.let { notifyWeatherServiceUpdateData(it) }
            }
        }
    }

    /**
     * Gates run in this order: exp variant, not a tablet, inside NotificationUtils' evening remind
     * period, permission, the setting, and location city only. It then posts tomorrow's forecast
     * through showEveningNotification, which declares the same JSONException.
     */
    @Throws(JSONException::class)
    fun isShowEveningTips(dailyList: List<DailyForecastWeather>,
                          city: IAttendCity,
                          dailyDetailsAdLink: String,
                          isFromWeatherService: Boolean = false){
        if (!AppFeature.isExpVersion) {
            DebugLog.d(TAG, "isShowEveningTips is not exp no ShowEveningTips")
            return
        }
        if (AppFeatureUtils.isTabletDevice()) {
            DebugLog.d(TAG, "isShowEveningTips isTabletDevice return")
            return
        }
        if (!NotificationUtils.isInEveningRemindPeriod()) {
            DebugLog.d(TAG, "isShowEveningTips not isInEveningRemindPeriod ")
            return
        }
        val isEnableNotify = WeatherApplication.getAppContext().isPostNotificationGranted()
        if (!isEnableNotify) {
            DebugLog.d(TAG, "isShowEveningTips notification permission not agree return")
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(WeatherApplication.getAppContext())
            val sharedPreferences = SharedPreferenceManager.getSharedPreferences()
            val sendLastTime = sharedPreferences.getLong(EVENING_ALL_CLOSE_NOTICE_TIME, -1)
            if (!DateUtils.isToday(sendLastTime)) {
                WeatherApplication.getAppContext().putValue(
                    EVENING_ALL_CLOSE_NOTICE_TIME,
                    System.currentTimeMillis()
                )
                StatisticsInternetServerUtils.reportSendNotifyTypeAndIsSuccess(
                    false,
                    "2",
                    "1"
                )
            }
            return
        }
        // The setting defaults to true. When it is off, the refusal is reported once a day under
        // EVENING_CLOSE_UPLOAD_TIME.
        val eveningEnable = SharedPreferenceManager.getBoolean(WeatherApplication.getAppContext(), "morning_alert", true)
        if (!eveningEnable) {
            DebugLog.d(TAG, "eveningEnable close")
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(WeatherApplication.getAppContext())
            val sharedPreferences = SharedPreferenceManager.getSharedPreferences()
            val sendLastTime = sharedPreferences.getLong(EVENING_CLOSE_UPLOAD_TIME, -1)
            if (!DateUtils.isToday(sendLastTime)) {
                StatisticsInternetServerUtils.reportSendNotifyTypeAndIsSuccess(
                    false,
                    "2",
                    "3"
                )
                WeatherApplication.getAppContext().putValue(
                    EVENING_CLOSE_UPLOAD_TIME,
                    System.currentTimeMillis()
                )
            }
            return
        }
        // 晚间，定位城市推送
        if (!city.locationCity) {
            // Only the location city gets evening tips; other cities return with no report.
            return
        }
        if (SystemProp.isAboveOS13() || SystemProp.isAndroidP() &&
            LocalUtils.getWeatherServiceVersionCode(WeatherApplication.getAppContext()) < 14005006
        ) {
            // ColorOS 13以上，或者Android P且天气服务版本低
            if (isFromWeatherService && checkWeatherInfoExpired(city.locationKey ?: "")) {
              // Same rule as the location-change path: a call from the weather service that finds
              // expired data triggers a refresh and stops.
              DebugLog.d(TAG, "isShowEveningTips weather info expired,update weather info and return")
              return
            }
            // 推送最新数据
            dailyList.forEachIndexed { index, dailyForecastWeather ->
                if (WeatherDataUtils.isTomorrow(
                        dailyForecastWeather.time ?: 0,
                        city.timeZone
                    )
                ) {
                    // 获取天气类型对应的图标
                    val tempType = getWeatherTypeIcon(
                        (dailyForecastWeather.dayCode ?: 0), isDayTime = true, isDark = false, isCard = false
                    )
                    // Entries are matched to tomorrow in the city's own time zone, not the
                    // device's.
                    val title = WeatherApplication.getAppContext().getString(R.string.local_notification_title_evening)
                    val noticeContent = WeatherApplication.getAppContext().getString(
                        R.string.local_notification_content_tomorrow,
                        city.cityName,
                        getTempWithUnitConvert(
                            dailyForecastWeather.tempMin,
                            dailyForecastWeather.tempMax
                        ) + (dailyForecastWeather.dayWeatherDesc?.lowercase())
                    )
                    // showEveningNotification allows one post per calendar day. If several entries
                    // matched tomorrow, only the first posts, and the rest lead only to the
                    // once-a-day already-sent report.
                    showEveningNotification(
                        title,
                        noticeContent,
                        city.id,
                        LocalUtils.getExpTempUrl(dailyDetailsAdLink, index),
                        tempType,
                        locationKey = city.locationKey
                    )
                }
            }
        } else {
            // 天气服务推送
            city.locationKey?.let { notifyWeatherServiceUpdateData(it) }
        }
    }

    /**
     * 无网络或者无地址权限时发送
     */
    fun sendEmptyNotification(isLocationGranted: Boolean) {
        // Only used for the exp variant, on phones. After the permission check, the work goes to
        // sendEmptyNotificationTask on the IO dispatcher, so this returns before any notice is
        // decided.
        if (!AppFeature.isExpVersion) {
            return
        }
        if (AppFeatureUtils.isTabletDevice()) {
            DebugLog.d(TAG, "sendEmptyNotification isTabletDevice")
            return
        }
        val isEnableNotify = WeatherApplication.getAppContext().isPostNotificationGranted()
        if (!isEnableNotify) {
            DebugLog.d("NotificationUtils", "emptyNotification notification permission not agree return")
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(WeatherApplication.getAppContext())
            val sharedPreferences = SharedPreferenceManager.getSharedPreferences()
            val sendLastTime = sharedPreferences.getLong(EMPTY_ALL_CLOSE_NOTICE_TIME, -1)
            if (!DateUtils.isToday(sendLastTime)) {
                WeatherApplication.getAppContext().putValue(
                    EMPTY_ALL_CLOSE_NOTICE_TIME,
                    System.currentTimeMillis()
                )
                StatisticsInternetServerUtils.reportSendNotifyTypeAndIsSuccess(
                    false,
                    "6",
                    "1"
                )
            }
            return
        }
        scope.launch(Dispatchers.IO) {
            sendEmptyNotificationTask(isLocationGranted)
        }
    }

    fun showEmptyNotification(title: String, notice: String, cityId: Int, weatherTypeIcon: Int? = null) {
        // This is the negation of the local-post condition used elsewhere. Devices below OS 13
        // that are not Android P, or that are Android P with version code 14005006 or higher, only
        // ask the weather service to refresh.
        if (!SystemProp.isAboveOS13() && (!SystemProp.isAndroidP() ||
            LocalUtils.getWeatherServiceVersionCode(WeatherApplication.getAppContext()) >= 14005006)
        ) {
            // ColorOS 13以下，且非Android P或天气服务版本够高，由天气服务推送
            IAttendCity.create().locationKey?.let { notifyWeatherServiceUpdateData(it) }
            return
        }
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(WeatherApplication.getAppContext())
        val sharedPreferences = SharedPreferenceManager.getSharedPreferences()
        val sendLastTime = sharedPreferences.getLong(SEND_TIME_FOR_EMPTY_NOTIFICATION_KEY, -1)
        val currentTime = System.currentTimeMillis()
        // Seven-day limit, where -1 means never sent. If the last send was at noon on day 0, then
        // noon on day 6 gives a gap of 518,400,000 ms, which is ≤ 604,800,000, so the post is
        // blocked; on day 8 it is sent. A gap of exactly seven days is still blocked.
        if (sendLastTime != -1L && currentTime - sendLastTime <= WEEK_TIME_FOR_MILLISECOND) {
            DebugLog.d(TAG, "EmptyNotification Once every seven days ")
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(WeatherApplication.getAppContext())
            val sharedPreferences = SharedPreferenceManager.getSharedPreferences()
            // While blocked, this limit is reported once a day under EMPTY_EXIST_UPLOAD_TIME.
            val sendLastTime = sharedPreferences.getLong(EMPTY_EXIST_UPLOAD_TIME, -1)
            if (!DateUtils.isToday(sendLastTime)) {
                StatisticsInternetServerUtils.reportSendNotifyTypeAndIsSuccess(
                    false,
                    "6",
                    "5"
                )
                WeatherApplication.getAppContext().putValue(
                    EMPTY_EXIST_UPLOAD_TIME,
                    System.currentTimeMillis()
                )
            }
            return
        }
        DebugLog.d(TAG, "showEmptyNotification")
        // Cancels any earlier empty notice that uses the same fixed id before posting.
        cancelBeforeNotification(1519785656)
        // The time is saved before NotificationUtils posts, so a failed post still starts the
        // seven-day wait.
        WeatherApplication.getAppContext().putValue(SEND_TIME_FOR_EMPTY_NOTIFICATION_KEY, currentTime)
        NotificationUtils(
            "6",
            cityId,
            ""
        ).showWeatherNotification(
            1519785656,
            title,
            notice,
            Icon.createWithResource(WeatherApplication.getAppContext(), weatherTypeIcon ?: -1)
        )
    }

    /**
     * Returns false when an evening notice was already recorded today, and reports that once a day
     * under EVENING_EXIST_UPLOAD_TIME. Otherwise it replaces any previous evening notice, records
     * the send time locally and through RemoteSettingUtils, posts with type "2", and returns true.
     */
    @Throws(JSONException::class)
    fun showEveningNotification(
        title: String, notice: String,
        cityId: Int,
        adLink: String?,
        weatherTypeIcon: Int?,
        noticeId: String = "",
        locationKey: String? = null
    ): Boolean {
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(WeatherApplication.getAppContext())
        val sharedPreferences = SharedPreferenceManager.getSharedPreferences()
        val sendLastTime = sharedPreferences.getLong(SEND_TIME_FOR_EVENING_NOTIFICATION_KEY, -1)
        if (DateUtils.isToday(sendLastTime)) {
            DebugLog.d(TAG, "eveningNotification once a day ")
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(WeatherApplication.getAppContext())
            val sharedPreferences = SharedPreferenceManager.getSharedPreferences()
            val sendLastTime = sharedPreferences.getLong(EVENING_EXIST_UPLOAD_TIME, -1)
            if (!DateUtils.isToday(sendLastTime)) {
                StatisticsInternetServerUtils.reportSendNotifyTypeAndIsSuccess(
                    false,
                    "2",
                    "5"
                )
                WeatherApplication.getAppContext().putValue(
                    EVENING_EXIST_UPLOAD_TIME,
                    System.currentTimeMillis()
                )
            }
            return false
        }
        DebugLog.d(TAG, "showEveningNotification")
        cancelBeforeNotification(-702205581)
        val currentTime = System.currentTimeMillis()
        WeatherApplication.getAppContext().putValue(SEND_TIME_FOR_EVENING_NOTIFICATION_KEY, currentTime)
        // The same key and time are also pushed through RemoteSettingUtils; this happens before
        // the post.
        RemoteSettingUtils.putPushMorningEveningTimeToService(
            WeatherApplication.getAppContext(),
            SEND_TIME_FOR_EVENING_NOTIFICATION_KEY,
            currentTime
        )
        // Null adLink and locationKey are passed as "".
        NotificationUtils(
            "2",
            cityId,
            adLink.orEmpty(),
            locationKey.orEmpty()
        ).showWeatherNotification(
            -702205581,
            title,
            notice,
            Icon.createWithResource(WeatherApplication.getAppContext(), weatherTypeIcon ?: -1),
            noticeId
        )
        return true
    }

    /*
    * 清除上次同类通知，避免存在多个相同类型的通知
    * noticeId 是对应通知的 id
    * */
    fun cancelBeforeNotification(noticeId:Int){
        DebugLog.d(TAG, "cancelBeforeNotification")
        // The safe cast means nothing is cancelled if the service is not a NotificationManager.
        // Callers pass the same id they post with, so the new notice replaces the old one.
        val manager =
            WeatherApplication.getAppContext().applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        manager?.cancel(noticeId)
    }

    fun showExportRainNotification(
        city: IAttendCity,
        notice: String,
        cityId: Int,
        cityName: String,
        locationKey: String,
        adLink: String?
    ){
        // Only used for the exp variant. handleTipsInfo checks the location city and the remind
        // period before calling.
        if (!AppFeature.isExpVersion) {
            DebugLog.d(TAG, "is not exp no showExportRainNotification")
            return
        }
        DebugLog.d(TAG, "showRainNotification")
        // 降雨
        if (SystemProp.isAboveOS13() || SystemProp.isAndroidP() &&
            LocalUtils.getWeatherServiceVersionCode(WeatherApplication.getAppContext()) < 14005006
        ) {
            // ColorOS 13以上，或者Android P且天气服务版本低
            val appContext = WeatherApplication.getAppContext().applicationContext
            // The tip description is placed into the rainfall content template; the
            // service-refresh branch does not use that text at all.
            val contentNew = appContext.getString(R.string.local_notification_content_rainfall, notice)
            RainReminder.showRainNotification(
                contentNew,
                cityId,
                cityName,
                locationKey,
                adLink
            )
        } else {
            // 天气服务推送
            city.locationKey?.let { notifyWeatherServiceUpdateData(it) }
        }
    }

    fun showExportLocationChangeNotification(
        title: String,
        notice: String,
        cityId: Int,
        adLink: String?,
        weatherTypeIcon: Int?,
        locationKey: String?
    ){
        // There is no once-per-day limit here; duplicates are held back only by the city check in
        // isShowChangeLocationTip.
        DebugLog.d(TAG, "ShowChangeLocationTip")
        cancelBeforeNotification(-813482640)
        // Posted with type "4" and the same fixed id that was cancelled just above.
        NotificationUtils(
            "4",
            cityId,
            adLink.orEmpty(),
            locationKey.orEmpty()
        ).showWeatherNotification(
            -813482640, title, notice,
            Icon.createWithResource(WeatherApplication.getAppContext(), weatherTypeIcon ?: -1)
        )
    }

    fun handleTipsInfo(city: IAttendCity, tips: List<WeatherTipsResult>){
        // City fields are read once up front; a null name or key becomes "".
        val cityName = city.cityName.orEmpty()
        val id = city.id
        val locationKey = city.locationKey.orEmpty()
        if (AppFeatureUtils.isTabletDevice()) {
            DebugLog.d(TAG, "handleTipsInfo isTabletDevice")
            return
        }
        if (!tips.isNullOrEmpty()) {
            // At most one rain notice per call. The flag is set only after a rain tip is actually
            // handed on, which needs the location city and RainReminder's remind period. Every
            // other tip type goes to showExportWarnNotification for the location city, so one call
            // can handle several warnings. For example, tips [rain, warn, rain] for the location
            // city inside the period give one rain notice and one warning.
            var isShowRainNotice = false
            tips.forEach {
                if (it.type == RAIN_REMINDER_TYPE && !isShowRainNotice) {
                    //精准降雨显示条件: 定位城市 && 在提醒时段内
                    if (city.locationCity) {
                        if (RainReminder.isInRemindPeriod()) {
                            showExportRainNotification(
                                city,
                                it.desc,
                                id,
                                cityName,
                                locationKey,
                                LocalUtils.getExpTempUrl(it.detailLink, -1)
                            )
                            isShowRainNotice = true // 只弹一条精准降雨
                        }
                    }
                } else if (it.type != RAIN_REMINDER_TYPE) {
                    //预警显示条件: 定位城市
                    if (city.locationCity) {
                        showExportWarnNotification(it, city)
                    }
                }
            }
        }
    }

    @JvmStatic
    fun handleExpNotifyWhenCache(
        forceUpdate: Boolean,
        dataType: Map<String, String>?,
        paramsLocationKeys:List<String?>
    ){
        // Only used for the exp variant, and a forced update returns at once. Otherwise cached
        // expiry times decide which notices can be sent from cache.
        if (!AppFeature.isExpVersion) {
            DebugLog.d(TAG, "handleExpNotifyWhenCache is not exp version,return")
            return
        }
        // 强制刷新
        if (forceUpdate) {
            return
        }
        // Nothing happens when there is no location city.
        val locationCity = WeatherDatabaseHelper.getInstance().getLocationCity()
        if (locationCity != null) {
            val key = locationCity.locationKey.orEmpty()
            var dataTypeStr = dataType?.get(key).orEmpty()
            if (dataTypeStr.contains(",")){
                DebugLog.d(TAG, "handleExpNotifyWhenCache dataType ：${dataType?.get(key)}")
                // Only a comma-separated value with exactly nine parts stops the call here, which
                // the log treats as all expired. "a,b,c" splits into 3 parts and goes on, and a
                // value without commas is not counted.
                if(dataTypeStr.split(",").size == 9){
                    DebugLog.d(TAG, "handleExpNotifyWhenCache weather info is is All Expire,return")
                    return
                }
            }

            val weatherUpdateInfo = getWeatherExpireTime(key)
            // A null expiry record stops the call here, whereas checkWeatherInfoExpired treats
            // null as expired.
            if (weatherUpdateInfo == null) {
                DebugLog.d(TAG, "handleExpNotifyWhenCache weatherExpireTime is null,it's Force refresh or all Expired")
                return
            }
            handleNotification(weatherUpdateInfo, locationCity, paramsLocationKeys)
        }
    }

    private fun handleNotification(
        weatherUpdateInfo: WeatherExpireTimeUtils.WeatherExpireTime,
        locationCity: IAttendCity,
        paramsLocationKeys: List<String?>
    ) {
        val curTime = System.currentTimeMillis()
        val key = locationCity.locationKey.orEmpty()
        val dfwExpireTime = weatherUpdateInfo.dfwExpireTime
        val obwExpireTime = weatherUpdateInfo.obwExpireTime
        DebugLog.d(TAG,
            "handleExpNotifyWhenCache " +
                    "paramsLocationKeys${paramsLocationKeys}" +
                    "\n" +
                    "dfwExpireTime：${dfwExpireTime}" +
                    "\n" +
                    "obwExpireTime :${obwExpireTime}" +
                    "\n"+
                    "currentTime:${curTime}"
        )
        // Runs only when the location city's key is non-empty and appears in paramsLocationKeys.
        // DFW and OBW are checked separately, so both chains, one, or neither can run.
        if (key.isNotEmpty() && paramsLocationKeys.contains(key)) {
            // 缓存未过期时，用缓存发送通知
            if (weatherUpdateInfo.dfwExpireTime > curTime
            ) {
                DebugLog.d(TAG, "handleExpNotifyWhenCache When the current " +
                        "is pulled up, the status is consistent with the cache not expired, so the " +
                        "cache is used to send notifications--DFW"
                )
                // 晨晚间
                val weatherWrapper = WeatherDatabaseHelper.getInstance()
                    .queryLocationFullWeather(true)
                // With DFW still valid, the location city's full weather from the database feeds
                // the morning/evening chain, but only if the city is flagged as a location city.
                if (weatherWrapper != null && locationCity.locationCity) {
                    ExpNotifyHandleChainManager.morningEveningNotifyHandle(weatherWrapper)
                }
            }
            if (weatherUpdateInfo.obwExpireTime > curTime
            ) {
                DebugLog.d(TAG, "handleExpNotifyWhenCache When the current " +
                        "is pulled up, the status is consistent with the cache not expired, so the " +
                        "cache is used to send notifications--OBW"
                )
                // Tips
                if (locationCity.locationCity) {
                    // With OBW still valid, the city's stored tips are converted to
                    // WeatherTipsResult and passed to the observe chain together with its full
                    // weather; if no weather record exists, this is skipped.
                    val tip = weatherTipsBeanToWeatherTipsResult(
                        RoomDbHelper.instance.exportWeatherNoticeDao().queryByCityId(locationCity.id))
                    val weatherWrapper = WeatherDatabaseHelper.getInstance()
                        .queryFullWeatherByCity(locationCity.id)
                    if (weatherWrapper != null) {
                        ExpNotifyHandleChainManager.observeNotifyHandle(weatherWrapper, tip)
                    }
                }
            }
        }
    }

    /**
     * Copies each stored tip into a new WeatherTipsResult. Null title, desc and detailLink become
     * "", while type, timestamp and priority are copied as they are. A null or empty input yields
     * an empty list, never null.
     */
    @JvmStatic
    private fun weatherTipsBeanToWeatherTipsResult(weatherTipsInfoList: List<WeatherTipsBean>?): List<WeatherTipsResult> {
        val weatherTipsInfoResultList = arrayListOf<WeatherTipsResult>()
        if (!weatherTipsInfoList.isNullOrEmpty()) {
            for (weatherTipsInfo in weatherTipsInfoList) {
                val tipsInfoResult = WeatherTipsResult()
                // 默认值校验，为空值时使用默认值，保证数据的完整性
                // 内容
                tipsInfoResult.title = weatherTipsInfo.title ?: ""
                // 描述
                tipsInfoResult.desc = weatherTipsInfo.desc ?: ""
                // 功能类型
                tipsInfoResult.type = weatherTipsInfo.type
                // 时间戳
                tipsInfoResult.timestamp = weatherTipsInfo.timestamp
                // 详情链接
                tipsInfoResult.detailLink = weatherTipsInfo.detailLink ?: ""
                // 优先级
                tipsInfoResult.priority = weatherTipsInfo.priority
                weatherTipsInfoResultList.add(tipsInfoResult)
            }
        } else {
            DebugLog.d(TAG, "weatherTipsBeanToWeatherTipsResult  weatherTipsBeanList is null or empty")
        }
        return weatherTipsInfoResultList
    }

    /*
* 获取指定的转换单位连接温度
* */
    private fun getTempWithUnitConvert(minTemp: Double?, maxTemp: Double?): String {
        // Null temperatures count as 0.0. Each converted value goes through
        // BigDecimal(toString()).stripTrailingZeros().toPlainString(). So 20.0 becomes "20"
        // (toPlainString avoids the "2E+1" that the stripped value would otherwise print), 21.50
        // becomes "21.5", and -3.0 becomes "-3", then "–3".
        val unit = WeatherSettingUtils.SettingDataUnit.instance.tempUnitType
        val tempMinFixed = BigDecimal(
            weatherDataUnitImpl.unitConvert(1, unit,minTemp?:0.0).toString()
        ).stripTrailingZeros()
        val minTemp = tempMinFixed.toPlainString().replace("-", "–")
        val tempMaxFixed = BigDecimal(
            weatherDataUnitImpl.unitConvert(1, unit,maxTemp?:0.0).toString()
        ).stripTrailingZeros()
        val maxTemp = tempMaxFixed.toPlainString().replace("-", "–")
        // For example, min 18.0 and max 25.0 give "18°~25°", which LocalUtils.convertNumberToLocal
        // then processes.
        return LocalUtils.convertNumberToLocal("$minTemp°~$maxTemp°")
    }

    @JvmStatic
    private fun getWeatherExpireTime(key: String): WeatherExpireTimeUtils.WeatherExpireTime? {
        // checkExistExpireTime runs before every lookup for the key; callers decide what a null
        // record means.
        WeatherExpireTimeUtils.checkExistExpireTime()
        return WeatherExpireTimeUtils.getWeatherUpdateInfo(key)
    }

    /**
     * 判断指定定位城市的天气数据是否过期
     */
    fun checkWeatherInfoExpired(
        locationKey: String,
        noticeType: String = ""
    ): Boolean {
        val updateTimeInfo = getWeatherExpireTime(locationKey)
        val currentTime = System.currentTimeMillis()
        // A missing record counts as expiry time 0 and so as expired.
        val isDFWExpired = (updateTimeInfo?.dfwExpireTime ?: 0L) < currentTime
        val isOBWExpired = (updateTimeInfo?.obwExpireTime ?: 0L) < currentTime
        DebugLog.d(TAG, "checkWeatherInfoExpired isDFWExpired:$isDFWExpired isOBWExpired:$isOBWExpired")
        // Either part being expired makes the result true and also starts
        // updateWeatherInfoByLocationKey. For example, if DFW expires in an hour but OBW expired a
        // minute ago, the result is true and a refresh starts.
        return if (isDFWExpired || isOBWExpired) {
            updateWeatherInfoByLocationKey(locationKey, noticeType)
            true
        }else{
            false
        }
    }

    //启动协程更新天气信息
    fun updateWeatherInfoByLocationKey(locationKey: String, noticeType: String) {
        // Failure statistics are sent only when the network is down and noticeType is "1"
        // (reported as morning) or "2" (reported as evening). The refresh below is launched in
        // every case, even with the network down.
        if (!NetworkUtil.isNetworkAvailable()&&noticeType.isNotEmpty()) {
            if (noticeType == "1") {
                // 网络不可用
                StatisticsInternetServerUtils.reportSendMorningFail("10")
            } else if (noticeType == "2") {
                // 网络不可用
                StatisticsInternetServerUtils.reportSendEveningFail("10")
            }
        }
        DebugLog.d(TAG, "updateWeatherInfoByLocationKey weather info is expired,get weather info from internet")
        // Each call creates a new CoroutineScope on Dispatchers.IO, separate from scope, and
        // nothing here cancels it.
        CoroutineScope(Dispatchers.IO).launch {
            updateWeatherInfoByLocationKeyTask(locationKey, noticeType)
        }
    }

    /*
    * 通知天气服务更新数据
    * */
    fun notifyWeatherServiceUpdateData(locationKey: String) {
        // Looks up the weather-service-side attend city for the key. Only when one is found is the
        // bridge asked to update that id as a Long; no match only logs.
        val attendId = WeatherDatabaseHelper.getInstance()
            .queryServiceAttendCity(locationKey)?.id
        if (attendId != null) {
            DebugLog.d(TAG, "updateWeatherData attendId = $attendId")
            WeatherServiceBridge.getInstance().updateWeatherData(attendId.toLong(), false, true)
        } else {
            DebugLog.d(TAG, "updateWeatherData without attendId")
        }
    }

    /*
 * 跳转应用首页，携带参数使天气首页滑动到指定城市进行天气展示。
 * cityId城市id， noticeType通知类型， valueFrom跳转来源
 * */
    fun jumpToMainActivity(cityId: Int, noticeType: String, valueFrom: String): Intent {
        val intent = Intent()
        val bundle = Bundle()
        // The city id is stored as a Long under "city_id".
        bundle.putLong(EXTRA_CITY_ID, cityId.toLong())
        // Exp builds mark the launch as coming from a notification and add its type; other builds
        // pass valueFrom and do not use noticeType.
        if (AppFeature.isExpVersion) {
            bundle.putString("launch_from", "from_notify")
            bundle.putString("notify_type", noticeType)
        } else {
            bundle.putString("launch_from", valueFrom)
        }
        intent.putExtras(bundle)

        val component: ComponentName
        // When isOnePlusExp, both the package and the component point at the alternate package
        // constant; otherwise they point at LocalUtils.getPackageName(). The main activity class
        // name is the same in both cases.
        if (AppFeatureUtils.isOnePlusExp()) {
            intent.setPackage(WEATHER_UI_PACKAGE_NEW_NAME_ONEPLUS)
            component = ComponentName(
                WEATHER_UI_PACKAGE_NEW_NAME_ONEPLUS,
                WEATHER_MAIN_UI
            )
        } else {
            intent.setPackage(LocalUtils.getPackageName())
            component = ComponentName(
                LocalUtils.getPackageName(),
                WEATHER_MAIN_UI
            )
        }
        intent.setComponent(component)
        intent.action = ACTION_TO_MAIN
        // NEW_TASK is needed to start an activity from outside an activity context, such as from a
        // notification. CLEAR_TOP finishes any activities above an existing instance of the main
        // screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        return intent
    }

    fun jumpToWebViewOrBrowser(
        adLink: String?,
        noticeType: String,
        noticeId: String = "",
        cityId:Int,
        locationKey: String? = null
    ): Intent {
        // Exp builds open the in-app WeatherWebActivity with the link and the notification extras,
        // and SINGLE_TOP reuses an instance already on top. Other builds get an intent with a
        // custom action aimed at a fixed package. It carries the link as "browser_url", "no_push"
        // set to true, and the location key, which is "" when null.
        if (AppFeature.isExpVersion) {
            val intent = Intent(WeatherApplication.getAppContext(), WeatherWebActivity::class.java)
            intent.action = Intent.ACTION_VIEW
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            intent.putExtra(
                "intent_params_url",
                adLink
            )
            intent.putExtra("intent_params_isFirst", true)
            intent.putExtra("intent_params_statistics", "")
            intent.putExtra("launch_from", "from_notify")
            intent.putExtra("notify_type", noticeType)
            intent.putExtra("intent_params_notice_id", noticeId)
            return intent
        } else {
            val intent = Intent("com.oplus.weather.action.PUSH_WEATHER").apply {
                setPackage("com.coloros.weather2")
                putExtra("browser_url", adLink)  // 该参数是后台广告链接
                putExtra("no_push", true)
                putExtra("push_location_key", locationKey ?: "")
            }
            return intent
        }
    }
}
