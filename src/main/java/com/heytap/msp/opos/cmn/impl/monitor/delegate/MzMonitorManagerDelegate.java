/*
 * Wraps the kit's Mz monitor so that no call into the kit can throw back into the host. Every
 * method does the same three things: it does nothing when the wrapped monitor is null, it forwards
 * the arguments, and it catches any Throwable. A caught Throwable is logged and reported to
 * StatReportManager along with the wrapped class name and a label for the method. Methods with no
 * return value simply do nothing on failure. getMsaOaid falls back to an empty string.
 */
package com.heytap.msp.opos.cmn.impl.monitor.delegate;

import android.content.Context;
import android.view.View;

import com.heytap.msp.opos.cmn.impl.kit.KitLoaderManager;
import com.heytap.msp.opos.cmn.interapi.monitor.mz.IMzCallBack;
import com.heytap.msp.opos.cmn.interapi.monitor.mz.IMzMonitor;
import com.heytap.msp.opos.cmn.stat.StatReportManager;
import com.ixtavio.cmn.an.logan.LogTool;

public class MzMonitorManagerDelegate implements IMzMonitor {
    private final IMzMonitor mzMonitor;
    /**
     * Empty unless the wrapped monitor exists and getName succeeds; it is used only as the tag in
     * failure reports.
     */
    private String className;

    public MzMonitorManagerDelegate(IMzMonitor iMzMonitor) {
        this.className = "";
        this.mzMonitor = iMzMonitor;
        if (iMzMonitor != null) {
            try {
                className = iMzMonitor.getClass().getName();
            } catch (Throwable e) {
            }
            LogTool.i("MzMonitorManagerDelegate", "MzMonitorClassName:" + className);
        }
    }

    @Override
    public void setLogState(boolean enabled) {
        if (mzMonitor != null) {
            try {
                mzMonitor.setLogState(enabled);
            } catch (Throwable e) {
                LogTool.w("MzMonitorManagerDelegate", "setLogState", e);
                StatReportManager.getInstance().reportCallKitMethodFailed(className, "setLogState", e);
            }
        }
    }

    @Override
    public void init(Context context, String config) {
        if (mzMonitor != null) {
            try {
                // The caller's context is replaced by the kit's own context. This call can block
                // until the kit load finishes, and it passes null to the kit when the load failed.
                Context kitContext = KitLoaderManager.getInstance().getKitContext(context);
                mzMonitor.init(kitContext, config);
            } catch (Throwable e) {
                LogTool.w("MzMonitorManagerDelegate", "init", e);
                StatReportManager.getInstance().reportCallKitMethodFailed(className, "init", e);
            }
        }
    }

    @Override
    public void onClick(String url, IMzCallBack iMzCallBack) {
        if (mzMonitor != null) {
            try {
                LogTool.d("MzMonitorManagerDelegate", "onClick");
                // The callback goes to the kit as is; if the kit throws, nothing tells the
                // callback about it.
                mzMonitor.onClick(url, iMzCallBack);
            } catch (Throwable e) {
                LogTool.w("MzMonitorManagerDelegate", "onClick", e);
                StatReportManager.getInstance().reportCallKitMethodFailed(className, "onClick", e);
            }
        }
    }

    @Override
    public void onExpose(String url, View view, int type, IMzCallBack iMzCallBack) {
        if (mzMonitor != null) {
            try {
                mzMonitor.onExpose(url, view, type, iMzCallBack);
            } catch (Throwable e) {
                LogTool.w("MzMonitorManagerDelegate", "onExpose", e);
                // The label "onExpose1" tells this four-argument overload apart from the
                // three-argument one, which reports "onExpose2", because both log under the same
                // name.
                StatReportManager.getInstance().reportCallKitMethodFailed(className, "onExpose1", e);
            }
        }
    }

    @Override
    public void onTrackExpose(String url, View view, int type, IMzCallBack iMzCallBack) {
        if (mzMonitor != null) {
            try {
                mzMonitor.onTrackExpose(url, view, type, iMzCallBack);
            } catch (Throwable e) {
                LogTool.w("MzMonitorManagerDelegate", "onTrackExpose", e);
                StatReportManager.getInstance().reportCallKitMethodFailed(className, "onTrackExpose", e);
            }
        }
    }

