// Stand-in for the system extension service's IRemovableAppClient: the callback told when restoring a removed app has finished.
package com.oplus.exsystemservice.removableapp.aidl;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRemovableAppClient extends IInterface {
    String DESCRIPTOR = "com.oplus.exsystemservice.removableapp.aidl.IRemovableAppClient";

    void onRestoreFinished(int returnCode, String packageName, Intent sourceIntent) throws RemoteException;

    /**
     * An AIDL-generated Stub also has a static asInterface; this one has none, so a binder
     * received for this interface cannot be wrapped through this class.
     */
    abstract class Stub extends Binder implements IRemovableAppClient {
        static final int TRANSACTION_onRestoreFinished = FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != TRANSACTION_onRestoreFinished) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            int returnCode = data.readInt();
            String packageName = data.readString();
            Intent sourceIntent = data.readInt() != 0 ? Intent.CREATOR.createFromParcel(data) : null;
            onRestoreFinished(returnCode, packageName, sourceIntent);
            return true;
        }
    }
}
