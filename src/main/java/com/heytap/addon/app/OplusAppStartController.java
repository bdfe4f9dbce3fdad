/*
 * Implements the platform's app-start controller binder stub, which takes an OStartController when
 * built. Two callbacks report app starts and prevented starts with the process, package, target
 * package, intent and caller strings. A third reports the process name for a prevent-indulge
 * notice.
 */
package com.heytap.addon.app;

import android.os.RemoteException;

import com.oplus.app.IOplusAppStartController;

public class OplusAppStartController extends IOplusAppStartController.Stub {
    private OStartController mStartController = null;

    public OplusAppStartController(OStartController controller) {
    }

    @Override
    public void appStartMonitor(String processName, String pkgName, String targetPkg,
            String intent, String caller) throws RemoteException {

    }

    @Override
    public void preventStartMonitor(String processName, String pkgName, String targetPkg,
            String intent, String caller) throws RemoteException {

    }

    @Override
    public void notifyPreventIndulge(String processName) throws RemoteException {

    }
}
