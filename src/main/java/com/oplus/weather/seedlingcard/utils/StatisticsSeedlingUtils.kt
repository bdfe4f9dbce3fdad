/*
 * Reports analytics events for the seedling weather widget cards. Each method puts its arguments
 * into a string map under fixed key constants, then passes that map, a fixed event name and the
 * application context to StatisticsUtils.onCommon. The three widget-service methods first turn the
 * service id into a source value through WeatherSeedlingCardUtils and report only that value. The
 * object keeps no mutable state, so calls can come in any order and do not affect one another.
 */
package com.oplus.weather.seedlingcard.utils

import androidx.annotation.VisibleForTesting
import com.oplus.weather.WeatherApplication
import com.oplus.weather.utils.ObjectConstructInjector
import com.oplus.weather.utils.StatisticsUtils

/**
 * Class to statistics cards data
 */
object StatisticsSeedlingUtils {
    private const val TAG = "StatisticsSeedlingUtils"

    // 插入移除小部件事件
    @VisibleForTesting
    const val EVENT_DELETE_SEEDLING_CARD = "event_delete_seedling_card"

    // 小部件创建手机侧卡片回调事件上报
    @VisibleForTesting
    const val EVENT_SEEDLING_CARD_CREATE_CARD = "event_seedling_onCardCreate_card"

    // 小部件展示手机侧卡片事件上报
    @VisibleForTesting
    const val EVENT_SEEDLING_SHOW_CARD = "event_seedling_show_card"

    // 小部件目的城市卡片事件上报
    @VisibleForTesting
    const val EVENT_SEEDLING_DESTINATION_CITY_INFO_CARD = "event_seedling_destination_city_info_card"

    // 小部件取消订阅手机侧卡片回调事件上报
    @VisibleForTesting
    const val EVENT_SEEDLING_UNSUBSCRIBED_CARD = "event_seedling_UnSubscribed_card"

    // 小部件更新手机卡片数据事件上报
    @VisibleForTesting
    const val EVENT_SEEDLING_UPDATE_DATA_CARD = "event_seedling_update_data_card"

    // 小部件发送数据事件上报
    @VisibleForTesting
    const val EVENT_SEEDLING_SEND_DATA = "event_seedling_send_data"

    // 小部件发送空数据事件上报
    @VisibleForTesting
    const val EVENT_SEEDLING_SEND_NULL_DATA = "event_seedling_send_null_data"

    // 小部件订阅手机侧卡片回调事件上报
    @VisibleForTesting
    const val EVENT_SEEDLING_SUBSCRIBED_CARD = "event_seedling_subscribed_card"

    // 小部件点击跳转到天气小程序事件上报
    @VisibleForTesting
    const val EVENT_SEEDLING_WIDGET_CLICK_JUMP_MINI_APP = "event_seedling_widget_click_jump_mini_app"

    // 小部件订阅天气小程序数据事件上报
    @VisibleForTesting
    const val EVENT_SEEDLING_WIDGET_USER_SUBSCRIBE = "event_seedling_widget_user_subscribe"

    // 小部件取消订阅天气小程序数据事件上报
    @VisibleForTesting
    const val EVENT_SEEDLING_WIDGET_USER_UNSUBSCRIBE = "event_seedling_widget_user_unsubscribe"

    // 智能大脑返回数据事件上报
    @VisibleForTesting
    const val EVENT_SEEDLING_SMART_BRAIN_DATA = "event_seedling_smart_brain_data"

    // 天气小部件服务支持返回数据事件上报
    @VisibleForTesting
    const val EVENT_SEEDLING_WEATHER_UPDATE_DATA = "event_seedling_weather_update_data"

    // 处理天气小部件数据事件上报
    @VisibleForTesting
    const val EVENT_SEEDLING_CARD_DATA_PROCESS = "event_seedling_card_data_process"

    // 天气小部件加载超时事件上报
    @VisibleForTesting
    const val EVENT_SEEDLING_CARD_LOADING_TIME_OUT = "event_seedling_card_loading_time_out"
    /**
     * The parameter keys start here. The string value, not the constant name, is the field name
     * that appears in reports. CARD_ID_INFO is shared by every method that takes a cardId: update
     * data, subscribed, create, show, unsubscribed, send data and send null data.
     */
    @VisibleForTesting
    const val CARD_ID_INFO = "card_id_info"
    /**
     * This key is used only by statisticsDeleteSeedlingCard, where it holds the caller's reason
     * unchanged.
     */
    @VisibleForTesting
    const val DELETE_REASON = "delete_reason"
    /**
     * This key is used only by the destination city report, which sends no card id.
     */
    @VisibleForTesting
    const val SEEDLING_CITY_INFO = "seedling_city_info"
    @VisibleForTesting
    const val SEEDLING_CARD_DATA = "seedling_card_data"
    /**
     * This key holds the pager argument of statisticsSeedlingSendData. Reports use the string
     * exactly as written, including its mixed case.
     */
    @VisibleForTesting
    const val SEEDLING_SEND_PAGER = "seedling_send_PAGER"

