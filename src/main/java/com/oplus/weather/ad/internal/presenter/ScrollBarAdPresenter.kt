/*
 * Fetches scroll-bar text-link ads for one location through a feed ad SDK and hands them to a list
 * UI. requestAdIfNeed moves the work to the IO dispatcher and sets up the SDK objects once. It
 * then either reuses the ad ids stored in the Room notices table, or asks the SDK for fresh ads;
 * results come back through the public onAdLoad and onError. Both of those paths refill
 * mUniqueAdList under one shared ReentrantLock, clear mIsRequestingAd and call sendAdData, which
 * notifies the callback and posts the location key to LiveData. The UI then reads getScrollBarAd
 * and passes view creation and binding to RecyclerAdHelper, and most SDK-facing calls first check
 * SdkCrashCatchUtils.isCanCallADApi.
 */
package com.oplus.weather.ad.internal.presenter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import com.oplus.weather.ad.ScrollBarAd
import com.oplus.weather.ad.ScrollBarAdRequestCallback
import com.oplus.weather.ad.internal.OPPOInternalAdManager
import com.oplus.weather.crashhandler.SdkCrashCatchUtils
import com.oplus.weather.service.room.RoomDbHelper
import com.oplus.weather.service.room.entities.NoticesAd
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.DebugLog
import com.ixtavio.ca.core.play.EmptyNativeAdView
import com.ixtavio.ca.ui.weather.api.factory.OpTextLinkAdViewFactory
import com.ixtavio.feed.api.FeedAdNative
import com.ixtavio.feed.api.RecyclerAdHelper
import com.ixtavio.feed.api.ad.UniqueAd
import com.ixtavio.feed.api.params.AdConfigs
import com.ixtavio.feed.api.params.AdRequest
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

/**
 * Holds ad state for one location; locationKey is the city code of the Room cache row and the
 * value posted to LiveData.
 */
class ScrollBarAdPresenter(val locationKey: String) {

    companion object {
        /**
         * Joins up to two stored ad ids, as in "a@&b"; parseAdUid splits on it.
         */
        private const val NOTICES_DELIMITERS = "@&"
        /**
         * At most this many ad ids are saved per location.
         */
        private const val NOTICES_AD_NUM = 2

        const val TAG = "ScrollBarAdPresenter"
        /**
         * 1000 * 60 * 6 = 360000 ms; a cached row older than this makes the next request go to the
         * SDK.
         */
        const val AD_CONTENT_EXPIRED_TIME_INTERNAL = 1000 * 60 * 6 // 6 min

        /**
         * How long each method waits for the lock; when it times out, the guarded work is skipped.
         */
        private const val LOCK_TIME_OUT = 2000L
        private const val DELAY_TIME_REFRESH_DATA = 50L

        /**
         * Shared by every presenter instance, and nothing in this class cancels the coroutines
         * launched on it.
         */
        private val mainScope = MainScope() + CoroutineName(TAG)
    }

    private var mScrollBarRequestCallback: ScrollBarAdRequestCallback? = null
    var isNightMode: Boolean = false
    private var mAdHelper: RecyclerAdHelper? = null
    private var mFeedAdNative: FeedAdNative? = null
    private val mAdViewFactory = OpTextLinkAdViewFactory()
    private val mUniqueAdList = CopyOnWriteArrayList<UniqueAd>()
    /**
     * Queried from Room on the constructing thread, so building a presenter does a database read.
     */
    private var mNoticesAd: NoticesAd? = RoomDbHelper.instance.noticesAdDao().queryByCityCode(locationKey)
    private val mWeakRefContainerView = WeakHashMap<String, ViewGroup>()
    /**
     * Serializes the request decision, onAdLoad and innerOnError, so list and cache updates do not
     * interleave.
     */
    private val lock = ReentrantLock()
    /**
     * Becomes true only after initAdConfigsIfNeed has built the helper; view methods return
     * defaults until then.
     */
    @Volatile
    private var mIsInit: Boolean = false
    /**
     * Set when a load or a cache read starts, and cleared in onAdLoad, innerOnError and onAdClose.
     */
    @Volatile
    private var mIsRequestingAd: Boolean = false

    private var adLiveData: MutableLiveData<String>? = null

    fun requestAdIfNeed(
        context: Context,
        forceUpdate: Boolean,
        weatherCode: Int?,
        temperature: Int?
    ) {
        // Runs on IO because the lock wait, the Room query and the SDK call can block.
        mainScope.launch(Dispatchers.IO) {
            innerRequestAdIfNeed(context, forceUpdate, weatherCode, temperature)
        }
    }

