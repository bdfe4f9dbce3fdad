// Stand-in for the tracking SDK's TrackBean (one event as recorded, with the upload rule applied to it) and the record
// counter contract.
package com.oplus.nearx.track.internal.record

import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.common.EventNetType
import com.oplus.nearx.track.internal.common.UploadType
import org.json.JSONObject

class TrackBean(
    var event_group: String = "",
    var event_id: String = "",
    var event_info: String = "{}",
    var event_time: Long = System.currentTimeMillis()
) {
    var head_switch: Long = 0
    var track_type: Int = 0
    var upload_type: Int = UploadType.TIMING.value()
    var data_type: Int = DataType.BIZ.value()
    var event_cache_status: Int = 0
    var event_sample_intervals: String = ""
    var event_net_type: EventNetType = EventNetType.NET_TYPE_ALL_NET

    override fun toString() = "TrackBean(group=$event_group, id=$event_id, uploadType=$upload_type, dataType=$data_type, info=$event_info)"

    companion object {
        /** The bean as JSON, to hand to the process that uploads. */
        @JvmStatic
        fun toJsonWhenRemote(bean: TrackBean): JSONObject = JSONObject().apply {
            put("event_group", bean.event_group)
            put("event_id", bean.event_id)
            put("event_info", bean.event_info)
            put("event_time", bean.event_time)
            put("upload_type", bean.upload_type)
            put("data_type", bean.data_type)
            put("event_net_type", bean.event_net_type.value())
        }
    }
}

interface IRecordCount {
    fun addAndGetRecordCount(currentTimeMillis: Long, dataType: Int, uploadType: Int, count: Int): Int

    fun resetRecordCountWithType(currentTimeMillis: Long, dataType: Int, uploadType: Int)
}
