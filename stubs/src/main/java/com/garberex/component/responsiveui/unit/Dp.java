// Stand-in for the UI toolkit's Dp: a length in density-independent pixels.
package com.garberex.component.responsiveui.unit;

public final class Dp {
    private final float value;

    public Dp(int value) {
        this.value = value;
    }

    /** The length in dp. */
    public float getValue() {
        return value;
    }
}
