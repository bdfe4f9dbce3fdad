/*
 * Builds and sends ad statistics events. Each public report method fills a string map of event
 * fields and hands it, with an event id, to report. report adds the app's global parameters and
 * sends the map under the "ad" category through StatisticsUtils.onInternetServerCommon. Show,
 * click and close events share one field layout through reportAdAction.
 * getDomesticNotRequestAdReason turns nine boolean conditions into the reason text that
 * reportAdNotRequest can send. No state is kept between calls, and the calls need no fixed order.
 */
package com.oplus.weather.statistics

import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.ObjectConstructInjector
import com.oplus.weather.utils.StatisticsUtils

/**
 * 广告统计工具类
 *
 * adType is "1" for the feed ad and "2" for the operations card ad.
 */
object StatisticsAdUtils {

    /**
     * Log tag for the success and failure lines that report writes.
     */
    private const val TAG = "StatisticsAdUtils"

    /**
     * Category name shared by every ad event sent through onInternetServerCommon.
     */
    private const val AD_LOG_TAG = "ad"

    /**
     * Event ids passed to onInternetServerCommon; each public report method uses exactly one of
     * them.
     */
    private const val AD_EVENT_SPLASH_REQUEST_ID = "splash_ad_request"
    private const val AD_EVENT_SPLASH_TIME_ID = "splash_ad_time"
    private const val AD_EVENT_NOT_REQUEST_ID = "ad_not_request"
    private const val AD_EVENT_REQUEST_RESULT_ID = "ad_request_result"
    private const val AD_EVENT_SHOW_ID = "ad_show"
    private const val AD_EVENT_CLICK_ID = "ad_click"
    private const val AD_EVENT_CLOSE_ID = "ad_close"

    /**
     * Keys of the event map; every value stored under them is a string, so numbers and booleans
     * are converted before they are put.
     */
    private const val AD_MAP_TYPE_ID = "adType"
    private const val AD_MAP_SOURCE_ID = "source"
    private const val AD_MAP_STATUS_ID = "status"
    private const val AD_MAP_REASON_ID = "reason"
    private const val AD_MAP_REQUEST_ID = "requestId"
    private const val AD_MAP_REQUEST_TIME_ID = "requestTime"
    private const val AD_MAP_RESPONSE_RESULT_ID = "responseResult"
    private const val AD_MAP_RESPONSE_TIME_ID = "responseTime"
    private const val AD_MAP_COST_TIME_ID = "costTime"
    private const val AD_MAP_POS_IDS_ID = "posIds"
    private const val AD_MAP_VERSION_ID = "adVersion"
    private const val AD_MAP_COUNT_ID = "adCount"
    private const val AD_MAP_IS_SUCC_ID = "isSucc"
    private const val AD_MAP_FAIL_CODE_ID = "failCode"
    private const val AD_MAP_FAIL_MSG_ID = "failMsg"
    private const val AD_MAP_AD_UID_ID = "adUid"
    private const val AD_MAP_IMAGE_MODE_ID = "imageMode"
    private const val AD_MAP_SHOW_ID = "isShow"
    private const val AD_MAP_EXPOSURE_TIME_ID = "exposureTime"
    private const val AD_MAP_CLICK_CLOSE_ID = "isClickClose"
    private const val AD_MAP_CLICK_TIME_ID = "clickTime"

    /**
     * Reason bits, in the order of the three triples passed to getDomesticNotRequestAdReason.
     */
    private val NOT_REQUEST_REASONS = arrayOf(
        "ad_api_disabled", "privacy_not_agreed", "single_privacy_not_agreed",
        "cloud_switch_close", "recommend_switch_close", "ad_switch_close",
        "no_city", "not_simplified_chinese", "other"
    )

