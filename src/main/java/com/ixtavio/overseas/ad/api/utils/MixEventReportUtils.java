/*
 * Builds and sends analytics events for each stage of an ad's life: exposure, request result,
 * click, download, install, install result, close, package filter and delivery errors. Most
 * methods first check their inputs and fill a String-to-String ArrayMap with shared fields: app
 * id, SDK version, chain, trace and request ids, and position. They add strategy id, experiment
 * ids and sttype, each looked up by position id, plus fields for that event. The map then goes to
 * EventReportDelegate. Several methods also fire monitoring links through MonitorReportUtils,
 * choosing the list with getEventUrlList: 1 for exposure, 2 for click, 3 for download, 4 for
 * install and 5 for close. Exposure and click build their event inside the report callback, so the
 * returned links can be attached as "trk".
 */
package com.ixtavio.overseas.ad.api.utils;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.ixtavio.ad.overseas.base.delegate.EventReportDelegate;
import com.ixtavio.ad.overseas.base.utils.CheckUtils;
import com.ixtavio.ad.overseas.base.utils.CmnUtils;
import com.ixtavio.ad.overseas.base.utils.MonitorReportUtils;
import com.ixtavio.ad.overseas.base.utils.MonitorTrackEvent;
import com.ixtavio.cmn.an.crypt.UrlCoderTool;
import com.ixtavio.cmn.an.syssvc.pkg.PkgMgrTool;
import com.ixtavio.overseas.ad.api.IAdEntity;
import com.ixtavio.overseas.ad.cmn.base.AppManager;
import com.ixtavio.overseas.ad.cmn.base.delegate.AdStrategyDelegate;
import com.ixtavio.overseas.ad.strategy.api.response.ChannelPosInfoData;
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData;

import java.util.Map;

/**
 * @desc : 多源埋点工具类
 */
@Deprecated
public class MixEventReportUtils {


    /**
     * Fires the exposure monitoring links (list 1) and, from the callback, sends a "mix_fr_expose"
     * event sent with type "102" and an event id. A null context or adData only logs and returns,
     * so no links fire either.
     */
    public static void recordAdExpEvent(Context context, String adSource, IAdEntity adData) {
        if (context == null || adData == null) {
            AdLogUtils.d("MixEventReportUtils", "recordAdExpEvent param err! context == null or adData == null");
            return;
        }
        try {
            // The map is built and sent only when MonitorReportUtils calls this callback, and ret
            // is the list of links it hands back.
            MonitorReportUtils.INSTANCE.report(context, adData.getEventUrlList(1), null, null, null, ret -> {
                String trk = null;
                StringBuilder sb;
                // Each link is followed by ";", so ["u1", "u2"] becomes "u1;u2;". If isListEmpty
                // holds, trk stays null and the "trk" key is left out below.
                if (!CheckUtils.INSTANCE.isListEmpty(ret)) {
                    sb = new StringBuilder();
                    for (String r : ret) {
                        sb.append(r).append(";");
                    }
                    trk = sb.toString();
                }

                Map<String, String> map = new ArrayMap<>(16);
                map.put("appId", AppManager.Companion.getInstance().getAppId());
                map.put("sdkVersion", CmnUtils.getSdkVerName());
                map.put("dataType", "mix_fr_expose");
                map.put("adId", adData.getId());
                map.put("reqId", adData.getReqId());// 创意请求id
                map.put("chainId", adData.getChainId());
                map.put("adPos", adData.getPosId());
                map.put("mdPos", adData.getPlacementId());
                map.put("placementId", adData.getPlacementId());
                map.put("traceId", adData.getTraceId());
                // The strategy id, experiment ids and sttype are each looked up by the ad's posId,
                // so an ad without a position id gets whatever the delegate returns for that
                // value.
                map.put("stgId", AdStrategyDelegate.INSTANCE.getStrategyId(adData.getPosId()));
                map.put("extsType", adData.getTypeCode());
                // The map holds only strings, so the integer creative and ad-server source are
                // turned into text here.
                map.put("adSpec", Integer.toString(adData.getCreative()));
                map.put("adSource", adSource);
                map.put("adServerSource", Integer.toString(adData.getAdmSource()));
                //上报trackingUrl
                if (!TextUtils.isEmpty(trk)) {
                    map.put("trk", trk);
                }
                map.put("expIds", AdStrategyDelegate.INSTANCE.getExpIds(adData.getPosId()));
                map.put("sttype", String.valueOf(AdStrategyDelegate.INSTANCE.getStType(adData.getPosId())));
                AdLogUtils.d("MixEventReportUtils", "recordAdExpEvent map=" + map);

                // The event id is the encoded form of adId + "&" + adSource, with every "-" in the
                // result replaced by "$". For example, ad "x-1" from source "s" starts as "x-1&s"
                // before encoding. The close, filter, download-start and install events build
                // their ids the same way.
                String eventId = UrlCoderTool.encode(adData.getId() + "&" + adSource).replace("-", "$");
                // The outer try covers only the report call itself. This inner try makes sure an
                // onEvent failure inside the callback is still caught and logged, however late the
                // callback runs.
                try {
                    EventReportDelegate.INSTANCE.onEvent(context, map, "102", eventId);
                } catch (Exception e) {
                    AdLogUtils.w("MixEventReportUtils", "recordAdExpEvent error", e);
                }
            });
        } catch (Exception e) {
            AdLogUtils.w("MixEventReportUtils", "", e);
        }
    }

