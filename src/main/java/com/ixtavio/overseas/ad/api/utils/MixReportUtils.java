/*
 * Builds and sends ad lifecycle analytics events: exposure, click, close, show result, playback
 * end, failure and function use, download, install and filtering. Most methods first check their
 * inputs. They then collect an ad's identifiers from an IReportEntity, an IAdData or plain
 * arguments. They add app-wide values (app id, SDK version) and per-position strategy values from
 * AdStrategyDelegate into a String-to-String map tagged with a dataType, log it, and pass it to
 * EventReportDelegate.onEvent. Several methods also fire a monitor URL list, taken from
 * getEventUrlList by number, through MonitorReportUtils. Exposure and click events are sent from
 * the monitor callback, so they can carry the reported links. The class holds no state, so its
 * methods can be called in any order.
 */
package com.ixtavio.overseas.ad.api.utils;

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
import com.ixtavio.overseas.ad.api.IAdData;
import com.ixtavio.overseas.ad.api.IReportEntity;
import com.ixtavio.overseas.ad.cmn.base.AppManager;
import com.ixtavio.overseas.ad.cmn.base.delegate.AdStrategyDelegate;

import java.util.List;
import java.util.Map;

/**
 * 上报工具类
 */
public final class MixReportUtils {

    /**
     * Prefix for every log line written by this class, so all reporting logs can be filtered
     * together.
     */
    private static final String TAG = "OVERSEAS_AD:REPORT: MixReportUtils";


    /**
     * Private constructor keeps the class static-only; nothing is ever instantiated.
     */
    private MixReportUtils() {

    }

    /**
     * 曝光上报
     */
    public static void recordAdExpEvent(Context context, IReportEntity data) {
        // Logs the position id before validation, printing "null" when the entity is absent so
        // that this log line cannot itself throw.
        AdLogUtils.i(TAG, "recordAdExpEvent ===> posId:"+ (data == null ? "null" : data.getPosId()));
        // Without a context or an entity nothing is reported at all, not even the monitor links.
        if (context == null || data == null){
            AdLogUtils.e(TAG ,"recordAdExpEvent param err! context == null or adData == null");
            return;
        }

        try {
            // List number 1 is the set of monitor links fired for an exposure; the entity is read
            // again inside the callback for the event fields.
            List<String> urlList = data.getEventUrlList(1);
            //开始上报曝光监测链接
            MonitorReportUtils.INSTANCE.report(context, urlList, null, null, null, list -> {
                String trackingLinks = null;
                // Each link is followed by ';', the last one included: ["a","b"] gives "a;b;". An
                // empty or null list, as judged by isListEmpty, leaves trackingLinks null.
                if(!CheckUtils.INSTANCE.isListEmpty(list)){
                    StringBuilder sb = new StringBuilder();
                    for(String link : list){
                        sb.append(link);
                        sb.append(";");
                    }
                    trackingLinks = sb.toString();
                }

                // 16 is only an initial capacity hint; ArrayMap grows if more keys are added.
                Map<String,String> extMap = new ArrayMap<>(16);
                extMap.put("appId", AppManager.Companion.getInstance().getAppId());
                extMap.put("sdkVersion", CmnUtils.getSdkVerName());

                extMap.put("dataType", "mix_fr_expose");
                extMap.put("adId",data.getId());
                extMap.put("reqId",data.getReqId());
                extMap.put("chainId",data.getChainId());
                extMap.put("adPos",data.getPosId());
                // The placement id goes into the map twice, under both mdPos and placementId.
                extMap.put("mdPos",data.getPlacementId());
                extMap.put("placementId",data.getPlacementId());
                extMap.put("traceId",data.getTraceId());
                // Strategy id, experiment ids and sttype are looked up by position id when the
                // callback runs, so they reflect the strategy at send time rather than at call
                // time.
                extMap.put("stgId", AdStrategyDelegate.INSTANCE.getStrategyId(data.getPosId()));
                extMap.put("extsType",data.getTypeCode());
                // Numeric fields are converted to strings because the map holds only strings.
                extMap.put("adSpec",Integer.toString(data.getCreative()));
                extMap.put("adSource",data.getAdSource());
                extMap.put("adServerSource",Integer.toString(data.getAdmSource()));

                // trk is added only when at least one link was joined; otherwise the key is absent
                // rather than empty.
                if (!TextUtils.isEmpty(trackingLinks)) {
                    extMap.put("trk", trackingLinks);
                }
                extMap.put("expIds", AdStrategyDelegate.INSTANCE.getExpIds(data.getPosId()));
                extMap.put("sttype", String.valueOf(AdStrategyDelegate.INSTANCE.getStType(data.getPosId())));
                AdLogUtils.d(TAG,"recordAdExpEvent map=" + extMap);

                // Event key: ad id and ad source joined by '&', encoded by UrlCoderTool, then
                // every '-' replaced by '$' (String.replace replaces all matches). For example, an
                // encoded "ab-1-c" becomes "ab$1$c". Most methods below repeat these exact steps,
                // so a change here must be repeated in each copy.
                String url = UrlCoderTool.encode(data.getId() + "&" + data.getAdSource());
                url = url.replace("-","$");
                // Inner try keeps a failure of onEvent inside the callback, logged here instead of
                // being thrown back into MonitorReportUtils.
                try{
                    EventReportDelegate.INSTANCE.onEvent(context, extMap, "102", url);
                }catch (Exception e){
                    AdLogUtils.w(TAG,"recordAdExpEvent error",e);
                }
            });
        } catch (Exception e) {
            // Covers getEventUrlList and the call to report; it covers the callback body only if
            // report runs the callback before it returns.
            AdLogUtils.w(TAG,"",e);
        }
    }