    private fun innerRequestAdIfNeed(
        context: Context,
        forceUpdate: Boolean,
        weatherCode: Int?,
        temperature: Int?
    ) {
        //重复请求直接返回
        if (mIsRequestingAd) {
            // This unlocked check is only a fast exit; the flag is read again under the lock.
            DebugLog.d(TAG, "requestAdIfNeed $mIsRequestingAd")
            return
        }
        if (!SdkCrashCatchUtils.isCanCallADApi()) {
            DebugLog.i("innerRequestAdIfNeed ad sdk crashed 3 times, return")
            return
        }
        DebugLog.ds(TAG, "$locationKey requestAd start -------- $locationKey")
        try {
            // If tryLock returns false, the unlock in finally throws IllegalMonitorStateException,
            // and the inner catch logs it.
            val result = lock.tryLock(LOCK_TIME_OUT, TimeUnit.MILLISECONDS)
            DebugLog.d(TAG, "innerRequestAdIfNeed lock result: $result")
            // Reading the flag again under the lock stops a second caller that passed the first
            // check from starting another load.
            if (result && !mIsRequestingAd) {
                initAdConfigsIfNeed(context)
                // When no row is cached, 0 is used, which always counts as expired, so a request
                // is made.
                val lastRefreshTime = mNoticesAd?.refreshTime ?: 0L
                val adRequest = createAdRequest(
                    weatherCode = weatherCode,
                    temperature = temperature
                )
                // Example: refreshed 4 min ago without forceUpdate takes the cache path; refreshed
                // 7 min ago goes to the SDK.
                if (!forceUpdate && !isRequestAdsExpired(lastRefreshTime)) {
                    DebugLog.d(TAG, "requestAdIfNeed use cache data")
                    mIsRequestingAd = true
                    // onAdLoad takes the same lock again; ReentrantLock lets this thread in, and
                    // isCache=true rebuilds the list from the stored ids.
                    onAdLoad(arrayListOf(), true)
                } else {
                    // When the SDK object was never obtained, the flag stays false and nothing
                    // loads, so a later call retries.
                    mIsRequestingAd = mFeedAdNative != null
                    mFeedAdNative?.loadFeedAd(adRequest, ScrollBarAdDataListener(this))
                }
            }
        } catch (ex: InterruptedException) {
            DebugLog.e(TAG, "innerRequestAdIfNeed lock failure " + ex.message)
        } finally {
            try {
                lock.unlock()
            } catch (ex: Throwable) {
                DebugLog.e(TAG, "innerRequestAdIfNeed unlock failure " + ex.message)
            }
        }
    }

    // 广告的uid可能用@&符连接，进行处理
    private fun parseAdUid(adUids: String): List<String> {
        DebugLog.d(TAG, "parseAdUid adUids =$adUids")
        // Example: "a@&b" gives [a, b]; an empty string gives a single empty element.
        return adUids.split(NOTICES_DELIMITERS)
    }

    /**
     * Only drops container view references; the ad list is left unchanged.
     */
    fun clear() {
        mWeakRefContainerView.clear()
    }

    fun getScrollBarAd(): List<ScrollBarAd> {
        val list = ArrayList<ScrollBarAd>()
        if (!SdkCrashCatchUtils.isCanCallADApi()) {
            DebugLog.i("getScrollBarAd ad sdk crashed 3 times, return emptyList")
            return list
        }
        mUniqueAdList.forEach {
            // Falls back to view type 0 while the helper has not been created.
            val itemViewType = mAdHelper?.getItemViewType(it.adUid) ?: 0
            list.add(ScrollBarAd(itemViewType, it.adUid))
            DebugLog.d(TAG, "getScrollBarAd $locationKey  uniqueAd =$it")
        }
        return list
    }

    fun bindHolderView(view: View, adUid: String) {
        if (!mIsInit) {
            DebugLog.d(TAG, "no init")
            return
        }
        if (!SdkCrashCatchUtils.isCanCallADApi()) {
            DebugLog.i("bindHolderView ad sdk crashed 3 times, return")
            return
        }
        mAdHelper?.bindHolderView(view, adUid)
    }

    fun containsItemViewType(viewType: Int): Boolean {
        if (!SdkCrashCatchUtils.isCanCallADApi()) {
            DebugLog.i("containsItemViewType  ad sdk crashed 3 times, return false")
            return false
        }
        return mAdHelper?.containsItemViewType(viewType) ?: false;
    }

