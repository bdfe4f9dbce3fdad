package com.oplus.weathereffect.rain;

/**
 * Rain strength; RainSprite picks its RainConfig by it and by the wind level.
 */
public enum RainType {
    LIGHT,
    MIDDLE,
    HEAVY
}
