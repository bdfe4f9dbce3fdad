/*
 * Represents a tag as a type number and a string value, and converts single tags and tag lists to
 * and from JSON. jsonToTags parses an array by passing each element's text to createFromJson, and
 * tagsToJSONArray writes back through toJSONObject, so a list written by one can be read by the
 * other.
 */
package com.ixtavio.feed.nativead.impl;

import android.text.TextUtils;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.nativead.Tag;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TagImpl extends Tag {

    public final int type;
    public final String value;

    /**
     * Returns null for empty input or bad JSON; missing keys give type 0 and value "" from the
     * optInt and optString defaults, not null.
     */
    public static TagImpl createFromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            return new Builder()
                    .setType(jsonObject.optInt("type"))
                    .setValue(jsonObject.optString("value"))
                    .build();
        } catch (Exception e) {
            LogTool.w("TagImpl", "createFromJson", e);
        }
        return null;
    }

    /**
     * Returns null for empty input and also when any element is not a JSON object, since
     * getJSONObject then throws and the whole list is abandoned; an empty array gives an empty
     * list.
     */
    public static List<Tag> jsonToTags(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            List<Tag> tags = new ArrayList<>();

            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Tag tag = createFromJson(jsonObject.toString());
                if (tag != null) {
                    tags.add(tag);
                }
            }
            return tags;
        } catch (Exception e) {
            LogTool.w("TagImpl", "jsonToTags", e);
        }
        return null;
    }

    /**
     * Skips entries that are not TagImpl, nulls included, since instanceof is false for null; a
     * null list gives null rather than an empty array.
     */
    public static JSONArray tagsToJSONArray(List<Tag> tags) {
        if (tags == null) {
            return null;
        }
        JSONArray jsonArray = new JSONArray();
        for (Tag tag : tags) {
            if (tag instanceof TagImpl) {
                JSONObject jsonObject = ((TagImpl) tag).toJSONObject();
                jsonArray.put(jsonObject);
            }
        }
        LogTool.d("TagImpl", "tagsToJSONArray: " + jsonArray.toString());
        return jsonArray;
    }

    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
            jsonObject.put("value", value);
        } catch (Exception e) {
            LogTool.w("TagImpl", "toJson", e);
        }
        return jsonObject;
    }

    @Override
    public String toString() {
        return "TagImpl{" +
                "type=" + type +
                ", value='" + value + '\'' +
                '}';
    }

    /**
     * Private, so instances come only from the Builder.
     */
    private TagImpl(Builder builder) {
        this.type = builder.type;
        this.value = builder.value;
    }

    public static final class Builder {
        public int type;
        public String value;

        public Builder() {
        }

        public TagImpl build() {
            return new TagImpl(this);
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setValue(String value) {
            this.value = value;
            return this;
        }
    }
}
