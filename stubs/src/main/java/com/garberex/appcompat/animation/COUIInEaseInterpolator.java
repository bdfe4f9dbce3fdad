// Stand-in for the UI toolkit's COUIInEaseInterpolator: a PathInterpolator with a ease-in curve (slow start).
package com.garberex.appcompat.animation;

import android.view.animation.PathInterpolator;

public class COUIInEaseInterpolator extends PathInterpolator {
    public COUIInEaseInterpolator() {
        super(0.42f, 0f, 1f, 1f);
    }
}
