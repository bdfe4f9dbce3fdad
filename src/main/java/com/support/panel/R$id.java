/*
 * Integer view identifiers that bottom sheet and panel layouts assign to their views, such as
 * containers, the toolbar, dividers, drag views and the area outside the panel. Code finds these
 * views by passing the constants to a view lookup.
 */
package com.support.panel;

public abstract class R$id
{
    public static final int bottom_bar = 2131361951;
    public static final int bottom_sheet_dialog = 2131361953;
    public static final int bottom_sheet_toolbar = 2131361954;
    public static final int container = 2131362129;
    public static final int coordinator = 2131362138;
    public static final int coui_dialog_button_divider_1 = 2131362148;
    public static final int coui_dialog_button_divider_2 = 2131362149;
    public static final int coui_draggable_vertical_linear_layout = 2131362150;
    public static final int coui_panel_content_layout = 2131362162;
    public static final int divider_line = 2131362246;
    public static final int drag_img = 2131362260;
    public static final int drag_layout = 2131362261;
    public static final int first_panel_container = 2131362388;
    public static final int panel_container = 2131362803;
    public static final int panel_content = 2131362804;
    public static final int panel_content_wrapper = 2131362805;
    public static final int panel_drag_bar = 2131362806;
    /**
     * panel_outside and touch_outside are distinct identifiers, so a lookup with one never returns
     * the view tagged with the other.
     */
    public static final int panel_outside = 2131362807;
    public static final int select_dialog_listview = 2131362969;
    public static final int title_view_container = 2131363162;
    public static final int toolbar = 2131363167;
    public static final int touch_outside = 2131363175;
    public static final int tv_drag_press_bg = 2131363207;
}
