/*
 * Base native ad template that inflates a layout into itself and binds its child views by id,
 * exposing them through the NativeAdTemplateView getters. The constructor inflates the layout,
 * calls the onAdLayoutInflated hook, then looks up each child. Any child missing from the layout
 * stays null, which is why every getter is nullable. Subclasses supply the layout id and may
 * override the hook.
 */
package com.ixtavio.ca.ui.common.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixtavio.ca.mediaplayer.api.view.AvpMediaPlayerView;
import com.ixtavio.ca.ui.common.R;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.view.AppInfoView;
import com.ixtavio.feed.api.view.InteractionButton;
import com.ixtavio.feed.api.view.NativeAdTemplateView;
import com.ixtavio.feed.api.view.PlayerView;

public abstract class BaseAdView extends NativeAdTemplateView {
    /**
     * These fields are public and final, so subclasses and callers can read the bound children
     * directly as well as through the getters.
     */
    public final AppInfoView mAppInfoView;
    public final TextView mBrandView;
    public final ImageView mBrandLogo;
    public final TextView mAdFlag;

    public final TextView mTitleView;
    public final TextView mSubTitleView;

    public final InteractionButton mInteractionButton;
    public final View mCloseView;

    public final ImageView mImageView;
    public final ImageView mGroupImage1;
    public final ImageView mGroupImage2;
    public final ImageView mGroupImage3;
    public final PlayerView mPlayerView;

    public BaseAdView(Context context, int layout) {
        super(context);

        long start = System.currentTimeMillis();
        // A layout of -1 skips inflation, so every child is null unless onAdLayoutInflated adds
        // views with the expected ids.
        if (layout != -1) {
            LayoutInflater.from(context).inflate(layout, this, true);
        }
        LogTool.dArray("BaseAdView", "BaseAdView: inflate costTime = ", System.currentTimeMillis() - start, ", this = ", this);
        // The hook runs before the final fields below are assigned, so an override sees them all
        // as null and must look up views itself.
        onAdLayoutInflated();

        mTitleView = findViewById(R.id.feed_title);
        mSubTitleView = findViewById(R.id.feed_sub_title);

        mInteractionButton = findViewById(R.id.feed_interaction);
        mAdFlag = findViewById(R.id.feed_flag);

        mGroupImage1 = findViewById(R.id.feed_image1);
        mGroupImage2 = findViewById(R.id.feed_image2);
        mGroupImage3 = findViewById(R.id.feed_image3);
        mImageView = findViewById(R.id.feed_image);
        mPlayerView = findViewById(R.id.feed_video);
        mCloseView = findViewById(R.id.feed_close);
        mBrandLogo = findViewById(R.id.feed_brand_logo);
        mBrandView = findViewById(R.id.feed_brand);

        findViewById(R.id.feed_app_name);
        View view = findViewById(R.id.feed_app_info);
        // The app-info slot is kept only when the view with that id is an AppInfoView; a view of
        // any other type leaves the field null.
        if (view instanceof AppInfoView) {
            mAppInfoView = (AppInfoView) view;
        } else {
            mAppInfoView = null;
        }
        AvpMediaPlayerView mAvpPlayerView = findViewById(R.id.feed_avp_video);
    }

    /**
     * This method is called after {@link #BaseAdView(Context, int)} inflate a layout
     */
    public void onAdLayoutInflated() {

    }

    @Override
    @Nullable
    public TextView getBrandView() {
        return mBrandView;
    }

    @Override
    @Nullable
    public ImageView getBrandLogo() {
        return mBrandLogo;
    }

    @Override
    @Nullable
    public TextView getTitleView() {
        return mTitleView;
    }

    @Override
    @Nullable
    public TextView getSubTitleView() {
        return mSubTitleView;
    }

    @Override
    @Nullable
    public InteractionButton getInteractionButton() {
        return mInteractionButton;
    }

    @Override
    @Nullable
    public View getCloseView() {
        return mCloseView;
    }

    @Override
    @Nullable
    public ImageView getGroupImage1() {
        return mGroupImage1;
    }

    @Override
    @Nullable
    public ImageView getGroupImage2() {
        return mGroupImage2;
    }

    @Override
    @Nullable
    public ImageView getGroupImage3() {
        return mGroupImage3;
    }

    @Override
    @Nullable
    public ImageView getImageView() {
        return mImageView;
    }

    @Override
    @Nullable
    public PlayerView getPlayerView() {
        return mPlayerView;
    }

    /**
     * Returns null whatever the layout holds, so this base class exposes no AvpMediaPlayerView.
     */
    @Override
    @Nullable
    public AvpMediaPlayerView getAvpPlayerView() {
        return null;
    }

    /**
     * Likewise returns null; the app-name view is not exposed by this class.
     */
    @Override
    @Nullable
    public TextView getAppNameView() {
        return null;
    }

    @Override
    @Nullable
    public TextView getAdFlagView() {
        return mAdFlag;
    }

    @Override
    @Nullable
    public AppInfoView getAppInfoView() {
        return mAppInfoView;
    }
}
