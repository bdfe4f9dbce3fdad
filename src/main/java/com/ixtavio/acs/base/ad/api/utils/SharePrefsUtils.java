/*
 * Reads and writes a handful of values (a uuid, prefetch position ids, fetch and cache times, a
 * proto flag and a cookie) in one private SharedPreferences file. Getters fall back to an empty
 * string or 0 when the preferences object is null, and setters write with apply(), which returns
 * before the change reaches disk.
 */
package com.ixtavio.acs.base.ad.api.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public abstract class SharePrefsUtils {

    /**
     * The context must not be null, since getSharedPreferences is called on it directly; only
     * setUUID checks for null before getting here.
     */
    public static final SharedPreferences getCommonSharedPrefs(Context context) {
        return context.getSharedPreferences("com.ixtavio.acs_v2.common.prefs",
                Context.MODE_PRIVATE);
    }

    public static String getUUID(Context context) {
        SharedPreferences prefs = getCommonSharedPrefs(context);
        return prefs != null ? prefs.getString("uuid", "") : "";
    }

    public static void setUUID(Context context, String uuid) {
        // Null or empty uuids are ignored, so a stored uuid is never replaced by an empty one.
        if (context != null && !TextUtils.isEmpty(uuid)) {
            SharedPreferences prefs = getCommonSharedPrefs(context);
            if (prefs != null) {
                prefs.edit().putString("uuid", uuid).apply();
            }
        }
    }

    public static String getPrefetchPos(Context context) {
        SharedPreferences prefs = getCommonSharedPrefs(context);
        return prefs != null ? prefs.getString("prefetch_pos_ids", "") : "";
    }

    public static void setPrefetchPos(Context context, String prefetchPosId) {
        SharedPreferences prefs = getCommonSharedPrefs(context);
        if (prefs != null) {
            // Unlike setUUID, this does not filter null or empty values before writing.
            prefs.edit().putString("prefetch_pos_ids", prefetchPosId).apply();
        }
    }

    public static long getLastPreFetchTime(Context context) {
        SharedPreferences prefs = getCommonSharedPrefs(context);
        return prefs != null ? prefs
                .getLong("lastPreFetchTime", 0L) : 0L;
    }

    public static void setLastUpdateCachedAdTime(Context context, long lastUpdateCachedAdTime) {
        SharedPreferences prefs = getCommonSharedPrefs(context);
        if (prefs != null) {
            prefs.edit().putLong("lastUpdateCachedAdTime", lastUpdateCachedAdTime).apply();
        }
    }

    public static void setProtoType(Context context, boolean isNewData) {
        SharedPreferences prefs = getCommonSharedPrefs(context);
        if (prefs != null) {
            prefs.edit().putBoolean("newProto", isNewData).apply();
        }
    }

    public static void setLastReqAdCookie(Context context, String cookie) {
        SharedPreferences prefs = getCommonSharedPrefs(context);
        if (prefs != null) {
            prefs.edit().putString("cookie", cookie).apply();
        }
    }
}
