/*
 * Applies one bottom margin to a group of views and reads it back, for views whose layout params
 * are MarginLayoutParams. Views join through chained addView calls and are held by weak reference,
 * so the group does not keep them alive; the instance methods run the static helpers on each live
 * view.
 */
package com.coloros.weather.widget;

import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BottomMarginView {

    /**
     * Created on the first addView; while null, the group methods act as if the list were empty.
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

    public static void setViewBottomMargin(View view, int bottomMargin) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Layout params without margins, or none at all, leave the view unchanged.
        if (layoutParams == null || !(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams
                = (ViewGroup.MarginLayoutParams) layoutParams;
        marginLayoutParams.bottomMargin = bottomMargin;
        // Setting the params again makes the view request a layout, so the new margin takes
        // effect.
        view.setLayoutParams(marginLayoutParams);
    }

    public static int getViewBottomMargin(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null || !(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
            return 0;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams
                = (ViewGroup.MarginLayoutParams) layoutParams;
        return marginLayoutParams.bottomMargin;
    }

    public void setBottomMargin(int bottomMargin) {
        if (mViews != null && !mViews.isEmpty()) {
            for (WeakReference<View> reference : mViews) {
                // References whose view has been collected are skipped but stay in the list.
                if (reference != null && reference.get() != null) {
                    View view = reference.get();
                    setViewBottomMargin(view, bottomMargin);
                }
            }
        }
    }

    public int getBottomMargin() {
        if (mViews != null && !mViews.isEmpty()) {
            for (WeakReference<View> reference : mViews) {
                if (reference != null && reference.get() != null) {
                    // The result comes from the first live view alone; with no live view, or no
                    // margin params, it is 0.
                    return getViewBottomMargin(reference.get());
                }
            }
        }
        return 0;
    }

    public static String getPropertyName() {
        return "bottomMargin";
    }
}
