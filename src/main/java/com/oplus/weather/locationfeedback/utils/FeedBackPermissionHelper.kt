/*
 * Supports the location-feedback flow: it validates coordinates, builds intents for settings
 * screens, runs a location permission request and shows a dialog asking the user to turn on
 * location service. One PermissionFlow is held through a weak reference. It is reused while the
 * reference still yields it and is otherwise created anew. The last location-service dialog is
 * kept in a field so that showing a new one cancels an older one still on screen. cancelAllDialog
 * dismisses the flow's guide dialog, closes the location-service dialog and clears both fields.
 */
package com.oplus.weather.locationfeedback.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager

import com.coloros.maplib.model.OppoLatLng
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.main.utils.Constants.PermissionField
import com.oplus.weather.permissions.PermissionBlockGuideExt
import com.oplus.weather.permissions.PermissionFlow
import com.oplus.weather.utils.JumpActivityUtils
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.ObjectConstructInjector
import com.oplus.weather.utils.SystemProp

import java.lang.ref.WeakReference

import kotlin.jvm.JvmStatic

/**
 * 位置反馈权限工具类
 */
object FeedBackPermissionHelper {

    /**
     * Weak, so it does not keep the flow alive; requestLocationFinePermission creates a new flow
     * whenever get() returns null, and cancelAllDialog sets this to null.
     */
    var permissionFlowReference: WeakReference<PermissionFlow>? = null


    private var locationServiceDialog: AlertDialog? = null
    /**
     * Bounds used by invalidLatLon, where 0 is the lower bound for both values and both ends count
     * as valid; a negative value such as -33.9 counts as invalid.
     */
    private const val MAX_LAT: Double = 90.0
    private const val MIN_LAT_LON: Double = 0.0
    private const val MAX_LON: Double = 180.0
    private const val INVALID_LAT_LONE: Double = 360.0
    private const val DEFAULT_LAT: Double = 39.91669
    private const val DEFAULT_LON: Double = 116.397163