    /**
     * 点击上报
     */
    public static void reportClickArea(Context context ,String clickArea, String evtType, String jumpRet, MonitorTrackEvent event, IReportEntity data){
        // Same defensive logging as the exposure path: the position id, or "null" when no entity
        // is given.
        AdLogUtils.i(TAG, "reportClickArea ===> posId:"+ (data == null ? "null" : data.getPosId()));
        // A click area is required as well; a null or empty clickArea drops both the monitor links
        // and the click event.
        if (context == null || TextUtils.isEmpty(clickArea) || data == null){
            AdLogUtils.e(TAG ,"reportClickArea param err! context == null or adData == null");
            return;
        }
        try {
            // List number 2 holds the click monitor links; clickArea, evtType and the track event
            // also go to report, which can use them for those links.
            List<String> urlList = data.getEventUrlList(2);
            //开始上报点击监测链接
            MonitorReportUtils.INSTANCE.report(context, urlList, clickArea, evtType, event, list -> {
                String trackingLinks = null;
                // Same joining rule as exposure: each link gets a trailing ';', and an empty list
                // leaves trackingLinks null so trk is omitted later.
                if(!CheckUtils.INSTANCE.isListEmpty(list)){
                    StringBuilder sb = new StringBuilder();
                    for(String link : list){
                        sb.append(link);
                        sb.append(";");
                    }
                    trackingLinks = sb.toString();
                }
                AdLogUtils.d(TAG,"trackingLinks>>" + trackingLinks);
                //记录点击上报
                recordClickEvent(context, clickArea, evtType, jumpRet, trackingLinks, data);
            });
        } catch (Exception e) {
            AdLogUtils.w(TAG,"",e);
        }
    }


    /**
     * 点击上报
     */
    private static void recordClickEvent(Context context, String clickArea, String evtType, String jumpRet, String trackingLinks, IReportEntity data){
        // The only caller is reportClickArea's callback, which has already checked context, entity
        // and clickArea, so none of them is re-checked here. evtType and jumpRet go into the map
        // exactly as given, including null.
        try {
            Map<String,String> map = new ArrayMap<>(16);
            map.put("appId", AppManager.Companion.getInstance().getAppId());
            map.put("sdkVersion",CmnUtils.getSdkVerName());
            map.put("dataType","mix_fr_click");
            map.put("chainId", data.getChainId());
            map.put("traceId", data.getTraceId());
            map.put("adPos", data.getPosId());
            map.put("mdPos", data.getPlacementId());
            map.put("placementId", data.getPlacementId());
            map.put("adId", data.getId());
            map.put("stgId", AdStrategyDelegate.INSTANCE.getStrategyId(data.getPosId()));
            map.put("reqId", data.getReqId());
            map.put("extsType", data.getTypeCode());
            map.put("adSpec", Integer.toString(data.getCreative()));
            map.put("adSource",data.getAdSource());
            map.put("adServerSource",Integer.toString(data.getAdmSource()));
            // Click details from the caller, added on top of the same ad identifiers the exposure
            // event carries.
            map.put("clickArea",clickArea);
            map.put("evtType",evtType);
            map.put("jumpRet",jumpRet);
            // trk is present only when the monitor callback produced at least one link.
            if (!TextUtils.isEmpty(trackingLinks)) {
                map.put("trk", trackingLinks);
            }

            map.put("expIds", AdStrategyDelegate.INSTANCE.getExpIds(data.getPosId()));
            map.put("sttype", String.valueOf(AdStrategyDelegate.INSTANCE.getStType(data.getPosId())));

            AdLogUtils.d(TAG,"recordAdClickEvent map="+ map);
            // Two-argument onEvent: unlike exposure, no "102" code and no encoded key are passed.
            EventReportDelegate.INSTANCE.onEvent(context, map);
        } catch (Exception e) {
            AdLogUtils.w(TAG,"",e);
        }
    }


