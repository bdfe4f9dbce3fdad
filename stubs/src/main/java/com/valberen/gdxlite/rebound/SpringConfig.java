// Stand-in for the gdxlite renderer's SpringConfig: tension and friction of a spring, on the rebound library.
package com.valberen.gdxlite.rebound;

public class SpringConfig {
    final com.facebook.rebound.SpringConfig mConfig;

    SpringConfig(com.facebook.rebound.SpringConfig config) {
        mConfig = config;
    }

    public static SpringConfig fromOrigamiTensionAndFriction(double tension, double friction) {
        return new SpringConfig(com.facebook.rebound.SpringConfig.fromOrigamiTensionAndFriction(tension, friction));
    }
}
