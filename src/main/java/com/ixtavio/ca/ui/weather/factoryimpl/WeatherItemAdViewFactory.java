/*
 * Builds the weather-item ad views, each a WeatherItemAdView over its own layout: group image,
 * small image, video, and a large-image layout whose aspect-ratio frame is set for each size. The
 * vertical image and vertical video creators return null, and getSupportImageModes lists modes 1,
 * 3, 2 and 4. Each WeatherItemAdView clears the corner rounding of its image and player views and,
 * on mode changes, toggles a dark overlay on its app info view.
 */
package com.ixtavio.ca.ui.weather.factoryimpl;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixtavio.ca.ui.common.util.Utils;
import com.ixtavio.ca.ui.common.view.AspectRatioFrameLayout;
import com.ixtavio.ca.ui.weather.R$id;
import com.ixtavio.ca.ui.weather.R$layout;
import com.ixtavio.ca.ui.weather.view.AppInfoView;
import com.ixtavio.ca.ui.weather.view.OpThemeAdView;
import com.ixtavio.feed.api.AdViewFactory;
import com.ixtavio.feed.api.ad.FeedAd;
import com.ixtavio.feed.api.params.AdConfigs;
import com.ixtavio.feed.api.view.NativeAdTemplateView;
import com.ixtavio.feed.api.view.PlayerView;

/**
 * 天气模块使用的广告 AD factory
 */
public class WeatherItemAdViewFactory extends AdViewFactory {

    /**
     * Shared by both large-image sizes. The ratio is width over height, so 16x8 passes 2.0 (16/8)
     * and 16x9 passes 1.778 (16/9 rounded). The layout must contain feed_aspect_ratio, because the
     * frame is used without a null check.
     */
    public final NativeAdTemplateView createAspectRatioAdView(ViewGroup parent, float rx8) {
        WeatherItemAdView adView = new WeatherItemAdView(parent.getContext(), R$layout.ca_op_weather_item_large_image);
        AspectRatioFrameLayout ratioFrameLayout = adView.findViewById(R$id.feed_aspect_ratio);
        ratioFrameLayout.setAspectRatio(rx8);
        return adView;
    }

    @Override
    public NativeAdTemplateView createGroupImageAdView(ViewGroup parent) {
        return new WeatherItemAdView(parent.getContext(), R$layout.ca_op_weather_item_group_image);
    }

    @Override
    public NativeAdTemplateView createLargeImageAdView16x8(ViewGroup parent) {
        return createAspectRatioAdView(parent, 2.0f);
    }

    @Override
    public NativeAdTemplateView createLargeImageAdView16x9(ViewGroup parent) {
        return createAspectRatioAdView(parent, 1.778f);
    }

    @Override
    public NativeAdTemplateView createVerticalImageAdView(ViewGroup parent) {
        return null;
    }

    @Override
    public NativeAdTemplateView createSmallImageAdView(ViewGroup parent) {
        return new WeatherItemAdView(parent.getContext(), R$layout.ca_op_weather_item_small_image);
    }

    @Override
    public NativeAdTemplateView createVerticalVideoAdView(ViewGroup parent) {
        return null;
    }

    @Override
    public NativeAdTemplateView createVideoAdView(ViewGroup parent) {
        return new WeatherItemAdView(parent.getContext(), R$layout.ca_op_weather_item_video);
    }

    @Override
    public int[] getSupportImageModes() {
        return new int[] {
                1,
                3,
                2,
                4,
        };
    }

    public static class WeatherItemAdView extends OpThemeAdView {

        public WeatherItemAdView(Context context, int layout) {
            super(context, layout);
            ImageView imageView = getImageView();
            PlayerView playerView = getPlayerView();
            // A radius of 0 gives square corners on the image and player views.
            Utils.setViewRoundOutline(imageView, 0);
            Utils.setViewRoundOutline(playerView, 0);
        }

        @Override
        public void updateTextColors(boolean titleLight, boolean descLight) {
            super.updateTextColors(titleLight, descLight);
        }

        @Override
        public void bindData(FeedAd feedAd, AdConfigs config) {
            super.bindData(feedAd, config);
        }

        @Override
        public void onModeChanged(int mode, boolean change) {
            // The base class handles the mode change first, and the overlay step below only adds
            // to it.
            super.onModeChanged(mode, change);

            AppInfoView appInfoView = getAppInfoView();
            if (appInfoView == null) {
                return;
            }
            // Only views with a night-mode overlay react: mode 1 enables the app info dark overlay
            // and any other mode disables it. When there is no app info view, nothing changes.
            if (hasNightModeOverlay()) {
                boolean enable = (mode == 1);
                appInfoView.setDialogDarkModeOverlay(enable);
            }
        }
    }
}
