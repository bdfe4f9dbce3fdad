// Stands in for the monitor module's tracker of server-controlled ad monitor events; it reports to the same tracking app as the ads SDK's BizOBusStat.
package com.ixtavio.cmn.biz.monitor.report;

import android.content.Context;

public class ServerControlOBusStat extends OBusStat {
    private static volatile ServerControlOBusStat sInstance;

    private ServerControlOBusStat(Context context) {
        super(context, 134200L, "YOUR_BIZ_APP_ID", "YOUR_BIZ_APP_SECRET");
    }

    public static ServerControlOBusStat getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ServerControlOBusStat.class) {
                if (sInstance == null) {
                    sInstance = new ServerControlOBusStat(context);
                }
            }
        }
        return sInstance;
    }
}
