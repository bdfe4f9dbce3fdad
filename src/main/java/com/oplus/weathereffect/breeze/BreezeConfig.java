package com.oplus.weathereffect.breeze;

/**
 * Two layers of wind streaks (suffix 0 and 1), each with scale, speed, amplitude change speed,
 * alpha, base amplitude and random amplitude, then the strength of the final pass. BreezeSprite
 * takes the non-FOLDABLE constants when the phone is FOLDED and the FOLDABLE ones otherwise.
 */
public enum BreezeConfig {
    LIGHT_WIND(1.0f, 0.6f, 0.5f, 0.5f, 0.05f, 0.03f,
            1.5f, 0.8f, 0.6f, 0.35f, 0.04f, 0.02f, 0.6f),
    MIDDLE_WIND(1.0f, 1.0f, 0.8f, 0.6f, 0.07f, 0.04f,
            1.5f, 1.3f, 0.9f, 0.45f, 0.05f, 0.03f, 0.8f),
    HEAVY_WIND(1.0f, 1.6f, 1.2f, 0.7f, 0.09f, 0.05f,
            1.5f, 2.0f, 1.4f, 0.55f, 0.07f, 0.04f, 1.0f),
    FOLDABLE_LIGHT_WIND(1.3f, 0.6f, 0.5f, 0.5f, 0.05f, 0.03f,
            1.9f, 0.8f, 0.6f, 0.35f, 0.04f, 0.02f, 0.6f),
    FOLDABLE_MIDDLE_WIND(1.3f, 1.0f, 0.8f, 0.6f, 0.07f, 0.04f,
            1.9f, 1.3f, 0.9f, 0.45f, 0.05f, 0.03f, 0.8f),
    FOLDABLE_HEAVY_WIND(1.3f, 1.6f, 1.2f, 0.7f, 0.09f, 0.05f,
            1.9f, 2.0f, 1.4f, 0.55f, 0.07f, 0.04f, 1.0f);

    public final float mScale0;
    public final float mSpeed0;
    public final float mAmpChangeSpeed0;
    public final float mAlpha0;
    public final float mBaseAmp0;
    public final float mRandomAmp0;
    public final float mScale1;
    public final float mSpeed1;
    public final float mAmpChangeSpeed1;
    public final float mAlpha1;
    public final float mBaseAmp1;
    public final float mRandomAmp1;
    public final float mUniformAlpha;

    BreezeConfig(float scale0, float speed0, float ampChangeSpeed0, float alpha0, float baseAmp0,
                 float randomAmp0, float scale1, float speed1, float ampChangeSpeed1, float alpha1,
                 float baseAmp1, float randomAmp1, float uniformAlpha) {
        mScale0 = scale0;
        mSpeed0 = speed0;
        mAmpChangeSpeed0 = ampChangeSpeed0;
        mAlpha0 = alpha0;
        mBaseAmp0 = baseAmp0;
        mRandomAmp0 = randomAmp0;
        mScale1 = scale1;
        mSpeed1 = speed1;
        mAmpChangeSpeed1 = ampChangeSpeed1;
        mAlpha1 = alpha1;
        mBaseAmp1 = baseAmp1;
        mRandomAmp1 = randomAmp1;
        mUniformAlpha = uniformAlpha;
    }
}
