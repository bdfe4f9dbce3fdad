// Stand-in for the platform addon's OplusZoomWindowManager; without the vendor zoom-window service no floating window is shown.
package com.heytap.addon.zoomwindow;

public class OplusZoomWindowManager {
    private static final OplusZoomWindowManager INSTANCE = new OplusZoomWindowManager();

    public static OplusZoomWindowManager getInstance() {
        return INSTANCE;
    }

    public OplusZoomWindowInfo getCurrentZoomWindowState() {
        return new OplusZoomWindowInfo(new com.oplus.zoomwindow.OplusZoomWindowInfo());
    }
}
