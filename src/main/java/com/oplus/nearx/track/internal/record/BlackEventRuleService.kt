/*
 * Applies the remote black-event rules to a tracked event before it is kept. The rule map comes
 * from the app's remote config and is keyed by group and id joined with an underscore; an event
 * with no rule passes untouched. When a rule matches, dealBlackEvent either strips the listed keys
 * from the event's JSON payload and lets the event pass, or asks for the whole event to be
 * dropped. A non-empty operator list in the rule limits this to devices whose operator string
 * appears in that list.
 */
package com.oplus.nearx.track.internal.record

import android.text.TextUtils

import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventBlackEntity
import com.oplus.nearx.track.internal.utils.PhoneMsgUtil
import com.oplus.nearx.track.internal.utils.getStackMsg
import com.oplus.nearx.track.internal.utils.logger

import org.json.JSONException
import org.json.JSONObject

object BlackEventRuleService {

    fun blackListEventFilter(trackBean: TrackBean, appId: Long): TrackBean? {
        val filterMap =
            TrackApi.getInstance(appId).remoteConfigManager.blackEventRuleConfig
        return filterEventBlackInternal(appId, trackBean, filterMap)
    }

    fun filterEventBlackInternal(
        appId: Long, trackBean: TrackBean,
        filterMap: Map<String, EventBlackEntity>
    ): TrackBean? {
        val eventBlackEntity = filterMap[trackBean.event_group + "_" + trackBean.event_id]
        if (eventBlackEntity == null) {
            return trackBean
        } else if (dealBlackEvent(
                appId, eventBlackEntity,
                PhoneMsgUtil.getOperation(), trackBean
            )
        ) {
            logger.d(
                "DataFilterBlackList",
                "appId=[$appId] EventFilter: blackList is open , [eventType=" + trackBean.event_group + "]_[eventId=" + trackBean.event_id + "] is in the whiteList range,can't upload"
            )
            // Null tells the caller to discard the event.
            return null
        } else {
            return trackBean
        }
    }

    /**
     * Returns true when the event must be dropped; when black keys are configured,
     * only those keys are removed from the event instead.
     */
    fun dealBlackEvent(
        appId: Long,
        entity: EventBlackEntity,
        address: String?,
        bean: TrackBean
    ): Boolean {
        var flag = false
        try {
            // A blank value or a literal "[]" means no keys are listed, so a matching rule drops
            // the event instead of editing it.
            val blackKey = entity.blackKey.trim()
            var exit = false
            if (blackKey.isNotEmpty() && !TextUtils.equals(
                    blackKey, "[]")) {
                exit = true
            }

            val opBlackList = entity.operationBlackList
            if (opBlackList != null && opBlackList.isNotEmpty() && !TextUtils.equals(opBlackList.trim(), "[]")) {
                logger.d("DataFilterBlackList", "appId=[$appId] EventFilter: is contains operation = [${address != null && opBlackList.contains(address)}]")
                // Matching is a substring search in the raw list string; a null or empty operator
                // never matches, so the event passes unchanged.
                if (!TextUtils.isEmpty(address) && opBlackList.contains(address!!)) {
                    if (exit) deleteKey(blackKey, bean) else flag = true
                }
            } else {
                // Without an operator list the rule applies to every device.
                if (exit) deleteKey(blackKey, bean) else flag = true
            }
        } catch (e: JSONException) {
            logger.e("DataFilterBlackList", "appId=[$appId] EventFilter: generate cacheEventRuleMap error=" + "[" + getStackMsg(e) + "]")
        }

        return flag
    }

    /**
     * Removes the black-listed keys from trackBean.event_info
     */
    fun deleteKey(blackKey: String, bean: TrackBean) {
        var black: String? = blackKey
        if (TextUtils.equals("[", black!![0].toString()) && TextUtils.equals(
                "]",
                black[black.length - 1].toString()
            )
        ) {
            // Strips the brackets, so "[imei,mac]" becomes "imei,mac" and each of the two keys is
            // then removed.
            black = black.trim().substring(1, blackKey.length - 1)
        }

        if (black!!.isEmpty()) {
            return
        }

        val list = black.split(",")

        for (key in list) {
            try {
                //delete keys
                val jsonObject = JSONObject(bean.event_info)
                if (jsonObject.has(key)) {
                    jsonObject.remove(key)
                    bean.event_info = jsonObject.toString()
                }
            } catch (e: Exception) {
            }

        }
    }
}
