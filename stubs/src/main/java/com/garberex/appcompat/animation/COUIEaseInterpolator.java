// Stand-in for the UI toolkit's COUIEaseInterpolator: a PathInterpolator with a general-purpose ease curve.
package com.garberex.appcompat.animation;

import android.view.animation.PathInterpolator;

public class COUIEaseInterpolator extends PathInterpolator {
    public COUIEaseInterpolator() {
        super(0.25f, 0.1f, 0.25f, 1f);
    }
}
