/*
 * Remembers when each event was last marked reported, so events carrying a positive
 * reportIntervalTime can be throttled. An event is identified by eventGroup, eventId and retCode
 * joined with underscores, and all callers share one map through getInstance(). Callers check with
 * isInReportInterval and, when it returns false, call markReported; the two calls are not atomic
 * together, so callers serialize them under their own lock as BaseOBusStat does.
 */
package com.ixtavio.ca.core.utils.obus;

import android.text.TextUtils;

import com.ixtavio.ca.core.innerapi.utils.obus.bean.OBusStatObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 按 eventGroup + eventId + retCode 三个参数全匹配确定唯一事件，判断是否在上报间隔内
 */
public class ReportIntervalChecker {

    /**
     * Maps each key to the wall-clock millis of its last markReported; entries are only
     * overwritten, never removed.
     */
    public final Map<String, Long> lastReportTimes = new ConcurrentHashMap<>();


    /**
     * 判断事件是否在上报间隔内
     *
     * @param statObject 事件打点对象
     * @return true - 在上报间隔内，不应该上报
     *         false - 不在上报间隔内，可以上报
     */
    public boolean isInReportInterval(OBusStatObject statObject) {
        // Events without a positive interval or missing group or id are never throttled, and
        // markReported does not record them either.
        if (statObject == null || statObject.reportIntervalTime <= 0
            || TextUtils.isEmpty(statObject.eventGroup)
            || TextUtils.isEmpty(statObject.eventId)) {
            return false;
        }

        String key = buildReportKey(statObject);
        Long lastReportTime = lastReportTimes.get(key);

        if (lastReportTime == null) {
            return false;
        }

        long currentTime = System.currentTimeMillis();
        // Example: interval 60000 ms and a last mark at t=1000; at t=31000 the difference is 30000
        // < 60000, so the event is suppressed; at t=61000 it equals the interval and the event
        // goes out again.
        long interval = currentTime - lastReportTime;

        // 不满足最小上报间隔，在间隔内
        return interval < statObject.reportIntervalTime;
    }

    /**
     * 标记事件已上报
     *
     * @param statObject 事件打点对象
     */
    public void markReported(OBusStatObject statObject) {
        if (statObject == null || statObject.reportIntervalTime <= 0
            || TextUtils.isEmpty(statObject.eventGroup)
            || TextUtils.isEmpty(statObject.eventId)) {
            return;
        }
        String key = buildReportKey(statObject);
        long currentTime = System.currentTimeMillis();
        lastReportTimes.put(key, currentTime);
    }

    public static volatile ReportIntervalChecker instance;

    // 线程安全的单例模式
    public static ReportIntervalChecker getInstance() {
        if (instance == null) {
            synchronized (ReportIntervalChecker.class) {
                if (instance == null) {
                    instance = new ReportIntervalChecker();
                }
            }
        }
        return instance;
    }

    /**
     * 构建事件上报的唯一key
     *
     * @param statObject 事件对象
     * @return 唯一的key
     */
    public final String buildReportKey(OBusStatObject statObject) {
        // retCode is part of the key, so the same event throttles separately per result code, e.g.
        // group "a", id "b" and retCode 1000001 give "a_b_1000001".
        return statObject.eventGroup + "_" + statObject.eventId + "_" + statObject.retCode;
    }
}
