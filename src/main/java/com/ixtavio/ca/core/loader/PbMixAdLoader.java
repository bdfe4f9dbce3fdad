/*
 * Loads mixed-format feed ads in the background and turns the server's protobuf response into
 * FeedNativeAdImpl objects for an IAdLoaderListener. loadAd runs on an IO pool thread: it
 * initializes the mix-ad provider, builds the request, calls MixAdManager and passes the response
 * to handleResponse. handleResponse walks the requested position ids and hands each raw Ad to
 * parseAdEntity. parseAdEntity derives the interaction type, image mode and interactive style,
 * then fills a builder through static helpers for action, materials, app info, monitors and extra
 * info, and finally applies filterAd. Every load on one instance writes into the single StatInfo
 * field. Stats raised during parsing wait in a StatBatch until the finished ad exists, and server
 * strategy values from the ad's ext map are written to preferences.
 */
package com.ixtavio.ca.core.loader;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.ixtavio.acs.mixapi.proto.LBSInfo;
import com.ixtavio.acs.mixapi.proto.LiveInfo;
import com.ixtavio.ca.core.api.params.IServerBidding;
import com.ixtavio.ca.core.apiimpl.FeedUiAdapterHelper2;
import com.ixtavio.ca.core.innerapi.provider.IAdLoaderListener;
import com.ixtavio.ca.core.innerapi.provider.MixAdInjection;
import com.ixtavio.ca.core.innerapi.provider.Providers;
import com.ixtavio.ca.core.innerapi.provider.downloadmat.IMatCacheManager;
import com.ixtavio.ca.core.innerapi.provider.downloadmat.MatCachedInfo;
import com.ixtavio.ca.core.innerapi.utils.ActionUtilities;
import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.core.innerapi.utils.IdUtilities;
import com.ixtavio.ca.core.innerapi.utils.PreferenceUtilities;
import com.ixtavio.ca.core.innerapi.utils.Stat;
import com.ixtavio.ca.core.innerapi.utils.obus.BizOBusStat;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.OBusStatMsg;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.biz.ServerConfigOBusStatObject;
import com.ixtavio.ca.core.nativead.impl.EnhanceStyleImpl;
import com.ixtavio.ca.core.nativead.impl.InteractiveCouponImpl;
import com.ixtavio.ca.core.nativead.impl.InteractiveImpl;
import com.ixtavio.ca.core.nativead.impl.InteractiveSuperThemeImpl;
import com.ixtavio.ca.core.nativead.impl.ItemInfoImpl;
import com.ixtavio.ca.core.utils.obus.corelink.CoreLinkOBusTrackUtils;
import com.ixtavio.ca.mixadpb.api.MixAdManager;
import com.ixtavio.ca.mixadpb.api.MixAdRequest;
import com.ixtavio.ca.mixadpb.api.MixAdResponse;
import com.ixtavio.ca.mixadpb.proto.Ad;
import com.ixtavio.ca.mixadpb.proto.AdPosData;
import com.ixtavio.ca.mixadpb.proto.AppInfo;
import com.ixtavio.ca.mixadpb.proto.AppointmentInfo;
import com.ixtavio.ca.mixadpb.proto.BlockingTag;
import com.ixtavio.ca.mixadpb.proto.EnhanceStyle;
import com.ixtavio.ca.mixadpb.proto.Interactive;
import com.ixtavio.ca.mixadpb.proto.Item;
import com.ixtavio.ca.mixadpb.proto.Mat;
import com.ixtavio.ca.mixadpb.proto.Tag;
import com.ixtavio.ca.mixadpb.proto.Track;
import com.ixtavio.ca.mixadpb.proto.TrackConfig;
import com.ixtavio.cmn.an.crypt.Md5Tool;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.ptc.json.JsonTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.feed.api.AbsAdViewFactory;
import com.ixtavio.feed.api.AdFilter;
import com.ixtavio.feed.api.AdViewFactory;
import com.ixtavio.feed.api.params.AdRequest;
import com.ixtavio.feed.api.params.BaseRequest;
import com.ixtavio.feed.nativead.FeedNativeAd;
import com.ixtavio.feed.nativead.Material;
import com.ixtavio.feed.nativead.impl.ActionImpl;
import com.ixtavio.feed.nativead.impl.AppInfoImpl;
import com.ixtavio.feed.nativead.impl.AppointmentInfoImpl;
import com.ixtavio.feed.nativead.impl.BlockingTagImpl;
import com.ixtavio.feed.nativead.impl.BrandReportStrategyImpl;
import com.ixtavio.feed.nativead.impl.ExtraInfoImpl;
import com.ixtavio.feed.nativead.impl.FeedNativeAdImpl;
import com.ixtavio.feed.nativead.impl.LabelImpl;
import com.ixtavio.feed.nativead.impl.LbsInfoImpl;
import com.ixtavio.feed.nativead.impl.LiveInfoImpl;
import com.ixtavio.feed.nativead.impl.MaterialImpl;
import com.ixtavio.feed.nativead.impl.NativeAdUtilities;
import com.ixtavio.feed.nativead.impl.StatisticMonitorImpl;
import com.ixtavio.feed.nativead.impl.StatisticMonitorsImpl;
import com.ixtavio.feed.nativead.impl.TagImpl;
import com.ixtavio.feed.nativead.impl.TrackingConfigImpl;
import com.ixtavio.feed.nativead.impl.TriggerConditionImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Instance methods here read the stored context and write to the shared StatInfo; most parsing
 * helpers are static so they can run on a raw Ad without loader state.
 */
public class PbMixAdLoader extends BaseRequestLoader implements AdLoader {
    /**
     * Set once in the constructor and used by every instance method here for providers,
     * preferences, filters and Stat creation.
     */
    public final Context context2;
    /**
     * One StatInfo per loader, shared by every load and parse on this instance; timings, HTTP
     * code, per-position ad counts, sub-item counts and error messages all end up in its fields.
     */
    public final StatInfo statistics = new StatInfo("pb");

    public PbMixAdLoader(Context context) {
        super(context);
        context2 = context;
    }

    /**
     * Returns the same live StatInfo object that loads keep updating, not a snapshot.
     */
    @Override
    public StatInfo getStatInfo() {
        return statistics;
    }

    /**
     * Records an error or detail message under a stat code; the parse helpers call this from their
     * catch blocks so failures show up in statistics rather than being thrown.
     */
    @Override
    public void setStatInfo(String statCode, Object obj) {
        statistics.setStatInfo(statCode, obj);
    }

    /**
     * Returns immediately; all work, including every listener callback, happens on a
     * ThreadPoolTool.io() thread rather than the caller's thread.
     */
    @Override
    public void loadAd(final AdRequest adRequest, final IAdLoaderListener listener) {
        ThreadPoolTool.io().execute(new Runnable() {
            @Override
            public void run() {
                // Baseline for the three phase timings computed below and in the finally block.
                long startTime = System.currentTimeMillis();
                try {
                    // The mix-ad provider is initialized on every load, before the request is
                    // built, so building and sending can rely on it.
                    Providers.getInstance(context2).initializeMixAd();
                    MixAdRequest request = prepareMixAdRequest(context2, adRequest);
                    // prepareTime covers provider initialization plus request building.
                    statistics.prepareTime = System.currentTimeMillis() - startTime;
                    MixAdResponse response = MixAdManager.getInstance().reqMixAd(context2, request, getHttpRequest());
                    // Subtracting prepareTime leaves only the network call; e.g. preparation done
                    // at 40 ms and the response back at 340 ms gives requestTime 300.
                    statistics.requestTime = System.currentTimeMillis() - startTime - statistics.prepareTime;
                    handleResponse(response, adRequest, listener);
                } catch (Exception e) {
                    // Any exception from initialization, request building, the request itself or
                    // handleResponse ends up here and is reported to the listener as code 10004
                    // with the exception message.
                    LogTool.w("PbMixAdLoader", "loadAd: ", e);
                    String exceptionMessage = FeedUtilities.getExceptionMessage(e);
                    listener.onFailed(10004, "internal error:" + exceptionMessage);
                    statistics.setStatInfo("loadAd", exceptionMessage);
                    return;
                } finally {
                    // The finally block also runs after the catch block's return, so timings are
                    // logged for failed loads too.
                    long totalTime = System.currentTimeMillis() - startTime;
                    // parseTime is derived only when both earlier timings are non-negative; e.g.
                    // total 500, prepare 40 and request 300 give parseTime 160.
                    if (statistics.prepareTime >= 0L && statistics.requestTime >= 0L) {
                        statistics.parseTime = totalTime - statistics.prepareTime - statistics.requestTime;
                    }
                    LogTool.dArray("PbMixAdLoader", "loadAd: mPrepareTime = ", statistics.prepareTime,
                            ", mRequestTime = ", statistics.requestTime, ", mParseTime = ", statistics.parseTime,
                            ", totalTime = ", totalTime);
                }
            }
        });
    }

    /**
     * Each registered injection gets a chance to adjust the request through foreachInjection; this
     * body never touches builder or extrasMap directly.
     */
    @Override
    public void fillMixAdRequest(AdRequest adRequest, MixAdRequest.Builder builder, Map extrasMap) {
        foreachInjection(adRequest, new InjectionHandler() {
            @Override
            public void handle(MixAdInjection mixAdInjection) {
                throw null;
            }
        });
    }

    /**
     * Collects Stat objects raised while one ad is being parsed, so they can be bound to the
     * finished FeedNativeAd and fired together once it exists.
     */
    public static class StatBatch {
        /**
         * Keyed by each stat's statistic code, so at most one stat per code is held at a time.
         */
        public final Map stats = new HashMap();

        public StatBatch addStat(Stat stat) {
            // A stat whose getStatisticCode equals that of one already held replaces it, so only
            // the last stat added per code is fired.
            stats.put(stat.getStatisticCode(), stat);
            return this;
        }

        /**
         * Attaches the ad to every non-null stat and returns this so the call can be chained
         * straight into fireAll.
         */
        public StatBatch bindAd(FeedNativeAd feedNativeAd) {
            for (Map.Entry entry : (Set<Map.Entry>) stats.entrySet()) {
                Stat stat = (Stat) entry.getValue();
                if (stat != null) {
                    stat.setFeedNativeAd(feedNativeAd);
                }
            }
            return this;
        }

        /**
         * Fires each non-null stat and removes every entry through the iterator while walking, so
         * the batch is empty afterwards and a second fireAll sends nothing.
         */
        public void fireAll() {
            for (Iterator it = stats.entrySet().iterator(); it.hasNext(); ) {
                Stat stat = (Stat) ((Map.Entry) it.next()).getValue();
                if (stat != null) {
                    stat.fire();
                }
                it.remove();
            }
        }
    }

