/*
 * Plays back a timeline with no media: a ValueAnimator running from 0 to 1000 over a set duration
 * stands in for playback and reports progress and state through the AbsMediaPlayer callbacks.
 * setUp(long) cancels any current run and sets the duration. play starts the animator, or resumes
 * it from the paused position. pause and stop push numeric state codes through setState. When the
 * animation reaches its end by itself, a runnable posted to the main thread enters state 64. The
 * seek position is the animated fraction times the duration, so position and duration are both in
 * the animator's milliseconds.
 */
package com.ixtavio.ca.mediaplayer.api.player;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.animation.LinearInterpolator;

import com.ixtavio.cmn.an.logan.LogTool;

import java.util.Map;

/**
 * A MediaPlayer implementation driven by a ValueAnimator
 */
public class AnimatorMediaPlayer extends AbsMediaPlayer {

    private static final String TAG = "AnimatorMediaPlayer";
    public final ValueAnimator mAnimator;
    public final Handler mMainHandler;
    /**
     * Starts at 1, and setState ignores a repeated value, so only the first change away from 1 is
     * pushed.
     */
    public int mState = 1;
    /**
     * Boxed so that null means mute was never set, and isMuted treats null as not muted.
     */
    public Boolean mMute;

    public AnimatorMediaPlayer(Context context) {
        super(context);
        mMainHandler = new Handler(Looper.getMainLooper());
        mAnimator = ValueAnimator.ofInt(0, 1000);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addListener(new AnimatorListenerAdapter() {
            // ValueAnimator calls onAnimationEnd after onAnimationCancel, so this flag tells a
            // cancelled run from a completed one. It is cleared in that same end callback, so the
            // next run starts clean.
            public boolean isCancel;

            @Override
            public void onAnimationCancel(Animator animation) {
                LogTool.d(TAG, "onAnimationCancel: ");
                isCancel = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                LogTool.d(TAG, "onAnimationEnd: isCancel = " + isCancel);
                super.onAnimationEnd(animation);
                if (!isCancel) {
                    // Removing any queued copy first keeps at most one completion notice pending.
                    mMainHandler.removeCallbacks(mNotifyPlayEndRun);
                    mMainHandler.post(mNotifyPlayEndRun);
                } else {
                    isCancel = false;
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Fires on every start(), including the restart that play performs when resuming
                // from pause.
                pushOnRenderingStart();
            }
        });
    }

    /**
     * Runs on the main looper and enters state 64, the state for a run that ended without being
     * cancelled.
     */
    public Runnable mNotifyPlayEndRun = new Runnable() {
        @Override
        public void run() {
            setState(64);
        }
    };

    public final void cleanUpPlayer() {
        LogTool.d(TAG, "cleanUpPlayer:");
        mAnimator.cancel();
    }

    @Override
    public long getDuration() {
        return mAnimator.getDuration();
    }

    @Override
    public int getPlayState() {
        return mState;
    }

    @Override
    public long getSeekPosition() {
        // Example: a duration of 5000 ms and a fraction of 0.4 give a position of 2000.
        final float factor = mAnimator.getAnimatedFraction();
        final long seekCurrentPosition = (long) (getDuration() * factor);
        LogTool.dArray(TAG, "getSeekPosition,factor=", factor, ",pos=", seekCurrentPosition);
        return seekCurrentPosition;
    }

    @Override
    public boolean isMuted() {
        return mMute != null && mMute;
    }

    @Override
    public void mute(boolean muted) {
        this.mMute = muted;
    }

    @Override
    public boolean pause() {
        LogTool.d(TAG, "pause: ");
        mAnimator.pause();
        setState(16);
        return true;
    }

    @Override
    public boolean play() {
        final boolean isPause = mAnimator.isPaused();
        // The position must be read before start(), because start() rewinds the animator to zero.
        final long curtPos = getSeekPosition();
        LogTool.d(TAG, "play: isPaused=" + isPause + ",curtPos=" + curtPos);
        mAnimator.start();
        if (isPause) {
            // Restores the position captured before the restart, so a resume continues where pause
            // left off.
            seekTo((int) curtPos);
        }
        setState(8);
        return true;
    }

    @Override
    public boolean seekTo(int position) {
        LogTool.d(TAG, "seekTo: " + position);
        mAnimator.setCurrentPlayTime(position);
        return true;
    }

    @Override
    public void setHandleAudioFocus(boolean handle) {
    }

    @Override
    public void setMaxBufferDurationMillis(long millis) {
    }

    /**
     * A state equal to the current one is dropped. State 0 is stored but never pushed to
     * listeners.
     */
    public final void setState(int state) {
        if (state == mState) {
            return;
        }
        LogTool.d(TAG, "Entering state " + state + " from state " + stateToString(mState));
        mState = state;
        if (state != 0) {
            pushOnStateChanged(state);
        }
    }

    @Override
    public void setSurface(Surface surface) {
    }

    public void setUp(long duration) {
        LogTool.d(TAG, "setUp: " + duration);
        // Cancelling triggers the listener's cancel and end callbacks, and isCancel keeps this
        // reset from reporting a completed run.
        cleanUpPlayer();
        mAnimator.setDuration(duration);
    }

    /**
     * A URL source is ignored, because only the duration passed to setUp(long) drives playback.
     */
    @Override
    public void setUp(String uuid, Map headers) {

    }

    @Override
    public boolean stop() {
        LogTool.d(TAG, "stop: ");
        cleanUpPlayer();
        setState(32);
        return true;
    }

    /**
     * Reports 100 because there is nothing to buffer.
     */
    @Override
    public int getBufferedPercentage() {
        return 100;
    }

    @Override
    public int getPlayType() {
        return 0;
    }

    /**
     * There is no video frame, so both dimensions are zero.
     */
    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

}
