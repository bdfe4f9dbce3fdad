/*
 * Looks up the WiFi system service once and caches it in a shared static field, then reads the
 * current connection's link speed through it, returning 0 when there is no context, service or
 * connection info, or when a call throws.
 */
package com.ixtavio.cmn.an.syssvc.conn;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.ixtavio.cmn.an.logan.LogTool;

/**
 * WiFi 管理工具
 */
public abstract class WifiMgrTool {

    /**
     * Stays null until a call passes a non-null context; later calls reuse it even with a null
     * context.
     */
    public static WifiManager sWifiManager = null;

    public static WifiManager getWifiManager(Context context) {
        if (null == sWifiManager && null != context) {
            // Application context keeps the cached service from holding a short-lived context.
            sWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }
        return sWifiManager;
    }

    public static int getLinkSpeed(Context context) {
        int linkSpeed = 0;
        try {
            WifiManager wifiManager = getWifiManager(context);
            if (wifiManager != null) {
                try {
                    WifiInfo mWifiInfo = wifiManager.getConnectionInfo();
                    if (mWifiInfo != null) {
                        // The link speed is in Mbps.
                        linkSpeed = mWifiInfo.getLinkSpeed();
                    }
                } catch (Exception e) {
                    LogTool.w("WifiMgrTool", "getLinkSpeed", e);
                }
            }
        } catch (Exception e) {
            LogTool.w("WifiMgrTool", "", e);
        }
        return linkSpeed;
    }
}
