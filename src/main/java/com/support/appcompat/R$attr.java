package com.support.appcompat;

/**
 * Holds int identifiers for attribute resources of this package. The values must match the resource
 * table packaged with the app, where they are pinned.
 */
public abstract class R$attr {
    public static final int couiColorRipplePressBackground = 2130971394;
}
