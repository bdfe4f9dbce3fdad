// Stand-in for the app SDK's AppLifecycleHooks: the application's lifecycle steps, passed on to the SDK
// modules that hook them. No such module is part of this build, so each step is only logged.
package com.appsdk.core.lifecycle;

import android.content.res.Configuration;
import android.util.Log;

public final class AppLifecycleHooks {
    private static final String TAG = "AppLifecycleHooks";

    public static void onAttachBaseContext() {
        Log.d(TAG, "onAttachBaseContext");
    }

    public static void onApplicationCreate() {
        Log.d(TAG, "onApplicationCreate");
    }

    public static void onConfigurationChanged(Configuration configuration) {
        Log.d(TAG, "onConfigurationChanged");
    }

    public static void onTrimMemory(int level) {
        Log.d(TAG, "onTrimMemory " + level);
    }

    public static void onLowMemory() {
        Log.d(TAG, "onLowMemory");
    }
}
