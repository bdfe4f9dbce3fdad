/*
 * Holds int IDs of dimension resources for the floating button and its item labels. They cover
 * overall, mini, normal and large sizes, elevations named for open, closed and pressed states, and
 * label margins, radius, stroke, maximum width and text size. Values are consecutive.
 */
package com.support.floatingactionbutton;

public abstract class R$dimen {
    /**
     * These are static final int literals, so Java inlines them into any class that reads them. A
     * changed value reaches that class only after it is recompiled too.
     */
    public static final int coui_floating_button_close_elevation = 2131165828;
    public static final int coui_floating_button_fab_mini_size = 2131165829;
    public static final int coui_floating_button_fab_normal_size = 2131165830;
    public static final int coui_floating_button_fab_side_margin = 2131165831;
    public static final int coui_floating_button_item_first_bottom_margin = 2131165832;
    public static final int coui_floating_button_item_label_background_radius = 2131165833;
    public static final int coui_floating_button_item_label_label_text_margin_bottom = 2131165834;
    public static final int coui_floating_button_item_label_label_text_margin_end = 2131165835;
    public static final int coui_floating_button_item_label_label_text_margin_start = 2131165836;
    public static final int coui_floating_button_item_label_label_text_margin_top = 2131165837;
    public static final int coui_floating_button_item_label_label_text_max_width = 2131165838;
    public static final int coui_floating_button_item_label_label_text_size = 2131165839;
    public static final int coui_floating_button_item_normal_bottom_margin = 2131165840;
    public static final int coui_floating_button_item_stroke_width = 2131165841;
    public static final int coui_floating_button_large_size = 2131165842;
    public static final int coui_floating_button_normal_size = 2131165843;
    public static final int coui_floating_button_open_elevation = 2131165844;
    public static final int coui_floating_button_press_z = 2131165845;
    public static final int coui_floating_button_size = 2131165846;
}
