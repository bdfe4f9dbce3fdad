/*
 * Decides whether the life-index ad card is shown, and fills it from the tenth index entry (index
 * 9) of the card data. It returns null when that entry is missing or reports no ad. It also
 * returns null when a fingerprint of the first ad matches the value stored under show_life_ad_tag.
 * Otherwise it builds a LifeAdItem, either from the ad list or from the entry's plain index
 * fields. Each preference read is preceded by PreferenceHelper.init with the application context.
 */
package com.coloros.weather.main.view.itemview

import android.view.View
import com.coloros.weather.WeatherApplication
import com.coloros.weather.main.data.WeatherCardData
import com.coloros.weather.main.items.ItemCreator
import com.coloros.weather.preference.PreferenceHelper
import com.coloros.weather.utils.DeviceUtils2
import com.coloros.weather.utils.Logger

class LifeAdItemCreator : ItemCreator{

    /**
     * Returns null or a filled LifeAdItem; args is not read. A haveAdData of null passes the first
     * guard, and only an explicit false or a list shorter than ten entries returns null there.
     */
    override fun createItem(ww: WeatherCardData, args: Array<out Any?>?): LifeAdItem? {
        //判断是否有加载到广告数据
        if ((ww.indexVOs?.indexVOs?.size ?: 0) < 10 || ww.indexVOs?.indexVOs?.get(9)?.haveAdData == false) {
            Logger.debug("LifeAdItem", "Life Ad Data is Null, return Null Item")
            return null //没有加载到广告数据时,返回null
        }
        //判断服务器下发广告是否改变
        val context = WeatherApplication.getAppContext()
        PreferenceHelper.init(context)
        val preferences = PreferenceHelper.getPreferences()
        // An empty stored value means no fingerprint is recorded, so the change check is skipped
        // and a new item is built.
        val lastAdDataValue = preferences.getString("show_life_ad_tag", "") as String
        if (lastAdDataValue.isNotEmpty()){
            //服务器下发生活指数广告不为 Null, 判断是否改变
            PreferenceHelper.init(context)
            val preferences = PreferenceHelper.getPreferences()
            val spAdDataValue = preferences.getString("show_life_ad_tag", "") as String
            Logger.debug("LifeAdItem", "Life Ad Data is Not Null, getLastSpValue:$spAdDataValue")
            // Stays empty when entry 9 has no usable ads, so it can then match only an empty
            // stored value.
            var newAdDataValue = ""
            val ad = ww.indexVOs?.indexVOs?.get(9)
            if (ad != null) {
                val adData = ad.adData
                val ads = adData?.ads
                if (ad.haveAdData == true && ads != null && ads.isNotEmpty()) {
                    val ad = ads[0]
                    val grayImageUrl = if (ad.mats.isNotEmpty()) ad.mats[0].url else ""
                    val title = ad.title
                    val subTitle = ad.subTitle
                    val targetUrl = ad.targetUrl
                    // The fingerprint is the first material URL, title, subtitle and target URL of
                    // ads[0], joined by commas; for example an ad with no mats, title T, subtitle
                    // S and URL u gives ",T,S,u".
                    newAdDataValue = "$grayImageUrl,$title,$subTitle,$targetUrl"
                }
            }
            Logger.debug("LifeAdItem", "getNewAdDataValue:$newAdDataValue")
            PreferenceHelper.init(context)
            val currentPreferences = PreferenceHelper.getPreferences()
            val currentAdDataValue = currentPreferences.getString("show_life_ad_tag", "") as String
            // Equal strings mean the same ad as the stored one, so no item is produced; nothing in
            // this method writes the new fingerprint back.
            if (currentAdDataValue == newAdDataValue){
                //服务器下发的生活指数广告未发生变化
                return null
            }
        }
        //服务器下发广告有改变或者 SP 里面保存的值为空
        Logger.debug("LifeAdItem", "create LifeAdItem")
        val lifeAdItem = LifeAdItem(ww.weather.cityId, position = ww.position)
        if ((ww.indexVOs?.indexVOs?.size ?: 0) < 10) {
            //当前生活指数数量小于 10
            lifeAdItem.visibility = View.GONE
        } else {
            val adData = ww.indexVOs?.indexVOs?.get(9)
            if (adData != null) {
                // The else branch is reached when haveAdData is null, because an explicit false
                // already returned at the top.
                if (adData.haveAdData == true){
                    lifeAdItem.isAd = true
                    lifeAdItem.visibility = View.VISIBLE
                    //使用 AD
                    val indexAdData = adData.adData
                    indexAdData?.let {
                        val ads = indexAdData.ads
                        //防止使用广告数据崩溃
                        if (ads != null && ads.isNotEmpty()){
                            // In gray mode the second ad and its second material are used; with
                            // one ad it falls back to ads[0] and mats[0]. If ads[1] has a single
                            // material, imageUrl is left unset.
                            if (DeviceUtils2.isGrayMode()) { //灰态模式优先使用第二条广告
                                if (ads.size > 1) {
                                    val ad = ads[1]
                                    lifeAdItem.ad = ad
                                    lifeAdItem.title = ad.title
                                    lifeAdItem.subTitle = ad.subTitle
                                    lifeAdItem.setTargetUrl(ad.targetUrl)
                                    if (ad.mats.size > 1) {
                                        lifeAdItem.imageUrl = ad.mats[1].url
                                    }
                                } else {
                                    val ad = ads[0]
                                    lifeAdItem.ad = ad
                                    lifeAdItem.title = ad.title
                                    lifeAdItem.subTitle = ad.subTitle
                                    lifeAdItem.setTargetUrl(ad.targetUrl)
                                    if (ad.mats.isNotEmpty()) {
                                        lifeAdItem.imageUrl = ad.mats[0].url
                                    }
                                }
                            } else {
                                val ad = ads[0]
                                lifeAdItem.ad = ad
                                lifeAdItem.title = ad.title
                                lifeAdItem.subTitle = ad.subTitle
                                lifeAdItem.setTargetUrl(ad.targetUrl)
                                if (ad.mats.isNotEmpty()) {
                                    lifeAdItem.imageUrl = ad.mats[0].url
                                }
                            }
                        }
                    }
                } else {
                    //没有更新 AD, 使用原来的 item
                    lifeAdItem.visibility = View.VISIBLE
                    lifeAdItem.isAd = false
                    // The non-ad path shows the index entry itself: adUrl as target, name as
                    // title, level as subtitle.
                    lifeAdItem.setTargetUrl(adData.adUrl)
                    lifeAdItem.title = adData.name
                    lifeAdItem.subTitle = adData.level
                    //设置图标, 可以是黑白图标
                    lifeAdItem.imageUrl = if(DeviceUtils2.isGrayMode()) adData.grayIcon else adData.icon
                }
            }
        }
        return lifeAdItem
    }
}
