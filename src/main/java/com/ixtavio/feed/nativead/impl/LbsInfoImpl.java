/*
 * Holds a keyword plus a latitude/longitude pair and converts it to and from JSON. createFromJson
 * reads the coordinates as strings, passes them through EncryptUtils.executeDecryptStringV3, then
 * parses them as doubles. toJSONObject writes them back through the same call. Both directions
 * treat a pair where both values are 0 as "no location": the parser keeps the builder's defaults,
 * and the writer leaves out the "lat" and "lon" keys. Instances are immutable and are built only
 * through the nested Builder.
 */
package com.ixtavio.feed.nativead.impl;

import android.text.TextUtils;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.nt.crypt.EncryptUtils;
import com.ixtavio.feed.nativead.LbsInfo;

import org.json.JSONObject;

/**
 * 通用lbs/位置相关信息
 */
public class LbsInfoImpl extends LbsInfo {
    /**
     * 关联词
     */
    public final String keyword;

    /**
     * 纬度
     */
    public final double lat;

    /**
     * 经度
     */
    public final double lon;

    private LbsInfoImpl(Builder builder) {
        this.keyword = builder.keyword;
        this.lat = builder.lat;
        this.lon = builder.lon;
    }


    /**
     * 从json串创建
     */
    public static LbsInfoImpl createFromJson(String json) {
        // Null or empty text returns null at once; malformed JSON also ends in null, through the
        // outer catch.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            Builder builder = new Builder()
                    .setKeyword(jsonObject.optString("keyword"));
            String latStr = jsonObject.optString("lat");
            String lonStr = jsonObject.optString("lon");
            // Coordinates are read only when both strings are non-empty; if either one is missing,
            // both stay at 0.
            if (!TextUtils.isEmpty(latStr) && !TextUtils.isEmpty(lonStr)) {
                // A failure in decoding or in Double.parseDouble is swallowed by the inner catch,
                // so the keyword-only object is still returned rather than null.
                try {
                    double lat = Double.parseDouble(EncryptUtils.executeDecryptStringV3(latStr, 0));
                    double lon = Double.parseDouble(EncryptUtils.executeDecryptStringV3(lonStr, 0));
                    // A decoded (0, 0) cannot be told apart from "unset", so it is not stored. For
                    // example, lat 0 and lon 0 leave the location empty, while lat 0 and lon 12.5
                    // is kept.
                    if (lat != 0 || lon != 0) {
                        builder.setLocation(lat, lon);
                    }
                } catch (Exception exception) {

                }
            }
            return builder.build();
        } catch (Exception e) {
            LogTool.w("LbsInfoImpl", "createFromJson", e);
        }
        return null;
    }

    /**
     * 获取关联词
     */
    public String getKeyword() {
        return keyword;
    }

    /**
     * 获取纬度
     */
    public double getLat() {
        return lat;
    }

    /**
     * 获取经度
     */
    public double getLon() {
        return lon;
    }

    /**
     * 转成json对象
     */
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("keyword", keyword);
            // Mirrors the parser: a (0, 0) location writes no coordinate keys.
            if (this.lat != 0 || this.lon != 0) {
                //纬度
                String lat = EncryptUtils.executeDecryptStringV3("" + this.lat, 0);
                //经度
                String lon = EncryptUtils.executeDecryptStringV3("" + this.lon, 0);
                // Both keys are written together or not at all, so a later createFromJson sees
                // either a full pair or none.
                if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon)) {
                    jsonObject.put("lat", lat);
                    jsonObject.put("lon", lon);
                }
            }
        } catch (Exception e) {
            LogTool.w("LbsInfoImpl", "toJson", e);
        }
        return jsonObject;
    }

    @Override
    public String toString() {
        return "LbsInfoImpl{" +
                "keyword='" + keyword + '\'' +
                ", lat=" + lat +
                ", lon=" + lon +
                '}';
    }

    /**
     * 构造器
     */
    public static final class Builder {
        public String keyword;
        public double lat;
        public double lon;

        public LbsInfoImpl build() {
            return new LbsInfoImpl(this);
        }

        /**
         * 设置关联词
         */
        public Builder setKeyword(String keyword) {
            this.keyword = keyword;
            return this;
        }

        /**
         * 经纬度信息
         */
        public Builder setLocation(double lat, double lon) {
            this.lat = lat;
            this.lon = lon;
            return this;
        }
    }
}
