/*
 * Int identifiers for the statement dimensions, grouped by name prefix:
 * coui_component_bottom_sheet_margin, then the coui_component_individual, scrollview and statement
 * entries, then the coui_full_page entries. Across the whole list the numbers rise in declaration
 * order, which is also alphabetical order, so a field's place in the list matches its numeric
 * order. Seventeen fields are blank finals that get their values in the static block, so they are
 * not compile-time constants and cannot be inlined by other classes or used as case labels. The
 * rest are constants.
 */
package com.support.statement;

public abstract class R$dimen {
    /**
     * Declared blank and assigned 2131165640 in the static block. Any outside read triggers class
     * initialization first, so readers see that value and never the default zero.
     */
    public static final int coui_component_bottom_sheet_margin;
    /**
     * From here to coui_component_statement_title_vertical_margin the values run without gaps from
     * 2131165665 to 2131165733, one per field, 69 in all. There is a gap after the 2131165640
     * above.
     */
    public static final int coui_component_individual_padding_bottom = 2131165665;
    public static final int coui_component_individual_padding_bottom_with_checkbox = 2131165666;
    public static final int coui_component_individual_padding_top = 2131165667;
    public static final int coui_component_individual_padding_top_with_checkbox = 2131165668;
    public static final int coui_component_scrollview_padding_bottom = 2131165669;
    public static final int coui_component_statement_button_width = 2131165670;
    public static final int coui_component_statement_cancel_margin_top = 2131165671;
    public static final int coui_component_statement_confirm_margin_top = 2131165672;
    public static final int coui_component_statement_confirm_margin_top_min_land = 2131165673;
    /**
     * One of several blank finals inside that run. Its value, 2131165674, sits between 2131165673
     * for confirm_margin_top_min_land and 2131165675 for custom_margin_top, so the static-block
     * assignments keep the run unbroken.
     */
    public static final int coui_component_statement_custom_layout_min_height;
    public static final int coui_component_statement_custom_margin_top = 2131165675;
    public static final int coui_component_statement_custom_padding_top;
    public static final int coui_component_statement_expand_scroll_padding;
    /**
     * The eleven land_panel entries hold the adjacent values 2131165678 through 2131165688,
     * ordered by their suffixes.
     */
    public static final int coui_component_statement_land_panel_bottom_sheet_margin = 2131165678;
    public static final int coui_component_statement_land_panel_button_max_width = 2131165679;
    public static final int coui_component_statement_land_panel_left_scroll_view_end_margin = 2131165680;
    public static final int coui_component_statement_land_panel_left_scroll_view_start_margin = 2131165681;
    public static final int coui_component_statement_land_panel_left_view_bottom_margin = 2131165682;
    public static final int coui_component_statement_land_panel_left_view_end_margin = 2131165683;
    public static final int coui_component_statement_land_panel_left_view_layout_width = 2131165684;
    public static final int coui_component_statement_land_panel_left_view_scrollbar_padding_left = 2131165685;
    public static final int coui_component_statement_land_panel_left_view_start_margin = 2131165686;
    public static final int coui_component_statement_land_panel_left_view_top_margin = 2131165687;
    public static final int coui_component_statement_land_panel_top_padding = 2131165688;
    public static final int coui_component_statement_large_button_width = 2131165689;
    /**
     * The eleven list_ entries run from 2131165690 to 2131165700, with the icon, layout, message,
     * text_layout and title sub-groups in alphabetical order.
     */
    public static final int coui_component_statement_list_icon_height = 2131165690;
    public static final int coui_component_statement_list_icon_width = 2131165691;
    public static final int coui_component_statement_list_layout_height = 2131165692;
    public static final int coui_component_statement_list_layout_margin_end = 2131165693;
    public static final int coui_component_statement_list_layout_margin_start = 2131165694;
    public static final int coui_component_statement_list_message_margin_top = 2131165695;
    public static final int coui_component_statement_list_message_text_size = 2131165696;
    public static final int coui_component_statement_list_text_layout_margin_bottom = 2131165697;
    public static final int coui_component_statement_list_text_layout_margin_start = 2131165698;
    public static final int coui_component_statement_list_text_layout_margin_top = 2131165699;
    public static final int coui_component_statement_list_title_text_size = 2131165700;
    /**
     * The logo_ entries span 2131165701 to 2131165706. Of these, logo_message_margin_top
     * (2131165702) and logo_subtitle_margin (2131165705) are blank finals, and the other four are
     * constants.
     */
    public static final int coui_component_statement_logo_height = 2131165701;
    public static final int coui_component_statement_logo_message_margin_top;
    public static final int coui_component_statement_logo_message_text_size = 2131165703;
    public static final int coui_component_statement_logo_name_margin_top = 2131165704;
    public static final int coui_component_statement_logo_subtitle_margin;
    public static final int coui_component_statement_logo_width = 2131165706;
    /**
     * The three margin_top bounds and max_height, 2131165707 to 2131165710, are all blank finals.
     * None of these four can be inlined by other classes or used as switch case labels.
     */
    public static final int coui_component_statement_margin_top_big_screen_max;
    public static final int coui_component_statement_margin_top_min;
    public static final int coui_component_statement_margin_top_small_screen_max;
    public static final int coui_component_statement_max_height;
    public static final int coui_component_statement_message_text_size = 2131165711;
    public static final int coui_component_statement_name_text_size = 2131165712;
    /**
     * The panel paddings mix both kinds. content_item_end_padding, end_padding and start_padding
     * are blank finals, while land_end_padding and land_start_padding are constants, all within
     * 2131165713 to 2131165717.
     */
    public static final int coui_component_statement_panel_content_item_end_padding;
    public static final int coui_component_statement_panel_end_padding;
    public static final int coui_component_statement_panel_land_end_padding = 2131165715;
    public static final int coui_component_statement_panel_land_start_padding = 2131165716;
    public static final int coui_component_statement_panel_start_padding;
    public static final int coui_component_statement_protocol_text_size = 2131165718;
    /**
     * Of the scroll_text entries, height_max, height_normal and statement_protocol_max_height are
     * blank finals, and height_min_land and the two margins are constants, covering 2131165719 to
     * 2131165724.
     */
    public static final int coui_component_statement_scroll_text_height_max;
    public static final int coui_component_statement_scroll_text_height_min_land = 2131165720;
    public static final int coui_component_statement_scroll_text_height_normal;
    public static final int coui_component_statement_scroll_text_margin_bottom = 2131165722;
    public static final int coui_component_statement_scroll_text_margin_top = 2131165723;
    public static final int coui_component_statement_scroll_text_statement_protocol_max_height;
    public static final int coui_component_statement_small_land_confirm_margin_top = 2131165725;
    public static final int coui_component_statement_subtitle_text_size = 2131165726;
    /**
     * The six tiny_ entries take 2131165727 through 2131165732, just before title_vertical_margin
     * closes the run at 2131165733.
     */
    public static final int coui_component_statement_tiny_btn_confirm_tiny_margin_bottom = 2131165727;
    public static final int coui_component_statement_tiny_custom_functional_area_padding_top = 2131165728;
    public static final int coui_component_statement_tiny_custom_functional_area_wrapper_padding_top = 2131165729;
    public static final int coui_component_statement_tiny_scroll_button_tiny_margin_top = 2131165730;
    public static final int coui_component_statement_tiny_scrollview_margin_top = 2131165731;
    public static final int coui_component_statement_tiny_txt_exit_tiny_margin_bottom = 2131165732;
    public static final int coui_component_statement_title_vertical_margin = 2131165733;
    /**
     * The coui_full_page entries start at 2131165851, after a gap that follows 2131165733. From
     * here to coui_full_page_title_text_size the values run without gaps up to 2131165887, 37
     * fields.
     */
    public static final int coui_full_page_statement_button_button_width_landlong = 2131165851;
    public static final int coui_full_page_statement_button_margin = 2131165852;
    public static final int coui_full_page_statement_button_margin_bottom_landlong = 2131165853;
    public static final int coui_full_page_statement_button_margin_center_landlong = 2131165854;
    public static final int coui_full_page_statement_button_margin_horizontal_landlong = 2131165855;
    public static final int coui_full_page_statement_button_margin_top = 2131165856;
    public static final int coui_full_page_statement_button_margin_top_landlong = 2131165857;
    public static final int coui_full_page_statement_button_scrollview_height = 2131165858;
    public static final int coui_full_page_statement_button_text_size = 2131165859;
    /**
     * The only blank final among the coui_full_page entries. It is assigned 2131165860 in the
     * static block, between button_text_size at 2131165859 and content_margin at 2131165861.
     */
    public static final int coui_full_page_statement_button_width;
    public static final int coui_full_page_statement_content_margin = 2131165861;
    public static final int coui_full_page_statement_content_padding = 2131165862;
    public static final int coui_full_page_statement_exit_button_margin_bottom = 2131165863;
    public static final int coui_full_page_statement_exit_min_height = 2131165864;
    public static final int coui_full_page_statement_icon_margin_bottom = 2131165865;
    public static final int coui_full_page_statement_icon_size = 2131165866;
    public static final int coui_full_page_statement_margin_bottom = 2131165867;
    public static final int coui_full_page_statement_margin_top = 2131165868;
    public static final int coui_full_page_statement_padding_bottom = 2131165869;
    public static final int coui_full_page_statement_padding_horizontal = 2131165870;
    public static final int coui_full_page_statement_padding_top = 2131165871;
    public static final int coui_full_page_statement_scroll_fade_length = 2131165872;
    public static final int coui_full_page_statement_scroll_max_height = 2131165873;
    public static final int coui_full_page_statement_scroll_padding = 2131165874;
    public static final int coui_full_page_statement_text_button_height = 2131165875;
    public static final int coui_full_page_statement_text_button_padding = 2131165876;
    public static final int coui_full_page_statement_text_button_padding_horizontal = 2131165877;
    public static final int coui_full_page_statement_text_size = 2131165878;
    /**
     * The eight full-page tiny_ entries take 2131165879 through 2131165886. Sorting places them
     * just before coui_full_page_title_text_size.
     */
    public static final int coui_full_page_statement_tiny_button_margin_top = 2131165879;
    public static final int coui_full_page_statement_tiny_content_margin_top = 2131165880;
    public static final int coui_full_page_statement_tiny_functional_area_max_height = 2131165881;
    public static final int coui_full_page_statement_tiny_padding_horizontal = 2131165882;
    public static final int coui_full_page_statement_tiny_padding_top = 2131165883;
    public static final int coui_full_page_statement_tiny_scroll_fade_length = 2131165884;
    public static final int coui_full_page_statement_tiny_text_size = 2131165885;
    public static final int coui_full_page_statement_tiny_title_text_size = 2131165886;
    public static final int coui_full_page_title_text_size = 2131165887;

