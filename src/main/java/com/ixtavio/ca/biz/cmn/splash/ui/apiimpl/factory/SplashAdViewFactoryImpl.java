/*
 * Builds only the two splash ad views, image and video, each from its own layout and handed the
 * shared SplashAdParams; the other overridden formats return null. It also reports the image modes
 * it supports and gives out one SplashAdFilter for every getAdFilter call.
 */
package com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.factory;

import android.view.ViewGroup;

import com.ixtavio.ca.biz.cmn.splash.ui.R;
import com.ixtavio.ca.biz.cmn.splash.ui.api.factory.SplashAdParams;
import com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.adview.SplashImageAdView;
import com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.adview.SplashVideoAdView;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.AdFilter;
import com.ixtavio.feed.api.AdViewFactory;
import com.ixtavio.feed.api.view.NativeAdTemplateView;

public class SplashAdViewFactoryImpl extends AdViewFactory {

    /**
     * Passed as-is into every view this factory creates, so reassigning it affects only views
     * built afterwards.
     */
    public SplashAdParams splashAdParams;

    public AdFilter adFilter;

    public SplashAdViewFactoryImpl(SplashAdParams splashAdParams){
        this.splashAdParams = splashAdParams;
        // Created once per factory, so getAdFilter returns the same instance each time.
        adFilter = new SplashAdFilter();
    }

    @Override
    public NativeAdTemplateView createSplashImageAdView(ViewGroup parent) {
        // The logged cost covers only building the view; parent supplies just the context and the
        // view is not added to it here.
        long startTime = System.currentTimeMillis();
        SplashImageAdView view = new SplashImageAdView(parent.getContext(), R.layout.ca_cmn_splash_layout_image, splashAdParams);
        LogTool.iArray("SplashAdViewFactoryImpl", "createSplashAdView image costTime:" + (System.currentTimeMillis() - startTime), " splashAdParams:", splashAdParams);
        return view;
    }

    @Override
    public NativeAdTemplateView createSplashVideoAdView(ViewGroup parent) {
        long startTime = System.currentTimeMillis();
        SplashVideoAdView view = new SplashVideoAdView(parent.getContext(), R.layout.ca_cmn_splash_layout_video, splashAdParams);
        LogTool.iArray("SplashAdViewFactoryImpl", "createSplashAdView video costTime:" + (System.currentTimeMillis() - startTime), " splashAdParams:", splashAdParams);
        return view;
    }

    @Override
    public NativeAdTemplateView createVideoAdView(ViewGroup parent) {
        // Null tells the caller this factory has no view for this format; the same holds for the
        // other non-splash formats below.
        return null;
    }

    @Override
    public NativeAdTemplateView createVerticalVideoAdView(ViewGroup parent) {
        return null;
    }

    @Override
    public NativeAdTemplateView createVerticalImageAdView(ViewGroup parent) {
        return null;
    }

    @Override
    public NativeAdTemplateView createGroupImageAdView(ViewGroup parent) {
        return null;
    }

    @Override
    public NativeAdTemplateView createSmallImageAdView(ViewGroup parent) {
        return null;
    }

    @Override
    public NativeAdTemplateView createLargeImageAdView16x9(ViewGroup parent) {
        return null;
    }

    @Override
    public NativeAdTemplateView createLargeImageAdView16x8(ViewGroup parent) {
        return null;
    }

    @Override
    public int[] getSupportImageModes() {
        // A new array is returned on each call, so a caller may change it without affecting later
        // calls.
        return new int[]{
                36,
                65
        };
    }

    @Override
    public AdFilter getAdFilter(){
        return adFilter;
    }
}
