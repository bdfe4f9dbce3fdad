/*
 * Wraps a TrackApi instance for one app id, key and secret, and sends tracking events to it off
 * the caller's thread. track hands work to the shared IO pool. There it rejects an empty group or
 * event id, calls initIfNeed, and forwards the event only if initialization succeeded. initIfNeed
 * makes at most one attempt per instance under initLock: first the static TrackApi setup, then the
 * per-app instance, and initSuccess is set only if every step completed. Errors are caught and
 * logged, so callers never see an exception from tracking.
 */
package com.ixtavio.cmn.biz.monitor.report;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.oplus.nearx.track.TrackApi;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.cmn.biz.monitor.util.AppContextHolder;

import java.util.Map;

/**
 * app obus stat proxy
 */
public abstract class OBusStat {

    /**
     * Static accessors that the anonymous Runnable in track uses to reach this instance's members
     * through OBusStat.this.
     */
    public static void ensureInit(OBusStat statHelper) {
        statHelper.initIfNeed();
    }

    public static boolean isInitSuccess(OBusStat statHelper) {
        return statHelper.initSuccess;
    }

    public static TrackApi getTrackApi(OBusStat statHelper) {
        return statHelper.trackApi;
    }

    public static long getAppId(OBusStat statHelper) {
        return statHelper.appId;
    }

    public final Context appContext;
    public final long appId;
    public final String appKey;
    public final String appSecret;
    /**
     * initDone records that an attempt was made, whether or not it worked; initSuccess becomes
     * true only after trackApi.init returns. Both are volatile because the pool thread reads
     * initSuccess outside initLock.
     */
    public volatile boolean initDone = false;
    public volatile boolean initSuccess = false;
    public final Object initLock = new Object();
    public TrackApi trackApi;

    public OBusStat(Context context, long appid, String appKey, String appSecret) {
        this.appContext = context != null ? context.getApplicationContext() : AppContextHolder.getContext();
        this.appId = appid;
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    /**
     * Returns at once, and the event is dropped if the group or id is empty or initialization
     * failed. data is passed to TrackApi as given.
     */
    public void track(final String eventGroup, final String eventId, final Map<String, String> data) {
        ThreadPoolTool.io().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (TextUtils.isEmpty(eventGroup) || TextUtils.isEmpty(eventId)) {
                        LogTool.w("MonitorOBusStat", "OBus track error, eventGroup or eventId cannot be null");
                        return;
                    }
                    ensureInit(OBusStat.this);
                    if (isInitSuccess(OBusStat.this)) {
                        getTrackApi(OBusStat.this).track(eventGroup, eventId, data);
                        LogTool.dArray("MonitorOBusStat", "appId",OBusStat.getAppId(OBusStat.this), "eventGroup", eventGroup, "eventId", eventId, "data", data);
                    }
                } catch (Throwable e) {
                    LogTool.e("MonitorOBusStat", "OBus track error:", e);
                }
            }
        });

    }

    public final void initIfNeed() {
        synchronized (initLock) {
            // A failed attempt still sets initDone in the finally block. Later calls therefore
            // skip initialization, and every later event for this instance is dropped.
            if (!initDone) {
                try {
                    if (appContext != null) {
                        TrackApi.StaticConfig staticConfig = new TrackApi.StaticConfig.Builder("CN").build();
                        // Static configuration is applied only if TrackApi has none yet. After
                        // that, the app-specific instance is fetched by appId and configured with
                        // the key and secret.
                        TrackApi.staticInitIfUninitialized((Application) appContext.getApplicationContext(), staticConfig);
                        TrackApi.Config config = new TrackApi.Config.Builder(appKey, appSecret).build();
                        this.trackApi = TrackApi.getInstance(appId);
                        this.trackApi.init(config);
                        initSuccess = true;
                        LogTool.i("MonitorOBusStat", "OBus init success");
                    } else {
                        LogTool.w("MonitorOBusStat", "initIfNeed failed, context is null!");
                    }
                } catch (Throwable e) {
                    LogTool.dArray("MonitorOBusStat", "OBus init error:" , e);
                } finally {
                    initDone = true;
                    LogTool.d("MonitorOBusStat", "mInitSuccess: " + initSuccess);
                }

            }
        }
    }
}
