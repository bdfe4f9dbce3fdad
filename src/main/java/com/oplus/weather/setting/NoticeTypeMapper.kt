/*
 * Classifies notification keys by lookup in fixed, read-only maps held in a singleton object. The
 * first map sends short notification IDs to one of three private category labels: forecast,
 * morning report or evening report. The second map sends observe insight keys to one of three
 * notice types: travel, alert or rain. getCategory, containsId and getIdsByCategory read the first
 * map, getObserveNotificationType reads the second, and none of these lookups change anything. A
 * separate list of observe keys that are on by default is handed out by
 * getObserveDefaultReminderList, and the public constants supply the keys and values for all three
 * structures, plus tip keys and numeric code and level values.
 */
package com.oplus.weather.setting

import kotlin.collections.ArrayList

/**
 * 定义一个映射对象
 */
object NoticeTypeMapper {
    /**
     * ALERT_NOTICE_TYPE is one of the three results of observeNotificationTypeMap, with
     * TRAVEL_NOTICE_TYPE and RAIN_NOTICE_TYPE; getObserveNotificationType returns it for
     * severeStormInsight and the eight forecast...Insight keys.
     */
    const val ALERT_NOTICE_TYPE = "alert_type"

    /**
     * The three category labels are private, so outside code can only get them as results of
     * getCategory and pass them back to getIdsByCategory; any other string matches no ID.
     */
    private const val CATEGORY_FORECAST = "实况预报"
    private const val CATEGORY_MORNING_REPORT = "天气早报"
    private const val CATEGORY_EVENING_REPORT = "天气晚报"

    //早报
    const val CATEGORY_MORNING_NOTIFY_LOW_TEMP_TIPS = "morning_low_temp_tips"
    const val CATEGORY_MORNING_NOTIFY_HIGH_TEMP_TIPS = "morning_high_temp_tips"
    const val CATEGORY_MORNING_NOTIFY_TEMPERATURE_DIFFERENCE_TIPS = "morning_temperaturer_temp_tips"
    const val CATEGORY_MORNING_NOTIFY_TEMPERATURE_DIFFERENCE_ONE_TIPS = "morning_temperaturer_one_temp_tips"
    const val CATEGORY_MORNING_NOTIFY_TEMPERATURE_DIFFERENCE_TWO_TIPS = "morning_temperaturer_two_temp_tips"
    const val CATEGORY_MORNING_NOTIFY_SUN_PROTECTION_REMINDER_TEMP_TIPS = "morning_protectionr_temp_tips"
    const val CATEGORY_MORNING_NOTIFY_RAIN_REMINDER_TIPS = "morning_rainfall_temp_tips"
    const val CATEGORY_MORNING_NOTIFY_SNOW_REMINDER_TIPS = "morning_snowfal_temp_tips"
    const val CATEGORY_MORNING_NOTIFY_TODAY_MORNING_PAPER_TIPS = "old_morning_tips"
    const val CATEGORY_MORNING_NOTIFY_TODAY_TRAVEL_TIPS = "morning_travel_temp_tips"
    const val CATEGORY_MORNING_NOTIFY_TODAY_KNOW_ADVANCE_TIPS = "morning_advance_temp_tips"

    /**
     * Morning-report IDs, each a key of notificationMap mapped to CATEGORY_MORNING_REPORT; the map
     * also lists yyzb3 as a bare literal with no constant, so the morning category holds 13 IDs
     * while 12 constants are declared.
     */
    const val CATEGORY_MORNING_NOTIFY_ID_ZWXZB1 = "zwxzb1"
    const val CATEGORY_MORNING_NOTIFY_ID_WDZB1 = "wdzb1"
    const val CATEGORY_MORNING_NOTIFY_ID_WDZB2 = "wdzb2"
    const val CATEGORY_MORNING_NOTIFY_ID_WDZB3 = "wdzb3"
    const val CATEGORY_MORNING_NOTIFY_ID_WDZB4 = "wdzb4"
    const val CATEGORY_MORNING_NOTIFY_ID_WDZB5 = "wdzb5"
    const val CATEGORY_MORNING_NOTIFY_ID_JYZB1 = "jyzb1"
    const val CATEGORY_MORNING_NOTIFY_ID_JXZB1 = "jxzb1"
    const val CATEGORY_MORNING_NOTIFY_ID_YYZB1 = "yyzb1"
    const val CATEGORY_MORNING_NOTIFY_ID_YYZB2 = "yyzb2"
    const val CATEGORY_MORNING_NOTIFY_ID_DDZB1 = "ddzb1"
    const val CATEGORY_MORNING_NOTIFY_ID_JZB1 = "jzb1"


