/*
 * Defines a Binder IPC contract for a weather service: callers can refresh one or all cities'
 * weather, pass in an Address, toggle a flag, and look up cities with results delivered to an
 * ICityActionListener. Stub.asInterface hands back either the in-process implementation or a
 * Proxy. The Proxy writes the interface token and arguments into a Parcel under a transaction
 * code, and the remote Stub.onTransact reads them back in the same order and calls the real
 * method. When the remote side reports a code as unhandled, the Proxy falls back to a process-wide
 * default implementation set once through setDefaultImpl.
 */
package com.oplus.weather.app.aidl;

import android.location.Address;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.oplus.aidl.ICityActionListener;

public interface IWeatherAppService extends IInterface {
    /**
     * Each Proxy call writes this token first, and each Stub case checks it with enforceInterface,
     * so both ends must use the identical string.
     */
    public static final String DESCRIPTOR = "com.oplus.weather.app.aidl.IWeatherAppService";

    void registListener(IUpdateWeatherListener listener) throws RemoteException;

    void searchCityOnline(String str, String str2, ICityActionListener listener) throws RemoteException;

    void unregistListener() throws RemoteException;

    void updateAllCitiesWeather(boolean z) throws RemoteException;

    void updateCityWeatherById(long j, boolean z) throws RemoteException;

    void updateHotCity(String str, String str2, ICityActionListener listener) throws RemoteException;

    void updateIfShowLocaleCity(boolean z) throws RemoteException;

    /**
     * The only call that returns data; the array comes back through the reply Parcel after the
     * exception header.
     */
    int[] updateLocation(Address address) throws RemoteException;

    /**
     * Service side: a concrete subclass implements the interface methods, and onTransact unpacks
     * incoming Parcels and dispatches to them.
     */
    public static abstract class Stub extends Binder implements IWeatherAppService {
        /**
         * The codes do not follow declaration order. The Proxy methods pass the same numbers as
         * literals, so changing a value here also means changing the matching literal in Proxy.
         */
        public static final int TRANSACTION_registListener = 1;
        public static final int TRANSACTION_searchCityOnline = 8;
        public static final int TRANSACTION_unregistListener = 2;
        public static final int TRANSACTION_updateAllCitiesWeather = 4;
        public static final int TRANSACTION_updateCityWeatherById = 3;
        public static final int TRANSACTION_updateHotCity = 7;
        public static final int TRANSACTION_updateIfShowLocaleCity = 6;
        public static final int TRANSACTION_updateLocation = 5;

        public Stub() {
            // Registering under DESCRIPTOR lets queryLocalInterface in the same process return
            // this object, so local callers skip parceling entirely.
            attachInterface(this, IWeatherAppService.DESCRIPTOR);
        }

        public static IWeatherAppService asInterface(IBinder obj) {
            // A null binder yields null rather than a Proxy, so callers must check the result.
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(IWeatherAppService.DESCRIPTOR);
            // A local object of another interface type, or no local object, means the binder is
            // remote, so calls are wrapped in a Proxy that marshals them.
            if (iin == null || !(iin instanceof IWeatherAppService)) {
                return new Proxy(obj);
            }
            return (IWeatherAppService) iin;
        }

