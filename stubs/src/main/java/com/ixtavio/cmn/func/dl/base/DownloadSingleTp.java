// Stands in for the ads SDK's single download-side worker thread.
package com.ixtavio.cmn.func.dl.base;

import com.ixtavio.cmn.func.dl.base.tp.NamedThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class DownloadSingleTp {
    private static final ExecutorService SINGLE = Executors.newSingleThreadExecutor(new NamedThreadFactory("dl_single"));

    public static ExecutorService singleThread() {
        return SINGLE;
    }
}
