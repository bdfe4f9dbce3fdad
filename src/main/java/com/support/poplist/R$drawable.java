/*
 * Holds int identifiers of drawable resources for the popup list: backgrounds for the
 * auto-complete, popup and dropdown panels, the list divider and item selector, and the menu
 * checkbox in plain and selected states.
 */
package com.support.poplist;

public abstract class R$drawable {
    public static final int coui_auto_complete_popup_window_background = 2131231618;
    public static final int coui_divider_popuplist = 2131231683;
    public static final int coui_free_bottom_alert_poplist_background = 2131231698;
    public static final int coui_menu_dropdown_panel = 2131231729;
    public static final int coui_menu_ic_checkbox = 2131231733;
    public static final int coui_menu_ic_checkbox_selected = 2131231734;
    public static final int coui_popup_list_selector = 2131231761;
    public static final int coui_popup_window_background = 2131231765;
    public static final int coui_popup_window_bg = 2131231766;
}
