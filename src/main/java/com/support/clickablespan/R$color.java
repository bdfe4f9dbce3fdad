/*
 * Holds four int color resource IDs named for default, disabled, pressed and selected clickable
 * text, with consecutive values.
 */
package com.support.clickablespan;

public abstract class R$color {
    public static final int coui_clickable_text_color = 2131101342;
    public static final int coui_clickable_text_color_disabled = 2131101343;
    public static final int coui_clickable_text_color_pressed = 2131101344;
    public static final int coui_clickable_text_color_selected = 2131101345;
}
