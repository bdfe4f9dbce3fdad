/*
 * Holds one appointment record as public final fields and converts it to and from JSON.
 * createFromJson parses a JSON string with the lenient opt getters and feeds each value into the
 * nested Builder. Calling build then runs the private constructor, which copies the Builder's
 * fields into the final fields. toJSONObject writes the same fourteen keys back, so a parsed
 * object can be written out and parsed again under the same keys. The getters that override
 * AppointmentInfo return the stored fields unchanged. Failures in either direction are logged with
 * LogTool.w and never thrown to the caller.
 */
package com.ixtavio.feed.nativead.impl;

import android.text.TextUtils;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.nativead.AppointmentInfo;

import org.json.JSONObject;

/**
 * 功能：表示预约信息类。
 */
public class AppointmentInfoImpl extends AppointmentInfo {

    /**
     * 预约唯一标识。
     */
    public final long id;

    /**
     * 请求id
     */
    public final String traceId;

    /**
     * 预约事件类型。
     */
    public final int type;

    /**
     * 预约事件标题。
     */
    public final String title;

    /**
     * 预约事件描述。
     */
    public final String desc;

    /**
     * 事件开始时间。
     */
    public final long beginTime;

    /**
     * 事件截止时间。
     */
    public final long endTime;

    /**
     * 提前多久提醒。
     */
    public final int alertAheadTime;

    /**
     * 提醒事件类型。
     */
    public final int alertType;

    /**
     * 跳转备注。
     */
    public final String memo;

    /**
     * deeplink地址。
     */
    public final String deeplinkUrl;

    /**
     * 介绍页地址。
     */
    public final String targetUrl;

    /**
     * 预约的即时互动地址。
     */
    public final String instantUrl;

    /**
     * 上报监控Url。
     */
    public final String trackings;

    /**
     * 结构体构造函数。
     */
    private AppointmentInfoImpl(Builder builder) {
        // Each Builder field is copied once into a final field, so later assignments to the
        // Builder's public fields do not reach an object already built, and one Builder can build
        // several objects.
        id = builder.id;
        traceId = builder.traceId;
        type = builder.type;
        title = builder.title;
        desc = builder.desc;
        beginTime = builder.beginTime;
        endTime = builder.endTime;
        alertAheadTime = builder.alertAheadTime;
        alertType = builder.alertType;
        memo = builder.memo;
        deeplinkUrl = builder.deeplinkUrl;
        targetUrl = builder.targetUrl;
        instantUrl = builder.instantUrl;
        trackings = builder.trackings;
    }

