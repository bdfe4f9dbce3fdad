/*
 * Declares view ID constants for the input widgets' layouts, so code can find children such as the
 * edit text container, delete button, count label, error text and title by these values. The names
 * are sorted alphabetically, and the IDs rise along them.
 */
package com.support.input;

public abstract class R$id
{
  public static final int button_layout = 2131361971;
  public static final int checkbox_password = 2131362058;
  public static final int close = 2131362105;
  public static final int code_container_edittext = 2131362108;
  public static final int code_container_layout = 2131362109;
  public static final int coui_lock_screen_pwd_input_view = 2131362161;
  public static final int delete_button = 2131362221;
  public static final int desktop = 2131362230;
  public static final int edittext_container = 2131362272;
  public static final int header_container = 2131362444;
  public static final int input_count = 2131362495;
  public static final int input_layout = 2131362497;
  public static final int iv_intput_next = 2131362516;
  public static final int lock_screen_pwd_card = 2131362610;
  /**
   * number, numberPassword and setting_number are plain int IDs. The shown code ties them to no
   * couiInputType value.
   */
  public static final int number = 2131362756;
  public static final int numberPassword = 2131362757;
  public static final int off = 2131362759;
  public static final int on = 2131362760;
  public static final int open = 2131362767;
  public static final int setting = 2131362976;
  public static final int setting_number = 2131362977;
  public static final int single_card = 2131362989;
  public static final int text = 2131363095;
  public static final int text_input_error = 2131363110;
  public static final int title = 2131363154;
}
