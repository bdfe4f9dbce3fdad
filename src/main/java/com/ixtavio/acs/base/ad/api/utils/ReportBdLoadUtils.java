/*
 * Builds and sends bd-load report events: it stamps the event type, result code and optional error
 * text into an StData, adds the SDK version to its key map, and hands the transparent id and key
 * map to EventReportDelegate. getSTCommonMap separately gathers shared fields from the stored init
 * parameters.
 */
package com.ixtavio.acs.base.ad.api.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.acs.base.ad.api.InitParamsTools;
import com.ixtavio.acs.base.ad.api.SDKTools;
import com.ixtavio.acs.base.ad.api.entity.StData;
import com.ixtavio.ad.overseas.base.delegate.EventReportDelegate;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class ReportBdLoadUtils {

    public static Map getSTCommonMap() {
        Map map = new HashMap<>();
        map.put("enterId", InitParamsTools.getEnterId());
        map.put("categoryId", InitParamsTools.getInitParams().category);
        map.put("channel", InitParamsTools.getInitParams().channel);
        // The appId entry is filled from systemId, not from the appId field.
        map.put("appId", InitParamsTools.getInitParams().systemId);
        return map;
    }

    public static void reportBdLoad(Context context, StData stData, int ret, String errMsg) {
        // A null context or null stData means nothing is recorded or sent.
        if (context != null && stData != null) {
            stData.put("dataType", "bd-load");
            stData.put("ret", "" + ret);
            if (!TextUtils.isEmpty(errMsg)) {
                stData.put("extMsg", errMsg);
            }

            final String transactionId = stData.getTransparent();
            final Map keyMap = stData.getKeyMap();
            // Any Exception from logging, the version lookup or the delegate is logged here rather
            // than thrown to the caller.
            try {
                AdLogUtils.d("ReportBdLoadUtils", "onEvent: transparent = " + transactionId + ", keyMap = " + keyMap
                        + ", keyRet = " + ret + ", extMsg = " + errMsg);
                if (keyMap != null) {
                    keyMap.put("sdkVersion", "" + SDKTools.getSDKVersionParams().versionCode);
                }
                EventReportDelegate.INSTANCE.onEvent(context, transactionId, keyMap);
            } catch (Exception e) {
                AdLogUtils.w("ReportBdLoadUtils", "reportBdLoad onEvent", e);
            }
        }
    }
}
