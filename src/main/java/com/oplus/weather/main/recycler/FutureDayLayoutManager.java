/*
 * A linear layout manager whose only change is to refuse vertical scrolling; each constructor
 * passes its arguments straight to LinearLayoutManager.
 */
package com.oplus.weather.main.recycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.annotation.Keep;

@Keep
public final class FutureDayLayoutManager extends LinearLayoutManager {

    public FutureDayLayoutManager(Context context) {
        super(context);
    }

    public FutureDayLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public FutureDayLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Returning false stops this list from scrolling vertically itself, so vertical gestures are
     * not consumed by it.
     */
    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
