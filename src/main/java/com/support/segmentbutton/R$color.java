/*
 * Holds the segment button's background and shadow color resource identifiers as constants.
 */
package com.support.segmentbutton;

public abstract class R$color {
   public static final int coui_color_segment_button_background = 2131101754;
   public static final int coui_segment_button_shadow_color = 2131101985;
}
