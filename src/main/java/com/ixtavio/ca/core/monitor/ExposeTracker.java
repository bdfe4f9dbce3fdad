/*
 * Decides when a bound ad view counts as exposed and turns each change of that state into expose
 * and expose-end reports. DetectorView events (attach, scroll, layout, visibility, focus) call
 * scheduleExposeCheck, which merges bursts of requests into one pending check spaced about 500 ms
 * after the previous one on a main-thread handler. checkExposure measures the visible rect and,
 * depending on the brand report strategy, either marks exposure at once or requires the configured
 * visible area ratio to hold for the configured duration, checking again every 500 ms.
 * setExposeState writes the result into the AdViewMonitor's exposed flag, resets playCycleCount,
 * notifies the listener and the template view, then posts an ExposeReportRunnable.
 */
package com.ixtavio.ca.core.monitor;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.ixtavio.ca.core.innerapi.provider.InteractionImpl;
import com.ixtavio.ca.core.utils.AsyncHandler;
import com.ixtavio.ca.core.utils.ViewUtilities2;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.view.NativeAdTemplateView;
import com.ixtavio.feed.nativead.ExtraInfo;
import com.ixtavio.feed.nativead.impl.FeedNativeAdImpl;

/**
 * 实现{@link com.ixtavio.ca.core.monitor.DetectorView.DetectorListener}，处理广告view的生命周期事件(如：曝光检测与上报)
 */
public class ExposeTracker implements DetectorView.DetectorListener {
    // 触发曝光状态的设置标识(未曝光状态)
    static final int SET_EXPOSE_STATE_NOT_EXPOSED = 2;
    // 触发曝光状态的设置标识(曝光状态)
    static final int SET_EXPOSE_STATE_EXPOSED = 1;
    /**
     * Bound to the main looper; every delayed exposure check is posted here, so checkExposure runs
     * on the main thread when it comes from the handler.
     */
    public final Handler handler;

    public final AdViewMonitor adViewMonitor;
    /**
     * 当前广告对象的曝光状态
     */
    public int exposeState;
    /**
     * 广告对象的变化监听器模块的Runnable对象，对广告范围变化进行曝光检测的对象
     */
    public final Runnable checkExposeRunnable;
    /**
     * 开始满足曝光可见条件的时间
     */
    public long visibleStartTime;
    /**
     * 最近一次曝光检测的时间
     */
    public long lastExposeCheckTime;
    /**
     * 最近一次请求曝光检测的时间，为0表示没有待执行的检测
     */
    public long lastScrollTime;


    public ExposeTracker(AdViewMonitor adViewMonitor) {
        this.adViewMonitor = adViewMonitor;
        this.handler = new Handler(Looper.getMainLooper());
        // 0 is the initial undecided state; setExposeState ignores a not-exposed request while
        // still 0, so no expose end is reported before a first expose.
        this.exposeState = 0;
        this.checkExposeRunnable = new ExposeCheckRunnable(this);
    }

    @Override
    public void onAttached() {
        this.adViewMonitor.logInfo("onAttachToWindow: ");
        // Attaching schedules a check rather than running one, so the view's first layout can
        // happen before it is measured.
        this.scheduleExposeCheck(true);
        this.adViewMonitor.feedAd.getNativeAd().getMutableInfo().getExposeStat().onAttachToWindow();
        InteractionImpl interaction = this.adViewMonitor.getInteraction();
        if (interaction != null) {
            interaction.onAttachedToWindow();
        }
    }

    @Override
    public void onDetached() {
        this.adViewMonitor.logInfo("onDetachFromWindow: ");
        // Detaching forces not-exposed, reporting expose end if the ad was exposed, restarts the
        // visible-duration timer and cancels pending checks.
        this.setExposeState(ExposeTracker.SET_EXPOSE_STATE_NOT_EXPOSED);
        this.visibleStartTime = 0;
        this.scheduleExposeCheck(false);
        this.adViewMonitor.feedAd.getNativeAd().getMutableInfo().getExposeStat().onDetachFromWindow();
        InteractionImpl interaction = this.adViewMonitor.getInteraction();
        if (interaction != null) {
            interaction.onDetachedFromWindow();
        }
    }

    @Override
    public void onActiveChanged(boolean isActive) {
        View adView = this.adViewMonitor.getAdView();
        if (adView instanceof NativeAdTemplateView) {
            NativeAdTemplateView nativeAdTemplateView = (NativeAdTemplateView) adView;
            // Only the factory config is read; unlike other events this one starts no exposure
            // check.
            nativeAdTemplateView.getFactoryConfig();
        }

        this.adViewMonitor.logInfo("onWindowFocusChanged: isResume = " + isActive +
                ",checkExposeOnResume=false");
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        this.adViewMonitor.logInfo("onWindowFocusChanged: hasWindowFocus = " + hasWindowFocus);
        // A check runs synchronously first so a focus loss is reported at once; another check is
        // then scheduled only while the view is attached and focused, and otherwise pending checks
        // are cancelled.
        this.checkExposeRunnable.run();
        View adView = this.adViewMonitor.getAdView();
        boolean schedule = adView != null && hasWindowFocus
                && adView.isAttachedToWindow();
        this.scheduleExposeCheck(schedule);
        InteractionImpl interaction = this.adViewMonitor.getInteraction();
        if (interaction != null) {
            interaction.onWindowFocusChanged(hasWindowFocus);
        }
    }

