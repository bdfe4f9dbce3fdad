/*
 * Style resource IDs, applied as default or themed styles for the navigation view.
 */
package com.support.bottomnavigation;

public abstract class R$style {

    public static final int COUINavigationView_NoAnimation = 0x7f1401b1;
    public static final int Widget_COUI_COUINavigationView = 0x7f1405b1;
    public static final int Widget_COUI_COUINavigationView_Dark = 0x7f1405b2;
}
