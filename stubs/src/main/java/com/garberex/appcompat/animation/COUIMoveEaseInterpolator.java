// Stand-in for the UI toolkit's COUIMoveEaseInterpolator: a PathInterpolator with a ease curve for moving views.
package com.garberex.appcompat.animation;

import android.view.animation.PathInterpolator;

public class COUIMoveEaseInterpolator extends PathInterpolator {
    public COUIMoveEaseInterpolator() {
        super(0.3f, 0f, 0.1f, 1f);
    }
}
