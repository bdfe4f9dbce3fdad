/*
 * Decides whether and which weather notification to post on export builds, for two kinds of
 * reminder. Observation alerts are driven by a list of tip results, and a morning or evening
 * report is driven by the followed city's full weather. refreshExpNotifyHandleChain fills three
 * shared handler lists. The public entry points wrap the private Inner methods in a catch-all,
 * gate on build flag, device type, location city, cloud config lists and an OS/service check, then
 * walk the lists asking each handler whether it matches. A matching handler supplies title,
 * content, link and id for the notification, which is posted and reported to statistics; when the
 * OS/service check fails, the code asks the weather service to update data instead. Send times and
 * once-a-day report markers live in SharedPreferences, read through getValue and written with
 * putValue.
 */
package com.oplus.weather.exp.notify

import android.app.NotificationManager
import android.content.Context
import android.provider.Settings
import android.text.TextUtils
import android.text.format.DateUtils
import com.oplus.weather.WeatherApplication
import com.oplus.weather.cloudconfig.expnotify.CloudExpNotifyConfigHolder
import com.oplus.weather.ktx.isPostNotificationGranted
import com.oplus.weather.ktx.putValue
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.morning.MorningReminder
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.service.NotificationUtils
import com.oplus.weather.service.network.WeatherTipsResult
import com.oplus.weather.service.provider.data.WeatherDataRepository
import com.oplus.weather.service.provider.data.WeatherDatabaseHelper
import com.oplus.weather.service.room.entities.cross.AttendFullWeather
import com.oplus.weather.service.service.RainReminder
import com.oplus.weather.service.service.TravelReminder
import com.oplus.weather.service.service.WarnReminder
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.RemoteSettingUtils
import com.oplus.weather.utils.StatisticsInternetServerUtils
import com.oplus.weather.utils.StatisticsUtils
import com.oplus.weather.utils.SystemProp
import com.oplus.weather.utils.WeatherNotificationManager
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Process-wide singleton, so the three handler lists are shared by every caller and every thread
 * that reaches this object.
 */
object ExpNotifyHandleChainManager {

    private val TAG = "ExpNotifyHandleChainManager"

    /**
     * Observe handlers in insertion order, never filtered by switch or priority; every one is
     * offered every tip. CopyOnWriteArrayList makes each for-loop iterate a snapshot, so a refresh
     * running at the same time does not throw ConcurrentModificationException.
     */
    private val expNotifyHandleChain = CopyOnWriteArrayList<ExpObserveNotifyHandleChain>()
    /**
     * After a refresh this holds only morning handlers whose switch is on and whose priority is
     * not -1, in ascending priority, so the first match in handleExpMorningNotifyInner is the one
     * with the lowest priority value.
     */
    private val expMorningNotifyHandleChain = CopyOnWriteArrayList<ExpMorningEveningNotifyHandleChain>()
    /**
     * Evening counterpart of the morning list, with the same filtering and ordering, read by
     * handleExpEveningNotifyInner.
     */
    private val expEveningNotifyHandleChain = CopyOnWriteArrayList<ExpMorningEveningNotifyHandleChain>()

    // 降雨类型的dayCode数组
    var rainDayCodes: IntArray = intArrayOf(
        1, 2, 3, 5, 6, 7, 9,
        10, 11, 12, 13, 14, 15, 17, 22
    )
    // 降雪类型的dayCode数组
    var snowfallDayCodes: IntArray = intArrayOf(
        26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36
    )

