/*
 * Wraps a HeytapPlayer behind the AbsMediaPlayer interface, building a new underlying player for
 * every source and turning its listener callbacks into the numeric play states that setState
 * pushes to listeners. prepareSource is the central path: it releases any old player, builds a new
 * one from the stored mute, audio-focus and surface settings, then prepares either a single-URI
 * source or, for a local player with caching on, a source from ExoMediaPlayer. Setters such as
 * mute and setSurface store their value so the next player picks it up, and also apply it at once
 * if a player exists. stop drops the player but keeps the content, so a later play rebuilds it and
 * starts on its own.
 */
package com.ixtavio.ca.mediaplayer.player;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.video.VideoListener;
import com.heytap.heytapplayer.HeytapPlayer;
import com.heytap.heytapplayer.HeytapPlayerManager;
import com.heytap.heytapplayer.source.SingleUriMediaSource;
import com.ixtavio.ca.mediaplayer.api.player.AbsMediaPlayer;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;

import java.util.Map;

public class HtMediaPlayer extends AbsMediaPlayer implements Player.EventListener, VideoListener {

    private static final String TAG = "HtMediaPlayer";

    public HeytapPlayer player;
    public Context context;

    /**
     * Starts at 1 and changes only through setState, so repeated values never reach listeners.
     */
    public int state = 1;
    public PlayerContent content;
    public boolean handleAudioFocus = true;
    /**
     * Null means mute was never called, and prepareSource then leaves the new player's volume
     * alone.
     */
    public Boolean muted;
    /**
     * Set by pause and cleared by play and prepareSource; a ready report uses it to choose between
     * paused (16) and prepared (4).
     */
    public boolean paused;

    /**
     * A remote player always gets a SingleUriMediaSource, whatever cacheEnabled says.
     */
    public final boolean remote;
    public final boolean cacheEnabled;

    /**
     * When both are held, prepareSource uses the surface; setSurface clears the holder.
     */
    public Surface surface;
    public SurfaceHolder surfaceHolder;

    public HtMediaPlayer(Context context, boolean remote, boolean cacheEnabled) {
        super(context);
        this.context = context.getApplicationContext();
        this.remote = remote;
        this.cacheEnabled = cacheEnabled;
    }

