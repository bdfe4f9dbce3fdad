/*
 * Represents a feedback tag that can hold nested child tags, and converts whole tag trees to and
 * from JSON. Parsing recurses: createFromJson reads one object and hands its subTags text to
 * jsonToBlockingTags, which calls createFromJson again for each array element, so any depth of
 * nesting is rebuilt as lists of BlockingTagImpl. Writing recurses the other way: toJSONObject
 * calls blockingTagsToJSONArray on its children, which calls toJSONObject on each child. Objects
 * are made through the nested Builder, whose values the private constructor copies into final
 * fields.
 */
package com.ixtavio.feed.nativead.impl;

import android.text.TextUtils;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.nativead.BlockingTag;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能：表示反馈标签。
 */
public class BlockingTagImpl extends BlockingTag {

    /**
     * BlockingTag类型。
     */
    public final int type;

    /**
     * BlockingTag唯一标识。
     */
    public final String id;

    /**
     * BlockingTag内容。
     */
    public final String name;

    /**
     * BlockingTag介绍。
     */
    public final String desc;

    /**
     * 透传内容。
     */
    public final String transparent;

    /**
     * 子级BlockingTag。
     */
    public final List<BlockingTagImpl> subTags;

    /**
     * BlockingTag 地址。
     */
    public final String url;

    /**
     * 结构体构造函数。
     */
    private BlockingTagImpl(Builder builder) {
        // The subTags list reference is shared with the Builder, not copied, so changing that list
        // after build also changes this tag's children.
        type = builder.type;
        id = builder.id;
        name = builder.name;
        desc = builder.desc;
        transparent = builder.transparent;
        subTags = builder.subTags;
        url = builder.url;
    }

    /**
     * 将广告的BlockingTag转换成JSONArray。
     *
     * @param blockingTags 反馈标签列表。
     */
    public static JSONArray blockingTagsToJSONArray(List<? extends BlockingTag> blockingTags) {
        // A null list maps to null, so toJSONObject then drops the subTags key; an empty list
        // gives an empty array.
        if (blockingTags == null) {
            return null;
        }
        JSONArray blockingTagJSONArray = new JSONArray();
        for (BlockingTag blockingTag : blockingTags) {
            // Only BlockingTagImpl elements can be written; other BlockingTag subtypes and null
            // entries fail the instanceof test and are skipped without a log.
            if (blockingTag instanceof BlockingTagImpl) {
                blockingTagJSONArray.put(((BlockingTagImpl) blockingTag).toJSONObject());
            }
        }
        // Logs the full array text at debug level on every call, including each nested call made
        // for child tags.
        LogTool.d("BlockingTagImpl", "blockingTagsToJSONArray: " + blockingTagJSONArray.toString());
        return blockingTagJSONArray;
    }

    /**
     * 从json字符串创建反馈基本信息对象。convert json to dislike
     *
     * @param json json字符串
     * @return 反馈基本信息对象
     */
    public static BlockingTagImpl createFromJson(String json) {

        // Null or empty input returns null; jsonToBlockingTags relies on this for a missing
        // subTags key, because optString then yields an empty string.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // When subTags holds an array, optString returns the array's JSON text, which
            // jsonToBlockingTags parses back into child tags; a missing key gives null children.
            // For example {"id":"3","subTags":[{"id":"4"}]} gives tag 3 with one child, tag 4,
            // whose own subTags is null.
            JSONObject jsonObject = new JSONObject(json);
            // 创建blockingTag基础对象
            BlockingTagImpl.Builder builder = new BlockingTagImpl.Builder()
                    .setType(jsonObject.optInt("type"))
                    .setId(jsonObject.optString("id"))
                    .setName(jsonObject.optString("name"))
                    .setDesc(jsonObject.optString("desc"))
                    .setTransparent(jsonObject.optString("transparent"))
                    .setSubTags(jsonToBlockingTags(jsonObject.optString("subTags")))
                    .setUrl(jsonObject.optString("url"));
            return builder.build();
        } catch (Exception e) {
            LogTool.w("BlockingTagImpl", "createFromJson", e);
            return null;
        }
    }

    /**
     * 从json字符串创建反馈基本信息对象。
     *
     * @param json json字符串
     * @return 反馈基本信息对象列表
     */
    public static List<BlockingTagImpl> jsonToBlockingTags(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // A new list is returned even when the array is empty, so "[]" gives an empty list,
            // while empty input gives null.
            List<BlockingTagImpl> tags = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                // getJSONObject throws if any element is not an object, so one bad element makes
                // the whole result null through the catch below rather than skipping just that
                // element.
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Each element is turned back into text and parsed again by createFromJson, which
                // recurses into that element's own subTags.
                BlockingTagImpl blockingTagsImpl = createFromJson(jsonObject.toString());
                if (blockingTagsImpl != null) {
                    tags.add(blockingTagsImpl);
                }
            }
            return tags;
        } catch (Exception e) {
            LogTool.w("BlockingTagImpl", "jsonToBlockingTags", e);
            return null;
        }
    }

    /**
     * 将对象转换成json。
     */
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
            jsonObject.put("id", id);
            jsonObject.put("name", name);
            jsonObject.put("desc", desc);
            jsonObject.put("transparent", transparent);
            // Children are written through the same static helper, so nested tags that are not
            // BlockingTagImpl are dropped, and a null child list leaves the key out because
            // JSONObject.put with null removes the mapping.
            jsonObject.put("subTags", blockingTagsToJSONArray(subTags));
            jsonObject.put("url", url);
        } catch (Exception e) {
            LogTool.w("BlockingTagImpl", "toJson", e);
        }
        return jsonObject;
    }

    @Override
    public String toString() {
        // For lists built by jsonToBlockingTags, which are ArrayLists, subTags prints each child's
        // own toString, so the text nests as deep as the tree.
        return "BlockingTagImpl{" +
                "type=" + type +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", desc='" + desc + '\'' +
                ", transparent='" + transparent + '\'' +
                ", subTags=" + subTags +
                ", url='" + url + '\'' +
                '}';
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public List<? extends BlockingTag> getSubTags() {
        return subTags;
    }

    @Override
    public String getUrl() {
        return url;
    }

    /**
     * 反馈标签类构造器
     */
    public static final class Builder {
        /**
         * BlockingTag类型。
         */
        public int type;

        /**
         * BlockingTag id。
         */
        public String id;

        /**
         * BlockingTag标题。
         */
        public String name;

        /**
         * BlockingTag描述。
         */
        public String desc;

        /**
         * 透传内容。
         */
        public String transparent;

        /**
         * 子级BlockingTag。
         */
        public List<BlockingTagImpl> subTags;

        /**
         * 反馈跳转链接。
         */
        public String url;

        public BlockingTagImpl build() {
            return new BlockingTagImpl(this);
        }

        /**
         * Converts the int to its decimal text, so 42 becomes "42"; the String overload below sets
         * the same field.
         */
        public Builder setId(int id) {
            this.id = id + "";
            return this;
        }

        public Builder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setSubTags(List<BlockingTagImpl> subTags) {
            this.subTags = subTags;
            return this;
        }

        public Builder setTransparent(String transparent) {
            this.transparent = transparent;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }
    }
}
