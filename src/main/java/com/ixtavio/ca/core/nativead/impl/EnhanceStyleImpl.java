/*
 * Holds a style record made of an id, a type and a string-keyed style map, built only through
 * Builder. createFromJson parses a JSON string into an instance, and toJSONObject writes the same
 * three keys back. Callers then read single style values with getInfoByKey.
 */
package com.ixtavio.ca.core.nativead.impl;

import android.text.TextUtils;

import com.ixtavio.ca.core.nativead.EnhanceStyle;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.nativead.impl.NativeAdUtilities;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * EnhanceStyleImpl 样式相关
 */
public class EnhanceStyleImpl extends EnhanceStyle {
    private static final String TAG = "EnhanceStyleImpl";
    public final long id;
    public final String type;

    /**
     * Owned copy of the builder's map that starts empty, so an instance built without style info
     * answers null for every key rather than failing.
     */
    public final Map styleInfo = new HashMap();

    private EnhanceStyleImpl(Builder builder) {
        id = builder.id;
        type = builder.type;
        if (builder.styleInfo != null) {
            styleInfo.putAll(builder.styleInfo);
        }
    }

    /**
     * Returns null for a null or empty string and for text that fails to parse, and logs the
     * exception in the second case. A missing id gives 0 and a missing type gives an empty string
     * through the opt getters.
     */
    public static EnhanceStyleImpl createFromJson(String o) {
        if (TextUtils.isEmpty(o)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(o);
            return new Builder()
                    .setId(jsonObject.optLong("id"))
                    .setType(jsonObject.optString("type"))
                    .setStyleInfo(NativeAdUtilities.jsonToMap(jsonObject.optString("styleInfo")))
                    .build();
        } catch (Exception e) {
            LogTool.w(TAG, "createFromJson", e);
        }
        return null;
    }

    @Override
    public String getInfoByKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        // A null or empty key returns null without touching the map, and a key that is not in the
        // map also yields null.
        return (String) styleInfo.get(key);
    }

    /**
     * A failing put is logged, and the partly filled object is still returned, so the result is
     * never null.
     */
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("type", type);
            jsonObject.put("styleInfo", NativeAdUtilities.mapToJSONObject(styleInfo));
        } catch (Exception e) {
            LogTool.w(TAG, "toJson", e);
        }
        return jsonObject;
    }

    @Override
    public String toString() {
        return "EnhanceStyleImpl{" +
                "id=" + id +
                ", type='" + type + '\'' +
                ", styleFiles=" + styleInfo +
                '}';
    }

    public static final class Builder {
        public long id;
        public String type;
        public Map styleInfo;

        public Builder() {
        }

        public Builder setId(long id) {
            this.id = id;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setStyleInfo(Map styleInfo) {
            this.styleInfo = styleInfo;
            return this;
        }

        public EnhanceStyleImpl build() {
            return new EnhanceStyleImpl(this);
        }
    }
}
