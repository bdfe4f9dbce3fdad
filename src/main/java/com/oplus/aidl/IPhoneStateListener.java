/*
 * Defines a synchronous binder callback with no arguments and no result, used to tell a receiver
 * that an event happened. Through asInterface a caller gets the local Stub or a Proxy. Proxy sends
 * only the interface token, waits for the receiver's onTransact to run onCellLocationChanged, and
 * then checks the reply for a reported exception. A single process-wide fallback held in
 * Proxy.sDefaultImpl handles calls that transact reports as unhandled.
 */
package com.oplus.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPhoneStateListener extends IInterface
{
    String DESCRIPTOR = "com.oplus.aidl.IPhoneStateListener";

    void onCellLocationChanged() throws RemoteException;

    public static abstract class Stub extends Binder implements IPhoneStateListener
    {
        public static final int TRANSACTION_onCellLocationChanged = 1;
        
        public Stub() {
            this.attachInterface(this, "com.oplus.aidl.IPhoneStateListener");
        }
        
        /**
         * Returns null for a null binder, the same-process implementation when queryLocalInterface
         * finds one, and otherwise a new Proxy.
         */
        public static IPhoneStateListener asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            final IInterface queryLocalInterface = binder.queryLocalInterface("com.oplus.aidl.IPhoneStateListener");
            if (queryLocalInterface != null && queryLocalInterface instanceof IPhoneStateListener) {
                return (IPhoneStateListener)queryLocalInterface;
            }
            return new Proxy(binder);
        }
        
        public static IPhoneStateListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
        
        /**
         * Only the first non-null implementation is kept. Passing null returns false, and calling
         * again after a success throws.
         */
        public static boolean setDefaultImpl(final IPhoneStateListener sDefaultImpl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (sDefaultImpl != null) {
                Proxy.sDefaultImpl = sDefaultImpl;
                return true;
            }
            return false;
        }
        
        @Override
        public IBinder asBinder() {
            return this;
        }
        
        @Override
        public boolean onTransact(final int n, final Parcel parcel, final Parcel parcel2, final int n2) throws RemoteException {
            // Any code other than 1 (and other than 1598968902, which returns the descriptor) goes
            // to Binder.onTransact.
            if (n != 1598968902) {
                if (n != 1) {
                    return super.onTransact(n, parcel, parcel2, n2);
                }
                parcel.enforceInterface("com.oplus.aidl.IPhoneStateListener");
                this.onCellLocationChanged();
                // Even with no result, the reply gets an exception header, because Proxy calls
                // readException on it.
                parcel2.writeNoException();
                return true;
            }
            else {
                parcel2.writeString("com.oplus.aidl.IPhoneStateListener");
                return true;
            }
        }
        
        public static class Proxy implements IPhoneStateListener
        {
            public static IPhoneStateListener sDefaultImpl;
            public IBinder mRemote;
            
            public Proxy(final IBinder mRemote) {
                this.mRemote = mRemote;
            }
            
            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }
            
            @Override
            public void onCellLocationChanged() throws RemoteException {
                final Parcel obtain = Parcel.obtain();
                final Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.oplus.aidl.IPhoneStateListener");
                    // Blocking call with a reply parcel. It hands off to the default
                    // implementation and returns early only when transact returns false and a
                    // default is set.
                    if (!this.mRemote.transact(1, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onCellLocationChanged();
                        return;
                    }
                    // Rethrows on this side an exception the receiver wrote into the reply.
                    obtain2.readException();
                }
                finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
    
    /**
     * No-op fallback whose asBinder returns null.
     */
    public static class Default implements IPhoneStateListener
    {
        @Override
        public IBinder asBinder() {
            return null;
        }
        
        @Override
        public void onCellLocationChanged() throws RemoteException {
        }
    }
}
