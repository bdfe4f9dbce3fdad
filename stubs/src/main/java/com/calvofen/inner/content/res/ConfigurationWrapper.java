// Stand-in for the older platform's ConfigurationWrapper; a stock Configuration carries none of the vendor extra fields, so they read as unset.
package com.calvofen.inner.content.res;

import android.content.res.Configuration;

public class ConfigurationWrapper {

    public static int getFlipFont(Configuration config) {
        return 0;
    }

    public static int getThemeChanged(Configuration config) {
        return 0;
    }

    public static void setThemeChanged(Configuration config, int val) {
    }

    public static long getThemeChangedFlags(Configuration config) {
        return 0L;
    }

    public static void setThemeChangedFlags(Configuration config, long val) {
    }

    public static int getAccessibleChanged(Configuration config) {
        return 0;
    }

    public static void setAccessibleChanged(Configuration config, int val) {
    }

    public static long getUxIconConfig(Configuration config) {
        return 0L;
    }

    public static void setUxIconConfig(Configuration config, long val) {
    }
}
