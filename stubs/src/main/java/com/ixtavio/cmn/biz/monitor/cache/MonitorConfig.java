// Stands in for the monitor module's per-type request-header config; that config came from the ad service, which is not rebuilt, so no extra headers are set.
package com.ixtavio.cmn.biz.monitor.cache;

import java.util.HashMap;
import java.util.Map;

public final class MonitorConfig {
    private static final MonitorConfig INSTANCE = new MonitorConfig();

    private MonitorConfig() {
    }

    public static MonitorConfig getInstance() {
        return INSTANCE;
    }

    public Map<String, String> getHeaders(int monitorType) {
        return new HashMap<>();
    }
}
