/*
 * Builds flat string-to-string maps describing user interactions, switch states, notification
 * results and request results, and hands each one to StatisticsUtils.onInternetServerCommon under
 * a log tag and an event id. Most report methods fill a fresh map from the constants declared
 * here, some first pass it to StatisticsAppUtils.addGlobalParams, and each sends it in one or two
 * calls. Several methods limit how often they send. They do this through timestamps kept in
 * SharedPreferenceManager's preferences: once per day via DateUtils.isToday, a 10-second floor, or
 * a seven-day window. Many methods also check AppFeature.isExpVersion. The state shared between
 * calls is those preference timestamps plus the startRequestNetTime counter, which
 * reportRequestFromServer reads.
 */
package com.oplus.weather.utils

import android.text.format.DateUtils
import androidx.annotation.VisibleForTesting
import com.oplus.weather.WeatherApplication
import com.oplus.weather.ad.OPPOFeedAdManager
import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.appWidget.DeskCardStatisticsUtil
import com.oplus.weather.banner.BannerAdApiUtils
import com.oplus.weather.ktx.isLocationGranted
import com.oplus.weather.ktx.putValue
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.service.provider.data.WeatherDataRepository
import com.oplus.weather.service.room.entities.IAttendCity
import com.oplus.weather.setting.realtimeAlert.RealTimeAlertManager
import com.oplus.weather.setting.realtimeAlert.notify.RealTimeNotificationManager
import com.oplus.weather.statistics.StatisticsAppUtils
import java.util.concurrent.atomic.AtomicLong
import kotlin.jvm.JvmStatic

/**
 * 互联网服务器上报数据工具类
 */
object StatisticsInternetServerUtils {

    /**
     * Describes one clicked element. reportElementClick copies traceId, moduleType, iconType,
     * btnType and position into its map, and reportDetailPage copies all of these except position.
     * Every field defaults to an empty string, so an unset field is still sent, as an empty value.
     */
    data class ElementInfo(
        val traceId: String = "",
        val moduleType: String = "",
        val iconType: String = "",
        val btnType: String = "",
        var url: String = "",
        val position: String = ""
    )

    /**
     * Codes for the notice_type, no_notice_reason and launch_from fields. The same string recurs
     * with different meanings, for instance "3" is both a rain-fall notice type and the
     * morning/evening-close reason. A code is therefore only meaningful together with the key it
     * is stored under, while reportSendNotifyTypeAndIsSuccess filters by the string value alone.
     */
    const val VALUE_NO_REASON = ""
    const val VALUE_EXIST_NOTIFY = "5"
    const val VALUE_TIPS_NOTIFY = "5"
    const val VALUE_RAIN_FALL_NOTIFY = "3"
    const val VALUE_LOCATION_CHANGED_NOTIFY = "4"
    const val VALUE_RAIN_FALL_NOTIFY_CLOSE = "2"
    const val VALUE_WARN_NOTIFY_CLOSE = "4"
    const val VALUE_EVENING_NOTIFY = "2"
    const val VALUE_MORNING_NOTIFY = "1"
    const val VALUE_NOTIFY = "3"
    const val VALUE_CLOCK = "2"
    const val VALUE_CARD = "1"
    const val VALUE_APP_ICON = "0"
    const val VALUE_ALL_NOTIFY_CLOSE = "1"
    const val VALUE_MORNING_EVENING_NOTIFY_CLOSE = "3"
    const val VALUE_NO_EXIST_NOTIFY = "6"
    const val VALUE_TRAVEL_NOTIFY = "7"
    const val VALUE_TRAVEL_NOTIFY_CLOSE = "7"
    /**
     * Failure reasons accepted by reportSendMorningFail and reportSendEveningFail; any other
     * reason makes those methods return without reporting.
     */
    const val VALUE_NO_LOCATION_CITY = "8"
    const val VALUE_NO_CITY_WEATHER_INFO = "9"
    const val VALUE_NETWORK_AVAILABLE = "10"
    const val VALUE_UPDATE_FAIL = "11"
    const val VALUE_SERVICE_TIME_OUT = "12"

    /**
     * Sent as notice_type by reportTwcWebViewLoading in place of
     * NOTICE_CLICK_TYPE_REALTIME_NOTIFY.
     */
    const val VALUE_REALTIME_REMIND = "8" // 实时提醒


    /**
     * Button codes carried in ElementInfo.btnType into the buttonType field. The SLIDE_* values
     * below are the slideType values of reportSlide.
     */
    const val BTN_15DAYS_JUMP_BY_LIST_HAS_CHART = "12"
    const val BTN_15DAYS_JUMP_BY_CHART = "13"
    const val BTN_15DAYS_JUMP_BY_LIST = "2"
    const val BTN_SEGMENT_LIST = "14"
    const val BTN_SEGMENT_CHART = "15"
    const val BTN_AIR = "7"
    const val BTN_SETTING = "8"
    const val BTN_CHANGE_THEME = "9"
    const val BTN_REALTIME_NOTIFY = "10"
    const val BTN_TODAY_WEATHER_WIDGET = "11"
    const val BTN_CLOUD_MAP = "3"
    const val BTN_HOME_ADD_CITY = "4"
    const val BTN_HOURLY_DETAIL = "5"
    const val BTN_CITY_MANAGER_ADD_CITY = "6"
    const val BTN_CITY_MANAGER_LIST_ITEM = "18"
    const val BTN_15DAYS_EXPAND_CLOSE = "1"
    const val BTN_15DAYS_EXPAND = "16"
    const val BTN_15DAYS_CLOSE = "17"
    const val SLIDE_CHANGE_CITY_TYPE = "1"
    const val SLIDE_HOURLY_TYPE = "2"

    // pageId类型
    const val PAGE_HOME_ID = "1"
    /**
     * pageId values. Codes overlap between pages ("2" is the city manager, the shown preview and
     * the realtime notify page), so the meaning depends on which report carries the value.
     */
    const val PAGE_CITY_MANAGER_ID = "2"
    const val PAGE_CITY_PREVIEW = "3" // 位置预览
    const val PAGE_SHOW_CITY_PREVIEW = "2"
    const val PAGE_CITY_SEARCH_RESULT = "9"
    const val PAGE_REALTIME_NOTIFY = "2" // 实时提醒显示页面 PageId
    const val PAGE_TODAY_WEATHER_WIDGET = "3"

    // moduleType类型
    const val MODULE_TODAY_ID = "1"
    /**
     * moduleType values, written by reportModuleShow and reportElementShow directly, and by the
     * element click and detail reports through ElementInfo.
     */
    const val MODULE_HOURLY_ID = "2"
    const val MODULE_FUTURE_DAY_ID = "3"
    const val MODULE_FUTURE_BTN_ID = "4"
    const val MODULE_AIR_ID = "5"
    const val MODULE_METEOROLOGY_ID = "6"
    const val MODULE_CCTV_ID = "13"
    const val MODULE_LIFE_ID = "14"
    const val MODULE_OPERATION_CARD_ID = "15"
    const val MODULE_REALTIME_NOTIFY = "16" // 实时提醒显示模块 ModuleType

    const val MODULE_TODAY_WEATHER_WIDGET = "17"

    // FutureDayType类型
    const val FUTURE_ELEMENT_SEGMENT = "1"
    const val FUTURE_ELEMENT_LIST_NONE_SEGMENT = "2"
    const val FUTURE_ELEMENT_LIST_HAS_SEGMENT = "3"
    const val FUTURE_ELEMENT_CHART_HAS_SEGMENT = "4"

    // MeteorologyType类型
    const val METEOROLOGY_TEMPERATURE = "1"
    const val METEOROLOGY_HUMIDITY = "2"
    const val METEOROLOGY_WIND_FORCE = "3"
    const val METEOROLOGY_PRESSURE = "4"
    const val METEOROLOGY_VISIBILITY = "5"
    const val METEOROLOGY_SUNRISE_SUNSET = "6"
    const val METEOROLOGY_ULTRAVIOLET_RAYS = "16"
    const val METEOROLOGY_MOON_RISE_SET = "23"

