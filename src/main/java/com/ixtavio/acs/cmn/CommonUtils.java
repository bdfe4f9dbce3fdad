/*
 * Converts between flat JSON objects and maps, and supplies small string and environment helpers.
 * The JSON helpers return null, and do not throw, when the input is null, blank, or cannot be
 * converted.
 */
package com.ixtavio.acs.cmn;

import com.ixtavio.acs.st.utils.LogUtil;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CommonUtils {
    public static Map jsonObject2Map(final JSONObject jsonObject) {
        if (null == jsonObject) {
            return null;
        }
        Iterator<String> keys = jsonObject.keys();
        Map hashMap = new HashMap();
        while (keys.hasNext()) {
            String key = keys.next();
            // Keys whose value is JSON null are skipped. If getString throws for a key, that key
            // is logged and left out of the map.
            if (jsonObject.has(key) && !jsonObject.isNull(key)) {
                try {
                    hashMap.put(key, jsonObject.getString(key));
                } catch (JSONException e) {
                    LogUtil.w("CommonUtils", "", e);
                }
            }
        }
        return hashMap;
    }

    public static Map jsonString2Map(final String jsonString) {
        // Blank and unparsable strings both return null, so callers cannot tell the two cases
        // apart.
        if (!isNullOrEmpty(jsonString)) {
            try {
                return jsonObject2Map(new JSONObject(jsonString));
            } catch (JSONException e) {
                LogUtil.w("CommonUtils", "", e);
            }
        }
        return null;
    }

    public static JSONObject map2JsonObject(final Map map) {
        if (null == map) {
            return null;
        }
        try {
            // Any exception during conversion is logged and turned into a null result.
            return new JSONObject(map);
        } catch (Exception e) {
            LogUtil.w("CommonUtils", "", e);
            return null;
        }
    }

    public static String map2JsonString(final Map map) {
        if (null == map) {
            return null;
        }
        JSONObject jsonObject = map2JsonObject(map);
        return null != jsonObject ? jsonObject.toString() : null;
    }

    public static boolean isNullOrEmpty(final String text) {
        // Text made only of whitespace counts as empty because of the trim.
        return null == text || "".equals(text.trim());
    }

    public static String getUserAgent() {
        String userAgent = "";
        try {
            // If reading the property throws, the empty default is kept. An unset property returns
            // null.
            userAgent = System.getProperty("http.agent");
        } catch (Exception e) {
            LogUtil.w("CommonUtils", "", e);
        }
        LogUtil.d("CommonUtils", "getUserAgent=" + userAgent);
        return userAgent;
    }

    public static String getSDKVersion() {
        // The literal is never blank, so this always returns "5.0.0".
        return isNullOrEmpty("5.0.0") ? "" : "5.0.0";
    }
}