    /**
     * 关闭上报
     */
    public static void reportClose(Context context, IReportEntity data){
        // Logs the position id before validating, printing "null" when no entity is given.
        AdLogUtils.i(TAG, "reportClose ===> posId:"+ (data == null ? "null" : data.getPosId()));

        // Without a context or an entity, neither the close links nor the close event are sent.
        if (context == null || data == null){
            AdLogUtils.e(TAG ,"reportClose param err! context == null or adData == null");
            return;
        }

        //触发关闭监测链接
        MonitorReportUtils.INSTANCE.triggerMonitorLinkUrl(context, data.getEventUrlList(5));
        try{

            // The close event carries no expIds and no trk, unlike exposure and click.
            Map<String,String> map = new ArrayMap<>(16);
            map.put("appId", AppManager.Companion.getInstance().getAppId());
            map.put("dataType","mix_fr_close");
            map.put("chainId", data.getChainId());
            map.put("mdPos", data.getPlacementId());
            map.put("placementId", data.getPlacementId());
            map.put("adPos", data.getPosId());
            map.put("stgId", AdStrategyDelegate.INSTANCE.getStrategyId(data.getPosId()));
            map.put("reqId", data.getReqId());
            map.put("traceId", data.getTraceId());
            map.put("adSpec", Integer.toString(data.getCreative()));
            map.put("adSource",data.getAdSource());
            map.put("adServerSource",Integer.toString(data.getAdmSource()));
            // reqRet is fixed at "1" for close events.
            map.put("reqRet", "1");
            map.put("adId",data.getId());
            map.put("extsType",data.getTypeCode());
            map.put("sdkVersion",CmnUtils.getSdkVerName());
            map.put("sttype", String.valueOf(AdStrategyDelegate.INSTANCE.getStType(data.getPosId())));

            AdLogUtils.d(TAG,"recordAdCloseEvent map="+ map);
            // Same key derivation as exposure: encode id&source, then turn each '-' into '$'.
            String url = UrlCoderTool.encode(data.getId() + "&" + data.getAdSource());
            url = url.replace("-","$");
            EventReportDelegate.INSTANCE.onEvent(context, map, "102", url);

        }catch (Exception e){
            AdLogUtils.w(TAG,"",e);
        }
    }

    /**
     * Install reporting is done in two steps: first the monitor links from list number 4, then the
     * install event itself.
     */
    public static void reportInstall(Context context, IReportEntity data){
        AdLogUtils.i(TAG, "reportInstall ===> posId:"+ (data == null ? "null" : data.getPosId()));
        // Only this guard decides whether the install links fire; recordInstallEvent repeats its
        // own check afterwards.
        if (context == null || data == null){
            AdLogUtils.e(TAG ,"reportInstall param err! context == null or adData == null!");
            return;
        }
        MonitorReportUtils.INSTANCE.triggerMonitorLinkUrl(context, data.getEventUrlList(4));
        // The event is sent whether or not the links were triggered successfully, as long as
        // triggerMonitorLinkUrl returns normally.
        recordInstallEvent(context, data);
    }

