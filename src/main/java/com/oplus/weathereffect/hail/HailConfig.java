/*
 * Fixed parameter sets for the hail effect. Each constant holds the emission angle range in
 * degrees, the horizontal spawn range, the particle capacity, the emission density, the bounce
 * coefficient and the per-axis speed scales. HailSprite copies these into its shooter, its
 * particle system and its per-frame emission count.
 */
package com.oplus.weathereffect.hail;

public enum HailConfig {
    HAIL(10.0f, 36.0f, -1.7f, 0.8f, 260, 5.5f, 1.0f, 1.0f, 1.0f),
    HAIL_WITH_RAIN_THUNDER(-10.0f, -20.0f, -1.0f, 1.5f, 130, 3.0f, 0.7f, 1.0f, 1.0f),
    FOLDABLE_HAIL(8.0f, 20.0f, -1.5f, 0.9f, 700, 6f, 1.3f, 1.0f, 1.0f),
    FOLDABLE_HAIL_WITH_RAIN_THUNDER(-10.0f, -20.0f, -1.0f, 1.5f, 400, 2.6f, 1.1f, 1.0f, 1.0f)
    ;

    public final float mDegreeMin;
    public final float mDegreeMax;
    public final float mXMin;
    public final float mXMax;
    public final int mParticleTotal;
    /**
     * Particles emitted per unit of accumulated time scale. At time scale 1, HAIL's 5.5 gives 5
     * particles in the first frame (leaving 0.09), then about 6 in the next.
     */
    public final float mDensity;
    public final float mCOR;
    public final float mXSpeedScale;
    public final float mYSpeedScale;

    HailConfig(float mDegreeMin, float mDegreeMax, float mXMin, float mXMax, int mParticleTotal, float mDensity, float mCOR, float mXSpeedScale, float mYSpeedScale) {
        this.mDegreeMin = mDegreeMin;
        this.mDegreeMax = mDegreeMax;
        this.mXMin = mXMin;
        this.mXMax = mXMax;
        this.mParticleTotal = mParticleTotal;
        this.mDensity = mDensity;
        this.mCOR = mCOR;
        this.mXSpeedScale = mXSpeedScale;
        this.mYSpeedScale = mYSpeedScale;
    }
}