    /**
     * 上报闪屏/开机广告请求
     */
    @JvmStatic
    fun reportAdRequestEvent(
        type: Int,
        source: Int,
        status: Int,
        requestTime: Long = 0L,
        responseResult: Int = 0,
        responseTime: Long = 0L
    ) {
        // When a caller passes only type, source and status, the defaulted times and result are
        // sent as "0".
        report("reportAdRequestEvent", AD_EVENT_SPLASH_REQUEST_ID) {
            put(AD_MAP_TYPE_ID, type.toString())
            put(AD_MAP_SOURCE_ID, source.toString())
            put(AD_MAP_STATUS_ID, status.toString())
            put(AD_MAP_REQUEST_TIME_ID, requestTime.toString())
            put(AD_MAP_RESPONSE_RESULT_ID, responseResult.toString())
            put(AD_MAP_RESPONSE_TIME_ID, responseTime.toString())
        }
    }

    /**
     * 上报闪屏广告的请求、展示、关闭耗时
     */
    @JvmStatic
    fun reportAdTimeEvent(
        requestTime: Long,
        responseResult: Int,
        responseTime: Long,
        isShow: Boolean,
        exposureTime: Long,
        isClickClose: Boolean,
        clickTime: Long
    ) {
        report("reportAdTimeEvent", AD_EVENT_SPLASH_TIME_ID) {
            put(AD_MAP_REQUEST_TIME_ID, requestTime.toString())
            put(AD_MAP_RESPONSE_RESULT_ID, responseResult.toString())
            put(AD_MAP_RESPONSE_TIME_ID, responseTime.toString())
            // Boolean fields go through StatisticsConstant.getRequestResult rather than toString,
            // as isSucc does in reportAdRequestResult.
            put(AD_MAP_SHOW_ID, StatisticsConstant.getRequestResult(isShow))
            put(AD_MAP_EXPOSURE_TIME_ID, exposureTime.toString())
            put(AD_MAP_CLICK_CLOSE_ID, StatisticsConstant.getRequestResult(isClickClose))
            put(AD_MAP_CLICK_TIME_ID, clickTime.toString())
        }
    }

    /**
     * Each triple holds conditions that must all be true for an ad request. The reasons of the
     * false ones are joined with commas; an empty result means nothing held the request back.
     */
    @JvmStatic
    fun getDomesticNotRequestAdReason(
        sdkState: Triple<Boolean, Boolean, Boolean>,
        switchState: Triple<Boolean, Boolean, Boolean>,
        cityState: Triple<Boolean, Boolean, Boolean>
    ): String {
        // The nine conditions are flattened in triple order so that index i matches
        // NOT_REQUEST_REASONS[i]. Example: sdkState (true, false, true), switchState all true and
        // cityState (false, true, true) leave indices 1 and 6 false, so privacy_not_agreed and
        // then no_city are spliced, in that order.
        val conditions = listOf(
            sdkState.first, sdkState.second, sdkState.third,
            switchState.first, switchState.second, switchState.third,
            cityState.first, cityState.second, cityState.third
        )
        val reason = StringBuilder()
        conditions.forEachIndexed { index, ok ->
            if (!ok) {
                StatisticsConstant.splicing(reason, NOT_REQUEST_REASONS[index])
            }
        }
        return reason.toString()
    }

    /**
     * 上报广告未请求
     */
    @JvmStatic
    fun reportAdNotRequest(adType: String, reason: String) {
        // The reason is sent as given, so an empty reason from getDomesticNotRequestAdReason is
        // still reported.
        report("reportAdNotRequest", AD_EVENT_NOT_REQUEST_ID) {
            put(AD_MAP_TYPE_ID, adType)
            put(AD_MAP_REASON_ID, reason)
        }
    }

