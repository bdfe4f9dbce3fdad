/*
 * Builds a bottom alert dialog that follows configuration changes while its window is attached.
 * create() sets the window gravity, records the density and installs a window-attach listener, at
 * most one at a time. The listener registers component callbacks on attach and removes them on
 * detach. On a change, a different density dismisses the dialog. The same density stores the
 * configuration and, if the computed gravity differs, re-shows the dialog from this builder,
 * keeping the positive button's colors and enabled state.
 */
package com.oplus.weather.widget

import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.appcompat.app.AlertDialog
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.weather.utils.DisplayUtils

class CustomizeAlertDialogBuilder(context: Context) : COUIAlertDialogBuilder(context) {

    /**
     * Latest dialog from create() or from the re-show path, which replaces it.
     */
    private var dialog: AlertDialog? = null
    /**
     * Kept so the view can be taken off its old parent before a re-show, since Android rejects
     * adding a view that already has a parent.
     */
    private var customView: View? = null
    private var densityDpi: Int? = null
    /**
     * True while an attach listener is installed, so repeated create() calls add no second one.
     */
    var isRegister = false

    /**
     * Null until the first same-density change, then passed to the gravity calculation in
     * create().
     */
    private var configuration: Configuration? = null

    private val componentCallbacks = object : ComponentCallbacks {
        override fun onConfigurationChanged(configuration: Configuration) {
            val densityDpi = configuration.densityDpi
            // Density differs from the create() value (say 480 versus 420), so the dialog is
            // dismissed rather than relaid out.
            if (densityDpi != this@CustomizeAlertDialogBuilder.densityDpi) {
                dialog?.dismiss()
            } else {
                this@CustomizeAlertDialogBuilder.configuration = configuration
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
        setWindowGravity(DisplayUtils.getBottomAlertDialogWindowGravity(context, configuration))
        dialog = super.create()
        tryAddOnWindowAttachListener()
        densityDpi = context.resources.configuration.densityDpi
        return dialog!!
    }

    private fun tryAddOnWindowAttachListener() {
        if (isRegister) {
            return
        }
        // With no window or decor view, nothing is hooked and isRegister stays false, so a later
        // create() tries again.
        dialog?.window?.decorView?.also { decorView ->
            decorView.viewTreeObserver?.also { viewTreeObserver ->
                viewTreeObserver.addOnWindowAttachListener(object :
                    ViewTreeObserver.OnWindowAttachListener {
                    override fun onWindowAttached() {
                        decorView.context.registerComponentCallbacks(componentCallbacks)
                    }

                    override fun onWindowDetached() {
                        // Undoes both registrations and clears the flag, so the next create() can
                        // hook the new window.
                        decorView.viewTreeObserver?.removeOnWindowAttachListener(this)
                        decorView.context.unregisterComponentCallbacks(componentCallbacks)
                        isRegister = false
                    }

                })
                isRegister = true
            }
        }
    }

    private fun updateLayoutWhileConfigChange(config: Configuration) {
        dialog?.apply {
            if (!isShowing) {
                return
            }
            val gravity = window?.attributes?.gravity
            val gravityRepresent = DisplayUtils.getBottomAlertDialogWindowGravity(this@CustomizeAlertDialogBuilder.context, config)
            // If the window's current gravity matches the one computed for the new configuration,
            // nothing is rebuilt.
            if (gravity == null || gravity != gravityRepresent) {
                window?.setWindowAnimations(0)
                // Posting defers the swap until after this configuration callback has returned.
                window?.decorView?.post {
                    // The dialog window is gone, so it cannot be shown again
                    if (dialog?.window?.decorView?.isAttachedToWindow == false) {
                        dialog?.dismiss()
                        return@post
                    }
                    // Button state is read before dismissing because the re-shown dialog gets
                    // fresh buttons.
                    val positiveButton = dialog?.getButton(AlertDialog.BUTTON_POSITIVE)
                    val textColors = positiveButton?.textColors
                    val isEnabled = positiveButton?.isEnabled
                    dialog?.dismiss()
                    (customView?.parent as? ViewGroup)?.removeView(customView)
                    dialog = this@CustomizeAlertDialogBuilder.show()
                    val btnPositive = dialog?.getButton(AlertDialog.BUTTON_POSITIVE)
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
