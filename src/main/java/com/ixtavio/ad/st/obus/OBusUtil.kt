/*
 * Turns a string map into a JSON event and sends it to the TrackApi instance with id 121100 under
 * "opocs", using the map's dataType entry, with hyphens turned into underscores, as the event id.
 */
package com.ixtavio.ad.st.obus

import android.content.Context
import android.text.TextUtils
import com.oplus.nearx.track.TrackApi
import com.ixtavio.acs.st.utils.LogUtil
import org.json.JSONObject

object OBusUtil {
    private const val TAG = "OBusUtil"

    @JvmStatic
    fun recordEvent(context: Context?, eventMap: MutableMap<String, String?>) {
        //obus数据只接受string的字段
        val map = mutableMapOf<String, String?>()
        // Drops null and empty values so they never reach the JSON; the event id is still read
        // from the unfiltered map.
        for (item in eventMap) {
            if (!TextUtils.isEmpty(item.value)) map[item.key] = item.value
        }
        val jsonObject = JSONObject(map)
        //eventid是用来区分数据type的，必须传
        var eventId = eventMap["dataType"]
        if (eventId == null) {
            LogUtil.e(TAG, " obus eventId is null !!! $jsonObject")
            return
        }
        LogUtil.d(TAG, "obus jsonObject = $jsonObject")
        //去除"-",只取"_"
        eventId = eventId.replace("-", "_")
        //app_id全局唯一，在OBusInit初始化process的appid一致
        TrackApi.getInstance(121100).track("opocs", eventId, jsonObject)
    }

}
