/*
 * Drives a progress bar and current/end time labels from the player's position and duration, and
 * turns user drags on the bar into seeks. onPlay starts a main-thread Handler loop on message 0
 * that calls updateProgress and reschedules itself. onPause, onCompletion, onError and
 * resetInternal stop that loop by removing message 0. The bar uses a fixed 0–1000 scale, which
 * resetInternal sets on bindPlayerView and onReset, so positions map to bar values through that
 * scale in both directions. Subclasses get every tick, seek and reset through onProgressUpdate.
 */
package com.ixtavio.ca.ui.common.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixtavio.ca.mediaplayer.api.view.MediaPlayerView;
import com.ixtavio.ca.ui.common.util.ViewUtilities;
import com.ixtavio.cmn.an.logan.LogTool;

import java.util.Locale;

/**
 * 带进度的播放器控制器，需要搭配具备 seek能力的播放器
 *
 */
public abstract class ProgressPlayerController extends PlayerController {

    /**
     * Starts as a SeekBar with no listener, so drag-to-seek only works after setSeekBar installs
     * one; a plain ProgressBar passed there only displays progress.
     */
    public ProgressBar mProgressBar;
    public TextView mCurrentTime;
    public TextView mEndTime;
    /**
     * Forwarded every callback after the internal handling, including changes not made by the
     * user.
     */
    public SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener;
    /**
     * Upper bound on the tick interval; the handler may fire sooner to align with whole seconds.
     */
    public long mProgressUpdateMillis = 1000L;

    public ProgressPlayerController(Context context) {
        super(context);
        mProgressBar = new SeekBar(context);
    }

    @Override
    public void bindPlayerView(MediaPlayerView view) {
        super.bindPlayerView(view);
        resetInternal();
    }

