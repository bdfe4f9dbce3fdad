/*
 * Pairs two attribute-ID arrays with index constants. Each constant is a position in its array and
 * picks the matching value from attributes read with that same array. Both arrays list IDs in
 * ascending order.
 */
package com.support.floatingactionbutton;

public abstract class R$styleable {

    public static final int[] COUIFloatingButtonLabel = {
            android.R.attr.src, 2130969801, 2130969808, 2130969809, 2130969810, 2130969811, 2130970661};

    /**
     * Index 0 is the platform android.R.attr.src entry, and the rest follow in attribute-name
     * order. Inserting an entry into the array means renumbering every later constant.
     */
    public static final int COUIFloatingButtonLabel_android_src = 0;
    public static final int COUIFloatingButtonLabel_fabBackgroundColor = 1;
    public static final int COUIFloatingButtonLabel_fabLabel = 2;
    public static final int COUIFloatingButtonLabel_fabLabelBackgroundColor = 3;
    public static final int COUIFloatingButtonLabel_fabLabelColor = 4;
    public static final int COUIFloatingButtonLabel_fabLabelNeedVibrate = 5;
    public static final int COUIFloatingButtonLabel_srcCompat = 6;

    public static final int[] COUIFloatingButton = {
            android.R.attr.enabled, 2130969802, 2130969807, 2130969812, 2130969813, 2130969814, 2130969816, 2130970216, 2130970217};

    /**
     * Index 0 holds android.R.attr.enabled, and the eight other attributes follow up to index 8.
     */
    public static final int COUIFloatingButton_android_enabled = 0;
    public static final int COUIFloatingButton_fabButtonSize = 1;
    public static final int COUIFloatingButton_fabExpandAnimationEnable = 2;
    public static final int COUIFloatingButton_fabNeedElevation = 3;
    public static final int COUIFloatingButton_fabNeedVibrate = 4;
    public static final int COUIFloatingButton_fabScaleAnimation = 5;
    public static final int COUIFloatingButton_fabTranslateEnhancementRatio = 6;
    public static final int COUIFloatingButton_mainFloatingButtonBackgroundColor = 7;
    public static final int COUIFloatingButton_mainFloatingButtonSrc = 8;
}
