/*
 * Builds the SDK AdRequest for the weather first-screen feed ad. Position IDs are chosen once per
 * process by device brand and environment, and the personalization flag is computed fresh on every
 * create call. The request asks for a single position index, takes its image modes from the
 * supplied view factory and uses a 1000 ms timeout.
 */
package com.oplus.weather.ad.internal.presenter

import com.oplus.weather.ad.OPPOFeedAdManager
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.utils.AppFeatureUtils
import com.ixtavio.feed.api.AdViewFactory
import com.ixtavio.feed.api.params.AdRequest

/**
 *@Description: feed广告请求参数创建处理
*/
object OPPOAdRequestCreator {

    /* 场景ID feed后台分配 */
    private const val SCENES_ID = 210

    /* 系统版本 */
    private const val SYSTEM_ID = "16527"

    /* 模块唯一标识 weather name+page name*/
    private const val MODULE_ID = "weather_firstscreen"

    /**
     * Passed to setTimeout as the main-flow timeout in milliseconds.
     */
    private const val TIME_OUT = 1000L // 超时时间 ms

    // 正式环境/测试环境 位ID
    private const val OPPO_POS_IDS_STR = "207835_207846_771712_771719"
    private const val OPPO_POS_IDS_STR_TEST = "18620_18688_428126_428118"

    private const val ONE_PLUS_POS_IDS_STR = "207837_207883_771716_771721"
    private const val ONE_PLUS_POS_IDS_STR_TEST = "18621_18703_428133_428120"

    private const val REALME_POS_IDS_STR = "207838_207899_771717_771763"
    private const val REALME_POS_IDS_STR_TEST = "18622_18725_428135_428123"

    /**
     * Lazy, so the brand and environment checks run on first access only, and a later change to
     * the test-environment switch has no effect until the process restarts.
     */
    val posIds by lazy {
        if (AppFeatureUtils.isOppo()) {
            // On OPPO builds either isOapm or the test-environment switch selects the test IDs;
            // OnePlus and other builds check only isOapm.
            if (!AppFeatureUtils.isOapm() && !OPPOFeedAdManager.isAllowAdTestEnvPosId()) {
                OPPO_POS_IDS_STR
            } else {
                OPPO_POS_IDS_STR_TEST
            }
        } else if (AppFeatureUtils.isOnePlus()) {
            if (AppFeatureUtils.isOapm()) {
                ONE_PLUS_POS_IDS_STR_TEST
            } else {
                ONE_PLUS_POS_IDS_STR
            }
        } else {
            if (AppFeatureUtils.isOapm()) {
                REALME_POS_IDS_STR_TEST
            } else {
                REALME_POS_IDS_STR
            }
        }
    }


    /**
     * 组装Feed请求参数
     *
     * @param adViewFactory 展示视图的工厂
     * @return AdRequest 可用于请求feed广告
     */
    fun create(adViewFactory: AdViewFactory): AdRequest {

        // 系统个性化推荐关闭 && 应用个性化推荐打开 && 已同意个性化隐私声明
        val isAppOuid = !OPPOFeedAdManager.hasOpenSystemPersonalityRecommended()
            && OPPOFeedAdManager.hasOpenPersonalityRecommended()
            && PrivacyStatement.isPersonalitySinglePrivacyAgreed()

        // isAppOuid is true only if all three checks hold, for example system recommendation off,
        // app recommendation on and privacy agreed; if system recommendation is on, it is false at
        // once.
        return AdRequest.Builder()
            // 展示位位置索引
            .setPosIndexes(0)
            // 位ID
            .setPosIds(posIds)
            // 模块唯一标识 weather name+page name
            .setModuleId(MODULE_ID)
            // 场景ID
            .setScenesId(SCENES_ID)
            // 系统版本
            .setSystemId(SYSTEM_ID)
            // 支持的图片类型
            .setSupportImageModes(*adViewFactory.supportImageModes)
            // 展示视图的工厂
            .setAdViewFactory(adViewFactory)
            // 设置是否打开个性化推荐
            .setAppOuidStatus(isAppOuid)
            // 主流程超时时间
            .setTimeout(TIME_OUT)
            .build()
    }

}
