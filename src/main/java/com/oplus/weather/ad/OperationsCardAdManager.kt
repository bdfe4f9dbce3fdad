/*
 * Gates and fronts the operations-card ad flow for one city, keyed by location key. getInstance
 * hands out one manager per key from a weakly held cache, and each manager binds at construction
 * to the presenter for the same key and city. Callers go through requestAdIfNeed or
 * getOperationsCardAd, and both of them pass canRequestAds first. The view, item type, fork and
 * callback calls go straight to the presenter without that gate. clear drops both the presenter
 * and the cached manager for a key.
 */
package com.oplus.weather.ad

import android.view.View
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import com.oplus.weather.WeatherApplication
import com.oplus.weather.ad.internal.presenter.OperationsCardAdPresenter
import com.oplus.weather.crashhandler.SdkCrashCatchUtils
import com.oplus.weather.indexoperations.IndexOperationsManager
import com.oplus.weather.statistics.StatisticsAdUtils
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LanguageCodeUtils
import com.oplus.weather.utils.ObjectConstructInjector
import com.oplus.weather.utils.SystemProp
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap

class OperationsCardAdManager private constructor(val locationKey: String, val cityName: String) {

    companion object {
        private const val TAG = "OperationsCardAdManager"

        /**
         * Values are weak references, so a manager that no caller still holds can be collected.
         * Its entry then yields null from get(), and the next getInstance builds a new manager.
         */
        private val operationsCardAdMap: ConcurrentMap<String, WeakReference<OperationsCardAdManager?>> = ConcurrentHashMap()

        @JvmStatic
        fun getInstance(
            locationKey: String,
            cityName: String
        ): OperationsCardAdManager? {
            // Lock-free fast path. When a live manager already exists for the key, it is returned
            // and the cityName passed here is ignored.
            var manager = operationsCardAdMap[locationKey]?.get()
            if (manager == null) {
                synchronized(OperationsCardAdManager::class.java) {
                    // Re-read under the class lock, so two threads that both missed create only
                    // one manager and the later one reuses it.
                    manager = operationsCardAdMap[locationKey]?.get()
                    if (manager == null) {
                        manager = OperationsCardAdManager(locationKey, cityName)
                        operationsCardAdMap[locationKey] = WeakReference(manager)
                    }
                }
            }
            return manager
        }

        /**
         * Removes the presenter for the key as well as the manager entry. A later getInstance
         * builds a new manager, which asks the presenter cache again.
         */
        fun clear(cityCode: String, cityName: String){
            OperationsCardAdPresenter.clear(cityCode, cityName)
            operationsCardAdMap.remove(cityCode)
        }

    }

    /**
     * Resolved once per manager, so every delegating call below reaches the presenter for this key
     * and city.
     */
    private val operationsCardAdPresenter: OperationsCardAdPresenter = OperationsCardAdPresenter.getOrCreatePresenter(locationKey, cityName)
    /**
     * Written only by canRequestAds. requestAdIfNeed reads it for the not-request report right
     * after that call returned false. If the crash check fails first, the field keeps its previous
     * value, which is false on a fresh manager.
     */
    private var isOpenPopularRecommended = false
    fun requestAdIfNeed(forceUpdate: Boolean, adCount: Int, needForkAd: Boolean,
                                 weatherInfo: Map<String, String>) {
        if (!canRequestAds()) {
            if (AppFeatureUtils.isSupportOplusAd){
                // Reports why no request was made, using three groups of flags read at this
                // moment. The first flag of the middle group is fixed at true.
                StatisticsAdUtils.reportAdNotRequest(
                    "2",
                    StatisticsAdUtils.getDomesticNotRequestAdReason(
                        Triple(
                            SdkCrashCatchUtils.isCanCallADApi(),
                            ObjectConstructInjector.isPrivacyAgreed(),
                            ObjectConstructInjector.isSinglePrivacyAgreed()
                        ),
                        Triple(
                            true,
                            isOpenPopularRecommended,
                            IndexOperationsManager.getAd24HClose()
                        ),
                        Triple(
                            locationKey.isNotEmpty(),
                            LanguageCodeUtils.isSimplifiedChineseLanguage(),
                            !SystemProp.isChildSpace(WeatherApplication.getAppContext())
                        )
                    )
                )
            }
            return
        }

        DebugLog.d(
            TAG,
            "requestAdIfNeed  $locationKey $this $forceUpdate $needForkAd"
        )
        // Reached only when every gate passes. What forceUpdate, adCount and needForkAd change is
        // up to the presenter.
        operationsCardAdPresenter.requestAds(forceUpdate, adCount, needForkAd, weatherInfo)
    }

