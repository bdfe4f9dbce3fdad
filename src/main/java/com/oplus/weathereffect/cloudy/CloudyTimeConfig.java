package com.oplus.weathereffect.cloudy;

import com.valberen.gdxlite.math.Vector3;

/**
 * Sky gradient per time of day. The order must follow CloudyEffect.BG_ASTC_MAP: morning, noon,
 * the three nightfall looks picked by sunset type, night.
 */
public enum CloudyTimeConfig {
    MORNING(new Vector3(0.5372549f, 0.6431373f, 0.91764706f), new Vector3(0.08235294f, 0.28235295f, 0.8f)),
    NOON(new Vector3(0.5058824f, 0.69803923f, 0.87058824f), new Vector3(0.03529412f, 0.43137255f, 0.8f)),
    NIGHTFALL0(new Vector3(0.45f, 0.47f, 0.65f), new Vector3(0.85f, 0.58f, 0.48f)),
    NIGHTFALL1(new Vector3(0.42f, 0.40f, 0.62f), new Vector3(0.92f, 0.55f, 0.35f)),
    NIGHTFALL2(new Vector3(0.36f, 0.33f, 0.58f), new Vector3(0.78f, 0.45f, 0.55f)),
    NIGHT(new Vector3(0.11372549f, 0.12941177f, 0.17254902f), new Vector3(0.02745098f, 0.05490196f, 0.11372549f));

    /**
     * Shared by every user of the constant; read only.
     */
    public final Vector3 mTopColor;
    public final Vector3 mBottomColor;

    CloudyTimeConfig(Vector3 topColor, Vector3 bottomColor) {
        mTopColor = topColor;
        mBottomColor = bottomColor;
    }
}
