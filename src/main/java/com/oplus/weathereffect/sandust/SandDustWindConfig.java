package com.oplus.weathereffect.sandust;

/**
 * Values follow the constructor order. Stronger wind blows the sand and the haze faster.
 * SandDustEffect takes the non-FOLDABLE constants when the phone is FOLDED and the FOLDABLE ones
 * otherwise; only LIGHT staggers its emitters by mAddParticleInterval frames.
 */
public enum SandDustWindConfig {
    LIGHT(-1.2f, 600, 0.3f, 1.0f, 1.0f, 1.0f, 1.0f, 0.5f, 0.2f, 2f, 10),
    MIDDLE(-1.2f, 900, 0.6f, 1.0f, 1.0f, 2.0f, 1.5f, 1.0f, 0.25f, 3f, 10),
    HEAVY(-1.2f, 1200, 1.0f, 1.0f, 1.0f, 3.0f, 2.0f, 1.5f, 0.3f, 4f, 10),
    FOLDABLE_LIGHT(-1.5f, 800, 0.3f, 1.2f, 1.0f, 1.0f, 1.0f, 0.5f, 0.2f, 3f, 10),
    FOLDABLE_MIDDLE(-1.5f, 1200, 0.6f, 1.2f, 1.0f, 2.0f, 1.5f, 1.0f, 0.25f, 4f, 10),
    FOLDABLE_HEAVY(-1.5f, 1600, 1.0f, 1.2f, 1.0f, 3.0f, 2.0f, 1.5f, 0.3f, 5f, 10);

    /**
     * X of the three emitter centres, left of the screen so the sand blows across it.
     */
    public final float mShooterCenterX;
    /**
     * Size of the particle buffer.
     */
    public final int mMaxCount;
    public final float mSmogSpeed;
    public final float mSmogXScale;
    public final float mSmogYScale;
    public final float mSandSpeedX;
    public final float mSandSpeedY;
    public final float mDisturbance;
    /**
     * Emission speeds are drawn from [1 - this, 1 + this].
     */
    public final float mSpeedRandomScaleX;
    /**
     * Particles added per emission at particle scale 1.
     */
    public final float mDensity;
    public final int mAddParticleInterval;

    SandDustWindConfig(float shooterCenterX, int maxCount, float smogSpeed, float smogXScale,
                       float smogYScale, float sandSpeedX, float sandSpeedY, float disturbance,
                       float speedRandomScaleX, float density, int addParticleInterval) {
        mShooterCenterX = shooterCenterX;
        mMaxCount = maxCount;
        mSmogSpeed = smogSpeed;
        mSmogXScale = smogXScale;
        mSmogYScale = smogYScale;
        mSandSpeedX = sandSpeedX;
        mSandSpeedY = sandSpeedY;
        mDisturbance = disturbance;
        mSpeedRandomScaleX = speedRandomScaleX;
        mDensity = density;
        mAddParticleInterval = addParticleInterval;
    }
}
