/*
 * Color resource IDs for the navigation views, read with Resources.getColor or getColorStateList;
 * each constant is only an ID, and the color itself lives in the resources.
 */
package com.support.bottomnavigation;

public abstract class R$color {

    public static final int coui_bottom_tool_navigation_item_selector = 0x7f060646;
    public static final int coui_navigation_default_bg = 0x7f0608a6;
    public static final int coui_navigation_divider_color = 0x7f0608a7;
    public static final int coui_navigation_enlarge_default_bg = 0x7f0608a8;
    public static final int coui_navigation_enlarge_item_color = 0x7f0608a9;
    public static final int coui_navigation_item_icon_color = 0x7f0608aa;
    public static final int coui_navigation_tab_color = 0x7f0608ab;
    public static final int coui_navigation_tool_color_disabled = 0x7f0608ac;
    /**
     * The dark variants are separate IDs next to their counterparts, so choosing one means passing
     * a different constant.
     */
    public static final int coui_navigation_tool_color_disabled_dark = 0x7f0608ad;
    public static final int coui_navigation_tool_color_normal = 0x7f0608ae;
    public static final int coui_navigation_tool_color_normal_dark = 0x7f0608af;
    public static final int coui_tool_navigation_item_bg_color_dark = 0x7f06094b;
}
