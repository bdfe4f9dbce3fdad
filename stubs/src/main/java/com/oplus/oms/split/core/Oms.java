// Stand-in for the split framework's Oms entry point: takes the app's plugin configuration. The app's modules ship
// inside it and none is loaded on its own, so unloading has nothing to do.
package com.oplus.oms.split.core;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class Oms {
    private static final String TAG = "Oms";
    private static volatile SplitConfiguration sConfiguration;

    public static void onAttachBaseContext(Context base, SplitConfiguration configuration) {
        sConfiguration = configuration;
    }

    public static void onApplicationCreate(Application application) {
        Log.d(TAG, "onApplicationCreate configured=" + (sConfiguration != null));
    }

    public static void unloadSplit(Context context, String splitName) {
        Log.d(TAG, "unloadSplit " + splitName + ": not loaded");
    }
}
