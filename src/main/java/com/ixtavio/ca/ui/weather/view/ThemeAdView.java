/*
 * Base view for themed feed ad items that rounds the media corners, shows a formatted video
 * length, and recolors text, icons and images for day or night mode. bindData fills the view from
 * a FeedAd, registers this view for playback changes, and sets up the BlockController. The
 * controller reports block choices back through onFeedback. onModeChanged pushes the night flag
 * into the text colors, the close icon, the BlockController and every SimpleImageView child. The
 * duration label is hidden while a SimplePlayerView plays and shown again when it stops.
 */
package com.ixtavio.ca.ui.weather.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtavio.ca.ui.ca.api.dialog.BlockController;
import com.ixtavio.ca.ui.common.util.Utils;
import com.ixtavio.ca.ui.common.util.ViewUtilities;
import com.ixtavio.ca.ui.weather.R$color;
import com.ixtavio.ca.ui.weather.R$drawable;
import com.ixtavio.ca.ui.weather.R$id;
import com.ixtavio.feed.api.ad.FeedAd;
import com.ixtavio.feed.api.params.AdConfigs;
import com.ixtavio.feed.api.view.PlayerView;
import com.ixtavio.feed.nativead.BlockingTag;

import java.util.List;
import java.util.Locale;

public abstract class ThemeAdView extends FeedBaseAdView implements SimplePlayerView.OnPlayingChangedListener {
    /**
     * May be null when the layout has no duration view, so every use is null-checked or goes
     * through ViewUtilities.
     */
    public final TextView durationView;
    /**
     * Created in the constructor so it exists before bindData, onModeChanged or showBlockingDialog
     * can reach it.
     */
    public final BlockController blockController;

    public ThemeAdView(Context context, int layout) {
        super(context, layout);
        blockController = new BlockController(context);

        durationView = findViewById(R$id.feed_video_duration);

        // 设置圆角
        int cornerDp = Utils.convertDpToPixel(8);
        Utils.setViewRoundOutline(getImageView(), cornerDp);
        Utils.setViewRoundOutline(getPlayerView(), cornerDp);
        Utils.setViewRoundOutline(findViewById(R$id.feed_image_group), cornerDp);
        Utils.setViewRoundOutline(findViewById(R$id.feed_mat_content), cornerDp);

        findViewById(R$id.feed_countdown);
        getPlayerView();
    }

    /* 根据主题颜色更新关闭按钮图标 */
    public void updateCloseIcon(boolean nightMode, boolean visited) {
        View closeView = getCloseView();
        if (closeView instanceof ImageView) {
            ImageView imageView = (ImageView) closeView;
            imageView.setImageResource(nightMode ? R$drawable.ic_ca_close_night : R$drawable.ic_ca_close);
        }
    }

    /* 根据主题颜色更新文字颜色 */
    public void updateTextColors(boolean nightMode, boolean visited) {
        TextView titleView = getTitleView();
        TextView subTitleView = getSubTitleView();
        TextView brandView = getBrandView();
        TextView adFlagView = getAdFlagView();
        TextView appInfoView = getAppInfoView();

        // These two colors depend only on night mode, while the title and brand colors below also
        // depend on the visited flag.
        int adFlagColor = resolveModeColor(nightMode, R$color.ca_ad_flag_text_day, R$color.ca_ad_flag_text_night);
        int subTitleColor = resolveModeColor(nightMode, R$color.ca_sub_list_title_day, R$color.ca_sub_list_title_night);
        if (titleView != null) {
            int titleColor = resolveVisitedColor(nightMode, visited,
                    R$color.ca_list_title_day, R$color.ca_list_title_night,
                    R$color.ca_list_title_visited_day, R$color.ca_list_title_visited_night);
            titleView.setTextColor(titleColor);
        }
        if (subTitleView != null) {
            subTitleView.setTextColor(subTitleColor);
        }
        if (brandView != null) {
            int brandColor = resolveVisitedColor(nightMode, visited,
                    R$color.ca_list_brand_day, R$color.ca_list_brand_night,
                    R$color.ca_list_brand_visited_day, R$color.ca_list_brand_visited_night);
            brandView.setTextColor(brandColor);
        }
        if (adFlagView != null) {
            adFlagView.setTextColor(adFlagColor);
        }
        if (appInfoView != null) {
            int appInfoColor = resolveModeColor(nightMode, R$color.ca_list_app_info_day, R$color.ca_list_app_info_night);
            appInfoView.setTextColor(appInfoColor);
        }
    }

