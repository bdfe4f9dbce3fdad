/*
 * Gives Java static access to notification permission helpers. Most entry points, including the
 * request, caching and reporting ones, only write a debug line with their name. The calls with an
 * outcome depend on AppFeature.isExpVersion or on WeatherSettingUtils, and the two Boolean flags
 * are process-wide state shared through this singleton.
 */
package com.oplus.weather.main.utils

import android.content.Context
import androidx.activity.result.ActivityResult
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.service.WeatherSettingUtils
import com.oplus.weather.utils.DebugLog
import kotlin.jvm.JvmStatic

object OPushPermissionUtil {

    var isPermissionRequestInProgress: Boolean = false

    var isRecallDialogShowing: Boolean = false

    private const val TAG = "OPushPermissionUtil"

    @JvmOverloads
    @JvmStatic
    fun doHomeReqPermission(
        context: Context,
        isHomePage: Boolean = false,
        doOnGranted: (result: ActivityResult?) -> Unit,
        doOnDenied: () -> Unit = {}
    ) {
        DebugLog.d(TAG, "doHomeReqPermission")
    }

    @JvmStatic
    fun isFirstRequest(context: Context): Boolean {
        // True exactly on the exp version, so it is always the opposite of
        // shouldShowDialogInInternal.
        return AppFeature.isExpVersion
    }

    @JvmStatic
    fun addCacheOnDenied(context: Context) {
        DebugLog.d(TAG, "addCacheOnDenied")
    }

    @JvmStatic
    fun tryReqNotificationPermission(
        context: Context,
        reqCallback: OPushPermissionCallback
    ) {
        DebugLog.d(TAG, "tryReqNotificationPermission")
    }

    @JvmStatic
    fun setDialogShowTime(context: Context) {
        DebugLog.d(TAG, "setDialogShowTime")
    }


    @JvmStatic
    fun shouldShowDialogInInternal(context: Context): Boolean {
        // exp version not consider it
        if (AppFeature.isExpVersion) {
            return false
        }
        return true
    }

    @JvmStatic
    fun checkNotificationPermissionChange(context: Context) {
        DebugLog.d(TAG, "checkNotificationPermissionChange")
    }


    @JvmStatic
    fun saveNotificationPermissionStatus(context: Context) {
        DebugLog.d(TAG, "saveNotificationPermissionStatus")
    }

    @JvmStatic
    fun addSystemRefuseCount(context: Context) {
        DebugLog.d(TAG, "addSystemRefuseCount")
    }

    @JvmStatic
    fun openAllSwitch() {
        // Presets the notice switch status to on through WeatherSettingUtils.
        WeatherSettingUtils.presetNoticeSwitchStatus(true)
    }

    @JvmStatic
    fun reportDialogClick(pageId: Int, type: Int, agree: Boolean) {
        DebugLog.d(TAG, "reportDialogClick")
    }

    /**
     * Only isAutoAttach has a default, so Java gets one extra overload without it, where it is
     * false.
     */
    @JvmOverloads
    @JvmStatic
    fun doRequestPermission(
        context: Context,
        doOnDenied: () -> Unit,
        doOnGranted: (result: ActivityResult?) -> Unit,
        isHomePage: Boolean,
        isAutoAttach: Boolean = false
    ) {
        DebugLog.d(TAG, "doRequestPermission")
    }

    /**
     * Passed to tryReqNotificationPermission; implementers supply onGranted, onDenied and
     * openFail.
     */
    interface OPushPermissionCallback {
        fun onGranted()

        fun onDenied()

        fun openFail()
    }
}
