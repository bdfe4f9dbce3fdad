/*
 * Fixed overcast presets that pair a time factor with background and foreground speed factors, all
 * rising together from light to heavy wind.
 */
package com.oplus.weathereffect.overcast;

/**
 * 阴天测试参数
 */
public enum OverCastConfig{

    LIGHT_WIND (1.0f,1f,1f),
    MIDDLE_WIND (1.5f,4f,4f),
    HEAVY_WIND (3.0f,8f,8f),
    ;
    public float mTimeFactor;
    public float mBgSpeedFactor;
    public float mSpeedFactor;
    OverCastConfig(float timeFactor,float bgSpeedFactor,float speedFactor) {
        mTimeFactor = timeFactor;
        mBgSpeedFactor = bgSpeedFactor;
        mSpeedFactor = speedFactor;
    }

}
