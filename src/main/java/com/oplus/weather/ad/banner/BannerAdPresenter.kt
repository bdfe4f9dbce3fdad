/*
 * Loads, caches and shows template banner ads for one city, with one presenter per city code kept
 * in a companion map. requestAdByCityCode first prunes presenters for cities that are gone or not
 * next to this city, then requestOppoAd asks request() for a first and/or second ad slot;
 * request() wraps the loader callback in a suspending call. Loaded ads are stored in two volatile
 * fields that onBindAdData later turns into views inside a container tagged with the city code and
 * slot. On the Max platform, MaxNativeAdMgr instances fill the containers instead, and
 * destroyAndResetNull tears down both paths.
 */
package com.oplus.weather.ad.banner

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import com.oplus.weather.R
import com.oplus.weather.main.skin.ThemeColor
import com.oplus.weather.service.provider.data.WeatherDataRepository
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LiteEventBus
import com.oplus.weather.utils.StatisticsInternetServerUtils
import com.ixtavio.overseas.ad.api.IAdListener
import com.ixtavio.overseas.ad.api.IErrorResult
import com.ixtavio.overseas.ad.api.template.ITemplateAd
import com.ixtavio.overseas.ad.api.template.ITemplateAdListener
import com.ixtavio.overseas.ad.api.template.TemplateAdViewAttributes
import com.ixtavio.overseas.ad.entry.api.TemplateAdLoader
import com.ixtavio.overseas.ad.entry.nv.api.params.ReqNativeAdParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Instances live on in the static feedAdPresenterMap across calls, which is the static-field case
 * this lint check flags.
 */
@SuppressLint("StaticFieldLeak")
class BannerAdPresenter private constructor(val cityCode: String, val cityName: String) : IAdListener {

    /**
     * Written by the request coroutine and read by onBindAdData and the ad callbacks, so the field
     * is volatile.
     */
    @Volatile
    private var iTemplateFirstAd: ITemplateAd? = null
    @Volatile
    private var iTemplateSecondAd: ITemplateAd? = null
    /**
     * Elapsed-realtime mark of the last real load, shared by both slots: a load for either slot
     * resets the six-minute expiry for the other.
     */
    private var lastRefreshTime = 0L

    private var adViewMap = hashMapOf(
        "a6015637a3f21de6" to iTemplateFirstAd,
        "279521b3f3b8dd7b" to iTemplateSecondAd
    )

    /**
     * Created lazily in onBindAdData per slot on the Max platform and kept across binds;
     * destroyAndResetNull only sends them eventOnDestroy.
     */
    private var firstMaxNativeAdMgr: MaxNativeAdMgr? = null
    private var secondMaxNativeAdMgr: MaxNativeAdMgr? = null

    /**
     * Pruning errors are logged and swallowed, so the ad request still runs even if the city list
     * query fails.
     */
    suspend fun requestAdByCityCode(context: Context, forceUpdate: Boolean) {
        try {
            val dataRepository = WeatherDataRepository.getInstance()
            val cityList = dataRepository.queryAllSimpleWeather()
            val cityCodeList = cityList?.map { it.cityCode } ?: emptyList()
            // Presenters for cities no longer saved are removed from the map, not just destroyed.
            removeNotContainInCities(cityCodeList)
            destroyNotContainInLeftCenterRightCity(cityCodeList, cityCode)
        } catch (e: Throwable) {
            DebugLog.e(TAG, "requestAdByCityCode check data", e)
        }

        requestOppoAd(context, forceUpdate)
    }

