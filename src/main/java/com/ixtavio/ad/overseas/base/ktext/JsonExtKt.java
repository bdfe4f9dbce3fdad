/*
 * Turns any object into JSON with a new Gson instance and never returns null.
 */
package com.ixtavio.ad.overseas.base.ktext;

import com.google.gson.Gson;
import com.ixtavio.ad.overseas.base.utils.CmnLogUtils;

public abstract class JsonExtKt {
    public static final String toJson(Object object) {
        String json;
        if (object != null) {
            try {
                json = new Gson().toJson(object);
            } catch (Exception e) {
                CmnLogUtils.e("JsonExt", "to json err!! ", e);
                json = "";
            }
        } else {
            json = null;
        }
        // Null input, and a serialization failure (which is logged), both end here as an empty
        // string.
        return json != null ? json : "";
    }

}
