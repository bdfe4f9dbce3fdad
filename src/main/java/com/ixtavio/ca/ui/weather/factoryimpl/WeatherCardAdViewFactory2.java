/*
 * Builds the weather-card ad views: both large-image creators and the small-image creator inflate
 * the same small-image layout into WeatherCardImageAdView, the transparent-background creator
 * returns a WeatherCardDetailAdView, and the group, vertical and video creators return null.
 * WeatherCardImageAdView ignores mode changes and, on each bind, sets a translucent placeholder
 * and rounds the image frame. WeatherCardDetailAdView adds a detail button; after the base bind it
 * shows either that button or the feed_detail_layout, never both.
 */
package com.ixtavio.ca.ui.weather.factoryimpl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.ui.common.util.Utils;
import com.ixtavio.ca.ui.weather.R$id;
import com.ixtavio.ca.ui.weather.R$layout;
import com.ixtavio.ca.ui.weather.view.FeedButton;
import com.ixtavio.ca.ui.weather.view.SimpleImageView;
import com.ixtavio.ca.ui.weather.view.ThemeAdView;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.AdViewFactory;
import com.ixtavio.feed.api.ad.FeedAd;
import com.ixtavio.feed.api.params.AdConfigs;
import com.ixtavio.feed.api.view.NativeAdTemplateView;

public class WeatherCardAdViewFactory2 extends AdViewFactory {

    @Override
    public NativeAdTemplateView createLargeImageAdView16x8(ViewGroup parent) {
        // Both large-image sizes use the small-image layout, so 16:8 and 16:9 ads render the same
        // way in the card.
        return new WeatherCardImageAdView(parent.getContext(), R$layout.ca_weather_card_item_small_image);
    }

    @Override
    public NativeAdTemplateView createLargeImageAdView16x9(ViewGroup parent) {
        return new WeatherCardImageAdView(parent.getContext(), R$layout.ca_weather_card_item_small_image);
    }

    @Override
    public NativeAdTemplateView createSmallImageAdView(ViewGroup parent) {
        WeatherCardImageAdView adView = new WeatherCardImageAdView(parent.getContext(), R$layout.ca_weather_card_item_small_image);

        return adView;
    }

    @Override
    public NativeAdTemplateView createWeatherTransparentBgAdView(ViewGroup parent) {
        return new WeatherCardDetailAdView(parent.getContext(), R$layout.ca_weather_card_transparent_image);
    }

    @Override
    public NativeAdTemplateView createGroupImageAdView(ViewGroup parent) {
        return null;
    }

    @Override
    public NativeAdTemplateView createVerticalImageAdView(ViewGroup parent) {
        return null;
    }

    @Override
    public NativeAdTemplateView createVerticalVideoAdView(ViewGroup parent) {
        return null;
    }

    @Override
    public NativeAdTemplateView createVideoAdView(ViewGroup parent) {
        return null;
    }

    @Override
    public int[] getSupportImageModes() {
        return null;
    }

    public static class WeatherCardDetailAdView extends WeatherCardImageAdView {
        /**
         * Looked up once in the constructor and null when the layout has no weather_card_button;
         * bindDetailButton checks for this before any use.
         */
        public final FeedButton detailButton;

        public WeatherCardDetailAdView(Context context, int layout) {
            super(context, layout);
           detailButton = findViewById(R$id.weather_card_button);
           if (detailButton != null) {
               Utils.setViewRoundOutline(detailButton, Utils.convertDpToPixel(12));
           }
        }

        public final void setupDetailButton(FeedButton button) {
            // Makes the button visible again, since an earlier bindDetailButton call on this view
            // may have set it to GONE.
            button.setVisibility(View.VISIBLE);
            button.setText("查看详情");
            button.setTextColor(Color.WHITE);
            // ARGB 0x33FFFFFF is white at alpha 0x33, that is 51 of 255 or about 20% opacity.
            button.setBackgroundColor(0x33FFFFFF);
            adjustDrawablePosition(button);
            // 设置点击区域覆盖层
            FeedUtilities.setClickPositionOverlay(button, "2");
        }

        @Override
        public void bindData(FeedAd data, AdConfigs config) {
            super.bindData(data, config);
            bindDetailButton(data);
        }

