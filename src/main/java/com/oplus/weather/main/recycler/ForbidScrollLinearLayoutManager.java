package com.oplus.weather.main.recycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;


/**
 * Both scroll directions are switched off, so this list never scrolls itself and only lays its
 * items out linearly.
 */
public final class ForbidScrollLinearLayoutManager extends LinearLayoutManager {
    public ForbidScrollLinearLayoutManager(Context context) {
        super(context);
    }

    public ForbidScrollLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public ForbidScrollLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
