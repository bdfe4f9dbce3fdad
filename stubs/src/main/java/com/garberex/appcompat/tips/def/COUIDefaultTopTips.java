// Stand-in for the UI toolkit's COUIDefaultTopTips: a tip card (CardView) with an icon, a text and a negative and a positive text button.
package com.garberex.appcompat.tips.def;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public class COUIDefaultTopTips extends CardView {
    private static final int PADDING_DP = 12;

    private final LinearLayout contentView;
    private final ImageView startIcon;
    private final TextView tipsText;
    private final TextView negativeButton;
    private final TextView positiveButton;

    public COUIDefaultTopTips(Context context) {
        this(context, null);
    }

    public COUIDefaultTopTips(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUIDefaultTopTips(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int padding = (int) (PADDING_DP * context.getResources().getDisplayMetrics().density);
        contentView = new LinearLayout(context);
        contentView.setGravity(Gravity.CENTER_VERTICAL);
        contentView.setPadding(padding, padding, padding, padding);
        startIcon = new ImageView(context);
        startIcon.setVisibility(GONE);
        tipsText = new TextView(context);
        tipsText.setId(idOf("title"));
        tipsText.setPadding(padding, 0, padding, 0);
        negativeButton = new TextView(context);
        negativeButton.setId(idOf("ignore"));
        negativeButton.setPadding(padding, 0, padding, 0);
        positiveButton = new TextView(context);
        positiveButton.setId(idOf("action"));
        contentView.addView(startIcon);
        contentView.addView(tipsText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        contentView.addView(negativeButton);
        contentView.addView(positiveButton);
        addView(contentView);
    }

    private int idOf(String name) {
        return getResources().getIdentifier(name, "id", getContext().getPackageName());
    }

    /** The row that holds the icon, the text (id title) and the buttons (ids ignore and action). */
    public View getContentView() {
        return contentView;
    }

    protected TextView getTipsTextView() {
        return tipsText;
    }

    public void setTipsText(CharSequence text) {
        tipsText.setText(text);
    }

    public void setTipsTextColor(int color) {
        tipsText.setTextColor(color);
    }

    public void setStartIcon(Drawable icon) {
        startIcon.setImageDrawable(icon);
        startIcon.setVisibility(icon != null ? VISIBLE : GONE);
    }

    /** An empty text hides the button. */
    public void setNegativeButton(CharSequence text) {
        negativeButton.setText(text);
        negativeButton.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    public void setPositiveButton(CharSequence text) {
        positiveButton.setText(text);
        positiveButton.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    public void setNegativeButtonListener(OnClickListener listener) {
        negativeButton.setOnClickListener(listener);
    }

    public void setPositiveButtonListener(OnClickListener listener) {
        positiveButton.setOnClickListener(listener);
    }
}
