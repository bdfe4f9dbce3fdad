// Stand-in for the UI toolkit's COUIHintAnimationLayout: the part of a search bar that shows the search icon and the hint.
package com.garberex.appcompat.searchview;

import android.content.Context;
import android.widget.LinearLayout;

public class COUIHintAnimationLayout extends LinearLayout {
    public COUIHintAnimationLayout(Context context) {
        super(context);
    }

    /** The hint here is one fixed text that never cycles, so there is no animation to pause. */
    public void pauseHintsAnimation() {
    }

    public void resumeHintsAnimation() {
    }
}
