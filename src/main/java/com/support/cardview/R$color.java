/*
 * Holds integer Android color resource ids for card backgrounds in light and dark variants, and
 * for the start and end colors of the card shadow.
 */
package com.support.cardview;

public abstract class R$color {
  public static final int cardview_dark_background = 2131099927;
  
  public static final int cardview_light_background = 2131099928;
  
  public static final int cardview_shadow_end_color = 2131099929;
  
  public static final int cardview_shadow_start_color = 2131099930;
}
