// Stand-in for the platform's IOIfaceCallback: the callback the performance (oiface) service reports game and system state through.
package com.oplus.oiface;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IOIfaceCallback extends IInterface {
    void onTGPAInfo(String pkgName, int openTL, int openGPA) throws RemoteException;

    void onGameStatusChanged(String status, String pkgName) throws RemoteException;

    void onNetworkChanged(String status, int info) throws RemoteException;

    void onGameJitter(String networkType, int jitter) throws RemoteException;

    void onOifaceGeneralInfo(String pkgName, int cmd, int arg1, int arg2) throws RemoteException;

    void onSystemNotify(String cmd) throws RemoteException;

    String onFBNotification(int vsyncInfo) throws RemoteException;

    String onGPANotification(String cmd) throws RemoteException;

    void onThermalStatusChanged(String status) throws RemoteException;

    void onHyperBoostInfo(String pkgName, int arg1, int arg2) throws RemoteException;

    void onEngineBoostINfo(String pkgName, int arg1, int arg2) throws RemoteException;

    abstract class Stub extends Binder implements IOIfaceCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