    // LifeType类型
    const val LIFE_DRESSING = "7"
    const val LIFE_SUN_PROTECTION = "8"
    const val LIFE_MAKE_UP = "9"
    const val LIFE_COLD = "10"
    const val LIFE_CAR_WASH = "11"
    const val LIFE_SPORT = "12"
    const val LIFE_TRAFFIC = "13"
    const val LIFE_TOURISM = "14"
    const val LIFE_MORE = "15"
    const val LIFE_POLLEN = "17" // 花粉
    const val LIFE_MOSQUITO = "18" // 蚊虫
    const val LIFE_FISHING = "19" // 垂钓
    const val LIFE_TIDE = "20" // 潮汐
    const val LIFE_ALLERGY = "22" // 过敏

    /**
     * iconType values that getIconType returns for the event_realtime_notify and
     * event_today_weather_widget tags.
     */
    const val ICON_TYPE_REALTIME_NOTIFY = "21" // 实时提醒 iconType
    const val ICON_TYPE_TODAY_WEATHER_WIDGET = "22"

    // 定位结果
    const val LOCATION_RESULT_NO_PERMISSION = "1"
    const val LOCATION_RESULT_NO_NEED_LOC = "2"
    const val LOCATION_RESULT_SUCCESS = "3"
    const val LOCATION_RESULT_FAIL = "4"

    const val PLACE_TYPE_7 = 7

    // Exp builds: a city from search or the hot list opened for preview in the city manager
    const val NEWS_FLOW_TOUCH_EVENT_ID = "10205"
    const val NEWS_FLOW_SEARCH_CITY_MODLE = "1"
    const val NEWS_FLOW_HOT_CITY_MODLE = "2"

    /**
     * Map keys. Some constants name the same string, for example KEY_HOME_AREA_ID and KEY_AREA_ID
     * are both "areaId", so writing either one sets the same map entry.
     */
    private const val KEY_STREET_LOCATION_LEVEL = "streetLocationLevel"
    private const val KEY_STREET_LOCATION_SUPPORT = "streetLocationSupport"
    private const val KEY_HOME_AREA_ID = "areaId"
    private const val KEY_NOTICE_TYPE = "notice_type"
    private const val KEY_NO_NOTICE_REASON = "no_notice_reason"
    private const val KEY_IS_SUCC = "is_succ"
    private const val KEY_PAGEID = "pageId"
    private const val KEY_WEB_LOAD_DURATION = "loadDuration"
    private const val KEY_WEB_DURATION = "duration"
    private const val KEY_URL = "url"
    private const val KEY_ATTRACTIONS_NAME = "attractionsName"

    private const val KEY_POSITION = "position"
    /**
     * Preference key holding the millis of the last send by reportSwitchState.
     */
    private const val KEY_UPDATE_TIME_FOR_SWITCH_STATE = "key_update_time_for_switch_state"
    private const val HOMEPAGE_TAG = "homepage"
    /**
     * Log tags passed as the first argument of onInternetServerCommon. Exposure, click and static
     * permission-switch reports each use their own tag.
     */
    private const val EXPOSURE_STATISTICS_LOG_TAG = "101"
    private const val CLICK_STATISTICS_LOG_TAG = "102"
    private const val STATIC_STATISTICS_LOG_TAG = "109"
    private const val EVENT_PAGE_SHOW = "page_show"
    private const val EVENT_PAGE_TIME = "page_time"
    private const val EVENT_DETAIL_PAGE_SHOW = "detail_page_show"
    private const val EVENT_DETAIL_PAGE_TIME = "detail_page_time"
    private const val EVENT_SLIDE = "slide"
    private const val KEY_SLIDE = "slide"
    private const val EVENT_ELEMENT_CLICK = "element_click"
    private const val EVENT_MODULE_SHOW = "module_show"
    private const val DETAIL_PAGE_TAG = "detail_page"
    private const val EVENT_ELEMENT_SHOW = "element_show"
    private const val EVENT_ID_EXPOSURE_WEB_VIEW = "10101"
    /**
     * These two exposure ids are the same string, so the notify-permission dialog exposure and the
     * privacy/banner exposure are told apart only by card_id.
     */
    private const val EVENT_ID_EXPOSURE = "10102"
    private const val EVENT_ID_EXPOSURE_PRIVACY_DIALOG_AND_BANNER_ADVERTISE = "10102"
    private const val EVENT_ID_CLICK_AGREE_BUTTON = "10204"
    const val EVENT_ID_PERSONALIZED_ADVERTISE = "10903"

    const val NOTICE_CLICK_TYPE_REALTIME_NOTIFY = "realTime_remind"
    /**
     * noticeId is written by reportDetailPage, reportSendNotifyTypeAndIsSuccess and
     * reportRealTimeNotifyClick.
     */
    private const val KEY_NOTICE_ID = "noticeId"

    private const val KEY_BUTTON_ID = "button_id"
    private const val PUSH_STATISTICS_LOG_TAG = "push"
    private const val STATE_STATISTICS_LOG_TAG = "state"
    private const val EVENT_ID_PUSH_SEND = "push_send"
    private const val EVENT_REALTIME_NOTIFY_CLICK = "push_click"
    private const val KEY_REALTIME_NOTIFY_CLICK_AREA = "click_area"

    // 上报位置权限和消息推送权限
    private const val EVENT_ID_NOTIFICATION_PERMISSION = "10901"
    private const val EVENT_ID_LOCATION_PERMISSION = "10902"

    private const val KEY_AREA_LIST = "areaList"
    private const val KEY_AREA_ID = "areaId"

    private const val KEY_SWITCH_STATE = "switch_state"
    private const val KEY_RAINFOREST_BTN = "rainforestBtn"
    private const val KEY_HOLIDAY_BTN = "WeatherHolidayBtn"
    private const val KEY_FORECAST_BTN = "forecastBtn"
    private const val KEY_DISASTER_BTN = "disasterBtn"
    private const val KEY_NEXT_WEEK_BTN = "WeatherWeekBtn"
    private const val SWITCHES_POPULAR_RECOMMENDED = "switchesPopularRecommended"
    private const val KEY_RECOMMEND_BTN = "recommendBtn"
    private const val KEY_UNI_RECOMMEND_BTN = "uniRecommendBtn"
    private const val KEY_WONDERFUL_BTN = "wonderfulBtn"
    private const val KEY_LOCATION_PERMISSION = "location_permission"
    private const val KEY_REALTIME_NOTIFY = "residentWeather"
    private const val KEY_EXCEPT_WEATHER_BTN = "weatherMeteorological"
    private const val KEY_POST_REALTIME_NOTIFICATION = "we_bar_push"

    private const val KEY_SHOW_TIME = "time"

    private const val OPEN_FROM_STATISTICS_LOG_TAG = "100"

    // 本地通知栏根据不同消息类型上报数据
    private const val OPEN_NOTICE_SHOW_EVENT_ID = "open_notice_show"
    private const val OPEN_NOTICE_CLICK_EVENT_ID = "open_notice_click"

    private const val KEY_LAUNCH_FROM = "launch_from"
    private const val KEY_TRACE_ID = "traceId"
    private const val KEY_INFORMATION_TYPE = "informationType"
    private const val KEY_RETURN_RESULT = "returnResult"
    private const val KEY_PUSH_REQUEST_IS_SUCC = "isSucc"
    private const val KEY_LOCATION_RESULT = "locationResult"

    private const val KEY_INVOKE_FROM = "invoke_from"
    private const val KEY_INVOKE_TYPE = "invoke_type"
    private const val KEY_FAIL_CODE = "fail_code"
    private const val KEY_FAIL_MSG = "fail_msg"
    private const val KEY_REQUEST_DUR = "request_dur"
    private const val KEY_ADVERTISE_ID = "ad_id"
    private const val KEY_LOAD_FROM = "load_from"
    private const val KEY_PUSH_MAKE_REQUEST = "push_make_request"

    /**
     * Read by reportRequestFromServer as the requestTime field. Nothing in this object sets it, so
     * it holds whatever callers last stored, and 0 until then.
     */
    var startRequestNetTime = AtomicLong(0)

