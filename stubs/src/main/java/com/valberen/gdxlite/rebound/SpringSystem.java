// Stand-in for the gdxlite renderer's SpringSystem: springs driven by the rebound library's Android looper.
package com.valberen.gdxlite.rebound;

public class SpringSystem {
    private final com.facebook.rebound.SpringSystem mSystem;

    private SpringSystem(com.facebook.rebound.SpringSystem system) {
        mSystem = system;
    }

    public static SpringSystem create() {
        return new SpringSystem(com.facebook.rebound.SpringSystem.create());
    }

    public Spring createSpring() {
        return new Spring(mSystem.createSpring());
    }
}
