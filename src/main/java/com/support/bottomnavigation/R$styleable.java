/*
 * Defines the attribute table for the navigation menu view. The array gathers 14 of the 19 IDs
 * from R$attr in ascending order, and each index constant gives an attribute's slot for the
 * TypedArray getters after obtainStyledAttributes.
 */
package com.support.bottomnavigation;

public abstract class R$styleable {

    /**
     * Assigned once in the static block below; 14 entries, indices 0x0 through 0xd.
     */
    public static final int[] COUINavigationMenuView;
    public static final int COUINavigationMenuView_couiBottomToolNavigationItemBg = 0x0;
    public static final int COUINavigationMenuView_couiBottomToolNavigationItemSelector = 0x1;
    public static final int COUINavigationMenuView_couiEnlargeNavigationViewBg = 0x2;
    public static final int COUINavigationMenuView_couiItemLayoutType = 0x3;
    public static final int COUINavigationMenuView_couiNaviBackground = 0x4;
    public static final int COUINavigationMenuView_couiNaviIconTint = 0x5;
    public static final int COUINavigationMenuView_couiNaviMenu = 0x6;
    public static final int COUINavigationMenuView_couiNaviTextColor = 0x7;
    public static final int COUINavigationMenuView_couiNaviTextSize = 0x8;
    public static final int COUINavigationMenuView_couiNaviTipsNumber = 0x9;
    public static final int COUINavigationMenuView_couiNaviTipsType = 0xa;
    public static final int COUINavigationMenuView_couiTabNavigationViewBg = 0xb;
    public static final int COUINavigationMenuView_couiToolNavigationViewBg = 0xc;
    /**
     * 0xd is 13, the final slot, which holds R$attr.navigationType.
     */
    public static final int COUINavigationMenuView_navigationType = 0xd;

    static {
        // The entries name R$attr constants instead of literals; those are compile-time constants,
        // so javac copies their values here, and a changed R$attr value takes effect only after
        // this class is recompiled.
        COUINavigationMenuView = new int[]{
                R$attr.couiBottomToolNavigationItemBg,
                R$attr.couiBottomToolNavigationItemSelector,
                R$attr.couiEnlargeNavigationViewBg,
                R$attr.couiItemLayoutType,
                R$attr.couiNaviBackground,
                R$attr.couiNaviIconTint,
                R$attr.couiNaviMenu,
                R$attr.couiNaviTextColor,
                R$attr.couiNaviTextSize,
                R$attr.couiNaviTipsNumber,
                R$attr.couiNaviTipsType,
                R$attr.couiTabNavigationViewBg,
                R$attr.couiToolNavigationViewBg,
                R$attr.navigationType
        };
    }
}
