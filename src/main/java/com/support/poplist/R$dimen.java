/*
 * Holds int identifiers of the dimension resources that size and place the popup list window:
 * offsets from its anchor, margins to the screen edges and system bars, minimum and maximum
 * widths, item heights and paddings, arrow and checkbox sizes, dividers, and the overlap and
 * offsets of a sub menu shown beside the main one. Each value is a lookup key only; the size
 * itself is read from resources at run time.
 */
package com.support.poplist;

public abstract class R$dimen {
    /**
     * These horizontal and vertical offsets belong to the list popup window and are distinct keys
     * from the popup list window margins further down, so changing one set leaves the other
     * untouched.
     */
    public static final int coui_list_popupwindow_horizontal_off = 2131165996;
    public static final int coui_list_popupwindow_vertical_off = 2131165997;
    public static final int coui_popup_list_default_divider_margin_horizontal = 2131166159;
    public static final int coui_popup_list_default_divider_margin_start_with_icon = 2131166160;
    public static final int coui_popup_list_divider_height = 2131166161;
    public static final int coui_popup_list_fading_edge_length = 2131166162;
    public static final int coui_popup_list_group_divider_height = 2131166163;
    public static final int coui_popup_list_operateicon_margin_start = 2131166164;
    public static final int coui_popup_list_padding_vertical = 2131166165;
    public static final int coui_popup_list_reddot_margin_start = 2131166166;
    public static final int coui_popup_list_window_arrow_height = 2131166167;
    public static final int coui_popup_list_window_arrow_width = 2131166168;
    public static final int coui_popup_list_window_bottom_navigation_bar_margin = 2131166169;
    public static final int coui_popup_list_window_checkbox_height = 2131166170;
    public static final int coui_popup_list_window_checkbox_width = 2131166171;
    /**
     * The minimum content width with a checkbox is its own key, separate from
     * coui_popup_list_window_min_width, so the two minimums can differ.
     */
    public static final int coui_popup_list_window_content_min_width_with_checkbox = 2131166172;
    public static final int coui_popup_list_window_content_radius = 2131166173;
    public static final int coui_popup_list_window_default_vertical_gap_to_anchor = 2131166174;
    public static final int coui_popup_list_window_fade_edge_length = 2131166175;
    public static final int coui_popup_list_window_header_item_min_height = 2131166177;
    public static final int coui_popup_list_window_horizontal_overlap_between_main_and_sub_menu = 2131166178;
    public static final int coui_popup_list_window_item_checkbox_margin_end = 2131166179;
    public static final int coui_popup_list_window_item_icon_extra_width = 2131166180;
    public static final int coui_popup_list_window_item_icon_margin_left = 2131166181;
    public static final int coui_popup_list_window_item_icon_margin_right = 2131166182;
    public static final int coui_popup_list_window_item_max_width = 2131166183;
    public static final int coui_popup_list_window_item_min_height = 2131166184;
    public static final int coui_popup_list_window_item_padding_top_and_bottom = 2131166185;
    public static final int coui_popup_list_window_item_title_margin_left = 2131166186;
    public static final int coui_popup_list_window_item_title_margin_right = 2131166187;
    public static final int coui_popup_list_window_item_title_margin_with_no_icon = 2131166188;
    public static final int coui_popup_list_window_item_title_text_size = 2131166189;
    public static final int coui_popup_list_window_main_menu_shrink_width = 2131166190;
    /**
     * Two bottom margin keys exist, plain and _new; each is its own resource, so changing one does
     * not affect code that reads the other.
     */
    public static final int coui_popup_list_window_margin_bottom = 2131166191;
    public static final int coui_popup_list_window_margin_bottom_new = 2131166192;
    public static final int coui_popup_list_window_margin_horizontal = 2131166193;
    public static final int coui_popup_list_window_margin_top = 2131166194;
    public static final int coui_popup_list_window_max_width = 2131166195;
    public static final int coui_popup_list_window_min_gap_to_top = 2131166196;
    public static final int coui_popup_list_window_min_width = 2131166197;
    /**
     * Names a minimum window height tied to applying a vertical barrier; the threshold itself
     * lives in the resource, not in this constant.
     */
    public static final int coui_popup_list_window_min_window_height_to_apply_vertical_barrier = 2131166198;
    public static final int coui_popup_list_window_red_dot_margin_end = 2131166199;
    public static final int coui_popup_list_window_red_dot_margin_start = 2131166200;
    public static final int coui_popup_list_window_scrollbar_vertical_padding = 2131166201;
    public static final int coui_popup_list_window_top_status_bar_margin = 2131166202;
    /**
     * Horizontal and vertical overlap between main and sub menu are separate keys, so each axis
     * can be tuned alone.
     */
    public static final int coui_popup_list_window_vertical_overlap_between_main_and_sub_menu = 2131166203;
    public static final int coui_popup_list_window_width_with_icon = 2131166204;
    public static final int coui_poup_list_margin_type_navigation = 2131166205;
    public static final int coui_poup_list_margin_type_toolbar = 2131166206;
    /**
     * The sub action menu keys sit apart from the popup list window keys and cover its top offset,
     * overlay offsets on x and y, and an rtl offset.
     */
    public static final int coui_sub_action_menu_offset_top = 2131166464;
    public static final int coui_sub_action_menu_overlay_offset_x = 2131166465;
    public static final int coui_sub_action_menu_overlay_offset_y = 2131166466;
    public static final int coui_sub_action_menu_rtl_offset = 2131166467;
}