    /**
     * Rebuilds all three lists from new handler instances. Until it has run, the lists are empty,
     * so observe calls match nothing and morning or evening calls go straight to the paper
     * fallback handlers. Because each list is cleared before being refilled, a reader on another
     * thread can briefly see an empty or partly filled list.
     */
    fun refreshExpNotifyHandleChain() {
        expNotifyHandleChain.clear()
        expMorningNotifyHandleChain.clear()
        expEveningNotifyHandleChain.clear()
        //实时天气变化(心动提醒)降雨
        expNotifyHandleChain.add(ExpObserveNotifyHandleChain.ObserveRainChain())
        //实时天气变化(心动提醒)降雪
        expNotifyHandleChain.add(ExpObserveNotifyHandleChain.ObserveSnowfallChain())
        //实时天气变化(心动提醒)雷电
        expNotifyHandleChain.add(ExpObserveNotifyHandleChain.ObserveThunderLightningChain())
        // 实时天气变化(心动提醒)气温骤变
        expNotifyHandleChain.add(ExpObserveNotifyHandleChain.ObserveTemperatureChangeChain())
        //实时天气变化(心动提醒)温度提醒
        expNotifyHandleChain.add(ExpObserveNotifyHandleChain.ObserveTemperatureReminderChain())
        // 实时天气变化(心动提醒)体感温度
        expNotifyHandleChain.add(ExpObserveNotifyHandleChain.ObserveBodyTemperatureChain())
        // 实时天气变化(心动提醒)花粉
        expNotifyHandleChain.add(ExpObserveNotifyHandleChain.ObservePollenPreventionChain())
        // 实时天气变化(心动提醒)大风
        expNotifyHandleChain.add(ExpObserveNotifyHandleChain.ObserveStrongWindChain())
        //实时天气变化(心动提醒)晴天大风
        expNotifyHandleChain.add(ExpObserveNotifyHandleChain.ObserveSunnyDayWindChain())
        // 实时天气变化(心动提醒)紫外线
        expNotifyHandleChain.add(ExpObserveNotifyHandleChain.ObserveUiRaysChain())
        // 实时天气变化(心动提醒)地区内容
        expNotifyHandleChain.add(ExpObserveNotifyHandleChain.ObserveAreaContentChain())

        //晨报：最高温度提示
        expMorningNotifyHandleChain.add(ExpMorningEveningNotifyHandleChain.MorningHighTempTips())
        //晨报：低温提示
        expMorningNotifyHandleChain.add(ExpMorningEveningNotifyHandleChain.MorningLowTempTips())
        //晨报：温差提醒
        expMorningNotifyHandleChain.add(ExpMorningEveningNotifyHandleChain.MorningEeveningTemperaturerDifferenceTempTips())
        //晨报：温差提醒一
        expMorningNotifyHandleChain.add(ExpMorningEveningNotifyHandleChain.MorningTemperatureDifferenceOneTempTips())
        //晨报：温差提醒二
        expMorningNotifyHandleChain.add(ExpMorningEveningNotifyHandleChain.MorningTemperatureDifferenceTwoTempTips())
        //晨报：提醒注意降雨
        expMorningNotifyHandleChain.add(ExpMorningEveningNotifyHandleChain.MorningRainfallReminderTempTips())
        //晨报：提醒注意降雪
        expMorningNotifyHandleChain.add(ExpMorningEveningNotifyHandleChain.MorningSnowfalReminderTempTips())
        //晨报：为今天的出行做尽快安排
        expMorningNotifyHandleChain.add(ExpMorningEveningNotifyHandleChain.MorningTodayTravelOperationTips())
        //晨报：提前了解今天的天气情况
        expMorningNotifyHandleChain.add(ExpMorningEveningNotifyHandleChain.MorningTodayKnowAdvanceTempTips())

        //夜报：最高温度提示
        expEveningNotifyHandleChain.add(ExpMorningEveningNotifyHandleChain.EveningHighTempTips())
        //夜报：低温提示
        expEveningNotifyHandleChain.add(ExpMorningEveningNotifyHandleChain.EveningLowTempTips())
        //夜报：温差提醒
        expEveningNotifyHandleChain.add(ExpMorningEveningNotifyHandleChain.EveningTemperatureDifferenceTempTips())
        //夜报：温差提醒一
        expEveningNotifyHandleChain.add(ExpMorningEveningNotifyHandleChain.EveningTemperatureDifferenceOneTempTips())
        //夜报：温差提醒二
        expEveningNotifyHandleChain.add(ExpMorningEveningNotifyHandleChain.EveningTemperatureDifferenceTwoTempTips())
        //夜报：降雨
        expEveningNotifyHandleChain.add(ExpMorningEveningNotifyHandleChain.EveningRainfallTempTips())
        //夜报：降雪
        expEveningNotifyHandleChain.add(ExpMorningEveningNotifyHandleChain.EveningSnowfalTempTips())
        //夜报：为明天的出行做尽快安排
        expEveningNotifyHandleChain.add(ExpMorningEveningNotifyHandleChain.EveningTravelOperationTips())
        //夜报：提前了解第二天天气
        expEveningNotifyHandleChain.add(ExpMorningEveningNotifyHandleChain.EveningKnowAdvanceTempTips())

        //只取出启用，并按照优先级排序
        expMorningNotifyHandleChain.filter { it.notifySwitch() && it.priority != -1 }.sortedBy { it.priority }.let {
            // filter and sortedBy build a new list before this clear, so the entries being
            // re-added are not lost. sortedBy is stable, so handlers with equal priority keep
            // their add order. Example: priorities 3, -1, 1 in that order end up as 1, 3, and the
            // -1 handler is dropped.
            expMorningNotifyHandleChain.clear()
            expMorningNotifyHandleChain.addAll(it)
        }
        // Same rule as the morning list; the observe list gets no such filtering here.
        expEveningNotifyHandleChain.filter { it.notifySwitch() && it.priority != -1 }.sortedBy { it.priority }.let {
            expEveningNotifyHandleChain.clear()
            expEveningNotifyHandleChain.addAll(it)
        }

        DebugLog.d(TAG, "observeNotifyHandleInner obConfig: " + CloudExpNotifyConfigHolder.instance)
    }

    /**
     * 处理观察类通知，出错时只记录日志
     */
    fun observeNotifyHandle(
        weather: AttendFullWeather,
        tips: List<WeatherTipsResult>,
        isWeatherServiceCall: Boolean = false //是否由天气服务调用
    ) {
        // Any Throwable from the gates, the handlers or the notification calls stops here and is
        // logged. The caller gets no return value and cannot tell whether anything was posted.
        try {
            observeNotifyHandleInner(weather, tips, isWeatherServiceCall)
        } catch (e: Throwable) {
            DebugLog.e(TAG, "observeNotifyHandle error ", e)
        }
    }

    /**
     * Entry point for the morning and evening report. fromWeatherServiceCall stops this code from
     * asking the weather service for data again and turns on the expired-data check in both handle
     * methods. isMorningServiceCall only skips MorningReminder.allowMorningRemind in the morning
     * path. Throwables are caught and logged as in observeNotifyHandle.
     */
    fun morningEveningNotifyHandle(
        weather: AttendFullWeather,
        fromWeatherServiceCall: Boolean = false, //是否由天气服务调用
        isMorningServiceCall: Boolean = false //是否由天气服务晨报推送通知调用
    ) {
        try {
            morningEveningNotifyHandleInner(weather, fromWeatherServiceCall, isMorningServiceCall)
        } catch (e: Throwable) {
            DebugLog.e(TAG, "morningEveningNotifyHandle error ", e)
        }
    }

