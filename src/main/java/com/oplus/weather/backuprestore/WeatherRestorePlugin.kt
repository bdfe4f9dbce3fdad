/*
 * Restores weather settings, followed cities for cards, display units and saved calibration
 * locations from a JSON backup file during a backup-restore session. onCreate keeps the engine
 * config. onPrepare uses that config to read and parse the backup into weatherBackupInfo and
 * reports its backupCount as the maximum. onRestore applies the data through restoreData,
 * restoreUnitAndCard and restoreFeedbackLocationInfo, in that order. onDestroy reports
 * restoreResult and the counts. restoreResult starts at 1, becomes 2 through cacheFailedInfo and 3
 * through onCancel.
 */
package com.oplus.weather.backuprestore

import android.content.Context
import android.os.Bundle
import android.os.ParcelFileDescriptor
import com.google.gson.Gson
import com.oplus.backup.sdk.common.host.BREngineConfig
import com.oplus.backup.sdk.component.BRPluginHandler
import com.oplus.backup.sdk.component.plugin.RestorePlugin
import com.oplus.backup.sdk.host.listener.ProgressHelper
import com.oplus.weather.ad.OPPOFeedAdManager
import com.oplus.weather.card.CardCityDataUpdateManager
import com.oplus.weather.ktx.putValue
import com.oplus.weather.location.calibration.CalibrationDataManager
import com.oplus.weather.location.calibration.FeedbackLocationInfo
import com.oplus.weather.main.utils.PluginHelp
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.quickcard.CardCityStorageManager
import com.oplus.weather.service.WeatherSettingUtils
import com.oplus.weather.service.service.WeatherInfoService
import com.oplus.weather.street.CalibrationSupport
import com.oplus.weather.street.StreetManager
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.FutureDayViewModeHelper
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.SystemProp
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.InputStream
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 插件恢复数据类
 */
class WeatherRestorePlugin : RestorePlugin() {

    companion object {
        private const val TAG = "WeatherRestorePlugin"
        /**
         * Compared case-insensitively with the engine config source; calibration locations are
         * restored only when they match.
         */
        private const val PHONE_CLONE_NAME = "PhoneClone"
    }

    //恢复数据
    private var weatherBackupInfo: WeatherBackupInfoBean? = null

    //已完成数量
    private var completeCount = 0

    //恢复结果
    private var restoreResult: Int = 1

    //恢复失败信息
    private var restoreErrorCode = -1
    private var restoreErrorMsg = ""
    /**
     * Set together with restoreErrorCode by cacheFailedInfo, and sent by onDestroy only when
     * restoreResult is 2.
     */
    private var restoreErrorDesc = ""

    /**
     * Captured in onCreate; onPrepare reads restoreRootPath from it, so onPrepare relies on
     * onCreate having run first.
     */
    private var restoreConfig: BREngineConfig? = null

    override fun onCreate(context: Context?, brPluginHandler: BRPluginHandler?, config: BREngineConfig?) {
        super.onCreate(context, brPluginHandler, config)
        restoreConfig = config
    }

    /**
     * No preview data is offered; an empty bundle is returned.
     */
    override fun onPreview(extras: Bundle?): Bundle {
        return Bundle()
    }

    override fun onPrepare(extras: Bundle?): Bundle {
        val bundle = Bundle()
        runCatching {
            // Any exception here, including a null config, is logged and cached as a failure.
            // restoreResult changes only through cacheFailedInfo.
            val restorePath = restoreConfig!!.restoreRootPath + BackupConstants.BACKUP_PATH
            val fd = getFileDescriptor(restorePath, ParcelFileDescriptor.MODE_READ_ONLY)
            DebugLog.d(TAG, " onPrepare restorePath = $restorePath")
            // With a null descriptor, weatherBackupInfo stays unset, so max_count below falls back
            // to 0.
            fd?.run {
                val fileInputStream = FileInputStream(fd)
                weatherBackupInfo = readBackupState(fileInputStream)
            } ?: run {
                cacheFailedInfo(2, "FileDescriptor is null")
            }
            DebugLog.d(TAG, "onPrepare = $weatherBackupInfo")
        }.apply {
            onFailure {
                DebugLog.e(TAG, "onPrepare ${it.message}")
                cacheFailedInfo(
                        1,
                        it.message ?: "threw exception，but not return error message"
                )
            }
        }

        // For example, a parsed backupCount of 3 gives max_count 3. After a read failure,
        // readBackupState still returns a freshly constructed bean, so its default backupCount is
        // used.
        bundle.putInt("max_count", weatherBackupInfo?.backupCount ?: 0)
        return bundle
    }

