// Stands in for the ads SDK's own-monitor interface: monitor urls reported through the common monitor.
package com.ixtavio.monitor.own.impl;

import android.content.Context;

import com.ixtavio.cmn.biz.monitor.MonitorEvent;

import java.util.List;

public interface OwnMonitorApi {

    void openDebugLog();

    void init(Context context);

    void reportMonitor(Context context, String monitorUrl);

    void reportMonitor(Context context, List<String> monitorUrlList);

    void reportMonitor(Context context, String monitorUrl, MonitorEvent monitorEvent);

    void resendCacheMonitorIfneed();

    String macroReplaceUrl(Context context, String adMonitorUrl);

    String macroReplaceUrl(Context context, String adMonitorUrl, MonitorEvent monitorEvent);

    void setLogBuriedPointSwitch(boolean logBuriedPointSwitch);
}
