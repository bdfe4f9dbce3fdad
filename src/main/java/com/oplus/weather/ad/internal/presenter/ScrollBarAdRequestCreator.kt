/*
 * Builds the feed ad request for the first-screen text-link ad. getPosIdsStr picks a two-element
 * list of underscore-joined position-ID strings, chosen by the device brand and by
 * AppFeatureUtils.isOapm(). createScrollBarAd turns the optional weather code and temperature into
 * a Correlation. It then works out appOuidStatus from three personalization and privacy checks.
 * Finally it passes both position strings, the fixed module, scene and system IDs and the view
 * factory into AdRequest.Builder.
 */
package com.oplus.weather.ad.internal.presenter

import com.oplus.weather.ad.OPPOFeedAdManager
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.SystemProp
import com.ixtavio.ca.core.api.params.Correlation
import com.ixtavio.ca.ui.weather.api.factory.OpTextLinkAdViewFactory
import com.ixtavio.feed.api.params.AdRequest

/**
 * 首屏Feed信息流广告广告请求参数创建
 */
object ScrollBarAdRequestCreator {
    /**
     * Each brand has a primary string and a 二期 string, plus a _TEST copy of each. The _TEST copies
     * are returned when isOapm() is true.
     */
    private const val OPP_POS_IDS_STR = "207835_207846_899104_899236"
    private const val REALM_POS_IDS_STR = "207838_207899_899110_899240"
    private const val ONEPLUS_POS_IDS_STR = "207837_207883_899109_899238"
    // 二期广告位
    private const val OPP_POS_IDS_STR_02 = "207835_207846_899104_899249"
    private const val REALM_POS_IDS_STR_02 = "207838_207899_899110_900913"
    private const val ONEPLUS_POS_IDS_STR_02 = "207837_207883_899109_900912"


    private const val OPP_POS_IDS_STR_TEST = "18620_18688_428136_428145"
    private const val REALM_POS_IDS_STR_TEST = "18622_18725_428138_428147"
    private const val ONEPLUS_POS_IDS_STR_TEST = "18621_18703_428137_428146"
    // 二期广告位
    private const val OPP_POS_IDS_STR_02_TEST = "18620_18688_428136_428178"
    private const val REALM_POS_IDS_STR_02_TEST = "18622_18725_428138_428179"
    private const val ONEPLUS_POS_IDS_STR_02_TEST = "18621_18703_428137_428180"


    private const val BRAND_RLM = "REALME"
    private const val BRAND_ONE_PLUS = "ONEPLUS"
    private const val BRAND_OPPO = "OPPO"

    /**
     * 模块名
     */
    private const val MODULE_ID = "weather_firstscreen"

    /**
     * 场景
     */
    private const val SCENES_ID = 210

    /**
     * 系统
     */
    private const val SYSTEM_ID = "2007"

    /**
     * There are two indexes, matching the two position strings passed to setPosIds.
     */
    private val POS_INDEXED = intArrayOf(0, 1)

    @JvmStatic
    fun getPosIdsStr(): MutableList<String> {
        // The brand is uppercased, so a lowercase brand still matches. Any brand other than the
        // three named ones falls back to the OPPO strings.
        return when (SystemProp.getBrand().uppercase()) {
            BRAND_OPPO -> {
                // Every branch builds the list in the same order, primary string first and 二期
                // string second. createScrollBarAd reads them by index [0] and [1], so swapping
                // them would swap the two ad positions.
                if (AppFeatureUtils.isOapm()) mutableListOf(OPP_POS_IDS_STR_TEST, OPP_POS_IDS_STR_02_TEST) else mutableListOf(OPP_POS_IDS_STR, OPP_POS_IDS_STR_02)
            }
            BRAND_RLM -> {
                if (AppFeatureUtils.isOapm()) mutableListOf(REALM_POS_IDS_STR_TEST, REALM_POS_IDS_STR_02_TEST) else mutableListOf(REALM_POS_IDS_STR, REALM_POS_IDS_STR_02)
            }
            BRAND_ONE_PLUS -> {
                if (AppFeatureUtils.isOapm()) mutableListOf(ONEPLUS_POS_IDS_STR_TEST, ONEPLUS_POS_IDS_STR_02_TEST) else mutableListOf(ONEPLUS_POS_IDS_STR, ONEPLUS_POS_IDS_STR_02)
            }
            else -> if (AppFeatureUtils.isOapm()) mutableListOf(OPP_POS_IDS_STR_TEST, OPP_POS_IDS_STR_02_TEST) else mutableListOf(OPP_POS_IDS_STR, OPP_POS_IDS_STR_02)
        }
    }

    @JvmStatic
    fun createScrollBarAd(
        textLinkAdViewFactory: OpTextLinkAdViewFactory,
        weatherCode: Int?,
        temperature: Int?
    ): AdRequest {
        val correlation = Correlation.Builder().apply {
            // A null weather code or temperature is skipped, and the Correlation is built without
            // that field.
            weatherCode?.run {
                setWeather(this)
            }
            temperature?.run {
                setTemperature(this)
            }
        }

        val posIdsStr = getPosIdsStr()
        // This is true only when system-level recommendation is off, app-level recommendation is
        // on and the personality privacy item is agreed. For example, with system recommendation
        // on it is false whatever the other two are.
        val appOuidStatus = !OPPOFeedAdManager.hasOpenSystemPersonalityRecommended() && OPPOFeedAdManager.hasOpenPersonalityRecommended()
                && PrivacyStatement.isPersonalitySinglePrivacyAgreed()

        // Every branch of getPosIdsStr returns exactly two strings, so indexing [0] and [1] cannot
        // go out of range.
        return AdRequest.Builder()
            .setPosIndexes(*POS_INDEXED)
            .setPosIds(posIdsStr[0], posIdsStr[1])
            .setModuleId(MODULE_ID)
            .setScenesId(SCENES_ID)
            .setSystemId(SYSTEM_ID)
            .setAppOuidStatus(appOuidStatus)
            .setCorrelation(correlation.build())
            .setAdViewFactory(textLinkAdViewFactory)
            .build()
    }
}
