/*
 * Gives callers one process-wide entry point for third-party ad monitoring. Every public method
 * forwards its arguments unchanged to a single ThirdMonitorImpl held in mIAdVAMonitor, and adds no
 * checks or state of its own. getInstance creates the instance lazily with double-checked locking.
 * The private constructor stops other code from making a second one, so all callers share the same
 * delegate.
 */
package com.ixtavio.monitor.third.api;

import android.content.Context;
import android.view.View;

import com.ixtavio.monitor.third.impl.ThirdMonitorApi;
import com.ixtavio.monitor.third.impl.ThirdMonitorImpl;

public class AdVAMonitor implements ThirdMonitorApi {
    /**
     * Public play-type values 1, 2 and 0; the methods here pass playType through as given and
     * never compare it with these constants.
     */
    public static final int VIDEO_PLAY_TYPE_AUTO = 1;
    public static final int VIDEO_PLAY_TYPE_MANUAL = 2;
    public static final int VIDEO_PLAY_TYPE_UNKNOWN = 0;
    /**
     * Marked volatile so that a thread seeing a non-null reference in the unlocked check also sees
     * a fully constructed instance.
     */
    private static volatile AdVAMonitor sAdVAMonitor = null;
    /**
     * Created once per instance, and only one instance exists, so every forwarded call reaches
     * this same delegate.
     */
    private ThirdMonitorApi mIAdVAMonitor = new ThirdMonitorImpl();

    @Override // com.ixtavio.monitor.third.impl.ThirdMonitorApi
    public void stop(Context context, String url) {
        this.mIAdVAMonitor.stop(context, url);
    }

    public static AdVAMonitor getInstance() {
        // The first check skips locking once the instance exists; the second check, under the
        // class lock, stops two threads that both saw null from each building an instance.
        if (sAdVAMonitor == null) {
            synchronized (AdVAMonitor.class) {
                if (sAdVAMonitor == null) {
                    sAdVAMonitor = new AdVAMonitor();
                }
            }
        }
        return sAdVAMonitor;
    }

    private AdVAMonitor() {
    }

    @Override // com.ixtavio.monitor.third.impl.ThirdMonitorApi
    public void openDebugLog() {
        this.mIAdVAMonitor.openDebugLog();
    }

    @Override // com.ixtavio.monitor.third.impl.ThirdMonitorApi
    public void onExpose(Context context, String url, View view) {
        this.mIAdVAMonitor.onExpose(context, url, view);
    }

    @Override // com.ixtavio.monitor.third.impl.ThirdMonitorApi
    public void onExpose(Context context, String url, View view, int implType) {
        this.mIAdVAMonitor.onExpose(context, url, view, implType);
    }

    @Override // com.ixtavio.monitor.third.impl.ThirdMonitorApi
    public void init(Context context) {
        this.mIAdVAMonitor.init(context);
    }

    @Override // com.ixtavio.monitor.third.impl.ThirdMonitorApi
    public void setTouristModeSwitch(Context context, boolean enabled) {
        this.mIAdVAMonitor.setTouristModeSwitch(context, enabled);
    }

    @Override // com.ixtavio.monitor.third.impl.ThirdMonitorApi
    public void onClick(Context context, String url) {
        this.mIAdVAMonitor.onClick(context, url);
    }

    @Override // com.ixtavio.monitor.third.impl.ThirdMonitorApi
    public void onClick(Context context, String url, int type) {
        this.mIAdVAMonitor.onClick(context, url, type);
    }

    @Override // com.ixtavio.monitor.third.impl.ThirdMonitorApi
    public void onVideoExpose(Context context, String url, View view, int playType, int implType) {
        this.mIAdVAMonitor.onVideoExpose(context, url, view, playType, implType);
    }

    @Override // com.ixtavio.monitor.third.impl.ThirdMonitorApi
    public void onVideoExpose(Context context, String url, View view, int playType) {
        this.mIAdVAMonitor.onVideoExpose(context, url, view, playType);
    }

    @Override // com.ixtavio.monitor.third.impl.ThirdMonitorApi
    public void setLogBuriedPointSwitch(boolean enabled) {
        this.mIAdVAMonitor.setLogBuriedPointSwitch(enabled);
    }
}
