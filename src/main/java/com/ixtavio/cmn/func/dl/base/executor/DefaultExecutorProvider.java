/*
 * Builds the download executors and creates a new executor on every call, so callers that want a
 * shared pool must keep the result, as CachingExecutorProvider does.
 */
package com.ixtavio.cmn.func.dl.base.executor;

import com.ixtavio.cmn.an.tp.ThreadPool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.cmn.func.dl.base.tp.NamedThreadFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DefaultExecutorProvider implements ExecutorProvider {

    public int taskPoolSize = 1;

    @Override
    public Executor getMainExecutor() {
        return new MainThreadExecutor();
    }

    @Override
    public ThreadPoolExecutor getCachePool() {
        // Zero core threads and a SynchronousQueue hand each task straight to an idle or newly
        // started thread, so tasks never wait in a queue.
        return new ThreadPool.Builder()
                .setMaxSize(Integer.MAX_VALUE)
                .setCoreSize(0)
                .setThreadTag("cache_tp_thread")
                .setAliveTime(30000)
                .setWorkQueue(new SynchronousQueue<Runnable>())
                .build();
    }

    @Override
    public ThreadPoolExecutor getComputationPool() {
        return ThreadPoolTool.computation();
    }

    @Override
    public ThreadPoolExecutor getTaskPool() {
        // A size of zero or less would make ThreadPoolExecutor throw, so the size falls back to
        // one thread.
        if(this.taskPoolSize <= 0) {
            this.taskPoolSize = 1;
        }
        // PriorityBlockingQueue orders waiting tasks by natural ordering, so runnables that have
        // to wait in it must be Comparable.
        ThreadPoolExecutor poolExecutor = new ThreadPoolExecutor(
                this.taskPoolSize, this.taskPoolSize, 30000, TimeUnit.MILLISECONDS,
                new PriorityBlockingQueue<Runnable>(),
                new NamedThreadFactory("task_tp_thread"));
        // Lets even core threads exit after 30000 ms idle.
        poolExecutor.allowCoreThreadTimeOut(true);
        return poolExecutor;
    }

    /**
     * Affects only pools built by later getTaskPool calls.
     */
    public void setTaskPoolSize(int taskPoolSize) {
        this.taskPoolSize = taskPoolSize;
    }
}
