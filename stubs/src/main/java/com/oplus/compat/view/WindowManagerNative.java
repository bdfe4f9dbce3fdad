// Stand-in for the platform compat SDK's WindowManagerNative: reads the initial display density from the window manager service.
package com.oplus.compat.view;

import android.os.RemoteException;
import android.view.WindowManagerGlobal;

public class WindowManagerNative {
    public static int getInitialDisplayDensity(int displayId) throws RemoteException {
        return WindowManagerGlobal.getWindowManagerService().getInitialDisplayDensity(displayId);
    }
}
