/*
 * Reports steps of the in-car card process to statistics. Each public method supplies its own
 * event-type value and passes the caller's info string to onCommon. onCommon puts both into a map
 * under the type and info keys and sends it under one event name.
 */
package com.oplus.weather.seedlingcard.utils

import com.oplus.weather.WeatherApplication
import com.oplus.weather.utils.ObjectConstructInjector
import com.oplus.weather.utils.StatisticsUtils

import kotlin.jvm.JvmStatic

object StatisticsSeedlingCarUtils {

    private const val CAR_EVENT_INFO = "car_event_info" // key
    private const val CAR_EVENT_TYPE = "car_event_type" // key

    private const val CAR_EVENT_TYPE_METIS_CALL = "event_seedling_car_metis_call" // value
    private const val CAR_SEEDLING_EVENT_TYPE_LOCATION = "event_seedling_car_location" // value
    private const val CAR_SEEDLING_EVENT_TYPE_UPDATE_WEATHER = "event_seedling_car_update_weather" // value
    private const val CAR_SEEDLING_EVENT_TYPE_POST_METIS_INTENT = "event_seedling_car_post_metis_intent" // value

    /**
     * Every car event is sent under this one event name, and the car_event_type entry tells the
     * events apart.
     */
    private const val EVENT_SEEDLING_CAR_PROCESS = "event_seedling_car_process" // event

    @JvmStatic
    fun statisticsMetisCallEvent(info: String) {
        onCommon(CAR_EVENT_TYPE_METIS_CALL, info)
    }

    @JvmStatic
    fun statisticsLocationEvent(info: String) {
        onCommon(CAR_SEEDLING_EVENT_TYPE_LOCATION, info)
    }

    @JvmStatic
    fun statisticsUpdateWeatherEvent(info: String) {
        onCommon(CAR_SEEDLING_EVENT_TYPE_UPDATE_WEATHER, info)
    }

    @JvmStatic
    fun statisticsPostMetisIntentEvent(info: String) {
        onCommon(CAR_SEEDLING_EVENT_TYPE_POST_METIS_INTENT, info)
    }

    @JvmStatic
    private fun onCommon(eventType: String, info: String) {
        // With no application context the event is dropped without any log or error.
        val context = WeatherApplication.getAppContext() ?: return
        val eventMap = ObjectConstructInjector.constructHashMap<String, String>()
        eventMap[CAR_EVENT_TYPE] = eventType
        eventMap[CAR_EVENT_INFO] = info
        StatisticsUtils.onCommon(context, EVENT_SEEDLING_CAR_PROCESS, eventMap)
    }
}
