// Stand-in for the UI toolkit's COUIOutEaseInterpolator: a PathInterpolator with a ease-out curve (slow end).
package com.garberex.appcompat.animation;

import android.view.animation.PathInterpolator;

public class COUIOutEaseInterpolator extends PathInterpolator {
    public COUIOutEaseInterpolator() {
        super(0f, 0f, 0.58f, 1f);
    }
}
