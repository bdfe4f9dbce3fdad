/*
 * Wraps the caller's listener for one feed request and carries the StatTask, start time, request
 * and loader that ReportRunnable reads. Each outcome is forwarded first, and then a ReportRunnable
 * is scheduled on the scheduler pool. On success, resource caching also starts for the delivered
 * ads.
 */
package com.ixtavio.ca.core.apiimpl;

import com.ixtavio.ca.core.loader.AdLoader;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.feed.api.FeedAdNative;
import com.ixtavio.feed.api.ad.UniqueAd;
import com.ixtavio.feed.api.params.AdRequest;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class StatListener implements FeedAdNative.IFeedAdListener {

    public final FeedAdNativeImpl feedAdNative;
    public final FeedAdNativeImpl.StatTask statTask;
    public final long startTime;
    public final AdRequest request;
    public final AdLoader adLoader;
    public final FeedAdNative.IFeedAdListener listener;

    public StatListener(FeedAdNativeImpl feedAdNative,
                        FeedAdNativeImpl.StatTask statTask,
                        long startTime,
                        AdRequest request,
                        AdLoader adLoader,
                        FeedAdNative.IFeedAdListener listener) {
        this.feedAdNative = feedAdNative;
        this.statTask = statTask;
        this.startTime = startTime;
        this.request = request;
        this.adLoader = adLoader;
        this.listener = listener;
    }

    @Override
    public void onFeedAdLoad(final List<UniqueAd> ads) {
        listener.onFeedAdLoad(ads);
        // Reporting and caching start only after the caller's callback returns, so a slow callback
        // delays them.
        scheduleStatReport(0, true, ads);
        FeedAdNativeImpl.cacheAds(FeedAdNativeImpl.getContext(feedAdNative), ads);
        FeedAdNativeImpl.cacheAdMatsFor(FeedAdNativeImpl.getContext(feedAdNative), ads, request);
    }

    @Override
    public void onError(int errCode, String errMsg) {
        listener.onError(errCode, errMsg);
        // No ads are passed on failure, so the report carries a count of 0.
        scheduleStatReport(errCode, false, null);
    }

    /**
     * errCode is 0 for a success; successes and errors other than the timeout code are reported
     * without delay.
     */
    public final void scheduleStatReport(int errCode, boolean success, List<UniqueAd> ads) {
        // 超时的请求延迟 5 秒再上报
        ThreadPoolTool.schedule().schedule(new ReportRunnable(this, ads, success, errCode),
                errCode == 10001 ? 5 : 0, TimeUnit.SECONDS);
    }
}
