/*
 * Holds a single Android string resource id, named for the dots of the loading button.
 */
package com.support.button;

public abstract class R$string {
  public static final int loading_button_dots = 2131952206;
}
