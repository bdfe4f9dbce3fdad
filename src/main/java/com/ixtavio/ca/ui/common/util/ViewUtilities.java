/*
 * Wrappers around common View, TextView, ImageView and Dialog calls that do nothing when the
 * target is null, so callers can pass views that might be missing.
 */
package com.ixtavio.ca.ui.common.util;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class ViewUtilities {
    public static void setOnClickListener(View view, View.OnClickListener listener) {
        if (view == null) {
            return;
        }
        view.setOnClickListener(listener);
    }

    public static void setVisibility(View view, int visibility) {
        if (view == null) {
            return;
        }
        view.setVisibility(visibility);
    }

    /**
     * Null entries are skipped, but the varargs array itself is iterated directly and must not be
     * null.
     */
    public static void setVisibility(int visibility, View... views) {
        for (View view : views) {
            if (view == null) {
                continue;
            }
            view.setVisibility(visibility);
        }
    }

    public static void setText(TextView textView, String text) {
        if (textView == null) {
            return;
        }
        textView.setText(text);
    }

    public static void setTextColor(TextView textView, int color) {
        if (textView == null) {
            return;
        }
        textView.setTextColor(color);
    }

    public static void setTextSize(TextView view, int unit, float size) {
        if (view == null) {
            return;
        }
        view.setTextSize(unit, size);
    }

    public static void setImageResource(ImageView imageView, int resId) {
        if (imageView == null) {
            return;
        }
        imageView.setImageResource(resId);
    }


    public static void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        // A view with no parent, or whose parent is not a ViewGroup, is left in place.
        ViewGroup parent = view.getParent() instanceof ViewGroup
                ? (ViewGroup) view.getParent() : null;
        if (parent != null) {
            parent.removeView(view);
        }
    }

    /**
     * Any Throwable from dismiss is swallowed, so a failure here never reaches the caller.
     */
    public static void dismissDialog(Dialog dialog) {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Throwable e) {

            }
        }
    }
}
