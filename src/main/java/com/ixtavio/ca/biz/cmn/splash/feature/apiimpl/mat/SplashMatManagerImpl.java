/*
 * Implements SplashMatManager2 on top of a single DownloadManager that is built lazily the first
 * time any download path needs it. addAsyncDownloadMatTask runs a chain of checks: paused state,
 * input, an existing valid file, network, video rules and the daily mobile traffic limit. Only a
 * request that passes every check reaches startDownload. The inner MatDownloadListener receives
 * download callbacks. On completion or error it reports the result to SyncDownloadManager and adds
 * the length fetched over mobile to the daily traffic total. pauseAll and startAll set a flag at
 * once but act on the download manager later, on the IO thread pool.
 */
package com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.mat;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.ca.biz.cmn.splash.feature.api.mat.entity.DLInfoEntity;
import com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.mat.sync.download.SyncDownloadManager;
import com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.mat.utils.MatConfigStore;
import com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.mat.utils.MatFileUtils;
import com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.mat.utils.MatStoragePathTools;
import com.ixtavio.cmn.an.io.file.FileTool;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.syssvc.conn.ConnMgrTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.cmn.func.dl.DownloadManager;
import com.ixtavio.cmn.func.dl.base.DownloadConfig;
import com.ixtavio.cmn.func.dl.base.DownloadRequest;
import com.ixtavio.cmn.func.dl.base.DownloadResponse;
import com.ixtavio.cmn.func.dl.base.IDownloadListener;
import com.ixtavio.cmn.func.dl.base.exception.DlException;

import java.io.File;
import java.util.ArrayList;

public class SplashMatManagerImpl implements SplashMatManager2 {
    /**
     * Application context, so the manager does not hold the caller's context.
     */
    public Context context;
    /**
     * Volatile and set only inside the lock in initDownloadManager, so setup runs once however
     * many threads call it.
     */
    public volatile boolean initialized = false;
    /**
     * Null until initDownloadManager has run; every method that uses it calls that method first.
     */
    public DownloadManager downloadManager;
    public MatDownloadListener downloadListener;
    public Object lock = new Object();
    /**
     * Set directly by pauseAll and startAll, ahead of their asynchronous work, so new async
     * requests are refused as soon as pauseAll returns.
     */
    public boolean paused = false;