    // 开关状态两次上报的最短时间间隔
    private const val MIN_MANUAL_SYNC_STRATEGY_TIME_INTERVAL = 10000L // 10s

    private const val KEY_REQUEST_TIME = "requestTime"
    private const val EVENT_ID_REQUEST_FROM_SERVER = "push_request"
    private const val EVENT_ID_LOCATION_RESULT = "push_locat"

    private const val KEY_LOAD_DURATION = "load_duration"


    private const val EVENT_ID_WEATHER_APP_OPENED = "10001"
    private const val EVENT_ID_PROCESS_OPEN = "10002"

    private const val TECHNOLOGY_STATISTICS_LOG_TAG = "108"
    /**
     * Event ids under the technology tag "108": notification send results and ad request results.
     */
    private const val EVENT_ID_SEND_NOTIFICATION = "1080101"
    private const val EVENT_ID_COMMERCIALIZATION_ADVERTISE_REQUEST = "1080102"

    const val PUSH_RECALL_CLICK_POSITIVE = 1
    const val PUSH_RECALL_CLICK_NEGATIVE = 2
    const val PUSH_RECALL_CLICK_OTHERAREA = 3

    private const val KEY_CARD_LOC = "card_loc"
    private const val KEY_MODULE_TYPE = "moduleType"
    private const val KEY_SDK_VERSION = "sdk_version"
    private const val KEY_BUTTON_TYPE = "buttonType"
    private const val KEY_ICON_TYPE = "iconType"

    private const val TAG = "StatisticsInternetServerUtils"

    // exp版本相关上报key
    //定位权限开关
    @VisibleForTesting
    const val SP_LAST_REPORT_LOCATION_PERMISSION_TIME = "last_report_location_permission_time"
    //消息权限开关
    @VisibleForTesting
    const val SP_LAST_REPORT_NOTIFICATION_PERMISSION_TIME = "last_report_notification_permission_time"
    //个性化广告开关
    private const val SP_LAST_REPORT_PERSONALIZED_ADVERTISE_TIME = "last_report_personalized_advertise_time"

    /**
     * Preference key for the once-per-day street-level report.
     */
    private const val SP_LAST_REPORT_STREET_LEVEL_TIME = "sp_last_report_street_level_time"

    /**
     * Event name shared by reportStreetSwitchState and reportSwitchState under the state tag, so
     * the two reports are told apart only by the keys in their maps.
     */
    private const val EVENT_SWITCH_STATE = "switch_state"
    @VisibleForTesting
    const val KEY_CARD_ID = "card_id"
    @VisibleForTesting
    const val KEY_PAGE_ID = "page_id"
    @VisibleForTesting
    const val KEY_SWITCH_STATUS = "switch_status"
    /**
     * Clock version threshold. Below it reportSendNotifyTypeAndIsSuccess forwards every push_send
     * event; at or above it, certain close reasons are dropped.
     */
    private const val CLOCK_VER_CODE_16_18_0 = 16018000L
    /**
     * Key for the click area in the push recall click event; it differs from the click_area key
     * used by reportRealTimeNotifyClick.
     */
    private const val APP_OVER_CLICK_AREA_MAP_ID = "clickArea"


    /**
     * 上报街道级定位开关状态（每天只上报一次，exp版本不上报）
     *
     * @param isSupport         是否支持街道级定位
     * @param isStreetLevel     是否开启街道级定位
     */
    @JvmStatic
    fun reportStreetSwitchState(isSupport : Boolean, isStreetLevel: Boolean) {
        // Exp builds never send this event; the check comes before any preference access.
        if (AppFeature.isExpVersion)
            return

        // Makes sure SharedPreferenceManager.sharedPreferences is available before it is read; the
        // same call precedes every preference read in this object.
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(WeatherApplication.getAppContext())
        val lastReportTime =
            SharedPreferenceManager.sharedPreferences.getLong(SP_LAST_REPORT_STREET_LEVEL_TIME, 0)
        // A missing key reads as 0, which is long past and never today, so the first call of each
        // day goes through.
        if (DateUtils.isToday(lastReportTime)) {
            return
        }

        // The timestamp is written before the send, so a second call on the same day is skipped
        // regardless of what happens to this send.
        WeatherApplication.getAppContext().putValue(SP_LAST_REPORT_STREET_LEVEL_TIME, System.currentTimeMillis())
        val hashMap: HashMap<String, String> = HashMap()
        // Booleans are encoded as "1" or "0" because the map holds only strings.
        hashMap[KEY_STREET_LOCATION_SUPPORT] = if (isSupport) "1" else "0"
        hashMap[KEY_STREET_LOCATION_LEVEL] = if (isStreetLevel) "1" else "0"
        StatisticsUtils.onInternetServerCommon(STATE_STATISTICS_LOG_TAG, EVENT_SWITCH_STATE, hashMap)
    }

    /**
     * 上报天气菜单开关状态
     * exp版本每天只上报一次，其他版本两次上报间隔不小于 [MIN_MANUAL_SYNC_STRATEGY_TIME_INTERVAL]
     */
    @JvmStatic
    fun reportSwitchState() {

        // Captured once and used both for the interval check and as the stored timestamp.
        val timeMillis = System.currentTimeMillis()

        SharedPreferenceManager.initSharedPreferencesIfUninitialized(WeatherApplication.getAppContext())
        val currentTimeMillis =
            SharedPreferenceManager.sharedPreferences.getLong(KEY_UPDATE_TIME_FOR_SWITCH_STATE, 0)
        // Exp builds add a once-per-day limit on top of the 10-second interval check below; other
        // builds have only the interval.
        if (AppFeature.isExpVersion && DateUtils.isToday(currentTimeMillis)) {
            return
        }

        val diff = timeMillis - currentTimeMillis
        // Example: a last send at 1,000,000 ms and a current time of 1,009,999 ms give a diff of
        // 9,999, which is below 10,000, so nothing is sent. A clock set backwards gives a negative
        // diff and is also skipped.
        if (diff < MIN_MANUAL_SYNC_STRATEGY_TIME_INTERVAL) return
        // Stored before the map is assembled, so a later call inside the window is skipped even if
        // the assembly or the send throws.
        WeatherApplication.getAppContext().putValue(KEY_UPDATE_TIME_FOR_SWITCH_STATE, timeMillis)

        // assembleSwitchStateMap reads the city list and many preference flags; the same map then
        // goes through addGlobalParams before it is sent.
        val hashMap = assembleSwitchStateMap()
        StatisticsAppUtils.addGlobalParams(hashMap)
        StatisticsUtils.onInternetServerCommon(STATE_STATISTICS_LOG_TAG, EVENT_SWITCH_STATE, hashMap)

        // In exp builds the desk card report follows the switch report, so it falls under the same
        // daily and 10-second limits.
        if (AppFeature.isExpVersion) {
            DeskCardStatisticsUtil.reportDestCardInfo()
        }
    }

    /**
     * 页面曝光
     *
     * @param pageId 1 首页，2 城市管理，3 城市预览页
     * @param attractionsName 城市预览页景点名称,“”不必上传
     */
    @JvmStatic
    fun reportPageShow(pageId: String, attractionsName: String? = "") {
        val hashMap = ObjectConstructInjector.constructHashMap<String, String>()
        hashMap[KEY_PAGEID] = pageId
        // A null attractionsName is sent as an empty string, so the key is always present.
        hashMap[KEY_ATTRACTIONS_NAME] = attractionsName ?: ""

        StatisticsAppUtils.addGlobalParams(hashMap)
        StatisticsUtils.onInternetServerCommon(HOMEPAGE_TAG, EVENT_PAGE_SHOW, hashMap)
    }

    /**
     * 页面停留时长
     *
     * @param pageId 1 首页，2 城市管理，3 城市预览页
     * @param time 页面停留时长，单位：ms
     */
    @JvmStatic
    fun reportPageTime(pageId: String, time: String) {
        val hashMap = ObjectConstructInjector.constructHashMap<String, String>()
        hashMap[KEY_PAGEID] = pageId
        // time is passed through exactly as the caller formatted it; no unit conversion happens
        // here.
        hashMap[KEY_SHOW_TIME] = time

        StatisticsAppUtils.addGlobalParams(hashMap)
        StatisticsUtils.onInternetServerCommon(HOMEPAGE_TAG, EVENT_PAGE_TIME, hashMap)
    }

