/*
 * Holds int identifiers of styles for the popup list: four animation styles for dropdowns and
 * popups, and widget styles for list popup windows, popup menus and popup windows.
 */
package com.support.poplist;

public abstract class R$style {
    public static final int Animation_COUI_DropDownDown = 2132017193;
    public static final int Animation_COUI_DropDownUp = 2132017194;
    public static final int Animation_COUI_PopupListWindow = 2132017195;
    public static final int Animation_COUI_PopupWindow = 2132017196;
    public static final int Widget_AppCompatSupport_ListPopupWindow = 2132018545;
    public static final int Widget_COUI_ListPopupWindow = 2132018657;
    public static final int Widget_COUI_PopupMenu = 2132018666;
    public static final int Widget_COUI_PopupWindow = 2132018667;
}
