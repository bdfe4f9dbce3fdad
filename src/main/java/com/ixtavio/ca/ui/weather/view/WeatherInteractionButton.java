/*
 * Download or action button for weather ad cards whose colors, text size and padding follow its
 * current text, its interaction type, the night-mode flag and the configured accent colors.
 * updateButtonStyle recomputes the whole style. It runs on every text change, on mode changes, and
 * on configuration changes that alter an accent color. Touch events go first to a helper that
 * tracks touching and then to a press animation that changes the button's brightness. Interaction
 * messages are shown as toasts through InteractionToastImpl.
 */
package com.ixtavio.ca.ui.weather.view;

import android.content.Context;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import com.ixtavio.ca.core.innerapi.provider.InteractionImpl;
import com.ixtavio.ca.ui.ca.api.view.PressFeedbackAnimationHelper;
import com.ixtavio.ca.ui.common.util.Utils;
import com.ixtavio.ca.ui.common.view.TouchDetectHelper;
import com.ixtavio.ca.ui.common.view.Touchable;
import com.ixtavio.ca.ui.weather.utils.AccentColors;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.view.InteractionButton;

public class WeatherInteractionButton extends InteractionButton implements Touchable {

    /**
     * Stored by onModeChanged and read by updateButtonStyle; it stays false until the first mode
     * change.
     */
    public boolean nightMode;

    public final TouchDetectHelper touchDetectHelper = new TouchDetectHelper();
    /**
     * Built in a field initializer, which runs after the superclass constructor returns, so the
     * helper receives an already constructed view.
     */
    public final PressFeedbackAnimationHelper pressFeedbackHelper = createPressFeedbackHelper();

    /**
     * Accent colors are cached so onConfigurationChanged can tell whether a new configuration
     * actually changed them.
     */
    public int dayAccentColor = getDayAccentColor();
    public int nightAccentColor = getNightAccentColor();

    public WeatherInteractionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final PressFeedbackAnimationHelper createPressFeedbackHelper() {
        // The press animation dims or brightens the button through setBrightness instead of
        // changing the view's alpha.
        return new PressFeedbackAnimationHelper(this) {
            @Override
            public void setViewBrightness(float value) {
                WeatherInteractionButton.this.setBrightness(value);
            }
        };
    }

    @Override
    public InteractionImpl createInteraction(Context context) {
        return new InteractionToastImpl(context, this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every event reaches the touch tracker before normal dispatch, so isTouching reflects the
        // gesture even when a child or the superclass consumes it.
        touchDetectHelper.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        pressFeedbackHelper.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    public boolean isTouching() {
        return touchDetectHelper.isTouching();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Registered after inflation so that each text change, such as a progress label, reapplies
        // size, padding and colors to match the new text.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateButtonStyle();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public int getDayAccentColor() {
        return AccentColors.getDayAccentColor(getContext());
    }

    public int getNightAccentColor() {
        return AccentColors.getNightAccentColor(getContext());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int newDayColor = getDayAccentColor();
        int newNightColor = getNightAccentColor();
        LogTool.d("InteractionButton", "onConfigurationChanged: newConfig = " + newConfig + ", dayAccentColor = " + newDayColor + ", nightAccentColor = " + newNightColor);
        // Restyles only when the day or night accent color actually changed, which avoids repeated
        // redraws on unrelated configuration changes.
        if (dayAccentColor != newDayColor || nightAccentColor != newNightColor) {
            dayAccentColor = newDayColor;
            nightAccentColor = newNightColor;
            updateButtonStyle();
        }
    }

    @Override
    public void onModeChanged(boolean nightMode) {
        super.onModeChanged(nightMode);
        this.nightMode = nightMode;
        updateButtonStyle();
    }

    @Override
    public void setTextAndProgress(CharSequence text, float progress) {
        // Unless the button starts with full progress, the two labels installing and open always
        // show zero progress, whatever value the caller passed.
        if (!isFullProgressOnInit() &&
                (TextUtils.equals("安装中", text) || TextUtils.equals("打开", text))) {
            // 安装中或打开时进度设为0
            progress = 0f;
        }
        super.setTextAndProgress(text, progress);
    }

    public void updateButtonStyle() {
        boolean nightMode = this.nightMode;
        CharSequence text = getText();
        String textStr = text != null ? text.toString() : "";

        int textColor;
        int backgroundColor;
        // Interaction type 4 uses fixed colors that switch only on the reserved label and ignore
        // night mode and the accent colors.
        if (getInteractionType() == 4) {
            boolean reserved = TextUtils.equals("已预约", textStr);
            textColor = reserved ? 0x8C000000 : 0xFFFB6A35;
            backgroundColor = reserved ? 0x0F000000 : 0x26FB6A35;
            this.setTextColor(textColor);
            this.setBackgroundColor(backgroundColor);
            this.setBackgroundCoverColor(textColor);
        } else {
            int accentColor = this.dayAccentColor;
            int accentColor2 = this.nightAccentColor;
            textColor = nightMode ? accentColor2 : accentColor;
            // The background is the text color at reduced alpha; 0.15 × 255 gives alpha 38, and
            // the stronger 0.25 × 255 gives 63, which is used only in night mode when the night
            // accent differs from the day accent.
            float backgroundAlpha = accentColor != accentColor2 && nightMode ? 0.25F : 0.15f;
            backgroundColor = AccentColors.withAlpha(textColor, (int) (backgroundAlpha * 255.0F));
            this.setTextColor(textColor);
            this.setBackgroundColor(backgroundColor);
            this.setBackgroundCoverColor(textColor);
        }

        int horizontalPadding;
        // The waiting, installing and reserved labels get 10sp text with no side padding. Text
        // containing "%", such as "45%", gets 12sp with no padding, and any other text gets 12sp
        // with 10dp padding.
        if (TextUtils.equals("等待中", textStr) || TextUtils.equals("安装中", textStr) || TextUtils.equals("已预约", textStr)) {
            horizontalPadding = 0;
            this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10F);  //等待中，安装中，已预约大小10sp
        } else {
            if (!textStr.contains("%")) {
                horizontalPadding = Utils.convertDpToPixel(10);   //内边距10dp
                this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F); //除去等待中，安装中，大小12sp
            } else {
                horizontalPadding = 0;
                this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F); //除去等待中，安装中，大小12sp
            }
        }

        // Padding is set only when the left or right value differs, so a restyle with unchanged
        // text does not request a new layout.
        if (this.getPaddingLeft() != horizontalPadding || this.getPaddingRight() != horizontalPadding) {
            this.setPadding(horizontalPadding, this.getPaddingTop(), horizontalPadding, this.getPaddingBottom());
        }
    }
}
