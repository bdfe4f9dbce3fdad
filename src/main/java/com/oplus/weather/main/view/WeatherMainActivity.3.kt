package com.oplus.weather.main.view

import android.Manifest
import com.oplus.weather.main.base.BaseWeatherMainActivity
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.service.WeatherSettingUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.StatisticsUtils

open class WeatherMainActivity : BaseWeatherMainActivity() {

    /**
     * 当前弹框弹出的次数
     */
    private var recallDialogTimes = 0

    /**
     * 上报 SP 中记录的单项隐私操作事件，上报后清空该记录
     */
    fun checkUploadSinglePrivacyAction() {
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(this)
        val privacyAction = SharedPreferenceManager.sharedPreferences.getString("event_single_privacy_op", "") as String

        // A missing key reads as the empty default, so "nothing recorded" and "already reported"
        // take the same early return.
        if (privacyAction.isEmpty()) {
            DebugLog.d("WeatherMainActivity", "checkUploadSinglePrivacyAction not exits new single privacy action.")
            return
        }

        StatisticsUtils.reportPrivacySingleOPEvent(privacyAction)
        // Clearing the key after reporting makes the next call return early, so each stored action
        // is reported once.
        SharedPreferenceManager.putValue(this, "event_single_privacy_op", "")
    }

    private fun pushReCallPermissionT() {
        if (AppFeature.isExpVersion) {
            // 外销版本不弹出推送召回弹框
            return
        }
        // Each read below re-runs the init check, so the reads stay valid whatever order they run
        // in.
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(this)
        val firstRefusedTime = SharedPreferenceManager.sharedPreferences.getLong(
            "first_refused_notification_time",
            0L
        )
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(this)
        val secondRefusedTime = SharedPreferenceManager.sharedPreferences.getLong(
            "second_refused_notification_time",
            0L
        )
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(this)
        val isSecondRefused = SharedPreferenceManager.sharedPreferences.getBoolean(
            "second_refused_notification",
            false
        )
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(this)
        val lastRefusedPushRecallTime = SharedPreferenceManager.sharedPreferences.getLong(
            "refused_push_recall_time",
            0L
        )
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(this)
        // Every condition below caps this count below 4, so after four recalls the dialog never
        // shows from this method.
        recallDialogTimes = SharedPreferenceManager.sharedPreferences.getInt("refused_push_recall_times", 0)

        // 2592000000 毫秒即 30 天
        val firstRefusedTimePassed = System.currentTimeMillis() - firstRefusedTime >= 2592000000L
        // A timestamp still at its default of 0 always counts as passed, because the current time
        // minus 0 is far above 30 days.
        val secondRefusedTimePassed = System.currentTimeMillis() - secondRefusedTime >= 2592000000L
        val pushRecallTimePassed = System.currentTimeMillis() - lastRefusedPushRecallTime >= 2592000000L
        val isCurrentNotificationPermission = WeatherSettingUtils.getRequestedNotificationPermission()
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(this)
        val isSecondRefusedAlreadyBlocked = SharedPreferenceManager.sharedPreferences.getBoolean(
            "second_refuse_already_blocked",
            false
        )
        DebugLog.d(
            "WeatherMainActivity",
            "recallDialogTimes=$recallDialogTimes, requested=$isCurrentNotificationPermission," +
                    " blocked=$isSecondRefusedAlreadyBlocked, firstRefusedTimePassed=$firstRefusedTimePassed," +
                    " isSecondRefused=$isSecondRefused, secondRefusedTimePassed=$secondRefusedTimePassed," +
                    " pushRecallTimePassed=$pushRecallTimePassed," +
                    " shouldShowRequestPermissionRationale=${shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)}"
        )

        /**
         * 满足以下任一条件时弹出推送召回弹框：
         * 0. 已申请过通知权限但从未记录拒绝时间，距上次召回超过一个月，召回次数小于四次
         * 1. 已申请过通知权限且二次拒绝，各时间间隔均超过一个月，召回次数小于四次
         * 2. 系统仍可展示权限说明，各时间间隔均超过一个月，召回次数在一到三次之间
         * 3. 系统仍可展示权限说明，两次拒绝时间均已记录且超过一个月，从未召回过
         */
        val showConditionZero =
            !shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS) &&
                    firstRefusedTime == 0L &&
                    secondRefusedTime == 0L &&
                    isCurrentNotificationPermission &&
                    pushRecallTimePassed && recallDialogTimes < 4

        // This and showConditionFour differ only in the last flag: isSecondRefused here,
        // isSecondRefusedAlreadyBlocked there.
        val showConditionOne =
            !shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS) &&
                    (firstRefusedTime != 0L || secondRefusedTime != 0L) &&
                    firstRefusedTimePassed && secondRefusedTimePassed && pushRecallTimePassed &&
                    recallDialogTimes < 4 &&
                    isCurrentNotificationPermission && isSecondRefused

        // The count must already be at least one, so this path only repeats an earlier recall. It
        // does not require the permission to have been requested.
        val showConditionTwo =
            shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS) &&
                    (firstRefusedTime != 0L || secondRefusedTime != 0L) &&
                    firstRefusedTimePassed && secondRefusedTimePassed && pushRecallTimePassed &&
                    recallDialogTimes > 0 && recallDialogTimes < 4

        // Unlike the other conditions, this one skips the 30-day recall interval and instead
        // requires that no recall time has ever been stored, so it only covers the first recall
        // after two recorded refusals.
        val showConditionThree =
            shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS) &&
                    firstRefusedTime != 0L && secondRefusedTime != 0L &&
                    firstRefusedTimePassed && secondRefusedTimePassed &&
                    lastRefusedPushRecallTime == 0L && recallDialogTimes < 4

        /**
         * 已申请过通知权限且二次拒绝后已被系统屏蔽，
         * 各时间间隔均超过一个月，召回次数小于四次
         */
        val showConditionFour =
            !shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS) &&
                    (firstRefusedTime != 0L || secondRefusedTime != 0L) &&
                    firstRefusedTimePassed && secondRefusedTimePassed && pushRecallTimePassed &&
                    recallDialogTimes < 4 &&
                    isCurrentNotificationPermission && isSecondRefusedAlreadyBlocked

        DebugLog.d(
            "WeatherMainActivity",
            "showConditionZero: $showConditionZero showConditionOne: $showConditionOne" +
                    " showConditionTwo: $showConditionTwo showConditionThree: $showConditionThree" +
                    " showConditionFour: $showConditionFour"
        )
        // Any single condition is enough. This method itself writes nothing back to the stored
        // times or count.
        if (showConditionZero || showConditionOne || showConditionTwo || showConditionThree || showConditionFour) {
            showPushRecallDialog()
        }
    }
}
