// Stand-in for the platform IPC helper's SlaveBinder: a binder that passes every transaction to the real service binder it wraps.
package com.oplus.tingle.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.os.ShellCallback;

import java.io.FileDescriptor;

public class SlaveBinder implements IBinder {
    private final IBinder mRemote;

    public SlaveBinder(IBinder remote) {
        mRemote = remote;
    }

    @Override
    public String getInterfaceDescriptor() throws RemoteException {
        return mRemote.getInterfaceDescriptor();
    }

    @Override
    public boolean pingBinder() {
        return mRemote.pingBinder();
    }

    @Override
    public boolean isBinderAlive() {
        return mRemote.isBinderAlive();
    }

    // No local interface, so asInterface() builds a proxy whose calls come through transact().
    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return null;
    }

    @Override
    public void dump(FileDescriptor fd, String[] args) throws RemoteException {
        mRemote.dump(fd, args);
    }

    @Override
    public void dumpAsync(FileDescriptor fd, String[] args) throws RemoteException {
        mRemote.dumpAsync(fd, args);
    }

    @Override
    public void shellCommand(FileDescriptor in, FileDescriptor out, FileDescriptor err, String[] args,
            ShellCallback shellCallback, ResultReceiver resultReceiver) throws RemoteException {
        mRemote.shellCommand(in, out, err, args, shellCallback, resultReceiver);
    }

    @Override
    public boolean transact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        return mRemote.transact(code, data, reply, flags);
    }

    @Override
    public void linkToDeath(DeathRecipient recipient, int flags) throws RemoteException {
        mRemote.linkToDeath(recipient, flags);
    }

    @Override
    public boolean unlinkToDeath(DeathRecipient recipient, int flags) {
        return mRemote.unlinkToDeath(recipient, flags);
    }
}
