// Stand-in for the UI toolkit's COUIThemeOverlay: applies the system's theme overlays to a context.
package com.garberex.appcompat.theme;

import android.content.Context;

public class COUIThemeOverlay {
    private static final COUIThemeOverlay INSTANCE = new COUIThemeOverlay();

    public static COUIThemeOverlay getInstance() {
        return INSTANCE;
    }

    /** The host system defines no accent overlays, so the context keeps its own theme. */
    public void applyThemeOverlays(Context context) {
    }
}
