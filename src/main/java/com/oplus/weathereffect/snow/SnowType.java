package com.oplus.weathereffect.snow;

/**
 * Snow strength; SLEET is the light snow that falls together with rain.
 */
public enum SnowType {
    LIGHT,
    MIDDLE,
    HEAVY,
    SLEET
}