    /**
     * Each of the three *_FROM keys belongs to one event: click, subscribe and unsubscribe. The
     * same converted source value is therefore reported under a different field name for each
     * event.
     */
    @VisibleForTesting
    const val WIDGET_CLICK_FROM = "widget_click_from"
    @VisibleForTesting
    const val WIDGET_SUBSCRIBE_FROM = "widget_subscribe_from"
    @VisibleForTesting
    const val WIDGET_UNSUBSCRIBE_FROM = "widget_unsubscribe_from"
    @VisibleForTesting
    const val SMART_BRAIN_DATA = "smart_brain_data"
    /**
     * This key belongs to statisticsWeatherUpdateData. The reported field name is this string
     * value, which is not spelled the same as the constant name.
     */
    @VisibleForTesting
    const val WEATHER_UPDATE_DATA = "weather_update_date"
    /**
     * This key is paired only with EVENT_SEEDLING_CARD_DATA_PROCESS.
     */
    @VisibleForTesting
    const val SEEDLING_CARD_PROCESS_DATA = "seedling_card_process_data"
    /**
     * This key is paired only with EVENT_SEEDLING_CARD_LOADING_TIME_OUT.
     */
    @VisibleForTesting
    const val SEEDLING_CARD_LOADING_DATA = "seedling_card_loading_data"
    /**
     * These are source labels, one per widget kind named in the trailing comments. They are public
     * and have no VisibleForTesting mark, so code outside this object can reference them.
     */
    const val WIDGET_FROM_LIVE_WEATHER = "widget_from_live_weather" // 天气小部件-实况天气
    const val WIDGET_FROM_AIR_TEMP = "widget_from_air_temp" // 天气小部件-空气温度
    const val WIDGET_FROM_UV = "widget_from_uv" // 天气小部件-紫外线强度
    const val WIDGET_FROM_AIR_QUALITY = "widget_from_air_quality" // 天气小部件-空气质量
    const val WIDGET_FROM_SUNRISE_SUNSET = "widget_from_sunrise_sunset" // 天气小部件-日落日出

    /**
     * 插入移除小部件事件
     * @param reason 删除原因
     */
    @JvmStatic
    fun statisticsDeleteSeedlingCard(reason: String) {
        // Every method here follows the same pattern: get a mutable map from
        // ObjectConstructInjector, fill it, then report it. The map is built through that helper
        // rather than with a direct constructor.
        val paramsMap: MutableMap<String, String> = ObjectConstructInjector.constructHashMap()
        paramsMap[DELETE_REASON] = reason
        // The event name decides which report this is. The reason is stored as given, so an empty
        // reason is reported as an empty value, not dropped.
        StatisticsUtils.onCommon(
            WeatherApplication.getAppContext(),
            EVENT_DELETE_SEEDLING_CARD, paramsMap
        )
    }

    /**
     * 小部件更新数据事件上报
     * @param cardId 小部件当前CardId
     * @param seedlingCardData 更新的内容
     */
    @JvmStatic
    fun statisticsSeedlingUpdateDataCard(cardId: String, seedlingCardData: String) {
        val paramsMap: MutableMap<String, String> = ObjectConstructInjector.constructHashMap()
        // Both values are stored unchanged, so the whole card data string goes into the report
        // whatever its size.
        paramsMap[CARD_ID_INFO] = cardId
        paramsMap[SEEDLING_CARD_DATA] = seedlingCardData
        StatisticsUtils.onCommon(
            WeatherApplication.getAppContext(),
            EVENT_SEEDLING_UPDATE_DATA_CARD, paramsMap
        )
    }

    /**
     * 订阅手机侧卡片回调事件上报
     * @param cardId 小部件当前CardId
     */
    @JvmStatic
    fun statisticsSeedlingSubscribedCard(cardId: String) {
        val paramsMap: MutableMap<String, String> = ObjectConstructInjector.constructHashMap()
        paramsMap[CARD_ID_INFO] = cardId
        // Only the event name separates this report from the create, show and unsubscribed
        // reports, which also send just CARD_ID_INFO. Passing the wrong constant would file the
        // event under another name with identical parameters.
        StatisticsUtils.onCommon(
            WeatherApplication.getAppContext(),
            EVENT_SEEDLING_SUBSCRIBED_CARD, paramsMap
        )
    }

