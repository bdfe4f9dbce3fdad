/*
 * View-model that decides when the weather screen requests ads and hands the actual work to the ad
 * managers. requestDomesticAd scans the operation cards for cards of type 6 and stores their
 * count, whether one sits at either end, and the passthrough map from the last such card. It then
 * requests operation-card ads and always requests feed banner ads. requestAdWhenResume reuses
 * those stored fields, throttled by time, so operation-card ads on resume depend on an earlier
 * requestDomesticAd having found type-6 cards. Sale mode suppresses the domestic, resume and
 * notice paths; the exp-banner and clear methods delegate directly.
 */
package com.oplus.weather.main.model

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.oplus.weather.ad.NoticeAdImpl
import com.oplus.weather.ad.OPPOFeedAdManager
import com.oplus.weather.ad.OperationsCardAdManager
import com.oplus.weather.adloop.utils.NoticeDataUtils
import com.oplus.weather.banner.BannerAdApiUtils
import com.oplus.weather.indexoperations.IndexOperationsManager
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.WeatherTypeUtils
import java.util.HashMap

class ADViewModel : ViewModel() {

    companion object {
        private const val TAG = "ADViewModel"
        /**
         * Milliseconds, compared with a currentTimeMillis difference: 1,560,000 ms is 26 minutes.
         */
        private const val REQUEST_AD_WHEN_RESUME_DELAY = 1560000
    }

    /**
     * Starting at zero lets the first resume request pass the throttle.
     */
    private var lastRequestAdWhenResumeTime: Long = 0
    private var operationsCardAdCount: Int = 0
    private var isHasOperationsCardAdSpace: Boolean = false
    private var isNeedForkAd: Boolean = false
    /**
     * Holds the passthrough of only the last type-6 card that had one. It is cleared and refilled,
     * not merged.
     */
    private var weatherInfoMap: HashMap<String, String> = HashMap()

    fun requestDomesticAd(forceUpdate: Boolean, ww: WeatherWrapper, isResumeState: Boolean) {
        // Outside the resumed state nothing is requested, not even the banner.
        if (!isResumeState) {
            return
        }
        if (AppFeatureUtils.isSaleMode()) {
            DebugLog.d(TAG, "requestDomesticAd : sale mode no need requestAd")
            return
        }
        // Without a locationKey the whole method aborts, banner included.
        val cityCode = ww.locationKey ?: return
        val cityName = ww.weatherInfoModel.mCityName
        //1、Package an ad request for an ad space  2、Send an ad request;
        if (IndexOperationsManager.supportShowIndexOperations(ww)) {
            // When operationsCards is null or empty, the three card fields keep their values from
            // the previous call.
            ww.operationsCards?.let { cardList ->
                if (cardList.isNotEmpty()) {
                    // Example: card types [6, 1, 2] set this to true and the count to 1; types [1,
                    // 6, 2] set it to false with the same count.
                    isNeedForkAd =
                        cardList.first().cardType == 6 || cardList.last().cardType == 6
                    cardList.filter { it.cardType == 6 }.also {
                        isHasOperationsCardAdSpace = it.isNotEmpty()
                        operationsCardAdCount = it.size
                    }
                    if (isHasOperationsCardAdSpace) {
                        for (card in cardList) {
                            if (card.cardType == 6 && !TextUtils.isEmpty(card.bizPlatformAdPassthrough)) {
                                val map = Gson().fromJson(
                                    card.bizPlatformAdPassthrough,
                                    HashMap::class.java
                                ) as HashMap<String, String>
                                weatherInfoMap.clear()
                                weatherInfoMap.putAll(map)
                            }
                        }
                        // Called once after all cards are scanned, so it sees the final count and
                        // map.
                        requestOperationsCardAd(forceUpdate, cityName, cityCode)
                    }
                }
            }
        } else {
            DebugLog.d(TAG, "not need requestOperationsAd")
        }
        // Runs whether or not the operations branch was taken.
        requestDomesticBannerAd(forceUpdate, cityName, cityCode)
    }

