/*
 * Swipe-up splash widget that turns an upward gesture into an ad click. bindData reads the
 * interactive settings: the minimum upward distance, the largest angle from vertical, the title
 * text and a dark or light colour scheme. onTouchEvent records the down position and, on release,
 * checks the upward travel and angle against those settings before calling the listener from
 * setAdClickListener. Until bindData finds interactive data, both thresholds stay zero.
 */
package com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.ixtavio.ca.biz.cmn.splash.ui.R;
import com.ixtavio.ca.core.nativead.Interactive;
import com.ixtavio.ca.ui.common.util.ViewUtilities;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.syssvc.win.WinMgrTool;
import com.ixtavio.feed.api.ad.FeedAd;
import com.ixtavio.feed.api.view.NativeAdTemplateView;

/**
 * 上滑组件
 */
public class SwipeView extends FrameLayout {
    private static final String TAG = "SwipeView";

    public NativeAdTemplateView adView;
    public FeedAd feedAd;
    public Interactive interactive;
    public View.OnClickListener adClickListener;
    public TextView titleView; // 标题
    public TextView subTitleView; // 副标题

    /**
     * 原有上滑频率UI
     */
    public LottieAnimationView swipeIcon;

    /**
     * 上滑手指直线距离
     */
    public int slideDistance;

    /**
     * 上滑手指偏离角度
     */
    public int slideAngle;

    public SwipeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Being clickable makes the parent onTouchEvent keep this view as the touch target after
        // ACTION_DOWN; without it the ACTION_UP that decides the swipe would not arrive.
        setClickable(true);
        this.swipeIcon = findViewById(R.id.ca_cmn_splash_swipe_icon);
        this.titleView = findViewById(R.id.ca_cmn_splash_swipe_title);
        this.subTitleView = findViewById(R.id.ca_cmn_splash_swipe_sub_title);
        if (swipeIcon != null) {
            // The asset path comes from getSwipeIconLottie, which subclasses override to swap the
            // animation; it is read during inflation, before bindData.
            swipeIcon.setAnimation(getSwipeIconLottie());
        }
    }

    public String getSwipeIconLottie() {
        return "lottie/ca_cmn_splash_swipe_screen.json";
    }

    /**
     * Touch-down position in view coordinates, kept until the matching ACTION_UP.
     */
    public float downX = 0;
    public float downY = 0;

    // 目前只支持上滑手势交互
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float upX = event.getX();
                float upY = event.getY();
                // A positive distanceY means the finger moved up, since screen y grows downward.
                float distanceY = downY - upY;
                float distanceX = downX - upX;
                LogTool.d(TAG, "move y is " + distanceY + " down x = " + downX + " down y = " + downY
                        + " up x = " + upX + " up y = " + upY);
                // Down at (100,500) and up at (130,300) give distanceY 200 and distanceX -30;
                // atan(-0.15) is about -8.5 degrees, so with slideDistance below 200 and
                // slideAngle 10 this counts as a swipe.
                if (distanceY > slideDistance) {
                    double atan = Math.atan(distanceX / distanceY);
                    double angle = Math.toDegrees(atan);
                    LogTool.d(TAG, "angel is " + angle);
                    if (Math.abs(angle) <= (double) this.slideAngle) {
                        // A recognised swipe is consumed and skips the parent handler; short or
                        // slanted swipes go to the parent as a normal touch.
                        performAdClick();
                        return true;
                    }
                }
                break;
            default:
                break;
        }

        return super.onTouchEvent(event);
    }

    public void bindData(FeedAd feedAd, NativeAdTemplateView adView) {
        this.feedAd = feedAd;
        this.adView = adView;
        // feedAd and its native ad must be non-null; only the interactive part may be null, and
        // then nothing is set up.
        this.interactive = feedAd.getNativeAd().getInteractive();
        if (interactive != null) {
            if (swipeIcon != null) {
                swipeIcon.playAnimation();
            }

            this.slideDistance = interactive.getSlideStraightDistance();
            // The configured distance is stored after WinMgrTool.dip2px, because it is compared
            // with raw MotionEvent coordinates.
            this.slideDistance = WinMgrTool.dip2px(getContext(), slideDistance);
            this.slideAngle = interactive.getSlideOffsetAngle();
            // Only the exact value "dark" selects dark text; null or any other value keeps the
            // light colours.
            boolean isDarkTheme = interactive.getTitleTextColor() != null
                    && "dark".contentEquals(interactive.getTitleTextColor());
            ViewUtilities.setTextColor(titleView, isDarkTheme ? Color.parseColor("#e6000000") : Color.parseColor("#ffffffff"));
            ViewUtilities.setTextColor(subTitleView, isDarkTheme ? Color.parseColor("#e6000000") : Color.parseColor("#e6ffffff"));
            // An empty or missing main title falls back to a fixed default title.
            String titleText = !TextUtils.isEmpty(interactive.getMainTitle()) ? interactive.getMainTitle() : "向上滑动";
            ViewUtilities.setText(titleView, titleText);
            ViewUtilities.setText(subTitleView, "跳转详情页或第三方应用");
        }
        LogTool.i(TAG, "bindData: interactive = " + interactive);
    }

    public void cancelSwipeAnimation() {
        if (swipeIcon != null) {
            swipeIcon.cancelAnimation();
        }
    }

    public FeedAd getFeedAd() {
        return feedAd;
    }

    public Interactive getInteractive() {
        return interactive;
    }

    public void setAdClickListener(OnClickListener clickListener) {
        this.adClickListener = clickListener;
    }

    private void performAdClick() {
        try {
            LogTool.i(TAG, "swipeAdClick");
            if (this.adClickListener != null) {
                if (adView != null) {
                    // The flag is added to the ad view before the listener runs, and only when a
                    // listener is set.
                    adView.addAdFlags(2);
                }
                // The listener receives this view; any exception from it is logged and swallowed.
                this.adClickListener.onClick(this);
            }
        } catch (Throwable t) {
            LogTool.w(TAG, "swipeAdClick", t);
        }

    }
}
