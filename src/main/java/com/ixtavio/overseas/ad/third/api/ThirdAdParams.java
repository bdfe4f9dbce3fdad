/*
 * An immutable set of request options for loading a third-party ad, built through the nested
 * Builder. The builder collects values with chained setters, and build hands the whole builder to
 * a private constructor. That constructor copies each field across as-is, with one exception: a
 * null or empty chain id is replaced by a freshly generated UUID. Fields never set keep Java's
 * default values, except for the three that the builder initialises explicitly.
 */
package com.ixtavio.overseas.ad.third.api;

import android.text.TextUtils;

import androidx.annotation.LayoutRes;

import com.ixtavio.ad.overseas.base.utils.AdCmnUtils;
import com.ixtavio.overseas.ad.api.AdCallbackThreadType;

import java.util.List;

public final class ThirdAdParams {
    /**
     * Values for adChoicesPlacement; because the builder field is an int, an unset placement is 0,
     * which is the same as ADCHOICES_TOP_LEFT.
     */
    public static final int ADCHOICES_TOP_LEFT = 0;
    public static final int ADCHOICES_TOP_RIGHT = 1;
    public static final int ADCHOICES_BOTTOM_RIGHT = 2;
    public static final int ADCHOICES_BOTTOM_LEFT = 3;

    /**
     * Values for imageOrientation; an unset orientation stays 0, which matches neither constant.
     */
    public static final int ORIENTATION_PORTRAIT = 1;
    public static final int ORIENTATION_LANDSCAPE = 2;

    public final String posId;
    /**
     * Never empty after construction, because the constructor fills in a generated UUID when none
     * was supplied.
     */
    public final String chainId;

    public final String bidRankId;
    public final List<String> testDeviceList;
    public final boolean isTestMode;
    public final int adChoicesPlacement;
    public final int imageOrientation;
    public final IVideoLifecycleListener videoLifecycleListener;

    public final VideoParams videoParams;

    public final String bidPayload;

    /**
     * 是否请求模板广告
     */
    public final boolean isUseTemplate;

    public final int adWidthPixels;

    /**
     * only for icon ads
     */
    public final int iconAdsLoadCount;

    public final AdCardSize iconAdInnerCardSize;

    public final AdCardSize iconAdOutCardSize;
    @LayoutRes
    public final int iconAdsTempLayoutRes;

    public final boolean isPreload;

    /**
     * 是否只使用缓存
     */
    public final boolean isUseCache;

    /**
     * 广告回调在哪个线程
     */
    public final AdCallbackThreadType adCallbackThreadType;
    public final IconAdsDisplayParam iconAdsDisplayParam;

    private ThirdAdParams(Builder builder) {
        this.posId = builder.posId;

        this.bidRankId = builder.bidRankId;
        // The list reference is assigned directly, so later changes to the list the caller passed
        // in are visible through this field.
        this.testDeviceList = builder.testDeviceList;
        this.isTestMode = builder.isTestMode;
        // Each build without a chain id gets its own UUID, so two objects built from the same
        // builder end up with different chainIds.
        if (TextUtils.isEmpty(builder.chainId)) {
            this.chainId = AdCmnUtils.INSTANCE.getUUID();
        } else {
            this.chainId = builder.chainId;
        }
        this.adChoicesPlacement = builder.adChoicesPlacement;
        this.imageOrientation = builder.imageOrientation;
        this.videoLifecycleListener = builder.videoLifecycleListener;
        this.videoParams =  builder.videoParams;
        this.bidPayload = builder.bidPayload;
        this.isUseTemplate = builder.isUseTemplate;
        this.adWidthPixels = builder.adWidthPixels;
        this.iconAdInnerCardSize = builder.iconAdInnerCardSize;
        this.iconAdOutCardSize = builder.iconAdOutCardSize;
        this.iconAdsTempLayoutRes = builder.iconAdsTempLayoutRes;
        this.iconAdsLoadCount = builder.iconAdsLoadCount;
        this.isPreload = builder.isPreload;
        this.isUseCache = builder.isUseCache;
        this.adCallbackThreadType = builder.adCallbackThreadType;
        this.iconAdsDisplayParam = builder.iconAdsDisplayParam;
    }

    /**
     * Only four fields are printed, so two objects whose other options differ can produce
     * identical strings.
     */
    @Override
    public String toString() {
        return "ThirdAdParams{" +
                "posId='" + posId + '\'' +
                ", chainId='" + chainId + '\'' +
                ", adWidthPixels=" + adWidthPixels +
                ", isUseTemplate=" + isUseTemplate +
                '}';
    }

