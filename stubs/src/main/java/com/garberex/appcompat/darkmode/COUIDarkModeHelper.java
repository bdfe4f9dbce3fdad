// Stand-in for the UI toolkit's COUIDarkModeHelper: the window background color of dark mode.
package com.garberex.appcompat.darkmode;

import android.graphics.Color;

public class COUIDarkModeHelper {
    private static final COUIDarkModeHelper INSTANCE = new COUIDarkModeHelper();
    private static final int DARK_BACKGROUND = Color.BLACK;

    public static COUIDarkModeHelper getInstance() {
        return INSTANCE;
    }

    public int getBackgroundColor() {
        return DARK_BACKGROUND;
    }
}
