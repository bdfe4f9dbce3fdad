/*
 * Holds process-wide ad switches as plain mutable globals and builds the AppLovin MAX native ad
 * view that MaxNativeAdMgr passes to its loader. There is no synchronization, and isLargeNativeAd
 * is read at each createBinder call, so it must be set before the view is built to take effect.
 */
package com.oplus.weather.ad.banner

import android.app.Activity
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.oplus.weather.R

object AdHelper {

    var isLargeNativeAd: Boolean = false
    var firstAdSwitch: Boolean = false
    var secondAdSwitch: Boolean = false
    var allAdSwitch: Boolean = false
    var isMaxInitialized: Boolean = false
    var isMaxPlatform: Boolean = false

    /**
     * Picks the large or small layout from isLargeNativeAd at call time and binds eight ad parts
     * (title, body, advertiser, media, options, icon, star rating, button) to view ids in it; each
     * call returns a new MaxNativeAdView.
     */
    fun createBinder(activity: Activity): MaxNativeAdView {
        // Create a native ad view binder object and set the relevant views.
        val layoutResId = if (isLargeNativeAd) R.layout.ad_max_large_layout else R.layout.ad_max_small_layout
        val binder = MaxNativeAdViewBinder.Builder(layoutResId)
            .setTitleTextViewId(R.id.ad_max_title)
            .setBodyTextViewId(R.id.ad_max_desc)
            .setAdvertiserTextViewId(R.id.ad_max_advertiser)
            .setMediaContentViewGroupId(R.id.ad_max_media_container)
            .setOptionsContentViewGroupId(R.id.ad_options_view)
            .setIconImageViewId(R.id.ad_max_icon)
            .setStarRatingContentViewGroupId(R.id.star_rating_view)
            .setCallToActionButtonId(R.id.ad_max_button)
            .build()
        return MaxNativeAdView(binder, activity)
    }
}
