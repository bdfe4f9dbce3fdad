/*
 * A ThreadPoolExecutor whose execute() wraps every Runnable in a RunnableWrapper that carries a
 * ThreadConfig holding callbacks and a CallOn value. A caller may fetch getLocalConfigs() first
 * and change that config. The next execute() on the same thread consumes it and then clears it, so
 * such changes apply to one task only. The Builder fills defaults, clamps the priority and creates
 * a bounded queue when none was given. Tasks rejected because the queue is full and maxSize
 * threads are busy are dropped silently by DiscardPolicy.
 */
package com.ixtavio.cmn.an.tp;

import android.text.TextUtils;

import com.ixtavio.cmn.an.tp.callback.CallOn;
import com.ixtavio.cmn.an.tp.callback.IComplete;
import com.ixtavio.cmn.an.tp.callback.IError;
import com.ixtavio.cmn.an.tp.impl.DefaultFactory;
import com.ixtavio.cmn.an.tp.impl.RunnableWrapper;
import com.ixtavio.cmn.an.tp.impl.ThreadConfig;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPool extends ThreadPoolExecutor {
    // Per-calling-thread config, consumed and cleared by the next execute()
    public ThreadLocal mLocal = new ThreadLocal();
    /**
     * Default error callback copied into each ThreadConfig when it is created; configs that
     * already exist keep their old value.
     */
    public IError mError;
    public IComplete mComplete;

    public static class Builder {
        public int coreSize = 3;
        public int maxSize = 5;
        /**
         * Capacity of the LinkedBlockingQueue made by build(); it is ignored when setWorkQueue
         * supplied a queue.
         */
        public int queueSize = 128;
        /**
         * Milliseconds, because build() passes TimeUnit.MILLISECONDS, so threads above the core
         * size stop after one idle minute.
         */
        public int aliveTime = 60 * 1000;
        public String threadTag = "cmn_thread";
        public int priority = Thread.NORM_PRIORITY;
        public IError mError;
        public IComplete mComplete;
        public BlockingQueue mWorkQueue;

        public Builder setCoreSize(int coreSize) {
            this.coreSize = coreSize;
            return this;
        }

        public Builder setAliveTime(int aliveTime) {
            this.aliveTime = aliveTime;
            return this;
        }

        public Builder setMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public Builder setThreadTag(String threadTag) {
            this.threadTag = threadTag;
            return this;
        }

        public Builder setWorkQueue(BlockingQueue workQueue) {
            this.mWorkQueue = workQueue;
            return this;
        }

        public ThreadPool build() {
            // Clamps into 1..10, so a priority of 12 becomes 10 and 0 becomes 1.
            priority = Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, priority));
            // A null or empty tag falls back to the default name prefix.
            threadTag = TextUtils.isEmpty(threadTag) ? "cmn_thread" : threadTag;
            if (null == mWorkQueue) {
                mWorkQueue = new LinkedBlockingQueue(queueSize);
            }
            return new ThreadPool(coreSize, maxSize, aliveTime, TimeUnit.MILLISECONDS, mWorkQueue, priority, threadTag, mComplete, mError);
        }
    }

    private ThreadPool(int coreSize, int maxSize, long alive, TimeUnit unit, BlockingQueue workQueue, int priority, String tag, IComplete complete, IError error) {
        // DiscardPolicy drops overflow tasks without running them, so no error or complete
        // callback fires for them.
        super(coreSize, maxSize, alive, unit, workQueue, new DefaultFactory(tag, priority), new DiscardPolicy());
        this.mComplete = complete;
        this.mError = error;
    }

    @Override
    public void execute(Runnable command) {
        // Reuses the config this thread prepared through getLocalConfigs(), or makes one with the
        // pool's default callbacks.
        final ThreadConfig config = getLocalConfigs();
        config.mRunnable = command;
        super.execute(new RunnableWrapper(config));
        // Clears the calling thread's slot so its next execute() starts from fresh defaults rather
        // than this task's settings.
        resetConfig();
    }

    public final synchronized void resetConfig() {
        mLocal.set(null);
    }

    /**
     * Returns the same object on repeated calls until resetConfig(), so callers can change its
     * fields before calling execute().
     */
    public final synchronized ThreadConfig getLocalConfigs() {
        ThreadConfig config = (ThreadConfig) mLocal.get();
        if (null == config) {
            config = new ThreadConfig();
            config.mError = mError;
            config.mComplete = mComplete;
            config.mCallOn = CallOn.THREAD;
            mLocal.set(config);
        }
        return config;
    }
}
