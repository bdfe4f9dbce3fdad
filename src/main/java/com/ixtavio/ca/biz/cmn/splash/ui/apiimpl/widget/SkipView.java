/*
 * Countdown label that shows the remaining seconds in a fixed format and reports completion
 * through a CountDownListener. setCountDownTime sets the count, renders it at once and builds a
 * new AdCountDownTimer, but startCountDown has to be called afterwards to run it; cancelCountDown
 * stops the current timer.
 */
package com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.utils.AdCountDownTimer;
import com.ixtavio.cmn.an.logan.LogTool;

/**
 * 倒计时View
 */
public class SkipView extends TextView {
    private static final String TAG = "SkipView";

    public CountDownListener countDownListener;
    public AdCountDownTimer timer;
    public String countdownFormat;

    /**
     * Seconds shown by updateText; set by setCountDownTime and lowered by one on each tick.
     */
    public long remainingSeconds = 0;

    public SkipView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupFormat();
    }


    /**
     * 取消倒计时
     */
    public void cancelCountDown() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * 启动倒计时
     */
    public void startCountDown() {
        // Does nothing until setCountDownTime has built a timer, which runs for seconds times 1000
        // ms with a 1000 ms interval.
        if (timer != null) {
            timer.start();
        }
    }

    /**
     * 初始化文本格式，固定为 "%1$d 跳过"
     */
    public final void setupFormat() {
        countdownFormat = "%1$d 跳过";
    }


    /**
     * 更新倒计时文本
     */
    public final void updateText() {
        // 构造显示字符串：例如 "5 跳过"
        setText(String.format(countdownFormat, remainingSeconds));
    }

    /**
     * 设置倒计时时间（秒）
     * 初始化倒计时并绑定计时器回调
     *
     * @param seconds 剩余时间（秒）
     */
    public void setCountDownTime(long seconds) {
        // Zero or negative values are ignored, leaving the old timer, count and text as they were.
        if (seconds > 0) {
            remainingSeconds = seconds;
            LogTool.d(TAG, "setCountDownTime:" + seconds);
            // 1. 清理旧定时器
            cancelCountDown();

            // 2. 立即更新显示（避免定时器第一次打点延迟导致显示错误的初始值）
            updateText();

            // 3. 创建定时器（毫秒转换，以1秒为间隔）
            timer = new AdCountDownTimer(seconds * 1000, 1 * 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Each tick shows remainingSeconds and then decrements it; starting from 5,
                    // the first tick writes 5 and leaves 4 for the next tick.
                    try {
                        LogTool.d(TAG, "countDownTime:" + remainingSeconds);
                        updateText();
                        remainingSeconds--;
                    } catch (Exception e) {
                        LogTool.w(TAG, "onTick", e);
                    }

                }

                @Override
                public void onFinish() {
                    // Without a listener the finish produces no callback.
                    if (countDownListener != null) {
                        LogTool.d(TAG, "countDownTime onFinish");
                        countDownListener.onCountDownFinish();
                    }
                }
            };
        }

    }

    public void setCountDownListener(CountDownListener listener) {
        this.countDownListener = listener;
    }

    public interface CountDownListener {
        void onCountDownFinish();
    }

}