    /**
     * On the exp build or below OS 13, both counts are zeroed, so onDestroy reports 0 of 0 without
     * failing; otherwise restoreData does the work.
     */
    override fun onRestore(extras: Bundle?) {
        if (AppFeature.isExpVersion) {
            completeCount = 0
            weatherBackupInfo?.backupCount = 0
            return
        }
        if (!SystemProp.isAboveOS13()) {
            DebugLog.i(TAG, "restoreData: is not above os 13,return")
            completeCount = 0
            weatherBackupInfo?.backupCount = 0
            return
        }
        val result = restoreData(weatherBackupInfo)
        // restoreData returns backupCount, so progress is reported as fully complete (max equals
        // completed). A result of 0 sends no progress and leaves completeCount unchanged.
        if (result > 0) {
            //更新进度
            val bundle = Bundle()
            val maxCount = weatherBackupInfo?.backupCount ?: 0
            ProgressHelper.putMaxCount(bundle, maxCount)
            ProgressHelper.putCompletedCount(bundle, maxCount)
            pluginHandler.updateProgress(bundle)
            completeCount = result
        }
    }

    override fun onPause(extras: Bundle?) {
        DebugLog.d(TAG, "onPause")
    }

    override fun onContinue(extras: Bundle?) {
        DebugLog.d(TAG, "onContinue")
    }

    override fun onDestroy(extras: Bundle?): Bundle {
        val bundle = Bundle()
        ProgressHelper.putBRResult(bundle, restoreResult)
        ProgressHelper.putMaxCount(bundle, weatherBackupInfo?.backupCount ?: 0)
        ProgressHelper.putCompletedCount(bundle, completeCount)
        // Only the failure state carries error info; success (1) and cancel (3) report just the
        // counts.
        if (restoreResult == 2) {
            ProgressHelper.putFailedInfo(bundle, restoreErrorCode, "", restoreErrorDesc)
        }
        DebugLog.d(TAG, "onDestroy:$bundle")
        return bundle
    }

