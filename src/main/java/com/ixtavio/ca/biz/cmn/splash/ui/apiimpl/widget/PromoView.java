/*
 * Shows a splash ad's promo Lottie animation, and falls back to the inherited shake icon and
 * diffusion animation when there is no animation URL, the file is not cached, or loading fails.
 * bindData binds the ad, wires the clicks and hands the URL to checkCacheAndLoad. That method
 * looks up and opens the cached file on a pool thread and posts the result to a main-looper
 * Handler; on a miss it also starts a download. The posted work is guarded by mReleased and
 * mPendingStream, which unregisterSafely sets and closes, so a result arriving after release is
 * dropped and its stream closed. bindData must run before checkCacheAndLoad, because it creates
 * the Handler that the posts go to.
 */
package com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.ixtavio.ca.biz.cmn.splash.ui.R;
import com.ixtavio.ca.core.innerapi.provider.matcache.CacheResourceRequest;
import com.ixtavio.ca.core.innerapi.provider.matcache.RemoteMatCacheManager;
import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.core.nativead.EnhanceStyle;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.syssvc.win.WinMgrTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.feed.api.ad.FeedAd;
import com.ixtavio.feed.api.view.NativeAdTemplateView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * =========================
 * PromoView
 * =========================
 *
 * 封装点睛广告的 Lottie 展示逻辑的视图
 */
public class PromoView extends BaseShakeView {

    private static final String TAG = "PromoView";

    /**
     * Overlay that is shown with the promo icon and given the same square size; showPromo makes it
     * non-clickable.
     */
    public View promoMask;

    /**
     * Plays the cached promo animation; when the layout has no such view this stays null and
     * loadPromoFromStream does nothing.
     */
    public LottieAnimationView promoIcon;

    /** 主线程 Handler，用于在异步逻辑中切换回 UI 线程。*/
    public Handler mWorkerHandler;

    /** Set by unregisterSafely so posted cache-check results are skipped; cleared by bindData. */
    private volatile boolean mReleased;

    /** Stream opened by the cache check and not yet taken by the main thread. */
    private volatile FileInputStream mPendingStream;

    public PromoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        promoIcon = findViewById(R.id.ca_cmn_splash_promo_icon);
        promoMask = findViewById(R.id.ca_cmn_splash_promo_mask);

        // Both views start hidden and are shown only when a cached animation is being loaded.
        if (promoIcon != null) {
            promoIcon.setVisibility(View.GONE);
        }

