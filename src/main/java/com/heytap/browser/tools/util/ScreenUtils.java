/*
 * Static helpers for screen facts: brightness, display and window sizes, orientation and rotation,
 * system bar heights, cutout detection, lock state and split-screen position. Most read straight
 * from WindowManager, Resources, Settings or system services on each call. Three results are
 * cached in static fields for the life of the process: the status bar height once it is positive,
 * and the navigation bar height and the cutout flag after their first call. Later calls return
 * those cached values whatever context, view or rotation is passed.
 */
package com.heytap.browser.tools.util;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;

import com.heytap.browser.tools.ToolsConstant;

public class ScreenUtils {
    /**
     * Zero means not yet measured; once positive, the value is returned from then on.
     */
    private static int m_iStatusBarHeight = 0;
    /**
     * May legitimately be zero, so sInitNavBarHeight records whether it has been computed.
     */
    private static int sNavBarHeight = 0;
    private static boolean sInitNavBarHeight = false;

    /**
     * -1 means unknown, then 1 for a cutout screen and 0 otherwise.
     */
    private static int sHeteromorphismScreen = -1;

    /**
     * Scales a 0-255 level to the 0.0-1.0 window brightness, e.g. 128 gives about 0.502; it
     * affects only this activity's window, not the system setting.
     */
    public static void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = ((float) brightness) / 255.0f;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Reads the system-wide setting; 255 is returned when it cannot be read.
     */
    public static int getScreenBrightness(Context context) {
        int value = 255;
        try {
            return Settings.System.getInt(context.getContentResolver(), "screen_brightness");
        } catch (Exception e) {
            return value;
        }
    }

    /**
     * Uses the resources' metrics, whereas getScreenWidth uses the display's real metrics.
     */
    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenWidth(Context context) {
        return getScreenSize(context)[0];
    }

    public static int getScreenHeight(Context context) {
        return getScreenSize(context)[1];
    }

    public static int[] getScreenSize(Context context) {
        return getScreenSize(context, false);
    }

    /**
     * Real metrics cover the whole display, including system bars. With sortHL the short side
     * comes first whatever the orientation, e.g. 2400x1080 in landscape gives {1080, 2400}.
     */
    public static int[] getScreenSize(Context context, boolean sortHL) {
        DisplayMetrics dm;
        WindowManager window = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = window.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        if (display != null) {
            display.getRealMetrics(metrics);
            dm = metrics;
        } else {
            dm = context.getResources().getDisplayMetrics();
        }
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        if (sortHL) {// sort width height
            return new int[]{(width > height) ? height : width, (width > height) ? width : height};
        }
        return new int[]{width, height};
    }

    /**
     * A null configuration counts as portrait; landscape and any other orientation value give
     * false.
     */
    public static boolean isPortrait(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        if (configuration == null || configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            return true;
        }
        return false;
    }

    /**
     * Returns a Surface rotation constant (0 to 3); without a WindowManager it falls back to 0 for
     * portrait and 1 otherwise.
     */
    public static int getDisplayRotation(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (manager == null) {
            return isPortrait(context) ? 0 : 1;
        }

        return manager.getDefaultDisplay().getRotation();
    }

