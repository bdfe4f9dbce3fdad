// Stand-in for the UI toolkit's COUICompProgressIndicator: a loading indicator with tips.
package com.garberex.appcompat.progressbar;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.FrameLayout;

public class COUICompProgressIndicator extends FrameLayout {
    public COUICompProgressIndicator(Context context) {
        super(context);
    }

    public COUICompProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUICompProgressIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
