// Stand-in for the UI toolkit's COUIChangeTextUtil: caps how far text grows with the font scale.
package com.garberex.appcompat.textutil;

import android.util.TypedValue;
import android.widget.TextView;

public class COUIChangeTextUtil {
    public static final int G1 = 1;
    public static final int G2 = 2;
    public static final int G3 = 3;
    public static final int G4 = 4;
    public static final int G5 = 5;

    private static final float[] MAX_SCALE = {1.0f, 1.15f, 1.3f, 1.5f, 2.0f};

    /**
     * size is a text size already scaled by fontScale; the result is the same text scaled by no
     * more than the level allows (level 1 keeps the unscaled size).
     */
    public static float getSuitableFontSize(float size, float fontScale, int level) {
        if (level < G1 || level > G5 || fontScale <= 0f) {
            return size;
        }
        float base = size / fontScale;
        return base * Math.min(fontScale, MAX_SCALE[level - 1]);
    }

    public static void adaptFontSize(TextView textView, int level) {
        if (textView == null) {
            return;
        }
        float scale = textView.getResources().getConfiguration().fontScale;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getSuitableFontSize(textView.getTextSize(), scale, level));
    }
}
