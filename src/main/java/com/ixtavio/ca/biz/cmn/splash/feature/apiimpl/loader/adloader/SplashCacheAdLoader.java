/*
 * Builds a prefetch request for splash ads, sends it off the caller's thread, and stores the
 * returned ads that are marked for preloading in a local table for later use. requestCacheAdList
 * is the entry point. It checks that the provider is initialized, then prepareMixAdRequest
 * assembles the request from the cache config, the ids of ads already cached and the ext map
 * filled by putExtMap. The response then goes to parseExtConfig, cacheAdToDb and asyncDownloadMat
 * in that order. cacheAdToDb inserts new ads or updates existing rows, keyed by id plus begin and
 * end time.
 */
package com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.loader.adloader;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.ca.biz.cmn.splash.feature.SplashFeatureConfig;
import com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.loader.base.CacheAdConfig;
import com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.loader.base.CacheAdConfigHelper;
import com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.loader.db.CacheAdDbHelper;
import com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.loader.db.CachedAdEntity;
import com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.loader.utils.SplashCacheUtils;
import com.ixtavio.ca.biz.cmn.splash.feature.innerapi.utils.SplashTest;
import com.ixtavio.ca.core.innerapi.provider.Providers;
import com.ixtavio.ca.core.innerapi.utils.IdUtilities;
import com.ixtavio.ca.mixadpb.api.MixAdManager;
import com.ixtavio.ca.mixadpb.api.MixAdRequest;
import com.ixtavio.ca.mixadpb.api.MixAdResponse;
import com.ixtavio.ca.mixadpb.proto.Ad;
import com.ixtavio.ca.mixadpb.proto.AdPosData;
import com.ixtavio.cmn.an.crypt.Base64Tool;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.feed.api.params.AdRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 开屏缓存拉取广告的loader
 */
public class SplashCacheAdLoader extends SplashBaseAdLoader {
    private static final String TAG = "SplashCacheAdLoader";

    public SplashCacheAdLoader(Context context) {
        super(context);
    }

    /**
     * Returns the test URL from SplashTest when the feature flag is true, otherwise the fixed
     * prefetch endpoint. prepareMixAdRequest calls this for every request.
     */
    public final String getRequestUrl() {
        boolean splashDebug = SplashFeatureConfig.DEFAULT_ENABLED;
        if (splashDebug) {
            return SplashTest.getCacheAdRequestTestUrl();
        }
        return "https://adx.ads.example/v2/mixapi/prefetch/ad_list";
    }

    /**
     * 根据上下文构建缓存模式申请广告对象
     */
    public final MixAdRequest prepareMixAdRequest() {
        // Starts from the base loader's builder with no feed request; the cache config then
        // supplies module, channel, system, scenes and pos ids.
        MixAdRequest.Builder mixRequestBuilder = buildMixAdRequest((AdRequest) null);
        MixAdRequest mixAdRequest;
        CacheAdConfig cacheAdConfig = CacheAdConfigHelper.getCacheAdConfig(context);
        // Without a cache config no request is built, so requestCacheAdList sends nothing.
        if (cacheAdConfig == null) {
            LogTool.i(TAG, "prepareMixAdRequest cacheAdRequest is null");
            return null;
        }
        mixRequestBuilder.setModuleId(cacheAdConfig.getModuleId())
                .setChannel(cacheAdConfig.getChannel())
                .setSystemId(cacheAdConfig.getSystemId())
                .setScenesId(cacheAdConfig.getScenesId())
                .setPosId(cacheAdConfig.getPosId());

        long intelligentCacheDate = SplashCacheUtils.getIntelligentCacheDate(context, System.currentTimeMillis());
        long beforeDBTime = System.currentTimeMillis();
        ArrayList<Long> cachedAdIds = null;
        // A value of -1 selects every cached ad id; any other value is a number of days that
        // limits the query.
        if (intelligentCacheDate == -1) {
            cachedAdIds = CacheAdDbHelper.queryAllCachedAdIds(context);
        } else {
            // 天数换算为毫秒
            long cachedAdExpireTime = intelligentCacheDate * 86400000L;
            cachedAdIds = CacheAdDbHelper.queryCachedAdIds(context, cachedAdExpireTime);
        }
        LogTool.d(TAG, "list request query preload ids DBCost = " + (System.currentTimeMillis() - beforeDBTime));
        // Cached ids are attached only when at least one exists, so an empty table leaves the
        // field unset on the request.
        if (cachedAdIds != null && cachedAdIds.size() > 0) {
            mixRequestBuilder.setCachedAdIds(cachedAdIds);
        }
        mixRequestBuilder.setRequestUrl(getRequestUrl());
        mixAdRequest = mixRequestBuilder.build();
        // The ext map is filled in place on the already built request, after build() has run.
        putExtMap(mixAdRequest.extMap);
        LogTool.dArray(TAG, "prepareMixAdRequest: ", mixAdRequest);
        return mixAdRequest;
    }

