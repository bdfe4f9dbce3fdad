/*
 * Manages the feed ads for one city's operations card. The companion map holds one instance per
 * city. requestAds either rebuilds the ad list from the uid string stored in the Room table or
 * loads ads through the feed ad native object, and the result comes back through the
 * FeedAdPresenterListener callbacks. A network result replaces mUniqueAdList, can create a fork
 * copy of each ad recorded in forkAdUidMap, stores up to two uids and frees the previously stored
 * uids with their forks. The UI asks for uids, view types and views, and getOrCreateView drops ads
 * whose view cannot be built and asks the callback to refresh.
 */
package com.oplus.weather.ad.internal.presenter

import android.view.View
import android.view.ViewGroup
import com.oplus.weather.WeatherApplication
import com.oplus.weather.ad.OperationsCardAdRequestCallback
import com.oplus.weather.ad.internal.OPPOInternalAdManager
import com.oplus.weather.ad.internal.listener.FeedAdDataListener
import com.oplus.weather.ad.internal.listener.FeedAdListener
import com.oplus.weather.ad.internal.listener.FeedAdPresenterListener
import com.oplus.weather.service.room.RoomDbHelper
import com.oplus.weather.service.room.entities.OperationsCardAd
import com.oplus.weather.statistics.StatisticsAdUtils
import com.oplus.weather.utils.DebugLog
import com.ixtavio.ca.core.play.EmptyNativeAdView
import com.ixtavio.ca.ui.weather.api.factory.WeatherCardAdViewFactory
import com.ixtavio.feed.api.FeedAdManager
import com.ixtavio.feed.api.FeedAdNative
import com.ixtavio.feed.api.RecyclerAdHelper
import com.ixtavio.feed.api.ad.UniqueAd
import com.ixtavio.feed.api.params.AdConfigs
import com.ixtavio.feed.api.params.AdRequest
import com.ixtavio.feed.api.view.TemplateNativeAdView
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext

