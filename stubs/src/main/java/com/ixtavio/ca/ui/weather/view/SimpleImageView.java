// Stands in for the ads SDK's weather image view: the round image view with a theme hook for day and night.
package com.ixtavio.ca.ui.weather.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ixtavio.ca.ui.common.view.SimpleRoundImageView;

public class SimpleImageView extends SimpleRoundImageView {

    public SimpleImageView(Context context) {
        super(context);
    }

    public SimpleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void applyThemeColors(boolean nightMode) {
        applyTheme(nightMode);
    }

    /**
     * Night mode darkens the image with the mask.
     */
    public void applyTheme(boolean nightMode) {
        setMaskEnabled(nightMode);
    }
}
