/*
 * Integer identifiers for panel backgrounds with and without shadow, the nine-patch shadow
 * background, the drag view image and the pressed shadow background.
 */
package com.support.panel;

public abstract class R$drawable
{
    public static final int coui_panel_bg_with_shadow = 2131231744;
    public static final int coui_panel_bg_without_shadow = 2131231745;
    public static final int coui_panel_drag_view = 2131231746;
    public static final int coui_panel_nine_patch_bg_with_shadow = 2131231749;
    public static final int coui_pannel_press_shadow_bg = 2131231750;
}
