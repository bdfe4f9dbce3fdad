/*
 * Bridges the third-party monitor API to a ThirdDelegate. Almost every call is posted to the
 * handler from MonitorExecutor, so the delegate runs later on that handler's thread and the caller
 * does not wait. The short overloads of onExpose, onClick and onVideoExpose pass 10000 as
 * validPercent. For exposure calls, validPercent values 2 and 1 become a trailing 1 or 0 for the
 * delegate. Only setLogBuriedPointSwitch runs directly, and it goes to LogTool instead of the
 * delegate.
 */
package com.ixtavio.monitor.third.impl;

import android.content.Context;
import android.view.View;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.monitor.third.handler.MonitorExecutor;
import com.ixtavio.monitor.third.mz.ThirdDelegate;
import com.ixtavio.monitor.third.mz.ThirdDelegateImpl;

/**
 * 启动发送广告相关的监播上报
 */
public class ThirdMonitorImpl implements ThirdMonitorApi {

    /**
     * Receives every forwarded call except the log switch.
     */
    private ThirdDelegate delegate = new ThirdDelegateImpl();

    @Override
    public void openDebugLog() {
        MonitorExecutor.getHandler().post(new Runnable() {
            @Override
            public void run() {
                delegate.openDebugLog();
            }
        });
    }

    @Override
    public void init(Context context) {

    }

    @Override

    public void onExpose(Context context, String reportUrl, View adView) {
        // 10000 fails both checks in the four-argument onExpose, so the delegate's three-argument
        // onExpose is the one that runs.
        onExpose(context, reportUrl, adView, 10000);
    }

    @Override
    public void onClick(Context context, String adMonitorUrl) {
        onClick(context, adMonitorUrl, 10000);
    }

    @Override

    public void onVideoExpose(Context context, String tanxTargetUrl, View adView, int playTime) {
        onVideoExpose(context, tanxTargetUrl, adView, playTime, 10000);
    }

    @Override
    public void stop(final Context context, final String adMonitorUrl) {
        MonitorExecutor.getHandler().post(new Runnable() {
            @Override
            public void run() {
                delegate.stop(context, adMonitorUrl);
            }
        });
    }

    @Override
    public void setLogBuriedPointSwitch(boolean logBuriedPointSwitch) {
        LogTool.setLogBuriedPointSwitch(logBuriedPointSwitch);
    }

    @Override
    public void setTouristModeSwitch(final Context context, final boolean touristModeSwitch) {
        MonitorExecutor.getHandler().post(new Runnable() {
            @Override
            public void run() {
                delegate.setTouristModeSwitch(context, touristModeSwitch);
            }
        });
    }

    @Override
    public void onExpose(final Context context, final String reportUrl, final View adView, final int validPercent) {
        MonitorExecutor.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // For example, validPercent 2 calls the delegate with 1, validPercent 1 calls it
                // with 0, and any other value, such as the default 10000, uses the overload
                // without that argument.
                if (2 == validPercent) {
                    delegate.onExpose(context, reportUrl, adView, 1);
                } else if (1 == validPercent) {
                    delegate.onExpose(context, reportUrl, adView, 0);
                } else {
                    delegate.onExpose(context, reportUrl, adView);
                }
            }
        });
    }

    @Override
    public void onClick(final Context context, final String adMonitorUrl, final int validPercent) {
        MonitorExecutor.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (2 == validPercent) {
                    delegate.onClick(context, adMonitorUrl);
                } else if (1 == validPercent) {
                    delegate.onClick(context, adMonitorUrl);
                } else {
                    delegate.onClick(context, adMonitorUrl);
                }
            }
        });
    }

    @Override
    public void onVideoExpose(final Context context, final String tanxTargetUrl, final View adView, final int playTime, final int validPercent) {
        MonitorExecutor.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Uses the same mapping as onExpose: 2 becomes 1, 1 becomes 0, and anything else
                // calls the form without the extra value. playTime is passed through unchanged.
                if (2 == validPercent) {
                    delegate.onVideoExpose(context, tanxTargetUrl, adView, playTime, 1);
                } else if (1 == validPercent) {
                    delegate.onVideoExpose(context, tanxTargetUrl, adView, playTime, 0);
                } else {
                    delegate.onVideoExpose(context, tanxTargetUrl, adView, playTime);
                }
            }
        });

    }
}