    /**
     * 模块曝光
     *
     * @param pageId 1 首页，2 城市管理，3 城市预览页
     * @param moduleType 模块类型，见 MODULE_* 常量
     * @param areaId 当前页面城市
     */
    @JvmStatic
    fun reportModuleShow(pageId: String, moduleType: String, areaId: String) {
        val hashMap = ObjectConstructInjector.constructHashMap<String, String>()
        hashMap[KEY_PAGEID] = pageId
        hashMap[KEY_MODULE_TYPE] = moduleType
        hashMap[KEY_AREA_ID] = areaId

        StatisticsAppUtils.addGlobalParams(hashMap)
        StatisticsUtils.onInternetServerCommon(HOMEPAGE_TAG, EVENT_MODULE_SHOW, hashMap)
    }

    /**
     * 元素曝光
     *
     * @param pageId 1 首页，2 城市管理，3 城市预览页
     * @param moduleType 模块类型，见 MODULE_* 常量
     * @param iconType 元素类型，见 [getIconType]
     * @param areaId 当前页面城市
     * @param position 位置
     */
    @JvmStatic
    fun reportElementShow(
        pageId: String,
        moduleType: String,
        iconType: String,
        areaId: String,
        position: String
    ) {
        val hashMap = ObjectConstructInjector.constructHashMap<String, String>()
        hashMap[KEY_PAGEID] = pageId
        hashMap[KEY_MODULE_TYPE] = moduleType
        hashMap[KEY_ICON_TYPE] = iconType
        hashMap[KEY_AREA_ID] = areaId
        hashMap[KEY_POSITION] = position

        StatisticsAppUtils.addGlobalParams(hashMap)
        StatisticsUtils.onInternetServerCommon(HOMEPAGE_TAG, EVENT_ELEMENT_SHOW, hashMap)
    }

    /**
     * 滑动
     *
     * @param slideType 1 首页左右滑动（切换城市），2 首页昨日，今日，明日预报滑动事件
     * @param areaId 当前页面城市
     */
    @JvmStatic
    fun reportSlide(slideType: String, areaId: String) {
        val hashMap = ObjectConstructInjector.constructHashMap<String, String>()
        // slideType goes under the "slide" key, which is also the event name.
        hashMap[KEY_SLIDE] = slideType
        hashMap[KEY_AREA_ID] = areaId

        StatisticsAppUtils.addGlobalParams(hashMap)
        StatisticsUtils.onInternetServerCommon(HOMEPAGE_TAG, EVENT_SLIDE, hashMap)
    }

    /**
     * 详情页面曝光时长、停留时长统计（仅exp版本）
     *
     * @param isShowEvent true 上报曝光加载时长，false 上报停留时长
     * @param pageId 1 首页，2 城市管理，3 城市预览页
     * @param elementInfo 点击的元素信息
     * @param duration 时长，单位：ms
     * @param noticeId 通知标识，无则填空
     */
    @JvmStatic
    fun reportDetailPage(
        isShowEvent: Boolean,
        pageId: String,
        elementInfo: ElementInfo,
        duration: String,
        noticeId: String = ""
    ) {
        // Only exp builds report detail pages.
        if (!AppFeature.isExpVersion)
            return

        val hashMap = ObjectConstructInjector.constructHashMap<String, String>()
        // The branch both picks the event name and chooses the duration key: loadDuration for show
        // events and duration for time events, so only one of the two keys is ever present.
        val eventName = if (isShowEvent) {
            hashMap[KEY_WEB_LOAD_DURATION] = duration
            EVENT_DETAIL_PAGE_SHOW
        } else {
            hashMap[KEY_WEB_DURATION] = duration
            EVENT_DETAIL_PAGE_TIME
        }
        // ElementInfo.url and ElementInfo.position are not sent with this event.
        hashMap[KEY_TRACE_ID] = elementInfo.traceId
        hashMap[KEY_PAGEID] = pageId
        hashMap[KEY_MODULE_TYPE] = elementInfo.moduleType
        hashMap[KEY_ICON_TYPE] = elementInfo.iconType
        hashMap[KEY_BUTTON_TYPE] = elementInfo.btnType
        hashMap[KEY_NOTICE_ID] = noticeId

        StatisticsAppUtils.addGlobalParams(hashMap)
        StatisticsUtils.onInternetServerCommon(DETAIL_PAGE_TAG, eventName, hashMap)
    }

    /**
     * 页面各模块元素点击
     *
     * @param pageId 1 首页，2 城市管理，3 城市预览页
     * @param areaId 当前页面城市
     * @param elementInfo
     * @param attractionsName 城市预览页景点名称,“”不必上传
     */
    @JvmStatic
    fun reportElementClick(
        pageId: String,
        areaId: String,
        elementInfo: ElementInfo,
        attractionsName: String? = ""
    ) {
        val hashMap = ObjectConstructInjector.constructHashMap<String, String>()
        hashMap[KEY_TRACE_ID] = elementInfo.traceId
        hashMap[KEY_PAGEID] = pageId
        hashMap[KEY_MODULE_TYPE] = elementInfo.moduleType
        hashMap[KEY_ICON_TYPE] = elementInfo.iconType
        hashMap[KEY_BUTTON_TYPE] = elementInfo.btnType
        hashMap[KEY_AREA_ID] = areaId
        hashMap[KEY_POSITION] = elementInfo.position
        // Unlike reportDetailPage, this event carries the area and the element position, and it is
        // sent whatever the build flavour.
        hashMap[KEY_ATTRACTIONS_NAME] = attractionsName ?: ""

        StatisticsAppUtils.addGlobalParams(hashMap)
        StatisticsUtils.onInternetServerCommon(HOMEPAGE_TAG, EVENT_ELEMENT_CLICK, hashMap)
    }

    /**
     * A city picked in the city manager (module: search result or hot city), reported in exp builds.
     */
    @JvmStatic
    fun reportElementClick(eventId: String, city: CityInfoLocal, module: String) {
        // This overload writes page_id rather than pageId, always with the city-manager page code,
        // sends under the click tag with the caller's event id, and skips addGlobalParams.
        val hashMap = ObjectConstructInjector.constructHashMap<String, String>()
        hashMap[KEY_PAGE_ID] = PAGE_CITY_MANAGER_ID
        hashMap[KEY_MODULE_TYPE] = module
        // A null cityCode is sent as an empty areaId.
        hashMap[KEY_AREA_ID] = city.cityCode ?: ""
        StatisticsUtils.onInternetServerCommon(CLICK_STATISTICS_LOG_TAG, eventId, hashMap)
    }

    /**
     * 生成元素点击的 traceId：当前时间戳_类型哈希
     */
    @JvmStatic
    fun getTraceId(moduleOrBtnType: String): String {
        // Example: getTraceId("1") returns "<current millis>_49", because "1".hashCode() is 49.
        // Two calls with the same type in the same millisecond return equal ids, and a negative
        // hash code puts a '-' after the underscore.
        return "${System.currentTimeMillis()}_${moduleOrBtnType.hashCode()}"
    }

