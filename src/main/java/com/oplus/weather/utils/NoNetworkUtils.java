package com.oplus.weather.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.oplus.weather.R;

/**
 * Works out why no request can go out, as an error code that maps to a reminder text.
 */
public class NoNetworkUtils {
    private static final String TAG = "NoNetworkUtils";

    /** No error: the network can be used. */
    public static final int NO_ERROR = -1;
    /** No connected network at all. */
    public static final int ERROR_NO_CONNECTION = 1;
    /** Connected, but not over Wi-Fi while Wi-Fi was required. */
    public static final int ERROR_NO_WIFI = 2;

    /** Type codes returned by getNetType. */
    public static final int NET_TYPE_NONE = -1;
    public static final int NET_TYPE_WIFI = 0;
    public static final int NET_TYPE_MOBILE = 1;
    public static final int NET_TYPE_OTHER = 2;

    private static NetworkCapabilities getCapabilities(Context context, Network network) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return null;
            }
            return cm.getNetworkCapabilities(network != null ? network : cm.getActiveNetwork());
        } catch (Exception e) {
            DebugLog.e(TAG, "getCapabilities error " + e.getMessage());
            return null;
        }
    }

    /**
     * @param network  the network to check; null checks the active one
     * @param wifiOnly true when only a Wi-Fi connection will do
     * @return NO_ERROR, or the code of the reason the network cannot be used
     */
    public static int getErrorString(Context context, Network network, boolean wifiOnly) {
        NetworkCapabilities caps = getCapabilities(context, network);
        if (caps == null || !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            return ERROR_NO_CONNECTION;
        }
        if (wifiOnly && !caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return ERROR_NO_WIFI;
        }
        return NO_ERROR;
    }

    /**
     * The reminder text for an error code from getErrorString; empty for NO_ERROR or an unknown
     * code.
     */
    public static String getNetworkRemindStringByErrorCode(Context context, int errorCode) {
        if (context == null) {
            return "";
        }
        switch (errorCode) {
            case ERROR_NO_CONNECTION:
                return context.getString(R.string.no_internet_connection);
            case ERROR_NO_WIFI:
                return context.getString(R.string.network_no_available);
            default:
                return "";
        }
    }

    public static int getNetType(Context context) {
        NetworkCapabilities caps = getCapabilities(context, null);
        if (caps == null) {
            return NET_TYPE_NONE;
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return NET_TYPE_WIFI;
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return NET_TYPE_MOBILE;
        }
        return NET_TYPE_OTHER;
    }
}
