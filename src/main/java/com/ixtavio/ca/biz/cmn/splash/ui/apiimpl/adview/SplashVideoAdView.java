/*
 * Shows a splash ad that plays a video material and, for sky-full ads, routes the close through a
 * SkyFullLinker transition. bindData runs only once: it wires the linker with the video player as
 * both window view and clip target, and pre-caches the first sub-ad's first material URL.
 * loadContent sets up the player with the first material's file path, and the player's controller
 * requests closes on a state change or an error; prepareAttach starts playback. isCloseIntercepted
 * lets the linker try its animation when the base class does not intercept. When playback reaches
 * state 4, addHotZoneView scales the TextureView to fill the screen.
 */
package com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.adview;

import android.content.Context;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;

import com.ixtavio.ca.biz.cmn.splash.ui.R;
import com.ixtavio.ca.biz.cmn.splash.ui.api.factory.SplashAdParams;
import com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.widget.ClipDelegate;
import com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.widget.VideoPlayerView;
import com.ixtavio.ca.core.innerapi.provider.VideoCacheManager;
import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.mediaplayer.api.view.MediaPlayerController;
import com.ixtavio.ca.mediaplayer.api.view.MediaPlayerView;
import com.ixtavio.ca.ui.common.util.ViewUtilities;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.syssvc.win.WinMgrTool;
import com.ixtavio.feed.api.ad.FeedAd;
import com.ixtavio.feed.api.ad.UniqueAd;
import com.ixtavio.feed.api.params.AdConfigs;
import com.ixtavio.feed.nativead.Material;

import java.util.List;

/**
 * 视频开屏广告
 */
@SuppressWarnings("ViewConstructor")
public class SplashVideoAdView extends SplashBaseAdViewImpl {
    private static final String TAG = "SplashVideoAdView";
    public VideoPlayerView videoPlayerView;
    public View container;
    public View otherContainer;
    /**
     * Stays null unless the bound ad is a sky-full ad, so every linker call is guarded by a null
     * check.
     */
    public SkyFullLinker skyFullLinker;

    public SplashVideoAdView(Context context, int interactiveType, SplashAdParams params) {
        super(context, interactiveType, params);
        initViews();
    }



    private void updateAdSymbol() {
        ViewUtilities.setOnClickListener(videoPlayerView, null);
        String videoSrc = ((Material) feedAd.getNativeAd().getMaterials().get(0)).getFilePath();
        videoPlayerView.setVisibility(VISIBLE);
        FeedUtilities.bindPlayerView(feedAd, videoPlayerView);
        videoPlayerView.setUp(videoSrc, null, null);
        // The player is muted, keeps the screen on while it plays, and makes no retries.
        videoPlayerView.setPlayWithMute(1);
        videoPlayerView.setKeepScreenOnWhenPlaying(1);
        videoPlayerView.setMaxRetryCount(0);
        videoPlayerView.setController(new MediaPlayerController() {
            @Override
            public boolean showMobileConfirm() {
                return false;
            }

            @Override
            public void dismissMobileConfirm() {
            }

            @Override
            public boolean isMobileConfirmShowing() {
                return false;
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
            }

            @Override
            public void onVideoMute(boolean isMute) {
            }

            @Override
            public void onStateChanged(int state) {
                // State 4 triggers the fill scaling. State 64 requests a close with reason 6,
                // which is one of the two reasons the linker accepts.
                if (state == 4) {
                    SplashVideoAdView.this.onPlaybackStarted();
                } else if (state == 64) {
                    onClose(6, "");
                }
            }

            @Override
            public void bindPlayerView(MediaPlayerView playerView) {
            }

            @Override
            public void reset() {
            }

            @Override
            public void onError(final int errorType, final int extra, Bundle extraBundle, final Throwable throwable) {
                // The error is posted to the view's thread, and the close uses reason 5, which the
                // linker rejects, so an error close never starts the link animation.
                post(new Runnable() {
                    @Override
                    public void run() {
                        String errorReason = "";
                        // Building the message is wrapped so that a failing getMessage still
                        // leaves a partial reason and the close still happens.
                        try {
                            errorReason = "type:" + errorType;
                            errorReason += " extra:" + extra;
                            if (throwable != null) {
                                errorReason += " exception:" + throwable.getMessage();
                            }
                        } catch (Throwable e) {
                        }
                        onClose(5, errorReason);
                    }
                });
            }
        });
    }

    @Override
    public boolean isCloseIntercepted(int reason, String reasonToast) {
        // The linker is consulted only when the base class does not intercept. Its result, true on
        // a start or an already-claimed start, becomes the interception result.
        if (!super.isCloseIntercepted(reason, reasonToast)) {
            //判断连接
            if (skyFullLinker != null) {
                return skyFullLinker.tryStartLinkAnimation(reason, reasonToast);
            }
            return false;
        }
        return true;
    }

