/*
 * Wraps a player from TBLPlayerManager and tracks its lifecycle in playState as single-bit codes,
 * so groups of states are tested with bit masks. The codes are 1 at start, 2 while preparing, 4
 * prepared, 8 playing, 16 paused, 32 stopped, 64 completed and 0 after an error. setUpContent
 * releases any old player, creates a new one, attaches source and surface, and calls prepare.
 * prepare registers this object for all callbacks and starts async preparation. onPrepared then
 * replays any seek queued meanwhile and starts playback if play was requested before the player
 * was ready. Audio focus is requested when sound will be heard, and released on cleanup,
 * completion, error, and on muting while playing.
 */
package com.ixtavio.ca.mediaplayer.player;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.oplus.tblplayer.IMediaPlayer;
import com.oplus.tblplayer.TBLPlayerManager;
import com.oplus.tblplayer.config.PlayerConfiguration;
import com.ixtavio.ca.mediaplayer.api.player.AbsMediaPlayer;
import com.ixtavio.cmn.an.logan.LogTool;

import java.util.Map;

public class TblMediaPlayer extends BaseAudioFocusPlayer implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener {
    /**
     * Current player; null before the first setup and after stop or any cleanup, so each method
     * copies it to a local and checks it first.
     */
    public IMediaPlayer mediaPlayer;
    public Context appContext;
    /**
     * Position queued by fastSeekTo while in state 1 or 2, or -1 when none; onPrepared replays it
     * only when no pendingSeekTo is set.
     */
    public long pendingSeekPosition;
    /**
     * Millisecond position queued by seekTo while in state 1 or 2, or -1 when none; onPrepared
     * applies it before any queued fast seek.
     */
    public int pendingSeekTo;
    public Surface surface;
    public SurfaceHolder surfaceHolder;
    /**
     * Boxed so that "never set" stays distinct; isMuted reads null as not muted.
     */
    public Boolean mutedFlag;

    /**
     * States 1 and 2 are the only ones where seeks are queued rather than refused.
     */
    public int playState = 1;
    public int bufferedPercent;
    /**
     * Last position sent or recorded by fastSeekTo, reset to -1 by setup and stop, and used to
     * skip repeating the same target.
     */
    public long lastFastSeekPosition = -1;
    /**
     * Preview flag of the last applied fast seek; onPrepared reuses it when replaying a queued
     * fast seek.
     */
    public boolean previewEnabled;

    public boolean useExoExtractor = false;

    @Override
    public void setMaxBufferDurationMillis(long maxBufferDurationMillis) {

    }

    @Override
    public String getTag() {
        return "TBLMediaPlayer";
    }

    @Override
    public Object getPlayer() {
        return mediaPlayer;
    }

    /**
     * Starts from scratch. The old player is released first, then the state goes to 2 and every
     * queued or remembered seek is cleared, so nothing from the previous source carries over.
     */
    @Override
    public void setUpContent(String source, Map headers, boolean autoStart) {
        super.setUpContent(source, headers, autoStart);
        logDebug("setUp: source = " + source + ", headers = " + headers);
        cleanUpPlayer();

        setState(2);
        pendingSeekTo = -1;
        pendingSeekPosition = -1;
        lastFastSeekPosition = -1;

        IMediaPlayer mp = createPlayer();
        mediaPlayer = mp;
        pushOnPlayerCreate();
        bufferedPercent = 0;
        // Focus is requested up front only when playback will start on its own and is audible;
        // otherwise play or onPrepared requests it later.
        if (autoStart && !isMuted()) {
            requestAudioFocus();
        }
        try {
            // Headers need the Uri overload. A failure reports error 1770 and returns before
            // prepare, leaving the new player unprepared.
            if (headers != null) {
                mp.setDataSource(Uri.parse(source), headers);
            } else {
                mp.setDataSource(source);
            }
        } catch (Exception e) {
            setError(1770, 0, null, e);
            return;
        }

        try {
            // A Surface from setSurface takes precedence over a SurfaceHolder. An attach failure
            // is only logged, so preparation still goes ahead.
            if (this.surface != null) {
                mp.setSurface(this.surface);
            } else if (surfaceHolder != null) {
                mp.setDisplay(surfaceHolder);
            }
        } catch (Exception e) {
            logWarn("setUp", e);
        }

        prepare(mp, true);
    }


