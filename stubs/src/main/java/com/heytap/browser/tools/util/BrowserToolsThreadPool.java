// Stand-in for the browser tools' BrowserToolsThreadPool: a small shared pool for background work.
package com.heytap.browser.tools.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BrowserToolsThreadPool {
    private static final BrowserToolsThreadPool sInstance = new BrowserToolsThreadPool();
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(2, r -> new Thread(r, "BrowserTools"));

    public static BrowserToolsThreadPool getInstance() {
        return sInstance;
    }

    public void execute(Runnable runnable) {
        mExecutor.execute(runnable);
    }
}