class OperationsCardAdPresenter(private val cityCode: String, private val cityName: String) :
    FeedAdPresenterListener {
    companion object {
        /**
         * 6 * 60 * 1000 = 360000 ms, six minutes; stored ads older than this are fetched again
         * from the network.
         */
        private const val REQUEST_ADS_EXPIRED_TIME_INTERNAL = 6 * 60 * 1000
        const val CALLER_NAME = "OperationsCardAdPresenter"
        const val TAG = "${CALLER_NAME}Tag"
        /**
         * Load error code on which the stored ads are freed instead of rebuilding the list from
         * them.
         */
        private const val SERVER_NOT_HAS_AD = 10002
        /**
         * Joins the uids kept in the adUids column; parseAdUid splits on it, so "a@&b" becomes
         * ["a", "b"].
         */
        private const val NOTICES_DELIMITERS = "@&"

        /**
         * Keyed by cityCode; the cityName of later calls is not applied to an existing presenter.
         */
        private val operationsCardAdPresenterMap: ConcurrentMap<String, OperationsCardAdPresenter> =
            ConcurrentHashMap()
        /**
         * Read from the SDK on first use and sent with every statistics report.
         */
        private val AD_VERSION by lazy {
            FeedAdManager.getInstance(WeatherApplication.getAppContext()).getSDKVersion()
        }

        /**
         * Returns the stored presenter when one exists, keeping the cityName it was created with;
         * otherwise a new one is built and stored.
         */
        fun getOrCreatePresenter(cityCode: String, cityName: String): OperationsCardAdPresenter {
            var presenter = operationsCardAdPresenterMap[cityCode]
            if (presenter == null) {
                presenter = OperationsCardAdPresenter(cityCode, cityName)
                operationsCardAdPresenterMap[cityCode] = presenter
            }
            return presenter
        }

        /**
         * Only removes the map entry, so the next getOrCreatePresenter for this city builds a new
         * presenter.
         */
        fun clear(cityCode: String, cityName: String) {
            DebugLog.ds(TAG, "$cityCode,$cityName,clear")
            operationsCardAdPresenterMap.remove(cityCode)
        }
    }

    /**
     * Runs on the main dispatcher; most launches here switch to Dispatchers.IO.
     */
    private val mainScope = MainScope() + CoroutineName(CALLER_NAME)

    init {
        log("init OperationsCardAdPresenter ${this.hashCode()}")
    }

    private val ctx = WeatherApplication.getAppContext()
    private val adViewFactory: WeatherCardAdViewFactory = WeatherCardAdViewFactory()
    var operationsCardAdRequestCallback: OperationsCardAdRequestCallback? = null
    /**
     * Set to the current time when a request result is recorded, and sent as the request id in
     * every report.
     */
    private var adRequestId: Long = 0
    /**
     * Start point for the request duration in reportAdRequestResult; useCacheData sets it to the
     * stored refreshTime.
     */
    private var adRequestStartTime: Long = 0

    /**
     * While true, requestAds returns early. It is cleared when loading ends, fails or completes,
     * and when the ad is closed.
     */
    @Volatile
    internal var mIsRequestingAd: Boolean = false
    /**
     * A synchronized list, so iterating it needs an explicit lock on the list, as
     * getOperationsCardAd does.
     */
    internal val mUniqueAdList: MutableList<UniqueAd> =
        Collections.synchronizedList(mutableListOf())

    //是否需要fork广告
    internal val isNeedForkAd = AtomicBoolean(false)
    /**
     * Maps an original ad uid to the uid of its fork, so freeing an original can also free its
     * fork.
     */
    private val forkAdUidMap: ConcurrentHashMap<String, String> = ConcurrentHashMap()
    /**
     * Overwritten by each requestAds call and reported as the requested ad count.
     */
    private var operationAdCount: Int = 1

    private var recyclerAdHelper: RecyclerAdHelper? = null
        set
    private var feedAdNative: FeedAdNative? = null
        set

    init {
        // If no feed ad native is returned, recyclerAdHelper stays null and getItemViewType gives
        // -1, so no ad views are made. The helper shares the factory, listener and configs.
        val adConfigs = AdConfigs.Builder()
            .setAutoPlayType_2(1)
            .setPlayWithMute_2(1)
            .build()
        val feedAdListener = FeedAdListener(this, CALLER_NAME)
        feedAdNative = OPPOInternalAdManager.getFeedAdNative(ctx)
        feedAdNative?.run {
            adViewFactory.setup(this, feedAdListener, adConfigs, 0)
            recyclerAdHelper = RecyclerAdHelper(this, adViewFactory, feedAdListener, adConfigs)
        }
    }

    /**
     * Clears the request flag and tells the callback. On IO it then writes a row that holds only
     * the cityCode and frees every previously stored uid together with its fork.
     */
    override fun onAdClose(adView: View, ad: UniqueAd) {
        log("onAdClose --> ad:$ad")
        log("onAdClose --> operationsCardAdRequestCallback:$operationsCardAdRequestCallback")
        mIsRequestingAd = false
        operationsCardAdRequestCallback?.onAdClose(ad.adUid)
        mainScope.launch(Dispatchers.IO) {
            kotlin.runCatching {
                // The old row is read before the insert so its uids are still known when they are
                // freed.
                val mOperationsCardAd = RoomDbHelper.instance.operationsCardAdDao()
                    .queryByCityCode(cityCode)
                val cacheAdUids = mOperationsCardAd?.adUids
                val operationsCardAd = OperationsCardAd()
                operationsCardAd.cityCode = cityCode
                RoomDbHelper.instance.operationsCardAdDao().insert(operationsCardAd)
                cacheAdUids?.let { adUids ->
                    val cacheAdUidList = parseAdUid(adUids)
                    for (original in cacheAdUidList) {
                        feedAdNative?.freeFeedAd(forkAdUidMap[original])
                        forkAdUidMap.remove(original)
                        feedAdNative?.freeFeedAd(original)
                    }
                }
                StatisticsAdUtils.reportAdClose(
                    "2",
                    adRequestId,
                    AD_VERSION,
                    OperationsCardAdRequestCreator.posIds,
                    ad.adUid,
                    ad.imageMode.toString()
                )
            }.onFailure {
                log("onAdClose onFailure ${it.message}")
            }
        }
    }

    /**
     * Forwards the click to the callback first, then reports it on IO.
     */
    override fun onAdClick(adView: View, uniqueAd: UniqueAd, map: Map<String, String>?) {
        log("onAdClick --> uniqueAd:${uniqueAd}")
        operationsCardAdRequestCallback?.onAdClick(adView, uniqueAd.adUid, map)
        mainScope.launch(Dispatchers.IO) {
            StatisticsAdUtils.reportAdClick(
                "2",
                adRequestId,
                AD_VERSION,
                OperationsCardAdRequestCreator.posIds,
                uniqueAd.adUid,
                uniqueAd.imageMode.toString()
            )
        }
    }

    /**
     * @param forceUpdate 是否强制刷新，不从缓存读取
     * @param adCount 广告数据个数
     */
    fun requestAds(forceUpdate: Boolean, adCount: Int, needForkAd: Boolean, weatherInfo: Map<String, String>) {
        // The fork flag and the count are stored even when the call returns early below, so a
        // request already in flight uses them when its result arrives.
        isNeedForkAd.set(needForkAd)
        operationAdCount = adCount
        DebugLog.d(TAG, "requestAds mIsRequestingAd : $mIsRequestingAd")
        if (mIsRequestingAd) {
            log("requestAds $mIsRequestingAd")
            return
        }
        mIsRequestingAd = true
        mainScope.launch(Dispatchers.IO) {
            kotlin.runCatching {
                val mOperationsCardAd = RoomDbHelper.instance.operationsCardAdDao()
                    .queryByCityCode(cityCode)
                val cacheAdUids = mOperationsCardAd?.adUids ?: ""
                val cacheAdRefreshTime = mOperationsCardAd?.refreshTime ?: 0
                // The stored ads are used only when the request is not forced, they are not
                // expired and the uid string is non-empty. For example, a refresh 300000 ms ago is
                // within 360000 and uses the stored ads; 420000 ms ago goes to the network. A
                // missing row gives refreshTime 0, which always counts as expired.
                if (!forceUpdate && !isRequestAdsExpired(cacheAdRefreshTime) && cacheAdUids.isNotEmpty()) {
                    log("requestAds  use cache data")
                    mIsRequestingAd = true
                    onAdLoad(ads = mutableListOf(), true)
                } else {
                    mIsRequestingAd = true
                    log("requestAds  data from network adCount:$adCount")
                    adRequestStartTime = System.currentTimeMillis()
                    // The result arrives later through FeedAdDataListener at onAdLoadSuccess or
                    // onAdLoadError.
                    feedAdNative?.loadFeedAd(
                        createAdRequest(adCount, weatherInfo),
                        FeedAdDataListener(this@OperationsCardAdPresenter, CALLER_NAME)
                    )
                }
            }.onSuccess {
                log("requestAds onSuccess")
            }.onFailure {
                log("requestAds onFailure")
                mIsRequestingAd = false
            }
        }
    }

    /**
     * Cache path: rebuilds the list from the stored uids. Network path: replaces the list, forks
     * each ad if asked, frees the previously stored uids and saves the new ones. Both paths then
     * clear the flag on the main thread and call onRefreshAd with an empty uid.
     */
    private fun onAdLoad(ads: MutableList<out UniqueAd>, isCache: Boolean = false) {
        log("requestAd onAdLoad ---- $isCache")
        mainScope.launch(Dispatchers.IO) {
            if (isCache) {
                useCacheData()
            } else {
                mUniqueAdList.clear()
                mUniqueAdList.addAll(ads)

                if (isNeedForkAd.get()) {
                    mutableListOf<UniqueAd>().apply { addAll(ads) }.forEach { ad ->
                        forkAdByAdUid(ad.adUid)
                    }
                }

                // The stored ads are freed before the new ones are written, while their uids are
                // still in the table.
                clearOperationsCardAd()
                saveOperationsCardAd(ads)
            }
            withContext(Dispatchers.Main) {
                mIsRequestingAd = false
                operationsCardAdRequestCallback?.onRefreshAd("")
            }
        }
    }

    /**
     * Builds a snapshot of uids under the list's lock, so callers can iterate it without holding
     * that lock.
     */
    @Synchronized
    fun getOperationsCardAd(): MutableList<String> {
        return mutableListOf<String>().apply {
            synchronized(mUniqueAdList) {
                mUniqueAdList.forEach {
                    add(it.adUid)
                }
            }
        }
    }

    override fun onAdLoadSuccess(ads: List<UniqueAd>) {
        log("onAdLoadSuccess from network data--> ads:$ads")
        onAdLoad(ads.toMutableList())
    }

    /**
     * Stamps the request id and reports a failure. Code 10002 frees the stored ads and their forks
     * but leaves the row and the list as they are; any other code rebuilds the list from the
     * stored uids.
     */
    override fun onAdLoadError(code: Int, message: String) {
        log("onAdLoadError --> code:$code, message:$message")
        mainScope.launch {
            adRequestId = System.currentTimeMillis()
            reportAdRequestResult(false, code, message)

            if (code == SERVER_NOT_HAS_AD) {
                clearOperationsCardAd()
            } else {
                useCacheData()
            }
            withContext(Dispatchers.Main) {
                mIsRequestingAd = false
                operationsCardAdRequestCallback?.onRefreshAd("")
            }
        }
    }

    override fun onAdLoadCompleted(time: Long) {
        log("onAdLoadCompleted --> time:$time" + "ms").also {
            mIsRequestingAd = false
        }
    }

    override fun onAdShow(adView: View, ad: UniqueAd) {
        log("onAdShow --> ad:$ad , adView:$adView")
        mainScope.launch(Dispatchers.IO) {
            StatisticsAdUtils.reportAdShow(
                "2",
                adRequestId,
                AD_VERSION,
                OperationsCardAdRequestCreator.posIds,
                ad.adUid,
                ad.imageMode.toString()
            )
        }
    }

    /**
     * Looks up the stored uids in the SDK and forks each ad found. It then replaces the list with
     * the found ads, or empties it when none are found. An empty uid string splits into one empty
     * uid.
     */
    internal suspend fun useCacheData() {
        withContext(Dispatchers.IO) {
            val mOperationsCardAd = RoomDbHelper.instance.operationsCardAdDao()
                .queryByCityCode(cityCode)
            val cacheAdUids = mOperationsCardAd?.adUids ?: ""
            adRequestStartTime = mOperationsCardAd?.refreshTime ?: 0
            val uniqueAdMaps = feedAdNative?.findFeedAds(parseAdUid(cacheAdUids), true)
            log("useCacheData cacheAdUids:$uniqueAdMaps")
            if (!uniqueAdMaps.isNullOrEmpty()) {
                val uniqueAds: MutableList<UniqueAd> = mutableListOf()
                for (entry in uniqueAdMaps) {
                    forkAdByAdUid(entry.value.adUid)
                    uniqueAds.add(entry.value)
                    log("useCacheData ${entry.value}")
                }
                mUniqueAdList.clear()
                mUniqueAdList.addAll(uniqueAds)
            } else {
                mUniqueAdList.clear()
            }
        }
    }

    /**
     * An empty list only reports a successful request and leaves the row alone. Otherwise the row
     * gets refreshTime set to now and the uids of the first two ads at most. For example, [A, B,
     * C] stores "A@&B" and [A] stores "A". After the insert, the uids of the previous row and
     * their forks are freed.
     */
    internal fun saveOperationsCardAd(ads: MutableList<out UniqueAd>) {
        if (ads.isEmpty()) {
            log("saveOperationsCardAd is empty $cityCode")
            adRequestId = System.currentTimeMillis()
            reportAdRequestResult(true, 0, "")
            return
        }
        mainScope.launch(Dispatchers.IO) {
            kotlin.runCatching {
                val mOperationsCardAd = RoomDbHelper.instance.operationsCardAdDao()
                    .queryByCityCode(cityCode)
                val cacheAdUids = mOperationsCardAd?.adUids
                // The previous uids are captured before the insert overwrites them.
                val cacheAdUidList = cacheAdUids?.let { parseAdUid(it) }
                val operationsCardAd = OperationsCardAd()
                operationsCardAd.cityCode = cityCode
                adRequestId = System.currentTimeMillis()
                operationsCardAd.refreshTime = adRequestId
                val adUid = if (ads.size > 1) {
                    ads[0].adUid + NOTICES_DELIMITERS + ads[1].adUid
                } else {
                    ads[0].adUid
                }
                operationsCardAd.adUids = adUid
                log("saveOperationsCardAd locationKey = ${cityCode} ${operationsCardAd.adUids}")
                RoomDbHelper.instance.operationsCardAdDao().insert(operationsCardAd)
                reportAdRequestResult(true, 0, "")
                cacheAdUidList?.let { adUids ->
                    for (original in adUids) {
                        feedAdNative?.freeFeedAd(forkAdUidMap[original])
                        forkAdUidMap.remove(original)
                        feedAdNative?.freeFeedAd(original)
                    }
                }
            }.onFailure {
                log("saveOperationsCardAd onFailure ${it.message}")
            }
        }
    }

    /**
     * Frees the stored uids and their forks without changing the row or mUniqueAdList.
     */
    internal suspend fun clearOperationsCardAd() {
        withContext(Dispatchers.IO) {
            val mOperationsCardAd = RoomDbHelper.instance.operationsCardAdDao()
                .queryByCityCode(cityCode)
            mOperationsCardAd?.adUids?.let { adUids ->
                val cacheAdUidList = parseAdUid(adUids)
                for (original in cacheAdUidList) {
                    feedAdNative?.freeFeedAd(forkAdUidMap[original])
                    forkAdUidMap.remove(original)
                    feedAdNative?.freeFeedAd(original)
                }
            }
        }
    }

    /**
     * Passes the bind to the helper; nothing happens when no helper was built.
     */
    fun bindHolderView(containerView: View?, adUid: String?) {
        recyclerAdHelper?.bindHolderView(containerView, adUid)
    }

    /**
     * Null and empty uids give no view. A view type of -1 means the helper does not know the uid:
     * a fake item's ad is deleted, and in both cases the callback is asked to refresh with that
     * uid.
     */
    fun getOrCreateView(
        containerView: ViewGroup,
        adUid: String?,
        isFakeAdItem: Boolean
    ): View? {
        if (adUid == null) {
            return null
        }
        if (adUid.isEmpty()) {
            log("getOrCreateView adUid is empty,so return null")
            return null
        }
        val adType = getItemViewType(adUid)
        if (adType == -1) {
            //这里adUid是无效的，则把无效的adUid删除
            if(isFakeAdItem) {
                deleteAdByAdUid(adUid)
            }
            operationsCardAdRequestCallback?.onRefreshAd(adUid)
            return null
        }
        val view: TemplateNativeAdView? =
            // 拿出生成好的view
            recyclerAdHelper?.createHolderView(containerView, adType)
        log("getOrCreateView $cityCode ,adType =$adType view =${view}")

        // The helper gave an empty placeholder view, so the ad is treated as unusable and no view
        // is returned.
        if (view is EmptyNativeAdView) {
            handleEmptyNativeAdView(isFakeAdItem, adUid)
            return null
        }
        return view
    }

    /**
     * For a fake item, adUid is handled as a fork uid by deleteAdByAdUid. Either way, the callback
     * then refreshes with this uid.
     */
    private fun handleEmptyNativeAdView(isFakeAdItem: Boolean, adUid: String) {
        if(isFakeAdItem){
            deleteAdByAdUid(adUid)
        } else {
            // For a real item, the list entry is dropped and its fork is freed with the mapping.
            // The original is not freed here.
            if (mUniqueAdList.removeIf { it.adUid == adUid }) {
                feedAdNative?.freeFeedAd(forkAdUidMap[adUid])
                forkAdUidMap.remove(adUid)
            }
        }
        operationsCardAdRequestCallback?.onRefreshAd(adUid)
    }

    private fun parseAdUid(adUids: String): List<String> {
        log("parseAdUid adUids =$adUids")
        return adUids.split(NOTICES_DELIMITERS)
    }

    /**
     * -1 when no helper exists or the helper does not know the uid.
     */
    fun getItemViewType(adUid: String?): Int {
        return recyclerAdHelper?.getItemViewType(adUid) ?: -1
    }

    /**
     * Null when the uid has no fork recorded.
     */
    fun getForkAdUID(adUid: String?): String? {
        return forkAdUidMap[adUid]
    }

    private fun createAdRequest(adCount: Int, weatherInfo: Map<String, String>): AdRequest {
        return OperationsCardAdRequestCreator.create(adViewFactory, adCount, weatherInfo)
    }

    /**
     * Strictly greater than the limit, so an age of exactly 360000 ms still counts as fresh.
     */
    private fun isRequestAdsExpired(lastRefreshTime: Long): Boolean {
        val requestAdsTimeDelta = System.currentTimeMillis() - lastRefreshTime
        return requestAdsTimeDelta > REQUEST_ADS_EXPIRED_TIME_INTERNAL
    }

    /**
     * An ad that already has an entry is skipped, even if that entry is empty. Otherwise the
     * original is turned into bytes, a new ad is built from them and added to the SDK, and the
     * original's uid is mapped to the new uid, or to "" when no ad was built.
     */
    internal fun forkAdByAdUid(adUid: String) {
        if (forkAdUidMap[adUid] != null) {
            log("forkAdByAdUid  current adUid had a fork adUid,so not need fork")
            return
        }

        val forkFeedAd = feedAdNative?.uniqueAdToBytes(adUid)
        if (forkFeedAd != null) {
            log("forkAdByAdUid  fork ad start")
            val forkUniqueAd = feedAdNative?.createUniqueAdfromBytes(forkFeedAd)
            val forkAdUid = forkUniqueAd?.adUid ?: ""
            forkAdUidMap[adUid] = forkAdUid
            feedAdNative?.addFeedAd(forkUniqueAd)
        }
    }

    private fun deleteAdByAdUid(adUid: String) {
        // adUid is matched against fork values. With the map {A→F}, deleteAdByAdUid("F") frees F
        // and A and removes A from the list. A uid that no entry maps to changes nothing.
        val needDeleteAdUids = forkAdUidMap.entries.filter {
            it.value == adUid
        }.map { it.key }
        log("deleteAdByAdUid keys:$needDeleteAdUids")
        for (key in needDeleteAdUids) {
            feedAdNative?.freeFeedAd(forkAdUidMap[key])
            forkAdUidMap.remove(key)
            mUniqueAdList.removeIf { it.adUid == key }
            feedAdNative?.freeFeedAd(key)
        }
    }

    /**
     * The duration is now minus adRequestStartTime. The count string falls back to "1" if
     * converting it fails.
     */
    private fun reportAdRequestResult(isSuccess: Boolean, failCode: Int, failMsg: String) {
        StatisticsAdUtils.reportAdRequestResult(
            "2",
            adRequestId,
            System.currentTimeMillis() - adRequestStartTime,
            Triple(OperationsCardAdRequestCreator.posIds, AD_VERSION, runCatching { operationAdCount.toString() }.getOrDefault("1")),
            Triple(isSuccess, failCode, failMsg)
        )
    }

    /**
     * Prefixes every message with city name, code, instance hash and thread name, so logs from
     * different presenters and threads can be told apart.
     */
    fun log(message: Any) {
        DebugLog.ds(
            TAG,
            "$cityName,$cityCode,${this.hashCode()},${Thread.currentThread().name},$message"
        )
    }
}
