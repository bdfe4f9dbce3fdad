/*
 * Accumulates key/value pairs into one JSONObject for a statistics message and hands it out with
 * build. Both put overloads swallow failures, so chained calls always continue and return this.
 */
package com.ixtavio.ca.core.innerapi.utils.obus.bean;

import android.text.TextUtils;

import com.ixtavio.cmn.an.logan.LogTool;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 统计消息的JSON构建
 *
 */
public class OBusStatMsg{
    public JSONObject mapObject = new JSONObject();

    /**
     * Empty or null keys are skipped. JSONObject.put throws for NaN or infinite numbers; that
     * failure is logged and the key is left out.
     */
    public OBusStatMsg put(String key, Object value) {
        try {
            if (!TextUtils.isEmpty(key)) {
                this.mapObject.put(key, value);
            }
        } catch (Throwable t) {
            LogTool.w("OBusStatMsg", "put", t);
        }
        return this;
    }

    /**
     * Null keys are skipped. A non-String key fails the cast; the exception is swallowed, so
     * entries copied before it stay and the rest are dropped.
     */
    public OBusStatMsg put(Map map) {
        try {
            if (map != null) {
                Iterator iterator = map.entrySet().iterator();

                while(iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry)iterator.next();
                    String key = (String)entry.getKey();
                    if (key != null) {
                        this.mapObject.put(key, entry.getValue());
                    }
                }

                return this;
            } else {
                return this;
            }
        } catch (Throwable t) {
            // 吃掉异常
            return this;
        }
    }

    /**
     * Returns the same JSONObject this instance keeps writing to, so puts made after build also
     * show up in the returned object.
     */
    public JSONObject build(){
        return this.mapObject;
    }
}
