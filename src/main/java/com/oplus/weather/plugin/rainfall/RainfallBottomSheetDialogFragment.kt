/*
 * Wraps the rainfall bottom sheet dialog so that it keeps a non-white navigation bar color after
 * dismissal and re-lays itself out after configuration changes. The dialog is captured when it is
 * created. Each configuration change posts one shared runnable on the dialog's decor view, with a
 * delay, to pass the new configuration to the dialog. Destroying the view cancels any pending run.
 */
package com.oplus.weather.plugin.rainfall

import android.app.Dialog
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import com.garberex.appcompat.panel.COUIBottomSheetDialog
import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment
import com.oplus.weather.utils.DebugLog

class RainfallBottomSheetDialogFragment : COUIBottomSheetDialogFragment() {

    companion object {
        const val TAG = "RainfallBottomSheetDialogFragment"
        /**
         * Delay in milliseconds between a configuration change and the dialog's layout update.
         */
        private const val CALL_UPDATE_LAYOUT_WHILE_CONFIG_CHANGE_DELAYED = 300L
    }

    private var bottomSheetDialog: COUIBottomSheetDialog? = null
    private val updateLayoutWhileConfigChangeRunnable = UpdateLayoutWhileConfigChangeRunnable()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            window?.navigationBarColor?.let { curNavBarColor ->
                DebugLog.d(TAG, "dialog.window?.navigationBarColor = $curNavBarColor")
                // Only a non-white bar color is handed to the dialog, to be restored with an
                // animation after dismissal. A white bar leaves the dialog's own behavior
                // unchanged.
                if (curNavBarColor != Color.WHITE && this is COUIBottomSheetDialog) {
                    setExecuteNavColorAnimAfterDismiss(true)
                    setFinalNavColorAfterDismiss(curNavBarColor)
                }
            }
        }.also {
            // Becomes null if the created dialog is not a COUIBottomSheetDialog, and configuration
            // changes then post nothing.
            bottomSheetDialog = it as? COUIBottomSheetDialog
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        DebugLog.d(TAG, "onConfigurationChanged bottomSheetDialog $bottomSheetDialog")
        // The single runnable's fields are overwritten before posting, so when it runs it always
        // uses the most recent dialog and configuration.
        updateLayoutWhileConfigChangeRunnable.bottomSheetDialog = bottomSheetDialog
        updateLayoutWhileConfigChangeRunnable.newConfig = newConfig
        bottomSheetDialog?.window?.decorView?.postDelayed(
            updateLayoutWhileConfigChangeRunnable,
            CALL_UPDATE_LAYOUT_WHILE_CONFIG_CHANGE_DELAYED
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops a pending layout update so that it cannot run against a dialog whose view is gone.
        bottomSheetDialog?.window?.decorView?.removeCallbacks(updateLayoutWhileConfigChangeRunnable)
    }

    inner class UpdateLayoutWhileConfigChangeRunnable : java.lang.Runnable {

        var bottomSheetDialog: COUIBottomSheetDialog? = null
        var newConfig: Configuration? = null

        override fun run() {
            DebugLog.d(
                TAG,
                "onConfigurationChanged call dialog updateLayoutWhileConfigChange ${newConfig} $bottomSheetDialog"
            )
            // Nothing happens if no configuration has been set or the dialog reference is null.
            newConfig?.run { bottomSheetDialog?.updateLayoutWhileConfigChange(this) }
        }
    }
}