    @Override
    public void initViews() {
        super.initViews();
        videoPlayerView = findViewById(R.id.ca_cmn_splash_video);
        otherContainer = findViewById(R.id.ca_cmn_splash_other_container);
        container = findViewById(R.id.ca_cmn_splash_container);
    }


    /**
     * 启动 video 播放
     */
    @Override
    public void prepareAttach() {
        super.prepareAttach();
        if (videoPlayerView != null) {
            videoPlayerView.start(false);
        }
    }


    private void onPlaybackStarted() {
        addHotZoneView();
    }

    /**
     * Scales the video around the screen centre so it covers the whole screen. Take a 1080x1920
     * video on a 1080x2340 screen. 1920*1080 is less than 1080*2340, so the else branch computes
     * sx = (1080*2340/1920)/1080; the integer division gives 1316, so sx is about 1.2185 and sy
     * stays 1.
     */
    public final void addHotZoneView() {
        try {
            long startTime = System.currentTimeMillis();
            final int videoWidth = videoPlayerView.getVideoWidth();
            final int videoHeight = videoPlayerView.getVideoHeight();
            if (videoWidth > 0 && videoHeight > 0) {
                float sx = 1, sy = 1;
                final int screenHeight = WinMgrTool.getScreenHeight(appContext);
                final int screenWidth = WinMgrTool.getScreenWidth(appContext);
                Matrix matrix = new Matrix();
                // Equal aspect ratios, compared by cross-multiplying, leave the transform
                // untouched.
                if (videoWidth * screenHeight != videoHeight * screenWidth) {
                    if (videoHeight * screenWidth > videoWidth * screenHeight) {
                        sy = (float) ((videoHeight * screenWidth / videoWidth)) / screenHeight;
                    } else {
                        sx = (float) ((videoWidth * screenHeight / videoHeight)) / screenWidth;
                    }
                    matrix.postScale(sx, sy, screenWidth / 2F, screenHeight / 2F);
                    videoPlayerView.getTextureView().setTransform(matrix);
                    videoPlayerView.getTextureView().postInvalidate();
                }
                LogTool.d(TAG, "updateSizeCenter sx:" + sx + " sy:" + sy);
            }
            long costTime = System.currentTimeMillis() - startTime;
            LogTool.d(TAG, "updateSizeCenter costTime:" + costTime + " videoWidth:" + videoWidth + " videoHeight:" + videoHeight);
        } catch (Throwable e) {
            LogTool.w(TAG, "updateSizeCenter", e);
        }
    }


    @Override
    public void loadContent() {
        updateAdSymbol();
    }

    @Override
    public void bindData(FeedAd ad, AdConfigs adConfigs) {
        // A repeated call only logs, so the linker is never created twice.
        if (!bindCalled) {
            long startTime = System.currentTimeMillis();
            super.bindData(ad, adConfigs);
            setVisibility(VISIBLE);
            if (feedAd.isSkyFullAd()) {
                skyFullLinker = new SkyFullLinker(appContext);
                skyFullLinker.setFeedAd(feedAd);
                skyFullLinker.setSplashView(this);
                skyFullLinker.setSplashWindowView(videoPlayerView);
                skyFullLinker.setContainer(container);
                skyFullLinker.setOtherContainer(otherContainer);
                // The video player serves as both the rect that is measured and the clip target,
                // so it has to implement ClipDelegate.
                skyFullLinker.setLinkAnimTarget((ClipDelegate) videoPlayerView);
                skyFullLinker.setAdLinkListener(null);

                // Only the first material of the first sub-ad is cached. Empty or null lists skip
                // caching.
                List<UniqueAd> subAds = feedAd.getSubItems();
                if (subAds != null && subAds.size() > 0) {
                    final UniqueAd ad1 = subAds.get(0);
                    if (ad1 != null) {
                        List<Material> materialList = ad1.getMaterials();
                        if (materialList != null && materialList.size() > 0) {
                            Material material = materialList.get(0);
                            VideoCacheManager.getInstance(appContext).cacheVideo(material.getUrl());
                            LogTool.i(TAG, "linkAd cache url:" + material.getUrl());
                        }
                    }
                }
            }
            long end = System.currentTimeMillis();
            LogTool.i(TAG, "bindData costTime:" + (end - startTime));
        } else {
            LogTool.w(TAG, "bindData can not repeat call!!!");
        }
    }

    @Override
    public void releaseAnimator() {
        // The player is released before the linker. Cancelling a running link animation in release
        // fires its cancel callback, which still ends through linkAnimatorEnd.
        if (videoPlayerView != null) {
            videoPlayerView.release();
        }
        if (skyFullLinker != null) {
            skyFullLinker.release();
        }
        super.releaseAnimator();
    }

    @Override
    public synchronized void closeInternal(int reason, String msg) {
        // Reason 2 marks the link ad as removed before the base close runs.
        if (reason == 2 && skyFullLinker != null) {
            skyFullLinker.removeLinkAd();
        }
        super.closeInternal(reason, msg);
    }

}
