// Stand-in for the platform's com.oplus.os.WaveformEffect: one vibration effect type, made by its Builder.
package com.oplus.os;

public class WaveformEffect {
    private final int mEffectType;

    private WaveformEffect(int effectType) {
        mEffectType = effectType;
    }

    public int getEffectType() {
        return mEffectType;
    }

    public static class Builder {
        private int mEffectType;

        public Builder setEffectType(int effectType) {
            mEffectType = effectType;
            return this;
        }

        public WaveformEffect build() {
            return new WaveformEffect(mEffectType);
        }
    }
}
