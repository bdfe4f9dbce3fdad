/*
 * Integer identifiers for panel colour resources: bar and drag view colours, the follow-hand
 * shadow colour, layout tints and navigation bar colours.
 */
package com.support.panel;

public abstract class R$color
{
    public static final int coui_panel_bar_view_color = 2131101877;
    public static final int coui_panel_drag_view_color = 2131101878;
    /**
     * The dark and light entries are identifiers separate from the plain drag view colour, so each
     * theme variant is looked up on its own.
     */
    public static final int coui_panel_drag_view_color_dark = 2131101879;
    public static final int coui_panel_drag_view_color_light = 2131101880;
    public static final int coui_panel_follow_hand_spot_shadow_color = 2131101881;
    public static final int coui_panel_layout_tint_dark = 2131101882;
    public static final int coui_panel_layout_with_shadow_tint = 2131101883;
    public static final int coui_panel_layout_with_shadow_tint_dark = 2131101884;
    public static final int coui_panel_layout_with_shadow_tint_light = 2131101885;
    public static final int coui_panel_navigation_bar_color = 2131101886;
    public static final int coui_panel_navigation_bar_color_dark = 2131101887;
}
