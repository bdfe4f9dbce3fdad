// Stand-in for the UI toolkit's COUISwitchPreference: a preference row with an on/off switch (SwitchPreferenceCompat).
package com.garberex.appcompat.preference;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;
import androidx.preference.SwitchPreferenceCompat;

public class COUISwitchPreference extends SwitchPreferenceCompat {
    private boolean enableClickSpan;

    public COUISwitchPreference(Context context) {
        super(context);
    }

    public COUISwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUISwitchPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public COUISwitchPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /** Whether links (clickable spans) in the summary respond to taps. */
    public void setIsEnableClickSpan(boolean enable) {
        enableClickSpan = enable;
        notifyChanged();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View summary = holder.findViewById(android.R.id.summary);
        if (enableClickSpan && summary instanceof TextView) {
            ((TextView) summary).setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