    /**
     * 获取天气开关状态上报需要的参数Map
     *
     * @return 天气日志状态上报需要的条件Map
     */
    private fun assembleSwitchStateMap(): HashMap<String, String> {
        // Holds the cityCode of the visible located city. If several cities match, the last one in
        // query order wins; if none match, it stays empty.
        var noAddCity = ""
        // 定位城市的ID（areaId），其他城市的ID（areaList）
        val areaListBuilder = StringBuffer()
        val allCities =
            WeatherDataRepository.getInstance().queryAllSimpleWeather()
        // A null or empty city list leaves both areaId and areaList empty, but the switch flags
        // below are still filled.
        if (!allCities.isNullOrEmpty()) {
            var index = 0
            for (city in allCities) {
                // The located check comes first. Example: cities [located A, virtual V, B, C] give
                // areaId "A" and areaList "B,C"; the virtual city appends nothing, so the comma
                // logic is unaffected.
                if (city.isVisibleLocaledCity) {
                    noAddCity = city.cityCode
                } else if (city.isVirtualLocationCity) {
                    areaListBuilder.append("")
                } else {
                    // A comma is added only once the buffer already holds something, so the list
                    // has no leading or trailing separator.
                    if (areaListBuilder.isEmpty()) {
                        areaListBuilder.append(city.cityCode)
                    } else {
                        areaListBuilder.append("," + city.cityCode)
                    }
                }
                index++
            }
        }
        val hashMap: HashMap<String, String> = ObjectConstructInjector.constructHashMap<String, String>()
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(WeatherApplication.getAppContext())
        // Each preference flag defaults to true when its key is missing, so a setting the user
        // never changed is reported as on.
        val hasOpenRainNotification =
            SharedPreferenceManager.sharedPreferences.getBoolean("rain_notification_enable", true)

        hashMap[KEY_RAINFOREST_BTN] = if (hasOpenRainNotification) "1" else "0"
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(WeatherApplication.getAppContext())
        val hasOpenWeatherAlert =
            SharedPreferenceManager.sharedPreferences.getBoolean("weather_alert", true)

        hashMap[KEY_DISASTER_BTN] = if (hasOpenWeatherAlert) "1" else "0"

        SharedPreferenceManager.initSharedPreferencesIfUninitialized(WeatherApplication.getAppContext())
        val morning_alert =
            SharedPreferenceManager.sharedPreferences.getBoolean("morning_alert", true)

        hashMap[KEY_FORECAST_BTN] = if (morning_alert) "1" else "0"

        hashMap[KEY_RECOMMEND_BTN] = if (OPPOFeedAdManager.hasOpenPopularRecommended()) "1" else "0"
        // Exp builds derive personalised recommendation from the banner switches, where both must
        // be on; other builds ask the feed ad manager.
        hashMap[KEY_UNI_RECOMMEND_BTN] = if (AppFeature.isExpVersion) {
            if (expHasOpenPersonalityRecommended()) {
                "1"
            } else {
                "0"
            }
        } else {
            if (OPPOFeedAdManager.hasOpenPersonalityRecommended()) "1" else "0"
        }

        SharedPreferenceManager.initSharedPreferencesIfUninitialized(WeatherApplication.getAppContext())
        val weekValue =
            SharedPreferenceManager.sharedPreferences.getBoolean("next_week_alert", true)

        hashMap[KEY_NEXT_WEEK_BTN] = if (weekValue) "1" else "0"

        SharedPreferenceManager.initSharedPreferencesIfUninitialized(WeatherApplication.getAppContext())
        val holidayAlertValue =
            SharedPreferenceManager.sharedPreferences.getBoolean("holiday_alert", true)
        hashMap[KEY_HOLIDAY_BTN] = if (holidayAlertValue) "1" else "0"

        hashMap[KEY_WONDERFUL_BTN] = if (OPPOFeedAdManager.hasOpenWonderfulRecommended()) "1" else "0"

        // 定位权限 0为未开启 1为开启
        hashMap[KEY_LOCATION_PERMISSION] = if (WeatherApplication.getAppContext().isLocationGranted()) "1" else "0"
        // KEY_HOME_AREA_ID and KEY_AREA_ID are the same "areaId" string, so these two writes set a
        // single entry.
        hashMap[KEY_HOME_AREA_ID] = noAddCity
        hashMap[KEY_AREA_ID] = noAddCity
        // Only cities that are neither the located city nor a virtual location city appear here.
        hashMap[KEY_AREA_LIST] = areaListBuilder.toString()

        hashMap[KEY_REALTIME_NOTIFY] = if (RealTimeAlertManager.getNotifyEnable()) "1" else "0"
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(WeatherApplication.getAppContext())
        hashMap[KEY_EXCEPT_WEATHER_BTN] = if (
            SharedPreferenceManager.sharedPreferences.getBoolean("except_weather_alert", true)
        ) "1" else "0"
        // The returned map always holds the same fixed set of switch keys plus the area fields,
        // each either "1" or "0" or a city code.
        hashMap[KEY_POST_REALTIME_NOTIFICATION] = if (RealTimeNotificationManager.getInstance()
                .shouldSendNotification()
        ) "1" else "0"
        return hashMap
    }

    /**
     * 上报定位权限开关（同一天只上报一次）
     */
    @JvmStatic
    fun reportLocationPermissionSwitch(isEnabled: Boolean) {
        //当天只需上报一次
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(WeatherApplication.getAppContext())
        val lastReportTime =
            SharedPreferenceManager.sharedPreferences.getLong(SP_LAST_REPORT_LOCATION_PERMISSION_TIME, 0)
        if (!DateUtils.isToday(lastReportTime)) {
            // Today is marked before reporting, so a second call on the same day sends nothing
            // even if the permission state changed in between.
            WeatherApplication.getAppContext().putValue(SP_LAST_REPORT_LOCATION_PERMISSION_TIME, System.currentTimeMillis())
            reportPermissionSwitch(EVENT_ID_LOCATION_PERMISSION, isEnabled)
        }
    }

    /**
     * 上报消息通知权限开关（同一天只上报一次）
     */
    @JvmStatic
    fun reportNotificationPermissionSwitch(isEnabled: Boolean) {
        //当天只需上报一次
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(WeatherApplication.getAppContext())
        val lastReportTime =
            SharedPreferenceManager.sharedPreferences.getLong(SP_LAST_REPORT_NOTIFICATION_PERMISSION_TIME, 0)
        if (!DateUtils.isToday(lastReportTime)) {

            // Same once-a-day rule as the location switch, kept under its own preference key so
            // that the two reports do not block each other.
            WeatherApplication.getAppContext().putValue(SP_LAST_REPORT_NOTIFICATION_PERMISSION_TIME, System.currentTimeMillis())
            reportPermissionSwitch(EVENT_ID_NOTIFICATION_PERMISSION, isEnabled)
        }
    }

    /**
     * 上报开关状态
     * switch_status	1 开启 0 关闭
     *
     * @param evenId
     * @param isEnabled
     */
    @VisibleForTesting
    @JvmStatic
    fun reportPermissionSwitch(evenId: String, isEnabled: Boolean) {
        val hashMap = ObjectConstructInjector.constructHashMap<String, String>()
        hashMap[KEY_SWITCH_STATUS] = if (isEnabled) "1" else "0"
        // Sent under the static log tag with the given event id. No global params are added and no
        // throttling happens here, so direct callers bypass the daily and weekly limits.
        StatisticsUtils.onInternetServerCommon(STATIC_STATISTICS_LOG_TAG, evenId, hashMap)
    }

    /**
     * 上报个性化推荐开关状态
     * switch_status	1 开启 0 关闭
     */
    @JvmStatic
    fun reportPersonalizedAdvertiseSwitchStatus() {
        // Evaluated before the throttle check, although it is used only when the window has
        // passed.
        val switch_status = expHasOpenPersonalityRecommended()

        SharedPreferenceManager.initSharedPreferencesIfUninitialized(WeatherApplication.getAppContext())
        val longValue =
            SharedPreferenceManager.sharedPreferences.getLong(SP_LAST_REPORT_PERSONALIZED_ADVERTISE_TIME, 0)

        // 7*24*60*60*1000 is 604,800,000 ms, which fits in an Int. The comparison is strict, so a
        // call exactly seven days after the last report is still skipped. A missing key reads as
        // 0, so the first call reports.
        val timeMillis = System.currentTimeMillis()
        //默认一周内只上报一次
        if ((timeMillis - longValue) > 7 * 24 * 60 * 60 * 1000) {
            WeatherApplication.getAppContext().putValue(SP_LAST_REPORT_PERSONALIZED_ADVERTISE_TIME, timeMillis)
            reportPermissionSwitch(EVENT_ID_PERSONALIZED_ADVERTISE, switch_status)
        }
    }

