/*
 * Maps each dimension resource name in the reddot package to its integer resource ID. An ID is
 * only a lookup key: the size itself comes from the resources at run time, for example through
 * Resources.getDimensionPixelSize, so it can differ between screen densities. Constants are listed
 * in ascending ID order, which here matches alphabetical name order. The IDs have gaps, so a
 * neighbouring ID cannot be found by adding one.
 */
package com.support.reddot;

public abstract class R$dimen {

    /**
     * coui_corner_radius and coui_corner_radius_small are separate resources, each with its own ID
     * and its own value.
     */
    public static final int coui_corner_radius = 2131165734;

    public static final int coui_corner_radius_small = 2131165735;

    public static final int coui_default_tag_textsize = 2131165740;

    public static final int coui_dot_diameter = 2131165774;

    public static final int coui_dot_diameter_large = 2131165775;

    public static final int coui_dot_diameter_small = 2131165776;

    public static final int coui_dot_horizontal_offset = 2131165777;

    public static final int coui_dot_stroke_width = 2131165778;

    public static final int coui_dot_vertical_offset_number_red = 2131165779;

    public static final int coui_dot_vertical_offset_only_red = 2131165780;

    /**
     * coui_ellipsis_diameter pairs with coui_ellipsis_diameter_small, as coui_dot_diameter does
     * with its _large and _small forms above.
     */
    public static final int coui_ellipsis_diameter = 2131165788;

    public static final int coui_ellipsis_diameter_small = 2131165789;

    /**
     * coui_height has _large and _small forms, and the width constants further down repeat this
     * split into a plain name and a _small name.
     */
    public static final int coui_height = 2131165889;

    public static final int coui_height_large = 2131165890;

    public static final int coui_height_small = 2131165891;

    public static final int coui_hint_red_dot_ellipsis_spacing = 2131165892;

    public static final int coui_hint_red_dot_large_icon_size = 2131165893;

    /**
     * The top-end margin constants are split by size (small, medium, large), by content (icon,
     * number, reddot) and, for icons, by circle or rectangle shape, and each combination is its
     * own resource.
     */
    public static final int coui_hint_red_dot_large_icon_topend_margin_circle = 2131165894;

    public static final int coui_hint_red_dot_large_icon_topend_margin_rectangle = 2131165895;

    public static final int coui_hint_red_dot_large_number_topend_margin_rectangle = 2131165896;

    public static final int coui_hint_red_dot_large_reddot_size = 2131165897;

    public static final int coui_hint_red_dot_large_text_size = 2131165898;

    public static final int coui_hint_red_dot_medialarge_reddot_topend_margin = 2131165899;

    public static final int coui_hint_red_dot_medium_icon_size = 2131165900;

    public static final int coui_hint_red_dot_medium_icon_topend_margin_circle = 2131165901;

    public static final int coui_hint_red_dot_medium_icon_topend_margin_rectangle = 2131165902;

    public static final int coui_hint_red_dot_medium_number_topend_margin_rectangle = 2131165903;

    public static final int coui_hint_red_dot_medium_reddot_size = 2131165904;

    public static final int coui_hint_red_dot_mode_stroke_extra_diameter = 2131165905;

    public static final int coui_hint_red_dot_navi_small_width = 2131165906;

    public static final int coui_hint_red_dot_rect_radius = 2131165907;

    public static final int coui_hint_red_dot_small_icon_topend_margin_circle = 2131165908;

    public static final int coui_hint_red_dot_small_icon_topend_margin_rectangle = 2131165909;

    public static final int coui_hint_red_dot_small_number_topend_margin_rectangle = 2131165910;

    public static final int coui_hint_red_dot_small_reddot_size = 2131165911;

    public static final int coui_hint_red_dot_small_reddot_topend_margin = 2131165912;

    public static final int coui_hint_red_dot_small_text_size = 2131165913;

    public static final int coui_hint_text_size = 2131165914;

    public static final int coui_hint_text_size_small = 2131165915;

    public static final int coui_large_width = 2131165977;

    public static final int coui_large_width_small = 2131165978;

    public static final int coui_medium_width = 2131166047;

    public static final int coui_medium_width_small = 2131166048;

    public static final int coui_small_width = 2131166398;

    public static final int coui_small_width_small = 2131166399;

    public static final int coui_switch_preference_dot_margin_start = 2131166479;
}
