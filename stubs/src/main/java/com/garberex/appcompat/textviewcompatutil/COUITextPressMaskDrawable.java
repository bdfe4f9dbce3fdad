// Stand-in for the UI toolkit's COUITextPressMaskDrawable: the rounded mask that clips a text press ripple.
package com.garberex.appcompat.textviewcompatutil;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

public class COUITextPressMaskDrawable extends GradientDrawable {
    private static final float CORNER_RADIUS = 12f;

    public COUITextPressMaskDrawable() {
        setShape(RECTANGLE);
        setColor(Color.BLACK);
        setCornerRadius(CORNER_RADIUS);
    }
}
