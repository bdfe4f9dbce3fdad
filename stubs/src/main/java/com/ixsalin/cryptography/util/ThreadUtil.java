// Stand-in for the crypto SDK's ThreadUtil: runs a task on the SDK's background thread.
package com.ixsalin.cryptography.util;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class ThreadUtil {
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    private ThreadUtil() {
    }

    public static <T> Future<T> postOnBackgroundThread(Callable<T> task) {
        return BACKGROUND.submit(task);
    }
}