    /**
     * Reports the result of an ad request for a position as "mix_fr_show". The ids, code and
     * timing are passed in directly rather than read from an IAdEntity. posInfo may be null; only
     * context is checked.
     */
    public static void recordAdShowEvent(Context context, PosIdInfoData posInfo, String adSource, int code, long reqTime, String requestId, String chainId, String traceId, String adId) {
        if (context == null) {
            AdLogUtils.d("MixEventReportUtils", "recordAdShowEvent param err! context == null");
            return;
        }
        try {
            // placementId of the channel 10 entry, empty when none is found
            String placementId = "";
            if (posInfo != null && posInfo.channelPosInfoDataList != null) {
                // The scan stops at the first entry whose channel is 10. Later channel-10 entries
                // are ignored, and with none at all, mdPos and placementId stay "".
                for (ChannelPosInfoData data : posInfo.channelPosInfoDataList) {
                    if (data.channel == 10) {
                        placementId = data.placementId;
                        break;
                    }
                }
            }

            Map<String, String> map = new ArrayMap<>(16);
            map.put("appId", AppManager.Companion.getInstance().getAppId());
            map.put("dataType", "mix_fr_show");
            map.put("chainId", chainId);
            // adPos and the strategy lookups use an empty position id when posInfo is null.
            String adPosId = posInfo != null ? posInfo.adPosId : "";
            map.put("adPos", adPosId);
            map.put("mdPos", placementId);
            map.put("placementId", placementId);
            map.put("stgId", AdStrategyDelegate.INSTANCE.getStrategyId(adPosId));
            map.put("reqId", requestId);
            map.put("traceId", traceId);
            map.put("adSource", adSource);
            // A code of 0 counts as success. Code 0 gives reqRet "1" and errCode "0"; code 3 gives
            // reqRet "0" and errCode "3".
            map.put("reqRet", code == 0 ? "1" : "0");
            map.put("errCode", String.valueOf(code));
            // reqTime is written as given, with no unit conversion.
            map.put("costTime", String.valueOf(reqTime));
            map.put("sdkVersion", CmnUtils.getSdkVerName());
            map.put("expIds", AdStrategyDelegate.INSTANCE.getExpIds(adPosId));
            map.put("sttype", String.valueOf(AdStrategyDelegate.INSTANCE.getStType(adPosId)));
            map.put("adId", adId);
            // phoneState is "1" when the calling process or this app holds READ_PHONE_STATE,
            // otherwise "0".
            boolean hasPhonePerm = PkgMgrTool.checkCallingOrSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
            map.put("phoneState", hasPhonePerm ? "1" : "0");
            AdLogUtils.d("MixEventReportUtils", "recordAdShowEvent map=" + map);
            // Uses the two-argument onEvent, so unlike the exposure event no type "102" or event
            // id is passed.
            EventReportDelegate.INSTANCE.onEvent(context, map);
        } catch (Exception e) {
            AdLogUtils.w("MixEventReportUtils", "", e);
        }
    }


