/*
 * Exposes one process-wide entry point for ad monitoring: viewability exposure, video viewability
 * exposure, clicks and generic reports, each for a single URL or a list of URLs. Every method
 * passes its arguments unchanged to one AdMonitorManagerImpl held by the singleton, so validation,
 * threading and error handling all come from that implementation. The wrapper keeps no state of
 * its own besides that delegate.
 */
package com.ixtavio.monitor.api;

import android.content.Context;
import android.view.View;

import com.ixtavio.cmn.biz.monitor.MonitorEvent;
import com.ixtavio.monitor.impl.AdMonitorManagerImpl;
import com.ixtavio.monitor.impl.AdMonitorManager2;
import com.ixtavio.monitor.api.params.InitParams;

import java.util.List;

/**
 * 监播管理者
 */
public class AdMonitorManager implements AdMonitorManager2 {

    /**
     * Lazily created instance. It is volatile so that a thread seeing it non-null in the unlocked
     * first check also sees its fields fully written.
     */
    private static volatile AdMonitorManager sMonitorManager;
    /**
     * Single implementation that receives every call. It is created together with the singleton,
     * so all callers share it.
     */
    private AdMonitorManager2 mIMonitorManager = new AdMonitorManagerImpl();

    /**
     * Private so that getInstance is the only way to create the wrapper.
     */
    private AdMonitorManager() {

    }

    /**
     * Uses double-checked locking. The outer check skips the lock once the instance exists, and
     * the inner check stops two threads that both passed the outer check from building two
     * instances.
     */
    public static AdMonitorManager getInstance() {
        if (sMonitorManager == null) {
            synchronized (AdMonitorManager.class) {
                if (sMonitorManager == null) {
                    sMonitorManager = new AdMonitorManager();
                }
            }
        }
        return sMonitorManager;
    }

    @Override
    public void openDebugLog() {
        mIMonitorManager.openDebugLog();
    }

    @Override
    public void init(Context context, String module, String version, InitParams params) {
        mIMonitorManager.init(context, module, version, params);
    }

    @Override
    public void onViewabilityExpose(Context context, String reportUrl, View adView) {
        mIMonitorManager.onViewabilityExpose(context, reportUrl, adView);
    }

    @Override
    public void onVideoViewabilityExpose(Context context, String reportUrl, View adView, int percent) {
        mIMonitorManager.onVideoViewabilityExpose(context, reportUrl, adView, percent);
    }

    @Override
    public void onClick(Context context, String reportUrl) {
        mIMonitorManager.onClick(context, reportUrl);
    }

    @Override
    public void onViewabilityExpose(Context context, List<String> reportUrlList, View adView) {
        mIMonitorManager.onViewabilityExpose(context, reportUrlList, adView);
    }

    @Override
    public void onVideoViewabilityExpose(Context context, List<String> reportUrlList, View adView, int percent) {
        mIMonitorManager.onVideoViewabilityExpose(context, reportUrlList, adView, percent);
    }

    @Override
    public void onClick(Context context, List<String> reportUrlList) {
        mIMonitorManager.onClick(context, reportUrlList);
    }

    @Override
    public void setLogBuriedPointSwitch(boolean logBuriedPointSwitch) {
        mIMonitorManager.setLogBuriedPointSwitch(logBuriedPointSwitch);
    }

    @Override
    public void setTouristModeSwitch(Context context, boolean touristModeSwitch) {
        mIMonitorManager.setTouristModeSwitch(context, touristModeSwitch);
    }

    /**
     * The monitorEvent and sample arguments are passed through here without being interpreted.
     */
    @Override
    public void onViewabilityExpose(Context context, String reportUrl, View adView, MonitorEvent monitorEvent, int sample) {
        mIMonitorManager.onViewabilityExpose(context, reportUrl, adView, monitorEvent, sample);
    }

    @Override
    public void onVideoViewabilityExpose(Context context, String viewUrl, View adView, int percent, MonitorEvent monitorEvent, int sample) {
        mIMonitorManager.onVideoViewabilityExpose(context, viewUrl, adView, percent, monitorEvent, sample);
    }

    @Override
    public void reportMonitor(Context context, String reportUrl, MonitorEvent monitorEvent, int sample) {
        mIMonitorManager.reportMonitor(context, reportUrl, monitorEvent, sample);
    }
}