    //晚报
    const val CATEGORY_EVENING_NOTIFY_EVENING_LOW_TEMP_TIPS = "evening_low_temp_tips"
    /**
     * Each evening tip key equals its morning counterpart with the morning_ prefix replaced by
     * evening_, except old_evening_tips, which pairs with old_morning_tips; the suffixes are the
     * exact key text, so spelling them differently gives a different key.
     */
    const val CATEGORY_EVENING_NOTIFY_EVENING_HIGH_TEMP_TIPS = "evening_high_temp_tips"
    const val CATEGORY_EVENING_NOTIFY_TEMPERATURE_DIFFERENCE_TIPS = "evening_temperaturer_temp_tips"
    const val CATEGORY_EVENING_NOTIFY_TEMPERATURE_DIFFERENCE_ONE_TIPS = "evening_temperaturer_one_temp_tips"
    const val CATEGORY_EVENING_NOTIFY_TEMPERATURE_DIFFERENCE_TWO_TIPS = "evening_temperaturer_two_temp_tips"
    const val CATEGORY_EVENING_NOTIFY_SUN_PROTECTION_TIPS = "evening_protectionr_temp_tips"
    const val CATEGORY_EVENING_NOTIFY_RAINFALL_TIPS = "evening_rainfall_temp_tips"
    const val CATEGORY_EVENING_NOTIFY_SNOWFALL_TIPS = "evening_snowfal_temp_tips"
    const val CATEGORY_EVENING_NOTIFY_PAPER_TIPS = "old_evening_tips"
    const val CATEGORY_EVENING_NOTIFY_TRAVEL_TIPS = "evening_travel_temp_tips"
    const val CATEGORY_EVENING_NOTIFY_KNOW_ADVANCE_TIPS = "evening_advance_temp_tips"

    /**
     * Evening-report IDs, each mapped to CATEGORY_EVENING_REPORT; as on the morning side,
     * notificationMap adds yywb3 as a literal without a constant, giving 13 evening IDs.
     */
    const val CATEGORY_EVENING_NOTIFY_ID_WDWB1 = "wdwb1"
    const val CATEGORY_EVENING_NOTIFY_ID_WDWB2 = "wdwb2"
    const val CATEGORY_EVENING_NOTIFY_ID_WDWB3 = "wdwb3"
    const val CATEGORY_EVENING_NOTIFY_ID_WDWB4 = "wdwb4"
    const val CATEGORY_EVENING_NOTIFY_ID_WDWB5 = "wdwb5"
    const val CATEGORY_EVENING_NOTIFY_ID_JYWB1 = "jywb1"
    const val CATEGORY_EVENING_NOTIFY_ID_JXWB1 = "jxwb1"
    const val CATEGORY_EVENING_NOTIFY_ID_WWXWB1 = "wwxwb1"
    const val CATEGORY_EVENING_NOTIFY_ID_YYWB1 = "yywb1"
    const val CATEGORY_EVENING_NOTIFY_ID_YYWB2 = "yywb2"
    const val CATEGORY_EVENING_NOTIFY_ID_DDWB1 = "ddwb1"
    const val CATEGORY_EVENING_NOTIFY_ID_JWB1 = "jwb1"



    //实况预报
    const val CATEGORY_FORECAST_NOTIFY_ID_JYYB1 = "jyyb1"
    /**
     * Together with jyyb1 just above, all 12 forecast IDs map to CATEGORY_FORECAST, and unlike the
     * two report groups every forecast ID in notificationMap has a constant.
     */
    const val CATEGORY_FORECAST_NOTIFY_ID_JXYB1 = "jxyb1"
    const val CATEGORY_FORECAST_NOTIFY_ID_LDYB1 = "ldyb1"
    const val CATEGORY_FORECAST_NOTIFY_ID_WDBHYB1 = "wdbhyb1"
    const val CATEGORY_FORECAST_NOTIFY_ID_GWYB1 = "gwyb1"
    const val CATEGORY_FORECAST_NOTIFY_ID_TGYB1  = "tgyb1"
    const val CATEGORY_FORECAST_NOTIFY_ID_HFYB1 = "hfyb1"
    const val CATEGORY_FORECAST_NOTIFY_ID_DWYB1 = "dwyb1"
    const val CATEGORY_FORECAST_NOTIFY_ID_BBYB1 = "bbyb1"
    const val CATEGORY_FORECAST_NOTIFY_ID_ZWXYB1 = "zwxyb1"
    const val CATEGORY_FORECAST_NOTIFY_ID_DDYB1 = "ddyb1"
    const val CATEGORY_FORECAST_NOTIFY_ID_JJYTX1 = "jjytx1"

