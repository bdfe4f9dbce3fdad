/*
 * Holds fixed settings for the overcast effect: frame count, asset paths and the shader's stretch
 * factor.
 */
package com.oplus.weathereffect.holographic;

public class HoloOvercastConfig {
    public final int NUM_FRAMES = 56;
    public final int NUM_PACK_ROWS = 1;
    public final int NUM_PACK_COLS = 1;
    public String VIDEO_PATH;
    public String FIRST_FRAME_PATH;

    public final int CLOUD_TEXTURE_WIDTH = 430;
    public final int CLOUD_TEXTURE_HEIGHT = 448;

    /**
     * Static but assigned in the constructor, so it holds a value only once an instance has been
     * built; HoloOvercast's config field does that first.
     */
    public static float STRETCH;

    public HoloOvercastConfig() {
        STRETCH = 1.4883721F;
        VIDEO_PATH = "holographic/thunder-0906-1430_448_56_flipbg__veryslow_265_yuv420p10le.mp4";
        FIRST_FRAME_PATH = "holographic/thunder_pack_000_flipbg.png";
    }
}