    /**
     * Returns true when already playing, when started, or when the start is deferred until
     * prepared; returns false when nothing can be played.
     */
    @Override
    public boolean play() {
        boolean hasFocus = isAudioFocusGranted();
        IMediaPlayer mp = mediaPlayer;

        logDebug("play: hasAudioFocus = " + hasFocus);

        if (mp != null && playState == 8) {
            return true;
        }
        if (mp == null && isStopped()) {
            // 如果是调用过stop进行资源清理的话，系统允许replay。
            // 这里，采用重新设置的方式，重新开始播放。
            AbsMediaPlayer.PlayerContent content = getContent();
            if (content != null) {
                setUpContent(content.source, content.headers, true);
                return true;
            }
            return false;
        }

        if (!hasFocus && !isMuted()) {
            requestAudioFocus();
        }

        // States 4, 16 and 64 (mask 0x54) start at once. States 1 and 2 only set play-on-ready, so
        // onPrepared calls play again. Any other state, such as 0 after an error, returns false
        // unless already playing.
        if (mp != null && isStartable()) {
            mp.start();
            setState(8);
        } else if (isPlayable()) {
            setPlayOnReady(true);
        } else if (!isPlayingState()) {
            return false;
        }
        return true;
    }


    /**
     * Play-on-ready is cleared first, so a pause during preparation cancels a deferred start. Only
     * state 8 moves to 16; otherwise the result is whether the player is already paused. Audio
     * focus is kept.
     */
    @Override
    public boolean pause() {
        IMediaPlayer mp = mediaPlayer;

        logDebug("pause: player = " + mp + ", mState = " + playState);

        setPlayOnReady(false);
        if (mp != null && (playState & 8) != 0) {
            mp.pause();
            setState(16);
            return true;
        }

        return isPaused();
    }


    /**
     * Rewinds with fastSeekTo(0) while the player still exists, then releases it and sets state
     * 32, which lets play rebuild the player from the saved content.
     */
    @Override
    public boolean stop() {
        logDebug("stop: ");
        fastSeekTo(0, false);
        cleanUpPlayer();

        setState(32);
        lastFastSeekPosition = -1;

        return true;
    }


    /**
     * Mask 0x5c covers states 4, 8, 16 and 64. The target must lie in [0, duration): with a
     * duration of 10000, 9999 is accepted and 10000 is rejected. In states 1 and 2 the position is
     * queued; every other state returns false.
     */
    @Override
    public boolean seekTo(int milliseconds) {
        logDebug("seekTo: position = " + milliseconds);
        IMediaPlayer mp = mediaPlayer;

        if (mp != null && (playState & 0x5c) != 0) {
            if (milliseconds < 0 || milliseconds >= mp.getDuration()) {
                return false;
            }
            if (playState == 64) {
                // start and pause again so that a new frame is shown after the seek.
                mp.start();
                mp.pause();
                setState(16);
            }

            mp.seekTo(milliseconds);
        } else {
            if ((playState & 3) == 0) {
                return false;
            }
            pendingSeekTo = milliseconds;
        }

        return true;
    }


    /**
     * Uses the same state gate as seekTo, but the upper bound is inclusive, so a target equal to
     * the duration is accepted. Queued positions go to pendingSeekPosition without their preview
     * flag.
     */
    public boolean fastSeekTo(long positionUs, boolean isPreview) {
        logDebug("fastSeekTo: position = " + positionUs + " enablePreview = " + isPreview);
        IMediaPlayer mp = mediaPlayer;

        if (mp != null && (playState & 0x5c) != 0) {
            if (positionUs < 0 || positionUs > mp.getDuration()) {
                return false;
            }
            if (playState == 64) {
                // start and pause again so that a new frame is shown after the seek.
                mp.start();
                mp.pause();
                setState(16);
            }

            // A repeated position still matching the player's position is not sent again but is still recorded.
            if (positionUs != lastFastSeekPosition || positionUs != mp.getCurrentPosition()) {
                mp.fastSeekTo(positionUs, isPreview);
            }
            lastFastSeekPosition = positionUs;
            previewEnabled = isPreview;
        } else {
            if ((playState & 3) == 0) {
                return false;
            }
            pendingSeekPosition = positionUs;
        }

        return true;
    }


