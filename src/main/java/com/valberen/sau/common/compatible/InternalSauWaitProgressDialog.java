/*
 * Base class for the "upgrade running" wait dialog. The constructor loads the localized message
 * and passes it, with the agent's theme, to the subclass's createDialog, which is expected to
 * build mDialog before show is called.
 */
package com.valberen.sau.common.compatible;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

import com.oplus.sau.common.R;
import com.valberen.sau.common.client.InternalSauSelfUpdateAgent;

public abstract class InternalSauWaitProgressDialog {
    public AppCompatDialog mDialog;
    public Context mContext;

    public InternalSauWaitProgressDialog(Context context) {
        mContext = context;
        String textMessage = mContext.getResources().
                getString(R.string.sau_dialog_upgrade_running);

        createDialog(InternalSauSelfUpdateAgent.getDialogThemeStyle(), textMessage);
    }

    public abstract void createDialog(int themeId, String textMessage);

    public abstract void show();
}
