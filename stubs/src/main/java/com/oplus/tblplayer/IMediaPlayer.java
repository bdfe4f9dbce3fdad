// Stand-in for the TBL media player's IMediaPlayer: a media player and its listeners.
package com.oplus.tblplayer;

import android.net.Uri;
import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.Map;

public interface IMediaPlayer {
    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, Bundle extra);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, Bundle extra);
    }

    void setDataSource(String path) throws IOException;

    void setDataSource(Uri uri, Map<String, String> headers) throws IOException;

    void setSurface(Surface surface);

    void setDisplay(SurfaceHolder holder);

    void clearVideoSurface();

    void prepareAsync();

    void start();

    void pause();

    void seekTo(long positionMs);

    void fastSeekTo(long positionUs, boolean isPreview);

    long getDuration();

    long getCurrentPosition();

    int getVideoWidth();

    int getVideoHeight();

    void setVolume(float volume);

    /** @return the engine player under this one */
    Object getRealPlayer();

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void reset();

    void release();
}
