/*
 * Loads one splash ad on an IO thread. It builds a mixed-ad request from the caller's AdRequest,
 * sends it through MixAdManager, walks the response's per-position ad lists in the caller's order,
 * and turns the first parsable Ad into a FeedNativeAdImpl. It then makes sure that ad's first
 * material file is on disk and tells the listener whether loading succeeded or failed. The
 * instance fields hold the response, the chosen Ad, several timings and an internal status code
 * and message, and nearly every step overwrites them. The finally block reads all of them to build
 * a "bd-show" statistics event. Nothing resets these fields after construction, so a second load
 * on the same instance starts from whatever the previous one left.
 */
package com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.loader.adloader;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.ixtavio.ca.biz.cmn.splash.feature.api.mat.entity.DLInfoEntity;
import com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.loader.base.CacheAdConfigHelper;
import com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.loader.base.MixAdRequestHandler;
import com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.loader.db.CacheAdDbHelper;
import com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.loader.db.CachedAdEntity;
import com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.loader.utils.MediaTransparentUtils;
import com.ixtavio.ca.core.innerapi.monitor.ExposeStat;
import com.ixtavio.ca.core.innerapi.provider.Providers;
import com.ixtavio.ca.core.innerapi.provider.splash.ISplashAdLoader;
import com.ixtavio.ca.core.innerapi.provider.splash.ISplashAdLoaderListener;
import com.ixtavio.ca.core.innerapi.utils.ActionUtilities;
import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.core.innerapi.utils.TypeUtils;
import com.ixtavio.ca.core.nativead.impl.EnhanceStyleImpl;
import com.ixtavio.ca.core.nativead.impl.InteractiveCouponImpl;
import com.ixtavio.ca.core.nativead.impl.InteractiveImpl;
import com.ixtavio.ca.mixadpb.api.MixAdManager;
import com.ixtavio.ca.mixadpb.api.MixAdRequest;
import com.ixtavio.ca.mixadpb.api.MixAdResponse;
import com.ixtavio.ca.mixadpb.proto.Ad;
import com.ixtavio.ca.mixadpb.proto.AdPosData;
import com.ixtavio.ca.mixadpb.proto.Data;
import com.ixtavio.ca.mixadpb.proto.EnhanceStyle;
import com.ixtavio.ca.mixadpb.proto.Interactive;
import com.ixtavio.ca.mixadpb.proto.Mat;
import com.ixtavio.ca.mixadpb.proto.MixResponse;
import com.ixtavio.ca.mixadpb.proto.Track;
import com.ixtavio.cmn.an.ext.StringTool;
import com.ixtavio.cmn.an.io.file.FileTool;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.ptc.json.JsonTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.feed.api.AbsAdViewFactory;
import com.ixtavio.feed.api.AdFilter;
import com.ixtavio.feed.api.FeedAdManager;
import com.ixtavio.feed.api.params.AdRequest;
import com.ixtavio.feed.api.params.BaseRequest;
import com.ixtavio.feed.nativead.Material;
import com.ixtavio.feed.nativead.impl.ActionImpl;
import com.ixtavio.feed.nativead.impl.AppInfoImpl;
import com.ixtavio.feed.nativead.impl.ExtraInfoImpl;
import com.ixtavio.feed.nativead.impl.FeedNativeAdImpl;
import com.ixtavio.feed.nativead.impl.MaterialImpl;
import com.ixtavio.feed.nativead.impl.StatisticMonitorImpl;
import com.ixtavio.feed.nativead.impl.StatisticMonitorsImpl;
import com.ixtavio.feed.nativead.impl.TriggerConditionImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Uses context and matManager inherited from SplashBaseAdLoader; matManager supplies material
 * store paths and the synchronous download used when a material file is absent.
 */
public class SplashAdLoaderImpl extends SplashBaseAdLoader implements ISplashAdLoader {

    private static final String TAG = "SplashAdLoaderImpl";

    /**
     * Static and volatile, so it is shared by every loader instance; reportBdShow reports it as
     * isFirstReq and clears it once its event has been sent.
     */
    public static volatile boolean isFirstRequest = true;
    /**
     * Written on the worker thread by loadAdInternal and stays null if reqMixAd throws;
     * dispatchLoadedAd, whenFinish, reportBdShow, parseExtConfig and asyncDownloadMat all read it
     * afterwards.
     */
    public MixAdResponse mixAdResponse;
    /**
     * The ad currently being parsed: dispatchLoadedAd stores the first ad of each position it
     * tries, and parseMixAdEntity may swap in the cached copy. It stays set after a failed parse,
     * which is how dispatchLoadedAd tells "no ad returned" from "ad could not be parsed".
     */
    public Ad ad;
    /**
     * All timings start at -1, meaning not measured, and are sent as strings in the bd-show event.
     */
    public long prepareTime = -1;
    public long requestTime = -1;
    public long parseTime = -1;
    public long totalTime = -1;
    public long inputStreamToByteTime = -1;
    /**
     * 实时下载物料
     */
    public long rtDownloadMatTime = -1;
    /**
     * Starts at 10000, which dispatchLoadedAd reads as "no specific failure recorded yet"; success
     * sets it to 0 and each failure path writes its own code before reporting.
     */
    public int internalCode = 10000;
    public String internalMsg = "";

    public SplashAdLoaderImpl(Context context) {
        super(context);
    }

    /**
     * Returns at once; all work runs on ThreadPoolTool.io(), and the listener's onLoaded or
     * onFailed is called directly from that worker thread.
     */
    @Override
    public void loadAd(AdRequest adRequest, ISplashAdLoaderListener listener) {
        loadAdInternal(adRequest, listener);
    }