    /**
     * 当天预报推送失败上报(每人每天只上报一次)
     */
    @JvmStatic
    fun reportSendMorningFail(reason: String) {
        // Only exp builds report morning send failures.
        if (!AppFeature.isExpVersion) {
            return
        }

        // Each reason has its own preference key, so a failure reported today for one reason does
        // not block a different reason on the same day.
        val key: String = when (reason) {
            VALUE_NO_LOCATION_CITY -> "morning_no_city_time"
            VALUE_NO_CITY_WEATHER_INFO -> "morning_no_weather_info_time"
            VALUE_NETWORK_AVAILABLE -> "morning_network_fail_time"
            VALUE_UPDATE_FAIL -> "morning_update_weather_fail_time"
            VALUE_SERVICE_TIME_OUT -> "morning_service_time_out_time"
            else -> ""
        }
        // Reasons outside the five listed are ignored without a report.
        if (key.isEmpty()) {
            return
        }
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(WeatherApplication.getAppContext())
        val lastReportTime =
            SharedPreferenceManager.sharedPreferences.getLong(key, -1)
        if (!DateUtils.isToday(lastReportTime)) {
            // Here the report is sent before the timestamp is stored, the reverse of the order
            // used by the switch and permission reports.
            reportSendNotifyTypeAndIsSuccess(false, VALUE_MORNING_NOTIFY, reason)
            WeatherApplication.getAppContext().putValue(key, System.currentTimeMillis())
        }
    }

    /**
     * 傍晚推送失败上报(每人每天只上报一次)
     */
    @JvmStatic
    fun reportSendEveningFail(reason: String) {
        if (!AppFeature.isExpVersion) {
            return
        }
        // Evening failures have four keys. VALUE_SERVICE_TIME_OUT has no entry here, so that
        // reason returns early for evening pushes.
        val key: String = when (reason) {
            VALUE_NO_LOCATION_CITY -> "evening_no_city_time"
            VALUE_NO_CITY_WEATHER_INFO -> "evening_no_weather_info_time"
            VALUE_NETWORK_AVAILABLE -> "evening_network_fail_time"
            VALUE_UPDATE_FAIL -> "evening_update_weather_fail_time"
            else -> ""
        }
        if (key.isEmpty()) {
            return
        }
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(WeatherApplication.getAppContext())
        val lastReportTime =
            SharedPreferenceManager.sharedPreferences.getLong(key, -1)
        if (!DateUtils.isToday(lastReportTime)) {
            reportSendNotifyTypeAndIsSuccess(false, VALUE_EVENING_NOTIFY, reason)
            WeatherApplication.getAppContext().putValue(key, System.currentTimeMillis())
        }
    }

    /**
     * 上报通知发送结果
     * @param isSucc 是否发送成功
     * @param noticeType 通知类型
     * @param noNoticeReason 未发送原因，仅失败时上报
     * @param notificationId 通知ID
     */
    @JvmStatic
    fun reportSendNotifyTypeAndIsSuccess(
        isSucc: Boolean,
        noticeType: String,
        noNoticeReason: String,
        notificationId: String = "",
    ) {
        // The failure reason goes into the map only on failure. Both branches yield is_succ as the
        // key for the "1"/"0" flag.
        val hashMap = ObjectConstructInjector.constructHashMap<String, String>()
        val dataSave = if (isSucc) {
            KEY_IS_SUCC
        } else {
            hashMap[KEY_NO_NOTICE_REASON] = noNoticeReason
            KEY_IS_SUCC
        }
        hashMap[dataSave] = if (isSucc) "1" else "0"
        hashMap[KEY_NOTICE_TYPE] = noticeType
        DebugLog.d(TAG, "isSucc: $isSucc,noticeType: $noticeType,noNoticeReason: $noNoticeReason")
        // An empty notificationId is still written, so noticeId is always present.
        hashMap[KEY_NOTICE_ID] = notificationId
        // Every call sends the technology event; the push_send event below reuses the very same
        // map.
        StatisticsUtils.onInternetServerCommon(TECHNOLOGY_STATISTICS_LOG_TAG, EVENT_ID_SEND_NOTIFICATION, hashMap)

        // With older clock versions, every result is also forwarded under the push tag.
        if (VersionCompatibleUtils.getClockVersionCode(WeatherApplication.getAppContext()) < CLOCK_VER_CODE_16_18_0) {
            // 旧版本时钟全部上报
            StatisticsUtils.onInternetServerCommon(PUSH_STATISTICS_LOG_TAG, EVENT_ID_PUSH_SEND, hashMap)
        } else {
            // Example: with a clock version at or above 16018000 and reason "2", only the
            // technology event goes out; with reason "9", both events go out. Matching is by
            // string value, so any reason equal to "1", "2", "3" or "4" is dropped here.
            when (noNoticeReason) {
                VALUE_ALL_NOTIFY_CLOSE,
                VALUE_RAIN_FALL_NOTIFY_CLOSE,
                VALUE_MORNING_EVENING_NOTIFY_CLOSE,
                VALUE_WARN_NOTIFY_CLOSE -> {
                    DebugLog.d(TAG, "report is too much , this reason will not be reported.")
                }
                else -> {
                    StatisticsUtils.onInternetServerCommon(PUSH_STATISTICS_LOG_TAG, EVENT_ID_PUSH_SEND, hashMap)
                }
            }
        }
    }

    /**
     * 上报实时提醒相关通知点击信息
     * @param clickArea 点击区域
     */
    @JvmStatic
    fun reportRealTimeNotifyClick(
        notificationId: String = "",
        clickArea: String = "",
        noticeType: String = ""
    ) {
        // All three fields default to empty strings and are always written, so the map always has
        // the same keys.
        val hashMap = ObjectConstructInjector.constructHashMap<String, String>()
        hashMap[KEY_NOTICE_ID] = notificationId
        hashMap[KEY_REALTIME_NOTIFY_CLICK_AREA] = clickArea
        hashMap["noticeType"] = noticeType
        StatisticsUtils.onInternetServerCommon(PUSH_STATISTICS_LOG_TAG, EVENT_REALTIME_NOTIFY_CLICK, hashMap)
    }

    @JvmStatic
    fun reportWeatherAppOpenFrom(launchFrom: String, noticeType: String) {
        val hashMap = ObjectConstructInjector.constructHashMap<String, String>()
        hashMap[KEY_LAUNCH_FROM] = launchFrom

        // 通知拉起时上报通知类型，实时提醒除外
        if (launchFrom == VALUE_NOTIFY && noticeType != NOTICE_CLICK_TYPE_REALTIME_NOTIFY) {
            // Example: launchFrom "3" with noticeType "1" adds notice_type. launchFrom "1", or
            // noticeType realTime_remind, leaves the key out.
            hashMap[KEY_NOTICE_TYPE] = noticeType
        }
        StatisticsUtils.onInternetServerCommon(OPEN_FROM_STATISTICS_LOG_TAG, EVENT_ID_WEATHER_APP_OPENED, hashMap)
    }

