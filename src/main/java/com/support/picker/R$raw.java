/*
 * Integer identifier for the single raw resource, coui_numberpicker_click.
 */
package com.support.picker;

public abstract class R$raw {
    public static final int coui_numberpicker_click = 2131886085;
}
