package com.oplus.weathereffect.smog;

/**
 * Values follow the constructor order: horizontal and vertical scale of the haze noise and how
 * fast it drifts. Stronger wind drifts it faster.
 */
public enum SmogConfig {
    LIGHT_WIND(1.0f, 1.0f, 0.05f),
    MIDDLE_WIND(1.0f, 1.0f, 0.10f),
    HEAVY_WIND(1.0f, 1.0f, 0.20f);

    public final float mXScale;
    public final float mYScale;
    public final float mMoveSpeed;

    SmogConfig(float xScale, float yScale, float moveSpeed) {
        mXScale = xScale;
        mYScale = yScale;
        mMoveSpeed = moveSpeed;
    }
}
