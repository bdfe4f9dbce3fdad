/*
 * Gathers key/value pairs into one JSONObject through chained put calls; build returns that same
 * object, not a copy.
 */
package com.ixtavio.ca.core.innerapi.utils.obus;

import android.text.TextUtils;

import com.ixtavio.cmn.an.logan.LogTool;

import org.json.JSONObject;

public class OBusStatMsg {

    public JSONObject mapObject = new JSONObject();

    public OBusStatMsg put(String key, Object value) {
        try {
            if (!TextUtils.isEmpty(key)) {
                mapObject.put(key, value);
            }
        } catch (Throwable t) {
            // Any failure from the JSON put is logged and swallowed, so a chain of puts keeps
            // going.
            LogTool.w("OBusStatMsg", "put", t);
        }
        return this;
    }

    public JSONObject build() {
        return mapObject;
    }
}