    /**
     * Takes plain values instead of an entity, so any id argument may be null and goes into the
     * map as given.
     */
    public static void recordAdShowEvent(Context context,  String posId, String adSource, String reqId, String chainId, String placementId,
                                         int errorCode, long duration, String traceId, String adId) {
        // Success is defined only by errorCode 0. For example, 0 gives reqRet "1" and errCode "0",
        // while -1 gives reqRet "0" and errCode "-1".
        boolean reqRet = (errorCode == 0);
        //开始打印日志
        String showLogMsg = "recordAdShowEvent ===> posId:"+ posId + " adSource:"+adSource + " placementId:" + placementId + " success:" + reqRet;
        // Failed shows are logged at error level and successful ones at info level; both are still
        // reported.
        if(reqRet){
            AdLogUtils.i(TAG, showLogMsg);
        }else{
            AdLogUtils.e(TAG, showLogMsg);
        }

        // Only the context is required here; the position id and other ids are not checked.
        if (context  == null){
            AdLogUtils.e(TAG ,"recordAdShowEvent param err! context == null or adData == null");
            return;
        }

        try{
            Map<String,String> map = new ArrayMap<>(16);
            map.put("appId", AppManager.Companion.getInstance().getAppId());
            map.put("dataType","mix_fr_show");
            map.put("chainId", chainId);
            map.put("adPos", posId);
            map.put("mdPos", placementId);
            map.put("placementId", placementId);
            map.put("stgId", AdStrategyDelegate.INSTANCE.getStrategyId(posId));
            map.put("reqId", reqId);
            map.put("adSource", adSource);
            map.put("reqRet", reqRet ? "1" : "0");
            map.put("errCode",String.valueOf(errorCode));
            // duration is sent as a decimal string under costTime; its unit is whatever the caller
            // measured.
            map.put("costTime",String.valueOf(duration));
            map.put("sdkVersion",CmnUtils.getSdkVerName());

            map.put("expIds", AdStrategyDelegate.INSTANCE.getExpIds(posId));
            map.put("sttype", String.valueOf(AdStrategyDelegate.INSTANCE.getStType(posId)));
            map.put("adId",adId);
            // phoneState records whether READ_PHONE_STATE is held, as reported by
            // PkgMgrTool.checkCallingOrSelfPermission: "1" when granted, "0" otherwise.
            boolean readPhonePermission = PkgMgrTool.checkCallingOrSelfPermission(context, "android.permission.READ_PHONE_STATE");
            map.put("phoneState",readPhonePermission?"1":"0");
            map.put("traceId",traceId);

            AdLogUtils.d(TAG,"recordAdShowEvent map="+ map);
            // Sent with the two-argument onEvent, without the encoded ad key, since no entity is
            // involved.
            EventReportDelegate.INSTANCE.onEvent(context, map);
        }catch (Exception e){
            AdLogUtils.w(TAG,"",e);
        }
    }

    /**
     * Returns silently on null input, with no log line, unlike most other methods here.
     */
    public static void recordAdPlayEnd(Context context, long progress, boolean end, IReportEntity data){
        if (context == null || data == null){
            return;
        }

        try{
            // The playback end event has no adSpec, expIds or placementId key; the placement goes
            // only under mdPos.
            Map<String,String> map = new ArrayMap<>(16);
            map.put("appId", AppManager.Companion.getInstance().getAppId());
            map.put("dataType","mix_fr_end");
            map.put("chainId", data.getChainId());
            map.put("mdPos", data.getPlacementId());
            map.put("adPos", data.getPosId());
            map.put("stgId", AdStrategyDelegate.INSTANCE.getStrategyId(data.getPosId()));
            map.put("reqId", data.getReqId());
            map.put("traceId", data.getTraceId());
            map.put("adSource",data.getAdSource());
            map.put("adServerSource",Integer.toString(data.getAdmSource()));
            map.put("reqRet","1");
            map.put("adId",data.getId());
            // progress is written as a plain decimal string, e.g. 15000 becomes "15000"; its unit
            // comes from the caller.
            map.put("playedLength", progress + "");
            // endType is "1" when end is true and "0" otherwise.
            map.put("endType", end ? "1" : "0");
            map.put("sdkVersion",CmnUtils.getSdkVerName());
            map.put("sttype", String.valueOf(AdStrategyDelegate.INSTANCE.getStType(data.getPosId())));

            AdLogUtils.d(TAG,"recordAdPlayEnd map="+ map);
            // Same encoded key as the other entity-based events.
            String url = UrlCoderTool.encode(data.getId() + "&" + data.getAdSource());
            url = url.replace("-","$");
            EventReportDelegate.INSTANCE.onEvent(context, map, "102", url);
        }catch (Exception e){
            AdLogUtils.w(TAG,"",e);
        }
    }

