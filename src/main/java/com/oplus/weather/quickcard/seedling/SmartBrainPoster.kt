/*
 * Builds small JSON payloads of state codes and sends them as intelligent-data events through
 * SeedlingTool. The builders put an int "state" and, when present, a "session" or "ind_id". The
 * post methods choose a SmartBrainEvent, stamp the current time and pass everything to postParam.
 * postParam wraps the payload, sends it and then records a statistics string.
 * postWeatherDataNotReady and postWeatherDestinationState build their own payload. postAppState
 * and postWeatherDataState take one the caller built with the matching builder. The object keeps
 * no state between calls.
 */
package com.oplus.weather.quickcard.seedling

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.oplus.pantanal.seedling.util.SeedlingTool
import com.oplus.weather.WeatherApplication
import com.oplus.weather.seedlingcard.utils.StatisticsSeedlingUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.ObjectConstructInjector
import org.json.JSONObject

object SmartBrainPoster {
    const val TAG = "SmartBrainPoster"

    const val SMART_BRAIN_APP_STATE_EVENT_CODE = 10401
    const val SMART_BRAIN_WEATHER_INFO_EVENT_CODE = 10402
    const val SMART_BRAIN_WEATHER_DESTINATION_EVENT_CODE = 10403

    /**
     * The destination event sends the name "WEATHER_DATA_STATE", not its enum name, so matching on
     * the sent string differs from matching on the enum constant.
     */
    enum class SmartBrainEvent(val eventCode: Int, val event: String) {
        WEATHER_APP_STATE(SMART_BRAIN_APP_STATE_EVENT_CODE, "WEATHER_APP_STATE"),
        WEATHER_INFO(SMART_BRAIN_WEATHER_INFO_EVENT_CODE, "WEATHER_INFO"),
        WEATHER_DESTINATION_STATE(
            SMART_BRAIN_WEATHER_DESTINATION_EVENT_CODE,
            "WEATHER_DATA_STATE"
        )
    }

    const val WEATHER_APP_STATE_NOT_READY = 0

    const val WEATHER_APP_STATE_READY = 1

    const val WEATHER_APP_NEED_NO_SHOW = 2

