// Stand-in for the UI toolkit's COUIButtonBarLayout: the row of dialog buttons (LinearLayout).
package com.garberex.appcompat.buttonBar;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.LinearLayout;

public class COUIButtonBarLayout extends LinearLayout {
    public COUIButtonBarLayout(Context context) {
        super(context);
    }

    public COUIButtonBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUIButtonBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
