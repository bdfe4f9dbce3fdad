/*
 * Gives the integer IDs of the dimension resources for the progress widgets: stroke widths, view
 * sizes, margins, text sizes and icon geometry. Each ID is resolved to a size through the
 * Resources API and is inlined into callers as a compile-time constant.
 */
package com.support.progressbar;

/**
 * The fields are sorted by name and their values rise with that order, but there are gaps between
 * groups, for example from 2131165623 to 2131165963. An ID must never be derived by an offset from
 * another.
 */
public abstract class R$dimen {
   /**
    * The large, medium and default circle-loading stroke widths are separate resources, so
    * changing one size leaves the others as they are.
    */
   public static final int coui_circle_loading_large_strokewidth = 2131165601;
   public static final int coui_circle_loading_medium_strokewidth = 2131165602;
   public static final int coui_circle_loading_strokewidth = 2131165603;
   /**
    * Each circular size (default, large, medium) has its own length and stroke width ID. Sorting
    * by name is what splits each pair apart in this list.
    */
   public static final int coui_circular_progress_default_length = 2131165604;
   public static final int coui_circular_progress_default_padding = 2131165605;
   /**
    * The error entries give the error icon's diameter, stroke width and the size and bias of its
    * circle and rectangle parts, each as its own resource.
    */
   public static final int coui_circular_progress_error_diameter = 2131165606;
   public static final int coui_circular_progress_error_icon_circle_bias = 2131165607;
   public static final int coui_circular_progress_error_icon_circle_radius = 2131165608;
   public static final int coui_circular_progress_error_icon_rect_bias = 2131165609;
   public static final int coui_circular_progress_error_icon_rect_height = 2131165610;
   public static final int coui_circular_progress_error_icon_rect_width = 2131165611;
   public static final int coui_circular_progress_error_stroke_width = 2131165612;
   public static final int coui_circular_progress_large_length = 2131165613;
   public static final int coui_circular_progress_large_stroke_width = 2131165614;
   public static final int coui_circular_progress_medium_length = 2131165615;
   public static final int coui_circular_progress_medium_stroke_width = 2131165616;
   /**
    * The pause icon's gap, height, corner radius and width are four independent dimensions, each
    * looked up by its own ID.
    */
   public static final int coui_circular_progress_pause_icon_rect_gap = 2131165617;
   public static final int coui_circular_progress_pause_icon_rect_height = 2131165618;
   public static final int coui_circular_progress_pause_icon_rect_radius = 2131165619;
   public static final int coui_circular_progress_pause_icon_rect_width = 2131165620;
   /**
    * The shadow radius and its x and y bias are three separate values and resolve independently.
    */
   public static final int coui_circular_progress_shadow_radius = 2131165621;
   public static final int coui_circular_progress_shadow_x_bias = 2131165622;
   public static final int coui_circular_progress_shadow_y_bias = 2131165623;
   public static final int coui_install_download_progress_circle_height = 2131165963;
   public static final int coui_install_download_progress_circle_round_border_radius = 2131165964;
   public static final int coui_install_download_progress_circle_width = 2131165965;
   public static final int coui_install_download_progress_default_circle_radius = 2131165966;
   public static final int coui_install_download_progress_height = 2131165967;
   public static final int coui_install_download_progress_height_large = 2131165968;
   public static final int coui_install_download_progress_round_border_radius = 2131165969;
   /**
    * round_border_radius_offset is a dimension resource of its own, not an arithmetic offset on
    * the neighbouring ID. It is looked up like any other entry.
    */
   public static final int coui_install_download_progress_round_border_radius_offset = 2131165970;
   public static final int coui_install_download_progress_round_border_radius_small = 2131165971;
   public static final int coui_install_download_progress_textsize = 2131165972;
   public static final int coui_install_download_progress_textsize_large = 2131165973;
   public static final int coui_install_download_progress_width = 2131165974;
   /**
    * width_in_foreign_language has its own ID beside width and width_large, so each of the three
    * resolves independently.
    */
   public static final int coui_install_download_progress_width_in_foreign_language = 2131165975;
   public static final int coui_install_download_progress_width_large = 2131165976;
   public static final int coui_loading_large_height = 2131166014;
   public static final int coui_loading_large_width = 2131166015;
   public static final int coui_loading_max_large_height = 2131166016;
   public static final int coui_loading_max_large_width = 2131166017;
   public static final int coui_loading_menu_icon_margin_horizontal = 2131166018;
   public static final int coui_loading_small_height = 2131166019;
   public static final int coui_loading_small_width = 2131166020;
   /**
    * small_width_in_menu is a distinct dimension from small_width and small_height and needs its
    * own lookup.
    */
   public static final int coui_loading_small_width_in_menu = 2131166021;
   public static final int coui_loading_textview_bottom_margin = 2131166022;
   public static final int coui_loading_textview_left_margin = 2131166023;
   public static final int coui_loading_textview_top_margin = 2131166024;
   public static final int coui_loading_textview_top_margin_small = 2131166025;
   /**
    * default_length sits between default_height and default_width only because of alphabetical
    * order; it is an independent value.
    */
   public static final int coui_loading_view_default_height = 2131166026;
   public static final int coui_loading_view_default_length = 2131166027;
   public static final int coui_loading_view_default_width = 2131166028;
   public static final int coui_loading_view_large_height = 2131166029;
   public static final int coui_loading_view_large_width = 2131166030;
   public static final int coui_loading_view_medium_height = 2131166031;
   public static final int coui_loading_view_medium_width = 2131166032;
   public static final int coui_loading_view_refresh_height = 2131166033;
   public static final int coui_loading_view_refresh_width = 2131166034;
   /**
    * Each Lottie size, large and small, has separate height and width IDs, so changing one axis
    * leaves the other as it was.
    */
   public static final int coui_lottie_loading_view_large_height = 2131166035;
   public static final int coui_lottie_loading_view_large_width = 2131166036;
   public static final int coui_lottie_loading_view_small_height = 2131166037;
   public static final int coui_lottie_loading_view_small_width = 2131166038;
   /**
    * The final ID, 2131166644, lies far past the loading entries, another gap showing that the IDs
    * are not contiguous.
    */
   public static final int coui_upload_or_download_strokewidth = 2131166644;
}
