/*
 * Holds the SDK-wide singleton that stores the host's InitConfigs and lazily builds and caches the
 * helper objects that the rest of the SDK asks for. init stores the configs once, starts logging,
 * hands a batch of setup work to the io thread pool and runs the optional player, ObSdk, JsApi and
 * Fresco setups inline. onNetworkPermit then runs the work that waits for network permission, and
 * its guarded part runs once per instance. resume and pause flip the mResume and mNetworkPermit
 * flags and forward to whichever subsystems were started. Each one-time step is guarded by its own
 * AtomicBoolean, and every lazily caching getter is synchronized on the instance.
 */
package com.ixtavio.ca.core.innerapi.provider;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.heytap.browser.export.extension.ObSdk;
import com.heytap.browser.export.extension.StartupCallback;
import com.heytap.msp.opos.cmn.api.MSPCmnSDK;
import com.heytap.msp.opos.cmn.api.params.LoadKitParams;
import com.ixtavio.acs.cmn.OBusParams;
import com.ixtavio.acs.st.InitParams;
import com.ixtavio.acs.st.STManager;
import com.ixtavio.ca.core.CoreConstants;
import com.ixtavio.ca.core.api.ExternalFeature;
import com.ixtavio.ca.core.api.GlobalListener;
import com.ixtavio.ca.core.api.params.AppActionProvider;
import com.ixtavio.ca.core.api.params.Interceptors;
import com.ixtavio.ca.core.api.params.MinorModeProvider;
import com.ixtavio.ca.core.api.params.MinorModeVerifyProvider;
import com.ixtavio.ca.core.api.params.ToastProvider;
import com.ixtavio.ca.core.apiimpl.MobileConfirmSizeListenerImpl;
import com.ixtavio.ca.core.apiimpl.FeedUiAdapterHelper2;
import com.ixtavio.ca.core.data.FeedDatabaseHelper;
import com.ixtavio.ca.core.innerapi.process.ProcessFunctions;
import com.ixtavio.ca.core.innerapi.provider.cloudconfig.CloudConfigManager;
import com.ixtavio.ca.core.innerapi.provider.downloadmat.MatCacheDlManager;
import com.ixtavio.ca.core.innerapi.provider.matcache.RemoteMatCacheManager;
import com.ixtavio.ca.core.innerapi.utils.ActionUtilities;
import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.core.innerapi.utils.IdUtilities;
import com.ixtavio.ca.core.innerapi.utils.Stat;
import com.ixtavio.ca.core.innerapi.utils.SystemAbilityUtils;
import com.ixtavio.ca.core.innerapi.utils.WebStat;
import com.ixtavio.ca.core.innerapi.utils.obus.BizOBusStat;
import com.ixtavio.ca.core.innerapi.utils.obus.TecOBusStat;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.CallErrorOBusStatObject;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.ErrorOBusStatObject;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.MspKitOBusStatObject;
import com.ixtavio.ca.core.provider.CalendarAdHelper;
import com.ixtavio.ca.core.provider.ImageLoaderImpl;
import com.ixtavio.ca.core.provider.MarketAppDownloader;
import com.ixtavio.ca.core.provider.NetworkObserver2;
import com.ixtavio.ca.core.provider.WxSupportChecker;
import com.ixtavio.ca.core.utils.MainHandler;
import com.ixtavio.ca.mediaplayer.api.MediaPlayerManager;
import com.ixtavio.ca.mixadpb.api.MixAdManager;
import com.ixtavio.ca.mixadpb.innerapi.MspIdMappingTool;
import com.ixtavio.ca.share.api.ShareConfigs;
import com.ixtavio.ca.share.api.ShareManager;
import com.ixtavio.ca.share.api.WxUtilities;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.logan.api.IUploaderListener;
import com.ixtavio.cmn.an.logan.api.LogInitParams;
import com.ixtavio.cmn.an.logan.api.UploadParams;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.cmn.biz.ext.BrandTool;
import com.ixtavio.cmn.biz.monitor.MonitorManager;
import com.ixtavio.cmn.third.id.IdTool;
import com.ixtavio.cmn.third.map.api.MapSearchTool;
import com.ixtavio.feed.api.FeedAdManager;
import com.ixtavio.feed.api.GlobalCallback;
import com.ixtavio.feed.api.IFeedUiAdapter;
import com.ixtavio.feed.api.WebLoader;
import com.ixtavio.feed.api.params.AppNightMode;
import com.ixtavio.feed.api.params.DownloadInfo;
import com.ixtavio.feed.api.params.DownloadListener;
import com.ixtavio.feed.api.params.ImageLoader;
import com.ixtavio.feed.api.params.InitConfigs;
import com.ixtavio.feed.api.params.MobileConfirmListener;
import com.ixtavio.feed.api.params.MobileConfirmSizeListener;
import com.ixtavio.feed.api.params.StatReporter;
import com.ixtavio.feed.api.params.WebInteractionListener;
import com.ixtavio.feed.nativead.FeedNativeAd;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 提供者管理类
 */
