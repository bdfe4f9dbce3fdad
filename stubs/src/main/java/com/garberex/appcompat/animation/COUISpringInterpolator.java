// Stand-in for the UI toolkit's COUISpringInterpolator: a damped spring curve from 0 to 1.
package com.garberex.appcompat.animation;

import android.view.animation.Interpolator;

public class COUISpringInterpolator implements Interpolator {
    private final double omega;
    private final double zeta;
    private final double startVelocity;
    private final double duration;

    /**
     * response: period of the undamped spring in seconds; bounce: 0 (no overshoot) to 1;
     * velocity: start velocity, scaled by velocityUnit.
     */
    public COUISpringInterpolator(float response, float bounce, float velocity, float velocityUnit) {
        omega = 2 * Math.PI / Math.max(response, 0.001f);
        zeta = Math.min(Math.max(1f - bounce, 0.05f), 1f);
        startVelocity = velocity * velocityUnit;
        // Time after which the envelope has decayed to 0.1%.
        duration = Math.log(1000) / (zeta * omega);
    }

    @Override
    public float getInterpolation(float input) {
        if (input >= 1f) {
            return 1f;
        }
        double t = input * duration;
        double decay = Math.exp(-zeta * omega * t);
        if (zeta >= 1f) {
            return (float) (1 - decay * (1 + (omega - startVelocity) * t));
        }
        double wd = omega * Math.sqrt(1 - zeta * zeta);
        double b = (zeta * omega - startVelocity) / wd;
        return (float) (1 - decay * (Math.cos(wd * t) + b * Math.sin(wd * t)));
    }
}
