/*
 * Holds the weather app's shared constants: intent action strings, preference and bundle keys,
 * query-string fragments, default settings and placeholder text, grouped into nested static
 * classes by area. Nearly every member is a compile-time constant that other code only reads. A
 * few public static fields are not final: the hasNewConfig_ flags, isFirstRequest,
 * isSyncToWeatherService and the SP_KEY_ strings. These act as process-wide mutable state that any
 * caller can read or overwrite.
 */
package com.oplus.weather.utils;

public class Constants {
    /**
     * The first action uses a different package prefix from the two below, so match each action by
     * its exact string rather than by a shared prefix.
     */
    public static final String ACTION_UPDATE_WEATHER = "com.oppo.weather.action.update_weather";

    public static final String ACTION_AUTO_GET_LOCAL_CITY = "com.oplus.weather.auto_getlocalcity";
    //第三方更新天气
    public static final String ACTION_UPDATE_BY_OTHER_APP = "com.oplus.weather.auto_update_by_other_app";

    /**
     * A key pair recording a jump-link click's time and type; KEY_JUMP_LINK_CLICK_TYPE_VALUE is
     * the fixed value stored under the type key.
     */
    public static final String KEY_JUMP_LINK_CLICK_TIME = "clickTime";
    public static final String KEY_JUMP_LINK_CLICK_TYPE = "clickType";
    public static final String KEY_JUMP_LINK_CLICK_TYPE_VALUE = "weather";
    /**
     * Default weight-axis value; 550 sits between the 500 and 700 weights used for the
     * real-temperature text below.
     */
    public static final int FONT_VARIATION_SETTINGS_DEFAULT = 550;
    public static final String FONT_VARIATION_SETTINGS = "font_variation_settings";
    //真实温度
    public static final String REAL_TEM_TEXT_ROBOT_FONT_VARIATION = "'wght' 500";
    public static final String REAL_TEM_TEXT_FONT_VARIATION = "'wght' 700";
    /**
     * Full opacity on the 0-255 alpha scale.
     */
    public static final int NON_TRANSPARENT = 255;
    public static final int ROBOT_FONT_STATE = 0;

    //oppush 相关
    public static final String KEY_OPUSH_OPERATIONS_TYPE = "push_operations";
    public static final String KEY_OPUSH_RISK_TYPE = "push_risk";


    // event id 打点  key 用于存储上次上报时间
    public static final String KEY_EVENT_ID_RAIN_SWITCH_REPORT_TIME = "sp_key_EventIdRainSwitchReportTime";
    public static final String KEY_EVENT_ID_RAIN_TIME_REPORT_TIME = "sp_key_EventIdRainTimeReportTime";
    public static final String KEY_ALERT_SWITCH_REPORT_TIME  = "sp_key_EventAlertSwitchReportTime";
    public static final String KEY_LOCATION_ALL_THE_TIME_REPORT_TIME  = "sp_key_LocationAllTheTimeReportTime";
    public static final String KEY_QUICK_CARD_MORE_THAN_ONE_REPORT_TIME = "sp_key_QuickCardMoreThanOneReportTime";
    public static final String KEY_QUICK_CARD_IS_LOCATION_CITY_REPORT_TIME  = "sp_key_QuickCardIsLocationCityReportTime";
    //设置进行打开的打点 上次上报时间
    public static final String KEY_EVENT_ID_SETTINGS_SWITCH_REPORT_TIME = "key_event_id_settings_switch_report_time";
    //场景值标记的key
    public static final String KEY_EXTRA_LAUNCH_FROM = "launch_from";
    public static final String KEY_SCROLLBAR_INFO_SESSION = "key_scrollbar_info_session";
    public static final String KEY_SCROLLBAR_INFO_FEEDS_SESSION = "key_scrollbar_info_feeds_session";
    /**
     * 浏览器包名与版本号
     */
    public static final String DEFAULT_BROWSER_PACKAGE_NAME = "com.android.browser";
    public static final String HEYTAP_BROWSER_PACKAGE_NAME = "com.heytap.browser";
    public static final String CHROME_BROWSER_PACKAGE_NAME = "com.android.chrome";
    public static final String COLOROS_BROWSER_NAME = "com.coloros.browser";
    /**
     * These thresholds are boxed Long objects, so compare them as long values or with equals,
     * never with == against another Long.
     */
    public static final Long BROWSER_VERSION_CODE = 7230000L;
    public static final Long BROWSER_VERSION_CODE_CCTV_WEATHER = 7220000L;
    public static final Long BROWSER_VERSION_CODE_ANDROIDS_NOTSHOW_CODE = 7300000L;

