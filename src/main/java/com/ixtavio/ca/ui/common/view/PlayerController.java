/*
 * Drives a set of play, pause, replay and loading views for a bound MediaPlayerView. Callers set
 * it up with the chained setters and then call bindPlayerView. Player events arrive through
 * onStateChanged, onLoadingChanged and onError, and each one toggles view visibility, where 0 and
 * 8 match View.VISIBLE and View.GONE. Clicks go to play or pause, which call the player and update
 * the views only when it reports success. An optional IMobileConfirm prompt can be shown before
 * playback; it is dismissed on play and on reset. The replay view may be the same view as the play
 * view, and several steps check for that.
 */
package com.ixtavio.ca.ui.common.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.ixtavio.ca.mediaplayer.api.view.MediaPlayerController;
import com.ixtavio.ca.mediaplayer.api.view.MediaPlayerView;
import com.ixtavio.ca.ui.common.util.ViewUtilities;
import com.ixtavio.cmn.an.logan.LogTool;

public abstract class PlayerController extends MediaPlayerController implements View.OnClickListener {
    public IMobileConfirm mMobileConfirm;

    /**
     * Supplied by the host. showMobileConfirm returns true when it displayed its prompt, and the
     * controller then hides every control.
     */
    public interface IMobileConfirm {
        boolean showMobileConfirm(PlayerController controller, MediaPlayerView playerView);

        void dismiss();

        boolean isShowing();
    }

    public MediaPlayerView mPlayerView;

    /**
     * Set by onError. The next play() reloads the player instead of starting it, and clears the
     * flag.
     */
    public boolean mAttachedError;

    public View mLoadingView;
    public View mPlayView;
    public View mPauseView;
    public View mReplayView;

    public PlayerController(Context context) {}

    public PlayerController setLoadingView(View view) {
        this.mLoadingView = view;
        // The loading view starts hidden and appears only through the delayed message in mHandler.
        ViewUtilities.setVisibility(this.mLoadingView, 8);
        return this;
    }

    /**
     * Milliseconds between the start of loading and showing the loading view, so a load shorter
     * than this never shows it.
     */
    public long mLoadingStartDelay = 200L;

    public PlayerController setPlayView(View view) {
        this.mPlayView = view;
        ViewUtilities.setOnClickListener(this.mPlayView, this);
        ViewUtilities.setVisibility(this.mPlayView, 0);
        return this;
    }

    public PlayerController setPauseView(View view) {
        this.mPauseView = view;
        ViewUtilities.setOnClickListener(this.mPauseView, this);
        ViewUtilities.setVisibility(this.mPauseView, 8);
        return this;
    }