    /**
     * 从json字符串创建预约信息对象。
     *
     * @param json json字符串
     * @return 预约信息对象
     */
    public static AppointmentInfoImpl createFromJson(String json) {
        // Null or zero-length input returns null without logging, the same result a parse failure
        // gives, so callers must check for null in both cases.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Throws JSONException for text that is not a JSON object; the catch below turns that
            // into a null result.
            JSONObject jsonObject = new JSONObject(json);
            // Each opt getter falls back to a default when a key is missing or cannot be
            // converted: 0 for the numeric fields and an empty string for the text fields, so a
            // parsed object never holds null strings. For example the input {"id":5} yields id 5,
            // type 0, beginTime 0 and title "".
            return new Builder()
                    .setId(jsonObject.optLong("id"))
                    .setTraceId(jsonObject.optString("traceId"))
                    .setType(jsonObject.optInt("type"))
                    .setTitle(jsonObject.optString("title"))
                    .setDesc(jsonObject.optString("desc"))
                    .setBeginTime(jsonObject.optLong("beginTime"))
                    .setEndTime(jsonObject.optLong("endTime"))
                    .setAlertAheadTime(jsonObject.optInt("alertAheadTime"))
                    .setAlertType(jsonObject.optInt("alertType"))
                    .setMemo(jsonObject.optString("memo"))
                    .setDeeplinkUrl(jsonObject.optString("deeplinkUrl"))
                    .setTargetUrl(jsonObject.optString("targetUrl"))
                    .setInstantUrl(jsonObject.optString("instantUrl"))
                    .setTrackings(jsonObject.optString("trackings"))
                    .build();
        } catch (Exception e) {
            // Catches any exception, not only JSONException, so a bad string never propagates out
            // of this factory.
            LogTool.w("AppointmentInfo", "createFromJson", e);
            return null;
        }
    }


    /**
     * 将AppointmentInfo转换成Json结构。
     */
    public JSONObject toJSONObject() {
        // A new JSONObject is built on each call, so callers can change the result without
        // affecting this object or earlier results.
        JSONObject jsonObject = new JSONObject();
        try {
            // put declares JSONException, so the writes sit in a try block; if one throws, the
            // keys already added stay, and the partly filled object is still returned after
            // logging.
            jsonObject.put("id", id);
            // A null String field, which can only come from an object built directly through the
            // Builder, leaves its key out, because JSONObject.put with a null value removes the
            // mapping.
            jsonObject.put("traceId", traceId);
            jsonObject.put("type", type);
            jsonObject.put("title", title);
            jsonObject.put("desc", desc);
            jsonObject.put("beginTime", beginTime);
            jsonObject.put("endTime", endTime);
            jsonObject.put("alertAheadTime", alertAheadTime);
            jsonObject.put("alertType", alertType);
            jsonObject.put("memo", memo);
            jsonObject.put("deeplinkUrl", deeplinkUrl);
            jsonObject.put("targetUrl", targetUrl);
            jsonObject.put("instantUrl", instantUrl);
            jsonObject.put("trackings", trackings);
        } catch (Exception e) {
            LogTool.w("AppointmentInfo", "toJson", e);
        }
        return jsonObject;
    }

    @Override
    public String toString() {
        // Wraps each string field in single quotes and prints numbers bare; a null string field
        // prints as 'null' through string concatenation.
        return "AppointmentInfoImpl{" +
                "id=" + id +
                ", traceId='" + traceId + '\'' +
                ", type=" + type +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", beginTime=" + beginTime +
                ", endTime=" + endTime +
                ", alertAheadTime=" + alertAheadTime +
                ", alertType=" + alertType +
                ", memo='" + memo + '\'' +
                ", deeplinkUrl='" + deeplinkUrl + '\'' +
                ", targetUrl='" + targetUrl + '\'' +
                ", instantUrl='" + instantUrl + '\'' +
                ", trackings='" + trackings + '\'' +
                '}';
    }

    /**
     * Returns alertAheadTime, the value read from the alertAheadTime key, under the base class's
     * getAlertTime name.
     */
    @Override
    public int getAlertTime() {
        return alertAheadTime;
    }

    @Override
    public long getBeginTime() {
        return beginTime;
    }

    @Override
    public String getDeeplinkUrl() {
        return deeplinkUrl;
    }

    @Override
    public long getEndTime() {
        return endTime;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getInstantUrl() {
        return instantUrl;
    }

    @Override
    public String getMemo() {
        return memo;
    }

    @Override
    public String getTargetUrl() {
        return targetUrl;
    }

    @Override
    public String getTitle() { return title; }

    @Override
    public String getTraceId() { return traceId; }

    @Override
    public String getTrackings() {
        return trackings;
    }

    @Override
    public int getType() {
        return type;
    }


    /**
     * 预约信息对象Builder。
     */
    public static class Builder {
        /**
         * Fields start at the Java defaults of 0 and null, so any setter left uncalled leaves that
         * default in the built object; being public, they can also be assigned directly instead of
         * through the setters.
         */
        public long id;

        public String traceId;

        public int type;

        public String title;

        public String desc;

        public long beginTime;

        public long endTime;

        public int alertAheadTime;

        public int alertType;

        public String memo;

        public String deeplinkUrl;

        public String targetUrl;

        public String instantUrl;

        public String trackings;

        /**
         * Can be called repeatedly; each call returns a new object holding the Builder's current
         * values.
         */
        public AppointmentInfoImpl build() {
            return new AppointmentInfoImpl(this);
        }

        /**
         * Each setter stores its argument without checking it and returns this so calls can be
         * chained, as createFromJson does.
         */
        public Builder setId(long id) {
            this.id = id;
            return this;
        }

        public Builder setTraceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public Builder setBeginTime(long beginTime) {
            this.beginTime = beginTime;
            return this;
        }

        public Builder setEndTime(long endTime) {
            this.endTime = endTime;
            return this;
        }

        public Builder setAlertAheadTime(int alertAheadTime) {
            this.alertAheadTime = alertAheadTime;
            return this;
        }

        public Builder setAlertType(int alertType) {
            this.alertType = alertType;
            return this;
        }

        public Builder setMemo(String memo) {
            this.memo = memo;
            return this;
        }

        public Builder setDeeplinkUrl(String deeplinkUrl) {
            this.deeplinkUrl = deeplinkUrl;
            return this;
        }

        public Builder setTargetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
            return this;
        }

        public Builder setInstantUrl(String instantUrl) {
            this.instantUrl = instantUrl;
            return this;
        }

        public Builder setTrackings(String trackings) {
            this.trackings = trackings;
            return this;
        }
    }
}
