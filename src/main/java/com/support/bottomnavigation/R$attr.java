/*
 * Attribute resource IDs for the bottom navigation views, used for theme lookups and as the
 * entries of this package's R$styleable table. Every value shares the upper half 0x7f04, and the
 * values rise in declared order.
 */
package com.support.bottomnavigation;

public abstract class R$attr {

    /**
     * The two capitalized names sort before the lowercase ones, which keeps the values ascending.
     */
    public static final int COUINavigationViewItemStyle = 0x7f040003;
    public static final int COUINavigationViewStyle = 0x7f040004;
    public static final int couiBottomToolNavigationItemBg = 0x7f0401e2;
    public static final int couiBottomToolNavigationItemSelector = 0x7f0401e3;
    public static final int couiEnlargeNavigationViewBg = 0x7f0402a0;
    public static final int couiItemLayoutType = 0x7f0402da;
    public static final int couiNaviBackground = 0x7f040306;
    public static final int couiNaviIconTint = 0x7f040307;
    public static final int couiNaviMenu = 0x7f040308;
    public static final int couiNaviTextColor = 0x7f040309;
    public static final int couiNaviTextSize = 0x7f04030a;
    public static final int couiNaviTipsNumber = 0x7f04030b;
    public static final int couiNaviTipsType = 0x7f04030c;
    public static final int couiNavigationToolColorDisabled = 0x7f04030d;
    public static final int couiNavigationToolColorNormal = 0x7f04030e;
    /**
     * Differs from COUINavigationViewStyle only in letter case; Java treats them as distinct
     * fields with distinct values.
     */
    public static final int couiNavigationViewStyle = 0x7f04030f;
    public static final int couiTabNavigationViewBg = 0x7f040396;
    public static final int couiToolNavigationViewBg = 0x7f0403e3;
    public static final int navigationType = 0x7f0406fa;
}