    /**
     * 上报点击
     *
     * @param context    context
     * @param adData     广告数据
     * @param trackEvent 点击事件数据
     */
    public static void reportClickArea(Context context, String adSource, String area, String evtType, String jumpRet, MonitorTrackEvent trackEvent, IAdEntity adData) {
        // A click also needs a non-empty area, because area is passed on to the monitor report and
        // written as clickArea.
        if (context == null || TextUtils.isEmpty(area) || adData == null) {
            AdLogUtils.d("MixEventReportUtils", "reportClickArea param err! context == null or adData == null or area is empty!");
            return;
        }

        try {
            // Fires the click monitoring links (list 2) with the area, event type and track data.
            // The "mix_fr_click" event is then sent from the callback through recordAdClickEvent,
            // carrying the links joined the same way as for exposure.
            MonitorReportUtils.INSTANCE.report(context, adData.getEventUrlList(2), area, evtType, trackEvent, ret -> {
                String trk = null;
                StringBuilder sb;
                if (!CheckUtils.INSTANCE.isListEmpty(ret)) {
                    sb = new StringBuilder();
                    for (String r : ret) {
                        sb.append(r).append(";");
                    }
                    trk = sb.toString();
                }
                AdLogUtils.d("MixEventReportUtils", "trackingLinks>>" + trk);
                MixEventReportUtils.recordAdClickEvent(context, adSource, area, evtType, jumpRet, trk, adData);
            });
        } catch (Exception e) {
            AdLogUtils.w("MixEventReportUtils", "", e);
        }
    }

    /**
     * 下载
     *
     * @param jumpRet   是否落地页
     * @param isFin     是否成功
     */
    public static void reportDownload(Context context, String clickArea, String jumpRet, boolean isFin, IAdEntity adData) {
        // The download-result overload only fires monitoring links from list 3; it builds no
        // analytics map. A null context or adData, or an empty area, logs a warning and returns.
        if (context == null || adData == null || TextUtils.isEmpty(clickArea)) {
            AdLogUtils.w("MixEventReportUtils", "reportDownload: context == null or adData == null or area is empty!");
            return;
        }

        try {
            // isFin picks the codes. A finished download sends click result type "5" and event
            // type "1"; an unfinished one sends "6" and "6". jumpRet travels inside the track
            // event.
            MonitorTrackEvent e = new MonitorTrackEvent.Builder().setClickResultType(isFin ? "5" : "6").setJumpRet(jumpRet).build();
            // The callback is null, so nothing waits on the links' result here.
            MonitorReportUtils.INSTANCE.report(context, adData.getEventUrlList(3), clickArea, isFin ? "1" : "6", e, null);
        } catch (Exception e1) {
            AdLogUtils.w("MixEventReportUtils", "", e1);
        }
    }

    /**
     * 下载开始
     */
    public static void reportDownload(Context context, String adSource, IAdEntity adData) {
        // The download-start overload sends the "mix_fr_down" event first, then fires list 3
        // without area, event type or track data.
        if (context == null || adData == null) {
            AdLogUtils.d("MixEventReportUtils", "reportDownload start param err! context == null or adData == null!");
            return;
        }

        try {
            Map<String, String> map = new ArrayMap<>(16);
            map.put("appId", AppManager.Companion.getInstance().getAppId());
            map.put("dataType", "mix_fr_down");
            map.put("chainId", adData.getChainId());
            map.put("mdPos", adData.getPlacementId());
            map.put("adPos", adData.getPosId());
            map.put("stgId", AdStrategyDelegate.INSTANCE.getStrategyId(adData.getPosId()));
            map.put("reqId", adData.getReqId());
            map.put("traceId", adData.getTraceId());
            map.put("adSpec", Integer.toString(adData.getCreative()));
            // price is the ad's eCPM as text from String.valueOf.
            map.put("price", String.valueOf(adData.getEcpm()));
            map.put("adServerSource", Integer.toString(adData.getAdmSource()));
            map.put("storeSource", Integer.toString(adData.getStoreType()));
            map.put("adId", adData.getId());
            map.put("sdkVersion", CmnUtils.getSdkVerName());
            map.put("sttype", String.valueOf(AdStrategyDelegate.INSTANCE.getStType(adData.getPosId())));
            AdLogUtils.d("MixEventReportUtils", "reportDownload start map=" + map);
            String eventId = com.ixtavio.cmn.an.crypt.UrlCoderTool.encode(adData.getId() + "&" + adSource).replace("-", "$");
            // Both calls share one try, so if onEvent throws, the monitoring links on the next
            // line are not fired.
            EventReportDelegate.INSTANCE.onEvent(context, map, "102", eventId);

            MonitorReportUtils.INSTANCE.report(context, adData.getEventUrlList(3), null, null, null, null);
        } catch (Exception e) {
            AdLogUtils.w("MixEventReportUtils", "", e);
        }
    }

