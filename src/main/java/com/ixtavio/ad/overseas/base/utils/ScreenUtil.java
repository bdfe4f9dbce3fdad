/*
 * Converts dp to px by multiplying by screen density and truncating toward zero.
 */
package com.ixtavio.ad.overseas.base.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class ScreenUtil {
    public static final ScreenUtil INSTANCE = new ScreenUtil();

    public static final int dp2px(Context context, int dp) {
        Resources res;
        DisplayMetrics displayMetrics;
        // A missing context, resources or metrics makes the factor 0, so the result is 0. For
        // example, dp 10 at density 2.75 gives 27.5, cast to 27.
        return (int) (dp * (context != null && (res = context.getResources()) != null && (displayMetrics = res.getDisplayMetrics()) != null ? displayMetrics.density : 0));
    }
}
