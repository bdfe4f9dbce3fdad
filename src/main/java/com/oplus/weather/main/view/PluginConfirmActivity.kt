/*
 * Asks whether to install a plugin module, built on ObtainUserConfirmationDialog. onCreate
 * confirms at once when PluginHelp.isAuto; otherwise it opens a PluginDialog given the wifi state,
 * whether a download exists and the byte size. The dialog's answer leads to onUserConfirm or
 * onUserCancel. Each sets haveClick, calls the superclass inside runCatching and finishes, and
 * onDestroy clears PluginHelp.INSTALLING only when neither ran. Status bar and gesture navigation
 * are made transparent on create and on every configuration change.
 */
package com.oplus.weather.main.view

import android.content.res.Configuration
import android.os.Bundle

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.garberex.appcompat.theme.COUIThemeOverlay
import com.oplus.oms.split.core.ObtainUserConfirmationDialog
import com.oplus.questionnaire.utils.StatusBarUtil
import com.oplus.weather.R
import com.oplus.weather.ktx.showToast
import com.oplus.weather.main.utils.PluginDialog
import com.oplus.weather.main.utils.PluginHelp
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.StatisticsUtils

class PluginConfirmActivity : ObtainUserConfirmationDialog() {

    companion object {
        const val TAG = "PluginConfirmActivity"
        /**
         * Bytes per megabyte, used only for logging: 5,242,880 bytes logs "5 m", and integer
         * division drops any remainder.
         */
        private const val THRESHOLD: Long = 1024 * 1024
        private const val ENTER_ANIM = 0
    }

    init {
        DebugLog.ds(TAG, "PluginConfirmActivity")
    }

    /**
     * Set by either user callback; onDestroy reads it to decide whether INSTALLING still needs
     * clearing.
     */
    private var haveClick = false

    private val pluginDialog: PluginDialog by lazy {
        (PluginDialog(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        COUIThemeOverlay.getInstance()
            .applyThemeOverlays(this);
        super.onCreate(savedInstanceState)
        setStatusBarAndGestureNavTransparent()
        DebugLog.ds(TAG, "onCreate")
        // The auto path leaves before the dialog is built and records no click statistic.
        if (PluginHelp.isAuto(this)) {
            onUserConfirm()
            finish()
            return
        }
        pluginDialog.dialogMobileDataPluginInstall(
            PluginHelp.isWifi(this),
            PluginHelp.hasPluginDownload(), true, getRealTotalBytesNeedToDownload()
        ) { confirmInstall, autoDownload -> //true确定安装    true为自动下载
            if (confirmInstall) {
                // onUserConfirm already calls finish, yet the lines after it still run, storing
                // the auto-download choice, logging and showing the toast.
                onUserConfirm()
                PluginHelp.setWlanAutoDownloadRecommended(autoDownload)
                install(true)
                showToast(R.string.plugin_prepare_download)
            } else {
                onUserCancel()
                install(false)
            }
        }
    }

    /**
     * Logs event click_plugin_install with "install" set to "1" or "0".
     */
    private fun install(install: Boolean) {
        val map = mutableMapOf<String, String>()
        map["install"] = if (install) "1" else "0"
        StatisticsUtils.onCommon(this, "click_plugin_install", map)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setStatusBarAndGestureNavTransparent()
    }

    override fun onUserConfirm() {
        DebugLog.ds(TAG, "onUserConfirm")
        haveClick = true
        // Superclass failures are logged instead of thrown, so finish below always runs.
        runCatching {
            super.onUserConfirm()
        }.onFailure {
            DebugLog.e(TAG, "onUserConfirm is error ${it.message}")
        }
        finish()
    }

    override fun onUserCancel() {
        DebugLog.ds(TAG, "onUserCancel")
        // Cancelling clears INSTALLING right away, without waiting for onDestroy.
        PluginHelp.INSTALLING = false
        haveClick = true
        runCatching {
            super.onUserCancel()
        }.onFailure {
            DebugLog.e(TAG, "onUserCancel is error ${it.message}")
        }
        finish()
    }

    override fun onDestroy() {
        DebugLog.ds(TAG, "onDestroy")
        // Also false on the auto path unless onUserConfirm ran, which sets it.
        if (!haveClick) {
            PluginHelp.INSTALLING = false
        }
        pluginDialog.dialogMobileDataPluginInstallDismiss()
        super.onDestroy()
    }

    override fun getModuleNames(): MutableList<String> {
        DebugLog.ds(TAG, "getModuleNames")
        return super.getModuleNames()
    }

    /**
     * Only logs the size; the superclass value is returned unchanged.
     */
    override fun getRealTotalBytesNeedToDownload(): Long {
        val realTotalBytesNeedToDownload = super.getRealTotalBytesNeedToDownload()
        DebugLog.ds(
            TAG,
            "getRealTotalBytesNeedToDownload ${realTotalBytesNeedToDownload / THRESHOLD} m"
        )
        return realTotalBytesNeedToDownload
    }

    override fun checkInternParametersIllegal(): Boolean {
        DebugLog.ds(TAG, "checkInternParametersIllegal")
        return super.checkInternParametersIllegal()
    }

    fun setStatusBarAndGestureNavTransparent() {
        StatusBarUtil.setStatusBarTransparentAndBlackFont(this)
        LocalUtils.gestureNavTransparent(this)
        // The decor view consumes all insets, so no child receives system insets.
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { _, _ ->
            WindowInsetsCompat.CONSUMED
        }
    }

    override fun finish() {
        super.finish()
        // With 0 for both, the activity closes with no transition animation.
        overridePendingTransition(ENTER_ANIM, ENTER_ANIM)
    }

}