    /**
     * Validates the response, parses ads for every requested position in request order, applies
     * the filter's grouping mode and ends each path with a single onLoaded or onFailed call.
     */
    public final void handleResponse(final MixAdResponse mixAdResponse, final AdRequest adRequest, final IAdLoaderListener iAdLoaderListener) {
        LogTool.iArray("PbMixAdLoader", "onAdLoad: adRequest.requestId = ", adRequest.getRequestId(), " listener = ", iAdLoaderListener);
        // A missing response, data entity or data object is reported as code 10002; the HTTP code
        // is appended only when a response object exists.
        if (mixAdResponse == null || mixAdResponse.getDataEntity() == null || mixAdResponse.getDataEntity().data == null) {
            if (mixAdResponse != null) {
                statistics.httpCode = mixAdResponse.getCode();
            }
            iAdLoaderListener.onFailed(10002, "ad entity is null" + (mixAdResponse != null ? ": " + mixAdResponse.getCode() : ""));
            return;
        }
        Map posDataMap = mixAdResponse.getDataEntity().data.posMap;
        // A response without any position data is treated like a missing entity, with the same
        // code and message.
        if (posDataMap == null || posDataMap.isEmpty()) {
            if (mixAdResponse != null) {
                statistics.httpCode = mixAdResponse.getCode();
            }
            iAdLoaderListener.onFailed(10002, "ad entity is null" + (mixAdResponse != null ? ": " + mixAdResponse.getCode() : ""));
            return;
        }
        foreachInjection(adRequest, new InjectionHandler() {
            @Override
            public void handle(MixAdInjection mixAdInjection) {
                throw null;
            }
        });
        // Timing and HTTP-code details from the response are copied into statistics only on the
        // path that has usable position data.
        statistics.httpCode = mixAdResponse.getCode();
        MixAdResponse.StatInfo statInfo = mixAdResponse.getStatInfo();
        statistics.beginTime = statInfo.getReadInputStreamTime();
        statistics.finishTime = statInfo.getDataLength();
        // Created lazily because it is shared across loads; below it maps each position id to the
        // number of ads the server returned there.
        if (statistics.requestJson == null) {
            statistics.requestJson = new JSONObject();
        }
        LogTool.iArray("PbMixAdLoader", "onAdLoad: mRespondCode = ", Integer.valueOf(statistics.httpCode), " adPosDataEntities.keySet() = ", posDataMap.keySet());
        ArrayList nativeAds = new ArrayList();
        // Regular position ids come first and advertorial ids are appended, so output order
        // follows the request, not the order of the response map.
        List<String> posIds = new ArrayList<>(Arrays.asList(adRequest.getPosIds()));
        String[] advertorialPosIds = adRequest.getAdvertorialPosIds();
        if (advertorialPosIds != null && advertorialPosIds.length > 0) {
            posIds.addAll(Arrays.asList(advertorialPosIds));
        }
        AbsAdViewFactory adViewFactory = adRequest.getAdViewFactory();
        AdFilter adFilter = adViewFactory != null ? adViewFactory.getAdFilter() : null;
        // Decides whether every ad at a position is parsed or only the first one: any of the
        // filter's acceptOptionAd, a request count above 1, or the request's own flag enables all.
        boolean acceptOptionAd = (adFilter != null && adFilter.acceptOptionAd(context2)) || adRequest.getRequestCount() > 1 || adRequest.isAcceptOptionAd();
        statistics.reported = acceptOptionAd;
        // Grouping mode from the filter, 0 without one. With 0 each parsed ad is returned, with 1
        // one ad per position carries its siblings, with 2 one ad carries every parsed ad. Any
        // other value adds nothing to nativeAds, so the load ends in onFailed 10003 if ads were
        // parsed.
        int groupBasic = adFilter != null ? adFilter.getGroupBasic(context2) : 0;
        ArrayList groupTwoAdList = new ArrayList();
        // Remembers the first raw ad seen at any position; it drives the ext-strategy save and the
        // choice between failure codes 10002 and 10003.
        Ad firstAd = null;
        for (String posId : posIds) {
            AdPosData adPosData = (AdPosData) posDataMap.get(posId);
            if (adPosData != null) {
                List<Ad> ads = adPosData.ads;
                if (ads != null && !ads.isEmpty()) {
                    int size = ads.size();
                    // Example: 3 ads at a position with acceptOptionAd false gives count 1, and with acceptOptionAd true
                    // gives 3.
                    int count = acceptOptionAd ? size : 1;
                    LogTool.iArray("PbMixAdLoader", "onAdLoad: posId = ", posId, ", adEntities.size = ", Integer.valueOf(size), ", acceptOptionAd = ", Boolean.valueOf(acceptOptionAd), ", count = ", Integer.valueOf(count));
                    try {
                        // Stores the server's ad count for this position before any parsing; a
                        // failure to write it is only logged.
                        statistics.requestJson.put(posId, size);
                    } catch (Throwable t) {
                        LogTool.w("PbMixAdLoader", "parse ad: save server ad count error: posId = " + posId);
                    }
                    ArrayList groupOneAdList = new ArrayList();
                    // Only the first count ads are read, so with acceptOptionAd false later ads at
                    // the position are ignored.
                    for (int i = 0; i < count; i++) {
                        Ad rawAd = ads.get(i);
                        if (firstAd == null) {
                            firstAd = rawAd;
                        }
                        // The group list passed in is the same object that receives the parsed ads
                        // below. With groupBasic 1 and three ads at a position, all three
                        // reference one list that ends up holding all three, and the first becomes
                        // the returned ad.
                        List relateAdList = groupBasic == 2 ? groupTwoAdList : groupBasic == 1 ? groupOneAdList : null;
                        // Position index -1, no cost data and a null request id are passed, so
                        // buildExtraInfo falls back to the request's own id; the advertorial flag
                        // passed for filtering is false.
                        FeedNativeAdImpl nativeAd = parseAdEntity(rawAd, adRequest, relateAdList, posId, adRequest.getModuleId(), -1, null, null, false);
                        if (nativeAd != null) {
                            if (groupBasic == 0) {
                                nativeAds.add(nativeAd);
                            }
                            // Every parsed ad goes into both group lists whatever the mode; only
                            // the list matching groupBasic is read afterwards.
                            groupOneAdList.add(nativeAd);
                            groupTwoAdList.add(nativeAd);
                        }
                    }
                    // Grouping mode 1 returns the first successfully parsed ad of each position,
                    // which carries the whole position list.
                    if (groupBasic == 1 && !groupOneAdList.isEmpty()) {
                        nativeAds.add((FeedNativeAdImpl) groupOneAdList.get(0));
                    }
                }
            }
        }
        // Grouping mode 2 returns only the first successfully parsed ad across all positions,
        // carrying every parsed ad as its group.
        if (groupBasic == 2 && !groupTwoAdList.isEmpty()) {
            nativeAds.add((FeedNativeAdImpl) groupTwoAdList.get(0));
        }
        // Ext strategy is saved from the first raw ad even if that ad later failed to parse or was
        // filtered.
        if (firstAd != null) {
            saveExtStrategy(context2, getExtJsonObject(firstAd));
        }
        // No output with no raw ad gives 10002. If raw ads existed but parsing, filtering or an
        // unknown grouping mode left nothing, the code is 10003 with the collected stat message.
        if (nativeAds.isEmpty()) {
            if (firstAd == null) {
                iAdLoaderListener.onFailed(10002, "ad entity is null: " + statistics.httpCode);
                return;
            } else {
                iAdLoaderListener.onFailed(10003, "ad parse error:" + statistics.getStatMsg());
                return;
            }
        }
        iAdLoaderListener.onLoaded(nativeAds);
    }

