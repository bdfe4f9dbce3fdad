/*
 * Reads fields from a parsed JSONObject leniently: absent or JSON-null fields yield null for
 * strings and 0 for numbers. Instances come only from create, which throws JSONException on
 * malformed text.
 */
package com.oplus.nearx.track.internal.common

import org.json.JSONException
import org.json.JSONObject

class JsonContainer private constructor(private val jsonObject: JSONObject) {

    fun isEmpty(name: String): Boolean {
        return (jsonObject.isNull(name) || null == jsonObject.opt(name))
    }


    fun getString(name: String): String? {
        return if (isEmpty(name)) {
            // optString turns non-string values into text, so a stored 5 returns "5".
            null
        } else jsonObject.optString(name)
    }

    fun getInt(name: String): Int {
        try {
            if (isEmpty(name)) {
                return 0
            }
            // getInt accepts numbers and numeric strings, truncating 3.9 to 3; other types throw
            // and fall through to 0.
            return jsonObject.getInt(name)
        } catch (e: JSONException) {
            return 0
        }

    }

    /**
     * Returns 0 for absent, null or non-numeric values, as getInt does.
     */
    fun getLong(name: String): Long {
        try {
            if (isEmpty(name)) {
                return 0
            }
            return jsonObject.getLong(name)
        } catch (e: JSONException) {
            return 0
        }

    }

    override fun toString(): String {
        return jsonObject.toString()
    }

    companion object {
        @Throws(JSONException::class)
        fun create(jsonString: String): JsonContainer {
            return JsonContainer(JSONObject(jsonString))
        }
    }
}
