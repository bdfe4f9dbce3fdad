// Stands in for the ads SDK's accent colours of the host theme, by day and by night.
package com.ixtavio.ca.ui.weather.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;

public abstract class AccentColors {

    private static int resolve(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        try {
            return a.getColor(0, Color.BLUE);
        } finally {
            a.recycle();
        }
    }

    private static Context withNightMode(Context context, int nightMode) {
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.uiMode = (config.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | nightMode;
        Context themed = context.createConfigurationContext(config);
        themed.setTheme(context.getApplicationInfo().theme);
        return themed;
    }

    public static int getAccentColor(Context context) {
        return resolve(context);
    }

    public static int getDayAccentColor(Context context) {
        return resolve(withNightMode(context, Configuration.UI_MODE_NIGHT_NO));
    }

    public static int getNightAccentColor(Context context) {
        return resolve(withNightMode(context, Configuration.UI_MODE_NIGHT_YES));
    }

    public static int withAlpha(int color, int alpha) {
        return (color & 0x00ffffff) | (alpha << 24);
    }
}
