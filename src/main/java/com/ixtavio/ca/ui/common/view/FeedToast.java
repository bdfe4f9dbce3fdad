/*
 * Shows one custom text toast at a time and restyles it for day or night mode. showToast inflates
 * one of two layouts depending on IS_UP_OS_12, replaces any toast held in mToast, records the new
 * toast's default vertical offset in sToastY, and then styles it through onModeChange. A
 * main-thread timer later runs REMOVE_RUN, which clears mToast so that later onModeChange calls do
 * nothing. All state is static and shared by every caller.
 */
package com.ixtavio.ca.ui.common.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtavio.ca.core.innerapi.provider.Providers;
import com.ixtavio.ca.ui.common.R;
import com.ixtavio.ca.ui.common.util.Utils;
import com.ixtavio.cmn.an.dvcinfo.OSPropertyTool;
import com.ixtavio.cmn.an.logan.LogTool;

public abstract class FeedToast {
    private static final String TAG = "FeedToast";


    //移除toast的任务
    public static final Runnable REMOVE_RUN = new Runnable() {
        @Override
        public void run() {
            onToastRemoved();
            LogTool.d(TAG, "removeRun");
        }
    };
    public static final Handler HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Read once when the class loads. It picks the layout in showToast and decides whether
     * onModeChange applies any styling at all.
     */
    public static final boolean IS_UP_OS_12 = OSPropertyTool.getCOSVerCode() >= 23;

    public static Toast mToast;
    /**
     * Default y offset of the current toast, read after show, and -1 before the first toast. Night
     * styling reuses it as is, and day styling subtracts 26dp from it.
     */
    public static int sToastY = -1;
    /**
     * Last mode applied by onModeChange. Null means the current toast has not been styled yet.
     */
    public static Boolean sIsNightMode;

    public static void showToast(Context context, String text, int duration) {
        try {
            LogTool.d(TAG, "showToast, isOS12:" + IS_UP_OS_12);
            if (text == null) {return;}
            final Context appContext = context.getApplicationContext();
            View toastV;
            if (IS_UP_OS_12) {
                toastV = LayoutInflater.from(appContext).inflate(R.layout.feed_toast_layout, null);
            } else {
                toastV = LayoutInflater.from(appContext).inflate(R.layout.feed_toast_layout_os11, null);
                // Only the older layout gets its rounded outline here; the newer layout is shaped
                // in onModeChange.
                Utils.setViewRoundOutline(toastV, Utils.convertDpToPixel(8));
            }
            TextView tv = toastV.findViewById(R.id.toast_tv);
            tv.setText(text);
            // Cancelling the previous toast keeps a quick second call from stacking two toasts.
            if (mToast != null) {
                mToast.cancel();
            }
            // Clearing the cache forces onModeChange to style the new toast, even when the mode
            // matches the one used for the previous toast.
            sIsNightMode = null;
            mToast = new Toast(appContext);
            mToast.setDuration(duration);
            mToast.setView(toastV);
            mToast.show();
            sToastY = mToast.getYOffset();

            onModeChange(appContext, Providers.getInstance(appContext).getAppNightMode().isNightMode());

            long delay;
            if (duration == Toast.LENGTH_LONG) {
                delay = 3500;
            } else {
                delay = 2000;
            }
            // Removing the earlier timer stops it from clearing mToast before this toast's own
            // delay ends, for example when a second toast is shown 1.5 s into a short one.
            HANDLER.removeCallbacks(REMOVE_RUN);
            HANDLER.postDelayed(REMOVE_RUN, delay);
        } catch (Throwable e) {
            LogTool.e(TAG, "showToast", e);
        }
    }

    public static void onModeChange(Context context, boolean isNightMode) {
        LogTool.d(TAG, "FeedToast onModeChange, isOS12" + IS_UP_OS_12);
        if (!IS_UP_OS_12 || context == null || mToast == null || mToast.getView() == null) {return;}
        View mToastView = mToast.getView();
        TextView toastTv = mToastView.findViewById(R.id.toast_tv);
        if (toastTv == null) {return;}

        // Skips restyling when the mode has not changed since the last styling of this toast.
        if (sIsNightMode != null && sIsNightMode == isNightMode) {
            return;
        }
        sIsNightMode = isNightMode;

        Resources res = context.getResources();
        toastTv.setTextColor(res.getColor(isNightMode ? R.color.feed_toast_text_color_night : R.color.feed_toast_text_color_day));
        if (isNightMode) {//深色模式，需要调整y坐标
            int vPadding = Utils.convertDpToPixel(14);
            int hPadding = Utils.convertDpToPixel(18);
            // Night mode keeps the recorded offset and bottom gravity, and uses a solid background
            // with 10dp rounded corners.
            mToast.setGravity(Gravity.BOTTOM, mToast.getXOffset(), sToastY);
            toastTv.setPadding(hPadding, vPadding, hPadding, vPadding);
            toastTv.setBackgroundColor(res.getColor(R.color.feed_toast_bg_night));
            Utils.setViewRoundOutline(toastTv, Utils.convertDpToPixel(10));
        } else {//浅色模式
            int hPadding = Utils.convertDpToPixel(38);
            int y = sToastY - Utils.convertDpToPixel(26);
            // Day mode stretches the toast across the width and lowers it by 26dp. For example,
            // with an offset of 200px and 26dp converting to 78px, y is 122.
            mToast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, mToast.getXOffset(), y);
            toastTv.setPadding(hPadding, 0, hPadding, 0);
            toastTv.setBackgroundResource(R.drawable.ic_feed_toast_bg_day);
            // Radius 0 here, against 10dp in night mode, so a mode switch also changes the corner
            // shape.
            Utils.setViewRoundOutline(toastTv, 0);
        }
    }

    public static void onToastRemoved() {
        mToast = null;
    }
}
