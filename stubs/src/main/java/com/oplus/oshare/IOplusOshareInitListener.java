// Stand-in for the platform's IOplusOshareInitListener: told when the nearby-share service starts and stops.
package com.oplus.oshare;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IOplusOshareInitListener extends IInterface {
    void onShareInit() throws RemoteException;

    void onShareUninit() throws RemoteException;

    abstract class Stub extends Binder implements IOplusOshareInitListener {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
