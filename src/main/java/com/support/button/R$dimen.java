/*
 * Holds integer Android resource ids for the dimensions that button components use: heights,
 * widths, paddings, margins, text sizes and the loading circle's radius and spacing. Each int
 * identifies a value rather than being a size. Callers pass it to a Resources lookup to get
 * pixels, so changing a size means editing the dimension resource, not these numbers.
 */
package com.support.button;

/**
 * Abstract and holding only static members, so it is never instantiated. Its static final int
 * fields are compile-time constants that Java copies into the code that reads them.
 */
public abstract class R$dimen {
  public static final int coui_btn_group_small_single_text_size = 2131165535;
  
  public static final int coui_btn_group_small_text_size = 2131165536;
  
  public static final int coui_btn_group_text_size = 2131165537;
  
  public static final int coui_btn_padding_horizontal = 2131165540;
  
  public static final int coui_double_btn_margin_top = 2131165781;
  
  public static final int coui_double_btn_text_margin_top = 2131165782;
  
  public static final int coui_horizontal_btn_margin = 2131165916;
  
  public static final int coui_horizontal_btn_padding = 2131165917;
  
  public static final int coui_horizontal_single_btn_margin = 2131165918;
  
  public static final int coui_larger_btn_height = 2131165979;
  
  public static final int coui_larger_btn_width = 2131165980;
  
  public static final int coui_loading_btn_circle_radius = 2131166006;
  
  public static final int coui_loading_btn_circle_spacing = 2131166007;
  
  public static final int coui_medium_btn_height = 2131166044;
  
  public static final int coui_medium_btn_min_width = 2131166045;
  
  public static final int coui_medium_btn_width = 2131166046;
  
  public static final int coui_single_larger_window_screen = 2131166393;
  
  public static final int coui_small_btn_padding_horizontal = 2131166395;
  
  public static final int coui_small_btn_padding_victical = 2131166396;
  
  public static final int coui_small_single_btn_padding_horizontal = 2131166397;
  
  public static final int coui_three_btn_text_margin_top = 2131166519;
  
  public static final int coui_vertical_btn_margin_top = 2131166645;
}
