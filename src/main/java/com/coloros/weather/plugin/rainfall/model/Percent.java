package com.coloros.weather.plugin.rainfall.model;

public class Percent {

    /**
     * percentage of rain
     */
    public float percent;

    /**
     * Rain ID
     */
    @SuppressWarnings("unused")
    public int rainId;

    /**
     * Rain icon
     */
    @SuppressWarnings("unused")
    public int icon;

    /**
     * Radar reflectivity in dBZ
     */
    public int dbz;

    /**
     * Rainfall description
     */
    @SuppressWarnings("unused")
    public String desc;
}
