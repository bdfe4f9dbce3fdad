/*
 * Process-wide tourist-mode flag behind LogTool. It starts false, and both accessors take the
 * class lock and do not read the context.
 */
package com.ixtavio.cmn.an.logan.apiimpl;

import android.content.Context;

public abstract class TouristMode {

    public volatile static boolean touristModeSwitch;

    public synchronized static void setTouristModeSwitch(Context context, boolean anSwitch) {
        touristModeSwitch = anSwitch;
    }

    public synchronized static boolean getTouristModeSwitch(Context context) {
        return touristModeSwitch;
    }
}