    private fun requestOperationsCardAd(forceUpdate: Boolean, cityName: String?, cityCode: String) {
        DebugLog.d(TAG, " isHasOperationsCardAdSpace:${isHasOperationsCardAdSpace}")
        if (isHasOperationsCardAdSpace) {
            DebugLog.d(TAG, "requestOperationsAd request operation card ad forceUpdate:$forceUpdate")
            // A null manager means no request is made; a null city name becomes an empty string.
            OperationsCardAdManager.getInstance(cityCode, cityName ?: "")?.requestAdIfNeed(
                forceUpdate, operationsCardAdCount, isNeedForkAd, weatherInfoMap)
        }
    }

    private fun requestDomesticBannerAd(forceUpdate: Boolean, cityName: String?, cityCode: String) {
        OPPOFeedAdManager.requestAdsByCityCode(
            cityCode,
            cityName ?: "",
            forceUpdate,
        )
    }

    fun requestAdWhenResume(
        forceUpdate: Boolean,
        cityName: String,
        cityCode: String,
        isCurrentCity: Boolean,
    ) {
        if (!isCurrentCity) {
            DebugLog.d(TAG, "requestAdWhenResume:only request ad at current city")
            return
        }
        if (AppFeatureUtils.isSaleMode()) {
            DebugLog.d(TAG, "requestAdWhenResume : sale mode no need requestAd")
            return
        }
        val time = System.currentTimeMillis()
        // Example: last request at 1,000,000 and now 2,000,000 gives a gap of 1,000,000, which is
        // skipped unless forced; at 2,600,000 the gap of 1,600,000 passes. A forced call also
        // resets the timestamp.
        if (time - lastRequestAdWhenResumeTime > REQUEST_AD_WHEN_RESUME_DELAY || forceUpdate) {
            lastRequestAdWhenResumeTime = time
            DebugLog.ds(TAG, "requestAdWhenResume:request ad when onResume $cityName")
            requestDomesticBannerAd(forceUpdate, cityName, cityCode)
            // Sends no operation-card request unless an earlier requestDomesticAd set
            // isHasOperationsCardAdSpace.
            requestOperationsCardAd(forceUpdate, cityName, cityCode)
        }
    }

    fun requestNoticesAd(context: Context?, ww: WeatherWrapper, noticeUpdate: Boolean) {
        // Notice ads are skipped when they are switched off or when index operations are shown for
        // this wrapper, so they never coexist with the operation-card path.
        if (!AppFeatureUtils.isShowNoticeAd() || IndexOperationsManager.supportShowIndexOperations(
                ww
            )
        ) {
            DebugLog.d(TAG, "requestNoticesAd : no need requestAd")
            return
        }
        if (AppFeatureUtils.isSaleMode()) {
            DebugLog.d(TAG, "requestNoticesAd : sale mode no need requestAd")
            return
        }

        if (!OPPOFeedAdManager.hasOpenPopularRecommended()) {
            DebugLog.d(TAG, "requestNoticesAd : ad recommended switch is closed, no need requestAd")
            return
        }

        // Requests proceed only when a config exists for notice type "1101". A null context or
        // locationKey skips them silently.
        val code = NoticeDataUtils.getConfigByNoticeType("1101")
        if (code != null) {
            ww.locationKey?.let { cityCode ->
                context?.let {
                    NoticeAdImpl.getNoticeAdImpl(cityCode, ww)?.requestAdIfNeed(
                        it,
                        noticeUpdate,
                        WeatherTypeUtils.getWeatherScreenType(ww.weatherInfoModel.mWeatherCode),
                        ww.weatherInfoModel.mNowTemp?.toIntOrNull(),
                    )
                }
            }
        }
    }

    fun reportExpAdBannerExposure() {
        BannerAdApiUtils.reportExpAdBannerExposure()
    }

    fun getExpAdLayoutResourceId(): Int {
        return BannerAdApiUtils.getLayoutResourceId()
    }

    fun requestExpAD(forceUpdate: Boolean, cityName: String, cityCode: String) {
        BannerAdApiUtils.requestAdByCityCode(cityCode, cityName, forceUpdate)
    }

    /**
     * The default empty strings are passed unchanged to all three managers.
     */
    fun clearAD(cityCode: String = "", cityName: String = "") {
        OPPOFeedAdManager.clear(cityCode, cityName)
        BannerAdApiUtils.release(cityCode, cityName)
        OperationsCardAdManager.clear(cityCode, cityName)
    }
}
