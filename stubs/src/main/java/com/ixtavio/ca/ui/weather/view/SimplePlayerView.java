// Stands in for the ads UI's simple video player view that tells a listener when playback starts and stops.
package com.ixtavio.ca.ui.weather.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ixtavio.ca.ui.common.view.VideoPlayerView;

public class SimplePlayerView extends VideoPlayerView {

    public interface OnPlayingChangedListener {
        void onPlayingChanged(boolean playing);
    }

    private OnPlayingChangedListener onPlayingChangedListener;
    private boolean playing;

    public SimplePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPlayStateChangedListener(new OnPlayStateChangedListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                // 8 is the PLAYING state of the SDK's players.
                boolean nowPlaying = playState == 8;
                if (nowPlaying != playing) {
                    playing = nowPlaying;
                    if (onPlayingChangedListener != null) {
                        onPlayingChangedListener.onPlayingChanged(nowPlaying);
                    }
                }
            }
        });
    }

    public void setOnPlayingChangedListener(OnPlayingChangedListener listener) {
        this.onPlayingChangedListener = listener;
    }
}