public class Providers {
    /**
     * Static monitor shared by initializeMixAd and initializeSt, so their setup blocks never run
     * at the same time, even on different threads.
     */
    public static final Object INIT_LOCK = new Object();
    /**
     * Application context only, so the long-lived singleton never keeps an Activity alive.
     */
    public final Context mContext;
    /**
     * Raw set of StatReporter instances. Access is guarded by synchronizing on the set itself,
     * both in addStatReporter and in the fan-out reporter from getStatReporter. Adding the same
     * reporter twice keeps one entry.
     */
    public final Set mStatReporters = new HashSet();
    /**
     * Each AtomicBoolean from here down is a once-only guard, flipped by compareAndSet(false,
     * true) at the start of its setup. initAppDownloader is the only code that resets its own
     * flag.
     */
    public final AtomicBoolean mLoganInitialized = new AtomicBoolean(false);
    /**
     * Set by logCheck the first time it runs while Logan is initialized, so only one upload
     * attempt is made.
     */
    public final AtomicBoolean mLoganUploadChecked = new AtomicBoolean(false);
    public final AtomicBoolean mMixAdInitialized = new AtomicBoolean(false);
    public final AtomicBoolean mStInitialized = new AtomicBoolean(false);
    public final AtomicBoolean mObSdkInitialized = new AtomicBoolean(false);
    public final AtomicBoolean mFrescoInitialized = new AtomicBoolean(false);
    public final AtomicBoolean mJsApiInitialized = new AtomicBoolean(false);
    public final AtomicBoolean mAppDownloadInitialized = new AtomicBoolean(false);
    /**
     * Lets the delayed start in initAppDownloader be posted at most once. It is never reset, so
     * any later retry builds the downloader without delay.
     */
    public final AtomicBoolean mAppDownloadDelayed = new AtomicBoolean(false);
    /**
     * Guards the one-time part of onNetworkPermit. The flag update and the lifecycle notification
     * before it still run on every call.
     */
    public final AtomicBoolean mInitializedOnNetworkPermit = new AtomicBoolean(false);
    public final AtomicBoolean mOnPrepareAdRequestInitialized = new AtomicBoolean(false);
    /**
     * Set true by onNetworkPermit (and therefore by every resume) and false by pause.
     * isNetworkPermit returns it.
     */
    public boolean mNetworkPermit;
    /**
     * True between resume and pause. isForeground treats it as foreground even when ActivityHolder
     * has no foreground activity.
     */
    public boolean mResume;
    /**
     * Set only by enableDebugLog. No shown code clears it.
     */
    public boolean mEnableDebug;
    public ActivityHolder mActivityHolder;
    public AppDownloader mAppDownloader;
    public AppNightMode mAppNightMode;
    public WebJsApiHelper mWebJsApiHelper;
    public ITkLiveManager mITkLiveManager;
    public AccountTool mAccountTool;
    public ExternalFeature mExternalFeature;
    public GlobalCallback mGlobalCallback;
    public GlobalListener mGlobalListener;
    public ImageLoader mImageLoader;
    /**
     * Assigned once by init. A null value means init has not run, and getInitConfigs then
     * substitutes empty defaults.
     */
    public InitConfigs mInitConfigs;
    public MinorModeProvider mMinorModeProvider;
    public MobileConfirmSizeListener mMobileConfirmSizeListener;
    public NetworkObserver2 mNetworkObserver;
    public StatReporter mStatReporter;
    public WebCache mWebCache;
    public WebLoader mWebLoader;
    public ToastProvider mToastProvider;
    public WxSupportChecker mSupports;
    /**
     * Volatile because checkInitParam writes it on the init thread and reportInitParamsError reads
     * it later on an io thread. Once true, nothing resets it.
     */
    public volatile boolean mInitParamError = false;
    public CalendarAdHelper mCalenderRwImpl;

    public Providers(Context context) {
        // Stores the application context even when an Activity is passed in.
        mContext = context.getApplicationContext();
    }

    /**
     * Raises the error flag when any of the four required strings is null or empty. The flag is
     * only reported later, from the onNetworkPermit background task.
     */
    public final void checkInitParam(InitConfigs initConfigs) {
        if (TextUtils.isEmpty(initConfigs.marketKey)
                || TextUtils.isEmpty(initConfigs.marketSecret)
                || TextUtils.isEmpty(initConfigs.instantSecret)
                || TextUtils.isEmpty(initConfigs.instantOrigin)) {
            mInitParamError = true;
        }
    }

    public void enableDebugLog() {
        // Turns on debug output in LogTool before the logger is initialized, so the setup below
        // already runs with debug enabled.
        LogTool.enableDebug();
        // Runs logger setup on the calling thread. If init already started Logan, this returns at
        // once and only the level below is applied.
        initializeLogan(true);
        // Applied after initialization so the levels reach an initialized LogTool.
        setConsoleLogLevel();
        mEnableDebug = true;
    }

    public AppActionProvider getAppActionProvider() {
        // The call only triggers the not-initialized report when init has not run. The result is
        // discarded and null is returned.
        getInitConfigs();
        return null;
    }

    public String getClassifyByAge() {
        // Stays null, so the method always returns null. The log line records that no provider was
        // consulted.
        String classifyByAge = null;
        getInitConfigs();
        Object provider = null;
        LogTool.dArray("Providers", "getClassifyByAge: classifyByAge = " + classifyByAge + ", provider = " + provider);
        return classifyByAge;
    }

    public String getEnterId() {
        // Stays null, as in getClassifyByAge. getInitConfigs is called only for its
        // not-initialized report.
        String enterId = null;
        getInitConfigs();
        Object provider = null;
        LogTool.dArray("Providers", "getEnterId: enterId = " + enterId + ", provider = " + provider);
        return enterId;
    }

    public IFeedUiAdapter getFeedUiAdapter() {
        // Adapters are loaded during init by FeedUiAdapterHelper2.loadUiAdapters. Calls made
        // before that get whatever the helper holds at that point.
        return FeedUiAdapterHelper2.getUiAdapter();
    }

    public synchronized Interceptors getInterceptors() {
        getInitConfigs();
        return null;
    }

    public Map getMediaTransparent() {
        // A new empty map is built on every call, so callers may change it without affecting
        // others.
        Map mediaTransparent = new HashMap();
        getInitConfigs();
        return mediaTransparent;
    }

    public int getMinorModeAgeRange() {
        // Called for its side effect: it makes sure mMinorModeProvider is non-null, using the
        // host's provider or a default that reports no minor-mode support.
        getMinorModeProvider();
        try {
            // The range is asked for only when the provider supports minor mode. Otherwise, or if
            // the host provider throws, the method returns 0.
            if (mMinorModeProvider.supportMinorMode()) {
                return mMinorModeProvider.getMinorModeAgeRange();
            }
        } catch (Throwable e) {
            LogTool.w("Providers", "getMinorModeAgeRange", e);
        }
        return 0;
    }

    public synchronized MinorModeVerifyProvider getMinorModeVerifyProvider() {
        getInitConfigs();
        return null;
    }

    public synchronized MobileConfirmListener getPlayMobileConfirmListener() {
        getInitConfigs();
        return null;
    }

    public synchronized WebInteractionListener getWebInteractionListener() {
        // Before init this reads from freshly built default configs, which records the
        // not-initialized report on every call.
        return getInitConfigs().webInteractionListener;
    }

    /**
     * 获取网页打开方式
     */
    public synchronized int getWebType() {
        // initializeObSdk proceeds only when this value is 2.
        return getInitConfigs().webType;
    }

