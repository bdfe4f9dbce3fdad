/*
 * Supplies a default ad view by inflating the ca_op_text_link layout into a FeedBaseAdView, while
 * the image and video creators keep EmptyAdViewFactory's null results.
 */
package com.ixtavio.ca.ui.weather.factoryimpl;

import android.view.ViewGroup;

import com.ixtavio.ca.ui.weather.R$layout;
import com.ixtavio.ca.ui.weather.view.FeedBaseAdView;
import com.ixtavio.feed.api.view.NativeAdTemplateView;

public class DefaultAdViewFactory extends EmptyAdViewFactory {

    @Override
    public NativeAdTemplateView createDefaultAdView(ViewGroup parent) {
        return new FeedBaseAdView(parent.getContext(), R$layout.ca_op_text_link);
    }
}
