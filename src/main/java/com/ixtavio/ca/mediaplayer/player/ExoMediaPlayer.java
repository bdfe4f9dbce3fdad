/*
 * Wraps an ExoPlayer SimpleExoPlayer behind the AbsMediaPlayer interface. prepareSource releases
 * any previous player, builds a new one and reapplies the stored mute, surface and audio focus
 * settings. It then picks a media source and starts preparation. ExoPlayer's state callbacks are
 * mapped onto this class's integer state codes through setState, which notifies listeners. stop()
 * releases the player but keeps the content, so a later play() rebuilds it, and sources can be
 * read through one process-wide disk cache.
 */
package com.ixtavio.ca.mediaplayer.player;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;
import com.heytap.heytapplayer.source.SingleUriMediaSource;
import com.ixtavio.ca.mediaplayer.api.player.AbsMediaPlayer;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;

import java.io.File;
import java.util.Map;

/**
 * 基于ExoPlayer的实现
 */

public class ExoMediaPlayer extends AbsMediaPlayer implements Player.EventListener, VideoListener {
    /**
     * Current player, replaced on each prepareSource and set to null by cleanUpPlayer; every
     * accessor copies it to a local and checks for null.
     */
    public SimpleExoPlayer exoPlayer;
    public Context context;

    /**
     * Integer state code, starting at 1 and changed only through setState.
     */
    public int playState = 1;
    /**
     * Fixed at construction; in prepareSource it chooses between cached and uncached sources.
     */
    public final boolean cacheEnabled;

    public PlayerContent content;
    /**
     * Null means mute was never called, so new players keep their default volume; otherwise the
     * value is reapplied to each new player.
     */
    public Boolean muted;

    public Surface surface;
    public SurfaceHolder surfaceHolder;
    /**
     * Lets onPlayerStateChanged tell a caller's pause (16) from a player that is prepared but not
     * started (4); pause() sets it, and play() and prepareSource clear it.
     */
    public boolean pausedByUser;

    /**
     * 是否处理音频焦点
     */
    public boolean handleAudioFocus = true;

    /**
     * One SimpleCache per process, created lazily by getCache and shared by all instances.
     */
    public static Cache sharedCache;

    public ExoMediaPlayer(Context context, boolean cacheEnabled) {
        super(context);
        this.context = context.getApplicationContext();
        this.cacheEnabled = cacheEnabled;
    }

    @Override
    public void setUp(String uri, Map headers) {
        // setUp only prepares the source; playback waits for play().
        prepareSource(uri, headers, false);
    }

    private void cleanUpPlayer() {
        logDebug("cleanUpPlayer:");
        // The field is cleared first so later calls see no player. The listeners are removed so
        // the old player's callbacks can no longer change state, and the player is then released
        // on the computation thread pool; release errors are only logged.
        final SimpleExoPlayer player = exoPlayer;
        exoPlayer = null;
        if(player != null) {
            player.removeListener(this);
            player.removeVideoListener(this);
            ThreadPoolTool.computation().execute(
                    new Runnable() {
                        @Override
                        public void run() {
                            try{
                                player.release();
                            } catch(Throwable tr) {
                                LogTool.w("ExoMediaPlayer", "cleanUpPlayer: ", tr);
                            }
                        }
                    }
            );
        }
    }

    @Override
    public boolean play() {
        logDebug("play: ");
        SimpleExoPlayer player = exoPlayer;
        pausedByUser = false;
        // After stop() the player is gone. If content was stored, the player is rebuilt with
        // playWhenReady true, and false is returned only when there is nothing to rebuild. A null
        // player in any other state does nothing and still returns true.
        if(player == null && isStopped()) {
            PlayerContent content = this.content;
            if(content != null) {
                prepareSource(content.source, content.headers, true);
                return true;
            }
            return false;
        }
        if(player != null) {
            player.setPlayWhenReady(true);
        }
        return true;
    }

    @Override
    public boolean pause() {
        logDebug("pause: ");
        SimpleExoPlayer player = exoPlayer;
        if(player != null) {
            player.setPlayWhenReady(false);
            // State 16 and pausedByUser change only when a player exists, yet the call always
            // returns true.
            setState(16);
            pausedByUser = true;
        }
        return true;
    }

    @Override
    public boolean stop() {
        logDebug("stop: ");
        // Content is kept, so state 32 lets play() rebuild the player.
        cleanUpPlayer();
        setState(32);
        return true;
    }

