/*
 * Copies one feed ad's data into the views of an ad container: title, subtitle, images chosen by
 * the ad's image mode, video player, interaction button, ad flag, brand logo, app info and close
 * button. setFeedAd, and optionally setAdConfigs, must be called before any bind method. Each bind
 * method copies the current feedAd into a local and does nothing when that ad or the target view
 * is null. Images go from bindMaterial to bindImageUrl to loadImage2 and then to the shared image
 * loader. Close handling either goes through the subclass's blocking dialog and feedback or closes
 * the ad at once. closeAd marks the ad closed, may hide the container and tells the ad's
 * interaction listener.
 */
package com.ixtavio.ca.core.play;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtavio.ca.core.innerapi.provider.FeedAdImpl;
import com.ixtavio.ca.core.innerapi.provider.Providers;
import com.ixtavio.ca.core.innerapi.provider.VideoCacheManager;
import com.ixtavio.ca.core.innerapi.utils.ActionUtilities;
import com.ixtavio.ca.core.innerapi.utils.Stat;
import com.ixtavio.ca.core.innerapi.utils.obus.BizOBusStat;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.OBusStatMsg;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.biz.FeedBackOBusStatObject;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.ad.FeedAd;
import com.ixtavio.feed.api.params.AdConfigs;
import com.ixtavio.feed.api.params.AdInteractionListener;
import com.ixtavio.feed.api.params.ImageLoader;
import com.ixtavio.feed.api.view.AppInfoView;
import com.ixtavio.feed.api.view.InteractionButton;
import com.ixtavio.feed.api.view.PlayerView;
import com.ixtavio.feed.nativead.BlockingTag;
import com.ixtavio.feed.nativead.Material;
import com.ixtavio.feed.nativead.impl.FeedNativeAdImpl;

import java.util.List;

public abstract class NativeAdViewDataBindingHelper {
    /**
     * The application context is kept rather than the context passed in. getContext returns it for
     * stats, and showFeedback passes it on.
     */
    public final Context appContext;
    public final ViewGroup container;
    /**
     * This field is mutable and replaced by setFeedAd. Click listeners capture the ad that was
     * current when they were bound.
     */
    public FeedAdImpl feedAd;
    public AdConfigs adConfigs;

    public NativeAdViewDataBindingHelper(Context context, ViewGroup container) {
        this.appContext = context.getApplicationContext();
        this.container = container;
    }

    public void setFeedAd(FeedAd feedAd) {
        // A FeedAd that is not a FeedAdImpl throws ClassCastException here, while null passes and
        // turns every bind into a no-op.
        this.feedAd = (FeedAdImpl) feedAd;
    }

    public void setAdConfigs(AdConfigs adConfigs) {
        this.adConfigs = adConfigs;
    }

    public void bindTitle(TextView titleView) {
        FeedAdImpl feedAd = this.feedAd;
        if (titleView != null && feedAd != null) {
            titleView.setText(feedAd.getNativeAd().getTitle());
        }
    }

    public void bindSubTitle(TextView subTitleView) {
        FeedAdImpl feedAd = this.feedAd;
        if (subTitleView != null && feedAd != null) {
            subTitleView.setText(feedAd.getNativeAd().getSubTitle());
        }
    }

