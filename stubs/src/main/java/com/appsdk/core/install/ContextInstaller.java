// Stand-in for the app SDK's ContextInstaller: keeps the application's base context for the SDK's modules.
package com.appsdk.core.install;

import android.content.Context;

public final class ContextInstaller {
    private static volatile Context sContext;

    public static void install(Context context) {
        sContext = context;
    }
}
