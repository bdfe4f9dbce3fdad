// Stands in for the ads SDK's weather app-info line: opens its links in the dialog web page with the view's dark-mode overlay.
package com.ixtavio.ca.ui.weather.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ixtavio.ca.ui.common.view.AbsAppInfoView;

public class AppInfoView extends AbsAppInfoView {
    private int darkModeOverlay = 2;

    public AppInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Overlay 1 shows the dialog dark, 2 leaves it light.
     */
    public void setDialogDarkModeOverlay(boolean enable) {
        darkModeOverlay = enable ? 1 : 2;
    }

    @Override
    public void startDialogWebActivity(String httpUrl, String title) {
        startDialogWebActivity(httpUrl, title, darkModeOverlay, false);
    }
}
