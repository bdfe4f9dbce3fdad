/*
 * Handles start intents that carry a notification type, a city info array and JSON payloads, and
 * turns them into weather notifications. Each onStartCommand launches a coroutine on the IO
 * dispatcher that reports a start statistic and then runs handleStartCommand. handleStartCommand
 * works out the city, either from the intent's string array or from the database's location city.
 * On the exp version with a non-empty type, weatherTipsNotifyLogic picks a handler by type;
 * otherwise oldNotifyLogic turns the rain and warning extras into notifications. A counter updated
 * on the main thread keeps the service running until every launched command has finished, and
 * onDestroy cancels the shared scope.
 */
package com.oplus.weather.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.oplus.weather.R
import com.oplus.weather.exp.notify.ExpNotifyHandleChainManager
import com.oplus.weather.ktx.isLocationGranted
import com.oplus.weather.ktx.isPostNotificationGranted
import com.oplus.weather.morning.MorningReminder
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.service.network.WeatherTipsResult
import com.oplus.weather.service.provider.data.WeatherDatabaseHelper
import com.oplus.weather.service.room.entities.AlertSummary
import com.oplus.weather.service.room.entities.IAttendCity
import com.oplus.weather.service.service.RainReminder
import com.oplus.weather.service.service.WarnReminder
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.StatisticsInternetServerUtils
import com.oplus.weather.utils.WeatherNotificationManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WarnService : Service() {

    companion object {

        private const val TAG = "WarnService"
        /**
         * handleStartCommand ignores any intent whose action differs from this value, so such a
         * command only reports its statistic and then stops.
         */
        private const val ACTION = "com.oplus.weather.service.association"

        private const val DATA_NOTIFY_TYPE = "type"
        private const val DATA_IS_RAINFALL = "is_rainfall"
        private const val DATA_RAIN_KEY = "rain"
        private const val DATA_WARN_KEY = "warn"
        private const val DATA_CITY_INFO = "cityInfos"
        private const val DATA_IS_LOCATION = "location"
        private const val DATA_TIPS_KEY = "tips"

        /**
         * These four type values are matched in weatherTipsNotifyLogic and mapped to statistic
         * codes "1" to "4" by getWeatherProcessType. Any other value falls into the else branches.
         */
        private const val MORNING_NOTICE = "morning_notice"
        private const val EVENING_NOTICE = "evening_notice"
        private const val TWC_TIPS = "twc_tips"
        private const val CITY_CHANGE_NOTICE = "city_change_notice"

        //城市信息数量   0:id 1:locationKey 2:parentLocationKey 3:cityName
        private const val CITY_INFO_NUM = 4
        //城市名字在城市信息中的下标
        private const val CITY_NAME_OFFSET = 3
    }

    private val gson = Gson()
    /**
     * Coroutines start on the main dispatcher and switch to IO for the work. Cancelling this scope
     * in onDestroy also drops any command still in flight, including its stopSelf step.
     */
    private val scope = MainScope()
    /**
     * Counts commands whose coroutine has not finished yet. It is incremented in onStartCommand
     * and decremented inside withContext(Dispatchers.Main), so both updates run on the main
     * thread.
     */
    private var activeCommands = 0

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    /**
     * Gives a client bound in the same process direct access to this service instance. onBind
     * returns a new binder for each bind.
     */
    inner class WarnServiceBinder : Binder() {
        val service: WarnService
            get() = this@WarnService
    }

    /**
     * Returns at once while the work runs in the coroutine. For example, two quick intents raise
     * the counter to 2. The first to finish lowers it to 1 and does not stop the service; the
     * second lowers it to 0 and calls stopSelf.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        DebugLog.d(TAG, "onStartCommand   action = ${intent?.action}")
        activeCommands++
        scope.launch (Dispatchers.IO) {
            runCatching {
                //上报启动统计信息
                val type = intent?.getStringExtra(DATA_NOTIFY_TYPE) ?: ""
                val notifyType = getWeatherProcessType(type)
                StatisticsInternetServerUtils.reportOpenWeatherProcess("1", notifyType)
                handleStartCommand(intent)
            }.onFailure {
                DebugLog.e(TAG, "handleStartCommand run error ${it.message}")
            }
            // Runs after the work finishes, whether it succeeded or failed, so the service stops
            // once every command is handled.
            withContext(Dispatchers.Main) {
                DebugLog.d(TAG, "onStartCommand stopSelf")
                if (--activeCommands == 0) {
                    stopSelf()
                }
            }
        }

        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * The city starts as a fresh IAttendCity. It is replaced by the database location city when
     * the array is null or empty, and that lookup may return null. Otherwise array index 0 is
     * parsed as the id, index 1 is the locationKey, index 2 is the parentLocationKey and index 3
     * is an optional name.
     */
    private suspend fun handleStartCommand(intent: Intent?) {
        if (intent != null && ACTION == intent.action) {
            val type = intent.getStringExtra(DATA_NOTIFY_TYPE) ?: ""
            val cityInfor = intent.getStringArrayExtra(DATA_CITY_INFO)
            val isLocation = intent.getBooleanExtra(DATA_IS_LOCATION, false)
            var city: IAttendCity? = IAttendCity.create()
            DebugLog.ds(TAG, "handleStartCommand cityInfors:${cityInfor?.getOrNull(0)}--${cityInfor?.getOrNull(1)}--${cityInfor?.getOrNull(2)}--${cityInfor?.getOrNull(3)}")
            if (cityInfor.isNullOrEmpty()) {//没有城市信息，默认查询定位城市
                city = WeatherDatabaseHelper.getInstance().getLocationCity()
            } else {
                city?.id = cityInfor[0].toInt()
                city?.locationKey = cityInfor[1]
                city?.parentLocationKey = cityInfor[2]
                //若框架侧新添加了城市名字，则从城市对象中获取名字
                if (cityInfor.size >= CITY_INFO_NUM) {
                    city?.cityName = cityInfor[CITY_NAME_OFFSET]
                } else {//框架侧没传城市名字，则从库中获取
                    // When the lookup by locationKey finds a row, the whole object is replaced, so
                    // the intent's id and parentLocationKey are dropped. When nothing is found,
                    // the city keeps the intent values but has no name.
                    val citySearch = WeatherDatabaseHelper.getInstance().queryCityByCityCode(city?.locationKey)
                    if (citySearch != null) {
                        city = citySearch
                    }
                }
                // Applied to whichever object was chosen above, so the intent's flag overrides any
                // value stored in the database.
                city?.locationCity = isLocation
            }
            DebugLog.ds(TAG, "handleStartCommand city:${city?.cityName}")
            //复刻版且type不为空才走复刻逻辑
            if (AppFeature.isExpVersion && type.isNotEmpty()) {
                weatherTipsNotifyLogic(intent, city)
            } else { //走老逻辑，推送定位城市通知
                oldNotifyLogic(intent, city)
            }
        }
    }

    /**
     * 老逻辑，推送定位城市天气通知
     */
    private suspend fun oldNotifyLogic(intent: Intent, city: IAttendCity?) {
        DebugLog.d(TAG, "oldNotifyLogic--------->>>")
        // When this flag is off, the old path sends nothing at all.
        if (!MorningReminder.ENABLE) {
            DebugLog.d(TAG, "MorningReminder.ENABLE is false")
            return
        }
        //接受广播中的消息
        val isRainFall = intent.getBooleanExtra(DATA_IS_RAINFALL, false)
        var rain = intent.getStringExtra(DATA_RAIN_KEY) ?: ""
        val warn = intent.getStringExtra(DATA_WARN_KEY)
        //警告数据Json反序列化
        val warnList: List<WeatherWarn>? = gson.fromJson(warn, object : TypeToken<List<WeatherWarn>>() {}.type)
        DebugLog.d(
            TAG,
            "isRainfall = $isRainFall  rain = $rain warn = $warn warnList = $warnList "
        )
        // Checked on the main thread. Without permission, neither the rain notification nor the
        // warning notification is shown.
        val isNotifyGranted = withContext(Dispatchers.Main) { //获取通知权限信息
            this@WarnService.isPostNotificationGranted()
        }
        if (!isNotifyGranted) {
            DebugLog.d(TAG, "notification permission not agree return")
            return
        }
        val alertList = ArrayList<AlertSummary>()
        if (warnList != null) {
            for (weatherWarn in warnList) {
                val alert = AlertSummary()
                // A null city still produces alerts, with cityId 0, but they are never shown
                // because of the null check below.
                alert.cityId = city?.id ?: 0
                alert.locationKey = city?.locationKey
                alert.description = weatherWarn.warnTitle //标题
                alert.text = weatherWarn.warnContent  //内容
                alert.adLink = weatherWarn.adLink
                alertList.add(alert)
            }
        }
        //发送预警和降雨通知
        if (city != null) {
            // Both gates are computed on IO before the switch to Main, where only the
            // notifications are shown.
            val isCanPushNotify = RainReminder.canRainRemind()
            DebugLog.d(TAG, "can Notify = $isCanPushNotify")
            val isPushNotifyWarn = WarnReminder.canWarnRemind(city)
            DebugLog.d(TAG, "can warn Notify = $isPushNotifyWarn")
            withContext(Dispatchers.Main) {
                // isRainFall makes the two paths exclusive. If it is true, only the rain
                // notification can show. If it is false, only the warning notification can show,
                // even when alertList is empty.
                if (isRainFall && isCanPushNotify) {
                    if (AppFeature.isExpVersion) {
                        // Only on the exp version is the raw rain text wrapped in the formatted
                        // string resource before display.
                        rain = getString(R.string.local_notification_content_rainfall, rain)
                    }
                    val adLink = intent.getStringExtra("ad_link")
                    RainReminder.showRainNotification(rain, city.id, city.cityName ?: "", city.locationKey ?: "", adLink)
                }
                if (!isRainFall && isPushNotifyWarn) {
                    WarnReminder.showWarnNotification(alertList, city)
                }
            }
        } else {
            DebugLog.e(TAG, "oldNotifyLogic city is null skip push notify")
        }
    }

    /**
     * 复刻版才会执行到当前方法意味着type不为空
     */
    private suspend fun weatherTipsNotifyLogic(intent: Intent, city: IAttendCity?){
        DebugLog.d(TAG, "weatherTipsNotifyLogic--------->>>")
        // The type is read again from the intent. The caller only routes here when it is
        // non-empty.
        val type = intent.getStringExtra(DATA_NOTIFY_TYPE) ?: ""
        var dailyDetailAdLink = ""
        val tips = intent.getStringExtra(DATA_TIPS_KEY)
        //提示数据Json反序列化
        val tipsList: List<WeatherTipsResult>? = gson.fromJson(tips, object : TypeToken<List<WeatherTipsResult>>() {}.type)
        DebugLog.d(TAG, "type = $type  ----- tipsList = $tipsList ")
        if (city != null) {
            when (type) {
                MORNING_NOTICE -> {
                    val weatherInfo = WeatherDatabaseHelper.getInstance().queryFullWeatherByLocationKey(city.locationKey)
                    val dailyList = weatherInfo?.dailyForecastWeathers
                    DebugLog.d(TAG, "weatherTipsNotifyLogic MORNING_NOTICE dailyList size:${dailyList?.size}")
                    // Failure code "8" means no weather row was found for the locationKey, and "9"
                    // means the row has no daily forecast. Either one returns from the whole
                    // method.
                    weatherInfo ?: run {
                        StatisticsInternetServerUtils.reportSendMorningFail("8")
                        return
                    }
                    weatherInfo.dailyForecastWeathers
                        ?: run {
                            StatisticsInternetServerUtils.reportSendMorningFail("9")
                            return
                        }
                    dailyList?.run {
                        // Only a location city gets the notification. For any other city nothing
                        // is sent and no failure is reported.
                        if (city.locationCity) {
                            ExpNotifyHandleChainManager.morningEveningNotifyHandle(weatherInfo, true)
                        }
                    } ?: run {
                        DebugLog.d(TAG, "weatherTipsNotifyLogic MORNING_NOTICE dailyList is null")
                    }
                }
                // Same as the morning branch, but failures are reported through the evening
                // statistic.
                EVENING_NOTICE -> {
                    val weatherInfo = WeatherDatabaseHelper.getInstance().queryFullWeatherByLocationKey(city.locationKey)
                    val dailyList = weatherInfo?.dailyForecastWeathers
                    DebugLog.d(TAG, "weatherTipsNotifyLogic EVENING_NOTICE dailyList size:${dailyList?.size}")
                    weatherInfo ?: run {
                        StatisticsInternetServerUtils.reportSendEveningFail("8")
                        return
                    }
                    weatherInfo.dailyForecastWeathers
                        ?: run {
                            StatisticsInternetServerUtils.reportSendEveningFail("9")
                            return
                        }
                    dailyList?.run {
                        if (city.locationCity) {
                            ExpNotifyHandleChainManager.morningEveningNotifyHandle(weatherInfo, true)
                        }
                    } ?: run {
                        DebugLog.d(TAG, "weatherTipsNotifyLogic EVENING_NOTICE dailyList is null")
                    }
                }
                TWC_TIPS -> {
                    if (tipsList != null) {
                        // This branch looks up the weather by city id, while the other branches
                        // use the locationKey.
                        val weatherInfo = WeatherDatabaseHelper.getInstance().queryFullWeatherByCity(city.id)
                        if (city.locationCity && weatherInfo != null) {
                            ExpNotifyHandleChainManager.observeNotifyHandle(weatherInfo, tipsList, true)
                        }
                    }
                }
                CITY_CHANGE_NOTICE -> { //单个tip天气体系接口返回的每日预报数据，获取广告链接用
                    // The global flag is set before the lookup, so it stays true even when no
                    // weather is found and nothing is shown.
                    WeatherNotificationManager.IS_CHANGE_LOCATION = true
                    val weatherInfo = WeatherDatabaseHelper.getInstance().queryFullWeatherByLocationKey(city.locationKey)
                    val dailyList = weatherInfo?.dailyForecastWeathers
                    DebugLog.d(TAG, "weatherTipsNotifyLogic CITY_CHANGE_NOTICE dailyList size:${dailyList?.size}")
                    weatherInfo?.run {
                        // The ad link comes from the weather's associated city. It stays an empty
                        // string when that city or its link is absent.
                        val changeCityAttendCity = associationAttendCity
                        changeCityAttendCity?.run {
                            dailyDetailAdLink = this.dailyDetailAdLink ?: ""
                        }
                    }
                    weatherInfo?.run {
                        dailyList?.let {
                            // The notification call runs on the main thread and receives a mutable
                            // copy of the daily forecast list.
                            withContext(Dispatchers.Main) {
                                WeatherNotificationManager.isShowChangeLocationTip(it.toMutableList(), city, dailyDetailAdLink, true)
                            }
                        }
                    }
                }
                else -> { // 兜底发消息
                    // Reached for any non-empty type outside the four known ones. It passes the
                    // current location permission state.
                    WeatherNotificationManager.sendEmptyNotification(this.isLocationGranted())
                }
            }
        } else {
            DebugLog.e(TAG, "weatherTipsNotifyLogic city is null skip push notify")
        }
    }

    override fun onBind(intent: Intent?): IBinder {
        return WarnServiceBinder()
    }

    /**
     * Maps a notification type to the code sent with the start statistic. For example, "twc_tips"
     * gives "3", and an empty or unknown type gives "6".
     */
    private fun getWeatherProcessType(type: String): String {
        return when (type) {
            MORNING_NOTICE -> "1"
            EVENING_NOTICE -> "2"
            TWC_TIPS -> "3"
            CITY_CHANGE_NOTICE -> "4"
            else -> "6"
        }
    }

}
