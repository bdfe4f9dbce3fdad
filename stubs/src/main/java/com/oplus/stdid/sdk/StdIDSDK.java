// Stand-in for the device ID SDK's StdIDSDK: reads the device and user IDs from the system ID service. Without
// that service installed it reports itself unsupported and every ID is empty.
package com.oplus.stdid.sdk;

import android.content.Context;

import com.oplus.stdid.bean.StdIDInfo;

public class StdIDSDK {

    public static void init(Context context) {
    }

    public static boolean isSupported() {
        return false;
    }

    public static String getGUID(Context context) {
        return "";
    }

    public static String getOUID(Context context) {
        return "";
    }

    public static String getDUID(Context context) {
        return "";
    }

    public static String getAUID(Context context) {
        return "";
    }

    public static boolean getOUIDStatus(Context context) {
        return false;
    }

    public static StdIDInfo getStdIds(Context context, int types) {
        return new StdIDInfo();
    }

    public static void clear(Context context) {
    }
}