        /**
         * Can succeed only once per process: a second non-null call throws, and a null argument
         * returns false without touching the stored value.
         */
        public static boolean setDefaultImpl(IWeatherAppService impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl == null) {
                return false;
            } else {
                Proxy.sDefaultImpl = impl;
                return true;
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // This special code is answered with the descriptor string alone, with no interface
            // check and no call into the implementation.
            if (code == 1598968902) {
                reply.writeString(IWeatherAppService.DESCRIPTOR);
                return true;
            }
            // One flag is shared by the boolean cases; it starts false and each case returns, so a
            // value set in one call never leaks into another.
            boolean _arg0 = false;
            switch (code) {
                case 1:
                    data.enforceInterface(IWeatherAppService.DESCRIPTOR);
                    // The received binder is turned into a listener through
                    // IUpdateWeatherListener.Stub.asInterface before registListener sees it.
                    registListener(IUpdateWeatherListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_unregistListener /*2*/:
                    data.enforceInterface(IWeatherAppService.DESCRIPTOR);
                    unregistListener();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_updateCityWeatherById /*3*/:
                    data.enforceInterface(IWeatherAppService.DESCRIPTOR);
                    // Reads must match the Proxy's write order: the long first, then the int flag.
                    // For cityId 42 with force true, the Parcel holds 42L then 1, giving
                    // updateCityWeatherById(42, true).
                    long _arg02 = data.readLong();
                    // Booleans travel as ints, and any non-zero value counts as true, not only 1.
                    if (data.readInt() != 0) {
                        _arg0 = true;
                    }
                    updateCityWeatherById(_arg02, _arg0);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_updateAllCitiesWeather /*4*/:
                    data.enforceInterface(IWeatherAppService.DESCRIPTOR);
                    if (data.readInt() != 0) {
                        _arg0 = true;
                    }
                    updateAllCitiesWeather(_arg0);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_updateLocation /*5*/:
                    data.enforceInterface(IWeatherAppService.DESCRIPTOR);
                    // A leading int says whether an Address follows; with 0 nothing more is read
                    // and the implementation receives null.
                    int[] _result = updateLocation(data.readInt() != 0 ? Address.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    // The exception header is written before the result, matching the Proxy, which
                    // calls readException before createIntArray.
                    reply.writeIntArray(_result);
                    return true;
                case TRANSACTION_updateIfShowLocaleCity /*6*/:
                    data.enforceInterface(IWeatherAppService.DESCRIPTOR);
                    if (data.readInt() != 0) {
                        _arg0 = true;
                    }
                    updateIfShowLocaleCity(_arg0);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_updateHotCity /*7*/:
                    data.enforceInterface(IWeatherAppService.DESCRIPTOR);
                    // Arguments are read in the order the Proxy wrote them: first string, second
                    // string, then the listener binder.
                    updateHotCity(data.readString(), data.readString(), ICityActionListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_searchCityOnline /*8*/:
                    data.enforceInterface(IWeatherAppService.DESCRIPTOR);
                    searchCityOnline(data.readString(), data.readString(), ICityActionListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                default:
                    // Unknown codes go to the Binder base class, which returns false for them;
                    // that false is what makes a calling Proxy try the default implementation.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static IWeatherAppService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        public static class Proxy implements IWeatherAppService {
            /**
             * Static, so one default implementation is shared by every Proxy in the process.
             */
            public static IWeatherAppService sDefaultImpl;
            /**
             * The remote binder that every call is sent through; asBinder returns it.
             */
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override // com.oplus.weather.app.aidl.IWeatherAppService
            public void registListener(IUpdateWeatherListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IWeatherAppService.DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    // transact returns false when the remote did not handle the code. Only then,
                    // and only if a default exists, is the call run locally instead. Otherwise
                    // readException rethrows any exception the remote side wrote.
                    if (this.mRemote.transact(1, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().registListener(listener);
                    }
                } finally {
                    // Recycling in finally returns both Parcels to the pool even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.oplus.weather.app.aidl.IWeatherAppService
            public void unregistListener() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IWeatherAppService.DESCRIPTOR);
                    if (this.mRemote.transact(2, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().unregistListener();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.oplus.weather.app.aidl.IWeatherAppService
            public void updateCityWeatherById(long cityId, boolean force) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IWeatherAppService.DESCRIPTOR);
                    _data.writeLong(cityId);
                    // The boolean is encoded as 1 or 0 to match the non-zero test in onTransact.
                    _data.writeInt(force ? 1 : 0);
                    if (this.mRemote.transact(3, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().updateCityWeatherById(cityId, force);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.oplus.weather.app.aidl.IWeatherAppService
            public void updateAllCitiesWeather(boolean isManual) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IWeatherAppService.DESCRIPTOR);
                    _data.writeInt(isManual ? 1 : 0);
                    if (this.mRemote.transact(4, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().updateAllCitiesWeather(isManual);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.oplus.weather.app.aidl.IWeatherAppService
            public int[] updateLocation(Address address) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IWeatherAppService.DESCRIPTOR);
                    // A presence flag precedes the Address so that null can be sent: 1 followed by
                    // the parcelled Address, or just 0.
                    if (address != null) {
                        _data.writeInt(1);
                        address.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (this.mRemote.transact(5, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        // Reads the array that onTransact wrote with writeIntArray after the
                        // exception header.
                        return _reply.createIntArray();
                    }
                    // Fallback path: the default implementation's array is returned as is, with no
                    // parceling.
                    return Stub.getDefaultImpl().updateLocation(address);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.oplus.weather.app.aidl.IWeatherAppService
            public void updateIfShowLocaleCity(boolean show) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IWeatherAppService.DESCRIPTOR);
                    _data.writeInt(show ? 1 : 0);
                    if (this.mRemote.transact(6, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().updateIfShowLocaleCity(show);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.oplus.weather.app.aidl.IWeatherAppService
            public void updateHotCity(String cityKey, String displayName, ICityActionListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IWeatherAppService.DESCRIPTOR);
                    _data.writeString(cityKey);
                    _data.writeString(displayName);
                    // A null listener is sent as a null binder rather than causing an error on
                    // this side.
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    if (this.mRemote.transact(7, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().updateHotCity(cityKey, displayName, listener);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.oplus.weather.app.aidl.IWeatherAppService
            public void searchCityOnline(String city, String locationKey, ICityActionListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IWeatherAppService.DESCRIPTOR);
                    _data.writeString(city);
                    // The order city, then locationKey, must match the two readString calls in the
                    // searchCityOnline case of onTransact.
                    _data.writeString(locationKey);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    if (this.mRemote.transact(8, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().searchCityOnline(city, locationKey, listener);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * A do-nothing implementation: the void methods ignore their arguments and return at once.
     */
    public static class Default implements IWeatherAppService {
        @Override // com.oplus.weather.app.aidl.IWeatherAppService
        public void registListener(IUpdateWeatherListener listener) throws RemoteException {
        }

        @Override // com.oplus.weather.app.aidl.IWeatherAppService
        public void unregistListener() throws RemoteException {
        }

        @Override // com.oplus.weather.app.aidl.IWeatherAppService
        public void updateCityWeatherById(long cityId, boolean force) throws RemoteException {
        }

        @Override // com.oplus.weather.app.aidl.IWeatherAppService
        public void updateAllCitiesWeather(boolean isManual) throws RemoteException {
        }

        @Override // com.oplus.weather.app.aidl.IWeatherAppService
        public int[] updateLocation(Address address) throws RemoteException {
            // Callers of updateLocation through this class always get null, not an empty array.
            return null;
        }

        @Override // com.oplus.weather.app.aidl.IWeatherAppService
        public void updateIfShowLocaleCity(boolean show) throws RemoteException {
        }

        @Override // com.oplus.weather.app.aidl.IWeatherAppService
        public void updateHotCity(String cityKey, String displayName, ICityActionListener listener) throws RemoteException {
        }

        @Override // com.oplus.weather.app.aidl.IWeatherAppService
        public void searchCityOnline(String city, String locationKey, ICityActionListener listener) throws RemoteException {
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            // Returns no binder, so this object cannot be sent across a Binder call.
            return null;
        }
    }
}
