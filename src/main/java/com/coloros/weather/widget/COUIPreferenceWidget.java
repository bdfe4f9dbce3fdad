/*
 * Jump preference that remembers its title TextView on each bind and then runs an optional
 * callback. setTitleColor recolours that remembered title, so it works only after a bind;
 * releaseViews drops both the view and the callback.
 */
package com.coloros.weather.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;

import com.coloros.weather2.R;
import com.garberex.appcompat.preference.COUIJumpPreference;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class COUIPreferenceWidget extends COUIJumpPreference {
    private TextView titleView;
    private Function0<Unit> bindCallback;

    public final void setBindCallback(Function0<Unit> callback) {
        this.bindCallback = callback;
    }

    public COUIPreferenceWidget(Context context) {
        this(context, null, 0, 0);
    }

    public COUIPreferenceWidget(Context context, AttributeSet attributeSet) {
        // The two-argument form uses the jump preference style attribute as its default; the
        // one-argument form passes 0 instead.
        this(context, attributeSet, R.attr.couiJumpPreferenceStyle, 0);
    }

    public COUIPreferenceWidget(Context context, AttributeSet attributeSet, int defStyleAttr) {
        this(context, attributeSet, defStyleAttr, 0);
    }

    public COUIPreferenceWidget(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // A bound row without a TextView title keeps the title view captured earlier.
        View view = holder == null ? null : holder.findViewById(android.R.id.title);
        if (view instanceof TextView) {
            this.titleView = (TextView) view;
        }
        Function0<Unit> callback = this.bindCallback;
        // The callback runs after the title is captured, so it can call setTitleColor on the fresh
        // view.
        Unit invoke = callback == null ? null : callback.invoke();
    }

    /**
     * Takes a colour resource id, resolved through the title view's context; before any bind it
     * does nothing.
     */
    public final void setTitleColor(int color) {
        Context context;
        TextView textView = this.titleView;
        if (textView == null) {
            context = null;
        } else {
            context = textView.getContext();
        }
        if (context != null) {
            TextView textView2 = this.titleView;
            if (textView2 != null) {
                textView2.setTextColor(context.getColor(color));
            }
        }
    }

    public final void releaseViews() {
        this.bindCallback = null;
        this.titleView = null;
    }
}
