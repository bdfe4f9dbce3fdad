/*
 * Shows a shake prompt over a feed ad and turns a shake reported by the shake manager into a click
 * on the ad's template view. Callers set mInteractive, mFeedAd and mAdTemplateView, which are
 * never assigned here, and can post the three public runnables. registerShake copies the
 * interactive's thresholds into the manager and listens. showLayer fades the prompt in and
 * schedules dismissLayer, which fades it out and hides it. Two flags in the ad's mutable info are
 * shared across calls: one limits the prompt to one showing per ad, the other lets losing window
 * focus dismiss it only after a shake.
 */
package com.ixtavio.ca.ui.common.view;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.ixtavio.ca.core.innerapi.utils.ShakeManager;
import com.ixtavio.ca.core.innerapi.utils.Stat;
import com.ixtavio.ca.core.nativead.Interactive;
import com.ixtavio.ca.ui.common.R;
import com.ixtavio.ca.ui.common.util.CommonShakeManager;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.ad.FeedAd;
import com.ixtavio.feed.api.view.NativeAdTemplateView;
import com.ixtavio.feed.nativead.ExtraInfo;
import com.ixtavio.feed.nativead.FeedNativeAd;

public class ShakeView extends FrameLayout implements ShakeManager.OnShakeAdViewListener {

    public interface OnShakeListener {
    }

    /**
     * Bezier control points (0.3, 0) and (0.1, 1) give a quick start that eases into its end; both
     * 350 ms fades use it.
     */
    public static final Interpolator PATH_INTERPOLATOR = new PathInterpolator(0.3f, 0f, 0.1f, 1f);

    public LottieAnimationView mIconView;
    public TextView mTitle;
    public TextView mSubTitle;

    public Interactive mInteractive;
    public boolean mExposing;
    /**
     * Only read in dismissLater, to cancel a pending mShowLayerRunnable; this class sets it only
     * to false, in reset.
     */
    public boolean mShowDelay;

    /**
     * Stops the view from being added twice and makes unregisterShake remove it only after an add.
     */
    public boolean mListenerAdded;
    public FeedAd mFeedAd;
    public NativeAdTemplateView mAdTemplateView;

    /**
     * These keys are stored in the FeedNativeAd's mutable info, not in this view, so the flags
     * follow the ad object.
     */
    public final String KEY_ALREADY_SHOW_LAYER = "shake_show_layer";
    public final String KEY_ALREADY_SHAKE = "shake";

    /**
     * Compared with getShakeMethod() to pick the older speed algorithm.
     */
    public final int USE_OLD_SHAKE_METHOD = 1;