    /**
     * 核心代码，恢复数据
     * @param originData
     * @return
     */
    private fun restoreData(originData: WeatherBackupInfoBean?): Int {
        DebugLog.ds(TAG, "restoreData $originData")
        // A missing backup or one marked as the exp version returns 0, so onRestore skips the
        // progress update and no settings are touched.
        originData ?: return 0
        if (originData.isExpVersion) {
            return 0
        }
        val context = getContext()
        if (context != null) {
            //折叠，平板，用户协议恢复
            if (!originData.isFoldOrBigScreen || AppFeatureUtils.isFoldDevice() || AppFeatureUtils.isTabletDevice()) {
                // Only backups with userAgreementVersion 1 restore the agreement state and the
                // switches.
                if (1 == originData.userAgreementVersion) {
                    if (originData.userAgreementAgreed) {
                        context.putValue("privacy_policy_is_agreed_12.0", true)
                    }
                    // Each switch is written in one direction only: a false rainfall, alert or
                    // morning switch writes false, and a true street-level switch writes true. The
                    // opposite values leave the current setting as it is.
                    if (originData.singlePrivacyAgreed) {
                        context.putValue("privacy_policy_is_single_agree", true)
                        if (!originData.rainfallSwitch) {
                            WeatherSettingUtils.put("rain_notification_enable", false)
                        }
                        // Times are written only when the pair differs from start 360 / end 1320.
                        // For example, start 360 with end 1300 writes both values; 360 with 1320
                        // writes neither.
                        if (!(originData.rainfallEndTime == 1320 && originData.rainfallStartTime == 360)) {
                            WeatherSettingUtils.put("start_timestamp", originData.rainfallStartTime)
                            WeatherSettingUtils.put("end_timestamp", originData.rainfallEndTime)
                        }
                        if (!originData.alertSwitch) {
                            WeatherSettingUtils.put("weather_alert", false)
                        }
                        if (!originData.morningAndEveningSwitch) {
                            WeatherSettingUtils.put("morning_alert", false)
                        }
                        if (originData.streetLevelSwitch) {
                            StreetManager.updateStreetLevelOpenStatus(true)
                        }
                        // A null recommend switch leaves the current value alone, while the
                        // personality and WLAN download flags are always written.
                        val isWonderfulRecommended = originData.wonderfulRecommendSwitch
                        if (isWonderfulRecommended != null) {
                            OPPOFeedAdManager.setWonderfulRecommended(isWonderfulRecommended)
                        }
                        val isPopularRecommended = originData.hotRecommendSwitch
                        if (isPopularRecommended != null) {
                            OPPOFeedAdManager.setPopularRecommended(isPopularRecommended)
                        }
                        OPPOFeedAdManager.setPersonalityRecommended(originData.personalityRecommendedSwitch)
                        PluginHelp.setWlanAutoDownloadRecommended(originData.wlanDownloadSwitch)
                        // 恢复未来天气视图模式
                        originData.futureDayLineChartMode?.run {
                            FutureDayViewModeHelper.saveViewMode(this)
                        }
                    }
                    // These two keys are set whenever the version is 1, even if the single privacy
                    // agreement was not given.
                    context.putValue("key_has_shown_morning_notice_update", true)
                    context.putValue(
                            "user_statement_has_show_version_code",
                            LocalUtils.getVerCode()
                    )
                }
            }
            // Units and cards are restored whenever a context exists, regardless of the agreement
            // checks above.
            restoreUnitAndCard(originData)
        } else {
            DebugLog.e(TAG, "restoreData context is null")
        }

        // backupCount is returned even when the context was null and nothing was applied.
        return originData.backupCount
    }

    /**
     * 恢复关注城市和单位
     * @param info
     */
    private fun restoreUnitAndCard(info: WeatherBackupInfoBean) {
        // -1 marks a unit that was not backed up, so the current unit is kept.
        if (info.tempUnit != -1) {
            WeatherSettingUtils.SettingDataUnit.instance.putTempUnitType(info.tempUnit)
        }
        if (info.windUnit != -1) {
            WeatherSettingUtils.SettingDataUnit.instance.putWindUnitType(info.windUnit)
        }
        if (info.airPressureUnit != -1) {
            WeatherSettingUtils.SettingDataUnit.instance.putAirPressureUnitType(info.airPressureUnit)
        }
        if (info.weatherVisibility != -1) {
            WeatherSettingUtils.SettingDataUnit.instance.putWeatherVisibilityUnitType(info.weatherVisibility)
        }

        // An empty card map leaves the existing cards untouched. Otherwise all stored cards are
        // cleared first, so only the backed-up ones remain.
        if (info.cardInfo.isNotEmpty()) {
            val manager: CardCityStorageManager = CardCityStorageManager.getInstance(getContext()!!)
            manager.clear(true)
            val updatingCityCodeList = ArrayList<String>()
            for ((city, cardData) in info.cardInfo) {
                // A card with a null cityCode is still added but is left out of the weather
                // refresh list.
                cardData.cityCode?.run { updatingCityCodeList.add(this) }
                CardCityStorageManager.getInstance(getContext()!!).addCard(city, cardData)
            }
            // Refreshes weather for the restored city codes. When the callback runs, it starts a
            // coroutine on the IO dispatcher in a new MainScope to post the card data update.
            WeatherInfoService().updateWeatherInfo(updatingCityCodeList, true, false, false, {
                MainScope().launch(Dispatchers.IO) {
                    CardCityDataUpdateManager.postAppWeatherDataUpdate(updatingCityCodeList)
                }
            }, false, 10900)
        }
        // Calibration restore runs whether or not any cards were restored.
        restoreFeedbackLocationInfo(info)
    }

