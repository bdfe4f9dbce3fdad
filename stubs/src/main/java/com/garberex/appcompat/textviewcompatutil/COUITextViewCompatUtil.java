// Stand-in for the UI toolkit's COUITextViewCompatUtil: gives a text view the press ripple of a text button.
package com.garberex.appcompat.textviewcompatutil;

import android.content.res.ColorStateList;
import android.graphics.drawable.RippleDrawable;
import android.util.TypedValue;
import android.widget.TextView;

public class COUITextViewCompatUtil {
    public static void setButtonTextView(TextView textView) {
        TypedValue highlight = new TypedValue();
        textView.getContext().getTheme().resolveAttribute(android.R.attr.colorControlHighlight, highlight, true);
        textView.setBackground(new RippleDrawable(ColorStateList.valueOf(highlight.data), null,
                new COUITextPressMaskDrawable()));
    }
}
