/*
 * Filter contract for ads: subclasses give the ad type, special-config bit flags, a web activity
 * class and whether option ads are accepted, while the group basic and list filter hooks default
 * to 0.
 */
package com.ixtavio.feed.api;

import android.content.Context;

import java.util.List;

/**
 * 过滤器接口
 */
public abstract class AdFilter {

    public abstract int getAdType();

    public int getGroupBasic(Context context){
        return 0;
    }

    /**
     * Special configuration
     */
    public abstract int getSpecialConfig(Context context);


    /**
     * True only when every bit of target is set: config 6 with target 2 gives true, with target 3
     * gives false, and target 0 always gives true.
     */
    public boolean hasSpecialConfig(Context context, int target) {
        int config = getSpecialConfig(context);
        return (config & target) == target;
    }

    public abstract Class getWebActivity();

    public abstract boolean acceptOptionAd(Context context);

    /**
     * 过滤广告
     */
    public int filter(Context context,List list) {

        return 0;
    }




}