    @Override
    public boolean seekTo(int position) {
        SimpleExoPlayer player = exoPlayer;
        if(player != null) {
            // The int position is passed straight to ExoPlayer, which counts in milliseconds.
            player.seekTo(position);
        }
        return true;
    }

    @Override
    public int getPlayState() {
        return playState;
    }

    @Override
    public int getPlayType() {
        return 2;
    }

    @Override
    public long getDuration() {
        SimpleExoPlayer player = exoPlayer;
        if(player != null) {
            return player.getDuration();
        }
        return -1;
    }

    @Override
    public long getSeekPosition() {
        SimpleExoPlayer player = exoPlayer;
        if(player != null) {
            return player.getCurrentPosition();
        }
        return -1;
    }

    @Override
    public int getBufferedPercentage() {
        SimpleExoPlayer player = exoPlayer;
        if(player != null) {
            return player.getBufferedPercentage();
        }
        return 0;
    }

    @Override
    public void mute(boolean mute) {
        // Stored before the null check, so a player created later picks the value up in
        // prepareSource.
        muted = mute;
        SimpleExoPlayer player = exoPlayer;
        if(player != null) {
            player.setVolume(mute ? 0.0f : 1.0f);
        }
    }

    @Override
    public boolean isMuted() {
        // A null flag counts as not muted.
        return muted != null && muted;
    }

    @Override
    public void setMaxBufferDurationMillis(long durationMillis) {
        //not support
    }

