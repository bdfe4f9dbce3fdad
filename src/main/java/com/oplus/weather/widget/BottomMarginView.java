/*
 * Applies one bottom-margin value to a group of views held by weak reference, so the group can be
 * driven as a single int property through the setBottomMargin and getBottomMargin pair named by
 * getPropertyName.
 */
package com.oplus.weather.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BottomMarginView {

    /**
     * Created on the first addView; cleared references stay in the list and are skipped.
     */
    private List<WeakReference<View>> mViews;

    public BottomMarginView addView(View view) {
        ensureList();
        mViews.add(new WeakReference<>(view));
        return this;
    }

    private void ensureList() {
        if (mViews == null) {
            mViews = new ArrayList<>();
        }
    }

    public static void setViewBottomMargin(View v, int value) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        // Only MarginLayoutParams carry a bottom margin; other params are left alone. Reassigning
        // the params makes the view lay out again.
        if (lp != null && lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) lp;
            marginLayoutParams.bottomMargin = value;
            v.setLayoutParams(marginLayoutParams);
        }
    }

    public static int getViewBottomMargin(View v) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp != null && lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) lp;
            return marginLayoutParams.bottomMargin;
        }
        return 0;
    }


    /**
     * Kept through code shrinking; its name must match getPropertyName.
     */
    @Keep
    public void setBottomMargin(int margin) {
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (WeakReference<View> ref : mViews) {
            if (ref == null || ref.get() == null) {
                continue;
            }
            setViewBottomMargin(ref.get(), margin);
        }
    }

    public int getBottomMargin() {
        if (mViews == null || mViews.isEmpty()) {
            return 0;
        }
        // Returns the margin of the first view still alive, or 0 when none remain.
        for (WeakReference<View> ref : mViews) {
            if (ref == null || ref.get() == null) {
                continue;
            }
            return getViewBottomMargin(ref.get());
        }
        return 0;
    }

    public static String getPropertyName() {
        return "bottomMargin";
    }
}
