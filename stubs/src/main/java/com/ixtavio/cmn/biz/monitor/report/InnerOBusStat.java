// Stands in for the monitor module's tracker of its own (technology) events; it reports to the same tracking app as the ads SDK's TecOBusStat.
package com.ixtavio.cmn.biz.monitor.report;

import android.content.Context;

public class InnerOBusStat extends OBusStat {
    private static volatile InnerOBusStat sInstance;

    private InnerOBusStat(Context context) {
        super(context, 131500L, "YOUR_TEC_APP_ID", "YOUR_TEC_APP_SECRET");
    }

    public static InnerOBusStat getInstance(Context context) {
        if (sInstance == null) {
            synchronized (InnerOBusStat.class) {
                if (sInstance == null) {
                    sInstance = new InnerOBusStat(context);
                }
            }
        }
        return sInstance;
    }
}
