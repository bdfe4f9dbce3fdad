/*
 * Holds the notification-permission logic: it asks for the permission and, when the permission is
 * missing, switches off the reminder settings that depend on it. An exp-version build sends the
 * request through OPushPermissionUtil. Other builds report a dialog exposure, mark the activity,
 * and then run a fresh PermissionFlow whose granted and denied handlers decide which caller
 * callback fires. isNeedDisableReminder turns settings off on an IO coroutine, and both of its
 * branches finish by uploading notification data through pushNotificationDeal.
 */
package com.oplus.weather.setting

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.oplus.weather.ktx.isPostNotificationGranted
import com.oplus.weather.ktx.putValue
import com.oplus.weather.main.utils.Constants
import com.oplus.weather.main.utils.OPushPermissionUtil
import com.oplus.weather.main.view.WeatherMainActivity
import com.oplus.weather.main.view.miniapp.MiniMainActivity
import com.oplus.weather.morning.MorningReminder
import com.oplus.weather.opush.NotificationUnitStateUpload
import com.oplus.weather.permissions.PermissionFlow
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.privacy.PrivacyManager
import com.oplus.weather.service.WeatherSettingUtils
import com.oplus.weather.setting.realtimeAlert.RealTimeAlertManager
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.StatisticsInternetServerUtils
import com.oplus.weather.utils.SystemProp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.JvmStatic

object NotifyPermissionUtils {

    private const val TAG = "NotifyPermissionUtils"

    /**
     * The getter builds a new PermissionFlow on each access, so no flow state carries over from
     * one request to the next.
     */
    private val permissionFlow: PermissionFlow
        get() = PermissionFlow()

    /**
     * 是否是OS12及以上且非平板设备
     */
    val ENABLE: Boolean by lazy {
        // Computed once on first access and cached for the life of the process.
        SystemProp.isAboveOS12() && !AppFeatureUtils.isTabletDevice()
    }


    /**
     * 申请通知权限
     *
     * @param context
     * @param isHomePage 是否在首页申请
     * @param doOnGranted 申请通过
     * @param doOnDenied 申请被拒绝
     * @param forceNeedDialog 是否强制需要弹窗
     */
    @JvmStatic
    @VisibleForTesting
    fun requestNotificationPermission(
        context: Context,
        isHomePage: Boolean = false,
        doOnGranted: (isFirstRequest: Boolean) -> Unit,
        doOnDenied: () -> Unit = {},
        forceNeedDialog: Boolean = false
    ) {
        // Exp-version builds take the OPush route and never reach the dialog statistics or the
        // PermissionFlow below.
        if (AppFeature.isExpVersion) {
            OPushPermissionUtil.isRecallDialogShowing = false
            OPushPermissionUtil.doRequestPermission(
                // The OPush path returns from a settings page, never from a first runtime request.
                context, doOnDenied = doOnDenied, doOnGranted = { doOnGranted(false) },
                isHomePage = isHomePage
            )
        } else {
            // All arguments pass through unchanged, including forceNeedDialog, which the OPush
            // branch does not use.
            doRequestNotificationPermission(context, isHomePage, doOnGranted, doOnDenied, forceNeedDialog)
        }
    }

    @JvmStatic
    @VisibleForTesting
    fun doRequestNotificationPermission(
        context: Context,
        isHomePage: Boolean = false,
        doOnGranted: (isFirstRequest: Boolean) -> Unit,
        doOnDenied: () -> Unit = {},
        forceNeedDialog: Boolean = false
    ) {
        // This exposure is reported before the context type is checked, so it is sent even when no
        // request follows.
        StatisticsInternetServerUtils.reportNotifyPermissionDialogExposure(
            if (isHomePage) {
                "100"
            } else {
                "203"
            }
        )
        val mFragmentActivity: FragmentActivity? = context as? FragmentActivity
        // If the context is not a FragmentActivity, no request starts and neither callback runs.
        mFragmentActivity?.let {
            // Records that the first check has happened, before the request itself starts.
            it.putValue("is_first_check_notification_permission", false)
            PrivacyManager.setCurrentDialogStatus(
                it,
                4
            )
            requestNotificationPermission(
                isHomePage,
                it.supportFragmentManager,
                doOnGranted,
                doOnDenied,
                context,
                forceNeedDialog
            )
        }
    }

