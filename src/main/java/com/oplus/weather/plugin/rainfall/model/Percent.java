/*
 * Data holder for one entry in a rainfall probability list, kept by @Keep so its public fields
 * survive code shrinking.
 */
package com.oplus.weather.plugin.rainfall.model;

import androidx.annotation.Keep;

@Keep
public class Percent {
    /**
     * 概率
     */
    public float percent;

    /**
     * 概率描述，如：35%
     */
    public String desc;

    public int icon;

    /**
     * 雨情状况
     */
    public int rainId;

    public int dbz;
}
