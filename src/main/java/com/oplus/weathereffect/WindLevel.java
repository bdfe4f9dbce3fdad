package com.oplus.weathereffect;

/**
 * Wind strength of a weather state; the effects pick their particle speeds by it.
 */
public enum WindLevel {
    LIGHT,
    MIDDLE,
    HEAVY
}