    /**
     * 对经纬度进行验证（包括对NULL进行判断）
     * @param oppoLatLng 定位信息的位置信息对象
     * @return true 为无效经纬度 false 为有效经纬度
     */
    @JvmStatic
    fun invalidLatLon(oppoLatLng: OppoLatLng?): Boolean {
        if (oppoLatLng == null) {
            return true
        }
        // Example: latitude 91.0 exceeds 90 and returns true at once, while 39.9 and 116.4 pass
        // both checks and reach the false return.
        oppoLatLng.latitude.let {
            if (it < MIN_LAT_LON || it > MAX_LAT) {
                return true
            }
        }
        oppoLatLng.longitude.let {
            if (it < MIN_LAT_LON || it > MAX_LON) {
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun getWirelessSettingsIntent(): Intent {
        return Intent(Settings.ACTION_WIRELESS_SETTINGS)
    }
    @JvmStatic
    fun getIntent():Intent {
        return Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
    }

    @JvmStatic
    fun getSettingIntentForLocationPermission(
        guidePermissions: ArrayList<String>
    ): Intent {
        // The permission-guide screen is used only when the device supports it and at least one
        // permission is given; an empty list falls back to the app details screen.
        val supportOptimization =
            PermissionBlockGuideExt.supportPermissionGuideJumpOptimization(
                WeatherApplication.getAppContext()
            ) && guidePermissions.isNotEmpty()
        val currentPackageName = WeatherApplication.getAppContext().packageName
        return if (supportOptimization) {
            val bundle = Bundle().apply {
                putStringArrayList(BUNDLE_KEY_PERMISSION_LIST, guidePermissions)
                putString(BUNDLE_KEY_PACKAGE_NAME, currentPackageName)
            }
            // The permission list and this app's package name travel as extras under the keys
            // declared at the end of the object.
            Intent(ACTION_SAFE_CENTER_PERMISSION).apply {
                putExtras(bundle)
            }
        } else {
            // Fallback opens the system app details page, addressed by a "package" scheme URI.
            ObjectConstructInjector.constructIntent().apply {
                action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                data = Uri.fromParts("package", LocalUtils.getPackageName(), null)
            }
        }
    }

    @JvmStatic
    fun requestLocationFinePermission(
        manager: FragmentManager,
        isMap: Boolean = false,
        doOnGranted: (isFirst: Boolean) -> Unit,
        doOnDenied: () -> Unit = {},
        after: () -> Unit = {}
    ) {
        if (permissionFlowReference?.get() == null) {
            permissionFlowReference =
                WeakReference(PermissionFlow())
        }
        // The key looked up in the result map must belong to the pack requested below, so both are
        // picked by the same isMap and Android R branches.
        val streetKey = if (isMap) {
            PermissionField.mapLocation.keyPermission
        } else {
            if (SystemProp.isAndroidR()) {
                PermissionField.streetLocation.keyPermission
            } else {
                PermissionField.streetFineLocation.keyPermission
            }
        }
        val permissionPack = if (isMap) {
            PermissionField.mapLocation
        } else {
            if (SystemProp.isAndroidR()) {
                PermissionField.streetLocation
            } else {
                PermissionField.streetFineLocation
            }
        }
        permissionFlowReference?.get()?.apply {
            with(manager)
            request(permissionPack)
            // The caller's doOnGranted runs only when the result map holds an entry for streetKey
            // and that entry is granted; it receives whether this was the first request.
            doOnGranted { map ->
                val result = map[streetKey]
                if (result != null && result.isGranted) {
                    doOnGranted(result.isFirstRequest)
                }
            }
            // Both branches call the caller's doOnDenied, so it runs on every denied callback
            // whatever the entry holds.
            doOnDenied { map ->
                val result = map[streetKey]
                if (result != null && !result.isGranted && !result.upcomingGuide) {
                    doOnDenied()
                } else {
                    doOnDenied()
                }
            }
            // after runs on the flow's result callback.
            doOnResult {
                after()
            }
            // Called last, once the manager, pack and callbacks are set.
            start()
        }

    }


    fun showCheckLocationServiceDialog(activity: Activity, onCancel: () -> Unit = {}, onDismiss:()->Unit = {}) {
        locationServiceDialog?.let {
            if (it.isShowing) {
                it.cancel()
            }
        }

        val builder =
            COUIAlertDialogBuilder(activity, R.style.COUIAlertDialog_BottomWarning)
        builder.setTitle(activity.resources.getString(R.string.location_service_title))
        builder.setMessage(activity.resources.getString(R.string.weather_settings_not_open_location_service_details_tips))
        // The positive button opens location settings, the negative one calls onCancel, and the
        // dismiss listener calls onDismiss on any dismissal.
        builder.setPositiveButton(activity.resources.getString(R.string.settings_label)) { _, _ ->
            JumpActivityUtils.startLocationSettingsActivity(activity)
        }
        builder.setNegativeButton(activity.resources.getString(R.string.button_cancel)) { _, _ ->
            onCancel()
        }
        builder.setOnDismissListener {
            onDismiss()
        }
        builder.create()
        // The shown dialog is kept so that later calls and cancelAllDialog can cancel it.
        locationServiceDialog = builder.show()
    }

    @JvmStatic
    fun cancelAllDialog() {
        // Dropping the reference makes the next permission request build a fresh flow.
        permissionFlowReference?.get()?.dismissGuideDialog()
        permissionFlowReference=null
        locationServiceDialog?.let {
            if (it.isShowing) {
                it.cancel()
            }
        }
        locationServiceDialog = null
    }

    private const val ACTION_SAFE_CENTER_PERMISSION =
        "oplus.intent.action.PERMISSION_APP_DETAIL"
    private const val BUNDLE_KEY_PERMISSION_LIST = "permissionList"

    private const val BUNDLE_KEY_PACKAGE_NAME = "packageName"


}
