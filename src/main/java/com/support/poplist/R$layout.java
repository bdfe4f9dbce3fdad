/*
 * Holds int identifiers of the layouts for the popup list window: its header item, its item, and
 * three window layout variants.
 */
package com.support.poplist;

public abstract class R$layout {
    public static final int coui_popup_list_window_header_item = 2131558599;
    public static final int coui_popup_list_window_item = 2131558600;
    public static final int coui_popup_list_window_layout = 2131558601;
    public static final int coui_popup_list_window_layout_compat = 2131558602;
    public static final int coui_popup_list_window_layout_with_divider = 2131558603;
}
