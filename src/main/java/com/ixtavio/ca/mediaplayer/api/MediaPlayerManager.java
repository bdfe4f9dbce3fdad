/*
 * Chooses, initializes and creates the concrete media player behind the AbsMediaPlayer interface,
 * falling back through several player libraries until one works. A single process-wide instance,
 * reached through getInstance, holds default settings (remote playback, player type, cache) that
 * the setters change. createMediaPlayer merges a MediaPlayerConfig with those defaults and either
 * builds the requested type or, for type 0, tries each library in a fixed order and ends with
 * SysMediaPlayer. getMediaPlayer caches one player built from the defaults, while buildMediaPlayer
 * returns a fresh, uncached one on every call. initializePlayer sets up global library state once.
 */
package com.ixtavio.ca.mediaplayer.api;

import android.app.Application;
import android.content.Context;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.heytap.heymedia.player.HeymediaPlayerConfig;
import com.heytap.heymedia.player.HeymediaPlayerFactory;
import com.heytap.heytapplayer.HeytapPlayerConfig;
import com.heytap.heytapplayer.HeytapPlayerManager;
import com.oplus.tblplayer.TBLPlayerManager;
import com.oplus.tblplayer.config.GlobalsConfig;
import com.ixtavio.ca.mediaplayer.api.player.AbsMediaPlayer;
import com.ixtavio.ca.mediaplayer.player.ExoMediaPlayer;
import com.ixtavio.ca.mediaplayer.player.HeyMediaPlayer;
import com.ixtavio.ca.mediaplayer.player.HtMediaPlayer;
import com.ixtavio.ca.mediaplayer.player.SysMediaPlayer;
import com.ixtavio.ca.mediaplayer.player.TblMediaPlayer;
import com.ixtavio.cmn.an.logan.LogTool;

import java.io.File;

/**
 * 播放器管理类
 */
public class MediaPlayerManager {
    private static final String TAG = "MediaPlayerManager";

    /**
     * Holds the application context rather than the caller's, so the long-lived singleton does not
     * keep the caller's context alive.
     */
    public final Context mContext;
    /**
     * Set before any library is tried, so a later call returns at once even if every
     * initialization attempt failed.
     */
    public boolean mInitialized;
    /**
     * The three defaults below fill any config field left null and are used by getMediaPlayer;
     * changing them affects only players created afterwards.
     */
    public boolean mPlayWithRemote = true;
    public int mPlayerType = 0;
    public boolean mPlayerCacheEnable = false;
    /**
     * Player shared through getMediaPlayer; buildMediaPlayer never stores into it.
     */
    public AbsMediaPlayer mMediaPlayer;
    /**
     * volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed instance.
     */
    public static volatile MediaPlayerManager sMediaPlayerManager;

    /**
     * Immutable settings for one createMediaPlayer call; a null field means "not set" and is
     * replaced by the manager's default.
     */
    public static class MediaPlayerConfig {
        public static class Builder {
            public Boolean playWithRemote = null;
            public Integer playerType = null;
            public Boolean playerCacheEnable = null;
            /**
             * The builder has no setter for this field, so it is only non-null if assigned
             * directly; createMediaPlayer treats null as false.
             */
            public Boolean useExoExtractor = null;

            public MediaPlayerConfig build() {
                return new MediaPlayerConfig(this);
            }

            /**
             * 远程播放
             * @param playWithRemote 是否远程播放
             * @return Builder
             */
            public Builder setPlayWithRemote(boolean playWithRemote) {
                this.playWithRemote = playWithRemote;
                return this;
            }

            /**
             * 设置是否启动缓存
             * @param playerCacheEnable 是否启动缓存
             * @return Builder
             */
            public Builder setPlayerCacheEnable(boolean playerCacheEnable) {
                this.playerCacheEnable = playerCacheEnable;
                return this;
            }

            /**
             * 设置播放器类型
             * @param playerType 播放器类型
             * @return Builder
             */
            public Builder setPlayerType(int playerType) {
                this.playerType = playerType;
                return this;
            }
        }

        public final Boolean playWithRemote;
        public final Integer playerType;
        public final Boolean playerCacheEnable;
        public final Boolean useExoExtractor;

