/*
 * Integer identifiers for boolean resources that switch bottom sheet behaviour on big screens and
 * during keyboard adjustment.
 */
package com.support.panel;

public abstract class R$bool
{
    public static final int is_coui_bottom_sheet_dialog_in_big_screen = 2131034124;
    public static final int is_coui_bottom_sheet_ime_adjust_in_constraint_layout = 2131034125;
    public static final int is_ignore_nav_height_in_panel_ime_adjust = 2131034127;
}
