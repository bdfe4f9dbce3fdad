// Stands in for the ads SDK's splash ad view base: an ad view on a splash layout that says whether it can still be shown.
package com.ixtavio.ca.biz.cmn.splash.ui.api.view;

import android.content.Context;

import com.ixtavio.ca.ui.common.view.BaseAdView;

public abstract class SplashAdView extends BaseAdView {

    public SplashAdView(Context context, int layout) {
        super(context, layout);
    }

    public abstract boolean isValid();
}