    /**
     * 指定进度条控件
     */
    public ProgressPlayerController setSeekBar(ProgressBar progressBar) {
        if (progressBar == null) {
            return this;
        }

        mProgressBar = progressBar;
        if (progressBar instanceof SeekBar) {
            ((SeekBar) progressBar).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        long duration = getDuration();
                        // Maps the 0–1000 bar value back to milliseconds, e.g. duration 120000 and
                        // progress 250 give 30000.
                        int seekTime = (int) (duration * progress / 1000L);
                        seekTo(seekTime);
                        ViewUtilities.setText(mCurrentTime, formatCurrentTime(seekTime));
                        ViewUtilities.setText(mEndTime, formatEndTime(duration));
                        onProgressUpdate(seekTime, duration, true);
                    }

                    LogTool.d("ProgressPlayerController", "onProgressChanged: progress = " + progress + ", fromUser = " + fromUser);
                    if (mOnSeekBarChangeListener != null) {
                        mOnSeekBarChangeListener.onProgressChanged(seekBar, progress, fromUser);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    LogTool.d("ProgressPlayerController", "onStartTrackingTouch: ");
                    if (mOnSeekBarChangeListener != null) {
                        mOnSeekBarChangeListener.onStartTrackingTouch(seekBar);
                    }
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    LogTool.d("ProgressPlayerController", "onStopTrackingTouch: ");
                    if (mOnSeekBarChangeListener != null) {
                        mOnSeekBarChangeListener.onStopTrackingTouch(seekBar);
                    }
                }
            });
        }
        return this;
    }

    /**
     * 指定当前时间文本控件
     */
    public ProgressPlayerController setCurrentTime(TextView currentTime) {
        mCurrentTime = currentTime;
        return this;
    }

    /**
     * 指定结束时间文本控件
     */
    public ProgressPlayerController setEndTime(TextView endTime) {
        mEndTime = endTime;
        return this;
    }

    /**
     * 指定加载中视图
     */
    @Override
    public ProgressPlayerController setLoadingView(View loadingView) {
        super.setLoadingView(loadingView);
        return this;
    }

    /**
     * 指定播放按钮视图
     */
    @Override
    public ProgressPlayerController setPlayView(View playView) {
        super.setPlayView(playView);
        return this;
    }

    /**
     * 指定暂停按钮视图
     */
    public ProgressPlayerController setPauseView_2(View pauseView) {
        // Chains to the parent pause-view setter and returns this subclass type for fluent setup.
        super.setPauseView(pauseView);
        return this;
    }

    /**
     * 指定重播视图
     */
    @Override
    public ProgressPlayerController setReplayView(View replayView) {
        super.setReplayView(replayView);
        return this;
    }

    /**
     * 当前播放时间的文字处理
     *
     * @param millis 当前播放时间的毫秒数
     * @return 返回当前播放时间的文字描述
     */
    public String formatCurrentTime(long millis) {
        return formatTime(millis);
    }

    /**
     * 结束时间的文字处理
     *
     * @param millis 总时长毫秒数
     * @return 返回结束时间的文字描述
     */
    public String formatEndTime(long millis) {
        return formatTime(millis);
    }

    public final String formatTime(long millis) {
        // Splits into h/m/s, e.g. 3725000 ms gives "1:02:05" and 65000 ms gives "01:05"; the hour
        // field appears only when nonzero, and Locale.US keeps the digits ASCII.
        long s = millis / 1000;
        long secondOnly = s % 60;
        long minuteOnly = (s / 60) % 60;
        long hourOnly = s / 3600;
        if (hourOnly > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hourOnly, minuteOnly, secondOnly);
        } else {
            return String.format(Locale.US, "%02d:%02d", minuteOnly, secondOnly);
        }
    }

    /**
     * 每秒钟触发一次，在主线程，用于更新播放进度
     *
     * @param current   当前播放进度的毫秒数
     * @param duration  视频总长的毫秒数
     * @param fromSeek  是否由Seek触发
     */
    public abstract void onProgressUpdate(long current, long duration, boolean fromSeek);

    public final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    updateProgress();
                    // The delay is the smaller of the update interval and the time to the next
                    // whole second, e.g. position 12340 gives 660 ms, so the current-time label
                    // changes close to each second boundary.
                    sendMessageDelayed(obtainMessage(0), Math.min(mProgressUpdateMillis, 1000 - getCurrentPosition() % 1000));
                    break;
                default:
                    break;
            }
        }
    };

    public final void updateProgress() {
        // Re-enables the bar because resetInternal disables it until playback data arrives.
        mProgressBar.setEnabled(true);
        long current = getCurrentPosition();
        long duration = getDuration();
        LogTool.d("ProgressPlayerController", "updateProgress: current = " + current + ", duration = " + duration);
        ViewUtilities.setText(mEndTime, formatEndTime(duration));
        ViewUtilities.setText(mCurrentTime, formatCurrentTime(current));
        // Skipping a zero duration avoids division by zero; the bar then keeps its last value.
        if (duration > 0) {
            // Scales to the 0–1000 bar range, e.g. 30000 of 120000 ms gives 250.
            long pos = 1000L * current / duration;
            mProgressBar.setProgress((int) pos);
        }
        if (enableSecondaryProgress()) {
            int percent = getBufferPercentage();
            // Converts a buffer percentage to the same 0–1000 scale, e.g. 40% becomes 400.
            mProgressBar.setSecondaryProgress(percent * 1000 / 100);
        }
        onProgressUpdate(current, duration, false);
    }

    public final void resetInternal() {
        mProgressBar.setEnabled(false);
        ViewUtilities.setText(mEndTime, formatEndTime(0));
        ViewUtilities.setText(mCurrentTime, formatCurrentTime(0));
        // Cancels any pending tick so a stale loop cannot overwrite the cleared state.
        mHandler.removeMessages(0);
        mProgressBar.setProgress(0);
        mProgressBar.setSecondaryProgress(0);
        // Fixes the bar scale that updateProgress and the seek listener both assume.
        mProgressBar.setMax(1000);
        onProgressUpdate(0, 0, false);
    }

    @Override
    public void onReset() {
        super.onReset();
        resetInternal();
    }

    @Override
    public void onReady() {
        super.onReady();
        // Shows the total duration and enables the bar before the first tick runs.
        ViewUtilities.setText(mEndTime, formatEndTime(getDuration()));
        mProgressBar.setEnabled(true);
    }

    @Override
    public void onPlay() {
        super.onPlay();
        // Schedules the first tick shortly after play starts; each tick then schedules the next
        // until pause, completion, error or reset removes it.
        mHandler.sendEmptyMessageDelayed(0, 20);
    }

    @Override
    public void onPause() {
        super.onPause();
        mHandler.removeMessages(0);
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        long duration = getDuration();
        ViewUtilities.setText(mEndTime, formatEndTime(duration));
        ViewUtilities.setText(mCurrentTime, formatCurrentTime(duration));
        mHandler.removeMessages(0);
        // Pins the bar to the full scale and the current label to the duration, since the last
        // tick may have landed short of the end.
        mProgressBar.setProgress(1000);
    }

    @Override
    public void onError(int what, int extra, Bundle ext, Throwable error) {
        super.onError(what, extra, ext, error);
        mHandler.removeMessages(0);
    }

    /**
     * Subclasses return false to leave the secondary (buffered) progress untouched.
     */
    public boolean enableSecondaryProgress() {
        return true;
    }

}
