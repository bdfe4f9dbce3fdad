/*
 * Names two view identifiers as integer constants in a holder class that cannot be instantiated.
 */
package com.heytap.browser.common.tools;

public abstract class R$id {
    public static final int switcher = 0x7f0a04f8;
    public static final int title = 0x7f0a0552;
}
