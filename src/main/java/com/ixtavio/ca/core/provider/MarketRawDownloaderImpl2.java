/*
 * Adapts an app-market download SDK to the MarketRawDownloader contract. The constructor builds
 * the SDK manager from a key and secret. Start, pause and remove turn an AppDownloader.Request
 * into a MarketDownloadRequest. Every status that comes back, whether from the shared per-package
 * observer, a per-operation DownloadCallback or a batch query, is funnelled through
 * onDownloadInfoChange into pushOnDownloadInfoChanged. When the manager is null, each operation
 * only logs, and the support checks return false. queryInstDownload blocks the caller for up to
 * three seconds while it waits for an asynchronous answer.
 */
package com.ixtavio.ca.core.provider;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.heytap.market.external.download.api.DownloadInfo;
import com.heytap.market.external.download.api.InstDownloadInfo;
import com.heytap.market.external.download.api.MarketDownloadRequest;
import com.heytap.market.external.download.api.MarketInstInstallRequest;
import com.heytap.market.external.download.client.api.ForegroundChecker;
import com.heytap.market.external.download.client.api.IMarketDownloadManager;
import com.heytap.market.external.download.client.api.MarketDownloadConfig;
import com.heytap.market.external.download.client.api.callback.Callback;
import com.heytap.market.external.download.client.api.callback.MarketDownloadObserver;
import com.heytap.market.external.download.client.sdk.MarketDownloadManagerHelper;
import com.ixtavio.ca.core.innerapi.provider.AppDownloader;
import com.ixtavio.ca.core.innerapi.provider.BackgroundStateManager;
import com.ixtavio.ca.core.innerapi.provider.DownloadInfoImpl;
import com.ixtavio.ca.core.innerapi.provider.MarketRawDownloader;
import com.ixtavio.ca.core.innerapi.provider.Providers;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.logan.apiimpl.DebugSwitch;
import com.ixtavio.feed.nativead.FeedNativeAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

public abstract class MarketRawDownloaderImpl2 extends MarketRawDownloader {
    private static final String TAG = "DownloaderMarketRawDown";

    /**
     * Package names already registered with the shared observer, so each package is added to the
     * SDK at most once; the synchronized wrapper guards the individual contains and add calls.
     */
    public final Set mPackageObserve = Collections.synchronizedSet(new HashSet());
    /**
     * Null when the key or secret is empty or when SDK creation threw; every operation checks it
     * before use.
     */
    public final IMarketDownloadManager mMarketDownloadManager;
    /**
     * Default token, used by createMarketDownloadRequest when a request carries no token of its
     * own.
     */
    public final String mDownloadToken;

    /**
     * One observer instance is shared by all packages; it reports changes under the package name
     * the SDK passes in.
     */
    public final MarketDownloadObserver mMarketDownloadObserver = new MarketDownloadObserver() {
        @Override
        public void onDownloadStatusChanged(String packageName, DownloadInfo downloadInfo) {
            if (DebugSwitch.isEnabled()) {
                LogTool.d(TAG, "onDownloadStatusChanged: " + downloadInfo);
            }
            onDownloadInfoChange(packageName, downloadInfo);
        }
    };

    public MarketRawDownloaderImpl2(Context context, MarketDownloadConfigs configs) {
        super(context, configs);
        this.mDownloadToken = configs.downloadToken;
        // Both the secret and the key must be non-empty, otherwise no manager is created.
        if (!TextUtils.isEmpty(configs.secret) && !TextUtils.isEmpty(configs.key)) {
            MarketDownloadConfig config = MarketDownloadConfig.newBuilder()
                    .context(context.getApplicationContext())
                    .enterId(configs.key)
                    .secret(configs.secret)
                    .basePkgName(configs.basePkg)
                    .logEnable(Providers.getInstance(context).isEnableDebug())
                    .notifyIntervalPercent(0.1F)
                    .notifyIntervalSize(10240L).notifyIntervalTime(100L)
                    .foregroundChecker(new ForegroundChecker() {
                        @Override
                        public boolean isForeground() {
                            // Lets the SDK ask the app's current foreground state at call time
                            // instead of using a snapshot taken at construction.
                            return BackgroundStateManager.getInstance(context).mCurForegroundState.get();
                        }
                    })
                    .build();
            IMarketDownloadManager sdkManager = null;
            try {
                // Any Throwable, including one from missing SDK classes, is caught so construction
                // still succeeds with a null manager.
                sdkManager = MarketDownloadManagerHelper.getMarketDownloadManager(config);
            } catch (Throwable e) {
                LogTool.w(TAG, "DownloaderMarketRawDownloaderImpl: " + e);
            }

            this.mMarketDownloadManager = sdkManager;
            // The early return keeps the final field assigned exactly once on each path.
            return;
        }

        this.mMarketDownloadManager = null;
        LogTool.w(TAG, "init market download sdk failed, secret or key is null!");
    }

