/*
 * Base class for the self-update prompt dialog. The constructor stores the context and at once
 * calls the subclass's createDialog with the agent's theme, so the subclass is expected to assign
 * mOriginAlertDialog there. The setters build display text by prefixing localized labels, and
 * setButtonType picks the button labels and cancelability. Button clicks pass through
 * getButtonAction to the registered OnButtonClickListener.
 */
package com.valberen.sau.common.compatible;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.oplus.sau.common.R;
import com.valberen.sau.common.client.InternalSauSelfUpdateAgent;

public abstract class InternalSAUAlertDialog {
    public Context mContext;
    public Dialog mOriginAlertDialog;
    public String mNetworkPrompt = "";
    public String mSizeStr = "";
    public String mVersionName = "";
    public String mDescription = "";
    public OnButtonClickListener mOnButtonClickListener;

    public InternalSAUAlertDialog(Context context) {
        this.mContext = context;
        // This runs inside the base constructor, so subclass field initializers have not run yet
        // when createDialog executes.
        initDialog();
    }

    public final void initDialog() {
        createDialog(InternalSauSelfUpdateAgent.getDialogThemeStyle());
    }

    public abstract void createDialog(int themeStyle);

    /**
     * The listener field is read at click time, not when the action is built, so
     * setOnButtonClickListener may come later but must happen before any click.
     */
    public DialogInterface.OnClickListener getButtonAction() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                mOnButtonClickListener.onClick(which);
            }
        };
    }

    /**
     * Type 1 selects the mobile-network prompt and type 2 the downloaded prompt. Any other value
     * keeps the previous prompt, which starts as an empty string.
     */
    public void setNetworkPrompt(int type) {
        switch (type) {
            case 1:
                mNetworkPrompt = mContext.getString(R.string.sau_dialog_mobile_propmt);
                break;
            case 2:
                mNetworkPrompt = mContext.getString(R.string.sau_dialog_downloaded_prompt);
                break;
            default:
                break;
        }
    }

    public void setSizeStr(String packageSize) {
        // No separator is added, so passing "12 MB" yields the size label immediately followed by
        // "12 MB".
        mSizeStr = mContext.getString(R.string.sau_dialog_size) + packageSize;
    }

    public void setUpdateDescription(String description) {
        // The header and the description sit on separate lines.
        mDescription = mContext.getString(R.string.sau_dialog_description_head) + "\n" + description;
    }

    public void setVersionName(String versionName) {
        mVersionName = mContext.getString(R.string.sau_dialog_vername) + versionName;
    }

    public Dialog getDialog() {
        return mOriginAlertDialog;
    }

    public void dismiss() {
        // This is null-guarded because the field is only set if createDialog assigned it.
        if (mOriginAlertDialog != null) {
            mOriginAlertDialog.dismiss();
        }
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        if (mOriginAlertDialog != null) {
            mOriginAlertDialog.setOnCancelListener(listener);
        }
    }

    public abstract void show();

    public abstract void setButtons(String strLeft, String strRight);

    /**
     * The arguments are the left and right labels in that order. Types 8 and 6 give a cancelable
     * dialog with a "later" left button. Types 9 and 7 give a non-cancelable dialog with an exit
     * left button. 8 and 9 use download-and-install on the right, while 6 and 7 use install-now.
     * Other values change nothing.
     */
    public void setButtonType(int type) {
        if (mOriginAlertDialog != null) {
            switch (type) {
                case 8:
                    setButtons(mContext.getString(R.string.sau_dialog_upgrade_later),
                            mContext.getString(R.string.sau_dialog_download_install));
                    mOriginAlertDialog.setCancelable(true);
                    break;
                case 9:
                    setButtons(mContext.getString(R.string.sau_dialog_upgrade_exit),
                            mContext.getString(R.string.sau_dialog_download_install));
                    mOriginAlertDialog.setCancelable(false);
                    break;
                case 6:
                    setButtons(mContext.getString(R.string.sau_dialog_install_later),
                            mContext.getString(R.string.sau_dialog_install_now));
                    mOriginAlertDialog.setCancelable(true);
                    break;
                case 7:
                    setButtons(mContext.getString(R.string.sau_dialog_upgrade_exit),
                            mContext.getString(R.string.sau_dialog_install_now));
                    mOriginAlertDialog.setCancelable(false);
                    break;
                default:
                    break;
            }
        }
    }

    public void setOnButtonClickListener(OnButtonClickListener buttonClickListener) {
        mOnButtonClickListener = buttonClickListener;
    }

    public interface OnButtonClickListener {
        void onClick(int which);
    }
}
