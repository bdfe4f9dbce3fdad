/*
 * Time-of-day presets for the holographic sun. Each holds a normalized sun position, an end-circle
 * position, and additive strengths for five circles and the rainbow. HoloSunEffect blends two
 * presets by a gradient, or uses the DARKMODE strengths alone.
 */
package com.oplus.weathereffect.holographic;

import com.valberen.gdxlite.math.Vector2;

public enum HoloSunnyConfig {
    MORNING(new Vector2(0.20f, 0.4f), new Vector2(1.1f, 0.9f),
            25f, 30f, 30f, 25f, 12f, 2f),
    NOON(new Vector2(0.5f, 1.0f), new Vector2(1.1f, 0.65f),
            20f, 25f, 20f, 25f, 18f, 5f),
    NIGHTFALL(new Vector2(0.8f, 0.52f), new Vector2(1.1f, 0.9f),
            60f, 50f, 40f, 40f, 15f, 3f),
    DARKMODE(new Vector2(0.2f, 1.05f), new Vector2(1.1f, 0.65f),
            20f, 20f, 20f, 20f, 10f, 1f);

    /**
     * Only the y parts of these positions change where the effect draws, because HoloSunEffect
     * derives x from its spring progress.
     */
    public final Vector2 mSunPosition;
    public final Vector2 mCircleEndPosition;
    public final float mCircle1StrengthAdd;
    public final float mCircle2StrengthAdd;
    public final float mCircle3StrengthAdd;
    public final float mCircle4StrengthAdd;
    public final float mCircle5StrengthAdd;
    public final float mRainbowStrengthAdd;

    /**
     * The vectors are stored by reference and shared by every user of the constant; HoloSunEffect
     * only reads them.
     */
    HoloSunnyConfig(Vector2 sunPosition, Vector2 circleEndPosition,
                    float circle1StrengthAdd, float circle2StrengthAdd,
                    float circle3StrengthAdd, float circle4StrengthAdd,
                    float circle5StrengthAdd, float rainbowStrengthAdd) {
        mSunPosition = sunPosition;
        mCircleEndPosition = circleEndPosition;
        mCircle1StrengthAdd = circle1StrengthAdd;
        mCircle2StrengthAdd = circle2StrengthAdd;
        mCircle3StrengthAdd = circle3StrengthAdd;
        mCircle4StrengthAdd = circle4StrengthAdd;
        mCircle5StrengthAdd = circle5StrengthAdd;
        mRainbowStrengthAdd = rainbowStrengthAdd;
    }
}