    public String getWebUA() {
        // Not synchronized, unlike the neighbouring getters. It reads the stored configs, or the
        // empty defaults before init.
        String ua = getInitConfigs().webUA;
        LogTool.dArray("Providers", "getWebUA: webUA = " + ua);
        return ua;
    }

    /**
     * Starts the app downloader now or after a delay taken from the UI adapter. For example, a
     * delay of 20000 ms is clamped to 15000, while a null or non-positive delay builds the
     * downloader at once.
     */
    public final void initAppDownloader() {
        // A second call returns here unless the delayed runnable reset the flag because the app
        // was in the background.
        if (!mAppDownloadInitialized.compareAndSet(false, true)) {
            return;
        }
        // Boxed Long, so the adapter may return null, which is handled below as "no delay".
        Long delayTime = FeedUiAdapterHelper2.getUiAdapter().getAppDownloaderStartDelayTime();
        LogTool.d("Providers", "initAppDownloader: delayTime = " + delayTime + ", mAppDownloadDelayed = " + mAppDownloadDelayed.get());
        // The delayed path is taken only once per instance. Once mAppDownloadDelayed is true,
        // later attempts fall to the immediate branch.
        if (delayTime != null && delayTime > 0 && mAppDownloadDelayed.compareAndSet(false, true)) {
            if(delayTime > 15000L){
                delayTime = 15000L;
            }
            MainHandler.handler().postDelayed(new Runnable() {
                public void run() {
                    // Foreground is checked when the runnable fires on the main handler, not when
                    // it was posted.
                    boolean foreground = isForeground();
                    LogTool.d("Providers", "initAppDownloader: postDelayed isForeground = " + foreground);
                    if (foreground) {
                        getAppDownloader();
                    } else {
                        // Resets the guard so a later initAppDownloader call can build the
                        // downloader, and that call does so without delay.
                        mAppDownloadInitialized.set(false);
                    }
                }
            }, delayTime);
        } else {
            getAppDownloader();
        }
    }

    public synchronized boolean hasAppDownloader() {
        // Lets callers check whether the downloader exists without creating it, since
        // getAppDownloader would create it.
        return mAppDownloader != null;
    }

    public synchronized boolean hasInitialized() {
        // Reports whether init has stored configs.
        return mInitConfigs != null;
    }

    public void init(InitConfigs initConfigs) {
        // A null argument is ignored and the instance stays uninitialized, so a later call with
        // real configs still works.
        if (initConfigs == null) {
            LogTool.i("Providers", "init: initConfigs is null");
            return;
        }
        // Only the first non-null configs are kept. Later calls are logged and ignored even if
        // their values differ.
        if (mInitConfigs != null) {
            LogTool.i("Providers", "init: already mInitConfigs = " + mInitConfigs);
            return;
        }
        // Stored before any other step so the getInitConfigs calls made during the steps below see
        // the real configs instead of defaults.
        mInitConfigs = initConfigs;
        long opt = System.currentTimeMillis();
        // Logger setup is queued on the io pool here, while enableDebugLog runs it on the calling
        // thread.
        initializeLogan(false);
        long initLogTime = System.currentTimeMillis() - opt;
        // Adapters must be loaded before getFeedUiAdapter below, which supplies the player type
        // fallback.
        FeedUiAdapterHelper2.loadUiAdapters(mContext);
        IFeedUiAdapter uiAdapter = getFeedUiAdapter();
        // Lifecycle listeners get onInitBefore before the background batch is queued and before
        // any inline setup.
        LifeCycleManager.getInstance().onInitBefore(mContext, initConfigs);
        // Background batch: MSP kit setup, id mapping, request preparation, MixAd, id utilities
        // and an accelerometer check. It runs in this order on an io thread, in parallel with the
        // rest of init.
        ThreadPoolTool.io().execute(new Runnable() {
            @Override
            public void run() {
                long t0 = System.currentTimeMillis();
                initMSPCmnSDK();
                MspIdMappingTool.init(mContext, new MspIdMappingTool.IMspResultListener() {
                    @Override
                    public void onIdMappingError(int errorCode, String reason, String stage) {
                        // Id-mapping errors with an empty reason are dropped. The others become
                        // stat 136 carrying the stage, code and reason.
                        if(!TextUtils.isEmpty(reason)) {
                            Stat.newStat(mContext, 136)
                                    .putStatType(stage)
                                    .putStatCode(Integer.toString(errorCode))
                                    .putStatMsg(reason)
                                    .fire();
                        }
                    }
                });
                PreRequestManager.getInstance().prepare(mContext);

                initializeMixAd();
                IdUtilities.init();
                // If the first check reports false, a single recheck is scheduled 8000 ms later,
                // and its result is not used here.
                if (!SystemAbilityUtils.checkAccelerometerEnable(mContext)) {
                    ThreadPoolTool.schedule().schedule(new Runnable() {
                        @Override
                        public void run() {
                            SystemAbilityUtils.checkAccelerometerEnable(mContext);
                        }
                    }, 8000, TimeUnit.MILLISECONDS);
                }
                LogTool.d("Providers", "init prepare costTime:" + (System.currentTimeMillis() - t0));
            }
        });
        // Each elapsed time below is measured from opt, so the values add up step by step. For
        // example, initObSdkTime minus initializePlayerTime gives the ObSdk setup's own cost.
        if (initConfigs.initializePlayer) {
            MediaPlayerManager.getInstance(mContext).initializePlayer();
        }
        long initializePlayerTime = System.currentTimeMillis() - opt;
        if (initConfigs.initializeObSdk) {
            // Checks its own preconditions, so having this flag set does not guarantee that ObSdk
            // setup takes place.
            initializeObSdk();
        }
        long initObSdkTime = System.currentTimeMillis() - opt;
        if (initConfigs.initializeJsApiSdk) {
            initializeJsApiSdk();
        }
        long initJsApiSdkTime = System.currentTimeMillis() - opt;
        if (initConfigs.initializeFresco) {
            initializeFresco();
        }
        long initFrescoTime = System.currentTimeMillis() - opt;
        // Runs inline on the init thread, after the optional SDK setups.
        IdTool.updateOpenId(mContext);
        // Replaces any ActivityHolder that getActivityHolder may have created lazily before init.
        mActivityHolder = new ActivityHolder(mContext);
        if (initConfigs.statReporter != null) {
            // Adding the host reporter to mStatReporters lets the fan-out reporter from
            // getStatReporter forward every report to it.
            getGlobalListener().addStatReporter(initConfigs.statReporter);
        }
        // Reads the stored configs, which are the same object as the argument.
        ShareManager.getInstance(mContext).init(new ShareConfigs.Builder().setWxAppId(mInitConfigs.wxAppId).build());


        Map<String, String> refererMap = new HashMap<>();
        // The referer entry is added only when a value is configured. Otherwise MapSearchTool is
        // initialized with an empty map.
        if (!TextUtils.isEmpty(mInitConfigs.txMapReferer)) {
            refererMap.put("com.tencent.map", mInitConfigs.txMapReferer);
        }
        MapSearchTool.init(refererMap);
        MediaPlayerManager.getInstance(mContext).setPlayWithRemote(initConfigs.playWithRemote);

        int playerType = initConfigs.playerType;
        // A player type of 0 in the configs is replaced by the adapter's type when an adapter is
        // loaded. For example, configs 0 with an adapter returning 3 gives 3, while configs 1
        // stays 1.
        if (uiAdapter != null && playerType == 0) {
            playerType = uiAdapter.getPlayerType();
        }
        MediaPlayerManager.getInstance(mContext).setPlayerType(playerType);
        MediaPlayerManager.getInstance(mContext).setPlayerCacheEnable(initConfigs.playerCacheEnable);
        // Builds and caches the WxSupportChecker now from the stored configs. The onNetworkPermit
        // task uses it later.
        getSupports();
        //初始化sdk时，对必要参数就行检查，是否为空

        checkInitParam(initConfigs);
        // onInitAfter comes after the parameter check and all the inline setup, but may fire
        // before the background batch finishes.
        LifeCycleManager.getInstance().onInitAfter(mContext, initConfigs);

        // Registered after onInitAfter, so MatCacheDlManager does not receive that callback.
        LifeCycleManager.getInstance().addLifeCycleCallback(MatCacheDlManager.getInstance(mContext));

        // Logs the cumulative timings together with the total elapsed time of init.
        LogTool.iArray("Providers",
                "init: initConfigs = ", initConfigs,
                ", end: initLogTime = ", initLogTime,
                ", initializePlayerTime = ", initializePlayerTime,
                ", initObSdkTime = ", initObSdkTime,
                ", initJsApiSdkTime = ", initJsApiSdkTime,
                ", initFrescoTime = ", initFrescoTime,
                ", initTotalTime = ", System.currentTimeMillis() - opt);
    }

