/*
 * Holds string IDs for the show and hide password descriptions and the lock-screen next button
 * description.
 */
package com.support.input;

public abstract class R$string
{
  public static final int coui_inputview_hide_password_description = 2131951895;
  public static final int coui_inputview_show_password_description = 2131951896;
  public static final int coui_lock_screen_next_button_description = 2131951903;
}
