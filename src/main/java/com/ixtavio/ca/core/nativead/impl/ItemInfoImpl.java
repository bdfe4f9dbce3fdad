/*
 * Holds one item's type, heat value, heat icon type and tag list in final fields, and converts
 * them to and from JSON. Instances come only from the nested Builder: its chained setters collect
 * values and build() hands them to the private constructor. createFromJson parses a JSON string
 * into a Builder and returns the result, or null, and toJSONObject writes the same four keys back
 * out.
 */
package com.ixtavio.ca.core.nativead.impl;

import android.text.TextUtils;

import com.ixtavio.ca.core.nativead.ItemInfo;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.nativead.impl.NativeAdUtilities;

import java.util.List;

import org.json.JSONObject;

public class ItemInfoImpl extends ItemInfo {

    public final int type;
    public final long heatValue;
    public final String heatIconType;

    public final List tags;

    /**
     * Each failure while putting is caught and logged as a warning, so the caller gets the JSON
     * object filled up to that point instead of an exception.
     */
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("heatValue", heatValue);
            json.put("heatIconType", heatIconType);
            json.put("tags", NativeAdUtilities.listToJSONArray(tags));
        } catch (Exception e) {
            LogTool.w("ItemInfoImpl", "toJson", e);
        }
        return json;
    }

    @Override
    public String toString() {
        return "ItemInfoImpl{" +
                "type=" + type +
                ", heatValue=" + heatValue +
                ", heatIconType=" + heatIconType +
                ", tags=" + tags +
                '}';
    }

    /**
     * The tags field takes the builder's list reference as is, so later changes to that list
     * through the builder show up in this instance.
     */
    private ItemInfoImpl(Builder builder) {
        this.type = builder.type;
        this.heatValue = builder.heatValue;
        this.heatIconType = builder.heatIconType;
        this.tags = builder.tags;
    }

    /**
     * Returns null for null or empty text and for text that fails to parse. Keys that are missing
     * fall back to the opt defaults: 0 for type and heatValue, and an empty string for
     * heatIconType.
     */
    public static ItemInfoImpl createFromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            Builder builder = new Builder()
                    .setType(jsonObject.optInt("type"))
                    .setHeatValue(jsonObject.optLong("heatValue"))
                    .setHeatIconType(jsonObject.optString("heatIconType"))
                    .setTags(NativeAdUtilities.jsonToList(jsonObject.optString("tags")));
            return builder.build();
        } catch (Exception e) {
            LogTool.w("ItemInfoImpl", "createFromJson", e);
        }
        return null;
    }

    /**
     * Each setter returns the same builder so calls can chain. Fields that are never set keep
     * their Java defaults, 0 or null.
     */
    public static final class Builder {
        public int type;
        public long heatValue;
        public String heatIconType;
        public List tags;

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setHeatValue(long heatValue) {
            this.heatValue = heatValue;
            return this;
        }

        public Builder setHeatIconType(String heatIconType) {
            this.heatIconType = heatIconType;
            return this;
        }

        public Builder setTags(List tags) {
            this.tags = tags;
            return this;
        }

        /**
         * Each call creates a new instance from the builder's current values, so one builder can
         * produce several instances.
         */
        public ItemInfoImpl build() {
            return new ItemInfoImpl(this);
        }
    }
}
