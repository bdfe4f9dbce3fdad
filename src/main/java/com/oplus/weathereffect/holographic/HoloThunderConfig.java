/*
 * Holds the asset paths and fixed sizes for the holographic thunder clouds: a 56-frame video with
 * a one-by-one pack grid, a LUT image and a first-frame image. The numbers are final, but the
 * three paths are plain fields that can be reassigned after construction.
 */
package com.oplus.weathereffect.holographic;

public class HoloThunderConfig {
    public String VIDEO_PATH;
    public String LUT_PATH;
    public String FIRST_FRAME_PATH;
    public final int NUM_FRAMES;
    public final int NUM_PACK_ROWS;
    public final int NUM_PACK_COLS;
    public final int CLOUD_TEXTURE_WIDTH;
    public final int CLOUD_TEXTURE_HEIGHT;
    public final float STRETCH;

    public HoloThunderConfig() {
        this.NUM_FRAMES = 56;
        this.NUM_PACK_ROWS = 1;
        this.NUM_PACK_COLS = 1;
        this.CLOUD_TEXTURE_WIDTH = 430;
        this.CLOUD_TEXTURE_HEIGHT = 448;
        this.STRETCH = 1.4883721f;
        LUT_PATH = "holographic/lut/thunder/thunder.png";
        VIDEO_PATH = "holographic/thunder-0906-1430_448_56_flipbg__veryslow_265_yuv420p10le.mp4";
        FIRST_FRAME_PATH = "holographic/thunder_pack_000_flipbg.png";
    }
}
