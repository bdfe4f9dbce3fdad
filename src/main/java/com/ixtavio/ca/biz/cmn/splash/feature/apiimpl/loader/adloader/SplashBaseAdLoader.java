/*
 * The shared base for splash ad loaders: it builds the mixed ad request, stores server
 * configuration taken from the response, and queues material downloads. buildMixAdRequest takes
 * each field from PreRequestDataManager's unexpired changed info first, then falls back to
 * Providers or the shared SplashMatManager. putCommonExtMap adds the SDK version, supported types,
 * specs and abilities to the request. parseExtConfig saves server thresholds and intervals on an
 * IO thread, where SplashAdLoaderManagerImpl and the material manager read them later.
 * asyncDownloadMat waits out the cold-start window, collects every material in the response as
 * DLInfoEntity objects, and enqueues them until a cap on successful enqueues is reached.
 */
package com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.loader.adloader;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.ca.biz.cmn.splash.feature.api.loader.SplashGlobalManager;
import com.ixtavio.ca.biz.cmn.splash.feature.api.mat.SplashMatManager;
import com.ixtavio.ca.biz.cmn.splash.feature.api.mat.entity.DLInfoEntity;
import com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.loader.utils.SplashCacheUtils;
import com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.utils.SplashSpUtils;
import com.ixtavio.ca.core.innerapi.provider.Providers;
import com.ixtavio.ca.core.innerapi.utils.ActionUtilities;
import com.ixtavio.ca.core.innerapi.utils.TypeUtils;
import com.ixtavio.ca.mixadpb.api.MixAdRequest;
import com.ixtavio.ca.mixadpb.api.MixAdResponse;
import com.ixtavio.ca.mixadpb.api.PreRequestDataManager;
import com.ixtavio.ca.mixadpb.proto.Ad;
import com.ixtavio.ca.mixadpb.proto.AdPosData;
import com.ixtavio.ca.mixadpb.proto.Data;
import com.ixtavio.ca.mixadpb.proto.Item;
import com.ixtavio.ca.mixadpb.proto.Mat;
import com.ixtavio.ca.mixadpb.proto.MixResponse;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.feed.api.FeedAdManager;
import com.ixtavio.feed.api.params.AdRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * @Description 基础广告加载类
 */
public abstract class SplashBaseAdLoader {
    public Context context;
    public SplashMatManager matManager;

    public SplashBaseAdLoader(Context context) {
        this.context = context;
        // This is the process-wide SplashMatManager instance, so all loaders share one download
        // cache.
        matManager = SplashMatManager.getInstance(context);
    }

