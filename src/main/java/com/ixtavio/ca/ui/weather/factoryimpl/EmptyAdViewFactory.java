/*
 * Abstract base that answers null for the supported image modes and for all eight image and video
 * view creators shown here, so a subclass overrides only the views it can actually build.
 * DefaultAdViewFactory relies on this and adds just a default view.
 */
package com.ixtavio.ca.ui.weather.factoryimpl;

import android.view.ViewGroup;

import com.ixtavio.feed.api.AdViewFactory;
import com.ixtavio.feed.api.view.NativeAdTemplateView;

public abstract class EmptyAdViewFactory extends AdViewFactory {

    /**
     * Null rather than an empty array, so callers get no mode list at all.
     */
    @Override
    public int[] getSupportImageModes() {
        return null;
    }

    @Override
    public NativeAdTemplateView createGroupImageAdView(ViewGroup parent) {
        return null;
    }

    @Override
    public NativeAdTemplateView createLargeImageAdView16x8(ViewGroup parent) {
        return null;
    }

    @Override
    public NativeAdTemplateView createLargeImageAdView16x9(ViewGroup parent) {
        return null;
    }

    @Override
    public NativeAdTemplateView createVerticalImageAdView(ViewGroup parent) {
        return null;
    }

    @Override
    public NativeAdTemplateView createSmallImageAdView(ViewGroup parent) {
        return null;
    }

    @Override
    public NativeAdTemplateView createVerticalVideoAdView(ViewGroup parent) {
        return null;
    }

    @Override
    public NativeAdTemplateView createVideoAdView(ViewGroup parent) {
        return null;
    }
}
