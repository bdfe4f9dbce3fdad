// Stand-in for the plugin downloader's SystemInfo: the device facts sent with plugin queries, and the plugin
// server's query address, of which this build knows none.
package com.oplus.ocs.oms.downloader.util;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

public class SystemInfo {
    public static String getBrand(Context context) {
        return Build.BRAND;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getRegion() {
        return Locale.getDefault().getCountry();
    }

    public static String getQueryUrl(int sourceType) {
        return null;
    }
}
