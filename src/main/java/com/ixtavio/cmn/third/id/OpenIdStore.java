/*
 * Caches OUID, DUID and the OUID status in volatile static fields, backed by IdStorage and filled
 * from IdProvider on background threads. When the in-memory value is empty, the getters fall back
 * to storage. The first getter call with a context starts loadIds, so early calls may return ""
 * until that thread writes both cache and storage. refreshOUID re-fetches the status at most once
 * per 5-second window, while idLock and ouidLock keep overlapping load or refresh threads from
 * interleaving.
 */
package com.ixtavio.cmn.third.id;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.cmn.an.logan.LogTool;

public abstract class OpenIdStore {
    public static final String TAG = "d";

    /**
     * Becomes true only once loadIds runs with a non-null context, even if the fetch later fails,
     * so the getters start the initial load only once.
     */
    public static volatile boolean initialized = false;
    /**
     * Shared between refreshOUID's window check and its worker, which restamps it when the fetch
     * completes.
     */
    public static volatile long lastSyncTime;
    public static volatile String ouid = "";
    public static volatile String duid = "";
    /**
     * Zero-length arrays used only as monitors for the two kinds of worker threads.
     */
    public static final byte[] idLock = new byte[0];
    public static final byte[] ouidLock = new byte[0];
    public static volatile boolean ouidStatus = false;

    /**
     * 获取GUID
     *
     * @param context 上下文
     * @return GUID
     */
    public static String getGUID(final Context context) {
        // Returns "" regardless of context.
        return "";
    }

    /**
     * 获取OUID<br>
     *
     * @param context 上下文
     * @return OUID
     */
    public static String getOUID(final Context context) {
        if (context != null) {
            //如果内存没有，则读取一次保存
            if (TextUtils.isEmpty(ouid)) {
                // Storage is consulted only while the cached value is empty. With a null context,
                // loadIds does nothing and leaves initialized false, so a later call tries again.
                ouid = IdStorage.readOuid(context);
            }
        }
        if (!initialized) {
            loadIds(context);
        }
        return ouid;
    }

    /**
     * 获取ouid的状态
     *
     * @param context 上下文
     * @return ouid的状态
     */
    public static boolean getOUIDStatus(final Context context) {
        if (context != null) {
            //读取一次保存
            ouidStatus = IdStorage.readOuidStatus(context);
        }
        return ouidStatus;
    }

    /**
     * 刷新ouid的状态<br>
     */
    public static void refreshOUID(Context context) {
        if (context != null) {
            final Context appContext = context.getApplicationContext();
            final long cacheTime = 5000;
            long now = System.currentTimeMillis();
            //5秒内只刷新一次
            boolean due;
            // The check and the stamp happen under the class monitor, which loadIds also uses, so
            // concurrent callers start at most one refresh per window. Example: with lastSyncTime
            // 10000, now 14999 is not due; now 15000 is due and stamps 15000.
            synchronized (OpenIdStore.class) {
                due = now >= lastSyncTime + cacheTime;
                if (due) {
                    setLastSyncTime(now);
                }
            }
            if (due) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            synchronized (ouidLock) {
                                setOUIDStatus(IdProvider.fetchLatestOuid(appContext));
                                IdStorage.writeOuidStatus(appContext, isOUIDStatus());
                                // Restamping after the fetch restarts the window from completion,
                                // so a slow fetch delays the next refresh further.
                                setLastSyncTime(System.currentTimeMillis());
                            }
                        } catch (Exception e) {
                            LogTool.w(getTag(), "", e);
                        }
                    }
                }).start();
            }
        }
    }

    // 异步加载ouid和duid并写入缓存
    public static synchronized void loadIds(Context context) {
        if (context != null) {
            final Context appContext = context.getApplicationContext();
            initialized = true;

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        synchronized (idLock) {
                            String oId = IdProvider.fetchOuid(appContext);
                            String dId = IdProvider.fetchDuid(appContext);
                            // Empty fetch results leave the cache and storage untouched, so
                            // previously stored IDs survive a failed fetch.
                            if (!TextUtils.isEmpty(oId)) {
                                setOUID(oId);
                                IdStorage.writeOuid(appContext, getCachedOUID());
                            }
                            if (!TextUtils.isEmpty(dId)) {
                                setDUID(dId);
                                IdStorage.writeDuid(appContext, getCachedDUID());
                            }
                        }
                    } catch (Exception e) {
                        LogTool.w(getTag(), "", e);
                    }
                }
            }).start();
        }
    }

    /**
     * 获取DUID OpenIdStore层不进行周期刷新DUID
     */
    public static String getDUID(Context context) {
        if (context != null) {
            //如果内存没有，则读取一次保存
            if (TextUtils.isEmpty(duid)) {
                duid = IdStorage.readDuid(context);
            }
        }
        if (!initialized) {
            loadIds(context);
        }
        return duid;
    }

    public static long setLastSyncTime(long lastSyncTime) {
        OpenIdStore.lastSyncTime = lastSyncTime;
        return lastSyncTime;
    }

    public static String setOUID(String ouid) {
        OpenIdStore.ouid = ouid;
        return ouid;
    }

    public static boolean setOUIDStatus(boolean ouidStatus) {
        OpenIdStore.ouidStatus = ouidStatus;
        return ouidStatus;
    }

    public static byte[] getIdLock() {
        return idLock;
    }

    public static String getCachedOUID() {
        return ouid;
    }

    public static String setDUID(String duid) {
        OpenIdStore.duid = duid;
        return duid;
    }

    public static String getCachedDUID() {
        return duid;
    }

    public static String getTag() {
        return TAG;
    }

    public static byte[] getOuidLock() {
        return ouidLock;
    }

    public static boolean isOUIDStatus() {
        return ouidStatus;
    }
}