    private fun morningEveningNotifyHandleInner(
        weather: AttendFullWeather,
        fromWeatherServiceCall: Boolean = false, //是否由天气服务调用
        isMorningServiceCall: Boolean = false //是否由天气服务晨报推送通知调用
    ) {
        // The gates run in a fixed order and each one returns without reporting: export build,
        // then location city, then tablet.
        if (!AppFeature.isExpVersion) {
            DebugLog.d(TAG, "is not exp no morningEveningNotifyHandle")
            return
        }
        //不是定位城市不预警
        if (weather.attendCity?.locationCity == false) {
            return
        }
        // The location-city check above stops only when locationCity is exactly false; a null
        // attendCity or null flag passes on.
        if (AppFeatureUtils.isTabletDevice()) {
            DebugLog.d(TAG, "morningEveningNotifyHandle isTabletDevice return")
            return
        }
        // Region, model and brand are read once and matched case-insensitively against the cloud
        // lists. A null value never equals any list entry.
        val region = SystemProp.getRegion()
        val phoneModel = SystemProp.getSystemModel()
        val brand = SystemProp.getBrand()
        DebugLog.d(TAG, "morningEveningNotifyHandle region:$region model:$phoneModel brand:$brand")
        val morningEveningNotifyConfigModel = CloudExpNotifyConfigHolder.instance.morningEveningNotifyConfigModel
        // isNotificationAvailable is false only when coveringAreas, coveringCountries and
        // coveredModels all equal 1, and the send branch needs it false. Example: values 1, 1, 0
        // make it true, so only the else log at the end runs.
        val isNotificationAvailable =
            !(morningEveningNotifyConfigModel.coveringAreas == 1 && morningEveningNotifyConfigModel.coveringCountries == 1 && morningEveningNotifyConfigModel.coveredModels == 1)  //全部非兜底
        // True when the region is in the not-supported area or country list, or the model is in
        // the not-supported model list. Any such hit blocks sending.
        val isRegionSupported = containsIgnoreCase(
            morningEveningNotifyConfigModel.coveringNotSupportedAreas,
            region
        ) ||
                containsIgnoreCase(
                    morningEveningNotifyConfigModel.coveringNotSupportedCountries,
                    region
                ) ||
                containsIgnoreCase(
                    morningEveningNotifyConfigModel.coveredNotSupportedModels,
                    phoneModel
                )

        // The brand must appear in coveredBrands; an empty list blocks every brand.
        val isBrandSupported = containsIgnoreCase(
            morningEveningNotifyConfigModel.coveredBrands,
            brand
        )
        // All three cloud conditions must hold together; otherwise only the else branch log runs.
        if (!isNotificationAvailable && !isRegionSupported && isBrandSupported) {
            // The two windows are tested independently, so if the configured morning and evening
            // ranges overlap, both handle methods can run in one call.
            val isMorningRemindPeriod =
                NotificationUtils.isInRemindPeriod(
                    morningEveningNotifyConfigModel.morningStartTime,
                    morningEveningNotifyConfigModel.morningEndTime
                )
            val isEveningRemindPeriod = NotificationUtils.isInRemindPeriod(
                morningEveningNotifyConfigModel.eveningStartTime,
                morningEveningNotifyConfigModel.eveningEndTime
            )
            DebugLog.d(TAG, "morningEveningNotifyHandle isMorningRemindPeriod:$isMorningRemindPeriod isEveningRemindPeriod:$isEveningRemindPeriod")
            // When isWeatherCanSendExpNotice is false, this branch always returns without posting
            // anything itself.
            if (!isWeatherCanSendExpNotice()) {
                DebugLog.d(TAG, "morningEveningNotifyHandle isWeatherCanSendExpNotice not return")
                //判断对应时段的通知今天是否已经发送，未发送时再调用天气服务
                var hasMorningOrEveningNotification = false
                // Set to true whenever at least one window is open. Without it, a call outside
                // both windows with no send today would still trigger the service request below.
                var hasMorningOrEveningNotificationCanSend = false
                if (isMorningRemindPeriod) {
                    // The stored value is the millisecond timestamp written by
                    // handleExpMorningNotifyInner, and the default -1 is never today, so a first
                    // run counts as not yet sent. Example: inside the morning window with
                    // yesterday's send time, isToday is false, so a call not coming from the
                    // service goes on to notifyWeatherServiceUpdateData.
                    val morningLastSendTime = getValue(
                        WeatherApplication.getAppContext(),
                        "send_time_for_morning_notification_key",
                        -1L
                    )
                    hasMorningOrEveningNotification = DateUtils.isToday(
                        morningLastSendTime
                    )
                    hasMorningOrEveningNotificationCanSend = true
                }
                if (isEveningRemindPeriod) {
                    // Nothing in this object writes the evening send time; it is only read here
                    // and in handleExpEveningNotifyInner.
                    val eveningLastSendTime = getValue(
                        WeatherApplication.getAppContext(),
                        "send_time_for_evening_notification_key",
                        -1L
                    )
                    // Combined with OR, so a report already sent today in either open window
                    // suppresses the service request.
                    hasMorningOrEveningNotification =
                        hasMorningOrEveningNotification || DateUtils.isToday(eveningLastSendTime)
                    hasMorningOrEveningNotificationCanSend = true
                }
                // A call that came from the weather service never triggers another request from
                // here. The location key falls back to an empty string when the city or key is
                // null.
                if (!fromWeatherServiceCall && !hasMorningOrEveningNotification && hasMorningOrEveningNotificationCanSend) {
                    //调用天气服务拉数据
                    DebugLog.d(TAG, "morningEveningNotifyHandle call weather service.")
                    WeatherNotificationManager.notifyWeatherServiceUpdateData(weather.attendCity?.locationKey?:"")
                }
                return
            }
            // Reached only when the OS/service check passes; each handle method runs only while
            // its own window is open.
            if(isMorningRemindPeriod){
                handleExpMorningNotifyInner(weather, fromWeatherServiceCall,isMorningServiceCall)
            }
            if(isEveningRemindPeriod){
                handleExpEveningNotifyInner(weather, fromWeatherServiceCall)
            }
        } else {
            DebugLog.d(TAG, "morningEveningNotifyHandle cloud config not support return")
        }
    }

