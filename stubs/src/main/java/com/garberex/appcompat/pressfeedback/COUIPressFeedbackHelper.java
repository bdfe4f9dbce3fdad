// Stand-in for the UI toolkit's COUIPressFeedbackHelper: shrinks a view a little while it is pressed and springs it back on release.
package com.garberex.appcompat.pressfeedback;

import android.view.View;

import androidx.dynamicanimation.animation.FloatPropertyCompat;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

public class COUIPressFeedbackHelper {
    /** Card-sized views (type 0) shrink less than small controls. */
    private static final float CARD_PRESSED_SCALE = 0.96f;
    private static final float CONTROL_PRESSED_SCALE = 0.92f;

    private static final FloatPropertyCompat<View> SCALE = new FloatPropertyCompat<View>("scale") {
        @Override
        public float getValue(View view) {
            return view.getScaleX();
        }

        @Override
        public void setValue(View view, float value) {
            view.setScaleX(value);
            view.setScaleY(value);
        }
    };

    private final float pressedScale;
    private final SpringAnimation springAnimation;

    public COUIPressFeedbackHelper(View view, int type) {
        pressedScale = type == 0 ? CARD_PRESSED_SCALE : CONTROL_PRESSED_SCALE;
        springAnimation = new SpringAnimation(view, SCALE, 1f);
        springAnimation.getSpring().setDampingRatio(SpringForce.DAMPING_RATIO_NO_BOUNCY)
                .setStiffness(SpringForce.STIFFNESS_MEDIUM);
    }

    public SpringAnimation getSpringAnimation() {
        return springAnimation;
    }

    /** pressed: shrink the view; otherwise return it to full size. */
    public void executeFeedbackAnimator(boolean pressed) {
        springAnimation.animateToFinalPosition(pressed ? pressedScale : 1f);
    }
}