    /**
     * Prepares without auto-start; the player waits in state 4 until play is called.
     */
    @Override
    public void setUp(String source, Map headers) {
        setUpContent(source, headers, false);
    }

    @Override
    public int getPlayState() {
        return playState;
    }

    /**
     * State 4 is set before replaying queued seeks because both seek methods only touch the player
     * in states within mask 0x5c. A queued seekTo wins, and a queued fast seek then stays pending.
     * If play was requested meanwhile, audio focus follows the mute setting and play starts the
     * player from state 4.
     */
    @Override
    public void onPrepared(IMediaPlayer mp) {
        boolean muted = isMuted();
        logDebug("onPrepared: " + mp.getRealPlayer() + " mute = " + muted);
        setState(4);

        if (pendingSeekTo >= 0) {
            seekTo(pendingSeekTo);
            pendingSeekTo = -1;
        } else if (pendingSeekPosition >= 0 && (playState & 4) != 0) {
            fastSeekTo(pendingSeekPosition, previewEnabled);
            pendingSeekPosition = -1;
        }

        if (isPlayOnReady()) {
            if (!muted) {
                requestAudioFocus();
            } else {
                abandonAudioFocus();
            }
            play();
        } else {
            setState(4);
        }
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        this.bufferedPercent = percent;
    }

    /**
     * Clears play-on-ready, releases focus and moves to state 64, from which play or seekTo can
     * reuse the same player.
     */
    @Override
    public void onCompletion(IMediaPlayer mp) {
        boolean pendingLoop = false;

        logDebug("onCompletion: " + mp + ", pendingLoop = " + pendingLoop);

        setPlayOnReady(false);

        if (pendingLoop) {
            logDebug("onCompletion: loop anyway, lastFastSeek = " + lastFastSeekPosition);
            abandonAudioFocus();
            play();
            return;
        }

        abandonAudioFocus();
        setState(64);
    }

    /**
     * Reports the player's code through setError with source 0, then returns true.
     */
    @Override
    public boolean onError(IMediaPlayer mp, int what, Bundle extra) {
        logDebug("onError: " + mediaPlayer + ", what = " + what + ", extra = " + extra);

        setError(what, 0, extra, null);
        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, Bundle extra) {
        logDebug("onInfo: " + mp.getRealPlayer() + ", what = " + what + ", extra = " + extra);
        return false;
    }

    /**
     * Drops any SurfaceHolder so a later setup attaches this surface instead; an existing player
     * receives it immediately.
     */
    @Override
    public void setSurface(Surface surface) {
        this.surface = surface;
        this.surfaceHolder = null;
        IMediaPlayer mp = mediaPlayer;
        if (mp != null) {
            mp.setSurface(surface);
        }
    }

    @Override
    public void clearVideoSurface() {
        IMediaPlayer mp = mediaPlayer;
        if (mp != null) {
            mp.clearVideoSurface();
        }
    }

    @Override
    public int getBufferedPercentage() {
        return bufferedPercent;
    }

    /**
     * Only states 4, 8 and 16 (mask 0x1c) query the player; preparing, completed (64) and error
     * states give -1.
     */
    @Override
    public long getDuration() {
        IMediaPlayer mp = mediaPlayer;

        if (mp != null && (playState & 0x1c) != 0) {
            return mp.getDuration();
        }
        return -1L;
    }

    /**
     * Uses the same state gate as getDuration, returning -1 outside states 4, 8 and 16.
     */
    @Override
    public long getSeekPosition() {
        IMediaPlayer mp = mediaPlayer;

        if (mp != null && (playState & 0x1c) != 0) {
            return mp.getCurrentPosition();
        }
        return -1L;
    }

    @Override
    public int getVideoHeight() {
        final IMediaPlayer player = this.mediaPlayer;
        if (player != null) {
            return player.getVideoHeight();
        }
        return 0;
    }

    @Override
    public int getVideoWidth() {
        final IMediaPlayer player = this.mediaPlayer;
        if (player != null) {
            return player.getVideoWidth();
        }
        return 0;
    }