    /**
     * Runs the fixed order: initialize mixed ads, prepare the request, send it, dispatch the
     * result. Any Throwable becomes internal code 10001 with listener code 10004. The finally
     * block then always computes timings, reports, saves the request and starts background work,
     * even on failure, when mixAdRequest can still be null.
     */
    public void loadAdInternal(AdRequest request, ISplashAdLoaderListener listener) {
        ThreadPoolTool.io().execute(new Runnable() {
            @Override
            public void run() {
                final long start = System.currentTimeMillis();
                // afterPrepare holds a duration and afterRequest a timestamp; both stay 0 when
                // their step was never reached.
                long afterPrepare = 0;
                long afterRequest = 0;
                MixAdRequest mixAdRequest = null;

                try {
                    LogTool.d(TAG, "loadAdInternal start");
                    // Must run before prepareMixAdRequest so that MixAdManager is set up when
                    // reqMixAd is called.
                    Providers.getInstance(context).initializeMixAd();
                    //准备请求参数
                    mixAdRequest = prepareMixAdRequest(request);
                    afterPrepare = System.currentTimeMillis() - start;
                    //请求
                    mixAdResponse = MixAdManager.getInstance().reqMixAd(context, mixAdRequest, new MixAdRequestHandler());
                    // Timestamp taken after the network call returns; the finally block measures
                    // the local dispatch and parse time from here.
                    afterRequest = System.currentTimeMillis();
                    //分发广告
                    dispatchLoadedAd(request, listener);
                } catch (Throwable e) {
                    LogTool.w(TAG, "loadAd: ", e);
                    // Records the exception's message as the internal message, so the bd-show
                    // event carries the cause while the listener only sees "internal error".
                    setInternalMsg(FeedUtilities.getSubExceptionMessage(e));
                    setInternalCode(10001);
                    notifyFailed(listener, 10004, "internal error", request);
                } finally {
                    // costTime stays 0 when the request never returned. Otherwise it spans
                    // dispatch and parsing: afterRequest at 1000 and now at 1150 gives 150.
                    long costTime = 0;
                    if (afterRequest > 0) {
                        long afterParse = System.currentTimeMillis();
                        costTime = afterParse - afterRequest;
                    }

                    whenFinish(afterPrepare, costTime, start);

                    // When the callback ran on this worker thread, its time is included in the
                    // measured total and parse spans, so it is subtracted from both. For example,
                    // total 400, parse 180 and callback 50 become 350 and 130. Nothing is
                    // subtracted when the request asks for main-thread callbacks.
                    long callbackTime = listener.getCallbackCostTime();
                    if (!request.callbackOnMainThread && callbackTime > 0) {
                        setTotalTime(getTotalTime() - callbackTime);
                        setParseTime(getParseTime() - callbackTime);
                    }

                    LogTool.i(TAG, "loadAd costTime: mPrepareTime = " + getPrepareTime()
                            + ", mRequestTime = " + getRequestTime() + ", mRtDownloadMatTime = " + getRtDownloadMatTime()
                            + ", mInputStreamToByteTime = " + getInputStreamToByteTime() + ", mParseTime = " + getParseTime()
                            + ", callbackCostTime = " + callbackTime
                            + ", prepareAndParseTime = " + (getPrepareTime() + getParseTime())
                            + ", totalTime = " + getTotalTime()
                            + ", mInternalCode = " + getInternalCode()
                            + ", mInternalMsg = " + getInternalMsg());
                    LogTool.iArray(TAG, "loadAd mixAdResponse:", mixAdResponse);

                    // These steps run after the listener has already been notified. They get the
                    // response even when it is null and the request even when preparation failed.
                    reportBdShow(request, listener);
                    CacheAdConfigHelper.saveRequest(context, mixAdRequest);
                    parseExtConfig(mixAdResponse);
                    asyncDownloadMat(mixAdResponse);
                }
            }
        });
    }

    /**
     * Merges local and library-side timings. Prepare time is the local prepare span plus the
     * response's prepare time. Parse time is the local post-request span plus the response's parse
     * time, minus any realtime material download, which also falls inside that span. Example:
     * local prepare 12 and response 8 give 20; local 300, response parse 40 and download 250 give
     * 90. Total time is set even without stat info.
     */
    private MixAdResponse.StatInfo whenFinish(long prepareTime, long requestTime, long start) {
        MixAdResponse.StatInfo statInfo = null;
        if (mixAdResponse != null) {
            statInfo = mixAdResponse.getStatInfo();
        }
        if (statInfo != null) {
            long p = prepareTime + statInfo.getPrepareTime();
            setPrepareTime(p);
            setRequestTime(statInfo.getReqTime());
            long parseTime = requestTime + statInfo.getParseTime();
            setParseTime(parseTime);
            setInputStreamToByteTime(statInfo.getReadInputStreamTime());
            // Only a realtime download that actually ran (value above the initial -1 and not 0) is
            // taken out of the parse time.
            if (getRtDownloadMatTime() > 0) {
                setParseTime(getParseTime() - getRtDownloadMatTime());
            }
        }
        setTotalTime(System.currentTimeMillis() - start);
        return statInfo;
    }

    /**
     * Maps the transport result code to the loader's internal code when no decoded body exists.
     * For example, response code 10004 becomes internal 10002 "net error", and an unknown code 42
     * becomes 10001 "unknown error code:42". A response that has a body but no usable position
     * data becomes 10009. A null response gives 11001.
     */
    public final void setInternalCodeFromResponse(MixAdResponse mixAdResponse) {
        try {
            if (mixAdResponse == null) {
                setInternalCode(11001);
                setInternalMsg("mixAdResponse is null");
            } else {
                if (mixAdResponse.getDataEntity() == null) {
                    int code = mixAdResponse.getCode();
                    switch (code) {
                        case 10001:
                        case 10003:
                            setInternalCode(10005);
                            setInternalMsg("build request error");
                            break;
                        case 10002:
                            setInternalCode(10004);
                            setInternalMsg("no net error");
                            break;
                        case 10004:
                            setInternalCode(10002);
                            setInternalMsg("net error");
                            break;
                        case 10005:
                            setInternalCode(10003);
                            setInternalMsg("net not callback");
                            break;
                        case 10006:
                            setInternalCode(10011);
                            setInternalMsg("server response data is null");
                            break;
                        case 10007:
                            setInternalCode(10014);
                            setInternalMsg("decode data error");
                            break;
                        case 10008:
                            setInternalCode(10008);
                            setInternalMsg("input stream is null");
                            break;
                        default:
                            setInternalCode(10001);
                            setInternalMsg("unknown error code:" + code);
                            break;
                    }
                } else {
                    //仅接口返回了空数据
                    setInternalCode(10009);
                    setInternalMsg("server return ad is null");
                }
            }
        } catch (Exception e) {
            LogTool.w(TAG, "setInternalCodeWhenMixAdResponseInvalid", e);
        }
    }

    /**
     * Builds on the base builder from buildMixAdRequest, then fills in the request's identity,
     * position and capability fields; the web UA and channel have fallbacks.
     */
    public final MixAdRequest prepareMixAdRequest(AdRequest request) {
        MixAdRequest.Builder builder = buildMixAdRequest(request);

        String webUA = request.getWebUA();
        if (TextUtils.isEmpty(webUA)) {
            // A request without its own web UA uses the one cached by Providers.
            webUA = Providers.getInstance(context).getWebUA();
        }
        String strPosIds = request.getChannel();
        if (TextUtils.isEmpty(strPosIds)) {
            // Without an explicit channel, the channel is the part of the first position id before
            // its first underscore, so "123_456" gives "123". An empty posIds array, or a first id
            // without an underscore, throws here; loadAdInternal's catch then reports listener
            // code 10004.
            strPosIds = request.getPosIds()[0];
            strPosIds = strPosIds.substring(0, strPosIds.indexOf("_"));
        }
        // A missing ssoid is sent as an empty string rather than null.
        String ssoId = TextUtils.isEmpty(request.getSsoid()) ? "" : request.getSsoid();

        builder.setModuleId(request.getModuleId())
                .setSsoId(ssoId)
                .setChannel(strPosIds)
                .setSystemId(request.getSystemId())
                .setScenesId(request.getScenesId())
                .setPosId(request.getPosIds())
                .setLocation(request.getLat(), request.getLon())
                .setWebUA(webUA)
                .setAppOuidStatus(request.isAppOuidStatus())
                .setAbilityCtrl(request.adAbilityCtrl)
                .setInteractiveTypesCtrl(request.interactiveTypesCtrl);

        builder.setUseHttp(request.useHttp);

        // Interactive types are derived from the request's ad filter; see
        // getSpecialInteractiveTypes.
        ArrayList supportInteractiveTypes = getSpecialInteractiveTypes(context, request);
        builder.setSupportInteractiveTypes(supportInteractiveTypes);

        MixAdRequest mixAdRequest = builder.build();

        // The built request's extMap is filled in place after build(), so the entries reach the
        // request object being sent.
        Map extMap = mixAdRequest.extMap;
        fillExtMap(request, extMap);

        LogTool.dArray(TAG, "prepareMixAdRequest: ", mixAdRequest);
        return mixAdRequest;
    }

