package com.ixtavio.ca.ui.ca;

/**
 * Holds int identifiers for attribute resources of this package. The values must match the resource
 * table packaged with the app, where they are pinned.
 */
public abstract class R$attr {
    public static final int couiColorPressBackground = 2130971392;
    public static final int couiColorPrimaryTextOnPopup = 2130971393;
}
