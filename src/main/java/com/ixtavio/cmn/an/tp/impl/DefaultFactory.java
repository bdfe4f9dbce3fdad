/*
 * ThreadFactory that names threads tag_1, tag_2 and so on and gives each one the same fixed
 * priority.
 */
package com.ixtavio.cmn.an.tp.impl;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class DefaultFactory implements ThreadFactory {
    public String tag;
    public AtomicInteger mCount;
    public int priority;

    public DefaultFactory(String tag, int priority) {
        this.tag = tag;
        this.priority = priority;
        this.mCount = new AtomicInteger(0);
    }

    @Override
    public Thread newThread(Runnable r) {
        // incrementAndGet starts numbering at 1, and it is atomic, so concurrent calls never share
        // a suffix.
        Thread mThread = new Thread(r, tag + "_" + mCount.incrementAndGet());
        mThread.setPriority(priority);
        return mThread;
    }
}
