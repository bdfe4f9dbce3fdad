// Stand-in for the UI toolkit's COUIButton: a button (AppCompatButton).
package com.garberex.appcompat.button;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class COUIButton extends AppCompatButton {
    public COUIButton(Context context) {
        super(context);
    }

    public COUIButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUIButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Fills the button's rounded background with color. */
    public void setDrawableColor(int color) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(Float.MAX_VALUE);
        background.setColor(color);
        setBackground(background);
    }
}
