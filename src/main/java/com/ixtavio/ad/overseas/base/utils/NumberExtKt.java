/*
 * Converts dp to px using the stored context. Before ContextHelper.init has run, it returns dp
 * unchanged.
 */
package com.ixtavio.ad.overseas.base.utils;

import android.content.Context;

public abstract class NumberExtKt {
    public static final int dp2px(int dp) {
        Context appContext = ContextHelper.INSTANCE.getAppContext();
        return appContext != null ? ContextExtKt.dp2px(appContext, dp) : dp;
    }
}
