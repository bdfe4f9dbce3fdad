/*
 * Three layout resource IDs, each passed to LayoutInflater.inflate.
 */
package com.support.bottomnavigation;

public abstract class R$layout {

    public static final int coui_navigation_item_default_layout = 0x7f0d00bb;
    public static final int coui_navigation_item_layout = 0x7f0d00bc;
    public static final int coui_navigation_popup_item = 0x7f0d00bd;
}
