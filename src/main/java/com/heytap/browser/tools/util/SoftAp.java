/*
 * Guesses whether the current Wi-Fi link goes through a hotspot by checking whether the device's
 * IPv4 address starts with one of a fixed set of subnet prefixes. registerReceiver and
 * unregisterReceiver switch a process-wide connectivity receiver on and off. While it is
 * registered, isSoftAp reuses the WifiInfo cached by that receiver; otherwise it queries
 * WifiManager on every call. Android requires unregistering with the same context that registered.
 */
package com.heytap.browser.tools.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.heytap.browser.tools.log.LogEx;

public class SoftAp {
    private static final String TAG = "SoftAp";
    private static final String PREFIX_IP_IOS = "172.20.10.";
    private static final String PREFIX_IP_ANDROID_1 = "192.168.42.";
    private static final String PREFIX_IP_ANDROID_2 = "192.168.43.";
    private static final String PREFIX_IP_ANDROID_3 = "192.168.44.";
    private static final String PREFIX_IP_ANDROID_4 = "192.168.45.";
    private static final String PREFIX_IP_ANDROID_5 = "192.168.46.";
    private static final String PREFIX_IP_ANDROID_6 = "192.168.47.";
    private static final String PREFIX_IP_ANDROID_7 = "192.168.48.";
    private static final String PREFIX_IP_ANDROID_8 = "192.168.49.";
    /**
     * Bits per octet, used to shift each byte of the packed address down in turn.
     */
    private static final int OFFSET = 8;

    /**
     * Written only by the synchronized register and unregister methods; isSoftAp reads it to
     * choose between the cache and a fresh query.
     */
    private static boolean isRegistered = false;
    /**
     * Last WifiInfo seen; refreshed on each connectivity broadcast and cleared on unregister.
     */
    private static WifiInfo mWifiInfo;
    /**
     * Any non-null broadcast replaces the cached WifiInfo, whatever its action.
     */
    private static BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            mWifiInfo = getWifiInfo(context);
            LogEx.d(TAG, "onReceive "+intent.getAction());
        }
    };

    private  static WifiInfo getWifiInfo(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            LogEx.d(TAG, "getWifiInfo -> getConnectionInfo");
            return wifiManager.getConnectionInfo();
        }
        return null;
    }

    /**
     * On API 29 and later the manager is asked; on older releases Wi-Fi is assumed enabled.
     */
    private static boolean isWifiEnabled(WifiManager wifiManager) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P
                && wifiManager != null) {
            return wifiManager.isWifiEnabled();
        }
        return true;
    }


    /**
     * Any Throwable, a missing WifiManager, disabled Wi-Fi, a null WifiInfo or a zero address all
     * give false.
     */
    public static boolean isSoftAp(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifi != null && isWifiEnabled(wifi)) {
                WifiInfo wifiinfo;
                if (isRegistered) {
                    if (mWifiInfo == null) {
                        mWifiInfo = getWifiInfo(context);
                    }
                    wifiinfo = mWifiInfo;
                } else {
                    wifiinfo = getWifiInfo(context);
                }

                if (wifiinfo != null) {
                    int ipAddr = wifiinfo.getIpAddress();
                    LogEx.d(TAG, "isSoftAp() ipAddr is " + ipAddr);
                    if (ipAddr != 0) {
                        StringBuffer ipBuf = new StringBuffer();
                        ipBuf.append(ipAddr & 0xff).append('.');
                        ipBuf.append((ipAddr >>>= OFFSET) & 0xff).append('.');
                        ipBuf.append((ipAddr >>>= OFFSET) & 0xff).append('.');
                        ipBuf.append((ipAddr >>>= OFFSET) & 0xff);
                        LogEx.d(TAG, "isSoftAp() ipBuf is " + ipBuf);
                        String ssid = ipBuf.toString();
                        if (ssid.startsWith(PREFIX_IP_IOS)) {
                            return true;
                        }
                        if (ssid.startsWith(PREFIX_IP_ANDROID_1) || ssid.startsWith(PREFIX_IP_ANDROID_2)
                                || ssid.startsWith(PREFIX_IP_ANDROID_3)
                                || ssid.startsWith(PREFIX_IP_ANDROID_4)
                                || ssid.startsWith(PREFIX_IP_ANDROID_5)
                                || ssid.startsWith(PREFIX_IP_ANDROID_6)
                                || ssid.startsWith(PREFIX_IP_ANDROID_7)
                                || ssid.startsWith(PREFIX_IP_ANDROID_8)) {
                            return true;
                        }
                    }
                }
            }
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * The flag is set before registering, so a second call does nothing until unregisterReceiver
     * runs.
     */
    public static synchronized void registerReceiver(Context context) {
        if (!isRegistered) {
            isRegistered = true;
            IntentFilter intentFilter = new IntentFilter(
                    ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(mReceiver, intentFilter);
        }
    }

    /**
     * Clearing the cache keeps later isSoftAp calls from reusing stale info after the receiver
     * stops.
     */
    public static synchronized void unregisterReceiver(Context context) {
        if (isRegistered) {
            mWifiInfo = null;
            isRegistered = false;
            context.unregisterReceiver(mReceiver);
        }
    }
}
