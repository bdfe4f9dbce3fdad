/*
 * Swipe-up widget that behaves exactly like SwipeView but loads a different Lottie asset, which
 * onFinishInflate picks up through the overridden getSwipeIconLottie.
 */
package com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 轨迹手势上滑频率
 */

public class TrackGestureSwipeView extends SwipeView {
    public TrackGestureSwipeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public String getSwipeIconLottie() {
        return "lottie/ca_cmn_splash_swipe_track_gesture.json";
    }
}
