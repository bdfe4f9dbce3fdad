/*
 * Runs the float-move variant of a splash swipe view. After the parent binds the ad, bindData
 * picks one of two interaction types, starts a looping vertical bounce of the float layer, then
 * fills in either a title-and-logo row or a coupon card. handleFloatMove looks up floatMoveLayer
 * once and caches it, and bindCoupon finds its child views through that field, so handleFloatMove
 * has to run first. The loop is kept going by floatAnimatorSet plus delayed restarts posted on
 * handler. Both handleFloatMove and cancelSwipeAnimation clear those pending restarts, so an old
 * loop cannot keep restarting itself.
 */
package com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.ca.biz.cmn.splash.ui.R;
import com.ixtavio.ca.core.innerapi.provider.Providers;
import com.ixtavio.ca.core.nativead.Interactive;
import com.ixtavio.ca.core.nativead.InteractiveCoupon;
import com.ixtavio.ca.ui.common.util.Utils;
import com.ixtavio.ca.ui.common.util.ViewUtilities;
import com.ixtavio.ca.ui.common.view.SimpleRoundImageView;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.ad.FeedAd;
import com.ixtavio.feed.api.view.NativeAdTemplateView;
import com.ixtavio.feed.nativead.Material;

public class FloatMoveSwipeView extends SwipeView {

