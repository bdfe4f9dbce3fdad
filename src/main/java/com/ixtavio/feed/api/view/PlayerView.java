/*
 * Media player view for feed ads. It remembers the current source, shows a thumbnail or
 * placeholder before playback, and reports playback errors through two stat channels. A successful
 * start makes this view PlayerManager's current player unless mStopPlayWhenAudioFocusLost is
 * false, and stopPlay releases the player. Thumbnail options come from setThumbnailOptions when
 * set; otherwise getImageOptions builds options around the placeholder drawable.
 */
package com.ixtavio.feed.api.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.ixtavio.ca.core.innerapi.provider.Providers;
import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.core.innerapi.utils.Stat;
import com.ixtavio.ca.core.innerapi.utils.obus.TecOBusStat;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.VideoOBusStatObject;
import com.ixtavio.ca.core.utils.ViewUtilities2;
import com.ixtavio.ca.mediaplayer.api.view.MediaPlayerView;
import com.ixtavio.feed.api.PlayerManager;
import com.ixtavio.feed.api.params.ImageLoader;

public abstract class PlayerView extends MediaPlayerView implements PlayerManager.IPlayer {

    @Nullable
    public Drawable mThumbPlaceHolder = new ColorDrawable(Color.BLACK);

    public ImageLoader.Options mThumbnailOptions;

    /**
     * Set by setUpThumbnail and included in error reports, so an error before any thumbnail setup
     * reports a null source.
     */
    public String mSource;

    @Override
    public void onError(int type, int extra, Bundle bundle, Throwable error) {
        super.onError(type, extra, bundle, error);
        logInfo("onError: mSource = " + mSource + ", type = " + type + ", extra = " + extra + ", extras = " + bundle + ", error = " + error);
        // One error produces two reports. The Stat event carries type as its type and extra as its
        // code. The OBus object carries extra as its error code, type as its return message and a
        // fixed return code of 1001.
        final String retMsg = FeedUtilities.getExceptionMessage(error);
        Stat.newStat(getContext(), 10).putStatUrl(mSource)
                .putStatType(String.valueOf(type))
                .putStatCode(String.valueOf(extra))
                .putStatMsg(retMsg)
                .fire();

        TecOBusStat.getInstance(getContext()).track(new VideoOBusStatObject.Builder()
                .setUrl(mSource)
                .setErrorCode(extra)
                .setErrorMsg(retMsg)
                .setRetMsg(String.valueOf(type))
                .setRetCode(1001).build());
    }

    public PlayerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void stopPlay() {
        logInfo("stopPlay: ");
        release();
    }

    @Override
    public void setUpThumbnail(ImageView thumbnailView, PlayerContent playerContent) {
        mSource = playerContent.source;
        // A null or empty thumbnail URL shows the placeholder instead of loading; the thumbnail
        // view is made visible in both cases.
        if (!TextUtils.isEmpty(playerContent.thumbnail)) {
            Providers.getInstance(getContext()).getImageLoader().loadImage(thumbnailView, playerContent.thumbnail, getThumbnailOptions(thumbnailView));
        } else {
            thumbnailView.setImageDrawable(mThumbPlaceHolder);
        }
        thumbnailView.setVisibility(VISIBLE);
    }

    public void onModeChanged(boolean isNightMode) {
        logDebug("onModeChanged: nightMode = " + isNightMode);
    }

    /**
     * True by default, so each successful start registers this player with PlayerManager.
     */
    public boolean mStopPlayWhenAudioFocusLost = true;

    public void setStopPlayWhenAudioFocusLost(boolean stopPlayWhenAudioFocusLost) {
        this.mStopPlayWhenAudioFocusLost = stopPlayWhenAudioFocusLost;
    }

    public boolean releaseBeforeBindData() {
        return true;
    }

    @Override
    public boolean start(boolean requestPlay) {
        // Registration happens only when the base start succeeds; a failed start leaves
        // PlayerManager unchanged.
        if (super.start(requestPlay)) {
            if (mStopPlayWhenAudioFocusLost) {
                PlayerManager.getInstance().setCurrentPlayer(this);
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public ImageView createImageView(Context context) {
        return ViewUtilities2.createImageView(context);
    }

    public void setThumbPlaceHolder(@Nullable Drawable thumbPlaceHolder) {
        mThumbPlaceHolder = thumbPlaceHolder;
    }

    public ImageLoader.Options getImageOptions(ImageView imageView) {
        return new ImageLoader.Options.Builder().placeholder(mThumbPlaceHolder).build();
    }

    public void setThumbnailOptions(@Nullable ImageLoader.Options options) {
        mThumbnailOptions = options;
    }

    public ImageLoader.Options getThumbnailOptions(ImageView imageView) {
        // Options set explicitly win; otherwise new options are built on each call, using whatever
        // placeholder is current at that time.
        if (mThumbnailOptions == null) {
            return getImageOptions(imageView);
        } else {
            return mThumbnailOptions;
        }
    }

}
