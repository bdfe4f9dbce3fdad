/*
 * Binder interface with a single method, callback(int result, KitInfo), laid out the way AIDL lays
 * out interfaces. A local object extends Stub. A process that holds its IBinder calls asInterface,
 * which wraps a remote binder in a Proxy. Proxy.callback writes the interface token, the int
 * result, a presence flag and the KitInfo into a Parcel and transacts. Stub.onTransact reads the
 * same sequence back in that order and calls the local callback. A process-wide default
 * implementation can be installed once, and the Proxy uses it when the remote side does not handle
 * the transaction.
 */
package com.heytap.msp.syncload.base;

public interface IRemoteDownloadKit extends android.os.IInterface {
    abstract class Stub extends android.os.Binder implements IRemoteDownloadKit {
        /**
         * Written as the interface token by Proxy and checked by enforceInterface in onTransact,
         * so both ends must hold the same string.
         */
        private static final java.lang.String DESCRIPTOR = "com.heytap.msp.syncload.base.IRemoteDownloadKit";
        /**
         * The only method code, and Proxy and onTransact must agree on it.
         */
        static final int TRANSACTION_callback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.heytap.msp.syncload.base.IRemoteDownloadKit interface,
         * generating a proxy if needed.
         */
        public static IRemoteDownloadKit asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // When obj is a Stub in this same process, queryLocalInterface returns it and calls
            // run directly, without parceling.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IRemoteDownloadKit))) {
                return ((IRemoteDownloadKit) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            switch (code) {
                // Answers the framework's descriptor query with this interface's name.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_callback: {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    KitInfo _arg1;
                    // A 0 flag means the sender passed a null KitInfo. Any other value means
                    // KitInfo's parceled fields follow.
                    if ((0 != data.readInt())) {
                        _arg1 = KitInfo.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    this.callback(_arg0, _arg1);
                    // Marks the reply as carrying no exception, which the caller's readException
                    // then checks.
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static class Proxy implements IRemoteDownloadKit {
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
            public void callback(int result, KitInfo fileInfo) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(result);
                    if ((fileInfo != null)) {
                        _data.writeInt(1);
                        fileInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags 0 makes this a two-way call that waits for the reply. Only when
                    // transact returns false, meaning the code was not handled, and a default is
                    // installed, is the call redirected locally.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_callback, _data, _reply, 0);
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
             * Static, so one value is shared by every Proxy of this interface; setDefaultImpl sets
             * it at most once.
             */
            public static IRemoteDownloadKit sDefaultImpl;
        }

        public static boolean setDefaultImpl(IRemoteDownloadKit impl) {
            // Only one user of this interface can use this function
            // at a time. This is a heuristic to detect if two different
            // users in the same process use this function.
            if (Stub.Proxy.sDefaultImpl != null) {
                // Throws even when the same implementation is passed again. A null impl returns
                // false and stores nothing.
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        public static IRemoteDownloadKit getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }

    void callback(int result, KitInfo fileInfo) throws android.os.RemoteException;

    class Default implements IRemoteDownloadKit {
        @Override
        public void callback(int result, KitInfo fileInfo) throws android.os.RemoteException {
        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }
}
