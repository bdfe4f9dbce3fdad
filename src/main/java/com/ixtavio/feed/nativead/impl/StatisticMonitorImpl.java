/*
 * Holds one monitoring configuration for a single event type and converts it to and from JSON.
 * createFromJson parses a string through the Builder, then restores sentTime separately because
 * the Builder has no field for it; toJSONObject writes the same keys back, so a stored monitor can
 * be reloaded. Reporting code records progress on a live instance through markSent and markTrack,
 * which share the instance lock with isSent, getSentTime and getTrackTime, and through the
 * concurrent reportedCounts map. trackTime and reportedCounts are not serialized, so after a
 * reload they start at 0 and empty.
 */
package com.ixtavio.feed.nativead.impl;

import android.text.TextUtils;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.nativead.StatisticMonitors;
import com.ixtavio.feed.nativead.TrackingConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * The fields marked final are fixed when the Builder builds the instance; sentTime, trackTime and
 * the contents of reportedCounts are the parts that change while reports go out.
 */
public class StatisticMonitorImpl extends StatisticMonitors.StatisticMonitor {

    // 一些监播的基本属性
    public final int type;
    public final boolean duplicateRemoval;
    public final boolean isVisibleTrackMonitor;
    /**
     * Taken by reference from the Builder and handed out as is by getMonitorUrls; the constructor
     * does not copy it, and it is null when setMonitorUrls was not called.
     */
    public final List<String> monitorUrls;
    // SDK类型列表
    public final List<Integer> monitorSdkTypes;
    /**
     * Unlike the other collections, this map belongs to the instance: the constructor copies the
     * Builder's entries into it, so it is never null and later changes to the Builder's map do not
     * reach it.
     */
    public final Map<String, String> statisticMap = new HashMap<>();
    public final String statisticTransparent;
    // sentTime: 监播完成上报的标识
    public long sentTime;
    public final Map<String, String> replaceMap;
    public final long endTime; // 过期时间
    public final long timeInterval; // 时间间隔
    public final Map<String, String> trackSdkTransparent;
    // 监播相关的配置
    public final List<TrackingConfig> trackingConfigs;

    // reportedCounts&trackTime: 上报的统计情况
    public final Map<Integer, Integer> reportedCounts = new ConcurrentHashMap<>();
    /**
     * Wall-clock milliseconds set by markTrack; 0 until then, and left out of toJSONObject.
     */
    public long trackTime;

