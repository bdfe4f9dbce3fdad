/*
 * Builds flat string maps for ad statistics events and hands them to EventReportDelegate. Every
 * report starts from getSTCommonMap, which fills shared init fields. It then adds its own keys, a
 * dataType tag and the SDK version code. It sends the map inside a try block, so an exception from
 * the delegate is only logged. Removal and intercept events use the two-argument onEvent, while
 * response and show events also pass the ad's transparent value.
 */
package com.ixtavio.acs.base.core.utils

import android.content.Context
import com.ixtavio.acs.base.ad.api.InitParamsTools
import com.ixtavio.acs.base.ad.api.SDKTools
import com.ixtavio.acs.base.ad.api.entity.AdEntity
import com.ixtavio.acs.base.core.api.params.LoadAdEntityParams
import com.ixtavio.acs.base.core.entity.CostTimeInfo
import com.ixtavio.acs.base.core.entity.RetEntity
import com.ixtavio.ad.overseas.base.delegate.EventReportDelegate
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import java.util.LinkedHashMap

object EventReportUtils {
    private const val TAG = "EventReportUtils"

    private const val KEY_AD_FROM = "adFrom"
    private const val KEY_DATA_TYPE = "dataType"
    private const val KEY_REMOVE_TYPE = "removeType"
    private const val KEY_AD_ID = "adId"
    private const val KEY_POS_ID = "adposId"
    private const val KEY_PAR_EVT_ID = "parEvtId"
    private const val KEY_REQUEST_TYPE = "reqType"
    private const val KEY_RETURN_CODE = "ret"
    private const val KEY_RETURN_CODE2 = "ret2"
    private const val KEY_CREATIVE_ID = "creativeId"
    private const val KEY_EXT_MSG = "extMsg"
    private const val KEY_TIME_OUT = "timeOut"
    private const val KEY_IS_FIRST_REQ = "isFirstReq"
    private const val KEY_IS_OVER_TIME = "isOverTime"
    private const val KEY_COST_TIME = "costTime"
    private const val KEY_PRE_COST_TIME = "preCostTime"
    private const val KEY_REQ_COST_TIME = "reqCostTime"
    private const val KEY_PARSE_COST_TIME = "parseCostTime"
    private const val KEY_OFFLINE_SHOW = "offlineShow"
    private const val KEY_SDK_VERSION = "sdkVersion"
    private const val KEY_INTERCEPT_CODE = "interceptCode"

    private const val VALUE_DATA_TYPE_REMOVE = "bd-remove"
    private const val VALUE_DATA_TYPE_RES = "bd-res"
    private const val VALUE_DATA_TYPE_SHOW = "bd-show"
    private const val VALUE_DATA_TYPE_INTERCEPT = "bd-intercept"
    private const val VALUE_OFFLINE_SHOW = "1"
    private const val VALUE_ONLINE_SHOW = "0"
    private const val VALUE_REQUEST_TYPE_REQ = "0"
    private const val VALUE_REQUEST_TYPE_LOAD = "1"

    /**
     * Returns a new LinkedHashMap on each call, so one report's keys never leak into another's.
     * Keys iterate in insertion order, so the common fields come first in the logged map. A null
     * init value is stored as an empty string, so every value stays non-null.
     */
    fun getSTCommonMap(): MutableMap<String, String> {
        val stCommonMap: MutableMap<String, String> = LinkedHashMap()
        // 外层ID
        stCommonMap["enterId"] = InitParamsTools.getEnterId() ?: ""
        // 内层分类ID
        stCommonMap["categoryId"] = InitParamsTools.getInitParams().category ?: ""
        // 渠道
        stCommonMap["channel"] = InitParamsTools.getInitParams().channel ?: ""
        // 系统appid
        stCommonMap["appId"] = InitParamsTools.getInitParams().systemId ?: ""

        return stCommonMap
    }

    fun reportBdRemove(context: Context?, adId: String?, removeType: String?) {
        val stCommonMap = getSTCommonMap()
        stCommonMap[KEY_AD_ID] = adId ?: ""
        stCommonMap[KEY_REMOVE_TYPE] = removeType ?: ""
        stCommonMap[KEY_DATA_TYPE] = VALUE_DATA_TYPE_REMOVE
        // String concatenation turns versionCode into its text, so a code of 123 is stored as
        // "123".
        stCommonMap[KEY_SDK_VERSION] = "" + SDKTools.getSDKVersionParams().versionCode

        try {
            // The debug log runs only if onEvent returns normally. Any Exception from the delegate
            // skips that log and is logged as a warning instead, so reporting never throws to the
            // caller.
            EventReportDelegate.onEvent(context, stCommonMap)
            AdLogUtils.d(TAG, "st event is $stCommonMap")
        } catch (e: Exception) {
            AdLogUtils.w(TAG, "", e)
        }
    }