    /**
     * OAPM 环境下，按系统设置 mock_exp_weather_notify 中的类型模拟发送通知。
     */
    fun opamMockNotifyHandle() {
        // Does nothing outside OAPM builds. Otherwise the work is launched on Dispatchers.IO,
        // since it reads system settings and the database.
        if (!AppFeatureUtils.isOapm) {
            return
        }
        DebugLog.d(TAG, "opamMockNotifyHandle")

        MainScope().launch(Dispatchers.IO) {
            // The Settings.System value names the mock type; a null or empty value ends the job
            // before any database access.
            val notifyType = Settings.System.getString(
                WeatherApplication.getAppContext().contentResolver,
                "mock_exp_weather_notify"
            )
            if (TextUtils.isEmpty(notifyType)) {
                DebugLog.d(TAG, "opamMockNotifyHandle notifyType is empty return.")
                return@launch
            }
            DebugLog.d(TAG, "opamMockNotifyHandle notifyType: $notifyType")
            // Falls back to id 0 when there is no location city. A null result from the query ends
            // the job silently.
            val city = WeatherDataRepository.getInstance().getLocationCity()
            val weatherFull = WeatherDatabaseHelper.getInstance().queryFullWeatherByCity(city?.id ?: 0)
                ?: return@launch
            // A single fixed tip result is prepared up front. It is used only when notifyType
            // names no morning or evening handler, in which case notifyType itself becomes its
            // type.
            val result = WeatherTipsResult().apply {
                title = "xx提醒"
                desc = "xx提醒Desc"
                detailLink =
                    "https://weather.com/zh-CN/weather/tenday/l/085466a63dc1be5f8a7c1f8c8851b337d59091c464d9a4e3b6e46966136793f5?par=oppo_pn&temp=f"
            }

            // 晨报/夜报类型的模拟数据
            var handle: ExpMorningEveningNotifyHandleChain? = null
            // 观察类型的模拟数据
            val observerType: MutableList<WeatherTipsResult> = arrayListOf()
            // Each known key maps to a new handler instance. These include MorningPaperTempTips,
            // EveningPaperTempTips and both sun-protection handlers, which
            // refreshExpNotifyHandleChain never puts into its lists. Any other string is treated
            // as an observe tip type and goes through the observe path.
            when (notifyType) {
                "evening_temperaturer_temp_tips" -> {
                    handle =
                        ExpMorningEveningNotifyHandleChain.EveningTemperatureDifferenceTempTips()
                }

                "evening_temperaturer_one_temp_tips" -> {
                    handle =
                        ExpMorningEveningNotifyHandleChain.EveningTemperatureDifferenceOneTempTips()
                }

                "evening_low_temp_tips" -> {
                    handle = ExpMorningEveningNotifyHandleChain.EveningLowTempTips()
                }

                "morning_temperaturer_temp_tips" -> {
                    handle =
                        ExpMorningEveningNotifyHandleChain.MorningEeveningTemperaturerDifferenceTempTips()
                }

                "morning_temperaturer_two_temp_tips" -> {
                    handle =
                        ExpMorningEveningNotifyHandleChain.MorningTemperatureDifferenceTwoTempTips()
                }

                "evening_snowfal_temp_tips" -> {
                    handle = ExpMorningEveningNotifyHandleChain.EveningSnowfalTempTips()
                }

                "evening_advance_temp_tips" -> {
                    handle = ExpMorningEveningNotifyHandleChain.EveningKnowAdvanceTempTips()
                }

                "morning_snowfal_temp_tips" -> {
                    handle = ExpMorningEveningNotifyHandleChain.MorningSnowfalReminderTempTips()
                }

                "morning_advance_temp_tips" -> {
                    handle = ExpMorningEveningNotifyHandleChain.MorningTodayKnowAdvanceTempTips()
                }

                "old_morning_tips" -> {
                    handle = ExpMorningEveningNotifyHandleChain.MorningPaperTempTips()
                }

                "evening_rainfall_temp_tips" -> {
                    handle = ExpMorningEveningNotifyHandleChain.EveningRainfallTempTips()
                }

                "morning_travel_temp_tips" -> {
                    handle = ExpMorningEveningNotifyHandleChain.MorningTodayTravelOperationTips()
                }

                "morning_high_temp_tips" -> {
                    handle = ExpMorningEveningNotifyHandleChain.MorningHighTempTips()
                }

                "morning_temperaturer_one_temp_tips" -> {
                    handle =
                        ExpMorningEveningNotifyHandleChain.MorningTemperatureDifferenceOneTempTips()
                }

                "morning_protectionr_temp_tips" -> {
                    handle = ExpMorningEveningNotifyHandleChain.MorningSunProtectionrTempTips()
                }

                "morning_rainfall_temp_tips" -> {
                    handle = ExpMorningEveningNotifyHandleChain.MorningRainfallReminderTempTips()
                }

                "morning_low_temp_tips" -> {
                    handle = ExpMorningEveningNotifyHandleChain.MorningLowTempTips()
                }

                "evening_travel_temp_tips" -> {
                    handle = ExpMorningEveningNotifyHandleChain.EveningTravelOperationTips()
                }

                "old_evening_tips" -> {
                    handle = ExpMorningEveningNotifyHandleChain.EveningPaperTempTips()
                }

                "evening_high_temp_tips" -> {
                    handle = ExpMorningEveningNotifyHandleChain.EveningHighTempTips()
                }

                "evening_temperaturer_two_temp_tips" -> {
                    handle =
                        ExpMorningEveningNotifyHandleChain.EveningTemperatureDifferenceTwoTempTips()
                }

                "evening_protectionr_temp_tips" -> {
                    handle = ExpMorningEveningNotifyHandleChain.EveningSunProtectionrTempTips()
                }

                //观察类异常通知
                else -> {
                    // Example: the value "Precipitation_Reminder" becomes a tip of that type,
                    // which can also reach the old-rain fallback in observeNotifyHandleInner.
                    result.type = notifyType
                    observerType.add(result)
                }
            }

            DebugLog.d(TAG, "")
            // Always called. When a morning or evening handler was chosen, observerType is empty
            // and observeNotifyHandleInner returns at its first check. The observe path still
            // passes every normal gate, unlike the handler path below.
            observeNotifyHandle(weatherFull, observerType)

            // The mock morning or evening path skips cloud config, windows, switches and
            // once-a-day checks. It also ignores the result of handle, so the notification is
            // built and posted even when handle returns false.
            handle?.let {
                it.handle(weatherFull)
                //发送通知
                val notification = MorningReminder.buildNotificationByContent(
                    it.notifyTitle(), it.notifyContent(),
                    it.jumpLink(), it.currentDailyWeather()?.dayCode ?: -1,
                    it.noticeId()
                )
                // Cancels and reposts under one fixed id, so repeated mocks replace each other
                // instead of stacking. This id differs from the one used by
                // handleExpMorningNotifyInner.
                WeatherNotificationManager.cancelBeforeNotification(97606581)
                val notificationManager =
                    WeatherApplication.getAppContext()
                        .getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
                // If the system service cast yields null, posting is skipped without an error.
                notificationManager?.notify(
                    97606581,
                    notification
                )
            }
        }
    }

