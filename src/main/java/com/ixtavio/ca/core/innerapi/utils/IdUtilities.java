/*
 * Builds identifiers from one per-install UUID kept in memory and in preferences. Request and ad
 * ids join that UUID, the current time in milliseconds and a per-process counter. The class-level
 * lock on every generator keeps the counters from repeating.
 */
package com.ixtavio.ca.core.innerapi.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

public abstract class IdUtilities {

    public static volatile String sUuid = "";
    public static volatile long sRequestCount = 0L;
    public static volatile long sAdUIdCount = 0L;

    private static final String UUID_KEY = "uuid";

    /**
     * For example "<uuid>-adUid-<millis>-0", then -1 on the next call; the counter restarts at 0
     * in each process.
     */
    public static synchronized String generateAdUId() {
        return IdUtilities.getUuid() + "-adUid-" + System.currentTimeMillis() + "-" + sAdUIdCount++;
    }

    public static synchronized String generateRequestId() {
        return IdUtilities.getUuid() + "-" + System.currentTimeMillis() + "-" + sRequestCount++;
    }

    public static synchronized String generateUniqueId() {
        return UUID.randomUUID().toString() + "-" + System.currentTimeMillis();
    }


    /**
     * Looks in memory first, then the stored preference, then creates a new UUID and saves it.
     * Without a context the new UUID is kept in memory only, so a later process may get a
     * different one.
     */
    public static synchronized String getUuid() {
        if (TextUtils.isEmpty(sUuid)) {
            Context context = AppContext.get();
            if (null != context) {
                sUuid = PreferenceUtilities.getString(context, UUID_KEY, "");
                if (TextUtils.isEmpty(sUuid)) {
                    String uuid = UUID.randomUUID().toString();
                    PreferenceUtilities.putString(context, UUID_KEY, uuid);
                    sUuid = uuid;
                }
            }
            if(TextUtils.isEmpty(sUuid)){
                sUuid = UUID.randomUUID().toString();
            }
        }
        return sUuid;
    }

    /**
     * Loads or creates the UUID ahead of the first id request.
     */
    public static void init() {        //检查UUID是否有效
        getUuid();
    }
}