    public static final Long BROWSER_VERSION_CODE_ANDROID_P_NOT_SHOW_CODE = 2007220100L;

    /**
     * DEGREE / SECTION = 360 / 11.25 = 32, so SECTION splits a full circle into 32 equal parts.
     */
    public static final float DEGREE = (float) 360.0;
    public static final float SECTION = (float) 11.25;
    public static final Long BROWSER_VERSION_CODE_DEEPLINK_LIMIT = 2007220000L;

    //跳转链接的查询参数
    public static final String QS_JOIN = "&";
    /**
     * The fragments compose as link + QS_FLAG + QS_APP_VER_CODE + code + QS_JOIN + QS_APP_VER_NAME
     * + name, giving link?appVerCode=...&appVerName=...; each key fragment already ends in '=', so
     * only the value is appended after it.
     */
    public static final String QS_FLAG = "?";
    public static final String QS_APP_VER_CODE = "appVerCode=";
    public static final String QS_APP_VER_NAME = "appVerName=";
    public static final String TEMPERATURE_UNIT = "unit=";

    //入口弹窗相关
    public static final String WEATHER_SERVICE_DIALOG_SHOW = "weather_service_dialog_show";

    //接口是否有更新的标志
    public static boolean hasNewConfig_Banner = false;
    /**
     * Like hasNewConfig_Banner above, these flags are not final and start false. They keep
     * whatever value other code last assigned until the process restarts.
     */
    public static boolean hasNewConfig_Notice = false;

    public static boolean hasNewConfig_Day15 = false;

    /**
     * Text shown in place of a value that is missing.
     */
    public static class BlankInfoPlaceHolder {
        public final static String EMPTY = "~";
        public final static String DASH_ONE_SLASH = "-/-";
        public final static String DASH_TWO = "--°";
        public final static String DASH_ONE = "-";
    }


    /**
     * Result codes for a weather update: 1 for success, 0 for cancel and -1 for failure.
     */
    public static class UpdateWeatherLogic {
        public static final int FLAGE_CANCEL_UPDATE = 0;
        public static final int FLAG_UPDATE_SUCCESS = 1;
        public static final int FLAGE_UPDATE_FAILED = -1;
    }

    /**
     * Bundle keys for update requests: a job id, an update-all flag and a single city id.
     */
    public static class UpdateWeatherService {
        public static final String BUNDLE_JOB_ID = "job_id";
        public static final String BUNDLE_UPDATE_ALL = "update_all";
        public static final String BUNDLE_CITY_ID = "city_id";
    }

    public static class ServiceSdk {
        public static final String METHOD_UPDATE_TEMPERATURE_VALUE_BY_UNIT = "updateTemperatureValueByUnit";
    }

    public static class Settings {
        /**
         * The default update window runs from 0:00 (begin hour and minute 0) to 24:00 (end hour
         * 24, minute 0), so it covers the whole day. An end hour of 24 lies outside the 0-23 clock
         * range.
         */
        public static final int RANGE_BEGIN_HOUR_DEFAULT = 0;
        public static final int DEFAULT_LAST_BACKGROUND = -1;
        public static final long DEFAULT_GET_LOCAL_TIME = -1;
        public static final int RANGE_BEGIN_MIMNTE_DEFAULT = 0;
        public static final int RANGE_END_HOUR_DEFAULT = 24;
        public static final int RANGE_END_MINUTE_DEFAULT = 0;
        /**
         * At most 15 cities can be added.
         */
        public static final int ALLOW_ADD_CITY_MAX = 15;
        public static final int UPDATE_TIME_RANGE_DEFAULT = 0;
        public static final boolean CURRENT_CITY_WEATHER = true;
        public static final int CURRENT_DAY_INDEX = 0;
        //update
        //0 all_day 1 day-time 2 night_time
        public static final int TYPE_UPDATE_ALL_DAY = 0;
        public static final int TYPE_UPDATE_DAYTIME = 1;
        public static final int TYPE_UPDATE_NIGHTTIME = 2;

