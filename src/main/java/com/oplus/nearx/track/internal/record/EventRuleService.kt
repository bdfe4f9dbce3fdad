/*
 * Decides from the remote event-rule config whether a tracked event is kept, and copies the
 * matching rule's settings onto each kept event. In eventRuleFilter, filterEventInternal first
 * looks the event up by group and id joined with an underscore and checks track-type enablement
 * for rule types 2 and 4. The device's DUID hash is then tested against the sampling intervals
 * that were just copied into the bean. checkEventCacheStatus and checkIsRealtimeEvent are lighter
 * queries over the same rule map.
 */
package com.oplus.nearx.track.internal.record

import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.common.EventNetType
import com.oplus.nearx.track.internal.common.UploadType
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventRuleEntity
import com.oplus.nearx.track.internal.scan.dialog.SchemeHelper
import com.oplus.nearx.track.internal.utils.CdoMurmur3Hash
import com.oplus.nearx.track.internal.utils.PhoneMsgUtil
import com.oplus.nearx.track.internal.utils.TrackTypeHelper
import com.oplus.nearx.track.internal.utils.logger

object EventRuleService {

    fun checkIsRealtimeEvent(appId: Long, eventGroup: String, eventId: String): Boolean {
        if (appId <= 0 || eventGroup.isBlank() || eventId.isBlank()) {
            return false
        }
        val cacheEventRuleMap =
            TrackApi.getInstance(appId).remoteConfigManager.eventRuleConfig
        if (cacheEventRuleMap != null && !cacheEventRuleMap.isEmpty()) {
            val eventRuleEntity = cacheEventRuleMap[eventGroup + "_" + eventId]
            // True only for a rule whose upload type is REALTIME; an unknown event or an empty or
            // null map gives false.
            return  eventRuleEntity != null
                        && eventRuleEntity.uploadType == UploadType.REALTIME.value()
        }
        return false
    }

    /**
     * Returns 0 when there is no bean or no rules, 1 when the event passes eventRuleFilter and -1
     * otherwise; passing the filter also rewrites the bean's fields from its rule.
     */
    fun checkEventCacheStatus(appId: Long, trackBean: TrackBean?): Int {
        if (trackBean == null) {
            return 0
        }
        if (trackBean.event_group.isEmpty() || trackBean.event_id.isEmpty()) {
            return -1
        }

        val cacheEventRuleMap =
            TrackApi.getInstance(appId).remoteConfigManager.eventRuleConfig
        if (cacheEventRuleMap.isEmpty()) {
            return 0
        }
        return if (eventRuleFilter(trackBean, appId) != null) 1 else -1
    }

    fun eventRuleFilter(trackBean: TrackBean, appId: Long): TrackBean? {
        val cacheEventRuleMap = TrackApi.getInstance(appId).remoteConfigManager.eventRuleConfig
        val targetBean = filterEventInternal(appId, trackBean, cacheEventRuleMap)
        //Drop the event when the device hash is outside its sampling intervals
        if (targetBean != null && !targetBean.event_sample_intervals.isBlank()
            && targetBean.event_sample_intervals != "[0-100000]") {
            // Reached only for non-blank intervals other than the full range "[0-100000]"; the
            // murmur3 hash of the DUID string decides whether this device keeps the event.
            val utd = CdoMurmur3Hash.murmur3Hash(PhoneMsgUtil.getDUID().toString())
            val samplingIntervals: String = targetBean.event_sample_intervals
            if (!isSamplePassed(utd, samplingIntervals)) {
                logger.logCore("TrackRecord",
                    "appId=[$appId], result=[success:false, msg:\"event is not on the sample intervals\"], data=[$trackBean]")
                return null
            }
        }
        return targetBean
    }
    //[0-20],[2300-12000]

    fun isSamplePassed(utd: Int, samplingIntervals: String): Boolean {
        try {
            // With sampling turned off in SchemeHelper, every event passes.
            if (!SchemeHelper.SAMPLE) {
                logger.d("TrackExt", "sample is false")
                return true
            }
            logger.d("TrackExt", "sample is true")
            val intervals = samplingIntervals.split(",")
            // More than ten intervals are refused, which drops the event.
            if (intervals.size > 10) {
                logger.e("TrackExt", "sample interval more than 10")
                return false
            }
            for (interval in intervals) {
                // Each interval loses its first and last characters and is split on "-", inclusive
                // at both ends; for "[0-20],[2300-12000]" a hash of 5000 fails the first and
                // passes the second.
                val extInterval = interval.substring(1, interval.length - 1)
                val start_end = extInterval.split("-")
                var start: Int = start_end[0].toInt()
                var end: Int = start_end[1].toInt()
                // Reversed bounds are swapped, so "[20-0]" acts like "[0-20]".
                if (start > end) {
                    val tmp = start
                    start = end
                    end = tmp
                }
                if (utd in start..end) {
                    return true
                }
            }
        } catch (e: Exception) {
            // A malformed interval lands here and yields false, even if a later interval would
            // have matched.
            logger.e("TrackExt", "sampleIntervals exception:$e")
        }
        return false
    }

    fun filterEventInternal(appId: Long, trackBean: TrackBean, filterMap: Map<String, EventRuleEntity>): TrackBean? {
        // An empty rule map lets every event pass without copying any rule into it.
        if (filterMap.isEmpty()) {
            return trackBean
        }
        val eventRuleEntity = filterMap[trackBean.event_group + "_" + trackBean.event_id]
        if (eventRuleEntity == null) {
            logger.logCore(
                "TrackRecord", "appId=[$appId], result=[success:false, msg:\"event is not on the whitelist\"], data=[$trackBean]")
            return null
        } else if (eventRuleEntity.trackType != 4 && eventRuleEntity.trackType != 2) {
            updateTrackBeanByEventRule(trackBean, eventRuleEntity)
            return trackBean
        } else {
            // Types 2 and 4 pass only when TrackTypeHelper's current enabled list contains the
            // rule's type; an empty list drops the event.
            TrackTypeHelper.checkTrackType()
            val trackTypeList =
                TrackTypeHelper.parasTrackTypeList(TrackTypeHelper.lastedTrackTypeBinary)
            if (trackTypeList.isEmpty()) {
                logger.d(
                    "DataFilterList",
                    "appId=[$appId] EventFilter: filterEventInternal() trackTypeList is empty,can not upload"
                )
                return null
            } else {
                return if (trackTypeList.contains(eventRuleEntity.trackType)) {
                    updateTrackBeanByEventRule(trackBean, eventRuleEntity)
                    trackBean
                } else {
                    logger.logCore("TrackRecord", "appId=[$appId], result=[success:false, msg:\"event is disabled by setTrackTypeEnable\"], data=[$trackBean]")
                    null
                }
            }
        }
    }

    /**
     * Marks the bean with event_cache_status 1. For non-realtime uploads the net type is Wi-Fi
     * only when acceptNetType is exactly "WIFI" and all networks otherwise, while realtime events
     * keep their existing net type.
     */
    fun updateTrackBeanByEventRule(bean: TrackBean, entity: EventRuleEntity) {
        bean.head_switch = entity.headSwitch
        bean.track_type = entity.trackType
        bean.upload_type = entity.uploadType
        bean.data_type = entity.dataType
        bean.event_cache_status = 1
        bean.event_sample_intervals = entity.samplingIntervals
        if (entity.uploadType != UploadType.REALTIME.value()) {
            bean.event_net_type =
                if (entity.acceptNetType == "WIFI") EventNetType.NET_TYPE_WIFI
                else EventNetType.NET_TYPE_ALL_NET
        }
    }
}
