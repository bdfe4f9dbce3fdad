// Stand-in for the UI toolkit's COUIPanelMultiWindowUtils: sizes a bottom panel may take.
package com.garberex.appcompat.panel;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.TypedValue;

public class COUIPanelMultiWindowUtils {
    private static final int LARGE_SCREEN_DP = 600;
    private static final int LARGE_SCREEN_MARGIN_DP = 24;

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id != 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** The activity behind context, unwrapping context wrappers, or null. */
    public static Activity contextToActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Height of the activity window's visible frame; the normal height while it has none. */
    public static int getCurrentPanelWindowVisibleHeight(Activity activity, Configuration config) {
        Rect rect = new Rect();
        if (activity.getWindow() != null) {
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        }
        return rect.height() > 0 ? rect.height() : getPanelNormalVisibleHeight(activity, config);
    }

    /** Screen height below the status bar. */
    public static int getPanelNormalVisibleHeight(Context context, Configuration config) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (config.screenHeightDp * density) - getStatusBarHeight(context);
    }

    /** Panels float above the bottom edge on large screens only. */
    public static int getPanelMarginBottom(Context context, Configuration config) {
        if (config.smallestScreenWidthDp < LARGE_SCREEN_DP) {
            return 0;
        }
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, LARGE_SCREEN_MARGIN_DP,
                context.getResources().getDisplayMetrics());
    }
}
