// Stands in for the ads SDK's reading of the media pass-through value of a splash ad.
package com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.loader.utils;

import android.text.TextUtils;

import org.json.JSONObject;

public abstract class MediaTransparentUtils {

    /**
     * The JSON object in the text, or null when there is none.
     */
    public static JSONObject parseMediaTransparent(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            return null;
        }
    }
}
