/*
 * Model for a short-term rain summary: description, state id, icon, notice and a list of Percent
 * entries; timestamp is a boxed Long and may be null.
 */
package com.oplus.weather.plugin.rainfall.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class Rainfall {
    /**
     * 雨情描述
     */
    public String desc;

    /**
     * 雨情状况
     */
    public int descId;

    /**
     * 雨情图标
     */
    public int icon;

    /**
     * 天气温馨提示
     */
    public String notice;

    /**
     * 降水概率列表
     */
    public List<Percent> percent;

    /**
     * 时间戳
     */
    public Long timestamp;
}
