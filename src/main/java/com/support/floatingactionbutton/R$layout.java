/*
 * Holds the single layout resource ID named for a floating-button item label.
 */
package com.support.floatingactionbutton;

public abstract class R$layout {
    public static final int coui_floating_button_item_label = 2131558571;
}
