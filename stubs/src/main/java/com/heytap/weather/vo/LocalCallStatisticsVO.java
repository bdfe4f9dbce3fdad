// Stand-in for the weather SDK's LocalCallStatisticsVO: one request answered from the local cache, reported to the server.
package com.heytap.weather.vo;

import java.util.Map;

public class LocalCallStatisticsVO {
    private final String method;
    private final Map<String, Object> params;
    private final long callTime;

    public LocalCallStatisticsVO(String method, Map<String, Object> params, long callTime) {
        this.method = method;
        this.params = params;
        this.callTime = callTime;
    }
}