    /**
     * 上报广告请求结果
     * @param adInfo posIds, sdk version and ad count
     * @param result success, fail code and fail message
     */
    @JvmStatic
    fun reportAdRequestResult(
        adType: String,
        requestId: Long,
        costTime: Long,
        adInfo: Triple<String, Any?, String>,
        result: Triple<Boolean, Int, String?>
    ) {
        report("reportAdRequestResult", AD_EVENT_REQUEST_RESULT_ID) {
            put(AD_MAP_TYPE_ID, adType)
            put(AD_MAP_REQUEST_ID, requestId.toString())
            put(AD_MAP_COST_TIME_ID, costTime.toString())
            // The adInfo triple maps to posIds, adVersion and adCount in that order; adCount
            // arrives already as a string.
            put(AD_MAP_POS_IDS_ID, adInfo.first)
            // A null version becomes the text "null" through Any?.toString.
            put(AD_MAP_VERSION_ID, adInfo.second.toString())
            put(AD_MAP_COUNT_ID, adInfo.third)
            put(AD_MAP_IS_SUCC_ID, StatisticsConstant.getRequestResult(result.first))
            put(AD_MAP_FAIL_CODE_ID, result.second.toString())
            // The fail message is cut to StatisticsConstant.NUMBER_100 characters, and a null
            // message is sent as an empty string.
            put(AD_MAP_FAIL_MSG_ID, result.third?.take(StatisticsConstant.NUMBER_100) ?: "")
        }
    }

    /**
     * 上报广告展示
     */
    @JvmStatic
    fun reportAdShow(adType: String, requestId: Long, adVersion: Any?, posIds: String, adUid: String?, imageMode: String = "") {
        // Show, click and close differ only in log name and event id; their fields come from
        // reportAdAction.
        reportAdAction("reportAdShow", AD_EVENT_SHOW_ID, adType, requestId, adVersion, posIds, adUid, imageMode)
    }

    /**
     * 上报广告点击
     */
    @JvmStatic
    fun reportAdClick(adType: String, requestId: Long, adVersion: Any?, posIds: String, adUid: String?, imageMode: String = "") {
        reportAdAction("reportAdClick", AD_EVENT_CLICK_ID, adType, requestId, adVersion, posIds, adUid, imageMode)
    }

    /**
     * 上报广告关闭
     */
    @JvmStatic
    fun reportAdClose(adType: String, requestId: Long, adVersion: Any?, posIds: String, adUid: String?, imageMode: String = "") {
        reportAdAction("reportAdClose", AD_EVENT_CLOSE_ID, adType, requestId, adVersion, posIds, adUid, imageMode)
    }

    /**
     * Fills the fields common to show, click and close events; a null adUid is sent as an empty
     * string.
     */
    private fun reportAdAction(
        name: String,
        eventId: String,
        adType: String,
        requestId: Long,
        adVersion: Any?,
        posIds: String,
        adUid: String?,
        imageMode: String
    ) {
        report(name, eventId) {
            put(AD_MAP_TYPE_ID, adType)
            put(AD_MAP_REQUEST_ID, requestId.toString())
            put(AD_MAP_VERSION_ID, adVersion.toString())
            put(AD_MAP_POS_IDS_ID, posIds)
            put(AD_MAP_AD_UID_ID, adUid ?: "")
            // The imageMode key is left out entirely when imageMode is empty, which is the default
            // for all three callers.
            if (imageMode.isNotEmpty()) {
                put(AD_MAP_IMAGE_MODE_ID, imageMode)
            }
        }
    }

    /**
     * Statistics never break the ad flow: any exception is only logged.
     */
    private inline fun report(name: String, eventId: String, fill: HashMap<String, String>.() -> Unit) {
        // report is inline and its whole body runs inside runCatching, so an exception thrown by
        // the caller's fill block, by addGlobalParams or by the send is caught and logged as well.
        runCatching {
            val paramsMaps = ObjectConstructInjector.constructHashMap<String, String>()
            paramsMaps.fill()
            // Runs after fill, so the map it receives already holds the event's own fields.
            StatisticsAppUtils.addGlobalParams(paramsMaps)
            StatisticsUtils.onInternetServerCommon(AD_LOG_TAG, eventId, paramsMaps)
            // Logged only when the send call returned without throwing.
            DebugLog.d(TAG, "$name success")
        }.onFailure {
            DebugLog.d(TAG, "$name fail ${it.message}")
        }
    }
}