    /**
     * Each setter stores one value and returns this, so calls chain; setters may be called in any
     * order, and the last call for a field wins.
     */
    public static class Builder {

        private String posId;
        private int adWidthPixels;
        private String bidRankId;
        private List<String> testDeviceList;
        private boolean isTestMode;
        private String chainId;
        private int adChoicesPlacement;
        private int imageOrientation;
        private IVideoLifecycleListener videoLifecycleListener;
        private VideoParams videoParams;
        private String bidPayload;
        private boolean isUseTemplate;
        private AdCardSize iconAdInnerCardSize;
        private AdCardSize iconAdOutCardSize;
        @LayoutRes
        private int iconAdsTempLayoutRes;
        private IconAdsDisplayParam iconAdsDisplayParam;
        private int iconAdsLoadCount;
        /**
         * Explicit defaults: no preload, no cache-only mode, and callbacks on the main thread
         * unless setAdCallbackThreadOn is called.
         */
        private boolean isPreload = false;
        private boolean isUseCache = false;
        private AdCallbackThreadType adCallbackThreadType = AdCallbackThreadType.THREAD_MAIN;

        public Builder setPosId(String posId) {
            this.posId = posId;
            return this;
        }

        public Builder setBidRankId(String bidRankId) {
            this.bidRankId = bidRankId;
            return this;
        }

        public Builder setChainId(String chainId) {
            this.chainId = chainId;
            return this;
        }
        public Builder setBidPayload(String bidPayload) {
            this.bidPayload = bidPayload;
            return this;
        }

        public Builder setIconAdInnerCardSize(AdCardSize iconAdInnerCardSize) {
            this.iconAdInnerCardSize = iconAdInnerCardSize;
            return this;
        }

        public Builder setIconAdOutCardSize(AdCardSize iconAdOutCardSize) {
            this.iconAdOutCardSize = iconAdOutCardSize;
            return this;
        }

        public Builder setImageOrientation(int imageOrientation) {
            this.imageOrientation = imageOrientation;
            return this;
        }

        public Builder setAdChoicesPlacement(int adChoicesPlacement) {
            this.adChoicesPlacement = adChoicesPlacement;
            return this;
        }

        public Builder setAdWidthPixels(int adWidthPixels) {
            this.adWidthPixels = adWidthPixels;
            return this;
        }

        public Builder setUseTemplate(boolean useTemplate) {
            isUseTemplate = useTemplate;
            return this;
        }

        public Builder setIconAdsLoadCount(int iconAdsLoadCount) {
            this.iconAdsLoadCount = iconAdsLoadCount;
            return this;
        }

        public Builder setIconAdsTempLayoutRes(@LayoutRes int iconAdsTempLayoutRes) {
            this.iconAdsTempLayoutRes = iconAdsTempLayoutRes;
            return this;
        }

        public Builder setTestDeviceList(List<String> testDeviceList) {
            this.testDeviceList = testDeviceList;
            return this;
        }

        public Builder setTestMode(boolean testMode) {
            isTestMode = testMode;
            return this;
        }

        public Builder setVideoLifecycleListener(IVideoLifecycleListener videoLifecycleListener) {
            this.videoLifecycleListener = videoLifecycleListener;
            return this;
        }

        public Builder setVideoParams(VideoParams videoParams) {
            this.videoParams = videoParams;
            return this;
        }

        public Builder setIsPreload(boolean isPreload) {
            this.isPreload = isPreload;
            return this;
        }

        /**
         * The method name says "only use cache", but it fills the isUseCache field, whose comment
         * on ThirdAdParams describes the cache-only meaning.
         */
        public Builder setOnlyUseCache(boolean isUseCache) {
            this.isUseCache = isUseCache;
            return this;
        }

        public Builder setIconAdsDisplayParam(IconAdsDisplayParam iconAdsDisplayParam) {
            this.iconAdsDisplayParam = iconAdsDisplayParam;
            return this;
        }

        public Builder setAdCallbackThreadOn(AdCallbackThreadType adCallbackThreadType) {
            this.adCallbackThreadType = adCallbackThreadType;
            return this;
        }

        /**
         * No value is checked here; object fields that were never set stay null, and the same
         * builder can be built again to produce a separate object.
         */
        public ThirdAdParams build() throws IllegalArgumentException {
            return new ThirdAdParams(this);
        }
    }
}
