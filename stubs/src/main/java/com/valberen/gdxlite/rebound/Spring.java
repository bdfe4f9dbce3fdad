// Stand-in for the gdxlite renderer's Spring, on a rebound library spring.
package com.valberen.gdxlite.rebound;

public class Spring {
    private final com.facebook.rebound.Spring mSpring;

    Spring(com.facebook.rebound.Spring spring) {
        mSpring = spring;
    }

    public Spring setSpringConfig(SpringConfig config) {
        mSpring.setSpringConfig(config.mConfig);
        return this;
    }

    public double getCurrentValue() {
        return mSpring.getCurrentValue();
    }

    public Spring setCurrentValue(double value) {
        mSpring.setCurrentValue(value);
        return this;
    }

    public Spring setEndValue(double value) {
        mSpring.setEndValue(value);
        return this;
    }

    public Spring addListener(final SimpleSpringListener listener) {
        mSpring.addListener(new com.facebook.rebound.SimpleSpringListener() {
            @Override
            public void onSpringUpdate(com.facebook.rebound.Spring spring) {
                listener.onSpringUpdate(Spring.this);
            }
        });
        return this;
    }

    public void destroy() {
        mSpring.destroy();
    }
}
