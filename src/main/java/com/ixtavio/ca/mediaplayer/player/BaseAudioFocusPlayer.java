/*
 * Adds Android audio focus handling to an AbsMediaPlayer. Subclasses store their content through
 * setUpContent, call requestAudioFocus and abandonAudioFocus around playback, and supply getPlayer
 * and getTag for logging. The system then calls onAudioFocusChange, which pauses when focus is
 * lost. After a transient loss, the shared playOnReady flag is set, so play() is called again when
 * focus returns, as long as handleAudioFocus is on.
 */
package com.ixtavio.ca.mediaplayer.player;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;

import com.ixtavio.ca.mediaplayer.api.player.AbsMediaPlayer;
import com.ixtavio.cmn.an.logan.LogTool;

import java.util.Map;

/**
 * 与Audio相关的播放器的基类，关乎 Audio Focus 得处理
 */
public abstract class BaseAudioFocusPlayer extends AbsMediaPlayer implements AudioManager.OnAudioFocusChangeListener {
    public final AudioManager audioManager;

    /**
     * 是否处理音频焦点
     */
    public boolean handleAudioFocus = true;

    /**
     * 是否等待恢复播放
     */
    public boolean playOnReady;

    /**
     * 是否获取到了音频焦点
     */
    public boolean audioFocusGranted;

    public PlayerContent content;

    public BaseAudioFocusPlayer(Context context) {
        super(context);
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * True only when the subclass reports state code 8; a loss of focus pauses the player only in
     * that state.
     */
    private boolean isPlayingState() {
        return getPlayState() == 8;
    }

    /**
     * Skipped when there is no content or its source is empty, and then audioFocusGranted keeps
     * its old value; otherwise audioFocusGranted becomes true only for AUDIOFOCUS_REQUEST_GRANTED.
     */
    public void requestAudioFocus() {
        PlayerContent content = getContent();
        if(content != null && !TextUtils.isEmpty(content.source)) {
            logDebug("requestAudioFocus");
            int focusState = audioManager.requestAudioFocus(
                    this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            audioFocusGranted = focusState == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        logDebug("onAudioFocusChange: " + focusChange + " mHandleAudioFocus:" + handleAudioFocus);
        // With handling off, focus changes are ignored entirely, including the audioFocusGranted
        // updates.
        if(!handleAudioFocus) {
            return;
        }
        switch(focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                audioFocusGranted = true;
                if(playOnReady) {
                    play();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                if(isPlayingState()) {
                    pause();
                    // Cleared after pause() so that a permanent loss never resumes on a later
                    // gain.
                    playOnReady = false;
                }
                audioFocusGranted = false;
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if(isPlayingState()) {
                    pause();
                    // Set after pause(), which in HeyMediaPlayer clears playOnReady, so the
                    // AUDIOFOCUS_GAIN case can call play() again.
                    playOnReady = true;
                }
                audioFocusGranted = false;
                break;
            default:
                logDebug("Unknown focus change event " + focusChange);
                break;
        }
    }

    @Override
    public void setHandleAudioFocus(boolean handleAudioFocus) {
        logDebug("setHandleAudioFocus: " + handleAudioFocus);
        this.handleAudioFocus = handleAudioFocus;
    }

    /**
     * Only records the content and the resume flag; HeyMediaPlayer overrides this to build its
     * player.
     */
    public void setUpContent(String uri, Map headers, boolean playOnReady) {
        content = new PlayerContent(uri, headers);
        this.playOnReady = playOnReady;
    }

    public void abandonAudioFocus() {
        logDebug("abandonAudioFocus");
        audioManager.abandonAudioFocus(this);
        audioFocusGranted = false;
    }

    /**
     * Appends the state name, the player and the content to each message, under the subclass's
     * getTag().
     */
    public void logDebug(String message) {
        message += ", mState = " + AbsMediaPlayer.stateToString(getPlayState()) + ", mPlayer = " + getPlayer() + ", mContent = " + getContent();
        LogTool.d(getTag(), message);
    }

    public void logWarn(String message, Throwable t) {
        message += ", mState = " + AbsMediaPlayer.stateToString(getPlayState()) + ", mPlayer = " + getPlayer() + ", mContent = " + getContent();
        LogTool.w(getTag(), "FeedWarn " + message, t);
    }

    public abstract Object getPlayer();

    public abstract String getTag();

    public PlayerContent getContent() {
        return content;
    }

    public boolean isAudioFocusGranted() {
        return audioFocusGranted;
    }

    public boolean isPlayOnReady() {
        return playOnReady;
    }

    public void setPlayOnReady(boolean playOnReady) {
        this.playOnReady = playOnReady;
    }

}
