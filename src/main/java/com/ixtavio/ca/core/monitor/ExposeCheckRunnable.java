/*
 * Runs ExposeTracker.checkExposure; the tracker posts and removes this one instance on its
 * main-thread handler, so a pending check can be cancelled by identity.
 */
package com.ixtavio.ca.core.monitor;

/**
 * 广告对象的变化监听器模块的Runnable对象，对广告范围变化进行曝光检测的对象
 */
public class ExposeCheckRunnable implements Runnable {
    public final ExposeTracker exposeTracker;

    public ExposeCheckRunnable(ExposeTracker exposeTracker) {
        this.exposeTracker = exposeTracker;
    }

    @Override
    public void run() {
        this.exposeTracker.checkExposure();
    }
}
