// Stand-in for the UI toolkit's COUIPanelContentLayout: the vertical layout inside a bottom panel that holds its content,
// below a title bar that is its first child.
package com.garberex.appcompat.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class COUIPanelContentLayout extends LinearLayout {
    public COUIPanelContentLayout(Context context) {
        this(context, null);
    }

    public COUIPanelContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        addView(new FrameLayout(context), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }
}