    /**
     * OBSERVE_DEFAULT_REMINDER is not a key of observeNotificationTypeMap, so
     * getObserveNotificationType returns an empty string for it, and it is not in the default
     * reminder list either.
     */
    const val OBSERVE_DEFAULT_REMINDER = "default_reminder"
    const val OBSERVE_POLLEN_TYPE = "pollenInsight"
    const val OBSERVE_WIND_TYPE = "windInsight"
    const val OBSERVE_SUNNY_DAY_TYPE = "sunnyDayInsight"
    const val OBSERVE_UV_TYPE = "uvInsight"
    const val OBSERVE_PLAN_YOUR_DAY_TYPE = "planYourDayInsight"
    const val OBSERVE_WEEKEND_TYPE = "weekendInsight"
    /**
     * Both the current and the old precipitation keys map to RAIN_NOTICE_TYPE, as does
     * Snowfall_Reminder below; the keys mix camelCase and underscored styles, so lookups must use
     * the exact text.
     */
    const val OBSERVE_RAIN_TYPE = "Precipitation_Reminder"
    const val OBSERVE_OLD_RAIN_TYPE = "Precipitation_Reminder_Old"

    /**
     * Of this group, temperatureChangeInsight, thunderstormSoonInsight, feelsLikeInsight and
     * recordTempInsight map to travel, while severeStormInsight and every forecast...Insight key
     * map to alert.
     */
    const val OBSERVE_TEMP_CHANGE_TYPE = "temperatureChangeInsight"
    const val OBSERVE_SNOW_FALL_TYPE = "Snowfall_Reminder"
    const val OBSERVE_THUNDER_STORM_SOON_TYPE = "thunderstormSoonInsight"
    const val OBSERVE_SEVERE_STORM_TYPE = "severeStormInsight"
    const val OBSERVE_FEELS_LIKE_TYPE = "feelsLikeInsight"
    const val OBSERVE_RECORD_TEMP_TYPE = "recordTempInsight"
    const val OBSERVE_FORECAST_STRONG_STORMS_TYPE = "forecastStrongStormsInsight"
    const val OBSERVE_FORECAST_HEAVY_RAIN_TYPE = "forecastHeavyRainInsight"
    const val OBSERVE_FORECAST_ICE_TYPE = "forecastIceInsight"
    const val OBSERVE_FORECAST_HEAVY_SNOW_TYPE = "forecastHeavySnowInsight"
    const val OBSERVE_FORECAST_HIGH_WIND_TYPE = "forecastHighWindInsight"
    const val OBSERVE_FORECAST_EXTREME_HEAT_TYPE = "forecastExtremeHeatInsight"
    const val OBSERVE_FORECAST_FOG_TYPE = "forecastFogInsight"
    const val OBSERVE_FORECAST_EXTREME_COLD_TYPE = "forecastExtremeColdInsight"

    /**
     * TRAVEL_NOTICE_TYPE is the result for ten observe keys and RAIN_NOTICE_TYPE for three; with
     * the nine alert keys that covers all 22 entries of observeNotificationTypeMap.
     */
    const val TRAVEL_NOTICE_TYPE = "travel_type"
    const val RAIN_NOTICE_TYPE = "rain_type"

