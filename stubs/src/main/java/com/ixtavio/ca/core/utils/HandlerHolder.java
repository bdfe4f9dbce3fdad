// Stands in for the ads SDK's shared main-thread handler.
package com.ixtavio.ca.core.utils;

import android.os.Handler;
import android.os.Looper;

public abstract class HandlerHolder {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static Handler getHandler() {
        return HANDLER;
    }
}