    /**
     * Single-image modes bind the first material. Mode 38 binds the second material only. Example:
     * with mode 38 the view is first set GONE because 38 is not in the list, then with two or more
     * materials it binds material[1] and becomes VISIBLE. With fewer materials it stays GONE.
     */
    public void bindImage(ImageView imageView, ImageLoader.Options options) {
        FeedAdImpl feedAd = this.feedAd;
        if (imageView == null || feedAd == null) {
            return;
        }
        FeedNativeAdImpl nativeAd = feedAd.getNativeAd();
        int imageMode = feedAd.getImageMode();
        boolean shouldShow = imageMode == 1 || imageMode == 2 || imageMode == 16
                || imageMode == 5 || imageMode == 36 || imageMode == 86 || imageMode == 1036
                || imageMode == 1015 || imageMode == 89 || imageMode == 1031;
        if (shouldShow) {
            // In a showing mode with no materials the view is still made visible, but no image is
            // loaded into it.
            if (nativeAd.getMaterials() != null && !nativeAd.getMaterials().isEmpty()) {
                Material material = (Material) nativeAd.getMaterials().get(0);
                bindMaterial(imageView, material, options);
            }
        }
        setVisibility(shouldShow ? View.VISIBLE : View.GONE, imageView);
        if (imageMode == 38) {
            if (nativeAd.getMaterials() != null && nativeAd.getMaterials().size() > 1) {
                Material materialVideo = (Material) nativeAd.getMaterials().get(1);
                bindMaterial(imageView, materialVideo, options);
                setVisibility(View.VISIBLE, imageView);
            }
        }
    }

    /**
     * Modes 3 and 37 need at least three materials. With fewer, the three views are still made
     * visible and nothing is loaded into them. A null view is skipped both here and in
     * setVisibility.
     */
    public void bindGroupImages(ImageView image1, ImageView image2, ImageView image3, ImageLoader.Options options) {
        FeedAdImpl feedAd = this.feedAd;
        if (feedAd == null) {
            return;
        }
        int imageMode = feedAd.getImageMode();
        boolean shouldShow = imageMode == 3
                || imageMode == 37;
        if (shouldShow) {
            FeedNativeAdImpl nativeAd = feedAd.getNativeAd();
            if (nativeAd.getMaterials() != null) {
                if (nativeAd.getMaterials().size() >= 3) {
                    if (image1 != null) {
                        bindMaterial(image1, (Material) nativeAd.getMaterials().get(0), options);
                    }
                    if (image2 != null) {
                        bindMaterial(image2, (Material) nativeAd.getMaterials().get(1), options);
                    }
                    if (image3 != null) {
                        bindMaterial(image3, (Material) nativeAd.getMaterials().get(2), options);
                    }
                }
            }
        }
        setVisibility(shouldShow ? View.VISIBLE : View.GONE, image1, image2, image3);
    }

    public void bindVideo(PlayerView playerView, ImageLoader.Options options) {
        FeedAdImpl feedAd = this.feedAd;
        if (playerView != null && feedAd != null) {
            AdConfigs adConfigs = this.adConfigs;
            FeedNativeAdImpl nativeAd = feedAd.getNativeAd();
            // For a non-video ad the player view is only set GONE, and nothing is released or set
            // up.
            boolean shouldShow = feedAd.isVideoMode();
            if (shouldShow) {
                if (playerView.releaseBeforeBindData()) {
                    playerView.release();
                }
                if (nativeAd.getMaterials() != null && !nativeAd.getMaterials().isEmpty()) {
                    Material material = (Material) nativeAd.getMaterials().get(0);
                    if (material != null && material.isValid()) {
                        String videoUrl = material.getUrl();
                        // The proxy cache is used only for a sky-full ad that is not a splash ad.
                        // Otherwise a non-empty local file path wins over the remote URL. Example:
                        // a non-sky ad with filePath "a.mp4" plays "a.mp4", and with an empty
                        // filePath it plays material.getUrl().
                        boolean cacheEnable = feedAd.isSkyFullAd() && !feedAd.getNativeAd().getExtraInfo().isSplashAd();
                        videoUrl = cacheEnable ?
                                VideoCacheManager.getInstance(appContext).getVideoProxyUrl(videoUrl)
                                : (!TextUtils.isEmpty(material.getFilePath()) ?
                                material.getFilePath() // 本地文件
                                : videoUrl);
                        playerView.setThumbnailOptions(options);
                        playerView.setUp(videoUrl, nativeAd.getVideoCover() != null ?
                                nativeAd.getVideoCover().getUrl() : null, null);
                        if (adConfigs != null) {
                            playerView.setPlayWithMute(adConfigs.playWithMute);
                            playerView.setKeepScreenOnWhenPlaying(adConfigs.keepScreenOnWhenPlaying);
                        }
                        // The subclass hook runs after setUp and the mute and screen-on settings,
                        // and before the prepare call that only cached playback makes.
                        onBindPlayerView(playerView);
                        if (cacheEnable) {
                            playerView.prepare();
                        }
                    }
                }
            }
            // The player is made visible in video mode even when no valid material was found, and
            // then it has not been set up.
            setVisibility(shouldShow ? View.VISIBLE : View.GONE, playerView);
        }
    }

