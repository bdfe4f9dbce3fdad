/*
 * Defines a synchronous binder callback that passes one int to a receiver and returns an int
 * result to the sender. asInterface yields either the local Stub or a Proxy around a remote
 * binder. Proxy writes the argument, then blocks in transact until the receiver's onTransact has
 * run onLocationCompelete and written the result, and finally reads that result back.
 * Proxy.sDefaultImpl, set once via setDefaultImpl, answers calls when transact returns false.
 */
package com.oplus.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IExternalWeatherLocationListener extends IInterface
{
    String DESCRIPTOR = "com.oplus.aidl.IExternalWeatherLocationListener";

    int onLocationCompelete(int n) throws RemoteException;

    public static abstract class Stub extends Binder implements IExternalWeatherLocationListener
    {
        public static final int TRANSACTION_onLocationCompelete = 1;
        
        public Stub() {
            this.attachInterface(this, "com.oplus.aidl.IExternalWeatherLocationListener");
        }
        
        /**
         * Returns null for a null binder and the object itself when it is a local implementation;
         * otherwise it returns a Proxy, built fresh on each call.
         */
        public static IExternalWeatherLocationListener asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            final IInterface queryLocalInterface = binder.queryLocalInterface("com.oplus.aidl.IExternalWeatherLocationListener");
            if (queryLocalInterface != null && queryLocalInterface instanceof IExternalWeatherLocationListener) {
                return (IExternalWeatherLocationListener)queryLocalInterface;
            }
            return new Proxy(binder);
        }
        
        public static IExternalWeatherLocationListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
        
        /**
         * Accepts only the first non-null implementation. A null argument returns false, and once
         * a value is stored every later call throws IllegalStateException.
         */
        public static boolean setDefaultImpl(final IExternalWeatherLocationListener sDefaultImpl) {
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
            // Code 1598968902 is answered with the descriptor string alone; any code other than 1
            // is passed to Binder.onTransact.
            if (n != 1598968902) {
                if (n != 1) {
                    return super.onTransact(n, parcel, parcel2, n2);
                }
                parcel.enforceInterface("com.oplus.aidl.IExternalWeatherLocationListener");
                // The reply holds an exception header from writeNoException followed by the int
                // result. Proxy reads them in that same order, with readException and then
                // readInt.
                final int onLocationCompelete = this.onLocationCompelete(parcel.readInt());
                parcel2.writeNoException();
                parcel2.writeInt(onLocationCompelete);
                return true;
            }
            else {
                parcel2.writeString("com.oplus.aidl.IExternalWeatherLocationListener");
                return true;
            }
        }
        
        public static class Proxy implements IExternalWeatherLocationListener
        {
            public static IExternalWeatherLocationListener sDefaultImpl;
            public IBinder mRemote;
            
            public Proxy(final IBinder mRemote) {
                this.mRemote = mRemote;
            }
            
            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }
            
            @Override
            public int onLocationCompelete(final int n) throws RemoteException {
                final Parcel obtain = Parcel.obtain();
                final Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.oplus.aidl.IExternalWeatherLocationListener");
                    obtain.writeInt(n);
                    // Flag 0 makes this a blocking call that fills obtain2. For example,
                    // onLocationCompelete(3) sends the token and then 3; if the receiver returns
                    // 1, that 1 comes back as the int after the exception header.
                    if (!this.mRemote.transact(1, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().onLocationCompelete(n);
                    }
                    // Rethrows here any exception the receiver reported in the reply, before the
                    // result is read.
                    obtain2.readException();
                    return obtain2.readInt();
                }
                finally {
                    // Both parcels are recycled whether the call returned, fell back to the
                    // default or threw.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
    
    /**
     * Fallback that does nothing: asBinder returns null and onLocationCompelete returns 0.
     */
    public static class Default implements IExternalWeatherLocationListener
    {
        @Override
        public IBinder asBinder() {
            return null;
        }
        
        @Override
        public int onLocationCompelete(final int n) throws RemoteException {
            return 0;
        }
    }
}
