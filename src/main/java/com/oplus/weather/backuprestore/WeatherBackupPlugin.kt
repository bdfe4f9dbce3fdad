/*
 * Backs up the weather app's user settings as one JSON file for a host backup engine. The engine
 * first calls onPreview or onPrepare, which build a WeatherBackupInfoBean snapshot once, using
 * maxCount == -1 as a not-yet-computed marker, and report its item count. onBackup then builds a
 * fresh snapshot, writes it through writeBackupState to a descriptor under the backup root, and
 * reports progress. Failures go through cacheFailedInfo, which sets backupResult to 2 so that
 * onDestroy adds the error code and description to its final bundle.
 */
package com.oplus.weather.backuprestore

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import com.google.gson.Gson
import com.oplus.backup.sdk.common.host.BREngineConfig
import com.oplus.backup.sdk.component.BRPluginHandler
import com.oplus.backup.sdk.component.plugin.BackupPlugin
import com.oplus.backup.sdk.host.listener.ProgressHelper
import com.oplus.weather.WeatherApplication
import com.oplus.weather.ad.OPPOFeedAdManager
import com.oplus.weather.location.calibration.CalibrationDataManager
import com.oplus.weather.main.utils.PluginHelp
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.quickcard.CardCityStorageManager
import com.oplus.weather.service.WeatherSettingUtils
import com.oplus.weather.service.provider.data.inner.IWeatherDataUnit
import com.oplus.weather.street.CalibrationSupport
import com.oplus.weather.street.StreetManager
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.FutureDayViewModeHelper
import com.oplus.weather.utils.SystemProp
import java.io.FileOutputStream
import java.io.OutputStream
import java.io.OutputStreamWriter

class WeatherBackupPlugin : BackupPlugin() {

    /** backup result */
    @Volatile
    private var backupResult: Int = 1

    /** max count */
    private var maxCount: Int = -1

    /** backup info */
    private var weatherBackupInfo: WeatherBackupInfoBean? = null

    /** complete count */
    private var completeCount: Int = 0

    /** error info */
    private var errorCode: Int = -1
    private var errorMsg: String = ""
    /**
     * Filled from the exception message by cacheFailedInfo, so it is empty when the exception
     * carried no message.
     */
    private var errorDesc: String = ""

    override fun onCreate(context: Context?, brPluginHandler: BRPluginHandler?,
            brEngineConfig: BREngineConfig?) {
        super.onCreate(context, brPluginHandler, brEngineConfig)
        DebugLog.d(TAG, "onCreate")
    }

    /**
     * The preview size is the byte length of the snapshot's Gson JSON, so two non-ASCII characters
     * can make the size larger than the logged string length.
     */
    override fun onPreview(extras: Bundle?): Bundle {
        if (this.maxCount == -1) {
            this.weatherBackupInfo = getBackupData()
            // A null bean counts as 0, which onBackup later treats as nothing to back up.
            this.maxCount = this.weatherBackupInfo?.backupCount ?: 0
        }
        val result: Bundle = Bundle()
        ProgressHelper.putMaxCount(result, maxCount)
        var previewDataSize = 0L
        try {
            val jsonData: String = Gson().toJson(this.weatherBackupInfo)
            previewDataSize = jsonData.toByteArray().size.toLong()
            DebugLog.d(TAG, "onPreview: size:$previewDataSize -- ${jsonData.length}")
        } catch (e: Throwable) {
            DebugLog.e(TAG, "onPreview error:${e.message}")
            cacheFailedInfo(1, e.message ?: "")
        }
        ProgressHelper.putPreviewDataSize(result, previewDataSize)
        DebugLog.d(TAG, "onPreview: size:size -- $result")
        return result
    }

    /**
     * Unlike onPreview, this writes the count directly under the "max_count" key and reports no
     * size.
     */
    override fun onPrepare(extras: Bundle?): Bundle {
        if (this.maxCount == -1) {
            this.weatherBackupInfo = getBackupData()
            this.maxCount = this.weatherBackupInfo?.backupCount ?: 0
        }
        val result: Bundle = Bundle()
        result.putInt("max_count", maxCount)
        DebugLog.d(TAG, "onPrepare: $result")
        return result
    }

