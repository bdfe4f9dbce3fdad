/*
 * A text view that always reports itself focused, so a marquee-ellipsized line keeps scrolling;
 * the constructors only chain to the parent's.
 */
package com.oplus.weather.quickcard.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;


public final class MarqueeTextView extends AppCompatTextView {
    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attributeSet) {
        // Passing 0 instead of the usual text view style attribute means the theme's default text
        // view style is not applied.
        this(context, attributeSet, 0);
    }

    public MarqueeTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * Always reporting focus lets the marquee ellipsize scroll without the view actually holding
     * focus.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
