/*
 * Abstract base for a splash ad view. Binding an ad picks an interaction style from the ad's
 * interactive type and lets the subclass load its content through loadContent. It then adds the
 * bottom logo, the ad symbol and one interaction widget inflated from a view stub. Attaching to a
 * window starts the skip countdown and a delayed hot zone animation, and moves the skip button
 * away from a display cutout. Every close (skip, countdown end, click or failure) goes through
 * onClose, which the linked animator may intercept, and then closeInternal, which sets the closed
 * flag once, forwards a mapped code to the parent callback, releases resources and reports
 * statistics. The closed, released and valid flags are shared across threads and are changed
 * inside the synchronized close and release methods.
 */
package com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.adview;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixtavio.ca.biz.cmn.splash.ui.R;
import com.ixtavio.ca.biz.cmn.splash.ui.api.factory.SplashAdParams;
import com.ixtavio.ca.biz.cmn.splash.ui.api.view.SplashAdView;
import com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.utils.ViewUtils2;
import com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.widget.HotZoneTextView;
import com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.widget.PromoView;
import com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.widget.ShakeView;
import com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.widget.SkipView;
import com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.widget.SwipeView;
import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.core.innerapi.utils.Stat;
import com.ixtavio.ca.core.innerapi.utils.obus.BizOBusStat;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.biz.SplashAdCloseOBusStatObject;
import com.ixtavio.ca.core.nativead.EnhanceStyle;
import com.ixtavio.ca.core.nativead.Interactive;
import com.ixtavio.ca.ui.common.util.ViewUtilities;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.syssvc.win.WinMgrTool;
import com.ixtavio.feed.api.ad.FeedAd;
import com.ixtavio.feed.api.params.AdConfigs;

/**
 * 开屏基类view
 */
public abstract class SplashBaseAdViewImpl extends SplashAdView implements View.OnClickListener {
    public Context appContext;
    public SplashAdParams adParams;
    public FeedAd feedAd;
    public HotZoneTextView hotZoneView;
    public PromoView promoView;
    public ShakeView shakeView;
    public ImageView bottomLogo;
    public ImageView adSymbol;
    public SwipeView swipeView;
    /**
     * Created only when the ad is marked as a sky-full subscript. When present it can intercept a
     * close and is released together with this view.
     */
    public SubScriptLinker skyFullAnimator;
    public String closeReasonMsg;
    public SkipView skipView;
    public Handler handler;
    /**
     * Wall-clock time at the end of bindData, used to report how long the view waited between
     * binding and a late attach.
     */
    public long bindTime;
    public int closeReasonCode;
    /**
     * Height given to the bottom logo, and zero when no logo is shown; the ad symbol and the hot
     * zone add it to their bottom margins so they sit above the logo.
     */
    public int logoMargin = 0;
    /**
     * Set once the first non-null insets have been handled on Android Q and later, so the cutout
     * adjustment runs at most once.
     */
    public boolean insetsApplied = false;
    /**
     * Set at the start of bindData; SplashImageAdView checks it to refuse a second bind.
     */
    public boolean bindCalled = false;
    // 1: 热区, 2: 摇一摇或促销, 3~6: 滑动样式
    public int interactiveType = 1;
    public volatile boolean closed = false;//是否调用了关闭
    public volatile boolean released = false;//是否释放广告资源
    /**
     * True from the end of a completed bindData until the first close or release; isValid also
     * requires released to be false.
     */
    public volatile boolean valid = false;
    /**
     * Cleared by stopInteraction so that later ad clicks are ignored by onClick.
     */
    public boolean clickable = true;


    /**
     * Keeps the application context rather than the passed one for resource and screen lookups.
     * Because initViews is called here, a subclass override runs before that subclass's own field
     * initializers.
     */
    public SplashBaseAdViewImpl(Context context, int size, SplashAdParams params) {
        super(context, size);
        this.appContext = context.getApplicationContext();
        this.adParams = params;
        this.initViews();
    }

    public void initViews() {
        // Hidden until binding is done; SplashImageAdView shows itself at the end of its bindData.
        this.setVisibility(View.GONE);
        // Main-thread handler used for delayed work; releaseAd removes every callback still
        // pending on it.
        this.handler = new Handler(Looper.getMainLooper());
        this.bottomLogo = this.findViewById(R.id.ca_cmn_splash_bottom_logo);
        this.adSymbol = this.findViewById(R.id.ca_cmn_splash_ad_symbol);
        this.skipView = this.findViewById(R.id.ca_cmn_splash_skip_button);
    }