    override fun onBackup(extras: Bundle?) {
        // Both early returns zero the counts so that onDestroy reports 0 of 0, but they do not
        // mark the result as failed.
        if (!SystemProp.isAboveOS13()) {
            DebugLog.d(TAG, "onBackup: is not above os 13,return")
            weatherBackupInfo?.backupCount = 0
            completeCount = 0
            return
        }

        // If neither onPreview nor onPrepare ran, maxCount is still -1 and the backup is skipped
        // here.
        if (this.maxCount <= 0) {
            Log.d(TAG, "maxCount<=0, no need to backup data")
            weatherBackupInfo?.backupCount = 0
            completeCount = 0
            return
        }
        val backupPath = "${getBREngineConfig().backupRootPath}${BackupConstants.BACKUP_PATH}"
        DebugLog.d(TAG, "onBackup backupPath = $backupPath")
        // The snapshot is rebuilt rather than reused, so the counts reported below reflect the
        // settings at backup time and may differ from maxCount.
        val backupData = getBackupData()
        this.weatherBackupInfo = backupData
        if (backupData != null && backupData.backupCount > 0) {
            val fileDescriptor = getFileDescriptor(backupPath)
            if (fileDescriptor != null) {
                // writeBackupState closes this stream and returns 0 when the write throws.
                this.completeCount = writeBackupState(FileOutputStream(fileDescriptor), backupData)
                DebugLog.d(TAG, "onBackup completeCount = $completeCount")
            } else {
                DebugLog.e(TAG, "onBackup fileDescriptor is null")
                // completeCount keeps its earlier value, which is 0 unless a previous backup set
                // it.
                cacheFailedInfo(2, "FileDescriptor is null")
            }
        }

        // Progress is sent even when the write failed or was skipped because backupCount was 0.
        val progressBundle: Bundle = Bundle()
        ProgressHelper.putMaxCount(progressBundle, weatherBackupInfo?.backupCount ?: 0)
        ProgressHelper.putCompletedCount(progressBundle, completeCount)
        this.pluginHandler.updateProgress(progressBundle)
    }

    override fun onPause(extras: Bundle?) {
        DebugLog.d(TAG, "onPause")
    }

    override fun onContinue(extras: Bundle?) {
        DebugLog.d(TAG, "onContinue")
    }

    override fun onCancel(extras: Bundle?) {
        DebugLog.d(TAG, "onCancel")
        this.backupResult = 3
    }

    override fun onDestroy(extras: Bundle?): Bundle {
        val result: Bundle = Bundle()
        ProgressHelper.putBRResult(result, backupResult)
        ProgressHelper.putMaxCount(result, weatherBackupInfo?.backupCount ?: 0)
        ProgressHelper.putCompletedCount(result, completeCount)
        // Failure details are attached only for result 2, so a cancel recorded after a failure
        // hides the error.
        if (backupResult == 2) {
            ProgressHelper.putFailedInfo(result, errorCode, "", errorDesc)
        }
        DebugLog.d(TAG, "onDestroy:$result")
        return result
    }

