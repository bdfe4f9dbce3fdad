// Stand-in for the platform's IOplusAccessControlObserver: the callback told about app encryption and hiding changes.
package com.oplus.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stub keeps Binder's default onTransact, so no remote call reaches these methods.
 */
public interface IOplusAccessControlObserver extends IInterface {
    void onEncryptStateChange(OplusAccessControlInfo info) throws RemoteException;

    void onHideStateChange(OplusAccessControlInfo info) throws RemoteException;

    void onEncryptEnableChange(boolean enable) throws RemoteException;

    void onHideEnableChange(boolean enable) throws RemoteException;

    abstract class Stub extends Binder implements IOplusAccessControlObserver {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
