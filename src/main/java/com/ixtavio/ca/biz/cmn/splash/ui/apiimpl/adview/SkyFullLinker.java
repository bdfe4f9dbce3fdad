/*
 * Shrinks the full-screen splash video into the link ad's on-screen rect by animating a clip
 * rectangle on the ClipDelegate, while it fades out the splash window view and the other
 * container. getLinkView makes the base class measure the link ad's player view, isReady requires
 * all five views to be set, and checkSplashWindowRect fills splashRect. startLinkAnimation turns
 * the two rects into per-edge insets that drive the clip. When the set ends or is cancelled,
 * linkAnimatorEnd closes the splash.
 */
package com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.adview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.PathInterpolator;

import com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.manager.SplashLinkManager;
import com.ixtavio.ca.core.innerapi.provider.params.RoundCornerParams;
import com.ixtavio.cmn.an.logan.LogTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 天空全屏
 */
public class SkyFullLinker extends LinkerView {

    private static final String TAG = "SkyFullLinker";

    public SkyFullLinker(Context context) {
        super(context);
    }

    @Override
    public View getLinkView() {
        // The link rect is measured from the player view inside the template, not from the
        // template itself.
        return linkAdView != null ? linkAdView.getPlayerView() : null;
    }


    @Override
    public boolean isReady() {
        return (splashWindowView != null && splashView != null && animTarget != null && otherContainer != null && container != null);
    }

    @Override
    public boolean checkSplashWindowRect() {
        return fillSplashWindowRect(splashRect);
    }

    /**
     * Uses the same size-then-offset measurement as getSplashLinkViewWindowRect, applied to
     * splashWindowView. A zero width or height returns false.
     */
    public final boolean fillSplashWindowRect(Rect rect) {
        if (splashWindowView == null) {
            return false;
        }
        rect.left = 0;
        rect.top = 0;
        rect.right = splashWindowView.getWidth();
        rect.bottom = rect.top + splashWindowView.getHeight();

        if (rect.width() <= 0 || rect.height() <= 0) {
            return false;
        }

        int[] location = new int[2];
        splashWindowView.getLocationInWindow(location);
        rect.offset(location[0], location[1]);
        LogTool.i(TAG, "getSplashWindowRect:" + rect);
        return true;
    }

    @Override
    public boolean startLinkAnimation(final int reason, final String reasonToast) {
        List<Animator> linkerAnimators = new ArrayList<>();
        //构造动画参数
        final int leftChange = (linkAdRect.left - splashRect.left);
        final int topChange = (linkAdRect.top - splashRect.top);
        final int rightChange = (splashRect.right - linkAdRect.right);
        final int bottomChange = (splashRect.bottom - linkAdRect.bottom);
        LogTool.i(TAG, "leftChange:" + leftChange + " topChange:" + topChange + " rightChange:" + rightChange + " bottomChange:" + bottomChange);
        // A negative inset means the link rect sticks out past the splash rect. Returning false
        // here lets the base finally block release linkStarted.
        if (topChange < 0 || leftChange < 0 || rightChange < 0 || bottomChange < 0) {
            LogTool.i(TAG, "clipAnimation change value error!");
            return false;
        }
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0, 1);
        alphaAnimator.setDuration(400);
        alphaAnimator.setInterpolator(new PathInterpolator(0.3f, 0f, 0.1f, 1f));
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final float percent = (float) animation.getAnimatedValue();
                // The clip is in the window view's own coordinates, running from full size at 0 to
                // the link rect at 1. With the example insets at percent 0.5, it is Rect(20, 450,
                // 1060, 1900).
                animTarget.setClipRect(new Rect((int) (leftChange * percent), (int) (topChange * percent), (int) (splashRect.width() - (rightChange * percent)), (int) ((splashRect.height() - bottomChange * percent))));

            }
        });
        linkerAnimators.add(alphaAnimator);

        final RoundCornerParams linkAniRoundCorner = SplashLinkManager.getInstance().getLinkAniRoundCorner();
        // Corner radii grow from zero to the configured values over 50 ms. Without a
        // configuration, the clip keeps square corners.
        if (linkAniRoundCorner != null) {
            ValueAnimator roundCornerAnim = ValueAnimator.ofFloat(0, 1);
            roundCornerAnim.setDuration(50);
            roundCornerAnim.setInterpolator(new PathInterpolator(0.3f, 0f, 0.1f, 1f));
            roundCornerAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    float value = (float) animator.getAnimatedValue();
                    RoundCornerParams roundCornerParams = new RoundCornerParams.Builder()
                            .setTopLeft((int) (linkAniRoundCorner.topLeft * value))
                            .setBottomLeft((int) (linkAniRoundCorner.bottomLeft * value))
                            .setTopRight((int) (linkAniRoundCorner.topRight * value))
                            .setBottomRight((int) (linkAniRoundCorner.bottomRight * value)).build();
                    animTarget.setRoundCorner(roundCornerParams);
                }
            });
            linkerAnimators.add(roundCornerAnim);
        }

        final Animator windowViewAlphaAnimator = ObjectAnimator.ofFloat(splashWindowView, "alpha", 1f, 0f);
        windowViewAlphaAnimator.setDuration(250);
        windowViewAlphaAnimator.setInterpolator(new PathInterpolator(0.33f, 0f, 0.67f, 1f));
        // The fade runs from 250 ms to 500 ms, which makes it the longest child. The set therefore
        // ends at about 500 ms, after the 400 ms clip has finished.
        windowViewAlphaAnimator.setStartDelay(250);
        linkerAnimators.add(windowViewAlphaAnimator);

        final Animator otherContainerViewAlphaAnimator = ObjectAnimator.ofFloat(otherContainer, "alpha", 1f, 0f);
        otherContainerViewAlphaAnimator.setDuration(150);
        otherContainerViewAlphaAnimator.setInterpolator(new PathInterpolator(0.3f, 0f, 0.1f, 1f));
        linkerAnimators.add(otherContainerViewAlphaAnimator);
        //开始动画
        animatorSet.playTogether(linkerAnimators);
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                linkAnimatorEnd(reason, reasonToast);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                linkAnimatorEnd(reason, reasonToast);
            }
        });
        // Clearing the container background keeps it from showing around the shrinking clip.
        container.setBackgroundColor(Color.TRANSPARENT);
        splashView.stopInteraction();
        LogTool.i(TAG, "startLinkAnimation");
        return true;
    }

}
