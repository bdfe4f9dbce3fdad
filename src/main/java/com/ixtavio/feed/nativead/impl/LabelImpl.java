/*
 * Holds a label's name and its day and night color ints, and converts them to and from a JSON
 * object with the same three keys.
 */
package com.ixtavio.feed.nativead.impl;

import android.text.TextUtils;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.nativead.ExtraInfo;

import org.json.JSONObject;

public class LabelImpl extends ExtraInfo.Label{
    private static final String TAG = "LabelImpl";

    public final String name;
    public final int dayColor;
    public final int nightColor;

    /**
     * Returns null for empty or unparsable input. A missing key gives an empty name or color 0
     * rather than a failure.
     */
    public static LabelImpl createFromJson(String json) {
        if(TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(json);
            return (new Builder())
                    .setName(obj.optString("name"))
                    .setDayColor(obj.optInt("dayColor"))
                    .setNightColor(obj.optInt("nightColor"))
                    .build();
        } catch(Exception e) {
            LogTool.w(TAG, "createFromJson", e);
        }
        return null;
    }

    /**
     * Writes the keys that createFromJson reads. With org.json, a null name removes the name key.
     */
    public JSONObject toJSONObject() {
        final JSONObject json = new JSONObject();
        try {
            json.put("name", name);
            json.put("dayColor", dayColor);
            json.put("nightColor", nightColor);
        } catch (Exception e) {
            LogTool.w(TAG, "toJson", e);
        }
        return json;
    }

    @Override
    public String toString() {
        return "LabelImpl{" +
                "name='" + name + '\'' +
                ", dayColor=" + dayColor +
                ", nightColor=" + nightColor +
                '}';
    }

    /**
     * Private, so instances come only from Builder.build, which createFromJson also uses.
     */
    private LabelImpl(Builder builder) {
        name = builder.name;
        dayColor = builder.dayColor;
        nightColor = builder.nightColor;
    }

    public static final class Builder {
        public String name;
        public int dayColor;
        public int nightColor;

        public LabelImpl build() {
            return new LabelImpl(this);
        }
        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setDayColor(int dayColor) {
            this.dayColor = dayColor;
            return this;
        }

        public Builder setNightColor(int nightColor) {
            this.nightColor = nightColor;
            return this;
        }
    }
}
