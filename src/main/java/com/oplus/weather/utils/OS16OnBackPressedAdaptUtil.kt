/*
 * Registers a back-gesture callback on a dialog only when the device runs API level 36 or newer
 * and `VersionUtils` also reports OS16. The callback dismisses the dialog and then runs the
 * optional listener. Registration errors are caught and logged instead of being thrown. The
 * `Dialog` extension forwards to the same path with the default priority of -2.
 */
package com.oplus.weather.utils

import android.app.Dialog
import android.os.Build
import com.oplus.weather.common.osdk.VersionUtils

object OS16OnBackPressedAdaptUtil {
    private const val TAG = "OS16OnBackPressedAdaptUtil"

    @JvmStatic
    fun onBackPressedAdapt(dialog: Dialog?, priority: Int = -2,
                           onBackPressedListener: (() -> Unit?)? = null) {
        if (dialog != null && isAboveOS16()) {
            runCatching {
                dialog.onBackInvokedDispatcher.registerOnBackInvokedCallback(priority) {
                    dialog.dismiss()
                    onBackPressedListener?.invoke()
                }
                DebugLog.d(TAG, "registerOnBackInvokedCallback: $priority")
            }.onFailure {
                DebugLog.e(TAG, "registerOnBackInvokedCallback error: $priority, \n" + it.stackTraceToString())
            }
        }
    }

    @JvmStatic
    fun isAboveOS16(): Boolean {
        // Both checks must pass. On an SDK below 36 the `&&` short-circuits, so `VersionUtils` is
        // never consulted.
        return Build.VERSION.SDK_INT >= 36 && VersionUtils.isAboveOS16()
    }
}

fun Dialog.onBackPressedAdapt(onBackPressedListener: (() -> Unit?)? = null) =
    OS16OnBackPressedAdaptUtil.onBackPressedAdapt(this, onBackPressedListener = onBackPressedListener)
