package com.ixtavio.ca.core.provider;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fenrenia.oaps.api.download.DownloadApi;
import com.fenrenia.oaps.api.download.DownloadConfig;
import com.fenrenia.oaps.api.download.DownloadInfo;
import com.fenrenia.oaps.api.download.DownloadParams;
import com.fenrenia.oaps.api.download.DownloadStatus;
import com.fenrenia.oaps.api.download.IDownloadIntercepter;
import com.ixtavio.ca.core.innerapi.provider.AppDownloader;
import com.ixtavio.ca.core.innerapi.provider.BackgroundStateManager;
import com.ixtavio.ca.core.innerapi.provider.DownloadInfoImpl;
import com.ixtavio.ca.core.innerapi.provider.MarketRawDownloader;
import com.ixtavio.ca.core.innerapi.provider.RawDownloadListener;
import com.ixtavio.ca.core.innerapi.utils.CallbackHandler;
import com.ixtavio.ca.core.utils.HandlerHolder;
import com.ixtavio.cmn.an.logan.LogTool;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class OapsMarketRawDownloader extends MarketRawDownloader {

    private static final String TAG = "OapsMarketRawDownloader";
    public final Context context;

    public final DownloadApi downloadApi;

    /**
     * True while `downloadInterceptor` is registered with the SDK; both transitions use
     * compare-and-set, so concurrent callers register or unregister at most once.
     */
    public final AtomicBoolean registered = new AtomicBoolean(false);
    /**
     * Set on the first successful registration and not cleared anywhere here. The foreground
     * listener uses it to do nothing until a caller has added a download listener.
     */
    public final AtomicBoolean hasRegistered = new AtomicBoolean(false);
    /**
     * Last foreground state seen. `syncTask` reads it when it runs, not when it was posted.
     */
    public final AtomicBoolean foreground = new AtomicBoolean(true);

    public final boolean authTokenEnabled;
    public final String downloadToken;
    /**
     * Every package name ever passed to `sync`. Names are only added, so `syncTask` can re-sync
     * all of them after a return to the foreground.
     */
    public final Set syncedPackageNames = Collections.synchronizedSet(new HashSet<>());
    public BackgroundStateManager.IForegroundListener mForegroundListener = new BackgroundStateManager.IForegroundListener() {
        @Override
        public void onForegroundStateChange(boolean fore) {
            boolean hasRegistered = OapsMarketRawDownloader.this.hasRegistered.get();
            boolean needDisableBgListenDownload = needDisableBgListen();
            LogTool.i(TAG,"onForegroundStateChange:"+fore +",needDisableBgListenDownload="+needDisableBgListenDownload+".hasRegistered="+hasRegistered);
            OapsMarketRawDownloader.this.foreground.set(fore);
            if (needDisableBgListenDownload //只有在需要处理的时候，才执行
                    && hasRegistered) { //只有业务调用addDownloadListener之后才执行，没有调用过，先不做处理
                // Removing the pending task first means a quick foreground/background flip runs
                // only once, for the latest state. Returning to the foreground runs at once, while
                // a background switch waits 5000 ms and is dropped if the app returns within that
                // time.
                HandlerHolder.getHandler().removeCallbacks(syncTask);
                HandlerHolder.getHandler().postDelayed(syncTask,
                        fore ? 0 : 5 * 1000);//后台延迟5秒再处理
            }
        }
    };

    public final Runnable syncTask = new Runnable() {
        @Override
        public void run() {
            if (!OapsMarketRawDownloader.this.support()) {
                return;
            }
            if (OapsMarketRawDownloader.this.foreground.get()) {
                // Syncs only when this call actually performed the registration. If the listener
                // was already registered, nothing was missed and no sync is needed.
                if (OapsMarketRawDownloader.this.registerMarketListener()) {
                    Set snapshot;
                    // Iterating a `Collections.synchronizedSet` requires holding its lock. Copying
                    // first also lets `sync` add back into the same set without disturbing the
                    // iteration.
                    synchronized (syncedPackageNames) {
                        snapshot = new HashSet<>(syncedPackageNames);
                    }
                    sync(snapshot);
                }
            } else {
                unRegisterMarketListener();
            }
        }
    };
    public OapsMarketRawDownloader(Context context, MarketDownloadConfigs configs) {
        super(context, configs);
        this.context = context;
        this.authTokenEnabled = configs.isAuthToken;
        this.downloadToken = configs.downloadToken;
        // With no secret or key the SDK is never initialised, and every method below checks
        // `downloadApi` for null.
        if (TextUtils.isEmpty(configs.secret) || TextUtils.isEmpty(configs.key)) {
            this.downloadApi = null;
            LogTool.w(TAG, "init market download sdk failed, secret or key is null!");
            return;
        }
        DownloadConfig downloadConfig = new DownloadConfig()
                .setIsolatedDownload(configs.isolatedDownload)
                .setAuthToken(configs.isAuthToken)
                .setSecret(configs.secret)
                .setKey(configs.key);
        // Optional settings are applied inside try so a failure in any setter is logged and
        // initialisation still proceeds with whatever was set. The auto-delete option is
        // three-valued: it is left at the SDK default unless explicitly true or false.
        try {
            if (configs.autoDelApk == MarketDownloadConfigs.Builder.AUTO_DEL_APK_TRUE) {
                downloadConfig.setAutoDelApk(true);
            } else if (configs.autoDelApk == MarketDownloadConfigs.Builder.AUTO_DEL_APK_FALSE) {
                downloadConfig.setAutoDelApk(false);
            }
            if (configs.maxCount > 0) {
                downloadConfig.setMaxCount(configs.maxCount);
            }
            if (!TextUtils.isEmpty(configs.saveDir)) {
                downloadConfig.setSaveDir(configs.saveDir);
            }
            if (!TextUtils.isEmpty(configs.basePkg)) {
                downloadConfig.setBasePkg(configs.basePkg);
            }
            LogTool.i(TAG, "init downloadConfig" + downloadConfig);
        } catch (Throwable t) {
            LogTool.w(TAG, "set downloadConfig error", t);
        }
        downloadApi = DownloadApi.getInstance().init(context, downloadConfig);

        //当业务希望动态按需注册销毁监听时，需要注册前台状态回调给到这里，方便决策是否需要处理
        if (needDisableBgListen()) {
            BackgroundStateManager.getInstance(context).addListener(mForegroundListener);
        }
    }

    @Override
    public void addDownloadListener(RawDownloadListener downloadListener) {
        super.addDownloadListener(downloadListener);
        LogTool.d(TAG, "addDownloadListener: " + downloadListener + ", mRegistered = " + registered);

        // Registers with the SDK only on the first non-null listener. Later calls return false
        // from `registerMarketListener` and change nothing.
        if (null != downloadListener) {
            registerMarketListener();
        }
    }

    @Override
    public boolean isSupportCallBackTraceId() {
        boolean isSupport = downloadApi != null && downloadApi.isSupportCallBackTraceId(context);
        LogTool.d(TAG, "isSupportCallBackTraceId: " + isSupport);
        return isSupport;
    }

    
    @Override
    public void onMarketDetailStarted() {
    }
    

    @Override
    public void pauseDownload(String packageName) {
        LogTool.d(TAG, "pauseDownload: packageName = " + packageName);
        if (null == packageName) {
            return;
        }

        if (downloadApi != null) {
            downloadApi.pause(packageName);

            //延迟0.5秒后再同步状态
            CallbackHandler.handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    downloadApi.sync(packageName);
                }
            }, 500);
        } else {
            LogTool.w(TAG, "pauseDownload failed, mDownloadApi is null");
        }
    }

    @Override
    public void removeDownload(String packageName) {
        LogTool.d(TAG, "removeDownload: packageName = " + packageName);

        if (null == packageName) {
            return;
        }

        if (downloadApi != null) {
            downloadApi.cancel(packageName);
        } else {
            LogTool.w(TAG, "removeDownload failed, mDownloadApi is null");
        }
    }

    @Override
    public void startDownload(AppDownloader.Request request, boolean reserve) {

        if (null == request) {
            return;
        }

        LogTool.d(TAG, "startDownload: reserve = " + reserve + ", request = " + request);

        if (downloadApi != null) {

            String packageName = request.getPackageName();
            // The module is the entry module when one is present, else the download position.
            String modulePrefix = TextUtils.isEmpty(request.getEnterMod()) ? request.getDownPos() : request.getEnterMod();
            LogTool.d(TAG, "startDownload: module = " + modulePrefix);

            DownloadParams.Builder builder = DownloadParams.newBuilder();
            builder.setPkgName(packageName)
                    .setModule(modulePrefix)
                    .setCpd(request.getCpd())
                    .setChannel(request.getChannel())
                    .setTraceId(request.getTraceId())
                    .setReserve(reserve)
                    .addParam("tk_con", request.getTkCon())
                    .addParam("tk_ref", request.getTkRef())
                    .addParam("tk_ext", request.getTkExt());

            // A token on the request wins. Otherwise the token from the configs is used, which may
            // itself be empty.
            if (this.authTokenEnabled) {
                String downloadToken = request.getDownloadToken();
                if (TextUtils.isEmpty(downloadToken)) {
                    downloadToken = this.downloadToken;
                }
                builder.setToken(downloadToken);
                LogTool.d(TAG, "startDownload: downloadToken = " + downloadToken);
            }

            DownloadParams downloadParams = builder.build();
            // Exceptions from the SDK start call are logged and swallowed, so callers get no
            // failure signal.
            try {
                downloadApi.start(downloadParams);
            }catch (Exception e){
                Log.w(TAG, "startDownload: ",e);
            }
        } else {
            LogTool.w(TAG, "startDownload failed, mDownloadApi is null");
        }
    }

    @Override
    public boolean support() {
        boolean support = downloadApi != null && downloadApi.support();
        LogTool.d(TAG, "support: support = " + support);
        return support;
    }

    @Override
    public void sync(Set packageNames) {
        LogTool.d(TAG, "sync: packageNames = " + packageNames);
        try {
            //当业务希望在后台不监听下载，回到前台，需要同步状态
            if (null != downloadApi) {
                // Null or empty sets are ignored. Each name is remembered before syncing, so
                // `syncTask` can replay it later.
                if (null != packageNames && !packageNames.isEmpty()) {
                    this.syncedPackageNames.addAll(packageNames);
                    for (Object pkg : packageNames) {
                        downloadApi.sync((String) pkg);
                    }
                }
            } else {
                LogTool.w(TAG, "sync failed, mDownloadApi is null");
            }
        } catch (Exception e) {
            LogTool.w(TAG, "onDownloadInfos: ", e);
        }
    }

    /**
     * Returns true only when this call flipped `registered` from false to true and the SDK was
     * present.
     */
    private boolean registerMarketListener() {
        if (registered.compareAndSet(false, true)) {
            if (null != downloadApi) {
                hasRegistered.set(true);
                downloadApi.register(downloadInterceptor);
                LogTool.d(TAG, "addDownloadListener: register " + downloadInterceptor);
                return true;
            } else {
                LogTool.w(TAG, "addDownloadListener failed mDownloadApi is null");
            }
        }

        return false;
    }

    public final void unRegisterMarketListener() {
        LogTool.d(TAG, "unRegisterMarketListener: , mRegistered = " + registered);
        // Unregisters only if currently registered, so repeated calls are harmless.
        if (null != downloadApi && registered.compareAndSet(true, false)) {
            downloadApi.unRegister(downloadInterceptor);
            LogTool.d(TAG, "unRegisterMarketListener: register " + downloadInterceptor);
        }
    }
    private boolean needDisableBgListen() {
        return BackgroundStateManager.getInstance(context).needDisableBgListenDownload();
    }

    public final IDownloadIntercepter downloadInterceptor = new IDownloadIntercepter() {
        @Override
        public void onChange(DownloadInfo info) {
            // handle the change on the callback handler
            CallbackHandler.handler().post(new Runnable() {
                @Override
                public void run() {
                    handleChange(info);
                }
            });
        }
    };

    public final void handleChange(DownloadInfo info) {
        if (null == info) {
            return;
        }
        DownloadInfoImpl downloadInfo = toDownloadInfo(info);
        LogTool.d(TAG, "handleChange: info = " + info + ", downloadInfo = " + downloadInfo);
        if (null == downloadInfo) {
            return;
        }

        pushOnDownloadInfoChanged(downloadInfo);
    }

    /**
     * Maps the SDK status to numeric states: PREPARE 1, STARTED 2, PAUSED 3, FINISHED 4,
     * INSTALLING 6, INSTALLED 7, RESERVED 8, and any other status 0. A FAILED status is refined by
     * its error code.
     */
    public final DownloadInfoImpl toDownloadInfo(DownloadInfo info) {
        if (null == info) {
            return null;
        }
        String packageName = info.getPkgName();

        DownloadStatus status = DownloadStatus.valueOf(info.getStatus());

        int state = 0;
        // 0: none, 1: paused by error -10002, 2: failed with -10008
        int pauseReason = 0;
        String bizCode = null;

        int errorCode;
        switch (status) {
            case INSTALLED:
                state = 7;
                break;
            case INSTALLING:
                state = 6;
                break;
            case PAUSED:
                state = 3;
                break;
            case PREPARE:
                state = 1;
                break;
            case STARTED:
                state = 2;
                break;
            case FINISHED:
                state = 4;
                break;
            case FAILED:
                // Failures default to state 3 with no business code. Codes -10005 to -10007 become
                // state 5 carrying the code. For example, -10008 gives state 5, pause reason 2 and
                // business code "-10008", while -10002 stays state 3 with pause reason 1.
                state = 3;
                errorCode = info.getErrorCode();
                LogTool.i(TAG, "toDownloadInfo: errorCode = " + errorCode);
                switch (errorCode) {
                    case -10005:
                    case -10006:
                    case -10007:
                        state = 5;
                        bizCode = String.valueOf(errorCode);
                        break;
                    case -10008:
                        state = 5;
                        pauseReason = 2;
                        bizCode = String.valueOf(errorCode);
                        break;
                    case -10002:
                        pauseReason = 1;
                        break;
                }
                break;
            case RESERVED:
                state = 8;
                break;
        }

        return new DownloadInfoImpl(packageName, state, info.getPercent(), info.getTotalLength(), info.getSpeed(),
                info.getClientTraceId(), pauseReason, bizCode, null);
    }
}
