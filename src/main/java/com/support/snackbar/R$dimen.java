/*
 * Collects dimension resource identifiers for two snack bar forms, a notification form and a plain
 * form, plus the support menu, as static final int constants inlined at compile time. Within each
 * prefix group the values run in ascending order, and gaps separate the groups, so each name maps
 * to exactly one distinct identifier.
 */
package com.support.snackbar;

public abstract class R$dimen {
   /**
    * The notification snack bar fields cover the close control's offsets, padding and width, the
    * icon sizes for horizontal and vertical arrangements, and the top spacing of the sub content.
    */
   public static final int coui_notification_snack_bar_close_end = 2131166083;
   public static final int coui_notification_snack_bar_close_padding = 2131166084;
   public static final int coui_notification_snack_bar_close_start = 2131166085;
   public static final int coui_notification_snack_bar_close_top = 2131166086;
   public static final int coui_notification_snack_bar_close_width = 2131166087;
   public static final int coui_notification_snack_bar_horizontal_icon_height = 2131166088;
   public static final int coui_notification_snack_bar_horizontal_icon_width = 2131166089;
   public static final int coui_notification_snack_bar_icon_end = 2131166090;
   public static final int coui_notification_snack_bar_icon_width = 2131166091;
   public static final int coui_notification_snack_bar_layout_margin_end = 2131166092;
   public static final int coui_notification_snack_bar_sub_content_top = 2131166093;
   public static final int coui_notification_snack_bar_vertical_icon_height = 2131166094;
   public static final int coui_notification_snack_bar_vertical_icon_width = 2131166095;
   /**
    * Many plain snack bar fields come in variants that differ by a suffix such as tiny,
    * multi_lines, single_lines or no_icon. Each layout case has its own entry rather than a value
    * derived from another field.
    */
   public static final int coui_snack_bar_action_margin_bottom_multi_lines = 2131166400;
   public static final int coui_snack_bar_action_margin_bottom_multi_lines_tiny = 2131166401;
   public static final int coui_snack_bar_action_margin_bottom_single_lines_tiny = 2131166402;
   public static final int coui_snack_bar_action_margin_horizontal_end = 2131166403;
   public static final int coui_snack_bar_action_margin_horizontal_start = 2131166404;
   public static final int coui_snack_bar_action_margin_top_horizontal = 2131166405;
   public static final int coui_snack_bar_action_margin_top_horizontal_tiny = 2131166406;
   public static final int coui_snack_bar_action_margin_top_multi_lines = 2131166407;
   public static final int coui_snack_bar_action_margin_vertical = 2131166408;
   public static final int coui_snack_bar_action_max_width = 2131166409;
   public static final int coui_snack_bar_action_multi_line_content_long_interval = 2131166410;
   public static final int coui_snack_bar_action_multi_line_interval = 2131166411;
   public static final int coui_snack_bar_action_padding_tiny = 2131166412;
   /**
    * Background radius, radius and radius_single_line are three separate identifiers with their
    * own values, not aliases of one another.
    */
   public static final int coui_snack_bar_background_radius = 2131166413;
   public static final int coui_snack_bar_button_width = 2131166414;
   public static final int coui_snack_bar_child_margin_horizontal_end = 2131166415;
   public static final int coui_snack_bar_child_margin_horizontal_no_icon_end = 2131166416;
   public static final int coui_snack_bar_child_margin_horizontal_no_icon_start = 2131166417;
   public static final int coui_snack_bar_child_margin_horizontal_start = 2131166418;
   public static final int coui_snack_bar_child_margin_vertical = 2131166419;
   public static final int coui_snack_bar_child_margin_vertical_multi_lines = 2131166420;
   public static final int coui_snack_bar_child_margin_vertical_multi_lines_bottom = 2131166421;
   public static final int coui_snack_bar_child_margin_vertical_tiny = 2131166422;
   public static final int coui_snack_bar_context_margin_start_with_icon = 2131166423;
   public static final int coui_snack_bar_icon_height = 2131166424;
   public static final int coui_snack_bar_icon_margin_top_horizontal = 2131166425;
   public static final int coui_snack_bar_icon_width = 2131166426;
   public static final int coui_snack_bar_layout_margin_tiny = 2131166427;
   public static final int coui_snack_bar_margin_bottom = 2131166428;
   /**
    * Width, max_width and off_screen_width_offset are likewise independent entries, each with its
    * own identifier.
    */
   public static final int coui_snack_bar_max_width = 2131166429;
   public static final int coui_snack_bar_off_screen_width_offset = 2131166430;
   public static final int coui_snack_bar_padding_ver = 2131166431;
   public static final int coui_snack_bar_radius = 2131166432;
   public static final int coui_snack_bar_radius_single_line = 2131166433;
   public static final int coui_snack_bar_shadow_size = 2131166434;
   public static final int coui_snack_bar_width = 2131166435;
   /**
    * The support menu group holds item sizing, padding and text limits. Here
    * coui_support_menu_text_max_length is declared as a dimension, not an integer.
    */
   public static final int coui_support_menu_item_height = 2131166468;
   public static final int coui_support_menu_item_textsize = 2131166469;
   public static final int coui_support_menu_item_width = 2131166470;
   public static final int coui_support_menu_padding_bottom = 2131166471;
   public static final int coui_support_menu_padding_top = 2131166472;
   public static final int coui_support_menu_text_max_length = 2131166473;
   public static final int coui_support_menu_text_padding_side = 2131166474;
   public static final int coui_support_menu_text_padding_top = 2131166475;
   public static final int coui_support_menu_view_padding_bottom = 2131166476;
   public static final int coui_support_menu_width = 2131166477;
}
