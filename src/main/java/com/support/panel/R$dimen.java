/*
 * Integer identifiers for the dimensions that size and place the bottom sheet and panel: corner
 * radii, elevation, margins, drag bar and drag view geometry, peek heights, maximum heights and
 * top paddings. Code reaches the sizes only through these constants.
 */
package com.support.panel;

public abstract class R$dimen
{
    /**
     * Top and bottom corner radii are separate identifiers, so the sheet's upper and lower corners
     * can be sized independently.
     */
    public static final int coui_bottom_sheet_bg_bottom_corner_radius = 2131165511;
    public static final int coui_bottom_sheet_bg_top_corner_radius = 2131165512;
    public static final int coui_bottom_sheet_content_horizontal_padding_with_card = 2131165513;
    public static final int coui_bottom_sheet_dialog_elevation = 2131165514;
    /**
     * Threshold dimension for input-method adjustment, kept apart from the margin dimensions that
     * follow.
     */
    public static final int coui_bottom_sheet_ime_half_threshold = 2131165518;
    public static final int coui_bottom_sheet_margin_bottom_default = 2131165519;
    public static final int coui_bottom_sheet_margin_bottom_smallland_default = 2131165520;
    public static final int coui_bottom_sheet_margin_bottom_with_navigationbar = 2131165521;
    public static final int coui_bottom_sheet_margin_top_default = 2131165522;
    public static final int coui_bottom_sheet_margin_vertical_without_status_bar = 2131165523;
    /**
     * Top margin for the handle variant of the bottom sheet, distinct from the default top margin
     * above.
     */
    public static final int coui_handle_bottom_sheet_margin_top_default = 2131165888;
    public static final int coui_panel_bar_height = 2131166128;
    public static final int coui_panel_bar_margin_top = 2131166129;
    public static final int coui_panel_bar_total_width = 2131166130;
    public static final int coui_panel_bar_width = 2131166131;
    public static final int coui_panel_bottom_bar_padding_bottom = 2131166132;
    public static final int coui_panel_bottom_bar_padding_top = 2131166133;
    public static final int coui_panel_bottom_button_vertical_padding = 2131166134;
    /**
     * There are two peek heights: a default one and one for gesture navigation.
     */
    public static final int coui_panel_default_peek_height = 2131166135;
    public static final int coui_panel_default_peek_height_in_gesture = 2131166136;
    public static final int coui_panel_drag_bar_max_offset = 2131166137;
    public static final int coui_panel_drag_view_height = 2131166138;
    public static final int coui_panel_drag_view_hide_height = 2131166139;
    public static final int coui_panel_drag_view_padding_horizontal = 2131166140;
    public static final int coui_panel_drag_view_padding_vertical = 2131166141;
    public static final int coui_panel_drag_view_shadow_height = 2131166142;
    public static final int coui_panel_drag_view_shadow_margin_top = 2131166143;
    public static final int coui_panel_drag_view_shadow_width = 2131166144;
    public static final int coui_panel_drag_view_width = 2131166145;
    public static final int coui_panel_full_screen_padding_top = 2131166146;
    /**
     * Maximum heights and the minimum and normal top paddings each come in a regular and a
     * tiny-screen variant.
     */
    public static final int coui_panel_max_height = 2131166147;
    public static final int coui_panel_max_height_tiny_screen = 2131166148;
    public static final int coui_panel_min_padding_top = 2131166149;
    public static final int coui_panel_min_padding_top_tiny_screen = 2131166150;
    public static final int coui_panel_normal_padding_top = 2131166151;
    public static final int coui_panel_normal_padding_top_tiny_screen = 2131166152;
    public static final int coui_panel_over_max_height_tiny_screen = 2131166153;
    /**
     * Largest offset for pulling the panel up, alongside the drag bar's largest offset above.
     */
    public static final int coui_panel_pull_up_max_offset = 2131166154;
}
