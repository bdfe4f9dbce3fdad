// Stand-in for the UI toolkit's COUIPageIndicator2: the page dots indicator as used with a ViewPager2.
package com.garberex.appcompat.indicator;

import android.content.Context;
import android.util.AttributeSet;

public class COUIPageIndicator2 extends COUIPageIndicator {
    public COUIPageIndicator2(Context context) {
        super(context);
    }

    public COUIPageIndicator2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUIPageIndicator2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
