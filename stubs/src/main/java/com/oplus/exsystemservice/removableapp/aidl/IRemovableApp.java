// Stand-in for the system extension service's IRemovableApp: asks the service to restore a removed preinstalled app.
package com.oplus.exsystemservice.removableapp.aidl;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRemovableApp extends IInterface {
    String DESCRIPTOR = "com.oplus.exsystemservice.removableapp.aidl.IRemovableApp";

    void restoreRemovableApp(String packageName, IRemovableAppClient client, Bundle extras) throws RemoteException;

    /**
     * Unlike an AIDL-generated Stub, this one neither extends Binder nor implements IRemovableApp
     * and has no onTransact, so no service can be built on it; only asInterface and the
     * calling-side Proxy are given.
     */
    abstract class Stub {
        static final int TRANSACTION_restoreRemovableApp = IBinder.FIRST_CALL_TRANSACTION;

        public static IRemovableApp asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IRemovableApp) {
                return (IRemovableApp) local;
            }
            return new Proxy(binder);
        }

        private static class Proxy implements IRemovableApp {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void restoreRemovableApp(String packageName, IRemovableAppClient client, Bundle extras)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    data.writeStrongBinder(client != null ? client.asBinder() : null);
                    if (extras != null) {
                        data.writeInt(1);
                        extras.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_restoreRemovableApp, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
