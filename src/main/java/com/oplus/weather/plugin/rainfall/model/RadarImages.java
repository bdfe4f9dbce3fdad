/*
 * Gson model for a radar image response: a list of frames, each with an image URL, a time label
 * and a numeric timestamp, plus projection parameters with a latitude/longitude bounding box, a
 * station string and an overall update time. @SerializedName maps the snake_case JSON keys to
 * these field names. Fields without the annotation, such as station and crs_str, must match their
 * JSON key exactly.
 */
package com.oplus.weather.plugin.rainfall.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class RadarImages {
    /**
     * 雷达图片列表
     */
    public List<Image> img;

    /**
     * 参数
     */
    public Params params;
    public String station;

    /**
     * 雷达图片更新时间
     */
    @SerializedName("update_time")
    public long updateTime;

    @Keep
    public static class Params {
        public String crs_str;
        public Bounds bounds;
    }

    @Keep
    public static class Image {
        /**
         * 雷达图片URL
         */
        @SerializedName("img_path")
        public String imgPath;
        /**
         * 图片标记更新时间
         */
        @SerializedName("img_time")
        public String imgTimeString;
        /**
         * 雷达图的时间戳
         */
        @SerializedName("img_mktime")
        public long imgTime;
    }

    /**
     * The JSON keys n_lat, e_lon, s_lat and w_lon map to top, right, bottom and left. North
     * latitude is the top edge and west longitude the left edge.
     */
    @Keep
    public static class Bounds {
        /**
         * 东北角坐标
         */
        @SerializedName("n_lat")
        public double top;
        @SerializedName("e_lon")
        public double right;

        /**
         * 西南角坐标
         */
        @SerializedName("s_lat")
        public double bottom;
        @SerializedName("w_lon")
        public double left;
    }
}