    public ShakeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mIconView = findViewById(R.id.ca_shake_icon);
        mTitle = findViewById(R.id.ca_shake_title);
        mSubTitle = findViewById(R.id.ca_shake_sub_title);
        // The inflated layout may lack the icon, so every use of mIconView is null-checked.
        if (mIconView != null) {
            mIconView.setAnimation("lottie/ca_ui_common_shake.json");
        }
    }

    public void setOnShakeListener(OnShakeListener listener) {
    }

    // Only an interactive of type 1 is treated as a shake interaction.
    public Interactive getShakeInteractive() {
        if (mInteractive != null && mInteractive.getType() == 1) {
            return mInteractive;
        }
        return null;
    }

    private FeedNativeAd getFeedNativeAd() {
        return mFeedAd == null ? null : mFeedAd.getNativeAd();
    }

    public final Runnable mShakeRunnable = new Runnable() {
        @Override
        public void run() {
            registerShake();
        }
    };

    public final void registerShake() {
        Interactive interactive = getShakeInteractive();
        if (interactive != null && !mListenerAdded) {
            ShakeManager manager = CommonShakeManager.getInstance(getContext());
            // All detection settings come from the shake interactive; with no such interactive,
            // nothing is registered.
            manager.setUpdateIntervalTime(interactive.getAccRecInterval());
            manager.setSpeedThreshold(interactive.getAcceleration());
            manager.setSpeedThresholdOld(interactive.getAccelerationOld());
            manager.setUseOldAlgorithm(interactive.getShakeMethod() == USE_OLD_SHAKE_METHOD);
            manager.setRotationAngleThreshold(interactive.getCompositeAngle());
            manager.setMotionStartAcceleration(interactive.getShakeStartAcceleration());
            FeedNativeAd feedNativeAd = getFeedNativeAd();
            if (feedNativeAd != null) {
                ExtraInfo extraInfo = feedNativeAd.getExtraInfo();
                if (extraInfo != null) {
                    // The flag is only overwritten when the ad carries ExtraInfo; otherwise the
                    // manager keeps whatever value it already had.
                    manager.setUseNewAlgorithm(extraInfo.getEnableBidirectionalRotation() == 1);
                }
            }

            manager.addListener(this);
            mListenerAdded = true;
        }
    }

    public final void unregisterShake() {
        if (mListenerAdded) {
            CommonShakeManager.getInstance(getContext()).removeListener(this);
            mListenerAdded = false;
        }
    }

    public final Runnable mShowLayerRunnable = new Runnable() {
        @Override
        public void run() {
            showLayer();
        }
    };

    public final void showLayer() {
        Interactive interactive = getShakeInteractive();
        if (interactive == null) {
            return;
        }

        FeedNativeAd feedNativeAd = getFeedNativeAd();

        // When the layer is one-time, it is skipped if there is no ad or the ad already has the
        // shown flag.
        if(isShowLayerOneTime() && (feedNativeAd == null || feedNativeAd.getMutableInfo().getBoolean(KEY_ALREADY_SHOW_LAYER, false))){
            LogTool.d("ShakeView", "show shake layer already");
            return;
        }

        LogTool.d("ShakeView", "show layer");
        // The flag is set before animating, so a second run of mShowLayerRunnable returns at the
        // check above.
        feedNativeAd.getMutableInfo().put(KEY_ALREADY_SHOW_LAYER,true);
        // Starts fully transparent and visible, then animates alpha to 1 over 350 ms.
        setAlpha(0);
        setVisibility(VISIBLE);
        if (mIconView != null) {
            mIconView.playAnimation();
        }
        animate().alpha(1)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // Removing first keeps at most one dismiss pending; postDelayed takes the
                        // count-down in milliseconds.
                        removeCallbacks(mDismissLayerRunnable);
                        postDelayed(mDismissLayerRunnable, interactive.getHoverFadeCountDown());
                    }
                })
                .setInterpolator(PATH_INTERPOLATOR)
                .setDuration(350)
                .start();
        // Fired once for each time the layer actually starts to show.
        Stat.newStat(getContext(), 106)
                .setFeedNativeAd(feedNativeAd)
                .fire();
    }

    public final Runnable mDismissLayerRunnable = new Runnable() {
        @Override
        public void run() {
            dismissLayer();
        }
    };

    public final void dismissLayer() {
        LogTool.d("ShakeView", "dismiss: ");
        animate().alpha(0)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // Hides only after the fade-out has finished.
                        dismissHideLayer();
                    }
                })
                .setInterpolator(PATH_INTERPOLATOR)
                .setDuration(350)
                .start();
    }

    /**
     * Overridable step run at the end of the fade-out; by default it just hides.
     */
    public void dismissHideLayer(){
        hideLayer();
    }

    public final void hideLayer() {
        setVisibility(GONE);
        if (mIconView != null) {
            // Stops the Lottie loop so it does not keep running while the view is GONE.
            mIconView.cancelAnimation();
        }
    }

    public void reset() {
        LogTool.d("ShakeView", "reset: ");
        hideLayer();
        // Detaches this view from the shake manager so shakes no longer click the ad.
        unregisterShake();
        mExposing = false;
        mShowDelay = false;
        removeCallbacks(mShakeRunnable);
        removeCallbacks(mShowLayerRunnable);
        removeCallbacks(mDismissLayerRunnable);
        // Cancelling the animator keeps a pending fade's end action from hiding the view or
        // scheduling a dismiss after reset.
        animate().cancel();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogTool.d("ShakeView", "onDetachedFromWindow: ");
        // Leaving the window clears the listener, flags, posted runnables and animation.
        reset();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Subclasses can return false from enableWindowFocusChanged to ignore focus changes.
        if(enableWindowFocusChanged()){
            dismissLater(hasFocus);
        }
    }

    public final void dismissLater(boolean hasFocus) {
        FeedNativeAd feedNativeAd = getFeedNativeAd();
        // Acts only on focus loss, and only after a shake was recorded on this ad; for example,
        // once the shake's click opens another window.
        if (!hasFocus) {
            if((feedNativeAd != null && feedNativeAd.getMutableInfo().getBoolean(KEY_ALREADY_SHAKE,false))) {
                LogTool.d("ShakeView", "onWindowFocusChanged: !hasWindowFocus");
                if (mShowDelay) {
                    removeCallbacks(mShowLayerRunnable);
                }
                // isShown is true only if this view and all its ancestors are visible, so a hidden
                // layer is not faded again.
                if (isShown()) {
                    dismissLayer();
                }
            }
        }
    }

    @Override
    public void onShake() {
        boolean hasWindowFocus = hasWindowFocus();
        NativeAdTemplateView adTemplateView = mAdTemplateView;
        LogTool.d("ShakeView", "onShake: hasWindowFocus = " + hasWindowFocus + ", adTemplateView = " + adTemplateView);
        // Without window focus, or without a template view to click, the shake is ignored.
        if (hasWindowFocus && adTemplateView != null) {
            FeedNativeAd feedNativeAd = getFeedNativeAd();
            if (feedNativeAd != null) {
                // Recorded before the click so dismissLater can act when focus moves away.
                feedNativeAd.getMutableInfo().put(KEY_ALREADY_SHAKE, true);
            }
            adTemplateView.addAdFlags(1);
            // Sets flag 1 on the template view, then simulates a tap on it.
            adTemplateView.performClick();
            vibrate();
        }
    }

    public final void vibrate() {
        try {
            Vibrator vibrator = (Vibrator) getContext().getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
            if(vibrator == null){
                return;
            }
            // createWaveform reads alternating off/on times in milliseconds: no delay, 100 on, 100
            // off, 100 on, that is two short pulses; -1 means no repeat.
            long[] pattern = {0, 100, 100, 100};
            VibrationEffect vibrationEffect = VibrationEffect.createWaveform(pattern, -1);
            vibrator.vibrate(vibrationEffect);
        } catch (Throwable t) {
        }
    }

    @Override
    public NativeAdTemplateView getAdView() {
        return mAdTemplateView;
    }

    public boolean enableWindowFocusChanged(){
        return true;
    }

    /**
     * Subclasses can return false to allow the layer to show more than once per ad.
     */
    public boolean isShowLayerOneTime(){
        return true;
    }
}
