/*
 * Collects the app's shared keys, request codes, intent extra values, card and level identifiers,
 * and a few mutable values that every caller in the process reads and writes through this single
 * object. Most members are compile-time constants, inlined wherever they are used. The mutable
 * parts are currentCityKey, currentCityPos, operationsCardRealSize, isCurrentActivityFlexible and
 * isFold, plus the two ConcurrentHashMap caches, the ArrayList and the LiveData, which carry state
 * between screens. PermissionField builds its PermissionPack values once, when that nested object
 * is first touched, and picks the notification guide text at that moment from feature flags.
 */
package com.oplus.weather.main.utils

import androidx.lifecycle.MutableLiveData
import com.oplus.weather.R
import com.oplus.weather.morning.MorningReminder
import com.oplus.weather.permissions.PermissionPack
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.privacy.MorningNoticeUpdateHelper
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmField

object Constants {
    const val PAGE_ID_HOME = 1
    const val PAGE_ID_SECONDARY_PAGE = 2
    const val KEY_CITY = "city_data"
    /**
     * The four permission request ids run consecutively from 65336 to 65339. They fit in 16 bits
     * (below 65536), the range the androidx activity permission APIs accept, and none of them
     * clashes with the small activity request codes in WeatherMainActivity.
     */
    const val LOCATION_REQUIRE_ID = 65336
    const val NOTIFY_REQUIRE_ID = 65337
    const val WRITE_EXTERNAL_STORAGE_ID = 65338
    const val STREET_FINE_LOCATION_REQUIRE_ID = 65339
    const val ACTION_AUTO_GET_LOCAL_CITY: String = "com.oplus.weather.auto_getlocalcity"
    const val ACTION_AUTO_LOCATION_SERVICE: String = "com.oplus.weather.auto_location_service"
    const val NO_PRESS_BACK = -1
    /**
     * A plain var with no synchronization, so concurrent writers can overwrite each other. It
     * starts empty until a caller assigns it.
     */
    var currentCityKey: String = ""
    const val ALLOW_ADD_CITY_MAX = 15
    var currentCityPos = 0
    var operationsCardRealSize = 0
    @JvmField
    var isCurrentActivityFlexible = false
    /**
     * Defaults to true before anything assigns it.
     */
    var isFold = true // 展开收缩
    const val CARD_TYPE_NO_CARD = "card_vm_desk"
    const val VALUE_DESK_CARD_TYPE_RAIN = 1
    const val VALUE_DESK_CARD_TYPE_SNOW = 2
    const val VALUE_DESK_CARD_TYPE_HOUR = 3
    const val VALUE_DESK_CARD_TYPE_15_DAY = 4
    /**
     * The ten card ids run from 1 to 10 with no gaps, so each value identifies exactly one card
     * kind.
     */
    const val FUTUREDAR_CARD = 1
    const val METEORLOGY_CARD = 2
    const val LIFEINDEX_CARD = 3
    const val AIRQUALITY_CARD = 4
    const val SUNVIEW_CARD = 5
    const val CCTV_CARD = 6
    const val HOTSPOT_CARD = 7
    const val HOURLY_CARD = 8
    const val FEED_AD_CARD = 9
    const val OPPO_FEED_AD_CARD = 10
    /**
     * Negative, so it cannot collide with a real data type numbered from zero upward.
     */
    const val WIDGET_LOOP_DATA_TYPE_ERROR = -1
    const val CLICK_TYPE_DISMISS = 0
    const val CLICK_TYPE_ADD = 1
    const val PROBALY = 30
    const val QUICK_CARD_DATA_EXTRA_CARD_4X2 = "card4x2"
    const val QUICK_CARD_DATA_EXTRA_FROM = "EXTRA_FROM"
    const val QUICK_CARD_DATA_EXTRA_F_CARD = "fCard"
    const val VALUE_FROM_PUSH = "push"
    const val REALTIME_NOTIFY_NOTICE_ID: String = "realtime_notify_notice_id"
    const val REALTIME_NOTIFY_CLICK_TYPE: String = "realtime_notify_click_type"
    const val KEY_FROM_CARD = "from_card"
    const val VALUE_FROM_QUICK_CARD_CURRENT = "quick_card_current" // 快捷卡片菜单，查看实况天气信息
    const val KEY_FROM_NOTIFY = "from_notify"
    const val REALTIME_NOTIFY_NOTICE_TYPE: String = "realtime_notify_notice_type"

