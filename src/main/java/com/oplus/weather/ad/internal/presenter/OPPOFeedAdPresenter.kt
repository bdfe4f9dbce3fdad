/*
 * Manages one feed ad slot per city: the companion keeps one presenter per city code, and each
 * presenter holds the ad SDK native object and a RecyclerAdHelper. requestAds, the load callbacks
 * and the close callback run their database and SDK work through
 * OPPOInternalAdManager.runBackground. They keep uniqueAd and the city's PopularRecommend row (ad
 * uid plus refresh time) in step, and free the ad the row pointed to before. On the view side,
 * onBindAdData stores the period and builds or reuses the ad view inside fl_ad_container, then
 * colours it for that period. uniqueAd, adRequestId and period are written from background work
 * and read when binding views, and adRequestId ties the request, show, click and close statistics
 * together.
 */
package com.oplus.weather.ad.internal.presenter

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.widget.ImageViewCompat

import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.ad.OPPOFeedAdManager
import com.oplus.weather.ad.internal.OPPOInternalAdManager
import com.oplus.weather.ad.internal.listener.FeedAdDataListener
import com.oplus.weather.ad.internal.listener.FeedAdListener
import com.oplus.weather.ad.internal.listener.FeedAdPresenterListener
import com.oplus.weather.crashhandler.SdkCrashCatchUtils
import com.oplus.weather.main.skin.ThemeColor
import com.oplus.weather.main.utils.Period
import com.oplus.weather.service.room.RoomDbHelper
import com.oplus.weather.service.room.entities.PopularRecommend
import com.oplus.weather.statistics.StatisticsAdUtils
import com.oplus.weather.uiconfig.UIConfigManager
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LiteEventBus
import com.ixtavio.ca.core.play.EmptyNativeAdView
import com.ixtavio.ca.ui.weather.api.factory.OpWeatherAdViewFactory
import com.ixtavio.ca.ui.weather.view.OpThemeAdView
import com.ixtavio.feed.api.AdViewFactory
import com.ixtavio.feed.api.FeedAdManager
import com.ixtavio.feed.api.FeedAdNative
import com.ixtavio.feed.api.RecyclerAdHelper
import com.ixtavio.feed.api.ad.UniqueAd
import com.ixtavio.feed.api.params.AdConfigs
import com.ixtavio.feed.api.params.AdRequest

/**
 * OPPO 自有信息流广告
 */