    public MixAdRequest.Builder buildMixAdRequest(AdRequest adRequest) {
        // Only changedInfo is checked for null. unChangedInfo is read directly when the builder is
        // filled below.
        PreRequestDataManager.ChangedInfo changedInfo = PreRequestDataManager.getInstance(context).changedInfo;
        PreRequestDataManager.UnChangedInfo unChangedInfo = PreRequestDataManager.getInstance(context).unChangedInfo;
        //优先使用未过期的预取数据，否则直接从原始处获取
        String classifyByAge = null;
        String enterId = null;
        ArrayList cachedMatIds = null;
        Long dailyLteTraffic = null;
        Long materialTotalSize = null;
        Boolean isMinorMode = null;
        Boolean supportMinorMode = null;
        Integer minorModeAgeRange = null;
        // When changedInfo is null or expired, every local stays null and each field falls back to
        // its live source below.
        if (changedInfo != null && !changedInfo.isExpired()) {
            classifyByAge = changedInfo.classifyByAge;
            enterId = changedInfo.enterId;
            cachedMatIds = changedInfo.cachedMatIds;
            dailyLteTraffic = changedInfo.dailyLteTraffic;
            materialTotalSize = changedInfo.materialTotalSize;
            isMinorMode = changedInfo.minorsMode;
            supportMinorMode = changedInfo.supportMinorsMode;
            minorModeAgeRange = changedInfo.minorsModeAgeRange;
        }
        // TextUtils.isEmpty treats a cached empty string like null, so an empty value also
        // triggers the live lookup.
        if (TextUtils.isEmpty(classifyByAge)) {
            classifyByAge = Providers.getInstance(context).getClassifyByAge();
        }
        if (TextUtils.isEmpty(enterId)) {
            enterId = Providers.getInstance(context).getEnterId();
            if (TextUtils.isEmpty(enterId)) {
                // If the provider also returns an empty enterId, the request is sent with "0".
                enterId = "0";
            }
        }
        if (isMinorMode == null) {
            isMinorMode = Providers.getInstance(context).isMinorMode();
        }
        if (supportMinorMode == null) {
            supportMinorMode = Providers.getInstance(context).supportMinorMode();
        }
        if (minorModeAgeRange == null) {
            minorModeAgeRange = Providers.getInstance(context).getMinorModeAgeRange();
        }
        // Only null triggers the fallback. A cached empty list is sent as it is.
        if (cachedMatIds == null) {
            cachedMatIds = matManager.getCachedMatIds();
        }
        if (dailyLteTraffic == null) {
            dailyLteTraffic = matManager.getDailyLteTraffic();
        }
        if (materialTotalSize == null) {
            materialTotalSize = matManager.getMaterialTotalSize();
        }
        Map<String, String> extMap = new HashMap<>();
        putCommonExtMap(extMap, adRequest);
        extMap.put("dailyLteTraffic", TypeUtils.optString(dailyLteTraffic)); //非wifi下物料请求流量
        extMap.put("materialConsumption", TypeUtils.optString(materialTotalSize)); //物料消耗总流量
        // The two Boolean flags are sent as 1 or 0. The builder is returned unbuilt so that the
        // caller can add more fields before sending.
        return new MixAdRequest.Builder()
                .setEnterId(enterId)
                .setVersionCode(FeedAdManager.getInstance(context).getSDKVersionCode())
                .setInstantVersion(unChangedInfo.getInstantVersion())
                .setPkg(unChangedInfo.getPkgName(), unChangedInfo.getAppVerCode(), unChangedInfo.getAppVerName())
                .setExtMap(extMap)
                .setClassifyByAge(classifyByAge)
                .setMinorsMode(supportMinorMode == true ? 1 : 0)
                .setMinorsModeEnable(isMinorMode == true ? 1 : 0)
                .setMinorsModeAgeRange(minorModeAgeRange)
                .setCachedMatIds(cachedMatIds);
    }

    public void parseExtConfig(final MixAdResponse mixResponse) {
        // The method returns early if any link in the chain is null or if ext is missing. It has
        // nothing to store in those cases.
        if (mixResponse == null || mixResponse.getDataEntity() == null || mixResponse.getDataEntity().data == null || mixResponse.getDataEntity().data.ext == null) {
            LogTool.i("SplashBaseAdLoader", "mixResponse is null, not need parseExtConfig!");
            return;
        }
        final Map<String, String> ext = mixResponse.getDataEntity().data.ext;
        // The updates run on an IO thread, so the stored values may not be saved yet when this
        // method returns.
        ThreadPoolTool.executeIOTask(new Runnable() {
            @Override
            public void run() {
                // Each key is applied only if it is present. A missing key leaves the previously
                // stored value unchanged.
                if (ext.containsKey("dailyLteTrafficThreshold")) {
                    long dailyLteTrafficThreshold = TypeUtils.optLong(ext.get("dailyLteTrafficThreshold")); //非wifi下物料请求流量上限
                    matManager.setDailyLteTrafficThreshold(dailyLteTrafficThreshold);
                }
                if (ext.containsKey("materialConsumptionThreshold")) {
                    long threshold = TypeUtils.optLong(ext.get("materialConsumptionThreshold")); //物料消耗总流量上限
                    matManager.setMaterialConsumptionThreshold(threshold);
                }
                if (ext.containsKey("interval")) {                        //拉取素材列表请求间隔时间
                    int interval = TypeUtils.optInt(ext.get("interval"), 300); //单位：s
                    //最小间隔为300s
                    interval = Math.max(interval, 300);
                    SplashSpUtils.setInt(context, "pullMatRequestInterval", interval);
                }
                if (ext.containsKey("coldStartPrefetchWaitSec")) { //预拉接口调用和预下载接口调用的等待时间，单位：s，最小10s
                    // This goes through the same helper as asyncDownloadMat, so a stored value is
                    // never below 10 seconds.
                    int coldStartPrefetchWaitSec = getColdStartPrefetchWaitSec(ext);
                    SplashSpUtils.setInt(context, "coldStartPrefetchWaitSec", coldStartPrefetchWaitSec);
                }
                if (ext.containsKey("cachedAdDate")) {//预拉列表缓存时间
                    int cachedAdDate = TypeUtils.optInt(ext.get("cachedAdDate"));
                    SplashCacheUtils.setIntelligentCacheDate(context, cachedAdDate);
                }
            }
        });
    }