    /**
     * Like recordAdPlayEnd, bad input returns silently without logging.
     */
    public static void recordAdPlayFail(Context context, int errorCode, IReportEntity data){
        if (context == null || data == null){
            return;
        }

        try{
            Map<String,String> map = new ArrayMap<>(16);
            map.put("appId", AppManager.Companion.getInstance().getAppId());
            map.put("dataType","mix_fr_fail");
            map.put("chainId", data.getChainId());
            map.put("mdPos", data.getPlacementId());
            map.put("adPos", data.getPosId());
            map.put("stgId", AdStrategyDelegate.INSTANCE.getStrategyId(data.getPosId()));
            map.put("reqId", data.getReqId());
            map.put("traceId", data.getTraceId());
            map.put("adSource",data.getAdSource());
            map.put("adServerSource",Integer.toString(data.getAdmSource()));
            // reqRet stays "1" here; the playback error travels only in errCode.
            map.put("reqRet","1");
            map.put("adId",data.getId());
            // errorCode is written as a decimal string, e.g. 404 becomes "404".
            map.put("errCode", errorCode + "");
            map.put("sdkVersion",CmnUtils.getSdkVerName());
            map.put("sttype", String.valueOf(AdStrategyDelegate.INSTANCE.getStType(data.getPosId())));

            AdLogUtils.d(TAG,"recordAdPlayFail map="+ map);
            String url = UrlCoderTool.encode(data.getId() + "&" + data.getAdSource());
            url = url.replace("-","$");
            EventReportDelegate.INSTANCE.onEvent(context, map, "102", url);
        }catch (Exception e){
            AdLogUtils.w(TAG,"",e);
        }
    }

    /**
     * The parameter named adSource is the whole entity; adSource.getAdSource() supplies the source
     * string. funcType must be non-empty, otherwise nothing is sent and only a debug line is
     * written.
     */
    public static void recordAdPlayFunc(Context context, String funcType, IReportEntity adSource){
        if(context == null || TextUtils.isEmpty(funcType) || adSource == null){
            AdLogUtils.d(TAG ,"recordAdPlayFunc param err! context == null or funcType is empty or adData == null!");
            return;
        }

        try{
            Map<String, String> map = new ArrayMap<>(16);
            map.put("appId", AppManager.Companion.getInstance().getAppId());
            map.put("dataType", "mix_fr_func");
            map.put("chainId", adSource.getChainId());
            map.put("mdPos", adSource.getPlacementId());
            map.put("adPos", adSource.getPosId());
            map.put("stgId", AdStrategyDelegate.INSTANCE.getStrategyId(adSource.getPosId()));
            map.put("reqId", adSource.getReqId());
            map.put("traceId", adSource.getTraceId());
            map.put("adSource", adSource.getAdSource());
            map.put("adServerSource", Integer.toString(adSource.getAdmSource()));
            map.put("reqRet", "1");
            map.put("adId", adSource.getId());
            // funcType is the only field specific to this event; the rest matches the playback end
            // and failure events.
            map.put("funcType",funcType);
            map.put("sdkVersion", CmnUtils.getSdkVerName());
            map.put("sttype", String.valueOf(AdStrategyDelegate.INSTANCE.getStType(adSource.getPosId())));

            AdLogUtils.d(TAG, "recordAdPlayFunc map=" + map);
            // Key derived from the entity's id and source string, the same way as elsewhere.
            String url = UrlCoderTool.encode(adSource.getId() + "&" + adSource.getAdSource());
            url = url.replace("-","$");
            EventReportDelegate.INSTANCE.onEvent(context, map, "102", url);
        }catch (Exception e){
            AdLogUtils.w(TAG,"",e);
        }
    }

