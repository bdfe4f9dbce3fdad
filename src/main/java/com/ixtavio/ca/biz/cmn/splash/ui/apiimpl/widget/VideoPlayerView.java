/*
 * Splash video view built on PlayerView whose drawing is clipped by a ClipPathHelper; the
 * ClipDelegate setters forward to the helper, which invalidates this view so onDraw applies the
 * clip again. It refuses pause and cast requests, hides the thumbnail, and turns off the inherited
 * audio-focus handling in its constructor.
 */
package com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.TextureView;
import android.widget.ImageView;

import com.ixtavio.ca.core.innerapi.provider.params.RoundCornerParams;
import com.ixtavio.ca.mediaplayer.api.MediaPlayerManager;
import com.ixtavio.ca.mediaplayer.api.player.AbsMediaPlayer;
import com.ixtavio.ca.mediaplayer.api.view.MediaPlayerView;
import com.ixtavio.feed.api.view.PlayerView;

/**
 * 开屏视频播放视图，不支持暂停，支持按区域和圆角裁剪
 */
public class VideoPlayerView extends PlayerView implements ClipDelegate {

    public ClipPathHelper clipHelper = new ClipPathHelper(this);

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Colour 0 makes the background fully transparent.
        setBackgroundColor(0);
        setStopPlayWhenAudioFocusLost(false);
        setHandleAudioFocus(false);
    }


    @Override
    public boolean pause() {
        // Returns false without calling the parent, so pause requests are refused.
        return false;
    }

    @Override
    public AbsMediaPlayer createMediaPlayer(Context context) {
        return MediaPlayerManager.getInstance(context).buildMediaPlayer(false,1,false);
    }

    public TextureView getTextureView() {
        return mTextureView;
    }

    @Override
    public boolean playCast(MediaPlayerView curPlayer) {
        return false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The clip is applied before super.onDraw so the parent's drawing is confined to it.
        clipHelper.applyClip(canvas);
        super.onDraw(canvas);
    }

    @Override
    public void setUpThumbnail(ImageView thumbnail, MediaPlayerView.PlayerContent playerContent) {
        // The thumbnail is made fully transparent and cleared rather than loaded.
        thumbnail.setAlpha(0);
        thumbnail.setImageDrawable(null);
    }

    @Override
    public void setClipRect(Rect clipRect) {
        clipHelper.setClipRect(clipRect);
    }

    @Override
    public void setRoundCorner(RoundCornerParams roundCorner) {
        clipHelper.setRoundCorner(roundCorner);
    }
}
