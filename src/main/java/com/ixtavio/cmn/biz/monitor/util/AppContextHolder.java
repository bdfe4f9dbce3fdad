/*
 * Process-wide holder of the application context, used as the fallback when listeners, OBusStat or
 * UrlUidGenerator get no context.
 */
package com.ixtavio.cmn.biz.monitor.util;

import android.content.Context;

/**
 * context holder
 *
 */
public abstract class AppContextHolder {

    public static Context appContext;

    public static void setContext(Context context) {
        appContext = context != null ? context.getApplicationContext() : null;
    }

    public static Context getContext(){
        return appContext;
    }
}
