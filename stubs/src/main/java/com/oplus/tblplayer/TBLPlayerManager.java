// Stand-in for the TBL media player's manager. There is no media engine here: its players play nothing, and
// preparing one reports an error (MEDIA_ERROR_UNKNOWN) to the error listener on the main thread.
package com.oplus.tblplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.oplus.tblplayer.config.GlobalsConfig;
import com.oplus.tblplayer.config.PlayerConfiguration;

import java.util.Map;

public final class TBLPlayerManager {
    private static GlobalsConfig sGlobalsConfig;

    public static void initGlobals(Context context, GlobalsConfig config) {
        sGlobalsConfig = config;
    }

    public static IMediaPlayer createPlayer(Context context) {
        return new SilentPlayer();
    }

    public static IMediaPlayer createPlayer(Context context, PlayerConfiguration configuration) {
        return new SilentPlayer();
    }

    private static final class SilentPlayer implements IMediaPlayer {
        private final Handler mHandler = new Handler(Looper.getMainLooper());
        private OnErrorListener mOnErrorListener;
        private Uri mUri;

        @Override
        public void setDataSource(String path) {
            mUri = Uri.parse(path);
        }

        @Override
        public void setDataSource(Uri uri, Map<String, String> headers) {
            mUri = uri;
        }

        @Override
        public void setSurface(Surface surface) {
        }

        @Override
        public void setDisplay(SurfaceHolder holder) {
        }

        @Override
        public void clearVideoSurface() {
        }

        @Override
        public void prepareAsync() {
            mHandler.post(() -> {
                OnErrorListener listener = mOnErrorListener;
                if (listener != null) listener.onError(this, MediaPlayer.MEDIA_ERROR_UNKNOWN, new Bundle());
            });
        }

        @Override
        public void start() {
        }

        @Override
        public void pause() {
        }

        @Override
        public void seekTo(long positionMs) {
        }

        @Override
        public void fastSeekTo(long positionUs, boolean isPreview) {
        }

        @Override
        public long getDuration() {
            return 0;
        }

        @Override
        public long getCurrentPosition() {
            return 0;
        }

        @Override
        public int getVideoWidth() {
            return 0;
        }

        @Override
        public int getVideoHeight() {
            return 0;
        }

        @Override
        public void setVolume(float volume) {
        }

        @Override
        public Object getRealPlayer() {
            return this;
        }

        @Override
        public void setOnPreparedListener(OnPreparedListener listener) {
        }

        @Override
        public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        }

        @Override
        public void setOnCompletionListener(OnCompletionListener listener) {
        }

        @Override
        public void setOnErrorListener(OnErrorListener listener) {
            mOnErrorListener = listener;
        }

        @Override
        public void setOnInfoListener(OnInfoListener listener) {
        }

        @Override
        public void reset() {
            mHandler.removeCallbacksAndMessages(null);
            mUri = null;
        }

        @Override
        public void release() {
            reset();
            mOnErrorListener = null;
        }

        @Override
        public String toString() {
            return "TBLPlayer(stand-in, " + mUri + ")";
        }
    }
}
