// Stands in for the overseas ads SDK's native-ad container: holds the ad and takes the views a host binds to it.
package com.ixtavio.overseas.ad.api.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixtavio.overseas.ad.api.INativeAd;
import com.ixtavio.overseas.ad.api.delegate.IMixAdActionDelegate;

import java.util.List;

public abstract class AbsNativeAdLayout extends FrameLayout {
    protected INativeAd mNativeAd;
    protected View mAdView;

    public AbsNativeAdLayout(Context context) {
        super(context);
    }

    public AbsNativeAdLayout(Context context, INativeAd nativeAd) {
        super(context);
        this.mNativeAd = nativeAd;
    }

    public void setNativeAd(INativeAd nativeAd) {
        this.mNativeAd = nativeAd;
    }

    public INativeAd getNativeAd() {
        return mNativeAd;
    }

    public String getAdId() {
        return mNativeAd != null ? mNativeAd.getAdId() : null;
    }

    public int getChannel() {
        return mNativeAd != null ? mNativeAd.getChannel() : 0;
    }

    public int getCreative() {
        return mNativeAd != null ? mNativeAd.getCreative() : 0;
    }

    public View getNativeAdLayout() {
        return this;
    }

    public View getAdView() {
        return mAdView;
    }

    public void setAdView(View adView) {
        this.mAdView = adView;
    }

    public void setAdChoicesView(ViewGroup adChoicesView) {
    }

    public void setAdTextView(View adTextView) {
    }

    public void setAdvertiserView(View advertiserView) {
    }

    public void setBodyView(View bodyView) {
    }

    public void setCallToActionView(View callToActionView) {
    }

    public void setCloseView(View closeView) {
    }

    public void setHeadlineView(View headlineView) {
    }

    public void setMediaView(ViewGroup mediaView) {
    }

    public void registerClickView(List<View> clickViewList) {
    }

    public void unregisterClickView() {
    }

    public void setMixAdActionDelegate(IMixAdActionDelegate mixAdActionDelegate) {
    }

    public void destroy() {
        if (mNativeAd != null) {
            mNativeAd.destroy();
        }
    }
}
