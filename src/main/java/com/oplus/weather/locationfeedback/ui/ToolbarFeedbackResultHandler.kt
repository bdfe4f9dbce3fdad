/*
 * Handles the result of a location feedback submission. It first cancels the panel's dialog. On
 * success it records a timestamp ten minutes ahead, then shows a success toast or passes
 * calibration handling to the panel. On failure it shows an error toast. In both cases it
 * dismisses the enclosing bottom sheet when the panel's parent is one.
 */
package com.oplus.weather.locationfeedback.ui

import androidx.lifecycle.lifecycleScope

import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment
import com.garberex.appcompat.toolbar.COUIToolbar
import com.oplus.weather.R
import com.oplus.weather.ktx.putValue
import com.oplus.weather.managers.ToastManager
import com.oplus.weather.street.CalibrationSupport
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.ResourcesUtils

import kotlinx.coroutines.launch

class ToolbarFeedbackResultHandler(
    private val panel: LocationFeedBackPanel,
    private val toolbar: COUIToolbar
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        // Launching in the panel's lifecycleScope runs the UI work on the main thread and cancels
        // it if the panel is destroyed.
        panel.lifecycleScope.launch {
            DebugLog.d("LocationFeedBackPanel", "initToolbar    success :${success}  ${Thread.currentThread().name}")
            panel.dialogBuilder?.cancel()
            if (success) {
                // The stored value is now plus 600000 ms, so a success at 1000000 stores 1600000.
                toolbar.context.putValue("last_feed_back_time", System.currentTimeMillis() + 10 * 60 * 1000L)
                if (CalibrationSupport.noSupportCalibrationName()) {
                    ToastManager.showToast(ResourcesUtils.getString(com.oplus.weather.R.string.weather_settings_location_feedback_success))
                } else {
                    panel.handleCalibrationData(toolbar.context)
                }
                (panel.parentFragment as? COUIBottomSheetDialogFragment)?.dismiss()
            } else {
                ToastManager.showToast(
                    ResourcesUtils.getString(
                        com.oplus.weather.R.string
                            .weather_settings_feedback_error_tips
                    )
                )
                (panel.parentFragment as? COUIBottomSheetDialogFragment)?.dismiss()
            }
        }
    }
}