    const val VALUE_FROM_QUICK_CARD_WARN = "quick_card_warn" // 快捷卡片菜单，查看预警信息
    const val VALUE_FROM_CARD_CURRENT_DESK = "card_current_desk" // 桌面卡片，从当前天气点入
    const val VALUE_FROM_CARD_FEATURE_DESK = "card_feature_desk"
    const val VALUE_FROM_CARD_CURRENT_ASSISTANT = "card_current_assistant" // 助手卡片，从当前天气点入
    const val VALUE_FROM_CARD_FEATURE_ASSISTANT = "card_feature_assistant"
    const val VALUE_FROM_CARD_HOUR_DESK = "card_hour_desk" // 桌面卡片，从逐小时天气点入
    const val VALUE_FROM_CARD_HOUR_ASSISTANT = "card_hour_assistant" // 助手卡片，从逐小时天气点入
    const val VALUE_FROM_CARD_SETTINGS = "from_card_settings"
    // 应用内四个小部件
    const val VALUE_FROM_SHORTCUT_15DAYS_WEATHER = "shortcut_15days_weather" // 应用内小部件，查看15天天气信息
    const val VALUE_FROM_SHORTCUT_AIR_QUALITY = "shortcut_air_quality" // 应用内小部件，查看空气质量
    const val VALUE_FROM_SHORTCUT_LIFE_ADVICE = "shortcut_life_advice" // 应用内小部件，查看生活指数
    const val VALUE_FROM_SHORTCUT_LIVE_WEATHER = "shortcut_live_weather" // 应用内小部件，查看实况天气
    // 时钟插件
    const val VALUE_FROM_CLOCK_PLUGIN_1 = "clock_plugin_1" // 时钟插件，点开主应用首页
    const val VALUE_FROM_CLOCK_PLUGIN_2 = "clock_plugin_2" // 时钟插件，点开次级页
    // 闹钟
    const val VALUE_FROM_ALARM_CLOCK = "alarm_clock" // 闹钟，闹钟插件里显示
    const val VALUE_FROM_APPLICATION_SUGGESTIONS = "Application_suggestions" // 应用消息，通过快捷方式查看从动态查看实况天气
    // 快应用
    const val VALUE_FROM_MINI_APP = "miniapp" // 快应用
    // 全搜
    const val VALUE_FROM_QUAN_SOU = "quansou" // 全搜
    // 日历
    const val VALUE_FROM_CALENDAR = "calendar" // 日历
    const val VALUE_FROM_BROWSER = "browser" // 浏览器插件
    const val VALUE_FROM_XIAO_BU = "xiaobu" // 小布插件(时钟插件拉起)
    const val VALUE_FROM_BREENO_SUGGESTIONS = "breeno_suggestions" // 小布主场查看实况天气
    const val VALUE_FROM_HOME_SCREEN = "homescreen"

    const val VISIT_FROM_TODAY_WIDGET = "card_today_desk" // 今日天气小部件
    const val VISIT_FROM_QUICK_CARD = "quick_card_weather" // 天气实况快捷卡片
    const val QUICK_CARD_TYPE_FUTURE = "com.weather.multidays" // 天气实况快捷卡片 拉去 15天骨架 界面
    const val VISIT_FROM_RPK_FUTURE_WEATHER = "card_multiday_desk_24" // 未来天气卡片
    /**
     * Each rpk card here has a pair of numeric ids, a regular one and a _DEV one. Nothing in this
     * object chooses between them.
     */
    const val RPK_CARD_ID_FUTURE_WEATHER = 10000156
    const val RPK_CARD_ID_FUTURE_WEATHER_DEV = 201096
    const val QUICK_CARD_TYPE_SUNRISE = "com.weather.sunrise" // 天气实况快捷卡片 拉去 日出日落详情 界面
    const val VISIT_FROM_RPK_SUNRISE_SMALL = "card_rise_set_desk_22" // 日出日落小卡片
    const val RPK_CARD_ID_SUNRISE_SMALL = 10000101
    const val RPK_CARD_ID_SUNRISE_SMALL_DEV = 201092
    const val VISIT_FROM_RPK_SUNRISE_BIG = "card_rise_set_desk_24" // 日出日落大卡片
    const val RPK_CARD_ID_SUNRISE_BIG = 10000102
    const val RPK_CARD_ID_SUNRISE_BIG_DEV = 201093
    const val QUICK_CARD_TYPE_UV = "com.weather.ultraviolet" // 天气实况快捷卡片 拉去 紫外线详情 界面
    const val VISIT_FROM_RPK_UV = "card_uv_desk_24" // 紫外线卡片
    const val RPK_CARD_ID_UV = 10000100
    const val RPK_CARD_ID_UV_DEV = 201090
    const val VISIT_FROM_SEEDLING_CARD = "card_current_desk12"