    public void asyncDownloadMat(final MixAdResponse mixResponse) {
        if (mixResponse == null || mixResponse.getDataEntity() == null || mixResponse.getDataEntity().data == null) {
            LogTool.i("SplashBaseAdLoader", "mixResponse is null, not need asyncDownloadMat!");
            return;
        }
        final MixResponse adData = mixResponse.getDataEntity();
        // The delay is the window minus the time elapsed since init. For example, a 10 s window
        // with init 3000 ms ago gives 7000 ms. Any negative result is clamped to 0.
        int coldStartPrefetchWaitTime = getColdStartPrefetchWaitSec(adData.data.ext) * 1000;
        long downLoadDelayTime = coldStartPrefetchWaitTime - (System.currentTimeMillis() - SplashGlobalManager.getInitTime());
        if (downLoadDelayTime < 0) {
            downLoadDelayTime = 0;
        }
        LogTool.i("SplashBaseAdLoader", "asyncDownloadMat downLoadDelayTime:" + downLoadDelayTime + " coldStartPrefetchWaitTime:" + coldStartPrefetchWaitTime);
        ThreadPoolTool.schedule().schedule(new Runnable() {
            @Override
            public void run() {
                Data data = adData.data;
                // posMap is checked only when the task runs. adData is captured when the task is
                // scheduled.
                if (data.posMap == null) {
                    LogTool.i("SplashBaseAdLoader", "asyncDownloadMat unnecessary, adData is null");
                    return;
                }
                int picCnt = 0;
                if (data.ext != null && data.ext.containsKey("preFetchPicCnt")) {
                    picCnt = TypeUtils.optInt(data.ext.get("preFetchPicCnt"));
                }
                // A missing, zero, negative or too-large count falls back to 30. For example, 50
                // becomes 30, while 5 stays 5.
                if (picCnt <= 0 || picCnt > 30) {
                    picCnt = 30;
                }
                int successCnt = 0;
                Map<String, AdPosData> posMap = data.posMap;
                List<DLInfoEntity> dlInfoList = new ArrayList();
                for (Map.Entry<String, AdPosData> entry : posMap.entrySet()) {
                    if (entry == null) {
                        continue;
                    }
                    AdPosData adPosData = entry.getValue();
                    if (adPosData == null) {
                        continue;
                    }
                    List<Ad> ads = adPosData.ads;
                    if (ads == null) {
                        continue;
                    }
                    for (Ad ad : ads) {
                        if (ad == null) {
                            continue;
                        }
                        // This per-ad flag is copied onto every material collected from the ad,
                        // including materials in its sub-items.
                        boolean videoLteCacheAble = false;
                        if (ad.ext != null && ad.ext.containsKey("videoLteCacheable")) {
                            videoLteCacheAble = TypeUtils.optBoolean(ad.ext.get("videoLteCacheable"), false);
                        }
                        List<Item> subItems = ad.subItem;
                        // An ad that is neither sky-full nor subscript and has sub-items gives
                        // materials from its sub-items only. Its own ad-level mats are ignored in
                        // that case. Every other ad gives its ad.mats.
                        if (!isSkyFullOrSubScriptAd(ad) && subItems != null && subItems.size() > 0) {
                            for (Item item : subItems) {
                                if (item == null) {
                                    continue;
                                }
                                List<Mat> mats = item.mats;
                                if (mats != null) {
                                    for (Mat mat : mats) {
                                        if (mat != null) {
                                            dlInfoList.add(toDLInfoEntity(mat, videoLteCacheAble));
                                        }
                                    }
                                }
                            }
                        } else {
                            List<Mat> mats = ad.mats;
                            if (mats == null) {
                                continue;
                            }
                            for (Mat mat : mats) {
                                if (mat != null) {
                                    dlInfoList.add(toDLInfoEntity(mat, videoLteCacheAble));
                                }
                            }
                        }
                    }
                }
                // The full list is built before the cap applies. Only enqueues that return true
                // count toward picCnt, so more than picCnt entries may be tried. The order follows
                // posMap's iteration order.
                for (DLInfoEntity dlInfoEntity : dlInfoList) {
                    boolean res = matManager.addAsyncDownloadMatTask(dlInfoEntity);
                    if (res == true) {
                        successCnt++;//最多下载picCnt个物料
                        if (successCnt >= picCnt) {
                            break;
                        }
                    }
                }
            }
        }, downLoadDelayTime, TimeUnit.MILLISECONDS);
    }

