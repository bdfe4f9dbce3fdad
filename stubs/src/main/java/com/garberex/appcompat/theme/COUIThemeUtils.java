// Stand-in for the UI toolkit's COUIThemeUtils: reads a color attribute from the theme.
package com.garberex.appcompat.theme;

import android.content.Context;

import com.garberex.appcompat.contextutil.COUIContextUtil;

public class COUIThemeUtils {
    public static int getThemeAttrColor(Context context, int attr) {
        return COUIContextUtil.getAttrColor(context, attr);
    }
}
