/*
 * Gives each named dimension resource a Java int handle, the Android resource id that callers pass
 * to Resources.getDimension, getDimensionPixelSize, getDimensionPixelOffset or to View methods
 * that take a dimension id. The class does no work and holds no state. Each member is a public
 * static final int set from a literal, which makes it a compile-time constant under Java's rules.
 * Such constants are copied into any class that reads them when that class is compiled, so
 * changing a number here has no effect on classes already built until they are recompiled. The
 * number is only a key: the size itself and its unit live in the resource table and are looked up
 * for the current device configuration at run time.
 */
package com.support.appcompat;

/**
 * Abstract and without a declared constructor, so no instance can be made with new; fields are
 * read statically, for example R$dimen.bar_height.
 */
public abstract class R$dimen
{
    /**
     * Each value must be unique among the app's resources, because a duplicate would make two
     * names load the same entry. Zero must never appear, since Android reserves 0 as the null
     * resource id and looking it up throws Resources.NotFoundException.
     */
    public static final int bar_height = 2131165309;
    public static final int bar_radius = 2131165310;
    public static final int bar_width = 2131165311;
    /**
     * Read like any dimension. getDimension returns the stored float after unit conversion.
     * getDimensionPixelSize rounds it to whole pixels and returns at least 1 for any nonzero
     * value. So the getter a caller picks changes the number it receives.
     */
    public static final int button_fill_alpha = 2131165318;
    public static final int checkbox_ripple_bg_radius = 2131165335;
    public static final int circle_padding = 2131165336;
    /**
     * Width and height are separate ids, and the press and slide gesture guidance pairs further
     * down split the same way, so sizing a view from one pair takes two lookups.
     */
    public static final int click_gesture_guidance_height = 2131165361;
    public static final int click_gesture_guidance_width = 2131165362;
    public static final int core_toolbar_min_height = 2131165385;
    public static final int core_toolbar_normal_menu_padding_left = 2131165386;
    public static final int core_toolbar_normal_menu_padding_right = 2131165387;
    /**
     * A regular and a _small shadow size are kept as two ids, and choosing between them is left to
     * the code that reads them.
     */
    public static final int coui_autocomplete_shadow_size = 2131165485;
    public static final int coui_autocomplete_shadow_size_small = 2131165486;
    public static final int coui_autocomplete_text_size = 2131165487;
    public static final int coui_bordless_btn_stroke_width = 2131165488;
    /**
     * The coui_btn_ run holds minimum sizes, paddings, text sizes and corner radii for buttons.
     * Text size, small text size and large radius each have a _tiny twin. Nothing here links a
     * value to its twin, so code switching to the tiny set must swap each id itself.
     */
    public static final int coui_btn_checkbox_padding_left = 2131165524;
    public static final int coui_btn_desc_height_min = 2131165525;
    public static final int coui_btn_desc_padding_horizontal = 2131165526;
    public static final int coui_btn_desc_padding_vertical = 2131165527;
    public static final int coui_btn_desc_sub_text_size = 2131165528;
    public static final int coui_btn_desc_text_size = 2131165529;
    public static final int coui_btn_desc_top_margin = 2131165530;
    public static final int coui_btn_drawable_expand_offset = 2131165531;
    public static final int coui_btn_drawable_radius_large = 2131165532;
    public static final int coui_btn_drawable_radius_large_tiny = 2131165533;
    public static final int coui_btn_drawable_radius_small = 2131165534;
    public static final int coui_btn_large_height_min = 2131165538;
    public static final int coui_btn_large_width_min = 2131165539;
    public static final int coui_btn_small_height_min = 2131165541;
    public static final int coui_btn_small_text_size = 2131165542;
    public static final int coui_btn_small_text_size_tiny = 2131165543;
    public static final int coui_btn_small_width_min = 2131165544;
    public static final int coui_btn_text_size = 2131165545;
    public static final int coui_btn_text_size_tiny = 2131165546;
    /**
     * Another dimension-typed entry with a non-length name; read it with the same getter its
     * existing readers use, because getDimension and getDimensionPixelSize round differently.
     */
    public static final int coui_button_press_black_alpha = 2131165548;
    public static final int coui_button_radius_offset = 2131165549;
    public static final int coui_checkbox_margin_between_text_drawable = 2131165566;
    /**
     * Dialog button height and its two text sizes are independent ids, each looked up on its own.
     */
    public static final int coui_dialog_button_height = 2131165753;
    public static final int coui_dialog_button_summary_text_size = 2131165754;
    public static final int coui_dialog_button_text_size = 2131165755;
    public static final int coui_edit_text_height_min = 2131165783;
    public static final int coui_edit_text_hint_start_padding = 2131165784;
    public static final int coui_edit_text_shake_amplitude = 2131165785;
    public static final int coui_edittext_text_size = 2131165786;
    /**
     * The five float button shadow ids use the same property names as the leveled shadow set
     * below: blur_r, elevation, light_r, light_y and light_z. Code that reads one set can
     * therefore be pointed at the other by swapping ids.
     */
    public static final int coui_float_btn_shadow_blur_r = 2131165823;
    public static final int coui_float_btn_shadow_elevation = 2131165824;
    public static final int coui_float_btn_shadow_light_r = 2131165825;
    public static final int coui_float_btn_shadow_light_y = 2131165826;
    public static final int coui_float_btn_shadow_light_z = 2131165827;
    /**
     * The no_title bottom and top paddings are separate ids, and their values jump from 2131165931
     * to 2131165933. Neighbouring ids are therefore not guaranteed to differ by one, and no id
     * should be derived by arithmetic on another.
     */
    public static final int coui_input_edit_text_no_title_padding_bottom = 2131165931;
    public static final int coui_input_edit_text_no_title_padding_top = 2131165933;
    public static final int coui_list_dialog_background_blur_radius = 2131165984;
    public static final int coui_list_divider_height = 2131165988;
    public static final int coui_list_item_preferred_height = 2131165994;
    public static final int coui_listview_divider_inset_left = 2131166001;
    public static final int coui_max_end_value_height = 2131166042;
    public static final int coui_max_end_value_width = 2131166043;
    public static final int coui_min_end_value_size = 2131166049;
    public static final int coui_plain_text_content_margin_top = 2131166155;
    public static final int coui_plain_text_padding_side = 2131166156;
    public static final int coui_plain_text_padding_top = 2131166157;
    public static final int coui_plain_text_title_margin_top = 2131166158;
    /**
     * Corner sizes xs, s, m, l, xl and xxl each have three ids: the bare name, _radius and
     * _weight; full has only the bare one. For example, coui_round_corner_l is 2131166255, its
     * _radius is 2131166256 and its _weight is 2131166257, three distinct lookups.
     */
    public static final int coui_round_corner_full = 2131166254;
    public static final int coui_round_corner_l = 2131166255;
    public static final int coui_round_corner_l_radius = 2131166256;
    public static final int coui_round_corner_l_weight = 2131166257;
    public static final int coui_round_corner_m = 2131166258;
    public static final int coui_round_corner_m_radius = 2131166259;
    public static final int coui_round_corner_m_weight = 2131166260;
    public static final int coui_round_corner_s = 2131166261;
    public static final int coui_round_corner_s_radius = 2131166262;
    public static final int coui_round_corner_s_weight = 2131166263;
    public static final int coui_round_corner_xl = 2131166264;
    public static final int coui_round_corner_xl_radius = 2131166265;
    public static final int coui_round_corner_xl_weight = 2131166266;
    public static final int coui_round_corner_xs = 2131166267;
    public static final int coui_round_corner_xs_radius = 2131166268;
    public static final int coui_round_corner_xs_weight = 2131166269;
    public static final int coui_round_corner_xxl = 2131166270;
    public static final int coui_round_corner_xxl_radius = 2131166271;
    public static final int coui_round_corner_xxl_weight = 2131166272;
    /**
     * coui_roundimageView_src_width and the next field differ in the capital V as well as in their
     * suffix; Java names are case-sensitive, so each must be written exactly as declared.
     */
    public static final int coui_roundimageView_src_width = 2131166273;
    public static final int coui_roundimageview_default_radius = 2131166274;
    /**
     * Four shadow properties, blur_r, light_r, light_y and light_z, each run from level1 to
     * level5, twenty ids in all. A level n style needs the four ids with the same number. The
     * elevation ids among them are named default, five and four rather than numbered.
     */
    public static final int coui_shadow_blur_r_level1 = 2131166362;
    public static final int coui_shadow_blur_r_level2 = 2131166363;
    public static final int coui_shadow_blur_r_level3 = 2131166364;
    public static final int coui_shadow_blur_r_level4 = 2131166365;
    public static final int coui_shadow_blur_r_level5 = 2131166366;
    public static final int coui_shadow_elevation_default = 2131166367;
    public static final int coui_shadow_elevation_five = 2131166368;
    public static final int coui_shadow_elevation_four = 2131166369;
    public static final int coui_shadow_light_r_level1 = 2131166370;
    public static final int coui_shadow_light_r_level2 = 2131166371;
    public static final int coui_shadow_light_r_level3 = 2131166372;
    public static final int coui_shadow_light_r_level4 = 2131166373;
    public static final int coui_shadow_light_r_level5 = 2131166374;
    public static final int coui_shadow_light_y_level1 = 2131166375;
    public static final int coui_shadow_light_y_level2 = 2131166376;
    public static final int coui_shadow_light_y_level3 = 2131166377;
    public static final int coui_shadow_light_y_level4 = 2131166378;
    public static final int coui_shadow_light_y_level5 = 2131166379;
    public static final int coui_shadow_light_z_level1 = 2131166380;
    public static final int coui_shadow_light_z_level2 = 2131166381;
    public static final int coui_shadow_light_z_level3 = 2131166382;
    public static final int coui_shadow_light_z_level4 = 2131166383;
    public static final int coui_shadow_light_z_level5 = 2131166384;
    public static final int coui_single_larger_btn_width = 2131166392;
    /**
     * There is one spacing multiplier per text style. Body, display and headline each have l, m, s
     * and xs, button has l, m and s only, and cap, description and tag have a single id each. They
     * are dimension resources, so the multiplier is read through the dimension getters.
     */
    public static final int coui_spacing_multiplier_body_l = 2131166436;
    public static final int coui_spacing_multiplier_body_m = 2131166437;
    public static final int coui_spacing_multiplier_body_s = 2131166438;
    public static final int coui_spacing_multiplier_body_xs = 2131166439;
    public static final int coui_spacing_multiplier_button_l = 2131166440;
    public static final int coui_spacing_multiplier_button_m = 2131166441;
    public static final int coui_spacing_multiplier_button_s = 2131166442;
    public static final int coui_spacing_multiplier_cap = 2131166443;
    public static final int coui_spacing_multiplier_description = 2131166444;
    public static final int coui_spacing_multiplier_display_l = 2131166445;
    public static final int coui_spacing_multiplier_display_m = 2131166446;
    public static final int coui_spacing_multiplier_display_s = 2131166447;
    public static final int coui_spacing_multiplier_display_xs = 2131166448;
    public static final int coui_spacing_multiplier_headline_l = 2131166449;
    public static final int coui_spacing_multiplier_headline_m = 2131166450;
    public static final int coui_spacing_multiplier_headline_s = 2131166451;
    public static final int coui_spacing_multiplier_headline_xs = 2131166452;
    public static final int coui_spacing_multiplier_tag = 2131166453;
    public static final int coui_switch_padding = 2131166478;
    public static final int coui_text_cursor_width = 2131166506;
    /**
     * The text input outline uses a normal stroke_width and a separate focus_stroke_width. Line
     * padding has a plain, a _middle and a _top id, and the plain one does not stand in for the
     * other two.
     */
    public static final int coui_textinput_corner_radius = 2131166508;
    public static final int coui_textinput_focus_stroke_width = 2131166509;
    public static final int coui_textinput_hint_text_size = 2131166510;
    public static final int coui_textinput_label_cutout_padding = 2131166511;
    public static final int coui_textinput_line_padding = 2131166512;
    public static final int coui_textinput_line_padding_middle = 2131166513;
    public static final int coui_textinput_line_padding_top = 2131166514;
    public static final int coui_textinput_stroke_width = 2131166516;
    public static final int coui_textview_content_text_size = 2131166517;
    public static final int coui_textview_text_size = 2131166518;
    public static final int coui_title_bar_height = 2131166537;
    public static final int coui_title_text_size = 2131166538;
    public static final int default_focus_stroke_radius = 2131166648;
    public static final int icon_ripple_bg_radius = 2131166927;
    /**
     * The inner and outer circle widths are separate from outer_circle_stroke_width, so a ring
     * built from them needs all three lookups.
     */
    public static final int inner_circle_width = 2131166928;
    public static final int outer_circle_stroke_width = 2131167617;
    public static final int outer_circle_width = 2131167618;
    public static final int press_gesture_guidance_height = 2131167642;
    public static final int press_gesture_guidance_width = 2131167643;
    public static final int slide_gesture_guidance_height = 2131167699;
    public static final int slide_gesture_guidance_width = 2131167700;
    /**
     * The support_abc_ group gives edit text insets as bottom, top and a single horizontal id for
     * both sides, followed by seven text sizes.
     */
    public static final int support_abc_edit_text_inset_bottom_material = 2131167719;
    public static final int support_abc_edit_text_inset_horizontal_material = 2131167720;
    public static final int support_abc_edit_text_inset_top_material = 2131167721;
    public static final int support_abc_text_size_body_1_material = 2131167722;
    public static final int support_abc_text_size_button_material = 2131167723;
    public static final int support_abc_text_size_headline_material = 2131167724;
    public static final int support_abc_text_size_large_material = 2131167725;
    public static final int support_abc_text_size_medium_material = 2131167726;
    public static final int support_abc_text_size_small_material = 2131167727;
    public static final int support_abc_text_size_subhead_material = 2131167728;
    /**
     * Shadow size levels are declared alphabetically, so their ids do not follow level order:
     * level_five is 2131167802 while level_one is 2131167807. Mapping a level number to an id
     * needs an explicit table, not an offset. Three more ids cover lowerP, shadow_card and
     * touch_search_lowerP outside the one-to-five scale.
     */
    public static final int support_shadow_size_level_five = 2131167802;
    public static final int support_shadow_size_level_for_lowerP = 2131167803;
    public static final int support_shadow_size_level_for_shadow_card = 2131167804;
    public static final int support_shadow_size_level_for_touch_search_lowerP = 2131167805;
    public static final int support_shadow_size_level_four = 2131167806;
    public static final int support_shadow_size_level_one = 2131167807;
    public static final int support_shadow_size_level_three = 2131167808;
    public static final int support_shadow_size_level_two = 2131167809;
    /**
     * The text ripple background has separate horizontal and vertical padding ids plus its own
     * radius, distinct from checkbox_ripple_bg_radius and icon_ripple_bg_radius above.
     */
    public static final int text_ripple_bg_padding_horizontal = 2131167828;
    public static final int text_ripple_bg_padding_vertical = 2131167829;
    public static final int text_ripple_bg_radius = 2131167830;
}