    /**
     * Returns null both before init and for an empty placeholder view, so callers must not add a
     * view in those cases.
     */
    fun getOrCreateView(containerView: ViewGroup, adType: Int): View? {
        if (!mIsInit) {
            return null
        }
        if (!SdkCrashCatchUtils.isCanCallADApi()) {
            DebugLog.i("getOrCreateView  ad sdk crashed 3 times, return null")
            return null
        }
        val view = mAdHelper?.createHolderView(containerView, adType)
        DebugLog.ds(TAG, "getOrCreateView $locationKey ,adType =$adType view =$view")

        // 空view（EmptyNativeAdView）时返回null，不添加view
        if (view is EmptyNativeAdView) {

            handleEmptyAdView()
            return null
        }
        return view
    }

    /**
     * Frees the SDK ads and empties the list, then notifies observers 50 ms later so the list can
     * redraw without them.
     */
    private fun handleEmptyAdView() {

        clearAdFeed()
        mUniqueAdList.clear()
        // Runs as a coroutine, so getOrCreateView returns before the notification is sent.
        mainScope.launch(Dispatchers.IO) {
            // 延迟50ms后刷新数据
            delay(DELAY_TIME_REFRESH_DATA)
            sendAdData()
        }
    }

    fun getItemViewType(adUid: String): Int {
        if (!mIsInit) {
            return 0
        }
        if (!SdkCrashCatchUtils.isCanCallADApi()) {
            DebugLog.i("getItemViewType  ad sdk crashed 3 times, return 0")
            return 0
        }
        return mAdHelper?.getItemViewType(adUid) ?: 0
    }

    /**
     * Dispatched to IO because innerOnError can wait on the lock and query Room.
     */
    fun onError(code: Int, message: String) {

        mainScope.launch(Dispatchers.IO) {
            innerOnError(code, message)
        }

    }

    /**
     * Reads the row from Room again instead of using mNoticesAd, then looks up the ads the SDK
     * still holds under those ids and uses the values of the result.
     */
    private fun useCacheData() {

        mNoticesAd = RoomDbHelper.instance.noticesAdDao().queryByCityCode(locationKey)
        val adUids = mNoticesAd?.adUids ?: ""
        val uniqueAds = mFeedAdNative?.findFeedAds(parseAdUid(adUids), true)
        // An empty lookup, or notice ads switched off by the feature check, empties the list and
        // forgets the row, so the next request counts as expired.
        if (uniqueAds.isNullOrEmpty() || !AppFeatureUtils.isShowNoticeAd()) {
            mUniqueAdList.clear()
            mNoticesAd = null
        } else {
            val adList = arrayListOf<UniqueAd>();
            uniqueAds.forEach {
                adList.add(it.value)
                DebugLog.d(TAG, "useCacheData ${it.value}")
            }
            mUniqueAdList.clear()
            mUniqueAdList.addAll(adList)
        }
    }

    /**
     * After a failed load, shows whatever cached ads can still be found, then notifies observers.
     */
    private fun innerOnError(code: Int, message: String) {

        try {
            val result = lock.tryLock(LOCK_TIME_OUT, TimeUnit.MILLISECONDS)
            DebugLog.d(TAG, "innerOnError lock result: $result")
            if (result) {
                useCacheData()
                sendAdData()
                DebugLog.es(
                    TAG,
                    "requestAd $locationKey  size =${mUniqueAdList.size} onError --> code:$code, message:$message"
                )
                // Reset only when the lock was acquired; after a timeout the flag keeps its value.
                mIsRequestingAd = false
            }
        } catch (ex: InterruptedException) {
            DebugLog.e(TAG, "innerOnError lock failure " + ex.message)
        } finally {
            try {
                lock.unlock()
            } catch (ex: Throwable) {
                DebugLog.e(TAG, "innerOnError unlock failure " + ex.message)
            }
        }
    }

    /**
     * Receives fresh SDK results with isCache=false, or is called from the cache path with
     * isCache=true.
     */
    fun onAdLoad(ads: List<UniqueAd>, isCache: Boolean = false) {

        try {
            val result = lock.tryLock(LOCK_TIME_OUT, TimeUnit.MILLISECONDS)
            DebugLog.d(TAG, "onAdLoad lock result: $result")
            if (result) {
                DebugLog.d(TAG, "requestAd onAdLoad ---- $isCache")
                if (!isCache) {
                    mUniqueAdList.clear()
                    mUniqueAdList.addAll(ads)
                    // Frees the ids of the previous row in the SDK before the new ids are saved.
                    clearAdFeed()
                    saveNoticesAd(ads)
                } else {
                    useCacheData()
                }

                sendAdData()
                mIsRequestingAd = false
            }
        } catch (ex: InterruptedException) {
            DebugLog.e(TAG, "onAdLoad lock failure " + ex.message)
        } finally {
            try {
                lock.unlock()
            } catch (ex: Throwable) {
                DebugLog.e(TAG, "onAdLoad unlock failure " + ex.message)
            }
        }
    }

