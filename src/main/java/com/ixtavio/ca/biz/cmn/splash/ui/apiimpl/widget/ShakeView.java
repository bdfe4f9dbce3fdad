/*
 * Shake-interaction splash widget. bindData binds the ad through the inherited bindAd and, when
 * interactive data is present, shows and starts the shake icon and shows the diffusion view with
 * an animation click bound to it; unregisterSafely stops both animations before the inherited
 * release.
 */
package com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.ad.FeedAd;
import com.ixtavio.feed.api.view.NativeAdTemplateView;

/**
 * 摇一摇容器
 */
public class ShakeView extends BaseShakeView {

    private static final String TAG = "ShakeView";

    public ShakeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void unregisterSafely() {
        LogTool.d(TAG, "release");
        // The inherited release also runs inside the try, so an exception from it is logged and
        // swallowed just like an animation failure.
        try {
            if (shakeIconView != null) {
                shakeIconView.cancelAnimation();
            }
            if (diffusionView != null) {
                diffusionView.cancelAnimation();
            }
            super.unregisterSafely();
        } catch (Throwable t) {
            LogTool.w(TAG, "release", t);
        }

    }


    public void bindData(FeedAd feedAd, NativeAdTemplateView nativeAdTemplateView) {
        bindAd(feedAd, nativeAdTemplateView);
        // With null interactive data the views keep their current visibility and only the log line
        // runs.
        if (interactive != null) {
            if (shakeIconView != null) {
                shakeIconView.setVisibility(View.VISIBLE);
                shakeIconView.playAnimation();
            }
            if (diffusionView != null) {
                // The diffusion view is made visible here without a playAnimation call.
                diffusionView.setVisibility(View.VISIBLE);
                bindAnimationClick(ShakeView.this, diffusionView);
            }
        }
        LogTool.i(TAG, "bindData: interactive = " + interactive);
    }

}