    /**
     * On Realme the first slot is tried when its switch is on and the Max platform is off, then
     * the method stops unless the second switch is on and Max is off. With Realme and Max both
     * true, nothing is requested here. Other builds go straight to the second slot.
     */
    private suspend fun requestOppoAd(ctx: Context, isForceUpdate: Boolean) {
        if (AppFeatureUtils.isRealme()) {
            if (AdHelper.firstAdSwitch && !AdHelper.isMaxPlatform) {
                val res = request(ctx, "1000282", isForceUpdate)
                // A false first value means the cached ad was reused, so the field and listener
                // stay as they are.
                if (res.first) {
                    res.second?.setAdListener(this@BannerAdPresenter)
                    iTemplateFirstAd = res.second
                    LiteEventBus.instance.send("popular_recommended_close_feed_ad", cityCode)
                }
            }

            // Also returns on Realme with Max platform, where MaxNativeAdMgr in onBindAdData does
            // the loading.
            if (!AdHelper.secondAdSwitch || AdHelper.isMaxPlatform) return
        }

        val requestStartTime = System.currentTimeMillis()
        DebugLog.d(TAG, "requestAdByCityCode start, startTime = $requestStartTime")
        val res = request(ctx, "1000281", isForceUpdate)
        val requestEndTime = System.currentTimeMillis()
        DebugLog.d(TAG, "requestAdByCityCode end, endTime = $requestEndTime")

        // Runs after every real load attempt, so an error or exception (null ad) also clears the
        // stored second ad.
        if (res.first) {
            if (res.second != null) {
                val duration = requestEndTime - requestStartTime
                // A load of, say, 1200 ms exceeds the 1000 ms limit and is reported as a failed
                // request with the timeout code, while 800 ms is reported as a success with 800 as
                // the duration.
                if (duration > TIME_OUT_VALUE) {
                    StatisticsInternetServerUtils.reportCommercializationAdvertiseRequestIsSuccess(
                        false,
                        FAIL_AD_REQUEST_DURING,
                        ADVERTISE_ID,
                        FAIL_CODE_TIMEOUT,
                        AD_REQUEST_TIMEOUT,
                    )
                } else {
                    StatisticsInternetServerUtils.reportCommercializationAdvertiseRequestIsSuccess(
                        true,
                        duration.toInt(),
                        ADVERTISE_ID,
                        "null",
                        "null",
                    )
                }
            }

            iTemplateSecondAd = res.second
            iTemplateSecondAd?.setAdListener(this@BannerAdPresenter)
            // Sent with this city code after a new ad result, as in onAdClose.
            LiteEventBus.instance.send("popular_recommended_close_feed_ad", cityCode)
        }
    }

    /**
     * Returns a pair whose first value is true when a load was attempted (success, loader error or
     * exception) and false when the stored ad is still usable; the second value is the new ad or
     * null. Each path resumes the continuation once, through BannerAdManager's safeResume
     * extension.
     */
    private suspend fun request(
        ctx: Context,
        posId: String,
        isForceUpdate: Boolean
    ): Pair<Boolean, ITemplateAd?> = suspendCancellableCoroutine {
        try {
            val isRequestAdsExpired = isRequestAdsExpired(lastRefreshTime)
            // The posId picks which stored ad is checked; a missing ad counts as invalid, which
            // forces a load.
            val isAdValid = (if (posId == "1000282") iTemplateFirstAd else iTemplateSecondAd)?.isAdValid() ?: false
            DebugLog.d(TAG, "request forceUpdate: $isForceUpdate isRequestAdsExpired $isRequestAdsExpired isAdValid:$isAdValid posId = $posId")
            // Example: a valid ad fetched 4 minutes ago without forceUpdate is reused; at 7
            // minutes, or when the ad is invalid, a new one is loaded.
            if (isForceUpdate || isRequestAdsExpired || !isAdValid) {
                // Set before loading, so a failed load still restarts the expiry window.
                lastRefreshTime = SystemClock.elapsedRealtime()
                val params = ReqNativeAdParams.Builder()
                    .setPreload(false)
                    .setUseCache(false)
                    .build()
                val templateAdLoader = TemplateAdLoader(ctx, posId, object : ITemplateAdListener {
                    override fun onError(errorResult: IErrorResult) {
                        val errorCode = errorResult.errCode
                        val errorMessage = errorResult.errMsg
                        DebugLog.e(TAG, "ITemplateAdListener onError $errorCode $errorMessage")

                        StatisticsInternetServerUtils.reportCommercializationAdvertiseRequestIsSuccess(
                            false,
                            FAIL_AD_REQUEST_DURING,
                            ADVERTISE_ID,
                            errorCode.toString(),
                            errorMessage ?: "",
                        )
                        // An error resumes with true and a null ad, which makes requestOppoAd
                        // clear the second slot.
                        with(BannerAdManager) { it.safeResume(true to null) }
                    }

                    override fun onTemplateAdLoaded(templateAd: ITemplateAd?) {
                        DebugLog.d(TAG, "ITemplateAdListener onTemplateAdLoaded adId = ${templateAd?.getAdId()} templateAd = $templateAd")
                        with(BannerAdManager) { it.safeResume(true to templateAd) }
                    }
                })
                templateAdLoader.loadAd(params)
            } else {
                with(BannerAdManager) { it.safeResume(false to null) }
            }
        } catch (e: Throwable) {
            DebugLog.e(TAG, "loadAd", e)
            // Exceptions from building or starting the loader are treated like a loader error.
            with(BannerAdManager) { it.safeResume(true to null) }
        }
    }

