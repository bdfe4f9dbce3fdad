/*
 * Tracks whether a SnackView stays visible for at least one second, then sends a single "expose"
 * statistics event. Static helpers send "render" and "click" events. setupExposeMonitor registers
 * a new monitor as both the attach-state and the layout listener of the view. Attach, layout and a
 * runnable reposted every 500 ms all lead into checkExposeCondition. That method keeps the start
 * of the current visible stretch in mFirstVisibleTime and resets it when visibility is lost. Once
 * the threshold is met it reports, sets mHasReportedExposeEvent and unregisters itself through
 * cleanUp, which detaching from the window also calls.
 */
package com.ixtavio.ca.ui.common.util;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.ixtavio.ca.core.innerapi.utils.obus.BizOBusStat;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.biz.SnackViewOBusStatObject;
import com.ixtavio.ca.ui.common.view.SnackView;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.params.DownloadInfo;
import com.ixtavio.feed.nativead.FeedNativeAd;

import java.lang.ref.WeakReference;

public class SnackViewExposeMonitor implements View.OnAttachStateChangeListener, View.OnLayoutChangeListener {
    private static final String TAG = "SnackViewExposeMonitor";
    /**
     * Minimum time, in milliseconds, the view must stay continuously visible before the expose
     * event is sent.
     */
    private static final long VISIBLE_DURATION_THRESHOLD_MS = 1000L; // 1s
    /**
     * Held weakly so the monitor, which the view keeps as a listener, does not itself keep the
     * view or Context from being garbage-collected.
     */
    public final WeakReference<SnackView> mSnackViewRef;
    public final WeakReference<Context> mContextRef;
    public final Handler mHandler;
    public final DownloadInfo mDownloadInfo;
    public final FeedNativeAd mFeedNativeAd;
    /**
     * Once true, every later check returns at once, so the expose event is sent at most once per
     * monitor.
     */
    public boolean mHasReportedExposeEvent = false;
    /**
     * Wall-clock start of the current visible stretch, or 0 when the view is not being counted as
     * visible.
     */
    public long mFirstVisibleTime = 0;
    /**
     * One shared instance, so removeCallbacks can cancel a pending recheck before a new one is
     * posted.
     */
    public final Runnable mCheckExposeRunnable = new Runnable() {
        @Override
        public void run() {
            checkExposeCondition();
        }
    };

