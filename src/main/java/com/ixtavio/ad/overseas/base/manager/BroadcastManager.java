/*
 * A process-wide singleton, reached through SingleHolder, that owns at most one connectivity
 * receiver at a time. Call `init` first, since registration needs the stored context. Then call
 * `registerNetworkReceiver` before adding listeners; a listener added while no receiver exists is
 * dropped. Register, unregister and listener changes share LOCK and recheck their condition inside
 * it.
 */
package com.ixtavio.ad.overseas.base.manager;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

public final class BroadcastManager {
    public static final byte[] LOCK = new byte[0];
    public static final byte[] BROAD_LOCK = new byte[0];
    public Context mApplication;
    public NetworkReceiver mReceiver;

    public static BroadcastManager getInstance() {
        return SingleHolder.INSTANCE;
    }

    public void init(Context context) {
        if ((context != null) && (mApplication == null)) {
            // The application context is kept rather than the given one. The first non-null
            // context wins and later calls change nothing.
            mApplication = context.getApplicationContext();
        }
    }

    public void registerNetworkReceiver() {
        if ((mApplication != null) && (mReceiver == null)) {
            synchronized (LOCK) {
                // The check is repeated under the lock, so two threads that both passed the outer
                // check cannot register two receivers.
                if ((mApplication != null) && (mReceiver == null)) {
                    mReceiver = new NetworkReceiver();
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                    // With a broadcast permission given, only senders holding that permission can
                    // deliver to this receiver. The null scheduler runs onReceive on the main
                    // thread.
                    mApplication.registerReceiver(mReceiver, intentFilter, "android.permission.CHANGE_NETWORK_STATE", null);
                }
            }
        }
    }

    public void unregisterNetworkReceiver() {
        if ((mApplication != null) && (mReceiver != null)) {
            synchronized (LOCK) {
                if ((mApplication != null) && (mReceiver != null)) {
                    // Listeners are released before unregistering. Nulling the field lets a later
                    // register call create a fresh receiver.
                    mReceiver.releaseNetworkListener();
                    mApplication.unregisterReceiver(mReceiver);
                    mReceiver = null;
                }
            }
        }
    }

    public void addNetworkListener(NetworkReceiver.NetworkListener listener) {
        // When no receiver is registered, the listener is ignored, not queued for later.
        if (mReceiver != null) {
            synchronized (LOCK) {
                if (mReceiver != null) {
                    mReceiver.addNetworkListener(listener);
                }
            }
        }
    }

    public void removeNetworkListener(NetworkReceiver.NetworkListener listener) {
        if (mReceiver != null) {
            synchronized (LOCK) {
                if (mReceiver != null) {
                    mReceiver.removeNetworkListener(listener);
                }
            }
        }
    }

    /**
     * Holder idiom: INSTANCE is created when the holder class is first used, through getInstance.
     */
    public abstract static class SingleHolder {
        public static final BroadcastManager INSTANCE
                = new BroadcastManager();
    }
}
