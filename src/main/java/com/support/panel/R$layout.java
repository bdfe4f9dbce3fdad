/*
 * Integer identifiers for layouts that inflate the bottom sheet dialog, its maximum-height and
 * list variants, and the panel views, including a tiny-screen panel layout.
 */
package com.support.panel;

public abstract class R$layout
{
    public static final int coui_bottom_sheet_dialog = 2131558531;
    public static final int coui_bottom_sheet_dialog_max_height = 2131558532;
    public static final int coui_list_bottom_sheet_dialog_layout = 2131558579;
    public static final int coui_panel_layout = 2131558595;
    public static final int coui_panel_view_layout = 2131558596;
    public static final int coui_panel_view_layout_tiny = 2131558597;
    public static final int design_bottom_sheet_dialog = 2131558680;
}
