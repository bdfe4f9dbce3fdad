/*
 * Static helpers that convert between Java lists or maps and JSON arrays, objects or JSON text,
 * plus a short debug string for a FeedNativeAd. Each converter returns null for null or empty
 * input. Each also returns null when it catches an exception, which it logs as a warning. Callers
 * therefore need a null check rather than a try block.
 */
package com.ixtavio.feed.nativead.impl;

import android.text.TextUtils;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.nativead.FeedNativeAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 原生广告工具类
 */
public abstract class NativeAdUtilities {
    /**
     * 将List<Integer>转成JSONArray
     */
    public static JSONArray integerListToJSONArray(List<Integer> list) {
        if (list == null) {
            return null;
        }
        try {
            JSONArray jsonArray = new JSONArray();
            for (Integer value : list) {
                jsonArray.put(value);
            }
            return jsonArray;
        } catch (Exception e) {
            LogTool.w("NativeAdUtilities", "integerListToJSONArray", e);
        }
        return null;
    }

    /**
     * 从Json格式的文本转成List<Integer>
     */
    public static List<Integer> jsonToIntegerList(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONArray jsonArray = new JSONArray(json);
            List<Integer> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                // getInt converts numeric strings such as "7" but throws on anything it cannot
                // turn into an int. That aborts the loop and makes the whole result null, not a
                // partial list.
                list.add(jsonArray.getInt(i));
            }
            return list;
        } catch (Exception e) {
            LogTool.w("NativeAdUtilities", "jsonToIntegerList", e);
        }
        return null;
    }

    /**
     * 从Json格式的文本转成List
     */
    public static List<String> jsonToList(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONArray jsonArray = new JSONArray(json);
            List<String> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                String temp = jsonArray.getString(i);
                // Empty strings are dropped, so ["a","","b"] gives [a, b] and the result can be
                // shorter than the array.
                if(!TextUtils.isEmpty(temp)){
                    list.add(temp);
                }
            }
            return list;
        } catch (Exception e) {
            LogTool.w("NativeAdUtilities", "jsonToMap", e);
        }
        return null;
    }

    /**
     * 从Json格式的文本转成Map
     */
    public static Map<String, String> jsonToMap(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            Map<String, String> map = new HashMap<>();
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (key != null) {
                    // Every value is turned into text with optString, so {"n":5} maps n to "5".
                    map.put(key, jsonObject.optString(key));
                }
            }
            return map;
        } catch (Exception e) {
            LogTool.w("NativeAdUtilities", "jsonToMap", e);
        }
        return null;
    }

    /**
     * 将List<String>转成JSONArray
     */
    public static JSONArray listToJSONArray(List<String> list) {
        if (list == null) {
            return null;
        }
        try {
            JSONArray jsonArray = new JSONArray();
            for (String value : list) {
                jsonArray.put(value);
            }
            return jsonArray;
        } catch (Exception e) {
            LogTool.w("NativeAdUtilities", "listToJSONArray", e);
        }
        return null;
    }

    /**
     * 将Map<String, String>转成JSONObject
     */
    public static JSONObject mapToJSONObject(Map<String, String> map) {
        if (map == null) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String key = entry.getKey();
                // Entries with a null key are skipped. An entry with a null value is passed to
                // put, which removes that key, so it does not appear in the result.
                if (key != null) {
                    jsonObject.put(key, entry.getValue());
                }
            }
            return jsonObject;
        } catch (Exception e) {
            LogTool.w("NativeAdUtilities", "mapToJSONObject", e);
        }
        return null;
    }

    /**
     * 获取nativeAd的简要信息
     */
    public static String toSimpleString(FeedNativeAd nativeAd) {
        if (nativeAd == null) {
            return "null";
        }
        // The implementation class supplies its own summary; any other implementation gets a
        // fixed-format string built from its public getters.
        if (nativeAd instanceof FeedNativeAdImpl) {
            return ((FeedNativeAdImpl) nativeAd).toSimpleString();
        } else {
            return "FeedNativeAd{" +
                    "id='" + nativeAd.getId() + '\'' +
                    ", posId='" + nativeAd.getPosId() + '\'' +
                    ", requestId='" + nativeAd.getExtraInfo().getRequestId() + '\'' +
                    ", title='" + nativeAd.getTitle() + '\'' +
                    ", subTitle='" + nativeAd.getSubTitle() + '\'' +
                    ", imageMode=" + nativeAd.getImageMode() +
                    '}';
        }
    }
}
