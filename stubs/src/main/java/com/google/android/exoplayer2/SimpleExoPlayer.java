// Stand-in for ExoPlayer 2's SimpleExoPlayer. There is no media engine here: it keeps what it is told and
// plays nothing, so it stays idle with no duration, position or video.
package com.google.android.exoplayer2;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.video.VideoListener;

import java.util.concurrent.CopyOnWriteArraySet;

public class SimpleExoPlayer implements Player {
    private final CopyOnWriteArraySet<Player.EventListener> mListeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<VideoListener> mVideoListeners = new CopyOnWriteArraySet<>();
    private boolean mPlayWhenReady;
    private float mVolume = 1f;
    private AudioAttributes mAudioAttributes;
    private MediaSource mMediaSource;
    private Surface mSurface;
    private SurfaceHolder mSurfaceHolder;

    public SimpleExoPlayer(Context context) {
    }

    public void addListener(Player.EventListener listener) {
        mListeners.add(listener);
    }

    public void removeListener(Player.EventListener listener) {
        mListeners.remove(listener);
    }

    public void addVideoListener(VideoListener listener) {
        mVideoListeners.add(listener);
    }

    public void removeVideoListener(VideoListener listener) {
        mVideoListeners.remove(listener);
    }

    public void prepare(MediaSource mediaSource) {
        mMediaSource = mediaSource;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        mPlayWhenReady = playWhenReady;
    }

    public boolean getPlayWhenReady() {
        return mPlayWhenReady;
    }

    public void seekTo(long positionMs) {
    }

    public long getDuration() {
        return C.TIME_UNSET;
    }

    public long getCurrentPosition() {
        return 0;
    }

    public int getBufferedPercentage() {
        return 0;
    }

    public void setVolume(float volume) {
        mVolume = volume;
    }

    public void setAudioAttributes(AudioAttributes audioAttributes, boolean handleAudioFocus) {
        mAudioAttributes = audioAttributes;
    }

    /** @return null: no video track is ever loaded */
    public Format getVideoFormat() {
        return null;
    }

    public void setVideoSurface(Surface surface) {
        mSurface = surface;
    }

    public void setVideoSurfaceHolder(SurfaceHolder surfaceHolder) {
        mSurfaceHolder = surfaceHolder;
    }

    public void release() {
        mListeners.clear();
        mVideoListeners.clear();
        mMediaSource = null;
        mSurface = null;
        mSurfaceHolder = null;
    }
}