    /**
     * Only reportInstall calls this method, after its own null check; the check here still
     * protects the method if it is called directly.
     */
    private static void recordInstallEvent(Context context, IReportEntity data) {
        AdLogUtils.i(TAG, "recordInstall ===> posId:"+ (data == null ? "null" : data.getPosId()));
        if (context == null || data == null){
            AdLogUtils.e(TAG ,"reportDownload start param err! context == null or adData == null!");
            return;
        }
        try{
            Map<String,String> map = new ArrayMap<>(16);
            map.put("appId", AppManager.Companion.getInstance().getAppId());
            map.put("sdkVersion",CmnUtils.getSdkVerName());
            map.put("dataType", "mix_fr_install");
            map.put("chainId",data.getChainId());
            map.put("mdPos", data.getPlacementId());
            map.put("adPos", data.getPosId());
            map.put("stgId", AdStrategyDelegate.INSTANCE.getStrategyId(data.getPosId()));
            map.put("reqId",data.getReqId());
            map.put("traceId",data.getTraceId());
            map.put("adSpec", Integer.toString(data.getCreative()));
            // price comes from getEcpm as a long, written as a decimal string.
            map.put("price",Long.toString(data.getEcpm()));
            map.put("adServerSource",Integer.toString(data.getAdmSource()));
            // storeSource is the entity's store type number written as a string; the install event
            // does not include the adSource value itself as a field.
            map.put("storeSource",Integer.toString(data.getStoreType()));
            map.put("adId",data.getId());
            map.put("sttype", String.valueOf(AdStrategyDelegate.INSTANCE.getStType(data.getPosId())));

            AdLogUtils.d(TAG,"recordInstall start map="+ map);
            // The key still uses getAdSource even though adSource is not a map field in this
            // event.
            String url = UrlCoderTool.encode(data.getId() + "&" + data.getAdSource());
            url = url.replace("-","$");
            EventReportDelegate.INSTANCE.onEvent(context, map,"102", url);
        }catch (Exception e) {
            AdLogUtils.w(TAG,"",e);
        }
    }

    /**
     * This overload sends no analytics event; it only fires the list number 3 monitor links with a
     * track event. A non-empty posId is required.
     */
    public static void reportDownload(Context context, String posId, String traceId, boolean success, IReportEntity data){

        AdLogUtils.i(TAG, "reportDownload ===> posId:"+ (data == null ? "null" : data.getPosId()));
        // The warning mentions "area" because posId fills the area slot in the report call below.
        if (context == null || data == null || TextUtils.isEmpty(posId)){
            AdLogUtils.w(TAG, "reportDownload: context == null or adData == null or area is empty!");
            return;
        }


        try {
            String clickResult;
            String downloadResult = "";

            // success maps to click result "5" and download result "1"; failure maps to "6" and
            // "6". The initial empty value is overwritten on both branches.
            if(success) {
                clickResult = "5";
                downloadResult = "1";
            } else {
                clickResult = "6";
                downloadResult = "6";
            }

            // The track event carries the click result type, and traceId is set as its jump
            // result.
            MonitorTrackEvent trackEvent = new MonitorTrackEvent.Builder()
                    .setClickResultType(clickResult)
                    .setJumpRet(traceId)
                    .build();

            // posId and downloadResult go into the two string slots that reportClickArea fills
            // with clickArea and evtType; the callback is null, so nothing follows the report.
            MonitorReportUtils.INSTANCE.report(context, data.getEventUrlList(3), posId, downloadResult, trackEvent, null);
        } catch (Exception e) {
            AdLogUtils.w(TAG,"",e);
        }
    }

