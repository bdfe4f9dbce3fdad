/*
 * Converts stored track events to and from JSON, and links each event entity class to its network
 * type and upload type codes. fromJson and getEventClazz choose the entity class the same way. The
 * upload type picks realtime, timing or hash, and for timing and hash the network type then picks
 * the all-net or wifi variant. getEventNetTypeByClazz and getUploadTypeByClazz reverse that
 * mapping, so for known upload types a class from getEventClazz gives back its upload type and,
 * except for realtime, its all-net or wifi choice. Bad input is logged and replaced by a default,
 * except in fromJson, which returns null.
 */
package com.oplus.nearx.track.internal.utils

import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.common.EventNetType
import com.oplus.nearx.track.internal.common.UploadType
import com.oplus.nearx.track.internal.storage.db.app.track.entity.ITrackEvent
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashWifi
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventRealTime
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventWifi
import org.json.JSONObject

object TrackEventUtils {

    /**
     * Writes each ITrackEvent field as a JSON property. fromJson rebuilds an event from these
     * names, but it never reads isRealTime and uses netType only to choose the class.
     */
    fun toJson(event: ITrackEvent): JSONObject = JSONObject().apply {
        put("", event._id)
        put("data", event.data)
        put("eventTime", event.eventTime)
        put("netType", event.netType)
        put("isRealTime", event.isRealTime)
        put("uploadType", event.uploadType)
        put("encryptType", event.encryptType)
        put("dataType", event.dataType)
        put("eventCacheStatus", event.eventCacheStatus)
    }

    fun fromJson(jsonString: String): ITrackEvent? = try {
        val jsonObject = JSONObject(jsonString)
        val _id = jsonObject.optLong("")
        val data = jsonObject.optString("data")
        val eventTime = jsonObject.optLong("eventTime")
        // Missing fields fall back to all-net, timing upload and business data, while eventTime
        // and encryptType fall back to 0. For example, {"data":"x"} gives uploadType TIMING and
        // isAllNet true, which produces a TrackEventAllNet.
        val netType = jsonObject.optInt("netType", EventNetType.NET_TYPE_ALL_NET.value())
        val uploadType = jsonObject.optInt("uploadType", UploadType.TIMING.value())
        val encryptType = jsonObject.optInt("encryptType")
        val dataType = jsonObject.optInt("dataType", DataType.BIZ.value())
        val eventCacheStatus = jsonObject.optInt("eventCacheStatus", 0)
        // Every network code other than all-net, unknown codes included, selects the wifi variant
        // below.
        val isAllNet = netType == EventNetType.NET_TYPE_ALL_NET.value()

        when {
            // Realtime events ignore netType, since no network value is passed to this
            // constructor.
            uploadType == UploadType.REALTIME.value() -> {
                TrackEventRealTime(
                    _id, data, eventTime,
                    dataType = dataType, encryptType = encryptType,
                    eventCacheStatus = eventCacheStatus
                )
            }
            uploadType == UploadType.TIMING.value() -> {
                (if (isAllNet) TrackEventAllNet(
                    _id, data, eventTime,
                    dataType = dataType, encryptType = encryptType,
                    eventCacheStatus = eventCacheStatus
                ) else TrackEventWifi(
                    _id, data, eventTime,
                    dataType = dataType, encryptType = encryptType,
                    eventCacheStatus = eventCacheStatus
                ))
            }
            uploadType == UploadType.HASH.value() -> {
                (if (isAllNet) TrackEventHashAllNet(
                    _id, data, eventTime,
                    dataType = dataType, encryptType = encryptType,
                    eventCacheStatus = eventCacheStatus
                ) else TrackEventHashWifi(
                    _id, data, eventTime,
                    dataType = dataType, encryptType = encryptType,
                    eventCacheStatus = eventCacheStatus
                ))
            }
            else -> {
                // An upload type outside the three known codes returns null here. getEventClazz
                // falls back to a timing class instead.
                logger.w("TrackExt", "return null uploadType=[$uploadType] is wrong")
                null
            }
        }
    } catch (e: Throwable) {
        // Malformed JSON, or any error while building the entity, also returns null. Callers
        // therefore see null both for bad text and for unknown upload types.
        null
    }