    /**
     * For example, "5" becomes 10 and "20" stays 20. An absent key or a null ext gives 10.
     */
    public final int getColdStartPrefetchWaitSec(Map<String, String> ext) {
        int coldStartPrefetchWaitSec = 10; //预拉接口调用和预下载接口调用的等待时间，单位：s，最小10s
        if (ext != null && ext.containsKey("coldStartPrefetchWaitSec")) {
            coldStartPrefetchWaitSec = TypeUtils.optInt(ext.get("coldStartPrefetchWaitSec"), 10);
            coldStartPrefetchWaitSec = Math.max(coldStartPrefetchWaitSec, 10);
        }
        return coldStartPrefetchWaitSec;
    }

    /**
     * It returns null for a null mat. Callers in this class pass only non-null mats.
     */
    public final DLInfoEntity toDLInfoEntity(Mat mat, boolean videoLteCacheAble) {
        DLInfoEntity dlInfoEntity = null;
        if (mat != null) {
            dlInfoEntity = new DLInfoEntity();
            dlInfoEntity.setId(TypeUtils.optInt(mat.id));
            dlInfoEntity.setUrl(TypeUtils.optString(mat.url));
            dlInfoEntity.setMd5(TypeUtils.optString(mat.md5));
            dlInfoEntity.setMatSize(TypeUtils.optLong(mat.size));
            dlInfoEntity.setVideoLteCacheAble(videoLteCacheAble); //非wifi下是否允许缓存
        }
        return dlInfoEntity;
    }

    public boolean isSkyFullOrSubScriptAd(Ad ad) {
        return isSkyFullAd(ad) || isSkyFullSubScriptAd(ad);
    }

    public boolean isSkyFullSubScriptAd(Ad ad) {
        boolean isSubScriptSkyFullAd = false;
        // The codes 83 and 84 match those putCommonExtMap advertises when the request supports
        // sky-full subscript ads. The ad code 99 in isSkyFullAd matches its sky-full spec.
        if (ad != null && ad.globalSpec != null && (ad.globalSpec == TypeUtils.optInt("83") || ad.globalSpec == TypeUtils.optInt("84"))) {
            isSubScriptSkyFullAd = true;
        }
        return isSubScriptSkyFullAd;
    }

