// Stand-in for the UI toolkit's COUIPanelContentLayout: the vertical layout inside a bottom panel that holds its content.
package com.garberex.appcompat.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class COUIPanelContentLayout extends LinearLayout {
    public COUIPanelContentLayout(Context context) {
        this(context, null);
    }

    public COUIPanelContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
