// Stand-in for the tracking SDK's remote config helpers: the global backup upload domains, the callback for custom event
// rules and the test-device list entries. No config server can be reached, so the domains stay empty and the rules are
// the defaults the SDK holds.
package com.oplus.nearx.track.internal.remoteconfig

import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventRuleEntity
import com.oplus.nearx.track.internal.utils.logger
import org.json.JSONArray

object RemoteGlobalConfigManager {
    @Volatile
    var bizBackupDomain: String = ""

    @Volatile
    var techBackUpDomain: String = ""

    @JvmStatic
    fun init(isTestDeviceMode: Boolean) {
        logger.d("RemoteGlobalConfig", "init testDevice=$isTestDeviceMode: no config server, backup domains stay unset")
    }
}

interface RemoteEventRuleCallback {
    fun onEventRuleChanged(rules: Map<String, EventRuleEntity>)
}

class DeviceInfo(val imei: String = "", val duid: String = "", val ouid: String = "", val customClientId: String = "") {
    override fun toString() = "DeviceInfo(imei=$imei, duid=$duid, ouid=$ouid, customClientId=$customClientId)"

    companion object {
        @JvmStatic
        fun jsonArrayToList(json: String): List<DeviceInfo> = try {
            val array = JSONArray(json)
            (0 until array.length()).mapNotNull { array.optJSONObject(it) }.map {
                DeviceInfo(it.optString("imei"), it.optString("duid"), it.optString("ouid"), it.optString("customClientId"))
            }
        } catch (e: Exception) {
            emptyList()
        }
    }
}
