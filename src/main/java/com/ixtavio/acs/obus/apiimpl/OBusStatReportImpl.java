/*
 * Reports analytics events through the OBus TrackApi, keeping one OBusTrack per app id in a
 * concurrent map shared by a single instance from getInstance. init, or the first onEvent, stores
 * the application context and registers the default app id 134200. registerOBusParams adds more
 * ids through initOBusIfNeed, which builds a TrackApi and caches it. onEvent adds client-mode info
 * to the event, then on a network thread picks an OBusTrack by the event's oposOBusAppId (falling
 * back to 134200), sets its custom head once and calls track.
 */
package com.ixtavio.acs.obus.apiimpl;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.oplus.nearx.track.TrackApi;
import com.ixtavio.acs.cmn.CommonUtils;
import com.ixtavio.acs.st.utils.LogUtil;
import com.ixtavio.acs.cmn.OBusParams;
import com.ixtavio.acs.cmn.STListener$EventListener;
import com.ixtavio.acs.st.InitParams;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class OBusStatReportImpl {
    /**
     * Volatile, so that with the double-checked lock in getInstance other threads only see a fully
     * built instance.
     */
    public static volatile OBusStatReportImpl sOBusStatReportImpl;

    /**
     * Keys are boxed Long app ids, so lookups must use long values: get(134200L) finds the default
     * entry, while an int literal would box to Integer and miss.
     */
    public ConcurrentHashMap oBusTrackMap = new ConcurrentHashMap<Long, OBusTrack>();
    public Context mContext;
    /**
     * Read only when initOBusIfNeed builds its StaticConfig, so it affects only registrations made
     * after enableDebugLog.
     */
    public boolean mEnableDebug = false;

    public static final byte[] LOCK = new byte[0];

    public static OBusStatReportImpl getInstance() {
        if (null == sOBusStatReportImpl) {
            synchronized (LOCK) {
                if (null == sOBusStatReportImpl) {
                    sOBusStatReportImpl = new OBusStatReportImpl();
                }
            }
        }
        return sOBusStatReportImpl;
    }

    public void enableDebugLog() {
        this.mEnableDebug = true;
    }

    /**
     * Only the context is used here; it is kept as the application context and the default app id
     * is registered right away.
     */
    public void init(Context context, String appId , String merchantKey, InitParams initParams) {
        this.mContext = context.getApplicationContext();
        registerDefaultOBusParams();
    }

    /**
     * Yields "1" or "0" under clientMode from the tourist-mode switch; if that lookup throws, the
     * map comes back empty and the event is sent without the key.
     */
    public final Map getEventInfo() {
        Map eventMap = new HashMap();
        try {
            eventMap.put("clientMode", LogTool.getTouristModeSwitch(mContext) ? "1" : "0");
        } catch (Throwable e) {
            LogUtil.e("OBusStatReportImpl", "OBus getEventInfo error:", e);
        }
        return eventMap;
    }

    public final void registerDefaultOBusParams() {
        OBusParams obusParams = new OBusParams.Builder().
                setOBusParams(134200L, "YOUR_APP_KEY", "YOUR_APP_SECRET").build();
        registerOBusParams(mContext, obusParams);
    }

    /**
     * Rejects a null context, null params or an empty key or secret before anything is stored; a
     * context given here becomes mContext only if none was set yet.
     */
    public void registerOBusParams(Context context, OBusParams oBusParams) {
        if (context == null || oBusParams == null
                || TextUtils.isEmpty(oBusParams.getAppKey())
                || TextUtils.isEmpty(oBusParams.getAppSecret())) {
            LogUtil.e("OBusStatReportImpl", "registerOBusParams error, context or appKey or appSecret is null");
            return;
        }

        if (this.mContext == null) {
            this.mContext = context.getApplicationContext();
        }

        // The secret is masked so it never reaches the log.
        LogUtil.i("OBusStatReportImpl", "registerOBusParams：" +
                " appId = " + oBusParams.getAppId() +
                ", appKey = " + oBusParams.getAppKey() +
                ",appSecret = ***");

        initOBusIfNeed(oBusParams);
    }

    /**
     * The default id 134200 is never removed, so the fallback in getOBusTrack keeps an entry to
     * use.
     */
    public void unRegisterOBusParams(long appId) {
        // 默认的appId:134200 不用remove
        if (appId != 134200) {
            oBusTrackMap.remove(appId);
            LogUtil.i("OBusStatReportImpl", "unRegisterOBusParams：" +
                    " appId = " + appId);
        }
    }

    public final void initOBusIfNeed(OBusParams oBusParams) {
        if (oBusParams == null) {
            LogUtil.e("OBusStatReportImpl", "initOBusIfNeed, oBusParams = NULL");
            return;
        }
        Long appId = oBusParams.getAppId();
        String appKey = oBusParams.getAppKey();
        String appSecret = oBusParams.getAppSecret();

        // Calling again with equal params does nothing; params that differ for the same id fall
        // through and build a new TrackApi that replaces the cached entry.
        if (oBusTrackMap.get(appId) != null
                && ((OBusTrack) oBusTrackMap.get(appId)).getOBusParams().equals(oBusParams)) {
            LogUtil.i("OBusStatReportImpl", "initOBusIfNeed, already init");
            return;
        }

        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) {
            LogUtil.i("OBusStatReportImpl", "OBus init fail: oBusParams = " + oBusParams);
            return;
        }

        try {
            TrackApi.StaticConfig config = new TrackApi.StaticConfig.Builder("CN")
                    .enableLog(mEnableDebug)
                    .build();
            // The cast needs the application context to be an Application; any failure in this
            // block is caught and logged, and the map is left as it was.
            TrackApi.staticInitIfUninitialized((Application) mContext.getApplicationContext(), config);

            TrackApi.Config trackConfig = new TrackApi.Config.Builder(appKey, appSecret).build();

            TrackApi trackApi = TrackApi.getInstance(appId);
            trackApi.init(trackConfig);

            OBusTrack oBusTrack = new OBusTrack.Builder()
                    .setTrackApi(trackApi)
                    .setOBusParams(oBusParams)
                    .build();
            oBusTrackMap.put(appId, oBusTrack);

            LogUtil.i("OBusStatReportImpl", "OBus init success, appId = " + appId);
        } catch (Throwable e) {
            LogUtil.e("OBusStatReportImpl", "OBus init error:", e);
        }
    }

    /**
     * compareAndSet flips the flag before the head is built, so each OBusTrack tries to set its
     * head at most once, even if building or sending it fails.
     */
    public final void setOBusCustomHeadIfNeed(OBusTrack oBusTrack) {
        try {
            if (oBusTrack.getIsSetCustomHead().compareAndSet(false, true)) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("statSdkVer", CommonUtils.getSDKVersion());
                jsonObject.put("ua", CommonUtils.getUserAgent());

                // A failure while copying the caller's headers is logged here, and the head with
                // statSdkVer and ua is still sent.
                try {
                    OBusParams bizParams = oBusTrack.getOBusParams();
                    if (bizParams != null) {
                        Map headerMap = bizParams.getCustomHeader();
                        if (headerMap != null) {
                            // Custom header keys are put after the two base keys, so a key named
                            // statSdkVer or ua overwrites the built-in value.
                            for (Map.Entry entry : (Set<Map.Entry>) headerMap.entrySet()) {
                                jsonObject.put((String) entry.getKey(), entry.getValue());
                            }
                        }
                    }
                } catch (Throwable e) {
                    LogUtil.e("OBusStatReportImpl", "OBus setBizCustomHead error:", e);
                }

                oBusTrack.getTrackApi().setCustomHead(jsonObject);

                LogUtil.i("OBusStatReportImpl", "setCustomHead: " + jsonObject);
            }
        } catch (Throwable e) {
            LogUtil.e("OBusStatReportImpl", "OBus setCustomHead error:", e);
        }
    }

    /**
     * Example: oposOBusAppId "200" parses to 200; if 200 is not in the map, the 134200 entry is
     * used. "abc" fails to parse and appId stays 134200. Returns null when the default entry was
     * never registered.
     */
    public final OBusTrack getOBusTrack(Map eventInfoMap) {
        String appIdStr = (String) eventInfoMap.get("oposOBusAppId");
        long appId = 134200;
        try {
            if (!TextUtils.isEmpty(appIdStr)) {
                appId = Long.parseLong(appIdStr);
            }
        } catch (Exception e) {
            LogUtil.e("OBusStatReportImpl", "parseLong error: appIdString = " + appIdStr);
        }

        OBusTrack oBusTrack;
        // oBusTrackMap 没有 该appId 或者 appId对应的TrackApi为空，使用默认appid（134200）
        if (!oBusTrackMap.containsKey(appId)
                || ((OBusTrack) oBusTrackMap.get(appId)).getTrackApi() == null) {
            oBusTrack = (OBusTrack) oBusTrackMap.get(134200L);
            LogUtil.i("OBusStatReportImpl", "report appId = " + 134200);

        } else { // 根据appId 上传
            oBusTrack = (OBusTrack) oBusTrackMap.get(appId);
            LogUtil.i("OBusStatReportImpl", "report appId = " + appId);
        }
        return oBusTrack;
    }

    public void onEvent(Context context, Map eventInfo, STListener$EventListener listener,
                        String appId, String merchantKey) {
        // Lets events sent before init still register the default app id first.
        if (mContext == null) {
            mContext = context.getApplicationContext();
            registerDefaultOBusParams();
        }
        if (eventInfo != null) {
            Map eventMap = getEventInfo();
            // The caller's map is changed in place and gains clientMode.
            eventInfo.putAll(eventMap);

            // The background task works on a copy, so later changes the caller makes to eventInfo
            // don't reach the report.
            final Map eventInfoMap = new HashMap(eventInfo);

            ThreadPoolTool.executeNetTask(new Runnable() {
                public void run() {
                    try {
                        String eventName = (String) eventInfoMap.get("dataType");
                        // Events without a dataType are not tracked, but the success line is still
                        // logged.
                        if (!TextUtils.isEmpty(eventName)) {
                            // OBus不支持该类型事件名解析，需要⽤_替换-
                            String eventNameStr = eventName.replace("-", "_");

                            OBusTrack oBusTrack = getOBusTrack(eventInfoMap);
                            setOBusCustomHeadIfNeed(oBusTrack);

                            // If getOBusTrack returned null, this throws and the catch below logs
                            // the event instead.
                            oBusTrack.getTrackApi().track("ad_event", eventNameStr, eventInfoMap);
                        }
                        LogUtil.i("OBusStatReportImpl", "Report OBus success ," + "eventInfo = " + String.valueOf(eventInfoMap));
                    } catch (Throwable e) {
                        LogUtil.e("OBusStatReportImpl", "OBus track error, " + "eventInfo = " + String.valueOf(eventInfoMap), e);
                    }
                }
            });
        }
    }
}
