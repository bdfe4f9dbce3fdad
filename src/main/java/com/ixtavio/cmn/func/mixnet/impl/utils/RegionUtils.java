/*
 * Returns a region string, preferring a process-wide cached value and falling back to RegionTool
 * while the cache is empty or null.
 */
package com.ixtavio.cmn.func.mixnet.impl.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.cmn.biz.ext.RegionTool;

public abstract class RegionUtils {
    /**
     * Volatile so a write from one thread is seen by readers on others; the fallback result is not
     * stored here.
     */
    public static volatile String cachedRegion = "";

    public static String getRegion(Context context) {
        if (TextUtils.isEmpty(cachedRegion)) {
            return RegionTool.getRegion(context);
        }
        return cachedRegion;
    }
}
