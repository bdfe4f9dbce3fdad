// Stand-in for the UI toolkit's COUINavigationBarUtil: whether the navigation bar is shown.
package com.garberex.appcompat.panel;

import android.content.Context;
import android.content.res.Resources;

public class COUINavigationBarUtil {
    public static boolean isNavigationBarShow(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id != 0 && res.getBoolean(id);
    }
}
