/*
 * Loads one AppLovin MAX native ad, keeps its view, and places that view into a container.
 * requestMainAd reuses a cached view when one exists; otherwise it creates a loader using the
 * container's tag as the ad unit id and starts a load, and the listener stores the ad and view and
 * calls showAd. isRequeting blocks overlapping requests until showAd, a load failure or expiry
 * clears it. eventOnDestroy must be called when the host goes away to detach the view and release
 * the ad and loader.
 */
package com.oplus.weather.ad.banner

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.StatisticsUtils

class MaxNativeAdMgr {

    companion object {
        private const val TAG = "MaxNativeAdMgr"
        private const val SUCCESS = "1"
    }

    private var adView : MaxNativeAdView? = null
    private var nativeAd: MaxAd? = null
    private var nativeAdLoader: MaxNativeAdLoader? = null
    /**
     * True from loadAd until showAd, a load failure or expiry; while set, requestMainAd returns at
     * once.
     */
    private var isRequeting = false
    /**
     * The container last shown into, kept so hiddenAdView can clear and hide it later.
     */
    private var adRootView : ViewGroup? = null

    fun requestMainAd(
        activity: Activity,
        containView: ViewGroup?,
    ) {
        if (isRequeting) {
            DebugLog.d(TAG, "requesting, ignore")
            return
        }
        // A view already loaded is moved into the given container without another network request.
        if (adView != null) {
            showAd(containView)
            return
        }
        DebugLog.d(TAG, "start request home native Ad")
        // The container's tag must hold the ad unit id as a String, as BannerAdItem sets it; any
        // other tag becomes null.
        nativeAdLoader = MaxNativeAdLoader(containView?.tag as? String?, activity)
        nativeAdLoader?.setNativeAdListener(object : MaxNativeAdListener() {
            override fun onNativeAdLoaded(nativeAdView : MaxNativeAdView?, ad: MaxAd) {
                DebugLog.d(TAG, "home onNativeAdLoaded")
                // Clean up any pre-existing native ad to prevent memory leaks.
                if (nativeAd != null && nativeAdLoader != null) {
                    nativeAd?.let { nativeAdLoader?.destroy(it) }
                }

                // Save ad for cleanup.
                nativeAd = ad
                // Stored so later requests reuse this view and eventOnDestroy can release the ad.
                adView = nativeAdView
                showAd(containView)
                StatisticsUtils.onCommon(activity, "weather_ad_event", mutableMapOf<String, String>().apply {
                    put("ad_loaded", SUCCESS)
                })
            }

            override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
                // Clearing the flag lets the next requestMainAd try again, and the container is
                // hidden so no empty slot stays on screen.
                isRequeting = false
                DebugLog.e(TAG, "home onNativeAdLoadFailed error code:${error.code} message:${error.message}")
                containView?.visibility = View.GONE
            }

            override fun onNativeAdClicked(ad: MaxAd) {
                StatisticsUtils.onCommon(activity, "weather_ad_event", mutableMapOf<String, String>().apply {
                    put("ad_click", SUCCESS)
                })
                DebugLog.d(TAG, "home onNativeAdClicked")
            }

            override fun onNativeAdExpired(ad: MaxAd) {
                super.onNativeAdExpired(ad)
                isRequeting = false
                StatisticsUtils.onCommon(activity, "weather_ad_event", mutableMapOf<String, String>().apply {
                    put("ad_show", SUCCESS)
                })
            }
        })

        // Load a native ad.
        nativeAdLoader?.loadAd(
            AdHelper.createBinder(activity)
        )
        isRequeting = true
        StatisticsUtils.onCommon(activity, "weather_ad_event", mutableMapOf<String, String>().apply {
            put("ad_request", SUCCESS)
        })
    }

    private fun showAd(containView: ViewGroup?) {
        adRootView = containView
        (adView?.parent as? ViewGroup)?.removeAllViews()
        isRequeting = false
        containView?.removeAllViews()
        // -1 is MATCH_PARENT, so the ad view fills the container in both directions.
        containView?.addView(adView, FrameLayout.LayoutParams(-1, -1))
        containView?.visibility = View.VISIBLE
    }

    private fun hiddenAdView() {
        (adView?.parent as? ViewGroup)?.removeAllViews()
        adRootView?.removeAllViews()
        adRootView?.visibility = View.GONE
    }

    /**
     * Detaches the view, destroys the current ad and then the loader; dropping adView makes the
     * next requestMainAd start a new load instead of reusing the old view.
     */
    fun eventOnDestroy() {
        hiddenAdView()
        if (nativeAd != null) nativeAdLoader?.destroy(nativeAd!!)
        adView = null
        isRequeting = false
        nativeAdLoader?.destroy()
    }
}
