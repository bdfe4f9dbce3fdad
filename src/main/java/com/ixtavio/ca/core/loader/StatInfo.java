/*
 * Collects per-request statistics as key-value pairs in one JSON object, alongside public timing
 * fields, request, header and response JSON, and a reported flag that other code reads and sets
 * directly. setStatInfo adds or replaces one key and getStatMsg serializes the whole collection.
 */
package com.ixtavio.ca.core.loader;

import android.text.TextUtils;

import com.ixtavio.cmn.an.logan.LogTool;

import org.json.JSONObject;

public class StatInfo {
    public final JSONObject statJson = new JSONObject();

    public JSONObject headerJson;
    public JSONObject requestJson;
    public JSONObject responseJson;

    /**
     * All times start at -1 and httpCode at -101 until something sets them.
     */
    public long startTime = -1;
    public long endTime = -1;
    public long costTime = -1;
    public long prepareTime = -1;
    public long requestTime = -1;
    public long parseTime = -1;
    public int httpCode = -101;
    public boolean reported;
    public String requestId;

    public long beginTime = -1;
    public long finishTime = -1;

    public StatInfo(String requestId){
        this.requestId = requestId;
    }


    /**
     * Returns "" instead of throwing if serialization fails.
     */
    public String getStatMsg() {
        try {
            return statJson.toString();
        } catch (Throwable e) {
            LogTool.w("StatInfo", "getStatMsg", e);
            return "";
        }
    }

    /**
     * Ignores an empty type or null value, cuts strings to their first 1024 characters, and
     * replaces any earlier value under the same type; a failing put is only logged.
     */
    public void setStatInfo(String type, Object msg) {
        LogTool.dArray("StatInfo", "setStatInfo: type = ", type, ", value = ", msg);
        if (!TextUtils.isEmpty(type) && msg != null) {
            try {
                if (msg instanceof String) {
                    String strMsg = (String) msg;
                    if (strMsg.length() > 1024) {
                        msg = strMsg.substring(0, 1024);
                    }
                }

                statJson.put(type, msg);
            } catch (Throwable e) {
                LogTool.w("StatInfo", "setStatInfo: ", e);
            }

        }
    }

    public JSONObject getStatJson(){
        return this.statJson;
    }

}