    /**
     * Sends the download result event only; no monitor links are fired here.
     */
    public static void reportDownloadResult(Context context, String apkUrl, int result, IReportEntity data){
        AdLogUtils.i(TAG, "reportDownloadResult ===> posId:"+ (data == null ? "null" : data.getPosId()));
        if (context == null || data == null){
            AdLogUtils.e(TAG ,"reportDownloadResult param err! context == null or adData == null!");
            return;
        }
        try {
            Map<String, String> map = new ArrayMap<>(16);
            map.put("appId", AppManager.Companion.getInstance().getAppId());
            map.put("sdkVersion", CmnUtils.getSdkVerName());
            map.put("dataType", "mix_fr_downresult");
            map.put("chainId", data.getChainId());
            map.put("mdPos", data.getPlacementId());
            map.put("adPos", data.getPosId());
            map.put("stgId", AdStrategyDelegate.INSTANCE.getStrategyId(data.getPosId()));
            map.put("reqId", data.getReqId());
            map.put("traceId", data.getTraceId());
            map.put("adId", data.getId());
            map.put("adSpec", Integer.toString(data.getCreative()));
            map.put("price", Long.toString(data.getEcpm()));
            map.put("adServerSource", Integer.toString(data.getAdmSource()));
            map.put("storeSource", Integer.toString(data.getStoreType()));
            // apkUrl is sent under downRes, and result is sent as a decimal string under downFail.
            map.put("downRes", apkUrl);
            map.put("downFail", Integer.toString(result));
            map.put("sttype", String.valueOf(AdStrategyDelegate.INSTANCE.getStType(data.getPosId())));
            AdLogUtils.d(TAG, "reportDownloadResult map=" + map);
            String url = UrlCoderTool.encode(data.getId() + "&" + data.getAdSource());
            url = url.replace("-","$");
            EventReportDelegate.INSTANCE.onEvent(context, map, "102", url);
        }catch (Exception e){
            AdLogUtils.w(TAG,"",e);
        }
    }

    /**
     * Install result event with the same shape as the download result event, but with installRes
     * and installFail fields; no monitor links are fired.
     */
    public static void reportInstallRes(Context context, String packageName, int result, IReportEntity data){
        AdLogUtils.i(TAG, "reportInstallRes ===> posId:"+ (data == null ? "null" : data.getPosId()));
        if (context == null || data == null){
            AdLogUtils.e(TAG ,"reportDownloadResult param err! context == null or adData == null!");
            return;
        }
        try{
            Map<String,String> map = new ArrayMap<>(16);
            map.put("appId", AppManager.Companion.getInstance().getAppId());
            map.put("sdkVersion",CmnUtils.getSdkVerName());

            map.put("dataType", "mix_fr_installres");
            map.put("chainId",data.getChainId());
            map.put("mdPos", data.getPlacementId());
            map.put("adPos", data.getPosId());
            map.put("stgId", AdStrategyDelegate.INSTANCE.getStrategyId(data.getPosId()));
            map.put("reqId",data.getReqId());
            map.put("traceId",data.getTraceId());
            map.put("adId",data.getId());
            map.put("adSpec", Integer.toString(data.getCreative()));
            map.put("price",Long.toString(data.getEcpm()));
            map.put("adServerSource",Integer.toString(data.getAdmSource()));
            map.put("storeSource",Integer.toString(data.getStoreType()));
            // packageName goes under installRes, and result is written as a decimal string under
            // installFail.
            map.put("installRes", packageName);
            map.put("installFail", Integer.toString(result));

            map.put("sttype", String.valueOf(AdStrategyDelegate.INSTANCE.getStType(data.getPosId())));
            AdLogUtils.d(TAG,"reportInstallRes map="+ map);
            String url = UrlCoderTool.encode(data.getId() + "&" + data.getAdSource());
            url = url.replace("-","$");
            EventReportDelegate.INSTANCE.onEvent(context, map, "102", url);
        }catch (Exception e){
            AdLogUtils.w(TAG,"",e);
        }
    }

