/*
 * Holds layout IDs for inflating the input widgets: card single and multi edit texts and card
 * views, the lock-screen password layout and view, the input view, the phone code layout and the
 * preference edit text.
 */
package com.support.input;

public abstract class R$layout
{
  public static final int coui_cardmulti_edittext = 2131558535;
  public static final int coui_cardsingle_edittext = 2131558536;
  public static final int coui_input_lock_screen_pwd_layout = 2131558574;
  public static final int coui_input_lock_screen_pwd_view = 2131558575;
  public static final int coui_input_view = 2131558578;
  public static final int coui_multi_input_card_view = 2131558586;
  public static final int coui_phone_code_layout = 2131558598;
  public static final int coui_preference_edittext = 2131558619;
  public static final int coui_single_input_card_view = 2131558660;
}
