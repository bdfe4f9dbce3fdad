/*
 * Drives a HeymediaPlayer through the AbsMediaPlayer interface, with audio focus handled by
 * BaseAudioFocusPlayer. setUpContent stores the content and tears down any previous player. It
 * then creates a remote or local player, chosen by an app meta-data value or the preferRemote
 * flag, reapplies the mute and surface settings and starts preparation. play() rebuilds the player
 * after stop(), requests focus unless muted, and either plays or only records playOnReady,
 * depending on bit masks over the state code. Time values from the player are divided by 1000, and
 * positions passed in are multiplied by 1000.
 */
package com.ixtavio.ca.mediaplayer.player;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.heytap.heymedia.player.HeymediaPlayer;
import com.heytap.heymedia.player.HeymediaPlayerFactory;
import com.heytap.heymedia.player.MessageReceiver;
import com.heytap.heymedia.player.mediainfo.MediaInfo;
import com.heytap.heymedia.player.mediainfo.MediaStreamInfo;
import com.heytap.heymedia.player.mediainfo.MediaType;
import com.heytap.heymedia.player.mediainfo.VideoStreamInfo;
import com.ixtavio.ca.mediaplayer.api.player.AbsMediaPlayer;
import com.ixtavio.cmn.an.logan.LogTool;

import java.util.Map;

/**
 * Hey播放器
 */
public class HeyMediaPlayer extends BaseAudioFocusPlayer {
    /**
     * Current player; null after cleanUpPlayer, so every accessor copies it to a local and checks
     * it.
     */
    public HeymediaPlayer player;
    public final Context context;

    /**
     * Integer state code starting at 1 and changed through setState; the play logic tests it with
     * bit masks.
     */
    public int playState = 1;
    public final boolean preferRemote;
    /**
     * Null until loadRemoteConfig reads it; after that it is never null, and it is an empty string
     * when the meta-data is absent.
     */
    public String remoteConfig = null;

    public Surface surface;
    public SurfaceHolder surfaceHolder;
    public int bufferedPercentage;
    public Boolean muted;

    public HeyMediaPlayer(Context context, boolean preferRemote) {
        super(context);
        this.context = context.getApplicationContext();
        this.preferRemote = preferRemote;
    }

    private boolean isStopped() {
        return playState == 32;
    }

    private boolean isPlayingState() {
        return playState == 8;
    }

    public final boolean canPlay() {
        int state = playState;
        // 0x54 is 64 | 16 | 4, so among single-bit codes only 4, 16 and 64 allow play(); for
        // example 16 & 0x54 = 16, while 8 & 0x54 = 0 and 2 & 0x54 = 0.
        return (state & 0x54) != 0;
    }

    public final boolean isPlayReady() {
        int state = playState;
        // Also accepts 1 and 2 through the mask 3, so the initial state 1 and state 2 set by
        // setUpContent count as ready for a deferred play; 8, 32 and 0 do not.
        return (state & 0x54) != 0
                || (state & 3) != 0;
    }

    private boolean hasRemoteConfig() {
        // Only the values true and false, in any letter case, count; anything else leaves the
        // choice to preferRemote.
        return !TextUtils.isEmpty(remoteConfig) && (remoteConfig.equalsIgnoreCase("true")
                || remoteConfig.equalsIgnoreCase("false"));
    }

    @Override
    public void setUp(String uri, Map headers) {
        // Builds and prepares the player without asking it to start.
        setUpContent(uri, headers, false);
    }

    public final void cleanUpPlayer() {
        logDebug("cleanUpPlayer:");
        HeymediaPlayer player = this.player;
        // Focus is given up and the buffer figure is reset even when no player exists; the
        // receiver is removed before close and destroy, whose errors are only logged.
        abandonAudioFocus();
        bufferedPercentage = 0;
        this.player = null;
        if(player != null) {
            player.removeMessageReceiver(messageReceiver);
            try {
                player.close();
                player.destroy();

            } catch(Throwable tr) {
                LogTool.w("HeyMediaPlayer", "cleanUpPlayer: ", tr);
            }
        }
    }

    public HeymediaPlayer createPlayer() {
        loadRemoteConfig();
        // A meta-data value overrides preferRemote: TRUE gives a remote player even when
        // preferRemote is false, and false gives a local one; with no value, preferRemote decides.
        if(hasRemoteConfig()) {
            if(remoteConfig.equalsIgnoreCase("true")) {
                return HeymediaPlayerFactory.createRemotePlayer(context);
            }
            return HeymediaPlayerFactory.createLocalPlayer(context);
        } else {
            if(preferRemote) {
                return HeymediaPlayerFactory.createRemotePlayer(context);
            }
            return HeymediaPlayerFactory.createLocalPlayer(context);
        }
    }

