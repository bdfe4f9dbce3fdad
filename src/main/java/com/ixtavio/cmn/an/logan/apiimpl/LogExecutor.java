/*
 * Wraps a ThreadPoolExecutor whose FIFO queue holds at most 2000 tasks, so submitted tasks run one
 * at a time in submission order. Submissions beyond capacity go to DiscardPolicy. execute catches
 * any Throwable, so a failed submission never throws to the caller.
 */
package com.ixtavio.cmn.an.logan.apiimpl;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import com.ixtavio.cmn.an.logan.utils.DiscardPolicy;
import com.ixtavio.cmn.an.logan.utils.NamedThreadFactory;

public class LogExecutor {
    public int queueCapacity;
    public BlockingQueue workQueue;
    public ThreadPoolExecutor executor;

    public LogExecutor() {
        DebugSwitch.isEnabled();
        this.queueCapacity = 2000;
        // Core and maximum size are both 1, so the pool never adds threads. Once 2000 tasks are
        // waiting, further work goes to the rejection handler.
        this.workQueue = new LinkedBlockingQueue<>(this.queueCapacity);
        // single worker thread
        this.executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
                this.workQueue, new NamedThreadFactory("adLoganThread"), new DiscardPolicy());
    }

    public void execute(Runnable command) {
        try {
            this.executor.execute(command);
        } catch (Throwable e) {
            // ignore
        }
    }

}