    /**
     * With a null retEntity the ret key is empty. The offlineShow key is added only when adEntity
     * is non-null, as "1" or "0".
     */
    fun reportBdRes(context: Context?, posId: String?, requestId: String?, adEntity: AdEntity?, retEntity: RetEntity?, from: String?) {
        val stCommonMap = getSTCommonMap()
        stCommonMap[KEY_RETURN_CODE] = retEntity?.ret ?: ""
        stCommonMap[KEY_AD_FROM] = from ?: ""
        stCommonMap[KEY_POS_ID] = posId ?: ""
        stCommonMap[KEY_PAR_EVT_ID] = requestId ?: ""
        stCommonMap[KEY_DATA_TYPE] = VALUE_DATA_TYPE_RES
        stCommonMap[KEY_SDK_VERSION] = "" + SDKTools.getSDKVersionParams().versionCode
        adEntity?.apply { stCommonMap[KEY_OFFLINE_SHOW] = if (offlineShow) "1" else "0" }

        try {
            // A null adEntity sends an empty transparent value rather than null.
            EventReportDelegate.onEvent(context, if (adEntity != null) adEntity.transparent else "", stCommonMap)
            AdLogUtils.d(TAG, "st event is $stCommonMap")
        } catch (e: Exception) {
            AdLogUtils.w(TAG, "", e)
        }
    }

    /**
     * A missing retEntity or loadParams leaves its keys out of the map, and isReq chooses between
     * two sets of request keys.
     */
    fun reportBdShow(context: Context?, posId: String?, loadParams: LoadAdEntityParams?, costTimeInfo: CostTimeInfo?,
                     adEntity: AdEntity?, retEntity: RetEntity?, isFirstReq: Boolean, isOverTime: Boolean, isReq: Boolean) {
        val stCommonMap = getSTCommonMap()
        stCommonMap[KEY_POS_ID] = posId ?: ""
        // Default RetEntity values pass through as text, so an untouched entity gives ret, ret2,
        // adId and creativeId of "-1" and an empty extMsg.
        retEntity?.apply {
            stCommonMap[KEY_RETURN_CODE] = ret
            stCommonMap[KEY_RETURN_CODE2] = ret2.toString()
            stCommonMap[KEY_EXT_MSG] = extMsg
            stCommonMap[KEY_AD_ID] = adId.toString()
            stCommonMap[KEY_CREATIVE_ID] = creativeId.toString()
        }
        // Only the request path records requestId, timeout and the two flags. For example,
        // isFirstReq true and isOverTime false give "1" and "0". With isReq false the map carries
        // reqType "1" and none of these keys.
        if (isReq) {
            stCommonMap[KEY_REQUEST_TYPE] = VALUE_REQUEST_TYPE_REQ
            loadParams?.apply {
                stCommonMap[KEY_PAR_EVT_ID] = requestId
                stCommonMap[KEY_TIME_OUT] = timeout.toString()
            }
            stCommonMap[KEY_IS_FIRST_REQ] = if (isFirstReq) "1" else "0"
            stCommonMap[KEY_IS_OVER_TIME] = if (isOverTime) "1" else "0"
        } else {
            stCommonMap[KEY_REQUEST_TYPE] = VALUE_REQUEST_TYPE_LOAD
        }
        // When costTimeInfo is null the safe call yields null, and toString on null gives the text
        // "null". So all four cost keys are always present and read "null" in that case.
        stCommonMap[KEY_COST_TIME] = costTimeInfo?.costTime.toString()
        stCommonMap[KEY_PRE_COST_TIME] = costTimeInfo?.preCostTime.toString()
        stCommonMap[KEY_REQ_COST_TIME] = costTimeInfo?.reqCostTime.toString()
        stCommonMap[KEY_PARSE_COST_TIME] = costTimeInfo?.parseCostTime.toString()
        stCommonMap[KEY_DATA_TYPE] = VALUE_DATA_TYPE_SHOW
        stCommonMap[KEY_SDK_VERSION] = "" + SDKTools.getSDKVersionParams().versionCode
        // The named constants hold the same "1" and "0" text as the literals in reportBdRes.
        adEntity?.apply { stCommonMap[KEY_OFFLINE_SHOW] = if (offlineShow) VALUE_OFFLINE_SHOW else VALUE_ONLINE_SHOW }

        try {
            EventReportDelegate.onEvent(context, if (adEntity != null) adEntity.transparent else "", stCommonMap)
            AdLogUtils.d(TAG, "st event is $stCommonMap")
        } catch (e: Exception) {
            AdLogUtils.w(TAG, "", e)
        }
    }

    /**
     * posId and interceptCode are stored as empty strings when null. Like reportBdRemove, this
     * uses the onEvent overload without a transparent value.
     */
    fun reportInterceptError(context: Context?, posId: String?, interceptCode: String?) {
        val stCommonMap = getSTCommonMap()
        stCommonMap[KEY_POS_ID] = posId ?: ""
        stCommonMap[KEY_INTERCEPT_CODE] = interceptCode ?: ""
        stCommonMap[KEY_DATA_TYPE] = VALUE_DATA_TYPE_INTERCEPT
        stCommonMap[KEY_SDK_VERSION] = "" + SDKTools.getSDKVersionParams().versionCode

        try {
            EventReportDelegate.onEvent(context, stCommonMap)
            AdLogUtils.d(TAG, "st event is $stCommonMap")
        } catch (e: Exception) {
            AdLogUtils.w(TAG, "", e)
        }
    }
}
