package com.oplus.weathereffect.fog;

/**
 * Values follow the constructor order: horizontal and vertical scale of the fog noise, how fast it
 * drifts and how fast its shape changes. Stronger wind drifts it faster.
 */
public enum FogConfig {
    LIGHT_WIND(1.0f, 1.0f, 0.05f, 0.05f),
    MIDDLE_WIND(1.0f, 1.0f, 0.10f, 0.08f),
    HEAVY_WIND(1.0f, 1.0f, 0.20f, 0.12f);

    public final float mXScale;
    public final float mYScale;
    public final float mMoveSpeed;
    public final float mChangeSpeed;

    FogConfig(float xScale, float yScale, float moveSpeed, float changeSpeed) {
        mXScale = xScale;
        mYScale = yScale;
        mMoveSpeed = moveSpeed;
        mChangeSpeed = changeSpeed;
    }
}
