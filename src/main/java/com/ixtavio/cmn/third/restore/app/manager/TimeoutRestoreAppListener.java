/*
 * Wraps a caller's restore listener so that it receives at most one result. The first call to
 * onRestoreFinished wins, whether it comes from the restore path or from a 30-second timer started
 * at construction that reports 10008, and later calls are dropped. The result is delivered on an
 * IO pool thread, with costTime measured from construction.
 */
package com.ixtavio.cmn.third.restore.app.manager;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.cmn.third.restore.app.api.params.IRestoreAppListener;
import com.ixtavio.cmn.third.restore.app.api.params.RestoreAppResponse;

import java.util.concurrent.TimeUnit;

public class TimeoutRestoreAppListener extends IRestoreAppListener {

    /**
     * Static, so a single lock is shared by every instance; it only guards the brief check-and-set
     * of finished.
     */
    private static final Object LOCK = new Object();

    private volatile boolean finished = false;

    private String pkgName;

    private IRestoreAppListener listener;

    private long startTime;

    public TimeoutRestoreAppListener(String pkgName, IRestoreAppListener listener) {
        this.pkgName = pkgName;
        this.listener = listener;
        this.startTime = System.currentTimeMillis();
        ThreadPoolTool.scheduleTask(new Runnable() {
            @Override
            public void run() {
                onRestoreFinished(10008, "time out", new RestoreAppResponse(pkgName, null));
            }
        }, 30, TimeUnit.SECONDS);
    }

    @Override
    public void onRestoreFinished(int code, final String msg, final RestoreAppResponse restoreAppResponse) {
        synchronized (LOCK) {
            if (finished) // Avoid duplicate call
                return;
            finished = true;
        }
        ThreadPoolTool.io().execute(new Runnable() {
            @Override
            public void run() {
                // A null response is replaced, so the caller always gets an object carrying
                // costTime; for example, a result arriving 1.2 seconds after construction reports
                // about 1200 ms.
                RestoreAppResponse fixedRestoreAppResponse = (restoreAppResponse == null) ? new RestoreAppResponse(pkgName, null) : restoreAppResponse;
                fixedRestoreAppResponse.costTime = System.currentTimeMillis() - startTime;
                LogTool.i("InnerRestoreAppListener", "onRestoreFinished code:" + code + " msg:" + msg + " restoreAppResponse:" + fixedRestoreAppResponse);
                listener.onRestoreFinished(code, msg, fixedRestoreAppResponse);
            }
        });
    }
}
