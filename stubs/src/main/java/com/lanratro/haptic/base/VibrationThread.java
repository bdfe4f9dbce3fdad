// Stand-in for the haptics library's VibrationThread: plays queued patterns one after another on the vibrator.
package com.lanratro.haptic.base;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;

import java.util.concurrent.LinkedBlockingQueue;

public class VibrationThread extends Thread {
    private final Vibrator mVibrator;
    private final LinkedBlockingQueue<JsonPattern> mQueue = new LinkedBlockingQueue<>();
    private volatile boolean mQuit;

    public VibrationThread(Context context) {
        super("VibrationThread");
        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void enqueue(JsonPattern pattern) {
        mQueue.offer(pattern);
    }

    /** Drops what is queued and stops what is playing. */
    public void cancel() {
        mQueue.clear();
        interrupt();
        mVibrator.cancel();
    }

    public void quit() {
        mQuit = true;
        cancel();
    }

    @Override
    public void run() {
        while (!mQuit) {
            try {
                JsonPattern pattern = mQueue.take();
                VibrationEffect effect = pattern.toEffect();
                for (int i = 0; i < pattern.loop && effect != null; i++) {
                    mVibrator.vibrate(effect);
                    Thread.sleep(pattern.getDuration());
                }
            } catch (InterruptedException e) {
                // cancel() or quit(): wait for the next pattern, or end
            }
        }
    }
}
