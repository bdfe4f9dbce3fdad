// Stands in for the MSP SDK's runtime holder of the application context.
package com.heytap.mspsdk.core;

import android.content.Context;

public class SdkRunTime {
    private static final SdkRunTime INSTANCE = new SdkRunTime();
    private volatile Context context;

    public static SdkRunTime getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
