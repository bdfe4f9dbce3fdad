package com.heytap.addon.app;

import android.os.RemoteException;

import com.oplus.app.OplusAccessControlInfo;

/**
 * Adapts the platform's access-control observer binder stub for a wrapped observer. The nested
 * class receives state changes as OplusAccessControlInfo objects and enable changes as booleans,
 * separately for encryption and for hiding. Each callback may throw RemoteException, as binder
 * calls declare.
 */
public abstract class OPlusAccessControlManager {

    public class OplusAccessControlObserver extends com.oplus.app.IOplusAccessControlObserver.Stub {
        private IOplusAccessControlObserver observer;

        public OplusAccessControlObserver(IOplusAccessControlObserver observer) {
        }

        @Override
        public void onEncryptStateChange(OplusAccessControlInfo info) throws RemoteException {
            throw null;
        }

        @Override
        public void onHideStateChange(OplusAccessControlInfo info) throws RemoteException {
            throw null;
        }

        @Override
        public void onEncryptEnableChange(boolean enable) throws RemoteException {
            throw null;
        }

        @Override
        public void onHideEnableChange(boolean enable) throws RemoteException {
            throw null;
        }
    }
}
