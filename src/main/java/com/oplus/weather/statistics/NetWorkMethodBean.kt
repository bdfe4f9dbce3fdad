package com.oplus.weather.statistics

import org.json.JSONException
import org.json.JSONObject

/**
 * Holds one network call record and turns it into a JSON object string with the keys time,
 * callFrom, method and dataTime for reporting.
 */
data class NetWorkMethodBean(
    val time: String,
    val callFrom: String,
    val method: String,
    val dataTime: String
) {

    companion object {
        private const val TAG = "NetWorkMethodBean"
        private const val TIME = "time"
        private const val CALL_FROM = "callFrom"
        private const val CALL_METHOD = "method"
        private const val DATA_TIME = "dataTime"
    }


    /**
     * Rebuilt on each read; JSONObject.put can throw JSONException, which is declared for Java
     * callers.
     */
    @get:Throws(JSONException::class)
    val reportData: String get() {
        val jsonObject = JSONObject()
        jsonObject.put(TIME, time)
        jsonObject.put(CALL_FROM, callFrom)
        jsonObject.put(CALL_METHOD, method)
        jsonObject.put(DATA_TIME, dataTime)
        return jsonObject.toString()
    }
}
