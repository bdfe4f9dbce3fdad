/*
 * Static holder for the init parameters, an enter id that can override the one inside them, and an
 * ouid status flag that starts as true.
 */
package com.ixtavio.acs.base.ad.api;

import android.text.TextUtils;

import com.ixtavio.acs.base.ad.api.params.InitParams;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;

public abstract class InitParamsTools {
    public static InitParams sInitParams;
    public static String sEnterId;
    public static boolean sAppOuidStatus = true;

    public static InitParams getInitParams() {
        return sInitParams;
    }

    public static void setInitParams(InitParams initParams) {
        InitParamsTools.sInitParams = initParams;
    }

    public static void setEnterId(String enterId) {
        AdLogUtils.d("InitParamsTools","setEnterId: " + enterId);
        InitParamsTools.sEnterId = enterId;
    }

    /**
     * An explicitly set enter id wins. If it is null or empty, the value from sInitParams is used;
     * with neither set, the result is null.
     */
    public static String getEnterId() {
        String finalEnterId = sEnterId;
        if (TextUtils.isEmpty(finalEnterId) && sInitParams != null) {
            finalEnterId = sInitParams.enterId;
        }
        return finalEnterId;
    }

    public static boolean getAppOuidStatus() {
        return sAppOuidStatus;
    }
}
