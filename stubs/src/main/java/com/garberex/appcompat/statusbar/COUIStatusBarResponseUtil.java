// Stand-in for the UI toolkit's COUIStatusBarResponseUtil: reports taps on the status bar to an activity while it is resumed.
package com.garberex.appcompat.statusbar;

import android.app.Activity;

public class COUIStatusBarResponseUtil {
    private final Activity activity;
    private StatusBarClickListener listener;
    private boolean resumed;

    public interface StatusBarClickListener {
        void onStatusBarClicked();
    }

    public COUIStatusBarResponseUtil(Activity activity) {
        this.activity = activity;
    }

    public void setStatusBarClickListener(StatusBarClickListener listener) {
        this.listener = listener;
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    /**
     * The system side calls this on a status bar tap; it reaches the listener only while the
     * activity is resumed. The host here sends no such taps.
     */
    public void onStatusBarClicked() {
        if (resumed && listener != null && !activity.isFinishing()) {
            listener.onStatusBarClicked();
        }
    }
}
