// Stands in for the ads SDK's JS bridge argument parsing: text into the parameter's type.
package com.ixtavio.cmn.jsapi.apiimpl.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;

public abstract class ParamParser {

    public static Object parse(String value, Type type) throws JSONException {
        if (type == String.class) {
            return value;
        }
        if (type == int.class || type == Integer.class) {
            return Integer.parseInt(value);
        }
        if (type == long.class || type == Long.class) {
            return Long.parseLong(value);
        }
        if (type == boolean.class || type == Boolean.class) {
            return Boolean.parseBoolean(value);
        }
        if (type == double.class || type == Double.class) {
            return Double.parseDouble(value);
        }
        if (type == float.class || type == Float.class) {
            return Float.parseFloat(value);
        }
        if (type == JSONObject.class) {
            return new JSONObject(value);
        }
        if (type == JSONArray.class) {
            return new JSONArray(value);
        }
        return value;
    }
}