    /**
     * Gates run in order: empty tips, export build, tablet, location city, cloud config, then the
     * OS/service check. Only after all of them are tips matched against handlers. Region, model,
     * brand and containsIgnoreCase work as in the morning and evening path, but against the
     * observeNotifyConfig lists.
     */
    private fun observeNotifyHandleInner(
        weather: AttendFullWeather,
        tips: List<WeatherTipsResult>,
        isWeatherServiceCall: Boolean = false //是否由天气服务调用
    ) {
        // Checked first, so an empty list costs no system property or config lookups.
        if (tips.isEmpty()) {
            DebugLog.d(TAG, "tips isEmpty return.")
            return
        }

        if (!AppFeature.isExpVersion) {
            DebugLog.d(TAG, "is not exp no observeNotifyHandle")
            return
        }
        if (AppFeatureUtils.isTabletDevice()) {
            DebugLog.d(TAG, "observeNotifyHandle isTabletDevice return")
            return
        }
        //不是定位城市不预警
        if (weather.attendCity?.locationCity == false) {
            return
        }
        //判断云控配置
        val region = SystemProp.getRegion()
        val phoneModel = SystemProp.getSystemModel()
        val brand = SystemProp.getBrand()
        DebugLog.d(
            TAG,
            "observeNotifyHandle region:$region model:$phoneModel brand:$brand"
        )
        val observeNotifyConfigModel = CloudExpNotifyConfigHolder.instance.observeNotifyConfig
        // Same rule as the morning and evening path: sending needs notifyLiveArea,
        // notifyLiveCountries and notifyLiveModel all equal to 1.
        val isNotificationAvailable =
            !(observeNotifyConfigModel.notifyLiveArea == 1 && observeNotifyConfigModel.notifyLiveCountries == 1 && observeNotifyConfigModel.notifyLiveModel == 1)  //全部非兜底
        val isRegionSupported = containsIgnoreCase(
            observeNotifyConfigModel.notifyLiveNotSupportedArea,
            region
        ) ||
                containsIgnoreCase(
                    observeNotifyConfigModel.notifyLiveNotSupportedCountries,
                    region
                ) ||
                containsIgnoreCase(
                    observeNotifyConfigModel.notifyLiveNotSupportedModel,
                    phoneModel
                )

        val isBrandSupported = containsIgnoreCase(
            observeNotifyConfigModel.notifyLiveBrands,
            brand
        )

        if (!isNotificationAvailable && !isRegionSupported && isBrandSupported) {
            val isWeatherCanSendExpNotice = isWeatherCanSendExpNotice()
            // Unlike the morning and evening path, there is no window or already-sent check here.
            // Every non-service call that fails the OS/service check asks the service for data and
            // returns.
            if (!isWeatherCanSendExpNotice) {
                DebugLog.d(TAG, "observeNotifyHandle isWeatherCanSendExpNotice not return")
                if (!isWeatherServiceCall) {
                    WeatherNotificationManager.notifyWeatherServiceUpdateData(weather.attendCity?.locationKey?:"")
                }
                return
            }
            //通过配置好的 exp reminder config 遍历获取符合要求的通知选项
            val handleList = ArrayList<ExpObserveNotifyHandleChain>()

            // 降水提醒的原始数据单独记录，没有匹配的通知时再处理
            var oldRainItem: WeatherTipsResult? = null
            // oldRainItem keeps the last Precipitation_Reminder tip seen, and this flag is set in
            // the same step, so the two always agree.
            var oldRainItemExist = false

            // 筛选可处理的通知
            for (item in tips) {
                // The rain tip is still offered to every observe handler below; it is only kept
                // aside for the fallback.
                if (item.type == "Precipitation_Reminder") {
                    oldRainItem = item
                    oldRainItemExist = true
                }
                val observeNotifyHandleChain = ArrayList<ExpObserveNotifyHandleChain>()
                for (notifyHandle in expNotifyHandleChain) {
                    // True when the region is in the handler's excludeArea or excludeCountries
                    // list, or the model is in excludeModel. A null config or null list counts as
                    // no exclusion.
                    val excludeArea = notifyHandle.config?.excludeArea?.let {
                        containsIgnoreCase(
                            it,
                            region
                        )
                    } == true || notifyHandle.config?.excludeCountries?.let {
                        containsIgnoreCase(
                            it,
                            region
                        )
                    } == true || notifyHandle.config?.excludeModel?.let {
                        containsIgnoreCase(
                            it,
                            phoneModel
                        )
                    } == true

                    // True only when excludeBrands exists and does not contain the brand, and the
                    // handler runs only when it is true. So a handler with a null config or null
                    // excludeBrands list is never run. Example: excludeBrands ["a"] with brand "B"
                    // gives true and the handler runs; brand "A" gives false.
                    val excludeBrand =
                        notifyHandle.config?.excludeBrands?.let {
                            !containsIgnoreCase(
                                it,
                                brand
                            )
                        } == true
                    if (!excludeArea && excludeBrand) {
                        // Called only after both filters pass. A handler that matches several tips
                        // is added once per tip, so handleList can hold the same instance more
                        // than once, and each entry is sent.
                        val handle = notifyHandle.handle(weather, item)
                        if (handle) {
                            observeNotifyHandleChain.add(notifyHandle)
                        }
                    }
                }
                handleList.addAll(observeNotifyHandleChain)
            }

            DebugLog.d(
                TAG,
                "observeNotifyHandleInner handleList size:" + handleList.size
            )
            //没有匹配的通知时处理降水原始数据
            if (handleList.isEmpty() && oldRainItemExist && oldRainItem != null) {
                // The old rainfall handler is built fresh and tried only when no observe handler
                // matched any tip. Its excludeArea also counts a brand listed in excludeBrands,
                // which excludeBrand already rejects, so the brand rule ends up the same as for
                // the list handlers.
                val handle = ExpObserveNotifyHandleChain.ObserveOldRainfallChain()
                val config = handle.config
                val excludeArea = config?.excludeArea?.let { containsIgnoreCase(it, region) } == true || config?.excludeCountries?.let {
                    containsIgnoreCase(
                        it,
                        region
                    )
                } == true || config?.excludeModel?.let {
                    containsIgnoreCase(
                        it,
                        phoneModel
                    )
                } == true || config?.excludeBrands?.let {
                    containsIgnoreCase(
                        it,
                        brand
                    )
                } == true

                val excludeBrand =
                    config?.excludeBrands?.let { !containsIgnoreCase(it, brand) } == true
                // If the fallback also fails, the method returns here. When no rain tip existed
                // and nothing matched, the send loop below simply runs zero times.
                if (!excludeArea && excludeBrand && handle.handle(weather, oldRainItem)) {
                    DebugLog.d(TAG, "observeNotifyHandleInner not handle add chain")
                    handleList.add(handle)
                } else {
                    DebugLog.d(
                        TAG,
                        "observeNotifyHandleInner not handle and old rain not support"
                    )
                    return
                }
            }

            // Each switch status is looked up on the first handler of its type and reused for the
            // rest of this call. RainReminder, WarnReminder and TravelReminder are therefore
            // queried at most once per call.
            var rainSwitchStatus: Boolean? = null
            var alertSwitchStatus: Boolean? = null
            var travelSwitchStatus: Boolean? = null

            // 开始迭代
            for (notifyHandle in handleList) {
                //发送通知并上报
                val content = notifyHandle.notifyContent()
                val title = notifyHandle.notifyTitle()
                val jumpLink = notifyHandle.jumpLink()
                val city = weather.attendCity
                var status = false
                var type = ""

                // A switchType other than the three known strings leaves status false, so that
                // handler posts nothing and is not counted.
                when (notifyHandle.switchType()) {
                    "alert_type" -> {
                        if (alertSwitchStatus == null) {
                            alertSwitchStatus = WarnReminder.canWarnRemind()
                            DebugLog.d(
                                TAG,
                                "observeNotifyHandleInner alertSwitchStatus: $alertSwitchStatus"
                            )
                        }
                        // The codes "5", "3" and "7" are used only in the statistics report after
                        // a successful post.
                        type = "5"
                        status =
                            if (alertSwitchStatus == true && city != null)
                                WarnReminder.showExpWarnNotification(
                                    title,
                                    content,
                                    city,
                                    jumpLink,
                                    notifyHandle.noticeId()
                                )
                            else false
                    }

                    "rain_type" -> {
                        if (rainSwitchStatus == null) {
                            rainSwitchStatus = RainReminder.isInRemindPeriod()
                            DebugLog.d(TAG, "observeNotifyHandleInner rainSwitchStatus: $rainSwitchStatus")
                        }
                        type = "3"

                        // A null attendCity gives false even when the switch is on, because the
                        // show methods are called only with a city.
                        status = if (rainSwitchStatus == true && city != null)
                                    RainReminder.showExpRainNotification(
                                        title,
                                        content,
                                        city,
                                        jumpLink,
                                        notifyHandle.noticeId()
                                    )
                        else false
                    }

                    "travel_type" -> {
                        if (travelSwitchStatus == null) {
                            travelSwitchStatus = TravelReminder.canTravelReminder()
                            DebugLog.d(
                                TAG,
                                "observeNotifyHandleInner travelSwitchStatus: $travelSwitchStatus"
                            )
                        }
                        type = "7"
                        status = if (travelSwitchStatus == true && city != null)
                                    TravelReminder.showExpTravelNotification(
                                        title,
                                        content,
                                        city,
                                        jumpLink,
                                        notifyHandle.noticeId()
                                    )
                        else false
                    }
                }

                // Only successful posts increment the handler's notify count and are reported;
                // failures send no report from this path.
                if(status){
                    notifyHandle.addNotifyCount()
                    StatisticsInternetServerUtils.reportSendNotifyTypeAndIsSuccess(true,type,"",notifyHandle.noticeId())
                }
            }
        } else {
            DebugLog.d(TAG, "observeNotifyHandle cloud config not support return")
        }
    }

