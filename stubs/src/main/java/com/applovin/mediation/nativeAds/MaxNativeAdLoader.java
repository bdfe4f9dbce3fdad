// Stands in for the AppLovin MAX native ad loader. No ad network is rebuilt, so every load ends in no fill (code 204), told on the main thread.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

public class MaxNativeAdLoader {
    public static final int NO_FILL = 204;

    private final String adUnitId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(MaxNativeAdView adView) {
        mainHandler.post(() -> {
            MaxNativeAdListener l = listener;
            if (l != null) {
                l.onNativeAdLoadFailed(adUnitId, new MaxError() {
                    @Override
                    public int getCode() {
                        return NO_FILL;
                    }

                    @Override
                    public String getMessage() {
                        return "No Fill";
                    }
                });
            }
        });
    }

    /**
     * This does nothing in this stub, unlike the SDK, which frees the given native ad's resources.
     */
    public void destroy(MaxAd ad) {
    }

    public void destroy() {
        listener = null;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
