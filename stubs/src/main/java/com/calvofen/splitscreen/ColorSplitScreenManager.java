// Stand-in for the older platform's ColorSplitScreenManager; without the vendor split-screen service no split screen is reported.
package com.calvofen.splitscreen;

public class ColorSplitScreenManager {
    private static final ColorSplitScreenManager INSTANCE = new ColorSplitScreenManager();

    public static ColorSplitScreenManager getInstance() {
        return INSTANCE;
    }
}
