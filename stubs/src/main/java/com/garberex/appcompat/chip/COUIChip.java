// Stand-in for the UI toolkit's COUIChip: a checkable chip (AppCompatCheckBox drawn as a rounded pill) with an optional leading icon.
package com.garberex.appcompat.chip;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatCheckBox;

public class COUIChip extends AppCompatCheckBox {
    private static final int[] CHECKED = {android.R.attr.state_checked};
    private static final int[] DISABLED = {-android.R.attr.state_enabled};
    private static final int[] DEFAULT = {};
    private static final int CHECKED_BACKGROUND_ALPHA = 0x33000000;
    private static final int UNCHECKED_BACKGROUND = 0x14000000;

    private final GradientDrawable pill = new GradientDrawable();
    private final int checkedBackgroundColor;
    private int uncheckedBackgroundColor;
    private int uncheckedDisabledBackgroundColor;
    private final int checkedTextColor;
    private int uncheckedTextColor;
    private boolean checkable = true;
    private boolean chipIconVisible;
    private float textStartPadding;
    private float textEndPadding;
    private float chipIconStartPadding;
    private float chipIconEndPadding;

    public COUIChip(Context context) {
        this(context, null);
    }

    public COUIChip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUIChip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setButtonDrawable(null);
        TypedValue accent = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true);
        checkedTextColor = accent.data;
        checkedBackgroundColor = (accent.data & 0xFFFFFF) | CHECKED_BACKGROUND_ALPHA;
        uncheckedTextColor = getCurrentTextColor();
        uncheckedBackgroundColor = UNCHECKED_BACKGROUND;
        uncheckedDisabledBackgroundColor = uncheckedBackgroundColor;
        pill.setCornerRadius(Float.MAX_VALUE);
        setBackground(pill);
        refreshColors();
    }

    private void refreshColors() {
        pill.setColor(new ColorStateList(new int[][]{CHECKED, DISABLED, DEFAULT},
                new int[]{checkedBackgroundColor, uncheckedDisabledBackgroundColor, uncheckedBackgroundColor}));
        setTextColor(new ColorStateList(new int[][]{CHECKED, DEFAULT},
                new int[]{checkedTextColor, uncheckedTextColor}));
    }

    public void setUncheckedBackgroundColor(int color) {
        uncheckedBackgroundColor = color;
        refreshColors();
    }

    public void setUncheckedDisabledBackgroundColor(int color) {
        uncheckedDisabledBackgroundColor = color;
        refreshColors();
    }

    public void setUncheckedTextColor(int color) {
        uncheckedTextColor = color;
        refreshColors();
    }

    public boolean isCheckable() {
        return checkable;
    }

    /** A chip that is not checkable ignores taps that would change its checked state. */
    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    @Override
    public void toggle() {
        if (checkable) {
            super.toggle();
        }
    }

    public boolean isChipIconVisible() {
        return chipIconVisible;
    }

    /** Shows or hides the leading icon (the start compound drawable). */
    public void setChipIconVisible(boolean visible) {
        chipIconVisible = visible;
        Drawable[] drawables = getCompoundDrawablesRelative();
        if (drawables[0] != null) {
            drawables[0].setAlpha(visible ? 255 : 0);
        }
        updatePadding();
    }

    /** Width of the leading icon, 0 without one. */
    public float getChipIconSize() {
        Drawable icon = getCompoundDrawablesRelative()[0];
        return icon != null ? icon.getIntrinsicWidth() : 0f;
    }

    public float getChipIconStartPadding() {
        return chipIconStartPadding;
    }

    public void setChipIconStartPadding(float padding) {
        chipIconStartPadding = padding;
        updatePadding();
    }

    public float getChipIconEndPadding() {
        return chipIconEndPadding;
    }

    public void setChipIconEndPadding(float padding) {
        chipIconEndPadding = padding;
        updatePadding();
    }

    public float getTextStartPadding() {
        return textStartPadding;
    }

    public void setTextStartPadding(float padding) {
        textStartPadding = padding;
        updatePadding();
    }

    public float getTextEndPadding() {
        return textEndPadding;
    }

    public void setTextEndPadding(float padding) {
        textEndPadding = padding;
        updatePadding();
    }

    private void updatePadding() {
        float start = textStartPadding;
        if (chipIconVisible && getCompoundDrawablesRelative()[0] != null) {
            start += chipIconStartPadding;
            setCompoundDrawablePadding(Math.round(chipIconEndPadding));
        }
        setPaddingRelative(Math.round(start), getPaddingTop(), Math.round(textEndPadding), getPaddingBottom());
    }
}