    /**
     * SOURCE retention drops this marker from the bytecode, so nothing checks at runtime that the
     * value is 0–2; any Int is sent unchanged.
     */
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.VALUE_PARAMETER)
    annotation class AppStateLimit

    /**
     * The failure code 100 sits apart from the 0–3 states, so a receiver can tell a failure from a
     * normal state.
     */
    const val WEATHER_INFO_STATE_GET_WEATHER_DATA_FAIL = 100

    const val WEATHER_INFO_STATE_ZERO = 0

    const val WEATHER_INFO_STATE_ONE = 1

    const val WEATHER_INFO_STATE_TWO = 2

    const val WEATHER_INFO_STATE_THREE = 3

    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.VALUE_PARAMETER)
    annotation class WeatherDataStateLimit

    const val DESTINATION_CITY_INFO_STATE_SUCCESS = 0

    const val DESTINATION_CITY_INFO_STATE_FAIL_RETRY = 1

    const val DESTINATION_CITY_INFO_STATE_FAIL_NO_RETRY = 2

    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.VALUE_PARAMETER)
    annotation class DestinationDataSateLimit

    @JvmStatic
    fun buildAppStateEventBusinessData(@AppStateLimit state: Int): JSONObject {
        DebugLog.d(TAG, "buildAppStateEventBusinessData state $state")
        val jsonObject = JSONObject().apply {
            put("state", state)
        }
        return jsonObject
    }

    @JvmStatic
    fun buildWeatherDataStateEventBusinessData(
        @WeatherDataStateLimit state: Int,
        session: String? = null
    ): JSONObject {
        DebugLog.d(
            TAG,
            "buildWeatherDataStateEventBusinessData state $state ${session.isNullOrEmpty()}"
        )
        val jsonObject = JSONObject().apply {
            put("state", state)
            // null and "" are treated alike, so both yield just {"state":n} with no session key.
            if (!session.isNullOrEmpty()) {
                DebugLog.d(TAG, "buildWeatherDataStateEventBusinessData put session.")
                put("session", session)
            }
        }
        return jsonObject
    }

    @JvmStatic
    fun postAppState(
        context: Context? = WeatherApplication.getAppContext(),
        param: JSONObject
    ) {
        postParam(
            context,
            System.currentTimeMillis(),
            SmartBrainEvent.WEATHER_APP_STATE,
            param
        )
    }

    @JvmStatic
    fun postWeatherDataNotReady(context: Context? = WeatherApplication.getAppContext()) {
        DebugLog.d(TAG, "postWeatherDataNotReady")
        // This always sends state 100 with no session under WEATHER_INFO (10402).
        val param = buildWeatherDataStateEventBusinessData(
            WEATHER_INFO_STATE_GET_WEATHER_DATA_FAIL,
            null
        )
        postParam(context, System.currentTimeMillis(), SmartBrainEvent.WEATHER_INFO, param)
    }


    @JvmStatic
    fun postWeatherDataState(context: Context? = WeatherApplication.getAppContext(), param: JSONObject) {
        postParam(context, System.currentTimeMillis(), SmartBrainEvent.WEATHER_INFO, param)
    }

    @JvmStatic
    fun postWeatherDestinationState(
        context: Context? = WeatherApplication.getAppContext(),
        @DestinationDataSateLimit state: Int,
        indId: String?
    ) {
        // The payload is built here, so callers pass only the state and id. A null or empty indId
        // leaves "ind_id" out.
        val param = buildDestinationStateEventBusinessData(
            state, indId
        )
        postParam(
            context,
            System.currentTimeMillis(),
            SmartBrainEvent.WEATHER_DESTINATION_STATE,
            param
        )
    }

    @JvmStatic
    fun buildDestinationStateEventBusinessData(
        @DestinationDataSateLimit state: Int,
        indId: String? = null
    ): JSONObject {
        DebugLog.d(TAG, "buildDestinationStateEventBusinessData state $state ${indId.isNullOrEmpty()}")
        val jsonObject = JSONObject().apply {
            put("state", state)
            if (!indId.isNullOrEmpty()) {
                put("ind_id", indId)
            }
        }
        return jsonObject
    }

    @JvmStatic
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun postParam(
        context: Context? = WeatherApplication.getAppContext(),
        timestamp: Long = System.currentTimeMillis(),
        seedlingEvent: SmartBrainEvent,
        jsonObject: JSONObject
    ) {
        // A null context falls back to the application context, so callers may pass null.
        val tmpContext = context ?: WeatherApplication.getAppContext()

        val eventCode = seedlingEvent.eventCode
        val event = seedlingEvent.event
        val intelligentData = ObjectConstructInjector.constructIntelligentData(timestamp, eventCode, event, jsonObject)
        DebugLog.d(TAG, "postParam() event = $event")
        DebugLog.ds(TAG, "postParam() param = $jsonObject")

        // Sending happens before, and apart from, the statistics step, so a failure to read the
        // payload later does not stop the send.
        SeedlingTool.updateIntelligentData(tmpContext, intelligentData)
        var state = StringBuilder()
        var session =StringBuilder()
        // JSONObject.getString turns the int state into text. runCatching swallows a JSONException
        // and keeps whatever was appended before it.
        runCatching {
            if (jsonObject.has("state")) {
                state.append(jsonObject.getString("state"))
            }

            if (jsonObject.has("session")) {
                session.append(jsonObject.getString("session"))
            }
        }
        // For {"state":100} on WEATHER_INFO this records "10402 100 ", ending in a space because
        // the session is empty.
        StatisticsSeedlingUtils.statisticsSmartBrainData("$eventCode $state $session")
    }
}
