/*
 * Wraps another AdViewFactory and forwards every view-creation method and the image-mode, overlay
 * and filter queries to it, so a subclass only overrides what it wants to change. The one
 * exception is setup, which does not reach the wrapped factory: it swaps in a fixed AdConfigs and
 * hands it to this object's own AdViewFactory base. Callers therefore get views built by the
 * delegate while setup state lives in the wrapper.
 */
package com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.factory;

import android.view.ViewGroup;

import com.ixtavio.ca.core.api.AdOverlay;
import com.ixtavio.feed.api.AdFilter;
import com.ixtavio.feed.api.AdViewFactory;
import com.ixtavio.feed.api.FeedAdNative;
import com.ixtavio.feed.api.ad.FeedAd;
import com.ixtavio.feed.api.params.AdConfigs;
import com.ixtavio.feed.api.params.AdInteractionListener;
import com.ixtavio.feed.api.view.NativeAdTemplateView;

public abstract class ForwardingAdViewFactory extends AdViewFactory {
    /**
     * The delegate for every forwarding method below; it is set once in the constructor and, being
     * final, cannot be replaced, so a null passed in makes each forwarded call throw
     * NullPointerException.
     */
    public final AdViewFactory mAdViewFactory;

    public ForwardingAdViewFactory(AdViewFactory adViewFactory) {
        mAdViewFactory = adViewFactory;
    }

    @Override
    public int[] getSupportImageModes() {
        // Image modes come from the delegate, so this wrapper accepts exactly the formats the
        // wrapped factory can build.
        return mAdViewFactory.getSupportImageModes();
    }

    @Override
    public NativeAdTemplateView createDefaultAdView(ViewGroup parent) {
        return mAdViewFactory.createDefaultAdView(parent);
    }

    @Override
    public NativeAdTemplateView createPatchVideoAdView(ViewGroup parent) {
        return mAdViewFactory.createPatchVideoAdView(parent);
    }

    @Override
    public NativeAdTemplateView createSplashImageAdView(ViewGroup parent) {
        return mAdViewFactory.createSplashImageAdView(parent);
    }

    @Override
    public NativeAdTemplateView createSplashVideoAdView(ViewGroup parent) {
        return mAdViewFactory.createSplashVideoAdView(parent);
    }

    @Override
    public NativeAdTemplateView createVideoAdView(ViewGroup parent) {
        return mAdViewFactory.createVideoAdView(parent);
    }

    @Override
    public NativeAdTemplateView createVerticalVideoAdView(ViewGroup parent) {
        return mAdViewFactory.createVerticalVideoAdView(parent);
    }

    @Override
    public NativeAdTemplateView createVerticalImageAdView(ViewGroup parent) {
        return mAdViewFactory.createVerticalImageAdView(parent);
    }

    @Override
    public NativeAdTemplateView createGroupImageAdView(ViewGroup parent) {
        return mAdViewFactory.createGroupImageAdView(parent);
    }

    @Override
    public NativeAdTemplateView createSmallImageAdView(ViewGroup parent) {
        return mAdViewFactory.createSmallImageAdView(parent);
    }

    @Override
    public NativeAdTemplateView createLargeImageAdView16x9(ViewGroup parent) {
        return mAdViewFactory.createLargeImageAdView16x9(parent);
    }

    @Override
    public NativeAdTemplateView createLargeImageAdView16x8(ViewGroup parent) {
        return mAdViewFactory.createLargeImageAdView16x8(parent);
    }

    @Override
    public NativeAdTemplateView createAPPSmallIconAdView(ViewGroup parent) {
        return mAdViewFactory.createAPPSmallIconAdView(parent);
    }

    // The passed-in configs are ignored and replaced by fixed splash settings.
    @Override
    public void setup(FeedAdNative feedAdNative, AdInteractionListener adInteractionListener, AdConfigs adConfigs, int supportImageMode) {
        // A new builder runs on each call, so repeated setup calls all get the same values;
        // supportImageMode still comes through from the caller unchanged.
        AdConfigs puAdConfig = new AdConfigs.Builder().
                setGoneWhenClose_2(false).
                setPlayWithMute_2(1).
                setAutoPlayType_2(1).
                setAutoStopPlay_2(2).
                setKeepScreenOnWhenPlaying_2(1).
                build();
        // Goes to super, not to mAdViewFactory, so the native loader, listener and configs are
        // registered on this wrapper rather than on the delegate.
        super.setup(feedAdNative, adInteractionListener, puAdConfig, supportImageMode);
    }

    @Override
    public AdOverlay getAdOverlay() {
        return mAdViewFactory.getAdOverlay();
    }

    @Override
    public AdFilter getAdFilter(){
        return mAdViewFactory.getAdFilter();
    }

    @Override
    public int getImageMode(FeedAd feedAd) {
        return mAdViewFactory.getImageMode(feedAd);
    }
}