    /**
     * Focus changes only when the setting actually flips while in state 8; in other states the
     * next play or onPrepared decides. A live player gets volume 0 or 1 at once.
     */
    @Override
    public void mute(boolean enabled) {
        if (isMuted() != enabled) {
            if (isPlayingState()) {
                if (enabled) {
                    abandonAudioFocus();
                } else {
                    requestAudioFocus();
                }
            }
        }
        mutedFlag = enabled;
        final IMediaPlayer player = this.mediaPlayer;
        if (player != null) {
            player.setVolume(enabled ? 0f : 1f);
        }
    }

    @Override
    public int getPlayType() {
        return 4;
    }

    /**
     * Stores the application context, which createPlayer passes to TBLPlayerManager;
     * useExoExtractor chooses the configuration there.
     */
    public TblMediaPlayer(Context appContext, boolean useExoExtractor) {
        super(appContext);
        this.appContext = appContext.getApplicationContext();
        this.useExoExtractor = useExoExtractor;
    }

    /**
     * Repeats are ignored, so listeners see each change once. State 0 is logged but not pushed as
     * a state change, because setError reports it through pushOnError.
     */
    private void setState(int newState) {
        if (newState == playState) {
            return;
        }
        logDebug("Entering state " + stateToString(newState) + " from state " + stateToString(playState));

        playState = newState;

        if (newState != 0) {
            pushOnStateChanged(newState);
        }
    }

    public boolean isPlayingState() {
        return playState == 8;
    }

    public boolean isPaused() {
        return playState == 16;
    }

    public boolean isStopped() {
        return playState == 32;
    }

    /**
     * Mask 0x54 is 4|16|64: prepared, paused or completed.
     */
    private boolean isStartable() {
        // 可以开播
        return (playState & 0x54) != 0;
    }

    /**
     * Adds states 1 and 2 (mask 3), where play defers the start until onPrepared.
     */
    private boolean isPlayable() {
        // 非稳定状态（准备状态和过程状态）都可以，不能直接播放的，可以播放一旦就绪，就播放。
        return (playState & 0x54) != 0 || (playState & 3) != 0;
    }

    @Override
    public boolean isMuted() {
        Boolean muted = mutedFlag;
        return (muted == null) ? false : muted;
    }

    /**
     * Listeners are set before prepareAsync so the async callbacks reach this object. With
     * pushState, success moves to state 2 and an exception reports error 1771; without it, failure
     * is only returned as false.
     */
    public final boolean prepare(IMediaPlayer mp, boolean pushState) {
        mp.setOnPreparedListener(this);
        mp.setOnBufferingUpdateListener(this);
        mp.setOnCompletionListener(this);
        mp.setOnErrorListener(this);
        mp.setOnInfoListener(this);

        try {
            mp.prepareAsync();

            if (pushState) {
                setState(2);
            }
            return true;
        } catch (Exception e) {
            if (pushState) {
                setError(1771, 0, null, e);
            }
            return false;
        }
    }

    /**
     * The field is cleared before reset and release, so other methods see no player during
     * teardown. State is left for the caller to set.
     */
    private void cleanUpPlayer() {
        logDebug("cleanUpPlayer:");
        abandonAudioFocus();
        bufferedPercent = 0;

        IMediaPlayer player = mediaPlayer;
        mediaPlayer = null;

        if (player != null) {
            player.reset();
            player.release();
        }
    }

    /**
     * Moves to state 0, where play and both seek methods return false and the duration and
     * position getters return -1, then reports through pushOnError.
     */
    private void setError(int errorType, int errorSource, Bundle extra, Exception error) {
        logWarn("setError: type = " + errorType + ", extras = " + extra, error);

        abandonAudioFocus();
        setState(0);

        pushOnError(errorType, errorSource, extra, error);
    }

    /**
     * With useExoExtractor, tries a configuration with extractor mode 1. Any Throwable while
     * building or creating it falls back to the default createPlayer.
     */
    public IMediaPlayer createPlayer() {
        LogTool.i("TBLMediaPlayer", "createPlayer mUseExoExtractor:" + useExoExtractor);
        PlayerConfiguration pc;
        if (useExoExtractor) {
            try {
                pc = new PlayerConfiguration.Builder().setExtractorMode(1).build();
                return TBLPlayerManager.createPlayer(appContext, pc);
            } catch (Throwable th) {
                LogTool.w("TBLMediaPlayer", "createPlayer", th);
            }
        }
        return TBLPlayerManager.createPlayer(appContext);
    }
}
