// Stands in for the ads SDK's material download manager: a facade over InnerManager.
package com.ixtavio.cmn.func.dl;

import android.content.Context;

import com.ixtavio.cmn.func.dl.base.DownloadConfig;
import com.ixtavio.cmn.func.dl.base.DownloadRequest;
import com.ixtavio.cmn.func.dl.base.IDownloadListener;
import com.ixtavio.cmn.func.dl.base.InnerManager;

public class DownloadManager {
    private final Context context;
    private volatile InnerManager inner;

    public DownloadManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public synchronized void init(DownloadConfig config) {
        if (inner == null) {
            inner = new InnerManager(context, config == null ? new DownloadConfig() : config);
        }
    }

    private InnerManager inner() {
        if (inner == null) {
            init(null);
        }
        return inner;
    }

    public void registerObserver(IDownloadListener listener) {
        inner().registerObserver(listener);
    }

    public void start(DownloadRequest request) {
        inner().start(request);
    }

    public void pauseAll() {
        inner().pauseAll();
    }

    public void startAll() {
        inner().startAll();
    }
}
