/*
 * Adapts an app-market raw downloader to the AppDownloader contract. Start, pause, remove and
 * query calls go to the raw downloader, while a DownloadDataHelper keeps the request and last
 * known download info per package. Raw progress comes back through rawDownloadListener, which
 * drops repeats. handleDownloadInfoChange then rewrites the state, reports statistics, retries
 * once on a token error and pushes the result to listeners on the callback handler. Market support
 * is cached in supportCache and marketSupport under supportLock, and the raw listener is
 * registered once, lazily. A package broadcast receiver and a network observer resync packages and
 * resume reserved downloads.
 */
package com.ixtavio.ca.core.provider;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ixtavio.ca.core.innerapi.process.ProcessFunctions;
import com.ixtavio.ca.core.innerapi.provider.AppDownloader;
import com.ixtavio.ca.core.innerapi.provider.DownloadInfoImpl;
import com.ixtavio.ca.core.innerapi.provider.DownloadTrackImpl;
import com.ixtavio.ca.core.innerapi.provider.MarketRawDownloader;
import com.ixtavio.ca.core.innerapi.provider.MarketRawDownloaderImpl;
import com.ixtavio.ca.core.innerapi.provider.Providers;
import com.ixtavio.ca.core.innerapi.provider.RawDownloadListener;
import com.ixtavio.ca.core.innerapi.provider.RestoreAppHelper;
import com.ixtavio.ca.core.innerapi.utils.ActionUtilities;
import com.ixtavio.ca.core.innerapi.utils.CallbackHandler;
import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.core.innerapi.utils.Stat;
import com.ixtavio.ca.core.innerapi.utils.StatUtils;
import com.ixtavio.ca.core.innerapi.utils.obus.BizOBusStat;
import com.ixtavio.ca.core.innerapi.utils.obus.TecOBusStat;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.AppDownloadOBusStatObject;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.biz.InstDownloadFinishStatObject;
import com.ixtavio.ca.core.monitor.GlobalDownloadMonitor;
import com.ixtavio.ca.core.utils.MarketTokenRequester.TokenCallback;
import com.ixtavio.ca.core.utils.MarketTokenRequester.TokenRequest;
import com.ixtavio.ca.core.utils.MarketTokenRequester;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.feed.api.Downloader;
import com.ixtavio.feed.api.params.DownloadInfo;
import com.ixtavio.feed.api.params.InitConfigs;
import com.ixtavio.feed.nativead.FeedNativeAd;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class MarketAppDownloader extends AppDownloader {

    private static final String TAG = "MarketAppDownloader";

    /**
     * Static, so registerMarketListener runs one at a time across every instance of this class in
     * the process.
     */
    private static final Object staticLock = new Object();
    /**
     * Guards supportCache so the constructor's background read of the persisted value and
     * refreshSupport's live check cannot interleave.
     */
    private static final Object supportLock = new Object();

    private final Context context;

    private final com.ixtavio.feed.api.params.DownloadListener downloadListener;
    private final MarketRawDownloader rawDownloader;
    /**
     * When true, startDownload reports stat 109 if neither the request's token nor the configured
     * downloadToken is non-empty; the download still proceeds.
     */
    private final boolean needAuthToken;
    private final String downloadToken;
    /**
     * addDownloadObserver acts only when this is 1 or 2; type 1 additionally requires a positive
     * cached support result.
     */
    private final int downloaderType;
    private final DownloadDataHelper infoStore;
    /**
     * Packages whose download was started or failed while the network was unavailable.
     * networkChangedListener drains the set and resumes each with reserve true, and
     * handleDownloadInfoChange reports state 0 as 8 for members.
     */
    private final Set noNetworkReservePackages = Collections.synchronizedSet(new HashSet<>());
    /**
     * Packages that already had stat 113 reported, so each package reports it once per instance.
     */
    private final Set statReportedPackages = Collections.synchronizedSet(new HashSet<>());
    /**
     * Packages already passed to rawDownloader.sync through addDownloadObserver or
     * syncDownloadInfos; addDownloadObserver skips these.
     */
    private final Set observedPackages = Collections.synchronizedSet(new HashSet<>());
    /**
     * Last info per package that passed shouldNotifyDownloadInfo, used as the baseline for its
     * throttling; cleared by removeDownload.
     */
    private final ConcurrentHashMap lastDownloadInfos = new ConcurrentHashMap();
    private boolean supportCallBackTraceId;
    /**
     * Time of the last live check in refreshSupport; addDownloadObserver forces a new check once
     * more than 3000 ms have passed.
     */
    private long lastSupportCheckTime;
    /**
     * Tokens fetched by requestTokenAndRetry, keyed by package name; an entry is dropped when a
     * token error (error code 2) arrives for that package.
     */
    private final ConcurrentHashMap tokenMap = new ConcurrentHashMap<>();
    /**
     * Set to true at most once, when rawDownloadListener is added; while false,
     * runAfterSupportReady first triggers registration.
     */
    private final AtomicBoolean listenerRegistered = new AtomicBoolean(false);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Null until refreshSupport performs a live check. While it is still null, the constructor's
     * background task may take marketSupport from the raw downloader's persisted cache instead.
     */
    private volatile Boolean supportCache = null;
    private volatile boolean marketSupport;
    /**
     * registerMarketListener returns early when this is false and no download listeners are
     * registered.
     */
    private volatile boolean externalNeedMarketListener = false;
    /**
     * Last raw info per package, used by rawDownloadListener to drop reports whose state and
     * progress are unchanged.
     */
    private ConcurrentHashMap downloadInfoMap = new ConcurrentHashMap();

    /**
     * Builds the raw downloader config from configs, takes a raw downloader from ProcessFunctions
     * or creates a MarketRawDownloaderImpl, and seeds marketSupport from Providers. The rest of
     * setup runs on the computation pool: the persisted support value, trace-id support, the
     * package receiver and the network listener. Package and network events are therefore not seen
     * until that task runs.
     */
    public MarketAppDownloader(final Context context, InitConfigs configs, com.ixtavio.feed.api.params.DownloadListener internalDownloadListener) {
        super(context);

        this.context = context;
        this.needAuthToken = configs.marketAuthToken;
        this.downloadToken = configs.marketDownloadToken;
        this.downloaderType = configs.marketDownloaderType;
        this.infoStore = new DownloadDataHelper(context);
        this.downloadListener = internalDownloadListener;

        MarketRawDownloader.MarketDownloadConfigs downloadConfigs = buildDownloadConfigs(configs);

        // A null result falls back to a local MarketRawDownloaderImpl built with the same configs.
        MarketRawDownloader rawDownloader = ProcessFunctions.getInstance().getRawDownloader(context, downloadConfigs);
        if (rawDownloader == null) {
            rawDownloader = new MarketRawDownloaderImpl(context, downloadConfigs);
        }
        LogTool.i(TAG, "MarketAppDownloader: marketRawDownloader = " + rawDownloader);

        this.rawDownloader = rawDownloader;
        // Initial guess only; the background task below or refreshSupport overwrites it.
        this.marketSupport = Providers.getInstance(context).getSupports().isLocalDownloadSupported();

        ThreadPoolTool.computation().execute(new Runnable() {
            @Override
            public void run() {
                // A non-null supportCache means refreshSupport already did a live check, so the
                // older persisted value must not replace it.
                synchronized (supportLock) {
                    if (supportCache == null) {
                        marketSupport = MarketAppDownloader.this.rawDownloader.getSupportCache(context);
                    }
                }
                // Trace-id support is only queried when the market is supported, so
                // supportMarkDetail stays false otherwise.
                if (marketSupport) {
                    supportCallBackTraceId = MarketAppDownloader.this.rawDownloader.isSupportCallBackTraceId();
                }
                LogTool.i(TAG, "MarketDownloadImpl: mSupport = " + marketSupport);
                registerPackageReceiver(context);
                Providers.getInstance(context).getNetworkObserver().addListener(networkChangedListener);
            }
        });
    }

    @Override
    public void addDownload(Request request, boolean reserve) {
        if (request != null) {
            infoStore.saveRequest(request, reserve);
        }
    }

    @Override
    public void addDownloadListener(Downloader.DownloadListener listener) {
        super.addDownloadListener(listener);
        registerMarketListener(true);

    }

    /**
     * Single-package form of the set variant; a null or empty name is filtered out there.
     */
    public void addDownloadObserver(String packageName) {
        Set set = new HashSet();
        set.add(packageName);
        addDownloadObserver(set);
    }

    @Override
    public DownloadInfoImpl getDownloadInfo(String packageName) {
        if (packageName == null) {
            return null;
        }
        addDownloadObserver(packageName);
        return infoStore.getDownloadInfo(packageName);
    }

    @Override
    public Request getDownloadRequest(String packageName) {
        return getRequest(packageName, false);
    }

    @Override
    public Token getDownloadToken(String packageName) {
        return (Token) tokenMap.get(packageName);
    }

    @Override
    public boolean hasDownloadInfo(String packageName) {
        DownloadInfoImpl downloadInfo = getDownloadInfo(packageName);
        return downloadInfo != null && downloadInfo.getState() != 0;
    }

    @Override
    public void onDownloadTrackChanged(final DownloadTrackImpl track) {
        if (track == null) {
            return;
        }
        CallbackHandler.handler().post(new Runnable() {
            @Override
            public void run() {
                LogTool.i(TAG, "onDownloadTrackChanged: " + track);
                pushOnDownloadTrackChanged(track);
            }
        });
    }

    @Override
    public void onMarketDetailStarted() {
        LogTool.i(TAG, "onMarketDetailStarted: = " + marketSupport);
        rawDownloader.onMarketDetailStarted();
    }

    @Override
    public DownloadInfoImpl queryDownloadInfo(String packageName) {
        addDownloadObserver(packageName);
        return infoStore.getDownloadInfo(packageName, true);
    }

    public void queryDownloadInfos(final Downloader.DownloadInfosCallback callback) {
        infoStore.queryDownloadInfos(callback);
    }

    @Override
    public boolean queryInstDownload(Context context, Request request) {
        return rawDownloader.queryInstDownload(context, request);
    }

    @Override
    public void removeDownloadListener(Downloader.DownloadListener listener) {
        super.removeDownloadListener(listener);
    }

    @Override
    public boolean supportMarkDetail() {
        LogTool.i(TAG, "supportMarkDetail: " + supportCallBackTraceId);
        return supportCallBackTraceId;
    }

    @Override
    public boolean supportMarkDownload() {
        LogTool.i(TAG, "supportMarkDownload: " + marketSupport);
        return ActionUtilities.supportMarketApp() && marketSupport;
    }

    /**
     * Refreshes the market support state from the raw downloader.
     */
    private void refreshSupport(boolean forceCheck) {
        synchronized (supportLock) {
            // A live check runs when no positive result is cached or when forced. Once true is
            // cached, unforced calls such as the one in rawDownloadListener return without
            // contacting the raw downloader. The result is also persisted through putSupportCache.
            if (supportCache == null || supportCache == false || forceCheck) {
                lastSupportCheckTime = System.currentTimeMillis();
                supportCache = rawDownloader.support();
                rawDownloader.putSupportCache(context, supportCache);
                this.marketSupport = supportCache;

                if (supportCache) {
                    this.supportCallBackTraceId = rawDownloader.isSupportCallBackTraceId();
                }

            }
        }
    }

    /**
     * Looks up the saved request asynchronously and restarts it; a null name or a missing request
     * does nothing.
     */
    public void resumeDownload(String packageName, final boolean reserve) {
        if (packageName == null) {
            return;
        }
        infoStore.queryDownloadRequest(packageName, new DownloadDataHelper.RequestCallback() {
            @Override
            public void onRequest(Request request) {
                if (request == null) {
                    return;
                }
                startDownload(request, reserve);
            }
        });
    }

    /**
     * Starts the download of the request's package.
     */
    @Override
    public void startDownload(Request request, final boolean reserve) {
        LogTool.i(TAG, "startDownload: " + "mSupport = " + marketSupport + ", reserve = " + reserve + ", request = " + request);
        if (request == null) {
            return;
        }
        // Stores reserve in the share data so requestTokenAndRetry can read it back when it
        // restarts the download with a fresh token.
        JSONObject shareData = request.getShareData();
        FeedUtilities.putObject(shareData, "reserve", reserve);

        final String packageName = request.getPackageName();
        // Computed before the operation runs, so stat 201 is reported only when no non-zero stored
        // info existed at call time. This call also registers the package as observed.
        final boolean hasDownloadInfo = hasDownloadInfo(packageName);

        if (needAuthToken) {
            String token = request.getDownloadToken();
            // The request's own token takes precedence; the configured token is checked only when
            // the request has none.
            if (TextUtils.isEmpty(TextUtils.isEmpty(token) ? this.downloadToken : token)) {
                reportDownloadStat(request, 109, null);
            }
        }
        GlobalDownloadMonitor.getInstance(context).addTrackedKey(packageName);
        // Deferred until listener registration has been triggered, so raw events for this start
        // reach rawDownloadListener.
        runAfterSupportReady(new Runnable() {
            @Override
            public void run() {
                rawDownloader.startDownload(request, reserve);
                addDownload(request, reserve);

                if (!hasDownloadInfo) {
                    reportDownloadStat(request, 201, null);
                }
                // Only non-restore-app downloads are candidates for resuming after the network
                // returns.
                if ((request.getUseRestoreApp()) == false) {
                    addNoNetworkReservePackage(packageName);
                }
            }
        });
    }

    @Override
    public void pauseDownload(final Request request) {
        LogTool.i(TAG, "pauseDownload: mSupport = " + marketSupport + ", request = " + request);
        if (request == null) {
            return;
        }
        // Like startDownload, waits on registration. The request is stored before the raw pause so
        // later state changes can find it.
        runAfterSupportReady(new Runnable() {
            @Override
            public void run() {
                GlobalDownloadMonitor.getInstance(context).addTrackedKey(request.getPackageName());
                infoStore.putRequest(request);
                rawDownloader.pauseDownload(request);
            }
        });

    }

    @Override
    public void removeDownload(Request request) {
        LogTool.i(TAG, "removeDownload: mSupport = " + marketSupport + ", request = " + request);
        if (request == null) {
            return;
        }
        String packageName = request.getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        rawDownloader.removeDownload(request);

        noNetworkReservePackages.remove(packageName);
        lastDownloadInfos.remove(packageName);

        infoStore.removeDownloadInfo(packageName, new DownloadDataHelper.DownloadInfoCallback() {
            @Override
            public void onDownloadInfo(DownloadInfoImpl downloadInfo) {
                CallbackHandler.handler().post(new Runnable() {
                    @Override
                    public void run() {
                        pushOnDownloadInfoRemoved(downloadInfo);
                    }
                });
            }
        });
    }

    /**
     * Keeps only non-empty names not yet observed. They are marked observed before the background
     * support check, so a package skipped for lack of support is not offered again by this method.
     */
    public void addDownloadObserver(final Set observedPackages) {
        if (downloaderType != 2 && downloaderType != 1) {
            return;
        }
        final Set pkgs = new HashSet();

        for (Object pkg : observedPackages) {
            if (TextUtils.isEmpty((String) pkg)) {
                continue;
            }
            if (this.observedPackages.contains(pkg)) {
                continue;
            }
            pkgs.add(pkg);
        }

        if (pkgs.isEmpty()) {
            return;
        }
        this.observedPackages.addAll(pkgs);
        runOnBackgroundIfMain(new Runnable() {
            @Override
            public void run() {
                // Type 2 always syncs. Type 1 needs a cached true and rechecks live when the last
                // check is older than 3000 ms: with the last check at 10000 ms, a call at 12500
                // reuses the cache and a call at 13500 forces refreshSupport(true).
                boolean isSupport = true;
                if (downloaderType == 1) {
                    isSupport = supportCache != null && supportCache;
                    boolean shouldCheckSupport = System.currentTimeMillis() - lastSupportCheckTime > 3000; //3秒间隔查询
                    if (isSupport && shouldCheckSupport) {
                        refreshSupport(true);
                        isSupport = supportCache != null && supportCache;
                    }
                    LogTool.i(TAG, "addDownloadObserver: " + pkgs + ",isSupport=" + isSupport + ",shouldCheckSupport=" + shouldCheckSupport);
                    if (!isSupport) {
                        return;
                    }
                }
                rawDownloader.sync(pkgs);
            }
        });
    }

    /**
     * Runs on the computation pool under the static lock. It skips when nothing needs the
     * listener, and runs a support check before the first registration. With requireSupport false,
     * as from runAfterSupportReady, the listener is registered even without support.
     */
    private void registerMarketListener(final boolean requireSupport) {
        ThreadPoolTool.computation().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (getStaticLock()) {
                    boolean isListenerEmpty = isListenerEmpty();
                    if (!externalNeedMarketListener && isListenerEmpty) {
                        LogTool.i(TAG, "tryRegisterMarketListener mExternalNeedMarketListener:" + externalNeedMarketListener);
                        return;
                    }
                    if (!listenerRegistered.get()) {
                        refreshSupport(requireSupport);
                    }

                    if (requireSupport && !marketSupport) {
                        LogTool.i(TAG, "registerMarketListener failed, not support");
                        return;
                    }

                    // compareAndSet adds the raw listener at most once even if several
                    // registrations are queued; the initial sync runs only when live support is
                    // cached true.
                    if (listenerRegistered.compareAndSet(false, true)) {
                        LogTool.i(TAG, "MarketDownloadImpl: register download listener = support:" + marketSupport);
                        rawDownloader.addDownloadListener(rawDownloadListener);
                        if (supportCache != null && supportCache) {
                            syncDownloadInfos();
                        }
                    }
                }
            }
        });
    }

    /**
     * Collects stored infos whose state is neither 7 nor 5 and that have a package name, then
     * marks them observed and syncs them in one batch. For infos in states 2, 5 and 7, only the
     * state-2 package is synced.
     */
    private void syncDownloadInfos() {
        queryDownloadInfos(new Downloader.DownloadInfosCallback() {
            @Override
            public void onDownloadInfos(List infoList) {
                Set set = new HashSet();
                for (Object obj : infoList) {
                    DownloadInfo info = (DownloadInfo) obj;
                    if (info.getState() != 7 && info.getState() != 5) {
                        String pkg = info.getPackageName();
                        LogTool.d(TAG, "syncDownloadInfo: packageName = " + pkg);
                        if (TextUtils.isEmpty(pkg)) {
                            continue;
                        }
                        set.add(pkg);
                    }
                }
                observedPackages.addAll(set);
                rawDownloader.sync(set);
            }
        });
    }

    /**
     * Moves work off the main thread; on any other thread the runnable runs inline, so the
     * caller's thread does the work.
     */
    private void runOnBackgroundIfMain(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ThreadPoolTool.computation().execute(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Only a package whose stored info is in state 6 is resynced, 500 ms later on the callback
     * handler. The lookup itself also registers the package as observed.
     */
    private void onPackageAdded(final String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        DownloadInfoImpl downloadInfo = getDownloadInfo(packageName);

        if (downloadInfo != null && downloadInfo.getState() == 6) {
            LogTool.d(TAG, "onPackageAdded: sync packageName = " + packageName);
            CallbackHandler.handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Set set = new HashSet();
                    set.add(packageName);
                    rawDownloader.sync(set);
                }
            }, 500);
        }
    }

    /**
     * Resumes reserved packages only when the set is non-empty, the network is available and
     * Providers permits network use. The set is copied and cleared before the loop, so packages
     * re-added during resume are kept for the next network change.
     */
    private final NetworkObserver2.Listener networkChangedListener = new NetworkObserver2.Listener() {
        @Override
        public void onNetworkChanged() {
            CallbackHandler.handler().post(new Runnable() {
                @Override
                public void run() {
                    if (noNetworkReservePackages.isEmpty()) {
                        return;
                    }
                    if (!FeedUtilities.isNetworkAvailable(context)) {
                        return;
                    }
                    if (!Providers.getInstance(context).isNetworkPermit()) {
                        LogTool.d(TAG, "mNetworkChangedListener: !isNetworkPermit");
                        return;
                    }
                    Set packageNames = new HashSet(noNetworkReservePackages);
                    noNetworkReservePackages.clear();
                    for (Object obj : packageNames) {
                        String packageName = (String) obj;
                        LogTool.i(TAG, "mNetworkChangedListener: resumeDownload packageName = " + packageName);
                        // Always resumes with reserve true, whatever the original request used.
                        resumeDownload(packageName, true);
                    }
                }
            });
        }
    };

    /**
     * Work moves to the computation pool. The package name is the scheme-specific part of the
     * package: URI, and any action other than PACKAGE_REMOVED, such as added or replaced, is
     * handled as an addition.
     */
    private final BroadcastReceiver packageChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            if (intent == null) {
                return;
            }
            ThreadPoolTool.computation().execute(new Runnable() {
                @Override
                public void run() {
                    String action = intent.getAction();
                    Uri data = intent.getData();
                    if (action != null && data != null) {
                        String packageName = data.getSchemeSpecificPart();
                        LogTool.i(TAG, "mPackageChangedReceiver: packageName = " + packageName + ", action = " + action);
                        boolean removed = "android.intent.action.PACKAGE_REMOVED".equals(action);
                        if (!removed) {
                            onPackageAdded(packageName);
                        }
                        notifyPackageChanged(packageName, removed);
                    }
                }
            });
        }
    };

    /**
     * Calls refreshSupport(false) on the delivering thread first, then processes off the main
     * thread. Infos that are not DownloadInfoImpl are ignored.
     */
    private final RawDownloadListener rawDownloadListener = new RawDownloadListener() {
        @Override
        public void onDownloadInfoChanged(final DownloadInfo downloadInfo) {
            refreshSupport(false);

            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (downloadInfo instanceof DownloadInfoImpl) {
                        DownloadInfoImpl info = (DownloadInfoImpl) downloadInfo;
                        DownloadInfoImpl lastInfo = (DownloadInfoImpl) downloadInfoMap.get(info.getPackageName());
                        // A report with the same state and progress as the last one is dropped;
                        // for example, two state-2 reports at 40 push only the first. A repeat in
                        // state 0 or 7 also clears the entry, so the next identical report is
                        // pushed again.
                        if (lastInfo != null && lastInfo.getState() == info.getState() && lastInfo.getProgress() == info.getProgress()) {
                            if (info.getState() == 0 || info.getState() == 7) {
                                downloadInfoMap.remove(info.getPackageName());
                            }
                            return;
                        }
                        downloadInfoMap.put(info.getPackageName(), info);
                        pushOnDownloadInfoReceived(info);
                        handleDownloadInfoChange(info);
                    }
                }
            };
            runOnBackgroundIfMain(runnable);
        }
    };

    /**
     * Listens for added, replaced and removed packages, matched on the package data scheme.
     */
    private void registerPackageReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
        intentFilter.addAction("android.intent.action.PACKAGE_REPLACED");
        intentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        intentFilter.addDataScheme("package");

        context.registerReceiver(packageChangedReceiver, intentFilter);
    }

    /**
     * Turns a raw info into the published one. Outside restore-app mode it handles token errors,
     * reporting and reservation; in restore-app mode it reports the restore result. Afterwards it
     * stores the new info and pushes it, with its predecessor, on the callback thread.
     */
    private void handleDownloadInfoChange(DownloadInfoImpl info) {
        if (info == null) {
            return;
        }
        LogTool.i(TAG, "handleChange: info = " + info);
        final String packageName = info.getPackageName();
        int state = info.getState();
        // Uses the inner-use lookup of the stored request; later steps all allow a null request.
        final Request request = getRequest(packageName, true);
        FeedNativeAd nativeAd = null;
        if (request != null) {
            nativeAd = request.getNativeAd();
        }
        // Read before infoStore is updated below, so this is the previously stored info that the
        // push pairs with the new one.
        final DownloadInfoImpl lastDownloadInfo = getDownloadInfo(packageName);
        final DownloadInfoImpl.RestoreAppInfo restoreAppInfo = info.getRestoreAppInfo();
        if (restoreAppInfo == null || restoreAppInfo.useRestoreApp == false) {
            // Drops the cached token. If the retry counter is still 0, a new token is requested
            // and this call stops; the retry runnable reruns this method if the token request
            // fails. With the counter at 1 the toast is shown and processing continues with the
            // error info.
            if ((request != null) && (info.getErrorCode() == 2)) {
                tokenMap.remove(packageName);

                final Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        handleDownloadInfoChange(info);
                    }
                };
                // Token error: request a new token once and repeat the operation.
                if (requestTokenAndRetry(request, runnable, info.getOperator())) {
                    return;
                }
                Providers.getInstance(this.context).getToastProvider().showToast(this.context, "下载失败，请稍后重试。", 0);
            }
            if (state == 5) {
                // Reported only when no non-zero stored info exists: stat 16 with a message
                // carrying progress, length, speed and extra message, plus an OBus record with ret
                // code 1004.
                if (!hasDownloadInfo(packageName)) {
                    String traceId = null;
                    String statMsg = "pkgName=" + packageName + "&status=" + 8 + "&percent=" + info.getProgress() + "&totalLength=" + info.getTotalLength() + "&speed=" + info.getSpeed() + "&errorCode=" + info.getExtraMsg();

                    if (request != null) {
                        traceId = request.getTraceId();
                    }
                    Stat.newStat(this.context, 16).putTraceId(String.valueOf(traceId)).putStatMsg(statMsg).setFeedNativeAd(request != null ? request.getNativeAd() : null).putStatCode(info.getExtraMsg()).setReportForce(true).fire();

                    TecOBusStat.getInstance(this.context).track(new AppDownloadOBusStatObject.Builder().setMarketSupport(marketSupport).setUseRestoreApp(request != null ? request.getUseRestoreApp() : false).setTraceId(traceId).setRetMsg(info.getExtraMsg()).setErrorMsg(statMsg).setPkgName(request != null ? request.getPackageName() : "").setFeedNativeAd(request != null ? request.getNativeAd() : null).setRetCode(1004).build());
                }
            } else if (state == 3) {
                // State 3 with error code 1 makes the package a reservation candidate, kept only
                // if the network is down when checked.
                if (info.getErrorCode() == 1) {
                    addNoNetworkReservePackage(packageName);
                }
            } else {
                // A reserved package reporting state 0 is published as state 8. Any state other
                // than 0, 3 or 5 ends the reservation.
                if (state == 0) {
                    if (noNetworkReservePackages.contains(packageName)) {
                        state = 8;
                    }
                } else {
                    noNetworkReservePackages.remove(packageName);
                }
            }

            // Stat 113 is reported once per package per instance, with the package name as the
            // stat code.
            if ((!TextUtils.isEmpty(packageName)) && (!this.statReportedPackages.contains(packageName))) {
                statReportedPackages.add(packageName);
                reportDownloadStat(request, 113, packageName);
            }
        } else {
            // Restore-app path: states 9 and 7 report the restore result. State 9 also records the
            // failure, shows a toast and is published as state 0.
            if ((state == 9) || (state == 7)) {
                StatUtils.statRestoreAppResult(this.context, nativeAd, new StatUtils.RestoreAppStateInfo.Builder().setCode(restoreAppInfo.errorCode).setMsg(restoreAppInfo.errorMsg).setPkgName(request != null ? request.getPackageName() : "").setCostTime(restoreAppInfo.costTime).build());
            }

            if (state == 9) {
                RestoreAppHelper.getInstance(this.context).putRestoreAppFailed(packageName, restoreAppInfo.errorCode);
                Providers.getInstance(this.context).getToastProvider().showToast(this.context, "网络波动，建议点击重试", 0);
                state = 0;
            }
        }

        // True only when a request exists and its inst-download flag is 1 or 2.
        boolean instDownload = (request != null) && ((request.getInstDownloadFlag() == 1) || (request.getInstDownloadFlag() == 2));

        final DownloadInfoImpl newInfo = new DownloadInfoImpl.Builder().setPackageName(packageName).setState(state).setProgress(info.getProgress()).setTotalLength(info.getTotalLength()).setSpeed(info.getSpeed()).setClientTraceId(info.getClientTraceId()).setErrorCode(info.getErrorCode()).setExtraMsg(info.getExtraMsg()).setRequest(request).setInstDownload(instDownload)
                .setUsedInstDownloadAbility(info.getUsedInstDownloadAbility())
                .build();
        // An inst download reaching state 4 reports a finish record carrying whether the inst
        // ability was used.
        if ((instDownload) && (state == 4)) {
            BizOBusStat.getInstance(this.context).track(new InstDownloadFinishStatObject.Builder().setPkgName(packageName).setVersionName("2.0.3").setInstInstallResult("" + newInfo.getUsedInstDownloadAbility()).setFeedNativeAd(nativeAd).build());
        }
        // The store is updated before listeners are notified, so reads from a callback see the new
        // info.
        infoStore.onDownloadInfoChanged(newInfo);
        // The throttle check only gates the log line, but it still updates lastDownloadInfos as a
        // side effect.
        if (shouldNotifyDownloadInfo(newInfo)) {
            LogTool.i(TAG, "onDownloadInfoChanged: lastDownloadInfo = " + lastDownloadInfo + ", downloadInfo = " + newInfo);
        }
        final FeedNativeAd nativeAdCopy = nativeAd;
        // A synthesized pending info may be pushed first; the main push then links to it, or to
        // the previous stored info, as its last info. The external listener is called only when a
        // request is known.
        runOnCallbackThread(new Runnable() {
            @Override
            public void run() {
                DownloadInfoImpl pendingDownloadInfo = pushPendingDownloadIfNeed(lastDownloadInfo, newInfo);
                pushOnDownloadInfoChanged(newInfo.newBuilder().setLastDownloadInfo(pendingDownloadInfo == null ? lastDownloadInfo : pendingDownloadInfo).build());
                com.ixtavio.feed.api.params.DownloadListener externalListener = downloadListener;
                if (externalListener != null && request != null) {
                    externalListener.onDownloadChanged(context, newInfo, nativeAdCopy, null);
                }
            }
        });
    }

    /**
     * Returns false once the share data's token_retry_count is at least 1. The rebuilt request
     * reuses the same share data, so the counter holds across retries: a first error moves it from
     * 0 to 1 and requests a token, and a second error returns false.
     */
    private boolean requestTokenAndRetry(final Request request, final Runnable retry, final int operator) {
        LogTool.iArray(TAG, "requestTokenAndOperatorDownload: request = ", request, ", operator = ", operator);
        JSONObject shareData = request.getShareData();
        int retryCount = shareData.optInt("token_retry_count", 0);
        if (retryCount >= 1) {
            return false;
        }
        final String packageName = request.getPackageName();

        FeedUtilities.putObject(shareData, "token_retry_count", retryCount + 1);
        InitConfigs configs = Providers.getInstance(this.context).getInitConfigs();

        MarketTokenRequester.requestTokenWithTimeout(this.context, request.getNativeAd(), new TokenRequest.TokenRequestBuilder().setPackageName(packageName).setSystemId(configs.systemId).setAppSecret(configs.openPlatformAppSecret).build(), new TokenCallback() {
            @Override
            public void onTokenLoad(String token) {
                // The fetched token is cached and put into a copy of the request that keeps its
                // key, tracking fields, ad and share data.
                tokenMap.put(packageName, new Token.Builder().setPackageName(packageName).setToken(token).setLoadedTime(System.currentTimeMillis()).build());

                Request newRequest = new Request.Builder(request.getDownloadKey()).setPackageName(packageName).setDownPos(request.getDownPos()).setCpd(request.getCpd()).setChannel(request.getChannel()).setTraceId(request.getTraceId()).setTkCon(request.getTkCon()).setTkRef(request.getTkRef()).setTkExt(request.getTkExt()).setEnterMod(request.getEnterMod()).setDownloadToken(token).setNativeAd(request.getNativeAd()).setShareData(request.getShareData()).build();
                // The failed operation is replayed: 2 pauses, 3 removes, and 1 or any other value
                // starts again with reserve from the share data, defaulting to true.
                switch (operator) {
                    case 1:
                    default:
                        boolean reserve = request.getShareData().optBoolean("reserve", true);
                        startDownload(newRequest, reserve);
                        break;
                    case 2:
                        pauseDownload(newRequest);
                        break;
                    case 3:
                        removeDownload(newRequest);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // On failure the caller's runnable runs; for handleDownloadInfoChange this
                // reprocesses the error, now with the counter exhausted.
                if (retry != null) {
                    retry.run();
                }
            }
        });
        return true;
    }

    /**
     * Emits a synthesized state-1 info when there was no previous info, or the previous state was
     * 0, and the new state is not 0, 1 or 8. For example, with no previous info and new state 2, a
     * state-1 copy linked to the null predecessor is pushed and returned.
     */
    private DownloadInfoImpl pushPendingDownloadIfNeed(DownloadInfoImpl lastDownloadInfo, DownloadInfoImpl newDownloadInfo) {
        int state = newDownloadInfo.getState();
        if (((lastDownloadInfo == null) || (lastDownloadInfo.getState() == 0)) && (state != 0) && (state != 1) && (state != 8)) {
            DownloadInfoImpl pendingDownloadInfo = newDownloadInfo.newBuilder().setState(1).setLastDownloadInfo(lastDownloadInfo).build();
            LogTool.i(TAG, "pushOnDownloadPendingIfNeed: pendingDownloadInfo = " + pendingDownloadInfo);
            pushOnDownloadInfoChanged(pendingDownloadInfo);
            return pendingDownloadInfo;
        }
        return null;
    }

    /**
     * Returns null for a null name; otherwise the stored request, with forInnerUse passed to the
     * store's lookup.
     */
    public Request getRequest(String packageName, boolean forInnerUse) {
        if (packageName == null) {
            return null;
        }
        return infoStore.getDownloadRequest(packageName, forInnerUse);
    }

    /**
     * Before registration, a pool task triggers registerMarketListener(false) and then posts the
     * operation to the main thread. Once registered, the operation runs inline on the caller's
     * thread.
     */
    private void runAfterSupportReady(final Runnable runnable) {
        if (!listenerRegistered.get()) {
            ThreadPoolTool.computation().execute(new Runnable() {
                @Override
                public void run() {
                    registerMarketListener(false);
                    mainHandler.post(runnable);
                }
            });
        } else {
            runnable.run();
        }
    }

    /**
     * The network check runs later on the callback handler; the package is added only if the
     * network is unavailable at that moment.
     */
    private void addNoNetworkReservePackage(final String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        CallbackHandler.handler().post(new Runnable() {
            @Override
            public void run() {
                if (!FeedUtilities.isNetworkAvailable(context)) {
                    LogTool.i(TAG, "addNoNetworkReservePackage: !isNetworkAvailable packageName = " + packageName);
                    noNetworkReservePackages.add(packageName);
                }
            }
        });
    }

    /**
     * Package change notifications are always delivered on the callback handler thread.
     */
    private void notifyPackageChanged(final String packageName, final boolean isRemoved) {
        CallbackHandler.handler().post(new Runnable() {
            @Override
            public void run() {
                if (isRemoved) {
                    pushOnPackageRemoved(packageName);
                } else {
                    pushOnPackageAdded(packageName);
                }
            }
        });
    }

    /**
     * Builds a query-style message from the request's tracking fields and current support. With a
     * null request, the message, trace id and package are empty or null. The OBus ret code is
     * derived from the stat code.
     */
    private void reportDownloadStat(Request request, int code, String statCode) {
        String packageName = null;
        if (request != null) {
            packageName = "pkgName=" + request.getPackageName() + "&module=" + request.getDownPos() + "&cpd=" + request.getCpd() + "&channel=" + request.getChannel() + "&tk_con=" + request.getTkCon() + "&tk_ref=" + request.getTkRef() + "&traceId=" + request.getTraceId() + "&support=" + this.marketSupport;
        }
        Stat.newStat(this.context, code).putTraceId(request != null ? String.valueOf(request.getTraceId()) : null).putStatMsg(packageName).putStatCode(statCode).setReportForce(true).putStatType(String.valueOf(request != null ? request.getUseRestoreApp() : false)).setFeedNativeAd(request != null ? request.getNativeAd() : null).fire();

        TecOBusStat.getInstance(this.context).track(new AppDownloadOBusStatObject.Builder().setMarketSupport(marketSupport).setUseRestoreApp(request != null ? request.getUseRestoreApp() : false).setRetMsg(statCode).setErrorMsg(packageName).setPkgName(request != null ? request.getPackageName() : "").setFeedNativeAd(request != null ? request.getNativeAd() : null).setRetCode(AppDownloadOBusStatObject.getRetCodeByStatisticCode(code)).build());
    }

    /**
     * Copies the market settings one to one; auto-delete is set only when configured, otherwise
     * the builder's default applies.
     */
    static MarketRawDownloader.MarketDownloadConfigs buildDownloadConfigs(InitConfigs configs) {
        MarketRawDownloader.MarketDownloadConfigs.Builder builder = new MarketRawDownloader.MarketDownloadConfigs.Builder().setMarketDownloaderType(configs.marketDownloaderType).setSecret(configs.marketSecret).setKey(configs.marketKey).setIsolatedDownload(configs.marketIsolatedDownload).setAuthToken(configs.marketAuthToken).setDownloadToken(configs.marketDownloadToken).setMaxCount(configs.marketMaxCount).setSaveDir(configs.marketSaveDir).setBasePkg(configs.marketBasePkg);

        if (configs.marketAutoDelApk != null) {
            builder.setAutoDelApk(configs.marketAutoDelApk ? MarketRawDownloader.MarketDownloadConfigs.Builder.AUTO_DEL_APK_TRUE : MarketRawDownloader.MarketDownloadConfigs.Builder.AUTO_DEL_APK_FALSE);
        }
        return builder.build();
    }

    /**
     * Runs inline when already on the callback handler's looper, otherwise posts, so callbacks
     * always run on that thread.
     */
    private void runOnCallbackThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (Looper.myLooper() != CallbackHandler.handler().getLooper()) {
            CallbackHandler.handler().post(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Throttles per package. It passes when network use is permitted and there is no baseline, the
     * state changed, progress moved by more than 3.0, or 2000 ms passed. For example, with a
     * baseline of 10 at 0 ms and the same state, 12 at 1500 ms fails, while 14 passes and becomes
     * the new baseline.
     */
    private boolean shouldNotifyDownloadInfo(DownloadInfoImpl downloadInfo) {
        if (downloadInfo == null || !isNetworkPermitted()) {
            return false;
        }

        String packageName = downloadInfo.getPackageName();
        DownloadInfoImpl lastDownloadInfo = (DownloadInfoImpl) lastDownloadInfos.get(packageName);
        boolean shouldNotify = (lastDownloadInfo == null) || (lastDownloadInfo.getState() != downloadInfo.getState()) || (Math.abs(downloadInfo.getProgress() - lastDownloadInfo.getProgress()) > 3.0F) || (downloadInfo.getTimeMillis() - lastDownloadInfo.getTimeMillis() >= 2000L);

        if (shouldNotify) {
            lastDownloadInfos.put(packageName, downloadInfo);
            return true;
        }
        return false;
    }

    private boolean isNetworkPermitted() {
        return Providers.getInstance(this.context).isNetworkPermit();
    }

    private static Object getStaticLock() {
        return staticLock;
    }
}
