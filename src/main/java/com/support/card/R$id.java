/*
 * Holds integer Android view ids for the card components. Layout code finds a child view by
 * passing one of these to findViewById. Some ids name alternatives within one group, such as large
 * and small, or tintAnyway, tintByGlobalTheme and tintNone. The values rise in the same order as
 * the names.
 */
package com.support.card;

public abstract class R$id {
  public static final int anim_container = 2131361899;
  
  public static final int anim_title = 2131361900;
  
  public static final int anim_view = 2131361901;
  
  public static final int card_entrance_preference_layout = 2131362036;
  
  public static final int container = 2131362129;
  
  public static final int content_container = 2131362134;
  
  public static final int description = 2131362224;
  
  public static final int indicator = 2131362493;
  
  public static final int large = 2131362550;
  
  public static final int pager = 2131362802;
  
  public static final int radio = 2131362866;
  
  public static final int selector = 2131362975;
  
  public static final int small = 2131362996;
  
  public static final int summary = 2131363052;
  
  public static final int summary_container = 2131363053;
  
  public static final int tintAnyway = 2131363149;
  
  public static final int tintByGlobalTheme = 2131363150;
  
  public static final int tintNone = 2131363151;
  
  public static final int title = 2131363154;
}