    public final void addDownloadObserver(String packageName) {
        // Empty names and names already observed are ignored; the name is recorded only when a
        // manager exists to register with.
        if (!TextUtils.isEmpty(packageName) && !this.mPackageObserve.contains(packageName)) {
            LogTool.i(TAG, "addDownloadObserver: " + packageName);
            if (this.mMarketDownloadManager != null) {
                this.mPackageObserve.add(packageName);
                this.mMarketDownloadManager.addObserver(packageName, this.mMarketDownloadObserver);
            }
        }
    }

    @Override
    public boolean support() {
        // Requires both a manager and the SDK's own support() answer.
        boolean support = this.mMarketDownloadManager != null && this.mMarketDownloadManager.support();
        LogTool.i(TAG, "support: support = " + support);
        return support;
    }

    @Override
    public void onMarketDetailStarted() {

    }

    @Override
    public boolean isSupportCallBackTraceId() {
        // Depends only on the manager existing, not on support().
        boolean supportCallBackTraceId = this.mMarketDownloadManager != null;
        LogTool.d(TAG, "isSupportCallBackTraceId: " + supportCallBackTraceId);
        return supportCallBackTraceId;
    }

    @Override
    public void sync(Set packageNames) {
        LogTool.i(TAG, "sync: packageNames = " + packageNames);
        try {
            if (this.mMarketDownloadManager != null && packageNames != null && !packageNames.isEmpty()) {
                Iterator packageIterator = packageNames.iterator();

                while (packageIterator.hasNext()) {
                    String pkgName = (String) packageIterator.next();
                    // Observers are registered before the batch query so that changes after the
                    // snapshot also reach pushOnDownloadInfoChanged.
                    this.addDownloadObserver(pkgName);
                }
                this.mMarketDownloadManager.queryBatch(new ArrayList(packageNames), new Callback() {
                    @Override
                    public void onDownloadInfosCallback(List<DownloadInfo> downloadInfos) {
                        // The stream path needs API 24. It drops null entries and entries with an
                        // empty package name, and for duplicate package names the later entry
                        // wins; for example, two infos for "a" report only the second. The older
                        // path skips only null entries and reports every duplicate in list order.
                        if (Build.VERSION.SDK_INT >= 24) {
                            if (downloadInfos != null) {
                                Map<String, DownloadInfo> pkgInfoMap = (Map) downloadInfos.stream()
                                        .filter((info) -> {
                                            return info != null && !TextUtils.isEmpty(info.getPackageName());
                                        })
                                        .collect(Collectors.toMap(DownloadInfo::getPackageName, (info) -> {
                                            return info;
                                        }, (key1, key2) -> {
                                            return key2;
                                        }));
                                pkgInfoMap.keySet().forEach((packgeName) -> {
                                    // Reports in map key order, which need not match the order of
                                    // the returned list.
                                    onDownloadInfoChange(packgeName, (DownloadInfo) pkgInfoMap.get(packgeName));
                                });
                            }

                        } else {
                            if (downloadInfos != null && !downloadInfos.isEmpty()) {
                                Iterator iterator = downloadInfos.iterator();

                                while (iterator.hasNext()) {
                                    DownloadInfo downloadInfo = (DownloadInfo) iterator.next();
                                    if (downloadInfo != null) {
                                        onDownloadInfoChange(downloadInfo.getPackageName(), downloadInfo);
                                    }
                                }
                            }

                        }
                    }
                });
            }
        } catch (Exception e) {
            LogTool.w(TAG, "onDownloadInfos: ", e);
        }
    }

    @Override
    public void startDownload(AppDownloader.Request request, boolean reserve) {
        // A null request is ignored without logging.
        if (request == null) {
            return;
        }

        LogTool.i(TAG, "startDownload: reserve = " + reserve + ", request = " + request);
        if (this.mMarketDownloadManager != null) {
            String packageName = request.getPackageName();
            addDownloadObserver(packageName);
            try {
                // The operation codes 1, 2 and 3 (start, pause, cancel) appear only in
                // DownloadCallback's debug logs.
                this.mMarketDownloadManager.start(
                        createMarketDownloadRequest(request, reserve),
                        new DownloadCallback(packageName, 1),
                        new HashMap());
            } catch (Exception e) {
                LogTool.w(TAG, "startDownload: ", e);
            }

        } else {
            LogTool.w(TAG, "startDownload failed, mMarketDownloadManager is null");
        }
    }

