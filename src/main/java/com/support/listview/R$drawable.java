/*
 * Integer resource identifiers for the grid selector backgrounds (normal, focused, pressed) and
 * the expandable-list indicator drawable.
 */
package com.support.listview;

public abstract class R$drawable
{
    public static final int coui_grid_selector_background = 2131231699;
    public static final int coui_grid_selector_background_focus = 2131231700;
    public static final int coui_grid_selector_background_pressed = 2131231701;
    public static final int coui_list_expandable_indicator = 2131231721;
}
