/*
 * Blocks a calling thread until another thread signals completion, and schedules a task that can
 * send that signal after a timeout. waitWithTimeout schedules the task and waits on lock while
 * finished is false. notifyDone sets finished and wakes every waiter. Each instance is single use,
 * because finished is never reset.
 */
package com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.mat.sync.download;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;

import java.util.concurrent.TimeUnit;

/**
 * Sync download controller
 */
public class SyncDownloadController {
    private static final String TAG = "SyncDownloadController";

    public final Object lock = new Object();
    public volatile boolean finished = false;

    /**
     * Schedules the timeout task and blocks until {@link #notifyDone()} is called.
     */
    public void waitWithTimeout(Runnable timeoutTask, long timeoutSeconds) {
        ThreadPoolTool.schedule().schedule(timeoutTask, timeoutSeconds, TimeUnit.SECONDS);
        try {
            synchronized (lock) {
                // The loop rechecks finished, so a notifyDone that ran before the wait began lets
                // this return at once.
                while (!finished) {
                    lock.wait();
                }
            }
        } catch (InterruptedException e) {
            LogTool.e(TAG, "getUrl failed", e);
        }
    }

    public void notifyDone() {
        synchronized (lock) {
            finished = true;
            lock.notifyAll();
        }
    }
}
