/*
 * Keeps a local file cache of remote materials under the app's external files folder. Each file is
 * named by the MD5 of its URL plus ".ad". `downloadResource` runs on the business thread pool: it
 * lazily creates a single-download `DownloadManager`, skips URLs whose file already exists and
 * matches the expected MD5, and then runs `tryRecycleCache`. File modification time serves as the
 * last-use stamp. Checks and refreshes update it, and recycling, at most once per ten minutes,
 * deletes files unused for 100 days and then the oldest files until the cache fits.
 */
package com.ixtavio.ca.core.provider;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.ca.core.innerapi.provider.matcache.CacheResourceRequest;
import com.ixtavio.ca.core.innerapi.utils.AppContext;
import com.ixtavio.cmn.an.crypt.Md5Tool;
import com.ixtavio.cmn.an.io.file.FileTool;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.cmn.func.dl.DownloadManager;
import com.ixtavio.cmn.func.dl.base.DownloadConfig;
import com.ixtavio.cmn.func.dl.base.DownloadRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class RemoteMatCacheManagerImpl {
    private static final String TAG = "RemoteMatCacheManagerImpl";

    /**
     * Byte limit for the cache, set to 200 * 1024 * 1024 = 209,715,200 bytes.
     */
    public long maxCacheSize;
    public final Context context;
    public String matSaveFolder = "";
    /**
     * Starts at 0, so the first `tryRecycleCache` call always runs.
     */
    public volatile long lastRecycleTime;
    /**
     * Stays null until the first `downloadResource` task runs, so `startAllDownloads` and
     * `pauseAllDownloads` do nothing before then.
     */
    public volatile DownloadManager downloadManager;

    public RemoteMatCacheManagerImpl(Context context) {
        this.context = (context == null ? AppContext.get() : context.getApplicationContext());
        maxCacheSize = 200 * 1024 * 1024;
    }

    public void startAllDownloads() {
        ThreadPoolTool.executeBizTask(new Runnable() {
            @Override
            public void run() {
                if (downloadManager != null) {
                    downloadManager.startAll();
                }
            }
        });
    }

    public void downloadResource(final CacheResourceRequest resourceRequest) {
        try {
            ThreadPoolTool.executeBizTask(new Runnable() {
                @Override
                public void run() {
                    try {

                        // The manager is created on the worker thread. The synchronized init
                        // ensures concurrent tasks share a single instance.
                        initDownloadManager();

                        // A download starts only for a non-empty URL whose cached file is missing
                        // or fails the MD5 check.
                        if (resourceRequest != null && !TextUtils.isEmpty(resourceRequest.url)
                                && !checkMatExistAndValid(context, resourceRequest)) {
                            DownloadRequest.Builder requestBuilder = new DownloadRequest.Builder(resourceRequest.url)
                                    .setAllowMobileDownload(true)
                                    .setDirPath(getMatSaveFolder(context))
                                    .setFileName(getMatName(resourceRequest.url))
                                    .setDownloadIfExit(false)
                                    .setAutoRetry(false)
                                    .setMd5(resourceRequest.md5);

                            DownloadRequest request = requestBuilder.build(context);

                            downloadManager.start(request);
                        }

                        // Runs after every request, even when nothing was downloaded. Its own
                        // ten-minute throttle limits the actual work.
                        tryRecycleCache();
                    } catch (Throwable t) {
                        LogTool.w(TAG, "downloadResource", t);
                    }
                }
            });
        } catch (Throwable t) {
            LogTool.w(TAG, "downloadResource", t);
        }
    }

    public void pauseAllDownloads() {
        ThreadPoolTool.executeBizTask(new Runnable() {
            @Override
            public void run() {
                if (downloadManager != null) {
                    downloadManager.pauseAll();
                }
            }
        });
    }

    public void refreshMatCachedTime(String url) {
        try {
            File cachedFile = getMatCachedFile(url);
            if (cachedFile != null && cachedFile.exists()) {
                // Marks the file as recently used, so it sorts later in size-based eviction and
                // escapes the 100-day rule.
                cachedFile.setLastModified(System.currentTimeMillis());
            }
        } catch (Throwable t) {
            LogTool.w(TAG, "refreshMatCachedTime url:" + url, t);
        }
    }

    public File getMatCachedFile(String url) {
        try {
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            String matSavePath = getMatSavePath(context, url);
            // The returned File may not exist. Callers must check `exists()`, as
            // `refreshMatCachedTime` does.
            return new File(matSavePath);
        } catch (Exception ex) {
            LogTool.w(TAG, "getMatCachedFile url:" + url, ex);
        }
        return null;
    }

    public final String getMatSaveFolder(Context context) {
        // The folder is cached only once resolved. While external storage is unavailable it stays
        // empty, and each call retries.
        if (TextUtils.isEmpty(matSaveFolder)) {
            try {
                File externalFilesDir = context.getExternalFilesDir("");
                if (externalFilesDir != null) {
                    matSaveFolder = externalFilesDir + File.separator + ".opos_core_ad_remote_mat_cache";
                }
            } catch (Exception e) {
                LogTool.w(TAG, "getMatSaveFolder fail", e);
            }
        }
        return matSaveFolder;
    }

    /**
     * Never returns null: a missing folder or listing failure yields an empty list.
     */
    public final List listCachedFiles(Context context) {
        List cachedFiles = new ArrayList();
        try {
            String matSaveFolder = getMatSaveFolder(context);
            boolean folderExist = FileTool.isFolderExist(matSaveFolder);
            if (folderExist) {
                File fileFolder = new File(matSaveFolder);
                File[] fileArray = fileFolder.listFiles();
                if (fileArray != null && fileArray.length > 0) {
                    for (File f : fileArray) {
                        if (f != null && !TextUtils.isEmpty(f.getName())) {
                            cachedFiles.add(f);
                        }
                    }
                }
            }

        } catch (Exception e) {
            LogTool.w(TAG, "", e);
        }
        return cachedFiles;
    }

    public final boolean checkMatExistAndValid(Context context, CacheResourceRequest resourceRequest) {
        String matSavePath = getMatSavePath(context, resourceRequest.url);
        File file = new File(matSavePath);
        boolean result = file.exists();
        // Without an expected MD5, existence alone counts as valid. With one, the whole file is
        // hashed on every check.
        if (result && !TextUtils.isEmpty(resourceRequest.md5)) {
            String fileMd5 = Md5Tool.md5File(file);
            result = resourceRequest.md5.contentEquals(fileMd5);
        }
        // A valid hit is touched so that recycling treats it as recently used.
        if (result) {
            file.setLastModified(System.currentTimeMillis());
        }
        LogTool.d(TAG, "checkMatExitAndValid url:" + resourceRequest.url + " result:" + result);
        return result;
    }

    public String getMatSavePath(Context context, String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                return getMatSaveFolder(context) + File.separator + getMatName(url);
            }
        } catch (Exception e) {
            LogTool.w(TAG, "getMatSavePath fail", e);
        }
        return "";
    }

    public static String getMatName(String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                // The same URL always maps to the same file name, so repeat requests find the
                // earlier download.
                return Md5Tool.md5(url) + ".ad";
            }
        } catch (Exception e) {
            LogTool.w(TAG, "getMatName fail", e);
        }
        return "";
    }

    /**
     * One write thread and at most one active download at a time; callbacks do not run on the UI
     * thread.
     */
    public final synchronized void initDownloadManager() {
        if (downloadManager == null) {
            downloadManager = new DownloadManager(context);
            DownloadConfig downloadConfig = new DownloadConfig();
            downloadConfig.setWriteThreadCount(1);
            downloadConfig.setMaxDownloadNum(1);
            downloadConfig.setListenOnUi(false);
            downloadManager.init(downloadConfig);
        }
    }

    public final synchronized void tryRecycleCache() {
        try {
            long now = System.currentTimeMillis();
            // Throttles recycling to once per 10 * 60 * 1000 = 600,000 ms. The method is
            // synchronized, so parallel download tasks cannot recycle concurrently.
            if ((now - lastRecycleTime) > 10 * 60 * 1000) {
                LogTool.d(TAG, "tryRecycleCache");
                lastRecycleTime = now;
                List allCachedFileList = listCachedFiles(context);
                if (allCachedFileList != null && allCachedFileList.size() > 0) {
                    //待时间排序的文件列表
                    List remainSortList = new ArrayList();
                    long nowCachedSize = 0;
                    for (int i = 0; i < allCachedFileList.size(); i++) {
                        File cachedFile = (File) allCachedFileList.get(i);
                        //删除100天未被使用的资源文件
                        if (cachedFile.lastModified() <= System.currentTimeMillis() - 100L * 24 * 60 * 60 * 1000) {
                            String filePath = cachedFile.getName();
                            boolean result = FileTool.deleteFile(cachedFile);
                            if (result) {
                                LogTool.d(TAG, "delete mat file success.file path=" + filePath);
                            } else {
                                LogTool.w(TAG, "delete mat file " + " fail.file path=" + filePath);
                            }
                        } else {
                            remainSortList.add(cachedFile);
                            nowCachedSize += cachedFile.length();
                        }
                    }
                    // Only files kept after the age pass are counted toward the size limit.
                    if (nowCachedSize > maxCacheSize) {
                        //超出大小限制
                        Collections.sort(remainSortList, new Comparator<File>() {
                            @Override
                            public int compare(File o1, File o2) {
                                return Long.compare(o1.lastModified(), o2.lastModified());
                            }
                        });
                        Iterator remainSortListIter = remainSortList.iterator();
                        while (remainSortListIter.hasNext()) {
                            File prepareDeleteFile = (File) remainSortListIter.next();
                            String filePath = prepareDeleteFile.getName();
                            //记录当前文件的大小
                            long fileLength = prepareDeleteFile.length();
                            boolean result = FileTool.deleteFile(prepareDeleteFile);
                            if (result) {
                                //减去文件大小
                                nowCachedSize -= fileLength;
                                LogTool.d(TAG, "delete mat file success.file path=" + filePath);
                            } else {
                                LogTool.w(TAG, "delete mat file " + " fail.file path=" + filePath);
                            }

                            // Stops at 80 % of the limit, 167,772,160 bytes. For example, with 250
                            // MB remaining, old files are removed until the total is at or below
                            // 160 MB, leaving headroom before the next recycle.
                            if (nowCachedSize <= maxCacheSize * 0.8) {
                                break;
                            }
                        }
                    }
                    LogTool.d(TAG, "tryRecycleCache nowCachedSize:" + (nowCachedSize / (1024 * 1024f)) + "M maxCacheSize:" + (maxCacheSize / (1024 * 1024f)) + "M");
                }
            }
        } catch (Exception e) {
            LogTool.w(TAG, "tryRecycleCache", e);
        }
    }

}
