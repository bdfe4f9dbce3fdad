// Stands in for the ads SDK's download engine: queues requests, fetches them through the SDK's own
// connections, resumes partial files, checks md5 and tells the observers.
package com.ixtavio.cmn.func.dl.base;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ixtavio.cmn.an.crypt.Md5Tool;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.syssvc.conn.ConnMgrTool;
import com.ixtavio.cmn.func.dl.base.exception.DlException;
import com.ixtavio.cmn.func.dl.base.executor.DefaultExecutorProvider;
import com.ixtavio.cmn.func.dl.base.http.MixNetConnection;
import com.ixtavio.cmn.func.dl.base.http.RedirectingConnection;
import com.ixtavio.cmn.func.dl.base.http.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

public class InnerManager {
    private static final String TAG = "DownloadInnerManager";

    private final Context context;
    private final DownloadConfig config;
    private final ThreadPoolExecutor taskPool;
    private final Executor callbackExecutor;
    private final List<IDownloadListener> observers = new CopyOnWriteArrayList<>();
    private final List<DownloadRequest> paused = new CopyOnWriteArrayList<>();
    private volatile boolean pausing;

    public InnerManager(Context context, DownloadConfig config) {
        this.context = context;
        this.config = config;
        DefaultExecutorProvider provider = new DefaultExecutorProvider();
        provider.setTaskPoolSize(config.maxDownloadNum);
        this.taskPool = provider.getTaskPool();
        this.callbackExecutor = config.listenOnUi ? provider.getMainExecutor() : new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        };
    }

    public void registerObserver(IDownloadListener listener) {
        if (listener != null && !observers.contains(listener)) {
            observers.add(listener);
        }
    }

    public void start(final DownloadRequest request) {
        if (request == null || TextUtils.isEmpty(request.url)) {
            return;
        }
        final DownloadResponse response = new DownloadResponse();
        notify(0, request, response, null);
        taskPool.execute(new Runnable() {
            @Override
            public void run() {
                download(request, response);
            }
        });
    }

    public void pauseAll() {
        pausing = true;
    }

    public void startAll() {
        pausing = false;
        for (DownloadRequest request : paused) {
            paused.remove(request);
            start(request);
        }
    }

    private void download(DownloadRequest request, DownloadResponse response) {
        if (pausing) {
            paused.add(request);
            notify(5, request, response, null);
            return;
        }
        File target = request.getFile();
        if (target.isFile() && !request.downloadIfExist) {
            response.startLen = response.downloadedLen = response.totalLen = target.length();
            notify(3, request, response, null);
            return;
        }
        if (!ConnMgrTool.isNetAvailable(context)) {
            notify(4, request, response, new DlException(DlException.NO_NETWORK, "network unavailable"));
            return;
        }
        if (!request.allowMobileDownload && !ConnMgrTool.isWifiActive(context)) {
            notify(4, request, response, new DlException(DlException.MOBILE_NOT_ALLOWED, "mobile download not allowed"));
            return;
        }
        File temp = new File(target.getPath() + ".tmp");
        if (temp.getParentFile() != null) {
            temp.getParentFile().mkdirs();
        }
        Map<String, String> headers = new HashMap<>();
        long start = temp.isFile() ? temp.length() : 0;
        if (start > 0) {
            headers.put("Range", "bytes=" + start + "-");
        }
        RedirectingConnection connection = new RedirectingConnection(new MixNetConnection.Factory());
        try {
            InputStream in = connection.open(context, request.url, new RequestParams(headers));
            int code = connection.getCode();
            if (in == null) {
                throw new DlException(DlException.HTTP, "http " + code + " " + connection.getMessage());
            }
            boolean append = code == 206 && connection.isRangeSupported();
            response.startLen = append ? start : 0;
            response.downloadedLen = response.startLen;
            long length = connection.getContentLength();
            response.totalLen = length < 0 ? -1 : response.startLen + length;
            notify(1, request, response, null);
            long lastNotifyTime = SystemClock.uptimeMillis();
            long lastNotifyLen = response.downloadedLen;
            try (FileOutputStream out = new FileOutputStream(temp, append)) {
                byte[] buf = new byte[8 * 1024];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    response.downloadedLen += n;
                    if (pausing) {
                        paused.add(request);
                        notify(5, request, response, null);
                        return;
                    }
                    long step = Math.max(config.notifyMinBytes, (long) (config.notifyRatio * Math.max(0, response.totalLen)));
                    if (response.downloadedLen - lastNotifyLen >= step || SystemClock.uptimeMillis() - lastNotifyTime >= config.notifyIntervalMs) {
                        lastNotifyLen = response.downloadedLen;
                        lastNotifyTime = SystemClock.uptimeMillis();
                        notify(2, request, response, null);
                    }
                }
            }
            if (!TextUtils.isEmpty(request.md5) && !request.md5.equalsIgnoreCase(Md5Tool.md5File(temp))) {
                temp.delete();
                throw new DlException(DlException.MD5, "md5 mismatch");
            }
            if (target.exists()) {
                target.delete();
            }
            if (!temp.renameTo(target)) {
                throw new DlException(DlException.IO, "rename failed");
            }
            notify(3, request, response, null);
        } catch (DlException e) {
            notify(4, request, response, e);
        } catch (Exception e) {
            LogTool.w(TAG, "download " + request, e);
            notify(4, request, response, new DlException(DlException.IO, String.valueOf(e)));
        } finally {
            connection.close();
        }
    }

    /**
     * 0 queued, 1 start, 2 progress, 3 complete, 4 error, 5 pause.
     */
    private void notify(final int what, final DownloadRequest request, final DownloadResponse response, final DlException e) {
        callbackExecutor.execute(new Runnable() {
            @Override
            public void run() {
                for (IDownloadListener l : observers) {
                    switch (what) {
                        case 0:
                            l.onQueued(request, response);
                            break;
                        case 1:
                            l.onStart(request, response);
                            break;
                        case 2:
                            l.onProgress(request, response);
                            break;
                        case 3:
                            l.onComplete(request, response);
                            break;
                        case 4:
                            l.onError(request, response, e);
                            break;
                        default:
                            l.onPause(request, response);
                            break;
                    }
                }
            }
        });
    }
}
