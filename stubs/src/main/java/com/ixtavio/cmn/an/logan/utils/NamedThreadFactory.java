// Stands in for the ads SDK's log thread factory: threads named after the log worker.
package com.ixtavio.cmn.an.logan.utils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {
    private final String name;
    private final AtomicInteger count = new AtomicInteger();

    public NamedThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, name + "_" + count.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    }
}