    /**
     * Maps a statistics tag to the iconType code for life-index, meteorology, realtime notify and
     * widget elements. The match is exact, and any other tag returns an empty string.
     */
    @JvmStatic
    fun getIconType(statisticsTag: String): String {
        return when (statisticsTag) {
            "event_wether_ad_index_01" -> {
                // 防晒指数
                LIFE_SUN_PROTECTION
            }
            "event_wether_ad_index_02" -> {
                // 感冒指数
                LIFE_COLD
            }
            "event_wether_ad_index_03" -> {
                // 运动指数
                LIFE_SPORT
            }
            "event_wether_ad_index_04" -> {
                // 穿衣指数
                LIFE_DRESSING
            }
            "event_wether_ad_index_05" -> {
                // 旅游指数
                LIFE_TOURISM
            }
            "event_wether_ad_index_06" -> {
                // 化妆指数
                LIFE_MAKE_UP
            }
            "event_wether_ad_index_07" -> {
                // 交通指数
                LIFE_TRAFFIC
            }
            "event_wether_ad_index_08" -> {
                // 洗车指数
                LIFE_CAR_WASH
            }
            "event_wether_ad_index_07_01" -> {
                // 潮汐指数
                LIFE_TIDE
            }
            "event_wether_ad_index_allergy" -> {
                //过敏指数
                LIFE_ALLERGY
            }
            "event_wether_ad_index_fishing" -> {
                //垂钓指数
                LIFE_FISHING
            }
            "event_realtime_notify" -> {
                // realtime notify
                ICON_TYPE_REALTIME_NOTIFY
            }
            "event_today_weather_widget" -> {
                // today weather widget
                ICON_TYPE_TODAY_WEATHER_WIDGET
            }
            "click_feelstemp" -> {
                // 体感温度
                METEOROLOGY_TEMPERATURE
            }
            "click_wind" -> {
                // 风力风向
                METEOROLOGY_WIND_FORCE
            }
            "click_humidity" -> {
                // 湿度
                METEOROLOGY_HUMIDITY
            }
            "click_airpressure" -> {
                // 气压
                METEOROLOGY_PRESSURE
            }
            "click_visibility" -> {
                // 能见度
                METEOROLOGY_VISIBILITY
            }
            "click_mosquito" -> {
                // 蚊虫
                LIFE_MOSQUITO
            }
            "click_pollen" -> {
                // 花粉
                LIFE_POLLEN
            }
            "click_detailsuv" -> {
                // 紫外线
                METEOROLOGY_ULTRAVIOLET_RAYS
            }
            "click_sunrise" -> {
                // 日出日落
                METEOROLOGY_SUNRISE_SUNSET
            }
            "click_moonrise" -> {
                // 月出月落
                METEOROLOGY_MOON_RISE_SET
            }
            else -> ""
        }
    }

    // exp版本：服务端开关与用户选择均开启时才算开启个性化推荐
    @JvmStatic
    fun expHasOpenPersonalityRecommended(): Boolean {
        // Both values are read on every call, even when the first is false, so both appear in the
        // debug log.
        val cmsRequestSwitch = BannerAdApiUtils.shouldShowBannerSwitch()
        val userChoice = BannerAdApiUtils.hasShowBannerFromApp()
        DebugLog.d(
            TAG,
            "expHasOpenPersonalityRecommended shouldShowBannerSwitch: $cmsRequestSwitch, hasShowBannerFromApp: $userChoice"
        )
        return cmsRequestSwitch && userChoice
    }

    @JvmStatic
    fun reportNotifyPermissionDialogExposure(pageId: String) {
        val hashMap = ObjectConstructInjector.constructHashMap<String, String>()
        // The notify permission dialog is identified by card_id "100"; the event id is the one the
        // privacy and banner exposure also uses.
        hashMap[KEY_CARD_ID] = "100"
        hashMap[KEY_PAGE_ID] = pageId
        StatisticsUtils.onInternetServerCommon(EXPOSURE_STATISTICS_LOG_TAG, EVENT_ID_EXPOSURE, hashMap)
    }

    @JvmStatic
    fun reportNotifyPermissionDialogClick(pageId: String) {
        // Reuses the agree-button event id of reportPrivacyDialogClick; card_id "100" and
        // button_id "100" tell the two apart.
        val hashMap = ObjectConstructInjector.constructHashMap<String, String>()
        hashMap[KEY_CARD_ID] = "100"
        hashMap[KEY_PAGE_ID] = pageId
        hashMap[KEY_BUTTON_ID] = "100"
        StatisticsUtils.onInternetServerCommon(CLICK_STATISTICS_LOG_TAG, EVENT_ID_CLICK_AGREE_BUTTON, hashMap)
    }

    // ///////////////////////////////////////////////////
    //
    // exp版本相关上报
    //
    // ///////////////////////////////////////////////////
    /**
     * 上报广告请求结果
     *
     * @param isSucc  true成功，false失败
     */
    @JvmStatic
    fun reportCommercializationAdvertiseRequestIsSuccess(
        isSucc: Boolean,
        timeConsuming: Int,
        advertiseId: String,
        failCode: String,
        failMessage: String
    ) {
        // A success sends only the duration, and a failure sends only the code and message; the
        // arguments for the other outcome are dropped. page_id and card_id are fixed for this
        // event.
        val hashMap = ObjectConstructInjector.constructHashMap<String, String>()
        if (isSucc) {
            hashMap[KEY_REQUEST_DUR] = timeConsuming.toString()
        } else {
            hashMap[KEY_FAIL_CODE] = failCode
            hashMap[KEY_FAIL_MSG] = failMessage
        }
        hashMap[KEY_IS_SUCC] = if (isSucc) {
            "1"
        } else {
            "0"
        }
        hashMap[KEY_ADVERTISE_ID] = advertiseId
        hashMap[KEY_PAGE_ID] = "100"
        hashMap[KEY_CARD_ID] = "102"
        StatisticsUtils.onInternetServerCommon(
            TECHNOLOGY_STATISTICS_LOG_TAG,
            EVENT_ID_COMMERCIALIZATION_ADVERTISE_REQUEST,
            hashMap
        )
    }

    /**
     * @param cardId 曝光的卡片id
     */
    @JvmStatic
    fun reportExposurePrivacyDialogAndBannerAdvertise(cardId: String) {
        // page_id is fixed at "100", and the caller chooses card_id.
        val hashMap = ObjectConstructInjector.constructHashMap<String, String>()
        hashMap[KEY_PAGE_ID] = "100"
        hashMap[KEY_CARD_ID] = cardId
        StatisticsUtils.onInternetServerCommon(
            EXPOSURE_STATISTICS_LOG_TAG,
            EVENT_ID_EXPOSURE_PRIVACY_DIALOG_AND_BANNER_ADVERTISE,
            hashMap
        )
    }

    @JvmStatic
    fun reportPrivacyDialogClick() {
        // Same event id as the notify permission dialog click, told apart by card_id "101" and
        // button_id "101".
        val hashMap = ObjectConstructInjector.constructHashMap<String, String>()
        hashMap[KEY_CARD_ID] = "101"
        hashMap[KEY_PAGE_ID] = "100"
        hashMap[KEY_BUTTON_ID] = "101"
        StatisticsUtils.onInternetServerCommon(
            CLICK_STATISTICS_LOG_TAG,
            EVENT_ID_CLICK_AGREE_BUTTON,
            hashMap
        )
    }

    // ///////////////////////////////////////////////////
    //
    // 新push实时推送 埋点
    //
    // ///////////////////////////////////////////////////
    @JvmStatic
    fun reportWeatherMainPushRecall(visitFrom: String, noticeType: String?) {
        // runCatching keeps any exception from building or sending the map away from the caller; a
        // failure is only logged.
        runCatching {
            val hashMap = ObjectConstructInjector.constructHashMap<String, String>()
            hashMap["appSession"] = StatisticsAppUtils.appSession
            hashMap["visitFrom"] = visitFrom
            // A null or empty noticeType leaves the key out instead of sending an empty value.
            if (!noticeType.isNullOrEmpty()) {
                hashMap["noticeType"] = noticeType
            }
            DebugLog.d(TAG, "reportAppOverAllAppStart visitFrom =$visitFrom noticeType=$noticeType")

            StatisticsUtils.onInternetServerCommon(HOMEPAGE_TAG, OPEN_NOTICE_SHOW_EVENT_ID, hashMap)
        }.onFailure {
            DebugLog.d(TAG, "reportAppOverAllAppStart error! ${it.message}")
        }

    }
    @JvmStatic
    fun reportWeatherMainPushRecallClick(visitFrom: String, noticeType: String?, clickArea: String) {
        runCatching {
            val hashMap = ObjectConstructInjector.constructHashMap<String, String>()
            hashMap["appSession"] = StatisticsAppUtils.appSession
            hashMap["visitFrom"] = visitFrom
            // Same as reportWeatherMainPushRecall plus the click area, sent as the click event
            // instead of the show event.
            hashMap[APP_OVER_CLICK_AREA_MAP_ID] = clickArea
            if (!noticeType.isNullOrEmpty()) {
                hashMap["noticeType"] = noticeType
            }
            DebugLog.d(TAG, "reportAppOverAllAppStart visitFrom =$visitFrom noticeType=$noticeType")
            StatisticsUtils.onInternetServerCommon(HOMEPAGE_TAG, OPEN_NOTICE_CLICK_EVENT_ID, hashMap)
        }.onFailure {
            DebugLog.d(TAG, "reportAppOverAllAppStart error! ${it.message}")
        }
    }
    @JvmStatic
    fun reportTwcWebViewLoading(noticeType: String, loadDuration: Long) {
        val hashMap = ObjectConstructInjector.constructHashMap<String, String>()
        // load_from is always "push" and page_id is always "202".
        hashMap[KEY_LOAD_FROM] = "push"
        hashMap[KEY_NOTICE_TYPE] = noticeType

        // Example: noticeType realTime_remind is written first and then overwritten with "8"; any
        // other noticeType is sent unchanged.
        if (noticeType == NOTICE_CLICK_TYPE_REALTIME_NOTIFY) {
            hashMap[KEY_NOTICE_TYPE] = VALUE_REALTIME_REMIND
        }

        hashMap[KEY_PAGE_ID] = "202"

        // The duration is sent as the decimal string of the Long.
        hashMap[KEY_LOAD_DURATION] = loadDuration.toString()
        StatisticsUtils.onInternetServerCommon(EXPOSURE_STATISTICS_LOG_TAG, EVENT_ID_EXPOSURE_WEB_VIEW, hashMap)
    }

