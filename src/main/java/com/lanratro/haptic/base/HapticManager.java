/*
 * Lazily creates one process-wide manager, always a VibrationDriver, and declares the playback
 * operations it must provide; calcStrength maps an amplitude and frequency shift to a strength
 * level.
 */
package com.lanratro.haptic.base;

import android.content.Context;

public abstract class HapticManager {

    public static volatile HapticManager instance;

    public static HapticManager getInstance(Context context) {

        // Double-checked locking: the volatile field lets other threads see a fully built
        // instance, and the second check inside the lock stops two racing threads from each
        // creating a driver; the context is only used on the first call.
        if (instance == null) {
            synchronized (HapticManager.class) {
                if (instance == null) {
                    instance = new VibrationDriver(context);
                }
            }
        }

        return instance;
    }

    public abstract void play(String pattern, int type, int freqShift, int loop, int amplitude);

    public abstract void playLooped(String pattern, int type, int freqShift, int loop, int amplitude);

    public abstract void playTimed(String filePath, int type, int stopTime, int intervalTime, int startPos);

    public abstract void stop();

    public abstract int getDuration(String filePath);

    public static int calcStrength(int amplitude, int freqShift) {

        // Shifts 41 to 68 get stronger levels, e.g. amplitude 80 gives 30 here but 15 outside;
        // amplitude 0 or above 100 yields 0.
        if (freqShift >= 41 && freqShift <= 68) {

            if (amplitude > 0 && amplitude < 50) {
                return 15;
            } else if (amplitude >= 50 && amplitude < 75) {
                return 20;
            } else if (amplitude >= 75 && amplitude <= 100) {
                return 30;
            }
        } else {

            if (amplitude > 0 && amplitude < 50) {
                return 10;
            } else if (amplitude >= 50 && amplitude <= 100) {
                return 15;
            }
        }
        return 0;
    }
}
