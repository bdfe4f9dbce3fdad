// Stands in for the ads SDK's log-queue overflow policy: tasks that don't fit are dropped.
package com.ixtavio.cmn.an.logan.utils;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public class DiscardPolicy implements RejectedExecutionHandler {

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
    }
}