    const val KEY_FROM_SOGOU_INPUT: String = "from_sogou_input"
    const val KEY_FROM_BAIDU_INPUT: String = "from_baidu_input"
    const val KEY_DESK_CARD_TYPE: String = "deskcard_type"
    const val TODAY_WIDGET_TYPE: String = "card_today_widget_type"

    const val KEY_EXTRA_LAUNCH_FROM: String = "launch_from"
    const val KEY_EXTRA_NOTIFY_TYPE: String = "notify_type"

    const val KEY_PREVIEW_FROM_SEARCH: String = "preview_from_search_"

    /**
     * A result equal to 1 means success and 0 means failure. No other value is defined here.
     */
    const val ADD_STATE_FAIL = 0
    const val ADD_STATE_SUCCESS = 1

    const val KEY_CITY_EXIST: String = "key_city_exist"

    /**
     * IDLE is -1 and the two directions are 1 and 2, so 0 is not used by any of the three states.
     */
    const val ORIENTATION_IDLE = -1
    const val ORIENTATION_LEFT = 1
    const val ORIENTATION_RIGHT = 2

    const val POP_UP_TYPE_TODAY_WEATHER_WIDGET = 1

    /**
     * Each value equals the number in its name, from 1 to 8.
     */
    const val POSITION_ONE = 1
    const val POSITION_TWO = 2
    const val POSITION_THREE = 3
    const val POSITION_FOUR = 4
    const val POSITION_FIVE = 5
    const val POSITION_SIX = 6
    const val POSITION_SEVEN = 7
    const val POSITION_EIGHT = 8


    const val KEY_STREET_SWITCH: String = "street_switch"
    /**
     * 街景开关缓存
     * */
    const val KEY_STREET_SWITCH_ABILITY: String = "street_switch_ability"

    /**
     * The scale factors rise in seven steps from 0.9 to 2.0. Only some carry a percentage comment,
     * and 1.35, 1.6 and 2.0 correspond to 135%, 160% and 200%.
     */
    const val FONT_SCALE_ZERO_POINT_NINE = 0.9f // 90%
    const val FONT_SCALE_ONE_POINT_ZERO = 1.0f // 默认 100%
    const val FONT_SCALE_ONE_POINT_ONE_FIVE = 1.15f // 115%
    const val FONT_SCALE_ONE_POINT_THREE_FIVE = 1.35f
    const val FONT_SCALE_ONE_POINT_FIVE = 1.5f // 150%

    const val FONT_SCALE_ONE_POINT_SIX = 1.6f
    const val FONT_SCALE_TWO_POINT_ZERO = 2.0f

    /**
     * These work as bit flags: INSERT is 1 (binary 01) and SHOW_CONTEXT is 2 (binary 10).
     */
    const val ITEM_UPDATE_STATE_INSERT: Int = 1
    const val ITEM_UPDATE_STATE_SHOW_CONTEXT: Int = 1 shl 1
    /**
     * Evaluates to 3, binary 11. This is the same bit pattern as INSERT or SHOW_CONTEXT, so a
     * bitwise test for either flag matches this value, while an equality test keeps all three
     * apart.
     */
    const val ITEM_UPDATE_STATE_SHOW_MAIN_ENTER_ANIMATION: Int = (1 shl 1) + 1

    /**
     * The reference is val, but ArrayList is mutable, so callers can still add or remove the six
     * simple activity class names held here.
     */
    val activityListOf: ArrayList<String> = arrayListOf(
        "WeatherMainActivity",
        "PrivacyStatementActivity",
        "PrivateInfoCollectListActivity",
        "PrivateInfoShareListActivity",
        "OpenSourcesActivity",
        "WeatherWebActivity"
    )

