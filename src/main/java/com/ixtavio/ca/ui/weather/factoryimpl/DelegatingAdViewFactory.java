/*
 * Wraps another AdViewFactory and forwards the filter, the image modes, the image-mode lookup and
 * each view-creation call to it unchanged, so a subclass overrides only the methods it wants to
 * change. getAdOverlay is the one method whose result is not taken from the delegate. Because it
 * extends WeatherBaseAdViewFactory, building one runs that base constructor first.
 */
package com.ixtavio.ca.ui.weather.factoryimpl;

import android.view.ViewGroup;

import com.ixtavio.ca.core.api.AdOverlay;
import com.ixtavio.feed.api.AdFilter;
import com.ixtavio.feed.api.AdViewFactory;
import com.ixtavio.feed.api.ad.FeedAd;
import com.ixtavio.feed.api.view.NativeAdTemplateView;

public abstract class DelegatingAdViewFactory extends WeatherBaseAdViewFactory {

    /**
     * Set once in the constructor and never reassigned; every forwarded call goes through it, so a
     * null delegate makes the first such call throw NullPointerException.
     */
    public final AdViewFactory mAdViewFactory;

    /**
     * The WeatherBaseAdViewFactory constructor runs before the delegate is stored.
     */
    public DelegatingAdViewFactory(AdViewFactory factory) {
        mAdViewFactory = factory;
    }

    @Override
    public AdFilter getAdFilter() {
        return mAdViewFactory.getAdFilter();
    }

    @Override
    public int[] getSupportImageModes() {
        // Taking the modes from the delegate means the advertised modes and the views built for
        // them come from the same factory.
        return mAdViewFactory.getSupportImageModes();
    }

    @Override
    public NativeAdTemplateView createGroupImageAdView(ViewGroup parent) {
        return mAdViewFactory.createGroupImageAdView(parent);
    }

    @Override
    public NativeAdTemplateView createLargeImageAdView16x8(ViewGroup parent) {
        return mAdViewFactory.createLargeImageAdView16x8(parent);
    }

    @Override
    public NativeAdTemplateView createLargeImageAdView16x9(ViewGroup parent) {
        return mAdViewFactory.createLargeImageAdView16x9(parent);
    }

    @Override
    public NativeAdTemplateView createVerticalImageAdView(ViewGroup parent) {
        return mAdViewFactory.createVerticalImageAdView(parent);
    }

    @Override
    public NativeAdTemplateView createSmallImageAdView(ViewGroup parent) {
        return mAdViewFactory.createSmallImageAdView(parent);
    }

    @Override
    public NativeAdTemplateView createVerticalVideoAdView(ViewGroup parent) {
        return mAdViewFactory.createVerticalVideoAdView(parent);
    }

    @Override
    public NativeAdTemplateView createVideoAdView(ViewGroup parent) {
        return mAdViewFactory.createVideoAdView(parent);
    }

    @Override
    public NativeAdTemplateView createDefaultAdView(ViewGroup parent) {
        return mAdViewFactory.createDefaultAdView(parent);
    }

    @Override
    public NativeAdTemplateView createAPPSmallIconAdView(ViewGroup parent) {
        return mAdViewFactory.createAPPSmallIconAdView(parent);
    }

    @Override
    public AdOverlay getAdOverlay() {
        // the delegate's overlay is queried but not returned
        mAdViewFactory.getAdOverlay();
        return null;
    }

    @Override
    public NativeAdTemplateView createWeatherTransparentBgAdView(ViewGroup parent) {
        return mAdViewFactory.createWeatherTransparentBgAdView(parent);
    }

    @Override
    public int getImageMode(FeedAd nativeAd) {
        return mAdViewFactory.getImageMode(nativeAd);
    }
}