    /**
     * Each rain code constant holds the number in its name, for example RAIN_DAY_CODES_5 is 5; the
     * set skips 4, 8, 16 and 18 through 21.
     */
    const val RAIN_DAY_CODES_1 = 1
    const val RAIN_DAY_CODES_2 = 2
    const val RAIN_DAY_CODES_3 = 3
    const val RAIN_DAY_CODES_5 = 5
    const val RAIN_DAY_CODES_6 = 6
    const val RAIN_DAY_CODES_7 = 7
    const val RAIN_DAY_CODES_9 = 9
    const val RAIN_DAY_CODES_10 = 10
    const val RAIN_DAY_CODES_11 = 11
    const val RAIN_DAY_CODES_12 = 12
    const val RAIN_DAY_CODES_13 = 13
    const val RAIN_DAY_CODES_14 = 14
    const val RAIN_DAY_CODES_15 = 15
    const val RAIN_DAY_CODES_17 = 17
    const val RAIN_DAY_CODES_22 = 22

    /**
     * The snow codes form the unbroken run 26 to 36, each value matching its name, and they do not
     * overlap the rain codes, which end at 22.
     */
    const val SNOW_DAY_CODES_26 = 26
    const val SNOW_DAY_CODES_27 = 27
    const val SNOW_DAY_CODES_28 = 28
    const val SNOW_DAY_CODES_29 = 29
    const val SNOW_DAY_CODES_30 = 30
    const val SNOW_DAY_CODES_31 = 31
    const val SNOW_DAY_CODES_32 = 32
    const val SNOW_DAY_CODES_33 = 33
    const val SNOW_DAY_CODES_34 = 34
    const val SNOW_DAY_CODES_35 = 35
    const val SNOW_DAY_CODES_36 = 36

    /**
     * The UV levels are the four values 2, 4, 6 and 9; as with the wind levels below, which run 2
     * through 17 without gaps, each value equals the number in its name.
     */
    const val UV_LEVEL_2 = 2
    const val UV_LEVEL_4 = 4
    const val UV_LEVEL_6 = 6
    const val UV_LEVEL_9 = 9

    const val WIND_LEVEL_2 = 2
    const val WIND_LEVEL_3 = 3
    const val WIND_LEVEL_4 = 4
    const val WIND_LEVEL_5 = 5
    const val WIND_LEVEL_6 = 6
    const val WIND_LEVEL_7 = 7
    const val WIND_LEVEL_8 = 8
    const val WIND_LEVEL_9 = 9
    const val WIND_LEVEL_10 = 10
    const val WIND_LEVEL_11 = 11
    const val WIND_LEVEL_12 = 12
    const val WIND_LEVEL_13 = 13
    const val WIND_LEVEL_14 = 14
    const val WIND_LEVEL_15 = 15
    const val WIND_LEVEL_16 = 16
    const val WIND_LEVEL_17 = 17

