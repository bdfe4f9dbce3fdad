// Stand-in for the UI toolkit's ResponsiveUIConfig: tracks whether the screen is folded, from the configuration the activities report.
package com.garberex.responsiveui.config;

import android.content.Context;
import android.content.res.Configuration;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public class ResponsiveUIConfig {
    /** Smallest width from which a screen counts as an unfolded (large) one. */
    private static final int UNFOLD_MIN_WIDTH_DP = 600;
    private static ResponsiveUIConfig sDefault;

    private final MutableLiveData<UIConfig.Status> uiStatus;

    private ResponsiveUIConfig(Context context) {
        uiStatus = new MutableLiveData<>(statusOf(context.getResources().getConfiguration()));
    }

    public static synchronized ResponsiveUIConfig getDefault(Context context) {
        if (sDefault == null) {
            sDefault = new ResponsiveUIConfig(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context);
        }
        return sDefault;
    }

    public LiveData<UIConfig.Status> getUiStatus() {
        return uiStatus;
    }

    public void onActivityConfigChanged(Configuration newConfig) {
        UIConfig.Status status = statusOf(newConfig);
        if (status != uiStatus.getValue()) {
            uiStatus.setValue(status);
        }
    }

    private static UIConfig.Status statusOf(Configuration config) {
        if (config.smallestScreenWidthDp == Configuration.SMALLEST_SCREEN_WIDTH_DP_UNDEFINED) {
            return UIConfig.Status.UNKNOWN;
        }
        return config.smallestScreenWidthDp >= UNFOLD_MIN_WIDTH_DP ? UIConfig.Status.UNFOLD : UIConfig.Status.FOLD;
    }
}
