/*
 * Reports the on/off state of two feed recommendation switches through UserExperienceDataSource.
 * uploadExperienceState launches a coroutine on a shared IO scope. innerUploadExperienceSwitch
 * builds a merged state string, compares it with the one saved in shared preferences, and uploads
 * when forced, when the state changed, or when the stored due time has passed. Two flags serialize
 * runs: a call that arrives during a run only sets a re-upload flag. Each run then ends in
 * reUploadExperienceState, which either clears the busy flag or starts one more run.
 */
package com.oplus.weather.setting.experience

import com.oplus.weather.WeatherApplication
import com.oplus.weather.ad.OPPOFeedAdManager
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.ObjectConstructInjector

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object UserExperienceStateUpload {

    private const val TAG = "UserExperienceStateUpload"

    //上报间隔为7天
    private const val UPLOAD_INTERVAL_SWITCH_TIME = 7 * 24 * 60 * 60 * 1000

    /**
     * Preference key for the last successfully uploaded merged state, such as "1_0".
     */
    private const val EXPERIENCE_UPLOAD_KEY = "experience_upload_key"

    /**
     * Preference key for the time the next periodic upload is due, not the time of the last
     * upload.
     */
    private const val LAST_UPLOAD_EXPERIENCE_SWITCH_TIME_KEY =
        "last_upload_experience_switch_time_key"

    private const val DELAY_UPLOAD_TIME = 300L
    /**
     * True from the start of a run until reUploadExperienceState finishes; calls in that window
     * set isReUploadExperienceData instead.
     */
    private var isUploadExperienceSwitchData = false
    private var isReUploadExperienceData = false

    /**
     * SupervisorJob keeps one failed upload from cancelling the scope, and the handler logs the
     * failure.
     */
    private val uploadCoroutineScope by lazy {
        CoroutineScope(
            Dispatchers.IO + SupervisorJob() +
                    ExperienceUploadExceptionHandler(CoroutineExceptionHandler)
        )
    }

    /**
     * 上报用户体验开关状态
     *
     * @param forceUpdate     是否强制上报
     * @param scene           当前上报场景
     */
    @JvmStatic
    fun uploadExperienceState(forceUpdate: Boolean = false, scene: Int = -1, delayTime: Long = 0L) {
        if (AppFeature.isExpVersion) return
        uploadCoroutineScope.launch(Dispatchers.IO) {
            delay(delayTime)
            // A run is in progress, so one pending request is recorded instead of a parallel run;
            // several such calls collapse into a single rerun.
            if (isUploadExperienceSwitchData) {
                isReUploadExperienceData = true
                DebugLog.d(TAG, "uploadNotificationData is upload notification data")
                return@launch
            }
            isUploadExperienceSwitchData = true
            innerUploadExperienceSwitch(forceUpdate, scene)
        }
    }

    private suspend fun innerUploadExperienceSwitch(forceUpdate: Boolean, scene: Int) {
        // Nothing is sent without consent, but reUploadExperienceState must still run to release
        // the busy flag, or later calls would only queue.
        if (!ObjectConstructInjector.isPrivacyAgreed()) {
            DebugLog.d(TAG, "innerUploadExperienceSwitch fail!, isPrivacyAgreed false")
            reUploadExperienceState(scene)
            return
        }
        val context = WeatherApplication.getAppContext()

        val popularRecommendEnable = OPPOFeedAdManager.hasOpenPopularRecommended()
        val wonderfulRecommendEnable = OPPOFeedAdManager.hasOpenWonderfulRecommended()
        val switchRankInsideValue = getSwitchValue(popularRecommendEnable)
        val switchRankOutsideValue = getSwitchValue(wonderfulRecommendEnable)
        // For example, popular on and wonderful off gives "1_0".
        val currentMergeUpdateState = switchRankInsideValue + "_" + switchRankOutsideValue
        val oldMergeUpdateState = getCurrentUpdateState()

        SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
        // When no time is stored, the default is now, so the due-time check passes and the first
        // run uploads.
        val lastUploadTime = SharedPreferenceManager.getSharedPreferences().getLong(
            LAST_UPLOAD_EXPERIENCE_SWITCH_TIME_KEY,
            System.currentTimeMillis()
        )
        // Upload unless the state is unchanged and the next upload time has not been reached
        if (forceUpdate || currentMergeUpdateState != oldMergeUpdateState || lastUploadTime <= System.currentTimeMillis()) {
            val uploadRepository = UserExperienceDataSource(uploadCoroutineScope)
            val result = uploadRepository.uploadExperienceState(
                switchRankInsideValue,
                switchRankOutsideValue,
                scene
            )
            DebugLog.ds(
                TAG, "innerUploadExperienceSwitch() " +
                        "result= $result  currentUpdateState =$currentMergeUpdateState"
            )
            // On failure neither state nor due time is saved, so a later call still sees a change
            // or an overdue time and retries.
            if (result) {
                saveCurrentUpdateState(currentMergeUpdateState)
            }
        }
        DebugLog.ds(TAG, "innerUploadExperienceSwitch")
        // Reached whether or not an upload happened, so the busy flag is released either way.
        reUploadExperienceState(scene)
    }

    private suspend fun reUploadExperienceState(scene: Int) {
        DebugLog.d(
            TAG,
            "reUploadUnitData isUpload =${isUploadExperienceSwitchData}  " +
                    "reUpload =$isReUploadExperienceData"
        )
        delay(DELAY_UPLOAD_TIME)
        // Clearing the busy flag first lets the rerun pass the check; it reuses scene but without
        // force or delay.
        if (isReUploadExperienceData) {
            isReUploadExperienceData = false
            isUploadExperienceSwitchData = false
            DebugLog.d(TAG, "reStart reUploadExperienceState start")
            uploadExperienceState(scene = scene)
        } else {
            isUploadExperienceSwitchData = false
        }
        DebugLog.d(TAG, "uploadNotificationData finish")
    }

    private fun getCurrentUpdateState(): String {
        val context = WeatherApplication.getAppContext()
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
        return SharedPreferenceManager.getSharedPreferences()
            .getString(EXPERIENCE_UPLOAD_KEY, "") as String
    }

    private fun saveCurrentUpdateState(mergeState: String) {
        val context = WeatherApplication.getAppContext()
        SharedPreferenceManager.putValue(
            context,
            EXPERIENCE_UPLOAD_KEY,
            mergeState
        )
        // Now plus seven days, so an unchanged state is uploaded again a week after the last
        // success.
        SharedPreferenceManager.putValue(
            context,
            LAST_UPLOAD_EXPERIENCE_SWITCH_TIME_KEY,
            System.currentTimeMillis() + UPLOAD_INTERVAL_SWITCH_TIME
        )
    }

    @JvmStatic
    fun getSwitchValue(state: Boolean): String {
        return if (state) "1" else "0"
    }
}
