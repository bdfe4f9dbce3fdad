/*
 * Drives Android's MediaPlayer through AbsMediaPlayer calls, keeping its own state bitmask because
 * MediaPlayer accepts many calls only in certain states. setUpContent creates a fresh MediaPlayer
 * and sets its data source and surface, then attachAndPrepare registers this object for every
 * callback and calls prepareAsync. onPrepared later applies the stored volume and any deferred
 * seek, and starts playback if play-on-ready is set. Each callback checks isCurrentPlayer, so
 * events from an older, released player are ignored. Audio focus is requested when playback is
 * about to make sound and abandoned on mute, completion, error and cleanup through inherited
 * helpers. Errors and stop both release the player on a background thread.
 */
package com.ixtavio.ca.mediaplayer.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.ixtavio.ca.mediaplayer.api.player.AbsMediaPlayer;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;

import java.util.Map;

/**
 * 基于 Android 系统 MediaPlayer 的播放器
 */

public class SysMediaPlayer extends BaseAudioFocusPlayer implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnVideoSizeChangedListener {


    public MediaPlayer player;

    public Context context;

    /**
     * Reset to 0 for each new source and updated only by onBufferingUpdate from the current
     * player.
     */
    public int bufferedPercent;

    /**
     * Bit values used here: 1 and 2 are idle and preparing, 4 prepared, 8 playing, 16 paused, 32
     * stopped, 64 completed, and 0 is the silent error state.
     */
    public int state = 1;

    /**
     * A position to seek to once prepared, or -1 when none is pending.
     */
    public int seekOnReady;

    /**
     * Null means mute was never called, so onPrepared leaves the volume alone.
     */
    public Boolean muted;

    public Surface surface;

    public SurfaceHolder surfaceHolder;


    public SysMediaPlayer(Context context) {
        super(context);
        this.context = context.getApplicationContext();
    }

    @Override
    public String getTag() {
        return "SysMediaPlayer";
    }

