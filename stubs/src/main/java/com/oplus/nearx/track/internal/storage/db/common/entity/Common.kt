// Stand-in for the tracking SDK's common records: an app's keys and custom head (AppConfig) and the app ids in use (AppIds).
package com.oplus.nearx.track.internal.storage.db.common.entity

import org.json.JSONArray
import org.json.JSONObject

class AppConfig(var appId: Long = 0, var appKey: String = "", var appSecret: String = "", var customHead: String = "{}") {
    companion object {
        @JvmStatic
        fun toJson(config: AppConfig): JSONObject = JSONObject().apply {
            put("appId", config.appId)
            put("appKey", config.appKey)
            put("appSecret", config.appSecret)
            put("customHead", config.customHead)
        }

        @JvmStatic
        fun fromJson(json: String): AppConfig? = try {
            JSONObject(json).run { AppConfig(optLong("appId"), optString("appKey"), optString("appSecret"), optString("customHead", "{}")) }
        } catch (e: Exception) {
            null
        }
    }
}

class AppIds(var appIds: LongArray = LongArray(0)) {
    companion object {
        @JvmStatic
        fun toJson(ids: AppIds): JSONObject = JSONObject().put("appIds", JSONArray(ids.appIds.toList()))
    }
}
