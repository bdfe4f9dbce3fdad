// Stands in for the ads SDK's memory of the last splash request, kept so the cache request can repeat it.
package com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.loader.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixtavio.ca.mixadpb.api.MixAdRequest;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class CacheAdConfigHelper {
    private static final String PREFS = "splash_cache_ad_config";
    private static final String KEY = "last_request";

    public static void saveRequest(Context context, MixAdRequest request) {
        if (context == null || request == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("moduleId", request.moduleId);
            json.put("channel", request.channel);
            json.put("systemId", request.systemId);
            json.put("scenesId", request.scenesId);
            JSONArray posIds = new JSONArray();
            if (request.posId != null) {
                for (String posId : request.posId) {
                    posIds.put(posId);
                }
            }
            json.put("posId", posIds);
            prefs(context).edit().putString(KEY, json.toString()).apply();
        } catch (Exception e) {
            // the previous request stays
        }
    }

    public static CacheAdConfig getCacheAdConfig(Context context) {
        String text = prefs(context).getString(KEY, null);
        if (text == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(text);
            JSONArray posIds = json.optJSONArray("posId");
            String[] posId = new String[posIds != null ? posIds.length() : 0];
            for (int i = 0; i < posId.length; i++) {
                posId[i] = posIds.getString(i);
            }
            return new CacheAdConfig(json.optString("moduleId"), json.optString("channel"), json.optString("systemId"),
                    json.optInt("scenesId"), posId);
        } catch (Exception e) {
            return null;
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