    /**
     * Called when an ad becomes visible; only exposures are reported, while clicks and errors are
     * just logged.
     */
    override fun onAdExpose() {
        DebugLog.d(TAG, "IAdListener onAdExpose")
        BannerAdManager.reportExpAdBannerFromOnAdExpose()
        StatisticsInternetServerUtils.reportExposurePrivacyDialogAndBannerAdvertise(BANNER_AD_CARD_ID)
    }

    override fun onAdClick() {
        DebugLog.d(TAG, "IAdListener onAdClick")
    }

    override fun onAdError(errCode: Int, errMsg: String) {
        DebugLog.d(TAG, "IAdListener onAdError errCode=$errCode errMsg=$errMsg")
    }

    /**
     * On non-Realme builds closing one ad destroys both slots of this city; on Realme the ads are
     * kept.
     */
    override fun onAdClose() {
        DebugLog.d(TAG, "onAdClose")
        if (!AppFeatureUtils.isRealme()) {
            destroyAndResetNull()
        }
        LiteEventBus.instance.send("popular_recommended_close_feed_ad", cityCode)
    }

    /**
     * Binds the stored ad for the slot chosen by container.tag: the first slot's key selects the
     * first ad, and any other tag value selects the second. The container must carry this
     * presenter's city code under R.id.banner_ad_city_code, or nothing changes.
     */
    internal fun onBindAdData(container: ViewGroup, colorPeriod: Int) {
        // When banners should not be shown, all ads of this city are destroyed, not just hidden.
        if (!BannerAdManager.shouldShowBannerRequest()) {
            DebugLog.d(TAG, "refreshAdView conformCondition = false")
            destroyAndResetNull()
            hideContainerView(container)
            return
        }

        val cityCode = container.getTag(R.id.banner_ad_city_code)
        if (cityCode != this.cityCode) {
            DebugLog.d(TAG, "cityCode not equals")
            return
        }

        // Max path needs a non-null tag; a null tag falls to the template path and binds the
        // second ad.
        if (AppFeatureUtils.isRealme() && AdHelper.isMaxPlatform && container.tag != null) {
            if (container.tag == "a6015637a3f21de6") {
                if (firstMaxNativeAdMgr == null) {
                    firstMaxNativeAdMgr = MaxNativeAdMgr()
                }
                if (AdHelper.firstAdSwitch) {
                    container.visibility = View.VISIBLE
                    // The container's context is cast to Activity, so this path requires the
                    // container to live in an Activity.
                    firstMaxNativeAdMgr?.requestMainAd(container.context as Activity, container)
                } else {
                    hideContainerView(container)
                }
            } else {
                if (secondMaxNativeAdMgr == null) {
                    secondMaxNativeAdMgr = MaxNativeAdMgr()
                }

                if (AdHelper.secondAdSwitch) {
                    container.visibility = View.VISIBLE
                    secondMaxNativeAdMgr?.requestMainAd(container.context as Activity, container)
                } else {
                    hideContainerView(container)
                }
            }
        } else {
            val iTemplateAd = if (container.tag == "a6015637a3f21de6") iTemplateFirstAd else iTemplateSecondAd
            if (iTemplateAd == null) {
                DebugLog.d(TAG, "refreshAdView iTemplateAd = null")
                hideContainerView(container)
                return
            }
            if (!iTemplateAd.isAdValid()) {
                DebugLog.d(TAG, "refreshAdView iTemplateAd.isAdValid = false")
                hideContainerView(container)
                return
            }

            val attrs = createTemplateAdViewAttributes(colorPeriod)
            // The view is built on each bind with the current colorPeriod, so theme changes show
            // after rebinding.
            val templateView = iTemplateAd.buildTemplateView(container.context, attrs)
            if (templateView != null) {
                DebugLog.d(TAG, "refreshAdView templateView = $templateView")
                resetAdMediaContainerView(templateView, attrs.buttonBackgroundColor)
                addTemplateViewAndShowContainer(container, templateView)
            } else {
                DebugLog.d(TAG, "refreshAdView templateView = null")
                // A null view destroys both slots, so the next request loads afresh because the
                // ads are no longer valid.
                destroyAndResetNull()
                hideContainerView(container)
            }
        }
    }

