/*
 * Binder stub that receives notifications from a system service through IOIfaceCallback and checks
 * the owning manager's callback slot on each one. Every handler reads manager.mIofaceCallBack
 * afresh, so setting or clearing that field takes effect from the next incoming call. When the
 * slot is null the handler logs an info line under the tag OplusOiFaceManager. When invoked
 * remotely, the calls arrive on binder threads.
 */
package com.heytap.addon.oiface;

import android.os.RemoteException;
import android.util.Log;

import com.oplus.oiface.IOIfaceCallback;

class OplusOiFaceManagerCallback extends IOIfaceCallback.Stub{
	
	/**
	 * Owning manager; must be non-null, because every handler dereferences it before checking the
	 * slot.
	 */
	OplusOiFaceManager manager;

	public OplusOiFaceManagerCallback(OplusOiFaceManager oiFaceManager) {
		manager = oiFaceManager;
	}

	@Override
	public void onTGPAInfo(String pkgName, int openTL, int openGPA) throws RemoteException {
		// Read into a local once, so the null check and any later use see the same value even if
		// another thread changes the field in between.
		OplusOifaceCallBack oplusOifaceCallBack = manager.mIofaceCallBack;
		if (oplusOifaceCallBack != null) {
		}else {
			Log.i("OplusOiFaceManager", "mIofaceCallBack = null!");
		}
	}

	@Override
	public void onGameStatusChanged(String status, String pkgName) throws RemoteException {
		OplusOifaceCallBack oplusOifaceCallBack = manager.mIofaceCallBack;
		if (oplusOifaceCallBack != null) {
		}else {
			Log.i("OplusOiFaceManager", "mIofaceCallBack = null!");
		}
	}

	@Override
	public void onNetworkChanged(String status, int info) throws RemoteException {
		OplusOifaceCallBack oplusOifaceCallBack = manager.mIofaceCallBack;
		if (oplusOifaceCallBack != null) {
		}else {
			Log.i("OplusOiFaceManager", "mIofaceCallBack = null!");
		}
	}

	@Override
	public void onGameJitter(String networkType, int jitter) throws RemoteException {
		OplusOifaceCallBack oplusOifaceCallBack = manager.mIofaceCallBack;
		if (oplusOifaceCallBack != null) {
		}else {
			Log.i("OplusOiFaceManager", "mIofaceCallBack = null!");
		}
	}

	@Override
	public void onOifaceGeneralInfo(String pkgName, int cmd, int arg1, int arg2)
			throws RemoteException {
		OplusOifaceCallBack oplusOifaceCallBack = manager.mIofaceCallBack;
		if (oplusOifaceCallBack != null) {
		}else {
			Log.i("OplusOiFaceManager", "mIofaceCallBack = null!");
		}
	}

    @Override
    public void onSystemNotify(String cmd) throws RemoteException {
        OplusOifaceCallBack oplusOifaceCallBack = manager.mIofaceCallBack;
        if (oplusOifaceCallBack != null) {
        }else {
            Log.i("OplusOiFaceManager", "mIofaceCallBack = null!");
        }
    }

    @Override
    public String onFBNotification(int vsyncInfo) throws RemoteException {
        OplusOifaceCallBack oplusOifaceCallBack = manager.mIofaceCallBack;
        if (oplusOifaceCallBack != null) {
        }else {
            Log.i("OplusOiFaceManager", "mIofaceCallBack = null!");
        }
        return null;
    }

    @Override
    public String onGPANotification(String cmd) throws RemoteException {
        OplusOifaceCallBack oplusOifaceCallBack = manager.mIofaceCallBack;
        if (oplusOifaceCallBack != null) {
        }else {
            Log.i("OplusOiFaceManager", "mIofaceCallBack = null!");
        }
        return null;
    }

    @Override
    public void onThermalStatusChanged(String arg0) throws RemoteException {
        OplusOifaceCallBack oplusOifaceCallBack = manager.mIofaceCallBack;
        if (oplusOifaceCallBack != null) {
        }else {
            Log.i("OplusOiFaceManager", "mIofaceCallBack = null!");
        }
    }

    @Override
    public void onHyperBoostInfo(String arg0, int arg1, int arg2) throws RemoteException {
        OplusOifaceCallBack oplusOifaceCallBack = manager.mIofaceCallBack;
        if (oplusOifaceCallBack != null) {
        }else {
            Log.i("OplusOiFaceManager", "mIofaceCallBack = null!");
        }
    }

    @Override
    public void onEngineBoostINfo(String arg0, int arg1, int arg2) throws RemoteException {
        OplusOifaceCallBack oplusOifaceCallBack = manager.mIofaceCallBack;
        if (oplusOifaceCallBack != null) {
        }else {
            Log.i("OplusOiFaceManager", "mIofaceCallBack = null!");
        }
    }

}