    /**
     * Unguarded worker. initializeFresco adds the once-only guard, and this method can also be
     * called directly.
     */
    public void initFresco() {
        try {
            // 防止fresco重复初始化
            if (!Fresco.hasBeenInitialized() || Fresco.getDraweeControllerBuilderSupplier() == null) {
                Fresco.initialize(mContext);
                LogTool.d("Providers", "initializeFresco: ");
            }
        } catch (Throwable e) {
            LogTool.w("Providers", "FeedWarn initializeFresco error");
        }
    }

    /**
     * Installs a stat reporter in the MSP common kit. Each report becomes stat 126 with the code
     * and a JSON form of the map, and is also tracked as an OBus event.
     */
    public final void initMSPCmnSDK() {
        try {
            MSPCmnSDK.getInstance().setLoadKitParams(new
                    LoadKitParams.Builder()
                    .setStatReporter(new com.heytap.msp.opos.cmn.api.params.StatReporter() {
                        @Override
                        public void report(int errroCode, Map statMap) {
                            // The catch keeps a failure in stat conversion from propagating back
                            // into the kit that called report.
                            try {
                                JSONObject statJson = FeedUtilities.mapToJSONObject(statMap);
                                Stat.newStat(mContext, 126)
                                        .putStatCode(String.valueOf(errroCode))
                                        .putStatMsg(statJson.toString())
                                        .fire();
                                TecOBusStat.getInstance(mContext).track(new MspKitOBusStatObject.Builder().setErrorCode(errroCode).setStatMsg(statJson).build());
                            } catch (Throwable e) {
                                LogTool.e("Providers", "MSPCmnSDK report", e);
                            }
                        }
                    }).build());
        } catch (Throwable e) {
            LogTool.w("Providers", "initMSPCmnSDK", e);
        }
    }

    public void initializeFresco() {
        // After the first call this returns at once, even if initFresco failed and only logged the
        // error.
        if (!mFrescoInitialized.compareAndSet(false, true)) {
            return;
        }
        initFresco();

    }

    public void initializeJsApiSdk() {
        // Checked before the guard, so while function 2 is disabled the guard stays false, and a
        // later call can still initialize the helper.
        if( ProcessFunctions.getInstance().isFunctionDisabled(2)){
            return;
        }
        if (!mJsApiInitialized.compareAndSet(false, true)) {
            return;
        }
        getJsApiHelper().init();
    }