    /**
     * Removing children as well as hiding keeps a stale ad view from showing when the container is
     * made visible again.
     */
    private fun hideContainerView(container: ViewGroup) {
        container.removeAllViews()
        container.visibility = View.GONE
    }

    /**
     * The media area gets the same translucent colour as the button; CardView needs
     * setCardBackgroundColor because its card background is drawn separately from the view
     * background.
     */
    private fun resetAdMediaContainerView(templateView: View, backgroundColor: Int) {
        val adMediaContainer = templateView.findViewById<View>(R.id.ad_media_container)
        if (adMediaContainer != null) {
            if (adMediaContainer is CardView) {
                adMediaContainer.setCardBackgroundColor(backgroundColor)
            } else {
                adMediaContainer.setBackgroundColor(backgroundColor)
            }
        } else {
            DebugLog.d(TAG, "ad_media_container is null")
        }
    }

    override fun onAdDismissed() {
        DebugLog.d(TAG, "IAdListener onAdDismissed")
    }

    /**
     * A view can have only one parent, so it is detached from any other parent before addView,
     * which would otherwise throw. Removing all of the old parent's children also clears whatever
     * else was in it.
     */
    private fun addTemplateViewAndShowContainer(container: ViewGroup, templateView: View) {
        val parent = templateView.parent
        if (parent is ViewGroup && parent == container) {
            // already attached to this container
        } else {
            if (parent is ViewGroup) {
                parent.removeAllViews()
            }
            container.removeAllViews()
            container.addView(templateView)
        }

        container.visibility = View.VISIBLE
    }

    private fun createTemplateAdViewAttributes(colorPeriod: Int): TemplateAdViewAttributes {
        // The colours here follow the theme period; the title colour with one fifth of its alpha
        // becomes the button and logo background.
        val builder = TemplateAdViewAttributes.Builder(2, 0)
        val titleColor = ThemeColor.getWeatherInfoValueColor(colorPeriod)
        val summaryColor = ThemeColor.getWeatherInfoNameColor(colorPeriod)
        // 转透明色
        val alpha = Color.alpha(titleColor) / INT_5
        val backgroundColor = Color.argb(alpha, Color.red(titleColor), Color.green(titleColor), Color.blue(titleColor))

        builder.setBackgroundColor(Color.TRANSPARENT)
        builder.setTitleTextColor(titleColor)
        builder.setAdLogoTextColor(titleColor)
        builder.setAdLogoBgColor(backgroundColor)
        builder.setButtonBackgroundColor(backgroundColor)
        builder.setButtonTextColor(titleColor)
        builder.setAdvertiserTextColor(summaryColor)
        builder.setCloseButtonTintColor(titleColor)
        return builder.build()
    }

    /**
     * True when more than 360000 ms have passed on the elapsed-realtime clock, which keeps
     * counting through deep sleep and ignores wall-clock changes.
     */
    private fun isRequestAdsExpired(lastRefreshTime: Long): Boolean {
        val current = SystemClock.elapsedRealtime()
        return (current - lastRefreshTime) > DURATION_MINUTE_6
    }

    /**
     * Destruction runs on the main thread and is skipped if the calling coroutine was cancelled
     * before the switch completed.
     */
    suspend fun suspendDestroyAndResetNull() {
        withContext(Dispatchers.Main) {
            if (isActive) {
                destroyAndResetNull()
            }
        }
    }

