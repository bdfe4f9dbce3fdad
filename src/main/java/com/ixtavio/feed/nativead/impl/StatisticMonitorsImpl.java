/*
 * Groups monitors by event type and converts the group to and from a JSON object whose names are
 * type numbers as strings and whose values are single-monitor JSON objects. createFromJson passes
 * each value through StatisticMonitorImpl.createFromJson and addStatisticMonitor, and toJSONObject
 * writes the same layout back. The named getters are fixed-type shortcuts for getStatisticMonitor.
 */
package com.ixtavio.feed.nativead.impl;

import android.text.TextUtils;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.nativead.StatisticMonitors;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class StatisticMonitorsImpl extends StatisticMonitors {

    /**
     * Keyed by each monitor's own type, so it holds at most one monitor per type.
     */
    public final HashMap<Integer, StatisticMonitorImpl> monitors = new HashMap<>();

    /**
     * The JSON names are not used for lookup: each entry is re-keyed by the type inside its value,
     * so {"7":{"type":1}} ends up under 1, and two entries with the same inner type keep whichever
     * is read last. Entries that fail to parse are dropped; only an empty or unparsable outer
     * string returns null.
     */
    public static StatisticMonitorsImpl createFromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            StatisticMonitorsImpl imp = new StatisticMonitorsImpl();

            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (key != null) {
                    StatisticMonitorImpl statisticMonitor = StatisticMonitorImpl.createFromJson(jsonObject.optString(key));
                    if (statisticMonitor != null) {
                        imp.addStatisticMonitor(statisticMonitor);
                    }
                }
            }
            return imp;
        } catch (Exception e) {
            LogTool.w("StatisticMonitorsImpl", "createFromJson", e);
        }
        return null;
    }

    /**
     * Replaces any monitor already stored for the same type. The monitor must be non-null, because
     * its type is read for the key.
     */
    public StatisticMonitorsImpl addStatisticMonitor(StatisticMonitorImpl monitor) {
        monitors.put(monitor.getType(), monitor);
        return this;
    }

    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            for (Map.Entry<Integer, StatisticMonitorImpl> entry : monitors.entrySet()) {
                // Names are written as decimal strings because JSON object names are strings;
                // createFromJson ignores them and reads the type from the value.
                jsonObject.put("" + entry.getKey(), entry.getValue().toJSONObject());
            }
        } catch (Exception e) {
            LogTool.w("StatisticMonitorsImpl", "toJson", e);
        }
        return jsonObject;
    }

    @Override
    public String toString() {
        return "MonitorsImpl{" +
                "monitors=" + monitors +
                '}';
    }

    public StatisticMonitorImpl getAppointmentCancel() {
        return getStatisticMonitor(602);
    }

    public StatisticMonitorImpl getAppointmentFail() {
        return getStatisticMonitor(603);
    }

    public StatisticMonitorImpl getAppointmentSuccess() {
        return getStatisticMonitor(601);
    }

    @Override
    public StatisticMonitorImpl getClick() {
        return getStatisticMonitor(2);
    }

    public StatisticMonitorImpl getDownloadComplete() {
        return getStatisticMonitor(31);
    }

    public StatisticMonitorImpl getDownloadStart() {
        return getStatisticMonitor(3);
    }

    public StatisticMonitorImpl getExposeEnd() {
        return getStatisticMonitor(5);
    }

    @Override
    public StatisticMonitorImpl getExposeStart() {
        return getStatisticMonitor(1);
    }

    public StatisticMonitorImpl getFeedbackClick() {
        return getStatisticMonitor(502);
    }

    public StatisticMonitorImpl getFeedbackExpose() {
        return getStatisticMonitor(501);
    }

    public StatisticMonitorImpl getInstallComplete() {
        return getStatisticMonitor(4);
    }

    public StatisticMonitorImpl getInstallStart() {
        return getStatisticMonitor(33);
    }

    @Override
    public StatisticMonitorImpl getStatisticMonitor(int type) {
        // Returns null when no monitor was added for the type; every named getter in this class
        // goes through this lookup.
        return monitors.get(type);
    }

    public StatisticMonitorImpl getVideoPlay25Percent() {
        return getStatisticMonitor(102);
    }

    public StatisticMonitorImpl getVideoPlay50Percent() {
        return getStatisticMonitor(103);
    }

    public StatisticMonitorImpl getVideoPlay75Percent() {
        return getStatisticMonitor(104);
    }

    public StatisticMonitorImpl getVideoPlayEnd() {
        return getStatisticMonitor(105);
    }

    public StatisticMonitorImpl getVideoPlayPauseOrStop() {
        return getStatisticMonitor(109);
    }

    public StatisticMonitorImpl getVideoPlayStart() {
        return getStatisticMonitor(101);
    }
}
