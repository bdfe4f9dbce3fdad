/*
 * Base for the transition from a splash ad into a linked ad: it holds the views, ad and window
 * rects that a subclass animation reads, and runs the checks that gate that animation.
 * tryStartLinkAnimation is the entry point. It accepts only reason codes 3 and 6, claims
 * linkStarted, fetches the link ad view from the SplashLinkManager singleton, measures rects, and
 * then hands off to the subclass's startLinkAnimation. Subclasses call linkAnimatorEnd from their
 * animator listeners, which closes the splash once and then runs onAnimationFinished. release
 * cancels the animator and clears the link state shared in SplashLinkManager. The checks read
 * fields filled by the setters, so the setters have to run first.
 */
package com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.adview;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import com.ixtavio.ca.biz.cmn.splash.ui.api.params.AdLinkListener;
import com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.manager.SplashLinkManager;
import com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.widget.ClipDelegate;
import com.ixtavio.ca.core.innerapi.provider.Providers;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.syssvc.win.WinMgrTool;
import com.ixtavio.feed.api.ad.FeedAd;
import com.ixtavio.feed.api.view.NativeAdTemplateView;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class LinkerView {

    protected static final String TAG = "LinkerView";

    public SplashBaseAdViewImpl splashView;

    //连接 广告
    public NativeAdTemplateView linkAdView;

    public FeedAd feedAd;

    public String linkAdUid;

    /**
     * Set only by release; once true, tryStartLinkAnimation returns false before any other check.
     */
    public boolean released = false;

    /**
     * Claimed by compareAndSet in tryStartLinkAnimation and reset in its finally block when the
     * start fails, so a later call can retry after a failure but not after a success.
     */
    public final AtomicBoolean linkStarted = new AtomicBoolean(false);

    /**
     * Guards linkAnimatorEnd so the splash closes once even when a cancel callback and an end
     * callback both arrive.
     */
    public final AtomicBoolean animatorEnded = new AtomicBoolean(false);

    /**
     * Set once by removeLinkAd; repeated calls leave it true.
     */
    public final AtomicBoolean removed = new AtomicBoolean(false);

    //连接广告的矩形
    public Rect linkAdRect;

    /**
     * Left empty by the base checkSplashWindowRect; a subclass override fills it.
     */
    public Rect splashRect;

    public ClipDelegate animTarget;

    public View splashWindowView;

    public View otherContainer;

    public View container;

    public Context context;

    public AnimatorSet animatorSet;

    public LinkerView(Context context) {
        this.context = context;
        // The uid is read once here. If the manager held an empty uid at construction, every start
        // attempt fails at the uid check.
        linkAdUid = SplashLinkManager.getInstance().getLinkAdUid();
    }

    /**
     * No-op in the base class; the listener passed in is not kept.
     */
    public void setAdLinkListener(AdLinkListener adLinkListener) {

    }

    public void setLinkAnimTarget(ClipDelegate animTarget) {
        this.animTarget = animTarget;
    }

    public void setSplashView(SplashBaseAdViewImpl splashView) {
        this.splashView = splashView;
    }

    public void setFeedAd(FeedAd feedAd) {
        this.feedAd = feedAd;
    }

    public void removeLinkAd() {
        try {
            removed.compareAndSet(false, true);
        } catch (Throwable e) {
            LogTool.w(TAG, "removeLinkAd", e);
        }
    }

    /**
     * The base version imposes no extra readiness condition; subclasses tighten it.
     */
    public boolean isReady() {
        return true;
    }

    public void setContainer(View container) {
        this.container = container;
    }

    public void setOtherContainer(View otherContainer) {
        this.otherContainer = otherContainer;
    }

    public void setSplashWindowView(View splashWindowView) {
        this.splashWindowView = splashWindowView;
    }

    /**
     * 检测SplashView 窗口范围是否正常
     */
    public boolean checkSplashWindowRect() {
        return true;
    }


    /**
     * 验证 连接广告 是否可以执行连接动画
     */
    public boolean tryStartLinkAnimation(int reason, String reasonToast) {
        // Only reason codes 3 and 6 may start the animation. Any other code returns false without
        // touching linkStarted.
        LogTool.d(TAG, "tryStartLinkAnimation: " + reasonToast + "  code " + reason);
        if (released) {
            return false;
        }
        if (reason == 3 || reason == 6) {
            // A second call while the first attempt holds the flag returns true, so the caller
            // sees the close as handled rather than starting a duplicate animation.
            if (!linkStarted.compareAndSet(false, true)) {
                LogTool.i(TAG, "already tryStartLinkAnimation!");
                return true;
            }
        } else {
            return false;
        }
        // started stays false on every early return and on any throwable, which makes the finally
        // block release linkStarted.
        boolean started = false;
        try {
            if (splashView == null) {
                LogTool.i(TAG, "splash view is null!");
                return false;
            }
            if(feedAd == null){
                LogTool.i(TAG, "mFeedAd is null");
                return false;
            }
            if (!isReady()) {
                LogTool.i(TAG, "sky full feed splash view is null!");
                return false;
            }

            linkAdView = SplashLinkManager.getInstance().getLinkAdView();
            if (linkAdView == null) {
                LogTool.i(TAG, "linAdView is null");
                return false;
            }
            if (TextUtils.isEmpty(linkAdUid)) {
                LogTool.i(TAG, "linkAdUid is null");
                return false;
            }
            if (!Providers.getInstance(context).isForeground()) {
                LogTool.i(TAG, "app not in foreground");
                return false;
            }
            // Fresh rects are made on each attempt, so values from an earlier failed attempt are
            // never reused.
            linkAdRect = new Rect();
            splashRect = new Rect();
            if (!getSplashLinkViewWindowRect(linkAdRect)) {
                LogTool.i(TAG, "getSplashLinkViewWindowRect false");
                return false;
            }
            if (!checkSplashWindowRect()) {
                LogTool.i(TAG, "getSplashViewWindowRect false");
                return false;
            }
            // A null safe area means the full screen is used as the bound.
            if (!isLinkAdInSafeRect(linkAdRect, null)) {
                LogTool.i(TAG, "isLinkViewInSafeRect false");
                return false;
            }
            // The set is created before startLinkAnimation because subclasses add their animators
            // to it, and release cancels it.
            animatorSet = new AnimatorSet();
            LogTool.d(TAG, "tryStartLinkAnimation: start animator");
            //开始动画过渡
            started = startLinkAnimation(reason, reasonToast);
            return started;
        } catch (Throwable e) {
            LogTool.e(TAG, "startLinkAnimation", e);
        } finally {
            if (!started) {
                linkStarted.set(false);
            }
        }
        return false;
    }

    public abstract boolean startLinkAnimation(int reason, String reasonToast);


    public void release() {
        try {
            released = true;
            if (animatorSet != null) {
                animatorSet.cancel();
            }
            // Clearing the singleton's uid and view means any linker constructed afterwards starts
            // with an empty uid and fails its uid check.
            SplashLinkManager.getInstance().setLinkAdUid("");
            SplashLinkManager.getInstance().setLinkAdView(null);
        } catch (Throwable e) {
            LogTool.w(TAG, "release", e);
        }
    }

    public View getLinkView() {
        return linkAdView;
    }

    /**
     * Builds the rect from the view's size, then shifts it by the view's window location. For
     * example, a 300x200 view at window (40, 900) gives Rect(40, 900, 340, 1100). A view not yet
     * laid out has zero size and returns false.
     */
    public boolean getSplashLinkViewWindowRect(Rect siteRect) {
        final View linkView = getLinkView();
        if (linkView == null) {
            return false;
        }
        siteRect.left = 0;
        siteRect.top = 0;
        siteRect.right = linkView.getWidth();
        siteRect.bottom = siteRect.top + linkView.getHeight();

        if (siteRect.width() <= 0 || siteRect.height() <= 0) {
            return false;
        }

        int[] location = new int[2];
        linkView.getLocationInWindow(location);
        siteRect.offset(location[0], location[1]);
        LogTool.i(TAG, "getSplashLinkViewWindowRect" + siteRect);
        return true;
    }

    /**
     * A safe area that is null or not inside the screen is replaced by the screen rect. On a
     * 1080x2340 screen, link rect (40, 900, 340, 1100) is contained and gives true; a rect
     * reaching right = 1200 gives false.
     */
    public final boolean isLinkAdInSafeRect(Rect view, Rect safeArea) {
        LogTool.iArray(TAG, "safeRect:", safeArea, "linkAdRect:", view);
        if (view == null) {
            return false;
        }
        int screenWidth = WinMgrTool.getScreenWidth(context);
        int screenHeight = WinMgrTool.getScreenHeight(context);
        Rect screenRect = new Rect(0, 0, screenWidth, screenHeight);
        if (safeArea == null || !screenRect.contains(safeArea)) {
            safeArea = screenRect;
        }
        boolean inSafeRect = safeArea.contains(view);
        LogTool.i(TAG, "isLinkAdInSafeRect:" + inSafeRect);
        return inSafeRect;
    }

    public void linkAnimatorEnd(int reason, String reasonToast) {
        // The first of the end or cancel callbacks wins, and any later one does nothing.
        // Exceptions from closeInternal are logged so that onAnimationFinished is skipped and not
        // rethrown.
        if (animatorEnded.compareAndSet(false, true)) {
            LogTool.d(TAG, "linkAnimatorEnd");
            try {
                splashView.closeInternal(reason, reasonToast);
                onAnimationFinished();
            } catch (Throwable e) {
                LogTool.w(TAG, "linkAnimatorEnd", e);
            }
        }
    }

    public void onAnimationFinished() {

    }
}
