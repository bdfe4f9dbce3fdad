// Stand-in for the browser tools' FileThread: one background thread for file work, run in order.
package com.heytap.browser.tools;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class FileThread {
    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor(r -> new Thread(r, "FileThread"));

    public static void runOnFileThread(Runnable runnable) {
        sExecutor.execute(runnable);
    }
}