    /**
     * Cached float layer. It is null until handleFloatMove finds it in the inflated layout, and
     * bindCoupon looks up every coupon view inside it.
     */
    public LinearLayout floatMoveLayer;
    /**
     * The current bounce loop. Each handleFloatMove call replaces it and detaches the old one
     * first.
     */
    public AnimatorSet floatAnimatorSet;
    /**
     * Main-thread handler that carries only the delayed restarts of floatAnimatorSet, so clearing
     * all of its callbacks stops only a pending restart.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public FloatMoveSwipeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bindData(FeedAd feedAd, NativeAdTemplateView nativeAdTemplateView) {
        // The parent binding runs first. An interaction type other than the two below gets no
        // float animation and no binding here.
        super.bindData(feedAd, nativeAdTemplateView);
        Interactive interactive = getInteractive();
        // float-move interaction with title and brand logo
        if (interactive.getType() == 4118) {
            handleFloatMove();
            bindTitleAndLogo(interactive);
        // float-move interaction with coupon
        } else if (interactive.getType() == 4123) {
            handleFloatMove();
            bindCoupon(interactive);
        }
    }

    @Override
    public String getSwipeIconLottie() {
        return super.getSwipeIconLottie();
    }

    public final void handleFloatMove() {
        LogTool.d("FloatMoveSwipeView", "handleFloatMove");
        // The lookup and the 22dp mask outline happen only on the first call; later calls reuse
        // the cached layer.
        if (floatMoveLayer == null) {
            floatMoveLayer = findViewById(R.id.ca_cmn_splash_swipe_float_move_layer);
            LinearLayout floatMask = findViewById(R.id.ca_cmn_splash_swipe_float_move_mask);
            Utils.setViewRoundOutline(floatMask, Utils.convertDpToPixel(22f));
        }

        // A layout without a float layer skips the animation entirely.
        if (this.floatMoveLayer == null) {
            return;
        }

        // All three animators drive translationY and run one after another through their start
        // delays: 73dp to 25dp over 0–450 ms, 25dp to 22dp over 450–633 ms, then 22dp back to 73dp
        // over 633–1133 ms, so each cycle ends where it began.
        ObjectAnimator translateUp = ObjectAnimator.ofFloat(floatMoveLayer, "translationY",
                Utils.convertDpToPixel(73f), Utils.convertDpToPixel(25f));
        translateUp.setDuration(450L).setInterpolator(new LinearInterpolator());
        translateUp.setStartDelay(0);

        ObjectAnimator scaleDown = ObjectAnimator.ofFloat(floatMoveLayer, "translationY",
                Utils.convertDpToPixel(25f), Utils.convertDpToPixel(22f));
        scaleDown.setDuration(183L).setInterpolator(new PathInterpolator(0.3f, 0f, 0.1f, 1f));
        scaleDown.setStartDelay(450L);

        ObjectAnimator translateDown = ObjectAnimator.ofFloat(floatMoveLayer, "translationY",
                Utils.convertDpToPixel(22f), Utils.convertDpToPixel(73f));
        translateDown.setDuration(500L).setInterpolator(new PathInterpolator(0.3f, 0f, 0.1f, 1f));
        translateDown.setStartDelay(633L);

        // Listeners are removed before cancel because cancel fires onAnimationEnd, which would
        // otherwise post a restart of the old set. Any restart already waiting is then cleared
        // from the handler.
        if (floatAnimatorSet != null) {
            floatAnimatorSet.removeAllListeners();
            floatAnimatorSet.cancel();
            handler.removeCallbacksAndMessages(null);
        }
        floatAnimatorSet = new AnimatorSet();
        floatAnimatorSet.playTogether(translateUp, scaleDown, translateDown);
        // Each end posts a restart 450 ms later. This gives a 1133 ms bounce followed by a 450 ms
        // pause, repeated until cancelled.
        floatAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The field is read when the restart runs, so the restart targets whatever
                        // set is current at that moment.
                        floatAnimatorSet.start();
                    }
                }, 450L);
            }
        });
        floatAnimatorSet.start();
    }

    public final void bindTitleAndLogo(Interactive interactive) {
        RelativeLayout titleContainer = findViewById(R.id.ca_cmn_splash_swipe_float_move_title_container);
        if (titleContainer != null) {
            // Measuring with UNSPECIFIED specs gives the container's natural height before layout
            // has run. Half of that height as the outline radius makes the ends fully round; for
            // example, a 44px height gives a 22px radius.
            titleContainer.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            Utils.setViewRoundOutline(titleContainer, titleContainer.getMeasuredHeight() / 2f);
        }
        FeedAd feedAd = getFeedAd();
        if (feedAd == null) {
            return;
        }
        TextView txtTitle = findViewById(R.id.ca_cmn_splash_text_title);
        if (txtTitle != null) {
            // The ad title wins. The interaction's text title is used only when the ad title is
            // null or empty.
            String title = feedAd.getTitle();
            if (TextUtils.isEmpty(title) && interactive != null) {
                title = interactive.getTextTitle();
            }
            txtTitle.setText(title);
        }
        SimpleRoundImageView logoView = findViewById(R.id.feed_brand_logo);
        Material logoMat = feedAd.getNativeAd().getBrandLogo();
        LogTool.d("FloatMoveSwipeView", "logoView = " + logoView + " logoMat = " + logoMat);
        // The logo is shown only for a valid material; otherwise the logo view is set to GONE.
        if (logoView != null && logoMat != null && logoMat.isValid()) {
            // A faint translucent black placeholder fills the view while the image loader fetches
            // the logo URL.
            logoView.setPlaceholderImage(new ColorDrawable(0x14000000));
            ViewUtilities.setVisibility(logoView, VISIBLE);
            Providers.getInstance(getContext()).getImageLoader().loadImage(logoView, logoMat.getUrl(), null);
        } else {
            ViewUtilities.setVisibility(logoView, GONE);
        }
    }

    public final void bindCoupon(Interactive interactive) {
        // Without coupon data, the coupon views keep whatever the layout gives them.
        if (interactive == null || interactive.getCoupon() == null) {
            return;
        }
        // These lookups go through floatMoveLayer, which handleFloatMove set earlier in bindData.
        View rootView = this.floatMoveLayer.findViewById(R.id.ca_cmn_splash_swipe_float_move_coupon);
        View couponButtonLayer = this.floatMoveLayer.findViewById(R.id.ca_cmn_splash_coupon_button);

        Utils.setViewRoundOutline(rootView, Utils.convertDpToPixel(12f));
        Utils.setViewRoundOutline(couponButtonLayer, Utils.convertDpToPixel(12f));

        if (rootView != null) {
            // Taps on the coupon card are forwarded to the inherited adClickListener, so they are
            // handled like an ad click.
            rootView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    adClickListener.onClick(view);
                }
            });
        }

        InteractiveCoupon interactiveCoupon = interactive.getCoupon();

        TextView couponValue = this.floatMoveLayer.findViewById(R.id.ca_cmn_splash_coupon_discount_value);
        TextView couponUnit = this.floatMoveLayer.findViewById(R.id.ca_cmn_splash_coupon_discount_unit);
        TextView couponTitle = this.floatMoveLayer.findViewById(R.id.ca_cmn_splash_coupon_title);
        TextView couponLimit = this.floatMoveLayer.findViewById(R.id.ca_cmn_splash_coupon_limit);

        ViewUtilities.setText(couponValue, interactiveCoupon.getFormatCouponValue());
        ViewUtilities.setText(couponUnit, interactiveCoupon.getCouponUnit());
        ViewUtilities.setText(couponTitle, interactiveCoupon.getCouponTitle());

        String limit = interactiveCoupon.getCouponLimit();
        // The limit line appears only when there is limit text, so an empty limit leaves no blank
        // row.
        if (TextUtils.isEmpty(limit)) {
            ViewUtilities.setVisibility(couponLimit, GONE);
        } else {
            ViewUtilities.setVisibility(couponLimit, VISIBLE);
            ViewUtilities.setText(couponLimit, limit);
        }
    }

    @Override
    public void cancelSwipeAnimation() {
        // Stops the parent's swipe animation as well as the float loop.
        super.cancelSwipeAnimation();
        if (floatAnimatorSet != null) {
            floatAnimatorSet.cancel();
            // cancel() fires onAnimationEnd, which schedules a restart
            handler.removeCallbacksAndMessages(null);
        }
    }
}
