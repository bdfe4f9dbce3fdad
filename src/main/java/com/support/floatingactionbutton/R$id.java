/*
 * Holds four consecutive view IDs naming the main and child floating buttons, the label and its
 * container.
 */
package com.support.floatingactionbutton;

public abstract class R$id {

    public static final int coui_floating_button_child_fab = 2131362151;
    public static final int coui_floating_button_label = 2131362152;
    public static final int coui_floating_button_label_container = 2131362153;
    public static final int coui_floating_button_main_fab = 2131362154;
}