        if (promoMask != null) {
            promoMask.setVisibility(View.GONE);
        }
    }

    /**
     * Accepts null, and logs an IOException instead of throwing it, so both release and the
     * released-check path carry on.
     */
    private static void closeQuietly(FileInputStream fis) {
        if (fis == null) {
            return;
        }
        try {
            fis.close();
        } catch (IOException e) {
            LogTool.w(TAG, "closeQuietly", e);
        }
    }

    private void setPromoMaskVisibility(boolean visible) {
        if (promoMask != null) {
            promoMask.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void unregisterSafely() {
        // Set first, so a cache-check result that is posted or running after this point sees the
        // flag and closes its stream instead of showing anything.
        mReleased = true;
        hidePromo();
        hideShake();
        if (mWorkerHandler != null) {
            // Drops every pending post on this handler, including cache-check results not yet run;
            // the stream such a dropped result would have handled is closed just below.
            mWorkerHandler.removeCallbacksAndMessages(null);
        }
        // Closes a stream the cache check opened but whose posted runnable has not taken it yet.
        closeQuietly(mPendingStream);
        mPendingStream = null;
        super.unregisterSafely();
    }

    /**
     * 隐藏点睛视图及蒙层
     */
    public final void hidePromo() {
        if (promoIcon != null) {
            promoIcon.setVisibility(View.GONE);
            try {
                // Cancelled inside try, so a failure in the animation view does not keep the mask
                // from being hidden.
                promoIcon.cancelAnimation();
            } catch (Throwable e) {
                LogTool.eArray(TAG, "promo cancel fail" + e);
            }
        }
        setPromoMaskVisibility(false);
    }

    /**
     * 隐藏摇一摇能力下视图
     */
    public final void hideShake() {
        try {
            if (shakeIconView != null) {
                shakeIconView.setVisibility(View.GONE);
                shakeIconView.cancelAnimation();
            }
            if (diffusionView != null) {
                diffusionView.setVisibility(View.GONE);
                diffusionView.cancelAnimation();
            }
        } catch (Throwable e) {
            LogTool.eArray(TAG, "shake" + " cancel fail" + e);
        }
    }

    /**
     * 降级：隐藏点睛并展示摇一摇视图
     */
    public final void showShakeFallback() {
        // The promo is hidden first, so only one of the two animations is on screen.
        hidePromo();
        try {
            // Only views that are not already visible are shown and started, so a repeated
            // fallback does not restart a running animation.
            if (diffusionView != null && diffusionView.getVisibility() != View.VISIBLE) {
                diffusionView.setVisibility(View.VISIBLE);
                diffusionView.playAnimation();
            }
            if (shakeIconView != null && shakeIconView.getVisibility() != View.VISIBLE) {
                shakeIconView.setVisibility(View.VISIBLE);
                shakeIconView.playAnimation();
            }
        } catch (Throwable e) {
            LogTool.wArray(TAG, "showShakeFallback fail");
        }
    }

    /**
     * 设置点睛视图高、宽为屏幕宽度
     */
    public final void setPromoIconSize() {
        if (promoIcon == null) {
            LogTool.w(TAG, "setPromoIconSize: mPromoIcon is null");
            return;
        }

        try {
            // The icon and the mask both become squares whose side is the screen width value; a
            // width of 1080 gives 1080 by 1080.
            int screenWidth = WinMgrTool.getScreenWidth(getContext());
            setViewSize(promoIcon, screenWidth);
            setViewSize(promoMask, screenWidth);
        } catch (Exception e) {
            LogTool.eArray(TAG, "setPromoIconSize: Error setting size", e);
        }

    }

    public void bindData(FeedAd ad, NativeAdTemplateView templateView) {
        // Created lazily on the main looper; every result of checkCacheAndLoad is posted here, so
        // it has to exist before that call.
        if (mWorkerHandler == null) {
            mWorkerHandler = new Handler(Looper.getMainLooper());
        }
        // Cleared so that a view reused after unregisterSafely accepts new cache results again.
        mReleased = false;
        bindAd(ad, templateView);

        // When the inherited interactive field is still null after bindAd, neither the promo nor
        // the fallback is set up.
        if (interactive == null) {
            return;
        }
        // 设置无论缓存与否都显示点睛
        showPromo();

        // 从参数中获取 mat 地址
        String promoUrl = getPromoUrl(ad);

        // TextUtils.isEmpty also covers a null result from getInfoByKey.
        if (TextUtils.isEmpty(promoUrl)) {
            LogTool.wArray(TAG, "bindData: PromoUrl is empty, showing fallback");
            showShakeFallback();
        } else {
            LogTool.dArray(TAG, "bindData: Starting cache check for url = " + promoUrl);
            checkCacheAndLoad(promoUrl);
        }
    }

    /**
     * 为点睛视图绑定点击，蒙层不响应点击。
     */
    public final void showPromo() {
        FeedUtilities.setClickPositionOverlay(promoIcon, "15");
        bindClickToView(promoIcon);
        // The mask is made non-clickable and non-focusable so it does not take the click for
        // itself.
        if (promoMask != null) {
            promoMask.setClickable(false);
            promoMask.setFocusable(false);
        }
        bindAnimationClick(PromoView.this, diffusionView);
    }


    /**
     * 从广告信息中获取点睛广告 Lottie 资源地址
     *
     * @param finalAd 点睛广告
     */
    public final String getPromoUrl(FeedAd finalAd) {
        // Returns an empty string for a null ad or a missing enhance style; bindData treats that
        // as no URL and shows the fallback.
        if (finalAd == null) {
            return "";
        }
        String promoUrl = "";
        EnhanceStyle enhanceStyle = finalAd.getNativeAd().getEnhanceStyle();
        if (enhanceStyle != null) {
            //点睛广告图标地址
            promoUrl = enhanceStyle.getInfoByKey("promotionSplashAdLottie");
        }
        return promoUrl;
    }

    /**
     * 检查缓存并加载 Lottie 资源
     * 如果命中缓存则加载并刷新时间，未命中则显示降级 UI 并触发后台异步下载。
     *
     * @param url 点睛广告图标地址
     */
    public final void checkCacheAndLoad(final String url) {
        // Runs on a pool thread because the cache lookup and the file open touch storage; all UI
        // changes are posted to the main-looper handler.
        ThreadPoolTool.executeBizTask(new Runnable() {
            @Override
            public void run() {
                try {
                    File cachedFile = RemoteMatCacheManager.getInstance(getContext()).getMatCachedFile(url);
                    // A hit needs both a non-null File and a file that exists on disk; a returned
                    // path to a deleted file counts as a miss.
                    boolean isCacheHit = (cachedFile != null && cachedFile.exists());
                    LogTool.dArray(TAG, "checkCacheAndLoad: cachedFile = " + (cachedFile != null ? cachedFile.getAbsolutePath() : "null") + ", exists = " + isCacheHit);
                    FileInputStream fis = null;
                    if (isCacheHit) {
                        fis = new FileInputStream(cachedFile);
                    }
                    // 准备执行显示，切换到主线程
                    final FileInputStream finalFis = fis;
                    // Recorded before posting, so unregisterSafely can close the stream if the
                    // post is removed before it runs.
                    mPendingStream = finalFis;
                    getHandler(PromoView.this).post(new Runnable() {
                        @Override
                        public void run() {
                            // Cleared only when no later cache check has replaced it, so a newer
                            // stream stays tracked for release.
                            if (mPendingStream == finalFis) {
                                mPendingStream = null;
                            }
                            // After release nothing else will consume the stream, so it is closed
                            // here.
                            if (mReleased) {
                                closeQuietly(finalFis);
                                return;
                            }

                            if (finalFis != null) {
                                // --- 命中缓存：加载 Lottie ---
                                LogTool.d(TAG, "Loading promo from cache");
                                loadPromoFromCache(PromoView.this, finalFis);
                            } else {
                                // --- 缓存未命中：显示降级 UI ---
                                LogTool.dArray(TAG, "Cache miss! Showing fallback and starting download: " + url);
                                PromoView.this.showFallback(PromoView.this);
                            }
                        }
                    });

                    // 后台处理下载或刷新时间
                    if (isCacheHit) {
                        // On a hit the cache entry's time is refreshed and on a miss a download is
                        // started; both run on this thread after the post, so they do not delay
                        // the UI, and no download result is awaited here.
                        RemoteMatCacheManager.getInstance(PromoView.this.getContext()).refreshMatCachedTime(url);
                    } else {
                        startDownloadFor(PromoView.this, url);
                    }

                } catch (Throwable t) {
                    // Any failure, including one from opening the file, ends in the fallback
                    // unless the view has been released by then.
                    LogTool.eArray(TAG, "checkCacheAndLoad: Exception occurred", t);
                    getHandler(PromoView.this).post(new Runnable() {
                        @Override
                        public void run() {
                            if (mReleased) {
                                return;
                            }
                            LogTool.wArray(TAG,"checkCacheAndLoad: Exception fallback");
                            showFallback(PromoView.this);
                        }
                    });
                }
            }
        });

    }

    /**
     * This method and the static helpers below only forward to a field or instance method of the
     * given view; getHandler returns null until bindData has created the handler.
     */
    public static Handler getHandler(PromoView promoView) {
        return promoView.mWorkerHandler;
    }

    public static void showFallback(PromoView promoView) {
        promoView.showShakeFallback();
    }

    public static void startDownloadFor(PromoView promoView, String url) {
        promoView.startAsyncDownload(url);
    }

    public static LottieAnimationView getPromoIcon(PromoView promoView) {
        return promoView.promoIcon;
    }

    public static void resizePromoViews(PromoView promoView) {
        promoView.setPromoIconSize();
    }

    public static void loadPromoFromCache(PromoView promoView, FileInputStream fis) {
        promoView.loadPromoFromStream(fis);
    }

    public final void loadPromoFromStream(FileInputStream finalFis) {
        // The shake views are hidden and the icon and mask are shown before the composition is
        // ready, so the promo area is visible while loading; a load failure switches to the
        // fallback.
        hideShake();
        if (promoIcon != null) {
            promoIcon.setVisibility(View.VISIBLE);
            setPromoMaskVisibility(true);
            try {
                // A null cache key keeps this composition out of Lottie's composition cache.
                LottieCompositionFactory.fromJsonInputStream(finalFis, null)
                        .addListener(new LottieListener<LottieComposition>() {
                            @Override
                            public void onResult(LottieComposition composition) {
                                LogTool.d(TAG, "Lottie composition loaded successfully from cache");
                                // The views are sized only once a composition arrives, and
                                // playback starts only if the icon is not already animating.
                                resizePromoViews(PromoView.this);
                                getPromoIcon(PromoView.this).setComposition(composition);
                                if (!getPromoIcon(PromoView.this).isAnimating()) {
                                    getPromoIcon(PromoView.this).playAnimation();
                                }
                            }
                        })
                        .addFailureListener(new LottieListener<Throwable>() {
                            @Override
                            public void onResult(Throwable throwable) {
                                LogTool.eArray(TAG, "Lottie composition loading failed", throwable);
                                showFallback(PromoView.this);
                            }
                        });
            } catch (Exception e) {
                // An exception thrown while setting up the task also falls back to the shake
                // views.
                LogTool.eArray(TAG, "Cache file not found" + e);
                showShakeFallback();
            }
        }
    }

    /**
     * 开启异步下载任务（不阻塞主线程）
     *
     * @param url 下载资源的 URL
     */
    public final void startAsyncDownload(String url) {
        try {
            // The request carries only the URL; the outcome of downloadResource is not observed,
            // and any exception is logged and swallowed.
            CacheResourceRequest request = new CacheResourceRequest.Builder()
                    .setUrl(url)
                    .build();
            RemoteMatCacheManager.getInstance(getContext()).downloadResource(request);
            LogTool.dArray(TAG, "Started async download for: " + url);
        } catch (Throwable t) {
            LogTool.w(TAG, "startAsyncDownloadInternal", t);
        }
    }

    /**
     * 辅助方法：统一更新 View 的尺寸
     *
     * @param mView      需要调整尺寸的 View
     * @param targetSize 目标边长 (width 和 height 将被设置为此值)
     */
    public final void setViewSize(View mView, int targetSize) {
        // 增加空指针判断
        if (mView == null) {
            return;
        }

        // Width and height are both set to targetSize, which makes the view square, and the params
        // are set again so the new size takes effect; without layout params the size is left
        // unchanged.
        final ViewGroup.LayoutParams params = mView.getLayoutParams();
        if (params != null) {
            params.width = targetSize;
            params.height = targetSize;
            mView.setLayoutParams(params);
        } else {
            LogTool.w(TAG, "setViewSize:  layoutParams is null");
        }

    }

}