    /**
     * Reverses the class selection: wifi variants map to wifi and the others map to all-net.
     * Realtime always reports all-net, whatever network type the event was created with.
     */
    fun getEventNetTypeByClazz(clazz: Class<*>): Int = when (clazz) {
        (TrackEventRealTime::class.java) -> EventNetType.NET_TYPE_ALL_NET.value()
        (TrackEventHashWifi::class.java) -> EventNetType.NET_TYPE_WIFI.value()
        (TrackEventHashAllNet::class.java) -> EventNetType.NET_TYPE_ALL_NET.value()
        (TrackEventWifi::class.java) -> EventNetType.NET_TYPE_WIFI.value()
        (TrackEventAllNet::class.java) -> EventNetType.NET_TYPE_ALL_NET.value()
        else -> {
            // Class equality is exact, so a subclass is also unrecognised and falls back to
            // all-net after the warning.
            logger.w("TrackExt", "return all_net when clazz=[$clazz] is wrong")
            EventNetType.NET_TYPE_ALL_NET.value()
        }
    }

    /**
     * Hash and timing each cover both network variants, so the upload type alone cannot recover
     * the network type. getEventNetTypeByClazz supplies that.
     */
    fun getUploadTypeByClazz(clazz: Class<*>): Int = when (clazz) {
        (TrackEventRealTime::class.java) -> UploadType.REALTIME.value()
        (TrackEventHashAllNet::class.java) -> UploadType.HASH.value()
        (TrackEventHashWifi::class.java) -> UploadType.HASH.value()
        (TrackEventAllNet::class.java) -> UploadType.TIMING.value()
        (TrackEventWifi::class.java) -> UploadType.TIMING.value()
        else -> {
            logger.w("TrackExt", "return TIMING when clazz=[$clazz] is wrong")
            UploadType.TIMING.value()
        }

    }

    /**
     * For example, the wifi code with HASH gives TrackEventHashWifi, and REALTIME gives
     * TrackEventRealTime whatever netType is.
     */
    fun getEventClazz(netType: Int, uploadType: Int): Class<*> {
        val isAllNet = netType == EventNetType.NET_TYPE_ALL_NET.value()
        return when (uploadType) {
            UploadType.REALTIME.value() -> TrackEventRealTime::class.java
            UploadType.TIMING.value() -> {
                return if (isAllNet) TrackEventAllNet::class.java else TrackEventWifi::class.java
            }
            UploadType.HASH.value() -> {
                return if (isAllNet) TrackEventHashAllNet::class.java else TrackEventHashWifi::class.java
            }
            else -> {
                // Unknown upload types are treated as timing, so this method always returns a
                // class. Calling getUploadTypeByClazz on the result then reports TIMING, not the
                // original code.
                logger.w("TrackExt", "return TrackEventAllNet or TrackEventWifi when uploadType=[$uploadType] is wrong")
                return if (isAllNet) TrackEventAllNet::class.java else TrackEventWifi::class.java
            }
        }
    }

    // Returns a copy of the data with device-identifying head fields removed.
    fun getTrackSafeData(dataJson: JSONObject): JSONObject {
        // Parsing the serialized text builds an independent object, so removing head fields leaves
        // the caller's dataJson unchanged.
        val eventJson = JSONObject(dataJson.toString())
        // Data without a head object comes back as an unchanged copy. Only these four keys are
        // removed, and every other head field stays.
        eventJson.optJSONObject("head")?.apply {
            remove("\$client_id")
            remove("\$app_uuid")
            remove("\$carrier")
            remove("\$rom_version")
        }
        return eventJson
    }

}
