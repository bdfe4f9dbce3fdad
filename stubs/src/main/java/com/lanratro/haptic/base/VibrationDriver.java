// Stand-in for the haptics library's VibrationDriver: the HapticManager that plays HE haptic patterns on the
// device's vibrator.
package com.lanratro.haptic.base;

import android.content.Context;
import android.util.Log;

import com.lanratro.haptic.player.HapticPlayer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class VibrationDriver extends HapticManager {
    private static final String TAG = "VibrationDriver";
    private final HapticPlayer mPlayer;

    public VibrationDriver(Context context) {
        mPlayer = new HapticPlayer(context.getApplicationContext());
    }

    /** type is the pattern's kind of source and does not change how it plays. */
    @Override
    public void play(String pattern, int type, int freqShift, int loop, int amplitude) {
        mPlayer.playPattern(pattern, loop, amplitude, 0, freqShift);
    }

    @Override
    public void playLooped(String pattern, int type, int freqShift, int loop, int amplitude) {
        play(pattern, type, freqShift, Math.max(loop, 1), amplitude);
    }

    /** Plays the pattern file from startPos; stopTime and intervalTime are not kept by the vibrator. */
    @Override
    public void playTimed(String filePath, int type, int stopTime, int intervalTime, int startPos) {
        String pattern = read(filePath);
        if (pattern != null) play(pattern, type, 0, 1, 0);
    }

    @Override
    public void stop() {
        mPlayer.stop();
    }

    /** @return the length of the pattern file in milliseconds, or 0 when it can't be read */
    @Override
    public int getDuration(String filePath) {
        String pattern = read(filePath);
        try {
            return pattern == null ? 0 : (int) new JsonPattern(pattern, 1, 0, 0, 0).getDuration();
        } catch (Exception e) {
            Log.w(TAG, "getDuration: " + e);
            return 0;
        }
    }

    private static String read(String filePath) {
        try {
            return new String(Files.readAllBytes(new File(filePath).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.w(TAG, "read " + filePath + ": " + e);
            return null;
        }
    }
}