    /**
     * Both caches map a String key to an Int position and can be read and updated from several
     * threads without outside locking. ConcurrentHashMap rejects null keys and null values with a
     * NullPointerException.
     */
    val cacheNoticeLoopPos = ConcurrentHashMap<String, Int>()//记录实况通知的卡片历史播放位置
    val cacheWarnLoopPos = ConcurrentHashMap<String, Int>()

    object WeatherMainActivity {
        // The activity request codes are all distinct: 1 through 9, plus 101 for the city search.
        // A result can therefore be routed by its code alone.
        const val ADD_CITY_REQUEST_CODE = 1
        const val SEARCH_CITY_REQUEST_CODE = 101
        const val YES: String = "yes" // 选择城市，长按前两位置反馈 is location city
        const val EXTRA_CITY_CODE: String = "city_code"
        const val EXTRA_CITY_NAME: String = "city_name"
        const val EXTRA_SEEDLING_CITY_NAME: String = "seedling_city_name"
        const val EXTRA_CITY_NUM: String = "city_num"
        const val EXTRA_CITY_INDEX: String = "city_index"
        const val EXTRA_WEATHER_CODE: String = "weather_code"
        const val EXTRA_WEATHER_TEMP: String = "weather_temp"
        const val EXTRA_IS_LOCATION: String = "is_location"
        const val EXTRA_WEATHER_ADD: String = "extra_weather_add"
        const val EXTRA_WEATHER_TYPE_DES: String = "weather_type_des"
        const val EXTRA_SEEDLING_IS_LOCATION: String = "seedling_is_location"
        const val EXTRA_TIME_ZONE: String = "time_zone"
        const val EXTRA_IS_RESIDENT: String = "is_resident"
        const val EXTRA_SEEDLING_CITY_KEY: String = "seedling_city_key"
        const val EXTRA_UNUSUAL_WEATHER: String = "unusual_weather"
        const val EXTRA_WEATHER_AIR_QUALITY: String = "weather_air_quality"
        const val EXTRA_SUNSET: String = "sunset"
        const val EXTRA_SUNRISE: String = "sunrise"
        const val UPDATE_CITY_FLAG: String = "need_update"
        const val CITY_MANAGER_DEL_FLAG: String = "citymanager_del"
        const val CURRENT_CITY_CODE_FLAG: String = "current_index_citycode"
        const val START_WEB_VIEW_REQUEST_CODE = 5
        const val START_BROWSER_REQUEST_CODE = 4
        const val USER_STATEMENT_HAS_SHOW_VERSION_CODE: String = "user_statement_has_show_version_code"
        // The two agreement keys differ, so a flag saved under one key is not visible when reading
        // the other.
        const val PRIVACY_POLICY_IS_AGREED_KEY: String = "privacy_policy_is_agreed_12.0"
        const val PRIVACY_POLICY_IS_AGREED_KEY_8: String = "privacy_policy_is_agreed"
        const val PRIVACY_POLICY_IS_AGREED_NETWORK_KEY: String = "privacy_policy_is_agree_network" //是否同意网络协议
        const val PRIVACY_POLICY_IS_SINGLE_PERSONALITY_AGREE: String = "privacy_policy_is_single_personality_agree" //是否单独同意个性化推荐协议
        const val PRIVACY_POLICY_IS_SINGLE_AGREE: String = "privacy_policy_is_single_agree"

