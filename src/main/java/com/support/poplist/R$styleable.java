/*
 * Pairs each attribute array with index constants giving every attribute's position in it, so a
 * value read through the array is found by that index.
 */
package com.support.poplist;

public abstract class R$styleable {
    public static final int PopupWindowCompat_android_popupAnimationStyle = 0;
    public static final int PopupWindowCompat_supportPopupElevation = 1;
    public static final int[] PopupWindowCompat = {16843465, 2130970723};
    public static final int RoundFrameLayout_couiClipType = 0;
    public static final int RoundFrameLayout_couiRoundCornerRadius = 1;
    public static final int RoundFrameLayout_couirfRoundCornerWeight = 2;
    public static final int RoundFrameLayout_opos_pressFeedback = 3;
    public static final int RoundFrameLayout_opos_roundedCornerRadius = 4;
    public static final int RoundFrameLayout_rfRadius = 5;
    /**
     * Entries rise in value and each index constant names its slot; reordering the array without
     * renumbering the constants reads the wrong attribute.
     */
    public static final int[] RoundFrameLayout = {2130969117, 2130969409, 2130969625, 2130970411, 2130970421, 2130970561};
}