    @Override
    public boolean pause() {
        logDebug("pause: ");
        HeymediaPlayer player = this.player;
        // Cleared even without a player, so neither a deferred play nor a regained focus resumes
        // playback; state 16 is set only when a player exists.
        setPlayOnReady(false);
        if(player != null) {
            player.pause();
            setState(16);
        }
        return true;
    }

    @Override
    public boolean play() {
        // Focus is read before any rebuild or request, so the check below uses the value it had on
        // entry.
        boolean hasAudioFocus = isAudioFocusGranted();
        logDebug("play: mHasAudioFocus = " + hasAudioFocus);
        HeymediaPlayer player = this.player;
        // After stop(), the player is rebuilt from the stored content with playOnReady true, which
        // also requests focus unless muted; false is returned only when nothing was stored.
        if(player == null && isStopped()) {
            PlayerContent content = getContent();
            if(content != null) {
                setUpContent(content.source, content.headers, true);
                return true;
            }
            return false;
        }
        if(!hasAudioFocus && !isMuted()) {
            // Muted playback does not take audio focus.
            requestAudioFocus();
        }
        if(player != null && canPlay()) {
            player.play();
            logDebug("play: player.play()");
        } else if(isPlayReady()) {
            setPlayOnReady(true);
            logDebug("play: mPlayOnReady");
        } else if(isPlayingState()) {
            return true;
        } else {
            return false;
        }

        return true;
    }

    @Override
    public boolean stop() {
        logDebug("stop: ");
        cleanUpPlayer();
        // The player and focus are released but the content is kept, so state 32 lets play()
        // rebuild.
        setState(32);
        return true;
    }

    @Override
    public boolean seekTo(int position) {
        HeymediaPlayer player = this.player;
        if(player != null) {
            // Scaled by 1000 as a long, e.g. 2500 becomes 2,500,000, the same factor that
            // getDuration and getSeekPosition divide by.
            player.seekTo(position * 1000L);
        }
        return true;
    }

    @Override
    public int getPlayState() {
        return playState;
    }

    @Override
    public int getPlayType() {
        return 5;
    }

    @Override
    public long getDuration() {
        HeymediaPlayer player = this.player;
        if(player != null) {
            MediaInfo mediaInfo = player.getMediaInfo();
            if(mediaInfo != null) {
                // Integer division drops the remainder, e.g. 1,234,567 becomes 1234; -1 means
                // there is no player or no media info.
                return mediaInfo.getDurationUs() / 1000;
            }
        }
        return -1;
    }

    @Override
    public long getSeekPosition() {
        HeymediaPlayer player = this.player;
        if(player != null) {
            return player.getCurrentTimestampUs() / 1000;
        }
        return -1;
    }

    @Override
    public int getBufferedPercentage() {
        // Reset to 0 whenever the player is torn down or rebuilt.
        return bufferedPercentage;
    }

    @Override
    public void mute(boolean mute) {
        // Compared before muted is updated, so focus changes only on a real toggle during state 8:
        // muting gives focus up and unmuting asks for it.
        if(isMuted() != mute && isPlayingState()) {
            if(mute) {
                abandonAudioFocus();
            } else {
                requestAudioFocus();
            }
        }
        // Stored even without a player, so setUpContent reapplies it to the next one.
        muted = mute;
        HeymediaPlayer player = this.player;
        if(player != null) {
            player.setVolume(mute ? 0.0f : 1.0f);
        }
    }

    @Override
    public boolean isMuted() {
        return muted != null && muted;
    }

    @Override
    public void setMaxBufferDurationMillis(long durationMillis) {
        HeymediaPlayer player = this.player;
        if(player != null) {
            // Milliseconds times 1000, cast to int, e.g. 5000 becomes 5,000,000; the product must
            // stay within int range, that is, up to 2,147,483 ms. Without a player the value is
            // not kept.
            int microsec = (int) (durationMillis * 1000);
            logDebug("setMaxBufferDurationMillis: maxBufferDurationUs = " + microsec);
            player.setMaxBufferDurationUs(microsec);
        }
    }

