/*
 * Builds the LifeAdItem for a WeatherWrapper, or returns null when no card should appear. create
 * skips the preview screen, sale mode, a missing ad entry and an ad whose rebuilt tag equals the
 * tag saved when the user closed the card. createLifeItem then fills the item from the ad list or
 * from the index entry's own fields, and it uses the night variant when night mode is on.
 */
package com.oplus.weather.main.view.itemview

import android.content.Context
import android.content.SharedPreferences
import com.oplus.weather.WeatherApplication
import com.oplus.weather.ad.model.IndexVO
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.main.recycler.BindingItemCreator
import com.oplus.weather.main.view.WeatherPreviewActivity
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalUtils

class LifeAdItemCreator : BindingItemCreator<LifeAdItem> {

    override fun create(
        context: Context?,
        ww: WeatherWrapper,
        vararg params: Any?
    ): LifeAdItem? {
        // The card is never shown in the preview activity or in sale mode.
        if (context is WeatherPreviewActivity || AppFeatureUtils.isSaleMode()) {
            return null
        }
        // getOrNull gives null when the list is too short, for example when it has 9 entries and
        // the index is 9, and that null leads to the else branch.
        val adData = ww.lifeIndexVOs?.indexVOs?.getOrNull(LIFE_AD_INDEX)
        if (adData?.haveAdData == true) {
            // The shared preferences are set up before they are read, in case nothing else has
            // initialised them yet.
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(WeatherApplication.getAppContext())
            val sharedPreferences: SharedPreferences = SharedPreferenceManager.sharedPreferences
            val showLifeAdTag = sharedPreferences.getString("show_life_ad_tag", "") as String
            // Skip the item when the user already closed this same ad.
            if (showLifeAdTag.isNotEmpty()) {
                // When the ad list is missing or empty, the rebuilt tag is an empty string, which
                // can't equal the non-empty saved tag, so the card is still created.
                val newShowLifeAdTag = adData.adData?.ads?.firstOrNull()?.run {
                    "${mats?.firstOrNull() ?: ""},$title,$subTitle,$targetUrl"
                } ?: ""
                DebugLog.d(TAG, "newShowLifeAdTag : $newShowLifeAdTag , showLifeAdTag : $showLifeAdTag")
                if (showLifeAdTag == newShowLifeAdTag) {
                    return null
                }
            }
            DebugLog.d(TAG, "create LifeAdItem")
        } else {
            DebugLog.d(TAG, "life ad data is null, return null")
            return null
        }
        return createLifeItem(ww, adData)
    }

    private fun createLifeItem(ww: WeatherWrapper, indexVO: IndexVO): LifeAdItem {
        val item = LifeAdItem(ww.weatherInfoModel.mCityId, period = ww.period)
        val adInfo = indexVO.adData
        val ads = adInfo?.ads
        // With at least one ad the item becomes an ad, and otherwise it falls back to the index
        // entry's adUrl, name and level.
        if (indexVO.haveAdData == true && ads != null && ads.isNotEmpty()) {
            item.apply {
                isAd = true
                adStatus = 0
                // In night mode with two or more ads the second ad is used, but with a single ad
                // the first is used even at night.
                val currentAd = if (ads.size > 1 && LocalUtils.isNightMode()) {
                    ads[1]
                } else {
                    ads[0]
                }
                this.currentAd = currentAd
                title = currentAd.title
                subTitle = currentAd.subTitle
                loadUrl = currentAd.targetUrl
                // The icon comes from the first material's url, or is empty when there are no
                // materials.
                iconUrl = currentAd.mats?.firstOrNull()?.url ?: ""
            }
        } else {
            item.apply {
                adStatus = 0
                isAd = false
                loadUrl = indexVO.adUrl
                title = indexVO.name
                subTitle = indexVO.level
                iconUrl = if (LocalUtils.isNightMode()) {
                    indexVO.grayIcon
                } else {
                    indexVO.icon
                }
            }
        }
        return item
    }

    companion object {
        /**
         * This is the zero-based position of the ad entry in indexVOs, which is 9 when
         * AppFeature.isExpVersion is true and 10 otherwise.
         */
        private val LIFE_AD_INDEX = if (AppFeature.isExpVersion) 9 else 10
    }
}