    // Shows the loading view once the start delay has passed
    public final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            // Message 1 is the only one used. onLoadingChanged(true) posts it, while resetInternal
            // and onLoadingChanged(false) remove it.
            if (message.what == 1)
                ViewUtilities.setVisibility(PlayerController.this.mLoadingView, 0);
        }
    };

    public PlayerController setMobileConfirm(IMobileConfirm mobileConfirm) {
        this.mMobileConfirm = mobileConfirm;
        return this;
    }

    public PlayerController setReplayView(View view) {
        this.mReplayView = view;
        ViewUtilities.setOnClickListener(this.mReplayView, this);
        // When replay and play share one view, hiding it here would hide the play button too.
        if (this.mReplayView != this.mPlayView)
            ViewUtilities.setVisibility(this.mReplayView, 8);
        return this;
    }

    /**
     * Each player getter returns 0 or false while no player view is bound.
     */
    public long getDuration() {
        return (this.mPlayerView != null) ? this.mPlayerView.getDuration() : 0L;
    }

    public long getCurrentPosition() {
        return (this.mPlayerView != null) ? this.mPlayerView.getCurrentPosition() : 0L;
    }

    public int getBufferPercentage() {
        return (this.mPlayerView != null) ? this.mPlayerView.getBufferPercentage() : 0;
    }

    public boolean seekTo(int position) {
        return (this.mPlayerView != null) ? this.mPlayerView.seekTo(position) : false;
    }

    public boolean isReloading() {
        return (this.mPlayerView != null) ? this.mPlayerView.isReloading() : false;
    }

    /**
     * Rebinding restores the idle layout so that visibility left by a previous player does not
     * carry over. It does not clear mAttachedError.
     */
    public void bindPlayerView(MediaPlayerView playerView) {
        LogTool.d("PlayerController", "bindPlayerView: playerView = " + playerView);
        this.mPlayerView = playerView;
        resetInternal();
    }

    private void resetInternal() {
        ViewUtilities.setVisibility(this.mPlayView, 0);
        ViewUtilities.setVisibility(this.mLoadingView, 8);
        ViewUtilities.setVisibility(this.mPauseView, 8);
        if (this.mReplayView != this.mPlayView)
            ViewUtilities.setVisibility(this.mReplayView, 8);
        dismissMobileConfirm();
        // Removing the pending message stops the loading view from appearing after the reset.
        this.mHandler.removeMessages(1);
    }

    /**
     * Unlike bindPlayerView, reset also calls the onReset hook.
     */
    public void reset() {
        LogTool.d("PlayerController", "reset: ");
        resetInternal();
        onReset();
    }

    public void onLoadingChanged(boolean loading) {
        LogTool.d("PlayerController", "onLoadingChanged: " + loading);
        if (loading) {
            ViewUtilities.setVisibility(this.mPlayView, 8);
            ViewUtilities.setVisibility(this.mPauseView, 8);
            ViewUtilities.setVisibility(this.mReplayView, 8);
            this.mHandler.sendEmptyMessageDelayed(1, this.mLoadingStartDelay);
        } else {
            this.mHandler.removeMessages(1);
            ViewUtilities.setVisibility(this.mLoadingView, 8);
        }
    }

    /**
     * Returns false without asking the host when no player is bound or the buffer percentage is
     * 100 or more.
     */
    public boolean showMobileConfirm() {
        if (this.mPlayerView == null) {
            return false;
        }
        int bufferPercentage = getBufferPercentage();
        if (bufferPercentage >= 100) {
            LogTool.d("PlayerController", "showMobileConfirm: full BufferPercentage");
            return false;
        }
        // Read through getMobileConfirm, so an override of that method is honoured here, in
        // dismissMobileConfirm and in isMobileConfirmShowing.
        IMobileConfirm mobileConfirm = getMobileConfirm();
        LogTool.d("PlayerController", "showMobileConfirm: " + mobileConfirm + ", bufferPercentage = " + bufferPercentage);
        if (mobileConfirm != null && mobileConfirm.showMobileConfirm(this, this.mPlayerView)) {
            ViewUtilities.setVisibility(8, this.mPlayView, this.mPauseView, this.mReplayView, this.mLoadingView);
            return true;
        }
        return false;
    }

    public void dismissMobileConfirm() {
        IMobileConfirm mobileConfirm = getMobileConfirm();
        LogTool.d("PlayerController", "dismissMobileConfirm: " + mobileConfirm);
        if (mobileConfirm != null)
            mobileConfirm.dismiss();
    }

    public boolean isMobileConfirmShowing() {
        IMobileConfirm mobileConfirm = getMobileConfirm();
        LogTool.d("PlayerController", "isMobileConfirmShowing: " + mobileConfirm);
        return (mobileConfirm != null && mobileConfirm.isShowing());
    }

    public void onStateChanged(int playState) {
        LogTool.d("PlayerController", "onStateChanged: playState = " + playState);
        switch (playState) {
            case 4:
                onReady();
                break;
            case 8:
                onPlay();
                break;
            case 16:
                onPause();
                break;
            case 32:
                // State 32 resets the controls unless the player reports that it is reloading, in
                // which case the current layout stays.
                if (!isReloading()) {
                    reset();
                }
                break;
            case 64:
                onCompletion();
                break;
        }
    }

    /**
     * Showing the play view lets the next click go through play(), which reloads because
     * mAttachedError is now set.
     */
    public void onError(int type, int extra, Bundle extras, Throwable error) {
        LogTool.d("PlayerController", "onError: type = " + type + ", extra = " + extra + ", extras = " + extras + ", error = " + error);
        ViewUtilities.setVisibility(this.mPauseView, 8);
        ViewUtilities.setVisibility(this.mReplayView, 8);
        ViewUtilities.setVisibility(this.mPlayView, 0);
        this.mAttachedError = true;
    }

    public void onVideoMute(boolean mute) {}

    /**
     * Play and replay both call play(), and the pause view calls pause(). When play and replay are
     * the same view, the first branch handles it.
     */
    public void onClick(View view) {
        if (view == this.mPlayView) {
            play();
        } else {
            if (view == this.mReplayView) {
                play();
                return;
            }
            if (view == this.mPauseView)
                pause();
        }
    }

    public void onReset() {
        LogTool.d("PlayerController", "onReset: ");
    }

    public void onReady() {
        LogTool.d("PlayerController", "onReady: ");
    }

    public void onPlay() {
        LogTool.d("PlayerController", "onPlay: ");
        ViewUtilities.setVisibility(this.mPlayView, 8);
        ViewUtilities.setVisibility(this.mPauseView, 0);
        ViewUtilities.setVisibility(this.mReplayView, 8);
        dismissMobileConfirm();
    }

    public void onPause() {
        LogTool.d("PlayerController", "onPause: ");
        ViewUtilities.setVisibility(this.mPlayView, 0);
        ViewUtilities.setVisibility(this.mPauseView, 8);
        if (this.mReplayView != this.mPlayView)
            ViewUtilities.setVisibility(this.mReplayView, 8);
    }

    public void onCompletion() {
        LogTool.d("PlayerController", "onCompletion: ");
        // When replay and play are distinct views, play is hidden and replay shown. When they are
        // one view, it stays visible as the replay control.
        if (this.mReplayView != this.mPlayView)
            ViewUtilities.setVisibility(this.mPlayView, 8);
        ViewUtilities.setVisibility(this.mPauseView, 8);
        ViewUtilities.setVisibility(this.mReplayView, 0);
    }

    public boolean play() {
        return play(null);
    }

    /**
     * mobileConfirm has three states. With null, start() is called without an argument; otherwise
     * start(boolean) gets its value. After an error, the value goes to reload unchanged.
     */
    public boolean play(Boolean mobileConfirm) {
        LogTool.i("PlayerController", "play: mobileConfirm = " + mobileConfirm);
        if (this.mPlayerView == null)
            return false;
        if (this.mAttachedError) {
            this.mAttachedError = false;
            // Returns the reload result directly, without switching the play and pause views here.
            return this.mPlayerView.reload(mobileConfirm);
        }
        boolean bool = (mobileConfirm != null) ? this.mPlayerView.start(mobileConfirm.booleanValue()) : this.mPlayerView.start();
        // The views change only when the player reports that the start succeeded.
        if (bool) {
            onPlay();
            return true;
        }
        return false;
    }

    public boolean pause() {
        LogTool.i("PlayerController", "pause: ");
        if (this.mPlayerView == null)
            return false;
        boolean bool = this.mPlayerView.pause();
        if (bool) {
            onPause();
            return true;
        }
        return false;
    }

    public IMobileConfirm getMobileConfirm() {
        return this.mMobileConfirm;
    }
}