    /**
     * Shows the bottom logo only for the hot zone style (interactive type 1), only when the bit
     * with value 8 of the ad's show flag is set, and only when the logo view exists. The logo
     * takes the full width and an adapted screen height, which is stored in logoMargin for the
     * views laid out above it. A null drawable hides the logo and leaves logoMargin at zero.
     */
    public final void addLogoView() {
        boolean hasLogoView = (feedAd.getNativeAd().getExtraInfo().getShowFlag() & 8L) == 8 ? true : false;
        if (this.interactiveType == 2 || this.interactiveType == 3 || this.interactiveType == 4 || this.interactiveType == 5 || this.interactiveType == 6 || !hasLogoView || this.bottomLogo == null) {
            return;
        }
        Drawable drawable = this.appContext.getResources().getDrawable(this.adParams.splashBottomLogo);
        if (drawable != null) {
            LogTool.d("SplashBaseAdViewImpl", "addLogoView,splashBottomLogo is not null");
            this.logoMargin = ViewUtils2.getScreenAdaptHeight(this.appContext);
            ViewUtils2.setViewSize(this.bottomLogo, ViewGroup.LayoutParams.MATCH_PARENT, this.logoMargin);
            this.bottomLogo.setBackground(drawable);
            this.bottomLogo.setVisibility(View.VISIBLE);
        } else {
            this.bottomLogo.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the ad symbol for ordinary ads and hides it for advertorials. Its bottom margin grows
     * by logoMargin, so this must run after addLogoView, and each call adds again: a margin of 20
     * with a logo of 150 becomes 170, then 320 on a second call.
     */
    private void updateAdSymbol() {
        if (this.adSymbol != null) {
            if (!feedAd.isAdvertorial()) {
                FrameLayout.LayoutParams symbolParams = (FrameLayout.LayoutParams) this.adSymbol.getLayoutParams();
                symbolParams.bottomMargin += this.logoMargin;
                this.adSymbol.setVisibility(View.VISIBLE);
            } else {
                this.adSymbol.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The order matters here. feedAd and interactiveType must be set before loadContent and
     * addLogoView read them, and addLogoView must run before updateAdSymbol and the hot zone,
     * which read logoMargin. Exactly one interaction widget is added: for type 2 a promo view when
     * the enhance style has a non-empty promotion lottie entry, otherwise a shake view; a swipe
     * view for types 3 to 6; and the hot zone for anything else. valid is set only after all of
     * this has succeeded.
     */
    @Override
    public void bindData(FeedAd ad, AdConfigs adConfigs) {
        this.bindCalled = true;
        super.bindData(ad, adConfigs);
        this.setVisibility(View.GONE);
        this.feedAd = ad;
        this.interactiveType = getInteractiveType();
        ViewUtilities.setOnClickListener(this, null);
        if (feedAd.getExtraInfo().isSkyFullSubScript()) {
            LogTool.d("SplashBaseAdViewImpl", "isSkyFullSubScript  add animator");
            skyFullAnimator = new SubScriptLinker(this.appContext);
            skyFullAnimator.setFeedAd(feedAd);
            skyFullAnimator.setSplashView(this);
            skyFullAnimator.setAdLinkListener(null);
        }

        this.loadContent();
        addLogoView();
        updateAdSymbol();
        switch (this.interactiveType) {
            case 2:
                EnhanceStyle enhanceStyle = feedAd.getNativeAd().getEnhanceStyle();
                String ariDownloadLottieUrl = enhanceStyle != null ? enhanceStyle.getInfoByKey("promotionSplashAdLottie") : null;
                if (!TextUtils.isEmpty(ariDownloadLottieUrl)) {
                    addPromoView();
                } else {
                    addShakeView();
                }
                break;
            case 3:
            case 4:
            case 5:
            case 6:
                addSwipeView();
                break;
            default:
                addHotZoneView();
                break;
        }
        valid = true;
        LogTool.i("SplashBaseAdViewImpl", "splashAdView bindData: mIsValid" + valid + " mAdRelease:" + released);
        bindTime = System.currentTimeMillis();
    }

    /**
     * Types 4, 5 and 6 each inflate their own stub, and type 3 uses the plain swipe stub. The code
     * then looks up a single swipe view id, so each stub's layout must produce that id. A ViewStub
     * leaves the hierarchy once it is inflated, so this must be called only once per view.
     */
    public final void addSwipeView() {
        View swipeViewStub;
        switch (this.interactiveType) {
            case 4:
                swipeViewStub = this.findViewById(R.id.ca_cmn_splash_swipe_view_float_move_stub);
                break;
            case 5:
                swipeViewStub = this.findViewById(R.id.ca_cmn_splash_swipe_view_track_gesture_stub);
                break;
            case 6:
                swipeViewStub = this.findViewById(R.id.ca_cmn_splash_swipe_view_float_move_coupon_stub);
                break;
            default:
                swipeViewStub = this.findViewById(R.id.ca_cmn_splash_swipe_view_stub);
        }
        ((ViewStub) swipeViewStub).inflate();
        this.swipeView = this.findViewById(R.id.ca_cmn_splash_swipe_view);
        // The swipe view is bound to this view and sends ad clicks to onClick.
        swipeView.bindData(feedAd, this);
        this.swipeView.setAdClickListener(this);
    }

    /**
     * Uses the same inflate-then-bind pattern as the swipe view, for type 2 when a promotion
     * lottie entry exists.
     */
    public final void addPromoView() {
        View promoViewStub = this.findViewById(R.id.ca_cmn_splash_promo_view_stub);
        ((ViewStub) promoViewStub).inflate();
        this.promoView = this.findViewById(R.id.ca_cmn_splash_promo_view);
        promoView.bindData(feedAd, this);
        this.promoView.setAdClickListener(this);
    }

    /**
     * Fallback for type 2 when there is no promotion lottie entry; its registration is undone by
     * unregisterSafely in stopInteraction and releaseAd.
     */
    public final void addShakeView() {
        View shakeViewStub = this.findViewById(R.id.ca_cmn_splash_shake_view_stub);
        ((ViewStub) shakeViewStub).inflate();
        this.shakeView = this.findViewById(R.id.ca_cmn_splash_shake_view);
        shakeView.bindData(feedAd, this);
        this.shakeView.setAdClickListener(this);
    }

    /**
     * Hook run at the start of onAttachedToWindow, before the skip countdown starts; it does
     * nothing in this class.
     */
    public void prepareAttach() {

    }

    /**
     * Default interaction. The ad's interaction text is used only when it is non-empty and at most
     * 13 characters; otherwise a fixed default text replaces it, so a 14-character text is
     * replaced. When a logo is shown, the zone is lifted by logoMargin to stay above it, and
     * clicks on the zone go to onClick.
     */
    private void addHotZoneView() {
        View hotZoneStub = this.findViewById(R.id.ca_cmn_splash_hot_zone_view_stub);
        ((ViewStub) hotZoneStub).inflate();
        this.hotZoneView = this.findViewById(R.id.ca_cmn_splash_hot_zone_view);
        String hotText = feedAd.getNativeAd().getInteractionText();
        if (TextUtils.isEmpty(hotText) || hotText.length() > 13) {
            hotText = "点击跳转详情页或第三方应用";
        }
        this.hotZoneView.setHotZoneText(hotText);
        if (logoMargin > 0) {
            FrameLayout.LayoutParams hotZoneParams = (FrameLayout.LayoutParams) this.hotZoneView.getLayoutParams();
            hotZoneParams.bottomMargin += this.logoMargin;
        }
        FeedUtilities.setClickPositionOverlay(hotZoneView, "2");
        this.bindClickListener(this.hotZoneView);
    }

    /**
     * Maps the native ad's interactive type to a local style: no interactive or an unknown type
     * gives 1, 10 and 11 give 2, 23 gives 3, 4118 gives 4, 4121 gives 5, and 4123 gives 6. Type
     * 4118 falls back to 1 when both the ad title and the interactive text title are empty, and
     * 4123 falls back to 1 when there is no coupon.
     */
    private int getInteractiveType() {
        int type;
        Interactive interactive = feedAd.getNativeAd().getInteractive();
        if (interactive == null) {
            return 1;
        } else {
            switch (interactive.getType()) {
                case 10:
                case 11:
                    type = 2;
                    break;
                case 23:
                    type = 3;
                    break;
                case 4118:
                    String title = feedAd.getTitle();
                    if (TextUtils.isEmpty(title) && TextUtils.isEmpty(interactive.getTextTitle())) {
                        LogTool.i("SplashBaseAdViewImpl", "interactiveType: 4118 is invalid, reduce to default style. " + "reason: both title and textTitle is null. FeedAd = " + feedAd);
                        type = 1;
                    } else {
                        type = 4;
                    }
                    break;
                case 4121:
                    type = 5;
                    break;
                case 4123:
                    if (interactive.getCoupon() == null) {
                        LogTool.i("SplashBaseAdViewImpl", "interactiveType: 4123 is invalid, reduce to default style. " + "reason: coupon is invalid. FeedAd = " + feedAd);
                        type = 1;
                    } else {
                        type = 6;
                    }
                    break;
                default:
                    type = 1;
                    break;
            }
        }
        return type;
    }

    /**
     * The ad's count time is read as milliseconds and turned into whole seconds, rounded down with
     * a floor of one: 3500 gives 3, 800 gives 1, and zero or a negative value keeps the default of
     * 5 seconds. A skip tap closes with code 1, and the end of the countdown closes with code 3.
     */
    public final void setupSkipView() {
        long skipCountTime = feedAd.getNativeAd().getExtraInfo().getCountTime();
        long skipSeconds = 5;
        if (skipCountTime > 0) {
            skipSeconds = skipCountTime / 1000;
            if (skipSeconds < 1) {
                skipSeconds = 1;
            }
        }
        ViewUtilities.setOnClickListener(this.skipView, new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClose(1, "");
            }
        });
        this.skipView.setCountDownTime(skipSeconds);
        this.skipView.setCountDownListener(new SkipView.CountDownListener() {
            @Override
            public void onCountDownFinish() {
                // A video view waits before closing, 2000 ms for a sky-full ad and 1000 ms
                // otherwise. The delayed close is dropped if releaseAd clears the handler first.
                if (SplashBaseAdViewImpl.this instanceof SplashVideoAdView) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onClose(3, "");

                        }
                    }, (feedAd != null && feedAd.isSkyFullAd()) ? 2000L : 1000L);
                } else {
                    onClose(3, "");
                }
            }
        });
        this.skipView.startCountDown();
    }

    public void releaseAnimator() {
        if (skyFullAnimator != null) {
            skyFullAnimator.release();
        }
    }

    public abstract void loadContent();

    /**
     * Returns true when a linker exists and accepts this close for its link animation; in that
     * case onClose does not close the view itself.
     */
    public boolean isCloseIntercepted(int actionType, String msg) {
        return skyFullAnimator != null && skyFullAnimator.tryStartLinkAnimation(actionType, msg);

    }

    @Override
    public boolean isValid() {
        return this.valid && !this.released;
    }

    /**
     * Entry point for every close. It is synchronized so that concurrent skip, countdown and click
     * closes run the interception check and closeInternal one at a time.
     */
    @Override
    public synchronized void onClose(int closeActionType, String msg) {
        if (!isCloseIntercepted(closeActionType, msg)) {
            closeInternal(closeActionType, msg);
        }
    }

    /**
     * Ignored after stopInteraction or before an ad is bound. adClickAfterAdClose decides the
     * order: when it is true the view closes with code 2 before the ad's click listener runs,
     * otherwise the listener runs first. A missing listener still closes the view, and any
     * exception is logged, not thrown.
     */
    @Override
    public void onClick(View v) {
        try {
            if (!this.clickable || feedAd == null) {
                return;
            }
            View.OnClickListener clickListener = FeedUtilities.getAdClickListener(feedAd);
            if (adParams.adClickAfterAdClose) {
                this.onClose(2, "");
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            } else {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                this.onClose(2, "");
            }
        } catch (Throwable e) {
            LogTool.w("SplashBaseAdViewImpl", "onClick", e);
        }
    }

    /**
     * Starts the on-screen behaviour: the hot zone animation one second later unless the view has
     * closed by then, the skip countdown, and on Q and later a cutout check from the current root
     * insets. applyWindowInsets acts only once, so whichever of this call and onApplyWindowInsets
     * first supplies non-null insets is the one used. If the view was closed before it was
     * attached, it is hidden, the parent close callback is posted with code 10001, and a close
     * with action 8 is reported.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogTool.i("SplashBaseAdViewImpl", "onAttachedToWindow: " + closed);
        try {
            prepareAttach();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (hotZoneView != null && !closed) {
                        hotZoneView.startAnimations();
                    }
                }
            }, 1 * 1000);
            setupSkipView();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                WindowInsets rootWindowInsets = this.getRootWindowInsets();
                applyWindowInsets(rootWindowInsets);
            }
            if (closed) {
                setVisibility(View.GONE);
                this.post(new Runnable() {
                    @Override
                    public void run() {
                        // Calls the parent's onClose directly, which bypasses this class's
                        // override, so no interception and no second closeInternal take place.
                        SplashBaseAdViewImpl.super.onClose(10001, "already expired:8");
                    }
                });
                String closeReason = "closeReasonCode:" + closeReasonCode;
                closeReason += " closeReasonMsg:" + closeReasonMsg;
                // For example, a view bound at 1000 ms and attached at 4500 ms reports 3500,
                // together with the earlier close code and message.
                long intervalBindDataTime = System.currentTimeMillis() - this.bindTime;
                closeReason += " intervalBindDataTime:" + intervalBindDataTime;
                reportClose(8, closeReason);
            }
        } catch (Throwable e) {
            LogTool.w("SplashBaseAdViewImpl", "onAttachedToWindow ", e);
            this.post(new Runnable() {
                @Override
                public void run() {
                    SplashBaseAdViewImpl.super.onClose(10001, "onAttachedToWindow:9");
                }
            });
        }
    }

    /**
     * The parent's result is returned unchanged; the cutout adjustment is only a side effect and
     * is skipped after the first application.
     */
    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        WindowInsets resultInsets = super.onApplyWindowInsets(insets);
        applyWindowInsets(insets);
        return resultInsets;
    }

    /**
     * Leaving the window always releases the ad, even when no close was reported.
     */
    @Override
    public void onDetachedFromWindow() {
        LogTool.i("SplashBaseAdViewImpl", "onDetachedFromWindow");
        super.onDetachedFromWindow();
        releaseAd();
    }

    /**
     * Disables clicks and the skip button and unregisters the shake and promo views. Unlike
     * releaseAd, it leaves the countdown, the handler callbacks and the animations running.
     */
    public void stopInteraction() {
        this.clickable = false;
        ViewUtilities.setOnClickListener(this.skipView, null);
        if (shakeView != null) {
            shakeView.unregisterSafely();
        }
        if (promoView != null) {
            promoView.unregisterSafely();
        }
    }

    /**
     * The cleanup runs only once, guarded by released. It also clears valid, removes every pending
     * handler callback (including delayed closes and the hot zone start), and stops widget
     * listeners, animations and the skip countdown. Errors are logged, so detaching or closing
     * cannot throw from here.
     */
    public final synchronized void releaseAd() {
        try {
            if (!this.released) {
                this.released = true;
                this.valid = false;
                if (this.handler != null) {
                    this.handler.removeCallbacksAndMessages(null);
                }
                if (shakeView != null) {
                    shakeView.unregisterSafely();
                }
                if (promoView != null) {
                    promoView.unregisterSafely();
                }
                if (hotZoneView != null) {
                    hotZoneView.releaseAnimators();
                }
                if (swipeView != null) {
                    swipeView.cancelSwipeAnimation();
                }
                if (skipView != null) {
                    skipView.cancelCountDown();
                }
                releaseAnimator();
            }
        } catch (Throwable e) {
            LogTool.w("SplashBaseAdViewImpl", "releaseAd", e);
        }
    }

    /**
     * Runs once, guarded by closed, and a click close (code 2) first removes the linked ad. The
     * action code is mapped to the parent callback code: 1 and 2 give 0, 3 and 6 give 10002, and
     * anything else gives 10001, so a failed image close with 7 reports 10001. The callback runs
     * before resources are released and the close is reported. Once closed is set, a later attach
     * detects that the view closed early.
     */
    public synchronized void closeInternal(int closeActionType, String msg) {
        try {
            if (!this.closed) {
                if (closeActionType == 2) {
                    if (skyFullAnimator != null) {
                        skyFullAnimator.removeLinkAd();
                    }
                }
                this.closed = true;
                this.valid = false;
                this.closeReasonCode = closeActionType;
                this.closeReasonMsg = msg;
                String subMsg = "splashAd close internal code:" + closeActionType;
                int subCode;
                switch (closeActionType) {
                    case 1:
                    case 2: {
                        subCode = 0;
                        break;
                    }
                    case 3:
                    case 6: {
                        subCode = 10002;
                        break;
                    }
                    default: {
                        subCode = 10001;
                        break;
                    }
                }
                super.onClose(subCode, subMsg);
                LogTool.iArray("SplashBaseAdViewImpl", "onClose reasonCode:",
                        closeActionType, " reasonMsg:", msg, " callbackReasonCode:", subCode, " callbackReasonMsg:", subMsg);
                this.releaseAd();
                this.reportClose(closeActionType, msg);
            }
        } catch (Throwable e) {
            LogTool.e("SplashBaseAdViewImpl", "onClose", e);
        }

    }

    /**
     * Sends the same close code and message to two statistics channels, with the native ad when
     * one is bound. Failures are only logged, so reporting never interrupts a close.
     */
    public final void reportClose(int closeActionType, String msg) {
        try {
            Stat.newStat(getContext(), 123).putStatCode(String.valueOf(closeActionType)).putStatMsg(msg)
                    .setFeedNativeAd(feedAd != null ? feedAd.getNativeAd() : null)
                    .fire();
            BizOBusStat
                    .getInstance(appContext)
                    .track(new SplashAdCloseOBusStatObject.Builder()
                            .setStatCode(String.valueOf(closeActionType))
                            .setRetCode(1001)
                            .setRetMsg(msg)
                            .setFeedNativeAd(feedAd != null ? feedAd.getNativeAd() : null)
                            .build());
        } catch (Throwable e) {
            LogTool.e("SplashBaseAdViewImpl", "reportClose", e);
        }
    }

    /**
     * Routes clicks on the target view to onClick, which applies the clickable check and the close
     * order.
     */
    public void bindClickListener(View target) {
        ViewUtilities.setOnClickListener(target, this);
    }

    /**
     * Acts only on Android Q and later and only for the first non-null insets. insetsApplied is
     * set before the cutout is read, so a first call without a cutout still stops later attempts.
     */
    public final void applyWindowInsets(WindowInsets windowInsets) {
        try {
            LogTool.d("SplashBaseAdViewImpl", "onApplyWindowInsets");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (insetsApplied) {
                    return;
                }
                if (windowInsets == null) {
                    return;
                }
                insetsApplied = true;

                DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                if (displayCutout != null) {
                    Rect rect = displayCutout.getBoundingRectTop();
                    int safeInsemTop = displayCutout.getSafeInsetTop();
                    applyDisplayCutout(rect, safeInsemTop);
                }
            }
        } catch (Throwable e) {
            // ignored
        }
    }

    /**
     * Moves the skip button down when it would overlap the top cutout. The button's rectangle is
     * rebuilt from the screen width, its right and top margins and its measured size, as if it
     * were anchored to the top-right corner. If it intersects the cutout and its top is above the
     * safe inset, it is shifted by the difference: a top margin of 40 with a safe inset of 100
     * gives a shift of 60. Nothing moves when the cutout is empty, the inset is zero, or the inset
     * is more than a third of the screen height (800 on a 2400-pixel screen).
     */
    public final void applyDisplayCutout(Rect displayCutoutTopRect, int safeInsemTop) {
        LogTool.d("SplashBaseAdViewImpl", "applyDisplayCutout: cutoutTop = " + displayCutoutTopRect
                + ", safeInsetTop = " + safeInsemTop);
        if (displayCutoutTopRect != null && !displayCutoutTopRect.isEmpty() //该区域挖孔不生效
                && safeInsemTop != 0 //刘海屏大小不能大于屏幕高度的1/3
                && safeInsemTop <= WinMgrTool.getScreenHeight(this.appContext) / 3) {
            // Stays at Integer.MAX_VALUE when there is no skip view with frame layout params;
            // intersects then stays false and nothing moves.
            int currentMinTopMargin = Integer.MAX_VALUE;
            boolean intersects = false;
            if (skipView != null && skipView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                int screenWidth = WinMgrTool.getScreenWidth(this.appContext);
                int skipViewWidth = skipView.getMeasuredWidth();
                int skipViewHeight = skipView.getMeasuredHeight();
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) skipView.getLayoutParams();
                int skipViewRight = screenWidth - params.rightMargin;
                int skipViewLeft = skipViewRight - skipViewWidth;
                int skipViewTop = params.topMargin;
                int skipViewBottom = skipViewTop + skipViewHeight;
                Rect skipViewRect = new Rect(skipViewLeft, skipViewTop, skipViewRight, skipViewBottom);
                currentMinTopMargin = skipViewRect.top < currentMinTopMargin ? skipViewRect.top : currentMinTopMargin;
                intersects = Rect.intersects(displayCutoutTopRect, skipViewRect);
            }
            LogTool.d("SplashBaseAdViewImpl", "applyDisplayCutout: intersects = " + intersects
                    + ", currentMinTopMargin = " + currentMinTopMargin);
            if (intersects) {
                if (currentMinTopMargin < safeInsemTop) {
                    int translateY = safeInsemTop - currentMinTopMargin;
                    if (skipView != null) {
                        skipView.setTranslationY(translateY);
                    }
                }
            }
        }
    }
}