    /**
     * Subclasses can override this to configure the player after it is set up and before it may be
     * prepared.
     */
    public void onBindPlayerView(PlayerView playerView) {
        // Do nothing
    }

    /**
     * A null or invalid material still goes to the loader, with an empty URL, so the view is
     * always handed to the loader.
     */
    public final void bindMaterial(ImageView imageView, Material material, ImageLoader.Options options) {
        if (imageView == null) {
            return;
        }
        if (material != null && material.isValid()) {
            bindImageUrl(imageView, material.getUrl(), options);
        } else {
            bindImageUrl(imageView, "", options);
        }
    }

    public void bindImageUrl(ImageView imageView, String imageUrl, ImageLoader.Options options) {
        loadImage2(imageView, imageUrl, options);
    }

    /**
     * A null URL becomes "" so the loader never receives null. imageView must be non-null because
     * its context is read here.
     */
    public void loadImage2(ImageView imageView, String imageUrl, ImageLoader.Options options) {
        if (imageUrl == null) {
            imageUrl = "";
        }
        Providers.getInstance(imageView.getContext()).getImageLoader().loadImage(imageView, imageUrl, options);
    }

    public void bindInteractionButton(InteractionButton button) {
        FeedAdImpl feedAd = this.feedAd;
        if (button != null && feedAd != null) {
            button.bindData(feedAd, container);
        }
    }

    public void bindAdFlag(TextView adFlagView) {
        FeedAdImpl feedAd = this.feedAd;
        if (adFlagView != null && feedAd != null) {
            String adFlagText = feedAd.getNativeAd().getAdFlagText();
            adFlagView.setText(adFlagText);
            // The flag is hidden when the text is null or empty, and shown otherwise.
            adFlagView.setVisibility(TextUtils.isEmpty(adFlagText) ? View.GONE : View.VISIBLE);
        }
    }

    public void bindBrandLogo(ImageView brandLogoView, ImageLoader.Options options) {
        FeedAdImpl feedAd = this.feedAd;
        if (brandLogoView != null && feedAd != null) {
            bindMaterial(brandLogoView, feedAd.getNativeAd().getBrandLogo(), options);
        }
    }