    /**
     * This overload first sends the mix_fr_down event and then fires the list number 3 monitor
     * links without click details or a callback.
     */
    public static void reportDownload(Context context, IReportEntity data){
        AdLogUtils.i(TAG, "reportDownload 2 ===> posId:"+ (data == null ? "null" : data.getPosId()));
        if (context == null || data == null){
            AdLogUtils.e(TAG ,"reportDownload start param err! context == null or adData == null!");
            return;
        }

        try{
            Map<String,String> map = new ArrayMap<>(16);
            map.put("appId", AppManager.Companion.getInstance().getAppId());
            map.put("dataType", "mix_fr_down");
            map.put("chainId", data.getChainId());
            map.put("mdPos", data.getPlacementId());
            map.put("adPos", data.getPosId());
            map.put("stgId", AdStrategyDelegate.INSTANCE.getStrategyId(data.getPosId()));
            map.put("reqId", data.getReqId());
            map.put("traceId", data.getTraceId());
            map.put("adSpec", Integer.toString(data.getCreative()));
            map.put("price", Long.toString(data.getEcpm()));
            map.put("adServerSource", Integer.toString(data.getAdmSource()));
            map.put("storeSource", Integer.toString(data.getStoreType()));
            map.put("adId", data.getId());
            map.put("sdkVersion", CmnUtils.getSdkVerName());
            map.put("sttype", String.valueOf(AdStrategyDelegate.INSTANCE.getStType(data.getPosId())));

            AdLogUtils.d(TAG, "reportDownload start map=" + map);
            String url = UrlCoderTool.encode(data.getId() + "&" + data.getAdSource());
            url = url.replace("-","$");
            // The event and the links share one try block, so an exception while building or
            // sending the event also skips the links.
            EventReportDelegate.INSTANCE.onEvent(context, map, "102", url);

            //上报下载监测链接
            List<String> downUrlList = data.getEventUrlList(3);
            // All extra arguments are null, so the links are reported with no click area, result
            // type or track event, and no callback runs.
            MonitorReportUtils.INSTANCE.report(context, downUrlList, null, null, null, null);
        }catch (Exception e) {
            AdLogUtils.w(TAG,"",e);
        }

    }

    /**
     * Needs no entity; posId is used only for logging and for the sttype lookup, and context is
     * passed straight to onEvent without a check.
     */
    public static void reportException(Context context, String chainId, String errorCode, String errorMessage, String posId) {
        AdLogUtils.e(TAG,"reportException ===> posId:"+ posId);
        try{
            // Initial capacity 8 suits the small map, which has about six keys.
            Map<String,String> map = new ArrayMap<>(8);
            map.put("appId", AppManager.Companion.getInstance().getAppId());
            map.put("sdkVersion",CmnUtils.getSdkVerName());

            map.put("dataType", "mix_fr_ept");
            map.put("chainId",chainId);
            map.put("errCode",errorCode);
            map.put("errMsg",errorMessage);
            map.put("sttype", String.valueOf(AdStrategyDelegate.INSTANCE.getStType(posId)));

            // The map is logged at error level, matching the exception nature of the report.
            AdLogUtils.e(TAG,"reportException map=" + map.toString());
            EventReportDelegate.INSTANCE.onEvent(context, map);
        }catch (Exception e){
            AdLogUtils.w(TAG,"",e);
        }
    }

    /**
     * Takes IAdData instead of IReportEntity, which also supplies the package name for the pkg
     * field.
     */
    public static void reportFilter(Context context, IAdData entity, String filterType){
        AdLogUtils.i(TAG, "reportFilter ===> posId:"+ (entity == null ? "null" : entity.getPosId()));
        if (context == null || entity == null){
            AdLogUtils.e(TAG ,"reportFilter param err! context == null or adData == null!");
            return;
        }

        try{
            Map<String,String> map = new ArrayMap<>(16);
            map.put("appId", AppManager.Companion.getInstance().getAppId());
            map.put("sdkVersion",CmnUtils.getSdkVerName());

            map.put("dataType","mix_fr_filter");
            map.put("chainId",entity.getChainId());
            // The placement is sent only under placementId here; there is no mdPos key.
            map.put("placementId", entity.getPlacementId());
            map.put("adPos",entity.getPosId());
            map.put("stgId", AdStrategyDelegate.INSTANCE.getStrategyId(entity.getPosId()));
            map.put("reqId",entity.getReqId());
            map.put("traceId",entity.getTraceId());
            map.put("adId",entity.getId());
            map.put("adSpec",Integer.toString(entity.getCreative()));
            map.put("sttype", String.valueOf(AdStrategyDelegate.INSTANCE.getStType(entity.getPosId())));

            map.put("adServerSource",Integer.toString(entity.getAdmSource()));

            map.put("pkg",entity.getPkg());
            // filterType is not checked and goes in as given, including null.
            map.put("filterType",filterType);
            AdLogUtils.d(TAG,"reportFilter map=" + map);

            // Same encoded id&source key, with every '-' turned into '$'.
            String url = UrlCoderTool.encode(entity.getId() + "&" + entity.getAdSource());
            url = url.replace("-","$");
            EventReportDelegate.INSTANCE.onEvent(context, map, "102", url);
        }catch (Exception e){
            AdLogUtils.w(TAG,"",e);
        }
    }
}
