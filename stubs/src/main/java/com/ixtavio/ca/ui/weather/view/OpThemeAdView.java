// Stands in for the ads SDK's themed weather ad view; its app info line is the weather AppInfoView.
package com.ixtavio.ca.ui.weather.view;

import android.content.Context;

public class OpThemeAdView extends ThemeAdView {

    public OpThemeAdView(Context context, int layout) {
        super(context, layout);
    }

    @Override
    public AppInfoView getAppInfoView() {
        com.ixtavio.feed.api.view.AppInfoView view = super.getAppInfoView();
        return view instanceof AppInfoView ? (AppInfoView) view : null;
    }
}