    public void bindCloseView(View closeView) {
        FeedAdImpl feedAd = this.feedAd;
        if (closeView == null || feedAd == null) {
            return;
        }
        // With the blocking dialog enabled, the close view is hidden when there are no blocking
        // tags. Otherwise a click sends feedback type 1 and then opens the dialog with those tags.
        // Without the dialog, a click closes the ad with code 0, fires stat 127 with code "0" and
        // tracks a "noFeedback" OBus event with code 1003. A tracking failure is only logged,
        // after the close has already happened. This branch leaves the close view's visibility
        // unchanged.
        if (shouldShowBlockingDialog()) {
            List blockingTags = feedAd.getNativeAd().getBlockingTags();
            boolean blockingTagsEmpty = blockingTags == null || blockingTags.isEmpty();
            if (blockingTagsEmpty) {
                closeView.setVisibility(View.GONE);
            } else {
                closeView.setVisibility(View.VISIBLE);
                closeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogTool.d("NativeAdViewDataBindingHelper", "onClick: " +
                                "closeView = " + v +
                                ", shouldShowBlockingDialog");
                        showFeedback(1, null);
                        showBlockingDialog(blockingTags);
                    }
                });
            }
        } else {
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogTool.d("NativeAdViewDataBindingHelper", "onClick: " +
                            "closeView = " + v +
                            ", !shouldShowBlockingDialog");
                    closeAd(0, "");
                    Stat.newStat(getContext(NativeAdViewDataBindingHelper.this), 127)
                            .putStatCode("0").setFeedNativeAd(feedAd.getNativeAd()).fire();
                    try {
                        BizOBusStat.getInstance(getContext(NativeAdViewDataBindingHelper.this)).track(new FeedBackOBusStatObject
                                .Builder().setRetCode(1003)
                                .setRetMsg("noFeedback")
                                .setStatMsg(new OBusStatMsg().put("noFeedback",
                                        feedAd.getNativeAd()).build())
                                .setFeedNativeAd(feedAd.getNativeAd()).build());
                    } catch (Exception e) {
                        LogTool.wArray("NativeAdViewDataBindingHelper", "noFeedback click obus fail", e);
                    }
                }
            });
        }
    }

    /**
     * Returns without action when no ad is set. Otherwise it hands the feedback to ActionUtilities
     * with a close callback.
     */
    public void showFeedback(int code, final BlockingTag blockingTag) {
        LogTool.d("NativeAdViewDataBindingHelper", "onFeedback: " +
                "feedbackType = " + code + ", blockingTag = " + blockingTag);
        final FeedAdImpl feedAd = this.feedAd;
        if (feedAd == null) {
            return;
        }
        ActionUtilities.onFeedback(appContext, new ActionUtilities.OnFeedbackRequest.Builder()
                .setFeedbackType(code)
                .setBlockingTag(blockingTag)
                .setFeedAdImpl(feedAd)
                .setAdView(container)
                .setOnClose(new Runnable() {
                    @Override
                    public void run() {
                        // Example: a tag named "X" records "onClosed:X" and closes with message
                        // "X". A null tag records "onClosed" and closes with an empty message.
                        String blockingTagName = blockingTag != null ? blockingTag.getName() : "";
                        feedAd.getNativeAd().getMutableInfo().getExposeStat().onClosed(
                                TextUtils.isEmpty(blockingTagName) ? "onClosed" : ("onClosed:" + blockingTagName));
                        closeAd(0, blockingTagName);
                    }
                }).build());
    }

    /**
     * Returns false when either the view or the ad is missing. Otherwise it returns what the
     * view's bindData reports, after giving the view the container.
     */
    public boolean bindAppInfo(AppInfoView appInfoView) {
        FeedAdImpl feedAd = this.feedAd;
        if (appInfoView != null && feedAd != null) {
            appInfoView.binNativeAdView(container);
            return appInfoView.bindData(feedAd);
        }
        return false;
    }

    public void closeAd(int code, String msg) {
        FeedAdImpl feedAd = this.feedAd;
        LogTool.i("NativeAdViewDataBindingHelper", "onClose: " +
                "reasonMsg = " + msg +
                ", feedAd = " + feedAd);
        if (feedAd == null) {
            return;
        }
        // The ad is marked closed before the container is hidden and before the listener is
        // called.
        feedAd.getNativeAd().getMutableInfo().setClosed(true);
        AdConfigs adConfigs = this.adConfigs;
        // A null adConfigs counts as goneWhenClose, so the container is hidden by default.
        if (adConfigs == null || adConfigs.goneWhenClose) {
            container.setVisibility(View.GONE);
        }
        AdInteractionListener listener = feedAd.getAdInteractionListener();
        if (listener != null) {
            listener.onAdClose(container, feedAd, code, msg, null);
        }
    }

    /**
     * Applies one visibility to any number of views, skipping nulls. An empty argument list does
     * nothing.
     */
    public static void setVisibility(int visibility, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    /**
     * The subclass decides whether close clicks go through the blocking dialog, and bindCloseView
     * reads this once at bind time.
     */
    public abstract boolean shouldShowBlockingDialog();

    public abstract void showBlockingDialog(List blockingTags);

    /**
     * The anonymous click listeners use this static accessor to reach the helper's application
     * context.
     */
    public static Context getContext(NativeAdViewDataBindingHelper helper) {
        return helper.appContext;
    }
}