class OPPOFeedAdPresenter private constructor(
    private val cityCode: String, private val cityName: String
): FeedAdPresenterListener {
    private val ctx = WeatherApplication.getAppContext()
    /**
     * Set up once in init with the native object, and also passed to OPPOAdRequestCreator.create
     * for every network request.
     */
    private val adViewFactory: AdViewFactory = OpWeatherAdViewFactory()
    /**
     * Stays null when getFeedAdNative returns null; every later load or free call is then skipped
     * through the safe calls.
     */
    private var feedAdNative: FeedAdNative? = null
    /**
     * Built only when feedAdNative exists; without it refreshAdView gets view type -1 and no view
     * is created.
     */
    private var recyclerAdHelper: RecyclerAdHelper? = null
    /**
     * Current ad for this city: restored in init from the stored aduid, replaced on load success,
     * and cleared on close or on a cleared no-ad error; null makes refreshAdView hide the
     * container.
     */
    var uniqueAd: UniqueAd? = null
    /**
     * Shared by every statistics report: init restores the stored refreshTime, and each load
     * success or error sets it to the current time. Show, click and close reports therefore carry
     * the time of the latest request result.
     */
    private var adRequestId = 0L
    /**
     * Written just before loadFeedAd; reportAdRequestResult subtracts it from the current time to
     * get the request duration.
     */
    private var adRequestStartTime = 0L
    /**
     * Last period given to onBindAdData or refreshAdTextColor; it is the default theme period for
     * later recolouring.
     */
    private var period: Int = 0
    var adView: View? = null

    companion object {
        private const val CALLER_NAME = "OPPOFeedAdPresenter"
        /**
         * Read lazily, once per process, the first time a report needs it.
         */
        private val AD_VERSION by lazy {
            FeedAdManager.getInstance(WeatherApplication.getAppContext()).sdkVersion
        }
        /**
         * 6 * 60 * 1000 = 360000 ms, the cache lifetime checked by isRequestAdsExpired.
         */
        private const val REQUEST_ADS_EXPIRED_TIME_INTERNAL = 6 * 60 * 1000
        private const val SERVER_NOT_HAS_AD = 10002
        /**
         * At most one presenter per city code; only the synchronized companion methods touch it.
         */
        private val feedAdPresenterMap = mutableMapOf<String, OPPOFeedAdPresenter>()

        /**
         * cityName is used only when the presenter is first created, so a later call with another
         * name for the same code returns the existing presenter unchanged.
         */
        @Synchronized
        fun getOrCreatePresenter(cityCode: String, cityName: String): OPPOFeedAdPresenter {
            var presenter =
                feedAdPresenterMap[cityCode]
            if (presenter == null) {
                presenter = OPPOFeedAdPresenter(
                    cityCode, cityName
                )
                feedAdPresenterMap[cityCode] = presenter
            }
            return presenter
        }

        /**
         * Removes only the map entry; cityName appears only in the log, and the stored Room row is
         * not touched.
         */
        @Synchronized
        fun clear(cityCode: String, cityName: String) {
            DebugLog.d(
                "OPPOInternalAdManager",
                "$cityCode,$cityName,clear"
            )
            feedAdPresenterMap.remove(cityCode)
        }
    }

    /**
     * The stored ad is restored on a background thread, so uniqueAd can still be null when the
     * first onBindAdData runs; the view then stays hidden until the next bind.
     */
    init {
        log("init OPPOFeedAdPresenter ${hashCode()}")
        val adConfigs = AdConfigs.Builder()
            .setAutoPlayType(1)
            .setPlayWithMute(1) // 静音播放
            .build()
        val feedAdListener = FeedAdListener(this, CALLER_NAME)
        feedAdNative = OPPOInternalAdManager.getFeedAdNative(ctx)
        feedAdNative?.let {
            adViewFactory.setup(it, feedAdListener, adConfigs, 0)
            recyclerAdHelper = RecyclerAdHelper(
                it, adViewFactory, feedAdListener, adConfigs
            )
            OPPOInternalAdManager.runBackground {
                val popularRecommendBean =
                    RoomDbHelper.instance.popularRecommendDao().queryByCityCode(cityCode)
                val indexTopAdUid = popularRecommendBean?.aduid
                adRequestId = popularRecommendBean?.refreshTime ?: 0
                // A null or empty aduid means no stored ad, so findFeedAd is not called and
                // uniqueAd keeps its current value.
                if (!indexTopAdUid.isNullOrEmpty()) {
                    uniqueAd =
                        it.findFeedAd(
                            indexTopAdUid, true
                        )
                }
            }
        } ?: log("init OPPOFeedAdPresenter feedAdNative is null")

    }

    /**
     * Failure callback: it may drop the cached ad, then it always stamps adRequestId and reports
     * the failure.
     */
    override fun onAdLoadError(code: Int, message: String) {
        // AD sdk 无广告时，是否清空缓存由开关 bannerAdClearCacheLogicEffectiveSwitch 决定
        val bannerAdClearCacheLogicEffectiveSwitch =
            UIConfigManager.getBannerAdClearCacheLogicEffectiveSwitch()
        log(
            "onAdLoadError --> code:$code," +
                    "bannerAdClearCacheLogicEffectiveSwitch:$bannerAdClearCacheLogicEffectiveSwitch, message:$message"
        )
        // With the switch off, or for any code other than SERVER_NOT_HAS_AD, the cached ad and the
        // Room row are kept and only the failure is reported.
        if (bannerAdClearCacheLogicEffectiveSwitch) {
            when (code) {
                SERVER_NOT_HAS_AD -> {   // 无广告时清空缓存
                    OPPOInternalAdManager.runBackground {
                        val popularRecommendBean =
                            RoomDbHelper.instance.popularRecommendDao().queryByCityCode(cityCode)
                        val indexTopAdUid = popularRecommendBean?.aduid

                        // Writes a row carrying only the city code, so aduid and refreshTime take
                        // PopularRecommend's defaults and the next requestAds has no stored uid to
                        // keep.
                        val popularRecommendBean2 = PopularRecommend()
                        popularRecommendBean2.cityCode = cityCode
                        RoomDbHelper.instance.popularRecommendDao().insert(popularRecommendBean2)
                        // The old uid was read before the insert, so the ad it named can still be
                        // released here.
                        feedAdNative?.freeFeedAd(indexTopAdUid)
                        uniqueAd = null
                    }
                }
            }
        }
        // Set before reporting so the failure report and later reports share this failure time.
        adRequestId = System.currentTimeMillis()
        reportAdRequestResult(false, code, message)
    }

    /**
     * Duration is now minus adRequestStartTime; any exception from the statistics call is caught
     * and only logged, so reporting cannot break the ad callbacks.
     */
    private fun reportAdRequestResult(
        isSuccess: Boolean, failCode: Int, failMsg: String
    ) {
        try {
            StatisticsAdUtils.reportAdRequestResult(
                "1", adRequestId, System.currentTimeMillis() - adRequestStartTime,
                Triple(
                    OPPOAdRequestCreator.posIds,
                    AD_VERSION, "1"
                ),
                Triple(isSuccess, failCode, failMsg)
            )
        } catch (e: Throwable) {
            log("reportAdRequestResult fail $adRequestId")
        }
    }

    /**
     * Success callback: only the first ad of the list is kept, and the city's row is rewritten
     * with its uid and a new refresh time.
     */
    override fun onAdLoadSuccess(ads: List<UniqueAd>) {
        log("onAdLoadSuccess from network data--> ads:$ads")
        OPPOInternalAdManager.runBackground {
            runCatching {
                // The close event is sent whenever the presence of an ad changes: had an ad and
                // the list is empty, or had none and an ad arrived. When presence does not change,
                // no event is sent.
                val wasEmpty = uniqueAd == null
                uniqueAd = ads.firstOrNull()
                if (!wasEmpty && uniqueAd == null) {
                    LiteEventBus.instance
                        .send("popular_recommended_close_feed_ad", cityCode)
                } else if (wasEmpty && uniqueAd != null) {
                    LiteEventBus.instance
                        .send("popular_recommended_close_feed_ad", cityCode)
                }
                val popularRecommendBean =
                    RoomDbHelper.instance.popularRecommendDao().queryByCityCode(cityCode)
                val indexTopAdUid = popularRecommendBean?.aduid

                val popularRecommendBean2 = PopularRecommend()
                popularRecommendBean2.cityCode = cityCode
                // An empty list stores "", so the next requestAds loads from the network whatever
                // the refresh time.
                popularRecommendBean2.aduid = uniqueAd?.adUid ?: ""
                // The same value becomes the stored refreshTime, so after a restart init restores
                // this request id.
                adRequestId = System.currentTimeMillis()
                popularRecommendBean2.refreshTime = adRequestId
                // Reported before the insert, using the new adRequestId.
                reportAdRequestResult(true, 0, "")
                RoomDbHelper.instance.popularRecommendDao().insert(popularRecommendBean2)
                // Frees the ad the previous row pointed to, now replaced by the new uid.
                feedAdNative?.freeFeedAd(indexTopAdUid)
            }.onFailure {
                log("onAdLoadSuccess onFailure ${it.message}")
            }
        }
    }

    override fun onAdLoadCompleted(time: Long) {
        log("onAdLoadCompleted --> time:${time}ms")
    }

    /**
     * Recolours the view with the last known period, then reports the show on a background thread.
     */
    override fun onAdShow(adView: View, ad: UniqueAd) {
        log("onAdShow --> ad:$ad , adView:$adView")
        refreshAdTextColor(adView, period)
        OPPOInternalAdManager.runBackground {
            StatisticsAdUtils.reportAdShow(
                "1", adRequestId, AD_VERSION,
                OPPOAdRequestCreator.posIds, ad.adUid
            )
        }
    }

    /**
     * The close event is sent at once, before the background work clears uniqueAd, rewrites the
     * row and frees the ad.
     */
    override fun onAdClose(adView: View, ad: UniqueAd) {
        log("onAdClose --> ad:$ad")
        LiteEventBus.instance.send("popular_recommended_close_feed_ad", cityCode)
        OPPOInternalAdManager.runBackground {
            runCatching {
                // Cleared first so that a refreshAdView triggered by the event hides the slot
                // instead of showing the closed ad.
                uniqueAd = null
                val popularRecommendBean =
                    RoomDbHelper.instance.popularRecommendDao().queryByCityCode(cityCode)
                val indexTopAdUid = popularRecommendBean?.aduid
                val popularRecommendBean2 = PopularRecommend()
                popularRecommendBean2.cityCode = cityCode
                RoomDbHelper.instance.popularRecommendDao().insert(popularRecommendBean2)
                feedAdNative?.freeFeedAd(indexTopAdUid)
                StatisticsAdUtils.reportAdClose(
                    "1", adRequestId, AD_VERSION,
                    OPPOAdRequestCreator.posIds, ad.adUid
                )
            }.onFailure {
                log("onAdClose onFailure ${it.message}")
            }
        }
    }

    /**
     * Only reports the click; the ad state is left unchanged.
     */
    override fun onAdClick(adView: View, uniqueAd: UniqueAd, map: Map<String, String>?) {
        OPPOInternalAdManager.runBackground {
            StatisticsAdUtils.reportAdClick(
                "1", adRequestId, AD_VERSION,
                OPPOAdRequestCreator.posIds, uniqueAd.adUid
            )
        }
    }

    /**
     * Loads from the network only if forceUpdate is set, the stored refresh time is more than six
     * minutes old, or no uid is stored. For example, a row refreshed two minutes ago with a uid is
     * kept unless forced; otherwise the result arrives through the load callbacks.
     */
    fun requestAds(forceUpdate: Boolean) {
        OPPOInternalAdManager.runBackground {
            runCatching {
                val popularRecommendBean =
                    RoomDbHelper.instance.popularRecommendDao().queryByCityCode(cityCode)
                val indexTopAdUid = popularRecommendBean?.aduid ?: ""
                val lastRefreshTime = popularRecommendBean?.refreshTime ?: 0L

                if (forceUpdate || isRequestAdsExpired(lastRefreshTime) || indexTopAdUid.isEmpty()) {
                    log("requestAds  data from network")
                    adRequestStartTime = System.currentTimeMillis()
                    feedAdNative?.loadFeedAd(
                        createAdRequest(), FeedAdDataListener(this, CALLER_NAME)
                    )
                } else {
                    log("requestAds  cache data is not empty")
                }
            }.onSuccess {
                log("requestAds onSuccess")
            }.onFailure {
                log("requestAds onFailure")
            }
        }
    }

    /**
     * The checks run in order: SDK crash guard, show condition, city tag match, current ad,
     * container. After them the existing view is kept, rebound or rebuilt.
     */
    private fun refreshAdView(containerView: ViewGroup) {
        if (!SdkCrashCatchUtils.isCanCallADApi()) {
            DebugLog.i("ad sdk crashed 3 times, return")
            return
        }
        val conformCondition = OPPOFeedAdManager.shouldShowPopularRecommend()
        if (!conformCondition) {
            log("refreshAdView conformCondition = false")
            goneView(containerView)
            return
        }
        // The container is tagged with another city, so it is left exactly as it is.
        if (containerView.getTag(R.id.tag_city_code) != cityCode) {
            log("cityCode not equals")
            return
        }
        val ad = this.uniqueAd ?: run {
            log("refreshAdView uniqueAd = null")
            goneView(containerView)
            return
        }
        val adContainerView = containerView.findViewById<ViewGroup?>(
            R.id.fl_ad_container
        )
        if (adContainerView == null) {
            log("refreshAdView adContainerView = null")
            goneView(containerView)
            return
        }
        var showView: View? = adContainerView.findViewById(R.id.id_ad_view)

        // -1 when the helper is missing, and no stored view type ever equals it.
        val type = recyclerAdHelper?.getItemViewType(ad.adUid) ?: -1
        // Same uid as the view already shown: nothing is rebound.
        if (showView?.getTag(
                R.id.tag_ad_uid
            ) == ad.adUid
        ) {
            log("refreshAdView uid is same")
        } else if (showView != null && showView.getTag(
                R.id.tag_ad_type
            ) == type
        ) {
            // Same view type but a different ad: the existing view is detached, added back alone
            // and rebound to the new uid.
            adContainerView.removeAllViews()
            adContainerView.addView(showView)
            recyclerAdHelper?.bindHolderView(
                showView, ad.adUid
            )
            refreshAdTextColor(showView, period)
            showView.setTag(R.id.tag_ad_type, type)
            showView.setTag(R.id.tag_ad_uid, ad.adUid)
            log("refreshAdView uid is not same and type is same")
        } else {
            adContainerView.removeAllViews()
            // No reusable view: a new holder view is created for this type.
            showView = recyclerAdHelper?.createHolderView(adContainerView, type)
            // EmptyNativeAdView marks a failed creation; showView becomes null and the container
            // is hidden below.
            if (showView is EmptyNativeAdView) {
                log("refreshAdView uid is not same and type is not same, createHolderView error")
                showView = null
            } else {
                // The fixed id lets the next refresh find this view for reuse.
                showView!!.id = R.id.id_ad_view
                recyclerAdHelper?.bindHolderView(
                    showView, ad.adUid
                )
                adContainerView.addView(showView)
                refreshAdTextColor(showView, period)
                showView.setTag(R.id.tag_ad_type, type)
                showView.setTag(R.id.tag_ad_uid, ad.adUid)
                log("refreshAdView uid is not same and type is not same, createHolderView success")
            }
        }
        if (showView != null) {
            adContainerView.visibility = View.VISIBLE
        } else {
            goneView(containerView)
        }
    }

    /**
     * Empties and hides fl_ad_container only; containerView itself keeps its visibility.
     */
    private fun goneView(containerView: ViewGroup) {
        val adContainerView = containerView.findViewById<ViewGroup?>(
            R.id.fl_ad_container
        )

        val adView = adContainerView
        adView?.apply {
            this.removeAllViews()
            this.visibility = View.GONE
        }
    }

    /**
     * onBind 广告数据
     */
    fun onBindAdData(containerView: ViewGroup, period: Int) {
        // Stored first so that refreshAdView and the recolouring use the new period.
        this.period = period
        refreshAdView(containerView)
    }

    /**
     * Acts only on OpThemeAdView. Each overlay, text colour and tint is set only when it differs
     * from the current one, so repeated binds with the same period change nothing.
     */
    fun refreshAdTextColor(adView: View, period: Int = this.period) {
        this.period = period
        this.adView = adView
        (adView as? OpThemeAdView)?.apply {
            // Mode 1 when Period.useNightMode(period) is true, otherwise 2.
            val mode =
                if (Period.useNightMode(period)) 1 else 2
            if (nightMode != mode) {
                setNightModeOverlay(mode)
            }

            val infoValueColor = ThemeColor.getWeatherInfoValueColor(period)
            val infoNameColor = ThemeColor.getWeatherInfoNameColor(period)

            titleView?.apply {
                if (this.textColors.defaultColor != infoValueColor) {
                    setTextColor(infoValueColor)
                    log("refreshAdTextColor titleView")
                }
            }
            subTitleView?.apply {
                if (this.textColors.defaultColor != infoNameColor) {
                    setTextColor(infoNameColor)
                    log("refreshAdTextColor subTitleView")
                }
            }
            adFlagView?.apply {
                if (this.textColors.defaultColor != infoNameColor) {
                    setTextColor(infoNameColor)
                    log("refreshAdTextColor adFlagView")
                }
            }
            appInfoView?.apply {
                if (this.textColors.defaultColor != infoNameColor) {
                    setTextColor(infoNameColor)
                    log("refreshAdTextColor appInfoView")
                }
            }
            interactionButton?.apply {
                if (this.textColors.defaultColor != infoValueColor) {
                    val color = infoValueColor
                    // Splits the ARGB colour into channels; for 0xFF112233, a = 255 and the
                    // background alpha is 255 / 10 = 25.
                    val a = (color shr 24) and 0xff
                    val r = (color shr 16) and 0xff
                    val g = (color shr 8) and 0xff
                    val b = (color shr 0) and 0xff
                    // 背景使用文字颜色的 1/10 透明度
                    setBackgroundColor(Color.argb(a / 10, r, g, b))
                    setTextColor(infoValueColor)
                    log("refreshAdTextColor interactionButton")
                }
            }
            (closeView as? ImageView)?.apply {
                // A missing tint counts as different, so the first call always tints the close
                // icon.
                if (this.imageTintList == null || this.imageTintList?.defaultColor != infoValueColor) {
                    ImageViewCompat.setImageTintList(
                        this, ColorStateList.valueOf(infoValueColor)
                    )
                    log("refreshAdTextColor closeView")
                }
            }
        }
    }

    private fun createAdRequest(): AdRequest {
        return OPPOAdRequestCreator.create(adViewFactory)
    }

    /**
     * Elapsed time over 360000 ms counts as expired; a lastRefreshTime of 0 (no stored row) is
     * therefore always expired.
     */
    private fun isRequestAdsExpired(lastRefreshTime: Long): Boolean {
        return System.currentTimeMillis() - lastRefreshTime > REQUEST_ADS_EXPIRED_TIME_INTERNAL
    }

    /**
     * Every line is prefixed with city name, code, presenter hash and thread name, so logs from
     * several cities and threads can be told apart.
     */
    fun log(msg: Any) {
        DebugLog.d(
            "OPPOInternalAdManager",
            "$cityName,$cityCode,${hashCode()},${Thread.currentThread().name},$msg"
        )
    }
}
