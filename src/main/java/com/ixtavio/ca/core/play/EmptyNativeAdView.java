/*
 * Provides a native ad template view that shows nothing. bindData only fires stat event 11 for the
 * ad, tagged with the ad's interaction type, and every view getter returns null. Any caller that
 * binds data through these getters must handle a null result for each of them.
 */
package com.ixtavio.ca.core.play;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixtavio.ca.core.innerapi.utils.Stat;
import com.ixtavio.feed.api.ad.FeedAd;
import com.ixtavio.feed.api.params.AdConfigs;
import com.ixtavio.feed.api.view.InteractionButton;
import com.ixtavio.feed.api.view.NativeAdTemplateView;
import com.ixtavio.feed.api.view.PlayerView;

public class EmptyNativeAdView extends NativeAdTemplateView {

    public EmptyNativeAdView(Context context) {
        super(context);
    }

    /**
     * feedAd and its native ad are dereferenced without checks, so both must be non-null. No view
     * is filled in, and the only effect is the stat event.
     */
    @Override
    public void bindData(FeedAd feedAd, AdConfigs adConfigs) {
        Stat.newStat(getContext(), 11)
                .putStatType(String.valueOf(feedAd.getNativeAd().getInteractionType()))
                .setFeedNativeAd(feedAd.getNativeAd()).fire();
    }

    /**
     * This getter and all the others below return null, so this template has no child view for a
     * caller to bind title, images, video, button or close handling to.
     */
    @Nullable
    @Override
    public PlayerView getPlayerView() {
        return null;
    }

    @Nullable
    @Override
    public TextView getTitleView() {
        return null;
    }

    @Nullable
    @Override
    public ImageView getImageView() {
        return null;
    }

    @Nullable
    @Override
    public TextView getAdFlagView() {
        return null;
    }

    @Nullable
    @Override
    public TextView getSubTitleView() {
        return null;
    }

    @Nullable
    @Override
    public View getCloseView() {
        return null;
    }

    @Nullable
    @Override
    public InteractionButton getInteractionButton() {
        return null;
    }

    @Nullable
    @Override
    public ImageView getGroupImage1() {
        return null;
    }

    @Nullable
    @Override
    public ImageView getGroupImage2() {
        return null;
    }

    @Nullable
    @Override
    public ImageView getGroupImage3() {
        return null;
    }
}
