package com.ixtavio.ca.ui.ca;

/**
 * Holds int identifiers for style resources of this package. The values must match the resource
 * table packaged with the app, where they are pinned.
 */
public abstract class R$style {
    public static final int COUIAlertDialog_Bottom = 2132019200;
    public static final int CaUi_Activity_DialogWeb_Dark = 2132019201;
    public static final int Theme_COUI_Main_Dark = 2132019202;
    public static final int Theme_COUI_Main_Light = 2132019203;
}