    @Override
    public void setHandleAudioFocus(boolean handleAudioFocus) {
        logDebug("setHandleAudioFocus: " + handleAudioFocus);
        this.handleAudioFocus = handleAudioFocus;
        if(exoPlayer != null) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(1)
                    .setContentType(3).build();
            // The flag is passed to ExoPlayer as its own handleAudioFocus argument; without a
            // player it is only stored, and prepareSource reapplies it.
            exoPlayer.setAudioAttributes(audioAttributes, this.handleAudioFocus);
        }
    }

    @Override
    public int getVideoHeight() {
        SimpleExoPlayer player = exoPlayer;
        if(player != null) {
            Format format = player.getVideoFormat();
            if(format != null) {
                return format.height;
            }
        }
        return 0;
    }

    @Override
    public int getVideoWidth() {
        SimpleExoPlayer player = exoPlayer;
        if(player != null) {
            Format format = player.getVideoFormat();
            if(format != null) {
                return format.width;
            }
        }
        return 0;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        logDebug("onPlayerStateChanged: playWhenReady = " + playWhenReady + ", playbackState = " + playbackState);
        // Ready means playing, paused by the caller, or merely prepared; buffering keeps the state.
        if(playbackState == Player.STATE_READY) {
            // For example, READY with playWhenReady false gives 16 after pause() has set
            // pausedByUser, and 4 for a freshly prepared player.
            setState(playWhenReady ? 8 : pausedByUser ? 16 : 4);
        } else if(playbackState == Player.STATE_ENDED) {
            setState(64);
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        logWarn("onPlayerError", error);
        // State 0 is stored without a state broadcast; listeners learn of the failure through
        // pushOnError, with ExoPlayer's error type as the reason and 0 as the extra.
        setState(0);
        pushOnError(error.type, 0, null, error);
    }

    /**
     * Repeated codes are dropped, so listeners see each change once; state 0 is recorded but never
     * pushed.
     */
    private void setState(int newState) {
        int lastState = playState;
        if(newState == lastState) {
            return;
        }
        logDebug("Entering state " + stateToString(newState) + " from state " + stateToString(lastState));
        playState = newState;
        if(newState != 0) {
            pushOnStateChanged(newState);
        }
    }

    @Override
    public void setSurface(Surface surface) {
        this.surface = surface;
        // Clearing the holder makes prepareSource use this surface, and the surface is kept for
        // players created later.
        this.surfaceHolder = null;
        SimpleExoPlayer player = exoPlayer;
        if(player != null) {
            player.setVideoSurface(surface);
        }
    }

    /**
     * Synchronized so that concurrent callers create at most one cache. The cache lives in a feed
     * folder of the external cache directory and evicts least recently used data beyond 100 * 1024
     * * 1024 = 104,857,600 bytes. A failure is logged and leaves the field null, so the next call
     * tries again and callers must accept null.
     */
    public static synchronized Cache getCache(Context context) {
        if(sharedCache == null) {
            try {
                sharedCache = new SimpleCache(new File(context.getExternalCacheDir(), "feed"),
                        new LeastRecentlyUsedCacheEvictor(100 * 1024 * 1024));
            } catch(Throwable tr) {
                LogTool.w("ExoMediaPlayer", "FeedWarn getCache: ", tr);
            }
        }
        return sharedCache;
    }

    public static MediaSource createMediaSource(Context context, String url) {
        // Uses a default data source with a user agent built from the package name, and always
        // asks for the cache.
        return createMediaSource(context, url, new DefaultDataSourceFactory(context, Util.getUserAgent(context, context.getPackageName())), true);
    }

    /**
     * Wraps the given factory in a CacheDataSourceFactory when a cache is wanted and available; if
     * the cache is missing or throws, the plain factory is used. The URL is parsed with Uri.parse
     * and read by an ExtractorMediaSource.
     */
    private static MediaSource createMediaSource(Context context, String url, DataSource.Factory dataSourceFactory, boolean useCache) {
        DataSource.Factory dataSource = dataSourceFactory;
        try {
            Cache cache = useCache ? getCache(context) : null;
            if(cache != null) {
                dataSource = new CacheDataSourceFactory(cache, dataSourceFactory);
            }
        } catch(Throwable tr) {
            LogTool.w("ExoMediaPlayer", "FeedWarn createMediaSource: ", tr);
        }
        return new ExtractorMediaSource.Factory(dataSource).createMediaSource(Uri.parse(url));
    }

    public final boolean isStopped() {
        return playState == 32;
    }

    public void prepareSource(String uri, Map headers, boolean playWhenReady) {
        logDebug("setUp: source = " + uri + ", headers = " + headers);
        // A new player starts without a caller's pause.
        pausedByUser = false;
        // The old player is released before the new one is created, so only one player is attached
        // to this object's listeners.
        cleanUpPlayer();
        SimpleExoPlayer player = ExoPlayerFactory.newSimpleInstance(context);
        if(playWhenReady) {
            // Set before preparation, so a play() that rebuilds after stop() starts as soon as the
            // source is ready.
            player.setPlayWhenReady(true);
        }

        exoPlayer = player;
        pushOnPlayerCreate();
        // Must come after the assignment to exoPlayer, because setHandleAudioFocus applies the
        // attributes only to a non-null player.
        setHandleAudioFocus(handleAudioFocus);
        // Stored so that play() can rebuild the player from it after stop().
        content = new PlayerContent(uri, headers);
        player.addListener(this);
        player.addVideoListener(this);
        if(muted != null) {
            player.setVolume(muted ? 0.0f : 1.0f);
        }

        try {
            // The surface wins when both are set; errors here are logged and setup continues.
            if(surface != null) {
                player.setVideoSurface(surface);
            } else if(surfaceHolder != null) {
                player.setVideoSurfaceHolder(surfaceHolder);
            }
        } catch(Exception e) {
            logWarn("setUp",e);
        }

        setState(2);
        Object mediaSource;
        // Only the cached path goes through getCache; without headers the uncached path uses a
        // SingleUriMediaSource.
        if(headers != null && !headers.isEmpty()) {
            // With headers, requests go through an HTTP factory whose default request properties
            // carry those headers, and the cache is used only when cacheEnabled is true.
            DefaultHttpDataSourceFactory httpFactory = new DefaultHttpDataSourceFactory(Util.getUserAgent(context, context.getPackageName()));
            httpFactory.getDefaultRequestProperties().set(headers);
            mediaSource = createMediaSource(context, uri, new DefaultDataSourceFactory(context, httpFactory), cacheEnabled);
        } else if(!cacheEnabled) {
            mediaSource = new SingleUriMediaSource(uri);
        } else {
            mediaSource = createMediaSource(context, uri);
        }
        LogTool.d("ExoMediaPlayer", "setUp: mediaSource = " + mediaSource);
        // Prepares the player stored above; the STATE_READY callback later moves the state on from
        // 2.
        exoPlayer.prepare((MediaSource) mediaSource);
    }

    /**
     * Appends the state name, the player and the content to each message under this class's own
     * log tag.
     */
    private void logDebug(String message) {
        message += ", mState = " + AbsMediaPlayer.stateToString(playState) + ", mPlayer = " + exoPlayer + ", mContent = " + content;
        LogTool.d("ExoMediaPlayer", message);
    }

    private void logWarn(String message, Throwable t) {
        message += ", mState = " + AbsMediaPlayer.stateToString(playState) + ", mPlayer = " + exoPlayer + ", mContent = " + content;
        LogTool.w("ExoMediaPlayer", "FeedWarn " + message, t);
    }

}
