/*
 * Delays hide notifications for this weather surface view by 100 ms, but passes visible ones
 * straight through. A non-visible change stores its value in mVisibility and posts the shared
 * DelayRunnable on the view's handler. When that runnable runs, it forwards the stored value to
 * the parent only if it is GONE, then clears the pending flag. A visible change removes any posted
 * runnable, resets mVisibility to -1 and forwards at once. So GONE followed by VISIBLE within 100
 * ms never reaches the parent.
 */
package com.oplus.weather.main.skin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.oplus.weather.utils.DebugLog;
import com.oplus.weathereffect.WeatherSurfaceView;

public class ProxyWeatherSurfaceView extends WeatherSurfaceView {
    private static final int DELAY_RUN_MILLIS = 100;
    private static final String TAG = "ProxyWeatherSurfaceView";
    private boolean mHasPendingDelayRunnable = true;
    /**
     * -1 marks that no hidden value is waiting; other values hold the last non-visible change.
     */
    private int mVisibility = -1;
    private ProxyWeatherSurfaceView.DelayRunnable mDelayRunnable = new DelayRunnable();

    public ProxyWeatherSurfaceView(Context context) {
        super(context);
    }

    public ProxyWeatherSurfaceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public class DelayRunnable implements Runnable {
        private DelayRunnable() {
        }

        @Override
        public void run() {
            DebugLog.d(TAG, "DelayDestroyRunnable run visibility: " + mVisibility);
            // INVISIBLE is stored but dropped here, so only GONE reaches the parent.
            if (mVisibility != -1 && mVisibility == View.GONE) {
                ProxyWeatherSurfaceView.super.onWindowVisibilityChanged(mVisibility);
            }
            mHasPendingDelayRunnable = false;
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        DebugLog.d(TAG, "onWindowVisibilityChanged visibility: " + visibility);
        if (visibility != View.VISIBLE) {
            DebugLog.d(TAG, "onWindowVisibilityChanged delay call gone");
            // Hiding is forwarded only after a short delay, so a quick return to visible can cancel it
            mVisibility = visibility;
            getHandler().postDelayed(mDelayRunnable, DELAY_RUN_MILLIS);
            mHasPendingDelayRunnable = true;
        } else {
            DebugLog.d(TAG, "onWindowVisibilityChanged call visibility");
            if (mHasPendingDelayRunnable || mVisibility != -1) {
                getHandler().removeCallbacks(mDelayRunnable);
                mHasPendingDelayRunnable = false;
                mVisibility = -1;
            }
            super.onWindowVisibilityChanged(visibility);
        }
    }
}
