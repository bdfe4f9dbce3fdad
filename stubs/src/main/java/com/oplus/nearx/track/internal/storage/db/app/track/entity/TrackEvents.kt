// Stand-in for the tracking SDK's stored events: one table per upload kind and network (timing, hash, real-time; all
// networks or Wi-Fi only). Columns: _id, data, event_time, data_type, encrypt_type, event_cache_status.
package com.oplus.nearx.track.internal.storage.db.app.track.entity

import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.common.EventNetType
import com.oplus.nearx.track.internal.common.UploadType

interface ITrackEvent {
    var _id: Long
    var data: String
    val eventTime: Long
    val netType: Int
    val isRealTime: Boolean
    val uploadType: Int
    val encryptType: Int
    val dataType: Int
    var eventCacheStatus: Int
}

abstract class TrackEventEntity(
    override var _id: Long,
    override var data: String,
    eventTime: Long,
    dataType: Int,
    encryptType: Int,
    eventCacheStatus: Int,
    private val net: EventNetType,
    private val upload: UploadType
) : ITrackEvent {
    private var event_time: Long = eventTime
    private var data_type: Int = dataType
    private var encrypt_type: Int = encryptType
    private var event_cache_status: Int = eventCacheStatus

    override val eventTime get() = event_time
    override val netType get() = net.value()
    override val isRealTime get() = upload == UploadType.REALTIME
    override val uploadType get() = upload.value()
    override val encryptType get() = encrypt_type
    override val dataType get() = data_type
    override var eventCacheStatus: Int
        get() = event_cache_status
        set(value) {
            event_cache_status = value
        }

    override fun toString() = "${javaClass.simpleName}(_id=$_id, eventTime=$event_time, dataType=$data_type, data=$data)"
}

class TrackEventAllNet(_id: Long = 0, data: String = "", eventTime: Long = 0, dataType: Int = DataType.BIZ.value(), encryptType: Int = 0, eventCacheStatus: Int = 0) :
    TrackEventEntity(_id, data, eventTime, dataType, encryptType, eventCacheStatus, EventNetType.NET_TYPE_ALL_NET, UploadType.TIMING)

class TrackEventWifi(_id: Long = 0, data: String = "", eventTime: Long = 0, dataType: Int = DataType.BIZ.value(), encryptType: Int = 0, eventCacheStatus: Int = 0) :
    TrackEventEntity(_id, data, eventTime, dataType, encryptType, eventCacheStatus, EventNetType.NET_TYPE_WIFI, UploadType.TIMING)

class TrackEventHashAllNet(_id: Long = 0, data: String = "", eventTime: Long = 0, dataType: Int = DataType.BIZ.value(), encryptType: Int = 0, eventCacheStatus: Int = 0) :
    TrackEventEntity(_id, data, eventTime, dataType, encryptType, eventCacheStatus, EventNetType.NET_TYPE_ALL_NET, UploadType.HASH)

class TrackEventHashWifi(_id: Long = 0, data: String = "", eventTime: Long = 0, dataType: Int = DataType.BIZ.value(), encryptType: Int = 0, eventCacheStatus: Int = 0) :
    TrackEventEntity(_id, data, eventTime, dataType, encryptType, eventCacheStatus, EventNetType.NET_TYPE_WIFI, UploadType.HASH)

class TrackEventRealTime(_id: Long = 0, data: String = "", eventTime: Long = 0, dataType: Int = DataType.BIZ.value(), encryptType: Int = 0, eventCacheStatus: Int = 0) :
    TrackEventEntity(_id, data, eventTime, dataType, encryptType, eventCacheStatus, EventNetType.NET_TYPE_ALL_NET, UploadType.REALTIME)
