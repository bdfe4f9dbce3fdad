/*
 * Wraps another ExecutorProvider so each executor is fetched from it once and then reused. The
 * main executor is taken eagerly in the constructor, and the three thread pools lazily on first
 * request.
 */
package com.ixtavio.cmn.func.dl.base.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

public class CachingExecutorProvider implements ExecutorProvider {

    public ExecutorProvider delegate;
    public Executor mainExecutor;
    public ThreadPoolExecutor computationPool;
    public ThreadPoolExecutor taskPool;
    public ThreadPoolExecutor cachePool;

    public CachingExecutorProvider(ExecutorProvider provider) {
        this.delegate = provider;
        this.mainExecutor = provider.getMainExecutor();
    }

    @Override
    public synchronized Executor getMainExecutor() {
        return this.mainExecutor;
    }

    @Override
    public synchronized ThreadPoolExecutor getComputationPool() {
        // synchronized makes concurrent first callers share one pool instead of each asking the
        // delegate. A null result from the delegate is requested again on the next call.
        if (this.computationPool == null) {
            this.computationPool = this.delegate.getComputationPool();
        }
        return this.computationPool;
    }

    @Override
    public synchronized ThreadPoolExecutor getTaskPool() {
        if (this.taskPool == null) {
            this.taskPool = this.delegate.getTaskPool();
        }
        return this.taskPool;
    }

    @Override
    public synchronized ThreadPoolExecutor getCachePool() {
        if (this.cachePool == null) {
            this.cachePool = this.delegate.getCachePool();
        }
        return this.cachePool;
    }
}
