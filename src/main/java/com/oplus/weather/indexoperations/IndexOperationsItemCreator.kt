/*
 * Builds the home-page operations banner group for one city from its WeatherWrapper. create walks
 * ww.operationsCards in order and filters them by card type, by user visibility switches, by
 * preview or sale mode and by required text fields. Each surviving card becomes a BannerItem, or a
 * MinutelyRainBannerItem for type 1, and each shown banner gets the next itemPosition. Ad cards
 * (type 6) take ad ids from the item's ad manager. appendRealTimeNotifyItem may then insert a
 * real-time alert banner and renumber the banners after it; an empty final list yields null, so no
 * group is shown.
 */
package com.oplus.weather.indexoperations

import android.content.Context
import com.oplus.weather.MinutelyRainManager
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.main.recycler.BindingItemCreator
import com.oplus.weather.main.recycler.IDynamicColorOptions
import com.oplus.weather.main.recycler.IDynamicColorOptions.ColorOptions
import com.oplus.weather.main.view.WeatherPreviewActivity
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.service.room.entities.OperationsCard
import com.oplus.weather.setting.realtimeAlert.RealTimeAlertManager
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LanguageCodeUtils

class IndexOperationsItemCreator : BindingItemCreator<IndexOperationsItem> {
    companion object {
        private const val TAG = "IndexOperationsItemCreator"
        // 实时提醒Banner插入在这些卡片类型之后
        private val BANNER_ITEM_CARD_TYPES = setOf(1, 2, 13, 12)
    }

    /**
     * Returns null when the manager disallows operations for this city or when no banner survives
     * filtering; params is not read.
     */
    override fun create(context: Context?, ww: WeatherWrapper,
                        vararg params: Any?): IndexOperationsItem? {
        if (!IndexOperationsManager.supportShowIndexOperations(ww)) {
            return null
        }
        val item = IndexOperationsItem(
            0,
            ww.weatherInfoModel.mCityName ?: "",
            ww.locationKey ?: "",
            ww.weatherInfoModel.mCityId
        )
        // Starts the unfiltered list empty before this call appends its cards.
        item.originalBannerDataList.clear()
        // This single ColorOptions instance is assigned to every MinutelyRainBannerItem and passed
        // to every BannerItem built below.
        item.options = IDynamicColorOptions.createColorOptions(ww)
        DebugLog.d(
            TAG, "create cityId: ${item.cityId} operationsSize: ${ww.operationsCards?.size}"
        )

        val bannerDataList = ArrayList<IBannerItem>()
        val ads = item.operationsCardAdManager?.getOperationsCardAd()
        // Reversing the list and then reading from its last index hands ads out in their original
        // order: [a, b, c] becomes [c, b, a] and nowAdIndex starts at 2, so the first type-6 card
        // gets a and the next gets b.
        ads?.reverse()
        var nowAdIndex = (ads?.size ?: 0) - 1
        // realIndex counts only displayed banners, so their itemPosition values 0, 1, 2… match
        // their indexes in bannerDataList.
        var realIndex = 0
        // Each rejecting rule below uses return@forEach, which only skips to the next card.
        ww.operationsCards?.forEach {
            // 1.判断是否展示运营卡，根据用户是否开启
            // 2.判断是否展示广告，根据用户是否开启
            // 3.判断是否是销售模式，销售模式是不展示广告的
            if(it.cardType == 5 &&
                (!IndexOperationsManager.getOperationsCardVisibility(it.getOperationsCardMark()) || context is WeatherPreviewActivity)) {
                // Type 5 cards are dropped when their mark is switched off or inside the preview
                // activity.
                return@forEach
            }
            if(it.cardType == 6 &&
                (!IndexOperationsManager.getOperationsCardAdVisibility() ||
                    context is WeatherPreviewActivity ||
                        AppFeatureUtils.isSaleMode)){
                // Ad cards are also dropped in sale mode.
                return@forEach
            }
            // 分钟级降雨Banner 特殊处理
            if (it.cardType == 1) {
                // A type 1 card never becomes a BannerItem: it is shown as a
                // MinutelyRainBannerItem only when minutely rain is supported and the language is
                // simplified Chinese, and is dropped otherwise.
                if (MinutelyRainManager.supportShowMinutelyRain(ww.minutelyRain)
                    && LanguageCodeUtils.isSimplifiedChineseLanguage()
                ) {
                    val adItem = MinutelyRainBannerItem(
                        ww.period,
                        ww = ww,
                        ww.weatherInfoModel.mCityName ?: "",
                        ww.locationKey ?: "",
                        ww.weatherInfoModel.mCityId,
                        it,
                    )
                    adItem.options = item.options
                    adItem.itemPosition = realIndex
                    bannerDataList.add(adItem)
                    item.originalBannerDataList.add(adItem)
                    realIndex++
                    DebugLog.d(TAG, "create cityId: ${item.cityId} add " +
                        "MinutelyRainBannerItem at RAIN_CARD slot")
                }
                return@forEach
            }
            // Type 2 cards only appear in the exp version.
            if (it.cardType == 2 && !AppFeature.isExpVersion) {
                return@forEach
            }
            // Outside the exp version, non-ad cards need both titles, and all except type 4 also
            // need a big icon; the exp version skips these checks.
            if (!AppFeature.isExpVersion && it.cardType != 6
                && (it.firstLevelTitle.isNullOrEmpty() || it.secondLevelTitle.isNullOrEmpty()
                        || (it.cardType != 4 && it.cardBigIcon.isNullOrEmpty()))
            ) {
                return@forEach
            }
            val adItem = BannerItem(
                item.options.period,
                it, cityName = ww.weatherInfoModel.mCityName, locationKey = ww.locationKey
                ?: "",
                longitude = ww.longitude, latitude = ww.latitude,
                isLocationCity = ww.isLocationCity, options = item.options
            )
            // Once the ads run out (nowAdIndex is -1), later type-6 cards get no adUid.
            if (ads != null && it.cardType == 6 && nowAdIndex > -1) {
                adItem.adUid = ads[nowAdIndex]
                nowAdIndex--
            }
            // Every built BannerItem goes into originalBannerDataList, even an ad card left
            // without an ad id.
            item.originalBannerDataList.add(adItem)
            // An ad card without an adUid gets no position and is not displayed.
            if(it.cardType != 6 || adItem.adUid != null) {
                adItem.itemPosition = realIndex
                bannerDataList.add(adItem)
                realIndex++
            }
        }
        // Runs before the empty check, so a city with no usable cards can still show a group that
        // holds only the real-time alert banner.
        appendRealTimeNotifyItem(context, ww, item.options, bannerDataList)
        if (bannerDataList.isEmpty()) {
            DebugLog.d(
                TAG, "filter operation item cityId: ${item.cityId} item is empty return null"
            )
            return null
        }
        DebugLog.d(
            TAG,
            "create operation item cityId: ${item.cityId} size =${bannerDataList.size}"
        )
        item.bannerDataList.addAll(bannerDataList)
        return item
    }

