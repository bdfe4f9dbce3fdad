// Stands in for the ads SDK's base weather ad view: the common ad view on a layout of the SDK.
package com.ixtavio.ca.ui.weather.view;

import android.content.Context;

import com.ixtavio.ca.ui.common.view.BaseAdView;

public class FeedBaseAdView extends BaseAdView {

    public FeedBaseAdView(Context context, int layout) {
        super(context, layout);
    }
}
