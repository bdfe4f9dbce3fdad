/*
 * GridLayoutManager whose vertical scrolling can be switched off with a flag.
 */
package com.coloros.weather.add.base;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

public class ScrollGridLayoutManager extends GridLayoutManager {
    private boolean scrollLocked;

    public ScrollGridLayoutManager(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean canScrollVertically() {
        // When scrollLocked is true, vertical scrolling is refused; otherwise the
        // GridLayoutManager result is used.
        if (this.scrollLocked) {
            return false;
        }
        return super.canScrollVertically();
    }
}
