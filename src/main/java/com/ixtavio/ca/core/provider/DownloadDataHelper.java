/*
 * Keeps download state per package name in memory and mirrors it to DownloadDao. A changed
 * download info updates the in-memory map at once and is queued in pendingInfos, which is keyed by
 * package so only the latest entry per package survives. One flush is scheduled two seconds later
 * and runs on the single-thread executor, which also runs the other database writes and async
 * queries in submission order. Requests are cached in requests, while invalidPackages records
 * packages whose disk lookup found no request, so later disk lookups skip the database until a
 * save or flush clears the mark.
 */
package com.ixtavio.ca.core.provider;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.ca.core.data.DownloadDao;
import com.ixtavio.ca.core.data.FeedDatabaseHelper;
import com.ixtavio.ca.core.innerapi.provider.AppDownloader;
import com.ixtavio.ca.core.innerapi.provider.DownloadInfoImpl;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.feed.api.Downloader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 下载管理数据
 * 下载数据和下载状态存储管理
 */
public class DownloadDataHelper {

    private static final String TAG = "DownloadDataHelper";

    private final Context context;

    private final ConcurrentHashMap<String, DownloadInfoImpl> downloadInfos = new ConcurrentHashMap<>();

    private final ConcurrentHashMap<String, AppDownloader.Request> requests = new ConcurrentHashMap<>();

    /**
     * Negative cache: packages known to have no stored request.
     */
    private final Set<String> invalidPackages = Collections.synchronizedSet(new HashSet<String>());

    private final Executor executor;

    /**
     * Accessed only through the synchronized addPendingInfo and takePendingInfos, which lock this
     * helper.
     */
    private final HashMap<String, DownloadInfoImpl> pendingInfos = new HashMap<>();

    /**
     * True from the moment a flush is scheduled until that flush starts running on the executor.
     */
    private final AtomicBoolean updateScheduled = new AtomicBoolean(false);