    @Override
    public void onExpose(String url, View view, IMzCallBack iMzCallBack) {
        if (mzMonitor != null) {
            try {
                mzMonitor.onExpose(url, view, iMzCallBack);
            } catch (Throwable e) {
                LogTool.w("MzMonitorManagerDelegate", "onExpose", e);
                StatReportManager.getInstance().reportCallKitMethodFailed(className, "onExpose2", e);
            }
        }
    }

    @Override
    public void onVideoExpose(String url, View view, int type, IMzCallBack iMzCallBack) {
        if (mzMonitor != null) {
            try {
                // Like the other tracking methods, a failure here is reported and the caller is
                // told nothing.
                mzMonitor.onVideoExpose(url, view, type, iMzCallBack);
            } catch (Throwable e) {
                LogTool.w("MzMonitorManagerDelegate", "onVideoExpose", e);
                StatReportManager.getInstance().reportCallKitMethodFailed(className, "onVideoExpose", e);
            }
        }
    }

    @Override
    public void disPlayImp(String url, View view, int implType, IMzCallBack iMzCallBack) {
        if (mzMonitor != null) {
            try {
                mzMonitor.disPlayImp(url, view, implType, iMzCallBack);
            } catch (Throwable e) {
                LogTool.w("MzMonitorManagerDelegate", "disPlayImp", e);
                StatReportManager.getInstance().reportCallKitMethodFailed(className, "disPlayImp", e);
            }
        }
    }

    @Override
    public void videoImp(String url, View view, int implType, int playType, IMzCallBack iMzCallBack) {
        if (mzMonitor != null) {
            try {
                mzMonitor.videoImp(url, view, implType, playType, iMzCallBack);
            } catch (Throwable e) {
                LogTool.w("MzMonitorManagerDelegate", "videoImp", e);
                StatReportManager.getInstance().reportCallKitMethodFailed(className, "videoImp", e);
            }
        }
    }

    @Override
    public void stop(String url) {
        if (mzMonitor != null) {
            try {
                // url goes to the kit unchecked; what a null or unknown url does is up to the kit.
                this.mzMonitor.stop(url);
            } catch (Throwable e) {
                LogTool.w("MzMonitorManagerDelegate", "stop", e);
                StatReportManager.getInstance().reportCallKitMethodFailed(className, "stop", e);
            }
        }
    }

    @Override
    public void terminateSDK() {
        if (mzMonitor != null) {
            try {
                // Even if the kit throws, the wrapped reference is kept, so later calls still go
                // to the same monitor.
                mzMonitor.terminateSDK();
            } catch (Throwable e) {
                LogTool.w("MzMonitorManagerDelegate", "terminateSDK", e);
                StatReportManager.getInstance().reportCallKitMethodFailed(className, "terminateSDK", e);
            }
        }
    }

    @Override
    public void setVisitorMode(boolean visitorMode) {
        if (mzMonitor != null) {
            try {
                LogTool.i("MzMonitorManagerDelegate", "setVisitorMode:" + visitorMode);
                this.mzMonitor.setVisitorMode(visitorMode);
            } catch (Throwable throwable) {
                LogTool.w("MzMonitorManagerDelegate", "setVisitorMode", throwable);
                StatReportManager.getInstance().reportCallKitMethodFailed(className, "setVisitorMode", throwable);
            }
        }
    }

    @Override
    public void initMsa(Context context) {
        if (mzMonitor != null) {
            try {
                // Unlike init, this passes the caller's context straight through without swapping
                // in the kit context.
                mzMonitor.initMsa(context);
            } catch (Throwable e) {
                LogTool.w("MzMonitorManagerDelegate", "initMsa", e);
                StatReportManager.getInstance().reportCallKitMethodFailed(className, "initMsa", e);
            }
        }
    }

    @Override
    public String getMsaOaid() {
        // Empty string fallback for a null monitor or a thrown exception. Whatever the kit
        // returns, null included, goes back unchanged.
        String msaOaid = "";
        if (mzMonitor != null) {
            try {
                return mzMonitor.getMsaOaid();
            } catch (Throwable e) {
                LogTool.w("MzMonitorManagerDelegate", "getMsaOaid", e);
                StatReportManager.getInstance().reportCallKitMethodFailed(className, "getMsaOaid", e);
            }
        }
        return msaOaid;
    }
}