        const val PRIVACY_CHECK_SINGLE_PERSONALITY_FOLLOW_SINGLE: String = "privacy_check_single_personality_follow_single" //勾选管家界面隐私协议同意哪个
        const val IS_FIRST_CHECK_NOTIFICATION_PERMISSION_KEY: String = "is_first_check_notification_permission"
        const val IS_AGREED_USER_NEED_KNOW_KEY: String = "is_agreed_user_need_know"
        const val IS_EXPORT_AGREED_USER_NEED_KNOW_KEY = "is_export_agreed_user_need_know"
        const val PRIVACY_POLICY_DIALOG_FRAGMENT_TAG: String = "PrivacyPolicyDialogFragment"
        const val CITY_MANAGER_SEARCH_SELECT_CITY_CODE_PARAM: String = "city_manager_search_select_code_param"
        const val CITY_MANAGER_SEARCH_SELECTED_PARAM: String = "city_manager_search_selected_param"
        const val CITY_MANAGER_SEARCH_FROM_PARAM: String = "from_city_manager_param"
        const val CITY_MANAGER_HOLD_SEARCH_STATE_PARAM: String = "city_manager_hold_search_state_param"
        const val START_SETTING_REQUEST_CODE = 3
        const val OPEN_LOCATION_SERVICE_REQUEST_CODE = 2
        const val OPEN_LOCATION_PERMISSION_SETTING_REQUEST_CODE = 7
        const val OPEN_FINE_LOCATION_PERMISSION_SETTING_REQUEST_CODE = 8
        const val OPEN_NOTIFICATION_PERMISSION_SETTING_REQUEST_CODE = 9
        const val START_PERMISSION_GRANT_ACTIVITY_REQUEST_CODE = 6
        // On the 0 to 255 alpha scale, 125 gives roughly 49% opacity.
        const val MAX_ALPHA_VALUE: Int = 255
        const val HALF_MAX_ALPHA_VALUE: Int = 125
        const val USER_UPDATE_PERSONALITY_RECOMMENDED_IS_HINT = "user_update_personality_recommended_is_hint"
        // Same text as BlankInfoPlaceHolder.DASH_TWO.
        const val UNKNOWN_CITY_NAME: String = "--"
        const val NONE: String = "none"
        const val DELAY_TIME_FOR_TALK_BACK: Long = 480
        // These source ids are digit strings, not Ints. VALUE_FROM_BROWSER_APP and
        // VALUE_HOSTID_FROM_BROWSER are both "9", so a received "9" cannot tell those two apart by
        // value.
        const val VALUE_FROM = "2"
        const val VALUE_FROM_BROWSER_APP = "9"
        const val VALUE_FROM_SEEDLING = "7"
        const val VALUE_HOSTID_FROM_BROWSER = "9"
    }

    object HomeChanged {
        const val SHOW_ENABLE_SKIN_CHANGED_TIPS = "show_enable_skin_changed_tips_new"
        const val SHOW_GMS_ACTIVITY_RESULT_SP = "show_gms_activity_result_sp"
        const val SHOW_SETTING_STREET_DOT = "show_setting_street_dot"
    }

    object Settings {
        const val SHOW_ENABLE_NOTIFY_GUIDE_TIPS = "show_enable_notify_guide_tips"
    }

    object WeatherScrollView {
        /**
         * Plain Int offsets. Their units depend on the scroll code that reads them.
         */
        const val PAGE_HEIGHT_OFFSET: Int = 5
        const val PAGE_SCROLL_OFFSET: Int = 100
    }

    object Rainfall {
        /**
         * Unlike the snake_case extra keys below, these two values are camelCase field names.
         */
        const val FIELD_RAINFALL = "shortRainVO"
        const val FIELD_RAINFALL_DESC_ID = "descId"
        const val EXTRA_LOCATION_KEY: String = "extra_location_key"
        const val EXTRA_IS_LOCATION_CITY: String = "extra_loc_city"
        const val EXTRA_LONGITUDE: String = "extra_lon"
        const val EXTRA_LATITUDE: String = "extra_lat"
    }

    object BlankInfoPlaceHolder {
        /**
         * EMPTY is the tilde "~", not a blank string. Only EMPTY_STRING is actually empty.
         */
        const val DASH_ONE: String = "-"
        const val DASH_TWO: String = "--"
        const val EMPTY: String = "~"
        const val EMPTY_STRING: String = ""

    }

    /**
     * Each PermissionPack takes a request id, the permissions to request, one permission string,
     * and two string resource ids. Some also take a trailing Boolean; where it is omitted,
     * PermissionPack's own default applies.
     */
    object PermissionField {
        /**
         * location, fineLocation, mapLocation and streetLocation all reuse LOCATION_REQUIRE_ID
         * (65336). A result for that code therefore does not reveal which of the four packs asked.
         * Only streetFineLocation has its own id, 65339.
         */
        val location: PermissionPack = PermissionPack(
            LOCATION_REQUIRE_ID,
            arrayOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"),
            "android.permission.ACCESS_COARSE_LOCATION",
            R.string.no_location_permission_guide_dialog_content,
            R.string.no_location_permission_guide_dialog_content
        )

