package com.oplus.weather.main.recycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

import kg.Metadata;

/**
 * Both scroll directions are switched off, so this list never scrolls itself and only lays its
 * items out linearly.
 */
@Metadata
public final class ForbidScrollLayoutManager extends LinearLayoutManager {
    public ForbidScrollLayoutManager(Context context) {
        super(context);
    }

    public ForbidScrollLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public ForbidScrollLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }
}