    /**
     * Logs before the null check, so every call is logged, even a rejected one. The install links
     * (list 4) are fired outside any try block, and the "mix_fr_install" event is then sent
     * through recordInstallEvent.
     */
    public static void reportInstall(Context context, String adSource, IAdEntity adData) {
        AdLogUtils.d("MixEventReportUtils", "reportInstall...");

        if (context == null || adData == null) {
            AdLogUtils.d("MixEventReportUtils", "reportInstall param err! context == null or adData == null!");
            return;
        }

        // 触发安装的监播链接
        MonitorReportUtils.INSTANCE.triggerMonitorLinkUrl(context, adData.getEventUrlList(4));
        // 广告安装事件埋点
        MixEventReportUtils.recordInstallEvent(context, adSource, adData);
    }

    /**
     * Sends "mix_fr_installres" with the install result string as given. No monitoring links are
     * fired here.
     */
    public static void reportInstallRes(Context context, String adSource, String installRes, int downFail, IAdEntity adData) {
        if (context == null || adData == null) {
            AdLogUtils.d("MixEventReportUtils", "reportInstallRes param err! context == null or adData == null!");
            return;
        }

        try {
            Map<String, String> map = new ArrayMap<>(16);
            map.put("appId", AppManager.Companion.getInstance().getAppId());
            map.put("sdkVersion", CmnUtils.getSdkVerName());
            map.put("dataType", "mix_fr_installres");
            map.put("chainId", adData.getChainId());
            map.put("mdPos", adData.getPlacementId());
            map.put("adPos", adData.getPosId());
            map.put("stgId", AdStrategyDelegate.INSTANCE.getStrategyId(adData.getPosId()));
            map.put("reqId", adData.getReqId());
            map.put("traceId", adData.getTraceId());
            map.put("adId", adData.getId());
            map.put("adSpec", Integer.toString(adData.getCreative()));
            map.put("price", String.valueOf(adData.getEcpm()));
            map.put("adServerSource", Integer.toString(adData.getAdmSource()));
            map.put("storeSource", Integer.toString(adData.getStoreType()));
            map.put("installRes", installRes);
            // The downFail argument is stored under the key "installFail" as a decimal string.
            map.put("installFail", Integer.toString(downFail));
            map.put("sttype", String.valueOf(AdStrategyDelegate.INSTANCE.getStType(adData.getPosId())));
            AdLogUtils.d("MixEventReportUtils", "reportInstallRes map=" + map);
            String eventId = com.ixtavio.cmn.an.crypt.UrlCoderTool.encode(adData.getId() + "&" + adSource).replace("-", "$");
            EventReportDelegate.INSTANCE.onEvent(context, map, "102", eventId);
        } catch (Exception e) {
            AdLogUtils.w("MixEventReportUtils", "", e);
        }

    }

    /**
     * Fires the close links (list 5) outside the try, then sends "mix_fr_close". An exception
     * while firing the links skips the event and is not caught here.
     */
    public static void reportClose(Context context, String adSource, IAdEntity adData) {
        if (context == null || adData == null) {
            AdLogUtils.d("MixEventReportUtils", "reportClose param err! context == null or adData == null");
            return;
        }
        // 触发关闭的监播链接
        MonitorReportUtils.INSTANCE.triggerMonitorLinkUrl(context, adData.getEventUrlList(5));

        try {
            Map<String, String> map = new ArrayMap<>(16);
            map.put("appId", AppManager.Companion.getInstance().getAppId());
            map.put("dataType", "mix_fr_close");
            map.put("chainId", adData.getChainId());
            map.put("mdPos", adData.getPlacementId());
            map.put("placementId", adData.getPlacementId());
            map.put("adPos", adData.getPosId());
            map.put("stgId", AdStrategyDelegate.INSTANCE.getStrategyId(adData.getPosId()));
            map.put("reqId", adData.getReqId());
            map.put("traceId", adData.getTraceId());
            map.put("adSpec", Integer.toString(adData.getCreative()));
            map.put("adSource", adSource);
            map.put("adServerSource", Integer.toString(adData.getAdmSource()));
            // A close event always reports reqRet "1", unlike the show event, where it comes from
            // a result code.
            map.put("reqRet", "1");
            map.put("adId", adData.getId());
            map.put("extsType", adData.getTypeCode());
            map.put("sdkVersion", CmnUtils.getSdkVerName());
            map.put("sttype", String.valueOf(AdStrategyDelegate.INSTANCE.getStType(adData.getPosId())));
            AdLogUtils.d("MixEventReportUtils", "recordAdCloseEvent map=" + map);
            String eventId = com.ixtavio.cmn.an.crypt.UrlCoderTool.encode(adData.getId() + "&" + adSource).replace("-", "$");
            EventReportDelegate.INSTANCE.onEvent(context, map, "102", eventId);
        } catch (Exception e) {
            AdLogUtils.w("MixEventReportUtils", "", e);
        }
    }

