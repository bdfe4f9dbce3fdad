// Stands in for the browser SDK's kernel start-up: the platform web view needs no kernel, so start-up completes at once.
package com.heytap.browser.export.extension;

import android.app.Application;

import java.util.Map;

public final class ObSdk {
    private static volatile int sInitStatus;

    public static int getInitStatus() {
        return sInitStatus;
    }

    public static boolean isInitSuccess() {
        return sInitStatus > 0;
    }

    public static void initKernelEnvironment(Application application, StartupCallback callback, Map<String, Object> options) {
        sInitStatus = 1;
        if (callback != null) {
            callback.onStartupSuccess();
        }
    }
}