    /**
     * Picks the first matching handler from the sorted morning list, or falls back to
     * MorningPaperTempTips. It posts that handler under a fixed id and records the send time
     * locally and remotely. Unlike the evening path, this method has no once-a-day or permission
     * check of its own.
     */
    private fun handleExpMorningNotifyInner(
        weather: AttendFullWeather,
        fromWeatherServiceCall: Boolean = false, //是否由天气服务调用
        isMorningServiceCall: Boolean = false
    ) {
        // getAppContext is treated as nullable here; a null context ends the call quietly.
        val context = WeatherApplication.getAppContext()
        if (context == null) {
            DebugLog.d(TAG, "handleExpMorningNotifyInner context is null")
            return
        }
        // allowMorningRemind is skipped when the morning service itself triggered the call.
        if (!isMorningServiceCall && !MorningReminder.allowMorningRemind(context)) {
            DebugLog.d(TAG, "not allow return ")
            return
        }

        val cityId = weather.attendCity?.locationKey ?: ""
        // Only service-triggered calls check expiry, with "1" for morning. Calls from the app post
        // using whatever weather they were given.
        if(fromWeatherServiceCall && WeatherNotificationManager.checkWeatherInfoExpired(cityId,"1")){
            DebugLog.d(TAG, "handleExpMorningNotifyInner weather info expired,update weather info and return")
            return
        }

        // 选取可发送的通知
        val region = SystemProp.getRegion()
        val phoneModel = SystemProp.getSystemModel()
        val brand = SystemProp.getBrand()

        // Keeps the first handler that passes the exclusion filters and whose handle returns true;
        // later handlers are not tried. The excludeArea and excludeBrand rules are the same as in
        // the observe path.
        var handle: ExpMorningEveningNotifyHandleChain? = null
        for (item in expMorningNotifyHandleChain) {
            val excludeArea =
                item.config?.excludeArea?.let { containsIgnoreCase(it, region) } == true ||
                        item.config?.excludeCountries?.let {
                            containsIgnoreCase(
                                it,
                                region
                            )
                        } == true ||
                        item.config?.excludeModel?.let {
                            containsIgnoreCase(
                                it,
                                phoneModel
                            )
                        } == true
            val excludeBrand =
                item.config?.excludeBrands?.let { !containsIgnoreCase(it, brand) } == true
            if (!excludeArea && excludeBrand) {
                val handleRes  = item.handle(weather)
                if (handleRes) {
                    handle = item
                    break
                }
            }
        }
        // The fallback handler is not in the list, so its switch and priority are checked here
        // with the same rule refreshExpNotifyHandleChain applies.
        if (handle == null) {
            DebugLog.d(
                TAG,
                "handleExpMorningNotifyInner handle not found try use old type"
            )
            val oldHandler = ExpMorningEveningNotifyHandleChain.MorningPaperTempTips()
            val config = oldHandler.config
            val excludeArea =
                config?.excludeArea?.let { containsIgnoreCase(it, region) } == true || config?.excludeCountries?.let {
                    containsIgnoreCase(
                        it,
                        region
                    )
                } == true ||
                        config?.excludeModel?.let { containsIgnoreCase(it, phoneModel) } == true
            val excludeBrand =
                config?.excludeBrands?.let { !containsIgnoreCase(it, brand) } == true
            if (!excludeArea && excludeBrand && oldHandler.notifySwitch() && oldHandler.priority != -1) {
                DebugLog.d(TAG, "handleExpMorningNotifyInner use oldMorning type")
                handle = oldHandler
            }
        }
        DebugLog.d(TAG, "handleExpMorningNotifyInner handle chain $handle")
        // With no handler at all, nothing is posted, stored or reported.
        handle?.let {
            val notification = MorningReminder.buildNotificationByContent(
                it.notifyTitle(), it.notifyContent(),
                it.jumpLink(), it.currentDailyWeather()?.dayCode ?: -1,
                it.noticeId()
            )
            // Any earlier morning notification under the same fixed id is cancelled before the new
            // one is posted.
            WeatherNotificationManager.cancelBeforeNotification(-65317201)
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
            notificationManager?.notify(-65317201, notification)
            // One timestamp goes to both local preferences and the remote setting. The local key
            // is what morningEveningNotifyHandleInner reads to decide whether today's morning
            // report has already gone out.
            val currentTimeMillis = System.currentTimeMillis()
            context.putValue("send_time_for_morning_notification_key", currentTimeMillis)
            RemoteSettingUtils.putPushMorningEveningTimeToService(context, "send_time_for_morning_notification_key", currentTimeMillis)

            //上报通知
            StatisticsInternetServerUtils.reportSendNotifyTypeAndIsSuccess(true,"1","",it.noticeId())
            // Two common statistics events are logged for each morning post, in addition to the
            // server report above.
            StatisticsUtils.onCommon(WeatherApplication.getAppContext(), "event_send_weather_reminder")
            StatisticsUtils.onCommon(WeatherApplication.getAppContext(), "event_send_morning_reminder")
        }
    }

