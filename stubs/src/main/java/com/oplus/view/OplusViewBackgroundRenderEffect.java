// Stand-in for the platform's OplusViewBackgroundRenderEffect (an effect on what lies behind a view); plain Android has no such backdrop effect, so the view is drawn as it is.
package com.oplus.view;

import android.graphics.RenderEffect;
import android.view.View;

public class OplusViewBackgroundRenderEffect {
    public static void setBackgroundRenderEffect(RenderEffect effect, View view) {
    }
}
