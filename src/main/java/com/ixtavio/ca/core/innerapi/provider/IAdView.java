/*
 * Accessors for the parts of an ad view. FeedAdImpl.getClickViews gathers the nine named views
 * plus the extra views from getClickViews to receive the ad's click listener.
 */
package com.ixtavio.ca.core.innerapi.provider;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtavio.feed.api.view.InteractionButton;
import com.ixtavio.feed.api.view.PlayerView;

public interface IAdView {

    ImageView getBrandLogo();

    View[] getClickViews();

    ImageView getGroupImage1();

    ImageView getGroupImage2();

    ImageView getGroupImage3();

    ImageView getImageView();

    InteractionButton getInteractionButton();

    PlayerView getPlayerView();

    TextView getSubTitleView();

    TextView getTitleView();

}
