// Stand-in for the UI toolkit's COUIUserStatementDialog: a bottom panel with the app's logo, name and welcome text, the user statement and an agree and an exit button.
package com.garberex.appcompat.statement;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.panel.COUIBottomSheetDialog;

public class COUIUserStatementDialog extends COUIBottomSheetDialog {
    private static final int PADDING_DP = 24;

    private final ImageView logo;
    private final TextView title;
    private final TextView appName;
    private final TextView appMessage;
    private final TextView statement;
    private final TextView protocol;
    private final COUIButton bottomButton;
    private final TextView exitButton;
    private OnButtonClickListener onButtonClickListener;

    public interface OnButtonClickListener {
        void onBottomButtonClick();

        void onExitButtonClick();
    }

    public COUIUserStatementDialog(Context context, int theme) {
        super(context, theme);
        Context ctx = getContext();
        LinearLayout content = new LinearLayout(ctx);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = (int) (PADDING_DP * ctx.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        logo = new ImageView(ctx);
        title = new TextView(ctx);
        appName = new TextView(ctx);
        appMessage = new TextView(ctx);
        statement = new TextView(ctx);
        statement.setId(ctx.getResources().getIdentifier("txt_statement", "id", ctx.getPackageName()));
        statement.setMovementMethod(LinkMovementMethod.getInstance());
        protocol = new TextView(ctx);
        protocol.setMovementMethod(LinkMovementMethod.getInstance());
        bottomButton = new COUIButton(ctx);
        bottomButton.setOnClickListener(v -> {
            if (onButtonClickListener != null) {
                onButtonClickListener.onBottomButtonClick();
            }
        });
        exitButton = new TextView(ctx);
        exitButton.setGravity(Gravity.CENTER);
        exitButton.setPadding(0, padding / 2, 0, padding / 2);
        exitButton.setOnClickListener(v -> {
            if (onButtonClickListener != null) {
                onButtonClickListener.onExitButtonClick();
            }
        });
        content.addView(logo);
        content.addView(title);
        content.addView(appName);
        content.addView(appMessage);
        content.addView(statement);
        content.addView(protocol);
        content.addView(bottomButton, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        content.addView(exitButton, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(content);
    }

    public void setLogoDrawable(Drawable drawable) {
        logo.setImageDrawable(drawable);
    }

    public void setTitleText(int resId) {
        title.setText(resId);
    }

    public void setAppName(CharSequence name) {
        appName.setText(name);
    }

    public void setAppMessage(CharSequence message) {
        appMessage.setText(message);
    }

    public void setStatement(CharSequence text) {
        statement.setText(text);
    }

    public void setProtocolText(CharSequence text) {
        protocol.setText(text);
    }

    public void setBottomButtonText(CharSequence text) {
        bottomButton.setText(text);
    }

    public void setExitButtonText(CharSequence text) {
        exitButton.setText(text);
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        onButtonClickListener = listener;
    }
}
