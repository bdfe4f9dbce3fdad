// Stands in for the ads SDK's map serializer: maps as JSON text and back.
package com.ixtavio.cmn.biz.monitor.util;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class MapSerializer {

    public static String serialize(Map map) {
        return map == null ? "" : new JSONObject(map).toString();
    }

    public static String mapToString(Map map) {
        return serialize(map);
    }

    public static Map<String, String> stringToMap(String text) {
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(text)) {
            return map;
        }
        try {
            JSONObject json = new JSONObject(text);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.optString(key));
            }
        } catch (Exception e) {
            // unreadable text gives an empty map
        }
        return map;
    }

    /**
     * Urls of the old cache table were stored as written; they come back unchanged.
     */
    public static String decode(String text, String key) {
        return text;
    }
}
