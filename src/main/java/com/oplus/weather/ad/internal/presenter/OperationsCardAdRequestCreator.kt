/*
 * Builds the SDK AdRequest for the weather card ad, carrying the caller's weather info as a
 * Correlation and a requested ad count that defaults to one. Position IDs are fixed once per
 * process, and personalization is computed on every call with the same three-part check as the
 * feed request.
 */
package com.oplus.weather.ad.internal.presenter

import com.oplus.weather.ad.OPPOFeedAdManager
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.utils.AppFeatureUtils
import com.ixtavio.ca.core.api.params.Correlation
import com.ixtavio.ca.ui.weather.api.factory.WeatherCardAdViewFactory
import com.ixtavio.feed.api.params.AdRequest

/**
 *@Description: 卡片广告请求参数创建
 */
object OperationsCardAdRequestCreator {

    /* 场景ID feed后台分配 */
    private const val SCENES_ID = 210

    /* 系统版本 */
    private const val SYSTEM_ID = "2007"

    /* 模块唯一标识 weather name+page name*/
    private const val MODULE_ID = "weather_firstscreen"

    private const val TIME_OUT = 1000L // 超时时间 ms

    // 正式环境/测试环境 位ID
    private const val OPPO_POS_IDS_STR = "207835_207846_2433141_2433374"
    private const val OPPO_POS_IDS_STR_TEST = "18620_18688_471648_471649"

    private const val ONE_PLUS_POS_IDS_STR = "207837_207883_2433546_2433709"

    private const val REALME_POS_IDS_STR = "207838_207899_2433390_2433491"

    // 卡片位ID
    val posIds by lazy {
        // The environment check comes before the brand check, so on any brand a test environment
        // gets the OPPO test IDs; there is no separate OnePlus or realme test string.
        if (AppFeatureUtils.isOapm() || OPPOFeedAdManager.isAllowAdTestEnvPosId()) {
            OPPO_POS_IDS_STR_TEST
        } else {
            if (AppFeatureUtils.isOppo()) {
                OPPO_POS_IDS_STR
            } else if (AppFeatureUtils.isOnePlus()) {
                ONE_PLUS_POS_IDS_STR
            } else {
                REALME_POS_IDS_STR
            }
        }
    }

    /**
     * 组装Feed请求参数
     *
     * @param adViewFactory 展示视图的工厂
     * @param adCount 请求的广告数量
     * @param weatherInfo 天气信息
     * @return AdRequest 可用于请求feed广告
     */
    fun create(adViewFactory: WeatherCardAdViewFactory, adCount: Int = 1, weatherInfo: Map<String, String>): AdRequest {

        // 系统个性化推荐关闭 && 应用个性化推荐打开 && 已同意个性化隐私声明
        val isAppOuid = !OPPOFeedAdManager.hasOpenSystemPersonalityRecommended()
                && OPPOFeedAdManager.hasOpenPersonalityRecommended()
                && PrivacyStatement.isPersonalitySinglePrivacyAgreed()

        // The weather map passes to the SDK unchanged through Correlation, and the request is
        // built with it attached.
        val correlation = Correlation.Builder().setWeatherInfo(weatherInfo).build()

        // setRequestCount takes adCount as given, with no range check here.
        return AdRequest.Builder()
            // 展示位位置索引
            .setPosIndexes(0)
            .setRequestCount(adCount)
            // 位ID
            .setPosIds(posIds)
            // 模块唯一标识 weather name+page name
            .setModuleId(MODULE_ID)
            // 场景ID
            .setScenesId(SCENES_ID)
            // 系统版本
            .setSystemId(SYSTEM_ID)
            // 展示视图的工厂
            .setAdViewFactory(adViewFactory)
            // 设置是否打开个性化推荐
            .setAppOuidStatus(isAppOuid)
            // 主流程超时时间
            .setTimeout(TIME_OUT)
            .setCorrelation(correlation)
            .build()
    }

}
