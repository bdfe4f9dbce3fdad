// Stand-in for the server config SDK's IStatisticsReportCallback: receives the SDK's statistic events.
package com.oplus.serverconfig.listener;

import android.content.Context;

import java.util.Map;

public interface IStatisticsReportCallback {
    void onEventReport(Context context, String appId, String eventType, String eventId, Map<String, String> eventMap);

    void onReportSDKInit(String appId, String appKey, String appSecret);
}
