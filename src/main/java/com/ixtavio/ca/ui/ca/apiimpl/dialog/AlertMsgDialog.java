/*
 * Shows one AlertDialog for a set of message parameters, built with the COUI bottom dialog builder
 * in the requested light or dark mode. The dialog is dismissed when the night mode changes, and
 * each show replaces any dialog still open.
 */
package com.ixtavio.ca.ui.ca.apiimpl.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.ixtavio.ca.core.innerapi.provider.AbsMsgDialog;
import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.ui.ca.api.util.CaUiUtilities;
import com.ixtavio.ca.ui.common.util.ViewUtilities;
import com.ixtavio.cmn.an.logan.LogTool;

public class AlertMsgDialog extends AbsMsgDialog {

    public final Context context;
    public AlertDialog alertDialog;
    public boolean nightMode;

    public AlertMsgDialog(Context context) {
        this.context = context;
    }

    @Override
    public void show(DialogParams params) {
        // Remembered so onModeChanged can tell whether the open dialog's theme no longer matches.
        this.nightMode = params.isNightMode;
        // Dismisses the previous dialog first, so at most one from this instance is open.
        ViewUtilities.dismissDialog(alertDialog);
        try {
            AlertDialog.Builder builder = CaUiUtilities.createCOUIAlertDialogBuilder(context, nightMode);
            alertDialog = builder.setTitle(params.title)
                    .setMessage(params.message)
                    .setPositiveButton(params.positiveButtonText, params.positiveButtonListener)
                    .setNegativeButton(params.negativeButtonText, params.negativeButtonListener)
                    .setNeutralButton(params.neutralButtonText, params.neutralButtonListener)
                    .show();
        } catch (Throwable e) {
            // Failures are only logged; alertDialog then still holds the earlier reference, or
            // null on first use, which disableForceDark accepts.
            LogTool.w("MsgDialog", "show: " + FeedUtilities.getExceptionMessage(e));
        }
        // Runs after show, when the dialog's window exists.
        CaUiUtilities.disableForceDark(alertDialog);
    }

    @Override
    public void onModeChanged(boolean nightMode) {
        // Dismisses only on a real change, and the dialog is not shown again in the new mode.
        if (this.nightMode != nightMode) {
            ViewUtilities.dismissDialog(alertDialog);
        }
    }
}