    @VisibleForTesting
    fun canRequestAds(): Boolean {
        // Runs before the recommendation flag is refreshed, so a failure here returns without
        // updating isOpenPopularRecommended.
        if (!SdkCrashCatchUtils.isCanCallADApi()){
            DebugLog.d(TAG, "canRequestAds, ad sdk crashed 3 times,disable request ad")
            return false
        }
        isOpenPopularRecommended = OPPOFeedAdManager.hasOpenPopularRecommended()

        //cityCode 不能为空
        if (locationKey.isEmpty()) {
            DebugLog.d(TAG, "canRequestAds cityCode.isEmpty()")
            return false
        }
        //必须同意隐私政策
        if (!ObjectConstructInjector.isPrivacyAgreed()) {
            DebugLog.d(TAG, "canRequestAds isPrivacyAgreed() = false")
            return false
        }

        if (!AppFeatureUtils.isSupportOplusAd) {
            DebugLog.d(TAG, "canRequestAds isSupportOPPOFeedAd = false")
            return false
        }

        //产品要求：系统语言为中文简体
        if (!LanguageCodeUtils.isSimplifiedChineseLanguage()) {
            DebugLog.d(TAG, "canRequestAds isChineseLanguage = false")
            return false
        }

        //开启个性化推荐（插入广告前判断）
        if (!isOpenPopularRecommended) {
            DebugLog.d(TAG, "canRequestAds isOpenPersonalityRecommended = false")
            return false
        }

        // Last gate. Per its log message, it fails while the card ad has been closed for less than
        // 24 hours. Any failed gate returns false; the order only decides which reason is logged.
        if (!IndexOperationsManager.getOperationsCardAdVisibility()) {
            DebugLog.d(
                TAG,
                "canRequestAds Operation card advertisement has been closed for less than 24 hours"
            )
            return false
        }

        return true
    }

    /**
     * 运营广告的入口，返回所有广告的adUid
     */
    fun getOperationsCardAd(): MutableList<String> {
        // Uses the same gate as requesting. When ads are not allowed, callers get a new empty list
        // instead of whatever the presenter holds.
        if (!canRequestAds()) {
            return mutableListOf()
        }
        return operationsCardAdPresenter.getOperationsCardAd()
    }

    fun setOperationsCardAdRequestCallback(callback: OperationsCardAdRequestCallback?) {
        // Assigned directly on the presenter and replaces its previous callback; passing null
        // leaves it with none.
        operationsCardAdPresenter.operationsCardAdRequestCallback = callback
    }

    fun getItemViewType(adUid: String?): Int {
        return operationsCardAdPresenter.getItemViewType(adUid)
    }

    fun getForkAdUID(adUid: String?): String? {
        return operationsCardAdPresenter.getForkAdUID(adUid)
    }

    fun getOrCreateView(containerView: ViewGroup, adUid: String?, isFakeAdItem: Boolean): View? {
        return operationsCardAdPresenter.getOrCreateView(containerView, adUid, isFakeAdItem)
    }

    fun bindHolderView(
        containerView: View?,
        adUid: String?,
        period: Int
    ) {
        operationsCardAdPresenter.bindHolderView(containerView, adUid)
    }

    fun onReportShowAd() {

    }
}
