// Stand-in for the UI toolkit's COUIResponsiveUtils: screen size classes by width.
package com.garberex.appcompat.grid;

public class COUIResponsiveUtils {
    private static final int SMALL_SCREEN_MAX_DP = 600;

    public static boolean isSmallScreenDp(int screenWidthDp) {
        return screenWidthDp < SMALL_SCREEN_MAX_DP;
    }
}
