/*
 * Holds three brand-ad reporting values read from JSON and written back under the keys exposeNew,
 * playNew and playDelay, which differ from the field names. createFromJson fills the nested
 * Builder, whose private constructor copies the values into final fields, and toJSONObject
 * reverses the mapping. isPlayBeginReportNew combines all three values rather than returning one
 * field.
 */
package com.ixtavio.feed.nativead.impl;

import android.text.TextUtils;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.nativead.ExtraInfo;

import org.json.JSONObject;

/**
 * 功能：品牌广告上报策略类。
 */
public class BrandReportStrategyImpl extends ExtraInfo.BrandReportStrategy {
    /**
     * 是否是曝光上报新策略。
     */
    public final boolean exposeReportNew;

    /**
     * 是否是播放开始新策略。
     */
    public final boolean playBeginReportNew;

    /**
     * 播放开始上报延迟。
     */
    public final int playReportDelay;

    /**
     * 结构体构造函数。
     */
    private BrandReportStrategyImpl(Builder builder) {
        exposeReportNew = builder.exposeReportNew;
        playBeginReportNew = builder.playBeginReportNew;
        playReportDelay = builder.playReportDelay;
    }

    /**
     * 从json字符串创建品牌广告上报策略对象。convert json to BrandReportStrategyInfo
     *
     * @param json json字符串
     * @return 品牌广告上报策略对象
     */
    public static BrandReportStrategyImpl createFromJson(String json) {
        // Null or empty input returns null, the same result a parse failure gives.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Missing or unconvertible keys default to false and 0, so the empty object {} yields
            // a strategy for which isPlayBeginReportNew is false. Malformed text throws, and the
            // catch returns null.
            return new Builder()
                    .setExposeReportNew(jsonObject.optBoolean("exposeNew"))
                    .setPlayBeginReportNew(jsonObject.optBoolean("playNew"))
                    .setPlayReportDelay(jsonObject.optInt("playDelay"))
                    .build();
        } catch (Exception e) {
            LogTool.w("BrandReportStrategyImpl", "createFromJson", e);
            return null;
        }
    }

    /**
     * 将品牌广告上报策略对象转换成Json结构。
     */
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("exposeNew", exposeReportNew);
            jsonObject.put("playNew", playBeginReportNew);
            jsonObject.put("playDelay", playReportDelay);
        } catch (Exception e) {
            LogTool.w("BrandReportStrategyImpl", "toJson", e);
        }
        return jsonObject;
    }

    @Override
    public String toString() {
        return "BRS{" + "ERN=" + exposeReportNew + ", PBN=" + playBeginReportNew + ", PRD=" + playReportDelay + '}';
    }

    @Override
    public boolean getExposeReport() {
        // Returns the expose flag alone, unlike isPlayBeginReportNew, which also checks the other
        // two values.
        return exposeReportNew;
    }

    @Override
    public int getPlayReportDelay() {
        return playReportDelay;
    }

    @Override
    public boolean isPlayBeginReportNew() {
        // True only when both flags are set and the delay is positive: exposeNew true, playNew
        // true and playDelay 500 give true, while the same with playDelay 0 or with exposeNew
        // false give false.
        return exposeReportNew && playBeginReportNew && playReportDelay > 0;
    }

    /**
     * 品牌广告上报策略构造器。
     */
    public static final class Builder {
        /**
         * Fields default to false and 0 until set. The setters store values without checking them,
         * so a negative delay is accepted and simply makes isPlayBeginReportNew false.
         */
        public boolean exposeReportNew;

        public boolean playBeginReportNew;

        public int playReportDelay;

        public BrandReportStrategyImpl build() {
            return new BrandReportStrategyImpl(this);
        }

        public Builder setExposeReportNew(boolean exposeReportNew) {
            this.exposeReportNew = exposeReportNew;
            return this;
        }

        public Builder setPlayBeginReportNew(boolean playBeginReportNew) {
            this.playBeginReportNew = playBeginReportNew;
            return this;
        }

        public Builder setPlayReportDelay(int playReportDelay) {
            this.playReportDelay = playReportDelay;
            return this;
        }
    }
}
