// Stand-in for the UI toolkit's COUIPreferenceCategory: a titled group of preferences (PreferenceCategory) that can show a text and an icon at the end of its title row.
package com.garberex.appcompat.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceViewHolder;

public class COUIPreferenceCategory extends PreferenceCategory {
    private static final String END_WIDGET_TAG = "coui_category_end_widget";

    private CharSequence textInRight;
    private int iconInRight;
    private View.OnClickListener widgetLayoutClickListener;

    public COUIPreferenceCategory(Context context) {
        super(context);
    }

    public COUIPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUIPreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public COUIPreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setTextInRight(CharSequence text) {
        textInRight = text;
        notifyChanged();
    }

    public void setIconInRight(int drawableRes) {
        iconInRight = drawableRes;
        notifyChanged();
    }

    /** Called with the end widget (text and icon) when it is tapped. */
    public void setWidgetLayoutClickListener(View.OnClickListener listener) {
        widgetLayoutClickListener = listener;
        notifyChanged();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        if (textInRight == null && iconInRight == 0) {
            return;
        }
        ViewGroup parent = holder.findViewById(android.R.id.widget_frame) instanceof ViewGroup
                ? (ViewGroup) holder.findViewById(android.R.id.widget_frame)
                : holder.itemView instanceof ViewGroup ? (ViewGroup) holder.itemView : null;
        if (parent == null) {
            return;
        }
        parent.setVisibility(View.VISIBLE);
        View old = parent.findViewWithTag(END_WIDGET_TAG);
        if (old != null) {
            parent.removeView(old);
        }
        Context context = parent.getContext();
        LinearLayout widget = new LinearLayout(context);
        widget.setTag(END_WIDGET_TAG);
        widget.setGravity(Gravity.CENTER_VERTICAL);
        TextView text = new TextView(context);
        text.setText(textInRight);
        widget.addView(text);
        if (iconInRight != 0) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(iconInRight);
            widget.addView(icon);
        }
        widget.setOnClickListener(widgetLayoutClickListener);
        widget.setClickable(widgetLayoutClickListener != null);
        parent.addView(widget);
    }
}
