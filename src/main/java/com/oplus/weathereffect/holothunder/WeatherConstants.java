/*
 * Holds the bolt texture names and the flash keyframe timeline, and turns a time within a cycle
 * into a flash strength by linear interpolation between keyframes.
 */
package com.oplus.weathereffect.holothunder;

public abstract class WeatherConstants {

    // texture（横屏）
    public static final String LIGHTNING_TEXTURES_WIDESCREEN[] = {
            "thunder/lightning5.webp",
            "thunder/lightning6.webp",
            "thunder/lightning7.webp",
            "thunder/lightning8.webp",
            "thunder/lightning9.webp"
    };

    // texture（竖屏）
    public static final String LIGHTNING_TEXTURES[] = {
            "thunder/lightning0.webp",
            "thunder/lightning1.webp",
            "thunder/lightning2.webp",
            "thunder/lightning3.webp",
            "thunder/lightning4.webp"
    };

    // 快闪时间戳
    public static final int FLASH_KEYFRAME_TIME[] = {
            0,
            67,
            67,
            33,
            100,
            67,
            267,
            90,
            65,
            45
    };

    // 对应的片子的明亮程度
    public static final float FLASH_KEYFRAME_STRENGTH[] = {
            0.2f,
            0.6f,
            0.6f,
            0.0f,
            1.0f,
            1.0f,
            0.0f,
            1.0f,
            1.0f,
            0.0f
    };

    /**
     * Sum of all ten keyframe durations, 801 ms, but never less than 450 ms.
     */
    public static final int LIGHTNING_EFFECT_DURATION = Math.max(FLASH_KEYFRAME_TIME[0] + FLASH_KEYFRAME_TIME[1] +
            FLASH_KEYFRAME_TIME[2] + FLASH_KEYFRAME_TIME[3] + FLASH_KEYFRAME_TIME[4] + FLASH_KEYFRAME_TIME[5] +
            FLASH_KEYFRAME_TIME[6] + FLASH_KEYFRAME_TIME[7] + FLASH_KEYFRAME_TIME[8] + FLASH_KEYFRAME_TIME[9],450);

    private static final int LIGHTNING_WAIT_DURATION = 2000;
    /**
     * 801 + 2000 = 2801 ms per cycle.
     */
    public static final int LIGHTNING_TOTAL_DURATION = WeatherConstants.LIGHTNING_EFFECT_DURATION + LIGHTNING_WAIT_DURATION;

    /**
     * Each duration after the first is the length of the step ending at that index, so time is
     * used up step by step; e.g. 50 ms falls within the first 67 ms step and gives 0.2 + 0.4 *
     * 50/67, about 0.50, while 100 ms passes that step and lands 33 ms into the flat 0.6 step.
     * Past the whole timeline the result is 1.
     */
    public static float getFlashStrength(long milliSecond) {
        if (milliSecond < 0) {
            return 0;
        }

        int nTime = FLASH_KEYFRAME_TIME.length;
        // Starts at 1 because index 0 only gives the starting strength of 0.2; its duration of 0
        // counts only in the sum.
        for (int i = 1; i < nTime; i++) {
            if (milliSecond <= FLASH_KEYFRAME_TIME[i]) {
                return FLASH_KEYFRAME_STRENGTH[i - 1] + (FLASH_KEYFRAME_STRENGTH[i] - FLASH_KEYFRAME_STRENGTH[i - 1]) * (milliSecond * 1f / FLASH_KEYFRAME_TIME[i]);
            } else {
                milliSecond -= FLASH_KEYFRAME_TIME[i];
            }
        }

        return 1f;
    }
}