    /**
     * 根据pkg包名上报过滤
     *
     * @param context    context
     * @param adSource   广告来源
     * @param adData     广告数据
     * @param filterType 过滤类型
     */
    public static void reportFilter(Context context, String adSource, IAdEntity adData, String filterType) {
        // Sends "mix_fr_filter" so that an ad held back for its package can be counted. The ad's
        // package and the filterType given by the caller are stored with it.
        if (context == null || adData == null) {
            AdLogUtils.d("MixEventReportUtils", "reportFilter param err! context == null or adData == null!");
            return;
        }

        try {
            Map<String, String> map = new ArrayMap<>(16);
            map.put("appId", AppManager.Companion.getInstance().getAppId());
            map.put("sdkVersion", CmnUtils.getSdkVerName());
            map.put("dataType", "mix_fr_filter");
            map.put("chainId", adData.getChainId());
            map.put("placementId", adData.getPlacementId());
            map.put("adPos", adData.getPosId());
            map.put("stgId", AdStrategyDelegate.INSTANCE.getStrategyId(adData.getPosId()));
            map.put("reqId", adData.getReqId());
            map.put("traceId", adData.getTraceId());
            map.put("adId", adData.getId());
            map.put("adSpec", Integer.toString(adData.getCreative()));
            map.put("sttype", String.valueOf(AdStrategyDelegate.INSTANCE.getStType(adData.getPosId())));
            map.put("adServerSource", Integer.toString(adData.getAdmSource()));
            // pkg comes from the ad entity and is stored as returned; filterType is the caller's
            // reason string.
            map.put("pkg", adData.getPkg());
            map.put("filterType", filterType);
            AdLogUtils.d("MixEventReportUtils", "reportFilter map=" + map);
            String eventId = com.ixtavio.cmn.an.crypt.UrlCoderTool.encode(adData.getId() + "&" + adSource).replace("-", "$");
            EventReportDelegate.INSTANCE.onEvent(context, map, "102", eventId);
        } catch (Exception e) {
            AdLogUtils.w("MixEventReportUtils", "", e);
        }
    }

    /**
     * 广告投放过程中异常信息埋点
     */
    public static void reportException(Context context, String chainId, String code, String msg, String posId) {

        // Unlike the other methods, this one checks neither context nor any argument. A failure in
        // the app id lookup or in onEvent is only caught and logged. The map starts with capacity
        // 8 because only seven keys are added.
        try {
            Map<String, String> map = new ArrayMap<>(8);
            map.put("appId", AppManager.Companion.getInstance().getAppId());
            map.put("sdkVersion", CmnUtils.getSdkVerName());
            map.put("dataType", "mix_fr_ept");// 事件类型
            map.put("chainId", chainId);
            map.put("errCode", code);// 错误码
            map.put("errMsg", msg);// 错误信息
            // posId is used only to look up sttype; it is not stored as adPos.
            map.put("sttype", String.valueOf(AdStrategyDelegate.INSTANCE.getStType(posId)));
            AdLogUtils.d("MixEventReportUtils", "reportException map=" + map.toString());
            EventReportDelegate.INSTANCE.onEvent(context, map);
        } catch (Exception e) {
            AdLogUtils.w("MixEventReportUtils", "", e);
        }
    }


