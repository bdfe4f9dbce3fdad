// Stands in for the ads SDK's network-state helper.
package com.ixtavio.cmn.core.net.util;

import android.content.Context;

import com.ixtavio.cmn.an.syssvc.conn.ConnMgrTool;

public abstract class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        return ConnMgrTool.isNetAvailable(context);
    }

    public static int getNetworkType(Context context) {
        return ConnMgrTool.getNetType(context);
    }
}