    /**
     * The log level is 3 normally and 2 when isDev is true. It is applied to both the file and the
     * console output.
     */
    public void initializeLogan(boolean syncTask) {
        // The guard stays set even if setup fails below, so LogTool.init is never retried here.
        if (!mLoganInitialized.compareAndSet(false, true)) {
            return;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    int logLevel = 3;
                    if (isDev()) {
                        logLevel = 2;
                    }
                    LogTool.init(new LogInitParams.Builder().setBaseTag("feed_sdk").setFileLogLevel(logLevel).setConsoleLogLevel(logLevel).build(mContext));
                    LogTool.d("Providers", "initializeLogan: ");
                } catch (Throwable e) {
                    // A failure is reported as stat 13 with type "initLog", forced out, and also
                    // as an OBus error event with the stack.
                    String msg = FeedUtilities.getExceptionMessage(e);
                    Stat.newStat(mContext, 13)
                            .putStatType("initLog")
                            .putStatMsg(msg)
                            .setReportForce(true)
                            .fire();
                    TecOBusStat.getInstance(mContext).track(new ErrorOBusStatObject.Builder()
                            .setOccurClass("Providers")
                            .setOccurMethod("initializeLogan")
                            .setRetMsg("initLog")
                            .setErrorMsg(msg)
                            .setCallTrace(e)
                            .build());

                }
            }
        };
        // A synchronous run is used by enableDebugLog, and init uses the io pool.
        if (syncTask) {
            runnable.run();
        } else {
            ThreadPoolTool.io().execute(runnable);
        }

    }

    public void initializeMixAd() {
        // The guard is taken before the lock, so only the first caller ever enters the block.
        if (!mMixAdInitialized.compareAndSet(false, true)) {
            return;
        }
        // MonitorManager is initialized before MixAdManager, with the brand and the fixed region
        // "CN".
        synchronized (INIT_LOCK) {
            MonitorManager.getInstance().init(mContext);
            MixAdManager.getInstance().init(mContext, BrandTool.getBrand(mContext), "CN");
            LogTool.d("Providers", "initializeMixAd: ");
        }
    }

    /**
     * Starts ObSdk only when the web type is 2 and function 1 is enabled. Both checks come before
     * the guard, so failing them leaves the method able to run on a later call.
     */
    public void initializeObSdk() {
        if (getWebType() != 2) {
            return;
        }
        if( ProcessFunctions.getInstance().isFunctionDisabled(1)){
            return;
        }
        if (!mObSdkInitialized.compareAndSet(false, true)) {
            return;
        }
        try {
            // A positive status from ObSdk means setup already happened elsewhere. The guard stays
            // set in that case.
            if (ObSdk.getInitStatus() > 0) {
                // 防止重复初始化
                return;
            }
            Map<String, Object> options = new HashMap<>();
            options.put("is_overseas", false);
            // The cast holds because mContext is already the application context.
            ObSdk.initKernelEnvironment((Application) mContext.getApplicationContext(), new StartupCallback(){}, options);
            LogTool.d("Providers", "initializeObSdk: ");
        } catch (Throwable e) {
            LogTool.w("Providers", "FeedWarn initializeObSdk: ", e);
            String msg = FeedUtilities.getExceptionMessage(e);
            // Setup failures are logged, forced out as stat 13 with type "initializeObSdk" and
            // tracked as an OBus error. The guard stays set, so there is no retry.
            Stat.newStat(mContext, 13)
                    .putStatType("initializeObSdk")
                    .putStatMsg(msg)
                    .setReportForce(true)
                    .fire();
            TecOBusStat.getInstance(mContext).track(new ErrorOBusStatObject.Builder()
                    .setOccurClass("Providers")
                    .setOccurMethod("initializeObSdk")
                    .setErrorMsg(msg)
                    .setCallTrace(e)
                    .build());
        }
    }

    /**
     * Sets up both OBus stat channels, then STManager with Logan setup turned off, then registers
     * two OBus parameter sets that share one custom header map.
     */
    public void initializeSt() {
        if (!mStInitialized.compareAndSet(false, true)) {
            return;
        }
        synchronized (INIT_LOCK) {
            TecOBusStat.getInstance(mContext).init();
            BizOBusStat.getInstance(mContext).init();
            LogTool.d("Providers", "initializeOBus: ");

            STManager.getInstance().init(mContext, BrandTool.getBrand(mContext), "CN", new InitParams.Builder()
                    .setIsLoganInit(false)
                    .setPkgName("com.ixtavio.feed")
                    .build());

            // 将sdk版本号名创建到Map中用于注册自定头
            Map headerMap = new HashMap();
            // Concatenating with "" turns the version into a String, so a null version becomes the
            // text "null".
            headerMap.put("sdkVerName", FeedAdManager.getInstance(mContext).getSDKVersion() + "");

            // 将sdk版本号自增码创建到Map中用于注册自定头
            headerMap.put("sdkVerCode", FeedAdManager.getInstance(mContext).getSDKVersionCode());
            //注册OBUS 参数
            STManager.getInstance().registerOBusParams(mContext, new OBusParams.Builder()
                    .setOBusParams(131500L,
                            "YOUR_APP_ID_1", "YOUR_APP_SECRET_1")
                    .setCustomHeader(headerMap)
                    .build());
            //注册OBUS 参数
            STManager.getInstance().registerOBusParams(mContext, new OBusParams.Builder()
                    .setOBusParams(134200L,
                            "YOUR_APP_ID_2", "YOUR_APP_SECRET_2")
                    .setCustomHeader(headerMap)
                    .build());

            LogTool.d("Providers", "initializeSt: ");
        }

    }

    public boolean isAppOuidStatus(boolean appOuidStatus) {
        // Called only for its not-initialized report. The argument is returned unchanged.
        getInitConfigs();
        return appOuidStatus;
    }

    public boolean isDev() {
        return CoreConstants.FALSE_VALUE;
    }

    public boolean isEnableDebug() {
        LogTool.d("Providers", "isEnableDebug: " + mEnableDebug);
        return mEnableDebug;
    }

    public boolean isForeground() {
        // Either a resume without a following pause or a foreground activity known to
        // ActivityHolder counts as foreground. This may create the holder if it does not exist
        // yet.
        boolean foreground = mResume || getActivityHolder().getForegroundActivity() != null;
        return foreground;
    }

    public boolean isMinorMode() {
        getMinorModeProvider();
        try {
            // Both checks must hold. If the host provider throws, the result is false.
            boolean minorMode = mMinorModeProvider.supportMinorMode() && mMinorModeProvider.isMinorMode();
            return minorMode;
        } catch (Throwable e) {
            LogTool.w("Providers", "isMinorMode", e);
            return false;
        }
    }

    public synchronized boolean isNetworkPermit() {
        // Reads the flag under the instance lock.
        return mNetworkPermit;
    }

    public final void logCheck() {
        // Tries an upload once, and only after Logan has been marked initialized. If Logan is not
        // ready, the upload flag stays false and a later call can try again.
        if (mLoganInitialized.get() && mLoganUploadChecked.compareAndSet(false, true)) {
            // The runnable is called directly, so the upload attempt runs on the caller's thread,
            // which is the io task from onNetworkPermit.
            new Runnable() {
                public void run() {
                    try {
                        // Upload is limited to Wi-Fi and tagged with the business type "ad_feed".
                        // The listener only logs the outcome.
                        LogTool.tryUpload(new UploadParams.Builder().setOnlyWifi(true).setBusinessType("ad_feed").build(),
                                new IUploaderListener() {
                                    @Override
                                    public void onDontNeedUpload(String reason) {
                                        LogTool.d("Providers", "onDontNeedUpload:" + reason);
                                    }

                                    @Override
                                    public void onUploaderFailed(String reason) {
                                        LogTool.d("Providers", "onUploaderFailed:" + reason);
                                    }

                                    @Override
                                    public void onUploaderSuccess() {
                                        LogTool.d("Providers", "onUploaderSuccess:");
                                    }
                                });
                        LogTool.d("Providers", "logCheck: ");
                    } catch (Throwable e) {
                        String msg = FeedUtilities.getExceptionMessage(e);
                        // Upload errors are forced out as stat 13 with type "logCheck" and also
                        // tracked as an OBus error.
                        Stat.newStat(mContext, 13)
                                .putStatType("logCheck")
                                .putStatMsg(msg)
                                .setReportForce(true)
                                .fire();
                        TecOBusStat.getInstance(mContext).track(new ErrorOBusStatObject.Builder()
                                .setOccurClass("Providers")
                                .setOccurMethod("logCheck")
                                .setErrorMsg(msg)
                                .setCallTrace(e)
                                .build());
                    }
                }
            }.run();
        }
    }

    public void onNetworkPermit() {
        LogTool.i("Providers", "onNetworkPermit: ");
        // Set and announced on every call, including every resume. Only the steps after the guard
        // are one-time.
        mNetworkPermit = true;
        LifeCycleManager.getInstance().onNetworkPermitInit();
        if (!mInitializedOnNetworkPermit.compareAndSet(false, true)) {
            return;
        }
        // The JsApi helper and the app downloader start on the calling thread. The ad DAO is
        // started after them.
        initializeJsApiSdk();
        initAppDownloader();
        FeedDatabaseHelper.getInstance(mContext).getAdDao().start();
        // Background order: the delayed local downloader, the account manager, the video cache
        // singleton, a log upload check, cloud config, and finally the report of bad init
        // parameters.
        ThreadPoolTool.io().execute(new Runnable() {
            @Override
            public void run() {
                getSupports().initLocalDownloaderIfDelayed();
                getAccountTool().initAccountManager();
                VideoCacheManager.getInstance(mContext);
                logCheck();
                CloudConfigManager.getInstance(mContext).init();
                reportInitParamsError();
            }
        });
    }

    public void onPrepareAdRequest() {
        // Runs at most once per instance. Both updates happen on an io thread.
        if (!mOnPrepareAdRequestInitialized.compareAndSet(false, true)) {
            return;
        }
        LogTool.i("Providers", "onPrepareAdRequest");
        ThreadPoolTool.io().execute(new Runnable() {
            @Override
            public void run() {
                MspIdMappingTool.asyncTryUpdateMspTransparent(mContext);
                getSupports().updateWxAppSupportApi();
            }
        });
    }

    public void pause() {
        LogTool.i("Providers", "pause: ");
        try {
            // Both flags are cleared first, so isForeground and isNetworkPermit turn false even if
            // a later step throws.
            mResume = false;
            mNetworkPermit = false;
            // STManager and the JsApi helper are paused only if they were started. WebCache is
            // created on demand if needed.
            if (mStInitialized.get()) {
                STManager.getInstance().pause(mContext);
            }
            if (mJsApiInitialized.get()) {
                getJsApiHelper().onPause();
            }
            getWebCache().pause();
            RemoteMatCacheManager.getInstance(mContext).pause();
            LifeCycleManager.getInstance().onPause();
        } catch (Throwable e) {
            LogTool.w("Providers", "FeedWarn pause: ", e);
            String msg = FeedUtilities.getExceptionMessage(e);
            // Any failure is reported as stat 14 with type "pause", forced out, and tracked as an
            // OBus error.
            Stat.newStat(mContext, 14)
                    .putStatType("pause")
                    .putStatMsg(FeedUtilities.getExceptionMessage(e))
                    .setReportForce(true)
                    .fire();
            TecOBusStat.getInstance(mContext).track(new ErrorOBusStatObject.Builder()
                    .setOccurClass("Providers")
                    .setOccurMethod("pause")
                    .setErrorMsg(msg)
                    .setCallTrace(e)
                    .build());
        }
    }

    public void resume() {
        LogTool.i("Providers", "resume: ");
        try {
            // mResume is set before onNetworkPermit, so the network flag is also set again on
            // every resume.
            mResume = true;
            onNetworkPermit();
            if (mStInitialized.get()) {
                STManager.getInstance().resume(mContext);
            }
            if (mJsApiInitialized.get()) {
                getJsApiHelper().onResume();
            }
            getWebCache().resume();
            RemoteMatCacheManager.getInstance(mContext).resume();
            // The UI adapter's own lifecycle callback runs before the LifeCycleManager listeners.
            // A missing adapter or callback is skipped.
            IFeedUiAdapter feedUiAdapter = getFeedUiAdapter();
            ILifeCycleCallback lifeCycleCallback = null;
            if (feedUiAdapter != null) {
                lifeCycleCallback = feedUiAdapter.getLifeCycleCallback();
            }
            if (lifeCycleCallback != null) {
                lifeCycleCallback.onResume();
            }
            LifeCycleManager.getInstance().onResume();
        } catch (Throwable e) {
            LogTool.w("Providers", "FeedWarn resume: ", e);
            String msg = FeedUtilities.getExceptionMessage(e);
            // Failures are reported as stat 14 with type "resume", the same way pause reports its
            // failures.
            Stat.newStat(mContext, 14)
                    .putStatType("resume")
                    .putStatMsg(msg)
                    .setReportForce(true)
                    .fire();
            TecOBusStat.getInstance(mContext).track(new ErrorOBusStatObject.Builder()
                    .setOccurClass("Providers")
                    .setOccurMethod("resume")
                    .setErrorMsg(msg)
                    .setCallTrace(e)
                    .build());
        }
    }

    /**
     * Uses the same level rule as initializeLogan. Errors are ignored so that enabling debug never
     * throws.
     */
    public final void setConsoleLogLevel() {
        try {
            int logLevel = 3;
            if (isDev()) {
                logLevel = 2;
            }
            LogTool.setConsoleLogLevel(logLevel);
            LogTool.setFileLogLevel(logLevel);
        } catch (Throwable th) {
            //no-op
        }
    }

    public boolean supportMinorMode() {
        // Makes sure a provider exists. The default provider reports false.
        getMinorModeProvider();
        try {
            return mMinorModeProvider.supportMinorMode();
        } catch (Throwable e) {
            LogTool.w("Providers", "supportMinorMode", e);
            return false;
        }
    }

    /**
     * SingleTon
     */

    public static volatile Providers sProviders;

    /**
     * Double-checked locking on the volatile field. The first caller's context is used, and the
     * contexts of later callers are ignored.
     */
    public static Providers getInstance(Context context) {
        if (sProviders == null) {
            synchronized (Providers.class) {
                if (sProviders == null) {
                    sProviders = new Providers(context);
                }
            }
        }
        return sProviders;
    }

    /**
     * Each lazy getter below builds its object on the first call and then always returns the
     * cached one, synchronized on the instance.
     */
    public synchronized AccountTool getAccountTool() {
        if (mAccountTool == null) {
            mAccountTool = new AccountTool(mContext);
        }
        return mAccountTool;
    }

    public synchronized ActivityHolder getActivityHolder() {
        // Usually already set by init. This covers use before init.
        if (mActivityHolder == null) {
            mActivityHolder = new ActivityHolder(mContext);
        }
        return mActivityHolder;
    }

    /**
     * The MarketAppDownloader gets a listener that fans out each download change: first the base
     * handling, then the host listener from the configs, then the UI adapter's listener. Null
     * listeners are skipped.
     */
    public synchronized AppDownloader getAppDownloader() {
        if (mAppDownloader == null) {
            // The configs are captured when the downloader is built. If this happens before init,
            // the empty defaults stay in use.
            final InitConfigs initConfigs = getInitConfigs();
            mAppDownloader = new MarketAppDownloader(mContext, initConfigs, new DownloadListener() {
                @Override
                public void onDownloadChanged(Context context, DownloadInfo downloadInfo, FeedNativeAd adItem, Map statParams) {
                    super.onDownloadChanged(context, downloadInfo, adItem, statParams);
                    DownloadListener initConfigsDownloadListener = initConfigs.downloadListener;
                    if (initConfigsDownloadListener != null) {
                        initConfigsDownloadListener.onDownloadChanged(context, downloadInfo, adItem, statParams);
                    }
                    DownloadListener uiAdapterDownloadListener = FeedUiAdapterHelper2.getDownloadListener2(context);
                    if (uiAdapterDownloadListener != null) {
                        uiAdapterDownloadListener.onDownloadChanged(context, downloadInfo, adItem, statParams);
                    }
                }
            });
        }
        return mAppDownloader;
    }

    public synchronized AppNightMode getAppNightMode() {
        if (mAppNightMode == null) {
            // The host's night mode is used if it was given. Otherwise a default is cached, and
            // that default keeps being used even if init runs later.
            mAppNightMode = getInitConfigs().appNightMode;
            if (mAppNightMode == null) {
                mAppNightMode = new AppNightMode() {
                    public boolean isNightMode() {
                        // Masks the night bits of the current configuration on each call. For
                        // example, a uiMode whose masked value equals UI_MODE_NIGHT_YES gives
                        // true.
                        return (mContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
                    }
                };
            }
        }
        return mAppNightMode;
    }

    public synchronized CalendarAdHelper getCalenderAdHelper() {
        if (mCalenderRwImpl == null) {
            mCalenderRwImpl = new CalendarAdHelper(mContext);
        }
        return mCalenderRwImpl;
    }

    public synchronized MobileConfirmSizeListener getDownloadMobileConfirmSizeListener() {
        if(mMobileConfirmSizeListener == null) {
            // The host listener is preferred. MobileConfirmSizeListenerImpl is the fallback,
            // cached the same way as the night mode.
            mMobileConfirmSizeListener = getInitConfigs().downloadMobileConfirmSizeListener;
            if (mMobileConfirmSizeListener == null) {
                mMobileConfirmSizeListener = new MobileConfirmSizeListenerImpl(mContext);
            }
        }
        return mMobileConfirmSizeListener;
    }

    public synchronized ExternalFeature getExternalFeature() {
        if (mExternalFeature == null) {
            mExternalFeature = new ExternalFeature() {
                @Override
                public boolean startWxMiniProgram(String name, String path) {
                    // wxAppId is read from the configs on every call, not when the object is
                    // built.
                    return ActionUtilities.startWxMiniProgram(mContext, getInitConfigs().wxAppId, name, path);
                }

                @Override
                public boolean startWxNativePage(String path) {
                    return WxUtilities.startWxNativePage(mContext, getInitConfigs().wxAppId, path);
                }
            };
        }
        return mExternalFeature;
    }

    public synchronized GlobalCallback getGlobalCallback() {
        if (mGlobalCallback == null) {
            mGlobalCallback = new GlobalCallback() {
                @Override
                public void onWxReq(Object req) {
                    // The default callback only logs the request.
                    LogTool.d("Providers", "onWxReq: req = " + req);
                }
            };
        }
        return mGlobalCallback;
    }

    public synchronized GlobalListener getGlobalListener() {
        if (mGlobalListener == null) {
            mGlobalListener = new GlobalListener() {
                @Override
                public void addStatReporter(StatReporter statReporter) {
                    // Adds to the set that getStatReporter's fan-out reads. The set is locked the
                    // same way on both sides.
                    LogTool.d("Providers", "addStatReporter: " + statReporter);
                    synchronized (mStatReporters) {
                        mStatReporters.add(statReporter);
                    }
                }
            };
        }
        return mGlobalListener;
    }

    public synchronized ImageLoader getImageLoader() {

        if (mImageLoader == null) {
            // Fresco is made ready before the wrapper is built. The wrapper receives the host
            // image loader from the configs, which may be null.
            initializeFresco();
            mImageLoader = new ImageLoaderImpl(mContext, getInitConfigs().imageLoader);
        }
        return mImageLoader;
    }

    /**
     * Not synchronized: the field is read once into a local. Before init, each call logs, fires
     * stat 8, tracks an OBus call error with code 1001 and returns new empty configs that are not
     * stored.
     */
    public InitConfigs getInitConfigs() {
        InitConfigs initConfigs = mInitConfigs;
        if (initConfigs == null) {
            LogTool.w("Providers", "FeedWarn getInitConfigs: initConfigs is null");
            Stat.newStat(mContext, 8)
                    .fire();
            TecOBusStat.getInstance(mContext).track(new CallErrorOBusStatObject.Builder()
                    .setCallTrace(new Exception("Providers.getInitConfigs"))
                    .setRetMsg("sdk not init")
                    .setRetCode(1001)
                    .build());
            initConfigs = new InitConfigs.Builder().build();
        }
        return initConfigs;
    }

    public synchronized WebJsApiHelper getJsApiHelper() {
        if (mWebJsApiHelper == null) {
            mWebJsApiHelper = new WebJsApiHelper(mContext);
        }
        return mWebJsApiHelper;
    }

    public synchronized MinorModeProvider getMinorModeProvider() {
        if (mMinorModeProvider == null) {
            // The host provider is preferred. The default reports no minor-mode support and never
            // reports minor mode.
            mMinorModeProvider = getInitConfigs().mMinorModeProvider;
            if (mMinorModeProvider == null) {
                mMinorModeProvider = new MinorModeProvider() {
                    @Override
                    public boolean isMinorMode() {
                        return false;
                    }

                    @Override
                    public boolean supportMinorMode() {
                        return false;
                    }
                };
            }
        }
        return mMinorModeProvider;
    }

    public synchronized NetworkObserver2 getNetworkObserver() {
        if (mNetworkObserver == null) {
            mNetworkObserver = new NetworkObserver2(mContext);
        }
        return mNetworkObserver;
    }

    public synchronized StatReporter getStatReporter() {
        if (mStatReporter == null) {
            // Forwards each report to every registered reporter, skipping null entries. The set
            // stays locked during the forwarding, so addStatReporter waits until it finishes.
            mStatReporter = new StatReporter() {
                @Override
                public void report(int cat, Map eventMap, Map netMap) {
                    synchronized (mStatReporters) {
                        Iterator itatReporters = mStatReporters.iterator();
                        while (itatReporters.hasNext()) {
                            StatReporter statReporter = (StatReporter) itatReporters.next();
                            if (statReporter != null) {
                                statReporter.report(cat, eventMap, netMap);
                            }
                        }
                    }
                }
            };
        }
        return mStatReporter;
    }

    public synchronized WxSupportChecker getSupports() {
        if (mSupports == null) {
            InitConfigs initConfigs = getInitConfigs();
            // The isolated-download flag and wxAppId are captured when the checker is built.
            mSupports = new WxSupportChecker(mContext, initConfigs.marketIsolatedDownload, initConfigs.wxAppId);
        }
        return mSupports;
    }

    public synchronized ITkLiveManager getTkLiveManager() {
        if (mITkLiveManager == null) {
            // Asks the UI adapter for a live manager. The default refuses to enter any room and
            // returns false.
            mITkLiveManager = FeedUiAdapterHelper2.getUiAdapter().getTkManager(mContext);
            if (mITkLiveManager == null) {
                mITkLiveManager = new ITkLiveManager() {
                    @Override
                    public boolean enterRoom(View view, int statSource, String statKey, String roomId, String uid) {
                        return false;
                    }
                };
            }
        }
        return mITkLiveManager;
    }

    public synchronized ToastProvider getToastProvider() {
        if (mToastProvider == null) {
            mToastProvider = new ToastProvider() {
                // Resolved on every call: the host's toast provider first, then the UI adapter's.
                // Neither one is cached.
                private ToastProvider getRealToastProvider() {
                    ToastProvider toastProvider = getInitConfigs().mToastProvider;
                    if (toastProvider == null) {
                        toastProvider = FeedUiAdapterHelper2.getUiAdapter().getToastProvider();
                    }
                    return toastProvider;
                }

                @Override
                public void showToast(final Context context, final String content, final int duration) {
                    final ToastProvider toastProvider = getRealToastProvider();
                    // When neither provider exists the toast is dropped. Otherwise showing it is
                    // posted to the main thread through MainHandler.
                    if (toastProvider != null) {
                        MainHandler.execute(new Runnable() {
                            @Override
                            public void run() {
                                LogTool.d("Providers", "showToast: content = " + content + ", duration");
                                toastProvider.showToast(context, content, duration);
                            }
                        });
                    }
                }
            };
        }
        return mToastProvider;
    }

    public synchronized WebCache getWebCache() {
        if (mWebCache == null) {
            mWebCache = new WebCache(mContext);
        }
        return mWebCache;
    }

    public synchronized WebLoader getWebLoader() {
        if (mWebLoader == null) {
            mWebLoader = new WebLoader() {
                @Override
                public boolean loadUrl(String url, WebParams params) {
                    // The current activity from ActivityHolder is preferred as the launch context.
                    // The application context is used when there is none.
                    Context activityContext = getActivityHolder().getActivity();

                    LogTool.i("Providers", "loadUrl: url = " + url + ", params = " + params + ", activityContext = " + activityContext);
                    // A WebStat is marked as an activity start for this URL, with resource preload
                    // off, and is passed along to startWebActivity.
                    WebStat webStat = new WebStat();
                    webStat.onStartActivity();
                    webStat.attachHttpUrl(url);
                    webStat.setResourcePreload(false);
                    // The activity class comes from params, and it is null when params is null.
                    return ActionUtilities.startWebActivity(activityContext == null ? mContext : activityContext, url, "", true, webStat, params, params == null ? null : params.webActivityClass);
                }
            };
        }
        return mWebLoader;
    }

    public final void reportInitParamsError() {
        // Reports the configs text when checkInitParam flagged an error, or "null" if no configs
        // are stored, with code 1004. Runs once, as the last step of the onNetworkPermit
        // background task.
        if (mInitParamError) {
            TecOBusStat.getInstance(mContext).track(
                    new CallErrorOBusStatObject.Builder()
                            .setErrorMsg(mInitConfigs != null ? mInitConfigs.toString() : "null")
                            .setRetMsg("init params error")
                            .setRetCode(1004)
                            .build()
            );
        }
    }

    public String getSsoId() {
        // Nothing replaces this value, so the method returns "". The try block only reports a
        // not-initialized call.
        String ssoId = "";
        try{
            getInitConfigs();
            LogTool.d("Providers", "getSsoId provider is " + null);
        }catch (Throwable th){
            LogTool.w("Providers", "getSsoId", th);
        }
        LogTool.dArray("Providers", "getSsoId: ssoId = " + ssoId);

        return ssoId;
    }

}