    /**
     * Adds one alert banner, built from an OperationsCard of type 999 with localized titles, only
     * when RealTimeAlertManager's check returns true; a null result counts as false. context is
     * not read.
     */
    fun appendRealTimeNotifyItem(
        context: Context?,
        ww: WeatherWrapper,
        options: ColorOptions,
        operationsItems: MutableList<IBannerItem>
    ) {
        if (RealTimeAlertManager.shouldShowBannerInHome() != true) {
            return
        }

        DebugLog.d(TAG, "appendRealTimeNotifyItem")
        val appContext = WeatherApplication.getAppContext()
        val operationCardData = OperationsCard().apply {
            cardType = 999
            firstLevelTitle = appContext.getString(R.string.real_time_notify_banner_title)
            secondLevelTitle = appContext.getString(R.string.real_time_notify_banner_info)
        }
        val bannerItem = BannerItem(
            options.period,
            operationCardData,
            cityName = ww.weatherInfoModel.mCityName, locationKey = ww.locationKey
                ?: "",
            longitude = ww.longitude,
            latitude = ww.latitude,
            isLocationCity = ww.isLocationCity,
            options = options
        )

        if (operationsItems.isNotEmpty()) {
            var insertIndex = -1
            // Scans from the end for the last item whose card type is in BANNER_ITEM_CARD_TYPES.
            // For example, types [5, 1, 6] match at index 1, so insertIndex is 2 and the banner
            // goes between 1 and 6.
            for (i in operationsItems.indices.reversed()) {
                val iterationItem = operationsItems[i]
                if (BANNER_ITEM_CARD_TYPES.contains(iterationItem.getCardType())) {
                    insertIndex = i + 1
                    break
                }
            }
            // No match puts the banner first; a match on the last item makes insertIndex equal
            // size, so the banner is appended.
            if (insertIndex == -1) {
                bannerItem.itemPosition = 0
                operationsItems.add(0, bannerItem)
            } else if (insertIndex >= operationsItems.size) {
                bannerItem.itemPosition = operationsItems.size
                operationsItems.add(bannerItem)
            } else {
                bannerItem.itemPosition = insertIndex
                operationsItems.add(insertIndex, bannerItem)
            }
            // Items after the inserted banner move one slot down, so their itemPosition is raised
            // by one; only BannerItem entries are renumbered.
            for (i in bannerItem.itemPosition + 1 until operationsItems.size) {
                (operationsItems[i] as? BannerItem)?.let { it.itemPosition += 1 }
            }
        } else {
            bannerItem.itemPosition = 0
            operationsItems.add(bannerItem)
        }
    }

    override fun cleanup() {
        super.cleanup()
    }

}