    /**
     * Converts the ad's ext map to JSON; returns null when there is no ext map or the conversion
     * throws, and callers treat null as an empty strategy.
     */
    public static JSONObject getExtJsonObject(Ad ad) {
        if (ad.ext != null) {
            try {
                return FeedUtilities.mapToJSONObject(ad.ext);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Builds one ad, or returns null when building throws or filterAd rejects it. Stats raised on
     * the way wait in a local StatBatch and are fired only once the ad has been built.
     */
    public final FeedNativeAdImpl parseAdEntity(Ad ad, BaseRequest request, List relateAdList, String posId, String modelId, int adPosition, Map parseCostData, String requestId, boolean isAdvertorial) {
        StatBatch statBatch = new StatBatch();
        FeedNativeAdImpl feedNativeAdImpl = null;
        try {
            LogTool.iArray("PbMixAdLoader", "parseMixAdEntity: adEntity = ", ad, ", adRequest = ", request);
            // 3 is the default interaction type; it survives only when typeCode is "2" with a
            // non-empty package and no appointment or LBS info applies.
            int interactionType = 3;
            boolean calendarReserveSupported = Providers.getInstance(context2).getSupports().isSupportAppointment();
            // The image mode chosen here can still be overridden below by the interactive type.
            int imageMode = convertImageMode(getStringValue(ad.styleCode), getStringValue(ad.globalSpec));
            LbsInfoImpl lbsInfo;
            AppointmentInfoImpl appointmentInfo = getAppointmentInfo(ad);
            // An appointment of type 1 always wins, and type 2 wins only when calendar reservation
            // is supported; either sets interaction type 4 and skips LBS info.
            if (appointmentInfo != null && ((calendarReserveSupported && appointmentInfo.getType() == 2) || appointmentInfo.getType() == 1)) {
                lbsInfo = null;
                interactionType = 4;
            } else {
                // LBS info is built only when no appointment applies; a non-empty keyword yields
                // interaction type 5.
                lbsInfo = buildLbsInfo(ad, request);
                if (lbsInfo != null) {
                    interactionType = 5;
                } else if ("1".equals(ad.typeCode) || String.valueOf(7).equals(ad.typeCode) || String.valueOf(8).equals(ad.typeCode) || "3".equals(ad.typeCode) || String.valueOf(9).equals(ad.typeCode) || String.valueOf(6).equals(ad.typeCode)) {
                    AdFilter adFilter = BaseRequestLoader.getAdFilter(request);
                    // For typeCodes 1, 3, 6, 7, 8 and 9 the type is 1 only when special config 64
                    // is absent and the button text is empty; otherwise it is 2.
                    interactionType = (adFilter == null || !adFilter.hasSpecialConfig(context2, 64)) && TextUtils.isEmpty(ad.btnText) ? 1 : 2;
                } else if (!"2".equals(ad.typeCode) || TextUtils.isEmpty(ad.pkg)) {
                    // Any other typeCode becomes 1 unless it is "2" with a package; e.g. typeCode
                    // "2" without a package gives 1, and typeCode "5" gives 1.
                    interactionType = 1;
                }
            }
            // Parsed once here and passed to every helper below, so all of them read the same ext
            // values.
            JSONObject extJsonObject = getExtJsonObject(ad);
            boolean extAdvertorial = isAdvertorial(extJsonObject);
            InteractiveImpl interactive = getInteractive(ad, extAdvertorial);
            if (interactive != null) {
                // Interactive types 16, 17 and 33 force image modes 95, 97 and 98, the modes that
                // trigger sub-item parsing further down.
                switch (interactive.getType()) {
                    case 16:
                        imageMode = 95;
                        break;
                    case 17:
                        imageMode = 97;
                        break;
                    case 33:
                        imageMode = 98;
                        break;
                }
            }
            // Built after the image-mode override because the live-support check is made against
            // the final mode.
            LiveInfoImpl liveInfo = buildLiveInfo(request, ad, imageMode);
            // Fixed default button text when the server sends none.
            String interactionText = TextUtils.isEmpty(ad.btnText) ? "查看详情" : ad.btnText;
            ActionImpl action = buildAction(context2, ad, extJsonObject, request, extAdvertorial, liveInfo);
            // An open-app action (type 4) replaces the button text and sets interaction type 2,
            // but the advertorial or hidden-button rule below still overrides it to 1.
            if (action.getType() == 4) {
                interactionText = "打开";
                interactionType = 2;
            }
            AbsAdViewFactory adViewFactory = request.getAdViewFactory();
            if (adViewFactory != null) {
                adViewFactory.getAdOverlay();
            }
            boolean buttonHidden = extJsonObject != null && extJsonObject.optInt("buttonHidden") == 1;
            LogTool.d("PbMixAdLoader", "buttonHidden = " + buttonHidden + ", isCalendarReserve = " + (appointmentInfo != null && appointmentInfo.getType() == 2));
            // Runs after every other interaction rule, so an advertorial ad or a hidden button
            // always ends with interaction type 1.
            if (extAdvertorial || buttonHidden) {
                interactionType = 1;
            }
            // Computed once because the logo serves both as the brand logo and as the last icon
            // fallback in buildAppInfo.
            MaterialImpl adLogo = getAdLogo(ad);
            FeedNativeAdImpl.Builder builder = (FeedNativeAdImpl.Builder) createInjection(request, new InjectionCreator() {
                @Override
                public FeedNativeAdImpl.Builder create(MixAdInjection mixAdInjection) {
                    throw null;
                }
            });
            // Without an injected builder a fresh one is used.
            if (builder == null) {
                builder = new FeedNativeAdImpl.Builder();
            }
            // Materials, extra info and monitors all use the final image mode and interaction type
            // computed above. The duration is converted from seconds, so a videoDuration of 15
            // becomes 15000 ms.
            FeedNativeAdImpl.Builder adBuilder = builder.setId(getStringValue(ad.id)).setPosId(posId).setTitle(getStringValue(ad.title)).setSubTitle(getStringValue(ad.subTitle)).setInteractionText(interactionText).setAdFlagText(getAdText(ad, extAdvertorial, extJsonObject)).setInteractionType(interactionType).setImageMode(imageMode).setMaterials(getMaterials(ad, request, imageMode)).setAppInfo(buildAppInfo(ad, extJsonObject, adLogo)).setAction(action).setMonitors(buildStatisticMonitors(context2, ad, request, extJsonObject, null, 0L, statBatch)).setExtraInfo(buildExtraInfo(ad, posId, modelId, extJsonObject, request, extAdvertorial, interactionType, adPosition, parseCostData, requestId, imageMode)).setBlockingTags(getBlockingTags(ad.blockingTags)).setDuration(toIntValue(ad.videoDuration) * 1000L).setBrandLogo(adLogo).setAppointmentInfo(appointmentInfo).setGroupNativeAds(relateAdList).setLbsInfoImpl(lbsInfo).setInteractive(interactive).setLiveInfo(liveInfo).setEnhanceStyle(getEnhanceStyle(ad));
            // Pre-install capability is true only for an explicit 1; null or any other value gives
            // false.
            Integer preInstallCapability = ad.preInstallCapability;
            adBuilder.setPreInstallCapability(preInstallCapability != null && preInstallCapability.intValue() == 1).setTags(getTags(ad.tags)).setApiSource(toIntValue(ad.apiSource));
            // For video modes a cover image is chosen: the loop keeps the last non-video mat, so
            // mats of video, img1 and img2 give img2; if every mat is video the first mat is used.
            if (FeedUtilities.isVideoMode(imageMode) && ad.mats != null && !ad.mats.isEmpty()) {
                List<Mat> mats = ad.mats;
                Mat coverMat = null;
                for (Mat mat : mats) {
                    if (!isVideoMat(mat)) {
                        coverMat = mat;
                    }
                }
                if (coverMat == null) {
                    coverMat = mats.get(0);
                }
                builder.setVideoCover(new MaterialImpl.Builder(getStringValue(coverMat.url)).setMd5(coverMat.md5).setSize(toLong(coverMat.size)).setId(toIntValue(coverMat.id)).setFileType(toIntValue(coverMat.fileType)).build());
            }
            // parseSubItems overwrites title, action, materials, monitors and sub-items on the
            // same builder, so it has to run after the main chain and before build.
            if (imageMode == 95 || imageMode == 97 || imageMode == 98) {
                parseSubItems(ad, request, builder, extJsonObject, interactive, statBatch, imageMode);
            }
            foreachInjection(request, new InjectionHandler() {
                @Override
                public void handle(MixAdInjection mixAdInjection) {
                    throw null;
                }
            });
            feedNativeAdImpl = builder.build();
            LogTool.iArray("PbMixAdLoader", "parseMixAdEntity: feedNativeAd = ", feedNativeAdImpl);
            // The deferred stats are bound to the built ad and fired here; when an exception
            // happens earlier the batch is dropped without firing.
            statBatch.bindAd(feedNativeAdImpl).fireAll();
            // The expose stat and the request's shared data are tied to the ad only after it is
            // built.
            feedNativeAdImpl.getMutableInfo().getExposeStat().setFeedNativeAd(feedNativeAdImpl);
            feedNativeAdImpl.getMutableInfo().setRequestSharedData(request.requestSharedData);
        } catch (Exception e) {
            // Any failure while building leaves the result null and records the message under
            // parseMixAdEntity.
            LogTool.w("PbMixAdLoader", "parseMixAdEntity:", e);
            setStatInfo("parseMixAdEntity", FeedUtilities.getExceptionMessage(e));
        }
        if (feedNativeAdImpl != null) {
            // Filtering runs only on successfully built ads; a non-empty reason marks the expose
            // stat as filtered, tracks parse detail 4001 and turns the result into null.
            String filterReason = filterAd(context2, ad, request, feedNativeAdImpl);
            if (!TextUtils.isEmpty(filterReason)) {
                feedNativeAdImpl.getMutableInfo().getExposeStat().onFiltered(filterReason);
                CoreLinkOBusTrackUtils.trackAdParseDetail(4001, filterReason, isAdvertorial, feedNativeAdImpl);
                return null;
            }
        }
        return feedNativeAdImpl;
    }

    /**
     * Converts a nullable Mat into a material with an aspect ratio of width over height; e.g. 1080
     * by 1920 gives 0.5625.
     */
    public static MaterialImpl toMaterialImpl(Mat mat) {
        MaterialImpl materialImpl = null;
        if (mat == null) {
            return null;
        }
        float aspectRatio;
        try {
            int width = toIntValue(mat.width);
            int height = toIntValue(mat.height);
            // A width or height that is zero, negative or missing (converted to 0) leaves the
            // ratio at 0.
            if (width > 0 && height > 0) {
                aspectRatio = width / 1.0F / height;
            } else {
                aspectRatio = 0.0F;
            }
        } catch (Exception e) {
            aspectRatio = 0.0F;
        }
        // If the material builder throws, the exception is swallowed and null is returned.
        try {
            materialImpl = new MaterialImpl.Builder(getStringValue(mat.url)).setMd5(getStringValue(mat.md5)).setSize(toLong(mat.size)).setAspectRatio(aspectRatio).setId(toIntValue(mat.id)).setFileType(toIntValue(mat.fileType)).build();
        } catch (Exception e) {
        }
        return materialImpl;
    }

    /**
     * Returns a filter reason or null to keep the ad; the uninstalled-deeplink check is the only
     * rule applied.
     */
    public static String filterAd(Context context, Ad ad, BaseRequest baseRequest, FeedNativeAdImpl impl) {
        return filterUninstallDp(context, impl);
    }

    /**
     * Server type code "6" requires a deeplink. Otherwise the ad is dropped only when filtering
     * applies (ext flag or type 6), a deeplink exists and no installed package resolves for it.
     */
    public static String filterUninstallDp(Context context, FeedNativeAdImpl impl) {
        String deeplinkUrl = impl.getAction().getDeeplinkUrl();
        boolean filterUninstallDpAd = impl.getExtraInfo().isFilterUninstallDpAd();
        boolean isTypeSix = String.valueOf(6).equals(impl.getExtraInfo().getServerTypeCode());
        // Type "6" with an empty deeplink is rejected before any package lookup.
        if (isTypeSix && TextUtils.isEmpty(deeplinkUrl)) {
            return "filterEmptyDp";
        }
        // Precedence groups this as (neither flag) or empty deeplink or resolved package; any of
        // these keeps the ad. E.g. flag true, deeplink present and no package found falls through
        // to the rejection below.
        if (!filterUninstallDpAd && !isTypeSix || TextUtils.isEmpty(deeplinkUrl)
                || !TextUtils.isEmpty(ActionUtilities.getActionPackageName(context, deeplinkUrl))) {
            return null;
        }
        LogTool.iArray("PbMixAdLoader", "filter uninstall dp ", ", dpUrl=", deeplinkUrl);
        // The rejection is reported with stat 111 carrying the deeplink, forced past normal
        // reporting settings.
        Stat.newStat(context, 111).setFeedNativeAd(impl).putStatMsg(deeplinkUrl).setReportForce(true).fire();
        return "filterUninstallDp";
    }

    /**
     * Null when the ad has no logo mat or the material cannot be built.
     */
    public static MaterialImpl getAdLogo(Ad ad) {
        MaterialImpl materialImpl = toMaterialImpl(ad.adLogo);
        LogTool.dArray("PbMixAdLoader", "getAdLogo: ", materialImpl);
        return materialImpl;
    }

    /**
     * Turns an ad's sub-items into child ads for the aggregate modes 95, 97 and 98, reusing the
     * caller's builder. Each item briefly writes its own values into the builder and builds a
     * snapshot; after the loop the builder is reset to the aggregate values from the interactive
     * map, which is what the caller's build produces. Without interactive map data or sub-items
     * the builder is left untouched.
     */
    public final void parseSubItems(Ad ad, BaseRequest baseRequest, FeedNativeAdImpl.Builder builder, JSONObject extJsonObject, InteractiveImpl interactiveImpl, StatBatch statBatch, int imageMode) {
        Map mapData;
        if (interactiveImpl != null && (mapData = interactiveImpl.getMapData()) != null && ad.subItem != null && !ad.subItem.isEmpty()) {
            // The ad's end time is passed to every monitor built here, for the items and for the
            // aggregate.
            long endTime = toLong(ad.endTime);
            if (!TextUtils.isEmpty(ad.id)) {
                try {
                    // Stores the raw sub-item count per ad id, created lazily in the shared
                    // statistics.
                    if (statistics.responseJson == null) {
                        statistics.responseJson = new JSONObject();
                    }
                    statistics.responseJson.put(ad.id, ad.subItem.size());
                } catch (Throwable t) {
                    LogTool.w("PbMixAdLoader", "put serverSubItemCount error", t);
                }
            }
            List subItems = new ArrayList();
            // The index runs over the raw list, null items included, so items a, null and b give b
            // the show index "2".
            for (int i = 0; i < ad.subItem.size(); i++) {
                Item item = ad.subItem.get(i);
                if (item != null) {
                    // Image mode, title and subtitle are set per item because the shared builder
                    // may still hold the previous item's values.
                    builder.setImageMode(imageMode);
                    String title = getStringValue(item.title);
                    builder.setTitle(title);
                    builder.setSubTitle(getStringValue(item.subTitle));
                    String itemTargetUrl = getStringValue(item.targetUrl);
                    String itemDeeplinkUrl = getStringValue(item.dplUrl);
                    int actionType;
                    // An instant URL gives action type 3, otherwise a deeplink gives 2, otherwise
                    // 1.
                    if (!TextUtils.isEmpty(getStringValue(item.instantUrl))) {
                        actionType = 3;
                    } else if (TextUtils.isEmpty(itemDeeplinkUrl)) {
                        actionType = 1;
                    } else {
                        actionType = 2;
                    }
                    builder.setAction(new ActionImpl.Builder().setType(actionType).setTargetUrl(itemTargetUrl).setDeeplinkUrl(itemDeeplinkUrl).build());
                    // Only the item's own mats are used; a null list leaves materials null.
                    builder.setMaterials(buildMaterials(item.mats, null, baseRequest));
                    Map replaceMap = new HashMap();
                    String showIndex = String.valueOf(i);
                    // Both placeholder spellings map to the item index, and the content
                    // placeholder maps to the item title, for URL replacement in the monitors.
                    replaceMap.put("${PMP_SHOW_INDEX}", showIndex);
                    replaceMap.put("__PMP_SHOW_INDEX__", showIndex);
                    replaceMap.put("__CONTENT__", title);
                    builder.setMonitors(buildStatisticMonitors(context2, ad, baseRequest, extJsonObject, replaceMap, endTime, statBatch));
                    ItemInfoImpl.Builder itemInfoBuilder = new ItemInfoImpl.Builder();
                    itemInfoBuilder.setType(toIntValue(item.itemType));
                    // Heat values come from the item's ext map; a missing or non-numeric heatValue
                    // throws and is swallowed, after the icon type may already have been set.
                    if (item.ext != null) {
                        try {
                            itemInfoBuilder.setHeatIconType(item.ext.get("heatIconType"));
                            itemInfoBuilder.setHeatValue(Long.parseLong(item.ext.get("heatValue")));
                        } catch (Exception e) {
                        }
                    }
                    // Only non-empty tag values are kept as plain strings.
                    if (item.tags != null && !item.tags.isEmpty()) {
                        List tags = new ArrayList();
                        for (Tag tag : item.tags) {
                            if (!(tag == null || TextUtils.isEmpty(tag.value))) {
                                tags.add(tag.value);
                            }
                        }
                        itemInfoBuilder.setTags(tags);
                    }
                    builder.setItemInfo(itemInfoBuilder.build());
                    // Each snapshot copies the builder's current state; snapshots with an invalid
                    // reason are left out and reported through the batch.
                    FeedNativeAdImpl subItemAd = builder.build();
                    String invalidReason = subItemAd.getInvalidReason();
                    if (TextUtils.isEmpty(invalidReason)) {
                        LogTool.iArray("PbMixAdLoader", "parseSubItem: feedNativeAd = ", subItemAd);
                        subItems.add(subItemAd);
                    } else {
                        LogTool.iArray("PbMixAdLoader", "parseSubItem: invalidReason = ", invalidReason, ", feedNativeAd = ", subItemAd);
                        // Invalid sub-items are reported as stat 23 with type subItemAbnormal,
                        // carrying the reason, title and index.
                        if (statBatch != null) {
                            statBatch.addStat(Stat.newStat(context2, 23).putStatType("subItemAbnormal").putStatMsg(Stat.newStatMsgObject().put("invalidReason", invalidReason).put("title", title).put("index", showIndex).getStatMsg()));
                        }
                    }
                }
            }
            // Stores how many sub-items passed validation, next to the raw count written above.
            if (!TextUtils.isEmpty(ad.id)) {
                try {
                    if (statistics.headerJson == null) {
                        statistics.headerJson = new JSONObject();
                    }
                    statistics.headerJson.put(ad.id, subItems.size());
                } catch (Throwable t) {
                    LogTool.w("PbMixAdLoader", "put loadedSubItemCount error", t);
                }
            }
            // From here the builder is reset to the aggregate ad: sub-item list, no item info, and
            // the name and description from the interactive map.
            builder.setImageMode(imageMode);
            String name = getStringValue(mapData.get("name"));
            builder.setSubItems(subItems);
            builder.setItemInfo(null);
            builder.setTitle(name);
            builder.setSubTitle((String) mapData.get("desc"));
            // The aggregate uses show index "-1" and passes no batch, so URL-count stats for its
            // monitors are not collected.
            Map replaceMap = new HashMap();
            replaceMap.put("${PMP_SHOW_INDEX}", "-1");
            replaceMap.put("__PMP_SHOW_INDEX__", "-1");
            replaceMap.put("__CONTENT__", name);
            builder.setMonitors(buildStatisticMonitors(context2, ad, baseRequest, extJsonObject, replaceMap, endTime, null));
            String targetUrl = (String) mapData.get("h5");
            String deeplinkUrl = (String) mapData.get("deeplink");
            // The aggregate action is a deeplink action (2) when the map has one, otherwise a web
            // action (1), with the web page not required.
            int actionType = !TextUtils.isEmpty(deeplinkUrl) ? 2 : 1;
            builder.setAction(new ActionImpl.Builder().setType(actionType).setTargetUrl(targetUrl).setDeeplinkUrl(deeplinkUrl).setWebNecessary(false).build());
            try {
                // picUrl is itself a JSON string whose "v" field is the picture URL; a missing
                // field, bad JSON or builder failure leaves materials null.
                String picUrl = (String) mapData.get("picUrl");
                if (picUrl != null) {
                    String pictureUrl = new JSONObject(picUrl).optString("v");
                    if (!TextUtils.isEmpty(pictureUrl)) {
                        List materials = new ArrayList();
                        try {
                            materials.add(new MaterialImpl.Builder(pictureUrl).build());
                        } catch (Exception e) {
                        }
                        builder.setMaterials(materials);
                        return;
                    }
                }
                builder.setMaterials(null);
                return;
            } catch (Exception e) {
                builder.setMaterials(null);
                return;
            }
        }
    }

    /**
     * Recursively converts blocking tags, including nested sub-tags. Null input gives an empty
     * list; an exception stops at the failing tag, keeps the tags built so far and records
     * getBlockTag.
     */
    public final List getBlockingTags(List blockingTags) {
        List blockingTagList = new ArrayList();
        if (blockingTags != null) {
            try {
                for (BlockingTag blockingTag : (List<BlockingTag>) blockingTags) {
                    BlockingTagImpl.Builder tagBuilder = new BlockingTagImpl.Builder().setType(toIntValue(blockingTag.type)).setId(toIntValue(blockingTag.id)).setName(getStringValue(blockingTag.name)).setTransparent(getStringValue(blockingTag.transparent)).setDesc(getStringValue(blockingTag.desc));
                    tagBuilder.setUrl(getStringValue(blockingTag.url));
                    // Sub-tags are converted only when the list is non-empty, so an empty nested
                    // list leaves sub-tags unset.
                    if (!(blockingTag.tags == null || blockingTag.tags.isEmpty())) {
                        tagBuilder.setSubTags(getBlockingTags(blockingTag.tags));
                    }
                    blockingTagList.add(tagBuilder.build());
                }
            } catch (Exception e) {
                LogTool.w("PbMixAdLoader", "getBlockTag exception", e);
                setStatInfo("getBlockTag", FeedUtilities.getExceptionMessage(e));
            }
        }
        LogTool.dArray("PbMixAdLoader", "getBlockTag blockingTagList = ", blockingTagList);
        return blockingTagList;
    }

    /**
     * Tags that are null or have an empty value are skipped; null input gives an empty list.
     */
    public final List getTags(List tags) {
        List tagList = new ArrayList();
        if (tags != null) {
            try {
                for (Tag tag : (List<Tag>) tags) {
                    if (!(tag == null || TextUtils.isEmpty(tag.value))) {
                        tagList.add(new TagImpl.Builder().setType(toIntValue(tag.type)).setValue(tag.value).build());
                    }
                }
            } catch (Exception e) {
                LogTool.w("PbMixAdLoader", "getTags exception", e);
                setStatInfo("getTags", FeedUtilities.getExceptionMessage(e));
            }
        }
        LogTool.dArray("PbMixAdLoader", "getTags tagList = ", tagList);
        return tagList;
    }

    /**
     * Null when the ad has no enhance style; a missing or non-numeric id becomes 0.
     */
    public static EnhanceStyleImpl getEnhanceStyle(Ad ad) {
        EnhanceStyle enhanceStyle = ad.enhanceStyle;
        EnhanceStyleImpl enhanceStyleImpl = null;
        if (enhanceStyle != null) {
            enhanceStyleImpl = new EnhanceStyleImpl.Builder().setId(toLongOrDefault(enhanceStyle.id, 0L)).setType(getStringValue(enhanceStyle.type)).setStyleInfo(enhanceStyle.styleInfo).build();
        }
        LogTool.dArray("PbMixAdLoader", "EnhanceStyleImpl = ", enhanceStyleImpl);
        return enhanceStyleImpl;
    }

    /**
     * Appends to the given list, or to a new one when it is null. A null mats list returns the
     * given list unchanged, which may be null; an exception keeps the materials added so far.
     */
    public final List buildMaterials(List mats, List materialList, BaseRequest baseRequest) {
        if (mats != null) {
            try {
                if (materialList == null) {
                    materialList = new ArrayList();
                }
                for (Mat mat : (List<Mat>) mats) {
                    materialList.add(buildMaterial(mat, baseRequest));
                }
            } catch (Exception e) {
                LogTool.w("PbMixAdLoader", "getMaterial", e);
                setStatInfo("getMaterial", FeedUtilities.getExceptionMessage(e));
            }
        }
        LogTool.dArray("PbMixAdLoader", "getMaterial: materialList = ", materialList);
        return materialList;
    }

    /**
     * Video modes return exactly one material, the video, and skip the other mats; other modes
     * convert every mat in order.
     */
    public final List getMaterials(Ad ad, BaseRequest baseRequest, int imageMode) {
        List materialList = new ArrayList();
        try {
            if (FeedUtilities.isVideoMode(imageMode)) {
                materialList.add(getVideoMaterial(ad, baseRequest));
                return materialList;
            }
            materialList = buildMaterials(ad.mats, materialList, baseRequest);
        } catch (Exception e) {
            LogTool.w("PbMixAdLoader", "getMaterial", e);
            setStatInfo("getMaterial", FeedUtilities.getExceptionMessage(e));
        }
        LogTool.dArray("PbMixAdLoader", "getMaterial: materialList = ", materialList);
        return materialList;
    }

    /**
     * The loop keeps the last video mat; with none, a material is built from the ad's videoUrl
     * field instead.
     */
    public final MaterialImpl getVideoMaterial(Ad ad, BaseRequest baseRequest) {
        MaterialImpl materialImpl = null;
        try {
            if (!(ad.mats == null || ad.mats.isEmpty())) {
                for (Mat mat : ad.mats) {
                    if (isVideoMat(mat)) {
                        materialImpl = buildMaterial(mat, baseRequest);
                    }
                }
            }
        } catch (Throwable t) {
            LogTool.w("PbMixAdLoader", "getVideoMaterial error!", t);
        }
        if (materialImpl == null) {
            return new MaterialImpl.Builder(getStringValue(ad.videoUrl)).build();
        }
        return materialImpl;
    }

    /**
     * A local cache path is looked up only when both the request and its cache manager exist;
     * otherwise the file path stays null.
     */
    public final MaterialImpl buildMaterial(Mat mat, BaseRequest baseRequest) {
        IMatCacheManager matCacheManager = getMatCacheManager(baseRequest);
        String filePath = null;
        if (!(matCacheManager == null || baseRequest == null)) {
            MatCachedInfo matCachedInfo = new MatCachedInfo();
            matCachedInfo.setId(toIntValue(mat.id));
            matCachedInfo.setUrl(getStringValue(mat.url));
            filePath = matCacheManager.getMatStoreUri(matCachedInfo);
        }
        float aspectRatio = 0.0f;
        // Width and height must be present and positive, otherwise the ratio stays 0.
        if (!(mat.width == null || mat.height == null || mat.width.intValue() <= 0 || mat.height.intValue() <= 0)) {
            aspectRatio = (mat.width.intValue() / 1.0f) / mat.height.intValue();
        }
        return new MaterialImpl.Builder(getStringValue(mat.url)).setId(toIntValue(mat.id)).setMd5(getStringValue(mat.md5)).setSize(toLong(mat.size)).setAspectRatio(aspectRatio).setFilePath(filePath).setFileType(toIntValue(mat.fileType)).build();
    }

    /**
     * A mat counts as video when its file type is the video file type or its URL is recognised as
     * a video URL; null is never video.
     */
    public final boolean isVideoMat(Mat mat) {
        if (mat == null) {
            return false;
        }
        int fileType = toIntValue(mat.fileType);
        String url = getStringValue(mat.url);
        if (fileType == Material.FILE_TYPE_VIDEO || FeedUtilities.isVideoAd(url)) {
            return true;
        }
        return false;
    }

    /**
     * A non-empty instant URL decides alone, by containing backFlag=true. Otherwise a
     * common-strategy value of 0 turns it off; every other case, errors included, returns true.
     */
    public final boolean hasInstantBackInH5(Ad ad, JSONObject commonStrategyJsonObject) {
        boolean hasBackFlag = true;
        try {
            if (ad != null) {
                String instantUrl = getStringValue(ad.instantUrl);
                if (!TextUtils.isEmpty(instantUrl)) {
                    return instantUrl.contains("backFlag=true");
                }
            }
            if (commonStrategyJsonObject != null) {
                if (commonStrategyJsonObject.optInt("hasInstantBackInH5", 1) == 0) {
                    hasBackFlag = false;
                }
                return hasBackFlag;
            }
        } catch (Throwable t) {
            LogTool.w("PbMixAdLoader", "hasInstantBackInH5", t);
        }
        return true;
    }

    /**
     * LBS info needs a non-empty keyword; the location is taken from the request's latitude and
     * longitude, not from the ad.
     */
    public static LbsInfoImpl buildLbsInfo(Ad ad, BaseRequest request) {
        LBSInfo lbsInfo = ad.lbsInfo;
        LbsInfoImpl lbsInfoImpl = (lbsInfo == null || TextUtils.isEmpty(lbsInfo.lbsKeyWord)) ? null : new LbsInfoImpl.Builder().setKeyword(getStringValue(ad.lbsInfo.lbsKeyWord)).setLocation(request.getLat(), request.getLon()).build();
        LogTool.dArray("PbMixAdLoader", "getLbsInfo: ", lbsInfoImpl);
        return lbsInfoImpl;
    }

    /**
     * Null when there is no appointment or its type is missing or 0. Trackings are serialized to a
     * JSON array string, and "" when the server sends none.
     */
    public static AppointmentInfoImpl getAppointmentInfo(Ad ad) {
        AppointmentInfo appointmentInfo = ad.appointmentInfo;
        if (appointmentInfo == null || appointmentInfo.type == null || appointmentInfo.type.intValue() == 0) {
            return null;
        }
        String trackings = "";
        if (appointmentInfo.trackings != null) {
            JSONArray trackingArray = new JSONArray();
            for (Track track : appointmentInfo.trackings) {
                JSONObject trackingJson = new JSONObject();
                // A track missing its event or URLs still adds an empty object, so the array keeps
                // one entry per track.
                if (track.event != null && track.urls != null) {
                    try {
                        trackingJson.put("event", track.event);
                        JSONArray urls = new JSONArray();
                        for (String url : track.urls) {
                            urls.put(url);
                        }
                        trackingJson.put("urls", urls);
                    } catch (Exception e) {
                    }
                }
                trackingArray.put(trackingJson);
            }
            trackings = trackingArray.toString();
        }
        return new AppointmentInfoImpl.Builder().setId(toLong(appointmentInfo.id)).setType(toIntValue(appointmentInfo.type)).setTraceId(getStringValue(ad.traceId)).setTitle(getStringValue(appointmentInfo.title)).setDesc(getStringValue(appointmentInfo.desc)).setBeginTime(toLong(appointmentInfo.beginTime)).setEndTime(toLong(appointmentInfo.endTime)).setAlertAheadTime(toIntValue(appointmentInfo.alertAheadTime)).setAlertType(toIntValue(appointmentInfo.alertType)).setMemo(getStringValue(appointmentInfo.memo)).setDeeplinkUrl(getStringValue(appointmentInfo.deeplinkUrl)).setTargetUrl(getStringValue(appointmentInfo.targetUrl)).setInstantUrl(getStringValue(appointmentInfo.instantUrl)).setTrackings(trackings).build();
    }

    /**
     * Live info exists only for typeCode "8" with live data. Live type 1 also needs supportTkLive
     * for the final image mode, but only when the factory is an AdViewFactory.
     */
    public static LiveInfoImpl buildLiveInfo(BaseRequest request, Ad ad, int imageMode) {
        LiveInfoImpl liveInfoImpl;
        String typeCode = ad.typeCode;
        LiveInfo liveInfo = ad.liveInfo;
        if (String.valueOf(8).equals(typeCode) && liveInfo != null) {
            int liveType = toIntValue(liveInfo.liveType);
            AbsAdViewFactory adViewFactory = request.getAdViewFactory();
            if (liveType != 1 || !(adViewFactory instanceof AdViewFactory) || ((AdViewFactory) adViewFactory).supportTkLive(imageMode)) {
                liveInfoImpl = new LiveInfoImpl.Builder().setLiveStreamUrl(getStringValue(liveInfo.liveStreamUrl)).setLiveSdkTransparent(getStringValue(liveInfo.liveSdkTransparent)).setOpenRoomId(getStringValue(liveInfo.openRoomId)).setRequestId(getStringValue(liveInfo.requestId)).setLiveType(liveType).setPosition(toIntValue(liveInfo.position)).build();
            } else {
                LogTool.dArray("PbMixAdLoader", "getLiveInfo: !supportTkLive imageMode = ", Integer.valueOf(imageMode));
                liveInfoImpl = null;
            }
        } else {
            liveInfoImpl = null;
        }
        LogTool.dArray("PbMixAdLoader", "getLiveInfo: ", liveInfoImpl, ", typeCode = ", typeCode, ", adLiveInfo = ", liveInfo);
        return liveInfoImpl;
    }

    /**
     * Builds one monitor per track, except that event 211 tracks are set aside and expanded into
     * monitors for ids 101 to 105 and 109. No tracks gives an empty container.
     */
    public static StatisticMonitorsImpl buildStatisticMonitors(Context context, Ad ad, BaseRequest request, JSONObject extJsonObject, Map replaceMap, long endTime, StatBatch statBatch) {
        List<Track> tracks = ad.tracks;
        StatisticMonitorsImpl statisticMonitorsImpl = new StatisticMonitorsImpl();
        if (!(tracks == null || tracks.isEmpty())) {
            // Both ext switches apply to every monitor of the ad; disableTimeInterval forces each
            // interval to 0.
            boolean visibleTrack = extJsonObject != null && extJsonObject.optInt("visibleTrack") == 1;
            boolean disableTimeInterval = extJsonObject != null && extJsonObject.optInt("disableTimeInterval", 0) == 1;
            List videoTrackUrls = null;
            List videoSdkTypes = null;
            Track videoTrack = null;
            for (Track track : tracks) {
                int eventType = toIntValue(track.event);
                // Event 211 is not added as a monitor; with several such tracks the last one's
                // URLs, SDK types and track settings win.
                if (eventType == 211) {
                    videoTrackUrls = cutMonitorUrls(context, eventType, track.urls, statBatch);
                    videoSdkTypes = track.urlsReportSdk;
                    videoTrack = track;
                    continue;
                }
                StatisticMonitorImpl.Builder builder = (StatisticMonitorImpl.Builder) createInjection(request, new InjectionCreator() {
                    @Override
                    public StatisticMonitorImpl.Builder create(MixAdInjection mixAdInjection) {
                        throw null;
                    }
                });
                // Each track's own interval is used unless it is null or disabled; e.g. interval
                // 30 with disableTimeInterval 1 gives 0.
                Long timeInterval = track.timeInterval;
                if (builder == null) {
                    builder = new StatisticMonitorImpl.Builder(eventType);
                }
                // URLs are cut to at most 15 before being stored, and a cut adds a stat to the
                // batch when one is given.
                StatisticMonitorImpl monitor = builder.setMonitorUrls(cutMonitorUrls(context, eventType, track.urls, statBatch)).setVisibleTrackMonitor(visibleTrack).setMonitorSdkTypes(track.urlsReportSdk).setReplaceMap(replaceMap).setEndTime(endTime).setTimeInterval(timeInterval != null && !disableTimeInterval ? timeInterval.longValue() : 0L).setTrackSdkTransparent(track.trackSdkTransparent).setTrackingConfigs(buildTrackingConfigs(track)).build();
                LogTool.dArray("PbMixAdLoader", "getStaticMonitors: timeInterval=" + timeInterval + ",statisticMonitor = ", monitor, "monitorUrls.detail = ", monitor.getMonitorUrls());
                statisticMonitorsImpl.addStatisticMonitor(monitor);
            }
            LogTool.dArray("PbMixAdLoader", "getStaticMonitors: disableTimeInterval=", disableTimeInterval, ",videoTrackUrls = ", videoTrackUrls);
            if (videoTrackUrls != null && !videoTrackUrls.isEmpty()) {
                // Each id gets the 211 URLs with $enterId$ replaced by the formatted id; a monitor
                // already built for that id donates its settings and its URLs, which are appended
                // after the 211 ones.
                int[] enterIds = {101, 102, 103, 104, 105, 109};
                for (int enterId : enterIds) {
                    List enterUrls = new ArrayList();
                    for (String url : (List<String>) videoTrackUrls) {
                        enterUrls.add(url.replace("$enterId$", FeedUtilities.formatValue(String.valueOf(enterId))));
                    }
                    StatisticMonitorImpl.Builder enterBuilder = (StatisticMonitorImpl.Builder) createInjection(request, new InjectionCreator() {
                        @Override
                        public StatisticMonitorImpl.Builder create(MixAdInjection mixAdInjection) {
                            throw null;
                        }
                    });
                    if (enterBuilder == null) {
                        enterBuilder = new StatisticMonitorImpl.Builder(enterId);
                    }
                    StatisticMonitorImpl statisticMonitor = statisticMonitorsImpl.getStatisticMonitor(enterId);
                    // Deduplication, statistic map, transparent data, replace map, end time and
                    // interval are copied from the existing monitor so the merged monitor keeps
                    // them.
                    if (statisticMonitor != null) {
                        enterBuilder.setDuplicateRemoval(statisticMonitor.duplicateRemoval());
                        enterBuilder.setStatisticMap(statisticMonitor.getStatisticMap());
                        enterBuilder.setStatisticTransparent(statisticMonitor.getStatisticTransparent());
                        enterBuilder.setReplaceMap(statisticMonitor.getReplaceMap());
                        enterBuilder.setEndTime(statisticMonitor.getEndTime());
                        enterBuilder.setTimeInterval(statisticMonitor.getTimeInterval());
                        List monitorUrls = statisticMonitor.getMonitorUrls();
                        if (!(monitorUrls == null || monitorUrls.isEmpty())) {
                            enterUrls.addAll(monitorUrls);
                        }
                    }
                    List monitorSdkTypes;
                    if (statisticMonitor != null) {
                        monitorSdkTypes = statisticMonitor.getMonitorSdkTypes();
                    } else {
                        monitorSdkTypes = null;
                    }
                    // SDK types are the 211 track's list followed by the existing monitor's list;
                    // without 211 SDK types the existing list is used as is.
                    if (videoSdkTypes != null) {
                        List sdkTypes = new ArrayList(videoSdkTypes);
                        if (monitorSdkTypes != null) {
                            sdkTypes.addAll(monitorSdkTypes);
                        }
                        monitorSdkTypes = sdkTypes;
                    }
                    // Track transparent data and tracking configs always come from the 211 track,
                    // not from the existing monitor.
                    enterBuilder = enterBuilder.setMonitorUrls(enterUrls).setMonitorSdkTypes(monitorSdkTypes).setTrackSdkTransparent(videoTrack != null ? videoTrack.trackSdkTransparent : null).setVisibleTrackMonitor(visibleTrack);
                    List trackingConfigs = videoTrack != null ? buildTrackingConfigs(videoTrack) : null;
                    StatisticMonitorImpl enterMonitor = enterBuilder.setTrackingConfigs(trackingConfigs).build();
                    LogTool.dArray("PbMixAdLoader", "getStaticMonitors: enterId = ", enterId + ", statisticMonitor = ", enterMonitor, "monitorUrls.detail = ", enterMonitor.getMonitorUrls());
                    statisticMonitorsImpl.addStatisticMonitor(enterMonitor);
                }
            }
            LogTool.dArray("PbMixAdLoader", "getStaticMonitors: statisticMonitors = ", statisticMonitorsImpl);
        }
        return statisticMonitorsImpl;
    }

    /**
     * More than 15 URLs are cut to the first 15 in a new list, with a monitorUrlSizeAbnormal stat
     * added to the batch; e.g. 20 URLs give 15. Null or 15 or fewer come back as the same list.
     */
    public static List cutMonitorUrls(Context context, int urlType, List urls, StatBatch statBatch) {
        if (urls != null) {
            try {
                int size = urls.size();
                if (size > 15) {
                    if (statBatch != null) {
                        statBatch.addStat(Stat.newStat(context, 23).putStatType("monitorUrlSizeAbnormal").putStatMsg(Stat.newStatMsgObject().put("urlSize", Integer.valueOf(size)).put("urlType", Integer.valueOf(urlType)).getStatMsg()));
                    }
                    urls = new ArrayList(urls.subList(0, Math.min(size, 15)));
                    LogTool.wArray("PbMixAdLoader", "cutMonitorUrls: urlType = ", Integer.valueOf(urlType), ", urlSize = ", Integer.valueOf(size), ", result = ", urls);
                    return urls;
                }
            } catch (Exception e) {
            }
        }
        return urls;
    }

    /**
     * Null when the track has no configs. Each config entry yields one tracking config, with
     * expiry and max-report count set only when they are positive; a null entry still yields an
     * empty config.
     */
    public static List buildTrackingConfigs(Track track) {
        try {
            List trackingConfigs = new ArrayList();
            if (!(track == null || track.configs == null || track.configs.size() == 0)) {
                for (TrackConfig trackConfig : track.configs) {
                    TrackingConfigImpl.Builder builder = new TrackingConfigImpl.Builder();
                    if (!(trackConfig == null || trackConfig.expireTimeMs == null || trackConfig.expireTimeMs.longValue() <= 0)) {
                        builder.setExpireTimeMs(trackConfig.expireTimeMs);
                    }
                    if (!(trackConfig == null || trackConfig.maxReportTimes == null || trackConfig.maxReportTimes.intValue() <= 0)) {
                        builder.setMaxReportTimes(trackConfig.maxReportTimes);
                    }
                    trackingConfigs.add(builder.build());
                }
                return trackingConfigs;
            }
            return null;
        } catch (Throwable t) {
            LogTool.w("PbMixAdLoader", "getTrackingConfigs", t);
            return null;
        }
    }

    /**
     * Decides the click action type and URLs for an ad. Advertorial ads always get type 1.
     */
    public static ActionImpl buildAction(Context context, Ad ad, JSONObject extJsonObject, BaseRequest request, boolean isAdvertorial, LiveInfoImpl liveInfoImpl) {
        int actionType = 1;
        // Type "6" ads, and any ad when special config 1 is set, do not require the web page.
        boolean webNecessary = !String.valueOf(6).equals(ad.typeCode);
        AdFilter adFilter = BaseRequestLoader.getAdFilter(request);
        boolean openApp = false;
        if (adFilter != null) {
            if (adFilter.hasSpecialConfig(context, 1)) {
                webNecessary = false;
            }
            if (adFilter.hasSpecialConfig(context, 2)) {
                openApp = true;
            }
        }
        String urlType = getStringValue(ad.urlType);
        String deeplinkUrl = getStringValue(ad.dplUrl);
        String packageName = getStringValue(ad.pkg);
        // A market deeplink is one with a non-empty deeplink and urlType MARKET, compared
        // case-insensitively.
        boolean marketDp = !TextUtils.isEmpty(deeplinkUrl) && "MARKET".equalsIgnoreCase(urlType);
        String clientTraceId;
        if (marketDp) {
            // The client trace id is the MD5 of the server trace id, or of a freshly generated
            // unique id when there is none, so ads without a trace id get a new value on every
            // parse.
            if (TextUtils.isEmpty(ad.traceId)) {
                clientTraceId = Md5Tool.md5(IdUtilities.generateUniqueId());
            } else {
                clientTraceId = Md5Tool.md5(ad.traceId);
            }
            // The parameter is appended with a leading & as given; e.g. a link ending in ?a=1 gets
            // &clientTraceId=<md5> and then &m=<encoded module> when a market module is set.
            deeplinkUrl = deeplinkUrl + "&clientTraceId=" + clientTraceId;
            String marketModule = request.getMarketModule();
            if (!TextUtils.isEmpty(marketModule)) {
                deeplinkUrl = deeplinkUrl + "&m=" + FeedUtilities.urlEncode(marketModule);
            }
        } else {
            clientTraceId = null;
        }
        String wxMiniProgramId = getStringValue(ad.wechatAppletId);
        String wxMiniProgramPath = getStringValue(ad.wechatAppletPath);
        // Live fields default to 0 or "" when there is no live info, so the live check below fails
        // unless live type, room id, request id and position are all set.
        int liveType = liveInfoImpl != null ? liveInfoImpl.getLiveType() : 0;
        int position = liveInfoImpl != null ? liveInfoImpl.getPosition() : 0;
        String openRoomId = liveInfoImpl != null ? liveInfoImpl.getOpenRoomId() : "";
        String liveRequestId = liveInfoImpl != null ? liveInfoImpl.getRequestId() : "";
        String liveSdkTransparent = liveInfoImpl != null ? liveInfoImpl.getLiveSdkTransparent() : "";
        String wxExtInfo = "";
        if (!isAdvertorial) {
            // Special config 2 takes priority: it gives type 4 when a deeplink or package exists,
            // and otherwise leaves type 1 without trying the other rules.
            if (openApp) {
                if (!TextUtils.isEmpty(deeplinkUrl) || !TextUtils.isEmpty(packageName)) {
                    actionType = 4;
                }
            } else if ("3".equals(ad.typeCode)) {
                // Each later rule is tried in order: typeCode 3 gives 3, 7 with a mini-program id
                // gives 5, and 8 with a complete type-1 live room gives 6.
                actionType = 3;
            } else if (String.valueOf(7).equals(ad.typeCode) && !TextUtils.isEmpty(wxMiniProgramId)) {
                actionType = 5;
            } else if (String.valueOf(8).equals(ad.typeCode) && liveType == 1 && !TextUtils.isEmpty(openRoomId) && !TextUtils.isEmpty(liveRequestId) && position != 0) {
                actionType = 6;
            } else {
                Map<String, String> ext;
                // For typeCode 9 the externalAdm ext value is used only when native page support
                // is on; if it is non-empty the type is 7.
                if (String.valueOf(9).equals(ad.typeCode) && Providers.getInstance(context).getSupports().isSupportWxNativePage() && (ext = ad.ext) != null) {
                    wxExtInfo = getStringValue(ext.get("externalAdm"));
                }
                // After the native-page check, typeCode 11 gives 8, then any deeplink gives 2, and
                // otherwise the type stays 1.
                if (!TextUtils.isEmpty(wxExtInfo)) {
                    actionType = 7;
                } else if (String.valueOf(11).equals(ad.typeCode)) {
                    actionType = 8;
                } else if (!TextUtils.isEmpty(deeplinkUrl)) {
                    actionType = 2;
                }
            }
        }
        String instantCreateIcon = extJsonObject != null ? extJsonObject.optString("instantCreateIcon") : "";
        // Target URL, instant URL, package and the mini-program fields are set whatever type was
        // chosen.
        ActionImpl action = new ActionImpl.Builder().setType(actionType).setTargetUrl(getStringValue(ad.targetUrl)).setDeeplinkUrl(deeplinkUrl).setInstantAppUrl(getStringValue(ad.instantUrl)).setInstantCreateIcon(instantCreateIcon).setWebNecessary(webNecessary).setMarketDp(marketDp).setClientTraceId(clientTraceId).setWxMiniProgramId(wxMiniProgramId).setWxMiniProgramPath(wxMiniProgramPath).setTkPosition(position).setTkRoomId(openRoomId).setTkRequestId(liveRequestId).setTkTrans(liveSdkTransparent).setPackageName(getStringValue(ad.pkg)).setWxExtInfo(wxExtInfo).build();
        LogTool.dArray("PbMixAdLoader", "getAction: action = ", action);
        return action;
    }

    /**
     * Gathers per-ad display, tracking and strategy settings from the ext JSON, the common
     * strategy and the request. Null inputs are replaced with empty JSON objects, so the optX
     * lookups below return their defaults.
     */
    public final ExtraInfoImpl buildExtraInfo(Ad ad, String posId, String modelId, JSONObject extJsonObject, BaseRequest baseRequest, boolean isAdvertorial, int interactionType, int adPosition, Map parseCostData, String requestId, int imageMode) {
        ExtraInfoImpl.Builder builder = new ExtraInfoImpl.Builder();
        LogTool.dArray("PbMixAdLoader", "getExtraInfo: extJsonObject = ", extJsonObject);
        if (extJsonObject == null) {
            extJsonObject = new JSONObject();
        }
        JSONObject commonStrategyJsonObject = getCommonStrategy(ad, extJsonObject);
        if (commonStrategyJsonObject == null) {
            commonStrategyJsonObject = new JSONObject();
        }
        // handleResponse already saves the strategy for AdRequest loads; other request types save
        // it here, once per parsed ad.
        if (!(baseRequest instanceof AdRequest)) {
            saveExtStrategy(context2, extJsonObject);
        }
        // Falls back to the request's own id when the caller passes none, as handleResponse does.
        if (TextUtils.isEmpty(requestId)) {
            requestId = baseRequest.getRequestId();
        }
        LogTool.dArray("PbMixAdLoader", "getExtraInfo: commonStrategyJSONObject = ", commonStrategyJsonObject);
        String trackStrategy = extJsonObject.optString("trackStrategy");
        LogTool.dArray("PbMixAdLoader", "getExtraInfo: trackStrategy = ", trackStrategy);
        if (!TextUtils.isEmpty(trackStrategy)) {
            try {
                // Each entry gives an event, a visible duration (ts), a visible area ratio (pix)
                // and a report interval; a JSON error stops at that entry and records
                // trackStrategy.
                JSONArray trackStrategyArray = new JSONArray(trackStrategy);
                for (int i = 0; i < trackStrategyArray.length(); i++) {
                    JSONObject strategyJson = trackStrategyArray.getJSONObject(i);
                    int event = strategyJson.optInt("event");
                    int visibleDuration = strategyJson.optInt("ts", -1);
                    // A missing pix defaults to -1, so it fails the range check below and is
                    // reported like an out-of-range value.
                    float visibleAreaRatio = (float) strategyJson.optDouble("pix", -1.0d);
                    // The default report interval is 60 for event 1 and 0 for every other event.
                    long reportInterval = strategyJson.optLong("interval", event == 1 ? 60L : 0L);
                    // A ratio outside 0 to 1 skips the entry and reports stat 139 and an
                    // exposeAreaError event with code 33001; reporting failures are only logged.
                    if (visibleAreaRatio < 0.0f || visibleAreaRatio > 1.0f) {
                        LogTool.w("PbMixAdLoader", "trackStrategy error event:" + event + " pix:" + visibleAreaRatio);
                        try {
                            Stat.newStat(context2, 139).setFeedNativeAd(null).putRequestId(baseRequest.requestId).putTraceId(ad.traceId).putStatCode(String.valueOf(event)).putStatMsg("pix:" + visibleAreaRatio).fire();
                            BizOBusStat.getInstance(context2).track(new ServerConfigOBusStatObject.Builder().setConfigName("exposeAreaError").setRetCode(33001).setRetMsg(String.valueOf(event)).setStatMsg(new OBusStatMsg().put("pix", Float.valueOf(visibleAreaRatio)).build()).setReqId(baseRequest.requestId).setPosId(posId).setTraceId(ad.traceId).setAdId(ad.id).build());
                        } catch (Throwable t) {
                            LogTool.wArray("PbMixAdLoader", "trackStrategy error report fail", t);
                        }
                    } else {
                        if (visibleDuration >= 0 && visibleAreaRatio >= 0.0f) {
                            // The duration is capped at 5000; e.g. event 1 with ts 8000 and pix
                            // 0.5 gives an expose condition of 5000, ratio 0.5 and interval 60. A
                            // negative or missing ts yields no condition.
                            TriggerConditionImpl triggerCondition = new TriggerConditionImpl.Builder().setVisibleDuration(Math.min(visibleDuration, 5000)).setVisibleAreaRatio(visibleAreaRatio).setReportInterval(reportInterval).build();
                            switch (event) {
                                case 1:
                                    builder.setExposeTriggerCondition(triggerCondition);
                                    break;
                                case 2:
                                    builder.setAutoPlayTriggerCondition(triggerCondition);
                                    break;
                                default:
                            }
                        }
                        // Event 3 sets the quick-open visible area ratio instead of a trigger
                        // condition.
                        if (visibleAreaRatio >= 0.0f && event == 3) {
                            builder.setQuickOpenAppVisibleAreaRatio(visibleAreaRatio);
                        }
                    }
                }
            } catch (Exception e) {
                setStatInfo("trackStrategy", FeedUtilities.getExceptionMessage(e));
            }
        }
        AbsAdViewFactory adViewFactory = baseRequest.getAdViewFactory();
        if (adViewFactory != null) {
            adViewFactory.getAdOverlay();
        }
        String brandReportStrategy = extJsonObject.optString("brandReportStrategy");
        if (!TextUtils.isEmpty(brandReportStrategy)) {
            try {
                JSONObject brandReportJson = new JSONObject(brandReportStrategy);
                // Missing keys default to false and 0; invalid JSON leaves the brand strategy
                // unset and records BRSJson.
                boolean exposeReportNew = brandReportJson.optBoolean("exposeReportNew", false);
                boolean playBeginReportNew = brandReportJson.optBoolean("playBeginReportNew", false);
                int playReportDelay = brandReportJson.optInt("playReportDelay", 0);
                BrandReportStrategyImpl brandReportStrategyImpl = new BrandReportStrategyImpl.Builder().setExposeReportNew(exposeReportNew).setPlayBeginReportNew(playBeginReportNew).setPlayReportDelay(playReportDelay).build();
                builder.setBrandReportStrategy(brandReportStrategyImpl);
                LogTool.dArray("PbMixAdLoader", "BRSJson = ", brandReportStrategyImpl);
            } catch (Exception e) {
                setStatInfo("BRSJson", FeedUtilities.getExceptionMessage(e));
            }
        }
        String marketCpd = baseRequest.getMarketCpd();
        // The request's market CPD value is dropped when the UI adapter reports special config 1.
        if (!TextUtils.isEmpty(marketCpd) && FeedUiAdapterHelper2.getUiAdapter().hasSpecialConfig(context2, 1)) {
            LogTool.d("PbMixAdLoader", "getExtraInfo: marketCpd abandon");
            marketCpd = null;
        }
        HashMap injectionInfo = new HashMap();
        foreachInjection(baseRequest, new InjectionHandler() {
            @Override
            public void handle(MixAdInjection mixAdInjection) {
                throw null;
            }
        });
        AdFilter adFilter = BaseRequestLoader.getAdFilter(baseRequest);
        // Special config 128 on the filter turns on opening installed apps.
        boolean openInstallApp = adFilter != null && adFilter.hasSpecialConfig(context2, 128);
        // Negative values become 0 and the result is capped at 10000; e.g. 15000 gives 10000.
        long clickDeduplicateMills = extJsonObject.optLong("clickDeduplicateMills", 0L);
        if (clickDeduplicateMills < 0L) {
            clickDeduplicateMills = 0L;
        }
        long reportClickInterval = Math.min(clickDeduplicateMills, 10000L);
        String scheduleIcon = null;
        String scheduleIcon2 = null;
        // -1 marks that no schedule date was given.
        int scheduleDate = -1;
        int scheduleTopicColor = -16777216;
        // One try block covers the date, icons and colour, so an error in an earlier step skips
        // the later ones; e.g. a null mats list aborts before the colour is parsed.
        try {
            String reminderInfo = extJsonObject.optString("reminderInfo");
            if (!TextUtils.isEmpty(reminderInfo)) {
                String time = new JSONObject(reminderInfo).optString("time");
                if (!TextUtils.isEmpty(time)) {
                    try {
                        scheduleDate = Integer.parseInt(time);
                    } catch (Exception e) {
                        LogTool.d("PbMixAdLoader", "parse scheduleDate error", e);
                    }
                }
            }
            List<Mat> mats = ad.mats;
            // For image mode 38 the first mat is the schedule icon and the third mat, when more
            // than two exist, is the second icon.
            if (imageMode == 38 && !mats.isEmpty()) {
                scheduleIcon = mats.get(0).url;
                scheduleIcon2 = mats.size() > 2 ? mats.get(2).url : null;
            }
            String color = extJsonObject.optString("color");
            if (!TextUtils.isEmpty(color)) {
                scheduleTopicColor = Color.parseColor(color);
            }
        } catch (Exception e) {
            LogTool.d("PbMixAdLoader", "parse schedule error", e);
        }
        // Quick open requires ext quickOpenApp 1 and an interaction type other than 1, and is
        // cancelled by special config 512.
        boolean quickOpenRequested = extJsonObject.optInt("quickOpenApp", 0) == 1 && interactionType != 1;
        boolean quickOpenApp;
        if (!quickOpenRequested || (adFilter != null && adFilter.hasSpecialConfig(context2, 512))) {
            quickOpenApp = false;
        } else {
            quickOpenApp = true;
        }
        // The four id values go in first, then the request's map, then the ext mediaTrack map, so
        // later sources replace earlier keys; a mediaTrack requestId wins over the parsed one.
        Map statTransparentMap = new HashMap();
        statTransparentMap.put("requestId", getStringValue(requestId));
        statTransparentMap.put("traceId", getStringValue(ad.traceId));
        statTransparentMap.put("posId", getStringValue(posId));
        statTransparentMap.put("adId", getStringValue(ad.id));
        Map mediaTrackMap = JsonTool.jsonString2Map(extJsonObject.optString("mediaTrack"));
        Map statTransparent = baseRequest.getStatTransparent();
        if (statTransparent != null) {
            statTransparentMap.putAll(statTransparent);
        }
        if (mediaTrackMap != null) {
            statTransparentMap.putAll(mediaTrackMap);
        }
        // The persistence expiry is now plus the ext value in seconds, capped at 1296000 (15 days)
        // and defaulting to 604800 (7 days); with the default it is now plus 604800000 ms.
        builder.setTkRef(extJsonObject.optString("tk_ref")).setTkExt(extJsonObject.optString("tk_ext")).setTkCon(extJsonObject.optString("tk_con")).setEnterMod(baseRequest.getEnterMod()).setTraceId(getStringValue(ad.traceId)).setShortTraceId(getStringValue(ad.shortTraceId)).setChannel(getStringValue(ad.channel)).setMarketModule(baseRequest.getMarketModule()).setMarketCpd(marketCpd).setTopped(extJsonObject.optInt("isToppedAd") == 1).setAdvertorial(isAdvertorial).setRequestId(requestId).setModuleId(modelId).setPersistentEnable(extJsonObject.optBoolean("persistentEnable", true)).setPersistentExpireTime(System.currentTimeMillis() + Math.min(extJsonObject.optLong("persistentExpireTime", 604800L), 1296000L) * 1000L).setWebResourceUrl(extJsonObject.optString("webResourceUrl")).setWebResourceListUrl(extJsonObject.optString("webResourceListUrl")).setStatTransparentMap(statTransparentMap).setMediaTransparent(toJsonObject(extJsonObject.optString("mediaTransparent"))).setQuickOpenApp(quickOpenApp).setAppInstDownload(toIntValue(ad.appInstDownload)).setWebWithVideo(commonStrategyJsonObject.optInt("webWithVideo", 0)).setAdSource(0).setDownloadToken(ad.downloadToken).setFilterUninstallDpAd(extJsonObject.optBoolean("filterUninstallDpAd")).setPosIndex(adPosition).setJsWhiteListSwitch(commonStrategyJsonObject.optInt("jsWhiteListSwitch")).setJsWhiteList(commonStrategyJsonObject.optString("jsWhiteList")).setRpBatchNo(extJsonObject.optString("rpBatchNo")).setAdvertorialLabel(buildLabel(extJsonObject.optString("label"))).setOpenInstallApp(openInstallApp).setContentAd(toIntValue(ad.adMode) == 1).setReportClickInterval(reportClickInterval).setDisplayAdText(extJsonObject.optString("displayAdText")).setStatMap(parseCostData).setRewardAmount(baseRequest.getRewardAmount()).setRewardName(baseRequest.getRewardName()).setScheduleIcon(scheduleIcon).setScheduleIcon2(scheduleIcon2).setScheduleDate(scheduleDate).setScheduleTopicColor(scheduleTopicColor).setInjectionInfo(injectionInfo).setButtonHidden(extJsonObject.optInt("buttonHidden") == 1).setServerTypeCode(ad.typeCode).setVertical2Horizontal(extJsonObject.optBoolean("vert2HorizLeftAligned")).setLandingPageLaunchInterval(extJsonObject.optInt("landingPageLaunchInterval")).setLandingPageLaunchLimitTimes(extJsonObject.optInt("landingPageLaunchLimitTimes")).setHasInstantBackInH5(hasInstantBackInH5(ad, commonStrategyJsonObject)).setExposeReissue(extJsonObject.optInt("exposeReissue", 0)).setUseNewSmallVideo(extJsonObject.optInt("useNewSmallVideo", 0) == 1).setStyleLayout(extJsonObject.optInt("style_layout") == 1).setHorizontal2Vertical(extJsonObject.optInt("convert_result") == 1).setIsDisableWebSlideClose(extJsonObject.optInt("isDisableWebSlideClose", 0) == 1).setTopFillText(extJsonObject.optInt("topfilltext", 0) == 1).setIsDisableWebSlideClose(extJsonObject.optInt("isDisableWebSlideClose", 0) == 1).setStatStExpose(extJsonObject.optInt("statStExpose", 0) == 1).setEnableBidirectionalRotation(extJsonObject.optInt("enableBidirectionalRotation", 0)).setUploadSendTrackStatus(toBoolean(ad.uploadSendTrackStatus));
        ExtraInfoImpl extraInfo = builder.build();
        LogTool.dArray("PbMixAdLoader", "getExtraInfo: extraInfo = ", extraInfo);
        return extraInfo;
    }

    /**
     * Only keys present in the ext object are written to preferences, so absent keys leave earlier
     * stored values in place.
     */
    public static void saveExtStrategy(Context context, JSONObject extJsonObject) {
        LogTool.dArray("PbMixAdLoader", "extJsonObject extJsonObject = ", extJsonObject);
        if (extJsonObject != null) {
            if (extJsonObject.has("requestSuccessStat")) {
                PreferenceUtilities.putBoolean(context, "request_success_stat", extJsonObject.optBoolean("requestSuccessStat", false));
            }
            if (extJsonObject.has("commonStrategy")) {
                parseCommonStrategy(context, extJsonObject.optString("commonStrategy"));
            }
        }
    }

    /**
     * webOccludeRemoveTime and disableSdkRemoteDownload are stored only when present, while
     * disableSdkMixStat is always written and becomes 0 when absent; invalid JSON is only logged.
     */
    public static void parseCommonStrategy(Context context, String json) {
        LogTool.dArray("PbMixAdLoader", "parseCommonStrategy: json = ", json);
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject commonStrategy = new JSONObject(json);
                if (commonStrategy.has("webOccludeRemoveTime")) {
                    PreferenceUtilities.putLong(context, "web_occlude_remove_time", commonStrategy.optLong("webOccludeRemoveTime", 100L));
                }
                PreferenceUtilities.putInt(context, "disableSdkMixStat", commonStrategy.optInt("disableSdkMixStat"));
                if (commonStrategy.has("disableSdkRemoteDownload")) {
                    PreferenceUtilities.putInt(context, "disableSdkRemoteDownload", commonStrategy.optInt("disableSdkRemoteDownload"));
                }
            } catch (Exception e) {
                LogTool.w("PbMixAdLoader", "parseCommonStrategy: ", e);
            }
        }
    }

    /**
     * Ad-level fields come first and the nested appInfo fills the gaps. Icon order is ext iconUrl,
     * then the appInfo icon, then the brand logo URL. Download count order is the ad's count, then
     * appInfo's, then ext dlCount; e.g. ad 0, appInfo 0 and dlCount 500 give 500.
     */
    public static AppInfoImpl buildAppInfo(Ad ad, JSONObject extJsonObject, MaterialImpl brandLogo) {
        AppInfo appInfo = ad.appInfo;
        AppInfoImpl.Builder builder = new AppInfoImpl.Builder().setPackageName(getStringValue(ad.pkg)).setSize(toLong(ad.appSize));
        builder.setVersionName(firstNonEmpty(getStringValue(ad.versionName), appInfo != null ? getStringValue(appInfo.versionName) : ""));
        builder.setVersionCode(appInfo != null ? toLong(appInfo.versionCode) : 0L);
        builder.setDeveloper(firstNonEmpty(getStringValue(ad.developer), appInfo != null ? getStringValue(appInfo.developer) : ""));
        builder.setPrivacyUrl(firstNonEmpty(getStringValue(ad.privacyJump), appInfo != null ? getStringValue(appInfo.privacyJump) : ""));
        builder.setPermissionUrl(firstNonEmpty(getStringValue(ad.permissionJump), appInfo != null ? getStringValue(appInfo.permissionJump) : ""));
        // Description URL, MD5, version code, score and dynamic icon come only from appInfo, so
        // without it they get empty or zero values.
        builder.setDescUrl(appInfo != null ? getStringValue(appInfo.appDescUrl) : "");
        builder.setName(getStringValue(ad.appName));
        builder.setMd5(appInfo != null ? getStringValue(appInfo.md5) : "");
        long downloadCount = toLong(ad.downloadCount);
        String iconUrl;
        if (extJsonObject != null) {
            iconUrl = extJsonObject.optString("iconUrl");
            builder.setDesc(extJsonObject.optString("dlDesc"));
        } else {
            iconUrl = null;
        }
        if (appInfo != null) {
            if (TextUtils.isEmpty(iconUrl)) {
                iconUrl = appInfo.icon;
            }
            if (downloadCount <= 0L) {
                downloadCount = toLong(appInfo.downloadCount);
            }
            builder.setScore((float) toDoubleValue(appInfo.grade));
            builder.setDynamicIconUrl(getStringValue(appInfo.dynamicIconUrl));
        }
        // The ext dlCount is used only when no positive count was found earlier.
        long finalDownloadCount = extJsonObject != null && downloadCount <= 0L ? extJsonObject.optLong("dlCount") : downloadCount;
        String finalIconUrl = TextUtils.isEmpty(iconUrl) && brandLogo != null ? brandLogo.getUrl() : iconUrl;
        builder.setDownloadCount(finalDownloadCount);
        builder.setIconUrl(finalIconUrl);
        // The one-word description is set only when non-empty, leaving the builder's default
        // otherwise.
        if (!TextUtils.isEmpty(ad.oneWordDesc)) {
            builder.setOneWordDesc(getStringValue(ad.oneWordDesc));
        }
        AppInfoImpl appInfoImpl = builder.build();
        LogTool.dArray("PbMixAdLoader", "getAppInfo: appInfoImpl = ", appInfoImpl);
        return appInfoImpl;
    }

    /**
     * Returns the first non-empty value, or "" when every value is empty or none are given.
     */
    public static String firstNonEmpty(String... values) {
        if (values != null && values.length > 0) {
            for (String value : values) {
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            }
        }
        return "";
    }

    /**
     * Advertorial ads show no ad label unless ext displayAdText is true; otherwise the server text
     * is used, or a fixed default label when it is empty.
     */
    public static String getAdText(Ad ad, boolean isAdvertorial, JSONObject extJsonObject) {
        if (isAdvertorial && !(extJsonObject != null && extJsonObject.optBoolean("displayAdText"))) {
            return "";
        }
        String adText = ad.adText;
        if (TextUtils.isEmpty(adText)) {
            return "\u5e7f\u544a";
        }
        return adText;
    }

    /**
     * Maps 1 to 0, both 2 and 4111 to 1 and 18 to 2; every other type, including the listed ones,
     * is returned unchanged.
     */
    public static int convertInteractiveType(int type) {
        switch (type) {
            case 1:
                return 0;
            case 2:
            case 4111:
                return 1;
            case 18:
                return 2;
            case 41:
            case 42:
            case 4113:
            case 4114:
            case 4115:
            case 4116:
            case 4122:
                return type;
            default:
                return type;
        }
    }

    /**
     * globalSpec is checked first; only when it is empty or unmapped does styleCode decide. E.g.
     * globalSpec "99" with styleCode "2" gives 1, and an unknown pair gives 0.
     */
    public static int convertImageMode(String styleCode, String globalSpec) {
        int imageMode = 0;
        if (!TextUtils.isEmpty(globalSpec)) {
            switch (globalSpec) {
                case "1":
                    imageMode = 2;
                    break;
                case "15":
                    imageMode = 1015;
                    break;
                case "20":
                case "1030":
                    imageMode = 1;
                    break;
                case "30":
                    imageMode = 3;
                    break;
                case "36":
                    imageMode = 1036;
                    break;
                case "37":
                    imageMode = 37;
                    break;
                case "38":
                    imageMode = 38;
                    break;
                case "50":
                    imageMode = 16;
                    break;
                case "60":
                    imageMode = 4;
                    break;
                case "63":
                    imageMode = 17;
                    break;
                case "65":
                    imageMode = 65;
                    break;
                case "70":
                case "71":
                    imageMode = 5;
                    break;
                case "74":
                    imageMode = 12;
                    break;
                case "86":
                    imageMode = 86;
                    break;
                case "89":
                    imageMode = 89;
                    break;
                case "95":
                    imageMode = 95;
                    break;
                case "97":
                    imageMode = 97;
                    break;
                case "98":
                    imageMode = 98;
                    break;
                case "1031":
                    imageMode = 1031;
                    break;
                default:
                    imageMode = 0;
                    break;
            }
        }
        if (imageMode == 0) {
            // styleCode must be non-null for this string switch; parseAdEntity passes
            // getStringValue results, which are never null.
            switch (styleCode) {
                case "1":
                    imageMode = 2;
                    break;
                case "2":
                case "18":
                    imageMode = 1;
                    break;
                case "3":
                    imageMode = 3;
                    break;
                case "4":
                    imageMode = 4;
                    break;
                case "5":
                case "70":
                    imageMode = 5;
                    break;
                case "8":
                    imageMode = 8;
                    break;
                case "12":
                    imageMode = 12;
                    break;
                case "15":
                    imageMode = 15;
                    break;
                case "16":
                    imageMode = 16;
                    break;
                case "17":
                    imageMode = 17;
                    break;
                default:
                    break;
            }
        }
        LogTool.d("PbMixAdLoader", "convertImageMode: styleCode = " + styleCode + ", globalSpec = " + globalSpec + ", imageMode = " + imageMode);
        return imageMode;
    }

    /**
     * True only when ext has isAdvertorial equal to 1; a null object gives false.
     */
    public static boolean isAdvertorial(JSONObject extJSONObject) {
        return extJSONObject != null && extJSONObject.optInt("isAdvertorial") == 1;
    }

    /**
     * commonStrategy is stored as a nested JSON string; empty or invalid text gives null.
     */
    public static JSONObject getCommonStrategy(Ad ad, JSONObject extJSONObject) {
        if (extJSONObject == null) {
            return null;
        }
        try {
            String commonStrategy = extJSONObject.optString("commonStrategy");
            if (!TextUtils.isEmpty(commonStrategy)) {
                return new JSONObject(commonStrategy);
            }
        } catch (Exception e) {
            LogTool.w("PbMixAdLoader", "getCommonStrategyJSONObject: ", e);
        }
        return null;
    }

    /**
     * Builds a coupon from ext data when extensionType is "2" and externalAdm carries qpon_type 2;
     * advertorial ads and any error give null.
     */
    public static InteractiveImpl getExtInteractive(Ad ad, boolean isAdvertorial) {
        String externalAdm = null;
        if (isAdvertorial) {
            return null;
        }
        InteractiveImpl interactiveImpl = null;
        try {
            String extensionType;
            if (ad.ext != null) {
                extensionType = ad.ext.get("extensionType");
            } else {
                extensionType = null;
            }
            if (ad.ext != null) {
                externalAdm = ad.ext.get("externalAdm");
            }
            if ("2".equals(extensionType) && !TextUtils.isEmpty(externalAdm)) {
                int couponType = toIntValue(FeedUtilities.getJsonValue(externalAdm, "qpon_type"));
                double couponValue = toDoubleValue(FeedUtilities.getJsonValue(externalAdm, "qpon_value"));
                double couponThreshold = toDoubleValue(FeedUtilities.getJsonValue(externalAdm, "qpon_threshold"));
                String couponTime = getStringValue(FeedUtilities.getJsonValue(externalAdm, "qpon_time"));
                if (couponType == 2) {
                    interactiveImpl = getCouponInteractive(0, couponValue, couponThreshold, couponTime);
                }
            }
            LogTool.d("PbMixAdLoader", "getExtInteractive,extensionType=" + extensionType + ", externalAdm=" + externalAdm);
        } catch (Throwable t) {
            LogTool.e("PbMixAdLoader", "getExtInteractive error,", t);
        }
        return interactiveImpl;
    }

    /**
     * The coupon is wrapped as interactive type 4115 with an empty map only if it validates;
     * otherwise null.
     */
    public static InteractiveImpl getCouponInteractive(int couponType, double couponValue, double couponThreshold, String couponTime) {
        InteractiveCouponImpl coupon = new InteractiveCouponImpl.Builder().setCouponType(couponType).setCouponValue(couponValue).setCouponThreshold(couponThreshold).setCouponTime(couponTime).build();
        boolean isValidate = coupon.isValidate();
        LogTool.i("PbMixAdLoader", "getCouponInteractive,isValid=" + isValidate);
        if (isValidate) {
            return new InteractiveImpl.Builder().setType(4115).setInteractiveType(4115).setMapData(new HashMap()).setCoupon(coupon).build();
        }
        return null;
    }

    /**
     * Picks the ad's interactive style. An ext coupon takes precedence; then the server
     * interactive is used when both its type and data exist. Without a server interactive, ten or
     * more sub-items give type 16, which parseAdEntity maps to image mode 95.
     */
    public static InteractiveImpl getInteractive(Ad ad, boolean isAdvertorial) {
        Interactive interactive = ad.interactive;
        InteractiveImpl interactiveImpl = getExtInteractive(ad, isAdvertorial);
        if (interactiveImpl == null) {
            Integer type;
            Map<String, String> data;
            if (interactive != null && (type = interactive.type) != null && (data = interactive.data) != null) {
                // The converted type selects a branch, while the raw server type is kept as the
                // interactive type.
                int interactiveType = convertInteractiveType(type.intValue());
                InteractiveImpl.Builder builder = new InteractiveImpl.Builder().setType(interactiveType).setMapData(data)
                        .setInteractiveType(interactive.type);
                boolean slideTitleValid = true;
                // Shake defaults and bounds: valid percent clamped to 0–100, accel3 at least 11,
                // interval at least 30, acceleration at least 50; e.g. accel3 "8" becomes 11.
                if (interactiveType == 1) {
                    if (!isAdvertorial) {
                        interactiveImpl = builder.setHoverAppearCountDown(toIntOrDefault(data.get("hoverAppearCountDown"), 3000))
                                .setHoverFadeCountDown(toIntOrDefault(data.get("hoverFadeCountDown"), 4000))
                                .setHoverValidPercent(FeedUtilities.clamp(toIntOrDefault(data.get("hoverValidPercent"), 70), 0, 100))
                                .setAcceleration(Math.max((float) toDoubleOrDefault(data.get("accel3"), 20.0), 11.0F))
                                .setAccRecInterval(Math.max(toIntOrDefault(data.get("accRecInterval"), 60), 30))
                                .setMainTitle(getStringValue(data.get("mainTitle"))).setSubTitle(getStringValue(data.get("subTitle")))
                                .setShakeWaitTimeMill(toIntOrDefault(data.get("shakeWaitTimeMill"), 500))
                                .setAdExposeMeasure(toIntOrDefault(data.get("adExposeMeasure"), 100))
                                .setAccelerationOld(Math.max(toIntOrDefault(data.get("acceleration"), 300), 50))
                                .setShakeMethod(toIntOrDefault(data.get("accelCalcMethod"), 0))
                                .setCompositeAngle(toIntOrDefault(data.get("compositeAngle"), 0))
                                .setShakeStartAcceleration(toDoubleOrDefault(data.get("shakeStartAcceleration"), 0.0)).build();
                    }
                } else if (interactiveType == 4113) {
                    // Wipe style with a path length of at least 1 and a 10000 fade default.
                    if (!isAdvertorial) {
                        interactiveImpl = builder.setHoverFadeCountDown(toIntOrDefault(data.get("hoverFadeCountDown"), 10000))
                                .setMainTitle(getStringValue(data.get("mainTitle"))).setSubTitle(getStringValue(data.get("subTitle")))
                                .setAdExposeMeasure(toIntOrDefault(data.get("adExposeMeasure"), 50))
                                .setWipePathLength(Math.max(toIntOrDefault(data.get("pathlength"), 1), 1)).build();
                    }
                } else if (interactiveType == 2) {
                    // Broken-window style needs up_layer_video as JSON with v, w, h and dr;
                    // missing data leaves the result null, and bad JSON is only logged.
                    if (!isAdvertorial) {
                        try {
                            String upLayerVideo = data.get("up_layer_video");
                            if (upLayerVideo != null) {
                                JSONObject videoObject = new JSONObject(upLayerVideo);
                                String videoUrl = videoObject.optString("v");
                                int width = videoObject.optInt("w");
                                int height = videoObject.optInt("h");
                                int duration = videoObject.optInt("dr");
                                interactiveImpl = builder.setBrokenWindowMat(videoUrl)
                                        .setBrokenWindowAppearCountDown(toLongOrDefault(data.get("appear_count_down"), 0L))
                                        .setBrokenWindowMatWidth(width).setBrokenWindowMatHeight(height)
                                        .setBrokenWindowMatDuration(duration)
                                        .setBrokenWindowCachePercent(toIntOrDefault(data.get("cache_ratio"), 50)).build();
                            }
                        } catch (Exception e) {
                            LogTool.w("PbMixAdLoader", "parse broken wind error ", e);
                        }
                    }
                } else if (interactiveType != 41 && interactiveType != 42) {
                    // Types 4114, 4115, 4122 and 4116 are each built only for non-advertorial ads.
                    if (interactiveType == 4114) {
                        if (!isAdvertorial) {
                            interactiveImpl = builder.setSuperTheme(new InteractiveSuperThemeImpl.Builder()
                                    .setAppId(getStringValue(data.get("appId")))
                                    .setIconBorder(getStringValue(FeedUtilities.getCreativeValue(data, "iconBorder")))
                                    .setBackgroundDark(getStringValue(FeedUtilities.getCreativeValue(data, "listBackgroundDark")))
                                    .setBackgroundLight(getStringValue(FeedUtilities.getCreativeValue(data, "listBackgroundLight")))
                                    .setInstallButtonBadge(getStringValue(FeedUtilities.getCreativeValue(data, "installButtonBadge")))
                                    .setInstallButtonColor(FeedUtilities.getFormatColor(FeedUtilities.getCreativeValue(data,
                                    "installButtonColor"), 0)).build()).build();
                        }
                    } else if (interactiveType == 4115) {
                        if (!isAdvertorial) {
                            interactiveImpl = getCouponInteractive(0, toDoubleValue(data.get("qpon_value")), toDoubleValue(data.get("qpon_threshold")),
                                    getStringValue(data.get("qpon_time")));
                        }
                    } else if (interactiveType == 4122) {
                        if (!isAdvertorial) {
                            double couponValue = toDoubleValue(data.get("qpon_value"));
                            String unit = getStringValue(data.get("unit"));
                            String limit = getStringValue(data.get("qpon_limit"));
                            String title = getStringValue(data.get("qpon_title"));
                            InteractiveCouponImpl couponImpl = new InteractiveCouponImpl.Builder().setCouponValue(couponValue)
                                    .setCouponUnit(unit).setCouponLimit(limit).setCouponTitle(title).build();
                            // Built only when the coupon passes isNewValidate, otherwise left
                            // null.
                            boolean newValidate = couponImpl.isNewValidate();
                            LogTool.i("PbMixAdLoader", "getNewCouponInteractive,isValid=" + newValidate);
                            if (newValidate) {
                                interactiveImpl = new InteractiveImpl.Builder().setType(4122).setInteractiveType(4122)
                                        .setMapData(new HashMap<>()).setCoupon(couponImpl).build();
                            }
                        }
                    } else if (interactiveType == 4116) {
                        if (!isAdvertorial) {
                            String slideTitle = getStringValue(data.get("slideTitle"));
                            // A slide title shorter than 2 or longer than 6 characters is replaced
                            // with a fixed default text.
                            if (TextUtils.isEmpty(slideTitle) || slideTitle.length() < 2 || slideTitle.length() > 6) {
                                slideTitleValid = false;
                            }
                            interactiveImpl = builder.setSlideTitle(slideTitleValid ? slideTitle : "\u5de6\u6ed1\u4e86\u89e3\u66f4\u591a").build();
                            LogTool.d("PbMixAdLoader", "slideTitle=" + slideTitle + ",isSlideTitleValid=" + slideTitleValid);
                        }
                    } else {
                        // Any other type is built as is from its map data, even for advertorial
                        // ads.
                        interactiveImpl = builder.build();
                    }
                } else if (!isAdvertorial) {
                    // Types 41 and 42 add the micro-effect maps parsed from the data entries, only
                    // for non-advertorial ads.
                    interactiveImpl = builder.setMicroDynamicEffect(NativeAdUtilities.jsonToMap(data.get("dynamicEffect")))
                            .setMicroBtnImg3Jump(NativeAdUtilities.jsonToMap(data.get("btnlmg3")))
                            .setMicroBtnImg3DlNot(NativeAdUtilities.jsonToMap(data.get("btnlmg3not")))
                            .setMicroBtnImg3DlIng(NativeAdUtilities.jsonToMap(data.get("btnlmg3ing")))
                            .setMicroBtnImg3DlPause(NativeAdUtilities.jsonToMap(data.get("btnlmg3pause")))
                            .setMicroBtnImg3DlInstall(NativeAdUtilities.jsonToMap(data.get("btnlmg3install")))
                            .setMicroBtnImg3DlEnd(NativeAdUtilities.jsonToMap(data.get("btnlmg3end"))).build();
                }
            } else {
                List<Item> subItem = ad.subItem;
                // Used only when no server interactive exists; e.g. 12 sub-items give type 16 and
                // 9 give none.
                if (subItem != null && !subItem.isEmpty() && ad.subItem.size() >= 10) {
                    interactiveImpl = new InteractiveImpl.Builder().setType(16).setMapData(new HashMap<>()).build();
                }
            }
        }
        LogTool.dArray("PbMixAdLoader", "getInteractive: ", interactiveImpl, ", adInteractive = ", interactive);
        return interactiveImpl;
    }

    /**
     * A label needs JSON with a non-empty name; unparseable colours become 0.
     */
    public static LabelImpl buildLabel(String labelStr) {
        JSONObject jsonObject = toJsonObject(labelStr);
        if (jsonObject != null) {
            labelStr = jsonObject.optString("name");
            if (!TextUtils.isEmpty(labelStr)) {
                return new LabelImpl.Builder().setName(labelStr).setDayColor(parseColor(jsonObject.optString("dayColor"))).setNightColor(parseColor(jsonObject.optString("nightColor"))).build();
            }
        }
        return null;
    }

    /**
     * Empty or invalid text gives null instead of an exception.
     */
    public static JSONObject toJsonObject(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            LogTool.w("PbMixAdLoader", "toJSONObject: ", e);
            return null;
        }
    }

