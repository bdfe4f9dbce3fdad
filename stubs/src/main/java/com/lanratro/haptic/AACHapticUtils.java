// Stand-in for the haptics library's AACHapticUtils: the app-wide entry that plays HE haptic patterns.
package com.lanratro.haptic;

import android.content.Context;
import android.os.Vibrator;

import com.lanratro.haptic.player.HapticPlayer;

public class AACHapticUtils {
    private static volatile AACHapticUtils sInstance;
    /** Read by name through reflection by the app; null until init. */
    private HapticPlayer mPlayer;
    private boolean mSupportedRichTap;

    public static AACHapticUtils getInstance() {
        if (sInstance == null) {
            synchronized (AACHapticUtils.class) {
                if (sInstance == null) sInstance = new AACHapticUtils();
            }
        }
        return sInstance;
    }

    /** Rich haptics need a vibrator whose amplitude can be set. */
    public synchronized void init(Context context) {
        Context appContext = context.getApplicationContext();
        Vibrator vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
        mSupportedRichTap = vibrator != null && vibrator.hasVibrator() && vibrator.hasAmplitudeControl();
        if (mPlayer == null) mPlayer = new HapticPlayer(appContext);
    }

    public boolean isSupportedRichTap() {
        return mSupportedRichTap;
    }

    /** Plays the pattern once; strength 1..9 plays it at strength tenths, 10 at full. */
    public synchronized void playPattern(String pattern, int strength) {
        if (mPlayer != null) mPlayer.playPattern(pattern, 1, 0, strength, 0);
    }

    public synchronized void stop() {
        if (mPlayer != null) mPlayer.stop();
    }

    /** Releases the player; init makes a new one. */
    public synchronized void quit() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }
}
