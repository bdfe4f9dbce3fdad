// Stands in for the ads SDK's window helper: screen size, dp conversion and rotation from the display.
package com.ixtavio.cmn.an.syssvc.win;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.WindowManager;

public abstract class WinMgrTool {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return context == null ? 0 : getDisplayMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context == null ? 0 : getDisplayMetrics(context).heightPixels;
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * getDisplayMetrics(context).density + 0.5f);
    }

    /**
     * Clockwise rotation of the display in degrees: 0, 90, 180 or 270.
     */
    public static int getOriByClockWise(Context context) {
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            switch (wm.getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_90:
                    return 270;
                case Surface.ROTATION_180:
                    return 180;
                case Surface.ROTATION_270:
                    return 90;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }
}
