/*
 * Reports ad exposure, video exposure, click and stop events to an IMzMonitor, fetched lazily from
 * MonitorManager on the first event call. initIfNeeded runs once under the object lock, applies
 * any saved debug-log request and the current tourist switch, and initialises the monitor with a
 * remote config address. If no monitor could be obtained, exposure and click events go to the
 * common monitor's report instead, and stop does nothing. Every public method catches Throwable
 * and only logs it, so callers never see a failure.
 */
package com.ixtavio.monitor.third.mz;

import android.content.Context;
import android.view.View;

import com.heytap.msp.opos.cmn.api.MSPCmnSDK;
import com.heytap.msp.opos.cmn.api.monitor.MonitorManager;
import com.heytap.msp.opos.cmn.interapi.monitor.mz.IMzCallBack;
import com.heytap.msp.opos.cmn.interapi.monitor.mz.IMzMonitor;
import com.ixtavio.cmn.an.logan.LogTool;

public class ThirdDelegateImpl implements ThirdDelegate {
    /**
     * Set before the monitor is fetched, so a failed or null fetch is never retried; later events
     * then take the fallback path.
     */
    private volatile boolean initialized = false;
    // Remembers a debug-log request made before the monitor was created
    private boolean debugLogEnabled = false;
    private IMzMonitor mzMonitor;

    @Override
    public void openDebugLog() {
        try {
            MSPCmnSDK.getInstance().openDebugLog();
            // If the monitor already exists, the flag is applied at once; otherwise initIfNeeded
            // applies the stored flag after creating it.
            if(this.mzMonitor != null) {
                this.mzMonitor.setLogState(true);
            } else {
                this.debugLogEnabled = true;
            }
        } catch (Throwable e) {
            LogTool.w("MZMonitorImpl", "openDebugLog", e);
        }
    }

    @Override
    public void onExpose(final Context context, final String url, View view) {
        // Defaults implType to 1, the same value the short onVideoExpose overload uses.
        onExpose(context, url, view, 1);
    }

    @Override
    public void onClick(final Context context, final String url) {
        try {
            initIfNeeded(context);
            // Read into a local once, so the null check and the call use the same reference.
            IMzMonitor iMzMonitor = this.mzMonitor;
            if (iMzMonitor == null) {
                reportFallback(context, url);
                return;
            }
            iMzMonitor.onClick(url, new IMzCallBack() {
                public void onSuccess(String msg) {
                    LogTool.i("MZMonitorImpl", "onClick onSuccess! url:" + url);
                }

                public void onFailed(String msg) {
                    LogTool.i("MZMonitorImpl", "onClick onFailed, msg:" + msg + " url:" + url);
                }
            });
        } catch (Throwable e) {
            LogTool.w("MZMonitorImpl", "onClick", e);
        }
    }

    @Override
    public void onVideoExpose(final Context context, final String url, View view, int playType) {
        onVideoExpose(context, url, view, playType, 1);
    }

    @Override
    public void onExpose(final Context context, final String url, final View view, final int implType) {
        try {
            initIfNeeded(context);
            IMzMonitor iMzMonitor = this.mzMonitor;
            if (iMzMonitor == null) {
                reportFallback(context, url);
                return;
            }
            iMzMonitor.disPlayImp(url, view, implType, new IMzCallBack() {
                public void onSuccess(String msg) {
                    LogTool.i("MZMonitorImpl", "onExpose onSuccess! implType:" + implType + " url:" + url);
                }

                public void onFailed(String msg) {
                    LogTool.i("MZMonitorImpl", "onExpose onFailed, msg:" + msg + " implType:" + implType + " url:" + url);
                }
            });
        } catch (Throwable e) {
            LogTool.w("MZMonitorImpl", "onExpose", e);
        }
    }

    @Override
    public void onVideoExpose(final Context context, final String url, View view, int playType, final int implType) {
        try {
            initIfNeeded(context);
            IMzMonitor iMzMonitor = this.mzMonitor;
            if (iMzMonitor == null) {
                reportFallback(context, url);
                return;
            }
            // Here implType comes before playType, the reverse of this method's parameter order.
            iMzMonitor.videoImp(url, view, implType, playType, new IMzCallBack() {
                public void onSuccess(String msg) {
                    LogTool.i("MZMonitorImpl", "onVideoExpose onSuccess! implType:" + implType + " url:" + url);
                }

                public void onFailed(String msg) {
                    LogTool.i("MZMonitorImpl", "onVideoExpose onFailed, msg:" + msg + " implType:" + implType + " url:" + url);
                }
            });
        } catch (Throwable e) {
            LogTool.w("MZMonitorImpl", "onVideoExpose", e);
        }
    }

    @Override
    public void stop(Context context, String url) {
        try {
            initIfNeeded(context);
            IMzMonitor iMzMonitor = this.mzMonitor;
            // Unlike the event methods, stop has no fallback when the monitor is missing.
            if (iMzMonitor != null) {
                iMzMonitor.stop(url);
            }
        } catch (Throwable e) {
            LogTool.w("MZMonitorImpl", "stop", e);
        }
    }

    @Override
    public void setTouristModeSwitch(Context context, boolean enabled) {
        try {
            // This does not trigger initialisation, so before the monitor exists the call has no
            // effect; initIfNeeded instead reads the switch from LogTool. The monitor receives the
            // negated flag, just as it does at init.
            IMzMonitor iMzMonitor = this.mzMonitor;
            if (iMzMonitor != null) {
                iMzMonitor.setVisitorMode(!enabled);
            }
        } catch (Throwable e) {
            LogTool.w("MZMonitorImpl", "setTouristModeSwitch", e);
        }
    }

    private synchronized void initIfNeeded(Context context) {
        try {
            if (!this.initialized) {
                this.initialized = true;
                // Passing the application context rather than the caller's avoids tying the
                // monitor to a short-lived component such as an Activity.
                Context applicationContext = context.getApplicationContext();
                this.mzMonitor = MonitorManager.getInstance(applicationContext).getMzMonitorManager();
                IMzMonitor iMzMonitor = this.mzMonitor;
                if (iMzMonitor != null) {
                    // Applies a debug-log request that openDebugLog stored while mzMonitor was
                    // still null.
                    if (this.debugLogEnabled) {
                        iMzMonitor.setLogState(true);
                    }
                    this.mzMonitor.init(applicationContext, "https://config.example/common/track/mzsdkconfig.xml");
                    this.mzMonitor.setVisitorMode(!LogTool.getTouristModeSwitch(context));
                }
            }
        } catch (Throwable e) {
            LogTool.w("MZMonitorImpl", "initIfNeeded", e);
        }
    }

    // Used when the monitor is unavailable: report the url through the common monitor instead
    private void reportFallback(Context context, String url) {
        com.ixtavio.cmn.biz.monitor.MonitorManager.getInstance().report(context, url, null);
    }
}
