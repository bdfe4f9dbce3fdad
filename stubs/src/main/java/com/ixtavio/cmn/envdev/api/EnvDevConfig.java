// Stands in for the ads SDK's developer-environment settings; no test environment is configured, so every override is empty.
package com.ixtavio.cmn.envdev.api;

import android.content.Context;

public abstract class EnvDevConfig {

    public static boolean isTaphttpTestEnv() {
        return false;
    }

    public static String getMixAdUrl(Context context) {
        return "";
    }

    public static String getMixAdPbUrl(Context context) {
        return "";
    }

    public static String getAceiUrl(Context context) {
        return "";
    }
}
