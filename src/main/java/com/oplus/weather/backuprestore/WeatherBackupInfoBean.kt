/*
 * Holds app settings, agreement state and per-card and calibration maps as one Gson-serialized
 * object. SerializedName fixes each JSON key, so renaming a property does not change the stored
 * format. The class has a no-arg constructor, so Gson runs the field initializers and any key
 * missing from the JSON keeps its default. The nullable Boolean fields can tell an absent key
 * apart from an explicit false.
 */
package com.oplus.weather.backuprestore

import com.google.gson.annotations.SerializedName
import com.oplus.weather.location.calibration.FeedbackLocationInfo
import com.oplus.weather.quickcard.CardCityBean

class WeatherBackupInfoBean {
    @SerializedName("osVersion")
    var osVersion = -1

    @SerializedName("appVersionCode")
    var appVersionCode = 0

    @SerializedName("userAgreementVersion")
    var userAgreementVersion = -1

    @SerializedName("backupCount")
    var backupCount = 0

    @SerializedName("isFoldOrBigScreen")
    var isFoldOrBigScreen = false

    @SerializedName("isExpVersion")
    var isExpVersion = false

    @SerializedName("userAgreementAgreed")
    var userAgreementAgreed = false

    @SerializedName("singlePrivacyAgreed")
    var singlePrivacyAgreed = false

    @SerializedName("personalityRecommendedSwitch")
    var personalityRecommendedSwitch = true

    @SerializedName("tempUnit")
    var tempUnit = -1

    @SerializedName("windUnit")
    var windUnit = -1

    @SerializedName("airPressureUnit")
    var airPressureUnit = -1

    @SerializedName("weatherVisibility")
    var weatherVisibility = -1

    //面板底部条模式是否为折线模式
    @SerializedName("futureDayLineChartMode")
    var futureDayLineChartMode: Boolean? = null

    @SerializedName("rainfallSwitch")
    var rainfallSwitch = true

    @SerializedName("rainfallStartTime")
    var rainfallStartTime = 0

    @SerializedName("rainfallEndTime")
    var rainfallEndTime = 0

    @SerializedName("alertSwitch")
    var alertSwitch = true

    @SerializedName("morningAndEveningSwitch")
    var morningAndEveningSwitch = true

    @SerializedName("streetLevelSwitch")
    var streetLevelSwitch = false

    @SerializedName("wonderfulRecommendSwitch")
    var wonderfulRecommendSwitch: Boolean? = null

    @SerializedName("hotRecommendSwitch")
    var hotRecommendSwitch: Boolean? = null

    /**
     * Both maps default to empty. Each of their entries adds one to getBackupMoveCount.
     */
    @SerializedName("cardInfo")
    var cardInfo: Map<String, CardCityBean> = mapOf()

    @SerializedName("calibrationInfo")
    var calibrationInfo: Map<String, FeedbackLocationInfo> = mapOf()

    @SerializedName("wlanDownloadSwitch")
    var wlanDownloadSwitch = true

    /**
     * Starts at 1 and adds one for each card entry and each calibration entry. For example, 2
     * cards and 3 calibration entries give 1 + 2 + 3 = 6. Empty maps add nothing, so the minimum
     * result is 1.
     */
    fun getBackupMoveCount():Int {
        var backupMoveCount = 1
        if (cardInfo.isNotEmpty()) {
            backupMoveCount += cardInfo.size
        }
        if (calibrationInfo.isNotEmpty()) {
            backupMoveCount += calibrationInfo.size
        }
        return backupMoveCount
    }

    /**
     * Leaves out osVersion, appVersionCode, the recommendation switches and wlanDownloadSwitch. It
     * prints cardInfo in full but gives only the size of calibrationInfo.
     */
    override fun toString(): String {
        return "WeatherBackupInfoBean(userAgreementVersion=$userAgreementVersion, backupCount=$backupCount, isFoldOrBigScreen=$isFoldOrBigScreen, isExpVersion=$isExpVersion, userAgreementAgreed=$userAgreementAgreed, singlePrivacyAgreed=$singlePrivacyAgreed, tempUnit=$tempUnit, windUnit=$windUnit, airPressureUnit=$airPressureUnit, weatherVisibility=$weatherVisibility, rainfallSwitch=$rainfallSwitch, rainfallStartTime=$rainfallStartTime, rainfallEndTime=$rainfallEndTime, alertSwitch=$alertSwitch, morningAndEveningSwitch=$morningAndEveningSwitch, streetLevelSwitch=$streetLevelSwitch, cardInfo=$cardInfo, calibrationInfo.size=${calibrationInfo.size}, futureDayLineChartMode=$futureDayLineChartMode)"
    }
}