    /**
     * 记录广告点击事件
     *
     * @param clickArea 点击区域
     * @param evtType   事件类型
     * @param jumpRet   跳转结果
     * @param trk       监播链接
     */
    private static void recordAdClickEvent(Context context, String adSource, String clickArea, String evtType, String jumpRet, String trk, IAdEntity adData) {
        // Called only from reportClickArea's callback, which has already checked context, area and
        // adData, so there is no null check here. trk may be null, and is added only when
        // non-empty.
        try {
            Map<String, String> map = new ArrayMap<>(16);
            map.put("appId", AppManager.Companion.getInstance().getAppId());
            map.put("sdkVersion", CmnUtils.getSdkVerName());
            map.put("dataType", "mix_fr_click");
            map.put("chainId", adData.getChainId());
            map.put("traceId", adData.getTraceId());
            map.put("adPos", adData.getPosId());
            map.put("mdPos", adData.getPlacementId());
            map.put("placementId", adData.getPlacementId());
            map.put("adId", adData.getId());
            map.put("stgId", AdStrategyDelegate.INSTANCE.getStrategyId(adData.getPosId()));
            map.put("reqId", adData.getReqId());
            map.put("extsType", adData.getTypeCode());
            map.put("adSpec", Integer.toString(adData.getCreative()));// adtype 广告样式
            map.put("adSource", adSource);
            map.put("adServerSource", Integer.toString(adData.getAdmSource()));// 多源-埋点上报广告源
            map.put("clickArea", clickArea);
            map.put("evtType", evtType);
            // jumpRet and evtType are copied unchanged from the reportClickArea call.
            map.put("jumpRet", jumpRet);// 是否成功落地页
            //上传trackingUrl
            if (!TextUtils.isEmpty(trk)) {
                map.put("trk", trk);
            }
            map.put("expIds", AdStrategyDelegate.INSTANCE.getExpIds(adData.getPosId()));
            map.put("sttype", String.valueOf(AdStrategyDelegate.INSTANCE.getStType(adData.getPosId())));
            AdLogUtils.d("MixEventReportUtils", "recordAdClickEvent map=" + map);
            // The click event is sent with the two-argument onEvent, with no type "102" and no
            // event id.
            EventReportDelegate.INSTANCE.onEvent(context, map);
        } catch (Exception e) {
            AdLogUtils.w("MixEventReportUtils", "", e);
        }
    }

    /**
     * Repeats the null check, although its one caller, reportInstall, has already checked both
     * arguments before calling.
     */
    private static void recordInstallEvent(Context context, String adSource, IAdEntity adData) {
        if (context == null || adData == null) {
            AdLogUtils.d("MixEventReportUtils", "recordInstall start param err! context == null or adData == null!");
            return;
        }

        try {
            Map<String, String> map = new ArrayMap<>(16);
            map.put("appId", AppManager.Companion.getInstance().getAppId());
            map.put("sdkVersion", CmnUtils.getSdkVerName());
            map.put("dataType", "mix_fr_install");
            map.put("chainId", adData.getChainId());
            map.put("mdPos", adData.getPlacementId());
            map.put("adPos", adData.getPosId());
            map.put("stgId", AdStrategyDelegate.INSTANCE.getStrategyId(adData.getPosId()));
            map.put("reqId", adData.getReqId());
            map.put("traceId", adData.getTraceId());
            map.put("adSpec", Integer.toString(adData.getCreative()));
            map.put("price", String.valueOf(adData.getEcpm()));
            map.put("adServerSource", Integer.toString(adData.getAdmSource()));
            map.put("storeSource", Integer.toString(adData.getStoreType()));
            map.put("adId", adData.getId());
            map.put("sttype", String.valueOf(AdStrategyDelegate.INSTANCE.getStType(adData.getPosId())));
            AdLogUtils.d("MixEventReportUtils", "recordInstall start map=" + map);
            String eventId = com.ixtavio.cmn.an.crypt.UrlCoderTool.encode(adData.getId() + "&" + adSource).replace("-", "$");
            // The install event uses type "102" and the same encoded adId + "&" + adSource event
            // id as the other ad events.
            EventReportDelegate.INSTANCE.onEvent(context, map, "102", eventId);
        } catch (Exception e) {
            AdLogUtils.w("MixEventReportUtils", "", e);
        }

    }


}