    /**
     * Returns 0 for anything Color.parseColor rejects, including null or empty text.
     */
    public static int parseColor(String colorStr) {
        try {
            return Color.parseColor(colorStr);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Only a Boolean true gives true; strings such as "true" give false.
     */
    public static boolean toBoolean(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value).booleanValue();
        }
        return false;
    }

    /**
     * Never returns null: null becomes "" and other objects their String.valueOf.
     */
    public static String getStringValue(Object value) {
        return toStringOrDefault(value, "");
    }

    /**
     * Missing or non-numeric values become 0.
     */
    public static int toIntValue(Object value) {
        return toIntOrDefault(value, 0);
    }

    public static String toStringOrDefault(Object value, String defValue) {
        String converted = asString(value);
        return converted != null ? converted : defValue;
    }

    /**
     * Falls back to the default when the value is null, an unsupported type or an unparseable
     * string.
     */
    public static int toIntOrDefault(Object value, int defValue) {
        Integer converted = toInteger(value);
        return converted != null ? converted.intValue() : defValue;
    }

    public static long toLongOrDefault(Object value, long defValue) {
        Long converted = toLongBoxed(value);
        return converted != null ? converted.longValue() : defValue;
    }

    /**
     * Missing or non-numeric values become 0.
     */
    public static long toLong(Object value) {
        return toLongOrDefault(value, 0L);
    }

