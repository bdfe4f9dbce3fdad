/*
 * Binder interface with the same shape as IRemoteDownloadKit: a single callback(int result,
 * KitInfo) method with a Stub, a Proxy, a default slot and an empty Default. Its descriptor is
 * different, so enforceInterface on one of the two rejects a parcel whose token was written by the
 * other. A receiver extends Stub. The sender wraps the IBinder it holds through asInterface and
 * calls callback, which marshals result, a null flag and the KitInfo. onTransact unmarshals them
 * in that order.
 */
package com.heytap.msp.syncload.base;

public interface IRemoteFetchKitInfo extends android.os.IInterface {
    abstract class Stub extends android.os.Binder implements com.heytap.msp.syncload.base.IRemoteFetchKitInfo {
        /**
         * Must match between Proxy.writeInterfaceToken and Stub.enforceInterface, or incoming
         * calls fail the interface check.
         */
        private static final java.lang.String DESCRIPTOR = "com.heytap.msp.syncload.base.IRemoteFetchKitInfo";
        static final int TRANSACTION_callback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.heytap.msp.syncload.base.IRemoteFetchKitInfo interface,
         * generating a proxy if needed.
         */
        public static IRemoteFetchKitInfo asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A non-null result means the binder is local, so the Stub is returned itself and no
            // Proxy or parceling is involved.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IRemoteFetchKitInfo))) {
                return ((IRemoteFetchKitInfo) iin);
            }
            // Every call through this Proxy crosses the binder, and its arguments must be
            // Parcelable.
            return new IRemoteFetchKitInfo.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_callback: {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    // Read order must mirror Proxy.callback: result, then the presence flag, then
                    // the KitInfo fields.
                    _arg0 = data.readInt();
                    com.heytap.msp.syncload.base.KitInfo _arg1;
                    if ((0 != data.readInt())) {
                        // Rebuilds the KitInfo through its Parcel constructor, so it gets a newly
                        // constructed Signature rather than the sender's.
                        _arg1 = com.heytap.msp.syncload.base.KitInfo.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    this.callback(_arg0, _arg1);
                    // Written after the local callback returns normally, telling the Proxy side
                    // that no exception occurred.
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static class Proxy implements com.heytap.msp.syncload.base.IRemoteFetchKitInfo {
            private android.os.IBinder mRemote;

            public Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void callback(int result, com.heytap.msp.syncload.base.KitInfo fileInfo) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(result);
                    if ((fileInfo != null)) {
                        _data.writeInt(1);
                        // The 1 flag must come before the fields, because the receiver reads it to
                        // decide whether to parse a KitInfo.
                        fileInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(IRemoteFetchKitInfo.Stub.TRANSACTION_callback, _data, _reply, 0);
                    // Falls back only if transact reports the code unhandled and a default was
                    // set. Otherwise readException below rethrows any exception written by the
                    // remote side.
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().callback(result, fileInfo);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * One slot for the whole process, shared by all Proxy instances of this interface.
             */
            public static IRemoteFetchKitInfo sDefaultImpl;
        }

        public static boolean setDefaultImpl(IRemoteFetchKitInfo impl) {
            if (Proxy.sDefaultImpl != null) {
                // A second installation is refused even with an equal implementation, so only the
                // first non-null impl ever takes effect.
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IRemoteFetchKitInfo getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    void callback(int result, com.heytap.msp.syncload.base.KitInfo fileInfo) throws android.os.RemoteException;

    /**
     * No-op implementation. asBinder returns null because it is not tied to any binder.
     */
    class Default implements com.heytap.msp.syncload.base.IRemoteFetchKitInfo {
        @Override
        public void callback(int result, com.heytap.msp.syncload.base.KitInfo fileInfo) throws android.os.RemoteException {
        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }
}