    @Override
    public void pauseDownload(String packageName) {
        LogTool.d(TAG, "pauseDownload: packageName = " + packageName);
        if (packageName == null) {
            return;
        }
        // The request built here carries only the package name, so the configured default token is
        // used and reserve is false.
        this.pauseDownload(new AppDownloader.Request.Builder(packageName).setPackageName(packageName).build());
    }

    @Override
    public void pauseDownload(AppDownloader.Request request) {
        LogTool.d(TAG, "pauseDownload: request = " + request);
        if (request != null) {
            String packageName = request.getPackageName();
            if (!TextUtils.isEmpty(packageName)) {

                if (this.mMarketDownloadManager != null) {
                    addDownloadObserver(packageName);
                    // Unlike startDownload, this call is not wrapped in a try, so exceptions from
                    // pause reach the caller.
                    this.mMarketDownloadManager.pause(createMarketDownloadRequest(request, false), new DownloadCallback(packageName, 2));
                } else {
                    LogTool.w(TAG, "pauseDownload failed, mMarketDownloadManager is null");
                }
            }
        }
    }

    @Override
    public void removeDownload(String packageName) {
        LogTool.d(TAG, "removeDownload: packageName = " + packageName);
        if (packageName == null) {
            return;
        }
        this.removeDownload(new AppDownloader.Request.Builder(packageName).setPackageName(packageName).build());
    }

    @Override
    public void removeDownload(AppDownloader.Request request) {
        LogTool.d(TAG, "removeDownload: request = " + request);
        if (request != null) {
            String packageName = request.getPackageName();
            if (!TextUtils.isEmpty(packageName)) {

                if (this.mMarketDownloadManager != null) {
                    addDownloadObserver(packageName);
                    // Cancel goes through the same observer registration and callback routing as
                    // pause, with operation code 3.
                    this.mMarketDownloadManager.cancel(createMarketDownloadRequest(request, false), new DownloadCallback(packageName, 3));
                } else {
                    LogTool.w(TAG, "removeDownload failed, mMarketDownloadManager is null");
                }
            }
        }
    }

    public final MarketDownloadRequest createMarketDownloadRequest(AppDownloader.Request request, boolean isReserve) {
        // The stat module is enterMod when it is non-empty, otherwise downPos; for example,
        // enterMod "" and downPos "list" give "list".
        String modId = TextUtils.isEmpty(request.getEnterMod()) ? request.getDownPos() : request.getEnterMod();
        MarketDownloadRequest.Builder builder = MarketDownloadRequest.newBuilder().pkgName(request.getPackageName()).
                statModule(modId).adChannel(request.getChannel()).statTraceId(request.getTraceId()).
                isReserve(isReserve).trackContent(request.getTkCon()).
                trackRef(request.getTkRef()).allowCta(true);
        String downloadToken = request.getDownloadToken();
        // A token on the request takes precedence over the configured default.
        if (TextUtils.isEmpty(downloadToken)) {
            downloadToken = this.mDownloadToken;
        }

        builder.token(downloadToken);

        LogTool.d("DownloaderMarketRawDown", "startDownload: downloadToken = " + downloadToken);
        // Older market SDK versions may lack these builder methods
        try {
            // These three calls share one try, so if trackExt throws, the instInstall flags are
            // not set, but the request is still built with the fields set earlier.
            builder.trackExt(request.getTkExt());
            builder.instInstall(request.getInstDownloadFlag());
            builder.isInstInstallDowngrade(true);
        } catch (Throwable e) {
            LogTool.d("DownloaderMarketRawDown", "createMarketDownloadRequest error", e);
        }

        MarketDownloadRequest marketRequest = builder.build();

        LogTool.d("DownloaderMarketRawDown", "createMarketDownloadRequest: " + marketRequest);
        return marketRequest;
    }