    /**
     * Returns null for a null or empty string and for any parse failure, which is logged rather
     * than thrown. Missing keys fall back to org.json defaults: 0 for numbers, false for booleans
     * and an empty string for optString, so {"type":1} yields a type-1 monitor with endTime 0,
     * sentTime 0 and statisticTransparent "". Nested values are read back as their JSON text and
     * handed to the NativeAdUtilities and TrackingConfigImpl converters, which is how the arrays
     * and objects written by toJSONObject are restored.
     */
    public static StatisticMonitorImpl createFromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            StatisticMonitorImpl imp = new StatisticMonitorImpl.Builder(jsonObject.optInt("type"))
                    .setDuplicateRemoval(jsonObject.optBoolean("duplicateRemoval"))
                    .setVisibleTrackMonitor(jsonObject.optBoolean("isVisibleTrackMonitor"))
                    .setMonitorUrls(NativeAdUtilities.jsonToList(jsonObject.optString("monitorUrls")))
                    .setMonitorSdkTypes(NativeAdUtilities.jsonToIntegerList(jsonObject.optString("monitorSdkTypes")))
                    .setStatisticMap(NativeAdUtilities.jsonToMap(jsonObject.optString("statisticMap")))
                    .setStatisticTransparent(jsonObject.optString("statisticTransparent"))
                    .setReplaceMap(NativeAdUtilities.jsonToMap(jsonObject.optString("replaceMap")))
                    .setEndTime(jsonObject.optLong("endTime"))
                    .setTimeInterval(jsonObject.optLong("timeInterval"))
                    .setTrackSdkTransparent(NativeAdUtilities.jsonToMap(jsonObject.optString("trackSdkTransparent")))
                    .setTrackingConfigs(TrackingConfigImpl.jsonToTrackingConfigs(jsonObject.optString("trackingConfigs")))
                    .build();
            // Set after build because the Builder carries no sentTime; a restored positive value
            // makes isSent true, so a monitor that was already reported stays marked as sent after
            // a reload.
            imp.sentTime = jsonObject.optLong("sentTime");
            return imp;
        } catch (Exception e) {
            LogTool.w("StatisticMonitorImpl", "createFromJson", e);
        }
        return null;
    }

    /**
     * Copies the scalar fields and takes the Builder's list and map references as they are, except
     * statisticMap, whose entries are copied; a null statisticMap in the Builder leaves this one
     * empty.
     */
    public StatisticMonitorImpl(Builder builder) {
        type = builder.type;
        duplicateRemoval = builder.duplicateRemoval;
        isVisibleTrackMonitor = builder.isVisibleTrackMonitor;
        monitorUrls = builder.monitorUrls;
        monitorSdkTypes = builder.monitorSdkTypes;
        if (builder.statisticMap != null) {
            statisticMap.putAll(builder.statisticMap);
        }
        statisticTransparent = builder.statisticTransparent;
        replaceMap = builder.replaceMap;
        endTime = builder.endTime;
        timeInterval = builder.timeInterval;
        trackSdkTransparent = builder.trackSdkTransparent;
        trackingConfigs = builder.trackingConfigs;
    }

    // 获取是否已经发送过
    public synchronized boolean isSent() {
        // Any positive timestamp counts as sent; 0, from a fresh build or a missing JSON key,
        // means not sent.
        return sentTime > 0;
    }

    public synchronized long getSentTime() {
        return sentTime;
    }

    // 获取上报记录时间
    public synchronized long getTrackTime() {
        return trackTime;
    }

    // 标记上报完成
    public synchronized void markSent() {
        // Stores the current time in milliseconds, so sent status is a timestamp rather than a
        // flag; calling it again moves the time forward.
        this.sentTime = System.currentTimeMillis();
    }

    // 记录上报时间
    public synchronized void markTrack() {
        this.trackTime = System.currentTimeMillis();
    }

    /**
     * Writes every key that createFromJson reads, reading sentTime under the lock through
     * getSentTime. If a put throws, the exception is logged and the object filled so far is
     * returned, so a caller can get a partial object.
     */
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
            jsonObject.put("duplicateRemoval", duplicateRemoval);
            jsonObject.put("isVisibleTrackMonitor", isVisibleTrackMonitor);
            jsonObject.put("monitorUrls", NativeAdUtilities.listToJSONArray(monitorUrls));
            jsonObject.put("monitorSdkTypes", NativeAdUtilities.integerListToJSONArray(monitorSdkTypes));
            jsonObject.put("statisticMap", NativeAdUtilities.mapToJSONObject(statisticMap));
            jsonObject.put("statisticTransparent", statisticTransparent);
            jsonObject.put("sentTime", getSentTime());
            jsonObject.put("replaceMap", NativeAdUtilities.mapToJSONObject(replaceMap));
            jsonObject.put("endTime", endTime);
            jsonObject.put("timeInterval", timeInterval);
            jsonObject.put("trackSdkTransparent", NativeAdUtilities.mapToJSONObject(trackSdkTransparent));
            jsonObject.put("trackingConfigs", TrackingConfigImpl.trackingConfigsToJSONArray(trackingConfigs));
        } catch (Exception e) {
            LogTool.w("StatisticMonitorImpl", "toJson", e);
        }
        return jsonObject;
    }

    /**
     * Appends the URL list to toSimpleString, cutting each URL longer than 512 characters to its
     * first 512 plus "...", so a 600-character URL prints as 515 characters; null entries stay
     * null. Any failure while trimming is swallowed and the URLs gathered so far are printed.
     */
    public String toShortString() {
        // 打印时对过长的url做裁剪, 长度不超过512个字符
        List<String> urls = new ArrayList<>();
        try {
            if (monitorUrls != null && !monitorUrls.isEmpty()) {
                for (String srcUrl : monitorUrls) {
                    String url = srcUrl;
                    if (srcUrl != null && srcUrl.length() > 512) {
                        url = srcUrl.substring(0, 512) + "...";
                    }
                    urls.add(url);
                }
            }
        } catch (Throwable e) {
            //ignore
        }
        return toSimpleString() + ", monitorUrls.shortDetail = " + urls;
    }

    /**
     * Final so that toString and toShortString share one format; it prints only the URL count, and
     * toShortString adds the trimmed URLs. sentTime is read here without the lock.
     */
    public final String toSimpleString() {
        return "StatisticMonitorImpl{" + "type=" + type +
                ", sentTime=" + sentTime +
                ", duplicateRemoval=" + duplicateRemoval +
                ", isVisibleTrackMonitor=" + isVisibleTrackMonitor +
                ", monitorSdkTypes=" + monitorSdkTypes +
                ", statisticTransparent='" + statisticTransparent + '\'' +
                ", statisticMap=" + statisticMap +
                ", monitorUrls.size=" + (monitorUrls != null ? monitorUrls.size() : 0) +
                ", replaceMap=" + replaceMap +
                ", endTime=" + endTime +
                ", timeInterval=" + timeInterval +
                ", trackSdkTransparent=" + trackSdkTransparent +
                ", trackingConfigs=" + trackingConfigs +
                ", reportedCounts=" + reportedCounts +
                '}';
    }

    @Override
    public String toString() {
        return toSimpleString();
    }

    public boolean duplicateRemoval() {
        return duplicateRemoval;
    }

    public long getEndTime() {
        return endTime;
    }

    public List<Integer> getMonitorSdkTypes() {
        return monitorSdkTypes;
    }

    @Override
    public List<String> getMonitorUrls() {
        return monitorUrls;
    }

    public Map<String, String> getReplaceMap() {
        return replaceMap;
    }

    /**
     * Returns the live ConcurrentHashMap, so callers update counts in place; as a
     * ConcurrentHashMap it rejects null keys and values.
     */
    public Map<Integer, Integer> getReportedCounts() {
        return reportedCounts;
    }

    public Map<String, String> getStatisticMap() {
        return statisticMap;
    }

    public String getStatisticTransparent() {
        return statisticTransparent;
    }

    @Override
    public long getTimeInterval() {
        return timeInterval;
    }

    /**
     * Exposes the trackSdkTransparent field under the parent's method name.
     */
    @Override
    public Map<String, String> getTrackTransparent() {
        return trackSdkTransparent;
    }

    public List<TrackingConfig> getTrackingConfigs() {
        return trackingConfigs;
    }

    public int getType() {
        return type;
    }

    public boolean isVisibleTrackMonitor() {
        return isVisibleTrackMonitor;
    }

    /**
     * Mutable holder that fills the constructor; type is fixed when the Builder is created and
     * every other field stays at its Java default (false, null or 0) unless its setter is called.
     * Each setter stores the reference it is given and returns this for chaining.
     */
    public static class Builder {

        public final int type;

        public boolean duplicateRemoval = false;
        public boolean isVisibleTrackMonitor = false;
        public List<String> monitorUrls;
        public List<Integer> monitorSdkTypes;
        public Map<String, String> statisticMap;
        public String statisticTransparent;
        public Map<String, String> replaceMap;
        public long endTime;
        public long timeInterval;
        public Map<String, String> trackSdkTransparent;
        public List<TrackingConfig> trackingConfigs;

        public Builder(int type) {
            this.type = type;
        }

        /**
         * May be called more than once; each built monitor gets its own copy of statisticMap but
         * shares the Builder's lists and other maps.
         */
        public StatisticMonitorImpl build() {
            return new StatisticMonitorImpl(this);
        }

        public Builder setDuplicateRemoval(boolean duplicateRemoval) {
            this.duplicateRemoval = duplicateRemoval;
            return this;
        }

        public Builder setVisibleTrackMonitor(boolean visibleTrackMonitor) {
            this.isVisibleTrackMonitor = visibleTrackMonitor;
            return this;
        }

        public Builder setMonitorUrls(List<String> monitorUrls) {
            this.monitorUrls = monitorUrls;
            return this;
        }

        public Builder setMonitorSdkTypes(List<Integer> monitorSdkTypes) {
            this.monitorSdkTypes = monitorSdkTypes;
            return this;
        }

        public Builder setStatisticMap(Map<String, String> statisticMap) {
            this.statisticMap = statisticMap;
            return this;
        }

        public Builder setStatisticTransparent(String statisticTransparent) {
            this.statisticTransparent = statisticTransparent;
            return this;
        }

        public Builder setReplaceMap(Map<String, String> replaceMap) {
            this.replaceMap = replaceMap;
            return this;
        }

        public Builder setEndTime(long endTime) {
            this.endTime = endTime;
            return this;
        }

        public Builder setTimeInterval(long timeInterval) {
            this.timeInterval = timeInterval;
            return this;
        }

        public Builder setTrackSdkTransparent(Map<String, String> trackSdkTransparent) {
            this.trackSdkTransparent = trackSdkTransparent;
            return this;
        }

        public Builder setTrackingConfigs(List<TrackingConfig> trackingConfigs) {
            this.trackingConfigs = trackingConfigs;
            return this;
        }
    }
}
