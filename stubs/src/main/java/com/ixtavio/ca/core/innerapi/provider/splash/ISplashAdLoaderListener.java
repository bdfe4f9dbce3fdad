// Stands in for the ads SDK's splash-ad load listener.
package com.ixtavio.ca.core.innerapi.provider.splash;

import com.ixtavio.feed.nativead.FeedNativeAd;

import java.util.List;

public interface ISplashAdLoaderListener {

    boolean isTimeOut();

    void onLoaded(List<FeedNativeAd> feedNativeAds);

    void onFailed(int errCode, String errMsg);

    long getCallbackCostTime();
}
