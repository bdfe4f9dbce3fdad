/*
 * Reads and writes splash material settings through SplashSpUtils under fixed keys: the daily LTE
 * traffic record, its threshold, the cache size limit and the last measured cache size. Only the
 * size limit is validated on write, and every getter falls back to a default when its key is
 * absent.
 */
package com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.mat.utils;

import android.content.Context;

import com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.utils.SplashSpUtils;

/**
 * mat config store
 */
public abstract class MatConfigStore {
    /**
     * 200 * 1024 * 1024 bytes, used as both the default and the upper bound of the size limit.
     */
    private static final long BYTES_200M = 209715200L;

    public static String getDailyLteTraffic(Context context) {
        return SplashSpUtils.getString(context, "dailyLteTraffic", "");
    }

    public static long getDailyLteTrafficThreshold(Context context) {
        return SplashSpUtils.getLong(context, "dailyLteTrafficThreshold", 0L);
    }

    public static long getMaterialConsumptionThreshold(Context context) {
        return SplashSpUtils.getLong(context, "materialConsumptionThreshold", BYTES_200M);
    }

    public static long getMaterialTotalSize(Context context) {
        // Returns -1 until a size has been stored; MatFileUtils.getMatFolderSize writes this
        // value.
        return SplashSpUtils.getLong(context, "materialTotalSize", -1);
    }

    public static void setDailyLteTraffic(Context context, String dailyLteTraffic) {
        SplashSpUtils.setString(context, "dailyLteTraffic", dailyLteTraffic);
    }

    public static void setMaterialConsumptionThreshold(Context context, long materialConsumptionThreshold) {
        // Out-of-range values become the default: 0, -5 or 300 MB are all saved as 209715200,
        // while 100 MB is kept.
        if (materialConsumptionThreshold > BYTES_200M || materialConsumptionThreshold <= 0) {
            materialConsumptionThreshold = BYTES_200M;
        }
        SplashSpUtils.setLong(context, "materialConsumptionThreshold", materialConsumptionThreshold);
    }

    public static void setMaterialTotalSize(Context context, long totalSize) {
        SplashSpUtils.setLong(context, "materialTotalSize", totalSize);
    }

    public static void setDailyLteTrafficThreshold(Context context, long threshold) {
        SplashSpUtils.setLong(context, "dailyLteTrafficThreshold", threshold);
    }
}
