package com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixtavio.cmn.an.logan.LogTool;

/**
 * the count down timer util
 */
public abstract class AdCountDownTimer {
    private static final String TAG = "CountDownTimer";
    /**
     * the total countdown time
     */
    public final long totalTime;
    /**
     * The interval of countdown
     */
    public final long countDownInterval;
    /**
     * remain time
     */
    public long remainTime;
    /**
     * cancelled flag
     */
    public boolean cancelled = false;

    /**
     * Ad Countdown timer
     * @param totalTime the time the entire count is
     * @param countDownInterval The interval of one countdown
     */
    public AdCountDownTimer(long totalTime, long countDownInterval) {
        this.totalTime = totalTime;
        this.countDownInterval = countDownInterval;
        this.remainTime = totalTime;

        LogTool.i(TAG, "init: totalTime:" + totalTime + " countDownInterval:" + countDownInterval);
    }

    /**
     * start timer
     * @return this timer
     */
    public final synchronized AdCountDownTimer start() {
        LogTool.i(TAG, "start");
        cancelled = false;
        // With no time to count, onFinish runs at once on the caller's thread and no tick happens.
        if (totalTime <= 0) {
            onFinish();
            return this;
        }
        // The first tick is sent right away, so onTick first reports the full totalTime.
        handler.sendMessage(handler.obtainMessage(1));
        return this;
    }

    /**
     * cancel the timer
     */
    public final synchronized void cancel() {
        LogTool.i(TAG, "cancel");
        cancelled = true;
        handler.removeMessages(1);
    }

    /**
     * The handler runs on the main looper, so onTick and the delayed onFinish always run on the
     * main thread. Message 1 is the only message, so cancel clears every pending step.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            synchronized (AdCountDownTimer.this) {
                // This catches a message already taken off the queue before cancel removed the
                // others.
                if (cancelled) {
                    return;
                }
                if (remainTime <= 0) {
                    LogTool.d(TAG, "onFinish");
                    onFinish();
                    return;
                }
                LogTool.d(TAG, "onTick mRemainTime:" + remainTime);
                onTick(remainTime);
                // For 5000 and 1000 this ticks 5000, 4000, 3000, 2000 and 1000, then calls
                // onFinish one interval later. For 5000 and 1500 it ticks down to 500, and
                // onFinish follows at -1000.
                remainTime -= countDownInterval;
                sendMessageDelayed(obtainMessage(1), countDownInterval);
            }
        }
    };

    /**
     * the timer tick action
     * @param millisUntilFinish the remain time
     */
    public abstract void onTick(long millisUntilFinish);

    /**
     * the timer finish action
     */
    public abstract void onFinish();
}
