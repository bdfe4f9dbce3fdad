// Stand-in for the UI toolkit's COUIJumpPreference: a preference row that opens another page, with a forward arrow and an optional value text at its end.
package com.garberex.appcompat.preference;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;

public class COUIJumpPreference extends COUIPreference {
    private static final int RED_DOT_DP = 6;

    private CharSequence assignment;
    private int endRedDotMode;

    public COUIJumpPreference(Context context) {
        super(context);
    }

    public COUIJumpPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUIJumpPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public COUIJumpPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /** The value text shown before the arrow. */
    public CharSequence getAssignment() {
        return assignment;
    }

    public void setAssignment(CharSequence assignment) {
        this.assignment = assignment;
        notifyChanged();
    }

    /** A mode other than 0 shows a red dot before the arrow. */
    public void setEndRedDotMode(int mode) {
        endRedDotMode = mode;
        notifyChanged();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View frame = holder.findViewById(android.R.id.widget_frame);
        if (frame instanceof ViewGroup) {
            bindWidget((ViewGroup) frame, assignment, endRedDotMode != 0);
        }
    }

    /** Fills widget_frame with the value text, the red dot and the arrow (id coui_preference_widget_jump). */
    static void bindWidget(ViewGroup frame, CharSequence assignment, boolean redDot) {
        Context context = frame.getContext();
        frame.removeAllViews();
        frame.setVisibility(View.VISIBLE);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        if (assignment != null) {
            TextView text = new TextView(context);
            text.setText(assignment);
            row.addView(text);
        }
        if (redDot) {
            int size = (int) (RED_DOT_DP * context.getResources().getDisplayMetrics().density);
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.RED);
            dot.setSize(size, size);
            ImageView dotView = new ImageView(context);
            dotView.setImageDrawable(dot);
            row.addView(dotView);
        }
        ImageView arrow = new ImageView(context);
        arrow.setId(context.getResources().getIdentifier("coui_preference_widget_jump", "id", context.getPackageName()));
        arrow.setImageResource(androidx.appcompat.R.drawable.abc_ic_arrow_drop_right_black_24dp);
        row.addView(arrow);
        frame.addView(row);
    }
}