    /**
     * Copies the caller's ext JSON into the map first, then writes requestId and, when present,
     * adAbTestSid. These later keys therefore override entries of the same name from the ext JSON.
     * The inner try keeps malformed ext JSON from blocking requestId.
     */
    public final void fillExtMap(AdRequest request, Map extMap) {
        try {
            JSONObject extJSONObject = request.getExtJson();
            if (extJSONObject != null) {
                try {
                    Map map = FeedUtilities.jsonToMap(extJSONObject);
                    extMap.putAll(map);
                } catch (Exception e) {
                    LogTool.w(TAG, "prepareMixAdRequest: ", e);
                }
            }
            extMap.put("requestId", request.getRequestId());
            if (!TextUtils.isEmpty(request.getAdAbTestSid())) {
                extMap.put("adAbTestSid", request.getAdAbTestSid());
            }
        } catch (Exception e) {
            LogTool.w(TAG, "createExtJSONObject", e);
        }
    }

    /**
     * Each of the three filter flags adds one interactive type: 131072 adds 4118, 262144 adds 4121
     * and 524288 adds 4123. These are the same slide-style types buildInteractive handles. With no
     * view factory or filter, the list is empty.
     */
    public final ArrayList getSpecialInteractiveTypes(Context context, BaseRequest baseRequest) {
        ArrayList list = new ArrayList();
        AbsAdViewFactory adViewFactory = baseRequest.getAdViewFactory();
        AdFilter adFilter = null;
        if (adViewFactory != null) {
            adFilter = adViewFactory.getAdFilter();
        }
        if (adFilter != null && adFilter.hasSpecialConfig(context, 131072)) {
            list.add(4118);
        }
        if (adFilter != null && adFilter.hasSpecialConfig(context, 262144)) {
            list.add(4121);
        }
        if (adFilter != null && adFilter.hasSpecialConfig(context, 524288)) {
            list.add(4123);
        }
        return list;
    }

    /**
     * Walks the requested position ids in order and parses only the first ad of each position,
     * stopping at the first success. There are four outcomes: no ad anywhere (internal 10009,
     * listener 10002); ads present but none parsed (listener 10003); a parsed ad removed by
     * filterAds (10005); or onLoaded with a one-item list and internal code 0.
     */
    public final void dispatchLoadedAd(AdRequest request, ISplashAdLoaderListener listener) {
        if (mixAdResponse != null
                && mixAdResponse.getDataEntity() != null
                && mixAdResponse.getDataEntity().data != null) {
            Map<String, AdPosData> posMap = mixAdResponse.getDataEntity().data.posMap;
            if (posMap != null && !posMap.isEmpty()) {
                ArrayList<String> posIdList = new ArrayList<String>(Arrays.asList(request.getPosIds()));
                FeedNativeAdImpl feedNativeAd = null;
                for (String str : posIdList) {
                    // Positions the server did not return, or returned with no ads, are skipped
                    // and logged.
                    AdPosData adPosData = posMap.get(str);
                    if (adPosData != null
                            && adPosData.ads != null
                            && !adPosData.ads.isEmpty()) {
                        LogTool.i(TAG, "onAdLoad: posId = " + str + ", adEntities.size = " + adPosData.ads.size());
                        ad = adPosData.ads.get(0);
                        feedNativeAd = parseMixAdEntity(request, str, request.getModuleId());
                        if (feedNativeAd != null) {
                            break;
                        }
                    } else {
                        LogTool.i(TAG, "onAdLoad: posId = " + str + ", adEntities is null");
                    }
                }

                if (feedNativeAd == null) {
                    // ad stays null only if no requested position had any ad, so this branch means
                    // the server sent nothing usable.
                    if (ad == null) {
                        //仅接口返回了空数据
                        setInternalCode(10009);
                        setInternalMsg("server return ad is null");
                        notifyFailed(listener, 10002, "ad entity is null", request);
                        return;
                    } else {
                        // Keeps the specific reason parseMixAdEntity recorded, such as 11003 for
                        // an unsupported sky-full ad, and falls back to 10007 only when none was
                        // set.
                        if (getInternalCode() == 10000) {
                            setInternalCode(10007);
                        }
                    }
                    notifyFailed(listener, 10003, "ad parse error", request);
                } else {
                    LogTool.i(TAG, "onLoaded: , feedNativeAd not null!");

                    // A non-null parsed ad can still fail here on its invalid reason or a missing
                    // material file.
                    List adList = filterAds(feedNativeAd);
                    if (!adList.isEmpty()) {
                        setInternalCode(0);
                        setInternalMsg("result ok");
                        listener.onLoaded(adList);
                    } else {
                        notifyFailed(listener, 10005, "ad filter already", request);
                    }
                }
                return;
            }
        }

        // Reached when the response, its data entity, its data or its position map is missing, or
        // when the map is empty.
        setInternalCodeFromResponse(mixAdResponse);
        notifyFailed(listener, 10002, "ad entity is null", request);
    }

    /**
     * Returns an empty list or a list holding only this ad. An ad with an invalid reason is
     * rejected with 11000. It expects at least one material; an ad built without mats makes get(0)
     * throw, which loadAdInternal turns into listener code 10004.
     */
    public final List filterAds(FeedNativeAdImpl feedNativeAdImpl) {
        List adList = new ArrayList();
        String invalidReason = feedNativeAdImpl.getInvalidReason();
        if (!TextUtils.isEmpty(invalidReason)) {
            LogTool.iArray(TAG, "onAdFilter: !isValid, invalidReason = "
                    + invalidReason + ", feedNativeAd = " + feedNativeAdImpl);
            setInternalCode(11000);
            setInternalMsg(invalidReason);
            return adList;
        }

        LogTool.i(TAG, "onAdFilter");
        Material feedMaterial = (Material) feedNativeAdImpl.getMaterials().get(0);
        String filePath = feedMaterial.getFilePath();
        if (!FileTool.isFileExists(filePath)) {
            // Ads in image mode 65 are not downloaded on the spot and get 10012. Others are
            // downloaded synchronously on this thread, with the time stored in rtDownloadMatTime.
            if (!isSpecialImageMode(feedNativeAdImpl)) {
                //素材没有，进行实时下载
                long beginTime = System.currentTimeMillis();
                // The download info repeats the material's id, URL, MD5 and size, so matManager
                // can store the file where getFilePath points.
                DLInfoEntity infoEntity = new DLInfoEntity();
                infoEntity.setId(feedMaterial.getId());
                infoEntity.setUrl(feedMaterial.getUrl());
                infoEntity.setMd5(feedMaterial.getMd5());
                infoEntity.setMatSize(feedMaterial.getSize());
                matManager.syncDownloadMat(infoEntity);
                rtDownloadMatTime = System.currentTimeMillis() - beginTime;
                // The path is read again after the download, and this check decides whether 10018
                // is recorded.
                filePath = feedMaterial.getFilePath();
                if (!FileTool.isFileExists(filePath)) {
                    setInternalCode(10018);
                    setInternalMsg("realtime download mat fail");
                    LogTool.i(TAG, "syncDownload mat failed, url:" + feedMaterial.getUrl());
                }
                LogTool.i(TAG, "syncDownload url:" + feedMaterial.getUrl() + " costTime:" + rtDownloadMatTime);
            } else {
                setInternalCode(10012);
                setInternalMsg("ad file not exit");
            }
        }

        // The final existence check alone decides inclusion. A failed download leaves 10018 in
        // place, and dispatchLoadedAd then reports listener code 10005.
        if (FileTool.isFileExists(feedMaterial.getFilePath())) {
            LogTool.i(TAG, "mat exits, url:" + feedMaterial.getUrl());
            adList.add(feedNativeAdImpl);
        } else {
            LogTool.i(TAG, "mat not exits, url:" + feedMaterial.getUrl());
        }

        return adList;

    }

