/*
 * Carries a short-term rainfall forecast: description, notice and icon values with a description
 * id, a boxed timestamp that may be null, and a list of Percent entries holding rain percentage
 * and radar reflectivity.
 */
package com.coloros.weather.plugin.rainfall.model;

import java.util.List;

public class Rainfall {

    /**
     * Rainfall description
     */
    @SuppressWarnings("unused")
    public String desc;

    /**
     * Rainfall notice
     */
    @SuppressWarnings("unused")
    public String notice;

    /**
     * Rainfall description ID
     */
    @SuppressWarnings("unused")
    public int descId;

    /**
     * Rainfall icons
     */
    @SuppressWarnings("unused")
    public int icon;

    /**
     * Rainfall percentages
     */
    public List<Percent> percent;

    @SuppressWarnings("unused")
    public Long timestamp;
}
