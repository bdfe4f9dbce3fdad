/*
 * Static store for SDK version parameters, the init time, a background-process flag and an ad-list
 * interval guarded by a read-write lock. Only the version parameters and init time have setters;
 * the other fields are public and written directly.
 */
package com.ixtavio.acs.base.ad.api;

import com.ixtavio.acs.base.ad.api.params.SDKVersionParams;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public abstract class SDKTools {

    public static SDKVersionParams sSDKVersionParams;
    public static long sInitTime;

    public static boolean sIsProcessBackground = false;
    public static final ReentrantReadWriteLock AD_LIST_INTERVAL_INIT_LOCK = new ReentrantReadWriteLock();
    /**
     * The default is 300; no unit is defined in this class.
     */
    public static int sAdListInterval = 300;

    public static long getInitTime() {
        return sInitTime;
    }

    public static boolean getIsProcessBackground() {
        return sIsProcessBackground;
    }

    public static void setInitTime(long initTime) {
        SDKTools.sInitTime = initTime;
    }

    public static SDKVersionParams getSDKVersionParams() {
        return sSDKVersionParams;
    }

    public static void setSDKVersionParams(SDKVersionParams sdkVersionParams) {
        SDKTools.sSDKVersionParams = sdkVersionParams;
    }
}
