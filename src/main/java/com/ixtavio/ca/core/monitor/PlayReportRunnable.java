/*
 * Sends a video play-start report at position 0 for the monitor's current ad view and native ad;
 * checkExposure posts it to the async handler, delayed by the strategy's play report delay, when a
 * strategy with expose reporting asks for a play-begin report.
 */
package com.ixtavio.ca.core.monitor;

import com.ixtavio.ca.core.utils.StatMonitorUtilities;

/**
 * 曝光后上报视频开始播放
 */
public class PlayReportRunnable implements Runnable {
    public final ExposeTracker exposeTracker;

    public PlayReportRunnable(ExposeTracker exposeTracker) {
        this.exposeTracker = exposeTracker;
    }

    @Override
    public void run() {
        StatMonitorUtilities.reportVideoPlayStart(this.exposeTracker.adViewMonitor.context,
                this.exposeTracker.adViewMonitor.getAdView(),
                this.exposeTracker.adViewMonitor.feedAd.getNativeAd(), 0, null);
    }
}