    /**
     * The field is cleared before the release is queued, so late callbacks from the old player
     * fail isCurrentPlayer. reset and release run on the computation pool, and any failure is only
     * logged.
     */
    private void cleanUpPlayer() {
        logDebug("cleanUpPlayer:");
        abandonAudioFocus();
        final MediaPlayer player = this.player;
        this.player = null;
        if (player != null) {
            ThreadPoolTool.computation().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        player.reset();
                        player.release();
                    } catch (Throwable e) {
                        LogTool.w("SysMediaPlayer", "cleanUpPlayer: ", e);
                    }
                }
            });
        }
    }


    @Override
    public void setUpContent(String source, Map headers, boolean playOnReady) {
        super.setUpContent(source, headers, playOnReady);
        logDebug("setUp: source = " + source + ", headers = " + headers + ", playOnReady = " + playOnReady + ", mPlayer = " + player);
        cleanUpPlayer();
        setState(2);
        // Drops a seek left pending for the previous content.
        seekOnReady = -1;
        MediaPlayer player = new MediaPlayer();
        // Focus is requested up front only when playback will start and be audible.
        if (playOnReady && !isMuted()) {
            requestAudioFocus();
        }
        this.player = player;
        pushOnPlayerCreate();
        bufferedPercent = 0;
        try {
            // Headers can only be passed through the Context and Uri form of setDataSource.
            if (headers != null) {
                Uri uri = Uri.parse(source);
                player.setDataSource(context, uri, headers);
            } else {
                player.setDataSource(source);
            }
        } catch (Exception e) {
            // reportError also releases the new player, so returning here skips prepare entirely.
            reportError(1770, 0, null, e);
            return;
        }
        try {
            if (surface != null) {
                player.setSurface(surface);
            } else if (surfaceHolder != null) {
                player.setDisplay(surfaceHolder);
            }
        } catch (Exception e) {
            logWarn("setUp", e);
        }
        // updateState true means a prepareAsync failure is reported as an error instead of only
        // returning false.
        attachAndPrepare(player, true);
    }

    @Override
    public long getDuration() {
        MediaPlayer player = this.player;
        // prepared, playing or paused
        return player != null && (state & 0x1c) != 0 ? player.getDuration() : -1;
    }

    @Override
    public long getSeekPosition() {
        MediaPlayer player = this.player;
        return player != null && (state & 0x1c) != 0 ? player.getCurrentPosition() : -1;
    }

    @Override
    public void mute(boolean mute) {
        // Focus changes only when the mute value actually flips during playback; for example
        // unmuting while playing requests focus and muting abandons it.
        if (isMuted() != mute) {
            if (isPlayingState()) {
                if (mute) {
                    abandonAudioFocus();
                } else {
                    requestAudioFocus();
                }
            }
        }
        muted = mute;
        MediaPlayer player = this.player;
        if (player != null) {
            float volume = mute ? 0.0f : 1.0f;
            player.setVolume(volume, volume);
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (!isCurrentPlayer(mp)) {
            return;
        }
        bufferedPercent = percent;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (!isCurrentPlayer(mp)) {
            return;
        }
        logDebug("onCompletion: ");
        abandonAudioFocus();
        setState(64);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (!isCurrentPlayer(mp)) {
            return false;
        }
        logDebug("onError: what = " + what + ", extra = " + extra);
        reportError(what, extra, null, null);
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (!isCurrentPlayer(mp)) {
            return false;
        }
        logDebug("onInfo: what = " + what + ", extra = " + extra);
        if (what == 3) {
            pushOnRenderingStart();
        }
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (!isCurrentPlayer(mp)) {
            return;
        }
        setState(4);
        logDebug("onPrepared: mSeekOnReady = " + seekOnReady);
        if (muted != null) {
            float volume = muted ? 0.0f : 1.0f;
            mp.setVolume(volume, volume);
        }
        if (seekOnReady >= 0) {
            seekTo(seekOnReady);
            seekOnReady = -1;
        }
        if (isPlayOnReady()) {
            mp.start();
            setState(8);
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (!isCurrentPlayer(mp)) {
            return;
        }
        pushOnVideoSizeChanged(width, height);
    }

    @Override
    public boolean play() {
        // Already playing returns true at once. After stop, the stored content is set up again
        // with play-on-ready. Otherwise a startable player starts now, an idle or preparing one is
        // flagged to start in onPrepared, and any other state fails unless already playing.
        boolean hasAudioFocus = isAudioFocusGranted();
        MediaPlayer player = this.player;
        logDebug("play: hasAudioFocus = " + hasAudioFocus);

        if (player != null) {
            if ((state == 8)) {
                return true;
            }
        }

        if (player == null && isStopped()) {
            AbsMediaPlayer.PlayerContent content = getContent();
            if (content != null) {
                setUpContent(content.source, content.headers, true);
                return true;
            }
            return false;
        }

        if (!hasAudioFocus) {
            if (!isMuted()) {
                requestAudioFocus();
            }
        }

        if (player != null && canStart()) {
            player.start();
            setState(8);
        } else if (canPrepare()) {
            setPlayOnReady(true);
        } else if (!isPlayingState()) {
            return false;
        }
        return true;
    }

    @Override
    public boolean seekTo(int positionMs) {
        logDebug("seekTo: position = " + positionMs);
        MediaPlayer player = this.player;
        // prepared, playing, paused or completed
        if (player != null && (state & 0x5c) != 0) {
            // For example with a duration of 60000, seekTo(60000) or seekTo(-1) returns false.
            if (positionMs < 0 || positionMs >= player.getDuration()) {
                return false;
            }
            if (state == 64) {
                // A completed player is started and paused again, so it moves back into paused
                // before seeking and the state becomes 16.
                player.start();
                player.pause();
                setState(16);
            }
            player.seekTo(positionMs);
        } else if ((state & 3) != 0) {
            // not prepared yet: seek once prepared
            seekOnReady = positionMs;
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setUp(String source, Map headers) {
        setUpContent(source, headers, false);
    }

    @Override
    public boolean stop() {
        logDebug("stop: ");
        cleanUpPlayer();
        setState(32);
        return true;
    }

    @Override
    public boolean pause() {
        MediaPlayer player = this.player;
        logDebug("pause: player = " + player + ", mState = " + state);
        // Clearing play-on-ready first keeps a pending prepare from starting playback later.
        setPlayOnReady(false);
        if (player != null && (state & 8) != 0) {
            player.pause();
            setState(16);
        } else if (!isPaused()) {
            return false;
        }
        return true;
    }

    @Override
    public int getVideoHeight() {
        MediaPlayer player = this.player;
        return player != null ? player.getVideoHeight() : 0;
    }

    @Override
    public int getVideoWidth() {
        MediaPlayer player = this.player;
        return player != null ? player.getVideoWidth() : 0;
    }

    @Override
    public boolean isMuted() {
        return muted != null && muted;
    }

    private void setState(int state) {
        if (state == this.state) {
            return;
        }
        logDebug("Entering state " + AbsMediaPlayer.stateToString(state) + " from state "
                + AbsMediaPlayer.stateToString(this.state));
        this.state = state;
        if (state != 0) pushOnStateChanged(state);
    }

    @Override
    public void setSurface(Surface surface) {
        this.surface = surface;
        this.surfaceHolder = null;
        MediaPlayer player = this.player;
        if (player != null) {
            player.setSurface(surface);
        }
    }

    /**
     * Listeners are set before prepareAsync so onPrepared cannot be missed. With updateState
     * false, neither the state nor an error is pushed, and only the result shows the failure.
     */
    public final boolean attachAndPrepare(MediaPlayer player, boolean updateState) {
        player.setOnPreparedListener(this);
        player.setOnBufferingUpdateListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnInfoListener(this);
        player.setOnVideoSizeChangedListener(this);
        try {
            player.prepareAsync();
            if (updateState) {
                setState(2);
            }
            return true;
        } catch (Exception e) {
            if (updateState) {
                reportError(1771, 0, null, e);
            }
            return false;
        }
    }

    /**
     * The state goes to 0 before the error is pushed, and the player is released only afterwards,
     * so listeners handling the error can still reach it through getPlayer.
     */
    public final void reportError(int what, int extra, Bundle extras, Exception exception) {
        logWarn("setError: type = " + what + ", extras = " + extras, exception);
        setState(0);
        pushOnError(what, extra, extras, exception);
        cleanUpPlayer();
    }

    public boolean isStopped() {
        return state == 32;
    }

    public boolean isPaused() {
        return state == 16;
    }


    public final boolean isCurrentPlayer(MediaPlayer player) {
        // After cleanup this.player is null, so equals returns false for any old instance.
        return player.equals(this.player);
    }

    // prepared, paused or completed
    private boolean canStart() {
        return (state & 0x54) != 0;
    }

    // startable, or still idle or preparing
    private boolean canPrepare() {
        int state = this.state;
        return (state & 0x54) != 0 || (state & 3) != 0;
    }

    public boolean isPlayingState() {
        return state == 8;
    }

    @Override
    public int getBufferedPercentage() {
        return bufferedPercent;
    }

    /**
     * Returns the raw MediaPlayer, which is null after stop, an error, or before the first setup.
     */
    @Override
    public Object getPlayer() {
        return player;
    }

    @Override
    public int getPlayState() {
        return state;
    }

    @Override
    public int getPlayType() {
        return 1;
    }

    @Override
    public void setMaxBufferDurationMillis(long time) {
    }

}
