/*
 * Builds a bottom security alert dialog that is dismissed or rebuilt when the configuration
 * changes while its window is attached. create() applies gravity from the last stored
 * configuration, keeps the new dialog and records the current density. It also installs one
 * window-attach listener that registers component callbacks on attach and removes them on detach.
 * A density change dismisses the dialog. Otherwise a gravity mismatch triggers a dismiss and show
 * from this builder, restoring the positive button's text colors and enabled state.
 */
package com.oplus.weather.widget

import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.appcompat.app.AlertDialog
import com.garberex.appcompat.dialog.COUISecurityAlertDialogBuilder
import com.oplus.weather.utils.DisplayUtils

class CustomizeSecurityAlertDialogBuilder(context: Context) : COUISecurityAlertDialogBuilder(context) {

    /**
     * Replaced each time the rebuild path calls show().
     */
    private var dialog: AlertDialog? = null
    /**
     * Remembered so it can be detached from the dismissed dialog's layout before that layout is
     * built again.
     */
    private var customView: View? = null
    /**
     * Baseline density, null before create() runs.
     */
    private var densityDpi: Int? = null
    /**
     * Guards against a second attach listener; reset only when the window detaches.
     */
    var isRegister = false
    private var orientation: Int= context.resources.configuration.orientation
    private var configuration: Configuration? = null

    private val componentCallbacks = object : ComponentCallbacks {
        override fun onConfigurationChanged(configuration: Configuration) {
            val densityDpi = configuration.densityDpi
            // Any density difference, such as 440 against 560, dismisses instead of rebuilding.
            if (densityDpi != this@CustomizeSecurityAlertDialogBuilder.densityDpi) {
                dialog?.dismiss()
            } else {
                // Stored before the rebuild so that the show() below reaches create() with the new
                // configuration.
                this@CustomizeSecurityAlertDialogBuilder.configuration = configuration
                updateLayoutWhileConfigChange(configuration)
            }
        }

        override fun onLowMemory() {
        }
    }

    override fun setView(view: View?): AlertDialog.Builder {
        customView = view
        return super.setView(view)
    }

    override fun create(): AlertDialog {
        // Gravity is set before super.create() so the new window is built with it.
        setWindowGravity(DisplayUtils.getBottomAlertDialogWindowGravity(context, configuration))
        dialog = super.create()
        tryAddOnWindowAttachListener()
        densityDpi = context.resources.configuration.densityDpi
        // Safe to unwrap: super.create() assigned it on the line above.
        return dialog!!
    }

    private fun tryAddOnWindowAttachListener() {
        if (isRegister) {
            return
        }
        dialog?.window?.decorView?.also { decorView ->
            decorView.viewTreeObserver?.also { viewTreeObserver ->
                viewTreeObserver.addOnWindowAttachListener(object :
                    ViewTreeObserver.OnWindowAttachListener {
                    override fun onWindowAttached() {
                        // Callbacks go on the decor view's context and only while the window is
                        // attached.
                        decorView.context.registerComponentCallbacks(componentCallbacks)
                    }

                    override fun onWindowDetached() {
                        decorView.viewTreeObserver?.removeOnWindowAttachListener(this)
                        decorView.context.unregisterComponentCallbacks(componentCallbacks)
                        isRegister = false
                    }

                })
                // Set only when a listener was actually added.
                isRegister = true
            }
        }
    }

    private fun updateLayoutWhileConfigChange(config: Configuration) {
        dialog?.apply {
            // A hidden dialog is left alone; only a showing one is rebuilt.
            if (!isShowing) {
                return
            }
            val gravity = window?.attributes?.gravity
            val gravityRepresent = DisplayUtils.getBottomAlertDialogWindowGravity(this@CustomizeSecurityAlertDialogBuilder.context, config)
            if (gravity == null || gravity != gravityRepresent) {
                // Window animations are cleared so the dismiss and re-show do not animate.
                window?.setWindowAnimations(0)
                window?.decorView?.post {
                    // The dialog window is gone, so it cannot be shown again
                    if (dialog?.window?.decorView?.isAttachedToWindow == false) {
                        dialog?.dismiss()
                        return@post
                    }
                    val positiveButton = dialog?.getButton(AlertDialog.BUTTON_POSITIVE)
                    val textColors = positiveButton?.textColors
                    val isEnabled = positiveButton?.isEnabled
                    dialog?.dismiss()
                    (customView?.parent as? ViewGroup)?.removeView(customView)
                    dialog = this@CustomizeSecurityAlertDialogBuilder.show()
                    val btnPositive = dialog?.getButton(AlertDialog.BUTTON_POSITIVE)
                    // Reapplies the saved color and enabled state so the rebuilt button looks and
                    // acts as before.
                    btnPositive?.apply {
                        if (textColors != null) {
                            setTextColor(textColors)
                        }
                        isEnabled?.let { isEnabled -> setEnabled(isEnabled) }
                    }
                }
            }
        }
    }
}
