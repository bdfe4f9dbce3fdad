/*
 * Builds analytics parameter maps for each stage of an ad's life and passes them to
 * EventReportDelegate.onEvent. The stages are request result, exposure, show, play, click, close,
 * interception and third-party SDK init failure. Every public entry point reaches a check of
 * EventReportDelegate.isEventReportOpen before any work: directly, or through recordAdShowEvent
 * for the two show reporters. It then launches a fresh coroutine on CoroutineUtils.ioCoroutine,
 * fills a string map and reports it, logging any exception as a warning instead of rethrowing.
 * Per-ad values come from IBaseAd or IErrorResult, while strategy id, ad source, experiment ids
 * and stType are looked up in AdStrategyDelegate by position id or channel.
 */
package com.ixtavio.overseas.ad.api.utils

import android.Manifest
import android.content.Context
import android.util.ArrayMap
import com.ixtavio.ad.overseas.base.delegate.EventReportDelegate
import com.ixtavio.ad.overseas.base.utils.CmnLogUtils
import com.ixtavio.ad.overseas.base.utils.CmnUtils
import com.ixtavio.ad.overseas.base.utils.CoroutineUtils
import com.ixtavio.cmn.an.crypt.UrlCoderTool
import com.ixtavio.cmn.an.syssvc.pkg.PkgMgrTool
import com.ixtavio.overseas.ad.api.IBaseAd
import com.ixtavio.overseas.ad.api.IErrorResult
import com.ixtavio.overseas.ad.cmn.base.AppManager
import com.ixtavio.overseas.ad.cmn.base.delegate.AdStrategyDelegate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object EventReportUtils {
    /**
     * Shared tag for every debug and warning line written by the reporters below.
     */
    private const val TAG = "OVERSEAS_AD:REPORT: EventReportUtils"
    /**
     * Map keys sent to EventReportDelegate; every value is a String or null, so booleans are
     * encoded as "1" or "0" and numbers with toString.
     */
    private const val KEY_AD_SOURCE = "adSource"
    private const val KEY_AD_SPEC = "adSpec"
    private const val KEY_CHAIN_ID = "chainId"
    private const val KEY_TRACE_ID = "traceId"
    private const val KEY_DATA_TYPE = "dataType"
    private const val KEY_APP_ID = "appId"
    private const val KEY_SDK_VERSION = "sdkVersion"
    private const val KEY_AD_POS = "adPos"
    private const val KEY_MD_POS = "mdPos"
    private const val KEY_PLACEMENT_ID = "placementId"
    private const val KEY_STG_ID = "stgId"
    private const val KEY_REQ_ID = "reqId"
    private const val KEY_IS_CACHE = "isCache"
    private const val KEY_REQUEST_RET = "reqRet"
    private const val KEY_ERROR_CODE = "errCode"
    private const val KEY_JUMP_RET = "jumpRet"
    private const val KEY_IS_REWARD_GET = "isRewardGet"
    private const val KEY_EXP_IDS = "expIds"
    private const val KEY_LAST_CHAIN_ID = "lastChainId"
    private const val KEY_COST_TIME = "costTime"
    private const val KEY_IS_VIDEO_AD = "isVideoAd"
    private const val KEY_AD_ID = "adId"
    private const val KEY_PHONE_STATE = "phoneState"
    private const val KEY_STTYPE = "sttype"
    private const val KEY_ERR_MSG = "errMsg"


    //数据类型
    private const val DATA_TYPE_MIX_FR_RES = "mix_fr_res" //请求
    private const val DATA_TYPE_MIX_FR_SHOW = "mix_fr_show" //展示
    private const val DATA_TYPE_MIX_FR_INTERCEPT = "mix_fr_intercept" //拦截
    private const val DATA_TYPE_MIX_FR_EXPOSE = "mix_fr_expose" //曝光
    private const val DATA_TYPE_MIX_FR_PLAY = "mix_fr_play" //播放
    private const val DATA_TYPE_MIX_FR_CLICK = "mix_fr_click" //点击
    private const val DATA_TYPE_MIX_FR_CLOSE = "mix_fr_close" //关闭
    private const val DATA_TYPE_MIX_FR_SDK_INIT_ERR = "mix_fr_sdk_init_err" //sdk初始化失败上报

    /**
     * Reports an exposure; a null ad is logged and dropped, and unlike the other events this one
     * also passes an event id and an encoded label to onEvent.
     */
    @JvmStatic
    fun recordAdExpEvent(baseAd: IBaseAd?) {
        // The switch is read before launching, so when reporting is off no coroutine or map is
        // created at all.
        if (!EventReportDelegate.isEventReportOpen){
            return
        }
        if (baseAd == null) {
            CmnLogUtils.d(TAG,"recordAdExpEvent:  baseAd == null")
            return
        }

        // A new scope per call, not bound to any lifecycle: the caller returns at once and the
        // report is sent later on the IO dispatcher.
        CoroutineScope(CoroutineUtils.ioCoroutine).launch {
            try{
                val map: MutableMap<String, String?> = buildBaseParams()
                map[KEY_DATA_TYPE] = DATA_TYPE_MIX_FR_EXPOSE
                // The chain id fills both chainId and traceId.
                map[KEY_CHAIN_ID] = baseAd.chainId
                map[KEY_TRACE_ID] = baseAd.chainId
                // mdPos and placementId both carry the placement id, while adPos carries the
                // position id.
                map[KEY_MD_POS] = baseAd.placementId
                map[KEY_AD_POS] = baseAd.posId
                map[KEY_PLACEMENT_ID] = baseAd.placementId
                // Strategy values are looked up by position id when the coroutine runs, not when
                // the caller invoked this method.
                map[KEY_STG_ID] = AdStrategyDelegate.getStrategyId(baseAd.posId)
                map[KEY_REQ_ID] = baseAd.reqId
                map[KEY_AD_SPEC] = baseAd.creative.toString()
                map[KEY_AD_SOURCE] = AdStrategyDelegate.getAdSource(baseAd.channel)
                map[KEY_SDK_VERSION] = CmnUtils.getSdkVerName()
                map[KEY_EXP_IDS] = AdStrategyDelegate.getExpIds(baseAd.posId)
                map[KEY_STTYPE] = AdStrategyDelegate.getStType(baseAd.posId).toString()
                CmnLogUtils.d(TAG, "recordAdExpEvent map=$map")
                // Label text is the ad id and the ad source joined by "&", run through
                // UrlCoderTool.encode before use.
                val encode = UrlCoderTool.encode(baseAd.adId+ "&" + AdStrategyDelegate.getAdSource(baseAd.channel))
                val eventId = "102"
                // Every "-" in the encoded label becomes "$" before it is sent.
                val labelEncodeStr = encode.replace("-","$")
                // Only this exposure path uses the four-argument onEvent form with event id "102"
                // and the label.
                EventReportDelegate.onEvent(AppManager.instance.getContext(), map,eventId,labelEncodeStr)
            }catch (e: Exception){
                // Any failure while building or sending is logged with an empty message and
                // swallowed, so reporting never breaks ad flow.
                CmnLogUtils.w(TAG, "", e)
            }
        }
    }

    /**
     * Shared show reporter for reportShowSuccess and reportShowError; all string parameters are
     * non-null, so callers must replace nulls with "" first.
     */
    private fun recordAdShowEvent(
        chainId: String, mediaPosId: String, placementId: String, adSource: String, ret: Boolean,
        errCode: String, reqId: String, costTime: Long, adId: String
    ) {
        // This is where the show reporters honour the reporting switch, since neither checks it
        // itself.
        if (!EventReportDelegate.isEventReportOpen){
            return
        }
        CoroutineScope(CoroutineUtils.ioCoroutine).launch {
            try {

                val map: MutableMap<String, String?> = buildBaseParams()
                map[KEY_DATA_TYPE] = DATA_TYPE_MIX_FR_SHOW
                map[KEY_CHAIN_ID] = chainId
                map[KEY_MD_POS] = placementId
                map[KEY_AD_POS] = mediaPosId
                map[KEY_PLACEMENT_ID] = placementId
                map[KEY_STG_ID] = AdStrategyDelegate.getStrategyId(mediaPosId)
                map[KEY_REQ_ID] = reqId
                map[KEY_AD_SOURCE] = adSource
                // Success flag encoded as "1" for true and "0" for false.
                map[KEY_REQUEST_RET] = if (ret) "1" else "0"
                map[KEY_ERROR_CODE] = errCode
                // Elapsed time is sent as the decimal string of the Long given by the caller.
                map[KEY_COST_TIME] = costTime.toString() + ""
                map[KEY_SDK_VERSION] = CmnUtils.getSdkVerName()
                map[KEY_EXP_IDS] = AdStrategyDelegate.getExpIds(mediaPosId)
                map[KEY_STTYPE] = AdStrategyDelegate.getStType(mediaPosId).toString()
                map[KEY_AD_ID] = adId
                //展示事件需要上报phoneState状态
                var hasPermission = PkgMgrTool.checkCallingOrSelfPermission(
                    AppManager.instance.getContext(),
                    Manifest.permission.READ_PHONE_STATE
                )

                // phoneState is "1" only if READ_PHONE_STATE is granted to the calling process or
                // this app; show events are the only ones carrying it.
                map[KEY_PHONE_STATE] = if(hasPermission) "1" else "0"
                CmnLogUtils.d(TAG,"recordAdShowEvent map=$map")
                EventReportDelegate.onEvent(AppManager.instance.getContext(), map)
            }catch (e: Exception){
                CmnLogUtils.w(TAG, "", e)
            }
        }
    }

    /**
     * Starts each map with just the app id; a new ArrayMap per call keeps concurrent coroutines
     * from sharing a map, and capacity 10 is only an initial size.
     */
    private fun buildBaseParams(): MutableMap<String, String?> {
        val map: MutableMap<String, String?> = ArrayMap(10)
        map[KEY_APP_ID] = AppManager.instance.getAppId()
        return map
    }

    /**
     * 广告请求成功回调
     */
    @JvmStatic
    fun recordAdResEventSuccess(
        chainId: String?,
        lastChainId: String?,
        channel: Int,
        posId: String?,
        placementId: String?,
        adId: String?,
        isCache: Boolean
    ) {
        // Reports a successful ad request; nullable ids are stored as null values rather than
        // replaced.
        if (!EventReportDelegate.isEventReportOpen){
            return
        }
        CoroutineScope(CoroutineUtils.ioCoroutine).launch {
            try {
                // Logs the coroutine context and thread name to show where the report runs.
                val coroutine = this.coroutineContext
                val name = Thread.currentThread().name
                CmnLogUtils.d(TAG, "recordAdResEventSuccess coroutine=$coroutine, thread=$name ")
                // Builds the app id entry directly instead of calling buildBaseParams, with a
                // larger starting capacity of 16.
                val map: MutableMap<String, String?> = ArrayMap(16)
                map[KEY_APP_ID] = AppManager.instance.getAppId()
                map[KEY_DATA_TYPE] = DATA_TYPE_MIX_FR_RES
                map[KEY_CHAIN_ID] = chainId
                // lastChainId comes from the caller here, but from errorResult.chainId in the
                // error variant below.
                map[KEY_LAST_CHAIN_ID] = lastChainId
                map[KEY_MD_POS] = placementId
                map[KEY_AD_POS] = posId
                map[KEY_PLACEMENT_ID] = placementId
                // isCache is "1" when the ad was served from cache.
                map[KEY_IS_CACHE] = if (isCache) "1" else "0"
                map[KEY_STG_ID] = AdStrategyDelegate.getStrategyId(posId)
                map[KEY_AD_SOURCE] = AdStrategyDelegate.getAdSource(channel)
                // reqRet is fixed at "1" and no errCode key is added on the success path.
                map[KEY_REQUEST_RET] = "1"
                map[KEY_SDK_VERSION] = CmnUtils.getSdkVerName()
                map[KEY_EXP_IDS] = AdStrategyDelegate.getExpIds(posId)
                map[KEY_STTYPE] = AdStrategyDelegate.getStType(posId).toString()
                map[KEY_AD_ID] = adId
                CmnLogUtils.d(TAG,"recordAdResEventSuccess map=$map")
                EventReportDelegate.onEvent(AppManager.instance.getContext(), map)
            }catch (e: Exception){
                CmnLogUtils.w(TAG, "", e)
            }
        }
    }


    /**
     * 广告请求异常回调
     */
    @JvmStatic
    fun recordAdResEventError(
        chainId: String?,
        mediaPosId: String?,
        isCache: Boolean,
        errorResult: IErrorResult
    ) {
        // Reports a failed ad request; placement id, channel and error code come from errorResult,
        // while chainId and position id come from the parameters.
        if (!EventReportDelegate.isEventReportOpen){
            return
        }
        CoroutineScope(CoroutineUtils.ioCoroutine).launch {
            try {
                val map: MutableMap<String, String?> = ArrayMap(16)
                map[KEY_APP_ID] = AppManager.instance.getAppId()
                map[KEY_DATA_TYPE] = DATA_TYPE_MIX_FR_RES
                map[KEY_CHAIN_ID] = chainId
                // errorResult's chain id is reported as lastChainId, while the chainId key keeps
                // the parameter value.
                map[KEY_LAST_CHAIN_ID] = errorResult.chainId
                map[KEY_MD_POS] = errorResult.placementId
                map[KEY_AD_POS] = mediaPosId
                map[KEY_PLACEMENT_ID] = errorResult.placementId
                map[KEY_IS_CACHE] = if (isCache) "1" else "0"
                map[KEY_STG_ID] = AdStrategyDelegate.getStrategyId(mediaPosId)
                map[KEY_AD_SOURCE] = AdStrategyDelegate.getAdSource(errorResult.channel)
                // reqRet is fixed at "0" and errCode is the result's code as a string.
                map[KEY_REQUEST_RET] = "0"
                map[KEY_ERROR_CODE] = errorResult.errCode.toString()
                map[KEY_SDK_VERSION] = CmnUtils.getSdkVerName()
                map[KEY_EXP_IDS] = AdStrategyDelegate.getExpIds(mediaPosId)
                map[KEY_STTYPE] = AdStrategyDelegate.getStType(mediaPosId).toString()
                CmnLogUtils.d(TAG,"recordAdResEventError map=$map")
                EventReportDelegate.onEvent(AppManager.instance.getContext(), map)
            }catch (e: Exception){
                CmnLogUtils.w(TAG, "", e)
            }
        }
    }

    /**
     * 展示
     */
    @JvmStatic
    fun reportShowSuccess(baseAd: IBaseAd) {
        // Forwards a successful show to recordAdShowEvent; this try only guards the log string and
        // the forwarding call, since the coroutine catches its own errors.
        try {
            CmnLogUtils.d(
                TAG,
                ("reportShow channel=" + AdDataUtil.getChannelName(baseAd.channel) + ",creative=" + AdDataUtil.getCreativeName(
                    baseAd.creative
                ) + ",chainId=" + baseAd.chainId
                        + ""))
            // Passes ret true and errCode "0", with cost time and ad id taken straight from the
            // ad.
            recordAdShowEvent(
                baseAd.chainId,
                baseAd.posId,
                baseAd.placementId,
                AdStrategyDelegate.getAdSource(baseAd.channel),
                true,
                "0",
                baseAd.reqId,
                baseAd.costTime,
                baseAd.adId
            )
        }catch (e: Exception){
            CmnLogUtils.w(TAG, "", e)
        }
    }

    /**
     * 展示
     */
    @JvmStatic
    fun reportShowError(thirdErrorResult: IErrorResult) {
        // Logged before the try, so this line runs even when reporting is off.
        CmnLogUtils.d(TAG, ("notifyOnError " + thirdErrorResult).toString() + "")
        try {
            // Each nullable field falls back to "" to satisfy recordAdShowEvent's non-null
            // parameters.
            val chainId = thirdErrorResult.chainId?:""
            val posId = thirdErrorResult.posId ?: ""
            val placementId = thirdErrorResult.placementId?:""
            val reqId = thirdErrorResult.errMsg ?: ""
            // Passes ret false, the numeric error code as a string, and an empty ad id.
            recordAdShowEvent(
                chainId, posId, placementId,
                AdStrategyDelegate.getAdSource(thirdErrorResult.channel),
                false, thirdErrorResult.errCode.toString(), reqId,
                thirdErrorResult.costTime, ""
            )
        } catch (e: java.lang.Exception) {
            CmnLogUtils.e(TAG,"reportShowError",e)
        }

    }

    /**
     * 拦截上报
     */
    @JvmStatic
    fun reportInterceptError(context: Context?, posId: String?, chainId: String?, errCode: String?){
        // Reports a blocked ad request; a null context is logged and dropped before any coroutine
        // is launched.
        if (!EventReportDelegate.isEventReportOpen){
            return
        }
        if (context == null){
            CmnLogUtils.d(TAG, "reportInterceptError: context == null ")
            return
        }

        CoroutineScope(CoroutineUtils.ioCoroutine).launch {
            try {
                val map = buildBaseParams()
                map[KEY_DATA_TYPE] = DATA_TYPE_MIX_FR_INTERCEPT
                map[KEY_SDK_VERSION] = CmnUtils.getSdkVerName()
                map[KEY_AD_POS] = posId
                map[KEY_CHAIN_ID] = chainId
                // A null errCode is sent as "" instead of being left out.
                map[KEY_ERROR_CODE] = errCode?:""
                map[KEY_EXP_IDS] = AdStrategyDelegate.getExpIds(posId)
                map[KEY_STTYPE] = AdStrategyDelegate.getStType(posId).toString()
                CmnLogUtils.d(TAG, "reportInterceptError map=$map")
                // Uses the caller's application context, unlike the other reporters, which take
                // the context from AppManager.
                EventReportDelegate.onEvent(context.applicationContext,map)
            }catch (e: Exception){
                CmnLogUtils.w(TAG, "", e)
            }
        }
    }

    /**
     * 第三方聚合sdk初始化失败上报
     */
    @JvmStatic
    fun reportThirdSdkInitError(adSource:String?, errCode:String?, error: String?){
        // Reports a third-party SDK init failure; there is no ad or position, so only the app id,
        // SDK version, source and error fields are sent.
        if (!EventReportDelegate.isEventReportOpen){
            return
        }

        CoroutineScope(CoroutineUtils.ioCoroutine).launch {
            try {
                val map = buildBaseParams()
                map[KEY_DATA_TYPE] = DATA_TYPE_MIX_FR_SDK_INIT_ERR
                map[KEY_SDK_VERSION] = CmnUtils.getSdkVerName()
                // Each nullable argument becomes "" so all three keys are always present.
                map[KEY_AD_SOURCE] = adSource?:""
                map[KEY_ERROR_CODE] = errCode?:""
                map[KEY_ERR_MSG] = error?:""
                CmnLogUtils.d(TAG, "reportThirdSdkInit map=$map")
                EventReportDelegate.onEvent(AppManager.instance.getContext(),map)
            }catch (e: Exception){
                CmnLogUtils.w(TAG, "", e)
            }
        }
    }


    /**
     * 播放
     */
    @JvmStatic
    fun reportPlay(baseAd: IBaseAd) {
        // Play report; unlike click and exposure, its map carries no expIds entry.
        if (!EventReportDelegate.isEventReportOpen){
            return
        }
        try {
            CmnLogUtils.d(
                TAG,
                ("reportPlay channel=" + AdDataUtil.getChannelName(baseAd.channel) + ",creative=" + AdDataUtil.getCreativeName(
                    baseAd.creative
                ))
            )
            // The outer try guards only the log call and the launch; failures inside the coroutine
            // are caught by the inner try.
            CoroutineScope(CoroutineUtils.ioCoroutine).launch {
                try {
                    val map = buildBaseParams()
                    map[KEY_DATA_TYPE] = DATA_TYPE_MIX_FR_PLAY
                    map[KEY_CHAIN_ID] = baseAd.chainId
                    map[KEY_TRACE_ID] = baseAd.chainId
                    map[KEY_AD_POS] = baseAd.posId
                    map[KEY_MD_POS] = baseAd.placementId
                    map[KEY_PLACEMENT_ID] = baseAd.placementId
                    map[KEY_STG_ID] = AdStrategyDelegate.getStrategyId(baseAd.posId)
                    map[KEY_REQ_ID] = baseAd.reqId
                    map[KEY_AD_SPEC] = baseAd.creative.toString()
                    map[KEY_AD_SOURCE] = AdStrategyDelegate.getAdSource(baseAd.channel)
                    map[KEY_SDK_VERSION] = CmnUtils.getSdkVerName()
                    map[KEY_STTYPE] = AdStrategyDelegate.getStType(baseAd.posId).toString()
                    CmnLogUtils.d(TAG, "reportPlay map=$map")
                    EventReportDelegate.onEvent(AppManager.instance.getContext(), map)
                }catch (e: Exception){
                    CmnLogUtils.w(TAG, "", e)
                }
            }
        } catch (e: java.lang.Exception) {
            CmnLogUtils.w(TAG, "", e)
        }

    }

    /**
     * 点击
     */
    @JvmStatic
    fun reportClick(baseAd: IBaseAd) {
        // Click report; its log line runs after the switch check but outside any try, so an
        // exception there reaches the caller.
        if (!EventReportDelegate.isEventReportOpen){
            return
        }
        CmnLogUtils.d(
            TAG,
            ("reportClick channel=" + AdDataUtil.getChannelName(baseAd.channel) + ",creative=" + AdDataUtil.getCreativeName(
                baseAd.creative
            ) + ",chainId=" + baseAd.chainId)
        )
        try {
            CoroutineScope(CoroutineUtils.ioCoroutine).launch {
                try {
                    val map = buildBaseParams()
                    map[KEY_DATA_TYPE] = DATA_TYPE_MIX_FR_CLICK
                    map[KEY_CHAIN_ID] = baseAd.chainId
                    map[KEY_TRACE_ID] = baseAd.chainId
                    map[KEY_AD_POS] = baseAd.posId
                    map[KEY_MD_POS] = baseAd.placementId
                    map[KEY_PLACEMENT_ID] = baseAd.placementId
                    map[KEY_STG_ID] = AdStrategyDelegate.getStrategyId(baseAd.posId)
                    map[KEY_REQ_ID] = baseAd.reqId
                    map[KEY_AD_SPEC] = baseAd.creative.toString()
                    map[KEY_AD_SOURCE] = AdStrategyDelegate.getAdSource(baseAd.channel)
                    // jumpRet is always sent as "1" from this method.
                    map[KEY_JUMP_RET] = "1"
                    map[KEY_SDK_VERSION] = CmnUtils.getSdkVerName()
                    map[KEY_EXP_IDS] = AdStrategyDelegate.getExpIds(baseAd.posId)
                    map[KEY_STTYPE] = AdStrategyDelegate.getStType(baseAd.posId).toString()
                    CmnLogUtils.d(TAG, "recordAdClickEvent map=$map")
                    EventReportDelegate.onEvent(AppManager.instance.getContext(), map)
                }catch (e: Exception){
                    CmnLogUtils.w(TAG, "", e)
                }
            }
        } catch (e: Exception) {
            CmnLogUtils.w(TAG,"",e)
        }
    }
    /**
     * 关闭
     */
    @JvmStatic
    fun reportClose(baseAd: IBaseAd) {
        // Close report; it is skipped when reporting is off or the ad is already destroyed.
        if (!EventReportDelegate.isEventReportOpen){
            return
        }
        // isDestroyed is checked only before launching, while the ad's fields are read later
        // inside the coroutine.
        if (baseAd.isDestroyed) {
            return
        }
        try {
            CoroutineScope(CoroutineUtils.ioCoroutine).launch {
                try {
                    val map = buildBaseParams()
                    map[KEY_DATA_TYPE] = DATA_TYPE_MIX_FR_CLOSE
                    map[KEY_CHAIN_ID] = baseAd.chainId
                    map[KEY_TRACE_ID] = baseAd.chainId
                    map[KEY_AD_POS] = baseAd.posId
                    map[KEY_MD_POS] = baseAd.placementId
                    // isVideoAd is "1" for video ads, so close events can be split by format.
                    map[KEY_IS_VIDEO_AD] = if (baseAd.isVideo) "1" else "0"
                    map[KEY_PLACEMENT_ID] = baseAd.placementId
                    map[KEY_STG_ID] = AdStrategyDelegate.getStrategyId(baseAd.posId)
                    map[KEY_REQ_ID] = baseAd.reqId
                    map[KEY_AD_ID] = baseAd.adId
                    map[KEY_AD_SPEC] = baseAd.creative.toString()
                    map[KEY_AD_SOURCE] = AdStrategyDelegate.getAdSource(baseAd.channel)
                    // isRewardGet is "1" when the ad reports an earned reward at the moment the
                    // coroutine reads it.
                    map[KEY_IS_REWARD_GET] = if (baseAd.isEarnedReward) "1" else "0"
                    map[KEY_SDK_VERSION] = CmnUtils.getSdkVerName()
                    map[KEY_STTYPE] = AdStrategyDelegate.getStType(baseAd.posId).toString()
                    CmnLogUtils.d(TAG, "reportClose map=$map")
                    EventReportDelegate.onEvent(AppManager.instance.getContext(), map)
                }catch (e: Exception){
                    CmnLogUtils.w(TAG, "", e)
                }
            }
        } catch (e: Exception) {
            CmnLogUtils.w(TAG,"",e)
        }
    }
}