    /**
     *  恢复精准位置数据
     *  @param info
     */
    private fun restoreFeedbackLocationInfo(info: WeatherBackupInfoBean) {
        // All three must hold: the source matches PHONE_CLONE_NAME, this device supports
        // calibration, and the backup has calibration entries.
        if (PHONE_CLONE_NAME.equals(getBREngineConfig().source, true)
                && CalibrationSupport.supportCalibration()
                && info.calibrationInfo.isNotEmpty()) {
            val calibrationDataManager = CalibrationDataManager.getCalibrationDataManager(getContext()!!)
            // Fewer than 15 backed-up entries are merged with local ones up to 15. For example, 10
            // backed-up entries and 8 local ones let at most 5 local entries in, newest first.
            if (info.calibrationInfo.values.size < 15) {
                val localFeedBackLocation = calibrationDataManager.allFeedbackLocationInfo
                // 过滤和排序后的数据
                val resultList = mutableListOf<FeedbackLocationInfo>()
                info.calibrationInfo.values.toList().run {
                    // 备份的数据直接原样写入
                    resultList.addAll(this)
                    val locationKeys = this.map { it.getLocationKey() }.toMutableSet()
                    // 按时间降序排列再筛选
                    localFeedBackLocation.values.sortedByDescending { it.timestamp }.forEach {
                        // 挨个判断是否有locationKey重复，没有重复的写入，写到15个停止
                        if (resultList.size < 15) {
                            // A local entry is skipped if its location key is already taken or an
                            // entry already in resultList has the same name. Its key is recorded
                            // so later local duplicates are skipped too.
                            if (locationKeys.contains(it.getLocationKey()).not() && resultList.firstOrNull { inner -> inner.sameName(it) } == null) {
                                resultList.add(it)
                                locationKeys.add(it.getLocationKey())
                            }
                        }
                    }
                }
                calibrationDataManager.resetFeedbackLocationInfo(resultList)
            } else {
                // With 15 or more backed-up entries, local entries are discarded and the backup
                // replaces them as-is.
                calibrationDataManager.resetFeedbackLocationInfo(info.calibrationInfo.values.toList())
            }
        }
    }

    /**
     * 读备份文件，解析数据
     * @param inputStream
     * @return
     */
    private fun readBackupState(inputStream: InputStream?): WeatherBackupInfoBean {
        DebugLog.d(TAG, "readBackupState start")
        // This default bean is returned when the stream is null or parsing throws, so callers
        // always get a non-null value.
        var resultInfo = WeatherBackupInfoBean()
        var bufferReader: BufferedReader? = null
        runCatching {
            inputStream?.let { stream ->
                val reader = BufferedReader(InputStreamReader(stream))
                bufferReader = reader
                val strBuilder = StringBuilder()
                var line: String?
                while (reader.readLine().also { line = it } != null) {
                    strBuilder.append(line)
                }
                resultInfo = Gson().fromJson(strBuilder.toString(), WeatherBackupInfoBean::class.java)
                DebugLog.d(TAG, "readBackupState end")
            } ?: cacheFailedInfo(3, "inputStream is null")
        }.onFailure {
            DebugLog.e(TAG, "read data error." + it.message)
            cacheFailedInfo(
                    1,
                    it.message ?: "threw exception，but not return error message"
            )
        }
        // Both stream and reader are closed here, and any exception from closing is ignored.
        runCatching {
            inputStream?.close()
            bufferReader?.close()
        }
        return resultInfo
    }

    /**
     * Each call overwrites the previous code and description, so only the last failure is
     * reported.
     */
    private fun cacheFailedInfo(errorCode: Int, errorDesc: String) {
        restoreResult = 2
        restoreErrorCode = errorCode
        restoreErrorDesc = errorDesc
    }

    /**
     * Cancel sets the result to 3, but a later cacheFailedInfo call would set it back to 2.
     */
    override fun onCancel(extras: Bundle?) {
        restoreResult = 3
    }
}