    /**
     * 小部件创建手机侧卡片回调事件上报
     * @param cardId 小部件当前CardId
     */
    @JvmStatic
    fun statisticsSeedlingCardCreateCard(cardId: String) {
        val paramsMap: MutableMap<String, String> = ObjectConstructInjector.constructHashMap()
        paramsMap[CARD_ID_INFO] = cardId
        // The parameters match the subscribed report; only EVENT_SEEDLING_CARD_CREATE_CARD
        // differs.
        StatisticsUtils.onCommon(
            WeatherApplication.getAppContext(),
            EVENT_SEEDLING_CARD_CREATE_CARD, paramsMap
        )
    }

    /**
     * 小部件展示手机侧卡片事件上报
     * @param cardId 小部件当前CardId
     */
    @JvmStatic
    fun statisticsSeedlingShowCard(cardId: String) {
        val paramsMap: MutableMap<String, String> = ObjectConstructInjector.constructHashMap()
        paramsMap[CARD_ID_INFO] = cardId
        // The parameters match the subscribed report; only EVENT_SEEDLING_SHOW_CARD differs.
        StatisticsUtils.onCommon(
            WeatherApplication.getAppContext(),
            EVENT_SEEDLING_SHOW_CARD, paramsMap
        )
    }

    /**
     * 小部件目的城市卡片上报
     * @param cityInfo 城市信息，字段SEEDLING_CITY_INFO上报
     */
    @JvmStatic
    fun statisticsSeedlingDestinationCityInfoCard(cityInfo: String) {
        val paramsMap: MutableMap<String, String> = ObjectConstructInjector.constructHashMap()
        // City info uses its own key instead of CARD_ID_INFO, so this event carries no card id at
        // all.
        paramsMap[SEEDLING_CITY_INFO] = cityInfo
        StatisticsUtils.onCommon(
            WeatherApplication.getAppContext(),
            EVENT_SEEDLING_DESTINATION_CITY_INFO_CARD, paramsMap
        )
    }

    /**
     * 小部件取消订阅手机侧卡片回调事件上报
     * @param cardId 小部件当前CardId
     */
    @JvmStatic
    fun statisticsSeedlingUnSubscribedCard(cardId: String) {
        val paramsMap: MutableMap<String, String> = ObjectConstructInjector.constructHashMap()
        paramsMap[CARD_ID_INFO] = cardId
        // The parameters match the subscribed report; only EVENT_SEEDLING_UNSUBSCRIBED_CARD
        // differs.
        StatisticsUtils.onCommon(
            WeatherApplication.getAppContext(),
            EVENT_SEEDLING_UNSUBSCRIBED_CARD, paramsMap
        )
    }

    /**
     * 小部件发送数据上报，seedlingCardData为null时不上报该字段
     * @param cardId 小部件当前CardId
     */
    @JvmStatic
    fun statisticsSeedlingSendData(cardId: String, seedlingCardData: String?, pager: String) {
        val paramsMap: MutableMap<String, String> = ObjectConstructInjector.constructHashMap()
        paramsMap[CARD_ID_INFO] = cardId
        // The null check keeps every map value a non-null String. A null seedlingCardData simply
        // leaves the key out: ("c1", null, "p") gives {card_id_info=c1, seedling_send_PAGER=p}.
        if (seedlingCardData != null) {
            paramsMap[SEEDLING_CARD_DATA] = seedlingCardData
        }
        // The pager is non-nullable, so it is added on every call, even when the card data is
        // missing.
        paramsMap[SEEDLING_SEND_PAGER] = pager
        StatisticsUtils.onCommon(
            WeatherApplication.getAppContext(),
            EVENT_SEEDLING_SEND_DATA, paramsMap
        )
    }

    /**
     * 小部件发送空数据上报
     * @param cardId 小部件当前CardId
     */
    @JvmStatic
    fun statisticsSeedlingSendNullData(cardId: String, seedlingCardData: String?) {
        val paramsMap: MutableMap<String, String> = ObjectConstructInjector.constructHashMap()
        paramsMap[CARD_ID_INFO] = cardId
        // This uses the same null rule as the send-data report but adds no pager, so ("c1", null)
        // gives {card_id_info=c1}. A non-null value is still reported under this null-data event.
        if (seedlingCardData != null) {
            paramsMap[SEEDLING_CARD_DATA] = seedlingCardData
        }
        StatisticsUtils.onCommon(
            WeatherApplication.getAppContext(),
            EVENT_SEEDLING_SEND_NULL_DATA, paramsMap
        )
    }