    public static boolean isFullScreen(Window window) {
        // FLAG_FULLSCREEN is 0x400, i.e. 1024, so this is true exactly when that flag is set.
        return (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 1024;
    }

    /**
     * The top of the activity's visible frame is taken as the bar height. If that is zero, or the
     * context is not an Activity, the platform dimension resource is used, with 38 px as the last
     * resort.
     */
    public static int getStatusBarHeight(Context context) {
        if (m_iStatusBarHeight > 0) {
            return m_iStatusBarHeight;
        }

        if (context instanceof Activity) {
            Rect frame = new Rect();
            ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            m_iStatusBarHeight = frame.top;
        }

        if (m_iStatusBarHeight <= 0) {
            m_iStatusBarHeight = getStatusBarHeightFromRes(context);
        }
        return m_iStatusBarHeight;
    }

    private static int getStatusBarHeightFromRes(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 38;
    }

    /**
     * Computed once per process, including a zero result on devices with a permanent menu key.
     */
    public static int getNavigationBarHeight(Context context) {
        if (!sInitNavBarHeight) {
            sNavBarHeight = getNavigationBarHeightFromRes(context);
            sInitNavBarHeight = true;
        }
        return sNavBarHeight;
    }

    /**
     * True only when the system property reads exactly "1".
     */
    public static boolean isNavigationBarHide() {
        return "1".equals(SystemPropertiesReflect.get(ToolsConstant.OP_HIDE_NAVIGATIONBAR));
    }

    /**
     * Devices with a hardware menu key are treated as having no navigation bar; otherwise the
     * platform dimension is used, falling back to 76 px.
     */
    private static int getNavigationBarHeightFromRes(Context context) {
        if (!ViewConfiguration.get(context).hasPermanentMenuKey()) {
            // 获取NavigationBar的高度
            int resId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 76;
        }
        return 0;
    }

    /**
     * True when the screen is off, or when it is on but the keyguard still restricts input.
     */
    public static boolean isScreenOffOrLocked(Context context) {
        PowerManager manager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (!manager.isScreenOn()) {
            return true;
        }

        KeyguardManager mKeyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return mKeyguardManager.inKeyguardRestrictedInputMode();
    }

    public static boolean isInMultiWindowMode(Activity activity) {
        return activity.isInMultiWindowMode();
    }


    /**
     * Only in multi-window mode: a decor view whose top edge is not at screen y 0 is taken to be
     * the lower pane.
     */
    public static boolean isBelowOfScreen(Activity activity) {
        View view = activity.getWindow() != null ? activity.getWindow().getDecorView() : null;
        if (view == null) {
            return false;
        }
        if (!isInMultiWindowMode(activity)) {
            return false;
        }

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        if (location[1] != 0) {// when splite screen the location is not 0, means is below of screen
            return true;
        }
        return false;
    }

    /**
     * On API 30 and later the root window insets decide, and getRootWindowInsets is null for a
     * detached view, giving false. Older releases ask PackageManager for the vendor feature.
     * Either answer is cached, so the first call's view and context decide it for the whole
     * process.
     */
    public static boolean isHeteromorphismScreen(Context context, View view) {
        if (sHeteromorphismScreen == -1) {
            boolean result;
            if (Build.VERSION.SDK_INT > 29) {
                WindowInsets windowInsets = view.getRootWindowInsets();
                if (windowInsets != null && windowInsets.getDisplayCutout() != null) {
                    result = true;
                } else {
                    result = false;
                }
            } else {
                PackageManager pm = context.getPackageManager();
                result = pm.hasSystemFeature(ToolsConstant.OP_SCREEN_HETEROMORPHISM);
            }
            sHeteromorphismScreen = result ? 1 : 0;
        }
        return sHeteromorphismScreen == 1;
    }

    /**
     * On API 30 and later, subtracts system bar insets, even hidden ones, from the current window
     * bounds; e.g. 1080x2400 bounds with an 80 px top and a 120 px bottom inset give {1080, 2200}.
     * Older releases return the full real display size with bars included.
     */
    public static int[] getDisplayWindowSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= 30) {
            int[] sizes = new int[2];
            WindowMetrics windowMetrics = windowManager.getCurrentWindowMetrics();

            Insets insets = windowMetrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            sizes[0] = windowMetrics.getBounds().width() - insets.left - insets.right;
            sizes[1] = windowMetrics.getBounds().height() - insets.bottom - insets.top;
            return sizes;
        }
        if (display != null) {
            display.getRealMetrics(metrics);
        } else {
            metrics = context.getResources().getDisplayMetrics();
        }

        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

}
