/*
 * Wraps a possibly null View to expose only its top padding as an int property. It reads 0 and
 * ignores writes when the view is null.
 */
package com.coloros.weather.add.base;

import android.view.View;

public final class PaddingTopView {
    private final View view;

    public PaddingTopView(View view) {
        this.view = view;
    }

    public final int getPaddingTop() {
        View target = this.view;
        if (target == null) {
            return 0;
        }
        return target.getPaddingTop();
    }

    public final void setPaddingTop(int paddingTop) {
        View target = this.view;
        if (target != null) {
            // Rewrites all four paddings, keeping left, right and bottom unchanged.
            target.setPadding(target.getPaddingLeft(), paddingTop, this.view.getPaddingRight(), this.view.getPaddingBottom());
        }
    }
}
