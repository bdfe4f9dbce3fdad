/*
 * Collapses the splash view with a circular reveal centred on the link ad, then pops the link ad
 * in. startLinkAnimation runs an 800 ms linear reveal whose radius shrinks from sqrt((w²+h²)/2) of
 * the screen to zero. When it ends or is cancelled, the base linkAnimatorEnd closes the splash and
 * calls onAnimationFinished, which starts the entry animation on linkAdView: scale from 0.6 to 1
 * over 350 ms and alpha from 0 to 1 over 167 ms.
 */
package com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.adview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.ViewAnimationUtils;
import android.view.animation.LinearInterpolator;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.syssvc.win.WinMgrTool;

import java.util.ArrayList;
import java.util.List;

public class SubScriptLinker extends LinkerView {

    private static final String TAG = "SubScriptLinker";

    /**
     * Holds the same context given to the base constructor and is used for the screen size.
     */
    public final Context hostContext;

    public SubScriptLinker(Context context) {
        super(context);
        hostContext = context;
    }

    @Override
    public boolean startLinkAnimation(final int reason, final String reasonToast) {
        LogTool.d(TAG, "showAnimator: " + splashView + "  " + linkAdView);
        final int screenWidth = WinMgrTool.getScreenWidth(hostContext);
        final int screenHeight = WinMgrTool.getScreenHeight(hostContext);
        LogTool.d(TAG, "mLinkAdView left:" + linkAdRect.left + " top:" + linkAdRect.top + " width:" + linkAdView.getWidth() + " height:" + linkAdView.getHeight());
        // The centre is the link rect's left and top plus half the link view's size, so a link
        // rect at left 40 with width 300 gives x = 190. On a 1080x2340 screen, the start radius is
        // sqrt(6642000 / 2), about 1822 px.
        final Animator circularReveal = ViewAnimationUtils.createCircularReveal(splashView, linkAdRect.left + (linkAdView.getWidth() / 2),
                linkAdRect.top + (linkAdView.getHeight() / 2),
                (float) Math.sqrt((screenWidth * screenWidth
                        + screenHeight * screenHeight) / 2.0F), 0.0f);

        circularReveal.setDuration(800);
        circularReveal.setInterpolator(new LinearInterpolator());
        animatorSet.playTogether(circularReveal);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                LogTool.d(TAG, "showAnimator: onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                LogTool.d(TAG, "showAnimator: onAnimationEnd");
                linkAnimatorEnd(reason, reasonToast);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                LogTool.d(TAG, "showAnimator: onAnimationCancel");
                linkAnimatorEnd(reason, reasonToast);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // The listener is attached before start, so the end and cancel callbacks cannot be missed.
        animatorSet.start();
        splashView.stopInteraction();
        LogTool.i(TAG, "startLinkAnimation");
        return true;
    }

    @Override
    public void onAnimationFinished() {
        startSubScriptAnimation();
    }

    /**
     * Kept in a field so the entry animation stays reachable after it starts. release does not
     * cancel it.
     */
    public AnimatorSet entryAnimator;

    public final void startSubScriptAnimation() {

        entryAnimator = new AnimatorSet();

        ObjectAnimator scaleXDisplayAnimator = ObjectAnimator.ofFloat(linkAdView, "scaleX", 0.6f, 1f);
        scaleXDisplayAnimator.setDuration(350L);
        scaleXDisplayAnimator.setInterpolator(new LinearInterpolator());

        ObjectAnimator scaleYDisplayAnimator = ObjectAnimator.ofFloat(linkAdView, "scaleY", 0.6f, 1f);
        scaleYDisplayAnimator.setDuration(350L);
        scaleYDisplayAnimator.setInterpolator(new LinearInterpolator());

        ObjectAnimator fIn = ObjectAnimator.ofFloat(linkAdView, "alpha", 0, 1F);
        fIn.setDuration(167L);
        fIn.setInterpolator(new LinearInterpolator());

        List<Animator> animators = new ArrayList<>();
        animators.add(fIn);
        animators.add(scaleXDisplayAnimator);
        animators.add(scaleYDisplayAnimator);
        entryAnimator.playTogether(animators);

        entryAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                LogTool.d(TAG, "startSubScriptAnimation: onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                LogTool.d(TAG, "startSubScriptAnimation: onAnimationEnd");
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                LogTool.d(TAG, "startSubScriptAnimation: onAnimationCancel");
            }

        });
        entryAnimator.start();
    }
}