    public boolean isSkyFullAd(Ad ad) {
        boolean isSkyFullAd = false;
        if (ad != null && ad.globalSpec != null && ad.globalSpec == TypeUtils.optInt("99")) {
            isSkyFullAd = true;
        }
        return isSkyFullAd;
    }

    /**
     * 通用参数
     */
    public final void putCommonExtMap(Map<String, String> extMap, AdRequest adRequest) {
        // Any exception is logged, and the map keeps whatever entries were already added. The
        // request is still built with that partial map.
        try {
            extMap.put("sdkVersionCode", String.valueOf(FeedAdManager.getInstance(context).getSDKVersionCode()));
            extMap.put("sdkVersion", FeedAdManager.getInstance(context).getSDKVersion());
            extMap.put("supportTypes", TypeUtils.arrayToString(getSupportTypes()));
            List<String> supportSpecs = new ArrayList<>();
            supportSpecs.add("36");
            supportSpecs.add("65");
            supportSpecs.add("50");
            // A null adRequest counts as no sky-full support. The same holds for subscript support
            // below.
            boolean isSupportSkyFull = adRequest != null ? adRequest.supportSkyFull : false;
            if (isSupportSkyFull) {
                supportSpecs.add("99"); //广告尺寸：天空屏
            }
            boolean isSupportSkyFullSubScript = adRequest != null ? adRequest.supportSkyFullSubScript : false;
            if (isSupportSkyFullSubScript) { //支持天空屏角标广告
                supportSpecs.add("83");
                supportSpecs.add("84");
            }
            // With both flags on, this gives "36,65,50,99,83,84". With neither flag it gives
            // "36,65,50".
            extMap.put("supportSpecs", joinWithComma(supportSpecs));
            //支持的广告能力
            List<Integer> supportAdAbilities = new ArrayList<>();
            supportAdAbilities.add(6);
            supportAdAbilities.add(15);
            supportAdAbilities.add(14);
            // Ability 27 is added only when the request's ad filter reports special config 1024.
            // Every link in the chain must be non-null for that check.
            if (adRequest != null && adRequest.getAdViewFactory() != null && adRequest.getAdViewFactory().getAdFilter() != null &&
                    adRequest.getAdViewFactory().getAdFilter().hasSpecialConfig(context, 1024)) {
                supportAdAbilities.add(27);
            }
            if (isSupportSkyFull) {
                supportAdAbilities.add(22);
                supportAdAbilities.add(4);
            }
            if (isSupportSkyFullSubScript) {
                supportAdAbilities.add(25);
            }
            extMap.put("supportAdAbility", TypeUtils.listToString(supportAdAbilities));
        } catch (Exception e) {
            LogTool.w("SplashBaseAdLoader", "createCommonExtMap", e);
        }
    }

    public final int[] getSupportTypes() {
        List<Integer> types = new ArrayList<>();
        types.add(1);
        types.add(3);
        types.add(6);
        // The type list is always 1, 3 and 6, plus 7 when mini programs are supported. It is
        // copied into an int[] for TypeUtils.arrayToString.
        if (ActionUtilities.supportWxMiniProgram()) {
            types.add(7); //微信小程序广告
        }
        int[] ts = new int[types.size()];
        for (int i = 0; i < ts.length; i++) {
            ts[i] = types.get(i);
        }
        return ts;
    }

    public String joinWithComma(List<String> strings) {
        // It returns null for a null or empty list. Otherwise it joins the items with commas and
        // drops the trailing comma, so ["36","65"] becomes "36,65".
        if (strings == null || strings.size() == 0) {
            return null;
        }
        StringBuffer stringBuffer = new StringBuffer();
        for (String item : strings) {
            stringBuffer.append(item);
            stringBuffer.append(",");
        }
        if (stringBuffer.length() > 0) {
            return stringBuffer.substring(0, stringBuffer.length() - 1);
        }
        return null;
    }
}