    // 定义一个映射关系
    private val notificationMap = mapOf(
        Pair(CATEGORY_FORECAST_NOTIFY_ID_JYYB1, CATEGORY_FORECAST),
        Pair(CATEGORY_FORECAST_NOTIFY_ID_JXYB1, CATEGORY_FORECAST),
        Pair(CATEGORY_FORECAST_NOTIFY_ID_LDYB1, CATEGORY_FORECAST),
        Pair(CATEGORY_FORECAST_NOTIFY_ID_WDBHYB1, CATEGORY_FORECAST),
        Pair(CATEGORY_FORECAST_NOTIFY_ID_GWYB1, CATEGORY_FORECAST),
        Pair(CATEGORY_FORECAST_NOTIFY_ID_TGYB1, CATEGORY_FORECAST),
        Pair(CATEGORY_FORECAST_NOTIFY_ID_HFYB1, CATEGORY_FORECAST),
        Pair(CATEGORY_FORECAST_NOTIFY_ID_DWYB1, CATEGORY_FORECAST),
        Pair(CATEGORY_FORECAST_NOTIFY_ID_BBYB1, CATEGORY_FORECAST),
        Pair(CATEGORY_FORECAST_NOTIFY_ID_ZWXYB1, CATEGORY_FORECAST),
        Pair(CATEGORY_FORECAST_NOTIFY_ID_DDYB1, CATEGORY_FORECAST),
        Pair(CATEGORY_FORECAST_NOTIFY_ID_JJYTX1, CATEGORY_FORECAST),
        Pair(CATEGORY_MORNING_NOTIFY_ID_WDZB1, CATEGORY_MORNING_REPORT),
        Pair(CATEGORY_MORNING_NOTIFY_ID_WDZB2, CATEGORY_MORNING_REPORT),
        Pair(CATEGORY_MORNING_NOTIFY_ID_WDZB3, CATEGORY_MORNING_REPORT),
        Pair(CATEGORY_MORNING_NOTIFY_ID_WDZB4, CATEGORY_MORNING_REPORT),
        Pair(CATEGORY_MORNING_NOTIFY_ID_WDZB5, CATEGORY_MORNING_REPORT),
        Pair(CATEGORY_MORNING_NOTIFY_ID_JYZB1, CATEGORY_MORNING_REPORT),
        Pair(CATEGORY_MORNING_NOTIFY_ID_JXZB1, CATEGORY_MORNING_REPORT),
        Pair(CATEGORY_MORNING_NOTIFY_ID_ZWXZB1, CATEGORY_MORNING_REPORT),
        Pair(CATEGORY_MORNING_NOTIFY_ID_YYZB1, CATEGORY_MORNING_REPORT),
        Pair(CATEGORY_MORNING_NOTIFY_ID_YYZB2, CATEGORY_MORNING_REPORT),
        Pair("yyzb3", CATEGORY_MORNING_REPORT),
        Pair(CATEGORY_MORNING_NOTIFY_ID_DDZB1, CATEGORY_MORNING_REPORT),
        Pair(CATEGORY_MORNING_NOTIFY_ID_JZB1, CATEGORY_MORNING_REPORT),
        Pair(CATEGORY_EVENING_NOTIFY_ID_WDWB1, CATEGORY_EVENING_REPORT),
        Pair(CATEGORY_EVENING_NOTIFY_ID_WDWB2, CATEGORY_EVENING_REPORT),
        Pair(CATEGORY_EVENING_NOTIFY_ID_WDWB3, CATEGORY_EVENING_REPORT),
        Pair(CATEGORY_EVENING_NOTIFY_ID_WDWB4, CATEGORY_EVENING_REPORT),
        Pair(CATEGORY_EVENING_NOTIFY_ID_WDWB5, CATEGORY_EVENING_REPORT),
        Pair(CATEGORY_EVENING_NOTIFY_ID_JYWB1, CATEGORY_EVENING_REPORT),
        Pair(CATEGORY_EVENING_NOTIFY_ID_JXWB1, CATEGORY_EVENING_REPORT),
        Pair(CATEGORY_EVENING_NOTIFY_ID_WWXWB1, CATEGORY_EVENING_REPORT),
        Pair(CATEGORY_EVENING_NOTIFY_ID_YYWB1, CATEGORY_EVENING_REPORT),
        Pair(CATEGORY_EVENING_NOTIFY_ID_YYWB2, CATEGORY_EVENING_REPORT),
        Pair("yywb3", CATEGORY_EVENING_REPORT),
        Pair(CATEGORY_EVENING_NOTIFY_ID_DDWB1, CATEGORY_EVENING_REPORT),
        Pair(CATEGORY_EVENING_NOTIFY_ID_JWB1, CATEGORY_EVENING_REPORT)
    )

    // 定义一个映射关系
    private val observeNotificationTypeMap = mapOf(
        Pair(OBSERVE_POLLEN_TYPE, TRAVEL_NOTICE_TYPE),
        Pair(OBSERVE_WIND_TYPE, TRAVEL_NOTICE_TYPE),
        Pair(OBSERVE_SUNNY_DAY_TYPE, TRAVEL_NOTICE_TYPE),
        Pair(OBSERVE_UV_TYPE, TRAVEL_NOTICE_TYPE),
        Pair(OBSERVE_PLAN_YOUR_DAY_TYPE, TRAVEL_NOTICE_TYPE),
        Pair(OBSERVE_WEEKEND_TYPE, TRAVEL_NOTICE_TYPE),
        Pair(OBSERVE_TEMP_CHANGE_TYPE, TRAVEL_NOTICE_TYPE),
        Pair(OBSERVE_THUNDER_STORM_SOON_TYPE, TRAVEL_NOTICE_TYPE),
        Pair(OBSERVE_SEVERE_STORM_TYPE, ALERT_NOTICE_TYPE),
        Pair(OBSERVE_FEELS_LIKE_TYPE, TRAVEL_NOTICE_TYPE),
        Pair(OBSERVE_RECORD_TEMP_TYPE, TRAVEL_NOTICE_TYPE),
        Pair(OBSERVE_FORECAST_STRONG_STORMS_TYPE, ALERT_NOTICE_TYPE),
        Pair(OBSERVE_FORECAST_HEAVY_RAIN_TYPE, ALERT_NOTICE_TYPE),
        Pair(OBSERVE_FORECAST_ICE_TYPE, ALERT_NOTICE_TYPE),
        Pair(OBSERVE_FORECAST_HEAVY_SNOW_TYPE, ALERT_NOTICE_TYPE),
        Pair(OBSERVE_FORECAST_HIGH_WIND_TYPE, ALERT_NOTICE_TYPE),
        Pair(OBSERVE_FORECAST_EXTREME_HEAT_TYPE, ALERT_NOTICE_TYPE),
        Pair(OBSERVE_FORECAST_EXTREME_COLD_TYPE, ALERT_NOTICE_TYPE),
        Pair(OBSERVE_FORECAST_FOG_TYPE, ALERT_NOTICE_TYPE),
        Pair(OBSERVE_RAIN_TYPE, RAIN_NOTICE_TYPE),
        Pair(OBSERVE_OLD_RAIN_TYPE, RAIN_NOTICE_TYPE),
        Pair(OBSERVE_SNOW_FALL_TYPE, RAIN_NOTICE_TYPE)
    )