        // 处理详情按钮显示逻辑
        public final void bindDetailButton(FeedAd data) {
           if (detailButton == null) {
               setDetailLayoutHidden(false);
               return;
           }
           try {
               int interactionType = data.getNativeAd().getInteractionType();
               boolean isDetailButtonDisplay;
               // Shown only when extra info exists, it does not ask for the button to be hidden,
               // and the interaction type is not 3. For example, type 2 with isButtonHidden false
               // shows the button and hides the detail layout, while type 3 hides the button and
               // shows the layout.
               isDetailButtonDisplay = data.getExtraInfo() != null && !data.getExtraInfo().isButtonHidden()
                       && interactionType != 3;
               LogTool.d("WeatherCardAdViewFactoryImpl", "isDetailButtonDisplay: " + isDetailButtonDisplay);

               if (isDetailButtonDisplay) {
                    setupDetailButton(detailButton);
                    setDetailLayoutHidden(true);
               } else {
                   detailButton.setVisibility(View.GONE);
                   setDetailLayoutHidden(false);
               }
           } catch (Exception e) {
               // Any failure, such as a null native ad, falls back to the no-button state so the
               // card still shows its detail layout.
               LogTool.e("WeatherCardAdViewFactoryImpl", "handleDetailButtonDisplay error: " + e.getMessage());
               detailButton.setVisibility(View.GONE);
               setDetailLayoutHidden(false);
           }
        }

        public final void setDetailLayoutHidden(boolean hidden) {
            LinearLayout detailLayout = findViewById(R$id.feed_detail_layout);
            if (detailLayout != null) {
                // True hides the layout with GONE and false shows it; a missing feed_detail_layout
                // is skipped without error.
                detailLayout.setVisibility(hidden ? View.GONE : View.VISIBLE);
            }
        }

        public final void adjustDrawablePosition(FeedButton detailButton) {
            // Posted to the button's message queue, so it runs later on the UI thread after the
            // setup changes above have been applied.
            detailButton.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Drawable[] drawables = detailButton.getCompoundDrawables();
                        // getCompoundDrawables returns left, top, right and bottom in that order,
                        // so index 2 is the right drawable.
                        Drawable rightDrawable = drawables[2];
                        // Skipping drawables that are already an InsetDrawable keeps repeated
                        // binds from wrapping the icon again and pushing it down another 1dp each
                        // time.
                        if (rightDrawable != null && !(rightDrawable instanceof InsetDrawable)) {
                            int offsetY = Utils.convertDpToPixel(1);
                            // Only the top is inset, by 1dp in pixels, which moves the icon down
                            // by that amount.
                            InsetDrawable moveDrawable = new InsetDrawable(rightDrawable, 0, offsetY, 0, 0);

                            detailButton.setCompoundDrawablesWithIntrinsicBounds(
                                    drawables[0], drawables[1], moveDrawable, drawables[3]
                            );
                        }
                    } catch (Exception e) {
                        LogTool.e("WeatherCardAdViewFactoryImpl", "adjustDrawablePosition error: " + e.getMessage());
                    }
                }
            });
        }
        @Override
        public View[] getClickViews() {
            // Only the detail button is reported as a click view, not the rest of the card.
            return new View[] {
                    detailButton
            };
        }
    }

    public static class WeatherCardImageAdView extends ThemeAdView {

        public WeatherCardImageAdView(Context context, int layout) {
            super(context, layout);
        }

        /**
         * Left empty, so mode changes never reach the base class and the card keeps its
         * appearance.
         */
        @Override
        public void onModeChanged(int mode, boolean change) {
            // 忽略模式切换
        }

        @Override
        public void bindData(FeedAd feedAd, AdConfigs config) {
            super.bindData(feedAd, config);

            ImageView imageView = getImageView();
            if (imageView instanceof SimpleImageView) {
                SimpleImageView simpleImageView = (SimpleImageView) imageView;
                // A 20%-opacity white placeholder (#33FFFFFF) is shown in place of the image; it
                // is set only when the image view is a SimpleImageView.
                final Drawable placeholderDrawable = new ColorDrawable(Color.parseColor("#33FFFFFF"));
                simpleImageView.setPlaceholderImage(placeholderDrawable);
            }

            FrameLayout imageFrame = findViewById(R$id.image_frame);
            if (imageFrame != null) {
                // 8dp corner radius; layouts without image_frame are left with square corners.
                Utils.setViewRoundOutline(imageFrame, Utils.convertDpToPixel(8));
            }
        }
    }

}
