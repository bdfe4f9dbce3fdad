/*
 * Declares dimension resource IDs for the input widgets' sizes, margins and paddings, grouped by
 * name prefix: card inputs, code input cells, the input view, lock-screen password parts,
 * preferences and single inputs. The list is sorted by name in character order, and the IDs ascend
 * along it. The values are not contiguous, so an ID cannot be derived from a neighbor by adding
 * one.
 */
package com.support.input;

public abstract class R$dimen
{
  /**
   * Card input sizes: a start margin next to the password control, multi-line edit padding, height
   * and vertical margin, and single-line top padding.
   */
  public static final int coui_card_input_password_margin_start = 2131165550;
  public static final int coui_card_multi_edittext_padding = 2131165553;
  public static final int coui_card_multi_input_height = 2131165554;
  public static final int coui_card_multi_input_margin_vertical = 2131165555;
  public static final int coui_card_single_input_padding_top = 2131165556;
  /**
   * Code input cell sizes: height, width, radius, stroke width, text size and a security circle
   * radius, plus a horizontal margin with separate min and max margin entries.
   */
  public static final int coui_code_input_cell_height = 2131165624;
  public static final int coui_code_input_cell_margin_horizontal = 2131165625;
  public static final int coui_code_input_cell_max_margin_horizontal = 2131165626;
  public static final int coui_code_input_cell_min_margin_horizontal = 2131165627;
  public static final int coui_code_input_cell_radius = 2131165628;
  public static final int coui_code_input_cell_security_circle_radius = 2131165629;
  public static final int coui_code_input_cell_stroke_width = 2131165630;
  public static final int coui_code_input_cell_text_size = 2131165631;
  public static final int coui_code_input_cell_width = 2131165632;
  public static final int coui_code_input_layout_margin_start = 2131165633;
  /**
   * The inputView names with a capital V sort ahead of the input_ names below because uppercase
   * letters come before the underscore in character order.
   */
  public static final int coui_inputView_edittext_content_minheight = 2131165919;
  public static final int coui_inputView_title_minheight = 2131165920;
  public static final int coui_input_button_layout_margin_start = 2131165921;
  public static final int coui_input_edit_count_margin_bottom = 2131165922;
  public static final int coui_input_edit_count_margin_top = 2131165923;
  /**
   * Error-text and edit-text paddings are split into has_title and no_title forms, so each needed
   * case has its own entry.
   */
  public static final int coui_input_edit_error_text_has_title_padding_bottom = 2131165924;
  public static final int coui_input_edit_error_text_no_title_padding_bottom = 2131165925;
  public static final int coui_input_edit_text_error_padding_bottom = 2131165926;
  public static final int coui_input_edit_text_has_title_padding_bottom = 2131165927;
  public static final int coui_input_edit_text_has_title_padding_top = 2131165928;
  /**
   * The inPreference entries have no has_title twins. Values skip between them (2131165932 to
   * 2131165934), so nearby IDs are not all declared here.
   */
  public static final int coui_input_edit_text_no_title_padding_bottom_inPreference = 2131165932;
  public static final int coui_input_edit_text_no_title_padding_top_inPreference = 2131165934;
  public static final int coui_input_edit_text_padding_end = 2131165935;
  public static final int coui_input_eye_has_title_padding_top = 2131165936;
  public static final int coui_input_eye_no_title_padding_top = 2131165937;
  /**
   * Lock-screen password sizes: card height and padding, desktop width, edit and icon margins,
   * overall height, title paddings, and two widths named setting and setting1.
   */
  public static final int coui_input_lock_screen_pwd_card_max_height = 2131165938;
  public static final int coui_input_lock_screen_pwd_card_padding = 2131165939;
  public static final int coui_input_lock_screen_pwd_desktop_width = 2131165940;
  public static final int coui_input_lock_screen_pwd_edit_margin = 2131165941;
  public static final int coui_input_lock_screen_pwd_height = 2131165942;
  public static final int coui_input_lock_screen_pwd_icon_margin = 2131165943;
  public static final int coui_input_lock_screen_pwd_setting1_width = 2131165944;
  public static final int coui_input_lock_screen_pwd_setting_width = 2131165945;
  public static final int coui_input_lock_screen_pwd_title_padding_bottom = 2131165946;
  public static final int coui_input_lock_screen_pwd_title_padding_top = 2131165947;
  /**
   * Preference input sizes: button start margin, start and end padding, stroke width, text size,
   * maximum title width, and title paddings with a separate single-title pair.
   */
  public static final int coui_input_preference_button_margin_start = 2131165949;
  public static final int coui_input_preference_padding_end = 2131165950;
  public static final int coui_input_preference_padding_start = 2131165951;
  public static final int coui_input_preference_single_title_padding_bottom = 2131165952;
  public static final int coui_input_preference_single_title_padding_top = 2131165953;
  public static final int coui_input_preference_stroke_width = 2131165954;
  public static final int coui_input_preference_text_size = 2131165955;
  public static final int coui_input_preference_title_max_width = 2131165956;
  public static final int coui_input_preference_title_padding_bottom = 2131165957;
  public static final int coui_input_preference_title_padding_top = 2131165958;
  /**
   * Input view sizes for the count label's end margin, the custom button, the password control,
   * and the delete button's end margin in the with-password-icon case.
   */
  public static final int coui_inputview_count_margin_end = 2131165959;
  public static final int coui_inputview_custom_button_size = 2131165960;
  public static final int coui_inputview_delete_button_margin_end_with_passwordicon = 2131165961;
  public static final int coui_inputview_password_size = 2131165962;
  public static final int coui_list_input_head_or_tail_padding = 2131165989;
  /**
   * Horizontal preference input margin in a normal and a tiny form.
   */
  public static final int coui_preference_input_margin_horizontal = 2131166241;
  public static final int coui_preference_input_margin_horizontal_tiny = 2131166242;
  /**
   * Single-input edit paddings: title-dependent top and bottom values, a case with a button, and a
   * plain vertical value beside separate top and bottom ones.
   */
  public static final int coui_single_input_edit_text_has_title_button_padding_bottom = 2131166385;
  public static final int coui_single_input_edit_text_has_title_padding_bottom = 2131166386;
  public static final int coui_single_input_edit_text_has_title_padding_top = 2131166387;
  public static final int coui_single_input_edit_text_padding_vertical = 2131166388;
  public static final int coui_single_input_edit_text_padding_verticalBottom = 2131166389;
  public static final int coui_single_input_edit_text_padding_verticalTop = 2131166390;
  public static final int coui_single_input_title_padding_top = 2131166391;
  public static final int coui_textinput_rect_padding_middle = 2131166515;
  /**
   * This last entry lacks the coui_ prefix and carries the highest ID here, 2131167745.
   */
  public static final int support_preference_category_layout_title_margin_start = 2131167745;
}
