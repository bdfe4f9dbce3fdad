/*
 * Carries a UTraceRecord across processes through the Binder interface's addTrace call.
 * asInterface hands back the in-process implementation when the binder has one under DESCRIPTOR,
 * and otherwise wraps the binder in a proxy. The proxy writes the token and the record, makes a
 * blocking transaction and rethrows any exception in the reply.
 */
package com.oplus.utrace.lib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IUTraceInterface extends IInterface {

    static final String DESCRIPTOR = "com.oplus.utrace.lib.IUTraceInterface";

    public abstract class UTraceInterfaceStub extends Binder implements IUTraceInterface {

        public static IUTraceInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A non-null result means the binder lives in this process, so calls skip parceling
            // entirely.
            IInterface iface = binder.queryLocalInterface(DESCRIPTOR);
            if ((iface != null) && (iface instanceof IUTraceInterface)) {
                return ((IUTraceInterface) iface);
            }
            return new UTraceInterfaceProxy(binder);
        }

        public static class UTraceInterfaceProxy implements IUTraceInterface {
            public IBinder remote;

            public UTraceInterfaceProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder(){ return this.remote;}

            @Override
            public void addTrace(UTraceRecord record) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    ParcelableUtil.writeParcelable(_data, record, 0);
                    this.remote.transact(1, _data, _reply, 0);
                    // Flags 0 makes the call wait for the reply; this rethrows any exception
                    // written into it.
                    _reply.readException();
                } finally {
                    // Both parcels go back to the pool even when the transaction throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    void addTrace(UTraceRecord record) throws RemoteException;

    public abstract class ParcelableUtil {
        public static void writeParcelable(Parcel dest, Parcelable p, int parcelableFlags) {
            writeNullableParcelable(dest, p, parcelableFlags);
        }
        public static void writeNullableParcelable(Parcel dest, Parcelable p, int parcelableFlags) {
            // Writes 1 before the record or a lone 0 for null, so the reader can tell the two
            // apart.
            if (p != null) {
                dest.writeInt(1);
                p.writeToParcel(dest, parcelableFlags);
            } else {
                dest.writeInt(0);
            }
        }
    }
}
