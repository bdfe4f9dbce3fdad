/*
 * Reports app usage events to the OplusTrack analytics SDK: each public helper turns its arguments
 * into a map of string parameters under fixed keys and passes the event id and the map to
 * onCommon, which forwards them with APP_CODE and the application context. Two static flags,
 * sIsSupport and sOnCommonMethodError, gate every report sent through onCommon and
 * onInternetServerCommon; a failed init or a NoSuchMethodError from the SDK turns support off for
 * the rest of the process, and after that those helpers silently do nothing. Several reports are
 * rate-limited by a last-sent timestamp kept in SharedPreferenceManager, daily or weekly.
 * onDisplayAd suppresses repeated display events per city with an in-memory bitmask. Apart from
 * init, onPause and onResume, any Context argument is ignored, and reports always use
 * WeatherApplication.getAppContext().
 */
package com.oplus.weather.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.oplus.statistics.OplusTrack;
import com.oplus.weather.WeatherApplication;
import com.oplus.weather.ad.OPPOFeedAdManager;
import com.oplus.weather.base.CityInfoLocal;
import com.oplus.weather.managers.SharedPreferenceManager;
import com.oplus.weather.morning.StatisticsMorningUtils;
import com.oplus.weather.plugin.feature.AppFeature;
import com.oplus.weather.privacy.MorningNoticeUpdateHelper;
import com.oplus.weather.service.provider.data.WeatherDataRepository;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class StatisticsUtils {

    /**
     * Sent as the application code with every event that goes through onCommon;
     * onInternetServerCommon takes its code from the caller instead.
     */
    public static final String APP_CODE = "20013";
    private static final String TAG = "StatisticsUtils";
    // 网络
    private static final String NET_TYPE = "net";
    /**
     * Many boolean parameters in this class go out as "1"/"0" strings, but a few helpers send
     * String.valueOf or toString of a boolean ("true"/"false"), so receivers see both forms
     * depending on the event.
     */
    public static final String IS_APPLIED_VALUE = "1";
    public static final String IS_NOT_APPLIED_VALUE = "0";
    /**
     * Event sent by setEventMeteorologicalSetting with a click value and, when non-empty, turn_on
     * and turn_off values.
     */
    private static final String EVENT_ID_METEOROLOGICAL = "weatherinfo_setting";

    /**
     * Event sent by onRainfallEnableSettingStateChanged, both on a direct toggle and from the
     * weekly settings report.
     */
    private static final String EVENT_ID_RAIN_SWITCH = "short_rainfall_status";

    public static final String AGREE_ID = "agree";

    public static final String AGREE_VALUE = "1";

    public static final String DISAGREE_VALUE = "0";

    public static final int CLIENT_BROWSER = 1;

    /**
     * Parameter key that reportMeteorologyDisplay fills with the caller's type string, such as one
     * of the TYPE_METEOROLOGY_* values.
     */
    public static final String KEY_METEOROLOGY_TYPE = "meteorology_type";

    /**
     * Parameter key that reportLifeDisplay fills with the caller's lifeType string, such as one of
     * the TYPE_LIFE_* values; the event id also comes from the caller.
     */
    public static final String KEY_LIFE_TYPE = "life_type";

    public static final String TYPE_LIFE_SUN_PROTECTION = "sun_protection";

    public static final String TYPE_LIFE_COLD = "cold";

    public static final String TYPE_LIFE_SPORT = "sport";

    public static final String TYPE_LIFE_DRESSING = "dressing";

    public static final String TYPE_LIFE_TOURISM = "tourism";

    public static final String TYPE_LIFE_MAKE_UP = "make_up";

    public static final String TYPE_LIFE_CAR_WASH = "car_wash";

    public static final String TYPE_LIFE_TIDE = "tide";

    public static final String TYPE_LIFE_ALLERGY = "allergy";

    public static final String TYPE_LIFE_POLLEN = "pollen";

    public static final String TYPE_LIFE_ERROR = "life_error";

    public static final String TYPE_LIFE_TRAFFIC = "traffic";

    /**
     * Key under which uploadFollowCities sends the caller's city list string; the list is not
     * built or formatted here.
     */
    public static final String CITY_LIST = "city_list";// 城市列表

    public static final String EVENT_WEATHER_LIFE_INDEX_TRAFFIC = "event_wether_ad_index_07";

    public static final String EVENT_WEATHER_LIFE_INDEX_TRAFFIC_DISPLAY = "event_wether_ad_display_index_07";

    public static final String EVENT_WEATHER_LIFE_INDEX_SUN_PROTECTION = "event_wether_ad_index_01";

    public static final String EVENT_WEATHER_LIFE_INDEX_COLD = "event_wether_ad_index_02";

    public static final String EVENT_WEATHER_LIFE_INDEX_COLD_DISPLAY = "event_wether_ad_display_index_02";

    public static final String EVENT_WEATHER_LIFE_INDEX_SPORT = "event_wether_ad_index_03";

    public static final String EVENT_WEATHER_LIFE_INDEX_DRESSING = "event_wether_ad_index_04";

    public static final String EVENT_WEATHER_LIFE_INDEX_DRESSING_DISPLAY =
            "event_wether_ad_display_index_04";

    public static final String EVENT_WEATHER_LIFE_INDEX_TOURISM = "event_wether_ad_index_05";

    public static final String EVENT_WEATHER_LIFE_INDEX_MAKE_UP = "event_wether_ad_index_06";

    public static final String EVENT_WEATHER_LIFE_INDEX_CAR_WASH = "event_wether_ad_index_08";

    public static final String EVENT_WEATHER_LIFE_INDEX_ALLERGY = "event_wether_ad_index_allergy";

    public static final String EVENT_WEATHER_LIFE_INDEX_FISHING = "event_wether_ad_index_fishing";

    public static final String EVENT_WEATHER_LIFE_INDEX_TIDE = "event_wether_ad_index_07_01";

    public static final String EVENT_WEATHER_LIFE_AD_INDEX = "event_wether_ad_index_09";

    public static final String EVENT_WEATHER_LIFE_AD_INDEX_DISPLAY = "event_wether_ad_display_index_09";

    private static final String EVENT_ID_WEATHER_AD_INDEX_09 = "event_wether_ad_index_09_os8";

    public static final String WEATHER_AD_EVENT = "weather_ad_event";

    public static final String WEATHER_AD_TYPE_VALUE_1 = "1";
    public static final String WEATHER_AD_TYPE_VALUE_2 = "2";

    private static final String WEATHER_AD_PARAMS_KEY_TYPE = "click";

    public static final String AIR_AD_TYPE_VALUE_0 = "0";
    public static final String AIR_AD_TYPE_VALUE_1 = "1";
    public static final String AIR_AD_TYPE_VALUE_2 = "2";

    private static final String AIR_AD_PARAMS_KEY_TYPE = "click";

    public static final String AD_EVENT_REQUEST = "ad_request";
    public static final String AD_EVENT_LOADED = "ad_loaded";
    public static final String AD_EVENT_SHOW = "ad_show";
    public static final String AD_EVENT_CLICK = "ad_click";

    public static final String EVENT_WEATHER_ALART_DISPLAY = "event_weather_alart_display";

    public static final String TYPE_METEOROLOGY_WIND_FORCE = "wind_force";

    public static final String TYPE_METEOROLOGY_SUNRISE_SUNSET = "sunrise_sunset";

    public static final String TYPE_METEOROLOGY_VISIBILITY = "visibility";

    public static final String TYPE_METEOROLOGY_HUMIDITY = "humidity";

    public static final String TYPE_METEOROLOGY_PRESSURE = "pressure";

    public static final String TYPE_METEOROLOGY_EMPERATURE = "emperature";

    public static final String TYPE_METEOROLOGY_ULTRAVIOLET_RAYS = "ultraviolet_rays";

    private static final String PARAMS_KEY_ON = "turn_on";
    private static final String PARAMS_KEY_OFF = "turn_off";

    /**
     * This key has the same "click" string as WEATHER_AD_PARAMS_KEY_TYPE and
     * AIR_AD_PARAMS_KEY_TYPE; setEventMeteorologicalSetting puts its click argument under it.
     */
    private static final String METEOROLOGICAL_PARAMS_KEY_TYPE = "click";
    public static final String METEOROLOGICAL_TYPE_VALUE_1 = "1";
    public static final String METEOROLOGICAL_TYPE_VALUE_2 = "2";
    public static final String METEOROLOGICAL_TYPE_VALUE_3 = "3";
    /**
     * Keys and event id for sendStartMainActivityDatas: hour, epoch millis, default time zone ID,
     * and a start type of "create" or "resume".
     */
    private static final String VERSION_CODE = "version_code";
    private static final String START_HOUR = "hour";
    private static final String START_MILLIS = "millis";
    private static final String START_TIMEZONE = "timezone";
    private static final String START_TYPE = "start_type";
    private static final String START_CREATE = "create";
    private static final String START_RESUME = "resume";
    private static final String START_MAIN_ACTIVITY_ID = "start_main_activity";
    public static final String EVENT_WEATHER_METEOROLOGICAL_DISPLAY =
            "event_weather_meteorological_display";
    public static final String EVENT_WEATHER_SUNRISE_SUNSET_DISPLAY =
            "event_weather_sunrise_sunset_display";
    public static final String EVENT_WEATHER_UV_DISPLAY = "event_weather_uv_display";
    public static final String EVENT_ADD_MENU = "city_add_menu_click";
    /**
     * Event id and parameter key for reportEventDay15Expand, whose value is Boolean.toString of
     * the expand state.
     */
    private static final String EVENT_DAY_15_EXPAND = "event_future_day_15_expand_status";
    private static final String EVENT_DAY_15_EXPAND_VALUE = "event_day_15_expand_value";

    public static final String EVENT_AD_BANNER_EXPOSURE = "event_ad_banner_exposure";

    public static final String EVENT_CITY_MANAGER_ENTRANCE_CLICK =
            "city_manager_entrance_click";

    public static final String EVENT_CCTV_WEATHER_FORECAST = "event_cctv_weather_forecast";

    public static final String EVENT_CCTV_WEATHER_FORECAST_DISPLAY =
            "event_cctv_weather_forecast_display";

    public static final String EVENT_IS_LOCATION_CITY_ON_START = "event_is_location_city_on_start";

    public static final String EVENT_EXP_AIR_QUALITY = "event_exp_air_quality";

    public static final String EVENT_WEATHER_15DAYS_DISPLAY = "event_weather_15days_display";

    public static final String EVENT_USER_EXPERIENCE_EXPOSURE = "event_user_experience_exposure";

    public static final String EVENT_HOT_RECOMMEND_SWITCH = "event_hot_recommend_switch";

    public static final String EVENT_WONDERFUL_RECOMMEND_SWITCH =
            "event_wonderful_recommend_switch";

    //cast off data
    private static final String EVENT_CAST_OFF_DATA = "cast_off_data";
    /**
     * Keys for castOffData; both values are passed through unchanged.
     */
    private static final String KEY_DATA_TYPE = "dataType";
    private static final String KEY_DATA_VALUE = "dataValue";

    public static final String EVENT_CITY_LIST_CHANGE = "event_city_list_change";

    public static final String EVENT_LIFE_ADVICE_DISPLAY = "event_life_advice_display";

    public static final String EVENT_EXP_LIFE_ADVICE_DISPLAY = "event_exp_life_advice_display";

    public static final String EVENT_EXP_CAR_WASH_DISPLAY = "event_exp_car_wash_display";

    public static final String EVENT_EXP_TOURISM_DISPLAY = "event_exp_tourism_display";

    /**
     * CITY_OPEATION_TYPE shares the string "type" with CONFIG_SUC_TYPE and UPDATE_WEATHER_TYPE, so
     * keys are unique only within one event's map and not across the class.
     */
    private static final String CITY_OPERATION_ID = "city_op";
    private static final String CITY_OPEATION_TYPE = "type";
    private static final String CITY_OPEATION_SOURCE = "source";
    public static final String CITY_ADD = "add";
    public static final String CITY_DELETE = "delete";
    public static final String CITY_DELETE_EDIT_CLICK = "click";
    public static final String CITY_DELETE_NONEDIT_LEFT_SLIDE = "slide";
    public static final String CITY_SCROLL = "scroll";
    public static final String IS_APPLIED_SKIN = "apply_skin";

    private static final String EVENT_PERSONALITY_RECOMMENDED = "event_personality_recommended";
    private static final String VALUE_PERSONALITY_RECOMMENDED_IN_APP = "value_personality_recommended_in_app";
    private static final String VALUE_PERSONALITY_RECOMMENDED_IN_SYSTEM = "value_personality_recommended_in_system";
    private static final String EVENT_POPULAR_RECOMMENDED = "event_popular_recommended";
    private static final String VALUE_POPULAR_RECOMMENDED = "value_popular_recommended";
    /**
     * SharedPreferenceManager key holding the epoch millis of the last
     * updateSwitchesValueForFeedAds report; it is read with a default of 0, so the first call
     * always reports.
     */
    private static final String KEY_UPDATE_TIME_FOR_FEED_ADS = "key_update_time_for_feed_ads";
    private static final String KEY_UPDATE_CITY_COUNT = "city_count";
    private static final String EVENT_WEATHER_HOUR_BY_HOUR_FOR_DOMESTIC = "event_weather_hour_by_hour_for_domestic";
    private static final String HAS_SUCCESS_FOR_JUMP = "has_success_for_jump";
    private static final String EVENT_WEATHER_HOUR_BY_HOUR_FOR_DOMESTIC_SWIPE_LEFT = "event_weather_hour_by_hour_for_domestic_swipe_left";

    public static final String EVENT_CLICK_PLUGIN_INSTALL = "click_plugin_install";

    private static final String EVENT_DELETE_LOCATION_CITY = "delete_location_city";

    public static final String EVENT_WEATHER_WIND_DISPLAY = "event_weather_wind_display";

    public static final String EVENT_PRIVACY_SINGLE_OP = "event_single_privacy_op";

    // 单独同意弹窗上报事件
    public static final String SINGLE_AGREE_PANEL = "single_agree_pannel";

    public static final String RESET_SINGLE_AGREE_EVENT_ID = "reset_single_agree";

    public static final int ACTION_PRIVACY_SINGLE_ACTION = 1;

    public static final int ACTION_PRIVACY_PERSONALITY_SINGLE_ACTION = 2;


    // 单独弹窗同意按钮
    public static final int ACTION_PRIVACY_SINGLE_OP_AGREE = 1;

    // 单独弹窗拒绝按钮
    public static final int ACTION_PRIVACY_SINGLE_OP_REJECT = 2;


    public static final String KEY_LAUNCH_CLIENT = "launch_client";

    /**
     * setPagePvEvent sends its launchClient int as a decimal string under KEY_LAUNCH_CLIENT, so
     * CLIENT_WEB_VIEW arrives as "0" and CLIENT_BROWSER as "1" when they are passed.
     */
    public static final int CLIENT_WEB_VIEW = 0;

    public static final String PREVIEW_PAGE_ACTION_CANCEL = "2";

    public static final String REPORT_ERR_MESSAGE = "report_err_message";

    // isFresh
    private static final String KEY_IS_FRESH = "isFresh";

    public static final String KEY_INSTALL = "install";


    public static final String INSTALL_VALUE = "1";


    public static final String INSTALL_DIS_VALUE = "0";

    // hour by hour
    public static final String EVENT_FORECAST_HOUR_BY_HOUR = "event_forecast_hour_by_hour";

    public static final String EVENT_FORECAST_DAY_BY_DAY = "event_forecast_day_by_day";


    private static final String EVENT_KEY_RAIN_START_TIME = "start_time";
    // 结束时间
    private static final String EVENT_KEY_RAIN_END_TIME = "end_time";

    // 降水云图
    public static final String EVENT_CLICK_TO_PRECIPITATION_CLOUD_MAP =
            "click_precipitation_cloud_map";
    public static final String TYPE_LIFE_MOSQUITO = "mosquito";

    // rain notification
    public static final String EVENT_SEND_RAIN_REMINDER = "event_send_rain_reminder";
    // warn notification
    public static final String EVENT_SEND_WARN_REMINDER = "event_send_warn_reminder";
    public static final String EVENT_SEND_MORNING_REMINDER = "event_send_morning_reminder";

    // 卡片类型
    public static final String VAULE_CARD_TYPE_RAIN_REMINDER = "card_rain_reminder";
    // 卡片类型   气象预警
    public static final String VAULE_CARD_TYPE_METEOROLOGICAL_WARN = "card_meteorological_warn";


    public static final String VALUE_CARD_TYPE_ALLERGY = "card_allergy";

    public static final String VALUE_CARD_TYPE_CLOTH_WEARING = "card_cloth_wearing";

    public static final String VALUE_CARD_TYPE_DRIVING_RESTRICT = "card_driving_restrict";

    public static final String VALUE_CARD_TYPE_FLU = "card_flu";

    public static final String VALUE_CARD_TYPE_MAKEUP = "card_makeup";

    public static final String VALUE_CARD_TYPE_SUNSCREEN = "card_sunscreen";

    public static final String VALUE_CARD_TYPE_TYPHOON = "card_typhoon";

    public static final String VAULE_CARD_TYPE_AIR_QUALITY = "card_air_quality";

    public static final String VAULE_CARD_TYPE_ADVERTISE = "card_advertise";

    public static final String VAULE_CARD_TYPE_OPERATIONS = "card_operations";

    public static final String VAULE_CARD_TYPE_LIFE_ADVICE = "card_life_advice";

    // 卡片事件
    public static final String KEY_CARD_EVENT = "card_event";

    // 卡片类型
    public static final String KEY_CARD_TYPE = "card_type";

    public static final String EVENT_OPERATION_CARD_RECORD = "event_operation_card_record";

    public static final String VAULE_CARD_EVNET_SHOW = "action_show";

    public static final String VAULE_CARD_EVNET_CLICK = "action_click";

    public static final String VAULE_CARD_EVNET_REMOVE = "aciton_remove";

    public static final String USER_INSTRUCTION_EVENT_ID = "user_instruction";

    private static final String IS_LOCATION_CITY = "is_location_city";

    private static final String MAP_KEY_IS_LOCATION_CITY = "location";

    /**
     * Same string as CITY_NAME, which reportPreviewPageEvent uses as its key.
     */
    private static final String MAP_KEY_CITY_NAME = "city_name";

    public static final String EVENT_CLICK_MOSQUITO = "click_mosquito";

    public static final String EVENT_CLICK_POLLEN = "click_pollen";

    public static final String EVENT_POLLEN_DISPLAY = "event_pollen_display";

    public static final String EVENT_UV_CLICK = "click_detailsuv";

    public static final String EVENT_TODAY_WEATHER_WIDGET = "event_today_weather_widget";

    public static final String EVENT_WIND_CLICK = "click_wind";

    public static final String EVENT_MOONRISE_CLICK = "click_moonrise";

    public static final String EVENT_SUNRISE_CLICK = "click_sunrise";

    public static final String EVENT_VISIBILITY_CLICK = "click_visibility";

    public static final String EVENT_FEEL_LIKE_TEMP_CLICK = "click_feelstemp";

    public static final String EVENT_HUMIDITY_CLICK = "click_humidity";

    public static final String EVENT_AIR_PRESSURE_CLICK = "click_airpressure";

    public static final String EVENT_CLICK_LIFE_INDEX = "click_life_index";

    public static final String EVENT_CLICK_RAINFALL = "click_rain";

    /**
     * updateUploadUnit uses these as parameter keys, not as event ids; all four values travel
     * together in one EVENT_UPLOAD_UNIT event.
     */
    public static final String EVENT_SET_TEMP_UNIT = "event_set_temp_unit";
    public static final String EVENT_SET_WIND_UNIT = "event_set_wind_unit";
    public static final String EVENT_SET_AIR_UNIT = "event_set_air_unit";
    public static final String EVENT_SET_VISIBILITY_UNIT = "event_set_visibility_unit";

    public static final String KEY_PUSH_CONDITION = "key_push_condition";
    // 推送开关状态
    public static final String KEY_PUSH_STAT = "key_push_state";
    public static final String EVENT_PUSH_STATE = "event_push_state";

    public static final String UPLOAD_REASON = "upload_reason";
    public static final String FOLLOW_CITY_LIST = "follow_city_list";
    public static final String KEY_SEARCH_VALUE = "search_value";
    public static final String KEY_SEARCH_SIZE = "search_size";
    public static final String KEY_HAS_SEARCH_RESULT = "has_search_result";
    /**
     * Keys for updateUploadNotificationSwitch, which sends the switches as "true"/"false" and the
     * rain start and end times as decimal integers.
     */
    public static final String KEY_RAIN_SWITCH = "key_rain_switch";
    public static final String KEY_RAIN_START_TIEM = "key_rain_start_time";
    public static final String KEY_RAIN_END_TIME = "key_rain_end_time";

    public static final String KEY_WARN_SWITCH = "key_warn_switch";
    public static final String KEY_MORNING_EVENING_SWITCH = "key_monring_evening_switch";
    public static final String KEY_NEXT_WEEK_SWITCH = "key_next_week_switch";
    public static final String KEY_HOLIDAYS_SWITCH = "key_holidays_switch";
    public static final String KEY_EXCEPT_WEATHER_SWITCH = "key_except_weather_switch";

    public static final String EVENT_NOTIFICATION_PERMISSION_CHANNEL =
            "event_notification_permission_channel";
    public static final String EVENT_SEARCH_CITY_CLICK = "event_search_city_click";
    public static final String EVENT_SEARCH_CITY_HAVE_RESULT = "event_search_city_have_result";
    public static final String HAS_SEARCH_RESULT_YES = "1";
    public static final String HAS_SEARCH_RESULT_NO = "0";
    private static final int VALUE_IS_LOCATE = 0;
    /**
     * Event id and maxLimit key for setAddResidentCityAddEvent, which sends the flag as "1" for
     * true and "0" for false.
     */
    private static final String EVENT_DLG_ADD_RESIDENT_CITY_ADD =
            "event_dlg_add_resident_city_add";
    private static final String MAP_KEY_MAX_ADD_LIMIT = "maxLimit";
    private static final String MAP_KEY_MAX_ADD_LIMIT_FALSE = "0";
    private static final String MAP_KEY_MAX_ADD_LIMIT_TRUE = "1";

    private static final String EVENT_DLG_ADD_RESIDENT_CITY_CANCEL =
            "event_dlg_add_resident_city_cancel";

    private static final String EVENT_DLG_ADD_LOCATION_CITY_AS_RESIDENT_CITY_ADD =
            "event_dlg_add_location_city_as_resident_city_add";
    private static final String MAP_KEY_NO_NEED_REMIND = "noNeedRemind";
    private static final String MAP_KEY_NO_NEED_REMIND_FALSE = "0";
    private static final String MAP_KEY_NO_NEED_REMIND_TRUE = "1";
    private static final String EVENT_DLG_ADD_LOCATION_CITY_AS_RESIDENT_CITY_CANCEL =
            "event_dlg_add_location_city_as_resident_city_cancel";

    public static final int TYPE_EVENT_WARN = 0;
    public static final int TYPE_EVENT_HAS_RAIN = 1;
    public static final int TYPE_EVENT_DRESS = 2;
    public static final int TYPE_EVENT_SDK_AD = 3;
    public static final int TYPE_EVENT_CCTV_AD = 4;
    public static final int TYPE_EVENT_NOT_HAS_RAIN = 5;

    /**
     * Values that setQuickCardCity sends under IS_LOCATION_CITY.
     */
    private static final String QUICK_CARD_CITY_IS_LOCATION_CITY = "1";
    private static final String QUICK_CARD_CITY_IS_NOT_LOCATION_CITY = "0";

    public static final String CITY_NAME = "city_name";

    public static final String CITY_IS_MINIAPP = "isMiniApp";
    public static final String CITY_IS_MINIAPP_TRUE = "1";

    public static final String CITY_IS_MINIAPP_FALSE = "0";

    public static final String CHANNEL_MO_JI = "channel_moji";

    public static final String CHANNEL_HUA_FENG = "channel_huafeng";

    public static final String LOCALE_ERROR_REASON = "locale_error_reason";

    // 定位状态
    public static final String EVENT_LOCALE_ERROR_STATUS = "locale_error_status";

    public static final String EVENT_DAY_SLIDE = "day_slide";

    public static final String EVENT_WEATHER_MINUTELY_RAIN_DISPLAY = "event_weather_minutely_rain_display";

    public static final String EVENT_CLICK_MINUTELY_RAIN_CARD = "click_minutely_rain_card";

    /**
     * Event ids for locatingMark, for sendLocationAllTheTime (at most once per 24 hours), and for
     * the two quick-card refresh reports.
     */
    private static final String EVENT_ID_LOCATING_MARK = "locating_mark";
    private static final String EVENT_LOCATION_ALL_THE_TIME = "event_location_all_the_time";
    private static final String EVENT_LOCATION_ALL_THE_TIME_FROM_QUICK_CARD_REFRESH = "event_location_all_the_time_from_quick_card_refresh";
    private static final String EVENT_QUICK_CARD_REFRESH = "event_weather_quick_card_refresh_click";

    private static final String MAP_KEY_LOCATING_POINTS = "locating_points";

    public static final String QUICK_CARD_CITY = "quick_card_city";
    public static final String QUICK_CARD_MORE_THAN_ONE = "quick_card_more_than_one";

    public static final String EVENT_CLICK_WARN_ITEM = "click_alerts";

    public static final String SHOW_THEME = "show_shop_theme";

    /**
     * getUIConfigSuccess sends this id with a version_code parameter. EVENT_UI_CONFIG_SUCCESS
     * below is a separate event, which reportADConfigSuc sends with a type and an optional value.
     */
    public static final String EVENT_GET_UI_CONFIG = "event_get_ui_config";
    private static final String EVENT_UI_CONFIG_SUCCESS = "event_ui_config_success";

    /**
     * Type codes that can be passed to reportADConfigSuc, which sends them under CONFIG_SUC_TYPE.
     */
    public static final String NOTICE_CONFIG_SUC = "1";

    public static final String BANNER_CONFIG_SUC = "2";

    public static final String DAY_15_EXPAND_CONFIG_SUC = "3";

    public static final String OPERATION_CARD_WARNING_BUBBLE_CONFIG_SUC = "4";
    private static final String CONFIG_SUC_TYPE = "type";
    private static final String CONFIG_SUC_VALUE = "value";

    public static final String EVENT_REALTIME_NOTIFY = "event_realtime_notify";

    // 跳转首页事件
    private static final String HOMEPAGE_IN = "homepage_in";
    /**
     * Parameter key of the homepage_in event sent by setEventLaunchFrom.
     */
    private static final String LAUNCH_FROM = "launch_from";
    public static final String CITY_ADD_FROM_INTERNATION_HOTCITY = "internation";
    public static final String CITY_ADD_FROM_LOCALE_HOTCITY ="locale";
    public static final String CITY_ADD_FROM_SEARCH ="search_";

    public static final String PAGE_TYPE_15_WEATHER = "15days_weather";

    public static final String PAGE_TYPE_CLOTHES = "clothes_index";

    public static final String PAGE_TYPE_FISHING = "fishing_index";

    public static final String PAGE_TYPE_MAKEUP = "makeup_index";

    public static final String PAGE_TYPE_SPORT = "sport_index";

    public static final String PAGE_TYPE_TRAVEL = "travel_index";

    public static final String PAGE_TYPE_CARWASH = "carwash_index";

    public static final String PAGE_TYPE_LIFE_AD = "life_ad";

    public static final String PAGE_TYPE_DAILY_LINK = "daily_link_";

    public static final String PAGE_TYPE_COLD = "cold_index";

    public static final String PAGE_TYPE_SUNSCREEN = "sunscreen_index";

    public static final String PAGE_TYPE_TRAFFIC = "traffic_index";

    public static final String PAGE_TYPE_TIDE = "tide_index";

    public static final String PAGE_TIME_TYPE_15_WEATHER = "推荐";

    public static final String PAGE_TIME_TYPE_CLOTHES = "穿衣指数";

    public static final String PAGE_TIME_TYPE_FISHING = "钓鱼指数";

    public static final String PAGE_TIME_TYPE_MAKEUP = "化妆指数";

    public static final String PAGE_TIME_TYPE_SPORT = "运动指数";

    public static final String PAGE_TIME_TYPE_TRAVEL = "旅游指数";
    public static final String PAGE_TIME_TYPE_CARWASH = "洗车指数";
    public static final String PAGE_TIME_TYPE_COLD = "感冒指数";
    public static final String PAGE_TIME_TYPE_SUNSCREEN = "防晒指数";
    public static final String PAGE_TIME_TYPE_TRAFFIC = "交通指数";


    /**
     * Parameter keys for setPagePvEvent; the url is sent as given, without trimming or encoding
     * here.
     */
    private static final String KEY_URL = "url";
    public static final String KEY_WEATHER_PAGE_TYPE = "weather_page_type";
    public static final String KEY_WEATHER_CHANNEL = "weather_channel";
    public static final String EVENT_WEATHER_H5_PV = "event_weather_h5_pv";

    public static final String REAL_TIME_SWITCH = "real_time_switch";
    public static final String KEY_NOTIFICATION_PERMISSION = "key_notification_permission";
    public static final String KEY_NOTIFICATION_CHANNEL = "key_notification_channel";
    public static final String EVENT_UPLOAD_NOTIFICATION_SWITCH = "event_upload_notification_switch";
    public static final String EVENT_UPLOAD_UNIT = "event_upload_unit";

    public static final String REAL_TIME_NOTIFY_BANNER = "real_time_notify_banner";
    public static final String EVENT_AIR_QUALITIES_SHOW = "air_qualities_show";

    public static final String EVENT_CLICK_HOTSPOT_CAROUSEL = "event_click_hotspot_carousel";
    public static final String EVENT_EXP_HOTSPOT_CAROUSEL = "event_exp_hotspot_carousel";
    public static final String EVENT_CLICK_TO_THEME = "click_theme";
    private static final String EVENT_CLICK_NOTICE_ITEM = "new_event_click_notice_item";
    private static final String EVENT_NOTICE_WEATHER_INFO_EXPOSURE_TYPE = "event_weather_info_exposure_type";
    /**
     * One day in milliseconds, 24 × 3600 × 1000 = 86,400,000, computed in long arithmetic.
     */
    private static final long MIN_MANUAL_SYNC_STRATEGY_TIME_INTERVAL = 24L * 3600 * 1000;
    public static final String EVENT_SCROLL_BAR_CLICK_OPEN = "event_scroll_bar_click_open";

    /**
     * Size at which onDisplayAd prunes sDisplayAdFlag. At 20 or more entries, it keeps only the
     * cities that are still followed.
     */
    private static final int MUST_CLEAR_SIZE = 20;
    public static final String KEY_PRIVACY_SINGLE_OP_ACTION = "action";

    // 预览页面
    public static final String EVENT_PREVIEW_PAGE = "event_preview_page";
    public static final String EVENT_PREVIEW_PAGE_ACTION = "event_preview_page_action";

    public static final String PREVIEW_PAGE_ACTION_SHOW = "0";
    public static final String PREVIEW_PAGE_ACTION_ADD = "1";

    // 停留时间
    public static final String TIME_ON_WEB_VIEW_PARAMS = "stay_time";
    // 时间戳
    public static final String TIME_STAMP = "time_stamp";
    /**
     * Event id for sendCapsuleCall, which sends a formatted local time under TIME_STAMP_RM
     * ("timeStamp"). Other helpers send epoch millis under TIME_STAMP ("time_stamp").
     */
    public static final String EVENT_CAPSULE_CALL = "event_capsule_call";
    private static final String TIME_STAMP_RM = "timeStamp";
    private static final String NOTICE_CLICK_TYPE = "item_type";
    private static final String UPDATE_WEATHER_TYPE = "type";
    private static final String UPDATE_RESULT = "result";
    private static final String UPDATE_AUTO_PULL = "auto_pull";
    private static final String UPDATE_USER_PULL = "user_pull";

    public static final String EVENT_SEND_WEATHER_REMINDER = "event_send_weather_reminder";

    public static final String ERR_WHAT = "err_what";
    public static final String ERR_EXTRA = "err_extra";

    private static final boolean STATISTICS_ENABLED = true;

    /**
     * Set once OplusTrack.onCommon throws NoSuchMethodError and never reset, so onCommon and
     * onInternetServerCommon stay silent for the rest of the process.
     */
    private static boolean sOnCommonMethodError;
    /**
     * Starts true and is only ever set to false, by a failing init or a NoSuchMethodError. If init
     * is never called, reporting stays on.
     */
    private static boolean sIsSupport = true;

    /**
     * Last userPull value handed to setUpdateCause.
     */
    private static boolean sUserPull;

    private static final String EVENT_UPDATE_WEATHER_FAILED = "update_weather_fail";
    private static final String EVENT_UPDATE_WEATHER = "update_weather";


    /**
     * Network type stored by setUpdateCause from NoNetworkUtils.getNetType; it stays -1 until the
     * first call.
     */
    private static int sNetType = -1;


    public static final String MAP_KEY_WEATHER_GRID_INTERVEL_NO_TYPE = "1";
    public static final String MAP_KEY_WEATHER_GRID_INTERVEL_HAS_TYPE = "2";
    public static final String MAP_KEY_WEATHER_GRID_NO_INTERVEL_NO_TYPE = "4";
    /**
     * Key for the status string that updateWeatherGrid sends, for example one of the
     * MAP_KEY_WEATHER_GRID_* values.
     */
    private static final String MAP_KEY_WEATHER_GRID_STATUS = "weather_grid_status";
    private static final String KEY_CITY_ID = "cityId";

    private static final String EVENT_ALERT_SWITCH = "alert_switch";
    private static final String EVENT_TRAVEL_SWITCH = "travel_switch";

    public static final String KEY_HOT_RECOMMEND_SWITCH_STATUS = "hot_recommend_switch_status";
    public static final String KEY_WONDERFUL_RECOMMEND_SWITCH_STATUS = "wonderful_recommend_switch_status";


    public static final String EVENT_USER_INSTRUCTION_UPDATE_DISAGREE = "event_user_instruction_update_disagree";

    private static final String MAP_KEY_UPDATER_WEATHER_POINTS = "update_weather_points";

    /**
     * Alert and travel switch states go out as "1" for open and "0" for closed, each under its own
     * status key.
     */
    private static final String EVENT_ALERT_SWITCH_STATUS_OPEN = "1";
    private static final String EVENT_ALERT_SWITCH_STATUS_CLOSED = "0";
    private static final String EVENT_TRAVEL_SWITCH_STATUS_OPEN = "1";
    private static final String EVENT_TRAVEL_SWITCH_STATUS_CLOSE = "0";
    private static final String EVENT_ALERT_SWITCH_STATUS = "alert_switch_status";
    private static final String EVENT_TRAVEL_SWITCH_STATUS = "travel_switch_status";

    private static final String SWITCH_STATUS = "switch_status";

    /**
     * Same string as SWITCH_STATUS. setRealTimeSwitch and onRainfallEnableSettingStateChanged both
     * send their flag under it as "1" or "0", each with its own event id.
     */
    private static final String EVENT_KEY_RAIN_SWITCH_STATUS = "switch_status";

    private static final String EVENT_VALUE_RAIN_OPEN = "1";

    private static final String EVENT_VALUE_RAIN_CLOSE = "0";

    public static final String EVENT_WEATHER_AD_SOURCE = "event_weather_ad_source";
    public static final String EVENT_WEATHER_AD_OBSERVERD = "event_weather_ad_observed";
    public static final String EVENT_WEATHER_AD_DAILY = "event_weather_ad_daily";
    public static final String EVENT_WEATHER_AD_AIR_QUALITY = "event_weather_ad_air_quality";

    /**
     * Event id for onRainfallTimeSettingChanged, which sends it at most once in any seven-day
     * window.
     */
    private static final String EVENT_ID_RAIN_TIME = "short_rainfall_time";

    /**
     * Initialises the SDK with the given context. Any Exception switches reporting off for good
     * through sIsSupport; an Error is not caught and reaches the caller.
     */
    public static void init(Context context) {
        try {
            OplusTrack.init(context);
        } catch (Exception ex) {
            DebugLog.e(TAG, "StatisticsUtils.init failed: " + ex.getMessage(), ex);
            sIsSupport = false;
        }
    }

    /**
     * This method and onResume forward lifecycle calls straight to OplusTrack without checking
     * sIsSupport, so they still reach the SDK after reporting has been disabled.
     */
    public static void onPause(Context context) {
        OplusTrack.onPause(context);
    }

    public static void onResume(Context context) {
        OplusTrack.onResume(context);
    }

    public static void deleteLocationCity(Context context) {
        onCommon(context, EVENT_DELETE_LOCATION_CITY);
    }

    /**
     * type is put even when it is null, but value is left out of the map when null, so the
     * receiver then gets no value key at all.
     */
    public static void reportADConfigSuc(Context context, String type, String value) {
        Map<String, String> map = new HashMap<>();
        map.put(CONFIG_SUC_TYPE, type);
        if (value != null) {
            map.put(CONFIG_SUC_VALUE, value);
        }
        onCommon(context, EVENT_UI_CONFIG_SUCCESS, map);
    }

    /**
     * Sends "true" or "false". A null isExpand throws NullPointerException from toString before
     * anything is sent.
     */
    public static void reportEventDay15Expand(Context context, Boolean isExpand) {
        Map<String, String> map = new HashMap<>();
        map.put(EVENT_DAY_15_EXPAND_VALUE, isExpand.toString());
        onCommon(context, EVENT_DAY_15_EXPAND, map);
    }

    /**
     * Delegates with a null parameter map and then logs the id. The log line runs even when
     * reporting is disabled, so it does not show that the event was sent.
     */
    public static void onCommon(Context context, String eventId) {
        onCommon(context, eventId, null);
        DebugLog.d(TAG, "onCommon " + eventId);
    }

    /**
     * Central send path. The context argument is ignored in favour of the application context.
     * Only NoSuchMethodError is caught: it sets both flags so later calls skip the SDK, and the
     * current event is lost. Any other exception from OplusTrack reaches the caller.
     */
    public static void onCommon(Context context, String eventId, Map<String, String> map) {
        if (!sOnCommonMethodError && sIsSupport) {
            try {
                OplusTrack.onCommon(WeatherApplication.getAppContext(), APP_CODE, eventId, map);
            } catch (NoSuchMethodError e) {
                DebugLog.e(TAG, "NearMeStatistics exception.");
                sOnCommonMethodError = true;
                sIsSupport = false;
            }
        }

    }


    /**
     * Same gating as onCommon, but with a caller-supplied app code. When the application context
     * is null, the event is dropped without a log, whereas onCommon passes the context without
     * checking it.
     */
    public static void onInternetServerCommon(String appCode, String eventId,
                                              Map<String, String> map) {
        if (!sOnCommonMethodError && sIsSupport) {
            try {
                Context appContext = WeatherApplication.getAppContext();
                if (appContext != null)
                    OplusTrack.onCommon(appContext, appCode, eventId, map);
            } catch (NoSuchMethodError e) {
                DebugLog.e(TAG, "NearMeStatistics exception.");
                sOnCommonMethodError = true;
                sIsSupport = false;
            }
        }
    }

    /**
     * The context argument is not used; the event carries only version_code, set to versionCode.
     */
    public static void getUIConfigSuccess(Context context, String versionCode) {
        Map<String, String> map = new HashMap<>();
        map.put(VERSION_CODE, versionCode);
        onCommon(WeatherApplication.getAppContext(), EVENT_GET_UI_CONFIG, map);
    }

    /**
     * Builds a snapshot of the launch moment. For example, with currentTimeMillis 5000 and create
     * false, millis is "5000" and start_type is "resume". hour comes from
     * LocalDateUtils.getHourString for the same instant, and timezone stays an empty string if no
     * default zone is returned.
     */
    public static void sendStartMainActivityDatas(boolean create) {
        long currentTimeMillis = System.currentTimeMillis();
        String hour = LocalDateUtils.getHourString(currentTimeMillis);
        String timeZone = "";
        TimeZone defaultzone = TimeZone.getDefault();
        if (defaultzone != null)
            timeZone = defaultzone.getID();
        Map<String, String> map = new HashMap<>();
        map.put(START_HOUR, hour);
        map.put(START_MILLIS, String.valueOf(currentTimeMillis));
        map.put(START_TIMEZONE, timeZone);
        map.put(START_TYPE, create ? START_CREATE : START_RESUME);
        DebugLog.ds(TAG, "sendStartMainActivityDatas " + hour + create + timeZone);
        onCommon(WeatherApplication.getAppContext(), START_MAIN_ACTIVITY_ID, map);
    }

    /**
     * Formats the current time with the pattern yyyy-MM-dd HH:mm:ss in the default format locale
     * and the default time zone, so the same instant can give different strings on differently
     * configured devices.
     */
    public static void sendCapsuleCall() {
        long currentTimeMillis = System.currentTimeMillis();
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault(Locale.Category.FORMAT));
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(currentTimeMillis);
        String time = df.format(c.getTime());
        Map<String, String> map = new HashMap<>();
        map.put(TIME_STAMP_RM, time);
        DebugLog.ds(TAG, "sendCapsuleCall " + time);
        onCommon(WeatherApplication.getAppContext(), EVENT_CAPSULE_CALL, map);
    }

    /**
     * Adds the current epoch millis as a string to every city operation. type and source are
     * passed through unchanged, nulls included.
     */
    public static void sendCityOperation(String type, String source) {
        DebugLog.d(TAG, "sendCityOperation " + type + source);
        Map<String, String> map = new HashMap<>();
        map.put(CITY_OPEATION_TYPE, type);
        map.put(CITY_OPEATION_SOURCE, source);
        map.put(StatisticsUtils.TIME_STAMP, "" + System.currentTimeMillis());
        onCommon(WeatherApplication.getAppContext(), CITY_OPERATION_ID, map);
    }

    /**
     * Records whether the update was user-pulled and samples the network type at that moment; this
     * method sends no event itself.
     */
    public static void setUpdateCause(boolean userPull) {
        sUserPull = userPull;
        sNetType = NoNetworkUtils.getNetType(WeatherApplication.getAppContext());
    }

    public static void setAddResidentCityAddEvent(boolean maxLimit) {
        DebugLog.d(TAG, "setAddResidentCityAddResult isMaxAddLimit=" + maxLimit);
        Map<String, String> params = new HashMap<>();
        params.put(MAP_KEY_MAX_ADD_LIMIT, maxLimit ? MAP_KEY_MAX_ADD_LIMIT_TRUE :
                MAP_KEY_MAX_ADD_LIMIT_FALSE);
        StatisticsUtils.onCommon(WeatherApplication.getAppContext(), EVENT_DLG_ADD_RESIDENT_CITY_ADD, params);
    }

    public static void setCityScrollEvent(boolean miniApp) {
        DebugLog.d(TAG, "setCityScrollEvent isMiniApp=" + miniApp);
        Map<String, String> params = new HashMap<>();
        params.put(CITY_IS_MINIAPP, miniApp ? CITY_IS_MINIAPP_TRUE : CITY_IS_MINIAPP_FALSE);
        StatisticsUtils.onCommon(WeatherApplication.getAppContext(), CITY_SCROLL, params);
    }

    public static void setEventLocaleErrorStatus(String reason) {
        DebugLog.d(TAG, "setEventLocaleErrorStatus reason=" + reason);
        Map<String, String> params = new HashMap<>();
        params.put(LOCALE_ERROR_REASON, reason);
        StatisticsUtils.onCommon(WeatherApplication.getAppContext(), EVENT_LOCALE_ERROR_STATUS, params);
    }

    public static void setEventDaySlide(boolean miniApp) {
        DebugLog.d(TAG, "setEventDaySlide isMiniApp=" + miniApp);
        Map<String, String> params = new HashMap<>();
        params.put(CITY_IS_MINIAPP, miniApp ? CITY_IS_MINIAPP_TRUE : CITY_IS_MINIAPP_FALSE);
        StatisticsUtils.onCommon(WeatherApplication.getAppContext(), EVENT_DAY_SLIDE, params);
    }

    public static void setAddResidentCityCancelEvent() {
        DebugLog.d(TAG, "setAddResidentCityCancelEvent");
        StatisticsUtils.onCommon(WeatherApplication.getAppContext(),
                EVENT_DLG_ADD_RESIDENT_CITY_CANCEL);
    }

    /**
     * noNeedRemind goes out as "1"/"0" in both the add and the cancel variant, so the two events
     * differ only in their id.
     */
    public static void setAddLocationCityAsResidentCityAddEvent(boolean noNeedRemind) {
        DebugLog.d(TAG, "setAddLocationCityAsResidentCityAddEvent noNeedRemind=" + noNeedRemind);
        Map<String, String> params = new HashMap<>();
        params.put(MAP_KEY_NO_NEED_REMIND, noNeedRemind ? MAP_KEY_NO_NEED_REMIND_TRUE :
                MAP_KEY_NO_NEED_REMIND_FALSE);
        StatisticsUtils.onCommon(WeatherApplication.getAppContext(),
                EVENT_DLG_ADD_LOCATION_CITY_AS_RESIDENT_CITY_ADD, params);
    }

    public static void setAddLocationCityAsResidentCityCancelEvent(boolean noNeedRemind) {
        DebugLog.d(TAG, "setAddLocationCityAsResidentCityCancelEvent noNeedRemind=" + noNeedRemind);
        Map<String, String> params = new HashMap<>();
        params.put(MAP_KEY_NO_NEED_REMIND, noNeedRemind ? MAP_KEY_NO_NEED_REMIND_TRUE :
                MAP_KEY_NO_NEED_REMIND_FALSE);
        StatisticsUtils.onCommon(WeatherApplication.getAppContext(),
                EVENT_DLG_ADD_LOCATION_CITY_AS_RESIDENT_CITY_CANCEL, params);
    }

    /**
     * All four values go out unchanged, and launchClient becomes its decimal string. A null
     * channel, pageType or url is put into the HashMap as a null value.
     */
    public static void setPagePvEvent(String channel, String pageType, int launchClient, String url) {
        Map<String, String> params = new HashMap<>();
        params.put(StatisticsUtils.KEY_WEATHER_PAGE_TYPE, pageType);
        params.put(StatisticsUtils.KEY_WEATHER_CHANNEL, channel);
        params.put(StatisticsUtils.KEY_LAUNCH_CLIENT, String.valueOf(launchClient));
        params.put(StatisticsUtils.KEY_URL, url);
        StatisticsUtils.onCommon(WeatherApplication.getAppContext(), StatisticsUtils.EVENT_WEATHER_H5_PV, params);
    }

    /**
     * Reuses the rain switch key "switch_status" with "1"/"0", but under the REAL_TIME_SWITCH
     * event id.
     */
    public static void setRealTimeSwitch(boolean allow) {
        Map<String, String> params = new HashMap<>();
        params.put(EVENT_KEY_RAIN_SWITCH_STATUS, allow ? EVENT_VALUE_RAIN_OPEN : EVENT_VALUE_RAIN_CLOSE);
        StatisticsUtils.onCommon(WeatherApplication.getAppContext(), REAL_TIME_SWITCH, params);
    }

    /**
     * Daily throttle: the event is sent only when at least 86,400,000 ms have passed since the
     * stored time, which defaults to 0, so the first call sends. Example: with the last report at
     * 1,000 ms, a call at 86,400,999 returns early, while one at 86,401,000 stores the new time
     * and sends. The time is stored before sending, so it advances even when reporting is
     * disabled.
     */
    public static void setQuickCardMoreThanOneEvent() {
        long currentTime = System.currentTimeMillis();
        long lastReportTime = SharedPreferenceManager.getLong(WeatherApplication.getAppContext(),
                "sp_key_QuickCardMoreThanOneReportTime", 0L);
        if (currentTime < lastReportTime + 24 * 60 * 60 * 1000) {
            return;
        } else {
            SharedPreferenceManager.putValue(WeatherApplication.getAppContext(),
                    "sp_key_QuickCardMoreThanOneReportTime", Long.valueOf(currentTime));
        }
        StatisticsUtils.onCommon(WeatherApplication.getAppContext(), QUICK_CARD_MORE_THAN_ONE);
    }

    /**
     * Widget code of the last quick-card city report in this process. It starts null and is not
     * persisted, so the first call after a restart with a non-null code always reports.
     */
    static String sWidgetCode;

    /**
     * Reports when widgetCode differs from sWidgetCode or when a day has passed since the stored
     * time. One timestamp serves every widget code, so alternating between two codes reports on
     * every call and keeps restarting the daily window.
     */
    public static void setQuickCardCity(String widgetCode, boolean isLocationCity) {
        long currentTime = System.currentTimeMillis();
        long lastReportTime = SharedPreferenceManager.getLong(WeatherApplication.getAppContext(),
                "sp_key_QuickCardIsLocationCityReportTime", 0L);
        if (!TextUtils.equals(sWidgetCode, widgetCode) || currentTime >= lastReportTime + 24 * 60 * 60 * 1000) {
            SharedPreferenceManager.putValue(WeatherApplication.getAppContext(),
                    "sp_key_QuickCardIsLocationCityReportTime", Long.valueOf(currentTime));
            sWidgetCode = widgetCode;
        } else {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(IS_LOCATION_CITY, isLocationCity ? QUICK_CARD_CITY_IS_LOCATION_CITY :
                QUICK_CARD_CITY_IS_NOT_LOCATION_CITY);
        StatisticsUtils.onCommon(WeatherApplication.getAppContext(), QUICK_CARD_CITY, params);
    }

    public static void sendQuickCardRefreshClick() {
        StatisticsUtils.onCommon(WeatherApplication.getAppContext(), EVENT_QUICK_CARD_REFRESH);
    }

    public static void sendLocationAllTheTimeFromQuickCardRefresh() {
        StatisticsUtils.onCommon(WeatherApplication.getAppContext(),
                EVENT_LOCATION_ALL_THE_TIME_FROM_QUICK_CARD_REFRESH);
    }

    /**
     * Same once-per-24-hours throttle as setQuickCardMoreThanOneEvent, but with its own preference
     * key, so the two limits run independently.
     */
    public static void sendLocationAllTheTime() {
        long currentTime = System.currentTimeMillis();
        long lastReportTime = SharedPreferenceManager.getLong(WeatherApplication.getAppContext(),
                "sp_key_LocationAllTheTimeReportTime", 0L);
        if (currentTime < lastReportTime + 24 * 60 * 60 * 1000) {
            return;
        } else {
            SharedPreferenceManager.putValue(WeatherApplication.getAppContext(),
                    "sp_key_LocationAllTheTimeReportTime", Long.valueOf(currentTime));
        }
        StatisticsUtils.onCommon(WeatherApplication.getAppContext(), EVENT_LOCATION_ALL_THE_TIME);
    }


    /**
     * click is always sent, while turn_on and turn_off are left out when empty. Both must be
     * non-null, because isEmpty is called on them.
     */
    public static void setEventMeteorologicalSetting(String click, String turnOn, String turnOff) {
        DebugLog.d(TAG, "setEventMeteorologicalSetting");
        Map<String, String> params = new HashMap<>();
        params.put(METEOROLOGICAL_PARAMS_KEY_TYPE, click);
        if (!turnOn.isEmpty()) {
            params.put(PARAMS_KEY_ON, turnOn);
        }
        if (!turnOff.isEmpty()) {
            params.put(PARAMS_KEY_OFF, turnOff);
        }
        StatisticsUtils.onCommon(WeatherApplication.getAppContext(), EVENT_ID_METEOROLOGICAL, params);
    }

    /**
     * A null launchFrom is replaced with "8" before it goes into the map; the log line before it
     * still shows null.
     */
    public static void setEventLaunchFrom(String launchFrom,int launchClientType) {
        DebugLog.d(TAG,"setEventLaunchFrom "+launchFrom);
        if(launchFrom==null){
            launchFrom="8";
        }
        Map<String, String> params = new HashMap<>();
        params.put(LAUNCH_FROM, (launchFrom.equals("0") && launchClientType == 1) ? "0" : launchFrom);
        StatisticsUtils.onCommon(WeatherApplication.getAppContext(), HOMEPAGE_IN, params);
    }


    /**
     * Called both for a direct toggle and from reportSwitchesValueForSettings, so the same event
     * can arrive from either path.
     */
    public static void onRainfallEnableSettingStateChanged(boolean enable) {
        Map<String, String> params = new HashMap<>();
        params.put(EVENT_KEY_RAIN_SWITCH_STATUS, enable ? EVENT_VALUE_RAIN_OPEN : EVENT_VALUE_RAIN_CLOSE);
        StatisticsUtils.onCommon(WeatherApplication.getAppContext(), EVENT_ID_RAIN_SWITCH, params);
    }

    /**
     * Weekly throttle checked before the arguments are used: 24·60·60·1000·7 = 604,800,000 ms,
     * which still fits in an int. Any change within a week of the last sent report is dropped, so
     * the reported times can lag the real setting by up to a week.
     */
    public static void onRainfallTimeSettingChanged(String startTime, String endTime) {
        long currentTime = System.currentTimeMillis();
        long lastReportTime = SharedPreferenceManager.getLong(WeatherApplication.getAppContext(),
                "sp_key_EventIdRainTimeReportTime", 0L);
        if (currentTime < lastReportTime + 24 * 60 * 60 * 1000 * 7) {
            return;
        } else {
            SharedPreferenceManager.putValue(WeatherApplication.getAppContext(),
                    "sp_key_EventIdRainTimeReportTime", Long.valueOf(currentTime));
        }
        DebugLog.d(TAG, "onRainfallTimeSettingChanged:start = " + startTime + " end = " + endTime);
        Map<String, String> params = new HashMap<>();
        params.put(EVENT_KEY_RAIN_START_TIME, startTime);
        params.put(EVENT_KEY_RAIN_END_TIME, endTime);
        StatisticsUtils.onCommon(WeatherApplication.getAppContext(), EVENT_ID_RAIN_TIME, params);
    }


    public static void onAlertSwitchChanged(boolean isOpen) {
        DebugLog.d(TAG, "onAlertSwitchChanged:isOpen" + isOpen);
        Map<String, String> params = new HashMap<>();
        params.put(EVENT_ALERT_SWITCH_STATUS, isOpen ? EVENT_ALERT_SWITCH_STATUS_OPEN : EVENT_ALERT_SWITCH_STATUS_CLOSED);
        StatisticsUtils.onCommon(WeatherApplication.getAppContext(), EVENT_ALERT_SWITCH, params);
    }

    /**
     * Also called on every run of reportSwitchesValueForSettings, outside that method's weekly
     * throttle.
     */
    public static void onTravelSwitchChanged(boolean isOpen) {
        DebugLog.d(TAG, "onTravelSwitchChanged:isOpen" + isOpen);
        Map<String, String> params = new HashMap<>();
        params.put(EVENT_TRAVEL_SWITCH_STATUS, isOpen ? EVENT_TRAVEL_SWITCH_STATUS_OPEN : EVENT_TRAVEL_SWITCH_STATUS_CLOSE);
        StatisticsUtils.onCommon(WeatherApplication.getAppContext(), EVENT_TRAVEL_SWITCH, params);
    }

    /**
     * The hot and wonderful recommend helpers each send "1"/"0" under their own key and event id.
     */
    public static void updateHotRecommendSwitchChanged(boolean isOpen){
        DebugLog.d(TAG, "onHotRecommendSwitchChanged:isOpen "+isOpen);
        Map<String,String> params=new HashMap<>();
        params.put(KEY_HOT_RECOMMEND_SWITCH_STATUS,isOpen?"1":"0");
        StatisticsUtils.onCommon(WeatherApplication.getAppContext(),EVENT_HOT_RECOMMEND_SWITCH,params);
    }

    public static void updateWonderfulRecommendSwitchChanged(boolean isOpen){
        DebugLog.d(TAG, "updateWonderfulRecommendSwitchChanged:isOpen "+isOpen);
        Map<String,String> params=new HashMap<>();
        params.put(KEY_WONDERFUL_RECOMMEND_SWITCH_STATUS,isOpen?"1":"0");
        StatisticsUtils.onCommon(WeatherApplication.getAppContext(),EVENT_WONDERFUL_RECOMMEND_SWITCH,params);
    }
    /**
     * Sends an empty, non-null map rather than the null map that the two-argument onCommon passes.
     */
    public static void reportUserExperience() {
        DebugLog.d(TAG, "reportUserExperience");
        HashMap<String,String> map = new HashMap<>();
        StatisticsUtils.onCommon(WeatherApplication.getAppContext(), EVENT_USER_EXPERIENCE_EXPOSURE,map);
    }

    public static void locatingMark(String locatingPoints) {
        Map<String, String> params = new HashMap<>(1);
        DebugLog.ds(TAG, "locatingPoints" + locatingPoints);
        params.put(MAP_KEY_LOCATING_POINTS, locatingPoints);
        StatisticsUtils.onCommon(WeatherApplication.getAppContext(), EVENT_ID_LOCATING_MARK, params);
    }

    /**
     * Sends the caller's result flag, the query text, the result count as a decimal string and the
     * current epoch millis.
     */
    public static void reportCitySearchResult(String result, String searchValue, int size) {
        Map<String, String> params = new HashMap<>(1);
        params.put(StatisticsUtils.KEY_HAS_SEARCH_RESULT, result);
        params.put(StatisticsUtils.KEY_SEARCH_VALUE, searchValue);
        params.put(StatisticsUtils.KEY_SEARCH_SIZE, String.valueOf(size));
        params.put(StatisticsUtils.TIME_STAMP, String.valueOf(System.currentTimeMillis()));
        StatisticsUtils.onCommon(WeatherApplication.getAppContext(), EVENT_SEARCH_CITY_HAVE_RESULT, params);
    }

    /**
     * Shares EVENT_UPDATE_WEATHER with updateWeatherGrid; the two reports differ only in which key
     * the map carries, update_weather_points or weather_grid_status.
     */
    public static void updateWeather(String address) {
        Map<String, String> params = new HashMap<>(1);
        params.put(MAP_KEY_UPDATER_WEATHER_POINTS, address);
        StatisticsUtils.onCommon(WeatherApplication.getAppContext(), EVENT_UPDATE_WEATHER, params);
    }

    public static void updateWeatherGrid(String weatherGridStatus) {
        Map<String, String> params = new HashMap<>(1);
        params.put(MAP_KEY_WEATHER_GRID_STATUS, weatherGridStatus);
        StatisticsUtils.onCommon(WeatherApplication.getAppContext(), EVENT_UPDATE_WEATHER, params);
        DebugLog.d(TAG, "updateWeatherGrid, weatherGridStatus:" + weatherGridStatus);
    }

    public static void updateNoticeClick(String clickPosition) {
        Map<String, String> params = new HashMap<>(1);
        params.put(NOTICE_CLICK_TYPE, clickPosition);
        StatisticsUtils.onCommon(WeatherApplication.getAppContext(), EVENT_CLICK_NOTICE_ITEM, params);
    }

    public static void exposureNoticeWeatherInfo() {
        StatisticsUtils.onCommon(WeatherApplication.getAppContext(), EVENT_NOTICE_WEATHER_INFO_EXPOSURE_TYPE);
    }

    public static void updateWeatherFailed() {
        StatisticsUtils.onCommon(WeatherApplication.getAppContext(), EVENT_UPDATE_WEATHER_FAILED);
    }

    /**
     * The event id comes from the caller, so this helper and reportMeteorologyDisplay can report
     * any event that needs a single type parameter.
     */
    public static void reportLifeDisplay(String eventID, String lifeType) {
        Map<String, String> params = new HashMap<>(1);
        params.put(KEY_LIFE_TYPE, lifeType);
        StatisticsUtils.onCommon(WeatherApplication.getAppContext(), eventID, params);
    }

    public static void reportMeteorologyDisplay(String eventID, String meteorologyType) {
        Map<String, String> params = new HashMap<>(1);
        params.put(KEY_METEOROLOGY_TYPE, meteorologyType);
        StatisticsUtils.onCommon(WeatherApplication.getAppContext(), eventID, params);
    }

    /**
     * Per-city bitmask of the display events already sent, keyed by city id. It is created on
     * first use and kept only in memory, so it starts empty again in a new process.
     */
    public static SparseIntArray sDisplayAdFlag;

    /**
     * Sends eventID for cityId only if its bit from getDisplayMask is not yet set, then sets that
     * bit. Example: city 7 has flag 0x01 and the event is EVENT_AIR_QUALITIES_SHOW (0x04); 0x01 &
     * 0x04 is 0, so it sends and stores 0x05. A second call finds 0x05 & 0x04 = 0x04 and does
     * nothing. Events whose mask is 0 always pass the test and are sent on every call.
     */
    public static void onDisplayAd(int cityId, String eventID) {
        if (sDisplayAdFlag == null) {
            sDisplayAdFlag = new SparseIntArray();
        }

        // 记录过多时只保留仍在关注列表中的城市
        if (sDisplayAdFlag.size() >= MUST_CLEAR_SIZE) {
            WeatherDataRepository dataRepository = WeatherDataRepository.getInstance();
            ArrayList<CityInfoLocal> list = dataRepository.getAttendCities(true);
            // When the followed list is null or empty, the map is left unpruned, so it can stay at
            // or above MUST_CLEAR_SIZE and the list is fetched again on later calls.
            if (list != null && list.size() > 0) {
                SparseIntArray sparseArray = new SparseIntArray();
                for (CityInfoLocal cityInfo : list) {
                    int cityIdvalue = cityInfo.getId();
                    int value = sDisplayAdFlag.get(cityIdvalue, -1);
                    if (value != -1) {
                        sparseArray.put(cityIdvalue, value);
                    }
                }
                sDisplayAdFlag.clear();
                sDisplayAdFlag = sparseArray;
            }
        }
        // SparseIntArray.get returns 0 for an unknown city, which means no masked display event
        // has been sent for it yet.
        int flag = sDisplayAdFlag.get(cityId);
        int eventFlag = getDisplayMask(eventID);
        if ((flag & eventFlag) == 0) {
            DebugLog.d(TAG, "should up " + eventID + " display event");
            StatisticsUtils.onCommon(WeatherApplication.getAppContext(), eventID);
            flag |= eventFlag;
            sDisplayAdFlag.put(cityId, flag);
        }
    }

    /**
     * Gives each de-duplicated display event its own bit so several can share one int per city.
     * Car wash, life advice and every other id map to 0. Switching on a null eventID throws
     * NullPointerException.
     */
    private static int getDisplayMask(String eventID) {
        int flag = 0x00;
        switch (eventID) {
            case EVENT_WEATHER_15DAYS_DISPLAY:
                flag = 0x01;
                break;
            case EVENT_CCTV_WEATHER_FORECAST_DISPLAY:
                flag = 0x02;
                break;
            case EVENT_AIR_QUALITIES_SHOW:
                flag = 0x04;
                break;
            case EVENT_EXP_CAR_WASH_DISPLAY:
            case EVENT_LIFE_ADVICE_DISPLAY:
            default:
                break;
        }
        return flag;
    }

    /**
     * Logs the pair at warning level after the send call, whether or not reporting was enabled.
     */
    public static void castOffData(String dataType, String dataValue) {
        Map<String, String> map = new HashMap<>();
        map.put(KEY_DATA_TYPE, dataType);
        map.put(KEY_DATA_VALUE, dataValue);
        onCommon(WeatherApplication.getAppContext(), EVENT_CAST_OFF_DATA, map);
        DebugLog.w(TAG, "castOffData:dataType = " + dataType + " dataValue = " + dataValue);
    }

    /**
     * The stored switch values default to true when absent. Travel is reported first on every
     * call; then a seven-day window, with the time stored before sending, guards the alert, rain
     * and morning reports.
     */
    public static void reportSwitchesValueForSettings() {
        long currentTime = System.currentTimeMillis();
        long lastReportTime = SharedPreferenceManager.getLong(WeatherApplication.getAppContext(),
                "key_event_id_settings_switch_report_time", 0L);

        // 出行开关每次都上报，其余开关每周最多上报一次
        boolean travelSwitch = SharedPreferenceManager.getBoolean(WeatherApplication.getAppContext(),
                "travel_alert", true);
        onTravelSwitchChanged(travelSwitch);

        if (currentTime < lastReportTime + 24 * 60 * 60 * 1000 * 7) {
            return;
        } else {
            SharedPreferenceManager.putValue(WeatherApplication.getAppContext(),
                    "key_event_id_settings_switch_report_time", Long.valueOf(currentTime));
        }

        boolean alertSwitch = SharedPreferenceManager.getBoolean(WeatherApplication.getAppContext(),
                "weather_alert", true);
        onAlertSwitchChanged(alertSwitch);
        boolean rainSwitch = SharedPreferenceManager.getBoolean(WeatherApplication.getAppContext(),
                "rain_notification_enable", true);
        onRainfallEnableSettingStateChanged(rainSwitch);
        // The morning state is reported when the build is not isExpVersion, push browser support
        // is present and the OS is not Android P, or when the device is OS 12 or above, not a
        // tablet and passes the morning-notify compatibility check.
        boolean isSupportMorningNotice = SystemProp.isAboveOS12() && (!AppFeatureUtils.isTabletDevice())
                && VersionCompatibleUtils.supportMorningNotify();
        if ((!AppFeature.isExpVersion && MorningNoticeUpdateHelper.INSTANCE.isSupportPushBrowser()
                && !SystemProp.isAndroidP()) || isSupportMorningNotice) {
            boolean morningSwitch = SharedPreferenceManager.getBoolean(WeatherApplication.getAppContext(),
                    "morning_alert", true);
            boolean changeBy = SharedPreferenceManager.getBoolean(WeatherApplication.getAppContext(),
                    "key_morning_switch_by", true);
            // changeBy is read from key_morning_switch_by, defaulting to true, and passed along
            // with the switch state.
            StatisticsMorningUtils.setMorningEnableEvent(morningSwitch, changeBy);
        }
    }

    /**
     * Skipped entirely without Oplus ad support. The check is currentTime - last < one day, so a
     * clock set backwards gives a negative difference and also skips. When it runs, it sends two
     * events: the popular-recommend state, then the in-app and system personality-recommend states
     * in one map.
     */
    public static void updateSwitchesValueForFeedAds() {
        if (!AppFeatureUtils.INSTANCE.isSupportOplusAd()) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        long lastReportTime = SharedPreferenceManager.getLong(WeatherApplication.getAppContext(),
                KEY_UPDATE_TIME_FOR_FEED_ADS, 0L);
        if (currentTime - lastReportTime < 24 * 60 * 60 * 1000) {
            return;
        }
        SharedPreferenceManager.putValue(WeatherApplication.getAppContext(),
                KEY_UPDATE_TIME_FOR_FEED_ADS, Long.valueOf(currentTime));

        Map<String, String> map = new HashMap<>();
        if (OPPOFeedAdManager.hasOpenPopularRecommended()) {
            map.put(VALUE_POPULAR_RECOMMENDED, "1");
        } else {
            map.put(VALUE_POPULAR_RECOMMENDED, "0");
        }
        onCommon(WeatherApplication.getAppContext(), EVENT_POPULAR_RECOMMENDED, map);
        // The same map object is cleared and refilled for the second event, so the popular key
        // does not appear in the personality event.
        map.clear();
        if (OPPOFeedAdManager.hasOpenPersonalityRecommended()) {
            map.put(VALUE_PERSONALITY_RECOMMENDED_IN_APP, "1");
        } else {
            map.put(VALUE_PERSONALITY_RECOMMENDED_IN_APP, "0");
        }
        if (OPPOFeedAdManager.hasOpenSystemPersonalityRecommended()) {
            map.put(VALUE_PERSONALITY_RECOMMENDED_IN_SYSTEM, "1");
        } else {
            map.put(VALUE_PERSONALITY_RECOMMENDED_IN_SYSTEM, "0");
        }
        onCommon(WeatherApplication.getAppContext(), EVENT_PERSONALITY_RECOMMENDED, map);
    }

    public static void updateEventWeatherHourByHourForDomesticSwipeLeft() {
        onCommon(WeatherApplication.getAppContext(), EVENT_WEATHER_HOUR_BY_HOUR_FOR_DOMESTIC_SWIPE_LEFT);
    }

    /**
     * hasSuccess goes out as "true" or "false", not as "1"/"0".
     */
    public static void updateEventWeatherHourByHourForDomestic(boolean hasSuccess) {
        Map<String, String> map = new HashMap<>();
        map.put(HAS_SUCCESS_FOR_JUMP, String.valueOf(hasSuccess));
        onCommon(WeatherApplication.getAppContext(), EVENT_WEATHER_HOUR_BY_HOUR_FOR_DOMESTIC, map);
    }

    /**
     * reason is sent as its decimal string, together with the current epoch millis under
     * time_stamp.
     */
    public static void uploadFollowCities(String cityList, int reason) {
        Map<String, String> map = new HashMap<>();
        map.put(CITY_LIST, cityList);
        map.put(TIME_STAMP, String.valueOf(System.currentTimeMillis()));
        map.put(UPLOAD_REASON, String.valueOf(reason));
        onCommon(WeatherApplication.getAppContext(), FOLLOW_CITY_LIST, map);
    }

    /**
     * Returns early when AppFeature.isExpVersion is set. Otherwise it sends all eight values in
     * one event; for example, startRainTime 7 and endRainTIme 22 become "7" and "22", and the
     * switches become "true" or "false".
     */
    public static void updateUploadNotificationSwitch(boolean rainswitch, int startRainTime,
                                                      int endRainTIme, boolean warnswitch,
                                                      boolean monringEveningSwitch,
                                                      boolean nextWeekSwitch,
                                                      boolean holidaysSwitch,
                                                      boolean exceptWeatherSwitch) {
        if (AppFeature.isExpVersion) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put(KEY_RAIN_SWITCH, String.valueOf(rainswitch));
        map.put(KEY_RAIN_START_TIEM, String.valueOf(startRainTime));
        map.put(KEY_RAIN_END_TIME, String.valueOf(endRainTIme));
        map.put(KEY_WARN_SWITCH, String.valueOf(warnswitch));
        map.put(KEY_MORNING_EVENING_SWITCH, String.valueOf(monringEveningSwitch));
        map.put(KEY_NEXT_WEEK_SWITCH, String.valueOf(nextWeekSwitch));
        map.put(KEY_HOLIDAYS_SWITCH, String.valueOf(holidaysSwitch));
        map.put(KEY_EXCEPT_WEATHER_SWITCH, String.valueOf(exceptWeatherSwitch));
        onCommon(WeatherApplication.getAppContext(), EVENT_UPLOAD_NOTIFICATION_SWITCH, map);
    }

    /**
     * Skipped on export builds. Each unit is sent as the unit type the user chose.
     */
    public static void updateUploadUnit(String temp, String wind, String pressure, String visibility) {
        if (AppFeature.isExpVersion) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put(EVENT_SET_TEMP_UNIT, temp);
        map.put(EVENT_SET_WIND_UNIT, wind);
        map.put(EVENT_SET_AIR_UNIT, pressure);
        map.put(EVENT_SET_VISIBILITY_UNIT, visibility);
        onCommon(WeatherApplication.getAppContext(), EVENT_UPLOAD_UNIT, map);
    }

    /**
     * cardType and cardEvent are sent as given, for example VAULE_CARD_TYPE_AIR_QUALITY with
     * VAULE_CARD_EVNET_SHOW.
     */
    public static void reportOperationCardEvent(String cardType, String cardEvent) {
        Map<String, String> map = new HashMap<>();
        map.put(KEY_CARD_TYPE, cardType);
        map.put(KEY_CARD_EVENT, cardEvent);
        onCommon(WeatherApplication.getAppContext(), EVENT_OPERATION_CARD_RECORD, map);
    }

    /**
     * action is sent under the key "action" in the EVENT_PRIVACY_SINGLE_OP event.
     */
    public static void reportPrivacySingleOPEvent(String action) {
        Map<String, String> map = new HashMap<>();
        map.put(StatisticsUtils.KEY_PRIVACY_SINGLE_OP_ACTION, action);
        onCommon(WeatherApplication.getAppContext(), EVENT_PRIVACY_SINGLE_OP, map);
    }

    /**
     * EVENT_PREVIEW_PAGE_ACTION serves here as a parameter key, not as a separate event id. The
     * action, the city name and the current epoch millis all travel in one EVENT_PREVIEW_PAGE
     * event.
     */
    public static void reportPreviewPageEvent(String preViewPageAction, String cityName) {
        Map<String, String> map = new HashMap<>();
        map.put(EVENT_PREVIEW_PAGE_ACTION, preViewPageAction);
        map.put(CITY_NAME, cityName);
        map.put(TIME_STAMP, String.valueOf(System.currentTimeMillis()));
        onCommon(WeatherApplication.getAppContext(), EVENT_PREVIEW_PAGE, map);
    }
}