        @Override
        public String toString() {
            String sb = "MediaPlayerConfig{" + "playWithRemote=" + playWithRemote +
                ", playerType=" + playerType +
                ", playerCacheEnable=" + playerCacheEnable +
                ", useExoExtractor=" + useExoExtractor +
                '}';
            return sb;
        }

        private MediaPlayerConfig(Builder builder) {
            playWithRemote = builder.playWithRemote;
            playerType = builder.playerType;
            playerCacheEnable = builder.playerCacheEnable;
            useExoExtractor = builder.useExoExtractor;
        }
    }

    public MediaPlayerManager(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * 获取非空已初始化的 MediaPlayerManager
     * @param context Context
     * @return MediaPlayerManager 单例
     */
    public static MediaPlayerManager getInstance(Context context) {
        // Double-checked locking: the unlocked check avoids synchronizing after creation, and the
        // second check inside the lock stops two threads from both constructing.
        if (sMediaPlayerManager == null) {
            synchronized (MediaPlayerManager.class) {
                if (sMediaPlayerManager == null) {
                    // The context is used only by the first call; contexts passed later are
                    // ignored.
                    sMediaPlayerManager = new MediaPlayerManager(context);
                }
            }
        }
        return sMediaPlayerManager;
    }

    /**
     * 获取播放器实例
     * @return AbsMediaPlayer
     */
    public synchronized AbsMediaPlayer getMediaPlayer() {
        // Built once from the defaults current at that moment; later calls to the setters do not
        // rebuild it.
        if (mMediaPlayer == null) {
            mMediaPlayer = createMediaPlayer(mContext,
                new MediaPlayerConfig.Builder().setPlayerType(mPlayerType)
                    .setPlayerCacheEnable(mPlayerCacheEnable).setPlayWithRemote(mPlayWithRemote)
                    .build());
        }
        return mMediaPlayer;
    }

    /**
     * 初始化播放器，只执行一次
     */
    public void initializePlayer() {
        if (mInitialized) {
            return;
        }
        mInitialized = true;
        try {
            //初始化Heytap
            HeytapPlayerManager.initialization(new HeytapPlayerConfig.ConfigSupplier() {
            });
            LogTool.d(TAG, "initializePlayer heytap");
        } catch (Throwable e) {
            LogTool.w(TAG, "FeedWarn initialize heytap Player: ", e);
            try {
                //初始化TBLPlayer
                GlobalsConfig globalsConfig = new GlobalsConfig
                    .Builder(mContext)
                    .setPreCacheEnable(true)
                    .setPreCacheDir(
                        mContext.getExternalCacheDir().getPath() + File.separatorChar + "ca")
                    .build();
                TBLPlayerManager.initGlobals(mContext, globalsConfig);
                LogTool.d(TAG, "initializePlayer TBL");
            } catch (Throwable err) {
                LogTool.w(TAG, "FeedWarn initialize TBL Player: ", err);
                try {
                    //初始化Heymedia
                    HeymediaPlayerConfig heymediaPlayerConfig = new HeymediaPlayerConfig.Builder((Application)mContext.getApplicationContext())
                        .build();
                    HeymediaPlayerConfig.initInstance(mContext, heymediaPlayerConfig);
                    LogTool.d(TAG, "initializePlayer Hey");
                } catch (Throwable throwable) {
                    LogTool.w(TAG, "FeedWarn initialize Hey Player: ", throwable);
                }
            }
        }
    }

    /**
     * 是否远程播放
     * @param playWithRemote 是否远程播放
     */
    public synchronized void setPlayWithRemote(boolean playWithRemote) {
        LogTool.d(TAG, "setPlayWithRemote: " + playWithRemote);
        mPlayWithRemote = playWithRemote;
    }

    /**
     * 是否启用缓存
     * @param playerCacheEnable 是否启用缓存
     */
    public void setPlayerCacheEnable(boolean playerCacheEnable) {
        LogTool.d(TAG, "setPlayerCacheEnable: " + playerCacheEnable);
        mPlayerCacheEnable = playerCacheEnable;
    }

    /**
     * 设置播放器类型
     * @param playerType 播放器类型
     */
    public void setPlayerType(int playerType) {
        LogTool.d(TAG, "setPlayerType: " + playerType);
        mPlayerType = playerType;
    }

    /**
     * 创建播放器
     * @param context Context
     * @param mediaPlayerConfig 播放器参数
     * @return AbsMediaPlayer
     */
    public final AbsMediaPlayer createMediaPlayer(Context context,
        MediaPlayerConfig mediaPlayerConfig) {
        LogTool.i(TAG, "createMediaPlayer: mediaPlayerConfig " + mediaPlayerConfig);
        // Each setting comes from the config when non-null, else from the manager field; for
        // example a config with only playerType=4 uses mPlayWithRemote and mPlayerCacheEnable.
        final boolean playWithRemote = mediaPlayerConfig.playWithRemote != null ?
            mediaPlayerConfig.playWithRemote : mPlayWithRemote;
        final int playerType =
            mediaPlayerConfig.playerType != null ? mediaPlayerConfig.playerType : mPlayerType;
        final boolean playerCacheEnable =
            mediaPlayerConfig.playerCacheEnable != null ? mediaPlayerConfig.playerCacheEnable :
                mPlayerCacheEnable;
        final boolean useExoExtractor =
            mediaPlayerConfig.useExoExtractor != null ? mediaPlayerConfig.useExoExtractor : false;
        // Type 0 tries 3 (HtMediaPlayer), 2 (ExoMediaPlayer), 4 (TblMediaPlayer) and 5
        // (HeyMediaPlayer) in that order; any other value builds only that type, and an unmatched
        // value such as 1 goes straight to SysMediaPlayer.
        boolean tryAll = (playerType == 0);
        if (playerType == 3 || tryAll) {
            try {
                if (tryAll) {
                    // In try-all mode the library is touched first, so a missing or broken library
                    // throws here and is caught before the wrapper is built.
                    LogTool.i(TAG, "createMediaPlayer: " + new HeytapPlayerManager());
                }
                return new HtMediaPlayer(context, playWithRemote, playerCacheEnable);
            } catch (Throwable e) {
                LogTool.d(TAG, "createMediaPlayerInternal: ", e);
            }
        }
        if (playerType == 2 || tryAll) {
            try {
                if (tryAll) {
                    LogTool.i(TAG, "createMediaPlayer: " + ExoPlayerFactory.newSimpleInstance(context));
                }
                return new ExoMediaPlayer(context, playerCacheEnable);
            } catch (Throwable e) {
                LogTool.d(TAG, "createMediaPlayerInternal: ", e);
            }
        }
        if (playerType == 4 || tryAll) {
            try {
                if (tryAll) {
                    LogTool.d(TAG, "createMediaPlayer: " + TBLPlayerManager.createPlayer(context));
                }
                return new TblMediaPlayer(context, useExoExtractor);
            } catch (Throwable e) {
                LogTool.d(TAG, "createMediaPlayerInternal: ", e);
            }
        }
        // The class reference is logged in both modes; it throws if HeymediaPlayerFactory cannot
        // be loaded, which the catch turns into the system fallback.
        if (playerType == 5 || tryAll) {
            try {
                LogTool.i(TAG, "createMediaPlayer: name = " + HeymediaPlayerFactory.class.getName());
                return new HeyMediaPlayer(context, playWithRemote);
            } catch (Throwable e) {
                LogTool.d(TAG, "createMediaPlayerInternal: ", e);
            }
        }
        // Reached when the chosen type failed or matched no branch; for example type 2 with a
        // failing ExoMediaPlayer skips the 4 and 5 checks and lands here.
        LogTool.i(TAG, "createMediaPlayer: SysMediaPlayer");
        return new SysMediaPlayer(context);
    }

    /**
     * 创建播放器
     * @param playWithRemote 是否远程播放
     * @param playerType 播放器类型
     * @param playerCacheEnable 是否使用缓存
     * @return AbsMediaPlayer
     */
    public synchronized AbsMediaPlayer buildMediaPlayer(boolean playWithRemote, int playerType,
        boolean playerCacheEnable) {
        // Creates a new player on every call without touching mMediaPlayer, so the caller owns and
        // must manage the returned instance.
        return createMediaPlayer(mContext, new MediaPlayerConfig.Builder()
            .setPlayerType(playerType).setPlayerCacheEnable(playerCacheEnable)
            .setPlayWithRemote(playWithRemote).build());
    }
}
