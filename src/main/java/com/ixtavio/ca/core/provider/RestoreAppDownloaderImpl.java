/*
 * Starts an app through a restore-app component instead of a normal market download, and reports
 * progress to listeners through pushOnDownloadInfoChanged. startDownload pushes states 2, 4 and 6
 * at once, then hands the package name to RestoreAppManager. Its callback pushes state 7 when ret
 * is 1 or the package is installed, and state 9 otherwise. buildDownloadInfo turns each state into
 * a progress value and attaches the restore result. Pause, remove and sync only log.
 */
package com.ixtavio.ca.core.provider;

import android.content.Context;

import com.ixtavio.ca.core.innerapi.provider.AppDownloader;
import com.ixtavio.ca.core.innerapi.provider.DownloadInfoImpl;
import com.ixtavio.ca.core.innerapi.provider.MarketRawDownloader;
import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.third.restore.app.api.RestoreAppManager;
import com.ixtavio.cmn.third.restore.app.api.params.IRestoreAppListener;
import com.ixtavio.cmn.third.restore.app.api.params.RestoreAppResponse;

import java.util.Set;

/**
 * 安装了还原App,使用三方还原App组件预下载或打开应用
 */
public class RestoreAppDownloaderImpl extends MarketRawDownloader {
    private static final String TAG = "RestoreAppDownloaderImpl";
    private final Context context;

    public RestoreAppDownloaderImpl(Context context) {
        super(context, null);
        this.context = context;
    }

    @Override
    public boolean support() {
        // Returns true unconditionally, so this downloader never declines a request on its own.
        return true;
    }

    @Override
    public boolean isSupportCallBackTraceId() {
        return false;
    }

    @Override
    public void startDownload(AppDownloader.Request request, boolean byBatch) {
        LogTool.d(TAG, "startDownload: request = " + request + " reserve = " + byBatch);
        if (request == null) {
            return;
        }
        // These three states are pushed synchronously, before the restore call starts. Listeners
        // therefore see progress 0 (state 2), then 100 (states 4 and 6), before any restore result
        // arrives.
        pushOnDownloadInfoChanged(buildDownloadInfo(request, 2, 0, "", 0));
        pushOnDownloadInfoChanged(buildDownloadInfo(request, 4, 0, "", 0));
        pushOnDownloadInfoChanged(buildDownloadInfo(request, 6, 0, "", 0));
        // 还原App启动
        RestoreAppManager.getInstance(context).restoreApp(request.getPackageName(), new IRestoreAppListener() {
            @Override
            public void onRestoreFinished(int ret, String msg, RestoreAppResponse restoreAppResponse) {
                LogTool.d(TAG, "onRestoreFinished: code = " + ret + " msg = " + msg + " restoreAppResponse = " + restoreAppResponse);
                // Success also counts when ret is not 1 but the package is already installed.
                // costTime falls back to 0 when the response is null.
                if (ret == 1 || FeedUtilities.isAppExist(context, request.getPackageName())) {
                    //还原程序恢复获裸包 认为预下载或打开成功
                    pushOnDownloadInfoChanged(buildDownloadInfo(request, 7, ret, msg, restoreAppResponse != null ? restoreAppResponse.costTime : 0));
                } else {
                    pushOnDownloadInfoChanged(buildDownloadInfo(request, 9, ret, msg, restoreAppResponse != null ? restoreAppResponse.costTime : 0));
                }
            }
        });
    }

    @Override
    public void onMarketDetailStarted() {
    }

    @Override
    public void pauseDownload(String packageName) {
        LogTool.d(TAG, "pauseDownload: packageName = " + packageName);
    }

    @Override
    public void removeDownload(String packageName) {
        LogTool.d(TAG, "removeDownload: packageName = " + packageName);
    }

    @Override
    public void sync(Set packageNames) {
        LogTool.d(TAG, "sync: packageNames = " + packageNames);
    }

    /**
     * 构造下载信息
     */
    private DownloadInfoImpl buildDownloadInfo(AppDownloader.Request request, int status, int errorCode, String errorMsg, long costTime) {
        String pkg = request.getPackageName();
        float progress;
        // Example: status 2 gives 0.0, and 7 gives 100.0. Status 9, the failure state used above,
        // falls to default and gives 0.0.
        switch (status) {
            case 0:
            case 2:
                progress = 0.0f;
                break;
            case 4:
            case 6:
            case 7:
                progress = 100.0f;
                break;
            default:
                progress = 0.0f;
        }
        // The total length is -1 and the request is null, so receivers get only the package,
        // state, progress and the restore info block.
        return new DownloadInfoImpl.Builder()
                .setPackageName(pkg)
                .setState(status)
                .setProgress(progress)
                .setTotalLength(-1)
                .setSpeed(0)
                .setRequest(null)
                .setRestoreAppInfo(new DownloadInfoImpl.RestoreAppInfo.Builder().setUseRestoreApp(true).setErrorCode(errorCode).setErrorMsg(errorMsg).setCostTime(costTime).build())
                .build();
    }

}
