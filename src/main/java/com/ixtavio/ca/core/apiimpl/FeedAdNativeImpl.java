/*
 * Loads feed and splash ads, wraps each loaded native ad in a uniquely identified FeedAdImpl,
 * keeps those ads in a CompositeAdCache and converts stored ads to and from UTF-8 JSON bytes. A
 * feed request goes from loadFeedAd to an AdLoader. Its results pass through AdLoaderListener and
 * processLoadedAds, which groups ads, checks validity and applies AdFilter. They then reach a
 * StatListener, which forwards them to the caller and afterwards reports statistics and starts
 * resource caching. Splash requests use the UI adapter's splash loader and SplashAdLoaderListener
 * instead. Each request races a main-thread timeout against its result, and a synchronized
 * once-only flag lets at most one of them reach the caller, on the thread that postRunnable picks
 * from callbackOnMainThread.
 */
package com.ixtavio.ca.core.apiimpl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;


import com.ixtavio.ca.core.innerapi.process.ProcessFunctions;
import com.ixtavio.ca.core.innerapi.provider.FeedAdImpl;
import com.ixtavio.ca.core.innerapi.provider.IAdLoaderListener;
import com.ixtavio.ca.core.innerapi.provider.ISplashLinkManager;
import com.ixtavio.ca.core.innerapi.provider.Providers;
import com.ixtavio.ca.core.innerapi.provider.VideoCacheManager;
import com.ixtavio.ca.core.innerapi.provider.WebCache;
import com.ixtavio.ca.core.innerapi.provider.splash.ISplashAdLoader;
import com.ixtavio.ca.core.innerapi.provider.splash.ISplashAdLoaderListener;
import com.ixtavio.ca.core.innerapi.utils.BrokenWindowVideoCacheUtils;
import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.core.innerapi.utils.IdUtilities;
import com.ixtavio.ca.core.innerapi.utils.Stat;
import com.ixtavio.ca.core.loader.AceiLoader;
import com.ixtavio.ca.core.loader.AdLoader;
import com.ixtavio.ca.core.loader.PbMixAdLoader;
import com.ixtavio.ca.core.loader.StatInfo;
import com.ixtavio.ca.core.data.CompositeAdCache;
import com.ixtavio.ca.core.utils.StatMonitorUtilities;
import com.ixtavio.ca.core.utils.obus.corelink.CoreLinkOBusTrackUtils;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.feed.api.AbsAdViewFactory;
import com.ixtavio.feed.api.AdFilter;
import com.ixtavio.feed.api.FeedAdNative;
import com.ixtavio.feed.api.IFeedUiAdapter;
import com.ixtavio.feed.api.ad.FeedAd;
import com.ixtavio.feed.api.ad.UniqueAd;
import com.ixtavio.feed.api.params.AdRequest;
import com.ixtavio.feed.api.params.BaseRequest;
import com.ixtavio.feed.nativead.FeedNativeAd;
import com.ixtavio.feed.nativead.impl.FeedNativeAdImpl;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shared state is the static main Handler and the per-instance ad store; the per-request listeners
 * are inner classes that reach back to this instance to store ads and read its context.
 */
public class FeedAdNativeImpl extends FeedAdNative {
    /**
     * Static, so every instance posts request timeouts and main-thread callbacks to the same
     * main-looper Handler.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Loaded ads are stored here before the success callback runs; uid lookups, serialization and
     * findFeedAds all read from it.
     */
    public final CompositeAdCache feedAdStore;
    public final Context context;

    public FeedAdNativeImpl(final Context context, Config config) {
        LogTool.d(TAG, "FeedAdNativeImpl: config = " + config);
        this.context = context;
        // A null config means non-persistent storage.
        boolean persistentStorage = config != null && config.persistentStorage;
        feedAdStore = new CompositeAdCache(context, persistentStorage);
    }

    /**
     * Only FeedAdImpl instances are stored; any other UniqueAd is dropped without notice by
     * storeUniqueAd.
     */
    @Override
    public void addFeedAd(final UniqueAd ad) {
        LogTool.i(TAG, "addFeedAd:" + ad);
        storeUniqueAd(ad);
    }

    /**
     * Expects a JSON object with a "nativeAd" object and optional "subItems" and "groupNativeAds"
     * arrays, the shape uniqueAdToBytes writes. Every ad built here gets a freshly generated uid,
     * so a round trip through bytes does not keep the earlier uid. The result is not stored; it
     * becomes findable once passed to addFeedAd. Returns null for empty input, a missing or
     * unparsable "nativeAd", or an exception before the parent is built.
     */
    @Override
    public UniqueAd createUniqueAdfromBytes(final byte[] adBytes) {
        LogTool.i(TAG, "createUniqueAdfromBytes: adBytes.length: " + adBytes.length);
        // Zero-length input returns before any parsing or timing.
        if (adBytes.length <= 0) {
            return null;
        }
        long startTime = System.currentTimeMillis();
        final String jsonStr = new String(adBytes, StandardCharsets.UTF_8);
        FeedAdImpl feedAd = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            JSONObject jsonObject1 = jsonObject.optJSONObject("nativeAd");
            JSONArray subItemsJson = jsonObject.optJSONArray("subItems");
            JSONArray groupNativeAdsJson = jsonObject.optJSONArray("groupNativeAds");

            // Both lists start empty rather than null, so a returned ad always carries non-null
            // group and sub-item lists.
            List<UniqueAd> groupAds = new ArrayList<UniqueAd>(0);
            List<UniqueAd> subItems = new ArrayList<UniqueAd>(0);

            int nativeAdNum = 0;
            List<FeedNativeAd> subItemAds = null;
            // subItemAds keeps every parsed entry, including nulls, because it is handed to the
            // parent native ad; subItems holds only the non-null entries wrapped as FeedAdImpl.
            if (subItemsJson != null && (nativeAdNum = subItemsJson.length()) > 0) {
                subItemAds = new ArrayList<FeedNativeAd>(nativeAdNum);
                FeedAdImpl feedAd1;
                FeedNativeAdImpl feedNativeAd;
                for (int i = 0; i < nativeAdNum; i++) {
                    JSONObject itemJson = subItemsJson.getJSONObject(i);
                    feedNativeAd = FeedNativeAdImpl.createFromJson(itemJson.toString(), null, null);
                    subItemAds.add(feedNativeAd);
                    if (feedNativeAd != null) {
                        feedAd1 = new FeedAdImpl(feedNativeAd);
                        feedAd1.setAdUid(IdUtilities.generateAdUId());
                        subItems.add(feedAd1);
                    }

                }
            }
            int groupNativeAdNum = 0;
            List<FeedNativeAd> groupNativeAdAds = null;
            // Group members are parsed the same way, except that each wrapper is also given the
            // groupAds list.
            if (groupNativeAdsJson != null && (groupNativeAdNum = groupNativeAdsJson.length()) > 0) {
                groupNativeAdAds = new ArrayList<FeedNativeAd>(groupNativeAdNum);
                FeedAdImpl feedAd1;
                FeedNativeAdImpl feedNativeAd;
                for (int i = 0; i < groupNativeAdNum; i++) {
                    JSONObject itemJson = groupNativeAdsJson.getJSONObject(i);
                    feedNativeAd = FeedNativeAdImpl.createFromJson(itemJson.toString(), null, null);
                    groupNativeAdAds.add(feedNativeAd);
                    if (feedNativeAd != null) {
                        feedAd1 = new FeedAdImpl(feedNativeAd);
                        feedAd1.setAdUid(IdUtilities.generateAdUId());
                        // Every group member and the parent share this one list object. After the
                        // loop each member sees the whole group, itself included, and the parent
                        // sees the same members without itself.
                        feedAd1.setGroupAds(groupAds);
                        groupAds.add(feedAd1);
                    }
                }
            }

            FeedNativeAdImpl feedNativeAd = null;
            if (jsonObject1 != null) {
                // The parent is parsed last because its native ad takes the already parsed group
                // and sub-item native lists.
                feedNativeAd = FeedNativeAdImpl.createFromJson(jsonObject1.toString(), groupNativeAdAds, subItemAds);
            }

            // Without a parent native ad the method returns null, even when sub-items or group
            // members were parsed.
            if (feedNativeAd != null) {
                feedAd = new FeedAdImpl(feedNativeAd);
                feedAd.setAdUid(IdUtilities.generateAdUId());
                feedAd.setGroupAds(groupAds);
                feedAd.setSubItems(subItems);
            }
        } catch (Exception e) {
            // Parsing errors are logged, not thrown; an error before the parent is built leaves
            // the result null.
            LogTool.w(TAG, "create FeedAdImpl from JsonStr: error: " + e);
        }

