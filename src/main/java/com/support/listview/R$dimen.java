/*
 * Holds integer resource identifiers for list view dimensions: divider margins, item paddings, the
 * normal item height, expanded-list paddings and scroll-choice offsets, all read as static
 * constants.
 */
package com.support.listview;

public abstract class R$dimen
{
    public static final int coui_list_item_divider_left_margin = 2131165990;
    public static final int coui_list_item_divider_right_margin = 2131165991;
    public static final int coui_list_item_left_padding = 2131165992;
    public static final int coui_list_item_normal_height = 2131165993;
    public static final int coui_list_item_right_padding = 2131165995;
    public static final int coui_list_to_ex_bottom_padding = 2131165999;
    public static final int coui_list_to_ex_top_padding = 2131166000;
    /**
     * The scroll-choice offsets come as a separate left and right pair, so each side is looked up
     * on its own.
     */
    public static final int coui_listview_scrollchoice_left_offset = 2131166002;
    public static final int coui_listview_scrollchoice_right_offset = 2131166003;
}
