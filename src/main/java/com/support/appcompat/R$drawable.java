/*
 * Gives each named drawable resource an Android resource id for Resources.getDrawable,
 * Context.getDrawable or View methods such as setBackgroundResource. Every field is a compile-time
 * constant, copied into readers when they are compiled, so edits here reach only classes rebuilt
 * afterwards. The id is only a key; the image, selector or animation it names comes from the
 * resource table at run time, chosen by the current configuration.
 */
package com.support.appcompat;

/**
 * Abstract with no declared constructor, so no instance can be created with new.
 */
public abstract class R$drawable
{
    public static final int coui_activity_title_bar = 2131231602;
    /**
     * The bare coui_back_arrow id and its disabled, normal and pressed ids are four distinct
     * resources; coui_btn_next and coui_toolbar_menu_icon_more follow the same
     * bare-plus-three-state layout.
     */
    public static final int coui_back_arrow = 2131231619;
    public static final int coui_back_arrow_disabled = 2131231620;
    public static final int coui_back_arrow_normal = 2131231621;
    public static final int coui_back_arrow_pressed = 2131231622;
    /**
     * Still check box images are split by on/off and disabled/normal, four ids beside the bare
     * coui_btn_check id; coui_icon_btn_check and coui_shape_btn_check repeat that layout.
     */
    public static final int coui_btn_check = 2131231628;
    public static final int coui_btn_check_off_disabled = 2131231630;
    public static final int coui_btn_check_off_normal = 2131231631;
    public static final int coui_btn_check_on_disabled = 2131231632;
    public static final int coui_btn_check_on_normal = 2131231633;
    public static final int coui_btn_next = 2131231644;
    public static final int coui_btn_next_disabled = 2131231645;
    public static final int coui_btn_next_normal = 2131231646;
    public static final int coui_btn_next_pressed = 2131231647;
    public static final int coui_btn_part_check_on_disabled = 2131231648;
    public static final int coui_btn_part_check_on_normal = 2131231649;
    /**
     * Radio has off and on ids, each with a disabled twin, plus one animation id per direction,
     * off_to_on and on_to_off.
     */
    public static final int coui_btn_radio = 2131231650;
    public static final int coui_btn_radio_off = 2131231651;
    public static final int coui_btn_radio_off_disabled = 2131231652;
    public static final int coui_btn_radio_off_to_on_animation = 2131231653;
    public static final int coui_btn_radio_on = 2131231654;
    public static final int coui_btn_radio_on_disabled = 2131231655;
    public static final int coui_btn_radio_on_to_off_animation = 2131231656;
    /**
     * All six one-way transitions between part, selected and unselected have an id. Only
     * part_to_selected and selected_to_part add a _for_disabled variant. coui_checkbox_state sits
     * among them only because of alphabetical order.
     */
    public static final int coui_checkbox_part_to_selected = 2131231662;
    public static final int coui_checkbox_part_to_selected_for_disabled = 2131231663;
    public static final int coui_checkbox_part_to_unselected = 2131231664;
    public static final int coui_checkbox_selected_to_part = 2131231665;
    public static final int coui_checkbox_selected_to_part_for_disabled = 2131231666;
    public static final int coui_checkbox_selected_to_unselected = 2131231667;
    public static final int coui_checkbox_state = 2131231668;
    public static final int coui_checkbox_unselected_to_part = 2131231669;
    public static final int coui_checkbox_unselected_to_selected = 2131231670;
    public static final int coui_divider_horizontal_default = 2131231681;
    public static final int coui_divider_horizontal_without_padding = 2131231682;
    /**
     * Edit text background has a bare id plus focus, focus_tint and normal ids, each a separate
     * resource.
     */
    public static final int coui_edittext_default_background = 2131231686;
    public static final int coui_edittext_default_background_focus = 2131231687;
    public static final int coui_edittext_default_background_focus_tint = 2131231688;
    public static final int coui_edittext_default_background_normal = 2131231689;
    public static final int coui_icon_btn_check = 2131231703;
    public static final int coui_icon_btn_check_off_disablel = 2131231704;
    public static final int coui_icon_btn_check_off_normal = 2131231705;
    public static final int coui_icon_btn_check_on_disablel = 2131231706;
    public static final int coui_icon_btn_check_on_normal = 2131231707;
    /**
     * The icon check box has just two transitions, selected_to_unselected and
     * unselected_to_selected.
     */
    public static final int coui_icon_btn_selected_to_unselected = 2131231708;
    public static final int coui_icon_btn_unselected_to_selected = 2131231709;
    public static final int coui_list_selector_background = 2131231723;
    public static final int coui_list_selector_background_disabled = 2131231724;
    public static final int coui_list_selector_background_transition = 2131231725;
    public static final int coui_menu_background = 2131231728;
    public static final int coui_round_image_view_shadow = 2131231782;
    public static final int coui_shape_btn_check = 2131231799;
    public static final int coui_shape_btn_check_off_disabled = 2131231800;
    public static final int coui_shape_btn_check_off_normal = 2131231801;
    public static final int coui_shape_btn_check_on_disabled = 2131231802;
    public static final int coui_shape_btn_check_on_normal = 2131231803;
    /**
     * The shape check box covers four transitions: part_to_unselected, selected_to_unselected,
     * unselected_to_part and unselected_to_selected.
     */
    public static final int coui_shape_checkbox_part_to_unselected = 2131231804;
    public static final int coui_shape_checkbox_selected_to_unselected = 2131231805;
    public static final int coui_shape_checkbox_state = 2131231806;
    public static final int coui_shape_checkbox_unselected_to_part = 2131231807;
    public static final int coui_shape_checkbox_unselected_to_selected = 2131231808;
    public static final int coui_spinner_dropdown_background = 2131231810;
    public static final int coui_spinner_dropdown_background_down = 2131231811;
    public static final int coui_spinner_dropdown_background_up = 2131231812;
    public static final int coui_statusbar_bg = 2131231813;
    public static final int coui_text_cursor_default = 2131231821;
    /**
     * Each text selection handle, left, middle and right, has a _default and a _tint id, six in
     * all, while the cursor above has a default only.
     */
    public static final int coui_text_select_left_default = 2131231822;
    public static final int coui_text_select_left_tint = 2131231823;
    public static final int coui_text_select_middle_default = 2131231824;
    public static final int coui_text_select_middle_tint = 2131231825;
    public static final int coui_text_select_right_default = 2131231826;
    public static final int coui_text_select_right_tint = 2131231827;
    public static final int coui_toolbar_menu_icon_more = 2131231836;
    public static final int coui_toolbar_menu_icon_more_disable = 2131231837;
    public static final int coui_toolbar_menu_icon_more_normal = 2131231838;
    public static final int coui_toolbar_menu_icon_more_pressed = 2131231839;
    public static final int coui_window_background_selector = 2131231849;
    public static final int coui_window_bg_with_card = 2131231851;
    public static final int ic_edit_text_delete = 2131231939;
    /**
     * Switch track images are split by on/off and by enabled/disable, four ids. The themed checked
     * and unchecked drawables, themed loading backgrounds and switch_loading follow them.
     */
    public static final int switch_custom_track_off = 2131232413;
    public static final int switch_custom_track_off_disable = 2131232414;
    public static final int switch_custom_track_on = 2131232415;
    public static final int switch_custom_track_on_disable = 2131232416;
    public static final int switch_loading = 2131232417;
    public static final int switch_themed_checked_drawable = 2131232418;
    public static final int switch_themed_loading_checked_background = 2131232419;
    public static final int switch_themed_loading_unchecked_background = 2131232420;
    public static final int switch_themed_unchecked_drawable = 2131232421;
    public static final int switch_track_background = 2131232422;
    public static final int text_ripple_bg = 2131232424;
}
