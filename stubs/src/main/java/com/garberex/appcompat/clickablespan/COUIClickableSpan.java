// Stand-in for the UI toolkit's COUIClickableSpan: a link span in the theme's accent color, without underline, that calls a listener when tapped.
package com.garberex.appcompat.clickablespan;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;

public class COUIClickableSpan extends ClickableSpan {
    private ColorStateList clickTextColor;
    private SpannableStrClickListener listener;

    public interface SpannableStrClickListener {
        void onClick();
    }

    public COUIClickableSpan(Context context) {
        TypedValue accent = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true);
        clickTextColor = ColorStateList.valueOf(accent.data);
    }

    public void setClickTextColor(ColorStateList color) {
        if (color != null) {
            clickTextColor = color;
        }
    }

    public void setStatusBarClickListener(SpannableStrClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (listener != null) {
            listener.onClick();
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(clickTextColor.getColorForState(ds.drawableState, clickTextColor.getDefaultColor()));
        ds.setUnderlineText(false);
    }
}
