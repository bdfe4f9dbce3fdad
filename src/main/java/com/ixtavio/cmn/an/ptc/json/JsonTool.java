/*
 * Flattens JSON objects into a Map of top-level keys to string values. The string overload parses
 * its input and delegates to the JSONObject overload. Both overloads return null on null input or
 * on failure, and both log the input and the result at debug level.
 */
package com.ixtavio.cmn.an.ptc.json;

import com.ixtavio.cmn.an.ext.StringTool;
import com.ixtavio.cmn.an.logan.LogTool;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public abstract class JsonTool {
    public static Map jsonObject2Map(JSONObject jsonObject) {
        Map map = null;
        try {
            if (jsonObject != null) {
                Iterator iterator = jsonObject.keys();
                if (iterator != null) {
                    map = new HashMap();
                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        // Keys holding JSON null are skipped. getString coerces other values to
                        // text, so a nested object is stored as its JSON string and a number as
                        // its decimal form.
                        if (jsonObject.has(key) && !jsonObject.isNull(key)) {
                            map.put(key, jsonObject.getString(key));
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogTool.w("JsonTool", "", e);
        }

        LogTool.d("JsonTool", "jsonObject2Map jsonObject=" + (jsonObject == null ? "null" : jsonObject) + ",map=" + (map != null ? map.toString() : "null"));
        return map;
    }

    public static Map jsonString2Map(String str) {
        Map map = null;
        try {
            if (!StringTool.isNullOrEmpty(str)) {
                // Empty or unparsable text leaves the map null, while "{}" gives an empty map.
                map = jsonObject2Map(new JSONObject(str));
            }
        } catch (Exception e) {
            LogTool.w("JsonTool", "", e);
        }

        LogTool.d("JsonTool", "jsonString2Map jsonObject=" + (str == null ? "null" : str) + ",map=" + (map != null ? map.toString() : "null"));
        return map;
    }
}
