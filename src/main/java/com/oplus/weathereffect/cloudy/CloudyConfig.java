package com.oplus.weathereffect.cloudy;

/**
 * Values follow the constructor order. Stronger wind drifts the clouds faster. CloudyEffect takes
 * the non-FOLDABLE constants when the phone is FOLDED and the FOLDABLE ones otherwise.
 */
public enum CloudyConfig {
    LIGHT_WIND(24, 1.0f, 1.0f, 1.0f, 1.0f, 1.2f, -0.2f),
    MIDDLE_WIND(24, 1.5f, 4.0f, 1.0f, 1.0f, 1.2f, -0.2f),
    HEAVY_WIND(24, 3.0f, 8.0f, 1.0f, 1.0f, 1.2f, -0.2f),
    FOLDABLE_LIGHT_WIND(32, 1.0f, 1.0f, 1.2f, 1.5f, 1.2f, -0.2f),
    FOLDABLE_MIDDLE_WIND(32, 1.5f, 4.0f, 1.2f, 1.5f, 1.2f, -0.2f),
    FOLDABLE_HEAVY_WIND(32, 3.0f, 8.0f, 1.2f, 1.5f, 1.2f, -0.2f);

    public final int mParticleCount;
    public final float mTimeFactor;
    public final float mSpeedFactor;
    public final float mParticleSizeScale;
    /**
     * Scales the horizontal range clouds are spread over.
     */
    public final float mWidthScale;
    public final float mHeightMax;
    public final float mHeightMin;

    CloudyConfig(int particleCount, float timeFactor, float speedFactor, float particleSizeScale,
                 float widthScale, float heightMax, float heightMin) {
        mParticleCount = particleCount;
        mTimeFactor = timeFactor;
        mSpeedFactor = speedFactor;
        mParticleSizeScale = particleSizeScale;
        mWidthScale = widthScale;
        mHeightMax = heightMax;
        mHeightMin = heightMin;
    }
}
