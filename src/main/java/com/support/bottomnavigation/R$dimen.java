/*
 * Dimension resource IDs for the navigation views and their popup, read with
 * Resources.getDimension or getDimensionPixelSize to get sizes, margins and offsets. The
 * coui_navigation_ entries form one contiguous block from 0x7f070362 to 0x7f070380, and all values
 * rise in declared order.
 */
package com.support.bottomnavigation;

public abstract class R$dimen {

    public static final int coui_navigation_enlarge_default_margin = 0x7f070362;
    public static final int coui_navigation_enlarge_icon_horizontal_margin = 0x7f070363;
    public static final int coui_navigation_enlarge_icon_margin_top = 0x7f070364;
    public static final int coui_navigation_enlarge_icon_size = 0x7f070365;
    public static final int coui_navigation_enlarge_item_height = 0x7f070366;
    public static final int coui_navigation_icon_margin_top = 0x7f070367;
    public static final int coui_navigation_icon_size = 0x7f070368;
    public static final int coui_navigation_item_background_radius = 0x7f070369;
    public static final int coui_navigation_item_gap = 0x7f07036a;
    /**
     * The half gap is its own resource and is not computed from coui_navigation_item_gap, so
     * changing one dimension leaves the other unchanged.
     */
    public static final int coui_navigation_item_half_gap = 0x7f07036b;
    public static final int coui_navigation_item_height = 0x7f07036c;
    public static final int coui_navigation_item_large_text_size = 0x7f07036d;
    public static final int coui_navigation_item_normalLable_margin_start = 0x7f07036e;
    public static final int coui_navigation_item_padding = 0x7f07036f;
    public static final int coui_navigation_item_small_text_size = 0x7f070370;
    public static final int coui_navigation_item_text_size = 0x7f070371;
    public static final int coui_navigation_normal_icon_size = 0x7f070372;
    public static final int coui_navigation_normal_item_height = 0x7f070373;
    public static final int coui_navigation_popup_horizontal_margin = 0x7f070374;
    public static final int coui_navigation_popup_item_min_width = 0x7f070375;
    public static final int coui_navigation_popup_item_used_space = 0x7f070376;
    public static final int coui_navigation_popup_max_height = 0x7f070377;
    public static final int coui_navigation_popup_text_size = 0x7f070378;
    public static final int coui_navigation_popup_vertical_margin = 0x7f070379;
    public static final int coui_navigation_rail_item_text_size = 0x7f07037a;
    /**
     * A plain red dot offset comes first, followed by separate horizontal and vertical offsets for
     * the dot that shows a number.
     */
    public static final int coui_navigation_red_dot_offset = 0x7f07037b;
    public static final int coui_navigation_red_dot_with_number_horizontal_offset = 0x7f07037c;
    public static final int coui_navigation_red_dot_with_number_vertical_offset = 0x7f07037d;
    public static final int coui_navigation_shadow_height = 0x7f07037e;
    public static final int coui_navigation_text_margin_top = 0x7f07037f;
    public static final int coui_navigation_tip_text_size = 0x7f070380;
    /**
     * Its value sits after the contiguous coui_navigation_ block because its name sorts after that
     * prefix.
     */
    public static final int coui_popup_list_window_gap_to_navigation_view = 0x7f0703e0;
    /**
     * The tool navigation dimensions form a second contiguous block, 0x7f07054b to 0x7f070550.
     */
    public static final int coui_tool_navigation_edge_item_default_padding = 0x7f07054b;
    public static final int coui_tool_navigation_edge_item_padding = 0x7f07054c;
    public static final int coui_tool_navigation_item_default_height = 0x7f07054d;
    public static final int coui_tool_navigation_item_height = 0x7f07054e;
    public static final int coui_tool_navigation_item_icon_margin_horizontal = 0x7f07054f;
    public static final int coui_tool_navigation_item_min_width = 0x7f070550;
}
