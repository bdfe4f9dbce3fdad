// Stand-in for the platform's IOplusAppStartController: the callback told about app starts and prevented starts.
package com.oplus.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stub keeps Binder's default onTransact, so no remote call reaches these methods.
 */
public interface IOplusAppStartController extends IInterface {
    void appStartMonitor(String processName, String pkgName, String targetPkg, String intent, String caller)
            throws RemoteException;

    void preventStartMonitor(String processName, String pkgName, String targetPkg, String intent, String caller)
            throws RemoteException;

    void notifyPreventIndulge(String processName) throws RemoteException;

    abstract class Stub extends Binder implements IOplusAppStartController {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
