package com.oplus.weathereffect.rain;

/**
 * Values follow the constructor order. Stronger rain falls faster and denser, stronger wind slants
 * it further and moves the emitter against the slant. RainSprite takes the non-FOLDABLE constants
 * when the phone is FOLDED and the FOLDABLE ones, for the wider screen, otherwise.
 */
public enum RainConfig {
    LIGHT_RAIN_LIGHT_WIND(0.0f, 1.6f, 5f, 2.4f, 0.020f, 0.3f, 3f, 1.0f, 2f),
    LIGHT_RAIN_MIDDLE_WIND(0.2f, 1.8f, 15f, 2.6f, 0.020f, 0.3f, 4f, 1.0f, 2f),
    LIGHT_RAIN_HEAVY_WIND(0.4f, 2.0f, 25f, 2.8f, 0.020f, 0.3f, 5f, 1.0f, 2f),
    MIDDLE_RAIN_LIGHT_WIND(0.0f, 1.6f, 5f, 3.2f, 0.025f, 0.3f, 3f, 1.0f, 4f),
    MIDDLE_RAIN_MIDDLE_WIND(0.2f, 1.8f, 15f, 3.4f, 0.025f, 0.3f, 4f, 1.0f, 4f),
    MIDDLE_RAIN_HEAVY_WIND(0.4f, 2.0f, 25f, 3.6f, 0.025f, 0.3f, 5f, 1.0f, 4f),
    HEAVY_RAIN_LIGHT_WIND(0.0f, 1.6f, 5f, 4.0f, 0.030f, 0.3f, 3f, 1.0f, 8f),
    HEAVY_RAIN_MIDDLE_WIND(0.2f, 1.8f, 15f, 4.2f, 0.030f, 0.3f, 4f, 1.0f, 8f),
    HEAVY_RAIN_HEAVY_WIND(0.4f, 2.0f, 25f, 4.4f, 0.030f, 0.3f, 5f, 1.0f, 8f),
    FOLDABLE_LIGHT_RAIN_LIGHT_WIND(0.0f, 2.4f, 5f, 2.4f, 0.020f, 0.3f, 3f, 1.0f, 3f),
    FOLDABLE_LIGHT_RAIN_MIDDLE_WIND(0.3f, 2.6f, 15f, 2.6f, 0.020f, 0.3f, 4f, 1.0f, 3f),
    FOLDABLE_LIGHT_RAIN_HEAVY_WIND(0.6f, 2.8f, 25f, 2.8f, 0.020f, 0.3f, 5f, 1.0f, 3f),
    FOLDABLE_MIDDLE_RAIN_LIGHT_WIND(0.0f, 2.4f, 5f, 3.2f, 0.025f, 0.3f, 3f, 1.0f, 6f),
    FOLDABLE_MIDDLE_RAIN_MIDDLE_WIND(0.3f, 2.6f, 15f, 3.4f, 0.025f, 0.3f, 4f, 1.0f, 6f),
    FOLDABLE_MIDDLE_RAIN_HEAVY_WIND(0.6f, 2.8f, 25f, 3.6f, 0.025f, 0.3f, 5f, 1.0f, 6f),
    FOLDABLE_HEAVY_RAIN_LIGHT_WIND(0.0f, 2.4f, 5f, 4.0f, 0.030f, 0.3f, 3f, 1.0f, 12f),
    FOLDABLE_HEAVY_RAIN_MIDDLE_WIND(0.3f, 2.6f, 15f, 4.2f, 0.030f, 0.3f, 4f, 1.0f, 12f),
    FOLDABLE_HEAVY_RAIN_HEAVY_WIND(0.6f, 2.8f, 25f, 4.4f, 0.030f, 0.3f, 5f, 1.0f, 12f);

    /**
     * X of the emitter centre, which sits just above the top edge.
     */
    public final float mShooterX;
    /**
     * Horizontal spread of the emitter around its centre.
     */
    public final float mShiftX;
    /**
     * Slant of the drops in degrees.
     */
    public final float mDegree;
    public final float mSpeed;
    public final float mParticleSize;
    public final float mSpeedRandom;
    public final float mDegreeRandom;
    /**
     * Size and speed scale of the close particles.
     */
    public final float mCPSizeScale;
    /**
     * Average number of drops emitted per frame at time scale 1.
     */
    public final float mDensity;

    RainConfig(float shooterX, float shiftX, float degree, float speed, float particleSize,
               float speedRandom, float degreeRandom, float cpSizeScale, float density) {
        mShooterX = shooterX;
        mShiftX = shiftX;
        mDegree = degree;
        mSpeed = speed;
        mParticleSize = particleSize;
        mSpeedRandom = speedRandom;
        mDegreeRandom = degreeRandom;
        mCPSizeScale = cpSizeScale;
        mDensity = density;
    }
}
