/*
 * Fully qualified class names of the rainfall weather plugin's Application and its map Activity,
 * kept as string constants.
 */
package com.oplus.oms.split.core.extension;

public class ComponentInfo {

    public static final String rainfallplugin_APPLICATION =
            "com.oplus.weather.plugin.rainfall.WeatherRainfallApplication";
    public static final String rainfallplugin_ACTIVITIES =
            "com.oplus.weather.plugin.rainfall.RainfallMapActivity";

}
