/*
 * StatisticsSeedlingUtils reports seedling-card and widget analytics events. Each method builds a
 * fresh string map of one to three fields and hands it to StatisticsUtils.onCommon with an event
 * id and the application context. The methods keep no state between calls. The three widget
 * methods first convert a seedling service id into a "from" value through
 * WeatherSeedlingCardUtils, so they record that converted value rather than the raw id.
 */
package com.oplus.weather.seedlingcard

import com.oplus.weather.WeatherApplication
import com.oplus.weather.utils.StatisticsUtils
import java.util.HashMap

object StatisticsSeedlingUtils {
    /**
     * These strings are the exact map keys and event ids given to onCommon, so editing a value
     * changes what is reported, mixed casing included.
     */
    private const val CARD_ID_INFO = "card_id_info"
    private const val DELETE_REASON = "delete_reason"
    private const val EVENT_DELETE_SEEDLING_CARD = "event_delete_seedling_card"
    private const val EVENT_SEEDLING_DESTINATION_CITY_INFO_CARD = "event_seedling_destination_city_info_card"
    private const val EVENT_SEEDLING_SEND_DATA = "event_seedling_send_data"
    private const val EVENT_SEEDLING_SHOW_CARD = "event_seedling_show_card"
    private const val EVENT_SEEDLING_SUBSCRIBED_CARD = "event_seedling_subscribed_card"
    private const val EVENT_SEEDLING_UNSUBSCRIBED_CARD = "event_seedling_UnSubscribed_card"
    private const val EVENT_SEEDLING_UPDATE_DATA_CARD = "event_seedling_update_data_card"
    private const val EVENT_SEEDLING_WIDGET_CLICK_JUMP_MINI_APP = "event_seedling_widget_click_jump_mini_app"
    private const val EVENT_SEEDLING_WIDGET_USER_SUBSCRIBE = "event_seedling_widget_user_subscribe"
    private const val EVENT_SEEDLING_WIDGET_USER_UNSUBSCRIBE = "event_seedling_widget_user_unsubscribe"
    private const val SEEDLING_CARD_DATA = "seedling_card_data"
    private const val SEEDLING_CITY_INFO = "seedling_city_info"
    private const val SEEDLING_SEND_PAGER = "seedling_send_PAGER"
    private const val TAG = "StatisticsSeedlingUtils"
    private const val WIDGET_CLICK_FROM = "widget_click_from"
    /**
     * Public, unlike the other constants, so code outside this object can refer to them; nothing
     * in this object reads them.
     */
    const val WIDGET_FROM_AIR_QUALITY = "widget_from_air_quality"
    const val WIDGET_FROM_AIR_TEMP = "widget_from_air_temp"
    const val WIDGET_FROM_LIVE_WEATHER = "widget_from_live_weather"
    const val WIDGET_FROM_SUNRISE_SUNSET = "widget_from_sunrise_sunset"
    const val WIDGET_FROM_UV = "widget_from_uv"
    private const val WIDGET_SUBSCRIBE_FROM = "widget_subscribe_from"
    private const val WIDGET_UNSUBSCRIBE_FROM = "widget_unsubscribe_from"

    @JvmStatic
    fun statisticsDeleteSeedlingCard(reason: String) {
        // A new map per call, so concurrent reports never share or overwrite each other's fields.
        val map: MutableMap<String, String> = HashMap()
        map[DELETE_REASON] = reason
        StatisticsUtils.onCommon(WeatherApplication.getAppContext(), EVENT_DELETE_SEEDLING_CARD, map)
    }

    @JvmStatic
    fun statisticsSeedlingDestinationCityInfoCard(cityInfo: String) {
        val map: MutableMap<String, String> = HashMap()
        map[SEEDLING_CITY_INFO] = cityInfo
        StatisticsUtils.onCommon(
            WeatherApplication.getAppContext(),
            EVENT_SEEDLING_DESTINATION_CITY_INFO_CARD,
            map
        )
    }

