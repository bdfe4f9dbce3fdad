/*
 * Abstract FrameLayout base for player container views that also listens to AbsMediaPlayer events,
 * so each subclass can sit in a layout and receive player callbacks.
 */
package com.ixtavio.ca.mediaplayer.api.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ixtavio.ca.mediaplayer.api.player.AbsMediaPlayer;

/**
 * 播放器容器的抽象类
 */
public abstract class AvpMediaPlayerView extends FrameLayout implements AbsMediaPlayer.Listener {

    protected AvpMediaPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
