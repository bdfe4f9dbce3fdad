// Stand-in for the UI toolkit's UIConfig: the folded/unfolded state of the screen.
package com.garberex.responsiveui.config;

public class UIConfig {
    public enum Status {
        FOLD, UNFOLD, UNKNOWN
    }
}