    private fun sendAdData() {
        // onAdRequestFinish runs on the calling thread, while the LiveData post and onRefreshData
        // run on the main dispatcher.
        mScrollBarRequestCallback?.onAdRequestFinish()
        DebugLog.ds(TAG, "sendAdData() locationKey =$locationKey  callback =$mScrollBarRequestCallback")
        mainScope.launch(Dispatchers.Main) {
            adLiveData?.postValue(locationKey)
            mScrollBarRequestCallback?.onRefreshData()
        }
    }

    fun onAdClose() {
        DebugLog.d(TAG, "requestAd onAdClose ----")
        mIsRequestingAd = false
        clear()
    }

    /**
     * Example: a gap of 400000 ms is over 360000, so it has expired; a gap of exactly 360000 has
     * not.
     */
    private fun isRequestAdsExpired(lastRefreshTime: Long): Boolean {
        return (System.currentTimeMillis() - lastRefreshTime) > AD_CONTENT_EXPIRED_TIME_INTERNAL
    }

    /**
     * 保存广告请求标志，用于缓存.
     */
    private fun saveNoticesAd(ads: List<UniqueAd>) {
        // An empty result writes nothing, so the Room row stays as it was.
        if (ads.isEmpty()) {
            DebugLog.d(TAG, "saveNoticesAd is empty $locationKey")
            return
        }

        mainScope.launch(Dispatchers.IO) {
            val noticesAd = NoticesAd()
            noticesAd.cityCode = locationKey
            noticesAd.refreshTime = System.currentTimeMillis()

            // Example: ads a, b, c are stored as "a@&b"; a single ad a is stored as "a".
            noticesAd.adUids = if (ads.size >= NOTICES_AD_NUM) {
                "${ads[0].adUid}$NOTICES_DELIMITERS${ads[1].adUid}"
            } else {
                ads[0].adUid
            }
            DebugLog.ds(TAG, "saveNoticesAd locationKey = $locationKey ${noticesAd.adUids}")
            // Assigned on the IO coroutine after onAdLoad has released the lock.
            mNoticesAd = noticesAd
            RoomDbHelper.instance.noticesAdDao().insert(noticesAd)
        }
    }

    /**
     * Frees each stored id in the SDK and forgets the row in memory; the Room row itself is
     * untouched.
     */
    private fun clearAdFeed() {
        if (!SdkCrashCatchUtils.isCanCallADApi()) {
            DebugLog.i("clearAdFeed  ad sdk crashed 3 times, return")
            return
        }

        mNoticesAd?.adUids?.let {
            parseAdUid(it).forEach {
                mFeedAdNative?.freeFeedAd(it)
            }
        }
        mNoticesAd = null
    }

    private fun createAdRequest(
        weatherCode: Int?,
        temperature: Int?
    ): AdRequest {
        return ScrollBarAdRequestCreator.createScrollBarAd(
            mAdViewFactory,
            weatherCode,
            temperature
        )
    }

    /**
     * If getFeedAdNative yields null, nothing is built and mIsInit stays false, so the next
     * request tries again.
     */
    private fun initAdConfigsIfNeed(context: Context) {
        if (mIsInit) {
            return
        }
        mFeedAdNative = OPPOInternalAdManager.getFeedAdNative(context)
        val adConfigs: AdConfigs = AdConfigs.Builder()
            .setAutoPlayType(1)
            .setPlayWithMute(1)
            .build()
        mFeedAdNative?.let {
            mAdViewFactory.setup(it, ScrollBarAdInteractionListener(this), adConfigs, 0)
            mAdHelper =
                RecyclerAdHelper(
                    it,
                    mAdViewFactory,
                    ScrollBarAdInteractionListener(this),
                    adConfigs
                )
            // Set last, so a view method never sees mIsInit true while mAdHelper is still null.
            mIsInit = true
        }

    }

    /**
     * Receives the location key each time new ad data is ready.
     */
    fun setLiveData(liveData: MutableLiveData<String>) {
        this.adLiveData = liveData
    }

    /**
     * Passing null stops both callback notifications.
     */
    fun setScrollBarRequestCallback(callback: ScrollBarAdRequestCallback?) {

        mScrollBarRequestCallback = callback
    }


}
