/*
 * Base view for a "shake the phone" ad prompt: a shake, or a tap on its icon, fires the ad's click
 * listener. bindAd stores the ad and its template view and reads the ad's Interactive settings.
 * Only when those settings exist does it fill in the texts, make the icon clickable and register
 * with the shared ShakeManager. onShake is the ShakeManager callback; it forwards the first shake
 * that arrives while the window has focus to adClickListener. The listening flag keeps registering
 * and unregistering from repeating, and owners must call unregisterShake or unregisterSafely to
 * stop callbacks.
 */
package com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.ixtavio.ca.biz.cmn.splash.ui.R;
import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.core.innerapi.utils.ShakeManager;
import com.ixtavio.ca.core.nativead.Interactive;
import com.ixtavio.ca.ui.common.util.ViewUtilities;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.ad.FeedAd;
import com.ixtavio.feed.api.view.NativeAdTemplateView;

/**
 * base shake view, this view is for shake to ad detail or deep link
 */
public abstract class BaseShakeView extends FrameLayout implements ShakeManager.OnShakeListener {
    private static final String TAG = "BaseShakeView";

    public TextView titleView;
    public TextView subTitleView;
    public LottieAnimationView shakeIconView;
    public LottieAnimationView diffusionView;
    public FeedAd feedAd;
    public Interactive interactive;
    public NativeAdTemplateView adTemplateView;
    public View.OnClickListener adClickListener;
    /**
     * Set on the first handled shake and never cleared by this class, so a shake opens the ad at
     * most once per view instance.
     */
    public boolean shakeTriggered;
    public boolean listening;

    public BaseShakeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Any failure while finding views or loading the Lottie assets is swallowed, so inflation
        // still completes and the fields may stay null.
        try {
            diffusionView = findViewById(R.id.ca_cmn_splash_shake_diffusion);
            shakeIconView = findViewById(R.id.ca_cmn_splash_shake_icon);
            titleView = findViewById(R.id.ca_cmn_splash_shake_title);
            subTitleView = findViewById(R.id.ca_cmn_splash_shake_sub_title);

            if (shakeIconView != null) {
                shakeIconView.setAnimation("lottie/ca_cmn_splash_shake_hand.json");
            }
            if (diffusionView != null) {
                diffusionView.setAnimation("lottie/ca_cmn_splash_shake_diffusion.json");
            }
        } catch (Throwable e) {
        }
    }

    public void registerShake() {
        // Without Interactive there are no thresholds to configure. The listening check stops the
        // same listener from being added twice.
        if (interactive == null || listening) {
            return;
        }
        ShakeManager manager = ShakeManagerProvider.getShakeManager(getContext().getApplicationContext());
        // A shake method of 1 selects the old algorithm, and both thresholds are set so either
        // algorithm is configured.
        manager.setUseOldAlgorithm(interactive.getShakeMethod() == 1);
        manager.setSpeedThreshold(interactive.getAcceleration());
        manager.setSpeedThresholdOld(interactive.getAccelerationOld());
        manager.addListener(this);
        listening = true;
    }

    public void unregisterShake() {
        if (!listening) {
            return;
        }

        // The manager is looked up the same way as in registerShake, so removeListener reaches the
        // manager this view was added to.
        ShakeManager manager = ShakeManagerProvider.getShakeManager(getContext().getApplicationContext());
        manager.removeListener(this);
        listening = false;
    }

    public void unregisterSafely() {
        try {
            unregisterShake();
        } catch (Throwable e) {
        }
    }

    @Override
    public void onShake() {
        try {
            // Shakes are ignored while the window lacks focus, for example when another window
            // covers it, and before a template view is bound.
            if (!hasWindowFocus() || adTemplateView == null) {
                return;
            }
            if (!shakeTriggered && adClickListener != null) {
                // The flag is set before the click listener runs, so a shake that arrives during
                // click handling is ignored.
                shakeTriggered = true;
                adTemplateView.addAdFlags(1);
                adClickListener.onClick(this);
                vibrate();
            }
        } catch (Throwable e) {
            LogTool.w(TAG, "onShake", e);
        }
    }

    public void vibrate() {
        try {
            // Any failure here, such as a missing vibrator service, is swallowed; the ad click has
            // already happened by then.
            Vibrator vibrator = (Vibrator) getContext().getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator == null) {
                return;
            }
            // no delay, vibrate 100ms, pause 100ms, vibrate 100ms
            long[] pattern = new long[]{0, 100, 100, 100};
            // -1, no repeat, just one time vibrate
            vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1));
        } catch (Throwable e) {
        }
    }

    /**
     * bind ad, this will update title, and bind click events
     * @param ad the ad object
     * @param templateView the template view wraps the ad click event
     */
    public void bindAd(FeedAd ad, NativeAdTemplateView templateView) {
        this.feedAd = ad;
        this.adTemplateView = templateView;
        // When the native ad or its Interactive data is missing, interactive stays null, nothing
        // below is bound and no shake listener is registered.
        interactive = feedAd.getNativeAd() != null ? feedAd.getNativeAd().getInteractive() : null;

        if (interactive != null) {
            updateTexts();
            FeedUtilities.setClickPositionOverlay(shakeIconView, "15");
            bindClickToView(shakeIconView);
            registerShake();
        }
    }

    public void updateTexts() {
        // color check
        boolean isDark = interactive != null && "dark".contentEquals(interactive.getTitleTextColor());
        ViewUtilities.setTextColor(titleView, isDark ? Color.parseColor("#e6000000") : Color.parseColor("#ffffffff"));
        ViewUtilities.setTextColor(subTitleView, isDark ? Color.parseColor("#e6000000") : Color.parseColor("#e6ffffff"));

        // title check
        String title = interactive != null && interactive.getMainTitle() != null && !interactive.getMainTitle().isEmpty() ? interactive.getMainTitle() : "摇动手机";
        ViewUtilities.setText(titleView, title);

        // subTitle check
        ViewUtilities.setText(subTitleView, "跳转详情页或第三方应用");
    }

    public void bindClickToView(final View target) {
        if (target == null) {
            return;
        }
        // adClickListener is read at click time rather than when binding, so a listener set later
        // through setAdClickListener still applies. The target view is passed as the clicked view.
        ViewUtilities.setOnClickListener(target, new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adClickListener != null) {
                    adClickListener.onClick(target);
                }
            }
        });
    }

    public void bindAnimationClick(View view, final LottieAnimationView animation) {
        try {
            if (view == null || animation == null) {
                return;
            }
            ViewUtilities.setOnClickListener(view, new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps while the animation is playing are ignored, so repeated taps do not
                    // restart it.
                    if (!animation.isAnimating()) {
                        try {
                            animation.playAnimation();
                        } catch (Throwable e) {
                        }
                    }
                }
            });
        } catch (Throwable e) {
        }
    }

    /**
     * set ad click listener
     * @param clickListener the click listener
     */
    public void setAdClickListener(View.OnClickListener clickListener) {
        this.adClickListener = clickListener;
    }
}
