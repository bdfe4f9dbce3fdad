/*
 * Sends an expose or expose-end report for one view and native ad captured when the runnable was
 * made; ExposeTracker.postExposeReport posts it to the async handler after each expose state
 * change. Only the two state constants produce a report, and any other value does nothing.
 */
package com.ixtavio.ca.core.monitor;

import android.view.View;

import com.ixtavio.ca.core.utils.StatMonitorUtilities;
import com.ixtavio.feed.nativead.impl.FeedNativeAdImpl;

import java.util.Map;

/**
 * 按曝光状态上报曝光或曝光结束
 */
public class ExposeReportRunnable implements Runnable {

    public final ExposeTracker exposeTracker;
    public final int exposeType;
    public final View view;
    public final FeedNativeAdImpl nativeAd;

    public ExposeReportRunnable(ExposeTracker exposeTracker, int exposeType, View view, FeedNativeAdImpl nativeAd) {
        this.exposeTracker = exposeTracker;
        this.exposeType = exposeType;
        this.view = view;
        this.nativeAd = nativeAd;
    }


    @Override
    public void run() {
        // The view and ad captured at post time are reported, even if the monitor has been bound
        // to another view since.
        switch (this.exposeType) {
            case ExposeTracker.SET_EXPOSE_STATE_EXPOSED:   //当前view可视，曝光
                StatMonitorUtilities.reportExpose(this.exposeTracker.adViewMonitor.context,
                            this.view, this.nativeAd, (Map) null);
                break;
            case ExposeTracker.SET_EXPOSE_STATE_NOT_EXPOSED:   //当前view不可视
                StatMonitorUtilities.reportExposeEnd(this.exposeTracker.adViewMonitor.context,
                            this.view, this.nativeAd, (Map) null);
                break;
        }
    }
}