    /**
     * 点击事件的日志标签
     */
    @JvmStatic
    fun getClickLogTag(): String {
        // Gives callers outside this object the click log tag "102" while the constant stays
        // private.
        return CLICK_STATISTICS_LOG_TAG
    }

    @JvmStatic
    fun reportOpenWeatherProcess(invokeFrom: String, invokeType: String = "") {
        val hashMap: HashMap<String, String> = ObjectConstructInjector.constructHashMap<String, String>()
        hashMap[KEY_INVOKE_FROM] = invokeFrom
        // An omitted invokeType is still written, as an empty invoke_type.
        hashMap[KEY_INVOKE_TYPE] = invokeType
        DebugLog.d(TAG, "invokeFrom = $invokeFrom invokeType$invokeType")
        StatisticsUtils.onInternetServerCommon(OPEN_FROM_STATISTICS_LOG_TAG, EVENT_ID_PROCESS_OPEN, hashMap)
    }

    const val VALUE_EMPTY_NOTIFY = "6"

    @JvmStatic
    fun reportLocationResult(result: String) {
        // Only exp builds report location results.
        if (!AppFeature.isExpVersion) {
            return
        }
        val hashMap: HashMap<String, String> = ObjectConstructInjector.constructHashMap<String, String>()
        hashMap[KEY_LOCATION_RESULT] = result
        StatisticsUtils.onInternetServerCommon(PUSH_STATISTICS_LOG_TAG, EVENT_ID_LOCATION_RESULT, hashMap)
    }


    /*
    * 上报从服务端请求数据的结果及请求时间
     */
    @JvmStatic
    fun reportRequestFromServer(isSucc: Boolean, informationType: String, returnResult: String) {
        if (!AppFeature.isExpVersion) {
            return
        }
        //通知请求结果
        val hashMap = ObjectConstructInjector.constructHashMap<String, String>()
        // Both branches pick isSucc, so only the "1"/"0" value varies.
        val dataSave = if (isSucc) {
            KEY_PUSH_REQUEST_IS_SUCC
        } else {
            KEY_PUSH_REQUEST_IS_SUCC
        }
        hashMap[dataSave] = if (isSucc) "1" else "0"
        // The request time comes from the shared startRequestNetTime counter, not from a
        // parameter, so it reflects whatever was last stored there, or 0 if nothing was.
        hashMap[KEY_REQUEST_TIME] = startRequestNetTime.get().toString()
        hashMap[KEY_INFORMATION_TYPE] = informationType
        hashMap[KEY_RETURN_RESULT] = returnResult
        DebugLog.d(TAG, "isSucc: $isSucc,informationType: $informationType,returnResult: $returnResult")
        StatisticsUtils.onInternetServerCommon(PUSH_STATISTICS_LOG_TAG, EVENT_ID_REQUEST_FROM_SERVER, hashMap)
    }

    private const val KEY_REQ_ITEM_NUM = "req_item_num"
    /**
     * Sends one push_make_request event for one request type; the event id is the
     * KEY_PUSH_MAKE_REQUEST string.
     */
    private fun reportPushMakeRequest(requestTime: Long, informationType: String) {
        val hashMap = ObjectConstructInjector.constructHashMap<String, String>()
        hashMap[KEY_REQUEST_TIME] = requestTime.toString()
        hashMap[KEY_INFORMATION_TYPE] = informationType
        StatisticsUtils.onInternetServerCommon(PUSH_STATISTICS_LOG_TAG, KEY_PUSH_MAKE_REQUEST, hashMap)
    }

    // 定位城市发起 OBW/DFW 数据请求时上报（仅exp版本）
    @JvmStatic
    fun reportPushMakeRequest(locationCity: IAttendCity?, dataTypeParam: Map<String, String>, startRequestTime: Long)  {
        // Reports only in exp builds and only for a non-null city.
        if (!AppFeature.isExpVersion || locationCity == null) {
            DebugLog.d(TAG, "reportPushMakeRequest: Skip reporting - not exp version or locationCity is null")
            return
        }

        // Cities whose locationCity flag is false are skipped.
        if (!locationCity.locationCity) {
            DebugLog.d(TAG, "reportPushMakeRequest: Skip reporting - not location city")
            return
        }

        // The data type string is looked up by the city's locationKey; a missing entry counts as
        // both request kinds.
        val dataType = dataTypeParam[locationCity.locationKey]
        val isOBWRequest: Boolean
        val isDFWRequest: Boolean

        if (dataType == null) {
            DebugLog.d(TAG, "reportPushMakeRequest: dataType is null")
            isOBWRequest = true
            isDFWRequest = true
        } else {
            // Example: dataType "1,3" contains both "1" and "3", so each kind is reported with the
            // same startRequestTime; "1" alone reports only OBW.
            isOBWRequest = isOBWRequest(dataType)
            isDFWRequest = isDFWRequest(dataType)
        }

        DebugLog.d(TAG, "reportPushMakeRequest: isOBWRequested=$isOBWRequest, isDFWRequested=$isDFWRequest")

        // DFW is reported before OBW.
        if (isDFWRequest) {
            reportPushMakeRequest(startRequestTime, RequestTypeCode.REQUEST_TYPE_DFW)
        }
        if (isOBWRequest) {
            reportPushMakeRequest(startRequestTime, RequestTypeCode.REQUEST_TYPE_OBW)
        }
    }

    private fun isOBWRequest(dataType: String): Boolean {
        // A substring test, not an exact match against the code.
        return dataType.contains(WeatherDataTypeCode.WEATHER_DATA_TYPE_OBW)
    }

    private fun isDFWRequest(dataType: String): Boolean {
        return dataType.contains(WeatherDataTypeCode.WEATHER_DATA_TYPE_DFW)
    }

    object RequestTipsResultCode {
        const val REQUEST_TIPS_RESULT_NUM1 = "1"
        const val REQUEST_TIPS_RESULT_NUM2 = "2"
        const val REQUEST_TIPS_RESULT_NUM3 = "3"
        const val REQUEST_TIPS_RESULT_NUM4 = "4"
        const val REQUEST_TIPS_RESULT_NUM5 = "5"
    }

    /**
     * Sent as informationType in push_make_request events.
     */
    object RequestTypeCode {
        const val REQUEST_TYPE_DFW = "2"
        const val REQUEST_TYPE_OBW = "1"
    }

    /**
     * Substrings searched for in the per-city data type string by isOBWRequest and isDFWRequest.
     */
    object WeatherDataTypeCode {
        const val WEATHER_DATA_TYPE_DFW = "3"
        const val WEATHER_DATA_TYPE_OBW = "1"
    }

}
