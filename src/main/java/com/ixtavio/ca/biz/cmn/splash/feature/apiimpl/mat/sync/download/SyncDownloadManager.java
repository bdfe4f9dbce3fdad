/*
 * Runs a material download and lets a caller block until the download is reported or three seconds
 * pass. addDownload creates a controller, and startDownload registers it in controllerMap under
 * the request's download id before starting the request. notifyDownloadResult, called by the
 * timeout task or by any caller holding the id, wakes that controller and drops its map entry.
 * Success is judged only by whether the target file exists afterwards. init must supply the
 * context and download manager before any download starts.
 */
package com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.mat.sync.download;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.ca.biz.cmn.splash.feature.api.mat.entity.DLInfoEntity;
import com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.mat.utils.MatFileUtils;
import com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.mat.utils.MatStoragePathTools;
import com.ixtavio.cmn.an.io.file.FileTool;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.func.dl.DownloadManager;
import com.ixtavio.cmn.func.dl.base.DownloadRequest;

import java.util.concurrent.ConcurrentHashMap;

/**
 * sync download mat manager
 */
public class SyncDownloadManager {
    private static final String TAG = "SyncDownloadManager";

    /**
     * Double-checked locking; volatile keeps other threads from seeing a partly built instance.
     */
    public static volatile SyncDownloadManager instance;
    public DownloadManager downloadManager;
    public Context context;
    /**
     * Maps a boxed Long download id to the SyncDownloadController waiting on it. Entries exist
     * only for addDownload calls and are removed once notified.
     */
    public ConcurrentHashMap controllerMap = new ConcurrentHashMap();

    public static SyncDownloadManager getInstance() {
        if (instance == null) {
            synchronized (SyncDownloadManager.class) {
                if (instance == null) {
                    instance = new SyncDownloadManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context, DownloadManager downloadManager) {
        this.context = context;
        this.downloadManager = downloadManager;
    }

    public boolean addDownload(DLInfoEntity dlInfoEntity) {
        if (null == dlInfoEntity) {
            LogTool.w(TAG, "syncDownloadMat add download file failed, DLInfoEntity is null");
            return false;
        }
        if (TextUtils.isEmpty(dlInfoEntity.getUrl())) {
            LogTool.w(TAG, "syncDownloadMat add download file failed, url or method or save path is null");
            return false;
        }
        try {
            final SyncDownloadController controller = new SyncDownloadController();
            final long downloadId = startDownload(dlInfoEntity, controller);
            controller.waitWithTimeout(new Runnable() {
                @Override
                public void run() {
                    notifyDownloadResult(downloadId, "timeOut");
                }
            }, 3);
            // True only if a file exists at the path built from the same folder and file name the
            // request used, whatever ended the wait.
            return FileTool.isFileExists(MatFileUtils.getMatFilePath(context, dlInfoEntity));
        } catch (Exception e) {
            LogTool.w(TAG, "add download request fail", e);
            return false;
        }
    }

    /**
     * Starts a download without blocking and without a map entry, so notifyDownloadResult ignores
     * its id.
     */
    public final long startDownload(DLInfoEntity dlInfoEntity) {
        return startDownload(dlInfoEntity, null);
    }

    private long startDownload(DLInfoEntity dlInfoEntity, SyncDownloadController controller) {
        boolean allowMobileDownload = true;
        // MP4 URLs may use mobile data only when the entity allows LTE video caching; every other
        // URL may.
        if (MatFileUtils.isMp4Url(dlInfoEntity.getUrl()) && !dlInfoEntity.getVideoLteCacheAble()) {
            allowMobileDownload = false;
        }
        DownloadRequest req = new DownloadRequest.Builder(dlInfoEntity.getUrl())
                .setAllowMobileDownload(allowMobileDownload)
                .setDirPath(MatStoragePathTools.getSplashStoragePath(context))
                .setFileName(MatFileUtils.buildFileName(dlInfoEntity))
                .setMd5(dlInfoEntity.getMd5())
                .build(context);
        LogTool.d(TAG, "download mat start, url = " + dlInfoEntity.getUrl());
        // Registered before start, so a result that arrives immediately still finds the
        // controller.
        if (controller != null) {
            controllerMap.put(req.downloadId, controller);
        }
        downloadManager.start(req);
        return req.downloadId;
    }

    public void notifyDownloadResult(long downloadId, String msg) {
        try {
            // The long id is boxed to Long, matching the key stored in startDownload. A second
            // notification for the same id, such as the timeout after completion, finds nothing
            // and does nothing.
            SyncDownloadController syncDownloadController = (SyncDownloadController) controllerMap.get(downloadId);
            if (syncDownloadController != null) {
                LogTool.i(TAG, "notifyDownloadResult:" + downloadId + " msg:" + msg);
                syncDownloadController.notifyDone();
                controllerMap.remove(downloadId);
            }
        } catch (Throwable t) {
            LogTool.w(TAG, "notifyDownloadResult", t);
        }
    }
}
