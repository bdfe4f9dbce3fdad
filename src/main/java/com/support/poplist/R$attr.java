/*
 * Holds int identifiers of theme attributes for the popup list; four of them are entries of
 * R$styleable.RoundFrameLayout and supportPopupElevation is an entry of
 * R$styleable.PopupWindowCompat, so each value must match there.
 */
package com.support.poplist;

public abstract class R$attr {
    public static final int couiAutoCompleteWindowBackground = 2130969048;
    public static final int couiClipType = 2130969117;
    public static final int couiPopupListWindowTextColor = 2130969376;
    public static final int couiPopupListWindowTextColorDisabled = 2130969377;
    public static final int couiPopupListWindowTextColorNormal = 2130969378;
    public static final int couiPopupWindowBackground = 2130969389;
    public static final int couiRoundCornerRadius = 2130969409;
    public static final int couirfRoundCornerWeight = 2130969625;
    public static final int rfRadius = 2130970561;
    public static final int supportPopupElevation = 2130970723;
}
