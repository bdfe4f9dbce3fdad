/*
 * Collects the segment button's dimension resource identifiers for padding, minimum width,
 * distances and shadow geometry, as six consecutive compile-time constants.
 */
package com.support.segmentbutton;

public abstract class R$dimen {
   public static final int coui_segment_btn_padding_horizontal = 2131166353;
   public static final int coui_segment_min_width = 2131166354;
   public static final int coui_segment_over_distance = 2131166355;
   public static final int coui_segment_shadow_offset = 2131166356;
   public static final int coui_segment_shadow_radius = 2131166357;
   public static final int coui_segment_switch_distance = 2131166358;
}
