/*
 * A static holder for a Context. `init` stores the given context as is, and `getAppContext`
 * returns null until then.
 */
package com.ixtavio.ad.overseas.base.utils;

import android.content.Context;

public final class ContextHelper {
    public static final ContextHelper INSTANCE = new ContextHelper();

    public static Context appContext;

    public final Context getAppContext() {
        return appContext;
    }

    public final void init(Context context) {
        appContext = context;

    }
}
