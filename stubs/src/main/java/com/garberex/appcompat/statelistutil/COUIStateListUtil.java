// Stand-in for the UI toolkit's COUIStateListUtil: builds pressed/normal color state lists.
package com.garberex.appcompat.statelistutil;

import android.content.res.ColorStateList;

public class COUIStateListUtil {

    /** pressedColor while pressed, normalColor otherwise. */
    public static ColorStateList createColorStateList(int pressedColor, int normalColor) {
        return new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{}},
                new int[]{pressedColor, normalColor});
    }
}
