/*
 * Groups one location's rainfall answer: the city with its names and time zones, the short-term
 * rain forecast, and the radar images.
 */
package com.coloros.weather.plugin.rainfall.model;

public class RainfallData {

    public City city;

    public Rainfall shortRainVO;

    public RadarImages images;

    public static class City {

        public String timezone;

        public String ianatimezone;

        public String cityId;

        public String name;

        public String pname;

        public String counname;

        public String secondaryname;
    }
}