    @Override
    public void onVisibilityChanged2(View detectorView, int newVisibility) {
        // Any visibility change of the detector schedules a check; the new visibility itself is
        // not read.
        this.scheduleExposeCheck(true);
    }

    @Override
    public void onLayoutChanged(int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        LogTool.d(AdViewMonitor.LOG_TAG, "onLayoutChange: [" + left + "," + top + "," + right + "," + bottom + "]");
        scheduleExposeCheck(true);
    }

    @Override
    public void onScrollChanged() {
        this.scheduleExposeCheck(true);
    }

    @Override
    public void onUnbind() {
        this.adViewMonitor.logDebug("onUnbind: ");
        // Cancels pending checks; the expose state is left as it is.
        this.scheduleExposeCheck(false);
    }

    @Override
    public void onBind() {
        this.adViewMonitor.logDebug("onBind: ");
    }

    public final void checkExposure() {
        long currentTimeMillis = System.currentTimeMillis();
        this.lastExposeCheckTime = currentTimeMillis;
        // Clearing lastScrollTime marks the pending request as used, so the next
        // scheduleExposeCheck can post again.
        this.lastScrollTime = 0;

        Rect visibleRect = new Rect();
        View adView = this.adViewMonitor.getAdView();
        if (adView == null) {
            return;
        }

        // 判断是否有曝光区域，默认是View的可见区域
        boolean useExposeRect = !this.adViewMonitor.exposeRect.isEmpty();

        boolean isAttachedToWindow = adView.isAttachedToWindow();
        boolean isShown = false;
        boolean hasWindowFocus = adView.hasWindowFocus();
        boolean visibleRectResult = false;
        boolean checkVisibleArea = true;

        boolean exposed = false;
        // Exposure needs attachment, window focus, isShown and a non-empty visible rect; local
        // coordinates are used when an expose rect is set so they match the view-relative
        // exposeRect, global ones otherwise.
        if (isAttachedToWindow && hasWindowFocus) {
            isShown = adView.isShown();
            if (isShown) {
                visibleRectResult = useExposeRect ? adView.getLocalVisibleRect(visibleRect) :
                        adView.getGlobalVisibleRect(visibleRect);
                exposed = visibleRectResult;
            }
        }

        if (adView instanceof ViewClickInfo) {
            ((ViewClickInfo) adView).setVisibleRect(visibleRectResult ? visibleRect : null);
        }

        // 如果限定了曝光区域
        if (exposed && useExposeRect) {
            // intersect also narrows visibleRect to the overlap, and that overlap is what the area
            // ratio below is measured on.
            if (!visibleRect.intersect(this.adViewMonitor.exposeRect)) {
                exposed = false;
            }
        }

        if (exposed) {
            ExtraInfo.BrandReportStrategy brandReportStrategy = this.adViewMonitor.feedAd.getNativeAd().getExtraInfo().getBrandReportStrategy();
            // With expose reporting in the strategy, exposure is set at once, and a delayed
            // play-start report is posted on the async handler when the strategy asks for it.
            if (brandReportStrategy.getExposeReport()) { // 曝光上报
                this.setExposeState(ExposeTracker.SET_EXPOSE_STATE_EXPOSED);//上报曝光
                if (brandReportStrategy.isPlayBeginReportNew()) { // 播放开始上报
                    AsyncHandler.getHandler().postDelayed(new PlayReportRunnable(this), brandReportStrategy.getPlayReportDelay());
                }
                checkVisibleArea = false;
            } else {
                int visibleArea = 0;
                // The total area is the expose rect's area when one is set, otherwise the view's
                // measured size.
                if (!this.adViewMonitor.exposeRect.isEmpty()) {
                    visibleArea = this.adViewMonitor.exposeRect.width() *
                            this.adViewMonitor.exposeRect.height();
                } else {
                    visibleArea = adView.getMeasuredWidth() * adView.getMeasuredHeight();
                }

                // 可视区域面积是否达到总区域面积的指定比例
                boolean visibleArrayReached = ViewUtilities2.isRectAreaRatioReached(visibleArea,
                        visibleRect, this.adViewMonitor.feedAd.getNativeAd().getExtraInfo()
                                .getExposeTriggerCondition().getVisibleAreaRatio());

                // Falling below the ratio resets visibleStartTime, as do the not-exposed branch
                // and detach.
                if (!visibleArrayReached) {
                    this.visibleStartTime = 0;
                    checkVisibleArea = false;
                } else {
                    // visibleStartTime marks the first check that met the ratio, and exposure is
                    // set once the configured visible duration has passed since then. Example:
                    // with a duration of 1000 ms and the ratio met at t=0, checks follow at about
                    // 500 and 1000, and the second one exposes.
                    if (this.visibleStartTime <= 0) {
                        this.visibleStartTime = currentTimeMillis;
                    }

                    long visibleDuration = currentTimeMillis - this.visibleStartTime;
                    if (visibleDuration >= this.adViewMonitor.feedAd.getNativeAd().getExtraInfo().getExposeTriggerCondition().getVisibleDuration()) {
                        this.setExposeState(ExposeTracker.SET_EXPOSE_STATE_EXPOSED);
                        this.adViewMonitor.feedAd.getNativeAd().getMutableInfo().getExposeStat().onVisibleChanged(true, true);
                    } else {
                        // 继续检测
                        handler.postDelayed(this.checkExposeRunnable, 500);

                        this.adViewMonitor.feedAd.getNativeAd().getMutableInfo().getExposeStat().onVisibleChanged(true, false);
                    }
                }
            }
        } else {
            // Any failed visibility condition restarts the duration timer and reports expose end
            // if the ad was exposed.
            this.visibleStartTime = 0;
            this.setExposeState(ExposeTracker.SET_EXPOSE_STATE_NOT_EXPOSED);//上报曝光结束
            checkVisibleArea = false;
        }

        this.adViewMonitor.logInfo("exposeDetectInternal exposed = " + exposed +
                ", isAttachedToWindow = " + isAttachedToWindow + ", hasWindowFocus = " +
                hasWindowFocus + ", isShown = " + isShown + ", visibleRect = " + visibleRectResult +
                ", checkVisibleArea = " + checkVisibleArea + ", rect = " + visibleRect +
                ", mRect = " + this.adViewMonitor.exposeRect + ", time = " + (System.currentTimeMillis() - currentTimeMillis));
    }

