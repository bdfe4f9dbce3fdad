/*
 * Holds int identifiers of views inside the popup list layouts: the list view and its wrapper, the
 * clip views, and the parts of an item row such as title, description, icon, state icon, hint
 * layout and end gaps; each value is a distinct int, so lookups by id do not collide.
 */
package com.support.poplist;

public abstract class R$id {
    public static final int canvasClip = 2131362029;
    public static final int coui_popup_list_view = 2131362163;
    public static final int coui_popup_wrapper = 2131362164;
    public static final int outlineClip = 2131362795;
    public static final int popup_list_window_header_item_title = 2131362843;
    public static final int popup_list_window_item_description = 2131362844;
    public static final int popup_list_window_item_hint_end_gap = 2131362845;
    public static final int popup_list_window_item_hint_layout = 2131362846;
    public static final int popup_list_window_item_icon = 2131362847;
    public static final int popup_list_window_item_state_icon = 2131362848;
    public static final int popup_list_window_item_title = 2131362849;
    public static final int popup_list_window_item_title_end_gap = 2131362850;
    public static final int selected = 2131362971;
}