    public static double toDoubleOrDefault(Object value, double defValue) {
        Double converted = toDouble(value);
        return converted != null ? converted.doubleValue() : defValue;
    }

    /**
     * Missing or non-numeric values become 0.0.
     */
    public static double toDoubleValue(Object value) {
        return toDoubleOrDefault(value, 0.0d);
    }

    /**
     * Non-null values of other types go through String.valueOf; only null returns null.
     */
    public static String asString(Object value) {
        if (value instanceof String) {
            return (String) value;
        }
        return value != null ? String.valueOf(value) : null;
    }

    /**
     * Strings are parsed as double and truncated, so "3.9" gives 3; other Numbers are narrowed
     * with intValue, and text that is not a number gives null.
     */
    public static Integer toInteger(Object value) {
        if (value instanceof Integer) {
            return (Integer) value;
        }
        if (value instanceof Number) {
            return Integer.valueOf(((Number) value).intValue());
        }
        if (value instanceof String) {
            try {
                return Integer.valueOf((int) Double.parseDouble((String) value));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Same rules as toInteger but with long, so "12.7" gives 12.
     */
    public static Long toLongBoxed(Object value) {
        if (value instanceof Long) {
            return (Long) value;
        }
        if (value instanceof Number) {
            return Long.valueOf(((Number) value).longValue());
        }
        if (value instanceof String) {
            try {
                return Long.valueOf((long) Double.parseDouble((String) value));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Strings go through Double.valueOf; text that is not a number gives null.
     */
    public static Double toDouble(Object value) {
        if (value instanceof Double) {
            return (Double) value;
        }
        if (value instanceof Number) {
            return Double.valueOf(((Number) value).doubleValue());
        }
        if (value instanceof String) {
            try {
                return Double.valueOf((String) value);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    // No injection list is built here; callers always receive null.
    public static List getServerBiddingList(BaseRequest baseRequest) {
        IServerBidding[] serverBidding = baseRequest.getServerBidding();
        if (serverBidding != null && serverBidding.length != 0) {
            for (IServerBidding bidding : serverBidding) {
            }
        }
        return null;
    }

    /**
     * Calls the handler once per entry; a failure is logged and fires stat 128 without a context,
     * and the loop moves on to the next entry.
     */
    public static void foreachInjection(BaseRequest baseRequest, InjectionHandler injectionHandler) {
        List serverBiddingList = getServerBiddingList(baseRequest);
        if (serverBiddingList != null && !serverBiddingList.isEmpty()) {
            for (Object obj : serverBiddingList) {
                try {
                    injectionHandler.handle(null);
                } catch (Throwable t) {
                    LogTool.w("PbMixAdLoader", "foreachMixAdInjection: " + FeedUtilities.getExceptionMessage(t));
                    Stat.newStat(null, 128).putStatMsg("foreachMixAdInjection").fire();
                }
            }
        }
    }

    /**
     * Returns the first non-null object a creator returns; failures are logged with stat 128 and
     * the next entry is tried. Callers fall back to a new builder on null.
     */
    public static Object createInjection(BaseRequest baseRequest, InjectionCreator injectionCreator) {
        List serverBiddingList = getServerBiddingList(baseRequest);
        if (serverBiddingList != null && !serverBiddingList.isEmpty()) {
            for (Object obj : serverBiddingList) {
                try {
                    Object result = injectionCreator.create(null);
                    if (result != null) {
                        return result;
                    }
                } catch (Throwable t) {
                    LogTool.w("PbMixAdLoader", "mixAdInjectionCreate: " + FeedUtilities.getExceptionMessage(t));
                    Stat.newStat(null, 128).putStatMsg("mixAdInjectionCreate").fire();
                }
            }
        }
        return null;
    }

    /**
     * Callback that may supply a ready builder; the result is cast by the caller to the builder
     * type it expects.
     */
    public interface InjectionCreator {
        Object create(MixAdInjection mixAdInjection);
    }

    /**
     * Callback that may adjust shared state for each injection; its return is ignored.
     */
    public interface InjectionHandler {
        void handle(MixAdInjection mixAdInjection);
    }
}
