/*
 * Builds a vibration effect on one of two platform WaveformEffect classes, chosen by
 * VersionUtils.greaterOrEqualsToR(), for LinearmotorVibrator.vibrate to play. Callers create a
 * Builder, set an int effect type such as one of the static EFFECT_ values, and call build.
 * Because the constructors are private, only Builder creates instances, and each instance sets
 * only the field that matches the branch.
 */
package com.heytap.addon.os;

import com.heytap.addon.utils.VersionUtils;

public class WaveformEffect {
    public static int EFFECT_MODERATE_SHORT_VIBRATE_ONCE;
    public static int EFFECT_WEAK_SHORT_VIBRATE_ONCE;
    public static int EFFECT_WEAKEST_SHORT_VIBRATE_ONCE;
    public static int EFFECT_VIBRATE_WITH_RINGTONE;
    public static int EFFECT_NOTIFICATION_SYMPHONIC;
    public static int EFFECT_NOTIFICATION_STREAK;
    public static int EFFECT_NOTIFICATION_HEARTBEAT;
    public static int EFFECT_NOTIFICATION_REMIND;
    public static int EFFECT_NOTIFICATION_RAPID;
    public static int EFFECT_RINGTONE_NOVIBRATE;
    public static int EFFECT_CUSTOMIZED_THREE_DIMENSION_TOUCH;
    /**
     * Only one of these two is set per instance and the other stays null; LinearmotorVibrator
     * reads the one for the same branch.
     */
    public com.oplus.os.WaveformEffect mWaveformEffect;
    public com.oppo.os.WaveformEffect mEffect;
    static {
        // Both branches assign identical values, and the values are not contiguous: for example,
        // EFFECT_VIBRATE_WITH_RINGTONE is 64 while the notification effects run from 4 to 8.
        if (VersionUtils.greaterOrEqualsToR()) {
            EFFECT_MODERATE_SHORT_VIBRATE_ONCE = 2;
            EFFECT_WEAK_SHORT_VIBRATE_ONCE = 1;
            EFFECT_WEAKEST_SHORT_VIBRATE_ONCE = 0;
            EFFECT_VIBRATE_WITH_RINGTONE = 64;
            EFFECT_NOTIFICATION_SYMPHONIC = 4;
            EFFECT_NOTIFICATION_STREAK = 5;
            EFFECT_NOTIFICATION_HEARTBEAT = 6;
            EFFECT_NOTIFICATION_REMIND = 7;
            EFFECT_NOTIFICATION_RAPID = 8;
            EFFECT_RINGTONE_NOVIBRATE = 67;
            EFFECT_CUSTOMIZED_THREE_DIMENSION_TOUCH = 49;
        } else {
            EFFECT_MODERATE_SHORT_VIBRATE_ONCE = 2;
            EFFECT_WEAK_SHORT_VIBRATE_ONCE = 1;
            EFFECT_WEAKEST_SHORT_VIBRATE_ONCE = 0;
            EFFECT_VIBRATE_WITH_RINGTONE = 64;
            EFFECT_NOTIFICATION_SYMPHONIC = 4;
            EFFECT_NOTIFICATION_STREAK = 5;
            EFFECT_NOTIFICATION_HEARTBEAT = 6;
            EFFECT_NOTIFICATION_REMIND = 7;
            EFFECT_NOTIFICATION_RAPID = 8;
            EFFECT_RINGTONE_NOVIBRATE = 67;
            EFFECT_CUSTOMIZED_THREE_DIMENSION_TOUCH = 49;
        }
    }

    private WaveformEffect(com.oplus.os.WaveformEffect waveformEffect) {
        this.mWaveformEffect = waveformEffect;
    }

    private WaveformEffect(com.oppo.os.WaveformEffect effect) {
        this.mEffect = effect;
    }

    public static class Builder {
        public com.oplus.os.WaveformEffect.Builder mWaveformEffectBuilder;
        public com.oppo.os.WaveformEffect.Builder mEffectBuilder;
        public Builder() {
            if (VersionUtils.greaterOrEqualsToR()) {
                mWaveformEffectBuilder = new com.oplus.os.WaveformEffect.Builder();
            } else {
                mEffectBuilder = new com.oppo.os.WaveformEffect.Builder();
            }
        }

        public WaveformEffect build() {
            WaveformEffect we;
            if (VersionUtils.greaterOrEqualsToR()) {
                // Java picks the constructor by the static type of the argument, so each branch
                // lands in its own private constructor.
                we = new WaveformEffect(mWaveformEffectBuilder.build());
            } else {
                we = new WaveformEffect(mEffectBuilder.build());
            }
            return we;
        }

        /**
         * The int is handed to the platform builder without a range check here, so any value
         * passes; for example, setEffectType(EFFECT_WEAK_SHORT_VIBRATE_ONCE) forwards 1.
         */
        public Builder setEffectType(int effectType) {
            if (VersionUtils.greaterOrEqualsToR()) {
                mWaveformEffectBuilder.setEffectType(effectType);
            } else {
                mEffectBuilder.setEffectType(effectType);
            }
            return this;
        }
    }
}