        //1个小时
        public static final long MIN_GET_CURRENT_GAP = 1000 * 60 * 60;
        /**
         * Update gaps are in hours. UPDATE_FREQUENCY_SETS lists them in ascending order (1, 2, 4,
         * 6, 12), and the default gap of 2 is one of its entries. MIN_GET_CURRENT_GAP above is
         * instead in milliseconds: 1000 * 60 * 60 = 3,600,000, computed in int and then widened to
         * long.
         */
        public static final int UPDATE_GAP_EVERY_ONE_HOUR = 1;
        public static final int UPDATE_GAP_EVERY_TOW_HOURS = 2;
        public static final int UPDATE_GAP_EVERY_FOUR_HOURS = 4;
        public static final int UPDATE_GAP_EVERY_SIX_HOURS = 6;
        public static final int UPDATE_GAP_EVERY_TWELVE_HOURS = 12;
        public static final int[] UPDATE_FREQUENCY_SETS = {UPDATE_GAP_EVERY_ONE_HOUR,
                UPDATE_GAP_EVERY_TOW_HOURS, UPDATE_GAP_EVERY_FOUR_HOURS,
                UPDATE_GAP_EVERY_SIX_HOURS, UPDATE_GAP_EVERY_TWELVE_HOURS};
        //2个小时
        public static final int UPDATE_GAP_DEFAULT = UPDATE_GAP_EVERY_TOW_HOURS;
        /**
         * These are the default on/off states of the display and reminder switches; every one is
         * true except WEATHER_PUSH_DEFAULT.
         */
        public static final boolean AUTO_UPDATE_DEFAULT = true;
        public static final boolean STARTUP_UPDATE_DEFAULT = true;
        public static final boolean TEMPERATURE_SIGN_DEFAULT = true;
        public static final boolean SHOW_WIND_DEFAULT = true;
        public static final boolean SHOW_HUMIDITY_DEFAULT = true;
        public static final boolean SHOW_ULTRAVIOLET_DEFAULT = true;
        public static final boolean SHOW_CALENDAR_DEFAULT = true;
        public static final boolean SHOW_WEATHER_VIDEO = true;
        public static final boolean PLAY_VIDEO_SOUND = true;
        public static final boolean INTELLIGENT_REMIND_DEFAULT = true;
        public static final boolean WEEKINFO_REMIND_DEFAULT = true;
        public static final boolean WEATHER_PUSH_DEFAULT = false;
        public static final boolean WEATHER_ALERT_DEFAULT = true;


