/*
 * Defines a share init listener and, in StubR, an adapter that can be registered with the
 * underlying SDK's listener stub. StubR forwards each onShareInit and onShareUninit call directly
 * to the wrapped listener. The listener therefore sees each call on the same thread, and any
 * RemoteException it throws propagates back to the caller.
 */
package com.heytap.addon.oshare;

import android.os.Binder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IOplusOshareInitListener extends IInterface {
    void onShareInit() throws RemoteException;

    void onShareUninit() throws RemoteException;

    public static abstract class Stub extends Binder implements IOplusOshareInitListener {
        public static class StubR extends com.oplus.oshare.IOplusOshareInitListener.Stub {
            private IOplusOshareInitListener mIOplusOshareInitListener;

            public StubR(IOplusOshareInitListener oplusOshareInitListener) {
                mIOplusOshareInitListener = oplusOshareInitListener;
            }

            @Override
            public void onShareInit() throws RemoteException {
                mIOplusOshareInitListener.onShareInit();
            }

            @Override
            public void onShareUninit() throws RemoteException {
                mIOplusOshareInitListener.onShareUninit();
            }
        }
    }
}