    /**
     * The field is cleared first so getters and play see no player at once. Listeners are removed
     * on the calling thread so the old player stops feeding state, and release runs on the
     * computation pool, where a failure is only logged.
     */
    private void cleanUpPlayer() {
        logState("cleanUpPlayer:");
        final HeytapPlayer player = this.player;
        this.player = null;
        if (player != null) {
            player.removeListener(this);
            player.removeVideoListener(this);
            ThreadPoolTool.computation().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        player.release();
                    } catch (Throwable e) {
                        LogTool.w(TAG, "cleanUpPlayer: ", e);
                    }
                }
            });
        }
    }


    public HeytapPlayer createPlayer() {
        if (remote) {
            return HeytapPlayerManager.createRemotePlayer(context);
        } else {
            return HeytapPlayerManager.createPlayer(context);
        }
    }

    @Override
    public boolean isMuted() {
        // A null (never set) value counts as not muted.
        return muted != null && muted;
    }

    @Override
    public int getBufferedPercentage() {
        return player != null ? player.getBufferedPercentage() : 0;
    }

    @Override
    public long getDuration() {
        // Returns -1 while no player exists, for example after stop or before setUp.
        return player != null ? player.getDuration() : -1;
    }

    @Override
    public long getSeekPosition() {
        return player != null ? player.getCurrentPosition() : -1;
    }

    @Override
    public int getVideoHeight() {
        if (player == null) {
            return 0;
        }
        Format format = player.getVideoFormat();
        return format != null ? format.height : 0;
    }

    @Override
    public int getVideoWidth() {
        if (player == null) {
            return 0;
        }
        Format format = player.getVideoFormat();
        return format != null ? format.width : 0;
    }

    /**
     * prepareSource calls this after its own setAudioAttributes(..., true), so the stored flag is
     * the one that finally applies to every new player.
     */
    @Override
    public void setHandleAudioFocus(boolean handleAudioFocus) {
        logState("setHandleAudioFocus: " + handleAudioFocus);
        this.handleAudioFocus = handleAudioFocus;
        if (player != null) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(C.USAGE_MEDIA)
                    .setContentType(C.CONTENT_TYPE_MOVIE)
                    .build();
            player.setAudioAttributes(audioAttributes, this.handleAudioFocus);
        }
    }

    @Override
    public void setMaxBufferDurationMillis(long time) {
    }

    @Override
    public void mute(boolean mute) {
        muted = mute;
        if (player != null) {
            player.setVolume(mute ? 0.0f : 1.0f);
        }
    }

    @Override
    public boolean pause() {
        logState("pause: ");
        // State 16 is set at once instead of waiting for a callback; the call returns true even
        // with no player.
        if (player != null) {
            player.setPlayWhenReady(false);
            setState(16);
            paused = true;
        }
        return true;
    }

    @Override
    public boolean play() {
        logState("play: ");
        HeytapPlayer player = this.player;
        paused = false;
        // After stop the player is gone but content remains, so the last source is prepared again
        // with autoPlay. Without stored content it returns false. With no player in any other
        // state it returns true and does nothing.
        if (player == null && isStopped()) {
            PlayerContent content = this.content;
            if (content != null) {
                prepareSource(content.source, content.headers, true);
                return true;
            }
            return false;
        }
        if (player != null) {
            player.setPlayWhenReady(true);
        }
        return true;
    }

    @Override
    public boolean seekTo(int positionMs) {
        // No range check is made here and the result is always true.
        if (player != null) {
            player.seekTo(positionMs);
        }
        return true;
    }

    @Override
    public void setUp(String source, Map headers) {
        prepareSource(source, headers, false);
    }

    public void prepareSource(String source, Map headers, boolean autoPlay) {
        logState("setUp: source = " + source + ", headers = " + headers);
        paused = false;
        // The old player is released and unhooked first, so its callbacks cannot change the state
        // of the new content.
        cleanUpPlayer();

        HeytapPlayer player = createPlayer();
        // Play-when-ready is set before prepare, so playback starts as soon as the source is
        // ready.
        if (autoPlay) {
            player.setPlayWhenReady(true);
        }
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(C.USAGE_MEDIA)
                .setContentType(C.CONTENT_TYPE_MOVIE)
                .build();
        player.setAudioAttributes(audioAttributes, true);
        // Assigned before pushOnPlayerCreate and setHandleAudioFocus, both of which act on
        // this.player.
        this.player = player;
        pushOnPlayerCreate();
        setHandleAudioFocus(handleAudioFocus);

        // Stored so play() can rebuild the same source after stop.
        content = new PlayerContent(source, headers);
        player.addListener(this);
        player.addVideoListener(this);
        if (muted != null) {
            player.setVolume(muted ? 0.0f : 1.0f);
        }
        // A surface failure is only logged; preparation goes on without video output.
        try {
            Surface surface = this.surface;
            if (surface != null) {
                player.setVideoSurface(surface);
            } else {
                SurfaceHolder surfaceHolder = this.surfaceHolder;
                if (surfaceHolder != null) {
                    player.setVideoSurfaceHolder(surfaceHolder);
                }
            }
        } catch (Exception e) {
            logWarning("setUp", e);
        }
        // State 2 is entered before prepare so callbacks from prepare move on from it.
        setState(2);
        MediaSource mediaSource;
        if (remote || !cacheEnabled) {
            mediaSource = new SingleUriMediaSource(source);
        } else {
            mediaSource = ExoMediaPlayer.createMediaSource(context, source);
        }
        LogTool.d(TAG, "setUp: mediaSource = " + mediaSource);
        this.player.prepare(mediaSource);
    }

    /**
     * State 32 is what lets a later play() rebuild the player from the stored content.
     */
    @Override
    public boolean stop() {
        logState("stop: ");
        cleanUpPlayer();
        setState(32);
        return true;
    }

    @Override
    public void setSurface(Surface surface) {
        this.surface = surface;
        this.surfaceHolder = null;
        HeytapPlayer player = this.player;
        if (player != null) {
            player.setVideoSurface(surface);
        }
    }

    private void logState(String prefix) {
        LogTool.d(TAG, prefix +
                ", mState = " + stateToString(state) +
                ", mPlayer = " + player +
                ", mContent = " + content);
    }


    private void logWarning(String methodName, Throwable e) {
        String prefix = methodName + ", mState = " + stateToString(state) + ", mPlayer = " + player + ", mContent = " + content;
        LogTool.w(TAG, "FeedWarn " + prefix, e);
    }

    public final boolean isStopped() {
        return state == 32;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        logState("onPlayerStateChanged: playWhenReady = " + playWhenReady + ", playbackState = " + playbackState);
        // Ready means playing, paused by the caller, or merely prepared; buffering keeps the state.
        if (playbackState == Player.STATE_READY) {
            // For example playWhenReady false after pause() gives 16; false without pause gives 4.
            setState(playWhenReady ? 8 : paused ? 16 : 4);
        } else if (playbackState == Player.STATE_ENDED) {
            // Ended becomes 64; idle and other reports leave the state as it is.
            setState(64);
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        logWarning("onPlayerError", error);
        // State 0 is stored but not pushed as a state change, so the failure reaches listeners
        // only through pushOnError with the error's type; the player is not released here.
        setState(0);
        pushOnError(error.type, 0, null, error);
    }

    private void setState(int state) {
        // Equal states return early, so listeners see only real transitions, and 0 is kept silent.
        if (state == this.state) {
            return;
        }
        logState("Entering state " + stateToString(state) + " from state " + stateToString(this.state));
        this.state = state;
        if (state != 0) pushOnStateChanged(state);
    }

    @Override
    public int getPlayState() {
        return state;
    }

    @Override
    public int getPlayType() {
        return 3;
    }
}