        /**
         * fineLocation, streetFineLocation and mapLocation request only fine location. location
         * and streetLocation request fine and coarse location together but name coarse as their
         * single permission.
         */
        val fineLocation: PermissionPack = PermissionPack(
            LOCATION_REQUIRE_ID,
            arrayOf("android.permission.ACCESS_FINE_LOCATION"),
            "android.permission.ACCESS_FINE_LOCATION",
            R.string.no_location_permission_guide_dialog_content,
            R.string.no_location_permission_guide_dialog_content,
            false
        )
        val streetFineLocation: PermissionPack = PermissionPack(
            STREET_FINE_LOCATION_REQUIRE_ID,
            arrayOf("android.permission.ACCESS_FINE_LOCATION"),
            "android.permission.ACCESS_FINE_LOCATION",
            R.string.weather_settings_permission_content,
            R.string.weather_settings_permission_content,
            true
        )
        val mapLocation: PermissionPack = PermissionPack(
            LOCATION_REQUIRE_ID,
            arrayOf("android.permission.ACCESS_FINE_LOCATION"),
            "android.permission.ACCESS_FINE_LOCATION",
            R.string.weather_settings_not_location_permission_details_tips,
            R.string.weather_settings_not_location_permission_details_tips,
            true
        )
        val streetLocation:PermissionPack = PermissionPack(
            LOCATION_REQUIRE_ID,
            arrayOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"),
            "android.permission.ACCESS_COARSE_LOCATION",
            R.string.weather_settings_not_location_permission_details_tips,
            R.string.weather_settings_not_location_permission_details_tips
        )

        // 通知权限引导文案，按外销、浏览器推送、早安提醒依次选择
        private val dialogContentResId: Int = when {
            // The when returns the first branch that holds. An export build gets
            // notification_permission_content even if browser push or the morning reminder is also
            // enabled, and the plain guide text is used only when all three checks are false. The
            // choice is made once, at object initialization, so later flag changes do not affect
            // it.
            AppFeature.isExpVersion -> R.string.notification_permission_content
            MorningNoticeUpdateHelper.isSupportPushBrowser() -> R.string.no_notify_permission_guide_dialog_content_more
            MorningReminder.ENABLE -> R.string.no_notify_permission_guide_dialog_content_new
            else -> R.string.no_notify_permission_guide_dialog_content
        }

        /**
         * This must stay below dialogContentResId. Properties initialize in declaration order, so
         * if notify came first it would read the Int default 0 instead of a resource id.
         */
        val notify: PermissionPack = PermissionPack(
            NOTIFY_REQUIRE_ID,
            arrayOf("android.permission.POST_NOTIFICATIONS"),
            "android.permission.POST_NOTIFICATIONS",
            dialogContentResId,
            dialogContentResId
        )

        val writeExternalStorage: PermissionPack = PermissionPack(
            WRITE_EXTERNAL_STORAGE_ID,
            arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"),
            "android.permission.WRITE_EXTERNAL_STORAGE",
            R.string.no_external_storage_permission_guide_dialog_content_new,
            R.string.no_external_storage_permission_guide_dialog_content_new
        )
    }

    /**
     * Has no initial value, so its value reads null until something sets it. As with any LiveData,
     * setValue must run on the main thread, while postValue can be called from other threads.
     */
    @JvmField
    val homeViewPagerChangeLiveData = MutableLiveData<Int>()

    object AirQuality {
        // Five ascending thresholds split the values into six ranges; for example, 120 falls
        // between 100 and 150. The IntArray itself stays writable even though the reference is
        // val.
        val AQI_LEVEL = intArrayOf(50, 100, 150, 200, 300)
        const val DEFAULT_DELAY = 5000L // 单位ms
    }

    object Warn{
        /**
         * Levels are the strings "1" to "5", not numbers. A comparison against an Int such as 1
         * never equals "1", so callers must compare strings.
         */
        const val WARN_LEVEL_1_RED: String = "1"
        const val WARN_LEVEL_2_ORANGE: String = "2"
        const val WARN_LEVEL_3_YELLOW: String = "3"
        const val WARN_LEVEL_4_BLUE: String = "4"
        const val WARN_LEVEL_5_WHITE: String = "5"
    }

}
