// Stand-in for the platform wrapper SDK's IWindowManager: the window manager service calls the app makes, passed to android.view.IWindowManager.
package com.oplus.wrapper.view;

import android.os.IBinder;
import android.os.RemoteException;

public interface IWindowManager {
    int getInitialDisplayDensity(int displayId) throws RemoteException;

    abstract class Stub {
        public static IWindowManager asInterface(IBinder binder) {
            android.view.IWindowManager service = android.view.IWindowManager.Stub.asInterface(binder);
            return service == null ? null : service::getInitialDisplayDensity;
        }
    }
}
