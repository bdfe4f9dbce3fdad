// Stands in for the ads SDK's statistics entry: events go to the OBus tracker of the SDK (OBusStatReportImpl).
package com.ixtavio.acs.st;

import android.content.Context;

import com.ixtavio.acs.cmn.OBusParams;
import com.ixtavio.acs.obus.apiimpl.OBusStatReportImpl;
import com.ixtavio.acs.st.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class STManager {
    private static volatile STManager sInstance;
    private volatile boolean debug;

    public static STManager getInstance() {
        if (sInstance == null) {
            synchronized (STManager.class) {
                if (sInstance == null) {
                    sInstance = new STManager();
                }
            }
        }
        return sInstance;
    }

    public void enableDebugLog() {
        debug = true;
        LogUtil.enableDebugLog();
        OBusStatReportImpl.getInstance().enableDebugLog();
    }

    public void init(Context context, String brand, String region) {
        init(context, brand, region, new InitParams.Builder().build());
    }

    public void init(Context context, String brand, String region, InitParams initParams) {
        if (initParams == null || initParams.isLoganInit) {
            LogUtil.initLog(context, debug);
        }
        OBusStatReportImpl.getInstance().init(context, null, null, initParams);
    }

    public void registerOBusParams(Context context, OBusParams oBusParams) {
        OBusStatReportImpl.getInstance().registerOBusParams(context, oBusParams);
    }

    public void pause(Context context) {
    }

    public void resume(Context context) {
    }

    public void onEvent(Context context, Map map) {
        OBusStatReportImpl.getInstance().onEvent(context, map, null, null, null);
    }

    /**
     * The event id names the event: it goes in as its dataType.
     */
    public void onEvent(Context context, String eventId, Map map) {
        Map eventMap = map == null ? new HashMap() : new HashMap(map);
        eventMap.put("dataType", eventId);
        onEvent(context, eventMap);
    }

    public void onEvent(Context context, Map map, String event, String label) {
        Map eventMap = map == null ? new HashMap() : new HashMap(map);
        eventMap.put("dataType", event);
        eventMap.put("label", label);
        onEvent(context, eventMap);
    }
}