    /**
     * Picks one of four color resources, first by night mode and then by visited; for example,
     * nightMode true with visited false returns the color of rNight.
     */
    public int resolveVisitedColor(boolean nightMode, boolean visited,
                                   int rDay, int rNight, int rDayVisited, int rNightVisited) {
        Resources resources = getResources();
        return nightMode ? resources.getColor(visited ? rNightVisited : rNight) :
                resources.getColor(visited ? rDayVisited : rDay);
    }

    /**
     * Returns the night resource's color when nightMode is true and the day resource's color
     * otherwise.
     */
    public int resolveModeColor(boolean nightMode, int rDay, int rNight) {
        Resources resources = getResources();
        return nightMode ? resources.getColor(rNight) : resources.getColor(rDay);
    }

    @Override
    public void bindData(FeedAd feedAd, AdConfigs ca) {
        super.bindData(feedAd, ca);
        // The duration is in milliseconds and is read even when the view has no duration label.
        long duration = feedAd.getNativeAd().getDuration();
        if (durationView != null) { //视频时长
            String durationStr = "";
            if (duration > 0) {
                // For example, 3725000 ms becomes 3725 s, giving hour 1, minute 2, second 5 and
                // the text "1:02:05"; 75000 ms gives "01:15". Any value from 1 to 999 ms rounds
                // down to 0 s and shows "00:00".
                duration /= 1000;  //ms转s
                long second = duration % 60;
                long minute = (duration / 60) % 60;
                long hour = duration / 3600;
                if (hour > 0) {
                    durationStr = String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
                } else {
                    durationStr = String.format(Locale.US, "%02d:%02d", minute, second);
                }
                durationView.setText(durationStr);
                durationView.setAlpha(1);
            } else {
                // When there is no positive duration, the label is emptied and made fully
                // transparent, but its visibility stays the same, so it still takes up its space.
                durationView.setText("");
                durationView.setAlpha(0);
            }
        }

        PlayerView playerView = getPlayerView();
        // The playback callback is attached only for SimplePlayerView; other player views never
        // hide the duration label.
        if (playerView instanceof SimplePlayerView) {
            ((SimplePlayerView) playerView).setOnPlayingChangedListener(this);
        }

        // Night mode is passed as a boolean derived from getNightMode() equal to 1, matching how
        // onModeChanged reads newMode.
        blockController.setup(feedAd, getNightMode() == 1, new BlockController.OnBlockFeedbackListener() {
            @Override
            public void onBlockFeedback(int code, BlockingTag tag) {
                ThemeAdView.this.onFeedback(code, tag);
            }
        });
    }

    @Override
    public void onModeChanged(int newMode, boolean init) {
        super.onModeChanged(newMode, init);
        // Only mode value 1 counts as night; every other value is treated as day.
        boolean nightMode = (newMode == 1);

        updateTextColors(nightMode, init);
        updateCloseIcon(nightMode, init);
        blockController.onModeChanged(nightMode);
        applyNightMode(getImageView(), nightMode);
        applyNightMode(getGroupImage1(), nightMode);
        applyNightMode(getGroupImage2(), nightMode);
        applyNightMode(getGroupImage3(), nightMode);
        applyNightMode(getBrandLogo(), nightMode);
    }

    @Override
    public void showBlockingDialog(List<BlockingTag> tags) {
        super.showBlockingDialog(tags);

        blockController.show(tags);
    }

    /**
     * Other ImageView types, and null, are left unchanged.
     */
    public static void applyNightMode(ImageView imageView, boolean nightMode) {
        if (imageView instanceof SimpleImageView) {
            ((SimpleImageView) imageView).applyThemeColors(nightMode);
        }
    }

    @Override
    public void onPlayingChanged(boolean playing) {
        // Hides the duration while a video plays and shows it again when playback stops.
        ViewUtilities.setVisibility(durationView, playing ? GONE : VISIBLE);
    }
}
