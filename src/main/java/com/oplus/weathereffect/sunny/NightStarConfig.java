package com.oplus.weathereffect.sunny;

import com.valberen.gdxlite.math.Vector2;

/**
 * Stars of the clear night sky: how many there are and the point, as screen fractions, the star
 * trail circles around. SunnyNightEffect takes NORMAL_STARS when the phone is FOLDED and
 * FOLDABLE_STARS, for the wider screen, otherwise.
 */
public enum NightStarConfig {
    NORMAL_STARS(200, new Vector2(0.5f, 0.85f)),
    FOLDABLE_STARS(300, new Vector2(0.5f, 0.8f));

    public final int mStarsAmount;
    /**
     * Shared by every user of the constant; read only.
     */
    public final Vector2 mStarTrailCenter;

    NightStarConfig(int starsAmount, Vector2 starTrailCenter) {
        mStarsAmount = starsAmount;
        mStarTrailCenter = starTrailCenter;
    }
}
