// Stand-in for the UI toolkit's COUITextViewCompatUtil: gives a text view the press ripple of a text button.
package com.garberex.appcompat.textviewcompatutil;

import android.widget.TextView;

public class COUITextViewCompatUtil {
    public static void setButtonTextView(TextView textView) {
        textView.setBackground(new COUITextPressRippleDrawable(textView.getContext()));
    }
}