    /**
     * Evening path with its own guards, each returning early: already sent today, notification
     * permission off, evening switch off, expired service data. Each guard reports its reason at
     * most once per day. Selection and fallback then mirror the morning path, but posting goes
     * through WeatherNotificationManager.showEveningNotification, and the report is sent only when
     * that returns true.
     */
    private fun handleExpEveningNotifyInner(
        weather: AttendFullWeather,
        fromWeatherServiceCall: Boolean = false //是否由天气服务调用
    ) {
        val context = WeatherApplication.getAppContext()
        if (context == null) {
            DebugLog.d(TAG, "handleExpEveningNotifyInner context is null")
            return
        }
        // The default -1 is never today, so with no stored send time the once-a-day guard lets the
        // call through.
        val eveningLastSendTime = getValue(
            context,
            "send_time_for_evening_notification_key",
            -1L
        )
        // 判断是否在同一天
        if (DateUtils.isToday(eveningLastSendTime)) {
            DebugLog.d(TAG, "handleExpEveningNotifyInner once a day ")
            // A separate marker timestamp limits the already-sent report to one per day, however
            // many calls arrive.
            val reportTime = getValue(
                context,
                "evening_exist_upload_time",
                -1L
            )
            // 上报埋点
            if (!DateUtils.isToday(reportTime)) {
                // 今天已发送过夜报，上报一次互联网统计
                StatisticsInternetServerUtils.reportSendNotifyTypeAndIsSuccess(false,"2","5")
                context.putValue(
                    "evening_exist_upload_time",
                    System.currentTimeMillis()
                )
            }
            return
        }
        // Permission is checked after the already-sent guard, so a denied permission is reported
        // only on days without an evening report yet.
        val notificationEnable = context.isPostNotificationGranted()
        if (!notificationEnable) {
            DebugLog.d(TAG, "handleExpEveningNotifyInner notification permission not agree return")
            // 上报埋点
            val reportAllCloseTime = getValue(
                context,
                "evening_all_close_upload_time",
                -1L
            )
            if (!DateUtils.isToday(reportAllCloseTime)) {
                context.putValue(
                    "evening_all_close_upload_time",
                    System.currentTimeMillis()
                )
                // 上报互联网统计-- 通知权限未打开
                StatisticsInternetServerUtils.reportSendNotifyTypeAndIsSuccess(false,"2","1")
            }
            return
        }
        // The evening switch is read from the "morning_alert" key with default true, so a missing
        // key lets the evening report through.
        val eveningEnable = SharedPreferenceManager.getBoolean(
            context,
            "morning_alert",
            true
        )
        if (!eveningEnable) {
            DebugLog.d(TAG, "handleExpEveningNotifyInner eveningEnable close")
            //  上报埋点
            val reportTime = getValue(
                context,
                "evening_close_upload_time",
                -1L
            )
            // 今天还没有上报过，则上报
            if (!DateUtils.isToday(reportTime)) {
                // 上报互联网统计--开关关闭
                StatisticsInternetServerUtils.reportSendNotifyTypeAndIsSuccess(false,"2","3")
                context.putValue(
                    "evening_close_upload_time",
                    System.currentTimeMillis()
                )
            }
            return
        }
        val cityId = weather.attendCity?.locationKey ?: ""
        // Like the morning path, only service-triggered calls check expiry, here with "2" for
        // evening.
        if(fromWeatherServiceCall && WeatherNotificationManager.checkWeatherInfoExpired(cityId,"2")){
            DebugLog.d(TAG, "handleExpEveningNotifyInner weather info expired,update weather info and return")
            return
        }
        //选取可发送的通知
        val region = SystemProp.getRegion()
        val phoneModel = SystemProp.getSystemModel()
        val brand = SystemProp.getBrand()
        var handle: ExpMorningEveningNotifyHandleChain? = null
        // First match wins, using the same exclusion rules as the morning loop over the sorted
        // evening list.
        for (item in expEveningNotifyHandleChain) {
            val excludeArea =
                item.config?.excludeArea?.let { containsIgnoreCase(it, region) } == true ||
                        item.config?.excludeCountries?.let {
                            containsIgnoreCase(
                                it,
                                region
                            )
                        } == true ||
                        item.config?.excludeModel?.let {
                            containsIgnoreCase(
                                it,
                                phoneModel
                            )
                        } == true
            val excludeBrand =
                item.config?.excludeBrands?.let { !containsIgnoreCase(it, brand) } == true
            if (!excludeArea && excludeBrand) {
                //如果处理成功就跳出
                if (item.handle(weather)) {
                    handle = item
                    break
                }
            }
        }
        if (handle == null) {
            DebugLog.d(
                TAG,
                "handleExpEveningNotifyInner handle not found try use old type"
            )
            // Used only when no list handler matched; its switch and priority are checked by hand
            // because it never passes through refreshExpNotifyHandleChain.
            val oldHandler = ExpMorningEveningNotifyHandleChain.EveningPaperTempTips()
            val config = oldHandler.config
            val excludeArea =
                config?.excludeArea?.let { containsIgnoreCase(it, region) } == true ||
                        config?.excludeCountries?.let { containsIgnoreCase(it, region) } == true ||
                        config?.excludeModel?.let { containsIgnoreCase(it, phoneModel) } == true
            val excludeBrand =
                config?.excludeBrands?.let { !containsIgnoreCase(it, brand) } == true
            if (!excludeArea && excludeBrand && oldHandler.notifySwitch() && oldHandler.priority != -1) {
                DebugLog.d(TAG, "handleExpEveningNotifyInner use oldEvening type")
                handle = oldHandler
            }
        }
        DebugLog.d(TAG, "handleExpEveningNotifyInner handle chain $handle")
        handle?.let {
            // The city id and day code fall back to -1 when missing; the location key is passed on
            // as it is, possibly null.
            val notificationStatus = WeatherNotificationManager.showEveningNotification(
                it.notifyTitle(),
                it.notifyContent(),
                weather.attendCity?.id ?: -1,
                it.jumpLink(),
                it.currentDailyWeather()?.dayCode ?: -1,
                it.noticeId(),
                weather.attendCity?.locationKey
            )
            if (notificationStatus) {
                StatisticsInternetServerUtils.reportSendNotifyTypeAndIsSuccess(true,"2","",it.noticeId())
            }
        }
    }

