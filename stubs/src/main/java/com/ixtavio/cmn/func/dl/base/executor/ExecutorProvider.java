// Stands in for the ads SDK's source of download executors.
package com.ixtavio.cmn.func.dl.base.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

public interface ExecutorProvider {

    Executor getMainExecutor();

    ThreadPoolExecutor getComputationPool();

    ThreadPoolExecutor getTaskPool();

    ThreadPoolExecutor getCachePool();
}
