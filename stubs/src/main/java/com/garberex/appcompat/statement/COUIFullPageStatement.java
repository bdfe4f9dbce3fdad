// Stand-in for the UI toolkit's COUIFullPageStatement: a full-page statement (title and text) with an agree button and an exit button below it.
package com.garberex.appcompat.statement;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberex.appcompat.button.COUIButton;

public class COUIFullPageStatement extends LinearLayout {
    private static final int PADDING_DP = 24;

    private final TextView title;
    private final TextView appStatement;
    private final COUIButton bottomButton;
    private final TextView exitButton;
    private OnButtonClickListener buttonListener;

    public interface OnButtonClickListener {
        void onBottomButtonClick();

        void onExitButtonClick();
    }

    public COUIFullPageStatement(Context context) {
        this(context, null);
    }

    public COUIFullPageStatement(Context context, int defStyleRes) {
        this(context, null, 0, defStyleRes);
    }

    public COUIFullPageStatement(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUIFullPageStatement(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public COUIFullPageStatement(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setOrientation(VERTICAL);
        int padding = (int) (PADDING_DP * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        LinearLayout textContent = new LinearLayout(context);
        textContent.setOrientation(VERTICAL);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        appStatement = new TextView(context);
        appStatement.setPadding(0, padding / 2, 0, padding / 2);
        textContent.addView(title);
        textContent.addView(appStatement);
        addView(textContent, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        bottomButton = new COUIButton(context);
        bottomButton.setText(android.R.string.ok);
        bottomButton.setOnClickListener(v -> {
            if (buttonListener != null) {
                buttonListener.onBottomButtonClick();
            }
        });
        addView(bottomButton, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        exitButton = new TextView(context);
        exitButton.setGravity(Gravity.CENTER);
        exitButton.setPadding(0, padding / 2, 0, 0);
        exitButton.setText(android.R.string.cancel);
        exitButton.setOnClickListener(v -> {
            if (buttonListener != null) {
                buttonListener.onExitButtonClick();
            }
        });
        addView(exitButton, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setButtonListener(OnButtonClickListener listener) {
        buttonListener = listener;
    }

    public void setButtonText(CharSequence text) {
        bottomButton.setText(text);
    }

    public void setExitButtonText(CharSequence text) {
        exitButton.setText(text);
    }

    public void setTitleText(CharSequence text) {
        title.setText(text);
    }

    public void setAppStatement(CharSequence text) {
        appStatement.setText(text);
    }

    public TextView getAppStatement() {
        return appStatement;
    }

    /** The statement text scrolls once it is taller than height pixels. */
    public void setStatementMaxHeight(int height) {
        appStatement.setMaxHeight(height);
        appStatement.setVerticalScrollBarEnabled(true);
    }
}
