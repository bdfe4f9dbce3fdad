/*
 * Builds per-request url uids from a device uuid kept in preferences, plus a timestamp and a
 * counter.
 */
package com.ixtavio.cmn.biz.monitor.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

/**
 * url uid generator
 */
public abstract class UrlUidGenerator {

    public static volatile String cachedUuid = "";
    public static volatile long urlUidCounter;

    /**
     * Checks memory first, then preferences, and otherwise creates and stores a random uuid.
     * Without a context it uses a random uuid that is kept only in memory.
     */
    public static String getUuid() {
        if (TextUtils.isEmpty(cachedUuid)) {
            Context context = AppContextHolder.getContext();
            if (context != null) {
                cachedUuid = PreferenceUtils.getString(context, "uuid", "");
                if (TextUtils.isEmpty(cachedUuid)) {
                    String uuid = UUID.randomUUID().toString();
                    PreferenceUtils.putString(context, "uuid", uuid);
                    cachedUuid = uuid;
                }
            }
            if (TextUtils.isEmpty(cachedUuid)) {
                cachedUuid = UUID.randomUUID().toString();
            }
        }
        return cachedUuid;
    }

    /**
     * Synchronized so the counter increment is atomic. Example: "<uuid>-urlUid-<millis>-0", then
     * "-1" on the next call. Returns "" if anything throws.
     */
    public static synchronized String generateUrlUid() {
        try {
            return getUuid() + "-urlUid-" + System.currentTimeMillis() + "-" + urlUidCounter++;
        } catch (Throwable e) {
            return "";
        }
    }
}
