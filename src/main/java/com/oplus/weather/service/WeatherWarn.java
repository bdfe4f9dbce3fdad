/*
 * Holds one weather warning row. The string constants name columns of the weather_warn table, and
 * the public fields carry one row's values. toString renders every field for logs.
 */
package com.oplus.weather.service;

public class WeatherWarn {

    public static final String TABLE_NAME = "weather_warn";
    /**
     * The column is spelled "attent_city_id", the same spelling as the attentCityId field. Queries
     * must use the string exactly as written.
     */
    public static final String ATTEND_CITY_ID = "attent_city_id";
    public static final String WARN_TITLE = "warn_title";
    public static final String WARN_CONTENT = "warn_content";
    public static final String WARN_SOURCE = "warn_source";
    public static final String DEFENSE_GUIDE = "defense_guide";
    public static final String LEVEL = "level";
    /**
     * Neither _id nor adLink has a column-name constant here, unlike the other stored fields.
     */
    public int _id;
    public int attentCityId;
    public String warnTitle;
    public String warnContent;
    public String warnSource;
    public int level;
    public String defenseGuide;
    public String adLink;

    @Override
    public String toString() {
        return "WeatherWarn{" +
                "_id=" + _id +
                ", attentCityId=" + attentCityId +
                ", warnTitle='" + warnTitle + '\'' +
                ", warnContent='" + warnContent + '\'' +
                ", warnSource='" + warnSource + '\'' +
                ", level=" + level +
                ", defenseGuide='" + defenseGuide + '\'' +
                ", adLink='" + adLink + '\'' +
                '}';
    }
}
