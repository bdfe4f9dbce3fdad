/*
 * Defines a one-way binder callback through which another process hands over lists of CityInfo:
 * one call for hot cities and one for online search results. A caller gets an ICityActionListener
 * from asInterface, which returns the local object when the binder lives in this process and
 * otherwise wraps it in Proxy. Proxy packs the list into a Parcel and sends it, and on the
 * receiving side Stub.onTransact unpacks it and calls the implementation. Both calls are sent
 * one-way, so the sender neither waits nor reads a reply. Proxy.sDefaultImpl, set once through
 * setDefaultImpl, is shared by every Proxy as the fallback when transact reports the call was not
 * handled.
 */
package com.oplus.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.coloros.aidl.CityInfo;

import java.util.List;

public interface ICityActionListener extends IInterface
{
    /**
     * Proxy writes this same text as the interface token, and onTransact checks it with
     * enforceInterface; both sides must agree or the check rejects the call.
     */
    String DESCRIPTOR = "com.oplus.aidl.ICityActionListener";

    void onHotCityUpdated(List<CityInfo> list) throws RemoteException;

    void onSearchOnlineCompleted(List<CityInfo> list) throws RemoteException;

    public static abstract class Stub extends Binder implements ICityActionListener
    {
        /**
         * Proxy sends these codes and onTransact matches them; renumbering on only one side makes
         * the receiver fall to its default case.
         */
        public static final int TRANSACTION_onHotCityUpdated = 1;
        public static final int TRANSACTION_onSearchOnlineCompleted = 2;
        
        /**
         * Registers this object under the descriptor, so queryLocalInterface on it returns this
         * instance and asInterface can skip the Proxy within the same process.
         */
        public Stub() {
            this.attachInterface(this, "com.oplus.aidl.ICityActionListener");
        }
        
        /**
         * Returns null for a null binder. A binder from this process yields the Stub itself, so
         * calls become plain Java calls with no parceling; any other binder gets a new Proxy on
         * each call.
         */
        public static ICityActionListener asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            final IInterface queryLocalInterface = binder.queryLocalInterface("com.oplus.aidl.ICityActionListener");
            if (queryLocalInterface != null && queryLocalInterface instanceof ICityActionListener) {
                return (ICityActionListener)queryLocalInterface;
            }
            return new Proxy(binder);
        }
        
        public static ICityActionListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
        
        /**
         * Allows one non-null fallback per process. A null argument returns false and sets
         * nothing, and any call after a successful one throws, even when passing null.
         */
        public static boolean setDefaultImpl(final ICityActionListener sDefaultImpl) {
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
            // For code 1598968902 the stub writes only the descriptor string to the reply; every
            // other code goes through the switch.
            if (n != 1598968902) {
                switch (n) {
                    default: {
                        return super.onTransact(n, parcel, parcel2, n2);
                    }
                    // Nothing is written to the reply here, because Proxy sends both codes one-way
                    // and never reads a reply.
                    case 2: {
                        parcel.enforceInterface("com.oplus.aidl.ICityActionListener");
                        this.onSearchOnlineCompleted(parcel.createTypedArrayList(CityInfo.CREATOR));
                        return true;
                    }
                    case 1: {
                        parcel.enforceInterface("com.oplus.aidl.ICityActionListener");
                        this.onHotCityUpdated(parcel.createTypedArrayList(CityInfo.CREATOR));
                        return true;
                    }
                }
            }
            else {
                parcel2.writeString("com.oplus.aidl.ICityActionListener");
                return true;
            }
        }
        
        public static class Proxy implements ICityActionListener
        {
            public static ICityActionListener sDefaultImpl;
            public IBinder mRemote;
            
            public Proxy(final IBinder mRemote) {
                this.mRemote = mRemote;
            }
            
            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }
            
            @Override
            public void onHotCityUpdated(final List<CityInfo> list) throws RemoteException {
                final Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.oplus.aidl.ICityActionListener");
                    obtain.writeTypedList(list);
                    // Flag 1 sends the call one-way with a null reply parcel, so this returns
                    // without waiting for the receiver. The list goes to the default
                    // implementation only when transact returns false and a default is set.
                    if (!this.mRemote.transact(1, obtain, null, 1) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onHotCityUpdated(list);
                    }
                }
                finally {
                    // The request parcel is recycled on every path, including when transact
                    // throws.
                    obtain.recycle();
                }
            }
            
            @Override
            public void onSearchOnlineCompleted(final List<CityInfo> list) throws RemoteException {
                final Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.oplus.aidl.ICityActionListener");
                    obtain.writeTypedList(list);
                    if (!this.mRemote.transact(2, obtain, null, 1) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onSearchOnlineCompleted(list);
                    }
                }
                finally {
                    obtain.recycle();
                }
            }
        }
    }
    
    /**
     * No-op implementation whose asBinder returns null; usable as a placeholder or as the object
     * passed to setDefaultImpl.
     */
    public static class Default implements ICityActionListener
    {
        @Override
        public IBinder asBinder() {
            return null;
        }
        
        @Override
        public void onHotCityUpdated(final List<CityInfo> list) throws RemoteException {
        }
        
        @Override
        public void onSearchOnlineCompleted(final List<CityInfo> list) throws RemoteException {
        }
    }
}
