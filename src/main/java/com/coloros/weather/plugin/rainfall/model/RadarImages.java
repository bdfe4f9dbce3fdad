/*
 * Holds one set of radar map frames for a station: an update time, map parameters with geographic
 * bounds given by top, bottom, left and right edges, and a list of images, each carrying a path
 * and its time as text and as a number.
 */
package com.coloros.weather.plugin.rainfall.model;

import com.a.a.a.b_2;

import java.util.List;

public class RadarImages {

    public String station;

    @b_2(b = "update_time")
    public long updateTime;

    public Params params;

    public List<Image> img;

    public static class Image {

        @b_2(b = "img_path")
        public String imgPath;

        @b_2(b = "img_time")
        public String imgTimeString;

        @b_2(b = "img_mktime")
        public long imgTime;
    }

    public static class Params {

        public String crs_str;

        public Bounds bounds;
    }

    public static class Bounds {

        @b_2(b = "s_lat")
        public double bottom;

        @b_2(b = "e_lon")
        public double right;

        @b_2(b = "w_lon")
        public double left;

        @b_2(b = "n_lat")
        public double top;
    }
}
