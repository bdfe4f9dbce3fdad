// Stand-in for the plugin downloader's NetworkUtils: the device model sent with plugin queries.
package com.oplus.ocs.oms.downloader.util;

import android.os.Build;

public class NetworkUtils {
    public static String getMobile() {
        return Build.MODEL;
    }
}