    private final Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            // The scheduler thread only hands off the work; the database writes run on executor so
            // they stay ordered with saves and deletes.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    LogTool.d(TAG, "mUpdateRunnable: ");
                    // Cleared before the batch is taken, so a change that lands after this line
                    // schedules a new flush and is never left pending with no flush coming.
                    updateScheduled.set(false);
                    List<DownloadInfoImpl> downloadInfos = takePendingInfos();
                    for (DownloadInfoImpl downloadInfo : downloadInfos) {
                        boolean saveSuccess = getDataManager().updateDownload(downloadInfo);
                        String packageName = downloadInfo.getPackageName();
                        // After a successful write, a package with no cached request takes the
                        // info's request and loses its invalid mark.
                        if (saveSuccess && requests.get(packageName) == null) {
                            invalidPackages.remove(packageName);
                            requests.put(packageName, downloadInfo.getRequest());
                            LogTool.d(TAG, "mUpdateRunnable: remove invalid request");
                        }
                    }
                }
            });
        }
    };


    public DownloadDataHelper(Context context) {
        this.context = context;
        this.executor = ThreadPoolTool.single();
    }

    public DownloadInfoImpl getDownloadInfo(String packageName) {
        if (packageName == null) {
            return null;
        }
        return downloadInfos.get(packageName);
    }

    /**
     * With disk true, a cache miss reads the database on the caller's thread, and the outcome,
     * found or not, is cached so later calls avoid the disk.
     */
    public AppDownloader.Request getDownloadRequest(String packageName, boolean disk) {
        if (packageName == null) {
            return null;
        }

        AppDownloader.Request request = requests.get(packageName);
        boolean isInvalidRequest = invalidPackages.contains(packageName);

        if (request == null && disk && !isInvalidRequest) {
            DownloadDao.DownloadRecord downloadRecord = getDataManager().getDownload(packageName);
            request = downloadRecord != null ? downloadRecord.request : null;
            if (request != null) {
                requests.put(packageName, request);
            } else {
                invalidPackages.add(packageName);
            }
        }

        LogTool.d(TAG, "getDownloadRequest: packageName = " + packageName
                + ",isInvalidRequest = " + isInvalidRequest
                + ", request = " + request);

        return request;
    }

    public void onDownloadInfoChanged(final DownloadInfoImpl downloadInfo) {
        if (downloadInfo == null || TextUtils.isEmpty(downloadInfo.getPackageName())) {
            return;
        }

        // 更新内存缓存
        downloadInfos.put(downloadInfo.getPackageName(), downloadInfo);

        addPendingInfo(downloadInfo);

        // Example: ten progress updates for one package within two seconds cause one schedule and
        // one database write holding the last update.
        if (updateScheduled.compareAndSet(false, true)) {
            LogTool.d(TAG, "onDownloadInfoChanged: downloadInfo = " + downloadInfo);
            ThreadPoolTool.schedule().schedule(updateRunnable, 2, TimeUnit.SECONDS);
        }
    }

    /**
     * The callback runs on the caller's thread on a cache hit and otherwise on the executor
     * thread; this path neither caches the disk result nor consults invalidPackages.
     */
    public void queryDownloadRequest(final String packageName, final RequestCallback callback) {
        final AppDownloader.Request request = requests.get(packageName);
        LogTool.d(TAG, "queryDownloadRequest: packageName = "
                + packageName + ", request = " + request);
        if (request == null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    DownloadDao.DownloadRecord downloadRecord = getDataManager().getDownload(packageName);
                    AppDownloader.Request requestNew = downloadRecord != null ? downloadRecord.request : null;
                    callback.onRequest(requestNew);
                }
            });
        } else {
            callback.onRequest(request);
        }
    }

    private synchronized void addPendingInfo(DownloadInfoImpl info) {
        pendingInfos.put(info.getPackageName(), info);
    }

    private synchronized List<DownloadInfoImpl> takePendingInfos() {
        List<DownloadInfoImpl> infos;
        infos = new ArrayList<>(pendingInfos.values());
        pendingInfos.clear();
        return infos;
    }

    public void putRequest(AppDownloader.Request request) {
        if (request == null) {
            return;
        }
        requests.put(request.getPackageName(), request);
    }

    /**
     * Memory is updated synchronously, so getDownloadRequest sees the request before the database
     * write on the executor finishes.
     */
    public void saveRequest(final AppDownloader.Request request, final boolean unique) {
        invalidPackages.remove(request.getPackageName());
        putRequest(request);

        executor.execute(new Runnable() {
            @Override
            public void run() {
                getDataManager().addDownload(request, unique);
            }
        });
    }

    /**
     * Memory entries are dropped at once. On the executor, the request is taken from the removed
     * info or read from disk before the rows are deleted, because the disk copy is gone
     * afterwards. The callback then gets an all-zero info that carries only that request.
     */
    public void removeDownloadInfo(final String packageName, final DownloadInfoCallback callback) {
        requests.remove(packageName);

        final DownloadInfoImpl removed = downloadInfos.remove(packageName);

        executor.execute(new Runnable() {
            @Override
            public void run() {
                AppDownloader.Request request = removed != null ? removed.getRequest() : null;
                if (request == null) {
                    DownloadDao.DownloadRecord downloadRecord = getDataManager().getDownload(packageName);
                    if (downloadRecord != null) {
                        request = downloadRecord.request;
                    }
                }

                getDataManager().deleteDownloads(packageName);

                if (callback != null) {
                    callback.onDownloadInfo(new DownloadInfoImpl(packageName,
                            0, 0, 0, 0, null, 0, null, request));
                }
            }
        });
    }

    /**
     * A disk-built info fills only state, progress and total length from the record, leaves the
     * other fields zero or null, and is not cached.
     */
    public DownloadInfoImpl getDownloadInfo(String packageName, boolean disk) {
        if (packageName == null) {
            return null;
        }
        DownloadInfoImpl downloadInfo = downloadInfos.get(packageName);
        if (downloadInfo == null && disk) {
            DownloadDao.DownloadRecord downloadRecord = getDataManager().getDownload(packageName);
            if (downloadRecord != null) {
                downloadInfo = new DownloadInfoImpl(downloadRecord.packageName, downloadRecord.state,
                        downloadRecord.progress, downloadRecord.totalLength, 0, null, 0, null, downloadRecord.request);
            }
        }

        LogTool.d(TAG, "getDownloadInfo: packageName = " + packageName
                + ", includeDisk = " + disk
                + ", downloadInfo = " + downloadInfo);

        return downloadInfo;
    }

    /**
     * Returns one entry per database record and prefers the in-memory info when one exists; a
     * package held only in memory and not yet flushed is left out. The callback runs on the
     * executor thread.
     */
    public void queryDownloadInfos(final Downloader.DownloadInfosCallback callback) {
        if (callback == null) {
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                List<DownloadInfoImpl> list = new ArrayList<>();
                List<DownloadDao.DownloadRecord> downloadRecords = getDataManager().getAllDownloads();
                if (downloadRecords != null) {
                    for (DownloadDao.DownloadRecord record : downloadRecords) {
                        LogTool.d(TAG, "queryDownloadInfos: downloadRecord = " + record);
                        DownloadInfoImpl info = downloadInfos.get(record.packageName);
                        if (info == null) {
                            info = new DownloadInfoImpl(record.packageName, record.state, record.progress,
                                    record.totalLength, 0, null, 0, null,
                                    record.request);
                        }
                        list.add(info);
                    }
                }

                callback.onDownloadInfos(list);
            }
        });
    }

    /**
     * Looked up from the database singleton on every call.
     */
    private DownloadDao getDataManager() {
        return FeedDatabaseHelper.getInstance(context).getDownloadDao();
    }

    public interface RequestCallback {
        void onRequest(AppDownloader.Request request);
    }

    public interface DownloadInfoCallback {
        void onDownloadInfo(DownloadInfoImpl downloadInfo);
    }
}
