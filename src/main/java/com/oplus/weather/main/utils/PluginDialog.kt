/*
 * Shows the dialogs of the plugin install flow: an install or update confirmation with a size and
 * time estimate, a download progress dialog that switches to an installing state at 100, a retry
 * dialog for download or install failure, a low storage dialog, and a success toast. The progress
 * dialog is held by a strong reference and is built once, until dialogPluginDownLoadInstallNull
 * clears it. The other dialogs are held through WeakReference, so a later call can reuse or
 * dismiss one only while something else still keeps it alive. Results reach the caller only
 * through the lambdas passed to each method.
 */
package com.oplus.weather.main.utils

import android.content.Context
import android.icu.util.MeasureUnit
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatCheckBox
import com.garberex.appcompat.buttonBar.COUIButtonBarLayout
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.garberex.appcompat.dialog.COUISecurityAlertDialogBuilder
import com.garberex.appcompat.progressbar.COUIHorizontalProgressBar
import com.oplus.weather.R
import com.oplus.weather.ktx.getDefaultLocale
import com.oplus.weather.ktx.showToast
import com.oplus.weather.utils.LocalUtils
import java.lang.ref.WeakReference

class PluginDialog(private val context: Context) {
    companion object {
        /**
         * One mebibyte, the divisor for the megabyte figure shown to the user.
         */
        private const val M_SIZE: Long = 1024 * 1024
        /**
         * Two mebibytes, the divisor for the seconds figure. The estimate is one second per 2 MiB,
         * so 10,485,760 bytes gives 10 MB and 5 seconds.
         */
        private const val S_SIZE: Long = 2 * 1024 * 1024
    }

    /**
     * Strong reference, so that successive progress calls update the same dialog. Only
     * dialogPluginDownLoadInstallNull clears it.
     */
    private var downLoadProgressDialog: AlertDialog? = null
    private var dialogPluginDownLoadInstallFail: WeakReference<AlertDialog>? = null
    private var dialogNotStorageSpace: WeakReference<AlertDialog>? = null
    private var dialogMobileDataPluginInstall: WeakReference<AlertDialog>? = null

    //安装下载文件
    fun dialogMobileDataPluginInstall(
        isWifi: Boolean = false,
        isUpdate: Boolean = false,
        isWlanAutoCheck: Boolean = true,
        fileSizeBytes: Long,
        onCancelOrSure: (isPositive: Boolean, isChecked: Boolean) -> Unit
    ) {
        // Each call builds and shows a new dialog and replaces the stored reference. A dialog from
        // an earlier call is not dismissed here.
        val builder = COUISecurityAlertDialogBuilder(context).apply {
            setCancelable(false)
            setTitle(if (isUpdate) R.string.plugin_check_update else R.string.plugin_install_sure)
            val mSize = (fileSizeBytes / M_SIZE).toDouble()
            val sStyle = (fileSizeBytes / S_SIZE).toDouble()

            val locale = getDefaultLocale()
            val unitM = LocalUtils.getUnitData(locale, MeasureUnit.MEGABYTE, mSize)
            val unitS = LocalUtils.getUnitData(locale, MeasureUnit.SECOND, sStyle)

            // Four message strings, chosen by the Wi-Fi and update flags. Each one takes the
            // formatted size first and the formatted time second.
            val message = if (isWifi) {
                if (isUpdate) {
                    context.getString(R.string.plugin_check_update_wifi_info, unitM, unitS)
                } else {
                    context.getString(R.string.plugin_install_sure_wifi_info, unitM, unitS)
                }
            } else {
                if (isUpdate) {
                    context.getString(R.string.plugin_check_update_info, unitM, unitS)
                } else {
                    context.getString(R.string.plugin_install_sure_info, unitM, unitS)
                }
            }
            setMessage(message)
            // The box starts ticked and is shown only when isWlanAutoCheck is true. The button
            // handlers read its state back from the view, not from this builder.
            isChecked = true
            setCheckBoxString(R.string.wlan_auto)
            setHasCheckBox(isWlanAutoCheck)
            setShowStatementText(false)
            setPositiveButton(if (isUpdate) R.string.update else R.string.install) { dialogInterface, _ ->
                val currentDialog = dialogInterface as? AlertDialog
                // Reads the box state at click time. If the dialog is not an AlertDialog or the
                // box is missing, false is reported.
                val isChecked = (currentDialog as AppCompatDialog?)
                    ?.findViewById<AppCompatCheckBox>(R.id.coui_security_alert_dialog_checkbox)?.isChecked
                    ?: false
                onCancelOrSure(true, isChecked)
            }
            setNegativeButton(R.string.not_yes) { dialogInterface, _ ->
                val currentDialog = dialogInterface as? AlertDialog
                val isChecked = (currentDialog as AppCompatDialog?)
                    ?.findViewById<AppCompatCheckBox>(R.id.coui_security_alert_dialog_checkbox)?.isChecked
                    ?: false
                onCancelOrSure(false, isChecked)
            }
        }

        dialogMobileDataPluginInstall = WeakReference(builder.show())
    }

    /**
     * Does nothing when the weak reference has been cleared or the dialog is not showing.
     */
    fun dialogMobileDataPluginInstallDismiss() {
        dialogMobileDataPluginInstall?.get()?.apply {
            if (this.isShowing) {
                this.dismiss()
            }
        }
    }