    /**
     * 按类型从 SharedPreferences 中读取值
     */
    private inline fun <reified T> getValue(context: Context, key: String, defaultValue: T): T {
        // Makes sure the shared preferences exist before reading. The branch follows the reified
        // type, so the literal type of defaultValue matters: -1L selects getLong, while -1 would
        // select getInt. Only the Long branch casts the default directly; the others fall back to
        // 0, "", 0f or false. Any other type throws IllegalArgumentException, which the public
        // entry points catch and log.
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
        val sharedPreferences = SharedPreferenceManager.sharedPreferences
        return when (T::class) {
            Int::class -> sharedPreferences.getInt(key, defaultValue as? Int ?: 0) as T
            String::class -> sharedPreferences.getString(key, defaultValue as? String ?: "") as T
            Long::class -> sharedPreferences.getLong(key, defaultValue as Long) as T
            Float::class -> sharedPreferences.getFloat(key, defaultValue as? Float ?: 0f) as T
            Boolean::class -> sharedPreferences.getBoolean(key, defaultValue as? Boolean ?: false) as T
            else -> throw IllegalArgumentException("SharedPreferences 类型错误")
        }
    }

    /**
     * Whole-string, case-insensitive comparison, not a substring search. An empty list or a null
     * str gives false. Example: ["IN", "id"] with "in" gives true, and with "ind" gives false.
     */
    private fun containsIgnoreCase(list: List<String>, str: String?): Boolean {
        for (s in list) {
            if (s.equals(str, ignoreCase = true)) {
                return true
            }
        }
        return false
    }

    /**
     * OS13 及以上可以发送；
     * 安卓P系统且天气服务版本号低于 14005006 时也可以发送。
     */
    private fun isWeatherCanSendExpNotice(): Boolean {
        // Evaluated fresh on every call, reading the service package version each time. When it
        // returns false, both Inner methods stop before posting and at most ask the weather
        // service to update data.
        val curServicePackageVersionIsLessThanVersion =
            LocalUtils.getWeatherServiceVersionCode(WeatherApplication.getAppContext()) < 14005006L
        return SystemProp.isAboveOS13() || (SystemProp.isAndroidP() && curServicePackageVersionIsLessThanVersion)
    }
}
