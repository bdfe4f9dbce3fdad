/*
 * Keeps a volatile splash init time that any thread can set and read, and reads the cold-start
 * prefetch wait from splash preferences.
 */
package com.ixtavio.ca.biz.cmn.splash.feature.api.loader;

import android.content.Context;

import com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.utils.SplashSpUtils;

public abstract class SplashGlobalManager {
    public static volatile long sInitTime;

    public static long getInitTime() {
        return sInitTime;
    }

    public static void setInitTime(long initTime) {
        sInitTime = initTime;
    }

    public static int getColdStartPrefetchWaitSec(Context ctx) {
        // Returns 10 seconds when no value is stored.
        return SplashSpUtils.getInt(ctx, "coldStartPrefetchWaitSec", 10);
    }
}
