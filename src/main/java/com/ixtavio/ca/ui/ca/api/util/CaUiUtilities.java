/*
 * Static helpers for the CA UI dialogs and views. They build theme-wrapped contexts and
 * bottom-style alert dialog builders. They take accent and pressed colours from the COUI theme
 * when the context uses it, and fall back to resource colours otherwise. getCOUIContext feeds
 * createCOUIAlertDialogBuilder, and getCOUIAccentColor is the shared lookup behind the day, night
 * and pressed-background colour helpers. The dialog helpers accept null dialogs and windows, and
 * platform failures inside them are swallowed.
 */
package com.ixtavio.ca.ui.ca.api.util;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;

import com.garberex.appcompat.contextutil.COUIContextUtil;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.garberex.appcompat.theme.COUIThemeOverlay;
import com.ixtavio.ca.core.innerapi.provider.Providers;
import com.ixtavio.ca.ui.ca.R$attr;
import com.ixtavio.ca.ui.ca.R$color;
import com.ixtavio.ca.ui.ca.R$style;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.IFeedUiAdapter;

public abstract class CaUiUtilities {

    private static final String TAG = "CaUiUtilities";

    /**
     * Wraps the caller's context in the light or dark COUI theme before building, so dialog
     * attributes resolve against that theme and not the caller's.
     */
    public static COUIAlertDialogBuilder createCOUIAlertDialogBuilder(Context context, boolean isNightMode) {
        context = getCOUIContext(context, isNightMode);
        return new COUIAlertDialogBuilder(context, R$style.COUIAlertDialog_Bottom);
    }

    /**
     * setForceDarkAllowed exists only from API 29 (Q), so on older devices this does nothing; a
     * null dialog or null window is also a no-op.
     */
    public static void disableForceDark(Dialog dialog) {
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        window.getDecorView().setForceDarkAllowed(false);
                    }
                } catch (Throwable e) {
                    //ignore
                }
            }
        }
    }

    /**
     * Returns true only when a dismiss was scheduled. That needs three things: the dialog is
     * showing, its decor view has lost window focus, and the Providers instance reports the app is
     * not in the foreground. The dismiss runs 200 ms later on the view's queue, so callers get
     * true before the dialog is actually gone.
     */
    public static boolean dismissOnWindowFocusLost(Dialog dialog) {
        if (dialog == null) {
            return false;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return false;
        }
        View view = window.getDecorView();
        boolean isShowing = dialog.isShowing();
        LogTool.i(TAG, "dismissOnWindowFocusLost: view = " + view
                + ", isShowing = " + isShowing);
        if (view != null && isShowing) {
            boolean hasWindowFocus = view.hasWindowFocus();
            boolean isForeground = Providers.getInstance(view.getContext()).isForeground();
            LogTool.i(TAG, "dismissOnWindowFocusLost: hasWindowFocus = " + hasWindowFocus
                    + ", isForeground = " + isForeground);
            if (!hasWindowFocus && !isForeground) {
                //do dismiss
                view.postDelayed(new Runnable() {
                    public void run() {
                        try {
                            dialog.dismiss();
                        } catch (Throwable e) {
                            //ignore
                        }
                    }
                }, 200);
                return true;
            }
        }
        return false;
    }

    /**
     * Example: with a COUI-themed context the colour of attr is returned and defaultColor is
     * ignored; with any other context defaultColor comes back unchanged.
     */
    public static int getCOUIAccentColor(Context context, int defaultColor, int attr) {
        if (COUIContextUtil.isCOUITheme(context)) {
            return COUIContextUtil.getAttrColor(context, attr);
        }
        return defaultColor;
    }

    /**
     * Picks Theme_COUI_Main_Dark or Theme_COUI_Main_Light from isNightMode, wraps the given
     * context in a new ContextThemeWrapper and applies the COUI theme overlays to that wrapper.
     */
    public static Context getCOUIContext(Context context, boolean isNightMode) {
        IFeedUiAdapter adapter = Providers.getInstance(context).getFeedUiAdapter();
        if (adapter != null) {
            adapter.getAppTheme(context);
        }
        int themeRes = isNightMode ? R$style.Theme_COUI_Main_Dark : R$style.Theme_COUI_Main_Light;
        context = new ContextThemeWrapper(context, themeRes);
        COUIThemeOverlay.getInstance().applyThemeOverlays(context);
        return context;
    }

    /**
     * The resource colour is only the fallback; under a COUI theme the popup text attribute wins.
     */
    public static int getDayAccentTextColor(Context context) {
        Resources resources = context.getResources();
        int defaultColor = resources.getColor(R$color.ca_ui_color_accent_text_on_popup_day);
        return getCOUIAccentColor(context, defaultColor, R$attr.couiColorPrimaryTextOnPopup);
    }

    /**
     * Uses the same attribute as the day variant, so under a COUI theme both return the same
     * colour for a given context; only the fallback differs.
     */
    public static int getNightAccentTextColor(Context context) {
        Resources resources = context.getResources();
        int defaultColor = resources.getColor(R$color.ca_ui_color_accent_text_on_popup_night);
        return getCOUIAccentColor(context, defaultColor, R$attr.couiColorPrimaryTextOnPopup);
    }

    /**
     * Only a pressed state is added, so the background draws nothing in any other state. Outside a
     * COUI theme the colour is 0, fully transparent, even when pressed. A null view is ignored and
     * any failure is swallowed.
     */
    public static void setPressBackground(View cancelView) {
        LogTool.d(TAG, "setPressBackground: " + cancelView);
        if (cancelView == null) {
            return;
        }
        try {
            StateListDrawable tintDrawable = new StateListDrawable();
            int color = getCOUIAccentColor(cancelView.getContext(), 0,
                    R$attr.couiColorPressBackground);
            tintDrawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(color));
            cancelView.setBackground(tintDrawable);
        } catch (Throwable e) {
            //ignore
        }
    }
}