    public SplashMatManagerImpl(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean addAsyncDownloadMatTask(DLInfoEntity dlInfoEntity) {
        String TAG = "SplashMatManagerImpl";
        LogTool.d(TAG, "addAsyncDownloadMatTask: dlInfoEntity = " + dlInfoEntity);
        // Initialization comes before the checks, so even a refused request leaves the download
        // manager ready.
        initDownloadManager();
        if(paused) {
            LogTool.i(TAG, "MatDownloadMgr add download file failed, sdk is working background");
            return false;
        } else if (dlInfoEntity == null) {
            LogTool.w(TAG, "MatDownloadMgr add download file failed, DLInfoEntity is null");
            return false;
        } else if (TextUtils.isEmpty(dlInfoEntity.getUrl())) {
            LogTool.w(TAG, "MatDownloadMgr add download file failed, url or method or save path is null");
            return false;
        } else if (MatFileUtils.isMatFileValid(context, dlInfoEntity)) {
            LogTool.i(TAG, "MatDownloadMgr add download file failed, file is exits");
            // The file already exists and is valid, so nothing is queued; its modification time is
            // set to now and false is returned.
            new File(MatFileUtils.getMatFilePath(context, dlInfoEntity)).setLastModified(System.currentTimeMillis()); //更新时间为当前时间
            return false;
        }else if(!ConnMgrTool.isNetAvailable(context)) {
            LogTool.i(TAG,"has not net .don't download mat.");
            return false;
        } else if (MatFileUtils.isMp4Url(dlInfoEntity.getUrl())) { // video 文件 下载条件
            if(ConnMgrTool.isWifiActive(context)) {
                LogTool.d(TAG,"video file,wifi net,download!!!");
            } else if(!dlInfoEntity.getVideoLteCacheAble()) {
                LogTool.i(TAG,"video file,mobile net,videoLteCacheAble cannot download!!!");
                return false;
            } else {
                LogTool.d(TAG,"video file,mobile net,videoLteCacheAble can download!!!");
            }
        }
        // judge mobile net traffic
        long dailyLteTraffic = MatFileUtils.getDailyLteTraffic(context);
        long dailyLteTrafficThreshold= MatConfigStore.getDailyLteTrafficThreshold(context);
        boolean isNetMobile = !ConnMgrTool.isWifiActive(context);
        // A threshold of zero or less turns the limit off. For example, threshold 1000, 900
        // already used today and a mat size of 200 gives 1100 > 1000, so the request is refused on
        // mobile but allowed on Wi-Fi.
        if (dailyLteTrafficThreshold > 0
                && isNetMobile
                && (dailyLteTraffic + dlInfoEntity.getMatSize()) > dailyLteTrafficThreshold) {
            LogTool.i(TAG, "download mat failed, over traffic,  dailyLteTrafficThreshold = " + dailyLteTrafficThreshold
                    + ", dailyLteTraffic = "+ dailyLteTraffic + ", dlInfoEntity = "+ dlInfoEntity);
            return false;
        }

        try {
            // True means the request was handed to the download manager, not that the file has
            // downloaded.
            startDownload(dlInfoEntity);
            return true;
        } catch (Exception e) {
            LogTool.w(TAG, "add download request fail", e);
        }
        return false;
    }

    @Override
    public void clearInvalidMat() {
        final String TAG = "SplashMatManagerImpl";
        LogTool.i(TAG, "clearInvalidMat");
        ThreadPoolTool.io().execute(new Runnable() {
            @Override
            public void run() {
                MatFileUtils.deleteExpiredFiles(context);
            }
        });

    }

    @Override
    public ArrayList getCachedMatIds() {
        return MatFileUtils.listAdFileIds(context);
    }

    @Override
    public long getDailyLteTraffic() {
        return MatFileUtils.getDailyLteTraffic(context);
    }

    @Override
    public String getMatStoreUri(DLInfoEntity dlInfoEntity) {
        // Prefers the current storage path. The old path is returned only when the current file is
        // missing and the old one exists; if neither file exists, the current path is still
        // returned.
        String matFilePath = MatFileUtils.getMatFilePath(context, dlInfoEntity);
        if (!FileTool.isFileExists(matFilePath)) {
            String oldFilePath = MatFileUtils.getOldMatFilePath(context, dlInfoEntity);
            if (FileTool.isFileExists(oldFilePath)) {
                return oldFilePath;
            }
        }
        return matFilePath;
    }

    @Override
    public long getMaterialTotalSize() {
        return MatConfigStore.getMaterialTotalSize(context);
    }

    @Override
    public void init() {
        // Optional, since every download method runs the same idempotent setup itself.
        initDownloadManager();
    }

    @Override
    public void pauseAll() {
        String TAG = "SplashMatManagerImpl";
        LogTool.i(TAG, "pauseAll");
        paused = true;
        // The pause itself runs later on the IO pool; the manager is initialized there first
        // because pauseAll may be the first call made.
        ThreadPoolTool.io().execute(new Runnable() {
            @Override
            public void run() {
                initDownloadManager();
                downloadManager.pauseAll();
            }
        });
    }

    @Override
    public void setDailyLteTrafficThreshold(long thresholdKb) {
        MatConfigStore.setDailyLteTrafficThreshold(context, thresholdKb);
    }

    @Override
    public void setMaterialConsumptionThreshold(long threshold) {
        MatConfigStore.setMaterialConsumptionThreshold(context, threshold);
    }

    @Override
    public void startAll() {
        String TAG = "SplashMatManagerImpl";
        LogTool.i(TAG, "startAll");
        paused = false;
        ThreadPoolTool.io().execute(new Runnable() {
            @Override
            public void run() {
                initDownloadManager();
                downloadManager.startAll();
            }
        });
    }

    /**
     * Sets up the shared download manager first, because SyncDownloadManager is given that manager
     * during setup and uses it.
     */
    @Override
    public boolean syncDownloadMat(DLInfoEntity dlInfoEntity) {
        final String TAG = "SplashMatManagerImpl";
        LogTool.d(TAG, "syncDownloadMat: dlInfoEntity = " + dlInfoEntity);
        initDownloadManager();
        return SyncDownloadManager.getInstance().addDownload(dlInfoEntity);
    }

    /**
     * Storage paths are prepared before the manager is built. The config allows at most 5
     * downloads at once, sends callbacks off the UI thread and uses 2 write threads. The listener
     * must be registered before any start call so no callback is missed.
     */
    public final void initDownloadManager() {
        final String TAG = "SplashMatManagerImpl";
        synchronized (lock) {
            if (!initialized) {
                long start = System.currentTimeMillis();
                MatStoragePathTools.initSplashStoragePath(context);
                MatStoragePathTools.initOldStoragePath(context);

                DownloadConfig downloadConfig = new DownloadConfig();
                downloadConfig.setMaxDownloadNum(5);
                downloadConfig.setListenOnUi(false);
                downloadConfig.setWriteThreadCount(2);
                downloadListener = new MatDownloadListener();
                downloadManager = new DownloadManager(context);
                downloadManager.init(downloadConfig);
                downloadManager.registerObserver(downloadListener);
                SyncDownloadManager.getInstance().init(context, downloadManager);

                initialized = true;
                LogTool.d(TAG, "init SplashMatManager cost time:" + (System.currentTimeMillis() - start));
            }
        }
    }

    public final void startDownload(DLInfoEntity dlInfoEntity) {
        // Only a video whose entity forbids mobile caching is marked Wi-Fi only; every other file
        // may download on any network.
        boolean isAllowMobile = true;
        if (MatFileUtils.isMp4Url(dlInfoEntity.getUrl())) {
            if (!dlInfoEntity.getVideoLteCacheAble()) {
                isAllowMobile = false;
            }
        }
        // The file goes into the splash storage directory under the name built from the entity,
        // and the MD5 from the entity is passed to the request. Build or start errors propagate to
        // addAsyncDownloadMatTask, which logs them and returns false.
        DownloadRequest downloadRequest = new DownloadRequest.Builder(dlInfoEntity.getUrl())
                .setAllowMobileDownload(isAllowMobile)
                .setDirPath(MatStoragePathTools.getSplashStoragePath(context))
                .setFileName(MatFileUtils.buildFileName(dlInfoEntity))
                .setMd5(dlInfoEntity.getMd5())
                .build(context);
        LogTool.d("SplashMatManagerImpl", "download mat start, url = " + dlInfoEntity.getUrl());
        downloadManager.start(downloadRequest);
    }

    public class MatDownloadListener implements IDownloadListener {

        public MatDownloadListener() {
        }

        /**
         * The network type is checked when the callback arrives, not when the download started.
         * The traffic counted is the length fetched in this run, so a resumed download with
         * startLen 300 and downloadedLen 800 adds 500. Nothing is added on Wi-Fi or when nothing
         * new was fetched.
         */
        public final void handleResponse(DownloadResponse downloadResponse) {
            boolean isMobileNet = ConnMgrTool.isNetAvailable(context) && !ConnMgrTool.isWifiActive(context);
            LogTool.d("SplashMatManagerImpl", "download mat: isMobileNet = " + isMobileNet
                    + ", downloadResponse = " + downloadResponse);
            long trafficInMb = downloadResponse.downloadedLen - downloadResponse.startLen;
            if (trafficInMb > 0 && isMobileNet) {
                MatFileUtils.increaseDailyLteTraffic(context, trafficInMb);
            }
            MatFileUtils.getMatFolderSize(context);
        }

        @Override
        public void onComplete(DownloadRequest downloadRequest, DownloadResponse downloadResponse) {
            if (downloadRequest == null) {
                return;
            }
            LogTool.d("SplashMatManagerImpl", "onComplete " + downloadRequest);
            // The download id and outcome label go to SyncDownloadManager before traffic is
            // counted, so the result is reported even if the accounting step throws.
            SyncDownloadManager.getInstance().notifyDownloadResult(downloadRequest.downloadId, "onComplete");
            handleResponse(downloadResponse);
        }

        @Override
        public void onError(DownloadRequest downloadRequest, DownloadResponse downloadResponse, DlException e) {
            if (downloadRequest == null) {
                return;
            }
            LogTool.d("SplashMatManagerImpl", "onError " + e.getMsg());
            // Errors are reported and counted the same way as completions, since a failed download
            // may still have used mobile data.
            SyncDownloadManager.getInstance().notifyDownloadResult(downloadRequest.downloadId, "onError");
            handleResponse(downloadResponse);
        }

        @Override
        public void onPause(DownloadRequest downloadRequest, DownloadResponse downloadResponse) {
            if (downloadRequest == null) {
                return;
            }
            LogTool.d("SplashMatManagerImpl", "onPause: " + downloadRequest.downloadId);
        }

        @Override
        public void onProgress(DownloadRequest downloadRequest, DownloadResponse downloadResponse) {
        }

        @Override
        public void onQueued(DownloadRequest downloadRequest, DownloadResponse downloadResponse) {
            LogTool.d("SplashMatManagerImpl", "onQueued: " + downloadRequest.downloadId);
        }

        @Override
        public void onStart(DownloadRequest downloadRequest, DownloadResponse downloadResponse) {
            LogTool.d("SplashMatManagerImpl", "onStart: " + downloadRequest.downloadId);
        }
    }
}
