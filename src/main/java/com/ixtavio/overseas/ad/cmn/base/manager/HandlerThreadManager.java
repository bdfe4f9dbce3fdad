/*
 * Runs posted work on one shared background HandlerThread, which is created and started the first
 * time getInstance loads the holder class. Every task goes through a single Handler bound to that
 * thread's looper, so tasks run one at a time in posting order. Calling release stops the thread
 * for good.
 */
package com.ixtavio.overseas.ad.cmn.base.manager;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.ixtavio.overseas.ad.api.utils.AdLogUtils;

/**
 * 自有的{@link HandlerThread}！
 * */
public final class HandlerThreadManager {

    private final HandlerThread handlerThread;
    private final Handler handler;

    private HandlerThreadManager() {
        handlerThread = new HandlerThread("HandlerThreadManager");

        handlerThread.start();
        // dispatchMessage is overridden so that a Throwable from any task is logged and does not
        // end the shared thread.
        handler = new Handler(handlerThread.getLooper()) {

            @Override public void dispatchMessage(Message msg) {
                try {
                    super.dispatchMessage(msg);
                } catch (Throwable e) {
                    AdLogUtils.d("HandlerThreadManager", e.toString());
                }
            }
        };
    }


    public static HandlerThreadManager getInstance() {
        return InstanceHolder.instance;
    }

    public abstract static class InstanceHolder {
        /**
         * Class initialization of the holder builds the instance exactly once, only on first
         * access, and needs no locking.
         */
        public static final HandlerThreadManager instance = new HandlerThreadManager();
    }



    public void postDelayRunnable(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public void postRunnable(Runnable runnable) {
        handler.post(runnable);
    }



    public void release() {
        // A quit looper does not restart, so tasks posted after this are never run.
        handlerThread.quit();
        handler.removeCallbacksAndMessages(null);
    }

    public void removeCallbacks(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    public void removeCallbacksAndMessages() {
        handler.removeCallbacksAndMessages(null);
    }

    public Handler getHandler() {
        return handler;
    }
}