        long costTime = System.currentTimeMillis() - startTime;
        LogTool.d(TAG, "createAdFromBytes costTime" + costTime);
        return feedAd;
    }


    /**
     * Looks up the stored ad without removing it and returns null when no FeedAdImpl is stored
     * under the uid. Only FeedNativeAdImpl entries of the sub-item and group lists are written,
     * and both arrays are always present, possibly empty.
     */
    @Override
    public byte[] uniqueAdToBytes(final String adUid) {
        LogTool.i(TAG, "uniqueAdToBytes: adUid = " + adUid);
        long startTime = System.currentTimeMillis();
        final FeedAd ad = findFeedAdDefault(adUid);
        if (!(ad instanceof FeedAdImpl)) {
            LogTool.i(TAG, "convertUniqueAdToBytes fail: ad illegal or null: ad = " + ad);
            return null;
        }
        FeedAdImpl feedAdImpl = (FeedAdImpl) ad;
        // Precondition: stored FeedAdImpl ads wrap a FeedNativeAdImpl, since this cast sits
        // outside the try block.
        FeedNativeAdImpl feedNativeAdImpl = (FeedNativeAdImpl) feedAdImpl.getNativeAd();
        JSONObject json = new JSONObject();
        try {
            json.put("nativeAd", feedNativeAdImpl.toJSONObject());
            List<FeedNativeAd> subItems = feedNativeAdImpl.getSubItems();
            List<FeedNativeAd> groupNativeAds = feedNativeAdImpl.getGroupNativeAds();
            JSONArray subItemsJsonArray = new JSONArray();
            JSONArray groupNativeAdsJsonArray = new JSONArray();
            if (subItems != null && !subItems.isEmpty()) {
                for (FeedNativeAd feedNativeAd : subItems) {
                    if (feedNativeAd instanceof FeedNativeAdImpl) {
                        subItemsJsonArray.put(((FeedNativeAdImpl) feedNativeAd).toJSONObject());
                    }
                }
            }
            if (groupNativeAds != null && !groupNativeAds.isEmpty()) {
                for (FeedNativeAd feedNativeAd : groupNativeAds) {
                    if (feedNativeAd instanceof FeedNativeAdImpl) {
                        groupNativeAdsJsonArray.put(((FeedNativeAdImpl) feedNativeAd).toJSONObject());
                    }
                }
            }
            json.put("subItems", subItemsJsonArray);
            json.put("groupNativeAds", groupNativeAdsJsonArray);
        } catch (Exception e) {
            LogTool.w(TAG, "convert nativeAd toJsonObject: error = " + e);
        }
        // If serialization stopped part way, the fields put before the failure are still encoded
        // and returned, because "{}" or a partial object is never empty text.
        String jsonStr = json.toString();
        byte[] adBytes = null;
        if (!TextUtils.isEmpty(jsonStr)) {
            adBytes = jsonStr.getBytes(StandardCharsets.UTF_8);
        }
        long costTime = System.currentTimeMillis() - startTime;
        LogTool.d(TAG, "adToBytes costTime" + costTime);
        return adBytes;
    }

    @Override
    public boolean freeFeedAd(final String adUid) {
        logMessage("freeFeedAd: adUid " + adUid);
        return feedAdStore.hasFeedAd(adUid);
    }

    /**
     * Always returns a new HashMap, empty when the store finds nothing; remove is passed straight
     * to the store's query.
     */
    @Override
    public Map findFeedAds(final List<String> adUids, boolean remove) {
        final Map ads = new HashMap();
        Map searchdAds = feedAdStore.queryAds(adUids, remove);
        if (searchdAds != null) {
            ads.putAll(searchdAds);
        }
        return ads;
    }

    /**
     * Public entry point; loader 0 selects PbMixAdLoader.
     */
    @Override
    public void loadFeedAd(final AdRequest adRequest, final IFeedAdListener feedAdListener) {
        loadFeedAd(adRequest, feedAdListener, 0);
    }

    /**
     * Loader 1 selects AceiLoader and every other value selects PbMixAdLoader; splash requests
     * ignore it. The order matters: initialization is checked first, onPrepareAdRequest runs
     * before the load starts, and onNetworkPermit runs after the load has been dispatched.
     */
    public void loadFeedAd(final AdRequest adRequest, final IFeedAdListener feedAdListener, int loader) {
        LogTool.iArray(TAG, "loadFeedAd: adRequest = ", adRequest, ", feedAdListener = " + feedAdListener);
        // An uninitialized SDK answers with error 10000 through postRunnable and returns before
        // onPrepareAdRequest or any loader runs.
        if (!Providers.getInstance(context).hasInitialized()) {
            LogTool.w(TAG, "FeedWarn loadFeedAd: !hasInitialized");
            postRunnable(new Runnable() {
                @Override
                public void run() {
                    feedAdListener.onError(10000, "sdk uninitialized");
                }
            }, adRequest.callbackOnMainThread);
            return;
        }
        Providers.getInstance(context).onPrepareAdRequest();

        // The request's view factory decides whether it is a splash request; a splash request
        // never reaches an AdLoader.
        if (FeedUtilities.isSplashAd(adRequest.adViewFactory)) {
            loadSplashAd(adRequest, feedAdListener);
        } else {
            AdLoader adLoader;
            if (loader == 1) {
                adLoader = new AceiLoader(context);
            } else {
                adLoader = new PbMixAdLoader(context);
            }
            loadAdWithLoader(adRequest, feedAdListener, adLoader);
        }
        Providers.getInstance(context).onNetworkPermit();
    }

    /**
     * Needs the UI adapter to supply an ISplashAdLoader; when either the adapter or the loader is
     * missing, the caller gets error 10004. The timeout is scheduled before loadAd, so it covers
     * the loader's whole run; a loader that calls back synchronously just takes the flag first.
     */
    public final void loadSplashAd(final AdRequest adRequest, final IFeedAdListener feedAdListener) {
        //使用SplashAd能力，则不加载其他广告
        ISplashAdLoader splashAdLoader = null;

        IFeedUiAdapter feedUiAdapter = Providers.getInstance(context).getFeedUiAdapter();
        if (feedUiAdapter != null) {
            splashAdLoader = feedUiAdapter.getSplashAdLoader(context);
        }

        if (splashAdLoader != null) {
            SplashAdLoaderListener splashAdLoaderListener = new SplashAdLoaderListener(adRequest, feedAdListener);
            splashAdLoaderListener.scheduleTimeout();
            splashAdLoader.loadAd(adRequest, splashAdLoaderListener);
        } else {
            LogTool.w(TAG, "splashAdLoader not impl");
            postRunnable(new Runnable() {
                @Override
                public void run() {
                    feedAdListener.onError(10004, "splashAdLoader not impl");
                }
            }, adRequest.callbackOnMainThread);
        }
    }

    /**
     * Builds the listener chain AdLoaderListener, then StatListener, then the caller's listener.
     * It then schedules the request timeout and starts the loader. startTime is captured once, so
     * the reported totalTime spans from here until the StatTask runs.
     */
    public final void loadAdWithLoader(final AdRequest adRequest, final IFeedAdListener feedAdListener, final AdLoader adLoader) {
        final long startTime = System.currentTimeMillis();

        AdLoaderListener adLoaderListener = new AdLoaderListener(adRequest, new StatListener(this,
                new StatTask() {
                    @Override
                    public void run() {
                        // This body runs later, from ReportRunnable once the request has finished,
                        // so getStatInfo reflects the completed load, and the parameters
                        // ReportRunnable added are already in params when the map is sent.
                        String[] posIds = adRequest.getPosIds();
                        StatInfo statInfo = adLoader.getStatInfo();
                        addParam("prepareTime", String.valueOf(statInfo.startTime))
                                .addParam("requestTime", String.valueOf(statInfo.endTime))
                                .addParam("parseTime", String.valueOf(statInfo.costTime))
                                .addParam("totalTime", String.valueOf(System.currentTimeMillis() - startTime))
                                .addParam("respondCode", String.valueOf(statInfo.httpCode))
                                .addParam("statType", statInfo.requestId)
                                .addParam("statMsg", statInfo.getStatMsg())
                                .addParam("posId", Arrays.toString(posIds))
                                .addParam("moduleId", adRequest.getModuleId())
                                .addParam("scenesId", String.valueOf(adRequest.getScenesId()))
                                .addParam("systemId", adRequest.getSystemId())
                                .addParam("channel", adRequest.getChannel())
                                .addParam("posCount", String.valueOf(posIds != null ? posIds.length : 0))
                                .addParam("requestId", adRequest.getRequestId());
                        StatMonitorUtilities.reportRequestAsync(context, params);
                    }
                },
                startTime,
                adRequest,
                adLoader,
                feedAdListener
        ));
        // Scheduling before loadAd means the timeout clock also counts loader setup.
        adLoaderListener.scheduleTimeout();
        adLoader.loadAd(adRequest, adLoaderListener);
    }

    /**
     * Returns null when the request has no server bidding list. Each list entry ends in a caught
     * throwable that is logged and fired as a createFeedAd stat carrying its message and the
     * native ad. The method returns null after the loop too, so createFeedAd always takes its own
     * wrapping path.
     */
    public static FeedAdImpl createFeedAdInternal(BaseRequest baseRequest, FeedNativeAdImpl feedNativeAd) {
        List adTransfers = PbMixAdLoader.getServerBiddingList(baseRequest);
        if (adTransfers == null || adTransfers.isEmpty()) {
            return null;
        }
        for (Object transfer : adTransfers) {
            // 非空元素无法转换，直接抛出 ClassCastException
            try {
                if (transfer != null) throw new ClassCastException();
                throw null;
            } catch (Throwable e) {
                String reason = FeedUtilities.getExceptionMessage(e);
                LogTool.w(TAG, "createFeedAd: " + reason);
                Stat.newStat(null, 128)
                        .putStatType("createFeedAd")
                        .putStatMsg(reason)
                        .setFeedNativeAd(feedNativeAd)
                        .fire();
            }
        }
        return null;
    }

    /**
     * Wraps the native ad in a new FeedAdImpl when createFeedAdInternal yields none. It then gives
     * the ad adUid, or a newly generated uid when adUid is null or empty. processLoadedAds passes
     * null and applies request uids afterwards, while the splash listener passes them here.
     */
    public static FeedAdImpl createFeedAd(BaseRequest baseRequest, FeedNativeAdImpl feedNativeAd, String adUid) {
        FeedAdImpl feedAd = createFeedAdInternal(baseRequest, feedNativeAd);
        if (feedAd == null) {
            feedAd = new FeedAdImpl(feedNativeAd);
        }
        if (TextUtils.isEmpty(adUid)) {
            adUid = generateAdUid();
        }
        feedAd.setAdUid(adUid);
        return feedAd;
    }

    public static String generateAdUid() {
        return IdUtilities.generateAdUId();
    }

    /**
     * Outcome of processLoadedAds. uniqueAds holds one representative per loaded ad whose group
     * kept at least one member. originCount counts every group member examined, filteredCount
     * those dropped as invalid plus the counts AdFilter returned, and remain the members that
     * survived across all groups.
     */
    public static class AdResult {
        public final List<UniqueAd> uniqueAds;
        public final int originCount;
        public final int filteredCount;
        public final int remain;

        public AdResult(List<UniqueAd> uniqueAds, int originCount, int filteredCount, int remain) {
            this.uniqueAds = uniqueAds;
            this.originCount = originCount;
            this.filteredCount = filteredCount;
            this.remain = remain;
        }

        /**
         * Logs the list size rather than the ads themselves.
         */
        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("AdResult{");
            sb.append("uniqueAds.size =").append(uniqueAds.size());
            sb.append(", originCount=").append(originCount);
            sb.append(", filteredCount=").append(filteredCount);
            sb.append(", remain=").append(remain);
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * Null messages are skipped; the instance string is appended so logs from different instances
     * can be told apart.
     */
    public final void logMessage(final String message) {
        if (message != null) {
            LogTool.i(TAG, message + ", FeedAdNative = " + this);
        }
    }

    /**
     * Receives loader results for one feed request, turns them into stored UniqueAds and delivers
     * either success or failure to the wrapped listener at most once, racing its TimeoutRunnable.
     */
    public class AdLoaderListener implements IAdLoaderListener {
        public final AdRequest adRequest;
        /**
         * Captured when the listener is constructed, just before scheduleTimeout and loadAd;
         * elapsedTime derives the logged costTime from it.
         */
        public final long startTime = System.currentTimeMillis();
        public final IFeedAdListener listener;
        /**
         * Shared once-only gate: whichever of the timeout, onLoaded's delivery and onFailed's
         * delivery calls tryMarkCalled first wins, and the others return silently.
         */
        public final TimeoutRunnable timeoutTask;

        public AdLoaderListener(AdRequest adRequest, IFeedAdListener listener) {
            this.adRequest = adRequest;
            this.listener = listener;
            this.timeoutTask = new TimeoutRunnable(listener, adRequest.toString(), adRequest.callbackOnMainThread);
        }

        /**
         * A timeout of zero or less schedules nothing. The posted runnable is not removed here
         * after a result; when it runs later it finds the flag taken and does nothing.
         */
        public void scheduleTimeout() {
            if (adRequest.getTimeout() > 0) {
                FeedAdNativeImpl.getMainHandler().postDelayed(timeoutTask, adRequest.getTimeout());
            }
        }

        /**
         * Grouping and filtering run on whatever thread the loader calls back on; only the final
         * delivery moves to the requested thread.
         */
        @Override
        public void onLoaded(final List feedNativeAds) {
            LogTool.iArray(TAG, "onLoaded: costTime = ", (elapsedTime())
                    , ", feedNativeAds.size = ", feedNativeAds.size()
                    , ", adRequest = ", adRequest);

            final FeedAdNativeImpl feedAdNative = FeedAdNativeImpl.this;
            // The request's adUids are applied to the representatives by loaded position;
            // fromBidding is false on this path.
            AdResult result = processLoadedAdsFor(feedAdNative, feedNativeAds, adRequest, adRequest.getAdUids(), false);
            final List<UniqueAd> uniqueAds = result.uniqueAds;

            if (uniqueAds.isEmpty()) {
                int errCode;
                String errMsg;
                // originCount above zero with nothing left means ads arrived but were all
                // rejected. For example, three loaded, two invalid and one removed by AdFilter
                // gives 10005 with "(3_3_0)"; nothing loaded at all gives 10004.
                if (result.originCount > 0) {
                    errCode = 10005;
                    errMsg = "ad filter already: (" + result.originCount + "_" + result.filteredCount + "_" + result.remain + ")";
                } else {
                    errCode = 10004;
                    errMsg = "internal error: is empty";
                }
                onFailed(errCode, errMsg);
            } else {
                runOn(new Runnable() {
                    @Override
                    public void run() {
                        // Checked inside the posted task, so a timeout that fired in the meantime
                        // wins and these ads are neither stored nor delivered.
                        if (!timeoutTask.tryMarkCalled()) {
                            LogTool.dArray(TAG, "onLoaded: is called, adRequest = ", adRequest);
                            return;
                        }
                        // Ads are stored before the callback, so the caller can look them up by
                        // uid from inside onFeedAdLoad.
                        for (UniqueAd ad : uniqueAds) {
                            addUniqueAd(feedAdNative, ad);
                        }
                        listener.onFeedAdLoad(uniqueAds);
                    }
                }, adRequest.callbackOnMainThread);
            }
        }

        /**
         * The flag is checked on the delivery thread, so a failure arriving after a timeout or a
         * success is dropped.
         */
        @Override
        public void onFailed(final int errCode, final String errMsg) {
            LogTool.iArray(TAG, "load Ad : costTime = ", elapsedTime(), ", code = ", errCode, ", msg = ", errMsg, ", adRequest = ", adRequest);
            runOn(new Runnable() {
                @Override
                public void run() {
                    if (!timeoutTask.tryMarkCalled()) {
                        LogTool.dArray(TAG, "onFailed: is called, adRequest = ", adRequest);
                        return;
                    }
                    listener.onError(errCode, errMsg);
                }
            }, adRequest.callbackOnMainThread);
        }

        public final long elapsedTime() {
            return System.currentTimeMillis() - startTime;
        }
    }

    /**
     * Posted on the main handler by AdLoaderListener.scheduleTimeout; when it wins the flag, it
     * delivers error 10001 "timeout" on the thread the request asked for.
     */
    public static class TimeoutRunnable implements Runnable {
        public final IFeedAdListener listener;
        public final String adRequestString;
        public final long startTime;
        public final boolean callbackOnMainThread;
        /**
         * Set through the synchronized tryMarkCalled, which makes the check-then-set atomic across
         * the main thread and loader threads.
         */
        public volatile boolean called = false;

        public TimeoutRunnable(IFeedAdListener listener, String adRequestString, boolean callbackOnMainThread) {
            this.listener = listener;
            this.adRequestString = adRequestString;
            this.startTime = System.currentTimeMillis();
            this.callbackOnMainThread = callbackOnMainThread;
        }

        @Override
        public void run() {
            // Losing the race means a result was already delivered, so nothing is logged or sent.
            if (!tryMarkCalled()) {
                return;
            }
            LogTool.dArray(TAG, "mTimeoutRunnable: costTime = ", (System.currentTimeMillis() - startTime), ", adRequest = ", adRequestString);
            runOn(new Runnable() {
                @Override
                public void run() {
                    listener.onError(10001, "timeout");
                }
            }, callbackOnMainThread);
        }

        /**
         * Returns true only to the first caller; every later call returns false.
         */
        public synchronized boolean tryMarkCalled() {
            if (called) {
                return false;
            }
            called = true;
            return true;
        }
    }

    public static void addUniqueAd(FeedAdNativeImpl feedAdNative, UniqueAd uniqueAd) {
        feedAdNative.storeUniqueAd(uniqueAd);
    }

    public final void storeUniqueAd(UniqueAd uniqueAd) {
        if (!(uniqueAd instanceof FeedAdImpl)) {
            return;
        }
        FeedAdImpl feedAd = (FeedAdImpl) uniqueAd;
        feedAdStore.addFeedAd(feedAd);
    }

    /**
     * Lookup that leaves the ad in the store.
     */
    public FeedAd findFeedAdDefault(String adUid) {
        return findFeedAd(adUid, false);
    }

    @Override
    public FeedAd findFeedAd(final String adUid, final boolean dispose) {
        return feedAdStore.getAd(adUid, dispose);
    }

    /**
     * Statistic report whose run() is supplied per request. params collects key-value pairs from
     * both ReportRunnable and run() itself before they are sent.
     */
    public abstract static class StatTask implements Runnable {
        public Map params = new HashMap();

        public StatTask() {
        }

        /**
         * Returns this so calls can be chained; a repeated key overwrites the earlier value.
         */
        public StatTask addParam(String key, String value) {
            params.put(key, value);
            return this;
        }

        public StatTask(BaseRunnable baseRunnable) {
            this();
        }
    }

    /**
     * Splash counterpart of AdLoaderListener, with its own once-only flag and timeout. It also
     * lets the splash loader ask whether the timeout fired and how long the last caller callback
     * took.
     */
    public class SplashAdLoaderListener implements ISplashAdLoaderListener {
        public final IFeedAdListener listener;
        public final AdRequest adRequest;
        /**
         * Read and written inside the synchronized tryMarkCalled, which the timeout, onLoaded and
         * onFailed all consult.
         */
        public boolean called = false;
        /**
         * Duration in milliseconds of the caller callback that ran, measured around onError or
         * onFeedAdLoad; it stays 0 until one has run.
         */
        public long callbackCostTime = 0;
        /**
         * Set by the timeout task after it wins the flag and before the error is delivered; read
         * through isTimeOut.
         */
        public volatile boolean timedOut = false;

        public SplashAdLoaderListener(AdRequest adRequest, IFeedAdListener listener) {
            this.adRequest = adRequest;
            this.listener = listener;
        }


        /**
         * Posts timeoutTask on the main handler; a timeout of zero or less schedules nothing.
         */
        public void scheduleTimeout() {
            if (adRequest.getTimeout() > 0) {
                FeedAdNativeImpl.getMainHandler().postDelayed(timeoutTask, adRequest.getTimeout());
            }
        }


        /**
         * Field initializers run before the constructor body, so timeoutTask exists before
         * scheduleTimeout posts it.
         */
        public final Runnable timeoutTask = new Runnable() {
            @Override
            public void run() {
                if (!tryMarkCalled()) {
                    return;
                }
                timedOut = true;
                LogTool.dArray(TAG, "load splashAd timeout: ", ", timeout ", adRequest.getTimeout(), ", adRequest = ", adRequest);
                runOn(new Runnable() {
                    @Override
                    public void run() {
                        long startTime = System.currentTimeMillis();
                        listener.onError(10001, "timeout");
                        callbackCostTime = System.currentTimeMillis() - startTime;
                    }
                }, adRequest.callbackOnMainThread);
            }
        };

        @Override
        public boolean isTimeOut() {
            return timedOut;
        }

        /**
         * Unlike the feed path, splash ads skip validity checks and AdFilter. Each native ad is
         * cast to FeedNativeAdImpl, paired with adRequest.adUids[i] when present, and wrapped by
         * createFeedAd.
         */
        @Override
        public void onLoaded(final List<FeedNativeAd> feedNativeAds) {
            final List<UniqueAd> uniqueAds = new ArrayList<UniqueAd>();
            for (int i = 0; i < feedNativeAds.size(); i++) {
                FeedNativeAdImpl feedNativeAd = (FeedNativeAdImpl) feedNativeAds.get(i);

                String adUid = null;
                if (adRequest.adUids != null && adRequest.adUids.length > i) {
                    adUid = adRequest.adUids[i];
                }
                FeedAdImpl feedAd = createFeedAd(adRequest, feedNativeAd, adUid);
                //开屏全触点的适配
                if (feedAd.isSkyFullAd() || feedAd.getExtraInfo().isSkyFullSubScript()) {
                    // A sky-full ad needs sub-items whose first entry is non-null. Otherwise break
                    // ends the whole loop, so this ad and every later one are dropped while
                    // earlier ones are kept. For example, ads [A, B, C] with B lacking sub-items
                    // yields only [A].
                    List<UniqueAd> subItems = buildSubItemsFor(FeedAdNativeImpl.this, adRequest, feedNativeAd);
                    if (subItems == null || subItems.size() <= 0) {
                        LogTool.i(TAG, "skyFullAd subItem is null!");
                        break;
                    } else {
                        UniqueAd firstItem = subItems.get(0);
                        if (firstItem != null) {
                            feedAd.setSubItems(subItems);
                        } else {
                            LogTool.i(TAG, "skyFullAd firstItem is null!");
                            break;
                        }
                        // The first sub-item's uid is registered with the splash link manager when
                        // the UI adapter supplies one; a missing adapter or manager just skips
                        // this step.
                        IFeedUiAdapter feedUiAdapter = Providers.getInstance(FeedAdNativeImpl.getContext(FeedAdNativeImpl.this)).getFeedUiAdapter();
                        if (feedUiAdapter != null) {
                            ISplashLinkManager splashLinkManager = feedUiAdapter.getSplashLinkManager(getContext(FeedAdNativeImpl.this));
                            if (splashLinkManager != null) {
                                splashLinkManager.setLinkAdUid(firstItem.getAdUid());
                            }
                        }
                    }
                }
                uniqueAds.add(feedAd);
            }

            LogTool.iArray(TAG, "onAdLoaded: uniqueAds = ", uniqueAds);
            // An empty list fails with 10004; this includes a break on the very first ad.
            if (uniqueAds.isEmpty()) {
                onFailed(10004, "internal error: is empty");
            } else {
                runOn(new Runnable() {
                    @Override
                    public void run() {
                        if (!tryMarkCalled()) {
                            LogTool.dArray(TAG, "onLoaded: is called, adRequest = ", adRequest);
                            return;
                        }
                        // Stored before the callback, as on the feed path.
                        for (UniqueAd ad : uniqueAds) {
                            addUniqueAd(FeedAdNativeImpl.this, ad);
                        }
                        LogTool.iArray(TAG, "load splashAd success");
                        long startTime = System.currentTimeMillis();
                        listener.onFeedAdLoad(uniqueAds);
                        callbackCostTime = System.currentTimeMillis() - startTime;

                        // After the caller has been told, each ad's expose stat is marked valid on
                        // an IO thread; a failure there is logged and leaves the delivered result
                        // untouched.
                        ThreadPoolTool.io().execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    for (UniqueAd uniqueAd : uniqueAds) {
                                        FeedAd model = (FeedAd) uniqueAd;
                                        model.getNativeAd().getMutableInfo().getExposeStat().onValid();
                                    }
                                } catch (Throwable e) {
                                    LogTool.w(TAG, "splashAd getExposeStat onValid", e);
                                }
                            }
                        });

                    }
                }, adRequest.callbackOnMainThread);
            }
        }

        /**
         * Delivers the error at most once and records the duration of the caller's onError in
         * callbackCostTime.
         */
        @Override
        public void onFailed(final int errCode, final String errMsg) {
            LogTool.iArray(TAG, "load splashAd failed: ", ", code = ", errCode, ", msg = ", errMsg, ", adRequest = ", adRequest);
            runOn(new Runnable() {
                @Override
                public void run() {
                    if (!tryMarkCalled()) {
                        LogTool.dArray(TAG, "onFailed: is called, adRequest = ", adRequest);
                        return;
                    }
                    long startTime = System.currentTimeMillis();
                    listener.onError(errCode, errMsg);
                    callbackCostTime = System.currentTimeMillis() - startTime;
                }
            }, adRequest.callbackOnMainThread);
        }

        @Override
        public long getCallbackCostTime() {
            return callbackCostTime;
        }

        /**
         * Same once-only gate as TimeoutRunnable.tryMarkCalled, shared by timeoutTask, onLoaded
         * and onFailed.
         */
        public final synchronized boolean tryMarkCalled() {
            if (called) {
                return false;
            }
            called = true;
            return true;
        }
    }

    /**
     * Counts a grouped ad as its group size and an ungrouped ad as one; for example, [A with a
     * 3-member group, B with none] gives 4. A null list gives 0, and a throwable mid-loop is
     * logged and the partial count returned.
     */
    public static int countAdsIncludeGroup(final List<UniqueAd> uniqueAds) {
        int count = 0;
        if (uniqueAds != null) {
            try {
                int adSize = uniqueAds.size();
                for (int i = 0; i < adSize; i++) {
                    UniqueAd uniqueAd = uniqueAds.get(i);
                    List<UniqueAd> groupAds = uniqueAd.getGroupAds();
                    if (groupAds != null && groupAds.size() > 0) {
                        count += groupAds.size();
                    } else {
                        count++;
                    }
                }
            } catch (Throwable e) {
                LogTool.w(TAG, "getAdCountIncludeGroup", e);
            }
        }
        return count;
    }

    /**
     * Same result as getAdIdsIncludeGroup.
     */
    public static String[] getAdIds(final List<UniqueAd> uniqueAds) {
        return getAdIdsIncludeGroup(uniqueAds);
    }

    /**
     * Expands groups the way countAdsIncludeGroup does, so for that example the array holds A's
     * three group ids followed by B's id. Returns null for a null list or when anything throws.
     */
    public static String[] getAdIdsIncludeGroup(final List<UniqueAd> uniqueAds) {
        String[] adIds = null;
        if (uniqueAds != null) {
            try {
                int adSize = uniqueAds.size();
                List<String> adIdList = new ArrayList<String>();
                for (int i = 0; i < adSize; i++) {
                    UniqueAd uniqueAd = uniqueAds.get(i);
                    List<UniqueAd> groupAds = uniqueAd.getGroupAds();
                    if (groupAds != null && groupAds.size() > 0) {
                        for (UniqueAd ad : groupAds) {
                            adIdList.add(ad.getId());
                        }
                    } else {
                        adIdList.add(uniqueAd.getId());
                    }
                }
                adIds = FeedUtilities.listToArray(adIdList);
            } catch (Throwable e) {
                LogTool.w(TAG, "getAdIdsIncludeGroup", e);
            }
        }
        return adIds;
    }

    /**
     * Static bridge to the instance method for the inner listeners.
     */
    public static AdResult processLoadedAdsFor(FeedAdNativeImpl feedAdNative, List<FeedNativeAd> feedNativeAds, BaseRequest baseRequest, String[] adUids, boolean fromBidding) {
        return feedAdNative.processLoadedAds(feedNativeAds, baseRequest, adUids, fromBidding);
    }

    /**
     * Turns each loaded native ad into a group of FeedAdImpl and drops invalid members and those
     * removed by the request factory's AdFilter. The first survivor of each group becomes its
     * representative. Expose stats are marked invalid, filtered or valid along the way, and the
     * counters feed AdResult.
     */
    public final AdResult processLoadedAds(List<FeedNativeAd> feedNativeAds, BaseRequest baseRequest, String[] adUids, boolean fromBidding) {
        final int adSize = feedNativeAds.size();
        final List<UniqueAd> uniqueAds = new ArrayList<UniqueAd>();
        AbsAdViewFactory adViewFactory = baseRequest.getAdViewFactory();

        AdFilter adFilter = null;
        if (adViewFactory != null) {
            adFilter = adViewFactory.getAdFilter();
        }
        int totalOriginAds = 0;
        int totalFilteredAds = 0;
        int totalRealDisplayAds = 0;
        for (int i = 0; i < adSize; i++) {
            List<UniqueAd> groupAds = new ArrayList<UniqueAd>();
            // Every loaded element must be a FeedNativeAdImpl, or this cast throws.
            FeedNativeAdImpl feedNativeAd = (FeedNativeAdImpl) feedNativeAds.get(i);
            // An ad without group members is treated as a group of one that holds itself.
            List<FeedNativeAd> groupNativeAds = feedNativeAd.getGroupNativeAds();
            if (groupNativeAds == null || groupNativeAds.isEmpty()) {
                groupNativeAds = new ArrayList<FeedNativeAd>();
                groupNativeAds.add(feedNativeAd);
            }
            LogTool.dArray(TAG, "onAdLoaded: groupNativeAds.size = ", groupNativeAds.size());
            // Members that are not FeedNativeAdImpl are skipped without being counted.
            for (FeedNativeAd groupNativeAd : groupNativeAds) {
                if (groupNativeAd instanceof FeedNativeAdImpl) {
                    FeedAdImpl feedAd = createFeedAd(baseRequest, (FeedNativeAdImpl) groupNativeAd, null);
                    // Only valid sub-items are attached; the list is null when the native ad has
                    // none.
                    List<UniqueAd> subItems = buildValidSubItems(baseRequest, groupNativeAd, fromBidding);
                    feedAd.setSubItems(subItems);
                    totalOriginAds++;
                    // Invalid members count as both origin and filtered, and never reach AdFilter
                    // or the snapshot below.
                    if (!checkDataValidity(feedAd, groupNativeAd, fromBidding)) {
                        totalFilteredAds++;
                        continue;
                    }
                    logMessage("onAdLoaded: feedAd = " + feedAd);
                    groupAds.add(feedAd);
                    // All survivors of a group share this one list, which AdFilter may shrink
                    // next, so each member's getGroupAds reflects the filtered group.
                    feedAd.setGroupAds(groupAds);
                }
            }
            // The snapshot is taken before filtering, so members removed by AdFilter can be found
            // afterwards and reported.
            List<UniqueAd> retainFilterGroupAds = new ArrayList<UniqueAd>(groupAds);
            //可统计/可分析被去重的广告
            if (adFilter != null) {
                // The count AdFilter returns is added to the running total; the code then treats
                // members missing from groupAds as removed.
                int filteredCount = adFilter.filter(context, groupAds);
                totalFilteredAds += filteredCount;

                // totalFilteredAds accumulates over all groups and includes invalid ads, so this
                // branch can run for a group AdFilter left untouched. With more than one survivor,
                // groupNativeAds is refilled with the survivors' native ads. When it is the list
                // returned by getGroupNativeAds, that list then holds only those survivors.
                if (totalFilteredAds > 0) {
                    List<UniqueAd> filteredGroupAds = groupAds;
                    int groupAdsSize = filteredGroupAds.size();
                    if (groupAdsSize > 1) {
                        LogTool.dArray(TAG, "onAdLoaded: filteredCount = ", totalFilteredAds, ", groupAdsSize = ", groupAdsSize);
                        printNativeAdsSummary(groupNativeAds);
                        groupNativeAds.clear();
                        for (UniqueAd ad : filteredGroupAds) {
                            groupNativeAds.add(((FeedAdImpl) ad).getNativeAd());
                        }
                        printNativeAdsSummary(groupNativeAds);
                    }
                }
            }
            // remain counts all survivors, not just representatives. For example, a group of 3
            // with 1 invalid and 1 removed by AdFilter, plus one single valid ad, gives origin 4,
            // filtered 2, remain 2 and two representatives.
            totalRealDisplayAds += groupAds.size();

            //第0条为代表广告
            if (!groupAds.isEmpty()) {
                FeedAdImpl realAd = (FeedAdImpl) groupAds.get(0);
                String adUid = "";
                // adUids is indexed by loaded position i, not output position: if ad 0's group
                // ends empty, adUids[0] goes unused and the next representative still takes
                // adUids[1]. A null or empty entry keeps the generated uid.
                if (adUids != null && adUids.length > i) {
                    adUid = adUids[i];
                }
                if (!TextUtils.isEmpty(adUid)) {
                    realAd.setAdUid(adUid);
                }
                uniqueAds.add(realAd);
            }

            // The reason is built from the first removed member and reused for the rest of the
            // group; for example, 3 members before filtering and 1 after gives "AdFilter:[3|1]".
            String filteredReason = null;
            for (UniqueAd ad : retainFilterGroupAds) {
                // Without an AdFilter, every retained member is marked valid.
                if (adFilter != null && !groupAds.contains(ad)) {
                    if (TextUtils.isEmpty(filteredReason)) {
                        filteredReason = "AdFilter:[" + retainFilterGroupAds.size() + "|" + groupAds.size() + "]";
                    }
                    FeedAd feedAd = (FeedAd) ad;
                    feedAd.getNativeAd().getMutableInfo().getExposeStat().onFiltered(filteredReason);
                    // 此处统计被去重
                    CoreLinkOBusTrackUtils.trackAdParseDetail(4001, filteredReason, fromBidding, feedAd.getNativeAd());
                    continue;
                }
                // 未被去重，标记为有效
                FeedAd feedAd = (FeedAd) ad;
                feedAd.getNativeAd().getMutableInfo().getExposeStat().onValid();
            }
        }
        AdResult result = new AdResult(uniqueAds, totalOriginAds, totalFilteredAds, totalRealDisplayAds);
        logMessage("onAdLoaded: adResult = " + result);
        return result;
    }

    /**
     * Returns null when the native ad has no sub-items, otherwise a possibly empty list of the
     * valid ones. Invalid sub-items get the same stats and tracking as invalid main ads through
     * checkDataValidity.
     */
    public final List<UniqueAd> buildValidSubItems(BaseRequest baseRequest, FeedNativeAd feedNativeAd, boolean fromBidding) {
        List<UniqueAd> subItems = null;
        List<FeedNativeAd> nativeSubItems = feedNativeAd.getSubItems();
        if (nativeSubItems != null && !nativeSubItems.isEmpty()) {
            subItems = new ArrayList<UniqueAd>();
            for (FeedNativeAd nativeSubItem : nativeSubItems) {
                if (nativeSubItem instanceof FeedNativeAdImpl) {
                    FeedAdImpl subAd = createFeedAd(baseRequest, (FeedNativeAdImpl) nativeSubItem, null);
                    if (!checkDataValidity(subAd, nativeSubItem, fromBidding)) {
                        continue;
                    }
                    subItems.add(subAd);
                }
            }
        }
        return subItems;
    }

    /**
     * An ad is valid when getInvalidReason is null or empty. Otherwise the reason is recorded by a
     * forced stat report, the expose stat's onInvalid and a parse-detail track with code 4002, and
     * false tells the caller to drop the ad.
     */
    public final boolean checkDataValidity(FeedAdImpl feedAd, FeedNativeAd feedNativeAd, boolean fromBidding) {
        String invalidReason = feedAd.getInvalidReason();
        if (!TextUtils.isEmpty(invalidReason)) {
            LogTool.iArray(TAG, "checkDataValidity: !isValid, invalidReason = ", invalidReason, ", feedNativeAd = ", feedNativeAd);
            Stat.newStat(context, 15).setFeedNativeAd(feedNativeAd).putStatMsg(invalidReason).setReportForce(true).fire();
            feedAd.getNativeAd().getMutableInfo().getExposeStat().onInvalid(invalidReason);
            CoreLinkOBusTrackUtils.trackAdParseDetail(4002, invalidReason, fromBidding, feedAd.getNativeAd());
            return false;
        }
        return true;
    }

    public static List<UniqueAd> buildSubItemsFor(FeedAdNativeImpl feedAdNative, BaseRequest baseRequest, FeedNativeAd feedNativeAd) {
        return feedAdNative.buildSubItems(baseRequest, feedNativeAd);
    }

    /**
     * Like buildValidSubItems but without validity checks; the splash path uses it, and it returns
     * null when there are no sub-items.
     */
    public final List<UniqueAd> buildSubItems(BaseRequest baseRequest, FeedNativeAd feedNativeAd) {
        List<UniqueAd> subItems = null;
        List<FeedNativeAd> nativeSubItems = feedNativeAd.getSubItems();
        if (nativeSubItems != null && !nativeSubItems.isEmpty()) {
            subItems = new ArrayList<UniqueAd>();
            for (FeedNativeAd nativeSubItem : nativeSubItems) {
                if (nativeSubItem instanceof FeedNativeAdImpl) {
                    subItems.add(createFeedAd(baseRequest, (FeedNativeAdImpl) nativeSubItem, null));
                }
            }
        }
        return subItems;
    }

    /**
     * Static accessor through which ReportRunnable, StatListener and the splash listener reach the
     * instance context.
     */
    public static Context getContext(FeedAdNativeImpl feedAd) {
        return feedAd.context;
    }

    /**
     * Debug aid that logs each ad as its hash code plus title, or "null" for null entries, so
     * group contents can be compared before and after filtering.
     */
    public static void printNativeAdsSummary(List<FeedNativeAd> nativeAds) {
        if (nativeAds != null && !nativeAds.isEmpty()) {
            List<String> hash = new ArrayList<String>();
            for (FeedNativeAd nativeAd : nativeAds) {
                if (nativeAd == null) {
                    hash.add("null");
                    continue;
                }
                hash.add(nativeAd.hashCode() + "-" + nativeAd.getTitle());
            }
            LogTool.dArray(TAG, "printNativeAdsSummary: nativeAds.size() = ", nativeAds.size(), ", hash = ", hash);
        }
    }

    /**
     * Alias of postRunnable; callers pass the request's callbackOnMainThread as the flag.
     */
    public static void runOn(Runnable task, boolean callbackOnMainThread) {
        postRunnable(task, callbackOnMainThread);
    }

    /**
     * With force true the task runs on the main thread: inline when already there, otherwise
     * posted to the main handler. With force false it stays off the main thread: from the main
     * thread it goes to the IO pool, elsewhere it runs inline. A null task does nothing.
     */
    public static void postRunnable(Runnable task, boolean force) {
        if (task != null) {
            final boolean isMainThread = Looper.myLooper() == Looper.getMainLooper();
            if (force) {
                if (isMainThread) {
                    task.run();
                } else {
                    getMainHandler().post(task);
                }
            } else {
                if (isMainThread) {
                    ThreadPoolTool.executeIOTask(task);
                } else {
                    task.run();
                }
            }
        }
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * Static, so it is set during class initialization, before any instance or static method logs
     * with it.
     */
    private static String TAG = "FeedAdNativeImpl";

    /**
     * Starts background caching of web resources and interactive videos for the delivered ads.
     */
    public static void cacheAds(Context context, List<UniqueAd> uniqueAds) {
        startCacheResources(context, uniqueAds);
    }

    public static void cacheAdMatsFor(Context context, List<UniqueAd> uniqueAds, BaseRequest baseRequest) {
        startCacheAdMat(context, uniqueAds, baseRequest);
    }

    public static void startCacheAdMat(final Context context, final List<UniqueAd> uniqueAds, final BaseRequest baseRequest) {
        AbsAdViewFactory adViewFactory = baseRequest.getAdViewFactory();
        if (adViewFactory != null) {
            adViewFactory.getMatCacheConfig(context);
        }
        LogTool.i(TAG, "startCacheAdMat,factory not support cache ad mat");
    }

    /**
     * Returns at once when ProcessFunctions reports function 4 disabled. Otherwise it collects
     * URLs on the computation pool and hands them to the video cache and WebCache. Sets drop URLs
     * shared by several ads, and any throwable after collection is caught.
     */
    public static void startCacheResources(final Context context, final List<UniqueAd> uniqueAds) {
        if (ProcessFunctions.getInstance().isFunctionDisabled(4)) {
            return;
        }
        ThreadPoolTool.computation().execute(new Runnable() {
            @Override
            public void run() {
                final Set<String> webResourceUrls = new HashSet<String>();
                final Set<String> webResourceListUrls = new HashSet<String>();
                final Set<String> frontVideoUrls = new HashSet<String>();
                for (UniqueAd ad : uniqueAds) {
                    if (ad instanceof FeedAd) {
                        FeedNativeAd nativeAd = ((FeedAd) ad).getNativeAd();
                        // h5单个地址拿出来放到要缓存的列表中
                        String u = nativeAd.getExtraInfo().getWebResourceUrl();
                        if (!TextUtils.isEmpty(u)) {
                            webResourceUrls.add(u);
                        }
                        // h5地址列表放到一个新的列表，异步下载接口，获取路径，再缓存
                        String v = nativeAd.getExtraInfo().getWebResourceListUrl();
                        if (!TextUtils.isEmpty(v)) {
                            webResourceListUrls.add(v);
                        }
                        // 是否是破窗互动广告，如果是放入到 frontVideoUrls 列表中
                        try {
                            // Only interactive type 2 contributes a video URL; an exception while
                            // reading the interactive data is logged, and this ad's web URLs
                            // gathered above are kept.
                            if (nativeAd.getInteractive() != null && 2 == nativeAd.getInteractive().getType()) {
                                String fVideoUrl = nativeAd.getInteractive().getBrokenWindowMat();
                                if (!TextUtils.isEmpty(fVideoUrl)) {
                                    frontVideoUrls.add(fVideoUrl);
                                }
                            }
                        } catch (Exception e) {
                            LogTool.w(TAG, e);
                        }

                    }
                }
                LogTool.dArray(TAG, "startCacheResource: frontVideoUrls = ", frontVideoUrls, ",webResourceUrls = ", webResourceUrls
                        , ", webResourceListUrls = ", webResourceListUrls);
                // With nothing to cache, there is no network check and WebCache is not
                // initialized.
                if (frontVideoUrls.isEmpty() && webResourceUrls.isEmpty() && webResourceListUrls.isEmpty()) {
                    return;
                }
                try {
                    boolean mobileNetwork = FeedUtilities.isMobileNetwork(context);
                    Providers.getInstance(context).getPlayMobileConfirmListener();

                    // 非移动网络时缓存破窗视频
                    if (!mobileNetwork && !frontVideoUrls.isEmpty()) {
                        // Video caching is skipped entirely on a mobile network. On other
                        // networks, each URL is cached and a listener is registered to update its
                        // cache state.
                        for (String url : frontVideoUrls) {
                            if (TextUtils.isEmpty(url)) {
                                continue;
                            }
                            VideoCacheManager.getInstance(context).cacheVideo(url);
                            // 缓存结果拿到结果，更新缓存状态
                            VideoCacheManager.getInstance(context).registerVideoCacheListener(BrokenWindowVideoCacheUtils.cacheListener, url);
                        }
                    }

                    // H5缓存
                    final WebCache webCache = Providers.getInstance(context).getWebCache();
                    // init runs before any startCacheResource call on this WebCache.
                    webCache.init();
                    // 直接缓存资源地址
                    for (String url : webResourceUrls) {
                        if (TextUtils.isEmpty(url)) {
                            continue;
                        }
                        webCache.startCacheResource(url);
                    }
                    // 间接缓存资源地址
                    if (!webResourceListUrls.isEmpty()) {
                        // List URLs need a network fetch, so they run on WebCache's executor
                        // rather than this computation thread. Each body must be a JSON array of
                        // URL strings; for example, ["u1","","u2"] caches u1 and u2. A body that
                        // fails to parse is logged and the next list URL is tried.
                        webCache.execute(new Runnable() {
                            @Override
                            public void run() {
                                for (String url : webResourceListUrls) {
                                    if (TextUtils.isEmpty(url)) {
                                        continue;
                                    }
                                    String content = FeedUtilities.getContentFromHttpUrl(context, url, null);
                                    LogTool.dArray(TAG, "startCacheResource: content = ", content);
                                    if (!TextUtils.isEmpty(content)) {
                                        try {
                                            JSONArray contentArray = new JSONArray(content);
                                            for (int j = 0; j < contentArray.length(); j++) {
                                                String contentUrl = contentArray.getString(j);
                                                if (!TextUtils.isEmpty(contentUrl)) {
                                                    webCache.startCacheResource(contentUrl);
                                                }
                                            }
                                        } catch (Exception e) {
                                            LogTool.d(TAG, "startCacheResource: ");
                                        }
                                    }
                                }
                            }
                        });
                    }
                } catch (Throwable t) {

                }
            }
        });
    }

}
