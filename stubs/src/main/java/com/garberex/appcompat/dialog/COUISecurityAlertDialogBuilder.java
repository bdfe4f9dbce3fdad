// Stand-in for the UI toolkit's COUISecurityAlertDialogBuilder: an alert dialog with an optional "don't ask again" check box.
package com.garberex.appcompat.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;

public class COUISecurityAlertDialogBuilder extends COUIAlertDialogBuilder {
    private boolean hasCheckBox;
    private boolean checked;
    private CharSequence checkBoxText;
    private int positiveString;
    private int negativeString;
    private OnSelectedListener onSelectedListener;
    private AppCompatCheckBox checkBox;

    public interface OnSelectedListener {
        void onSelected(int whichButton, boolean isChecked);
    }

    public COUISecurityAlertDialogBuilder(Context context) {
        super(context);
        checkBoxText = context.getText(android.R.string.ok);
    }

    public COUISecurityAlertDialogBuilder setHasCheckBox(boolean hasCheckBox) {
        this.hasCheckBox = hasCheckBox;
        return this;
    }

    public boolean isChecked() {
        return checkBox != null ? checkBox.isChecked() : checked;
    }

    public COUISecurityAlertDialogBuilder setChecked(boolean checked) {
        this.checked = checked;
        if (checkBox != null) {
            checkBox.setChecked(checked);
        }
        return this;
    }

    public COUISecurityAlertDialogBuilder setCheckBoxString(int resId) {
        checkBoxText = getContext().getText(resId);
        return this;
    }

    /** This dialog carries no statement line, so there is nothing to show or hide. */
    public COUISecurityAlertDialogBuilder setShowStatementText(boolean show) {
        return this;
    }

    public COUISecurityAlertDialogBuilder setPositiveString(int resId) {
        positiveString = resId;
        return this;
    }

    public COUISecurityAlertDialogBuilder setNegativeString(int resId) {
        negativeString = resId;
        return this;
    }

    public COUISecurityAlertDialogBuilder setOnSelectedListener(OnSelectedListener listener) {
        onSelectedListener = listener;
        return this;
    }

    @Override
    public AlertDialog create() {
        DialogInterface.OnClickListener select = (dialog, which) -> {
            if (onSelectedListener != null) {
                onSelectedListener.onSelected(which, isChecked());
            }
        };
        if (positiveString != 0) {
            setPositiveButton(positiveString, select);
        }
        if (negativeString != 0) {
            setNegativeButton(negativeString, select);
        }
        if (hasCheckBox) {
            Context context = getContext();
            checkBox = new AppCompatCheckBox(context);
            checkBox.setId(context.getResources().getIdentifier(
                    "coui_security_alert_dialog_checkbox", "id", context.getPackageName()));
            checkBox.setText(checkBoxText);
            checkBox.setChecked(checked);
            FrameLayout frame = new FrameLayout(context);
            int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
            frame.setPadding(padding, 0, padding, 0);
            frame.addView(checkBox, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            setView(frame);
        }
        return super.create();
    }

    /** Also brings the shown dialog's check box in line with the state set on the builder. */
    @Override
    public void updateViewAfterShown() {
        super.updateViewAfterShown();
        if (checkBox != null) {
            checkBox.setChecked(checked);
        }
    }
}
