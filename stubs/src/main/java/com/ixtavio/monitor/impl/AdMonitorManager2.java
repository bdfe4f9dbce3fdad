// Stands in for the ads SDK's ad-monitor interface (exposure, video exposure and click reports).
package com.ixtavio.monitor.impl;

import android.content.Context;
import android.view.View;

import com.ixtavio.cmn.biz.monitor.MonitorEvent;
import com.ixtavio.monitor.api.params.InitParams;

import java.util.List;

public interface AdMonitorManager2 {

    void openDebugLog();

    void init(Context context, String brand, String region, InitParams params);

    void onViewabilityExpose(Context context, String monitorUrl, View adView);

    void onVideoViewabilityExpose(Context context, String monitorUrl, View adView, int adPlayTime);

    void onClick(Context context, String monitorUrl);

    void onViewabilityExpose(Context context, List<String> monitorUrlList, View adView);

    void onVideoViewabilityExpose(Context context, List<String> monitorUrlList, View adView, int adPlayTime);

    void onClick(Context context, List<String> monitorUrlList);

    void setLogBuriedPointSwitch(boolean status);

    void setTouristModeSwitch(Context context, boolean status);

    void onViewabilityExpose(Context context, String monitorUrl, View adView, MonitorEvent monitorEvent, int autoType);

    void onVideoViewabilityExpose(Context context, String monitorUrl, View adView, int adPlayTime, MonitorEvent monitorEvent, int autoType);

    void reportMonitor(Context context, String monitorUrl, MonitorEvent monitorEvent, int autoType);
}