    static {
        // The assignments follow declaration order, one per blank final, and each value fills the
        // slot its field leaves in the declared sequence. For example,
        // coui_component_statement_custom_layout_min_height gets 2131165674, between its
        // neighbours' 2131165673 and 2131165675.
        coui_component_bottom_sheet_margin = 2131165640;
        coui_component_statement_custom_layout_min_height = 2131165674;
        coui_component_statement_custom_padding_top = 2131165676;
        coui_component_statement_expand_scroll_padding = 2131165677;
        coui_component_statement_logo_message_margin_top = 2131165702;
        coui_component_statement_logo_subtitle_margin = 2131165705;
        coui_component_statement_margin_top_big_screen_max = 2131165707;
        coui_component_statement_margin_top_min = 2131165708;
        coui_component_statement_margin_top_small_screen_max = 2131165709;
        coui_component_statement_max_height = 2131165710;
        coui_component_statement_panel_content_item_end_padding = 2131165713;
        coui_component_statement_panel_end_padding = 2131165714;
        coui_component_statement_panel_start_padding = 2131165717;
        coui_component_statement_scroll_text_height_max = 2131165719;
        coui_component_statement_scroll_text_height_normal = 2131165721;
        coui_component_statement_scroll_text_statement_protocol_max_height = 2131165724;
        // This is the last assignment. Each blank static final must be assigned exactly once, so
        // dropping any line from this block stops the class from compiling.
        coui_full_page_statement_button_width = 2131165860;
    }
}
