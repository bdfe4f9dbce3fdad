/*
 * Image view that swaps its placeholder and mask between day and night mode and always crops to a
 * circle.
 */
package com.ixtavio.ca.ui.weather.view;

import com.ixtavio.ca.ui.weather.R$drawable;

public class BrandLogoView extends SimpleImageView {
    @Override
    public void applyTheme(boolean nightMode) {
        if (nightMode) {
            setPlaceholderImage(R$drawable.ic_ca_default_avatar_night);
            setMaskEnabled(true);
        } else {
            setPlaceholderImage(R$drawable.ic_ca_default_avatar);
            setMaskEnabled(false);
        }
        setRoundAsCircle(true);
    }

    protected BrandLogoView() {
        super(null);
    }
}
