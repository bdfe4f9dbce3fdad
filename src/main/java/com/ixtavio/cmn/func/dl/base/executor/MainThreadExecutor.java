/*
 * Runs tasks on the Android main thread, directly when already on it and otherwise by posting to a
 * Handler bound to the main Looper.
 */
package com.ixtavio.cmn.func.dl.base.executor;

import android.os.Handler;
import android.os.Looper;

import com.ixtavio.cmn.an.logan.LogTool;

import java.util.concurrent.Executor;

/**
 * 主线程
 */
public final class MainThreadExecutor implements Executor {

    public Handler mainHandler;

    public MainThreadExecutor() {
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void execute(final Runnable task) {
        // On the main thread the task runs before execute returns. In both paths any Throwable is
        // caught and logged, so a failing task cannot escape into the main Looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            try {
                task.run();
            } catch (Throwable e) {
                LogTool.w("DelegateMain", "uncaughtException", e);
            }
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        task.run();
                    } catch (Throwable e) {
                        LogTool.w("DelegateMain", "uncaughtException", e);
                    }
                }
            });
        }
    }
}
