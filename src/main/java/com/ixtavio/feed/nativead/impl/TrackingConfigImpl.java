/*
 * Carries a tracking limit made of an expiry time in milliseconds and a maximum report count, and
 * converts single configs and lists of them to and from JSON. StatisticMonitorImpl reads its
 * trackingConfigs through jsonToTrackingConfigs and writes them through
 * trackingConfigsToJSONArray, which calls toJSONObject for each item.
 */
package com.ixtavio.feed.nativead.impl;

import android.text.TextUtils;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.nativead.TrackingConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrackingConfigImpl extends TrackingConfig {

    public final long expireTimeMs;
    public final int maxReportTimes;

    /**
     * Missing or non-numeric keys fall back to 0 through optLong and optInt, so {} yields
     * expireTimeMs 0 and maxReportTimes 0; empty input or bad JSON gives null.
     */
    public static TrackingConfigImpl createFromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            return new Builder()
                    .setExpireTimeMs(jsonObject.optLong("expireTimeMs"))
                    .setMaxReportTimes(jsonObject.optInt("maxReportTimes"))
                    .build();
        } catch (Exception e) {
            LogTool.w("TrackingConfigImpl", "createFromJson", e);
        }
        return null;
    }

    /**
     * An array element that is not an object makes getJSONObject throw, so the whole call logs and
     * returns null instead of a partial list; null or empty input also returns null, while []
     * gives an empty list.
     */
    public static List<TrackingConfig> jsonToTrackingConfigs(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            List<TrackingConfig> tags = new ArrayList<>();

            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                TrackingConfig tag = createFromJson(jsonObject.toString());
                if (tag != null) {
                    tags.add(tag);
                }
            }
            return tags;
        } catch (Exception e) {
            LogTool.w("TrackingConfigImpl", "jsonToTrackingConfigs", e);
        }
        return null;
    }

    /**
     * Catches Throwable around the loop, so a failure returns the items written so far; entries
     * that are not TrackingConfigImpl, and nulls, are skipped, and a null list gives null.
     */
    public static JSONArray trackingConfigsToJSONArray(List<TrackingConfig> trackingConfigs) {
        if (trackingConfigs == null) {
            return null;
        }

        JSONArray jsonArray = new JSONArray();
        try {
            for (TrackingConfig trackingConfig : trackingConfigs) {
                if (trackingConfig instanceof TrackingConfigImpl) {
                    JSONObject jsonObject = ((TrackingConfigImpl) trackingConfig).toJSONObject();
                    jsonArray.put(jsonObject);
                }
            }
        } catch (Throwable throwable) {
            LogTool.w("TrackingConfigImpl", "trackingConfigsToJSONArray", throwable);
        }
        // Logs the full array at debug level on every call, even when it is empty.
        LogTool.d("TrackingConfigImpl", "trackingConfigsToJSONArray: " + jsonArray.toString());
        return jsonArray;
    }

    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("expireTimeMs", expireTimeMs);
            jsonObject.put("maxReportTimes", maxReportTimes);
        } catch (Exception e) {
            LogTool.w("TrackingConfigImpl", "toJson", e);
        }
        return jsonObject;
    }

    @Override
    public String toString() {
        return "TrackingConfigImpl{" +
                "expireTimeMs=" + expireTimeMs +
                ", maxReportTimes=" + maxReportTimes +
                '}';
    }

    private TrackingConfigImpl(Builder builder) {
        this.expireTimeMs = builder.expireTimeMs;
        this.maxReportTimes = builder.maxReportTimes;
    }

    @Override
    public long getExpireTimeMs() {
        return expireTimeMs;
    }

    @Override
    public int getMaxReportTimes() {
        return maxReportTimes;
    }

    public static final class Builder {
        /**
         * These 0 defaults match what createFromJson produces for missing keys.
         */
        public long expireTimeMs = 0;
        public int maxReportTimes = 0;

        public Builder() {
        }

        public TrackingConfigImpl build() {
            return new TrackingConfigImpl(this);
        }

        public Builder setExpireTimeMs(long expireTimeMs) {
            this.expireTimeMs = expireTimeMs;
            return this;
        }

        public Builder setMaxReportTimes(int maxReportTimes) {
            this.maxReportTimes = maxReportTimes;
            return this;
        }
    }
}
