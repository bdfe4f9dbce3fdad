/*
 * Shows a guide dialog that asks for background location permission, then closes itself once the
 * user acts. The settings button starts a runtime request for ACCESS_BACKGROUND_LOCATION, and the
 * result callback logs or reports the outcome. If the result comes back too fast to have been a
 * real prompt, the callback opens the app's details page in Settings instead. Every route (grant,
 * deny, cancel, dismiss) ends in release(), which dismisses the dialog and finishes the activity.
 */
package com.oplus.weather.quickcard

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.weather.R
import com.oplus.weather.main.base.BaseActivity
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.StatisticsUtils

class BackgroundLocationPermissionGuideActivity : BaseActivity() {

    companion object {
        private const val TAG = "BackgroundLocationPermissionGuideActivity"
        private const val SCHEME = "package"
        private const val SETTINGS_PACKAGE = "com.android.settings"
        /**
         * Milliseconds within which a denial counts as instant; a result this fast means the
         * system showed no prompt at all.
         */
        private const val PERMISSION_REFUSED_DIRECT_DELAY = 500L
    }

    private var guideDialog: AlertDialog? = null
    /**
     * Set just before the permission request so the callback can measure how long the user took to
     * answer.
     */
    private var startRequestTime: Long = 0L

    /**
     * Registered as a property initializer because registerForActivityResult must be called before
     * the activity reaches STARTED; registering later throws.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                StatisticsUtils.sendLocationAllTheTimeFromQuickCardRefresh()
                DebugLog.d(TAG, "user grant background location permission.")
            } else {
                // Example: request at 10 000 ms and denial at 10 120 ms gives 120 < 500, so App
                // Details opens; a denial at 11 500 ms (1 500 ms) is only logged.
                if (System.currentTimeMillis() - startRequestTime < PERMISSION_REFUSED_DIRECT_DELAY) {
                    //是否不再提示，该权限直接被拒绝（不出现授权弹窗），跳转本永用应用详情页
                    DebugLog.d(TAG, "user refused direct last time, jump to AppDetailsSettings.")
                    jumpToAppDetailsSettings()
                } else {
                    DebugLog.d(TAG, "user denied background location permission.")
                }
            }
            // Runs on grant and on both denial paths, so the activity never stays open after a
            // permission result.
            release()
        }

    override fun taskBarRootView(): View? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DebugLog.d(TAG, "onCreate()")
        adaptStatusBarBackground()
        // The dialog is the only content here, so it is shown right after the window is made
        // edge-to-edge and before the click is reported.
        showLocationGuideDialog()
        StatisticsUtils.sendQuickCardRefreshClick()
    }

    /**
     * Makes the status and navigation bars transparent and lets the layout draw behind them, so
     * only the dialog shows over whatever is underneath.
     */
    private fun adaptStatusBarBackground() {
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    private fun showLocationGuideDialog() {
        // Guards against showing a dialog on a dying activity, which would fail with a bad window
        // token.
        if (isFinishing || isDestroyed) {
            DebugLog.d(TAG, "showLocationGuideDialog skip by invalid activity.")
            return
        }
        // Prevents a second dialog stacking on top if this is called again while one is visible.
        if (guideDialog?.isShowing == true) {
            DebugLog.d(TAG, "showLocationGuideDialog skip by isShowing.")
            return
        }
        DebugLog.d(TAG, "showLocationGuideDialog start.")
        val dialogView =
            LayoutInflater.from(this).inflate(R.layout.dialog_bg_location_guide_layout, null)
        dialogView.findViewById<View>(R.id.button_settings).setOnClickListener {
            jumpToLocationSettings()
        }
        dialogView.findViewById<View>(R.id.button_cancel).setOnClickListener {
            release()
        }
        // The dismiss listener makes back-press or an outside tap close the whole activity, not
        // just the dialog.
        guideDialog = COUIAlertDialogBuilder(this)
            .setView(dialogView)
            .setOnDismissListener { release() }
            .show()
    }

    private fun jumpToLocationSettings() {
        // Must come before launch(), because the callback compares against this value.
        startRequestTime = System.currentTimeMillis()
        permissionLauncher.launch(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
    }

    private fun jumpToAppDetailsSettings() {
        val intent = Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // Limits the intent to the system Settings package, so no other app can handle it.
            `package` = SETTINGS_PACKAGE
            data = Uri.fromParts(SCHEME, packageName, null)
        }
        // If no activity matches, the exception is logged and the flow goes on to release() as
        // usual.
        runCatching { startActivity(intent) }.onFailure {
            DebugLog.e(TAG, "jump to AppDetailsSettings error.", it)
        }
    }

    /**
     * Shared exit used by the buttons, the dismiss listener and the permission callback.
     */
    private fun release() {
        guideDialog?.dismiss()
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        DebugLog.d(TAG, "onDestroy()")
        // Dismisses a dialog that is still showing so its window is not leaked with the destroyed
        // activity.
        if (guideDialog?.isShowing == true) {
            guideDialog?.dismiss()
            guideDialog = null
        }
    }
}
