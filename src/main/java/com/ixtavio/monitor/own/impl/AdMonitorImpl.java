/*
 * Implements own-monitor reporting on top of the shared MonitorManager and LogTool. init starts
 * logging setup on the business thread pool and then initialises MonitorManager on the caller's
 * thread, so the manager may start working before logging is configured. A single URL goes
 * straight to MonitorManager.report on the calling thread. A list is handed to the thread pool and
 * reported one URL at a time. Macro expansion and cache resending are plain pass-throughs to
 * MonitorManager.
 */
package com.ixtavio.monitor.own.impl;

import android.content.Context;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.logan.api.IUploaderListener;
import com.ixtavio.cmn.an.logan.api.LogInitParams;
import com.ixtavio.cmn.an.logan.api.UploadParams;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.cmn.biz.monitor.MonitorEvent;
import com.ixtavio.cmn.biz.monitor.MonitorManager;

import java.util.List;

/**
 * 启动发送广告相关的监播上报
 */
public class AdMonitorImpl implements OwnMonitorApi {

    /**
     * Shared MonitorManager captured when this object is created; every report, resend and macro
     * call goes through it.
     */
    private MonitorManager monitorManager = MonitorManager.getInstance();

    @Override
    public void openDebugLog() {
        LogTool.enableDebug();
    }

    @Override
    public void init(final Context context) {
        initLog(context);
        monitorManager.init(context);
    }

    /**
     * Runs off the caller's thread. Any exception from log setup or the upload attempt is caught
     * and logged as a warning, so init never fails because of logging.
     */
    private void initLog(final Context context) {
        ThreadPoolTool.executeBizTask(new Runnable() {
            @Override
            public void run() {
                try {
                    LogInitParams logInitParams = new LogInitParams.Builder()
                            .setBaseTag("ad_monitor")
                            .setConsoleLogLevel(3)
                            .setFileLogLevel(3)
                            .build(context);
                    LogTool.init(logInitParams);

                    // 上传日志
                    UploadParams uploadParams = new UploadParams.Builder()
                            .setOnlyWifi(true)
                            .setBusinessType("ad_monitor")
                            .build();
                    LogTool.tryUpload(uploadParams, new IUploaderListener() {
                        @Override
                        public void onDontNeedUpload(String context) {
                            LogTool.d("ad_monitor", "onDontNeedUpload: " + context);
                        }

                        @Override
                        public void onUploaderSuccess() {
                            LogTool.d("ad_monitor", "onUploaderSuccess: ");
                        }

                        @Override
                        public void onUploaderFailed(String context) {
                            LogTool.d("ad_monitor", "onUploaderFailed: " + context);
                        }
                    });
                } catch (Exception e) {
                    LogTool.w("ad_monitor", "initLog", e);
                }
            }
        });
    }

    @Override
    public void reportMonitor(Context context, String monitorUrl) {
        reportMonitor(context, monitorUrl, null);
    }

    @Override
    public void reportMonitor(final Context context, final List<String> monitorUrlList) {
        // A null or empty list returns at once without scheduling a task.
        if (monitorUrlList == null || monitorUrlList.size() <= 0) {
            return;
        }
        ThreadPoolTool.executeBizTask(new Runnable() {
            @Override
            public void run() {
                // Each URL is reported inside its own try block, so a failing URL is logged and
                // the rest of the list is still sent in order.
                for (String monitorUrl : monitorUrlList) {
                    try {
                        reportMonitor(context, monitorUrl, null);
                    } catch (Exception e) {
                        LogTool.w("ad_monitor", "reportMonitor", e);
                    }
                }
            }
        });
    }

    @Override
    public void reportMonitor(Context context, String monitorUrl, MonitorEvent monitorEvent) {
        monitorManager.report(context, monitorUrl, monitorEvent);
    }

    @Override
    public void resendCacheMonitorIfneed() {
        monitorManager.reportCacheIfNeed();
    }

    @Override
    public String macroReplaceUrl(Context context, String adMonitorUrl) {
        return monitorManager.macroReplaceUrl(context, adMonitorUrl);
    }

    /**
     * Unlike the two-argument form, this calls MonitorManager.replaceUrl so that the event is
     * passed along to the substitution.
     */
    @Override
    public String macroReplaceUrl(Context context, String adMonitorUrl, MonitorEvent monitorEvent) {
        return monitorManager.replaceUrl(context, adMonitorUrl, monitorEvent);
    }

    @Override
    public void setLogBuriedPointSwitch(boolean logBuriedPointSwitch) {
        LogTool.setLogBuriedPointSwitch(logBuriedPointSwitch);
    }
}