    /**
     * 申请广告
     */
    public void requestCacheAdList() {
        // Returns at once; the network call, parsing and database writes all run on the IO pool.
        ThreadPoolTool.io().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    LogTool.i(TAG, "reqCacheAdList");
                    // Nothing is requested until the provider reports it has been initialized.
                    if (!Providers.getInstance(context).hasInitialized()) {
                        LogTool.w(TAG, "FeedWarn loadFeedAd: !hasInitialized");
                        return;
                    }
                    Providers.getInstance(context).initializeMixAd();
                    MixAdRequest mixAdRequest = prepareMixAdRequest();
                    if (mixAdRequest != null) {
                        MixAdResponse mixAdResponse = MixAdManager.getInstance().reqMixAd(context, mixAdRequest);
                        LogTool.dArray(TAG, "reqCacheAdList mixAdResponse:", mixAdResponse);
                        // cacheAdToDb checks the response for null itself, so a missing response
                        // still reaches it safely.
                        parseExtConfig(mixAdResponse);
                        cacheAdToDb(mixAdResponse);
                        asyncDownloadMat(mixAdResponse);
                    }
                } catch (Throwable t) {
                    // Catching Throwable keeps any network, parse or database failure from
                    // escaping the pool task.
                    LogTool.w(TAG, "loadAd: ", t);
                }
            }
        });
    }

    /**
     * 扩展字段Map
     */
    public final void putExtMap(Map extMap) {
        // Reads the cache day value a second time and stores it as a string, for example "-1" when
        // every id was queried. A new request id is generated for each call. Failures are only
        // logged, so the request can go out with a partly filled ext map.
        try {
            long intelligentCacheDate = SplashCacheUtils.getIntelligentCacheDate(context, System.currentTimeMillis());
            extMap.put("cachedAdDate", String.valueOf(intelligentCacheDate));
            extMap.put("requestId", IdUtilities.generateRequestId());
        } catch (Exception e) {
            LogTool.w(TAG, "putExtMap", e);
        }
    }

    /**
     * 广告数据缓存到表中
     */
    private void cacheAdToDb(MixAdResponse mixAdResponse) {
        if (mixAdResponse == null || mixAdResponse.getDataEntity() == null || mixAdResponse.getDataEntity().data == null) {
            LogTool.i(TAG, "adData is null, not need cachedAdToDb");
            return;
        }
        Map<String, AdPosData> posMap = mixAdResponse.getDataEntity().data.posMap;
        if (posMap == null || posMap.isEmpty()) {
            LogTool.i(TAG, "adData is null, not need cachedAdToDb");
            return;
        }
        // Walks every position and every ad in it; null entries, null position data and null ad
        // lists are skipped.
        for (Map.Entry<String, AdPosData> entry : posMap.entrySet()) {
            if (entry == null) {
                continue;
            }
            AdPosData adPosData = entry.getValue();
            if (adPosData == null) {
                continue;
            }
            List<Ad> adList = adPosData.ads;
            if (adList == null) {
                continue;
            }

            for (Ad ad : adList) {
                if (ad == null) {
                    continue;
                }
                Boolean preloadAdInfo = ad.preloadAdInfo;
                // Only ads that are flagged for preloading and have an id, a begin time and an end
                // time are stored.
                if (preloadAdInfo == null || !preloadAdInfo || TextUtils.isEmpty(ad.id) || ad.beginTime == null || ad.endTime == null) {
                    continue;
                }
                try {
                    CachedAdEntity entity = new CachedAdEntity();
                    // Ads whose end time has already passed are never written.
                    if (ad.endTime < System.currentTimeMillis()) {
                        LogTool.dArray(TAG, "cached ad is expired!");
                        continue;
                    }
                    entity.endTime = ad.endTime;
                    // A non-numeric id throws here. The catch below skips only that ad, and the
                    // loop continues with the next one.
                    entity.adId = Long.parseLong(ad.id);
                    entity.createTime = System.currentTimeMillis();
                    // The whole Ad is stored as a Base64 string of its protobuf encoding, so it
                    // can be decoded again with Ad.ADAPTER.
                    entity.adData = Base64Tool.encodeToString(Ad.ADAPTER.encode(ad));
                    entity.beginTime = ad.beginTime;
                    long beforeDBTime = System.currentTimeMillis();
                    // Looks up an existing row matching the same id, begin time and end time.
                    CachedAdEntity cachedAdEntity = CacheAdDbHelper.queryCachedAd(context, String.valueOf(ad.id),
                            String.valueOf(ad.beginTime), String.valueOf(ad.endTime));
                    LogTool.d(TAG, "query ad by id and time DBCost " + (System.currentTimeMillis() - beforeDBTime));
                    // On a match the new entity takes the old rowId, so the row is updated in
                    // place and no duplicate is inserted.
                    if (cachedAdEntity != null) {
                        entity.rowId = cachedAdEntity.rowId;
                        beforeDBTime = System.currentTimeMillis();
                        LogTool.d(TAG, "the ad has in db , update success ? = " + CacheAdDbHelper.updateCachedAd(context, entity)
                                + " DBCost time = " + (System.currentTimeMillis() - beforeDBTime));
                        continue;
                    }
                    beforeDBTime = System.currentTimeMillis();
                    LogTool.d(TAG, "preload ad successful ? = " + CacheAdDbHelper.insertCachedAd(context, entity)
                            + " DBCost time " + (System.currentTimeMillis() - beforeDBTime));
                } catch (Exception e) {
                    LogTool.w(TAG, "cachedAdToDb", e);
                }
            }
        }
    }
}
