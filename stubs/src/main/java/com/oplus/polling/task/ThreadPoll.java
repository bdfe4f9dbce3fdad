// Stand-in for the polling library's ThreadPoll: the worker, network and file threads and the timer handler
// that polling and download tasks run on.
package com.oplus.polling.task;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPoll {
    private static final ExecutorService WORK = Executors.newCachedThreadPool(r -> daemon(r, "poll-work"));
    private static final ExecutorService NET = Executors.newCachedThreadPool(r -> daemon(r, "poll-net"));
    private static final ExecutorService FILE = Executors.newSingleThreadExecutor(r -> daemon(r, "poll-file"));
    private static Handler sHandler;

    private ThreadPoll() {
    }

    private static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }

    private static synchronized Handler handler() {
        if (sHandler == null) {
            HandlerThread thread = new HandlerThread("poll-timer");
            thread.start();
            sHandler = new Handler(thread.getLooper());
        }
        return sHandler;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void runOnWorkThread(Runnable runnable) {
        WORK.execute(runnable);
    }

    public static void runOnBackNetThread(Runnable runnable) {
        NET.execute(runnable);
    }

    public static void runOnFileThread(Runnable runnable) {
        FILE.execute(runnable);
    }

    public static void postHandler(Runnable runnable) {
        handler().post(runnable);
    }

    public static void postHandlerDelay(Runnable runnable, long delayMillis) {
        handler().postDelayed(runnable, delayMillis);
    }

    public static void removeHandlerCallbacks(Runnable runnable) {
        handler().removeCallbacks(runnable);
    }
}
