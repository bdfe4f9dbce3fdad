// Stand-in for the platform's com.oppo.os.LinearmotorVibrator (the "linearmotor" service): plays a waveform effect on the system Vibrator.
package com.oppo.os;

import android.os.VibrationEffect;
import android.os.Vibrator;

public class LinearmotorVibrator {
    private final Vibrator mVibrator;

    public LinearmotorVibrator(Vibrator vibrator) {
        mVibrator = vibrator;
    }

    public void vibrate(WaveformEffect effect) {
        // Types 0-2 are the weakest, weak and moderate short single vibrations; others play as a click.
        int type = effect.getEffectType();
        int predefined = type == 0 ? VibrationEffect.EFFECT_TICK
                : type == 2 ? VibrationEffect.EFFECT_HEAVY_CLICK : VibrationEffect.EFFECT_CLICK;
        mVibrator.vibrate(VibrationEffect.createPredefined(predefined));
    }
}
