// Stand-in for the UI toolkit's COUIAlertDialogBuilder: the AppCompat AlertDialog builder with a settable window gravity and background blur.
package com.garberex.appcompat.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

public class COUIAlertDialogBuilder extends AlertDialog.Builder {
    private static final int BLUR_RADIUS = 60;

    private int windowGravity = -1;
    private boolean blurBackground = true;
    private AlertDialog dialog;

    public COUIAlertDialogBuilder(Context context) {
        super(context);
    }

    public COUIAlertDialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** A dialog of style themeResId on context with theme applied over its own. */
    public COUIAlertDialogBuilder(Context context, int theme, int themeResId) {
        super(new ContextThemeWrapper(context, theme), themeResId);
    }

    /** Where the dialog window sits (a Gravity value); the theme decides when never set. */
    public COUIAlertDialogBuilder setWindowGravity(int gravity) {
        windowGravity = gravity;
        return this;
    }

    /** Whether what lies behind the dialog is blurred (Android 12 and later). */
    public COUIAlertDialogBuilder setBlurBackgroundDrawable(boolean blur) {
        blurBackground = blur;
        return this;
    }

    /** The third argument picks a toolkit button style that the AppCompat dialog does not draw. */
    public AlertDialog.Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener, boolean style) {
        return setPositiveButton(textId, listener);
    }

    /** The third argument picks a toolkit button style that the AppCompat dialog does not draw. */
    public AlertDialog.Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener, boolean style) {
        return setPositiveButton(text, listener);
    }

    /** The third argument picks a toolkit button style that the AppCompat dialog does not draw. */
    public AlertDialog.Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener, boolean style) {
        return setNegativeButton(textId, listener);
    }

    @Override
    public AlertDialog create() {
        dialog = super.create();
        applyWindow();
        return dialog;
    }

    /** Re-applies the window settings to the dialog made last, once it shows. */
    public void updateViewAfterShown() {
        applyWindow();
    }

    private void applyWindow() {
        Window window = dialog != null ? dialog.getWindow() : null;
        if (window == null) {
            return;
        }
        if (windowGravity != -1) {
            window.setGravity(windowGravity);
        }
        if (blurBackground && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            window.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
            window.getAttributes().setBlurBehindRadius(BLUR_RADIUS);
        }
    }
}
