/*
 * Provides a singleton facade for the own-monitor API: sending monitor URLs singly or in lists,
 * resending cached reports and expanding macros in URLs. Each method forwards directly to one
 * AdMonitorImpl created with the singleton, so threading and error handling are decided there.
 */
package com.ixtavio.monitor.own.api;

import android.content.Context;

import com.ixtavio.cmn.biz.monitor.MonitorEvent;
import com.ixtavio.monitor.own.impl.AdMonitorImpl;
import com.ixtavio.monitor.own.impl.OwnMonitorApi;

import java.util.List;

/**
 * 启动发送广告相关的监播上报
 */
public class AdMonitor implements OwnMonitorApi {

    /**
     * Volatile so that the unlocked null check in getInstance never sees a partially constructed
     * instance.
     */
    private static volatile AdMonitor sAdMonitor;
    private OwnMonitorApi mIAdMonitor = new AdMonitorImpl();

    private AdMonitor() {

    }

    /**
     * Double-checked locking creates the instance once; later calls read the volatile field
     * without taking the lock.
     */
    public static AdMonitor getInstance() {
        if (sAdMonitor == null) {
            synchronized (AdMonitor.class) {
                if (sAdMonitor == null) {
                    sAdMonitor = new AdMonitor();
                }
            }
        }
        return sAdMonitor;
    }

    @Override
    public void openDebugLog() {
        mIAdMonitor.openDebugLog();
    }

    @Override
    public void init(final Context context) {
        mIAdMonitor.init(context);
    }

    @Override
    public void reportMonitor(Context context, String monitorUrl) {
        mIAdMonitor.reportMonitor(context, monitorUrl);
    }

    @Override
    public void reportMonitor(Context context, List<String> monitorUrlList) {
        mIAdMonitor.reportMonitor(context, monitorUrlList);
    }

    @Override
    public void reportMonitor(Context context, String monitorUrl, MonitorEvent monitorEvent) {
        mIAdMonitor.reportMonitor(context, monitorUrl, monitorEvent);
    }

    /**
     * Forwards the request to retry cached reports; whether any are actually resent is decided by
     * the implementation.
     */
    @Override
    public void resendCacheMonitorIfneed() {
        mIAdMonitor.resendCacheMonitorIfneed();
    }

    /**
     * Returns whatever the implementation returns, which is the URL after macro substitution.
     */
    @Override
    public String macroReplaceUrl(Context context, String adMonitorUrl) {
        return mIAdMonitor.macroReplaceUrl(context, adMonitorUrl);
    }

    @Override
    public String macroReplaceUrl(Context context, String adMonitorUrl, MonitorEvent monitorEvent) {
        return mIAdMonitor.macroReplaceUrl(context, adMonitorUrl, monitorEvent);
    }

    @Override
    public void setLogBuriedPointSwitch(boolean logBuriedPointSwitch) {
        mIAdMonitor.setLogBuriedPointSwitch(logBuriedPointSwitch);
    }
}
