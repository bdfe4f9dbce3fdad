// Stands in for the ads SDK's holder of the application context.
package com.ixtavio.ca.core.innerapi.utils;

import android.content.Context;

public abstract class AppContext {
    private static volatile Context sContext;

    public static void init(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext();
        }
    }

    public static Context get() {
        return sContext;
    }
}
