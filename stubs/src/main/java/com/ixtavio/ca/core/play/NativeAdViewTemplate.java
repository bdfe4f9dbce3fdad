// Stands in for the ads SDK's template renderer of native ads; ad drawing is not rebuilt (no ad is ever loaded), so it binds nothing.
package com.ixtavio.ca.core.play;

import android.content.Context;
import android.widget.ImageView;

import com.ixtavio.ca.core.innerapi.provider.FeedAdImpl;
import com.ixtavio.feed.api.params.AdConfigs;
import com.ixtavio.feed.api.view.AppInfoView;
import com.ixtavio.feed.api.view.NativeAdTemplateView;
import com.ixtavio.feed.nativead.BlockingTag;

public class NativeAdViewTemplate {
    private final NativeAdTemplateView view;

    public NativeAdViewTemplate(Context context, NativeAdTemplateView view) {
        this.view = view;
    }

    public void loadImage(ImageView imageView, String url) {
    }

    public void onFeedback(int index, BlockingTag tag) {
    }

    public void onClose(int index, String tag) {
    }

    public void onVisibleRectChanged() {
    }

    public void bindData(FeedAdImpl feedAd, AdConfigs adConfigs) {
    }

    public boolean setupAppInfo(AppInfoView appInfoView) {
        return false;
    }
}