    @Override
    public boolean isSupportInstDownload(Context context) {
        try {
            // Any error from the SDK query is treated as not supported.
            return this.mMarketDownloadManager != null && this.mMarketDownloadManager.supportInstantInstall();
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public boolean queryInstDownload(Context context, AppDownloader.Request downloaderRequest) {
        LogTool.i(TAG, "queryInstDownloadMarket,request = " + downloaderRequest);

        // Each link in the chain is null-checked; a missing ad or app info yields an empty md5,
        // which makes the request invalid below.
        FeedNativeAd nativeAd = (downloaderRequest != null ? downloaderRequest.getNativeAd() : null);
        final com.ixtavio.feed.nativead.AppInfo appInfo = nativeAd != null ? nativeAd.getAppInfo() : null;
        String md5 = appInfo != null ? appInfo.getMd5() : "";
        String versionName = appInfo != null ? appInfo.getVersionName() : "";
        String packageName1 = downloaderRequest != null ? downloaderRequest.getPackageName() : "";
        long versionCode = appInfo != null ? appInfo.getVersionCode() : 0L;
        // A package name, an md5 and a manager are all required; otherwise the method returns
        // false without querying.
        if (!TextUtils.isEmpty(packageName1) && !TextUtils.isEmpty(md5) && mMarketDownloadManager != null) {
            try {
                MarketInstInstallRequest marketRequest = MarketInstInstallRequest.newBuilder().md5(md5).pkgName(packageName1).versionCode(versionCode).build();
                List<MarketInstInstallRequest> listRequest = new ArrayList();
                listRequest.add(marketRequest);
                java.util.concurrent.CountDownLatch latch = new java.util.concurrent.CountDownLatch(1);
                final AtomicBoolean result = new AtomicBoolean(false);
                long startTime = System.currentTimeMillis();
                mMarketDownloadManager.queryInstDownload(listRequest, new Callback() {
                    public void onQueryInstDownloadCallback(List listInfo) {
                        try {
                            if (listInfo != null && listInfo.size() != 0) {
                                InstDownloadInfo downloadInfo = (InstDownloadInfo) listInfo.get(0);
                                // Only the first returned entry is examined: code 0 gives true,
                                // and any other code gives false. An empty list or a null first
                                // entry leaves the result false.
                                if (downloadInfo != null)
                                    if (downloadInfo.getCode() == 0) {
                                        result.set(true);
                                    } else {
                                        result.set(false);
                                    }
                            }
                        } catch (Throwable e) {
                            LogTool.i(TAG, "queryInstDownloadMarket e:", e);
                        } finally {
                            // Counting down in finally releases the waiting caller even when
                            // reading the reply throws.
                            latch.countDown();
                        }
                    }
                });

                // The wait is skipped if the callback already ran synchronously. Otherwise the
                // caller blocks for at most 3000 ms; on timeout the result is still false, and a
                // later reply no longer changes this call's return value.
                if (latch.getCount() > 0) {
                    latch.await(3000L, TimeUnit.MILLISECONDS);
                }

                boolean queryResult = result.get();
                LogTool.i(TAG, "queryInstDownloadMarket,result=" + queryResult + ",marketRequest=" + marketRequest + ",latchCount=" + latch.getCount() + ",costTime=" + (System.currentTimeMillis() - startTime));
                return queryResult;
            } catch (Throwable e) {
                if (e instanceof InterruptedException) {
                    // Restores the interrupt flag that await cleared, so callers further up can
                    // still see the interruption.
                    Thread.currentThread().interrupt();
                }
                return false;
            }
        } else {
            LogTool.i(TAG, "queryInstDownloadMarket,param invalid");
            return false;
        }
    }

    /**
     * Null infos are dropped; the last two DownloadInfoImpl arguments are always null here.
     */
    public final void onDownloadInfoChange(String packageName, DownloadInfo info) {
        if (info != null) {
            pushOnDownloadInfoChanged(new DownloadInfoImpl(packageName, info.getStatus(), info.getPercent(), info.getTotalLength(),
                    info.getSpeed(), info.getClientTraceId(), info.getErrorCode(), null, null));
        }
    }

    /**
     * Binds the requested package name, so pause, cancel and start results are reported under that
     * name rather than the one inside the returned info.
     */
    public class DownloadCallback implements Callback {
        public final String packageName;
        public final int operation;

        public DownloadCallback(String packageName, int operation) {
            this.packageName = packageName;
            this.operation = operation;
        }

        @Override
        public void onPause(DownloadInfo downloadInfo) {
            if (DebugSwitch.isEnabled()) {
                LogTool.d(TAG, "onPause: operation = " + this.operation + ", info = " + downloadInfo);
            }
            onDownloadInfoChange(this.packageName, downloadInfo);
        }

        @Override
        public void onCancel(DownloadInfo downloadInfo) {
            if (DebugSwitch.isEnabled()) {
                LogTool.d(TAG, "onCancel: operation = " + this.operation + ", info = " + downloadInfo);
            }
            onDownloadInfoChange(this.packageName, downloadInfo);
        }

        @Override
        public void onStartSuccess(DownloadInfo downloadInfo) {
            if (DebugSwitch.isEnabled()) {
                LogTool.d(TAG, "onStartSuccess: operation = " + this.operation + ", info = " + downloadInfo);
            }
            onDownloadInfoChange(this.packageName, downloadInfo);
        }
    }
}
