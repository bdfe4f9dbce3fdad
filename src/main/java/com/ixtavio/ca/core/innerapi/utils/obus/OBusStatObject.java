/*
 * Collects an event id, an event group and a map of stat fields through a chained Builder, then
 * fixes the id and group into an OBusStatObject. The built object holds the builder's own map
 * rather than a copy, so fields put on the builder after build still show up in it. deepCopy gives
 * a new builder with its own map, which lets a base set of fields be reused across events.
 */
package com.ixtavio.ca.core.innerapi.utils.obus;

import android.text.TextUtils;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.nativead.ExtraInfo;
import com.ixtavio.feed.nativead.FeedNativeAd;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 构建事件信息.
 */
public class OBusStatObject {

    public final String eventGroup;
    public final String eventId;
    /**
     * Same map instance as the builder that built it; final fixes only the reference, not the
     * contents.
     */
    public final Map map;

    private OBusStatObject(Builder builder) {
        eventGroup = builder.eventGroup;
        eventId = builder.eventId;
        map = builder.map;
    }

    public static class Builder {

        /**
         * A raw HashMap accepts null values, so calling a setter with null stores the key with a
         * null value.
         */
        public Map map = new HashMap();
        public String eventId;
        public String eventGroup;

        public Builder setEventId(String eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder setEventGroup(String eventGroup) {
            this.eventGroup = eventGroup;
            return this;
        }

        public Builder setFeedNativeAd(FeedNativeAd feedNativeAd) {
            if (feedNativeAd != null) {
                // A null ad leaves the map untouched; if ExtraInfo is null, only adId and posId
                // are written.
                setAdId(feedNativeAd.getId()).setPosId(feedNativeAd.getPosId());

                ExtraInfo extraInfo = feedNativeAd.getExtraInfo();
                if (extraInfo != null) {
                    setModuleId(extraInfo.getModuleId()).setReqId(extraInfo.getRequestId()).setTraceId(extraInfo.getTraceId());
                }

            }
            return this;
        }

        public Builder setAdId(String adId) {
            this.map.put("adId", adId);
            return this;
        }

        public Builder setModuleId(String moduleId) {
            this.map.put("moduleId", moduleId);
            return this;
        }

        public Builder setPosId(String posId) {
            this.map.put("posId", posId);
            return this;
        }

        public Builder setReqId(String reqId) {
            this.map.put("reqId", reqId);
            return this;
        }

        public Builder setTraceId(String traceId) {
            this.map.put("traceId", traceId);
            return this;
        }

        /**
         * 接口返回的响应码
         */
        public Builder setRetCode(int retCode) {
            this.map.put("retCode", retCode);
            return this;
        }

        /**
         * 接口返回的响应信息
         */
        public Builder setRetMsg(String retMsg) {
            this.map.put("retMsg", retMsg);
            return this;
        }

        /**
         * 场景ID
         */
        public Builder setScenesId(String scenesId) {
            this.map.put("scenesId", scenesId);
            return this;
        }

        /**
         * statMsg对象
         */
        public Builder setStatMsg(JSONObject statMsg) {
            this.map.put("statMsg", statMsg);
            return this;
        }


        /**
         * 自定义字段
         */
        public Builder put(String key, Object value) {
            // Null or empty keys are dropped without notice; an existing key is overwritten, so
            // the last put wins.
            if (!TextUtils.isEmpty(key)) {
                this.map.put(key, value);
            }
            return this;
        }

        public OBusStatObject build() {
            return new OBusStatObject(this);
        }

        public Builder deepCopy() {
            Builder builder = new Builder();

            try {
                builder.setEventId(eventId).setEventGroup(eventGroup);
                // Only the map is new: values such as a statMsg JSONObject are the same
                // references, so changing them affects both builders.
                Set<Map.Entry> entryset = map.entrySet();
                for (Map.Entry mapentry : entryset) {
                    // Keys go through put, so empty ones are skipped; a non-String key, which can
                    // get in because map is public, throws ClassCastException here.
                    builder.put((String) mapentry.getKey(), mapentry.getValue());
                }
            } catch (Throwable t) {
                // On failure the copy is still returned, holding whatever entries were copied
                // before the error.
                LogTool.w("OBusStatObject", "deepCopy", t);
            }

            return builder;
        }
    }
}