    /**
     * Returns null on each rejection, after recording an internal code and message. The steps run
     * in order: swap in the preloaded copy, apply the sky-full checks, build the ad, attach linked
     * sub-ads, apply the deeplink filter, then set up the expose stats. Any Throwable yields null
     * with 10007 and the exception's message.
     */
    public final FeedNativeAdImpl parseMixAdEntity(AdRequest request, String posId, String moduleId) {
        FeedNativeAdImpl adImpl = null;
        try {
            //预加载智能广告，需要读取db数据
            Boolean preloadAdInfo = ad.preloadAdInfo;
            // preloadAdInfo is a nullable Boolean; null counts as false.
            if (preloadAdInfo != null && preloadAdInfo) {
                LogTool.d(TAG, "preload ad, use db ad info");
                Ad preloadAdEntity = null;
                long onlineDBCost = System.currentTimeMillis();
                CachedAdEntity cachedAdEntity = CacheAdDbHelper.queryAdById(context, ad.id);
                LogTool.d(TAG, "online query db DBCost " + (System.currentTimeMillis() - onlineDBCost));
                if ((cachedAdEntity != null) && (!StringTool.isNullOrEmpty(cachedAdEntity.adData))) {
                    long serialTime = System.currentTimeMillis();
                    // The cached row stores a Base64 (NO_WRAP) encoding of a protobuf Ad, decoded
                    // with the generated adapter. A decode failure throws and ends in the 10007
                    // catch.
                    preloadAdEntity = Ad.ADAPTER.decode(Base64.decode(cachedAdEntity.adData, Base64.NO_WRAP));
                    LogTool.dArray(TAG, "preload ad in db, cost time " + (System.currentTimeMillis() - serialTime), " adEntity is ", ad);
                }
                if (preloadAdEntity == null) {
                    setInternalCode(10019);
                    setInternalMsg("intelligent ad not preload");
                    LogTool.i(TAG, "preload ad not in db ");
                    return null;
                }
                // From here on, this.ad is the cached copy, so later checks and the bd-show
                // report's adId, creativeId and globalSpec use it.
                ad = preloadAdEntity;
            }

            //请求未声明支持天空屏广告，则跳过该广告
            if (!request.supportSkyFull && isSkyFullAd(ad)) {
                setInternalCode(11003);
                setInternalMsg("not support sky full");
                return null;
            }

            //请求未声明支持天空屏广告角标，则跳过该广告
            if (!request.supportSkyFullSubScript && isSkyFullSubScriptAd(ad)) {
                setInternalCode(11004);
                setInternalMsg("not support sky full sub script");
                return null;
            }

            //buildFeedNativeAd
            FeedNativeAdImpl feedNativeAdImpl;
            // Image mode comes from the ad's globalSpec string; see mapGlobalSpecToImageMode.
            int imageMode = mapGlobalSpecToImageMode(TypeUtils.optString(this.ad.globalSpec));

            // A null advertorial flag counts as false and a null button text becomes an empty
            // string; the interaction type is fixed at 1.
            boolean advertorial = this.ad.advertorial != null ? this.ad.advertorial : false;
            String interactiveText = this.ad.btnText != null ? this.ad.btnText : "";
            int interactiveType = 1;

            ActionImpl actionImpl = buildAction(this.ad);
            // The video duration is multiplied by 1000L, so 5 becomes 5000. The long multiplier
            // keeps large values from overflowing int.
            FeedNativeAdImpl.Builder builder = new FeedNativeAdImpl.Builder()
                    .setId(TypeUtils.optString(this.ad.id))
                    .setPosId(posId)
                    .setTitle(TypeUtils.optString(this.ad.title))
                    .setSubTitle(TypeUtils.optString(this.ad.subTitle))
                    .setInteractionText(interactiveText)
                    .setInteractionType(interactiveType)
                    .setImageMode(imageMode)
                    .setMaterials(buildMaterials(this.ad))
                    .setAction(actionImpl)
                    .setMonitors(buildMonitors(this.ad, this.ad.tracks))
                    .setExtraInfo(buildExtraInfo(this.ad, moduleId, request, advertorial))
                    .setAppInfo(buildAppInfo(this.ad))
                    .setDuration(TypeUtils.optInt(this.ad.videoDuration) * 1000L)
                    .setInteractive(buildInteractive(this.ad))
                    .setBrandLogo(buildAdLogo(this.ad))
                    .setEnhanceStyle(buildEnhanceStyle(this.ad))
                    .setAdEcpm(TypeUtils.optFloat(this.ad.ecpm));

            // A sky-full or sub-script ad must yield at least one linked sub-ad from
            // SplashLinkAdParser. Otherwise the parser's own code and message are adopted and the
            // ad is rejected.
            if (isSkyFullOrSubScriptAd(this.ad)) {
                SplashLinkAdParser linkAdParser = new SplashLinkAdParser(this, this.ad);
                SplashLinkAdParser.ParseResult parseResult = linkAdParser.parseLinkAd(request, posId, request.getModuleId());
                if (parseResult.ads != null && parseResult.ads.size() > 0) {
                    builder.setSubItems(parseResult.ads);
                } else {
                    setInternalCode(parseResult.code);
                    setInternalMsg(parseResult.message);
                    return null;
                }
            }

            feedNativeAdImpl = builder.build();
            adImpl = feedNativeAdImpl;

            LogTool.iArray(TAG, "parseMixAdEntity: feedNativeAd = ", feedNativeAdImpl);

            // This filter runs after build() because it reads the built ad's server type code and
            // deeplink.
            String dpUrlError = getDeeplinkFilterReason(context, feedNativeAdImpl);
            if (!TextUtils.isEmpty(dpUrlError)) {
                setInternalCode(11005);
                setInternalMsg("dpUrl is unavailable " + dpUrlError);
                return null;
            }

            // Links the expose statistics back to this ad with a 10000 ms maximum delay, and
            // attaches the request's shared data to the ad's mutable info.
            ExposeStat exposeStat = feedNativeAdImpl.getMutableInfo().getExposeStat();
            exposeStat.setFeedNativeAd(feedNativeAdImpl);
            exposeStat.setMaxDelayTime(10000L);
            feedNativeAdImpl.getMutableInfo().setRequestSharedData(request.requestSharedData);
        } catch (Throwable e) {
            LogTool.w(TAG, "parseMixAdEntity:", e);
            adImpl = null;
            setInternalCode(10007);
            setInternalMsg(FeedUtilities.getSubExceptionMessage(e));
        }
        return adImpl;
    }

