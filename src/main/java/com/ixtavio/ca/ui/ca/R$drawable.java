/*
 * Maps names to fixed int values, with one public static final int for each named drawable entry,
 * so other code can pass an integer handle instead of a name. Most fields are compile-time
 * constants, and javac copies their values into every class that reads them. Six fields are blank
 * finals set in the static block at the end, so reading one of those loads this class at run time
 * and returns the value stored here. The class has no other state and needs no call order. Every
 * value shown is positive, and no two fields share a value.
 */
package com.ixtavio.ca.ui.ca;

/**
 * Being abstract, the class cannot be created with new, and it declares only static fields, so
 * code reads it as R$drawable.field_name. Source that refers to it has to spell the '$' in the
 * class name literally.
 */
public abstract class R$drawable {
    /**
     * This run, through abc_vector_test, steps by exactly one per field: 79 fields go from
     * 2131231363 to 2131231441, and 2131231441 − 2131231363 = 78. Every value in the run is taken,
     * so a new field inserted here needs a value from outside it.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131231363;
    public static final int abc_action_bar_item_background_material = 2131231364;
    public static final int abc_btn_borderless_material = 2131231365;
    public static final int abc_btn_check_material = 2131231366;
    public static final int abc_btn_check_material_anim = 2131231367;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131231368;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131231369;
    public static final int abc_btn_colored_material = 2131231370;
    public static final int abc_btn_default_mtrl_shape = 2131231371;
    public static final int abc_btn_radio_material = 2131231372;
    public static final int abc_btn_radio_material_anim = 2131231373;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131231374;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131231375;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131231376;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131231377;
    public static final int abc_cab_background_internal_bg = 2131231378;
    public static final int abc_cab_background_top_material = 2131231379;
    public static final int abc_cab_background_top_mtrl_alpha = 2131231380;
    public static final int abc_control_background_material = 2131231381;
    public static final int abc_dialog_material_background = 2131231382;
    public static final int abc_edit_text_material = 2131231383;
    public static final int abc_ic_ab_back_material = 2131231384;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131231385;
    public static final int abc_ic_clear_material = 2131231386;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131231387;
    public static final int abc_ic_go_search_api_material = 2131231388;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131231389;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131231390;
    public static final int abc_ic_menu_overflow_material = 2131231391;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131231392;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131231393;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131231394;
    public static final int abc_ic_search_api_material = 2131231395;
    public static final int abc_ic_voice_search_api_material = 2131231396;
    public static final int abc_item_background_holo_dark = 2131231397;
    public static final int abc_item_background_holo_light = 2131231398;
    public static final int abc_list_divider_material = 2131231399;
    public static final int abc_list_divider_mtrl_alpha = 2131231400;
    public static final int abc_list_focused_holo = 2131231401;
    public static final int abc_list_longpressed_holo = 2131231402;
    public static final int abc_list_pressed_holo_dark = 2131231403;
    public static final int abc_list_pressed_holo_light = 2131231404;
    public static final int abc_list_selector_background_transition_holo_dark = 2131231405;
    public static final int abc_list_selector_background_transition_holo_light = 2131231406;
    public static final int abc_list_selector_disabled_holo_dark = 2131231407;
    public static final int abc_list_selector_disabled_holo_light = 2131231408;
    public static final int abc_list_selector_holo_dark = 2131231409;
    public static final int abc_list_selector_holo_light = 2131231410;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131231411;
    public static final int abc_popup_background_mtrl_mult = 2131231412;
    public static final int abc_ratingbar_indicator_material = 2131231413;
    public static final int abc_ratingbar_material = 2131231414;
    public static final int abc_ratingbar_small_material = 2131231415;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131231416;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131231417;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131231418;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131231419;
    public static final int abc_scrubber_track_mtrl_alpha = 2131231420;
    public static final int abc_seekbar_thumb_material = 2131231421;
    public static final int abc_seekbar_tick_mark_material = 2131231422;
    public static final int abc_seekbar_track_material = 2131231423;
    public static final int abc_spinner_mtrl_am_alpha = 2131231424;
    public static final int abc_spinner_textfield_background_material = 2131231425;
    public static final int abc_star_black_48dp = 2131231426;
    public static final int abc_star_half_black_48dp = 2131231427;
    public static final int abc_switch_thumb_material = 2131231428;
    public static final int abc_switch_track_mtrl_alpha = 2131231429;
    public static final int abc_tab_indicator_material = 2131231430;
    public static final int abc_tab_indicator_mtrl_alpha = 2131231431;
    public static final int abc_text_cursor_material = 2131231432;
    public static final int abc_text_select_handle_left_mtrl = 2131231433;
    public static final int abc_text_select_handle_middle_mtrl = 2131231434;
    public static final int abc_text_select_handle_right_mtrl = 2131231435;
    public static final int abc_textfield_activated_mtrl_alpha = 2131231436;
    public static final int abc_textfield_default_mtrl_alpha = 2131231437;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131231438;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131231439;
    public static final int abc_textfield_search_material = 2131231440;
    /**
     * The next field jumps from 2131231441 to 2131231447. Values rise in the listed order but are
     * not contiguous across the class, so no field's value can be worked out from another by
     * adding an offset.
     */
    public static final int abc_vector_test = 2131231441;
    /**
     * These two names differ only in hide versus show, and their values are adjacent: 2131231447
     * and 2131231448.
     */
    public static final int avd_hide_password = 2131231447;
    public static final int avd_show_password = 2131231448;
    /**
     * Steady-state names and their _to_ transition names alternate here, taking 2131231473 to
     * 2131231476 for the checkbox and 2131231479 to 2131231482 for the radio button.
     */
    public static final int btn_checkbox_checked_mtrl = 2131231473;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231474;
    public static final int btn_checkbox_unchecked_mtrl = 2131231475;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231476;
    public static final int btn_radio_off_mtrl = 2131231479;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231480;
    public static final int btn_radio_on_mtrl = 2131231481;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231482;
    /**
     * This field has no initializer because the static block assigns it 2131231551. Java requires
     * a blank static final to be assigned exactly once during class initialization, so deleting
     * that assignment or adding a second one fails to compile. The field is not a constant
     * variable, so it cannot serve as a switch case label or an annotation value.
     */
    public static final int caui_block_item_bg;
    /**
     * This field is declared before the ca_ui_ fields yet gets 2131231552, which is larger than
     * their 2131231504 to 2131231519. Declaration order does not match value order for the blank
     * finals.
     */
    public static final int caui_block_item_bg_night;
    /**
     * Fourteen consecutive values, 2131231504 through 2131231517, cover the ca_ui_common_ names.
     * Several come in _day and _night pairs, and nothing in this class picks one member of a pair
     * over the other.
     */
    public static final int ca_ui_common_ad_flag_close_bg_solid = 2131231504;
    public static final int ca_ui_common_ad_flag_close_bg_stroke_day = 2131231505;
    public static final int ca_ui_common_ad_flag_close_bg_stroke_night = 2131231506;
    public static final int ca_ui_common_ad_flag_countdown_bg = 2131231507;
    public static final int ca_ui_common_close_down_arrow_no_bg_day = 2131231508;
    public static final int ca_ui_common_close_down_arrow_no_bg_night = 2131231509;
    public static final int ca_ui_common_close_down_arrow_solid_bg = 2131231510;
    public static final int ca_ui_common_close_down_arrow_stroke_bg_day = 2131231511;
    public static final int ca_ui_common_close_down_arrow_stroke_bg_night = 2131231512;
    public static final int ca_ui_common_ic_close_more_day = 2131231513;
    public static final int ca_ui_common_ic_close_more_night = 2131231514;
    public static final int ca_ui_common_ic_close_normal_day = 2131231515;
    public static final int ca_ui_common_ic_close_normal_night = 2131231516;
    public static final int ca_ui_common_ic_close_round = 2131231517;
    /**
     * This pair ends the ca_ui_ values at 2131231518 and 2131231519. The next declared constant is
     * 2131231602.
     */
    public static final int ca_ui_mobile_dialog_alter_desc_bg_day = 2131231518;
    public static final int ca_ui_mobile_dialog_alter_desc_bg_night = 2131231519;
    /**
     * The coui_ fields run from 2131231602 to 2131231851, strictly rising but with gaps; for
     * example 2131231602 is followed by 2131231604.
     */
    public static final int coui_activity_title_bar = 2131231602;
    public static final int coui_alert_bottom_dialog_corner_button_background = 2131231604;
    public static final int coui_alert_dialog_background = 2131231605;
    public static final int coui_alert_dialog_background_rotate = 2131231606;
    public static final int coui_alert_dialog_builder_background = 2131231607;
    public static final int coui_alert_dialog_builder_bottom_background = 2131231608;
    public static final int coui_alert_dialog_builder_rotate_background = 2131231609;
    public static final int coui_alert_dialog_item_background = 2131231610;
    public static final int coui_alert_dialog_tiny_background = 2131231611;
    public static final int coui_alert_dialog_tiny_builder_background = 2131231612;
    public static final int coui_alertdialog_button_background = 2131231613;
    public static final int coui_alertdialog_content_background = 2131231614;
    public static final int coui_alertdialog_content_full_background = 2131231615;
    public static final int coui_alertdialog_list_area = 2131231616;
    public static final int coui_alertdialog_title_bar = 2131231617;
    public static final int coui_back_arrow = 2131231619;
    public static final int coui_back_arrow_disabled = 2131231620;
    public static final int coui_back_arrow_normal = 2131231621;
    public static final int coui_back_arrow_pressed = 2131231622;
    public static final int coui_bottom_alert_dialog_bg = 2131231625;
    /**
     * A base name at 2131231628 is followed by its four off/on × disabled/normal variants at
     * 2131231630 to 2131231633. The same pattern recurs with the coui_icon_btn_check and
     * coui_shape_btn_check names below.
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
    public static final int coui_btn_radio = 2131231650;
    public static final int coui_btn_radio_off = 2131231651;
    public static final int coui_btn_radio_off_disabled = 2131231652;
    public static final int coui_btn_radio_off_to_on_animation = 2131231653;
    public static final int coui_btn_radio_on = 2131231654;
    public static final int coui_btn_radio_on_disabled = 2131231655;
    public static final int coui_btn_radio_on_to_off_animation = 2131231656;
    public static final int coui_center_alert_dialog_bg = 2131231661;
    /**
     * These nine checkbox names, 2131231662 to 2131231670, follow a from_to_to pattern over the
     * part, selected and unselected states. Two of them add a _for_disabled suffix.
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
    public static final int coui_edittext_default_background = 2131231686;
    public static final int coui_edittext_default_background_focus = 2131231687;
    public static final int coui_edittext_default_background_focus_tint = 2131231688;
    public static final int coui_edittext_default_background_normal = 2131231689;
    public static final int coui_free_bottom_alert_dialog_background = 2131231697;
    public static final int coui_icon_btn_check = 2131231703;
    public static final int coui_icon_btn_check_off_disablel = 2131231704;
    public static final int coui_icon_btn_check_off_normal = 2131231705;
    public static final int coui_icon_btn_check_on_disablel = 2131231706;
    public static final int coui_icon_btn_check_on_normal = 2131231707;
    public static final int coui_icon_btn_selected_to_unselected = 2131231708;
    public static final int coui_icon_btn_unselected_to_selected = 2131231709;
    /**
     * Three progress-circle names with the suffixes load, pause and reload take consecutive values
     * 2131231718 to 2131231720.
     */
    public static final int coui_install_load_progress_circle_load = 2131231718;
    public static final int coui_install_load_progress_circle_pause = 2131231719;
    public static final int coui_install_load_progress_circle_reload = 2131231720;
    public static final int coui_list_selector_background = 2131231723;
    public static final int coui_list_selector_background_disabled = 2131231724;
    public static final int coui_list_selector_background_transition = 2131231725;
    public static final int coui_menu_background = 2131231728;
    public static final int coui_page_indicator_dot = 2131231742;
    public static final int coui_page_indicator_dot_stroke = 2131231743;
    public static final int coui_panel_bg_with_shadow = 2131231744;
    public static final int coui_panel_bg_without_shadow = 2131231745;
    public static final int coui_panel_drag_view = 2131231746;
    public static final int coui_panel_nine_patch_bg_with_shadow = 2131231749;
    public static final int coui_pannel_press_shadow_bg = 2131231750;
    /**
     * One horizontal indeterminate name at 2131231769 is followed by three numbered names at
     * 2131231770, 2131231771 and 2131231772. Each number suffix is one less than the last digit of
     * its value.
     */
    public static final int coui_progress_indeterminate_horizontal = 2131231769;
    public static final int coui_progressbar_indeterminate1 = 2131231770;
    public static final int coui_progressbar_indeterminate2 = 2131231771;
    public static final int coui_progressbar_indeterminate3 = 2131231772;
    /**
     * Six star names cover big and small sizes times half, off and on, at 2131231773 to
     * 2131231778. The two ratingbar names that follow take 2131231779 and 2131231780.
     */
    public static final int coui_rate_star_big_half = 2131231773;
    public static final int coui_rate_star_big_off = 2131231774;
    public static final int coui_rate_star_big_on = 2131231775;
    public static final int coui_rate_star_small_half = 2131231776;
    public static final int coui_rate_star_small_off = 2131231777;
    public static final int coui_rate_star_small_on = 2131231778;
    public static final int coui_ratingbar_drawable_big = 2131231779;
    public static final int coui_ratingbar_drawable_small = 2131231780;
    public static final int coui_round_image_view_shadow = 2131231782;
    /**
     * These coui_shape_ names repeat the checkbox names with a shape_ prefix and take ten
     * consecutive values, 2131231799 to 2131231808.
     */
    public static final int coui_shape_btn_check = 2131231799;
    public static final int coui_shape_btn_check_off_disabled = 2131231800;
    public static final int coui_shape_btn_check_off_normal = 2131231801;
    public static final int coui_shape_btn_check_on_disabled = 2131231802;
    public static final int coui_shape_btn_check_on_normal = 2131231803;
    public static final int coui_shape_checkbox_part_to_unselected = 2131231804;
    public static final int coui_shape_checkbox_selected_to_unselected = 2131231805;
    public static final int coui_shape_checkbox_state = 2131231806;
    public static final int coui_shape_checkbox_unselected_to_part = 2131231807;
    public static final int coui_shape_checkbox_unselected_to_selected = 2131231808;
    public static final int coui_spinner_dropdown_background = 2131231810;
    public static final int coui_spinner_dropdown_background_down = 2131231811;
    public static final int coui_spinner_dropdown_background_up = 2131231812;
    public static final int coui_statusbar_bg = 2131231813;
    /**
     * After the cursor at 2131231821 come six text-select names, left, middle and right each with
     * _default and _tint, at 2131231822 to 2131231827 in that order.
     */
    public static final int coui_text_cursor_default = 2131231821;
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
    /**
     * The five design_ names are consecutive: 2131231853 to 2131231857.
     */
    public static final int design_fab_background = 2131231853;
    public static final int design_ic_visibility = 2131231854;
    public static final int design_ic_visibility_off = 2131231855;
    public static final int design_password_eye = 2131231856;
    public static final int design_snackbar_background = 2131231857;
    /**
     * The fb_ names use both a plain/_dark suffix and a light/night word, in pairs at
     * 2131231860/2131231861, 2131231862/2131231863 and 2131231867/2131231868. The two back icons
     * sit at 2131231866 and 2131231869.
     */
    public static final int fb_anim = 2131231860;
    public static final int fb_anim_dark = 2131231861;
    public static final int fb_dialog_bg_light = 2131231862;
    public static final int fb_dialog_bg_night = 2131231863;
    public static final int fb_light_ic_back = 2131231866;
    public static final int fb_loading = 2131231867;
    public static final int fb_loading_dark = 2131231868;
    public static final int fb_night_ic_back = 2131231869;
    public static final int feed_shadow_left = 2131231876;
    public static final int feed_snack_view_bg = 2131231877;
    public static final int feed_snack_view_bg_night = 2131231878;
    /**
     * The declared constants jump from 2131231889 here to 2131231931 on ic_clock_black_24dp. The
     * four blank finals declared between them get 2131231920 to 2131231923 from the static block,
     * so they fall inside that span without colliding with a declared value.
     */
    public static final int ic_arrow_down_24dp = 2131231889;
    /**
     * This field is a blank final like caui_block_item_bg. Code that reads it loads this class
     * first, and a changed value here reaches readers without recompiling them, whereas the
     * literal fields are copied into their readers when those are compiled.
     */
    public static final int ic_caui_block_arrow_right;
    public static final int ic_caui_block_arrow_right_night;
    /**
     * This day/night pair is assigned 2131231922 and 2131231923, the last two of the four adjacent
     * values given in the static block.
     */
    public static final int ic_caui_web_bottom_mask_day;
    public static final int ic_caui_web_bottom_mask_night;
    public static final int ic_clock_black_24dp = 2131231931;
    public static final int ic_edit_text_delete = 2131231939;
    public static final int ic_feed_toast_bg_day = 2131231945;
    /**
     * The value jumps from 2131231945 to 2131232074, a step of 129, which shows how large the gaps
     * between neighbouring fields can be.
     */
    public static final int ic_keyboard_black_24dp = 2131232074;
    /**
     * Three m3 chip names sit at 2131232081 to 2131232083, and four mtrl chip names sit at
     * 2131232095 to 2131232098.
     */
    public static final int ic_m3_chip_check = 2131232081;
    public static final int ic_m3_chip_checked_circle = 2131232082;
    public static final int ic_m3_chip_close = 2131232083;
    public static final int ic_mtrl_checked_circle = 2131232095;
    public static final int ic_mtrl_chip_checked_black = 2131232096;
    public static final int ic_mtrl_chip_checked_circle = 2131232097;
    public static final int ic_mtrl_chip_close_circle = 2131232098;
    /**
     * Seven m3_ names take consecutive values 2131232252 to 2131232258.
     */
    public static final int m3_popupmenu_background_overlay = 2131232252;
    public static final int m3_radiobutton_ripple = 2131232253;
    public static final int m3_selection_control_ripple = 2131232254;
    public static final int m3_tabs_background = 2131232255;
    public static final int m3_tabs_line_indicator = 2131232256;
    public static final int m3_tabs_rounded_line_indicator = 2131232257;
    public static final int m3_tabs_transparent_background = 2131232258;
    /**
     * Ten material_ names take consecutive values, 2131232260 to 2131232269, since 2131232269 −
     * 2131232260 = 9.
     */
    public static final int material_cursor_drawable = 2131232260;
    public static final int material_ic_calendar_black_24dp = 2131232261;
    public static final int material_ic_clear_black_24dp = 2131232262;
    public static final int material_ic_edit_black_24dp = 2131232263;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131232264;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131232265;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131232266;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131232267;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131232268;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131232269;
    /**
     * The mtrl_ values are 2131232287 to 2131232291, then 2131232295, 2131232297 to 2131232299,
     * and 2131232312.
     */
    public static final int mtrl_dialog_background = 2131232287;
    public static final int mtrl_dropdown_arrow = 2131232288;
    public static final int mtrl_ic_arrow_drop_down = 2131232289;
    public static final int mtrl_ic_arrow_drop_up = 2131232290;
    public static final int mtrl_ic_cancel = 2131232291;
    public static final int mtrl_ic_error = 2131232295;
    public static final int mtrl_navigation_bar_item_background = 2131232297;
    public static final int mtrl_popupmenu_background = 2131232298;
    public static final int mtrl_popupmenu_background_overlay = 2131232299;
    public static final int mtrl_tabs_default_indicator = 2131232312;
    public static final int navigation_empty_icon = 2131232313;
    /**
     * Eight notification names run consecutively from 2131232315 to 2131232322, and the next four
     * run from 2131232325 to 2131232328.
     */
    public static final int notification_action_background = 2131232315;
    public static final int notification_bg = 2131232316;
    public static final int notification_bg_low = 2131232317;
    public static final int notification_bg_low_normal = 2131232318;
    public static final int notification_bg_low_pressed = 2131232319;
    public static final int notification_bg_normal = 2131232320;
    public static final int notification_bg_normal_pressed = 2131232321;
    public static final int notification_icon_background = 2131232322;
    public static final int notification_template_icon_bg = 2131232325;
    public static final int notification_template_icon_low_bg = 2131232326;
    public static final int notification_tile_bg = 2131232327;
    public static final int notify_panel_notification_icon_bg = 2131232328;
    public static final int preference_list_divider_material = 2131232356;
    /**
     * From here through text_ripple_bg, twelve fields take consecutive values 2131232413 to
     * 2131232424.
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
    public static final int test_level_drawable = 2131232423;
    public static final int text_ripple_bg = 2131232424;
    public static final int tooltip_frame_dark = 2131232430;
    /**
     * This is the largest value in the class. Its headroom to Integer.MAX_VALUE, 2147483647, is
     * 16251216, so every value shown fits in an int without turning negative.
     */
    public static final int tooltip_frame_light = 2131232431;

    // Assigned at class initialization so the values are not inlined as compile-time constants
    static {
        // The JVM runs this block once, when the class initializes. The constant fields above
        // already hold their values by then, and these six statements are the only writes to the
        // blank finals.
        caui_block_item_bg = 2131231551;
        caui_block_item_bg_night = 2131231552;
        // The arrow pair takes 2131231920 and 2131231921, which keeps it apart from the mask
        // pair's 2131231922 and 2131231923.
        ic_caui_block_arrow_right = 2131231920;
        ic_caui_block_arrow_right_night = 2131231921;
        // A new blank final needs a matching assignment here and a value that no other field in
        // the class uses.
        ic_caui_web_bottom_mask_day = 2131231922;
        ic_caui_web_bottom_mask_night = 2131231923;
    }
}