    /**
     * Listeners are detached before destroy so a destroyed ad cannot call back into this
     * presenter. The Max managers are kept for reuse, while the template ads are dropped.
     */
    private fun destroyAndResetNull() {
        iTemplateFirstAd?.apply {
            DebugLog.d(TAG, "destroyAndResetNull")
            setAdListener(null)
            destroy()
        }

        iTemplateSecondAd?.apply {
            setAdListener(null)
            destroy()
        }

        iTemplateFirstAd = null
        iTemplateSecondAd = null

        firstMaxNativeAdMgr?.eventOnDestroy()
        secondMaxNativeAdMgr?.eventOnDestroy()
    }

    companion object {
        private const val TAG = "BANNER_EXP_" + "BannerAdPresenter"
        private const val FAIL_CODE_TIMEOUT = "1"
        private const val ADVERTISE_ID = "1004863"
        private const val AD_REQUEST_TIMEOUT = "advertise request timeout"
        private const val FAIL_AD_REQUEST_DURING = -1
        private const val TIME_OUT_VALUE = 1000
        private const val DURATION_MINUTE_6 = 360000 // 6min

        private const val BANNER_AD_CARD_ID = "102"

        /**
         * Insertion-ordered map from city code to presenter; the synchronized companion methods
         * lock on the companion object.
         */
        private val feedAdPresenterMap = linkedMapOf<String, BannerAdPresenter>()

        @Synchronized
        fun getOrCreatePresenter(cityCode: String, cityName: String): BannerAdPresenter {
            var adPresenter = feedAdPresenterMap[cityCode]
            if (adPresenter == null) {
                adPresenter = BannerAdPresenter(cityCode, cityName)
                feedAdPresenterMap[cityCode] = adPresenter
            }
            return adPresenter
        }

        /**
         * Destroys the city's ads but keeps the presenter in the map for later binds.
         */
        @Synchronized
        fun destroy(cityCode: String) {
            try {
                feedAdPresenterMap[cityCode]?.destroyAndResetNull()
            } catch (e: Throwable) {
                DebugLog.e(TAG, "destroy", e)
            }
        }

        @Synchronized
        fun clearAll() {
            try {
                feedAdPresenterMap.map { it.value }
                    .forEach { it.destroyAndResetNull() }
                feedAdPresenterMap.clear()
            } catch (e: Throwable) {
                DebugLog.e(TAG, "clearAll", e)
            }
        }

        /**
         * Filtering into a separate list first avoids changing the map while iterating its keys.
         */
        private suspend fun removeNotContainInCities(cityList: List<String>) {
            try {
                val removeDataKeys = feedAdPresenterMap.keys.filter { cityCode ->
                    !cityList.contains(cityCode)
                }
                removeDataKeys.forEach {
                    val presenter = feedAdPresenterMap.remove(it)
                    presenter?.suspendDestroyAndResetNull()
                }
            } catch (e: Throwable) {
                DebugLog.e(TAG, "removeNoContainCities", e)
            }
        }

        /**
         * Keeps only this city and its neighbours in list order: for [A, B, C, D] and C,
         * presenters for B, C and D stay, and A's ads are destroyed. If the city is not in the
         * list, the index is -1, so left and centre fall back to an empty string and the right
         * neighbour is the first city.
         */
        private suspend fun destroyNotContainInLeftCenterRightCity(cityList: List<String>, cityCode: String) {
            try {
                val cityIndex = cityList.indexOf(cityCode)
                val leftCityCode = cityList.getOrNull(cityIndex - 1) ?: ""
                val centerCityCode = cityList.getOrNull(cityIndex) ?: ""
                val rightCityCode = cityList.getOrNull(cityIndex + 1) ?: ""

                val removeDataKeys = feedAdPresenterMap.keys.filter { savedCityCode ->
                    savedCityCode != leftCityCode && savedCityCode != centerCityCode && savedCityCode != rightCityCode
                }

                // Unlike removeNotContainInCities, presenters stay in the map and only their ads
                // are destroyed.
                removeDataKeys.forEach {
                    val presenter = feedAdPresenterMap[it]
                    presenter?.suspendDestroyAndResetNull()
                }
            } catch (e: Throwable) {
                DebugLog.e(TAG, "destroyNotLeftCenterRightCity", e)
            }
        }

        private const val INT_5 = 5
    }

}
