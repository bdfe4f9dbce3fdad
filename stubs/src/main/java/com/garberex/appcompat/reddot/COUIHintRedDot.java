// Stand-in for the UI toolkit's COUIHintRedDot: the red hint dot on a button.
package com.garberex.appcompat.reddot;

import android.content.Context;
import android.util.AttributeSet;

import android.view.View;

public class COUIHintRedDot extends View {
    public COUIHintRedDot(Context context) {
        super(context);
    }

    public COUIHintRedDot(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUIHintRedDot(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
