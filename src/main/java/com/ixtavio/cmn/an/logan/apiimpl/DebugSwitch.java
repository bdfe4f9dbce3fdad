/*
 * Process-wide debug flag. isEnabled is true only after enable() has run and
 * LogEnvironment.isDebuggable() also returns true.
 */
package com.ixtavio.cmn.an.logan.apiimpl;

import com.ixtavio.cmn.an.logan.utils.LogEnvironment;

public abstract class DebugSwitch {

    public static volatile boolean enabled;

    public static boolean isEnabled() {
        return enabled && LogEnvironment.isDebuggable();
    }

    public static void enable() {
        enabled = true;
    }
}
