/*
 * An AppBarLayout subclass adding no behavior. The one-argument constructor passes null attributes
 * to the two-argument one.
 */
package com.coloros.weather.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;

public class CustomColorAppBarLayout extends AppBarLayout {
    public CustomColorAppBarLayout(Context context) {
        this(context, null);
    }

    public CustomColorAppBarLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
