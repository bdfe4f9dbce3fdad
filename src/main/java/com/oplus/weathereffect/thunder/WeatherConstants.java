/*
 * Holds the texture paths and flash timing shared by the thunder sprite; getFlashStrength turns a
 * time into a flash level by linear interpolation between keyframes.
 */
package com.oplus.weathereffect.thunder;

public abstract class WeatherConstants {
    //闪电
    public static final String[] LIGHTNING_TEXTURES = new String[] {
            "thunder/lightning0.webp",
            "thunder/lightning1.webp",
            "thunder/lightning2.webp",
            "thunder/lightning3.webp",
            "thunder/lightning4.webp"
    };
    public static final String[] LIGHTNING_TEXTURES_WIDESCREEN = new String[] {
            "thunder/lightning5.webp",
            "thunder/lightning6.webp",
            "thunder/lightning7.webp",
            "thunder/lightning8.webp",
            "thunder/lightning9.webp"
    };

    /**
     * From index 1 on, each entry is the length in ms of the segment ending at that keyframe;
     * these sum to 801, and entry 0 is never read.
     */
    public static final int[] FLASH_KEYFRAME_TIME = new int[] {
            0, 67, 67, 33, 100, 67, 267, 90, 65, 45
    };
    public static final float[] FLASH_KEYFRAME_STRENGTH = new float[] {
            0.2f, 0.6f, 0.6f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f, 0.0f
    };

    /**
     * 801 matches the total keyframe length, and 450 matches the light ramp length.
     */
    public static final int LIGHTNING_EFFECT_DURATION = Math.max(801, 450); // 控制单次闪电播放的时长
    public static final int LIGHTNING_TOTAL_DURATION = LIGHTNING_EFFECT_DURATION + 2000; // 控制闪电循环播放的周期时长

    public static float getFlashStrength(long timeMillis) {
        if (timeMillis < 0) {
            return 0;
        }
        int index = 1;
        // Walks the segments, subtracting each length in turn. For 150 ms, subtracting 67 and 67
        // leaves 16 inside the 33 ms third segment, which gives 0.6 + 0.485 × (0 − 0.6) ≈ 0.31.
        while (index < FLASH_KEYFRAME_TIME.length) {
            if (timeMillis <= FLASH_KEYFRAME_TIME[index]) {
                float t = (timeMillis * 1.0f) / FLASH_KEYFRAME_TIME[index];
                return FLASH_KEYFRAME_STRENGTH[index - 1] + t * (FLASH_KEYFRAME_STRENGTH[index] - FLASH_KEYFRAME_STRENGTH[index - 1]);
            }
            timeMillis -= FLASH_KEYFRAME_TIME[index];
            index++;
        }
        // Times past 801 ms return full strength 1.
        return 1;
    }
}
