/*
 * Overlay for a wipe interaction shown over a feed ad. After inflation it binds an animated icon,
 * the titles, a WipeMaskView and a guide container. It acts only when mInteractive has type 4113;
 * otherwise setCanWipe and setImageBitmap return at once. Enabling wiping starts a dismiss
 * countdown; when it ends, the layer is dismissed unless a wipe is in progress. Dismissal records
 * a flag on the native ad and resets the view, and setImageBitmap blurs the ad image on a
 * computation thread and gives it to the mask.
 */
package com.ixtavio.ca.ui.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.ixtavio.ca.core.nativead.Interactive;
import com.ixtavio.ca.ui.common.R;
import com.ixtavio.ca.ui.common.util.FastBlurUtils;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.feed.api.ad.FeedAd;
import com.ixtavio.feed.nativead.FeedNativeAd;

/**
 * AdWipe主View
 *
 */
public class BaseWipeView extends FrameLayout {
    public LottieAnimationView mIconView;
    public TextView mTitle;
    public TextView mSubTitle;
    public FeedAd mFeedAd;
    public Interactive mInteractive;
    public View mGuideContainer;

    public WipeMaskView mWipeMask;

    /**
     * Key under which dismissLayer marks the ad's mutable info with Boolean.TRUE.
     */
    public final String KEY_ALREADY_DISMISS_LAYER = "wipe_already_dismiss_layer";

    public BaseWipeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mIconView = findViewById(R.id.ca_wipe_icon);

        mTitle = findViewById(R.id.ca_wipe_title);
        mSubTitle = findViewById(R.id.ca_wipe_sub_title);
        mWipeMask = findViewById(R.id.ca_wipe_mask);
        mGuideContainer = findViewById(R.id.ca_wipe_guide);

        // Any child may be absent from the layout, so each later use checks for null.
        if (mIconView != null) {
            mIconView.setAnimation("lottie/ca_ui_common_wipe.json");
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogTool.d("WipeView", "onDetachedFromWindow: ");
        // Removing the pending countdown stops dismissLayer from running after the view leaves the
        // window.
        removeCallbacks(mDismissLayerRunnable);
    }

    /**
     * Returns mInteractive only when it is non-null and of type 4113; callers treat a null result
     * as a reason to skip all wipe behaviour.
     */
    public final Interactive geInteractive() {
        if (mInteractive != null && mInteractive.getType() == 4113) {
            return mInteractive;
        }
        return null;
    }

    public boolean mIsWiping;

    private FeedNativeAd getFeedNativeAd() {
        return mFeedAd != null ? mFeedAd.getNativeAd() : null;
    }

///////////////////////////////////////ui logic part/////////////////////////////////////

    private void setCanWipe(boolean canWipe) {
        LogTool.d("WipeView", "setCanWipe canWipe:" + canWipe);
        Interactive interactive = geInteractive();
        if (interactive == null) {
            return;
        }
        //如果要设置canWipe为true，开始消失倒计时
        if (canWipe) {
            // The countdown restarts only when the mask changes from not wipeable to wipeable, so
            // repeated true calls keep the running timer. Removing the runnable first keeps at
            // most one pending.
            if (mWipeMask != null && !mWipeMask.getCanWipe()) {
                removeCallbacks(mDismissLayerRunnable);
                postDelayed(mDismissLayerRunnable, interactive.getHoverFadeCountDown());
            }
        }
        if (mWipeMask != null) {
            //设置mask
            mWipeMask.setCanWipe(canWipe);
        }
    }

    public final void dismissLayer() {
        LogTool.d("WipeView", "dismissLayer: ");
        FeedNativeAd feedNativeAd = getFeedNativeAd();
        if (feedNativeAd != null) {
            //记录layer已消失
            feedNativeAd.getMutableInfo().put(KEY_ALREADY_DISMISS_LAYER, Boolean.TRUE);
            LogTool.d("WipeView", "set dismissLayer");
        }
        reset();
    }

    public final Runnable mDismissLayerRunnable = new Runnable() {
        @Override
        public void run() {
            //count down ended, hide layer unless wiping
            mDismissCountEnd = true;
            // While wiping, only mDismissCountEnd is set and the layer stays shown; reset clears
            // the flag again.
            if (!mIsWiping) {
                dismissLayer();
            }
        }
    };

    public boolean mDismissCountEnd;


//////////////////////////////////ad logic part//////////////////////////////////

    public boolean mIsDismissed = true;

    public final void reset() {
        LogTool.d("WipeView", "reset: " + this);

        // The mIsDismissed guard makes repeated resets do nothing. Because the flag starts true,
        // reset has no effect until it is cleared.
        if (!mIsDismissed) {
            mIsDismissed = true;
            setVisibility(GONE);

            if (mIconView != null) {
                mIconView.cancelAnimation();
            }

            if (mWipeMask != null) {
                mWipeMask.reset();
            }
            if (mGuideContainer != null) {
                // The guide is made visible again so the next showing starts with it.
                mGuideContainer.setVisibility(VISIBLE);
            }
            mIsWiping = false;
            mDismissCountEnd = false;
            removeCallbacks(mDismissLayerRunnable);
        }
    }

    public void setImageBitmap(final Bitmap imageBitmap) {
        Interactive interactive = geInteractive();
        if (interactive == null) {
            return;
        }
        if (mWipeMask != null) {
            // Blurring runs on the computation pool. The mask is re-checked there, and null or
            // recycled bitmaps are skipped.
            ThreadPoolTool.computation().execute(new Runnable() {
                @Override
                public void run() {
                    long start = System.currentTimeMillis();
                    if (imageBitmap != null && !imageBitmap.isRecycled() && mWipeMask != null) {
                        Bitmap blurBitmap = generateBlurBitmap(imageBitmap);
                        if (blurBitmap != null && !blurBitmap.isRecycled()) {
                            mWipeMask.setBlurBitmap(blurBitmap);
                        }
                    }
                    LogTool.d("WipeView", "createBlurBitmap imageBitmap:" + imageBitmap + " costTime:" + (System.currentTimeMillis() - start));
                }
            });
        }
    }

    public Bitmap generateBlurBitmap(Bitmap origin) {
        // Passes 25 and false to FastBlurUtils.blur; subclasses can override this to change the
        // blur.
        return FastBlurUtils.blur(origin, 25, false);
    }

    public FeedAd getFeedAd() {
        return mFeedAd;
    }

}