    /**
     * 小部件点击跳转到天气小程序事件上报
     * @param seedlingServiceId 小部件服务Id
     */
    @JvmStatic
    fun statisticsWidgetClickJumpMiniApp(seedlingServiceId: String) {
        // The raw service id is never reported; only the value returned by
        // WeatherSeedlingCardUtils is stored. Ids that convert to the same value cannot be told
        // apart in the report.
        val from = WeatherSeedlingCardUtils.widgetServiceIdToStatisticsFromParam(seedlingServiceId)
        val paramsMap: MutableMap<String, String> = ObjectConstructInjector.constructHashMap()
        paramsMap[WIDGET_CLICK_FROM] = from
        StatisticsUtils.onCommon(
            WeatherApplication.getAppContext(),
            EVENT_SEEDLING_WIDGET_CLICK_JUMP_MINI_APP, paramsMap
        )
    }

    /**
     * 小部件订阅天气小程序数据事件上报
     * @param seedlingServiceId 小部件服务Id
     */
    @JvmStatic
    fun statisticsWidgetUserSubscribe(seedlingServiceId: String) {
        // This uses the same conversion as the click report; only the key and the event name
        // differ.
        val from = WeatherSeedlingCardUtils.widgetServiceIdToStatisticsFromParam(seedlingServiceId)
        val paramsMap: MutableMap<String, String> = ObjectConstructInjector.constructHashMap()
        paramsMap[WIDGET_SUBSCRIBE_FROM] = from
        StatisticsUtils.onCommon(
            WeatherApplication.getAppContext(),
            EVENT_SEEDLING_WIDGET_USER_SUBSCRIBE, paramsMap
        )
    }

    /**
     * 小部件取消订阅天气小程序数据事件上报
     * @param seedlingServiceId 小部件服务Id
     */
    @JvmStatic
    fun statisticsWidgetUserUnSubscribe(seedlingServiceId: String) {
        // This uses the same conversion again, stored under the unsubscribe key.
        val from = WeatherSeedlingCardUtils.widgetServiceIdToStatisticsFromParam(seedlingServiceId)
        val paramsMap: MutableMap<String, String> = ObjectConstructInjector.constructHashMap()
        paramsMap[WIDGET_UNSUBSCRIBE_FROM] = from
        StatisticsUtils.onCommon(
            WeatherApplication.getAppContext(),
            EVENT_SEEDLING_WIDGET_USER_UNSUBSCRIBE, paramsMap
        )
    }

    /**
     * 智能大脑返回数据事件上报
     * @param data 智能大脑返回的数据
     */
    @JvmStatic
    fun statisticsSmartBrainData(data: String) {
        val paramsMap: MutableMap<String, String> = ObjectConstructInjector.constructHashMap()
        // The data string is stored unparsed, so whatever the caller passes, empty included, is
        // reported as is.
        paramsMap[SMART_BRAIN_DATA] = data
        StatisticsUtils.onCommon(
            WeatherApplication.getAppContext(),
            EVENT_SEEDLING_SMART_BRAIN_DATA, paramsMap
        )
    }

    /**
     * 天气小部件服务支持返回数据事件上报
     * @param data 天气小部件服务返回的数据
     */
    @JvmStatic
    fun statisticsWeatherUpdateData(data: String) {
        val paramsMap: MutableMap<String, String> = ObjectConstructInjector.constructHashMap()
        // The data is stored under WEATHER_UPDATE_DATA, whose reported field name is that key's
        // string value.
        paramsMap[WEATHER_UPDATE_DATA] = data
        StatisticsUtils.onCommon(
            WeatherApplication.getAppContext(),
            EVENT_SEEDLING_WEATHER_UPDATE_DATA, paramsMap
        )
    }

    /**
     * 处理天气小部件时返回数据事件上报
     * @param data 天气小部件返回的数据
     */
    @JvmStatic
    fun statisticsSeedlingCardDataProcess(data: String) {
        val paramsMap: MutableMap<String, String> = ObjectConstructInjector.constructHashMap()
        // The data is stored unchanged and is the only parameter of this event.
        paramsMap[SEEDLING_CARD_PROCESS_DATA] = data
        StatisticsUtils.onCommon(
            WeatherApplication.getAppContext(),
            EVENT_SEEDLING_CARD_DATA_PROCESS, paramsMap
        )
    }

    /**
     * 天气小部件加载超时事件上报
     * @param data 天气小部件返回的数据
     */
    @JvmStatic
    fun statisticsSeedlingCardLoadingTimeOut(data: String) {
        val paramsMap: MutableMap<String, String> = ObjectConstructInjector.constructHashMap()
        // This loading-timeout event carries only the caller's data string. It adds no card id or
        // timing value of its own.
        paramsMap[SEEDLING_CARD_LOADING_DATA] = data
        StatisticsUtils.onCommon(
            WeatherApplication.getAppContext(),
            EVENT_SEEDLING_CARD_LOADING_TIME_OUT, paramsMap
        )
    }
}