    // 根据id获取分类的方法
    fun getCategory(notificationId: String): String? {
        // notificationMap is built by mapOf from 38 pairs, so it keeps insertion order, and a key
        // listed twice would quietly keep only its last pair. An unknown ID gives null:
        // getCategory("wdzb1") returns CATEGORY_MORNING_REPORT, while getCategory("wdzb6") returns
        // null.
        return notificationMap[notificationId]
    }

    // 检查映射中是否包含某个id的方法
    fun containsId(notificationId: String): Boolean {
        // Every value in notificationMap is a non-null label, so this gives the same answer as
        // getCategory(id) != null; it is true for all 38 IDs, including the literals yyzb3 and
        // yywb3.
        return notificationMap.containsKey(notificationId)
    }

    // 根据分类获取id列表的方法
    fun getIdsByCategory(category: String): List<String> {
        // Scans the whole map on each call and keeps the keys whose label equals the argument, in
        // the order the pairs were listed; for CATEGORY_FORECAST that is the 12 IDs from jyyb1 to
        // jjytx1. An unknown category yields an empty list rather than null, and toList makes a
        // new list, so changing the result does not touch the map.
        return notificationMap.filter { it.value == category }.keys.toList()
    }

    // 根据Weather|Observe 获取NotificationType分类的方法
    fun getObserveNotificationType(observeNoticeType: String): String {
        // Looks up observeNotificationTypeMap and falls back to an empty string instead of null
        // for any key not among its 22, keeping the return type non-null. For example, "uvInsight"
        // gives "travel_type", "forecastFogInsight" gives "alert_type" and "default_reminder"
        // gives "".
        return observeNotificationTypeMap[observeNoticeType] ?: ""
    }

    // 观察默认开启提示的 提示列表
    private val observeDefaultReminderList =  arrayListOf<String>(
        OBSERVE_PLAN_YOUR_DAY_TYPE,
        OBSERVE_WEEKEND_TYPE,
        OBSERVE_SEVERE_STORM_TYPE,
        OBSERVE_FORECAST_STRONG_STORMS_TYPE,
        OBSERVE_FORECAST_HEAVY_RAIN_TYPE,
        OBSERVE_FORECAST_ICE_TYPE,
        OBSERVE_FORECAST_HEAVY_SNOW_TYPE,
        OBSERVE_FORECAST_HIGH_WIND_TYPE,
        OBSERVE_FORECAST_EXTREME_HEAT_TYPE,
        OBSERVE_FORECAST_EXTREME_COLD_TYPE,
        OBSERVE_FORECAST_FOG_TYPE,
    )

    /**
     * Returns the object's own mutable ArrayList, not a copy, so an add or remove by any caller
     * changes the default list for every later caller. The list holds 11 keys: all nine that map
     * to ALERT_NOTICE_TYPE plus the travel keys planYourDayInsight and weekendInsight, and no
     * rain-type key.
     */
    fun getObserveDefaultReminderList(): ArrayList<String> {
        return observeDefaultReminderList
    }
}