    /**
     * Each unit field is filled only when the user changed it from the default; otherwise the
     * bean's own default stays in place.
     */
    private fun getBackupData(): WeatherBackupInfoBean {
        val backupInfo: WeatherBackupInfoBean = WeatherBackupInfoBean()
        //系统版本号
        backupInfo.osVersion = SystemProp.getOSVersion()
        //app版本号
        backupInfo.appVersionCode = 16040004
        val prefManager: SharedPreferences =
                SharedPreferenceManager.getSharedPreferences(WeatherApplication.getAppContext())
        //用户协议版本号和协议同意情况
        backupInfo.userAgreementVersion = 1
        backupInfo.userAgreementAgreed = prefManager.getBoolean("privacy_policy_is_agreed_12.0", false)
        //首次进入天气插件隐私弹窗
        backupInfo.singlePrivacyAgreed = prefManager.getBoolean("privacy_policy_is_single_agree", false)
        //温度单位信息
        val settingDataUnit = WeatherSettingUtils.SettingDataUnit.instance
        if (!settingDataUnit.isDefaultTempUnit) {
            backupInfo.tempUnit =
                    prefManager.getInt("key_temp_unit_type", 1)
        }
        //风力单位信息
        if (!settingDataUnit.isDefaultWindUnit) {
            backupInfo.windUnit = prefManager.getInt("key_wind_unit_type",
                IWeatherDataUnit.DEFAULT_WIND_TYPE)
        }
        //气压单位信息
        if (!settingDataUnit.isDefaultWeatherPressureUnit) {
            backupInfo.airPressureUnit =
                    prefManager.getInt("key_air_pressure_unit_type", 1)
        }
        //能见度单位信息
        if (!settingDataUnit.isDefaultWeatherVisibilityUnit) {
            backupInfo.weatherVisibility =
                    prefManager.getInt("key_weather_visibility_unit_type", 1)
        }
        //是否是折叠屏或大屏信息（屏幕信息是否变化）
        backupInfo.isFoldOrBigScreen = AppFeatureUtils.isTabletDevice() || AppFeatureUtils.isFoldDevice()

        //雨滴通知中心开关
        backupInfo.rainfallSwitch = WeatherSettingUtils.get<Boolean>("rain_notification_enable", true)
        //雨滴通知中心时间
        backupInfo.rainfallStartTime = WeatherSettingUtils.get<Int>("start_timestamp", 360)
        backupInfo.rainfallEndTime = WeatherSettingUtils.get<Int>("end_timestamp", 1320)
        //天气灾害提醒开关
        backupInfo.alertSwitch = WeatherSettingUtils.get<Boolean>("weather_alert", true)
        //天气早晚间预报开关
        backupInfo.morningAndEveningSwitch = WeatherSettingUtils.get<Boolean>("morning_alert", true)
        //街道提示开关
        try {
            // If the lookup throws, the switch is stored as false and the backup is not marked as
            // failed.
            backupInfo.streetLevelSwitch = StreetManager.getUsedStreetLevel(WeatherApplication.getAppContext())
        } catch (e: Throwable) {
            backupInfo.streetLevelSwitch = false
            DebugLog.e(TAG, "getBackupData error:${e.message}")
        }
        backupInfo.cardInfo = CardCityStorageManager.getInstance(context).getAllCard()

        // Calibration data is included only for a "PhoneClone" source, matched ignoring case, and
        // only on devices that support calibration.
        if ((PHONE_CLONE_NAME.equals(getBREngineConfig().source, true))&&
                CalibrationSupport.supportCalibration()) {
            backupInfo.calibrationInfo = CalibrationDataManager.getCalibrationDataManager(context).allFeedbackLocationInfo
        }
        // The count is taken before the recommendation, WLAN download and chart fields are set, so
        // getBackupMoveCount sees those fields at their defaults.
        backupInfo.backupCount = backupInfo.getBackupMoveCount()
        // The hot and wonderful switches are recorded only when that recommendation exists on the
        // device; otherwise they keep the bean's default.
        if (OPPOFeedAdManager.containsPopularRecommend()) {
            backupInfo.hotRecommendSwitch = OPPOFeedAdManager.hasOpenPopularRecommended()
        }
        if (OPPOFeedAdManager.containsWonderfulRecommend()) {
            backupInfo.wonderfulRecommendSwitch = OPPOFeedAdManager.hasOpenWonderfulRecommended()
        }
        backupInfo.personalityRecommendedSwitch = OPPOFeedAdManager.hasOpenPersonalityRecommended()
        backupInfo.wlanDownloadSwitch = PluginHelp.hasWlanAutoDownloadRecommended()
        backupInfo.futureDayLineChartMode = FutureDayViewModeHelper.isLineChartMode()
        return backupInfo
    }

    /**
     * Returns the bean's move count only after the JSON is written and flushed, and returns 0 if
     * serialization or writing throws.
     */
    private fun writeBackupState(fileOutputStream: OutputStream, data: WeatherBackupInfoBean): Int {
        var outputStreamWriter: OutputStreamWriter? = null
        var completeCount = 0
        try {
            DebugLog.d(TAG, "writeBackupState start")
            val jsonData: String = Gson().toJson(data)
            DebugLog.ds(TAG, "writeBackupState jsonData:$jsonData")
            outputStreamWriter =
                    OutputStreamWriter(fileOutputStream)
            // The writer uses the platform's default charset, which is UTF-8 on Android.
            outputStreamWriter.write(jsonData)
            // Flushing inside the try block means a write error is counted as a failure before the
            // streams are closed.
            outputStreamWriter.flush()
            completeCount = data.getBackupMoveCount()
            DebugLog.d(TAG, "writeBackupState success")
        } catch (e: Throwable) {
            DebugLog.e(TAG, "writeBackupState error:${e.message}")
            cacheFailedInfo(1, e.message ?: "")
        }
        // Close errors are ignored, so they cannot change the count or the recorded result.
        try {
            fileOutputStream.close()
            outputStreamWriter?.close()
        } catch (e: Throwable) {
            // close failures are ignored
        }
        DebugLog.d(TAG, "writeBackupState end")
        return completeCount
    }

    /**
     * The code is 1 for a serialization or write error and 2 for a missing file descriptor.
     */
    private fun cacheFailedInfo(code: Int, msg: String) {
        backupResult = 2
        errorCode = code
        errorDesc = msg
    }

    companion object {
        private const val TAG = "WeatherBackupPlugin"
        /**
         * Compared with the engine's source name, ignoring case, to decide whether calibration
         * data goes into the backup.
         */
        private const val PHONE_CLONE_NAME = "PhoneClone"
    }
}
