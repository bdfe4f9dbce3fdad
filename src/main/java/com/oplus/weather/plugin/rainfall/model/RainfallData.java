/*
 * Top-level container grouping a city, its radar images and its short-term rain report. The fields
 * are public with no defaults, so each may be null when not set. City holds location and time-zone
 * strings; even the numeric-looking cityId is stored as text.
 */
package com.oplus.weather.plugin.rainfall.model;

import androidx.annotation.Keep;

@Keep
public class RainfallData {

    /**
     * 1.城市信息
     */
    public City city;

    /**
     * 2.雷达图片
     */
    public RadarImages images;

    /**
     * 3.下雨实况数据
     */
    public Rainfall shortRainVO;

    @Keep
    public static class City {
        public String counname;

        /**
         * IANA 时区
         */
        public String ianatimezone;

        public String secondaryname;
        /**
         * 上级区域 "China"
         */
        public String pname;

        /**
         * 时区 "+08:00"
         */
        public String timezone;

        /**
         * 城市名 "大兴"
         */
        public String name;

        /**
         * 城市Id "58501"
         */
        public String cityId;

        /**
         * Lists every City field in single quotes; a null field prints as 'null' inside the
         * quotes, so a missing value cannot be told apart from the literal text "null".
         */
        @Override
        public String toString() {
            return "City{" +
                    "counname='" + counname + '\'' +
                    ", ianatimezone='" + ianatimezone + '\'' +
                    ", secondaryname='" + secondaryname + '\'' +
                    ", pname='" + pname + '\'' +
                    ", timezone='" + timezone + '\'' +
                    ", name='" + name + '\'' +
                    ", cityId='" + cityId + '\'' +
                    '}';
        }
    }
}
