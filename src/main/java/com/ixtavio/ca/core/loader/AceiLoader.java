/*
 * Fetches native feed ads through the AceiSdk net loader and turns each returned app entity into a
 * FeedNativeAdImpl for the caller's listener. loadAd does its work on an io thread. It builds a
 * NetRequest from the AdRequest, runs it through an INetLoader that is given an OkHttp-backed
 * engine when a client exists, then hands the response to handleEntity for parsing, optional
 * grouping and the listener callback. Timings, codes and error messages go into one StatInfo per
 * loader. The engine writes to it through the loader's setStatInfo, and every loadAd call on the
 * same instance writes to that same object.
 */
package com.ixtavio.ca.core.loader;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.acei.api.AceiSdk;
import com.ixtavio.acei.api.entity.AppEntity;
import com.ixtavio.acei.api.entity.RespEntity;
import com.ixtavio.acei.api.entity.TrackEntity;
import com.ixtavio.acei.api.net.INetEngine;
import com.ixtavio.acei.api.net.INetLoader;
import com.ixtavio.acei.api.net.NetRequest;
import com.ixtavio.acei.api.net.NetResponse;
import com.ixtavio.ca.core.innerapi.provider.IAdLoaderListener;
import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.core.utils.OkHttpClientUtilities;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.feed.api.AbsAdViewFactory;
import com.ixtavio.feed.api.AdFilter;
import com.ixtavio.feed.api.params.AdRequest;
import com.ixtavio.feed.nativead.impl.ActionImpl;
import com.ixtavio.feed.nativead.impl.AppInfoImpl;
import com.ixtavio.feed.nativead.impl.ExtraInfoImpl;
import com.ixtavio.feed.nativead.impl.FeedNativeAdImpl;
import com.ixtavio.feed.nativead.impl.MaterialImpl;
import com.ixtavio.feed.nativead.impl.StatisticMonitorImpl;
import com.ixtavio.feed.nativead.impl.StatisticMonitorsImpl;
import com.ixtavio.feed.nativead.impl.TriggerConditionImpl;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class AceiLoader implements AdLoader {

    /**
     * Adapts the shared OkHttpClient to the SDK's INetEngine. Each failure is stored in the owning
     * loader's stats under a step name and returned as null instead of being thrown.
     */
    public static class OkHttpEngine implements INetEngine {

        public final AceiLoader loader;
        public final OkHttpClient client;

        public OkHttpEngine(OkHttpClient client, AceiLoader loader) {
            this.client = client;
            this.loader = loader;
        }

        /**
         * Copies each header name to a single value from Headers.get, which in OkHttp is the last
         * value for that name. It returns null for null input, or when any exception occurs, which
         * is recorded as getResponseHeaderMap.
         */
        public final Map toHeaderMap(Headers headers) {
            if (headers == null) {
                return null;
            }
            try {
                Map tmpMap = new HashMap();
                Set keys = headers.names();
                Iterator iterator = keys.iterator();
                // The inner do-while skips null names and returns the finished map once the
                // iterator is exhausted, so this loop only exits through a return.
                while (true) {
                    String key;
                    do {
                        if (!iterator.hasNext()) {
                            return tmpMap;
                        }
                        key = (String) iterator.next();
                    } while (key == null);
                    String value = headers.get(key);
                    tmpMap.put(key, value);
                }
            } catch (Exception e) {
                loader.setStatInfo("getResponseHeaderMap", FeedUtilities.getExceptionMessage(e));
                return null;
            }
        }

        @Override
        public NetResponse doRequest(Context context, String url, byte[] data, Map headers) {
            LogTool.dArray("AceiLoader", "doRequest: url = ", url, ", headers = ", headers);
            try {
                Request.Builder builder = new Request.Builder();
                if (headers != null) {
                    Set<String> headerKeySet = headers.keySet();
                    for (String key : headerKeySet) {
                        String value = (String) headers.get(key);
                        if(value != null) {
                            builder.addHeader(key, value);
                        }
                    }
                }

                builder.post(RequestBody.create(MediaType.parse("application/octet-stream"),
                        data == null ? new byte[0] : data));
                Request request = builder.url(url)
                        .build();

                // httpCode is preset to -101 before execute. If the call throws, the stats show
                // -101 instead of a code left over from an earlier request on this loader.
                loader.setStatInfo("httpCode", -101);
                Call call = client.newCall(request);
                long postStartTime = System.currentTimeMillis();
                Response response = call.execute();

                // Measures only the blocking execute call, not the request building above it.
                long requestTime = System.currentTimeMillis() - postStartTime;
                loader.setStatInfo("httpRequestTime", requestTime);
                LogTool.dArray("AceiLoader", "doRequest: response = ", response, ", requestTime = ", requestTime);
                if (response == null) {
                    return null;
                }

                loader.setStatInfo("httpCode", response.code());

                InputStream inputStream;

                // The body stream is passed on unread inside the NetResponse, so consuming it is
                // left to the SDK loader that called this engine.
                try {
                    inputStream = response.body() == null ? null : response.body().byteStream();
                } catch (Throwable e) {
                    loader.setStatInfo("getInputStream", FeedUtilities.getExceptionMessage(e));
                    return null;
                }

                Map headerMap;
                try {
                    Headers responseHeaders = response.headers();
                    // The headers are rebuilt through newBuilder().build() before conversion, and
                    // any failure here drops the whole response as null.
                    headerMap = toHeaderMap(responseHeaders.newBuilder().build());
                } catch (Throwable e) {
                    loader.setStatInfo("getResponseHeaders", FeedUtilities.getExceptionMessage(e));
                    return null;
                }

                return new NetResponse(inputStream, headerMap, response.code(), response.message());
            } catch (Throwable e) {
                loader.setStatInfo("doRequest", FeedUtilities.getExceptionMessage(e));
                return null;
            }
        }
    }

    public final Context context;
    /**
     * Holds the prepare, request and parse durations, httpCode and error entries for the most
     * recent load; getStatInfo returns this same object.
     */
    public final StatInfo stats = new StatInfo("acei");

    /**
     * Initialises the OkHttp helper here so that createEngine can later fetch a client with
     * getOkHttpClient.
     */
    public AceiLoader(Context context) {
        this.context = context;
        OkHttpClientUtilities.initOkHttpClient(context);
    }

    @Override
    public void loadAd(final AdRequest adRequest, final IAdLoaderListener listener) {
        ThreadPoolTool.io().execute(new Runnable() {
            @Override
            public void run() {
                long totalStartTime = System.currentTimeMillis();

                try {
                    NetRequest netRequest = createNetRequest(context, adRequest);
                    // startTime stores a duration, not a timestamp: the time spent preparing the
                    // request. endTime stores the time spent in requestSync, and costTime the
                    // remainder. For example, a total of 500 ms with 20 ms of preparation and 400
                    // ms of request leaves costTime at 80.
                    stats.startTime = System.currentTimeMillis() - totalStartTime;
                    RespEntity respEntity = requestSync(context, netRequest);
                    stats.endTime = System.currentTimeMillis() - totalStartTime - stats.startTime;
                    handleEntity(respEntity, adRequest, listener);
                } catch (Throwable t) {
                    try {
                        LogTool.d("AceiLoader", "loadAd: ", t);
                        String exceptionMessage = FeedUtilities.getExceptionMessage(t);
                        listener.onFailed(10004, "internal error:" + exceptionMessage);
                        setStatInfo("loadAd", exceptionMessage);
                    } finally {
                        long totalTime = System.currentTimeMillis() - totalStartTime;
                        // costTime is computed only when both earlier durations are non-negative.
                        // If a failure happens before they are assigned, stats keep whatever
                        // values they already held.
                        if (stats.startTime >= 0 && stats.endTime >= 0) {
                            stats.costTime = totalTime - stats.startTime - stats.endTime;
                        }
                        LogTool.dArray("AceiLoader", "loadAd: mPrepareTime = ", stats.startTime, ", mRequestTime = ", stats.endTime
                                , ", mParseTime = ", stats.costTime, ", totalTime = ", totalTime);
                    }
                    // Returning here skips the success-path timing below, because the finally
                    // block has already computed and logged it.
                    return;
                }

                long totalTime = System.currentTimeMillis() - totalStartTime;
                if (stats.startTime >= 0 && stats.endTime >= 0) {
                    stats.costTime = totalTime - stats.startTime - stats.endTime;
                }
                LogTool.dArray("AceiLoader", "loadAd: mPrepareTime = ", stats.startTime, ", mRequestTime = ", stats.endTime
                        , ", mParseTime = ", stats.costTime, ", totalTime = ", totalTime);

            }
        });
    }

    @Override
    public StatInfo getStatInfo() {
        return stats;
    }

    @Override
    public void setStatInfo(String key, Object value) {
        stats.setStatInfo(key, value);
    }

    /**
     * Maps the request's system id, its first position id and its requested count onto the SDK
     * request; nothing else from the AdRequest is sent.
     */
    public final NetRequest createNetRequest(Context context, AdRequest adRequest) {
        return new NetRequest.Builder()
                .setSystemId(adRequest.getSystemId())
                .setResId(getResId(adRequest))
                .setResCount(adRequest.getRequestCount())
                .build();
    }

    /**
     * Only the first position id is used. A non-numeric id throws NumberFormatException and an
     * empty array throws an index exception, and loadAd turns both into failure 10004.
     */
    public final int getResId(AdRequest adRequest) {
        return Integer.parseInt(adRequest.getPosIds()[0]);
    }

    /**
     * Creates a new INetLoader for each call. If createEngine returns null, setNetEngine is
     * skipped and the loader uses whatever engine it has on its own.
     */
    public final RespEntity requestSync(Context context, NetRequest netRequest) {
        INetLoader acei = AceiSdk.newLoader(context);
        INetEngine engine = createEngine();
        if (engine != null) {
            acei.setNetEngine(engine);
        }
        return acei.reqSync(netRequest);
    }

    /**
     * Returns null when no client is available or when fetching one throws, so requestSync must
     * handle a missing engine.
     */
    public final INetEngine createEngine() {
        OkHttpEngine httpEngine;
        try {
            OkHttpClient okHttpClient = OkHttpClientUtilities.getOkHttpClient();
            if (okHttpClient != null) {
                httpEngine = new OkHttpEngine(okHttpClient, this);
            } else {
                httpEngine = null;
            }
        } catch (Throwable t) {
            LogTool.w("AceiLoader", "getHttpRequest: ", t);
            httpEngine = null;
        }
        LogTool.dArray("AceiLoader", "getHttpRequest: httpRequest = ", httpEngine);
        return httpEngine;
    }

    public final void handleEntity(RespEntity respEntity, AdRequest adRequest, IAdLoaderListener listener) {
        LogTool.iArray("AceiLoader", "onAceiLoad: adRequest = ", adRequest + ", listener = ", listener);
        // A null response or an empty app list fails with 10002. When a response exists, its ret
        // value is stored in httpCode and added to the message.
        if (respEntity == null || respEntity.getApps() == null || respEntity.getApps().isEmpty()) {
            if (respEntity != null) {
                stats.httpCode = respEntity.getRet();
            }
            listener.onFailed(10002, "ad entity is null" + (respEntity == null ? "" : ": " + respEntity.getRet()));
            return;
        }

        // httpCode now holds the SDK's ret value, replacing the HTTP status that the engine
        // stored.
        stats.httpCode = respEntity.getRet();
        List<FeedNativeAdImpl> retNativeAds = new ArrayList<>();

        AbsAdViewFactory adViewFactory = adRequest.getAdViewFactory();
        AdFilter filter = adViewFactory == null ? null : adViewFactory.getAdFilter();
        // Without an AdFilter that accepts optional ads, only the first app entity is parsed.
        boolean acceptOptionAd = filter != null && filter.acceptOptionAd(context);
        // 0: no grouping, 1 and 2: only the first ad is returned, carrying the others as its group
        int groupBasic = filter == null ? 0 : filter.getGroupBasic(context);

        List<FeedNativeAdImpl> allGroupNativeAds = new ArrayList<>();
        int entitiesSize = respEntity.getApps().size();
        // For example, with five entities this gives a count of 5 when acceptOptionAd is true and
        // 1 when it is false.
        int count = acceptOptionAd ? entitiesSize : 1;

        LogTool.iArray("AceiLoader", "onAceiLoad: appEntities.size = ", entitiesSize
                , ", acceptOptionAd = ", acceptOptionAd, ", count = ", count);

        AppEntity firstAppEntity = null;
        List<FeedNativeAdImpl> curGroupNativeAds = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            AppEntity entity = respEntity.getApps().get(i);
            if (firstAppEntity == null) {
                firstAppEntity = entity;
            }

            List<FeedNativeAdImpl> groupNativeAds = null;
            // The group list is passed by reference and filled after each parse, so each ad's
            // group ends up holding every parsed ad, itself included. With three successful parses
            // and groupBasic 1, the single returned ad carries all three. Any groupBasic other
            // than 0, 1 or 2 adds nothing to retNativeAds and ends in failure 10003.
            if (groupBasic == 2) {
                groupNativeAds = allGroupNativeAds;
            } else if (groupBasic == 1) {
                groupNativeAds = curGroupNativeAds;
            }

            FeedNativeAdImpl feedNativeAd = parseAppEntity(entity, adRequest,
                    String.valueOf(getResId(adRequest)), groupNativeAds);

            // An entity that fails to parse is skipped; parseAppEntity has already recorded its
            // error in stats.
            if (feedNativeAd == null) {
                continue;
            }

            if (groupBasic == 0) {
                retNativeAds.add(feedNativeAd);
            }
            curGroupNativeAds.add(feedNativeAd);
            allGroupNativeAds.add(feedNativeAd);
        }

        if (groupBasic == 1 && !curGroupNativeAds.isEmpty()) {
            retNativeAds.add(curGroupNativeAds.get(0));
        }
        if (groupBasic == 2 && !allGroupNativeAds.isEmpty()) {
            retNativeAds.add(allGroupNativeAds.get(0));
        }

        // When every parse fails, failure 10003 carries the stats message, which includes the
        // recorded parseAppEntity error text.
        if (retNativeAds.isEmpty()) {
            if (firstAppEntity == null) {
                listener.onFailed(10002, "ad entity is null: " + stats.httpCode);
            } else {
                listener.onFailed(10003, "ad parse error:" + stats.getStatMsg());
            }
        } else {
            listener.onLoaded(retNativeAds);
        }
    }

    /**
     * Builds one ad with fixed display values: the title comes from the app name, and the labels
     * "打开" (open) and "广告" (ad) are constant. Any exception is recorded and returns null, so one
     * bad entity does not stop the rest.
     */
    public final FeedNativeAdImpl parseAppEntity(AppEntity appEntity, AdRequest adRequest, String posId
            , List groupNativeAds) {
        try {
            LogTool.dArray("AceiLoader", "parseAppEntity: appEntity = ", appEntity
                    , ", adRequest = ", adRequest);
            AppInfoImpl appInfo = buildAppInfo(appEntity);

            FeedNativeAdImpl feedNativeAd = new FeedNativeAdImpl.Builder()
                    .setPosId(posId)
                    .setTitle(appInfo.getName())
                    .setInteractionText("打开")
                    .setAdFlagText("广告")
                    .setInteractionType(2)
                    .setImageMode(5)
                    .setMaterials(buildMaterials(appEntity, appInfo))
                    .setAppInfo(appInfo)
                    .setAction(buildAction(context, appEntity, adRequest))
                    .setMonitors(buildMonitors(appEntity))
                    .setExtraInfo(buildExtraInfo(appEntity, adRequest))
                    .setGroupNativeAds(groupNativeAds)
                    .build();
            // The exposure stat needs a back-reference to the ad, which can only be set once build
            // has returned it. The request's shared data is attached afterwards for the same
            // reason.
            feedNativeAd.getMutableInfo().getExposeStat().setFeedNativeAd(feedNativeAd);
            feedNativeAd.getMutableInfo().setRequestSharedData(adRequest.requestSharedData);
            LogTool.iArray("AceiLoader", "parseAppEntity: feedNativeAd = ", feedNativeAd);
            return feedNativeAd;
        } catch (Exception e) {
            LogTool.d("AceiLoader", "parseAppEntity:", e);
            setStatInfo("parseAppEntity", FeedUtilities.getExceptionMessage(e));
            return null;
        }
    }

    /**
     * Creates one monitor per track, keyed by its event and holding its URLs. With no tracks it
     * returns an empty container rather than null.
     */
    public static StatisticMonitorsImpl buildMonitors(AppEntity appEntity) {
        StatisticMonitorsImpl statisticMonitors = new StatisticMonitorsImpl();
        List<TrackEntity> tracks = appEntity.getTracks();
        if (tracks == null || tracks.isEmpty()) {
            return statisticMonitors;
        }

        for (TrackEntity track : tracks) {
            StatisticMonitorImpl statisticMonitor = new StatisticMonitorImpl.Builder(track.getEvent())
                    .setMonitorUrls(track.getUrls())
                    .build();
            LogTool.dArray("AceiLoader", "getStaticMonitors: statisticMonitor = " + statisticMonitor
                    , "monitorUrls.detail = ", statisticMonitor.getMonitorUrls());

            statisticMonitors.addStatisticMonitor(statisticMonitor);
        }
        LogTool.dArray("AceiLoader", "getStaticMonitors: statisticMonitors = ", statisticMonitors);
        return statisticMonitors;
    }

    /**
     * Copies the package name, icon URL, app name and package size from the entity without
     * checking them, so null fields pass straight through.
     */
    public static AppInfoImpl buildAppInfo(AppEntity appEntity) {
        AppInfoImpl appInfo = new AppInfoImpl.Builder()
                .setPackageName(appEntity.getPkgName())
                .setIconUrl(appEntity.getIcon())
                .setName(appEntity.getAppName())
                .setSize(appEntity.getPkgSize())
                .build();
        LogTool.dArray("AceiLoader", "getAppInfo: appInfo = ", appInfo);
        return appInfo;
    }

    /**
     * The icon URL is the only material. When it is empty the method returns null, and the ad is
     * still built, with no materials.
     */
    public final List<MaterialImpl> buildMaterials(AppEntity appEntity, AppInfoImpl appInfo) {
        if (TextUtils.isEmpty(appInfo.getIconUrl())) {
            return null;
        }
        List<MaterialImpl> materialList = new ArrayList<>();
        materialList.add(new MaterialImpl.Builder(appInfo.getIconUrl())
                .build());

        LogTool.dArray("AceiLoader", "getMaterial: materialList = ", materialList);
        return materialList;
    }

    /**
     * Builds the same action for every entity, with type 4 and no web page required; none of the
     * arguments affect the result.
     */
    public static ActionImpl buildAction(Context context, AppEntity appEntity, AdRequest adRequest) {
        ActionImpl action = new ActionImpl.Builder()
                .setType(4)
                .setWebNecessary(false)
                .build();
        LogTool.dArray("AceiLoader", "getAction: action = ", action);
        return action;
    }

    /**
     * Exposure fires once the ad has been visible for 1000 ms with no minimum visible area. The
     * market, request and module ids are copied from the request, and the ad source is fixed at 1.
     */
    public final ExtraInfoImpl buildExtraInfo(AppEntity appEntity, AdRequest adRequest) {
        ExtraInfoImpl extraInfo = new ExtraInfoImpl.Builder()
                .setExposeTriggerCondition(new TriggerConditionImpl.Builder()
                        .setVisibleAreaRatio(0.0F)
                        .setVisibleDuration(1000L)
                        .build())
                .setMarketModule(adRequest.getMarketModule())
                .setMarketCpd(adRequest.getMarketCpd())
                .setRequestId(adRequest.getRequestId())
                .setModuleId(adRequest.getModuleId())
                .setAdSource(1)
                .build();
        LogTool.dArray("AceiLoader", "getExtraInfo: extraInfo = ", extraInfo);
        return extraInfo;
    }

}