    /**
     * Appends the current internal code to the message, for example "ad parse error
     * internalCode:10007", then calls onFailed exactly once.
     */
    public final void notifyFailed(ISplashAdLoaderListener listener, int code, String message, AdRequest adRequest) {
        if (message != null) {
            message += " internalCode:" + this.internalCode;
        }
        LogTool.iArray(TAG, "load SplashAd :  code = " + code + ", msg = " + message, ", adRequest = ", adRequest);
        listener.onFailed(code, message);
    }

    /**
     * Returns null when the ad has no logo Mat, because buildMaterialFromMat returns null for a
     * null Mat.
     */
    public static MaterialImpl buildAdLogo(Ad adLogoEntity) {
        MaterialImpl adLogoMaterial = buildMaterialFromMat(adLogoEntity.adLogo);
        LogTool.dArray(TAG, "getAdLogo: ", adLogoMaterial);
        return adLogoMaterial;
    }


    /**
     * Only the first Mat is used. Its aspect ratio is width over height, so 1080x1920 gives
     * 0.5625, and a missing or zero dimension leaves 0. The file path comes from matManager's
     * store URI for the Mat's id and URL, which filterAds later checks on disk. Exceptions are
     * logged and yield an empty list.
     */
    public final List buildMaterials(Ad ad) {
        List materialList = new ArrayList();
        try {
            List<Mat> matList = ad.mats;
            if (matList != null && matList.size() > 0) {
                Mat matEntity = ad.mats.get(0);
                float ratio = 0;
                if (matEntity.width != null && matEntity.height != null && matEntity.width > 0 && matEntity.height > 0) {
                    ratio = (matEntity.width * 1.0f) / matEntity.height;
                }

                DLInfoEntity dlInfo = new DLInfoEntity();
                dlInfo.setId(TypeUtils.optInt(matEntity.id));
                dlInfo.setUrl(TypeUtils.optString(matEntity.url));

                MaterialImpl material = new MaterialImpl.Builder(TypeUtils.optString(matEntity.url))
                        .setMd5(TypeUtils.optString(matEntity.md5))
                        .setAspectRatio(ratio)
                        .setSize(TypeUtils.optLong(matEntity.size))
                        .setId(TypeUtils.optInt(matEntity.id))
                        .setFilePath(matManager.getMatStoreUri(dlInfo)).build();
                materialList.add(material);
            }
        } catch (Exception e) {
            LogTool.w(TAG, "getMaterial", e);
        }
        LogTool.dArray(TAG, "getMaterial: materialList = ", materialList);
        return materialList;
    }

    /**
     * The action type follows a fixed precedence. typeCode "3" gives 3; typeCode "7" with a
     * mini-program id gives 5; otherwise a deeplink gives 2; otherwise 1. So typeCode "7" with an
     * empty mini-program id but a deeplink gives 2. typeCode is a String, hence the String.valueOf
     * comparisons.
     */
    public final ActionImpl buildAction(Ad adEntity) {
        String deeplinkUrl = TypeUtils.optString(adEntity.dplUrl);
        String wechatAppletId = TypeUtils.optString(adEntity.wechatAppletId);
        String wechatAppletPath = TypeUtils.optString(adEntity.wechatAppletPath);
        int type;
        if (String.valueOf(3).equals(adEntity.typeCode)) {
            type = 3;
        } else if (String.valueOf(7).equals(adEntity.typeCode) && !TextUtils.isEmpty(wechatAppletId)) {
            type = 5;
        } else if (!TextUtils.isEmpty(deeplinkUrl)) {
            type = 2;
        } else {
            type = 1;
        }
        // Only typeCode "6" marks the web page as not necessary; every other code sets
        // webNecessary to true.
        ActionImpl action = new ActionImpl.Builder()
                .setType(type)
                .setTargetUrl(TypeUtils.optString(adEntity.targetUrl))
                .setDeeplinkUrl(deeplinkUrl)
                .setInstantAppUrl(TypeUtils.optString(adEntity.instantUrl))
                .setWebNecessary(!String.valueOf(6).equals(adEntity.typeCode))
                .setWxMiniProgramId(wechatAppletId)
                .setWxMiniProgramPath(wechatAppletPath)
                .setPackageName(TypeUtils.optString(adEntity.pkg))
                .build();
        LogTool.dArray(TAG, "getAction: action = ", action);
        return action;
    }

    /**
     * Returns null if building throws, so callers must accept a missing app info.
     */
    public final AppInfoImpl buildAppInfo(Ad adEntity) {
        AppInfoImpl appInfoImpl = null;
        try {
            appInfoImpl = new AppInfoImpl.Builder()
                    .setPackageName(TypeUtils.optString(adEntity.pkg))
                    .setSize(TypeUtils.optLong(adEntity.appSize))
                    .build();
            LogTool.dArray(TAG, "getAppInfo: appInfoImpl = ", appInfoImpl);
        } catch (Throwable e) {
            LogTool.w(TAG, "getAppInfo", e);
        }
        return appInfoImpl;
    }