        //other flags
        public static final String PREFERENCE_SETTINGS_NAME = "data";
        /**
         * Lookups use the key's string value, not the field name, so changing a string makes reads
         * miss any value stored under the old string.
         */
        public static final String KEY_TEMPERATURE_SIGN = "temperature_sign";
        public static final String KEY_SHOW_WIND = "show_wind";
        public static final String KEY_SHOW_HUMIDITY = "show_humidity";
        public static final String KEY_SHOW_ULTLAVIOLET = "show_ultraviolet";
        public static final String KEY_SHOW_CALENDAR = "show_calendar";
        public static final String KEY_SHOW_VIDEO = "show_video";
        public static final String KEY_PLAY_VIDEO_SOUND = "play_video_sound";
        public static final String KEY_WEATHER_PUSH = "weather_push";
        public static final String KEY_WEATHER_ALERT = "weather_alert";
        public static final String KEY_STARTUP_UPDATE = "startup_update";
        public static final String KEY_UPDATE_TIME_RANGE = "update_time_range";
        public static final String KEY_AUTO_UPDATE = "auto_update";
        public static final String KEY_UPDATE_GAP = "update_gap";
        public static final String KEY_RANGE_BEGIN_HOUR = "range_begin_hour";
        public static final String KEY_RANGE_BEGIN_MINUTE = "range_begin_minute";
        public static final String KEY_RANGE_END_HOUR = "range_end_hour";
        public static final String KEY_RANGE_END_MIMUTE = "range_end_minute";
        public static final String KEY_LAST_BACKGROUND = "last_background";
        //上次定位城市的id
        public static final String KEY_LAST_LOCAL_CITYID = "last_local_city_id";
        public static final String KEY_CURRENT_CITY_WEATHER = "current_city_weather";
        //记录上次更新数据成功的时间点
        public static final String KEY_WEATHER_UPDATE_TIME = "update_time";
        public static final String KEY_LAST_TIMEZONE = "last_timezone";
        public static final String KEY_LAST_SUNRISE_TIME = "last_sunrise_time";
        public static final String KEY_LAST_SUNSET_TIME = "last_sunset_time";
        public static final String KEY_INTELLIGENT_REMIND = "intelligent_remind";
        public static final String KEY_WEEKINFO_REMIND = "weekinfo_remind";

        public static final String KEY_GET_CURRENT_TIME = "get_current_time";
        public static final String KEY_LAST_LOCAL_UPLOAD_TIME = "last_local_upload_time";
        public static final String KEY_WEATHER_NOT_PUSH_CITY_LIST = "weather_not_push_citys";
        public static final String KEY_CURRENT_LANGUAGE = "current_language";

        //是否已同步数据到服务
        public static final String KEY_HAS_SYNC_DATA = "has_sync_data_to_service";
        //用于同步数据的关键字区分
        public static final String SYNC_TYPE = "sync_type";
        /**
         * Each is a distinct single bit, so combining them with OR gives 0x003 with both set, and
         * each can be tested separately with AND.
         */
        public static final int SYNC_TYPE_DB = 0x001;
        public static final int SYNC_TYPE_UI = 0x002;

        //key to check last database is contain is_manually_add column.
        public static final String KEY_IF_HAS_IS_MANUALLY_ADD_DATA_IN_DATABASE = "if_has_is_manually_add_in_database";

        //hot city
        public static final String HOTCITY_LAST_UPDATE_TIME = "hot_city_last_update_time";

        //md5 key 前缀
        public static final String KEY_MD5_PREFIX = "key_md5_";

        /**
         * Both prefixes end in an underscore, and a suffix is appended to form one key per item.
         */
        public static final String KEY_OPERATION_EXPIRED_TIME_PREFIX = "key_operation_expired_time_";


        public static final String KEY_NEED_SHOW_ADD_LOCATION_CITY_AS_RESIDENT_CITY = "need_show_add_location_city_as_resident_city";
    }

    /**
     * Not final; starts true and holds whatever value was last assigned.
     */
    public static boolean isFirstRequest = true;
    /**
     * These SP_KEY_ names are not final, so assigning one at runtime changes the key that every
     * later reader uses.
     */
    public static String SP_KEY_GET_UI_CONFIG_TIME = "sp_key_get_ui_config_time";
    public static String SP_KEY_HAS_NEW_CONFIG_FOR_BANNER = "sp_key_has_new_config_for_banner";
    public static String SP_KEY_HAS_NEW_CONFIG_FOR_NOTICE = "sp_key_has_new_config_for_notice";
    public static String SP_KEY_HAS_NEW_CONFIG_FOR_DAY_15 = "sp_key_has_new_config_for_day_15";
    /* life_advices */
    public static String SP_KEY_HAS_NEW_CONFIG_FOR_LIFE_ADVICES = "sp_key_has_new_config_for_life_advices";

    /*运营相关*/
    public static String SP_KEY_HAS_NEW_CONFIG_FOR_OPERATION_CARD_WARNING_BUBBLE = "sp_key_has_new_config_for_operation_card_warning_bubble";

    /**
     * Defaults to true; since it is not final, other code can switch it off at runtime.
     */
    public static boolean isSyncToWeatherService = true;

}
