// Stands in for the ads UI's rounded background drawable: a fill colour inside corners of a given radius.
package com.ixtavio.ca.ui.common.view;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;

public class RoundDrawable extends GradientDrawable {
    private ColorStateList fillColor;

    public void setRadius(float radius) {
        setCornerRadius(radius);
    }

    public void setFillColor(int color) {
        setFillColor(ColorStateList.valueOf(color));
    }

    public void setFillColor(ColorStateList color) {
        this.fillColor = color;
        setColor(color);
    }

    public ColorStateList getFillColor() {
        return fillColor;
    }
}
