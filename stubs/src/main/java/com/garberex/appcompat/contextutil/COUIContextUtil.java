// Stand-in for the UI toolkit's COUIContextUtil: reads colors and dimensions from the theme.
package com.garberex.appcompat.contextutil;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

public class COUIContextUtil {

    public static int getAttrColor(Context context, int attr) {
        return getAttrColor(context, attr, 0);
    }

    /** The color the theme gives attr, or defaultColor when the theme has none. */
    public static int getAttrColor(Context context, int attr, int defaultColor) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColor(0, defaultColor);
        } finally {
            a.recycle();
        }
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /** The dimension the theme gives attr, in pixels, or 0. */
    public static int getAttrDimens(Context context, int attr) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        try {
            return a.getDimensionPixelSize(0, 0);
        } finally {
            a.recycle();
        }
    }

    /** Whether the context's theme is one of the toolkit's themes (it sets isCOUITheme). */
    public static boolean isCOUITheme(Context context) {
        int attr = context.getResources().getIdentifier("isCOUITheme", "attr", context.getPackageName());
        if (attr == 0) {
            return false;
        }
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(attr, value, true) && value.data != 0;
    }
}