    public SnackViewExposeMonitor(SnackView snackView, Context context,
                                  DownloadInfo downloadInfo, FeedNativeAd feedNativeAd) {
        mSnackViewRef = new WeakReference<>(snackView);
        mContextRef = new WeakReference<>(context);
        mDownloadInfo = downloadInfo;
        mFeedNativeAd = feedNativeAd;
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * No reference to the monitor is returned, so the view's listener lists hold it until cleanUp
     * removes them.
     */
    public static void setupExposeMonitor(SnackView snackView, Context context, DownloadInfo downloadInfo, FeedNativeAd feedNativeAd) {
        SnackViewExposeMonitor monitor = new SnackViewExposeMonitor(snackView, context, downloadInfo, feedNativeAd);
        snackView.addOnAttachStateChangeListener(monitor);
        snackView.addOnLayoutChangeListener(monitor);
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // A newly attached view may already be on screen, so counting can start immediately.
        checkExposeCondition();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Detaching stops polling and removes both listeners, so a later reattach does not restart
        // tracking.
        cleanUp();
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Size or position changes can reveal or hide the view, so each layout pass re-evaluates
        // visibility.
        checkExposeCondition();
    }

    /**
     * Example: the view is first seen visible at t=1000. The recheck at 1500 has a duration of 500
     * and waits. The recheck at 2000 has a duration of 1000 and reports, provided width and height
     * are positive.
     */
    public final void checkExposeCondition() {
        if (mHasReportedExposeEvent) {
            return;
        }
        final SnackView snackView = mSnackViewRef.get();
        if (snackView == null) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        try {
            if (isSnackViewVisible()) {
                // Only the first check of a visible stretch sets the start time; later checks
                // measure from it.
                if (mFirstVisibleTime <= 0) {
                    mFirstVisibleTime = currentTime;
                }
                // 计算累计可见时长
                long visibleDuration = currentTime - mFirstVisibleTime;
                // The hasLayout guard means a zero-sized view keeps polling even after the
                // threshold has passed.
                if (visibleDuration >= VISIBLE_DURATION_THRESHOLD_MS && hasLayout()) {
                    reportExposeEvent();
                    // 标记已上报，停止监听
                    mHasReportedExposeEvent = true;
                    // cleanUp also zeroes mFirstVisibleTime, but the reported flag stops any later
                    // call from starting over.
                    cleanUp();
                } else {
                    // Removing first keeps repeated layout callbacks from queuing several
                    // runnables, leaving a single pending recheck.
                    snackView.removeCallbacks(mCheckExposeRunnable);
                    snackView.postDelayed(mCheckExposeRunnable, 500);
                    LogTool.d(TAG, "checkExposeCondition: waiting - duration=" + visibleDuration + "/" + VISIBLE_DURATION_THRESHOLD_MS);
                }
            } else {
                // 视图不可见，重置首次可见时间
                mFirstVisibleTime = 0;
                // Cancels the pending recheck; a later layout change restarts the count from zero.
                snackView.removeCallbacks(mCheckExposeRunnable);
            }
        } catch (Exception e) {
            LogTool.w(TAG, "checkExposeCondition error:", e);
        }
    }

    /**
     * Positive width and height mean the view has been laid out with a non-empty size.
     */
    public final boolean hasLayout() {
        SnackView snackView = mSnackViewRef.get();
        return snackView != null && snackView.getWidth() > 0 && snackView.getHeight() > 0;
    }

    /**
     * All four must hold: attached to a window, that window focused, the view and its ancestors
     * shown, and some part of it on screen according to getGlobalVisibleRect.
     */
    public final boolean isSnackViewVisible() {
        SnackView snackView = mSnackViewRef.get();
        if (snackView == null) {
            return false;
        }
        try {
            Rect visibleRect = new Rect();
            boolean isAttachedToWindow = snackView.isAttachedToWindow();
            boolean hasWindowFocus = snackView.hasWindowFocus();
            boolean isShown = snackView.isShown();
            boolean hasVisibleRect = snackView.getGlobalVisibleRect(visibleRect);
            boolean visible = isAttachedToWindow && hasWindowFocus && isShown && hasVisibleRect;
            if (!visible) {
                LogTool.i(TAG, "isSnackViewVisible: false - isAttachedToWindow=" + isAttachedToWindow + ", hasWindowFocus=" + hasWindowFocus + ", isShown=" + isShown + ", visibleRect=" + hasVisibleRect);
            }
            return visible;
        } catch (Exception e) {
            LogTool.w(TAG, "isSnackViewVisible error:", e);
        }
        // Also reached when any of the view queries throws.
        return false;
    }

    /**
     * Can run more than once, since removing an absent callback or listener has no effect.
     */
    public final void cleanUp() {
        SnackView snackView = mSnackViewRef.get();
        if (snackView != null) {
            snackView.removeCallbacks(mCheckExposeRunnable);
            snackView.removeOnAttachStateChangeListener(this);
            snackView.removeOnLayoutChangeListener(this);
        }
        mFirstVisibleTime = 0;
    }

    /**
     * Returns without reporting when the Context has been collected; a missing DownloadInfo sends
     * an empty package name.
     */
    public final void reportExposeEvent() {
        Context context = mContextRef.get();
        if (context == null) {
            return;
        }
        try {
            SnackViewOBusStatObject.Builder builder = new SnackViewOBusStatObject.Builder()
                    .setEventType("expose")
                    .setPackageName(mDownloadInfo != null ? mDownloadInfo.getPackageName() : "");
            if (mFeedNativeAd != null) {
                builder.setFeedNativeAd(mFeedNativeAd);
            }
            BizOBusStat.getInstance(context).track(builder.build());
        } catch (Exception e) {
            LogTool.w(TAG, "reportExposeEvent error:", e);
        }
    }
    
    /**
     * Needs no monitor instance; errors from building or tracking the event are logged, not
     * thrown.
     */
    public static void reportRenderEvent(Context context, DownloadInfo downloadInfo, FeedNativeAd feedNativeAd) {
        try {
            SnackViewOBusStatObject.Builder builder = new SnackViewOBusStatObject.Builder()
                    .setEventType("render")
                    .setPackageName(downloadInfo.getPackageName());
            if (feedNativeAd != null) {
                builder.setFeedNativeAd(feedNativeAd);
            }
            BizOBusStat.getInstance(context).track(builder.build());
        } catch (Exception e) {
            LogTool.w(TAG, "reportRenderEvent error:", e);
        }
    }

    /**
     * Same shape as reportRenderEvent, with the event type "click".
     */
    public static void reportClickEvent(Context context, DownloadInfo downloadInfo, FeedNativeAd feedNativeAd) {
        try {
            SnackViewOBusStatObject.Builder builder = new SnackViewOBusStatObject.Builder()
                    .setEventType("click")
                    .setPackageName(downloadInfo.getPackageName());
            if (feedNativeAd != null) {
                builder.setFeedNativeAd(feedNativeAd);
            }
            BizOBusStat.getInstance(context).track(builder.build());
        } catch (Exception e) {
            LogTool.w(TAG, "reportClickEvent error:", e);
        }
    }
}
