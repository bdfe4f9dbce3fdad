/*
 * Builds, or refreshes from cache, one NoticeItem per city for the notice card. create first
 * rejects a city with no location key. Outside the exp version it also rejects the city unless the
 * language is Simplified Chinese and the city is Chinese. It then clears and refills the wrapper's
 * notice and warn lists through NoticeDataUtils and empties notices when index operations or
 * minutely rain take their place. After sorting, it links the cached item to the new data.
 * clearCache, which cleanup also calls, releases every cached item and the ad reference.
 */
package com.oplus.weather.main.view.itemview

import android.annotation.SuppressLint
import android.content.Context
import android.util.ArrayMap

import androidx.annotation.VisibleForTesting

import com.oplus.weather.MinutelyRainManager
import com.oplus.weather.WeatherApplication
import com.oplus.weather.ad.NoticeAdImpl
import com.oplus.weather.ad.OPPOFeedAdManager
import com.oplus.weather.adloop.data.NoticeChildBaseBean
import com.oplus.weather.adloop.utils.NoticeDataUtils
import com.oplus.weather.indexoperations.IndexOperationsManager
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.main.recycler.BindingItemCreator
import com.oplus.weather.main.recycler.IDynamicColorOptions
import com.oplus.weather.main.utils.NoticeLoopUtils
import com.oplus.weather.main.view.WeatherPreviewActivity
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.scrollInfo.InformationImpl
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.Constants
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.DisplayUtils
import com.oplus.weather.utils.LanguageCodeUtils
import com.oplus.weather.utils.StatisticsUtils

@SuppressLint("VisibleForTests")
class NoticeItemCreator : BindingItemCreator<NoticeItem> {

    companion object {
        private const val TAG = "NoticeItemCreator"
    }

    /**
     * Overwritten on every create call, so it holds the ad source of the city built most recently;
     * clearCache resets it to null.
     */
    var noticeAdImpl: NoticeAdImpl? = null

    /**
     * Keyed by location key, so each city keeps one NoticeItem instance that later create calls
     * update in place instead of replacing.
     */
    @VisibleForTesting
    val noticeItemDataCache = ArrayMap<String, NoticeItem>()