    //下载进度
    fun dialogPluginDownLoadInstall(
        progress: Int,
        onCancel: (() -> Unit)? = null,
        onSure: (() -> Unit)? = null
    ) {
        // Built only on the first call, or on the first call after
        // dialogPluginDownLoadInstallNull. While this dialog exists, the onCancel and onSure
        // lambdas of later calls are ignored.
        if (downLoadProgressDialog == null) {
            val builder = COUIAlertDialogBuilder(context, R.style.COUIAlertDialog_Progress_Cancelable)
            builder.apply {
                setCancelable(false)
                setTitle(R.string.downloading)
                setNegativeButton(R.string.button_cancel) { _, _ ->
                    onCancel?.invoke()
                }

                setPositiveButton(R.string.hide) { _, _ ->
                    onSure?.invoke()
                }
            }
            downLoadProgressDialog = builder.show()
        }

        // Exactly 100 moves the dialog to its installing state. The title changes, and both the
        // negative button and the first child of the button panel are hidden, leaving no cancel
        // option. Values above 100 do not trigger this.
        if (progress == 100) {  //完成
            downLoadProgressDialog?.setTitle(R.string.installing)
            val button = downLoadProgressDialog?.getButton(AlertDialog.BUTTON_NEGATIVE)
            val button2 =
                downLoadProgressDialog?.findViewById<COUIButtonBarLayout>(R.id.buttonPanel)?.getChildAt(
                    0
                )
            button2?.visibility = View.GONE
            button?.visibility = View.GONE
        }

        val pro =
            downLoadProgressDialog?.findViewById<COUIHorizontalProgressBar>(R.id.progress)
        // The progress is set on every call, and then the dialog is shown again if it was hidden.
        // Any progress update therefore brings a hidden dialog back.
        pro?.progress = progress
        downLoadProgressDialog?.apply {
            if (this.isShowing.not()) {
                this.show()
            }
        }
    }

    fun dialogPluginDownLoadInstallShow() {
        downLoadProgressDialog?.show()
    }

    fun dialogPluginDownLoadInstallDismiss() {
        // Keeps the reference, so a later progress call or dialogPluginDownLoadInstallShow reuses
        // the same dialog.
        downLoadProgressDialog?.dismiss()
    }

    //安装成功
    fun pluginSuccessToast(context: Context) {
        // Uses the context argument, not the class field.
        context.getString(R.string.plugin_install_success).showToast()
    }

    //失败
    fun dialogPluginDownLoadInstallFail(
        isDownLoadFail: Boolean = true,
        onCancel: () -> Unit,
        onSureRetry: () -> Unit
    ) {
        // A new dialog is built only when none is still referenced. Otherwise the existing one is
        // shown again, keeping the title and callbacks from the call that built it, so
        // isDownLoadFail on later calls has no effect until the reference is cleared.
        if (dialogPluginDownLoadInstallFail?.get() == null) {
            val builder = COUIAlertDialogBuilder(context).apply {
                setCancelable(false)
                val title = if (isDownLoadFail) {
                    context.getString(R.string.download_failed)
                } else {
                    context.getString(R.string.installation_failed)
                }
                setTitle(title)
                setPositiveButton(R.string.retry) { _, _ ->
                    onSureRetry()
                }
                setNegativeButton(R.string.button_cancel) { _, _ ->
                    onCancel()
                }
            }
            dialogPluginDownLoadInstallFail = WeakReference(builder.show())
        } else {
            dialogPluginDownLoadInstallFail?.get()?.apply {
                if (this.isShowing.not()) {
                    this.show()
                }
            }
        }
    }

    fun dialogNotStorageSpace(
        fileSizeBytes: Long,
        onCancel: () -> Unit,
        onSureRetry: () -> Unit
    ) {
        // The same rounded-down megabyte figure as in the install dialog.
        val mSize = (fileSizeBytes / M_SIZE).toDouble()
        val msg = LocalUtils.getUnitData(getDefaultLocale(), MeasureUnit.MEGABYTE, mSize)

        val message = context.getString(R.string.not_storage_space_info, msg)
        if (dialogNotStorageSpace?.get() == null) {
            dialogNotStorageSpace = WeakReference(
                COUIAlertDialogBuilder(context)
                    .setCancelable(false)
                    .setTitle(R.string.not_storage_space)
                    .setMessage(message)
                    .setPositiveButton(R.string.free_up_space) { _, _ ->
                        onSureRetry.invoke()
                    }.setNegativeButton(R.string.button_cancel) { _, _ ->
                        onCancel.invoke()
                    }.show()
            )
        } else {
            // On reuse, only the message is refreshed with the new size, and only while the dialog
            // is hidden. The callbacks stay those of the first call.
            dialogNotStorageSpace?.get()?.apply {
                if (this.isShowing.not()) {
                    this.setMessage(message)
                    this.show()
                }
            }
        }
    }

    fun dialogPluginDownLoadInstallNull() {
        // Drops the reference without dismissing the dialog, so the next
        // dialogPluginDownLoadInstall call builds a fresh dialog with its new callbacks.
        downLoadProgressDialog = null
    }
}