    /**
     * 功能：判断当前View是否已经完成布局(宽高都大于0)
     *
     * @return 是否已经完成布局
     */
    public final boolean isViewLaidOut() {
        View view = this.adViewMonitor.getAdView();
        // A width or height of 0 means the view has not been laid out; scheduleExposeCheck then
        // posts the check instead of running it.
        return view != null && view.getWidth() > 0 && view.getHeight() > 0;
    }

    public final void setExposeState(int exposeState) {
        View adView = null;
        synchronized (this) {
            // Same-state requests, and a not-exposed request before any exposure, are dropped, so
            // reports alternate between expose and expose end.
            if (this.exposeState == exposeState ||
                    (this.exposeState == 0 && exposeState == ExposeTracker.SET_EXPOSE_STATE_NOT_EXPOSED)) {
                return;
            }
            adView = this.adViewMonitor.getAdView();
            this.adViewMonitor.logInfo("onExposeStateChanged: mExposeState = " +
                    this.exposeState + " , newExposeState = " + exposeState);
            this.exposeState = exposeState;
        }

        // The monitor's fields are set outside the lock; every state change resets playCycleCount,
        // so each new exposure allows three more video cycles.
        this.adViewMonitor.exposed = exposeState == ExposeTracker.SET_EXPOSE_STATE_EXPOSED;
        this.adViewMonitor.playCycleCount = 0;
        if (this.adViewMonitor.exposed) {
            this.adViewMonitor.notifyAdShow(adView); // 通知广告展现
            this.adViewMonitor.feedAd.getNativeAd().getMutableInfo().getExposeStat().onExposeStart();
        }

        if (adView instanceof NativeAdTemplateView) {
            NativeAdTemplateView nativeAdTemplateView = (NativeAdTemplateView) adView;
            nativeAdTemplateView.onExposeChanged(this.adViewMonitor.exposed);
        }
        // The report is posted to the async handler instead of running on the caller's thread.
        this.postExposeReport(exposeState, adView, this.adViewMonitor.feedAd.getNativeAd());
    }


    public final void postExposeReport(int exposeState, View adView, FeedNativeAdImpl feedNativeAd) {
        // A new runnable is made per change, carrying the state, view and ad from the moment of
        // the change.
        AsyncHandler.getHandler().post(new ExposeReportRunnable(this, exposeState, adView, feedNativeAd));
    }


    public final void scheduleExposeCheck(boolean schedule) {
        // A request while one is pending (lastScrollTime above 0) is ignored; a cancel (false)
        // always removes the pending check and clears the marker.
        if (!schedule || this.lastScrollTime <= 0) {
            this.handler.removeCallbacks(this.checkExposeRunnable);

            if (!schedule) {
                this.lastScrollTime = 0;
            } else {
                long now = System.currentTimeMillis();
                this.lastScrollTime = now;
                long duration = Math.abs(now - this.lastExposeCheckTime);
                // Checks follow the last one by at least 500 ms: within 500 ms, or before the view
                // has a size, the check is posted for the remainder; otherwise it runs at once.
                // Example: last check 200 ms ago gives a delay of 300 ms.
                if (duration < 500 || !this.isViewLaidOut()) {
                    long delay = Math.max(0, 500 - duration);
                    handler.postDelayed(this.checkExposeRunnable, delay);
                } else {
                    this.checkExposeRunnable.run();
                }
            }
        }
    }


}