    /**
     * Returns null unless the interactive block has both a type and a data map. Types 10 and 11
     * get shake settings. Types 23, 4118, 4121 and 4123 get slide settings. Any other type carries
     * only its type.
     */
    public final InteractiveImpl buildInteractive(Ad entity) {
        Interactive interactiveSource = entity.interactive;
        InteractiveImpl.Builder builder = null;
        if (interactiveSource != null && interactiveSource.type != null && interactiveSource.data != null) {
            builder = new InteractiveImpl.Builder()
                    .setType(interactiveSource.type);
            Map<String, String> data = interactiveSource.data;
            if (interactiveSource.type == 10 || interactiveSource.type == 11) {
                // Acceleration defaults to 20.0 and is raised to at least 11.0, so "8" becomes
                // 11.0. The old-style value defaults to 100 and is raised to at least 80.
                builder.setAcceleration((float) Math.max(TypeUtils.optDouble(data.get("accel3"), 20.0), 11.0))
                        .setAccelerationOld(Math.max(TypeUtils.optInt(data.get("acceleration"), 100), 80))
                        .setShakeMethod(TypeUtils.optInt(data.get("accelCalcMethod"), 0))
                        .setMainTitle(TypeUtils.optString(data.get("shake_text")))
                        .setTitleTextColor(getShakeTextColor(data));
            } else if (interactiveSource.type == 23
                    || interactiveSource.type == 4118
                    || interactiveSource.type == 4121
                    || interactiveSource.type == 4123) {
                // The offset angle defaults to 80 and is capped at 80. The straight distance
                // defaults to 70 and cannot go below 70, so "50" becomes 70.
                builder.setSlideOffsetAngle(Math.min(TypeUtils.optInt(data.get("slideOffsetAngle"), 80), 80))
                        .setSlideStraightDistance(Math.max(TypeUtils.optInt(data.get("slideStraightDistance"), 70), 70))
                        .setMainTitle(TypeUtils.optString(data.get("slideTitle")))
                        .setTitleTextColor(getShakeTextColor(data));
                if (interactiveSource.type == 4118) {
                    builder.setTextTitle(TypeUtils.optString(data.get("textTitle")));
                }
                if (interactiveSource.type == 4123) {
                    InteractiveCouponImpl interactiveCoupon = new InteractiveCouponImpl.Builder()
                            .setCouponValue(TypeUtils.optDouble(data.get("qpon_value")))
                            .setCouponUnit(TypeUtils.optString(data.get("unit")))
                            .setCouponTitle(TypeUtils.optString(data.get("qpon_title")))
                            .setCouponLimit(TypeUtils.optString(data.get("qpon_limit"))).build();
                    LogTool.i(TAG, "getCouponInteractive: " + interactiveCoupon);
                    // The coupon is attached only when isNewValidate accepts it; otherwise the
                    // slide interaction is kept without a coupon.
                    if (interactiveCoupon.isNewValidate()) {
                        builder.setCoupon(interactiveCoupon);
                    }
                }
            }
        }
        return builder != null ? builder.build() : null;
    }

    /**
     * text_color holds a JSON object whose "v" field is the color, so {"v":"#FFFFFF"} gives
     * "#FFFFFF". A missing entry, malformed JSON or a missing "v" gives an empty string.
     */
    public final String getShakeTextColor(Map<String, String> data) {
        String color = "";
        try {
            String shakeTextColorJson = data.get("text_color");
            if (!TextUtils.isEmpty(shakeTextColorJson)) {
                JSONObject textColorJO = new JSONObject(shakeTextColorJson);
                color = textColorJO.optString("v");
            }

        } catch (Exception e) {
            LogTool.w(TAG, "getInteractive shakeTextColorJson parse error ", e);
        }
        return color;
    }

    /**
     * Unlike buildMaterials, sets no id or file path, so the result is not tied to a downloaded
     * file. A null Mat gives null, a failed ratio computation leaves 0, and a failed build gives
     * null.
     */
    public static MaterialImpl buildMaterialFromMat(Mat matEntity) {
        if (matEntity == null) {
            return null;
        }
        MaterialImpl material = null;
        float ratio = 0;
        try {
            int width = TypeUtils.optInt(matEntity.width);
            int height = TypeUtils.optInt(matEntity.height);
            if (width > 0 && height > 0) {
                ratio = (width * 1.0f) / height;
            }
        } catch (Exception e) {
            // do nothing
        }
        try {
            material = new MaterialImpl.Builder(TypeUtils.optString(matEntity.url))
                    .setMd5(TypeUtils.optString(matEntity.md5))
                    .setSize(TypeUtils.optLong(matEntity.size))
                    .setAspectRatio(ratio)
                    .build();
        } catch (Exception e) {
            // do nothing
        }
        return material;
    }

    /**
     * Each track becomes a monitor for its event, except event 211. The URLs and SDK types of
     * event 211 are held back, and the last such track wins. They are then expanded into the five
     * ids 101 to 105. visibleTrack is true only when ext's "visibleTrack" parses to 1. An empty or
     * null track list gives an empty result.
     */
    public StatisticMonitorsImpl buildMonitors(Ad ad, List<Track> tracks) {
        StatisticMonitorsImpl result = new StatisticMonitorsImpl();
        if (tracks == null || tracks.isEmpty()) {
            return result;
        }

        boolean visibleTrack = false;
        if (ad.ext != null) {
            visibleTrack = (1 == TypeUtils.optInt(ad.ext.get("visibleTrack")));
        }

        List<String> clickFrames = null;
        List clickFramesSdkTypes = null;

        for (Track track : tracks) {
            int event = TypeUtils.optInt(track.event);
            if (event == 211) {
                clickFrames = track.urls;
                clickFramesSdkTypes = track.urlsReportSdk;
                continue;
            }
            StatisticMonitorImpl monitor = new StatisticMonitorImpl.Builder(event)
                    .setMonitorUrls(track.urls)
                    .setVisibleTrackMonitor(visibleTrack)
                    .setMonitorSdkTypes(track.urlsReportSdk)
                    .build();
            result.addStatisticMonitor(monitor);
        }

        if (clickFrames != null && !clickFrames.isEmpty()) {
            // For each id, every held URL has "$enterId$" replaced by the formatted id. For id
            // 103, "...?e=$enterId$" becomes "...?e=" followed by the formatted "103".
            int[] originSceneId = new int[]{101, 102, 103, 104, 105};
            for (int id : originSceneId) {
                List<String> urls = new ArrayList<>();
                for (String url : clickFrames) {
                    urls.add(url.replace(
                            "$enterId$",
                            FeedUtilities.formatValue(String.valueOf(id))));
                }
                StatisticMonitorImpl.Builder monitorBuilder = new StatisticMonitorImpl.Builder(id);

                // When a monitor for this id already exists, the rebuilt one keeps its
                // de-duplication, statistic map and transparent data. Its URLs come after the
                // expanded ones.
                StatisticMonitorImpl oldMonitor = result.getStatisticMonitor(id);
                List monitorSdkTypes = null;
                if (oldMonitor != null) {
                    monitorBuilder.setDuplicateRemoval(oldMonitor.duplicateRemoval());
                    monitorBuilder.setStatisticMap(oldMonitor.getStatisticMap());
                    monitorBuilder.setStatisticTransparent(oldMonitor.getStatisticTransparent());
                    List oldMonitorUrls = oldMonitor.getMonitorUrls();
                    if (oldMonitorUrls != null && !oldMonitorUrls.isEmpty()) {
                        urls.addAll(oldMonitorUrls);
                    }
                    monitorSdkTypes = oldMonitor.getMonitorSdkTypes();
                }

                // The SDK types are merged the same way, expanded ones first. If the 211 track had
                // no SDK types, the existing monitor's types are used unchanged.
                if (clickFramesSdkTypes != null) {
                    ArrayList newSdkTypes = new ArrayList(clickFramesSdkTypes);
                    if (monitorSdkTypes != null) {
                        newSdkTypes.addAll(monitorSdkTypes);
                    }
                    monitorSdkTypes = newSdkTypes;
                }

                monitorBuilder.setMonitorUrls(urls)
                        .setMonitorSdkTypes(monitorSdkTypes)
                        .setVisibleTrackMonitor(visibleTrack);
                result.addStatisticMonitor(monitorBuilder.build());
            }
        }
        return result;
    }

