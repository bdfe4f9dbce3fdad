/*
 * Builds a JSONObject through chained put calls; build returns that same live object.
 */
package com.oplus.weather.capslue

import org.json.JSONObject

class UiData {

    private val jsonObject = JSONObject()

    fun put(key: String, value: Any?) : UiData {
        jsonObject.put(key, value)
        return this
    }

    fun build() : JSONObject {
        return jsonObject
    }

}
