/*
 * Holds three trigger values, visibleAreaRatio, visibleDuration and reportInterval, and converts
 * them to and from JSON. createFromJson builds the instance through the Builder, and toJSONObject
 * writes the same three keys back.
 */
package com.ixtavio.feed.nativead.impl;

import android.text.TextUtils;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.nativead.ExtraInfo;

import org.json.JSONObject;

public class TriggerConditionImpl extends ExtraInfo.TriggerCondition {

    public final float visibleAreaRatio;
    public final long visibleDuration;
    public final long reportInterval;

    /**
     * visibleAreaRatio is read as a double with default 0 and narrowed to float. visibleDuration
     * is read as a double and cast to long, which drops any fraction, so 1500.9 becomes 1500; a
     * missing or non-numeric value gives NaN from optDouble, and casting NaN to long gives 0.
     * reportInterval uses optLong with default 0.
     */
    public static TriggerConditionImpl createFromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            return new TriggerConditionImpl.Builder()
                    .setVisibleAreaRatio((float) jsonObject.optDouble("visibleAreaRatio", 0))
                    .setVisibleDuration((long) jsonObject.optDouble("visibleDuration"))
                    .setReportInterval(jsonObject.optLong("reportInterval"))
                    .build();
        } catch (Exception e) {
            LogTool.w("TriggerConditionImpl", "createFromJson", e);
        }
        return null;
    }

    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The float widens to double, and org.json rejects NaN and infinite numbers; if put
            // throws, the exception is logged and the object is returned without this key and the
            // two after it.
            jsonObject.put("visibleAreaRatio", visibleAreaRatio);
            jsonObject.put("visibleDuration", visibleDuration);
            jsonObject.put("reportInterval", reportInterval);
        } catch (Exception e) {
            LogTool.w("TriggerConditionImpl", "toJson", e);
        }
        return jsonObject;
    }

    @Override
    public String toString() {
        return "TriggerConditionImpl{" +
                "visibleAreaRatio=" + visibleAreaRatio +
                ", visibleDuration=" + visibleDuration +
                ", reportInterval=" + reportInterval +
                '}';
    }

    /**
     * Private, so instances come only from the Builder, which createFromJson also uses.
     */
    private TriggerConditionImpl(Builder builder) {
        this.visibleAreaRatio = builder.visibleAreaRatio;
        this.visibleDuration = builder.visibleDuration;
        this.reportInterval = builder.reportInterval;
    }

    @Override
    public long getReportInterval() {
        return reportInterval;
    }

    @Override
    public float getVisibleAreaRatio() {
        return visibleAreaRatio;
    }

    @Override
    public long getVisibleDuration() {
        return visibleDuration;
    }

    /**
     * All three fields start at 0 when their setters are not called.
     */
    public static final class Builder {
        public float visibleAreaRatio;
        public long visibleDuration;
        public long reportInterval;

        public Builder() {
        }

        public TriggerConditionImpl build() {
            return new TriggerConditionImpl(this);
        }

        public Builder setReportInterval(long reportInterval) {
            this.reportInterval = reportInterval;
            return this;
        }

        public Builder setVisibleAreaRatio(float visibleAreaRatio) {
            this.visibleAreaRatio = visibleAreaRatio;
            return this;
        }

        public Builder setVisibleDuration(long visibleDuration) {
            this.visibleDuration = visibleDuration;
            return this;
        }
    }
}