    /**
     * A null ext becomes an empty map. A missing or malformed commonStrategy becomes an empty JSON
     * object, so jsWhiteListSwitch falls back to 0. countDown, showFlag and typeCode are read from
     * the ad field; parseMixAdEntity passes that same object as adEntity. The ad source is fixed
     * at 0 and the splash flag at true.
     */
    public final ExtraInfoImpl buildExtraInfo(Ad adEntity, String moduleId, BaseRequest baseRequest, boolean isAdvertorial) {
        ExtraInfoImpl.Builder builder = new ExtraInfoImpl.Builder();
        Map<String, String> ext = adEntity.ext;
        if (ext == null) {
            ext = new HashMap<String, String>();
        }
        JSONObject commonStrategyJson = getCommonStrategyJson(adEntity);
        if (commonStrategyJson == null) {
            commonStrategyJson = new JSONObject();
        }
        builder.setTraceId(TypeUtils.optString(adEntity.traceId))
                .setChannel(TypeUtils.optString(adEntity.channel))
                .setShortTraceId(TypeUtils.optString(adEntity.shortTraceId))
                .setAdvertorial(isAdvertorial)
                .setRequestId(baseRequest.getRequestId())
                .setModuleId(moduleId)
                .setStatTransparentMap(JsonTool.jsonString2Map(ext.get("mediaTrack")))
                .setMediaTransparent(MediaTransparentUtils.parseMediaTransparent(ext.get("mediaTransparent")))
                .setAdSource(0)
                .setJsWhiteListSwitch(commonStrategyJson.optInt("jsWhiteListSwitch"))
                .setCountDown(TypeUtils.optInt(ad.countDown))
                .setShowFlag(TypeUtils.optLong(ad.showFlag))
                .setExposeTriggerCondition(buildTriggerCondition(ext))
                .setSkyFullAd(isSkyFullAd(adEntity))
                .setSkyFullSubScript(isSkyFullSubScriptAd(adEntity))
                .setDownloadToken(adEntity.downloadToken)
                .setServerTypeCode(ad.typeCode)
                .setHasInstantBackInH5(hasInstantBackInH5(adEntity, commonStrategyJson))
                .setSplashAd(true)
                .setLandingPageLaunchInterval(TypeUtils.optInt(ext.get("landingPageLaunchInterval")))
                .setLandingPageLaunchLimitTimes(TypeUtils.optInt(ext.get("landingPageLaunchLimitTimes")));
        return builder.build();
    }


    /**
     * Maps "36", "50" and "84" to image mode 36, and "65", "83" and "99" to 65; any other value
     * gives 0. Mode 65 is the one isSpecialImageMode checks to skip realtime downloads.
     */
    public final int mapGlobalSpecToImageMode(String globalSpec) {
        switch (globalSpec) {
            case "36":
            case "50":
            case "84":
                return 36;
            case "65":
            case "83":
            case "99":
                return 65;
        }
        return 0;
    }

    private long getTotalTime() {
        return totalTime;
    }

    private void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    private long getParseTime() {
        return parseTime;
    }

    private void setParseTime(long parseTime) {
        this.parseTime = parseTime;
    }

    private long getPrepareTime() {
        return prepareTime;
    }

    private void setPrepareTime(long prepareTime) {
        this.prepareTime = prepareTime;
    }

    private long getRequestTime() {
        return requestTime;
    }

    private void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    private long getInputStreamToByteTime() {
        return inputStreamToByteTime;
    }

    private void setInputStreamToByteTime(long inputStreamToByteTime) {
        this.inputStreamToByteTime = inputStreamToByteTime;
    }

    /**
     * Has no setter because filterAds assigns rtDownloadMatTime directly after a realtime
     * download.
     */
    private long getRtDownloadMatTime() {
        return rtDownloadMatTime;
    }

    private String getInternalMsg() {
        return internalMsg;
    }

    private void setInternalMsg(String internalMsg) {
        this.internalMsg = internalMsg;
    }

    private int getInternalCode() {
        return internalCode;
    }

    private void setInternalCode(int internalCode) {
        this.internalCode = internalCode;
    }

    /**
     * Mode 65 comes from mapGlobalSpecToImageMode and makes filterAds skip the realtime download.
     */
    public final boolean isSpecialImageMode(FeedNativeAdImpl feedNativeAd) {
        return feedNativeAd.getImageMode() == 65;
    }

    /**
     * A non-empty instant URL decides alone: true only if it contains "backFlag=true". Otherwise
     * commonStrategy's "hasInstantBackInH5" decides, and it counts as true unless it is 0.
     * buildExtraInfo always passes a non-null object, so the final true is reached only without an
     * ad or after an exception.
     */
    public final boolean hasInstantBackInH5(Ad adEntity, JSONObject ccJsonObject) {
        try {
            if (adEntity != null) {
                String instantAppUrl = TypeUtils.optString(adEntity.instantUrl);
                if (!TextUtils.isEmpty(instantAppUrl)) {
                    return instantAppUrl.contains("backFlag=true");
                }
            }
            if (ccJsonObject != null) {
                return ccJsonObject.optInt("hasInstantBackInH5", 1) != 0;
            }
        } catch (Throwable e) {
            LogTool.w(TAG, "hasInstantBackInH5", e);
        }
        return true;
    }

