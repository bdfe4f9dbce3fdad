/*
 * Holds integer Android dimension resource ids for chips and chip groups. Most sizes are grouped
 * by chip style (icon, input, selection and suggest), each with its own horizontal padding and
 * icon size and padding. The input and suggest styles also carry a close icon size, close icon
 * paddings and touch bounds. Shared defaults give width and height limits, group spacing, a
 * collapsable button size and red-dot offsets. Callers turn an id into pixels through a Resources
 * lookup.
 */
package com.support.chip;

public abstract class R$dimen {
  /**
   * These defaults are not tied to one style. A maximum and minimum width are listed, but only a
   * minimum height.
   */
  public static final int coui_chip_default_max_width = 2131165568;
  
  public static final int coui_chip_default_min_height = 2131165569;
  
  public static final int coui_chip_default_min_width = 2131165570;
  
  public static final int coui_chip_group_collapsable_button_size = 2131165571;
  
  public static final int coui_chip_group_default_spacing_horizontal = 2131165572;
  
  public static final int coui_chip_group_default_spacing_vertical = 2131165573;
  
  public static final int coui_chip_icon_style_chip_horizontal_padding = 2131165574;
  
  public static final int coui_chip_icon_style_chip_icon_horizontal_padding = 2131165575;
  
  public static final int coui_chip_icon_style_chip_icon_size = 2131165576;
  
  public static final int coui_chip_input_style_chip_horizontal_padding = 2131165577;
  
  public static final int coui_chip_input_style_chip_icon_horizontal_padding = 2131165578;
  
  public static final int coui_chip_input_style_chip_icon_size = 2131165579;
  
  public static final int coui_chip_input_style_close_icon_end_padding = 2131165580;
  
  public static final int coui_chip_input_style_close_icon_size = 2131165581;
  
  public static final int coui_chip_input_style_close_icon_start_padding = 2131165582;
  
  public static final int coui_chip_input_style_close_icon_touch_bounds_size = 2131165583;
  
  /**
   * Only the input, selection and suggest styles have a height entry; the icon style defines none
   * of its own.
   */
  public static final int coui_chip_input_style_height = 2131165584;
  
  public static final int coui_chip_red_dot_offset_horizontal = 2131165585;
  
  public static final int coui_chip_red_dot_offset_vertical = 2131165586;
  
  public static final int coui_chip_selection_style_chip_horizontal_padding = 2131165587;
  
  public static final int coui_chip_selection_style_chip_icon_end_padding = 2131165588;
  
  public static final int coui_chip_selection_style_chip_icon_size = 2131165589;
  
  public static final int coui_chip_selection_style_chip_icon_start_padding = 2131165590;
  
  public static final int coui_chip_selection_style_height = 2131165591;
  
  public static final int coui_chip_suggest_style_chip_horizontal_padding = 2131165592;
  
  public static final int coui_chip_suggest_style_chip_icon_end_padding = 2131165593;
  
  public static final int coui_chip_suggest_style_chip_icon_size = 2131165594;
  
  public static final int coui_chip_suggest_style_chip_icon_start_padding = 2131165595;
  
  public static final int coui_chip_suggest_style_close_icon_end_padding = 2131165596;
  
  public static final int coui_chip_suggest_style_close_icon_size = 2131165597;
  
  public static final int coui_chip_suggest_style_close_icon_start_padding = 2131165598;
  
  public static final int coui_chip_suggest_style_close_icon_touch_bounds_size = 2131165599;
  
  public static final int coui_chip_suggest_style_height = 2131165600;
}