    @Override
    public int getVideoHeight() {
        HeymediaPlayer player = this.player;
        if(player != null) {
            MediaInfo mediaInfo = player.getMediaInfo();
            if(mediaInfo != null) {
                MediaStreamInfo[] msi = mediaInfo.getStreams(MediaType.VIDEO);
                // Only the first video stream is read, and only if it is a VideoStreamInfo;
                // otherwise the result is 0.
                if(msi.length > 0 && msi[0] instanceof VideoStreamInfo) {
                    return ((VideoStreamInfo) msi[0]).getHeight();
                }
            }
        }
        return 0;
    }

    @Override
    public int getVideoWidth() {
        HeymediaPlayer player = this.player;
        if(player != null) {
            MediaInfo mediaInfo = player.getMediaInfo();
            if(mediaInfo != null) {
                MediaStreamInfo[] msi = mediaInfo.getStreams(MediaType.VIDEO);
                if(msi.length > 0 && msi[0] instanceof VideoStreamInfo) {
                    return ((VideoStreamInfo) msi[0]).getWidth();
                }
            }
        }
        return 0;
    }

    /**
     * Repeated codes are dropped, and state 0 is stored without a broadcast.
     */
    public final void setState(int newState) {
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
    public void setUpContent(String uri, Map headers, boolean playOnReady) {
        // Runs first so the content is in place before cleanup logs it and before
        // requestAudioFocus checks its source.
        super.setUpContent(uri, headers, playOnReady);
        logDebug("setUp: source = " + uri + ", headers = " + headers + ", playOnReady = " + playOnReady);
        // Cleanup abandons focus, so focus is requested again below when playback should start
        // once ready.
        cleanUpPlayer();
        HeymediaPlayer player = createPlayer();
        bufferedPercentage = 0;
        this.player = player;
        pushOnPlayerCreate();
        if(playOnReady && !isMuted()) {
            requestAudioFocus();
        }
        this.player.addMessageReceiver(messageReceiver);
        // The player is given a Handler on the main looper.
        this.player.setHandler(new Handler(Looper.getMainLooper()));
        if(muted != null) {
            player.setVolume(muted ? 0.0f : 1.0f);
        }

        try {
            // The surface wins when both are set; failures are logged and setup continues.
            if(surface != null) {
                player.setVideoSurface(surface);
            } else if(surfaceHolder != null) {
                player.setVideoView(surfaceHolder);
            }
        } catch(Exception e) {
            logWarn("setUp",e);
        }

        setState(2);
        this.player.prepare(uri);
    }

    @Override
    public void setSurface(Surface surface) {
        this.surface = surface;
        // Clearing the holder makes the next setUpContent use this surface.
        this.surfaceHolder = null;
        HeymediaPlayer player = this.player;
        if(player != null) {
            player.setVideoSurface(surface);
        }
    }

    public final void loadRemoteConfig() {
        // Read once; a missing value becomes an empty string so the lookup is not repeated, and
        // the time spent is logged.
        if(remoteConfig == null) {
            long time = System.currentTimeMillis();
            remoteConfig = getApplicationMetaString(context, "OPOS_CA_HEY_PLAYER_WHIT_REMOTE");
            LogTool.i("HeyMediaPlayer", "readPlayWithRemoteFromConfig:" + remoteConfig + " costTime:"
                    + (System.currentTimeMillis() - time));
            if(remoteConfig == null) {
                remoteConfig = "";
            }
        }
    }

    /**
     * Returns null when the key is absent or when any error occurs, which is logged; other values
     * go through String.valueOf, so a boolean true becomes the text true.
     */
    public final String getApplicationMetaString(Context context, String key) {
        String value = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if(applicationInfo == null || !applicationInfo.metaData.containsKey(key)) {
                return null;
            }
            value = String.valueOf(applicationInfo.metaData.get(key));
        } catch(Throwable tr) {
            LogTool.d("HeyMediaPlayer", "getApplicationMetaString: ", tr);
        }
        return value;
    }

    /**
     * The same instance is added in setUpContent and removed in cleanUpPlayer, so the removal
     * finds it.
     */
    public final PlayerMessageReceiver messageReceiver = new PlayerMessageReceiver();

    public class PlayerMessageReceiver implements MessageReceiver {
        public PlayerMessageReceiver() {
        }
    }

    @Override
    public Object getPlayer() {
        return player;
    }

    @Override
    public String getTag() {
        // Log tag for the messages written through BaseAudioFocusPlayer's logDebug and logWarn.
        return "HeyMediaPlayer";
    }
}
