/*
 * Reads device model, Android release, brand and display identifiers from android.os.Build,
 * turning any null into an empty string so callers can concatenate the results directly.
 */
package com.ixtavio.cmn.an.dvcinfo;

import android.os.Build;

/**
 * os build相关的
 */
public abstract class OSBuildTool {
    public static String getModel() {
        String model = Build.MODEL;
        return model != null ? model : "";
    }

    public static String getAnVerName() {
        String release = Build.VERSION.RELEASE;
        return release != null ? release : "";
    }

    public static String getBrand() {
        String brand = Build.BRAND;
        return brand != null ? brand : "";
    }

    public static String getDisplay() {
        String display = Build.DISPLAY;
        return display != null ? display : "";
    }
}
