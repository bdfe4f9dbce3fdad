/*
 * Defines a synchronous binder callback with two notifications: one carries a long, a flag and an
 * int, and the other carries a flag, two strings and two longs. asInterface hands back the local
 * Stub within the same process or a Proxy otherwise. Proxy serializes the arguments in a fixed
 * order, blocks in transact, and then checks the reply for a remote exception. Stub.onTransact
 * reads the arguments back in that same order and calls the implementation. Booleans travel as
 * ints: the sender writes 1 or 0, and the receiver treats any nonzero int as true. The
 * once-settable Proxy.sDefaultImpl handles calls that transact reports as unhandled.
 */
package com.oplus.weather.app.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IUpdateWeatherListener extends IInterface
{
    String DESCRIPTOR = "com.oplus.weather.app.aidl.IUpdateWeatherListener";

    void notifyUpdateWeatherDataObserver(long n, boolean b, int n2) throws RemoteException;

    void notifyWarnWeather(boolean b, String s, String s2, long n, long n2) throws RemoteException;

    public static abstract class Stub extends Binder implements IUpdateWeatherListener
    {
        /**
         * Proxy sends these codes and onTransact switches on them; both sides must use the same
         * number for each method.
         */
        public static final int TRANSACTION_notifyUpdateWeatherDataObserver = 1;
        public static final int TRANSACTION_notifyWarnWeather = 2;
        
        public Stub() {
            this.attachInterface(this, "com.oplus.weather.app.aidl.IUpdateWeatherListener");
        }
        
        /**
         * Returns null for a null binder. A same-process implementation is returned directly,
         * skipping parceling; any other binder is wrapped in a new Proxy.
         */
        public static IUpdateWeatherListener asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            final IInterface queryLocalInterface = binder.queryLocalInterface("com.oplus.weather.app.aidl.IUpdateWeatherListener");
            if (queryLocalInterface != null && queryLocalInterface instanceof IUpdateWeatherListener) {
                return (IUpdateWeatherListener)queryLocalInterface;
            }
            return new Proxy(binder);
        }
        
        public static IUpdateWeatherListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
        
        /**
         * Stores the first non-null implementation and returns true. A null argument returns
         * false, and any call after a successful one throws IllegalStateException.
         */
        public static boolean setDefaultImpl(final IUpdateWeatherListener sDefaultImpl) {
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
            // For code 1598968902 only the descriptor string is written to the reply; other codes
            // are decoded below.
            if (n != 1598968902) {
                // b starts false and is set only in case 1; case 2 decodes its own flag into b2.
                boolean b = false;
                switch (n) {
                    default: {
                        return super.onTransact(n, parcel, parcel2, n2);
                    }
                    case 2: {
                        parcel.enforceInterface("com.oplus.weather.app.aidl.IUpdateWeatherListener");
                        // Reads must follow the write order in Proxy.notifyWarnWeather exactly:
                        // int flag, string, string, long, long. For example, (true, s, s2, 10, 20)
                        // arrives as 1, s, s2, 10, 20; swapping the two readString calls would
                        // swap the strings handed to the implementation.
                        final boolean b2 = parcel.readInt() != 0;
                        final String string = parcel.readString();
                        final String string2 = parcel.readString();
                        final long long1 = parcel.readLong();
                        final long long2 = parcel.readLong();
                        this.notifyWarnWeather(b2, string, string2, long1, long2);
                        parcel2.writeNoException();
                        return true;
                    }
                    case 1: {
                        parcel.enforceInterface("com.oplus.weather.app.aidl.IUpdateWeatherListener");
                        // Case 1 reads a long, then the int flag, then an int. The flag is
                        // consumed inside the if, before the last readInt.
                        final long long3 = parcel.readLong();
                        if (parcel.readInt() != 0) {
                            b = true;
                        }
                        this.notifyUpdateWeatherDataObserver(long3, b, parcel.readInt());
                        // Writes the exception header that Proxy.readException expects, even
                        // though neither method returns a value.
                        parcel2.writeNoException();
                        return true;
                    }
                }
            }
            else {
                parcel2.writeString("com.oplus.weather.app.aidl.IUpdateWeatherListener");
                return true;
            }
        }
        
        public static class Proxy implements IUpdateWeatherListener
        {
            public static IUpdateWeatherListener sDefaultImpl;
            public IBinder mRemote;
            
            public Proxy(final IBinder mRemote) {
                this.mRemote = mRemote;
            }
            
            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }
            
            @Override
            public void notifyUpdateWeatherDataObserver(final long n, final boolean b, final int n2) throws RemoteException {
                final Parcel obtain = Parcel.obtain();
                final Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.oplus.weather.app.aidl.IUpdateWeatherListener");
                    obtain.writeLong(n);
                    // true is written as 1 and false as 0; for example, (5, true, 2) goes out as
                    // long 5, int 1, int 2.
                    obtain.writeInt(b ? 1 : 0);
                    obtain.writeInt(n2);
                    // Flag 0 blocks until the receiver has written the reply. Only when transact
                    // returns false and a default is set does the call go to that default,
                    // returning before readException.
                    if (!this.mRemote.transact(1, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().notifyUpdateWeatherDataObserver(n, b, n2);
                        return;
                    }
                    // Rethrows here an exception the receiver wrote into the reply.
                    obtain2.readException();
                }
                finally {
                    // Both parcels are recycled on every path, including a thrown exception.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
            
            @Override
            public void notifyWarnWeather(final boolean b, final String s, final String s2, final long n, final long n2) throws RemoteException {
                final Parcel obtain = Parcel.obtain();
                final Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.oplus.weather.app.aidl.IUpdateWeatherListener");
                    // Argument order here fixes the read order in case 2 of onTransact; adding or
                    // moving a field requires the same change there.
                    obtain.writeInt(b ? 1 : 0);
                    obtain.writeString(s);
                    obtain.writeString(s2);
                    obtain.writeLong(n);
                    obtain.writeLong(n2);
                    // Same blocking call and fallback rule as the first method, but with code 2.
                    if (!this.mRemote.transact(2, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().notifyWarnWeather(b, s, s2, n, n2);
                        return;
                    }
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
     * No-op implementation whose asBinder returns null and whose two notifications do nothing.
     */
    public static class Default implements IUpdateWeatherListener
    {
        @Override
        public IBinder asBinder() {
            return null;
        }
        
        @Override
        public void notifyUpdateWeatherDataObserver(final long n, final boolean b, final int n2) throws RemoteException {
        }
        
        @Override
        public void notifyWarnWeather(final boolean b, final String s, final String s2, final long n, final long n2) throws RemoteException {
        }
    }
}