    /**
     * Reads ext's "trackStrategy" as a JSON array. Only entries with event 1, ts >= 0 and pix >= 0
     * count, and the last such entry wins. ts is capped at 5000 and the interval defaults to 60.
     * So [{"event":1,"ts":8000,"pix":0.5}] gives 5000, 0.5 and 60.
     */
    public TriggerConditionImpl buildTriggerCondition(Map map) {
        String trackStrategy = (String) map
                .get("trackStrategy");
        TriggerConditionImpl triggerCondition = null;
        if (!TextUtils.isEmpty(trackStrategy)) {
            try {
                JSONArray jsonArray = new JSONArray(trackStrategy);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject strategy = jsonArray.getJSONObject(i);
                    int event = strategy.optInt("event");
                    int ts = strategy.optInt("ts", -1);
                    float pix = (float) strategy.optDouble("pix", -1);
                    long interval = strategy.optLong("interval", (event == 1) ? 60L : 0L);
                    if (ts >= 0 && pix >= 0) {
                        if (event == 1) {
                            triggerCondition = new TriggerConditionImpl.Builder()
                                    .setVisibleDuration(Math.min(ts, 5000))
                                    .setVisibleAreaRatio(pix)
                                    .setReportInterval(interval)
                                    .build();
                        }
                    }
                }
            } catch (Exception e) {
                // If parsing stops partway, any condition already built from earlier entries is
                // kept.
                LogTool.w(TAG, "trackStrategy", e);
            }
        }
        // With no usable entry, the fallback needs no visible area or duration and reports every
        // 60.
        if (triggerCondition == null) {
            triggerCondition = new TriggerConditionImpl.Builder()
                    .setVisibleAreaRatio(0.0F)
                    .setVisibleDuration(0L)
                    .setReportInterval(60L)
                    .build();
        }
        return triggerCondition;
    }

    /**
     * Returns null when the ad has no enhance style or building throws.
     */
    public static EnhanceStyleImpl buildEnhanceStyle(Ad ad) {
        try {
            EnhanceStyle enhanceStyle = ad.enhanceStyle;
            if (enhanceStyle != null) {
                return new EnhanceStyleImpl.Builder()
                        .setId(TypeUtils.optLong(enhanceStyle.id))
                        .setType(TypeUtils.optString(enhanceStyle.type))
                        .setStyleInfo(enhanceStyle.styleInfo)
                        .build();
            }
        } catch (Throwable e) {
            LogTool.w(TAG, "getEnhanceStyle", e);
        }
        return null;
    }

    /**
     * Only ads with server type code "6" are checked. An empty deeplink gives "filterEmptyDp". A
     * deeplink for which ActionUtilities resolves no package name gives "filterUninstallDp". Null
     * means the ad passes.
     */
    public static String getDeeplinkFilterReason(Context context, FeedNativeAdImpl feedNativeAdImpl) {
        String result = null;
        if (String.valueOf(6).equals(feedNativeAdImpl.getExtraInfo().getServerTypeCode())) {
            String dpUrl = feedNativeAdImpl.getAction().getDeeplinkUrl();
            if (TextUtils.isEmpty(dpUrl)) {
                result = "filterEmptyDp";
            } else {
                String pkgName = ActionUtilities.getActionPackageName(context, dpUrl);
                if (TextUtils.isEmpty(pkgName)) {
                    result = "filterUninstallDp";
                    LogTool.iArray(TAG, "filter uninstall dp ", ", dpUrl=", dpUrl);
                }
            }
        }
        return result;
    }

    /**
     * Returns null when ext or its "commonStrategy" entry is missing or the JSON is malformed;
     * callers replace null with defaults.
     */
    public JSONObject getCommonStrategyJson(Ad ad) {
        JSONObject strategyJSONObject = null;
        try {
            Map<String, String> adExt = ad.ext;
            if (null != adExt) {
                String commonStrategyStr = adExt.get("commonStrategy");
                if (!TextUtils.isEmpty(commonStrategyStr)) {
                    strategyJSONObject = new JSONObject(commonStrategyStr);
                }
            }
        } catch (Exception e) {
            LogTool.w(TAG, "getCommonStrategyJSONObject: ", e);
        }
        return strategyJSONObject;
    }

    public static void setFirstRequest(boolean firstRequest) {
        SplashAdLoaderImpl.isFirstRequest = firstRequest;
    }

    /**
     * Builds and sends the "bd-show" statistics event from the fields gathered during the load. A
     * listener timeout overwrites whatever code was recorded, including the success code 0, with
     * 10006. For code 10009, the message becomes a JSON diagnosis holding ret, msg and the first
     * missing level found as "reason".
     */
    public final void reportBdShow(AdRequest adRequest, ISplashAdLoaderListener listener) {
        String message = "";
        try {
            //处理超时情况
            if (listener.isTimeOut()) {
                setInternalCode(10006);
                setInternalMsg("request timeout error");
            }
            if (internalCode == 10009) {
                try {
                    if (mixAdResponse != null && mixAdResponse.getDataEntity() != null) {
                        MixResponse mixResponse = mixAdResponse.getDataEntity();
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("ret", mixResponse.ret);
                        jsonObject.put("msg", mixResponse.msg);
                        Data data = mixResponse.data;
                        if (data == null) {
                            jsonObject.put("reason", "data is null");
                        } else {
                            Map<String, AdPosData> posMap = data.posMap;
                            if (posMap == null) {
                                jsonObject.put("reason", "posMap is null");
                            } else {
                                if (posMap.isEmpty()) {
                                    jsonObject.put("reason", "posMap is empty");
                                } else {
                                    // Only the first requested position id is examined, while
                                    // dispatchLoadedAd tried every position in turn.
                                    AdPosData adPosData = mixResponse.data.posMap.get(new ArrayList<>(Arrays.asList(adRequest.getPosIds())).get(0));
                                    if (adPosData == null) {
                                        jsonObject.put("reason", "posId cannot find in posMap");
                                    } else {
                                        List<Ad> ads = adPosData.ads;
                                        if (ads == null) {
                                            jsonObject.put("reason", "ads is null");
                                        } else {
                                            if (ads.isEmpty()) {
                                                jsonObject.put("reason", "ads is empty");
                                            } else {
                                                // When the first ad exists, no "reason" key is added
                                                // and the JSON carries only ret and msg.
                                                Ad ad = adPosData.ads.get(0);
                                                if (ad == null) {
                                                    jsonObject.put("reason", "ad is null");
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        message = jsonObject.toString();
                    } else {
                        message = "server return ad is null";
                    }
                } catch (Throwable e) {
                    // Any failure while building the diagnosis falls back to the plain message.
                    message = "server return ad is null";
                }
                setInternalMsg(message);
            }
            Map map = new HashMap<>();
            map.put("adposId", Arrays.toString(adRequest.posIds));
            map.put("parEvtId", adRequest.getRequestId());
            map.put("ret2", String.valueOf(this.internalCode));
            map.put("retMsg", this.internalMsg);
            map.put("preCostTime", String.valueOf(getPrepareTime()));
            map.put("reqCostTime", String.valueOf(getRequestTime()));
            map.put("rtDownloadCostTime", String.valueOf(getRtDownloadMatTime()));
            map.put("parseCostTime", String.valueOf(getParseTime()));
            map.put("itbCostTime", String.valueOf(getInputStreamToByteTime()));
            map.put("isFirstReq", isFirstRequest ? "1" : "0");
            // "1" when a realtime download ran, because rtDownloadMatTime stays at its initial -1
            // otherwise.
            map.put("rtDownloadMat", getRtDownloadMatTime() >= 0 ? "1" : "0");
            map.put("costTime", String.valueOf(getTotalTime()));
            // Ad fields are added only when dispatchLoadedAd got as far as choosing an ad; after a
            // preload swap they describe the cached copy.
            if (this.ad != null) {
                map.put("adId", this.ad.id);
                map.put("creativeId", String.valueOf(this.ad.creativeId));
                map.put("globalSpec", String.valueOf(this.ad.globalSpec));
            }
            // The HTTP code and data length are sent only when the library returned stat info.
            if (mixAdResponse != null && mixAdResponse.getStatInfo() != null) {
                map.put("ret", String.valueOf(mixAdResponse.getStatInfo().getHttpCode()));
                map.put("dataLength", String.valueOf(mixAdResponse.getStatInfo().getDataLength()));
            }
            map.put("dataType", "bd-show");
            map.put("bizSdkVer", "" + FeedAdManager.getInstance(context).getSDKVersionCode());
            map.put("mac", "");
            map.put("sdkType", "1");
            // Sends the chosen ad's transparent data, or an empty string when no ad was chosen.
            // isFirstRequest is cleared only after this call returns without throwing.
            FeedUtilities.reportStEvent(context, (this.ad != null ? this.ad.transparent : ""), map);
            setFirstRequest(false);
        } catch (Throwable e) {
            LogTool.w(TAG, "reportBdShow", e);
        }
    }

}