    @JvmStatic
    @VisibleForTesting
    fun requestNotificationPermission(
        isHomePage: Boolean,
        fm: FragmentManager,
        doOnGranted: (isFirstRequest: Boolean) -> Unit,
        doOnDenied: () -> Unit = {},
        context: Context,
        forceNeedDialog: Boolean = false
    ) {
        // Raises the shared count of high-priority dialogs on WeatherMainActivity before the flow
        // starts.
        WeatherMainActivity.showHighPriorityDialogTimes.incrementAndGet()
        val field = Constants.PermissionField.notify
        permissionFlow.with(fm)
            .request(
                field
            )
            .forceNeedDialog(forceNeedDialog)
            .doOnGranted { map ->
                StatisticsInternetServerUtils.reportNotifyPermissionDialogClick(
                    if (isHomePage) {
                        "100"
                    } else {
                        "203"
                    }
                )
                val permissionResult =
                    map[field.keyPermission]
                // A missing entry for the key, or a result that is not granted, invokes nothing.
                if (permissionResult?.isGranted == true) {
                    doOnGranted.invoke(permissionResult.isFirstRequest)
                }
            }
            .doOnDenied { map ->
                val permissionResult =
                    map[field.keyPermission]
                // Take a WeatherMainActivity context with forceNeedDialog false: any result not
                // granted calls doOnDenied. From any other context, or when forced, a result not
                // granted with upcomingGuide true calls nothing. A missing result never calls
                // doOnDenied.
                val isDeniedDialogShow = if ((context is WeatherMainActivity || context is MiniMainActivity || AppFeature.isExpVersion) && !forceNeedDialog) {
                    // 预装主页 || 小部件
                    permissionResult?.isGranted == false
                } else {
                    // Tab或者下周天气
                    permissionResult?.isGranted == false && !permissionResult.upcomingGuide
                }
                if (isDeniedDialogShow) {
                    doOnDenied()
                }
            }
            .start()
    }

    /**
     * 通知权限未开启时关闭相关提醒
     *
     * @param context
     */
    fun isNeedDisableReminder(context: Context) {
        val hasNotificationPermission = context.isPostNotificationGranted()
        // The first branch runs on OS12-and-above non-tablet devices. The second runs only when
        // ENABLE is false but the SDK check passes. With permission granted, neither branch runs.
        if (!hasNotificationPermission && ENABLE) {
            CoroutineScope(Dispatchers.IO).launch {
                // For example, on an exp build with MorningReminder.ENABLE false, rain stays on
                // and the exp block turns off alert, travel and real-time alerts. On non-exp
                // builds, rain, alert, next week, holiday and except-weather are all turned off.
                if (!AppFeature.isExpVersion || MorningReminder.ENABLE) {
                    WeatherSettingUtils.enableRainSetting(false)
                }
                if (!AppFeature.isExpVersion) {
                    WeatherSettingUtils.putAlertSetting(false)
                }
                if (MorningReminder.ENABLE) {
                    WeatherSettingUtils.putMorningSetting(false)
                }
                if (!AppFeature.isExpVersion) {
                    WeatherSettingUtils.putNextWeekSetting(false)
                    WeatherSettingUtils.putHolidaySetting(false)
                    WeatherSettingUtils.putExceptWeatherSetting(false)
                }
                if (AppFeature.isExpVersion) {
                    WeatherSettingUtils.putAlertSetting(false)
                    WeatherSettingUtils.putTravelSetting(false)
                    RealTimeAlertManager.doOnEnableChanged(false)
                }
                // Runs after the setting writes, in the same coroutine.
                pushNotificationDeal()
            }
        } else if (!hasNotificationPermission && SystemProp.isAboveT()
        ) {
            CoroutineScope(Dispatchers.IO).launch {
                // 未授予通知权限时，关闭下雨提醒和天气预警
                DebugLog.d(TAG, "Disable rain and meteorology warning reminder")
                WeatherSettingUtils.putAlertSetting(false)
                WeatherSettingUtils.enableRainSetting(false)
                pushNotificationDeal()
            }
        }
    }


    /**
     * 支持推送浏览器时，上报通知维度的数据
     */
    @JvmStatic
    fun pushNotificationDeal() {
        if (LocalUtils.isSupportPushBrowser()) {
            NotificationUnitStateUpload.uploadNotificationData(scene = 10030)
        }
    }

    /**
     * Below T this always returns false, whatever the permission state; at T and above it returns
     * true exactly when the permission is missing.
     */
    fun isNeedDisableSwitch(context: Context): Boolean {
        var isNeedDisableSwitch = false
        if (SystemProp.isAboveT()) {
            val hasNotificationPermission = context.isPostNotificationGranted()
            isNeedDisableSwitch = !hasNotificationPermission
        }
        return isNeedDisableSwitch
    }

    fun hasNotificationPermission(context: Context): Boolean = context.isPostNotificationGranted()
}
