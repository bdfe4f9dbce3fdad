/*
 * Holds the process-wide buried-point logging flag set through LogTool.
 */
package com.ixtavio.cmn.an.logan.apiimpl;

public abstract class BuriedPointSwitch {

    /**
     * Boxed, so it is null until the setter first runs.
     */
    public volatile static Boolean buriedPointSwitch;

    public synchronized static void setBuriedPointSwitch(boolean anSwitch) {
        buriedPointSwitch = anSwitch;
    }

}