    override fun create(context: Context?, ww: WeatherWrapper, vararg params: Any?): NoticeItem? {
        if (AppFeature.isExpVersion) {
            DebugLog.d(TAG, "NoticeItemCreator create cityCode = " + ww.locationKey)
        } else {
            DebugLog.d(
                TAG,
                "NoticeItemCreator create cityName = " + ww.weatherInfoModel.mCityName
            )
        }
        val locationKey = ww.locationKey
        // A null or empty key ends creation before any data is touched, and the card gets no item.
        if (locationKey.isNullOrEmpty()) {
            DebugLog.d(TAG, "locationKey.isNullOrEmpty")
            return null
        }
        val isSimplifiedChinese: Boolean = LanguageCodeUtils.isSimplifiedChineseLanguage()
        // Non-exp builds need both checks to pass. A Chinese city viewed in another language still
        // returns null.
        if (!AppFeature.isExpVersion) {
            if (!isSimplifiedChinese) {
                DebugLog.d(TAG, "is not Exp Version and is not Simplified chinese")
                return null
            }
            if (!ww.isCnCity) {
                DebugLog.d(TAG, "is not Exp Version and is not chinese city")
                return null
            }
        }
        noticeAdImpl = NoticeAdImpl.getNoticeAdImpl(locationKey, ww)
        val informationImpl: InformationImpl? =
            InformationImpl.getInformationImpl(locationKey, ww)
        // Both lists are emptied first so repeated create calls for the same city do not pile up
        // duplicate entries.
        NoticeLoopUtils.clear(ww.noticeChildBaseBean?.notices)
        NoticeLoopUtils.clear(ww.noticeChildBaseBean?.warns)
        // The tablet layout builds only warnings and rainfall. Other layouts also build forecast,
        // air quality, meteorology, life index, ad and article entries.
        if (DisplayUtils.useTabletUI(context)) {
            NoticeDataUtils.createWeatherWarn(ww)
            NoticeDataUtils.createRainfall(ww)
        } else {
            NoticeDataUtils.createWeatherWarn(ww)
            NoticeDataUtils.createRainfall(ww)
            NoticeDataUtils.createCCTVWeatherForecast(ww)
            NoticeDataUtils.createAirQuality(ww)
            NoticeDataUtils.createMeteorology(ww)
            NoticeDataUtils.createLifeIndex(ww)
            // Ad entries are added only outside the preview activity and sale mode, and only when
            // the build is exp or popular recommendations are enabled.
            if (context !is WeatherPreviewActivity && !AppFeatureUtils.isSaleMode &&
                (AppFeature.isExpVersion || OPPOFeedAdManager.hasOpenPopularRecommended())) {
                ww.noticeChildBaseBean?.let { data ->
                    NoticeDataUtils.createAdData(data, noticeAdImpl?.getScrollBarAd()
                        ?: emptyList(),ww.period)
                }
            }
            ww.noticeChildBaseBean?.let { data ->
                NoticeDataUtils.createInformation(
                    data,
                    informationImpl?.articles ?: emptyList(),ww.period
                )
            }
        }
        // This runs for both layouts, after the layout-specific entries are built.
        if (AppFeatureUtils.isSupportInformationExp() &&!AppFeatureUtils.noOutLinkFeature) {
            NoticeDataUtils.createInformation(ww)
        }
        // Either this check or the minutely rain check below empties notices, while warns keep
        // their entries.
        if (IndexOperationsManager.supportShowIndexOperations(ww)) {
            DebugLog.d(TAG, "supportShowIndexOperations is support,notices clear")
            ww.noticeChildBaseBean?.notices?.clear()
        }
        if (MinutelyRainManager.supportShowMinutelyRain(ww.minutelyRain)) {
            DebugLog.d(TAG, "supportShowMinutelyRain is support,notices clear")
            ww.noticeChildBaseBean?.notices?.clear()
        }
        DebugLog.d(TAG, "WARNS :" + ww.noticeChildBaseBean?.warns?.size)
        NoticeLoopUtils.dataSort(ww.noticeChildBaseBean?.notices)
        // One-shot flag: it is cleared both in memory and in preferences, so the config-success
        // report is sent once per new config.
        if (Constants.hasNewConfig_Notice) {
            Constants.hasNewConfig_Notice = false
            SharedPreferenceManager.putValue(
                WeatherApplication.getAppContext(),
                Constants.SP_KEY_HAS_NEW_CONFIG_FOR_NOTICE,
                false
            )
            StatisticsUtils.reportADConfigSuc(WeatherApplication.getAppContext(), "1", null)
        }
        // A fallback bean keeps the item from having null data; it is not stored back into the
        // wrapper.
        val nb = ww.noticeChildBaseBean ?: NoticeChildBaseBean(currentCityCode = locationKey)

        // 缓存复用 NoticeItem
        var ni = noticeItemDataCache[locationKey]
        // Only a new item receives informationImpl. A reused item keeps the one it was built with,
        // while ww, data and ad source are replaced.
        if (ni == null) {
            ni = NoticeItem(ww, nb, noticeAdImpl, ww.period, informationImpl)
            noticeItemDataCache[locationKey] = ni
        } else {
            ni.ww = ww
            ni.noticeChildBaseBean = nb
            ni.noticeAdImpl = noticeAdImpl
        }

        ni.options = IDynamicColorOptions.Companion.createColorOptions(ww)
        // Notices of type "0101" and warns of type "0201" get a back-reference to the item before
        // the notice list is filtered below.
        NoticeLoopUtils.forEach(nb.notices) {
            if (it.noticeType == "0101") {
                it.item = ni
            }
        }
        NoticeLoopUtils.forEach(nb.warns) {
            if (it.noticeType == "0201") {
                it.item = ni
            }
        }
        // Every "0201" notice is dropped, and "0101" notices are dropped too when the minutely
        // card is supported. For example, notices [0101, 0201, X] become [X] when supported and
        // [0101, X] when not.
        if (nb.notices.isNotEmpty()) {
            val isSupport = MinutelyRainManager.supportMinutelyCard(ww.minutelyRain)
            nb.notices = nb.notices.filter {
                !(it.noticeType == "0101" && isSupport) &&
                        it.noticeType != "0201"
            }.toMutableList()
        }

        // The period is applied last, once ww, data and options already hold the current city's
        // values.
        ni.changePeriod(ww.period)
        return ni
    }

    /**
     * 清理所有缓存的 NoticeItem
     */
    fun clearCache() {
        DebugLog.d(TAG, "clearCache: clearing ${noticeItemDataCache.size} cached items")
        // Each item drops its own references before the map is cleared, so retained items do not
        // keep old data alive.
        noticeItemDataCache.values.forEach { it.clearReferences() }
        noticeItemDataCache.clear()
        noticeAdImpl = null
        DebugLog.d(TAG, "clearCache: cache cleared")
    }

    override fun cleanup() {
        clearCache()
    }
}
