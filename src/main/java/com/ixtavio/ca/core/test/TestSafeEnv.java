/*
 * Holds static test switches: an enabled flag and a JsApiSafeCtrlEnv, both exposed through
 * getters, plus a main-looper Handler. The fields are package-private, so only classes in this
 * package can set them.
 */
package com.ixtavio.ca.core.test;

import android.os.Handler;
import android.os.Looper;

import com.ixtavio.cmn.jsapi.safe.api.JsApiSafeCtrlEnv;

public abstract class TestSafeEnv {
    static final Handler mainHandler = new Handler(Looper.getMainLooper());
    static boolean enabled;
    static JsApiSafeCtrlEnv safeCtrlEnv;

    public static JsApiSafeCtrlEnv getSafeCtrlEnv() {
        return safeCtrlEnv;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