    @JvmStatic
    fun statisticsSeedlingSendData(cardId: String, seedlingCardData: String?, pager: String) {
        val map: MutableMap<String, String> = HashMap()
        map[CARD_ID_INFO] = cardId
        // The data key is added only when seedlingCardData is non-null. A call like ("c1", null,
        // "p") sends two entries, card id and pager; with data it sends three.
        seedlingCardData?.let {
            map[SEEDLING_CARD_DATA] = seedlingCardData
        }
        map[SEEDLING_SEND_PAGER] = pager
        StatisticsUtils.onCommon(WeatherApplication.getAppContext(), EVENT_SEEDLING_SEND_DATA, map)
    }

    @JvmStatic
    fun statisticsSeedlingShowCard(cardId: String) {
        val map: MutableMap<String, String> = HashMap()
        map[CARD_ID_INFO] = cardId
        StatisticsUtils.onCommon(WeatherApplication.getAppContext(), EVENT_SEEDLING_SHOW_CARD, map)
    }

    @JvmStatic
    fun statisticsSeedlingSubscribedCard(cardId: String) {
        val map: MutableMap<String, String> = HashMap()
        map[CARD_ID_INFO] = cardId
        StatisticsUtils.onCommon(WeatherApplication.getAppContext(), EVENT_SEEDLING_SUBSCRIBED_CARD, map)
    }

    @JvmStatic
    fun statisticsSeedlingUnSubscribedCard(cardId: String) {
        val map: MutableMap<String, String> = HashMap()
        map[CARD_ID_INFO] = cardId
        StatisticsUtils.onCommon(WeatherApplication.getAppContext(), EVENT_SEEDLING_UNSUBSCRIBED_CARD, map)
    }

    @JvmStatic
    fun statisticsSeedlingUpdateDataCard(cardId: String, seedlingCardData: String) {
        // Unlike the send-data method, the card data here is non-null and always recorded
        // alongside the card id.
        val map: MutableMap<String, String> = HashMap()
        map[CARD_ID_INFO] = cardId
        map[SEEDLING_CARD_DATA] = seedlingCardData
        StatisticsUtils.onCommon(WeatherApplication.getAppContext(), EVENT_SEEDLING_UPDATE_DATA_CARD, map)
    }

    @JvmStatic
    fun statisticsWidgetClickJumpMiniApp(seedlingServiceId: String) {
        // The service id is converted before use, and the map holds only that converted value
        // under the click-from key.
        val from = WeatherSeedlingCardUtils.widgetServiceIdToStatisticsFromParam(seedlingServiceId)
        val map: MutableMap<String, String> = HashMap()
        map[WIDGET_CLICK_FROM] = from
        StatisticsUtils.onCommon(WeatherApplication.getAppContext(), EVENT_SEEDLING_WIDGET_CLICK_JUMP_MINI_APP, map)
    }

    @JvmStatic
    fun statisticsWidgetUserSubscribe(seedlingServiceId: String) {
        val from = WeatherSeedlingCardUtils.widgetServiceIdToStatisticsFromParam(seedlingServiceId)
        val map: MutableMap<String, String> = HashMap()
        // Same conversion as the click event; only the key and event id differ, marking a
        // subscribe.
        map[WIDGET_SUBSCRIBE_FROM] = from
        StatisticsUtils.onCommon(WeatherApplication.getAppContext(), EVENT_SEEDLING_WIDGET_USER_SUBSCRIBE, map)
    }

    @JvmStatic
    fun statisticsWidgetUserUnSubscribe(seedlingServiceId: String) {
        val from = WeatherSeedlingCardUtils.widgetServiceIdToStatisticsFromParam(seedlingServiceId)
        val map: MutableMap<String, String> = HashMap()
        // Recorded under its own unsubscribe key, so subscribe and unsubscribe counts can be told
        // apart even for the same service id.
        map[WIDGET_UNSUBSCRIBE_FROM] = from
        StatisticsUtils.onCommon(WeatherApplication.getAppContext(), EVENT_SEEDLING_WIDGET_USER_UNSUBSCRIBE, map)
    }
}
